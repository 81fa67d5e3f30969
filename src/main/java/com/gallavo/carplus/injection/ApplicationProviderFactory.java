/*
 * Dagger factory that returns the Application held by an AppModule. get() goes through
 * provideApplication, which throws a NullPointerException with the given message if the module
 * returns null.
 */
package com.gallavo.carplus.injection;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationProviderFactory implements Factory {
	private final AppModule module;

	public ApplicationProviderFactory(AppModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public Object get() {
		return provideApplication();
	}

	public Application provideApplication() {
		return Preconditions.checkNotNull(module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<Application> create(AppModule module) {
		return new ApplicationProviderFactory(module);
	}
}
