/*
 * Builds a new VoteItemPresenterImpl on every get call. It takes the view from the view provider,
 * constructs the presenter, and runs the members injector on it before returning it.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.VoteItemContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VoteItemPresenterImplFactory implements Factory<VoteItemPresenterImpl> {
  private final MembersInjector<VoteItemPresenterImpl> memberInjector;

  private final Provider<VoteItemContract.View> viewProvider;

  public VoteItemPresenterImplFactory(MembersInjector<VoteItemPresenterImpl> memberInjector, Provider<VoteItemContract.View> viewProvider) {
    // These asserts run only with Java assertions enabled. Otherwise a null argument is stored and
    // fails on the first get.
    assert memberInjector != null;
    this.memberInjector = memberInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public VoteItemPresenterImpl get() {
    // The injector runs after the constructor, so fields it sets replace any set during
    // construction.
    return MembersInjectors.injectMembers(
        memberInjector, new VoteItemPresenterImpl(viewProvider.get()));
  }

  public static Factory<VoteItemPresenterImpl> create(MembersInjector<VoteItemPresenterImpl> memberInjector, Provider<VoteItemContract.View> viewProvider) {
    return new VoteItemPresenterImplFactory(memberInjector, viewProvider);
  }
}
