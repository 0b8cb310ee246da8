package com.velberia.net;

/**
 * One name/value pair of a request's parameters.
 */
public class NameValue {

    public String name;
    public String value;

    /**
     * Neither part is checked; either may be null.
     */
    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
