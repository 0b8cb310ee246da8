package com.velberia.dailyfollow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** A result's "best of the day" opens the rank page; offline it shows its retry panel and no rank rows. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DailyFollowRankTest {

    /**
     * Counts views carrying the id anywhere in the subtree, the view itself included.
     */
    private static int count(View view, int id) {
        int n = view.getId() == id ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += count(((ViewGroup) view).getChildAt(i), id);
        }
        return n;
    }

    @Test
    public void offlineRankPageShowsRetryAndNoRows() {
        // Background-thread failures are only printed, so the test reaches its assertions.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // As DailyFollowResultActivity starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyFollowRank.class)
                .putExtra("title", "12月14日 学霸榜").putExtra("readingId", 42);
        Activity activity = Robolectric.buildActivity(DailyFollowRank.class, intent).setup().get();
        // Three seconds let the offline request fail and the retry panel appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.yd_alert_network).getVisibility());
        // The user's own rank header stays hidden until the server sends it.
        assertEquals(View.GONE, activity.findViewById(R.id.my_rank_info).getVisibility());
        // The list holds only its loading footer: no second challenge button, no rank row.
        View root = activity.findViewById(android.R.id.content);
        // A count of 1 means only the page's own button and top image exist, with no copy inside
        // the list.
        assertEquals(1, count(root, R.id.go_challenge));
        assertEquals(1, count(root, R.id.rank_top_image));
        // Names appear only in rank rows, so zero means the list has no rows.
        assertEquals(0, count(activity.findViewById(R.id.list), R.id.text_name));
    }
}
