/*
 * Dagger factory for HomePresenterImpl. get() asks the provider for a view, builds a new presenter
 * around it and then applies the members injector. Both dependencies are set once in the
 * constructor, and create() is a static shortcut.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.ArticleContract;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HomePresenterFactory implements Factory<HomePresenterImpl> {
    private final MembersInjector<HomePresenterImpl> membersInjector;
    private final Provider<ArticleContract.View> provider;

    public HomePresenterFactory(MembersInjector<HomePresenterImpl> membersInjector, Provider<ArticleContract.View> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public HomePresenterImpl get() {
        // Every get() yields a new presenter; no instance is kept here.
        return MembersInjectors.injectMembers(
                membersInjector, new HomePresenterImpl(provider.get()));
    }

    public static Factory<HomePresenterImpl> create(
            MembersInjector<HomePresenterImpl> membersInjector, Provider<ArticleContract.View> provider) {
        return new HomePresenterFactory(membersInjector, provider);
    }
}
