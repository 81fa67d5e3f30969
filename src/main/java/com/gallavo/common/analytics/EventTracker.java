/*
 * Sends a named event with the application as context, so BaseApplication.onCreate must have run
 * before any call.
 */
package com.gallavo.common.analytics;

import com.baidu.mobstat.StatService;
import com.gallavo.common.base.BaseApplication;

/**
 * Custom analytics events, handed to the statistics service the app uses for its pages.
 */
public class EventTracker {

    public static void onEvent(String eventId) {
        StatService.onEvent(BaseApplication.getInstance(), eventId);
    }
}
