/*
 * Creates a new CarBrandPresenter on every get call. It takes a ContactsContract.View from the
 * provider and constructs the presenter with it, then runs the supplied members injector on it
 * before returning it.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.ContactsContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CarModelPresenterFactory implements Factory<CarBrandPresenter> {
  private final MembersInjector<CarBrandPresenter> membersInjector;
  private final Provider<ContactsContract.View> viewProvider;

  public CarModelPresenterFactory(MembersInjector<CarBrandPresenter> membersInjector, Provider<ContactsContract.View> viewProvider) {  
    // These assertions only apply with assertions enabled. Otherwise a null argument fails on the
    // first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public CarBrandPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new CarBrandPresenter(viewProvider.get()));
  }

  public static Factory<CarBrandPresenter> create(
      MembersInjector<CarBrandPresenter> membersInjector, Provider<ContactsContract.View> viewProvider) {  
    return new CarModelPresenterFactory(membersInjector, viewProvider);
  }
}
