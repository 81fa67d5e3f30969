/*
 * Sets the apiService field of a CarModelPresenter from a CarForumApi provider. create builds the
 * injector and injectMembers does the assignment; the static injectApiService does the same
 * without an injector object.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarModelMembersInjector implements MembersInjector<CarModelPresenter> {
  private final Provider<CarForumApi> apiServiceProvider;

  public CarModelMembersInjector(Provider<CarForumApi> apiServiceProvider) {  
    // This check only runs with assertions enabled. Otherwise a null provider is kept and fails on
    // the first get.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(CarModelPresenter instance) {  
    // A null instance is rejected before the provider is asked for a service.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }

  public static MembersInjector<CarModelPresenter> create(Provider<CarForumApi> apiServiceProvider) {  
    return new CarModelMembersInjector(apiServiceProvider);
  }

  public static void injectApiService(CarModelPresenter instance, Provider<CarForumApi> apiServiceProvider) {  
    instance.apiService = apiServiceProvider.get();
  }
}
