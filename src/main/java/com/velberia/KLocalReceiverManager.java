package com.velberia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * Static helpers that limit broadcasts to this app. Receivers are not exported, and sent intents
 * are addressed to our own package.
 */
public final class KLocalReceiverManager {

    private KLocalReceiverManager() {
        // Hidden constructor.
    }

    public static void registerReceiver(@NonNull Context context, @NonNull BroadcastReceiver broadcastReceiver, @NonNull IntentFilter intentFilter) {
        // A null context is a silent no-op despite the @NonNull annotations.
        if (context == null) {
            return;
        }
        // From API 33, RECEIVER_NOT_EXPORTED stops other apps from reaching the receiver. Earlier
        // versions do not take that flag: there only senders holding the app's own signature
        // permission (declared and used in the manifest) reach it, that is the app and the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(broadcastReceiver, intentFilter,
                    context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    public static void unregisterReceiver(@NonNull Context context, @NonNull BroadcastReceiver broadcastReceiver) {
        if (context == null) {
            return;
        }
        // Unregistering a receiver that was never registered throws, as the platform does.
        context.unregisterReceiver(broadcastReceiver);
    }

    public static void sendBroadcast(@NonNull Context context, @NonNull Intent intent) {
        if (context == null) {
            return;
        }

        // Pinning the package changes the caller's intent object in place and keeps delivery
        // inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendOrderedBroadcast(@NonNull Context context, @NonNull Intent intent) {
        if (context == null) {
            return;
        }
        intent.setPackage(context.getPackageName());
        // Passing null as the permission means receivers need no permission. Order follows their
        // priority.
        context.sendOrderedBroadcast(intent, null);
    }

}
