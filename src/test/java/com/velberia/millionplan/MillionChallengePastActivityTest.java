package com.velberia.millionplan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.imageloader.CacheConfig;
import com.velberia.imageloader.ImageLoader;
import com.velberia.millionplan.data.MillionChallengePastBean;
import com.velberia.util.Const;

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_new_layout).getVisibility());
        View page = activity.findViewById(android.R.id.content);
        // The page holds its one list and none of a challenge row's views.
        assertEquals(1, count(page, R.id.list_view));
        assertEquals(0, count(page, R.id.price_view));
        assertEquals(0, count(page, R.id.scoreLayout));
    }

    @Test
    public void todayRowWithoutHeadIconsStillBinds() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        ImageLoader.init(RuntimeEnvironment.getApplication(), new CacheConfig().setDefaultResId(R.drawable.item_bg)
                .setMemoryCachelimit(Runtime.getRuntime().maxMemory() / 8).setFileCachePath(Const.LOGO_DIRECTORY).setMemoryFileLimit(40));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MillionChallengePastActivity.class)
                .putExtra("activityId", 1).putExtra("entry", 1);
        MillionChallengePastActivity activity = Robolectric.buildActivity(MillionChallengePastActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // As a reply whose history holds today's challenge but whose headIcons array is empty.
        MillionChallengePastBean today = new MillionChallengePastBean();
        today.isToday = 1;
        today.title = "Daily talk";
        activity.mList.add(today);
        View row = activity.mAdapter.getView(0, null, (ListView) activity.findViewById(R.id.list_view));

        assertEquals("Daily talk", ((TextView) row.findViewById(R.id.titleView)).getText().toString());
    }
}
