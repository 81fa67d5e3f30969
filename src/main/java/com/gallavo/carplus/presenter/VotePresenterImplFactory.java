/*
 * Builds a new VotePresenterImpl on every get call. It takes the view from the view provider,
 * constructs the presenter, and lets the members injector fill its fields before returning it.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.VoteContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VotePresenterImplFactory implements Factory<VotePresenterImpl> {
  private final MembersInjector<VotePresenterImpl> memberInjector;

  private final Provider<VoteContract.View> viewProvider;

  public VotePresenterImplFactory(MembersInjector<VotePresenterImpl> memberInjector, Provider<VoteContract.View> viewProvider) {
    // These asserts run only with Java assertions on. Otherwise a null argument is stored and
    // fails on the first get.
    assert memberInjector != null;
    this.memberInjector = memberInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public VotePresenterImpl get() {
    // The injector runs after the constructor has returned, so any field it sets replaces one
    // assigned during construction.
    return MembersInjectors.injectMembers(
        memberInjector, new VotePresenterImpl(viewProvider.get()));
  }

  public static Factory<VotePresenterImpl> create(MembersInjector<VotePresenterImpl> memberInjector, Provider<VoteContract.View> viewProvider) {
    return new VotePresenterImplFactory(memberInjector, viewProvider);
  }
}
