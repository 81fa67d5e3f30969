/*
 * Sets the relateRepository field of a RelateArticlesPresenter from a CarForumApi provider.
 * injectMembers throws NullPointerException for a null presenter, while the static injectFields
 * writes the field without that check.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final  class RelateArticlesPresenterMembersInjector implements MembersInjector<RelateArticlesPresenter> {
  private final Provider<CarForumApi> carForumApiProvider;

  public RelateArticlesPresenterMembersInjector(Provider<CarForumApi> carForumApiProvider) {
    assert carForumApiProvider != null;
    this.carForumApiProvider = carForumApiProvider;
  }

  public static MembersInjector<RelateArticlesPresenter> create(
      Provider<CarForumApi> carForumApiProvider) {
    return new RelateArticlesPresenterMembersInjector(carForumApiProvider);
  }

  @Override
  public void injectMembers(RelateArticlesPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked each time, so each presenter gets the instance the provider returns at
    // that moment.
    instance.relateRepository = carForumApiProvider.get();
  }

  public static void injectFields(
      RelateArticlesPresenter instance, Provider<CarForumApi> carForumApiProvider) {
    instance.relateRepository = carForumApiProvider.get();
  }
}
