/*
 * Checks the three launch paths from WelcomeActivity. On a first launch, the splash finishes, the
 * login screen shows, and hide_welcome is recorded. With hide_welcome set and no user, the screen
 * finishes at once toward login; with a logged-in user, it goes straight to MainActivity.
 */
package com.gallavo.carplus.activity;

import android.preference.PreferenceManager;

import com.gallavo.carplus.JobTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

public class LaunchTest extends JobTestBase {

    @Test
    public void firstLaunchFadesSplashThenShowsLogin() throws Exception {
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> welcome.isFinishing());
        LoginActivity login = startNext(welcome, LoginActivity.class);
        List<String> texts = visibleTexts(login.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("登录", "注册账号", "忘记密码")));
        // The later tests preset this same flag to skip the splash.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("hide_welcome", false));
    }

    @Test
    public void laterLaunchWithoutUserSkipsSplashToLogin() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("hide_welcome", true).apply();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // No wait is needed, because with the flag set the screen finishes during setup.
        assertTrue(welcome.isFinishing());
        startNext(welcome, LoginActivity.class);
    }

    @Test
    public void loggedInUserSkipsSplashAndLogin() throws Exception {
        logIn(DEMO_MOBILE, DEMO_PASSWORD);
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("hide_welcome", true).apply();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        MainActivity main = startNext(welcome, MainActivity.class);
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("首页"));
    }
}
