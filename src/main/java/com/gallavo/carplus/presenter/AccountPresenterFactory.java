/*
 * Dagger factory for AccountPresenterImpl: each get() pulls a view from the provider, passes it to
 * the presenter constructor, then runs the members injector over the new object and returns it.
 * Every call yields a new presenter, and create() only wraps the constructor.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.UserInfoContract;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AccountPresenterFactory implements Factory<AccountPresenterImpl> {
    private final MembersInjector<AccountPresenterImpl> membersInjector;
    private final Provider<UserInfoContract.View> provider;

    public AccountPresenterFactory(MembersInjector<AccountPresenterImpl> membersInjector, Provider<UserInfoContract.View> provider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails on the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public AccountPresenterImpl get() {
        return MembersInjectors.injectMembers(
                membersInjector, new AccountPresenterImpl(provider.get()));
    }

    public static Factory<AccountPresenterImpl> create(
            MembersInjector<AccountPresenterImpl> membersInjector, Provider<UserInfoContract.View> provider) {
        return new AccountPresenterFactory(membersInjector, provider);
    }
}
