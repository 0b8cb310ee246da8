package com.velberia.interfaces;

/**
 * Told when the network state changes.
 */
public interface NetChangeListener {
    /**
     * Carries no state, so the listener checks the network itself.
     */
    void onNetChange();
}
