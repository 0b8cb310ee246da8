/*
 * Splits clicks into single and double by the time since the previous click, using a 400 ms
 * window.
 */
package com.velberia.ciba.base.view;

import android.view.View;

/**
 * 功  能：双击点击事件监听
 */

public abstract class DoubleClickListener implements View.OnClickListener {
    long lastClickTime = 0L;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < 400) {
            onDoubleClick(v);
        } else {
            onSingleClick(v);
        }
        // Updated on every click, so clicks at 0, 300 and 600 ms give single, double, double.
        lastClickTime = currentTimeMillis;
    }

    public abstract void onDoubleClick(View v);

    public abstract void onSingleClick(View v);
}
