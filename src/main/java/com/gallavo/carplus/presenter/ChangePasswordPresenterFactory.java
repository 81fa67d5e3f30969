/*
 * Supplies ChangePasswordPresenter instances to Dagger: get() pulls a view from viewProvider,
 * constructs a new presenter around it and runs the stored members injector on it before
 * returning. The injector is what sets the presenter's userService field.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.FormContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")

public final class ChangePasswordPresenterFactory
    implements Factory<ChangePasswordPresenter> {
  private final MembersInjector<ChangePasswordPresenter> membersInjector;

  private final Provider<FormContract.View> viewProvider;

  public ChangePasswordPresenterFactory(
      MembersInjector<ChangePasswordPresenter> membersInjector,
      Provider<FormContract.View> viewProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is kept and
    // fails later at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public ChangePasswordPresenter get() {
    // Nothing is cached, so each call makes a separate presenter.
    return MembersInjectors.injectMembers(
        membersInjector, new ChangePasswordPresenter(viewProvider.get()));
  }

  public static Factory<ChangePasswordPresenter> create(
      MembersInjector<ChangePasswordPresenter> membersInjector,
      Provider<FormContract.View> viewProvider) {
    return new ChangePasswordPresenterFactory(membersInjector, viewProvider);
  }
}
