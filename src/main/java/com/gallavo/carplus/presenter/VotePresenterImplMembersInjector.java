/*
 * Sets apiService on a VotePresenterImpl from a CarForumApi provider, asking the provider again on
 * each injection.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VotePresenterImplMembersInjector implements MembersInjector<VotePresenterImpl> {
  private final Provider<CarForumApi> apiServiceProvider;

  public VotePresenterImplMembersInjector(Provider<CarForumApi> apiServiceProvider) {
    // Only checked when Java assertions are enabled. Otherwise a null provider fails later, inside
    // injectMembers.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<VotePresenterImpl> create(Provider<CarForumApi> apiServiceProvider) {
    return new VotePresenterImplMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(VotePresenterImpl instance) {
    // A null instance fails here, before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }

  /**
   * This variant has no null check. The provider is still called for a null instance, since the
   * right side is evaluated before the null field write throws.
   */
  public static void injectFields(VotePresenterImpl instance,
      Provider<CarForumApi> apiServiceProvider) {
    instance.apiService = apiServiceProvider.get();
  }
}
