/*
 * Supplies SearchPresenter instances to Dagger: get() pulls a SearchContract view from
 * viewProvider, constructs a presenter with it and then applies the stored members injector before
 * returning it.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.SearchContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")

public final class SearchPresenterFactory implements Factory<SearchPresenter> {
  private final MembersInjector<SearchPresenter> membersInjector;

  private final Provider<SearchContract.View> viewProvider;

  public SearchPresenterFactory(
      MembersInjector<SearchPresenter> membersInjector,
      Provider<SearchContract.View> viewProvider) {
    // These asserts fire only with assertions enabled; otherwise null is stored and surfaces at
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public SearchPresenter get() {
    // Each call returns a new presenter; none is kept here.
    return MembersInjectors.injectMembers(
        membersInjector, new SearchPresenter(viewProvider.get()));
  }

  public static Factory<SearchPresenter> create(
      MembersInjector<SearchPresenter> membersInjector,
      Provider<SearchContract.View> viewProvider) {
    return new SearchPresenterFactory(membersInjector, viewProvider);
  }
}
