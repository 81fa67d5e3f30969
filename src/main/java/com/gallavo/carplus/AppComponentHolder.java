/*
 * Builds one AppComponent on the first request and returns that same instance afterwards.
 * Double-checked locking on the class keeps concurrent first calls from building two components.
 */
package com.gallavo.carplus;

import com.gallavo.carplus.injection.AppModule;
import com.gallavo.common.base.BaseApplication;

public class AppComponentHolder {
    private static AppComponent component;

    private AppComponentHolder() {
    }

    public static AppComponent getComponent() {
        if (component == null) {
            synchronized (AppComponentHolder.class) {
                if (component == null) {
                    // The AppModule gets BaseApplication.getInstance(). If that is null,
                    // setAppModule throws before the assignment, so component stays null and a
                    // later call tries again.
                    component = DaggerAppComponent.builder()
                            .setAppModule(new AppModule(BaseApplication.getInstance()))
                            .build();
                }
            }
        }
        return component;
    }
}
