/*
 * Immutable single-value holder created through the of factory; the wrapped value may be null.
 */
package com.velberia.listening.model;

public class PendingData<T> {
    private final T data;

    private PendingData(T data) {
        this.data = data;
    }

    public static <T> PendingData<T> of(T data) {
        return new PendingData<>(data);
    }

    public T get() {
        return data;
    }
}
