package com.velberia.course.findcourse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velberia.course.findcourse.activity.MyCourseSearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandIn;

/** The course search results for a typed search. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyCourseSearchResultActivityTest {

    @Test
    public void aFailedSearchRequestIsShown() throws Exception {
        StandIn.start();
        // The filter tags load; the course search itself fails.
        StandIn.route("course", "/search/course/tag", request -> "{\"status\":1,\"message\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCourseSearchResultActivity.class)
                .putExtra("search_course_key", "english");
        Robolectric.buildActivity(MyCourseSearchResultActivity.class, intent).setup();
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
    }
}
