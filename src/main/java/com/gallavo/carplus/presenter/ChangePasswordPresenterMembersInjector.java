/*
 * Sets the injected userService field of a ChangePasswordPresenter from a UserApi provider, either
 * through the instance method or the static injectFields.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.UserApi;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")

public final class ChangePasswordPresenterMembersInjector
    implements MembersInjector<ChangePasswordPresenter> {
  private final Provider<UserApi> userServiceProvider;

  public ChangePasswordPresenterMembersInjector(Provider<UserApi> userServiceProvider) {
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<ChangePasswordPresenter> create(Provider<UserApi> userServiceProvider) {
    return new ChangePasswordPresenterMembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(ChangePasswordPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether presenters share one UserApi depends on
    // the provider.
    instance.userService = userServiceProvider.get();
  }

  public static void injectFields(
      ChangePasswordPresenter instance, Provider<UserApi> userServiceProvider) {
      // Unlike injectMembers, a null instance is not checked here and fails with a plain
      // NullPointerException.
      instance.userService = userServiceProvider.get();
  }
}
