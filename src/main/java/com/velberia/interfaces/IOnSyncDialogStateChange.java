package com.velberia.interfaces;

/**
 * Told when the sync dialog changes state.
 */
public interface IOnSyncDialogStateChange {
    /**
     * resId and state tell the listener what state the dialog is now in.
     */
    void onDialogStateChange(int resId, int state);
}
