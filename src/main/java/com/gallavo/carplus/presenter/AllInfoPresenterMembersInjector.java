/*
 * Members injector for AllInfoPresenterImpl that assigns its package-visible api field from a
 * CarForumApi provider. injectMembers throws NullPointerException for a null instance, while the
 * static injectDataSource assigns with no check. Each call asks the provider again.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AllInfoPresenterMembersInjector
        implements MembersInjector<AllInfoPresenterImpl> {
    private final Provider<CarForumApi> apiProvider;

    public AllInfoPresenterMembersInjector(Provider<CarForumApi> apiProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public void injectMembers(AllInfoPresenterImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Only the api field is touched; the view set by the constructor is left as it is.
        instance.api = apiProvider.get();
    }

    public static MembersInjector<AllInfoPresenterImpl> create(Provider<CarForumApi> apiProvider) {
        return new AllInfoPresenterMembersInjector(apiProvider);
    }

    public static void injectDataSource(AllInfoPresenterImpl instance, Provider<CarForumApi> apiProvider) {
        instance.api = apiProvider.get();
    }
}
