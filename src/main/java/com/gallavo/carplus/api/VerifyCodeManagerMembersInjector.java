/*
 * Dagger members injector for VerifyCodeManager that fills the package-visible userApi field from
 * its Provider on each call. injectMembers rejects a null instance with NullPointerException,
 * while the static injectUserApi assigns the same field without that check.
 */
package com.gallavo.carplus.api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyCodeManagerMembersInjector implements MembersInjector<VerifyCodeManager> {
    private final Provider<UserApi> userApiProvider;

    public VerifyCodeManagerMembersInjector(Provider<UserApi> userApiProvider) {
        assert userApiProvider != null;
        this.userApiProvider = userApiProvider;
    }

    public static MembersInjector<VerifyCodeManager> create(Provider<UserApi> userApiProvider) {
       return new VerifyCodeManagerMembersInjector(userApiProvider);
    }

    @Override
    public void injectMembers(VerifyCodeManager instance) {
       if (instance == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
       }
       instance.userApi = userApiProvider.get();
    }

    public static void injectUserApi(VerifyCodeManager instance, Provider<UserApi> userApiProvider) {
       instance.userApi = userApiProvider.get();
    }
}
