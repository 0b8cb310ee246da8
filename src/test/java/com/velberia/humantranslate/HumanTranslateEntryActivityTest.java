package com.velberia.humantranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velberia.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

/** Human translation needs a signed-in user: the entry sends a signed-out user to the login once. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HumanTranslateEntryActivityTest {

    @Test
    public void signedOutItOpensTheLoginAndLeavesWhenTheUserComesBackWithout() {
        ActivityController<HumanTranslateEntryActivity> controller =
                Robolectric.buildActivity(HumanTranslateEntryActivity.class).setup();
        HumanTranslateEntryActivity entry = controller.get();

        // The login is started during setup, before any user input.
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // The entry stays open while the login is shown.
        assertFalse(entry.isFinishing());

        // Pausing and resuming stands for returning from the login; still signed out, the entry
        // now closes.
        controller.pause().resume();
        assertTrue(entry.isFinishing());
    }
}
