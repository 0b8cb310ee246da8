/*
 * Broadcast receiver that only logs the action of each intent it receives, at debug level, under
 * its tag.
 */
package com.velberia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class KingsoftBackendReceiver extends BroadcastReceiver {
    private static final String TAG = "KingsoftBackendReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "receive action:" + intent.getAction());
    }
}
