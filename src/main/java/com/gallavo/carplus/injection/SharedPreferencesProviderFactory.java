/*
 * Dagger factory for the default SharedPreferences from AppModule. get() goes through
 * provideSharedPreferences, which throws a NullPointerException with the given message on a null
 * result. provideSharedPreferencesStatic calls the module directly without that check.
 */
package com.gallavo.carplus.injection;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesProviderFactory implements Factory {
	private final AppModule module;

	public SharedPreferencesProviderFactory(AppModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public Object get() {
		return provideSharedPreferences();
	}

	public SharedPreferences provideSharedPreferences() {
		return Preconditions.checkNotNull(module.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * create only stores the module, and the preferences are read on the first call to get().
	 */
	public static Factory<SharedPreferences> create(AppModule module) {
		return new SharedPreferencesProviderFactory(module);
	}

	public static SharedPreferences provideSharedPreferencesStatic(AppModule module) {
		return module.provideSharedPreferences();
	}
}
