/*
 * Sets apiService on a VoteItemPresenterImpl from a CarForumApi provider, calling the provider
 * again for each injection.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoteItemPresenterImplMembersInjector implements MembersInjector<VoteItemPresenterImpl> {
  private final Provider<CarForumApi> apiServiceProvider;

  public VoteItemPresenterImplMembersInjector(Provider<CarForumApi> apiServiceProvider) {
    // Checked only when Java assertions are enabled. A null provider otherwise fails later, inside
    // injectMembers.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<VoteItemPresenterImpl> create(Provider<CarForumApi> apiServiceProvider) {
    return new VoteItemPresenterImplMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(VoteItemPresenterImpl instance) {
    // A null instance is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }

  /**
   * No null check in this form. The provider is still called for a null instance, because Java
   * evaluates the right side before the null field write throws.
   */
  public static void injectFields(VoteItemPresenterImpl instance, Provider<CarForumApi> apiServiceProvider) {
    instance.apiService = apiServiceProvider.get();
  }
}
