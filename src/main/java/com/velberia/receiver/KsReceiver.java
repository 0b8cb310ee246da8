package com.velberia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velberia.Application.KApp;

/**
 * Watches the SD card for the old main screen: the dictionaries are kept on it, so they are
 * registered again once it is mounted and dropped when it goes away.
 */
public class KsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The application object must be a KApp, or this cast throws ClassCastException.
        KApp app = (KApp) context.getApplicationContext();
        if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            app.ResInit();
        } else if (Intent.ACTION_MEDIA_REMOVED.equals(action) || Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
                || Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)) {
            // Removal, unmount and bad removal all mean the card is gone, so each one drops the
            // dictionaries.
            app.ClearAllDict();
        }
    }
}
