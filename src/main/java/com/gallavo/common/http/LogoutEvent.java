/*
 * Carries to EventBus subscribers whether the user must be treated as logged out.
 */
package com.gallavo.common.http;

/**
 * Posted on the default EventBus when the server no longer accepts the stored token.
 */
public class LogoutEvent {

    private final boolean logout;

    public LogoutEvent(boolean logout) {
        this.logout = logout;
    }

    public boolean isLogout() {
        return logout;
    }
}
