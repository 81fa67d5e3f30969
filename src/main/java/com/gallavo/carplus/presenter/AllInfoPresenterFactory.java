/*
 * Creates AllInfoPresenterImpl objects for Dagger. get() builds the presenter from a freshly
 * provided view and then applies the stored members injector before handing it out. The
 * constructor keeps both collaborators, and create() is a static entry point to it.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.AllInfoContract;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AllInfoPresenterFactory implements Factory<AllInfoPresenterImpl> {
    private final MembersInjector<AllInfoPresenterImpl> membersInjector;
    private final Provider<AllInfoContract.View> provider;

    public AllInfoPresenterFactory(MembersInjector<AllInfoPresenterImpl> membersInjector, Provider<AllInfoContract.View> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public AllInfoPresenterImpl get() {
        // Construction runs before members injection, so the constructor cannot rely on fields
        // this injector sets.
        return MembersInjectors.injectMembers(
                membersInjector, new AllInfoPresenterImpl(provider.get()));
    }

    public static Factory<AllInfoPresenterImpl> create(
            MembersInjector<AllInfoPresenterImpl> membersInjector, Provider<AllInfoContract.View> provider) {
        return new AllInfoPresenterFactory(membersInjector, provider);
    }
}
