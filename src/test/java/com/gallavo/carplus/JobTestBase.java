/*
 * Base for Robolectric tests that drive the real app against a local backend. Before each test it
 * starts CarServer on a free port, points the app at it through a system property, and clears
 * static state left by the previous test; after each test it stops the server. The helpers move
 * the main looper by hand (idle runs what is due, settle also moves the looper's clock) and find,
 * tap and read views by their text, so tests act as a user would.
 */
package com.gallavo.carplus;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.EditText;
import android.widget.TextView;

import com.gallavo.carplus.activity.LoginActivity;
import com.gallavo.carplus.activity.MainActivity;

import com.gallavo.carplus.useraction.UserSession;
import com.gallavo.common.ServerConfig;
import com.gallavo.server.CarServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;
import me.yokeyword.fragmentation.SupportFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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

    /**
     * restartServer replaces this instance, so tests should read it after a restart rather than
     * keep an old reference.
     */
    protected CarServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl then reports the port actually taken.
        server = CarServer.start(0);
        // Set before any screen is built, so the app's requests in this test reach this server.
        System.setProperty(ServerConfig.PROPERTY, server.baseUrl());
        // Robolectric keeps the app's classes between tests: drop what the last test left.
        setStatic(AppComponentHolder.class, "component", null);
        setStatic(EventBus.class, "defaultInstance", null);
        // ButterKnife ignores clicks until a main-looper post re-enables them; a test may end before it runs.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // The cached user is cleared by reflection first and then through clearUserInfo, so no
        // login carries over into the next test.
        setField(UserSession.getInstance(), "userInfo", null);
        UserSession.getInstance().clearUserInfo();
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so the address of a stopped server does not outlive the test.
        System.clearProperty(ServerConfig.PROPERTY);
    }

    /** Restarts the backend on the same port with an edited copy of its data. */
    protected void restartServer(Consumer<JsonObject> edit) throws Exception {
        // The port is kept so the base URL already given to the app stays valid.
        int port = server.port();
        server.stop();
        // The seed path comes from the carplus.seed property, falling back to the default relative
        // path. The file is read whole as UTF-8 JSON.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(System.getProperty("carplus.seed", "stubs/server/seed.json"))),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // edit changes the parsed seed in place before it is written out. For example, it can
        // remove an entry so the next request finds it gone.
        edit.accept(seed);
        File file = File.createTempFile("seed", ".json");
        // The temporary copy is deleted when the JVM exits, not when the test ends.
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        server = CarServer.start(port, file.getPath());
    }

    /** Runs the main looper until the condition holds, failing after thirty seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is thirty seconds of wall-clock time, not of the looper's clock, which idle
        // does not move.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // A real-time pause gives work on other threads, such as network replies, a chance to
            // arrive before the looper runs its queue.
            Thread.sleep(10);
            // The condition is checked before the first idle, so one that is already true returns
            // at once without running the looper.
            idle();
        }
    }

    /** Like waitFor, with the main looper's clock moving that many milliseconds before each check. */
    protected static void waitWithClock(long millis, Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            // Each check moves the clock first, so delayed posts due within millis run even when
            // nothing else would trigger them.
            settle(millis);
            return condition.call();
        });
    }

    /**
     * Lets answers still on their way land: runs the looper, clock moving, for half a second of real time and three
     * seconds of the looper's clock (some screens apply an answer two seconds late).
     */
    protected static void letAnswersLand() throws Exception {
        long end = System.currentTimeMillis() + 500;
        long clockEnd = SystemClock.uptimeMillis() + 3000;
        // At 100 ms per check, the looper's clock needs at least 30 checks to pass 3000 ms. The
        // loop also keeps running until half a second of real time is over.
        waitWithClock(100, () -> System.currentTimeMillis() > end && SystemClock.uptimeMillis() > clockEnd);
    }

    /** Measures and lays the view out at its size now, as the next frame would. */
    protected static void layOut(View view) {
        // forceLayout marks the view so measure does a full pass instead of reusing the last
        // result for the same specs.
        view.forceLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        // Laying out at the current bounds keeps the view's position while its children are placed
        // afresh.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** Runs the main looper with its clock moving, so layout passes and delayed posts happen. */
    protected static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void idle() {
        // Runs only what is due now; the clock stays put, so delayed posts keep waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks as a user would, one tap at a time: the debounce is let go before the next tap. */
    protected static void tap(View view) {
        // performClick runs the listener at once; idle then runs the posted task that lets
        // ButterKnife accept the next click.
        view.performClick();
        idle();
    }

    /** Taps the text as a user would: on the nearest view under it that reacts to a click. */
    protected static void tap(View root, String text) {
        // Pending layout passes and posts run first, so the text being searched for is on screen.
        idle();
        View v = find(root, text);
        assertTrue("no " + text, v != null);
        // Walks up from a label to the first ancestor with a click listener. Unlike tap(View),
        // this tap is not followed by idle.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Searches depth-first in child order, and the first view whose whole text equals text wins.
     * GONE or INVISIBLE subtrees are skipped entirely.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen on top: the last SupportFragment (Glide adds fragments of its own to the activity). */
    protected static Fragment topFragment(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Scans from the top down to index 1. If no later SupportFragment is found, index 0 is
        // returned whatever its type.
        for (int i = fragments.size() - 1; i > 0; i--) {
            if (fragments.get(i) instanceof SupportFragment) {
                return fragments.get(i);
            }
        }
        return fragments.get(0);
    }

    /** Installs an app with this package name (a third-party client the app looks for). */
    protected static void installApp(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        // Registers a PackageInfo that carries nothing but the package name.
        shadowOf(app().getPackageManager()).installPackage(app);
    }

    /**
     * Taps the view that opens the system image picker (storage permission granted) and answers the picker
     * with the picture, as a gallery row whose DATA column names its file.
     */
    protected static void pickImage(Activity activity, View opener, File picture) {
        // Registers Gallery under the authority used in the returned Uri, so the app's content
        // query reaches it.
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(opener);
        // The tap must have started an activity for result; its intent is then checked to be a
        // GET_CONTENT request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery.test" + picture.getAbsolutePath())));
    }

    /** Stands in for the phone's media store: a content Uri whose path is the picture's file. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as a PNG image, whatever its path.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The request a web view makes for the url: the page itself (a link followed) or a part of one. */
    protected static WebResourceRequest webRequest(final String url, final boolean mainFrame) {
        return new WebResourceRequest() {
            // hasGesture follows mainFrame, so a main-frame request looks like a link the user
            // tapped. The request headers are an empty map.
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return mainFrame; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /** The server's answer to a GET as the logged-in user. */
    protected String getFromServer(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // Needs a logged-in session, since the token of UserSession's current user is sent as the
        // Authorization header.
        connection.setRequestProperty("Authorization", UserSession.getInstance().getUserInfo().getToken());
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next returns the whole
            // body as one token.
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** Logs in on the login screen, as a user would, and returns the main screen it opens. */
    protected static MainActivity logIn(String mobile, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_account_name)).setText(mobile);
        ((EditText) login.findViewById(R.id.ed_account_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        // The wait ends when the login screen finishes itself; the intent it started is then
        // checked to be MainActivity.
        waitFor(() -> login.isFinishing());
        return startNext(login, MainActivity.class);
    }

    /** Starts the activity the given one asked for last. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // Consumes the recorded intent, so each started activity is returned only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        // Compared by class name so the failure message names the activity that was actually
        // started.
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            fail("started " + next.getComponent().getClassName());
        }
        // setup runs the activity through create, start and resume, using the intent it was
        // started with.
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
            // An empty field falls back to its hint, so a blank input still appears as its prompt
            // text. A view with neither text nor hint adds nothing.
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
        // getDeclaredField finds only fields declared on that class, not inherited ones; the null
        // target passed to set reaches a static field.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static void setField(Object target, String name, Object value) throws Exception {
        // Looks only on the object's runtime class, so a field declared in a superclass is not
        // found.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
