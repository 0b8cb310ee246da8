/*
 * Reacts to a permission result for the translate fragment: on grant it calls
 * startCameraTakenWord(false), and on denial it does nothing.
 */
package com.velberia.fragment;

import com.velberia.util.OnPermissionResult;

class CameraPermissionCallback implements OnPermissionResult {
    final NewTranslateFragment fragment;

    CameraPermissionCallback(NewTranslateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        this.fragment.startCameraTakenWord(false);
    }

    @Override
    public void onDenied(boolean alwaysDeny) {

    }
}
