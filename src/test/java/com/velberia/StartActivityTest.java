package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velberia.startguide.SplashActivityV11;
import com.velberia.util.SharedPreferencesHelper;
import com.velberia.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The start after consent: a returning user goes on to the main screen, a first start to the guide. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartActivityTest {

    private Context app;

    @Before
    public void consentGiven() {
        // The app's crash handler ends the process; a background worker failing here (the native
        // crypto library is not in the tree) must not end the test run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
    }

    @Test
    public void aReturningUserGoesOnToTheMainScreen() throws InterruptedException {
        Utils.saveInteger(app, "first_11", 2);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        // The start ad's poller gives up on its own thread after its wait, then the screen closes.
        Intent next = null;
        for (int i = 0; i < 40 && next == null; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFirstStartShowsTheGuide() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivityV11.class.getName(), next.getComponent().getClassName());
    }
}
