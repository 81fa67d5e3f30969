package com.gallavo.common.analytics;

/**
 * Custom analytics events. The statistics service in use here takes page starts and ends only,
 * so an event is not recorded anywhere.
 */
public class EventTracker {

    public static void onEvent(String eventId) {
    }
}
