package com.velberia.interfaces;

/**
 * Activity pause callback, forwarded to the page.
 */
public interface IOnPause {
    /**
     * Called from the activity's onPause so the page can pause as well.
     */
    public void onPause();
}
