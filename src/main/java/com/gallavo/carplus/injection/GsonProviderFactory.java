/*
 * Dagger factory for the Gson from NetworkModule, which gets it from JsonUtils.getGson. get() and
 * provideGson reject a null result, while provideGsonStatic passes the result through unchecked.
 */
package com.gallavo.carplus.injection;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonProviderFactory implements Factory {
	private final NetworkModule module;

	public GsonProviderFactory(NetworkModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public Object get() {
		return provideGson();
	}

	public Gson provideGson() {
		return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<Gson> create(NetworkModule module) {
		return new GsonProviderFactory(module);
	}

	public static Gson provideGsonStatic(NetworkModule module) {
		return module.provideGson();
	}
}
