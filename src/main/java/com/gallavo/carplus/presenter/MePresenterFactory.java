/*
 * Creates MePresenter objects for Dagger. get takes a ProfileContract view from viewProvider,
 * constructs the presenter with it and runs membersInjector so its UserApi field is set. create
 * returns a new factory from the same two arguments.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.ProfileContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final  class MePresenterFactory implements Factory<MePresenter> {
  private final MembersInjector<MePresenter> membersInjector;

  private final Provider<ProfileContract.View> viewProvider;

  public MePresenterFactory(
      MembersInjector<MePresenter> membersInjector, Provider<ProfileContract.View> viewProvider) {
    // These asserts are active only with assertions enabled. Otherwise a null is stored and fails
    // at the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public MePresenter get() {
    // Each call yields a new presenter, and nothing is shared between the results.
    return MembersInjectors.injectMembers(
        membersInjector, new MePresenter(viewProvider.get()));
  }

  public static Factory<MePresenter> create(
      MembersInjector<MePresenter> membersInjector,
      Provider<ProfileContract.View> viewProvider) {
    return new MePresenterFactory(membersInjector, viewProvider);
  }
}
