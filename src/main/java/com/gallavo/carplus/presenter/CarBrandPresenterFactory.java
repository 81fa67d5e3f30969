/*
 * Builds a new CarSpecPresenterImpl on every get call. It asks the provider for a
 * CarSpecContract.View, passes that view to the constructor, then runs the members injector on the
 * new instance before returning it. Nothing is cached, so each call yields a separate presenter.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.CarSpecContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CarBrandPresenterFactory implements Factory<CarSpecPresenterImpl> {
  private final MembersInjector<CarSpecPresenterImpl> membersInjector;
  private final Provider<CarSpecContract.View> serviceProvider;

  public CarBrandPresenterFactory(MembersInjector<CarSpecPresenterImpl> membersInjector, Provider<CarSpecContract.View> serviceProvider) {  
    // These assertions only apply with assertions enabled. Otherwise a null argument surfaces on
    // the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CarSpecPresenterImpl get() {
    return MembersInjectors.injectMembers(
        membersInjector, new CarSpecPresenterImpl(serviceProvider.get()));
  }

  public static Factory<CarSpecPresenterImpl> create(
      MembersInjector<CarSpecPresenterImpl> membersInjector, Provider<CarSpecContract.View> serviceProvider) {  
    return new CarBrandPresenterFactory(membersInjector, serviceProvider);
  }
}
