/*
 * Dagger factory that returns AppModule's Context, which is the Application itself. provideContext
 * turns a null result into a NullPointerException, and create makes a new factory each time it is
 * called.
 */
package com.gallavo.carplus.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProviderFactory implements Factory {
	private final AppModule module;

	public ContextProviderFactory(AppModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public Object get() {
		return provideContext();
	}

	public Context provideContext() {
		return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<Context> create(AppModule module) {
		return new ContextProviderFactory(module);
	}
}
