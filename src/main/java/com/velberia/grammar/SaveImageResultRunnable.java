/*
 * Runs on the UI thread after SaveImageThread finishes: it shows the result message and undoes the
 * snapshot state set by the save click. The controls and edit button come back, the share area and
 * cached-image overlay are hidden, and the drawing cache is turned off.
 */
package com.velberia.grammar;

import android.view.View;

import com.velberia.ciba.ui.library.toast.KToast;

class SaveImageResultRunnable implements Runnable {
    final SaveImageThread thread;
    final String message;

    SaveImageResultRunnable(SaveImageThread saveImageThread, String s) {
        thread = saveImageThread;
        message = s;
    }

    @Override
    public void run() {
        KToast.show(thread.activity, message);
        thread.activity.operaView.setVisibility(View.VISIBLE);
        thread.activity.shareView.setVisibility(View.GONE);
        thread.ivCache.setVisibility(View.GONE);
        thread.activity.editButton.setVisibility(View.VISIBLE);
        // Turning the cache off here lets the next save or share build a new capture.
        thread.mainView.setDrawingCacheEnabled(false);
    }
}
