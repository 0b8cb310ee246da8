/*
 * One no-argument callback that is passed alongside the model to
 * IAddWordBookClickedCallback.onClicked.
 */
package com.velberia.interfaces;

public interface IAddWordBookResultCallback {
    void onComplete();
}
