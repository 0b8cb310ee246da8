package com.velberia.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velberia.FloatSearchActivity;
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The look-up window copying opens goes away with the home key, not with the recent-apps key. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeWatcherTest {

    private Application app;

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = RuntimeEnvironment.getApplication();
        // Stored before any screen is built, so the code under test reads it as true from its
        // first check.
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
    }

    private void closeSystemDialogs(String reason) {
        // The "reason" extra separates the keys: the window must finish for "homekey" only.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHomeKeyClosesTheLookUpWindow() {
        // As the clipboard service opens it.
        Intent opened = new Intent(app, FloatSearchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FloatSearchActivity window = Robolectric.buildActivity(FloatSearchActivity.class, opened).setup().get();
        // One second of looper time lets the window's posted startup work run before any broadcast
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        closeSystemDialogs("recentapps");
        // The recent-apps key must leave the window open.
        assertFalse(window.isFinishing());

        closeSystemDialogs("homekey");
        assertTrue(window.isFinishing());
    }
}
