package com.velberia.write;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The daily writing home: when its pages cannot be fetched, the error page is shown. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DailyWriteActivityV11Test {

    @Test
    public void pagesThatCannotBeFetchedShowTheErrorPage() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        DailyWriteActivityV11 activity = Robolectric.buildActivity(DailyWriteActivityV11.class).setup().get();

        // This allows up to 80 rounds of 100 ms for the fetch to fail. idle() runs only what is
        // already due and does not move the clock.
        for (int i = 0; i < 80 && activity.binding.writeMainError.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.binding.writeMainError.getVisibility());
    }
}
