package com.velberia.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.velberia.R;
import com.velberia.sqlite.DBManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The multi-select screen of downloaded courses: with nothing downloaded it shows the empty list, delete is off, finish closes it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WpsCourseDownloadOperationActivityTest {

    @Test
    public void withNothingDownloadedItShowsTheEmptyListAndFinishCloses() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // The app's database is open once the main screen has started; the list reads it.
        DBManage.getInstance(RuntimeEnvironment.getApplication()).open();
        WpsCourseDownloadOperationActivity activity =
                Robolectric.buildActivity(WpsCourseDownloadOperationActivity.class).setup().get();
        // Two seconds of looper time let the list finish its database read before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View list = activity.findViewById(R.id.container);
        // With no downloaded course, the empty view is shown and the bottom buttons stay hidden.
        assertEquals(View.VISIBLE, list.findViewById(R.id.llEmpty).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.llButton).getVisibility());
        // Nothing is selected, so delete stays off.
        assertFalse(activity.findViewById(R.id.tv_del).isEnabled());

        activity.findViewById(R.id.tv_finish).performClick();
        assertTrue(activity.isFinishing());
    }
}
