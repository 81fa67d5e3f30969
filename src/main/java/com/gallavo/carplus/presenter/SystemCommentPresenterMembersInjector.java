/*
 * Assigns the messageService field of a SystemCommentPresenter from a CarForumApi provider, either
 * via injectMembers or the static injectFields.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")

public final class SystemCommentPresenterMembersInjector
    implements MembersInjector<SystemCommentPresenter> {
  private final Provider<CarForumApi> messageServiceProvider;

  public SystemCommentPresenterMembersInjector(Provider<CarForumApi> messageServiceProvider) {
    assert messageServiceProvider != null;
    this.messageServiceProvider = messageServiceProvider;
  }

  public static MembersInjector<SystemCommentPresenter> create(Provider<CarForumApi> messageServiceProvider) {
    return new SystemCommentPresenterMembersInjector(messageServiceProvider);
  }

  @Override
  public void injectMembers(SystemCommentPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // provider.get() runs once per injection; whether presenters end up sharing one CarForumApi is
    // up to the provider.
    instance.messageService = messageServiceProvider.get();
  }

  public static void injectFields(
      SystemCommentPresenter instance, Provider<CarForumApi> messageServiceProvider) {
      // This static path has no null check, so a null instance fails with a bare
      // NullPointerException on assignment.
      instance.messageService = messageServiceProvider.get();
  }
}
