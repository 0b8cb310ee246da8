package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velberia.startguide.StartVideoActivity;
import com.velberia.util.SharedPreferencesHelper;
import com.velberia.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the launcher asks for consent once, then goes on to the next screen. (Each test class
 * runs in a process of its own, as the app does; its delegates keep the first Application.)
 */
@RunWith(RobolectricTestRunner.class)
public class NewStartActivityTest {

    /**
     * Runs before each test in this class.
     */
    @Before
    public void keepTheTestProcess() {
        // The app's crash handler ends the process; a background worker failing here (the native
        // crypto library is not in the tree) must not end the test run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
    }

    @Test
    public void refusingStaysOnTheConsentPageAndAgreeingSavesConsentAndGoesOn() {
        // No consent is saved yet, so the consent page is showing.
        NewStartActivity activity = Robolectric.buildActivity(NewStartActivity.class).setup().get();

        // Refusing saves nothing, starts nothing and keeps the page open.
        activity.findViewById(R.id.not_agree_btn).performClick();

        assertFalse(Utils.getCibaProtocolState());
        // getNextStartedActivity removes the intent it returns from the queue. It gives null when
        // nothing was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Agreeing saves the flag, starts the start video and finishes this page.
        activity.findViewById(R.id.agree_btn).performClick();

        assertTrue(SharedPreferencesHelper.getBoolean(activity, "ciba_protocol_state", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartVideoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
