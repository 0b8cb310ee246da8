/*
 * Callbacks from the copy task: percent progress, then one completion call.
 */
package com.velberia.copy;

public interface OnCopySdFileListener {

    void onProgress(int progress);

    void onSuccess();
}
