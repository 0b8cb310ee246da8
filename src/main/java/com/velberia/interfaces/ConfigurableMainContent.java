package com.velberia.interfaces;

/**
 * A main content page that is told when it gets the focus.
 */
public interface ConfigurableMainContent {
    /**
     * Called each time this page becomes the focused main content.
     */
    void onFocused();
}
