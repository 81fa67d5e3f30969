/*
 * Keeps one process-wide map from Uri to upload subscription. Every method that touches the map is
 * synchronized, so calls from any thread see one consistent map.
 */
package com.gallavo.common.http.manager;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * The uploads in flight, keyed by the image's Uri. Cancelling unsubscribes and forgets the upload.
 */
public class ApiManager {

    private static final ApiManager INSTANCE = new ApiManager();

    private final Map<Uri, Subscription> requests = new HashMap<>();

    private ApiManager() {
    }

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addRequest(Uri key, Subscription subscription) {
        // A key already present is overwritten, so only the newest subscription for that Uri can
        // be cancelled here.
        requests.put(key, subscription);
    }

    public synchronized void removeRequest(Uri key) {
        // Forgets the entry without unsubscribing it.
        requests.remove(key);
    }

    public synchronized void cancelUpload(Uri key) {
        Subscription subscription = requests.remove(key);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Does the same as cancelUpload, which takes the lock.
     */
    public void cancel(Uri key) {
        cancelUpload(key);
    }

    public synchronized void cancelAll() {
        for (Subscription subscription : requests.values()) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        // The map is cleared after the loop, because removing entries while iterating over its
        // values would throw.
        requests.clear();
    }
}
