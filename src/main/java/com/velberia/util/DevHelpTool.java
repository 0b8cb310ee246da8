/*
 * Adds speaking and listening time to the usage statistics. When the app's dev-help flag is on, it
 * also sends the event and both durations to an external helper service through an explicit
 * Intent.
 */
package com.velberia.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velberia.Application.KApp;

public class DevHelpTool {
    private static final String TAG = DevHelpTool.class.getSimpleName();
    private static ComponentName EVENT_SHOE = new ComponentName("gxl.helptool", "gxl.helptool.HelpToolService");

    public static void addEventShow(Context context, String event) {
        addListenAndSayShow(context, event, 0, 0);
    }

    public static void addListenAndSayShow(Context context, String event, long sayMs, long listenMs) {
        // Durations count in whole seconds, and anything under a second is dropped. For example,
        // 2500 ms adds 2 to the statistics but still sends 2500 to the service, while 800 ms sends
        // 0.
        if (sayMs >= 1000) {
            UseInfoStatistic.addSayTime((int) (sayMs / 1000));
        } else {
            sayMs = 0;
        }
        if (listenMs >= 1000) {
            UseInfoStatistic.addListenTime((int) (listenMs / 1000));
        } else {
            listenMs = 0;
        }


        // The statistics above are recorded before this check, so they count even when forwarding
        // is off.
        if (!KApp.getApplication().mDevHelpToolEnable) {
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setComponent(EVENT_SHOE);
            intent.putExtra("event", event);
            intent.putExtra("say_time", sayMs);
            intent.putExtra("read_time", listenMs);
            context.startService(intent);
        } catch (Exception e) {
            Log.e(TAG, "Add read say event failed", e);
        }
    }
}
