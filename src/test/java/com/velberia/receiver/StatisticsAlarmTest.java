package com.velberia.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velberia.StartActivity;
import com.velberia.util.SharedPreferencesHelper;
import com.velberia.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;

/** The alarm the start sets for the next day's statistics: when it goes off the counters are sent. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StatisticsAlarmTest {

    private Context app;

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
    }

    @Test
    public void theStartSetsTomorrowsAlarmAndItsFiringSendsTheCounters() throws Exception {
        // Building the start screen kicks off the background thread that sets the alarm.
        Robolectric.buildActivity(StartActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The start's background thread sets the alarm.
        for (int i = 0; i < 50 && alarms.peekNextScheduledAlarm() == null; i++) {
            // Waits at most 50 × 100 ms = 5 seconds, idling each round so work posted to the main
            // thread runs.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Unlike peek, this removes the alarm from the shadow's queue.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Intent fires = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SendDateReceiver.class.getName(), fires.getComponent().getClassName());
        // A day out, with a minute of slack: now + 86,400,000 − 60,000 ms, covering the time
        // between setting the alarm and this check.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + AlarmManager.INTERVAL_DAY - 60_000);

        // Adds a counter so the send has something to clear.
        Utils.addIntegerTimes(app, "search-everyday", 1);
        // Sending the PendingIntent stands in for the alarm going off; it is delivered on the next
        // idle.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, app.getSharedPreferences("statistic_times", Context.MODE_PRIVATE).getAll().size());
    }
}
