/*
 * Supplies TopicPresenter instances to Dagger: get() takes a TopicContract view from viewProvider,
 * builds a new presenter and applies the stored members injector before returning it.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.TopicContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")

public final class TopicPresenterFactory implements Factory<TopicPresenter> {
  private final MembersInjector<TopicPresenter> membersInjector;

  private final Provider<TopicContract.View> viewProvider;

  public TopicPresenterFactory(
      MembersInjector<TopicPresenter> membersInjector,
      Provider<TopicContract.View> viewProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider is stored and
    // fails at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public TopicPresenter get() {
    // Each call gives a separate presenter; nothing is cached.
    return MembersInjectors.injectMembers(
        membersInjector, new TopicPresenter(viewProvider.get()));
  }

  public static Factory<TopicPresenter> create(
      MembersInjector<TopicPresenter> membersInjector,
      Provider<TopicContract.View> viewProvider) {
    return new TopicPresenterFactory(membersInjector, viewProvider);
  }
}
