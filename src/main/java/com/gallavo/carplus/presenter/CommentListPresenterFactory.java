/*
 * Supplies CommentListPresenterImpl instances to Dagger. get() takes a view from the provider,
 * constructs the presenter and passes it through the members injector before returning it, so each
 * call gives a distinct, injected presenter. create() is a static alias for the constructor.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.CommentContract;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CommentListPresenterFactory implements Factory<CommentListPresenterImpl> {
    private final MembersInjector<CommentListPresenterImpl> membersInjector;
    private final Provider<CommentContract.View> provider;

    public CommentListPresenterFactory(MembersInjector<CommentListPresenterImpl> membersInjector, Provider<CommentContract.View> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public CommentListPresenterImpl get() {
        // The view provider is consulted on each get(), so separate presenters can receive
        // separate views.
        return MembersInjectors.injectMembers(
                membersInjector, new CommentListPresenterImpl(provider.get()));
    }

    public static Factory<CommentListPresenterImpl> create(
            MembersInjector<CommentListPresenterImpl> membersInjector, Provider<CommentContract.View> provider) {
        return new CommentListPresenterFactory(membersInjector, provider);
    }
}
