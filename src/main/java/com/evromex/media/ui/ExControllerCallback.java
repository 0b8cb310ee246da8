/*
 * Lets the host app react to the controller's full-screen/back clicks and speed changes.
 */
package com.evromex.media.ui;

import com.evromex.media.core.audio.SPEED;

public interface ExControllerCallback {
    boolean clickFullScreen();

    void clickSpeed(SPEED speed);
}
