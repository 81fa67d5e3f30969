/*
 * Dagger factory for CarForumApi. Each get() takes a Gson from gsonProvider and asks
 * NetworkModule.provideCommunityApi for a service, and that method builds a new HTTP client and a
 * new Retrofit instance on every call.
 */
package com.gallavo.carplus.injection;

import com.google.gson.Gson;
import com.gallavo.carplus.api.CarForumApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunityApiProviderFactory implements Factory {
	private final NetworkModule module;
	private final Provider<Gson> gsonProvider;

	public CommunityApiProviderFactory(NetworkModule module, Provider<Gson> gsonProvider) {
		assert module != null;
		this.module = module;
		assert gsonProvider != null;
		this.gsonProvider = gsonProvider;
	}

	@Override
	public Object get() {
		return provideCommunityApi();
	}

	public CarForumApi provideCommunityApi() {
		// If the module returns a null service, it becomes a NullPointerException here instead of
		// being injected as null.
		return Preconditions.checkNotNull(module.provideCommunityApi(gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<CarForumApi> create(NetworkModule module, Provider<Gson> gsonProvider) {
		return new CommunityApiProviderFactory(module, gsonProvider);
	}
}
