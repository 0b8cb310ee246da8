package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velberia.startguide.SplashActivityV11;
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The start after consent: a first start opens the guide. */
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
        // With consent saved, the launcher goes past the consent page.
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
    }

    @Test
    public void aFirstStartShowsTheGuide() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Five seconds of looper time covers the delayed move to the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(activity).getNextStartedActivity();
        // With no earlier start saved, the guide opens.
        assertEquals(SplashActivityV11.class.getName(), next.getComponent().getClassName());
    }
}
