package com.velberia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velberia.util.Utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Sends the usage counters collected with Utils.addIntegerTimes for the date saved under
 * "send_stat_date", then clears them.
 */
public class SendDateReceiver extends BroadcastReceiver {

    private static final String STAT_SP_NAME = "statistic_times";

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context appContext = context.getApplicationContext();
        // Without a network the counters stay stored and are sent on a later broadcast.
        if (!Utils.isNetConnectNoMsg(appContext)) {
            return;
        }
        SharedPreferences stat = appContext.getSharedPreferences(STAT_SP_NAME, Context.MODE_PRIVATE);
        Map<String, ?> counters = stat.getAll();
        if (counters.isEmpty()) {
            return;
        }
        // Counters are sorted by key. A counter named c, m or date would be overwritten by the
        // fields put below.
        TreeMap<String, Object> params = new TreeMap<>(counters);
        params.put("c", "stat");
        params.put("m", "times");
        params.put("date", Utils.getString(appContext, "send_stat_date", Utils.getCurrentDate()));
        Utils.sendStatic(params);
        // Cleared as soon as the request is handed over, so later counts start again from zero.
        stat.edit().clear().apply();
    }
}
