/*
 * Members injector for HomePresenterImpl that writes a CarForumApi from the provider into its
 * package-visible api field. injectMembers rejects a null presenter with a NullPointerException.
 * The static injectDataSource performs the bare assignment. Every call pulls a fresh value from
 * the provider.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class HomePresenterMembersInjector
        implements MembersInjector<HomePresenterImpl> {
    private final Provider<CarForumApi> apiProvider;

    public HomePresenterMembersInjector(Provider<CarForumApi> apiProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public void injectMembers(HomePresenterImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // All four section loads depend on this field.
        instance.api = apiProvider.get();
    }

    public static MembersInjector<HomePresenterImpl> create(Provider<CarForumApi> apiProvider) {
        return new HomePresenterMembersInjector(apiProvider);
    }

    public static void injectDataSource(HomePresenterImpl instance, Provider<CarForumApi> apiProvider) {
        instance.api = apiProvider.get();
    }
}
