package com.velberia.interfaces;

/**
 * Told when the soft keyboard is shown or hidden.
 */
public interface ISoftInputStateChangeListener {

    void onSoftInputShow();

    void onSoftInputHide();
}
