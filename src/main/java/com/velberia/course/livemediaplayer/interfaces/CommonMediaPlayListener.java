/*
 * Callbacks a player uses to report completion, preparation with a millisecond value, and error
 * codes.
 */
package com.velberia.course.livemediaplayer.interfaces;

public interface CommonMediaPlayListener {
    void onMediaComplete();

    void onMediaPrepared(int millisecond);

    void onMediaError(int errorCode);
}
