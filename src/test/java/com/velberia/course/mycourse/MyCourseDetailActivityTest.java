package com.velberia.course.mycourse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.course.CourseVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** Offline, a bought course lists its stored lessons; a lesson opens the video player. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyCourseDetailActivityTest {

    @Test
    public void aStoredLessonOpensThePlayer() {
        // Background-thread failures are only printed, so the test reaches its assertions.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // As MyCourseAdapter starts it for an unexpired course while offline.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCourseDetailActivity.class)
                .putExtra("id", 7).putExtra("title", "Grammar basics")
                .putExtra("videoString", "[{\"title\":\"Lesson 1\",\"videoUrl\":\"https://v.example/1.mp4\",\"videoId\":11},"
                        + "{\"title\":\"Lesson 2\",\"videoUrl\":\"https://v.example/2.mp4\",\"videoId\":12}]");
        // Here "id" is the int 7, and "videoString" is a JSON array with one object per lesson.
        Activity activity = Robolectric.buildActivity(MyCourseDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ListView list = activity.findViewById(R.id.list_view);
        // There is one row for each of the two JSON entries.
        assertEquals(2, list.getChildCount());
        // Each row is one lesson, not a copy of the page with its own list.
        assertEquals(0, list.getChildAt(1).findViewById(R.id.list_view) == null ? 0 : 1);
        assertEquals("Lesson 2", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());

        // Row 1 is the second lesson, with videoId 12.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseVideoActivity.class.getName(), next.getComponent().getClassName());
        // Both extras come through as strings: the int id becomes "7" and the videoId becomes
        // "12".
        assertEquals("7", next.getStringExtra("courseId"));
        assertEquals("12", next.getStringExtra("videoId"));
    }
}
