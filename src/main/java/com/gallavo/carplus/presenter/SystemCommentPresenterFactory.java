/*
 * Supplies SystemCommentPresenter instances to Dagger: each get() obtains a SystemCommentContract
 * view from viewProvider, builds a new presenter with it and runs the stored members injector on
 * it before returning.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.SystemCommentContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")

public final class SystemCommentPresenterFactory
    implements Factory<SystemCommentPresenter> {
  private final MembersInjector<SystemCommentPresenter> membersInjector;

  private final Provider<SystemCommentContract.View>
      viewProvider;

  public SystemCommentPresenterFactory(
      MembersInjector<SystemCommentPresenter> membersInjector,
      Provider<SystemCommentContract.View>
          viewProvider) {
    // These assert checks take effect only when assertions are enabled; otherwise a null argument
    // is kept and fails once get() runs.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public SystemCommentPresenter get() {
    // No instance is reused; every call builds another presenter.
    return MembersInjectors.injectMembers(
        membersInjector, new SystemCommentPresenter(viewProvider.get()));
  }

  public static Factory<SystemCommentPresenter> create(
      MembersInjector<SystemCommentPresenter> membersInjector,
      Provider<SystemCommentContract.View>
          viewProvider) {
    return new SystemCommentPresenterFactory(membersInjector, viewProvider);
  }
}
