package com.velberia.situationaldialogues;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

/**
 * The situational dialogue list: a list the server cannot give shows the panel whose button
 * retries; an empty last page ends the pull that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewSituationalDialoguesListActivityTest {

    @Test
    public void aFailedLoadShowsTheRetryPanel() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        NewSituationalDialoguesListActivity activity = Robolectric.buildActivity(NewSituationalDialoguesListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View panel = activity.findViewById(R.id.yd_alert_network);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(activity.getString(R.string.alert_network_refreshing_btn_text),
                ((Button) panel.findViewById(R.id.alert_network_btn)).getText().toString());
    }

    @Test
    public void anEmptyLastPageEndsThePull() throws InterruptedException {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        NewSituationalDialoguesListActivity activity = Robolectric.buildActivity(NewSituationalDialoguesListActivity.class).setup().get();
        View panel = activity.findViewById(R.id.yd_alert_network);
        for (int i = 0; i < 30 && panel.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }

        // A pull is loading, and the server answers with the last page, which holds no card.
        ReflectionHelpers.setField(activity, "mRefreshState", 3);
        ReflectionHelpers.callInstanceMethod(activity, "parseJson", ClassParameter.from(String.class,
                "{\"status\":1,\"list\":{\"page\":2,\"isEnd\":1,\"list\":[]}}"));
        shadowOf(Looper.getMainLooper()).idle();

        // Back to idle, so the screen takes the next load.
        assertEquals(0, (int) ReflectionHelpers.getField(activity, "mRefreshState"));
    }
}
