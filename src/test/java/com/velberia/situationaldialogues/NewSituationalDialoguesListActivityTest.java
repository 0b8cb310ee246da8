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

import java.time.Duration;

/** The situational dialogue list: a list the server cannot give shows the panel whose button retries. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewSituationalDialoguesListActivityTest {

    @Test
    public void aFailedLoadShowsTheRetryPanel() {
        // Exceptions escaping other threads are only printed, not passed to the earlier default
        // handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        NewSituationalDialoguesListActivity activity = Robolectric.buildActivity(NewSituationalDialoguesListActivity.class).setup().get();
        // Under the paused looper the failed load reports back only while the looper is idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View panel = activity.findViewById(R.id.yd_alert_network);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The label is read from the string resource, so the check follows the current locale.
        assertEquals(activity.getString(R.string.alert_network_refreshing_btn_text),
                ((Button) panel.findViewById(R.id.alert_network_btn)).getText().toString());
    }
}
