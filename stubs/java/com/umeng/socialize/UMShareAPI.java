// Stand-in for the UMeng share and sign-in SDK's UMShareAPI (com.umeng.socialize, not rebuilt): it
// holds no accounts and reaches no platform, so a request for a platform's user answers onError,
// unless a test's own call to setPlatformUser gave it a user for that platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** The action reported with the answers to getPlatformInfo. */
    private static final int ACTION_GET_PLATFORM_INFO = 2;

    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> platformUsers = new EnumMap<>(SHARE_MEDIA.class);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * For tests only: the user the platform hands out from now on (its user-info map, e.g. uid,
     * name, gender, iconurl); null takes it away again. Nothing in the app calls this.
     */
    public static void setPlatformUser(SHARE_MEDIA platform, Map<String, String> user) {
        synchronized (platformUsers) {
            if (user == null) {
                platformUsers.remove(platform);
            } else {
                platformUsers.put(platform, new HashMap<>(user));
            }
        }
    }

    /**
     * Answers on the main thread: onStart, then onComplete with a copy of the user a test gave
     * for the platform, or onError when there is none.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Map<String, String> user;
        synchronized (platformUsers) {
            Map<String, String> given = platformUsers.get(platform);
            user = given == null ? null : new HashMap<>(given);
        }
        // The activity is never used here, whereas the SDK opens the platform's app or page from
        // it to sign in.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (user != null) {
                    listener.onComplete(platform, ACTION_GET_PLATFORM_INFO, user);
                } else {
                    listener.onError(platform, ACTION_GET_PLATFORM_INFO,
                            new IllegalStateException("no " + platform.getName() + " account here"));
                }
            }
        });
    }

    /**
     * Does nothing: this stand-in opens no platform screen, so no result belongs to it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
