package com.velberia.daily.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.time.LocalDate;

import standin.StandIn;

/** The daily sentence: a day back shows that day's sentence (its follow-reading card), and a day the server has none for shows the load-failed message. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class DailyActivityV11Test {

    @Test
    public void aDayBackShowsThatDaysSentenceAndTranslation() throws Exception {
        // Background-thread failures are only printed, so the test reaches its assertions.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        // With recording granted, the follow-reading click opens its card instead of a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DailyActivityV11 activity = Robolectric.buildActivity(DailyActivityV11.class).setup().get();
        // The pager is the first view in the content frame.
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Position 1 is one day back from today.
        pager.setCurrentItem(1);

        // The page shows the day of the month only; on the 1st this is the previous month's last
        // day, such as "31".
        String yesterday = String.valueOf(LocalDate.now().minusDays(1).getDayOfMonth());
        View page = waitFor(activity, 1, R.id.day_tv, yesterday);
        page.findViewById(R.id.follow_read_ll).performClick();
        // Idling here shows the card dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        View card = null;
        // If several dialogs are present, the last one wins; with none, card stays null and the
        // assertion below throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                card = fragment.getView();
            }
        }
        assertEquals("Good morning.", ((TextView) card.findViewById(R.id.tvEn)).getText().toString());
        assertEquals("早上好。", ((TextView) card.findViewById(R.id.tvCn)).getText().toString());
    }

    @Test
    public void aDayWithoutASentenceShowsTheFailedLoad() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        // Three days and one more minute ago: the extra minute keeps the time clearly past three
        // full days, so the pager opens at position 3.
        long threeDaysAgo = System.currentTimeMillis() - 3 * 24L * 60 * 60 * 1000 - 60_000L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyActivityV11.class).putExtra("date", threeDaysAgo);
        DailyActivityV11 activity = Robolectric.buildActivity(DailyActivityV11.class, intent).setup().get();

        ViewPager pager = (ViewPager) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, pager.getCurrentItem());
        // The server has no sentence for that day, so the page's loading message turns to the
        // failure text.
        waitFor(activity, 3, R.id.loading_msg, activity.getString(R.string.daily_loading_fail));
    }

    /** Waits until the page of the given position shows the text in the view. */
    private static View waitFor(DailyActivityV11 activity, int position, int id, String text) throws InterruptedException {
        // Polls up to 30 rounds (about 3 s real time) while advancing the looper; with no page
        // found, view stays null and the final assertion throws.
        TextView view = null;
        View found = null;
        for (int i = 0; i < 30 && (view == null || !text.contentEquals(view.getText())); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                // "postion" must match, spelling included, the argument key the day pages are
                // given; if several match, the last one wins.
                if (page.getArguments() != null && page.getArguments().getInt("postion", -1) == position) {
                    found = page.getView();
                    view = found.findViewById(id);
                }
            }
        }
        assertEquals(text, view.getText().toString());
        return found;
    }
}
