package com.velberia.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The purchased-courses page: with no answer from the server it shows its empty state, and its cache button opens the download manager. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WpsMyCourseActivityTest {

    @Test
    public void withoutTheServerItShowsNoCoursesAndItsCacheButtonOpensTheDownloads() {
        // Failures on background threads, such as the request the server never answers, are only
        // printed, so the test goes on to its assertions.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        WpsMyCourseActivity activity = Robolectric.buildActivity(WpsMyCourseActivity.class).setup().get();
        // The looper is paused, so posted work runs only when idled; three seconds of clock let
        // the request fail and the empty state appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_record).getVisibility());

        ((ViewGroup) activity.findViewById(R.id.ll_right_tools)).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WpsCourseDownloadActivity.class.getName(), next.getComponent().getClassName());
    }
}
