package com.velberia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the floating search (screen-shot) service when asked to, or after boot when the user
 * turned its automatic start on in the settings ("autoLaunchFloat").
 */
public class StartServiceReceiver extends BroadcastReceiver {

    public static final String ACTION_START_SERVICE = "com.velberia.startService.action";
    private static final String SERVICE_CLASS = "com.velberia.service.ScreenShotService";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean boot = Intent.ACTION_BOOT_COMPLETED.equals(action);
        // The explicit action always starts the service. Boot starts it only when autoLaunchFloat
        // is "1". Any other action is ignored.
        if (!ACTION_START_SERVICE.equals(action) && !(boot && "1".equals(com.velberia.util.Utils.getString(context, "autoLaunchFloat", "0")))) {
            return;
        }
        // The service is named by string, so a renamed class is not caught at compile time.
        Intent service = new Intent().setClassName(context.getPackageName(), SERVICE_CLASS);
        // startService can throw, for example when background starts are not allowed; the failure
        // is only logged.
        try {
            context.startService(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
