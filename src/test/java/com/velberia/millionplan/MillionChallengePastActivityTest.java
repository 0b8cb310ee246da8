package com.velberia.millionplan;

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

/** The speaking tab's training camp lists the challenges; offline it shows its retry panel and no challenge rows. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MillionChallengePastActivityTest {

    /**
     * Counts the views with this id under view, the view itself included.
     */
    private static int count(View view, int id) {
        int n = view.getId() == id ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += count(((ViewGroup) view).getChildAt(i), id);
        }
        return n;
    }

    @Test
    public void offlineCampShowsRetryAndNoRows() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // As SpeakFragment's training-camp entry starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MillionChallengePastActivity.class)
                .putExtra("activityId", 1).putExtra("entry", 1);
        Activity activity = Robolectric.buildActivity(MillionChallengePastActivity.class, intent).setup().get();
        // Three seconds of virtual time let the failed request post its result before the panel is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_new_layout).getVisibility());
        View page = activity.findViewById(android.R.id.content);
        // The page holds its one list and none of a challenge row's views.
        assertEquals(1, count(page, R.id.list_view));
        // No price or score view means no challenge row was inflated into the page.
        assertEquals(0, count(page, R.id.price_view));
        assertEquals(0, count(page, R.id.scoreLayout));
    }
}
