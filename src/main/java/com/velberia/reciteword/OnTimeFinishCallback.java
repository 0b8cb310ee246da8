/*
 * Callback that signals a countdown has finished.
 */
package com.velberia.reciteword;

public interface OnTimeFinishCallback {
    public void timeCountDone();
}
