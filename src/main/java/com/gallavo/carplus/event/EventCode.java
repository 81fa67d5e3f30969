/*
 * Holds one int code, set at construction, in a public mutable field.
 */
package com.gallavo.carplus.event;

public class EventCode {

    public int code;

    public EventCode(int code) {
        this.code = code;
    }
}
