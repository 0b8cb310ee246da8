package ru.noties.scrollable;

/**
 * A simple interface for tracking soft input (Android's keyboard) state changes
 */
public interface ISoftInputStateChangeListener {
    void onSoftInputShow();

    void onSoftInputHide();
}
