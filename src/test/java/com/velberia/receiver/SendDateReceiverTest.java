package com.velberia.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.velberia.util.SharedPreferencesHelper;
import com.velberia.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The statistics broadcast the word and daily pages send: counters go out once, then start again. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SendDateReceiverTest {

    private Context app;

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
    }

    private int counted() {
        // Counts every key in the statistics file; 0 means all counters were sent and cleared.
        return app.getSharedPreferences("statistic_times", Context.MODE_PRIVATE).getAll().size();
    }

    private void sendLikeTheDailyPage() {
        // Stores today's date under send_stat_date before the broadcast, as the daily page does.
        Utils.saveString(app, "send_stat_date", Utils.getCurrentDate());
        // The explicit component reaches the receiver without any action.
        app.sendBroadcast(new Intent(app, SendDateReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineTheCountersWaitAndOnlineTheyAreSentAndCleared() {
        Utils.addIntegerTimes(app, "everyday_913_show", 1);
        // Two adds of 1 leave the counter at 2, which the offline send must not change.
        Utils.addIntegerTimes(app, "everyday_913_show", 1);
        assertTrue(counted() > 0);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the counters have to stay.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        sendLikeTheDailyPage();
        assertEquals(2, app.getSharedPreferences("statistic_times", Context.MODE_PRIVATE).getInt("everyday_913_show", 0));

        // A connected Wi-Fi network lets the send go out, after which the file must be empty.
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        sendLikeTheDailyPage();
        assertEquals(0, counted());
    }
}
