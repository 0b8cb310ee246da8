package com.velberia.daily.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The daily sentence: a date opens that day's page, and a sentence the server cannot give shows the load-failed message. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DailyActivityV11Test {

    @Test
    public void aDateOpensThatDaysPageWhichReportsTheFailedLoad() throws InterruptedException {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        long threeDaysAgo = System.currentTimeMillis() - 3 * 24L * 60 * 60 * 1000 - 60_000L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyActivityV11.class).putExtra("date", threeDaysAgo);
        DailyActivityV11 activity = Robolectric.buildActivity(DailyActivityV11.class, intent).setup().get();

        ViewPager pager = (ViewPager) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, pager.getCurrentItem());

        String failed = activity.getString(R.string.daily_loading_fail);
        TextView message = null;
        for (int i = 0; i < 20 && (message == null || !failed.contentEquals(message.getText())); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (page.getArguments().getInt("postion") == 3) {
                    message = page.getView().findViewById(R.id.loading_msg);
                }
            }
        }
        assertEquals(failed, message.getText().toString());
    }
}
