/*
 * Builds CarListPresenterImpl objects for Dagger. get takes a CarSearchContract view from
 * viewProvider, constructs the presenter with it and runs membersInjector on the result. create
 * returns a new factory built from the same two arguments.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.CarSearchContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final  class ContentPresenterFactory implements Factory<CarListPresenterImpl> {
  private final MembersInjector<CarListPresenterImpl> membersInjector;

  private final Provider<CarSearchContract.View> viewProvider;

  public ContentPresenterFactory(
      MembersInjector<CarListPresenterImpl> membersInjector,
      Provider<CarSearchContract.View> viewProvider) {
    // These checks run only with assertions enabled. Otherwise a null argument surfaces later, at
    // the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public CarListPresenterImpl get() {
    // A fresh presenter is made on each call. Whatever membersInjector sets is applied only after
    // the constructor has run.
    return MembersInjectors.injectMembers(
        membersInjector, new CarListPresenterImpl(viewProvider.get()));
  }

  public static Factory<CarListPresenterImpl> create(
      MembersInjector<CarListPresenterImpl> membersInjector,
      Provider<CarSearchContract.View> viewProvider) {
    return new ContentPresenterFactory(membersInjector, viewProvider);
  }
}
