/*
 * Static helpers that register, unregister and send broadcasts through a given Context and do
 * nothing when that Context is null.
 */
package com.velberia.ciba.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public final class KLocalReceiverManager {
    private KLocalReceiverManager(){
        //no instance
    }
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter){
        if(context == null) return;
        // On API 33 and later, RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts
        // to the receiver; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver){
        if(context == null) return;
        // Android throws IllegalArgumentException for a receiver that is not registered.
        context.unregisterReceiver(receiver);
    }
    public static void sendBroadcast(Context context, Intent intent){
        if(context == null) return;
        context.sendBroadcast(intent);
    }
    public static void sendOrderedBroadcast(Context context, Intent intentFiltered){
        if(context == null) return;
        // A null permission means receivers need no permission.
        context.sendOrderedBroadcast(intentFiltered, null);
    }
}
