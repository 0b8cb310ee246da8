package com.velberia.interfaces;

/**
 * Receives downloaded data.
 */
public interface IDataListener {
    /**
     * Gets the downloaded bytes in a single array.
     */
    void onData(byte[] data);
}
