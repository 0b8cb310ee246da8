package com.velberia.main_v11.mainpagev11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evromex.media.core.audio.AudioService;
import com.velberia.Main;
import com.velberia.NewDetailActivity;
import com.velberia.R;
import com.velberia.daily.activity.DailyActivityV11;
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import standin.StandIn;

/** The home tab's feed from the servers' stand-in: its rows, each opening its own screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainIndexFragmentV11Test {

    /**
     * Searches the fragment tree depth-first, child managers included; returns null while the home
     * fragment is not attached.
     */
    private static MainIndexFragmentV11 home(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            MainIndexFragmentV11 found = f instanceof MainIndexFragmentV11 ? (MainIndexFragmentV11) f : home(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first view, depth-first, that is a TextView with exactly this text, or null if
     * there is none.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Laying the feed out at 1080×4000 px makes it bind rows as children. A text not found gives a
     * NullPointerException, and a text with no clickable ancestor fails when the walk passes the
     * root.
     */
    private static Intent tap(Application app, RecyclerView feed, String text) {
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 4000);
        View row = withText(feed, text);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        // Drains intents recorded earlier, so the one returned after the click is the row's own.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // pages the main screen opened before
        }
        row.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theFeedShowsItsRowsAndEachOpensItsScreen() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                Robolectric.setupService(AudioService.class).onBind(new Intent("android.media.browse.MediaBrowserService")));
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        RecyclerView feed = null;
        // Polls up to 15 rounds (about 4.5 s of wall time) until the home feed has items; if it
        // never appears, feed stays null and tap fails.
        for (int i = 0; i < 15 && (feed == null || feed.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            MainIndexFragmentV11 home = home(main.getSupportFragmentManager());
            feed = home == null || home.getView() == null ? null : home.getView().findViewById(R.id.recycler_view);
        }

        // Each tap drains older starts first, so the three rows can be checked one after another.
        Intent daily = tap(app, feed, "每日一句");
        assertEquals(DailyActivityV11.class.getName(), daily.getComponent().getClassName());
        Intent article = tap(app, feed, "How to learn new words");
        assertEquals(NewDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article id travels as a String extra.
        assertEquals("1001", article.getStringExtra("id"));
        Intent listening = tap(app, feed, "Coffee and your health");
        assertTrue(listening.getComponent().getClassName().endsWith("ListeningInfoEntryActivity"));
    }
}
