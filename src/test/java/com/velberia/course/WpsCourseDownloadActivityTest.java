package com.velberia.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.download.DownloadServices;
import com.velberia.sqlite.DBManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The course download manager: its two tabs switch between the downloaded and the downloading page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WpsCourseDownloadActivityTest {

    @Test
    public void theTabsSwitchBetweenDownloadedAndDownloading() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The app's database is open once the main screen has started; the pages read it.
        DBManage.getInstance(app).open();
        // bindService with this exact intent connects to a live DownloadServices binder, which the
        // download pages need once the screen is set up.
        Intent service = new Intent(app, DownloadServices.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, new ComponentName(app, DownloadServices.class),
                Robolectric.setupService(DownloadServices.class).onBind(service));

        WpsCourseDownloadActivity activity = Robolectric.buildActivity(WpsCourseDownloadActivity.class).setup().get();
        // Two seconds of looper time let both pages finish their database reads before the tabs
        // are touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Page 0 is the downloaded list, and the screen opens on it.
        assertEquals(0, pager.getCurrentItem());

        activity.findViewById(R.id.llDownloading).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The downloading tab moves the pager to page 1.
        assertEquals(1, pager.getCurrentItem());

        activity.findViewById(R.id.llDownloaded).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The downloaded tab moves it back to 0.
        assertEquals(0, pager.getCurrentItem());
    }
}
