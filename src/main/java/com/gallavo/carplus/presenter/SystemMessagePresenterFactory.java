/*
 * Supplies SystemMessagePresenter instances to Dagger: get() takes a SystemMessageContract view
 * from viewProvider, constructs a fresh presenter with it and applies the stored members injector
 * before returning it.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.SystemMessageContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")

public final class SystemMessagePresenterFactory
    implements Factory<SystemMessagePresenter> {
  private final MembersInjector<SystemMessagePresenter> membersInjector;

  private final Provider<SystemMessageContract.View>
      viewProvider;

  public SystemMessagePresenterFactory(
      MembersInjector<SystemMessagePresenter> membersInjector,
      Provider<SystemMessageContract.View>
          viewProvider) {
    // These asserts are evaluated only with assertions enabled; without them a null argument is
    // stored and fails later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public SystemMessagePresenter get() {
    // Nothing is cached, so callers get a separate presenter each time.
    return MembersInjectors.injectMembers(
        membersInjector, new SystemMessagePresenter(viewProvider.get()));
  }

  public static Factory<SystemMessagePresenter> create(
      MembersInjector<SystemMessagePresenter> membersInjector,
      Provider<SystemMessageContract.View>
          viewProvider) {
    return new SystemMessagePresenterFactory(membersInjector, viewProvider);
  }
}
