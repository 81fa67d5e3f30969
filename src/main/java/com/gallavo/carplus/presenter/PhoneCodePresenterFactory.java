/*
 * Builds a PhoneCodePresenter on every get call. It asks the provider for an AccountContract.View,
 * constructs the presenter with it, then runs the members injector on the new instance before
 * returning it.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.AccountContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PhoneCodePresenterFactory implements Factory<PhoneCodePresenter> {
  private final MembersInjector<PhoneCodePresenter> membersInjector;
  private final Provider<AccountContract.View> viewProvider;

  public PhoneCodePresenterFactory(MembersInjector<PhoneCodePresenter> membersInjector, Provider<AccountContract.View> viewProvider) {  
    // These checks only take effect with assertions enabled. Otherwise a null argument fails when
    // get first runs.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public PhoneCodePresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new PhoneCodePresenter(viewProvider.get()));
  }

  public static Factory<PhoneCodePresenter> create(
      MembersInjector<PhoneCodePresenter> membersInjector, Provider<AccountContract.View> viewProvider) {  
    return new PhoneCodePresenterFactory(membersInjector, viewProvider);
  }
}
