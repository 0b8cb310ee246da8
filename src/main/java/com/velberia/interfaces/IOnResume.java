package com.velberia.interfaces;

/**
 * Activity resume callback, forwarded to the page.
 */
public interface IOnResume {
    /**
     * Called from the activity's onResume so the page can resume as well.
     */
    public void onResume();
}
