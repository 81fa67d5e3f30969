/*
 * Carries a type chosen by the user; it is null until setType is called.
 */
package com.gallavo.carplus.event;

/**
 * Asks the discover screen to show the info list filtered by this type.
 */
public class TypeSelectEvent {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
