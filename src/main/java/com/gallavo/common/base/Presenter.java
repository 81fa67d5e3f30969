/*
 * Starts and stops a screen's presenter; the view decides when to call each.
 */
package com.gallavo.common.base;

/**
 * A screen's presenter: the lifecycle its view drives.
 */
public interface Presenter {

    void start();

    void stop();
}
