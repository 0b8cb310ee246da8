package com.velberia.oraltraining.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** "My speeches" of the speaking status view lists the user's passages; before the server answers it shows only its footer. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SpokenMySpeakActivityTest {

    @Test
    public void beforeTheServerOnlyTheFooterShows() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // As SpokenStatusView starts it.
        Activity activity = Robolectric.buildActivity(SpokenMySpeakActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpokenMySpeakActivity.class)).setup().get();
        // Three simulated seconds let the start-up work run before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The footer is the only row; the page itself holds no passage row.
        assertEquals(1, list.getChildCount());
        // The footer row is a ViewGroup whose first child is footer_message.
        assertEquals(R.id.footer_message, ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0).getId());
        // No passage row was inflated into the tree.
        assertNull(activity.findViewById(R.id.content_view));
        // The no-data area stays hidden while only the footer shows.
        assertEquals(View.GONE, activity.findViewById(R.id.nodata_area).getVisibility());
    }
}
