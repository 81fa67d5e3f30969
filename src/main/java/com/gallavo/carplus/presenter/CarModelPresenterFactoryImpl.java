/*
 * Produces a fresh CarModelPresenter for every get call. It constructs the presenter with a
 * CarModelContract.View from the provider, then applies the members injector to the new instance
 * and returns it.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.CarModelContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CarModelPresenterFactoryImpl implements Factory<CarModelPresenter> {
  private final MembersInjector<CarModelPresenter> membersInjector;
  private final Provider<CarModelContract.View> viewProvider;

  public CarModelPresenterFactoryImpl(MembersInjector<CarModelPresenter> membersInjector, Provider<CarModelContract.View> viewProvider) {  
    // These checks take effect only with assertions enabled. Otherwise a null argument is stored
    // and fails when get first runs.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public CarModelPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new CarModelPresenter(viewProvider.get()));
  }

  public static Factory<CarModelPresenter> create(
      MembersInjector<CarModelPresenter> membersInjector, Provider<CarModelContract.View> viewProvider) {  
    return new CarModelPresenterFactoryImpl(membersInjector, viewProvider);
  }
}
