/*
 * Assigns the messageService field of a SystemMessagePresenter from a CarForumApi provider,
 * through injectMembers or the static injectFields.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")

public final class SystemMessagePresenterMembersInjector
    implements MembersInjector<SystemMessagePresenter> {
  private final Provider<CarForumApi> messageServiceProvider;

  public SystemMessagePresenterMembersInjector(Provider<CarForumApi> messageServiceProvider) {
    assert messageServiceProvider != null;
    this.messageServiceProvider = messageServiceProvider;
  }

  public static MembersInjector<SystemMessagePresenter> create(Provider<CarForumApi> messageServiceProvider) {
    return new SystemMessagePresenterMembersInjector(messageServiceProvider);
  }

  @Override
  public void injectMembers(SystemMessagePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether presenters share one CarForumApi
    // depends on that provider.
    instance.messageService = messageServiceProvider.get();
  }

  public static void injectFields(
      SystemMessagePresenter instance, Provider<CarForumApi> messageServiceProvider) {
      // Unlike injectMembers, this static path does not check for null, so a null instance throws
      // a plain NullPointerException.
      instance.messageService = messageServiceProvider.get();
  }
}
