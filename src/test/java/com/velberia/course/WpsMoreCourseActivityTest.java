package com.velberia.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.velberia.R;
import com.velberia.course.view.WpsCourseInfoLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.Collections;

/** A column's "more" page lists its courses; a course of the list opens that course's detail. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WpsMoreCourseActivityTest {

    /**
     * Depth-first, returns the first WpsCourseInfoLayout below the view, or null if there is none.
     */
    private static WpsCourseInfoLayout findRow(View view) {
        if (view instanceof WpsCourseInfoLayout) return (WpsCourseInfoLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WpsCourseInfoLayout row = findRow(((ViewGroup) view).getChildAt(i));
                if (row != null) return row;
            }
        }
        return null;
    }

    @Test
    public void aListedCourseOpensItsDetail() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // The column id goes as an int extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WpsMoreCourseActivity.class).putExtra("columnId", 3);
        WpsMoreCourseActivity activity = Robolectric.buildActivity(WpsMoreCourseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Before the list answers, the page holds no course row of its own.
        assertNull(findRow(activity.findViewById(android.R.id.content)));

        // The column's list as the server answers it.
        WpsCourseBean.WpsCourseItemInfo course = new WpsCourseBean.WpsCourseItemInfo();
        course.setId("2048");
        course.setName("Speaking in 30 days");
        // ViewModelProviders.of(activity) returns the same WpsCourseViewModel instance the
        // activity observes. Setting the value on the main thread reaches the page as if the
        // server had answered.
        ViewModelProviders.of(activity).get(WpsCourseViewModel.class).getIteminfoLiveData().setValue(Collections.singletonList(course));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The search starts inside rl_wps_course_more, so the row found belongs to the list.
        WpsCourseInfoLayout row = findRow(activity.findViewById(R.id.rl_wps_course_more));
        assertEquals("Speaking in 30 days", ((TextView) row.findViewById(R.id.tv_wps_course_info_name)).getText().toString());
        row.performClick();
        // Reading the next started activity also takes it off the queue.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // The course's id goes to the detail screen as the string "2048".
        assertEquals("2048", next.getStringExtra("courseId"));
    }
}
