/*
 * Dagger module that hands out the Application itself, both as an Application and as a Context. It
 * also provides the app's default SharedPreferences and an editor for them.
 */
package com.gallavo.carplus.injection;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Application getApplication() {
        return application;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides
    @Singleton
    SharedPreferences.Editor provideSharedPreferencesEditor() {
        // Because this is singleton-scoped, every injection point shares one editor, and changes
        // from any of them are kept only after someone calls apply or commit.
        return provideSharedPreferences().edit();
    }
}
