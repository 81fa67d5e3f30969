package com.gallavo.carplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gallavo.carplus.activity.LoginActivity;
import com.gallavo.carplus.activity.MainActivity;

import com.gallavo.carplus.useraction.UserSession;
import com.gallavo.common.ServerConfig;
import com.gallavo.server.CarServer;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against a fresh backend replacement on a free port, with the app's singletons reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    /** The seeded demo user of the backend replacement. */
    protected static final String DEMO_MOBILE = "13800138000";
    protected static final String DEMO_PASSWORD = "carplus2024";

    protected CarServer server;

    @Before
    public void startServer() throws Exception {
        server = CarServer.start(0);
        System.setProperty(ServerConfig.PROPERTY, server.baseUrl());
        // Robolectric keeps the app's classes between tests: drop what the last test left.
        setStatic(AppComponentHolder.class, "component", null);
        setStatic(EventBus.class, "defaultInstance", null);
        // ButterKnife ignores clicks until a main-looper post re-enables them; a test may end before it runs.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setField(UserSession.getInstance(), "userInfo", null);
        UserSession.getInstance().clearUserInfo();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ServerConfig.PROPERTY);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in on the login screen, as a user would, and returns the main screen it opens. */
    protected static MainActivity logIn(String mobile, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_account_name)).setText(mobile);
        ((EditText) login.findViewById(R.id.ed_account_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> login.isFinishing());
        return startNext(login, MainActivity.class);
    }

    /** Starts the activity the given one asked for last. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            fail("started " + next.getComponent().getClassName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        return controller.get();
    }

    /** The texts of the visible TextViews (and their hints when empty) under the view, in order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
