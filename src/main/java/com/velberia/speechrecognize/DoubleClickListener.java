/*
 * Tells single clicks from double clicks by timing: a click less than 400 ms after the previous
 * one goes to onDoubleClick, and any other click goes to onSingleClick.
 */
package com.velberia.speechrecognize;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

    private static final long DOUBLE_CLICK_TIME_DELTA = 400;//milliseconds

    long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA){
            onDoubleClick(v);
        }else {
            onSingleClick(v);
        }
        // Updated after every click, so three quick taps give one single click followed by two
        // double clicks.
        lastClickTime = clickTime;
    }

    public abstract void onSingleClick(View v);

    public abstract void onDoubleClick(View v);
}
