/*
 * Sets apiService on a CarDiscussPresenterImpl from a CarForumApi provider, with a fresh provider
 * call on each injection.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarDiscussPresenterImplMembersInjector implements MembersInjector<CarDiscussPresenterImpl> {
  private final Provider<CarForumApi> apiServiceProvider;

  public CarDiscussPresenterImplMembersInjector(Provider<CarForumApi> apiServiceProvider) {
    // Only checked when Java assertions are on. Otherwise a null provider fails later, in
    // injectMembers.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<CarDiscussPresenterImpl> create(Provider<CarForumApi> apiServiceProvider) {
    return new CarDiscussPresenterImplMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(CarDiscussPresenterImpl instance) {
    // A null instance fails here, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }

  /**
   * This static form skips the null check. The provider is still called for a null instance,
   * because the right side is evaluated before the null field write throws.
   */
  public static void injectFields(CarDiscussPresenterImpl instance,
      Provider<CarForumApi> apiServiceProvider) {
    instance.apiService = apiServiceProvider.get();
  }
}
