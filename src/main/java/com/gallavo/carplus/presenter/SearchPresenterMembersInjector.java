/*
 * Sets the searchService field of a SearchPresenter from a CarForumApi provider, through
 * injectMembers or the static injectFields.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")

public final class SearchPresenterMembersInjector
    implements MembersInjector<SearchPresenter> {
  private final Provider<CarForumApi> searchServiceProvider;

  public SearchPresenterMembersInjector(Provider<CarForumApi> searchServiceProvider) {
    assert searchServiceProvider != null;
    this.searchServiceProvider = searchServiceProvider;
  }

  public static MembersInjector<SearchPresenter> create(Provider<CarForumApi> searchServiceProvider) {
    return new SearchPresenterMembersInjector(searchServiceProvider);
  }

  @Override
  public void injectMembers(SearchPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on each injection; whether presenters share one CarForumApi depends
    // on it.
    instance.searchService = searchServiceProvider.get();
  }

  public static void injectFields(
      SearchPresenter instance, Provider<CarForumApi> searchServiceProvider) {
      // There is no null check on this path, so a null instance throws a plain
      // NullPointerException at the assignment.
      instance.searchService = searchServiceProvider.get();
  }
}
