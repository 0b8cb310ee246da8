package com.velberia.comui.video;

/**
 * Told when the window holding the video surface becomes visible or hidden.
 */
public interface WindowVisibilityChangedListener {
    void onVisibleChanged(boolean visible);
}
