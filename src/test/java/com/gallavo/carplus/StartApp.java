/*
 * Runs the launcher screen under Robolectric outside the suite. It first probes the configured
 * base address and starts a local CarServer on that port only when nothing accepts a connection
 * there. It then drives the main looper until the welcome screen finishes or ten seconds pass, and
 * builds whichever activity was started next from the recorded intent. It prints each screen's
 * visible texts, and it stops a server only if it started that server itself.
 */
package com.gallavo.carplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.gallavo.carplus.activity.WelcomeActivity;
import com.gallavo.common.ServerConfig;
import com.gallavo.server.CarServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the launcher under Robolectric against the backend replacement,
 * starting the replacement when nothing answers at ServerConfig.baseUrl(), and prints what each screen
 * shows, through the splash. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        URI base = URI.create(ServerConfig.baseUrl());
        CarServer server = null;
        try (Socket socket = new Socket()) {
            // This is a 500 ms connect attempt, and any failure, including a timeout, counts as no
            // backend running.
            socket.connect(new InetSocketAddress(base.getHost(), base.getPort()), 500);
        } catch (Exception notRunning) {
            server = CarServer.start(base.getPort());
            System.out.println("Started the backend replacement at " + server.baseUrl());
        }
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print(activity);
        long end = System.currentTimeMillis() + 10000;
        // Sleeping lets background replies arrive in real time, and idling runs the main-thread
        // work they posted; the loop ends early once the activity finishes.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            print(Robolectric.buildActivity(type, next).setup().get());
        }
        if (server != null) {
            server.stop();
        }
    }

    private static void print(Activity activity) {
        System.out.println(activity.getClass().getSimpleName() + ": "
                + JobTestBase.visibleTexts(activity.getWindow().getDecorView()));
    }
}
