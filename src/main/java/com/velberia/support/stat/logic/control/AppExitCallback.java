package com.velberia.support.stat.logic.control;

/**
 * Called when the app may really exit, after the SDK has had time to save its events.
 */
public interface AppExitCallback {
    void doAppExit();
}
