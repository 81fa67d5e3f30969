/*
 * Dagger members injector for CommentItemPresenterImpl: it fills the package-visible api field
 * from a CarForumApi provider. The injectMembers override refuses a null target with a
 * NullPointerException, and the static injectDataSource does the same assignment unchecked. The
 * provider is queried on every call.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.api.CarForumApi;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CommentItemPresenterMembersInjector
        implements MembersInjector<CommentItemPresenterImpl> {
    private final Provider<CarForumApi> apiProvider;

    public CommentItemPresenterMembersInjector(Provider<CarForumApi> apiProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public void injectMembers(CommentItemPresenterImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The only injected member; the view comes from the constructor.
        instance.api = apiProvider.get();
    }

    public static MembersInjector<CommentItemPresenterImpl> create(Provider<CarForumApi> apiProvider) {
        return new CommentItemPresenterMembersInjector(apiProvider);
    }

    public static void injectDataSource(CommentItemPresenterImpl instance, Provider<CarForumApi> apiProvider) {
        instance.api = apiProvider.get();
    }
}
