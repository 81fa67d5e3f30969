/*
 * Fills the userService field of a PasswordPresenter from a UserApi provider, via injectMembers or
 * the static injectFields.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.UserApi;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")

public final class PasswordPresenterMembersInjector
    implements MembersInjector<PasswordPresenter> {
  private final Provider<UserApi> userServiceProvider;

  public PasswordPresenterMembersInjector(Provider<UserApi> userServiceProvider) {
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<PasswordPresenter> create(Provider<UserApi> userServiceProvider) {
    return new PasswordPresenterMembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(PasswordPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection; whether presenters share one UserApi is up to the
    // provider.
    instance.userService = userServiceProvider.get();
  }

  public static void injectFields(
      PasswordPresenter instance, Provider<UserApi> userServiceProvider) {
      // This path skips the null check, so a null instance throws a bare NullPointerException on
      // the assignment.
      instance.userService = userServiceProvider.get();
  }
}
