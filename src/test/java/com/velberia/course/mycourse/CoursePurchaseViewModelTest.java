package com.velberia.course.mycourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import standin.StandIn;

/**
 * The course detail head is asked for at the course host's /course/detail/head (the base url of
 * Const.COURSE_URL and the callers' "course/detail/head" join to that path).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CoursePurchaseViewModelTest {

    @Test
    public void theDetailHeadOfTheCourseIsLoaded() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        CoursePurchaseViewModel model = new CoursePurchaseViewModel(RuntimeEnvironment.getApplication());

        model.getCourseDetailData("402");
        for (int i = 0; i < 60 && model.getCourseDetailBeanMutableLiveData().getValue() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        CourseDetailBean head = model.getCourseDetailBeanMutableLiveData().getValue();
        assertNotNull(head);
        assertEquals("四级听力精讲", head.getTitle());
        assertEquals(49, head.getPrice());
    }
}
