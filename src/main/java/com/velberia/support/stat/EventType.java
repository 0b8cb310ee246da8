package com.velberia.support.stat;

/**
 * Kind of a statistics event: a general event with parameters, or a counted event.
 */
public enum EventType {
    /**
     * getValue returns the lowercase string, not the constant name.
     */
    GENERAL("general"),
    COUNT("count");

    private final String value;

    EventType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
