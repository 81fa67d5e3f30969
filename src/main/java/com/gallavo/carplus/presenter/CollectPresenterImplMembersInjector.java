package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets CollectPresenterImpl.apiService from the provider, calling get() once per injection.
 */
public final class CollectPresenterImplMembersInjector implements MembersInjector<CollectPresenterImpl> {
  private final Provider<CarForumApi> apiServiceProvider;

  public CollectPresenterImplMembersInjector(Provider<CarForumApi> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<CollectPresenterImpl> create(Provider<CarForumApi> apiServiceProvider) {
    return new CollectPresenterImplMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(CollectPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }

  /**
   * Unlike injectMembers, there is no null check here. A null instance fails with
   * NullPointerException on the field write.
   */
  public static void injectFields(CollectPresenterImpl instance,
      Provider<CarForumApi> apiServiceProvider) {
    instance.apiService = apiServiceProvider.get();
  }
}
