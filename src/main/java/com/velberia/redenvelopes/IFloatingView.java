/*
 * Declares a floating view with a settable close colour, release, and close or body click
 * callbacks.
 */
package com.velberia.redenvelopes;

import android.view.View;

public interface IFloatingView {
    interface OnClickListener {
        void onCloseRedenvElopesViewClick();
        void onRedenvElopesViewClick(View view);
    }

    void setCloseColor(int color);

    void release();
}
