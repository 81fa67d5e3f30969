/*
 * Assigns a CarForumApi from the provider to the package-visible api field of
 * CommentListPresenterImpl. injectMembers first rejects a null instance with a
 * NullPointerException, while the static injectDataSource skips that check. Each call fetches from
 * the provider anew.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CommentListPresenterMembersInjector
        implements MembersInjector<CommentListPresenterImpl> {
    private final Provider<CarForumApi> apiProvider;

    public CommentListPresenterMembersInjector(Provider<CarForumApi> apiProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public void injectMembers(CommentListPresenterImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Replaces whatever api the presenter already held.
        instance.api = apiProvider.get();
    }

    public static MembersInjector<CommentListPresenterImpl> create(Provider<CarForumApi> apiProvider) {
        return new CommentListPresenterMembersInjector(apiProvider);
    }

    public static void injectDataSource(CommentListPresenterImpl instance, Provider<CarForumApi> apiProvider) {
        instance.api = apiProvider.get();
    }
}
