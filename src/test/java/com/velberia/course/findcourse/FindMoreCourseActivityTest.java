package com.velberia.course.findcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.course.findcourse.activity.FindMoreCourseActivity;
import com.velberia.course.findcourse.bean.SearchResultCourseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import standin.StandIn;

/** The courses of one course activity (a "more" link of the course page). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FindMoreCourseActivityTest {

    @Test
    public void aFailedListRequestShowsTheRetryText() throws Exception {
        StandIn.start();
        FindMoreCourseActivity activity = open(404);
        TextView error = findText(activity.getWindow().getDecorView(), "加载失败，点击重试");
        for (int i = 0; i < 30 && error.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    @Test
    public void aCourseKeepsItsLimitedPriceStartTime() throws Exception {
        StandIn.start();
        StandIn.route("course", "/find/more/course", request -> "7".equals(request.param("activityId"))
                ? "{\"status\":1,\"message\":{\"isHaveImage\":0,\"isEnd\":1,\"courseList\":[{\"courseId\":1,"
                + "\"courseTitle\":\"Course\",\"limitStartTime\":1700000000,\"limitEndTime\":1800000000,\"liveStartTime\":0}]}}"
                : null);
        FindMoreCourseActivity activity = open(7);
        ListView list = (ListView) findType(activity.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < 30 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertNotNull(list.getAdapter());
        assertEquals(1700000000, ((SearchResultCourseItem) list.getAdapter().getItem(0)).getLimitStartTime());
    }

    private static FindMoreCourseActivity open(int activityId) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindMoreCourseActivity.class)
                .putExtra("activityId", activityId).putExtra("activitytilte", "More");
        FindMoreCourseActivity activity = Robolectric.buildActivity(FindMoreCourseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findType(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
