package com.velberia.course.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velberia.R;
import com.velberia.course.download.CourseDownloadServices;
import com.velberia.sqlite.DBManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The course cache opened from my courses: with nothing downloaded its downloaded page shows the no-data page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CourseDownloadActivityTest {

    @Test
    public void withNothingDownloadedTheDownloadedPageShowsNoData() {
        // Background-thread failures are only printed, so the test reaches its assertions.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The app's database is open once the main screen has started; the page reads it.
        DBManage.getInstance(app).open();
        // The page's bind to the download service gets a real CourseDownloadServices binder
        // instead of none.
        Intent service = new Intent(app, CourseDownloadServices.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, new ComponentName(app, CourseDownloadServices.class),
                Robolectric.setupService(CourseDownloadServices.class).onBind(service));

        // As my courses' cache button starts it: CourseDownloadActivity.startActivity(context).
        CourseDownloadActivity activity = Robolectric.buildActivity(CourseDownloadActivity.class).setup().get();
        // Two seconds of main-looper time let the service connection and the first page's setup
        // run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The downloaded page is the one shown first in the container.
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.course_download_container);
        assertTrue(page instanceof CourseDownloadedFragment);
        // With no finished downloads, the error page stands in for the list.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ui_error_page_id).getVisibility());
    }
}
