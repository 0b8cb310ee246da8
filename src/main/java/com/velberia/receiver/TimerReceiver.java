package com.velberia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.util.StreamToolBox;
import com.velberia.util.Utils;

import org.json.JSONArray;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

/**
 * Registered by NotificationService for the minute tick and network changes: the polling side of
 * the push channel. While push is on ("autoPush", off until switched on in the push settings), at
 * most once an hour and, unless "nightReceive" is on, not between 22:00 and 7:00, it asks the
 * message service for pending notifications and hands each one to {@link Utils#checkNotification},
 * the same path the push SDK messages take.
 */
public class TimerReceiver extends BroadcastReceiver {

    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    private static final long CHECK_INTERVAL = 60 * 60 * 1000L;
    private static final String KEY_LAST_CHECK = "push_last_check_time";

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context appContext = context.getApplicationContext();
        if (!"1".equals(Utils.getString(appContext, "autoPush", "0"))) {
            return;
        }
        // Local hour, 0 to 23. The quiet window 22:00 to 6:59 spans midnight, so it is tested with
        // OR.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if ((hour >= 22 || hour < 7) && !"1".equals(Utils.getString(appContext, "nightReceive", "0"))) {
            return;
        }
        long now = System.currentTimeMillis();
        // The default "0" lets the first check pass. A stored value that is not a number makes
        // parseLong throw.
        long last = Long.parseLong(Utils.getString(appContext, KEY_LAST_CHECK, "0"));
        if (now - last < CHECK_INTERVAL || !Utils.isNetConnectNoMsg(appContext)) {
            return;
        }
        // The time is saved before the request, so a failed fetch still waits a full hour before
        // the next try.
        Utils.saveString(appContext, KEY_LAST_CHECK, String.valueOf(now));
        // goAsync keeps the broadcast alive while the network call runs off the main thread.
        // finish sits in finally so it runs even if the fetch throws.
        final PendingResult pendingResult = goAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchNotifications(appContext);
                } finally {
                    pendingResult.finish();
                }
            }
        }).start();
    }

    private static void fetchNotifications(Context context) {
        HttpURLConnection conn = null;
        try {
            String url = UrlConst.MS_URL + "/service.php?mod=push&act=notification&uid="
                    + BaseUtils.getUUID(context);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            // Any status other than 200 is dropped without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            JSONArray messages = new JSONArray(StreamToolBox.loadStringFromStream(conn.getInputStream()));
            for (int i = 0; i < messages.length(); i++) {
                // Every element must be a JSON object. One that is not throws, and the elements
                // after it are skipped.
                Utils.checkNotification(context, "notification:" + messages.getJSONObject(i).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
