/*
 * Assigns the userRepository field of a MePresenter from a UserApi provider. injectMembers throws
 * NullPointerException for a null presenter, while the static injectFields skips that check.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.UserApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final  class MePresenterMembersInjector implements MembersInjector<MePresenter> {
  private final Provider<UserApi> userApiProvider;

  public MePresenterMembersInjector(Provider<UserApi> userApiProvider) {
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<MePresenter> create(Provider<UserApi> userApiProvider) {
    return new MePresenterMembersInjector(userApiProvider);
  }

  @Override
  public void injectMembers(MePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is consulted on every injection rather than once at construction.
    instance.userRepository = userApiProvider.get();
  }

  public static void injectFields(MePresenter instance, Provider<UserApi> userApiProvider) {
    instance.userRepository = userApiProvider.get();
  }
}
