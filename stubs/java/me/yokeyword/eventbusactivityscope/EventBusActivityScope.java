// Replacement for EventBusActivityScope (not served by any registry): me.yokeyword.eventbusactivityscope;
// one EventBus per activity, dropped when the activity is destroyed.
package me.yokeyword.eventbusactivityscope;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.WeakHashMap;

public final class EventBusActivityScope {

    private static final Map<Activity, EventBus> BUSES = new WeakHashMap<>();
    private static final Map<Application, Boolean> WATCHED = new WeakHashMap<>();

    private EventBusActivityScope() {
    }

    public static synchronized EventBus getDefault(Activity activity) {
        Application app = activity.getApplication();
        if (!WATCHED.containsKey(app)) {
            WATCHED.put(app, Boolean.TRUE);
            app.registerActivityLifecycleCallbacks(new DropOnDestroy());
        }
        EventBus bus = BUSES.get(activity);
        if (bus == null) {
            bus = new EventBus();
            BUSES.put(activity, bus);
        }
        return bus;
    }

    private static final class DropOnDestroy implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (EventBusActivityScope.class) {
                BUSES.remove(activity);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
