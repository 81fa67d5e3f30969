/*
 * Creates CollectPresenter objects for Dagger. get takes a FeedbackContract view from
 * viewProvider, constructs the presenter with it and passes it through membersInjector, which sets
 * its CarForumApi field. create returns a new factory from the same two arguments.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.FeedbackContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final  class CollectPresenterFactory implements Factory<CollectPresenter> {
  private final MembersInjector<CollectPresenter> membersInjector;

  private final Provider<FeedbackContract.View> viewProvider;

  public CollectPresenterFactory(
      MembersInjector<CollectPresenter> membersInjector,
      Provider<FeedbackContract.View> viewProvider) {
    // These asserts are checked only with assertions enabled. Otherwise a null provider is kept
    // and fails at the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public CollectPresenter get() {
    // Every call builds a separate presenter, and the injector runs after the constructor has
    // finished.
    return MembersInjectors.injectMembers(
        membersInjector, new CollectPresenter(viewProvider.get()));
  }

  public static Factory<CollectPresenter> create(
      MembersInjector<CollectPresenter> membersInjector,
      Provider<FeedbackContract.View> viewProvider) {
    return new CollectPresenterFactory(membersInjector, viewProvider);
  }
}
