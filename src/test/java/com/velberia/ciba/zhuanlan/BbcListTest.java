package com.velberia.ciba.zhuanlan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.velberia.R;
import com.velberia.zhuanlan.BbcListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The BBC column list: a list that cannot be fetched shows the error page, whose retry asks again. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BbcListTest {

    @Test
    public void aFailedListShowsTheErrorPageAndItsRetryAsksAgain() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        BbcListActivity activity = Robolectric.buildActivity(BbcListActivity.class).setup().get();
        View errorPage = activity.findViewById(R.id.ui_error_page_id);

        // The list answers asynchronously, so the error page appears only after some polling.
        waitFor(errorPage, View.VISIBLE);
        assertEquals(View.VISIBLE, errorPage.getVisibility());

        errorPage.findViewById(R.id.btnRefresh).performClick();
        // Retry hides the error page at once, before the new request answers.
        assertEquals(View.GONE, errorPage.getVisibility());
        waitFor(errorPage, View.VISIBLE);
        assertEquals(View.VISIBLE, errorPage.getVisibility());
    }

    /**
     * Polls up to 80 times, 100 ms apart (about 8 s), idling the main looper each time so posted
     * results land. It returns quietly on timeout, so the assertion after it must fail.
     */
    private static void waitFor(View v, int visibility) throws InterruptedException {
        for (int i = 0; i < 80 && v.getVisibility() != visibility; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
