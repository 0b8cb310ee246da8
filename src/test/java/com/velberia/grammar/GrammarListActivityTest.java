package com.velberia.grammar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velberia.Login;
import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** Daily grammar: without the server the list shows its retry panel, and the quiz records ask a guest to log in first. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GrammarListActivityTest {

    @Test
    public void aFailedLoadOffersARetryAndTheRecordsAskAGuestToLogIn() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        GrammarListActivity activity = Robolectric.buildActivity(GrammarListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yd_alert_network).getVisibility());

        activity.findViewById(R.id.common_title_bar_right_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }
}
