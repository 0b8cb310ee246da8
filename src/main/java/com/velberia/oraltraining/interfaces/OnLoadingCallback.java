/*
 * Single-method callback invoked to signal that a loading step has finished.
 */
package com.velberia.oraltraining.interfaces;

public interface OnLoadingCallback {
    void loadingDone();
}
