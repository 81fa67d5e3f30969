/*
 * Dagger factory for the SharedPreferences editor from AppModule. Calls through get() check the
 * result for null, while provideEditorStatic returns whatever the module gives without a check.
 */
package com.gallavo.carplus.injection;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditorProviderFactory implements Factory {
	private final AppModule module;

	public EditorProviderFactory(AppModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public Object get() {
		return provideEditor();
	}

	/**
	 * Each call goes back to the module, and this factory caches nothing between calls.
	 */
	public SharedPreferences.Editor provideEditor() {
		return Preconditions.checkNotNull(module.provideSharedPreferencesEditor(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<SharedPreferences.Editor> create(AppModule module) {
		return new EditorProviderFactory(module);
	}

	public static SharedPreferences.Editor provideEditorStatic(AppModule module) {
		return module.provideSharedPreferencesEditor();
	}
}
