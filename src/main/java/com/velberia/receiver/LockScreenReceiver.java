package com.velberia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velberia.activitys.NewLockScreenActivity;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;

/**
 * Registered by LockScreenService: when the screen goes off (the system broadcast, or the polled
 * "com.velberia.screen.off" on devices without it) and the word lock screen is switched on, the
 * lock screen is started so it is the first thing shown when the screen comes back on.
 */
public class LockScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action) || "com.velberia.screen.off".equals(action)) {
            // The switch defaults to off, so nothing is shown until the user has turned it on.
            if (!SharedPreferencesHelper.getBoolean(context, "NewLockScreenSettingActivity", false)) {
                return;
            }
            Intent lockIntent = new Intent(context, NewLockScreenActivity.class);
            // NEW_TASK is required to start an activity from a receiver's context; the lock screen
            // is also kept out of the recent tasks list.
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(lockIntent);
        }
    }
}
