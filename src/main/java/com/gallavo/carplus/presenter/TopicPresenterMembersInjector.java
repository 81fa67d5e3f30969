/*
 * Fills the topicService field of a TopicPresenter from a CarForumApi provider, through
 * injectMembers or the static injectFields.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")

public final class TopicPresenterMembersInjector
    implements MembersInjector<TopicPresenter> {
  private final Provider<CarForumApi> topicServiceProvider;

  public TopicPresenterMembersInjector(Provider<CarForumApi> topicServiceProvider) {
    assert topicServiceProvider != null;
    this.topicServiceProvider = topicServiceProvider;
  }

  public static MembersInjector<TopicPresenter> create(Provider<CarForumApi> topicServiceProvider) {
    return new TopicPresenterMembersInjector(topicServiceProvider);
  }

  @Override
  public void injectMembers(TopicPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on each injection; whether presenters share one CarForumApi is the provider's
    // choice.
    instance.topicService = topicServiceProvider.get();
  }

  public static void injectFields(
      TopicPresenter instance, Provider<CarForumApi> topicServiceProvider) {
      // This path has no null check, so a null instance throws a bare NullPointerException on the
      // assignment.
      instance.topicService = topicServiceProvider.get();
  }
}
