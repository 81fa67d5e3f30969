package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.UserApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns LoginPresenter.userRepository directly. This works because the field is package-private
 * and this class is in the same package.
 */
public final  class LoginPresenterMembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<UserApi> userApiProvider;

  public LoginPresenterMembersInjector(Provider<UserApi> userApiProvider) {
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<LoginPresenter> create(Provider<UserApi> userApiProvider) {
    return new LoginPresenterMembersInjector(userApiProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // A null instance fails here with a clear message. injectFields has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so the provider's scope decides whether the same
    // UserApi is shared.
    instance.userRepository = userApiProvider.get();
  }

  public static void injectFields(LoginPresenter instance, Provider<UserApi> userApiProvider) {
    instance.userRepository = userApiProvider.get();
  }
}
