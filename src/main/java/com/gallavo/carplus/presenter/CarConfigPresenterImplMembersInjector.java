/*
 * Sets apiService on a CarConfigPresenterImpl from a CarForumApi provider, asking the provider
 * again on each injection.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarConfigPresenterImplMembersInjector implements MembersInjector<CarConfigPresenterImpl> {
  private final Provider<CarForumApi> apiServiceProvider;

  public CarConfigPresenterImplMembersInjector(Provider<CarForumApi> apiServiceProvider) {
    // Checked only when Java assertions are enabled. Otherwise a null provider fails later, inside
    // injectMembers.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<CarConfigPresenterImpl> create(Provider<CarForumApi> apiServiceProvider) {
    return new CarConfigPresenterImplMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(CarConfigPresenterImpl instance) {
    // A null instance is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }

  /**
   * No null check here. With a null instance the provider is still called, since Java evaluates
   * the right side before the field write throws.
   */
  public static void injectFields(CarConfigPresenterImpl instance,
      Provider<CarForumApi> apiServiceProvider) {
    instance.apiService = apiServiceProvider.get();
  }
}
