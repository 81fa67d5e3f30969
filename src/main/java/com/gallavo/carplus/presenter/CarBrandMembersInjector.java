/*
 * Assigns a CarForumApi taken from a provider to the apiService field of a CarSpecPresenterImpl.
 * Callers either build an injector with create and call injectMembers, or call the static
 * injectService directly; the provider's get runs once per injection.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarBrandMembersInjector implements MembersInjector<CarSpecPresenterImpl> {
  private final Provider<CarForumApi> serviceProvider;

  public CarBrandMembersInjector(Provider<CarForumApi> serviceProvider) {  
    // This check only runs when Java assertions are enabled. Otherwise a null provider is stored
    // and fails with a NullPointerException at the first injection.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(CarSpecPresenterImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = serviceProvider.get();
  }

  public static MembersInjector<CarSpecPresenterImpl> create(Provider<CarForumApi> serviceProvider) {  
    return new CarBrandMembersInjector(serviceProvider);
  }

  /**
   * Unlike injectMembers, this does not check the instance for null first.
   */
  public static void injectService(CarSpecPresenterImpl instance, Provider<CarForumApi> serviceProvider) {  
    instance.apiService = serviceProvider.get();
  }
}
