/*
 * Passes one chosen item of type T back to a listener.
 */
package com.gallavo.common.callback;

/**
 * Hands a chosen item back to whoever is listening, e.g. the post picked in a topic row.
 */
public interface ResultCallback<T> {

    void onSelected(T item);
}
