package com.velberia.interfaces;

/**
 * Told when external storage becomes available or writable, or stops being so.
 */
public interface ISDCardStateListener {
    /**
     * Both flags are given because storage can be available but not writable.
     */
    void onChanged(boolean available, boolean writable);
}
