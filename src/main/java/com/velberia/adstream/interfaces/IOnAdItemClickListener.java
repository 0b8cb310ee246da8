package com.velberia.adstream.interfaces;

/**
 * Called when an ad item is clicked.
 */
public interface IOnAdItemClickListener {

    /**
     * Gets no arguments, so the listener must already know which ad it serves.
     */
    void onClick();
}
