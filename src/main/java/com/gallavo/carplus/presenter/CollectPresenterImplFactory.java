package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.ArticleDetailContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a CollectPresenterImpl from the provided view, then runs the members injector on it.
 */
public final class CollectPresenterImplFactory implements Factory<CollectPresenterImpl> {
  private final MembersInjector<CollectPresenterImpl> memberInjector;

  private final Provider<ArticleDetailContract.View> viewProvider;

  public CollectPresenterImplFactory(MembersInjector<CollectPresenterImpl> memberInjector, Provider<ArticleDetailContract.View> viewProvider) {
    // assert only runs when assertions are enabled. Otherwise a null argument is stored as it is.
    assert memberInjector != null;
    this.memberInjector = memberInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public CollectPresenterImpl get() {
    // Injection runs after the constructor, so its apiService value is the one that stays.
    return MembersInjectors.injectMembers(
        memberInjector, new CollectPresenterImpl(viewProvider.get()));
  }

  public static Factory<CollectPresenterImpl> create(MembersInjector<CollectPresenterImpl> memberInjector, Provider<ArticleDetailContract.View> viewProvider) {
    return new CollectPresenterImplFactory(memberInjector, viewProvider);
  }
}
