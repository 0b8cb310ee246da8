package com.velberia.ai.aiSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velberia.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The AI search entry sends a logged-out user to the login and closes itself. */
@RunWith(RobolectricTestRunner.class)
public class AISearchCheckActivityTest {

    @Test
    public void aLoggedOutUserIsSentToTheLogin() {
        // setup() runs create through resume, and no user is logged in, so the redirect and finish
        // must already have happened when it returns.
        Activity activity = Robolectric.buildActivity(AISearchCheckActivity.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
