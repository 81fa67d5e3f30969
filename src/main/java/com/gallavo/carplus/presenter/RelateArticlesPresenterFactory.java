/*
 * Creates RelateArticlesPresenter objects for Dagger. get takes a RelateArticleContract view from
 * viewProvider, builds the presenter with it and passes the result through membersInjector, which
 * sets its CarForumApi field. create returns a new factory from the same two arguments.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.RelateArticleContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final  class RelateArticlesPresenterFactory implements Factory<RelateArticlesPresenter> {
  private final MembersInjector<RelateArticlesPresenter> membersInjector;

  private final Provider<RelateArticleContract.View> viewProvider;

  public RelateArticlesPresenterFactory(
      MembersInjector<RelateArticlesPresenter> membersInjector,
      Provider<RelateArticleContract.View> viewProvider) {
    // These asserts run only with assertions enabled. Otherwise a null argument is kept and fails
    // at the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public RelateArticlesPresenter get() {
    // A new presenter comes back from every call, and the injector runs after its constructor.
    return MembersInjectors.injectMembers(
        membersInjector, new RelateArticlesPresenter(viewProvider.get()));
  }

  public static Factory<RelateArticlesPresenter> create(
      MembersInjector<RelateArticlesPresenter> membersInjector,
      Provider<RelateArticleContract.View> viewProvider) {
    return new RelateArticlesPresenterFactory(membersInjector, viewProvider);
  }
}
