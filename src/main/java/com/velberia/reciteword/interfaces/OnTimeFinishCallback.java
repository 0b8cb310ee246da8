/*
 * Single callback that signals a timed countdown has finished.
 */
package com.velberia.reciteword.interfaces;

public interface OnTimeFinishCallback {

    void timeCountDone();
}
