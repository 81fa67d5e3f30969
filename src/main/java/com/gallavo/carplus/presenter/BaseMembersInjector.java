/*
 * Fills the api field of a CarListPresenterImpl from a CarForumApi provider, working as a Dagger
 * MembersInjector. The provider is asked for a new value on every injection.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMembersInjector implements MembersInjector<CarListPresenterImpl> {
  private final Provider<CarForumApi> apiServiceProvider;

  public BaseMembersInjector(Provider<CarForumApi> apiServiceProvider) {
    // The assert only runs when Java assertions are enabled. Without them a null provider is
    // stored and fails on the first injection.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<CarListPresenterImpl> create(Provider<CarForumApi> apiServiceProvider) {
    return new BaseMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(CarListPresenterImpl instance) {
    // A null instance is rejected here, before the provider is ever called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiServiceProvider.get();
  }

  /**
   * There is no null check in this variant. With a null instance the provider is still called,
   * because Java evaluates the right side before the field write throws.
   */
  public static void injectFields(CarListPresenterImpl instance, Provider<CarForumApi> apiServiceProvider) {
    instance.api = apiServiceProvider.get();
  }
}
