/*
 * Creates ArticlesPresenter objects for Dagger. get asks viewProvider for a view, builds the
 * presenter with it, then runs membersInjector on it so its CarForumApi field is filled. create is
 * a static shortcut that returns a new factory from the same two arguments.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.ArticlesContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final  class ArticlesPresenterFactory implements Factory<ArticlesPresenter> {
  private final MembersInjector<ArticlesPresenter> membersInjector;

  private final Provider<ArticlesContract.View> viewProvider;

  public ArticlesPresenterFactory(
      MembersInjector<ArticlesPresenter> membersInjector,
      Provider<ArticlesContract.View> viewProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
    // stored and fails at the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public ArticlesPresenter get() {
    // A new presenter is built on every call, and nothing is cached between calls.
    return MembersInjectors.injectMembers(
        membersInjector, new ArticlesPresenter(viewProvider.get()));
  }

  public static Factory<ArticlesPresenter> create(
      MembersInjector<ArticlesPresenter> membersInjector,
      Provider<ArticlesContract.View> viewProvider) {
    return new ArticlesPresenterFactory(membersInjector, viewProvider);
  }
}
