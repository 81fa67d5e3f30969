/*
 * Fills the articlesRepository field of an ArticlesPresenter from a CarForumApi provider.
 * injectMembers throws NullPointerException for a null presenter, while the static injectFields
 * writes the field without that check.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final  class ArticlesPresenterMembersInjector implements MembersInjector<ArticlesPresenter> {
  private final Provider<CarForumApi> carForumApiProvider;

  public ArticlesPresenterMembersInjector(Provider<CarForumApi> carForumApiProvider) {
    assert carForumApiProvider != null;
    this.carForumApiProvider = carForumApiProvider;
  }

  public static MembersInjector<ArticlesPresenter> create(
      Provider<CarForumApi> carForumApiProvider) {
    return new ArticlesPresenterMembersInjector(carForumApiProvider);
  }

  @Override
  public void injectMembers(ArticlesPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so each presenter gets whatever instance the provider
    // returns at that moment.
    instance.articlesRepository = carForumApiProvider.get();
  }

  public static void injectFields(
      ArticlesPresenter instance, Provider<CarForumApi> carForumApiProvider) {
    instance.articlesRepository = carForumApiProvider.get();
  }
}
