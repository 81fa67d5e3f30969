/*
 * Builds a new CarConfigPresenterImpl on every get call. It takes the view from the view provider,
 * constructs the presenter, and then lets the members injector fill the injected fields before
 * returning it.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.CarConfigContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CarConfigPresenterImplFactory implements Factory<CarConfigPresenterImpl> {
  private final MembersInjector<CarConfigPresenterImpl> memberInjector;

  private final Provider<CarConfigContract.View> viewProvider;

  public CarConfigPresenterImplFactory(MembersInjector<CarConfigPresenterImpl> memberInjector, Provider<CarConfigContract.View> viewProvider) {
    // These asserts only run with Java assertions enabled. Without them a null argument is stored
    // and only fails on the first get.
    assert memberInjector != null;
    this.memberInjector = memberInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public CarConfigPresenterImpl get() {
    // The members injector runs after the constructor has returned, so any field it sets replaces
    // a value assigned during construction.
    return MembersInjectors.injectMembers(
        memberInjector, new CarConfigPresenterImpl(viewProvider.get()));
  }

  public static Factory<CarConfigPresenterImpl> create(MembersInjector<CarConfigPresenterImpl> memberInjector, Provider<CarConfigContract.View> viewProvider) {
    return new CarConfigPresenterImplFactory(memberInjector, viewProvider);
  }
}
