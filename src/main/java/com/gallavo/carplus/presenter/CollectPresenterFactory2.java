/*
 * Makes a new CollectPresenter2 on every get call. It constructs the presenter with a
 * CollectContract.View from the provider, runs the members injector on it and returns the injected
 * instance.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.CollectContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CollectPresenterFactory2 implements Factory<CollectPresenter2> {
  private final MembersInjector<CollectPresenter2> membersInjector;
  private final Provider<CollectContract.View> viewProvider;

  public CollectPresenterFactory2(MembersInjector<CollectPresenter2> membersInjector, Provider<CollectContract.View> viewProvider) {  
    // These checks only run with assertions enabled. Otherwise a null argument surfaces as a
    // NullPointerException on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public CollectPresenter2 get() {
    return MembersInjectors.injectMembers(
        membersInjector, new CollectPresenter2(viewProvider.get()));
  }

  public static Factory<CollectPresenter2> create(
      MembersInjector<CollectPresenter2> membersInjector, Provider<CollectContract.View> viewProvider) {  
    return new CollectPresenterFactory2(membersInjector, viewProvider);
  }
}
