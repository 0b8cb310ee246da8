package com.velberia.situationaldialogues;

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

/** A dialogue result's rank button opens the best-of rank; offline it shows its retry panel and no rank rows. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewDialoguesRankTest {

    /**
     * Counts the views in the subtree with this id, counting the view itself. The walk is depth
     * first, so nested matches are counted too.
     */
    private static int count(View view, int id) {
        int n = view.getId() == id ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += count(((ViewGroup) view).getChildAt(i), id);
        }
        return n;
    }

    @Test
    public void offlineRankShowsRetryAndNoRows() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // As SituationalDialoguesResultActivityV11 starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDialoguesRank.class).putExtra("dialogueId", 31);
        Activity activity = Robolectric.buildActivity(NewDialoguesRank.class, intent).setup().get();
        // Three seconds of looper time let the rank request fail and the page show its panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Counting from the root view covers both the header and the list, not just one branch.
        View page = activity.findViewById(R.id.my_rank_info).getRootView();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yd_alert_network).getVisibility());
        // The user's own rank header stays hidden until the server sends it.
        assertEquals(View.GONE, activity.findViewById(R.id.my_rank_info).getVisibility());
        // Only the header holds a rank row's views; the list holds its loading footer alone.
        assertEquals(1, count(page, R.id.image_icon_1));
        // The list is searched on its own, so a text_name in the header does not count here.
        assertEquals(0, count(activity.findViewById(R.id.list), R.id.text_name));
    }
}
