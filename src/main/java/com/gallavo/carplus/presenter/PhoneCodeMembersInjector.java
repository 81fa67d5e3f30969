/*
 * Assigns a UserApi from a provider to the accountService field of a PhoneCodePresenter. Callers
 * use either an injector from create with injectMembers, or the static injectAccountService; each
 * injection calls the provider's get once.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.UserApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneCodeMembersInjector implements MembersInjector<PhoneCodePresenter> {
  private final Provider<UserApi> accountServiceProvider;

  public PhoneCodeMembersInjector(Provider<UserApi> accountServiceProvider) {  
    // This check only applies with assertions enabled. Otherwise a null provider fails at the
    // first injection.
    assert accountServiceProvider != null;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public void injectMembers(PhoneCodePresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountService = accountServiceProvider.get();
  }

  public static MembersInjector<PhoneCodePresenter> create(Provider<UserApi> accountServiceProvider) {  
    return new PhoneCodeMembersInjector(accountServiceProvider);
  }

  /**
   * Unlike injectMembers, this does not reject a null instance up front.
   */
  public static void injectAccountService(PhoneCodePresenter instance, Provider<UserApi> accountServiceProvider) {  
    instance.accountService = accountServiceProvider.get();
  }
}
