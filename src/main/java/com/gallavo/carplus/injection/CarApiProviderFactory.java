package com.gallavo.carplus.injection;

import com.google.gson.Gson;
import com.gallavo.carplus.api.UserApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for UserApi through provideUserApi. Each get() takes a Gson from gsonProvider and
 * builds a new service with its own client.
 */
public final class CarApiProviderFactory implements Factory {
	private final NetworkModule module;
	private final Provider<Gson> gsonProvider;

	public CarApiProviderFactory(NetworkModule module, Provider<Gson> gsonProvider) {
		// Both checks run only when Java assertions are enabled.
		assert module != null;
		this.module = module;
		assert gsonProvider != null;
		this.gsonProvider = gsonProvider;
	}

	@Override
	public Object get() {
		return provideUserApi();
	}

	public UserApi provideUserApi() {
		// A null service throws here instead of being injected.
		return Preconditions.checkNotNull(module.provideUserApi(gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<UserApi> create(NetworkModule module, Provider<Gson> gsonProvider) {
		return new CarApiProviderFactory(module, gsonProvider);
	}
}
