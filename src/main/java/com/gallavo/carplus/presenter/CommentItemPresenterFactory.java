/*
 * Factory that Dagger uses to produce CommentItemPresenterImpl. Each get() obtains a view,
 * constructs a new presenter with it and runs the stored members injector over the result. Nothing
 * is cached between calls. create() only forwards to the constructor, whose asserts check for null
 * only when assertions are enabled.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.contract.CommentItemContract;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CommentItemPresenterFactory implements Factory<CommentItemPresenterImpl> {
    private final MembersInjector<CommentItemPresenterImpl> membersInjector;
    private final Provider<CommentItemContract.View> provider;

    public CommentItemPresenterFactory(MembersInjector<CommentItemPresenterImpl> membersInjector, Provider<CommentItemContract.View> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public CommentItemPresenterImpl get() {
        // Returns the object produced by the members-injection helper, which is the presenter that
        // was just built.
        return MembersInjectors.injectMembers(
                membersInjector, new CommentItemPresenterImpl(provider.get()));
    }

    public static Factory<CommentItemPresenterImpl> create(
            MembersInjector<CommentItemPresenterImpl> membersInjector, Provider<CommentItemContract.View> provider) {
        return new CommentItemPresenterFactory(membersInjector, provider);
    }
}
