/*
 * Builds a new CarDiscussPresenterImpl on every get call. It takes the view from the view
 * provider, constructs the presenter, and lets the members injector fill the injected fields
 * before returning the instance.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.CarDiscussContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CarDiscussPresenterImplFactory implements Factory<CarDiscussPresenterImpl> {
  private final MembersInjector<CarDiscussPresenterImpl> memberInjector;

  private final Provider<CarDiscussContract.View> viewProvider;

  public CarDiscussPresenterImplFactory(MembersInjector<CarDiscussPresenterImpl> memberInjector, Provider<CarDiscussContract.View> viewProvider) {
    // These asserts run only with Java assertions enabled. Otherwise a null argument is stored and
    // fails on the first get.
    assert memberInjector != null;
    this.memberInjector = memberInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public CarDiscussPresenterImpl get() {
    // The injector runs after the constructor, so a field it assigns replaces anything set during
    // construction.
    return MembersInjectors.injectMembers(
        memberInjector, new CarDiscussPresenterImpl(viewProvider.get()));
  }

  public static Factory<CarDiscussPresenterImpl> create(MembersInjector<CarDiscussPresenterImpl> memberInjector, Provider<CarDiscussContract.View> viewProvider) {
    return new CarDiscussPresenterImplFactory(memberInjector, viewProvider);
  }
}
