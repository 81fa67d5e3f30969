/*
 * Supplies PasswordPresenter instances to Dagger: each get() takes a FollowContract view from
 * viewProvider, builds a new presenter with it and applies the stored members injector before
 * returning.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.FollowContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")

public final class PasswordPresenterFactory implements Factory<PasswordPresenter> {
  private final MembersInjector<PasswordPresenter> membersInjector;

  private final Provider<FollowContract.View> viewProvider;

  public PasswordPresenterFactory(
      MembersInjector<PasswordPresenter> membersInjector,
      Provider<FollowContract.View> viewProvider) {
    // These asserts run only with assertions enabled; without them a null provider is stored and
    // fails when get() runs.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public PasswordPresenter get() {
    // No caching: every call creates another presenter.
    return MembersInjectors.injectMembers(
        membersInjector, new PasswordPresenter(viewProvider.get()));
  }

  public static Factory<PasswordPresenter> create(
      MembersInjector<PasswordPresenter> membersInjector,
      Provider<FollowContract.View> viewProvider) {
    return new PasswordPresenterFactory(membersInjector, viewProvider);
  }
}
