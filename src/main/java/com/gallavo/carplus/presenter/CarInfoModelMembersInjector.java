/*
 * Injects a CarForumApi into CollectPresenter2 in the same way as the presenter injectors in this
 * package. The constructor stores the provider, and create() is its static wrapper. injectMembers
 * guards against a null target, while the static injectDataSource writes the field directly
 * without that guard.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills the package-visible apiService field of CollectPresenter2 from the provider. Each call asks the
 * provider anew.
 */
public final class CarInfoModelMembersInjector
        implements MembersInjector<CollectPresenter2> {
    private final Provider<CarForumApi> apiProvider;

    public CarInfoModelMembersInjector(Provider<CarForumApi> apiProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public void injectMembers(CollectPresenter2 instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.apiService = apiProvider.get();
    }

    public static MembersInjector<CollectPresenter2> create(Provider<CarForumApi> apiProvider) {
        return new CarInfoModelMembersInjector(apiProvider);
    }

    /**
     * A null instance here ends in a plain NullPointerException on the field write rather than the
     * descriptive one above.
     */
    public static void injectDataSource(CollectPresenter2 instance, Provider<CarForumApi> apiProvider) {
        instance.apiService = apiProvider.get();
    }
}
