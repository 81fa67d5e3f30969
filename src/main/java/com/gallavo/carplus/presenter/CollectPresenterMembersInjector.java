/*
 * Sets the collectRepository field of a CollectPresenter from a CarForumApi provider.
 * injectMembers rejects a null presenter with NullPointerException, while the static injectFields
 * assigns the field without checking.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final  class CollectPresenterMembersInjector implements MembersInjector<CollectPresenter> {
  private final Provider<CarForumApi> carForumApiProvider;

  public CollectPresenterMembersInjector(Provider<CarForumApi> carForumApiProvider) {
    assert carForumApiProvider != null;
    this.carForumApiProvider = carForumApiProvider;
  }

  public static MembersInjector<CollectPresenter> create(
      Provider<CarForumApi> carForumApiProvider) {
    return new CollectPresenterMembersInjector(carForumApiProvider);
  }

  @Override
  public void injectMembers(CollectPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on each call rather than once, so each presenter gets the instance
    // returned at that moment.
    instance.collectRepository = carForumApiProvider.get();
  }

  public static void injectFields(
      CollectPresenter instance, Provider<CarForumApi> carForumApiProvider) {
    instance.collectRepository = carForumApiProvider.get();
  }
}
