package com.velberia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velberia.util.SharedPreferencesHelper;
import com.velberia.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The push polling service the push settings start: the minute tick asks for messages while push is on. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationServiceTest {

    private Context app;

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        // Night hours are allowed so the run does not depend on the clock.
        Utils.saveString(app, "nightReceive", "1");
    }

    private String lastPoll() {
        // "0" is the default and means no poll has been recorded.
        return Utils.getString(app, "push_last_check_time", "0");
    }

    @Test
    public void theMinuteTickPollsOnlyWhilePushIsOn() {
        // The minute tick reaches the service only once it is running.
        Robolectric.buildService(NotificationService.class,
                new Intent(app, NotificationService.class)).create().startCommand(0, 1);

        // Push is off until switched on in the push settings.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        // Still "0": push is off, so no poll was made.
        assertEquals("0", lastPoll());

        Utils.saveString(app, "autoPush", "1"); // as the push settings' switch saves it
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        // Any other value means the tick recorded a poll.
        assertNotEquals("0", lastPoll());
    }
}
