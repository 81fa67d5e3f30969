package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills the package-visible api field of CarInfoModel from the provider. Each call asks the
 * provider anew.
 */
public final class CarInfoModelMembersInjector
        implements MembersInjector<CarInfoModel> {
    private final Provider<CarForumApi> apiProvider;

    public CarInfoModelMembersInjector(Provider<CarForumApi> apiProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public void injectMembers(CarInfoModel instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.api = apiProvider.get();
    }

    public static MembersInjector<CarInfoModel> create(Provider<CarForumApi> apiProvider) {
        return new CarInfoModelMembersInjector(apiProvider);
    }

    /**
     * Static variant without the null check, so a null instance fails with a plain
     * NullPointerException.
     */
    public static void injectDataSource(CarInfoModel instance, Provider<CarForumApi> apiProvider) {
        instance.api = apiProvider.get();
    }
}
