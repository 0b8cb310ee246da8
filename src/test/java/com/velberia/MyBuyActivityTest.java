package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The order records screen: when the records cannot be fetched it shows its no-records page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyBuyActivityTest {

    @Test
    public void recordsThatCannotBeFetchedShowTheNoRecordsPage() throws InterruptedException {
        // The app's crash handler ends the process; a background worker failing here must not end
        // the test run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        MyBuyActivity activity = Robolectric.buildActivity(MyBuyActivity.class).setup().get();
        // Fetched once before the wait; the loop only rereads its visibility.
        ErrorPage errorPage = activity.findViewById(R.id.error_page);

        // At most 20 rounds (2 s real sleep, 10 s looper time), stopping once the error page
        // shows. If it never shows, the assert below fails.
        for (int i = 0; i < 20 && errorPage.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100); // the request fails on its own thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        assertEquals(View.VISIBLE, errorPage.getVisibility());
        assertEquals(activity.getString(R.string.ui_load_fail_no_data),
                ((TextView) errorPage.findViewById(R.id.tvMessage)).getText().toString());
        // The record list stays hidden while the error page shows.
        assertEquals(View.GONE, activity.findViewById(R.id.has_record).getVisibility());
    }
}
