package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.LoginContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new LoginPresenter on every get() call and caches no instance.
 */
public final  class LoginPresenterFactory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> membersInjector;

  private final Provider<LoginContract.View> viewProvider;

  public LoginPresenterFactory(
      MembersInjector<LoginPresenter> membersInjector, Provider<LoginContract.View> viewProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null is stored and fails
    // later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public LoginPresenter get() {
    // The constructor injects first. The members injector then sets userRepository again from its
    // own provider.
    return MembersInjectors.injectMembers(
        membersInjector, new LoginPresenter(viewProvider.get()));
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> membersInjector, Provider<LoginContract.View> viewProvider) {
    return new LoginPresenterFactory(membersInjector, viewProvider);
  }
}
