/*
 * Fills the apiService field of a CarBrandPresenter from a CarForumApi provider. This happens
 * either through injectMembers on an injector made by create or through the static
 * injectApiService, with one provider get per injection.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarBrandPresenterMembersInjector implements MembersInjector<CarBrandPresenter> {
  private final Provider<CarForumApi> apiServiceProvider;

  public CarBrandPresenterMembersInjector(Provider<CarForumApi> apiServiceProvider) {  
    // This check only runs with assertions enabled. Otherwise a null provider fails at the first
    // injection.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(CarBrandPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }

  public static MembersInjector<CarBrandPresenter> create(Provider<CarForumApi> apiServiceProvider) {  
    return new CarBrandPresenterMembersInjector(apiServiceProvider);
  }

  /**
   * This skips the null check on instance that injectMembers performs.
   */
  public static void injectApiService(CarBrandPresenter instance, Provider<CarForumApi> apiServiceProvider) {  
    instance.apiService = apiServiceProvider.get();
  }
}
