/*
 * Callback for reporting whether a dex load succeeded or failed.
 */
package com.velberia;

public interface OnDexLoadedListener {
    void success();

    void failed();
}
