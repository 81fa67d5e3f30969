/*
 * Dagger members injector that sets the package-visible api field of AccountPresenterImpl from a
 * UserApi provider. injectMembers rejects a null instance with a NullPointerException. The static
 * injectDataSource makes the same assignment without that check. Both ask the provider anew on
 * every call.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.UserApi;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AccountPresenterMembersInjector
        implements MembersInjector<AccountPresenterImpl> {
    private final Provider<UserApi> apiProvider;

    public AccountPresenterMembersInjector(Provider<UserApi> apiProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public void injectMembers(AccountPresenterImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A new provider lookup on each injection, so whether presenters share one UserApi depends
        // on the provider's scope.
        instance.api = apiProvider.get();
    }

    public static MembersInjector<AccountPresenterImpl> create(Provider<UserApi> apiProvider) {
        return new AccountPresenterMembersInjector(apiProvider);
    }

    public static void injectDataSource(AccountPresenterImpl instance, Provider<UserApi> apiProvider) {
        instance.api = apiProvider.get();
    }
}
