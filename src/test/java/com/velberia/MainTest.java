package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velberia.util.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The main screen opens on its home tab with its search box, and the tab bar switches the pages. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainTest {

    @Before
    public void consentGiven() {
        // The app's crash handler ends the process, so a background worker failing here must not
        // end the test run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // Saves the consent flag that the consent page stores on agreeing. Each test then starts
        // past the consent page.
        SharedPreferencesHelper.setBoolean(RuntimeEnvironment.getApplication(), "ciba_protocol_state", true);
        Launcher.bindAudioService();
    }

    /**
     * Joins the text of a view and all its descendants, depth first. A view that is neither a
     * TextView nor a ViewGroup gives "", because the loop condition fails before the first step.
     */
    private static String textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(textIn(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void opensOnTheHomeTabAndTheTabBarSwitchesPages() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The looper is paused, so posted work runs only when idled. Three seconds of looper time
        // lets delayed startup tasks run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(main.isCurrentFragmentMainIndex());
        View searchBox = main.findViewById(R.id.rlBigFakeInput);
        assertTrue(searchBox.isShown() && searchBox.getHeight() > 0);
        assertEquals("查单词、翻译句子", ((TextView) main.findViewById(R.id.tvBigFakeSearch)).getHint().toString());
        assertTrue(main.findViewById(R.id.ivBigFakeCamera).isShown() && main.findViewById(R.id.ivBigFakeSpeech).isShown());
        // The tab labels in bar order, matched by index to the ids below.
        String[] tabs = {"首页", "课程", "生词本", "我的"};
        int[] ids = {R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4};
        for (int i = 0; i < tabs.length; i++) {
            assertTrue(main.findViewById(ids[i]).isShown());
            // Uses contains, not equals, because the text of every child in the tab is joined
            // together.
            assertTrue(textIn(main.findViewById(ids[i])).contains(tabs[i]));
        }

        main.findViewById(R.id.rl_3).performClick();
        // The click only posts the page change; idling runs it.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = main.findViewById(R.id.view_pager_nav);
        // The third tab, rl_3, maps to TAB_GLOSSARY.
        assertEquals(Main.TAB_GLOSSARY, pager.getCurrentItem());
        assertFalse(main.isCurrentFragmentMainIndex());
    }

    @Test
    public void withoutTheServerTheFeedStaysEmptyAndSaysSo() throws InterruptedException {
        // A fresh install: no feed saved by an earlier run.
        OkHttpUtils.getInstance().cachePath(RuntimeEnvironment.getApplication().getCacheDir().getPath());
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The feed request fails on its own thread; the bundled feed it falls back to has no rows.
        for (int i = 0; i < 10 && ShadowToast.getTextOfLatestToast() == null; i++) {
            // Real sleep gives the request thread time to fail. Looper time then delivers its
            // toast. The loop runs at most 10 rounds (3 s real, 10 s looper) and stops at the
            // first toast.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("网络开小差了，请稍后再试", ShadowToast.getTextOfLatestToast());
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        // The adapter is expected to exist even when the feed is empty.
        assertEquals(0, feed.getAdapter().getItemCount());
        assertTrue(main.findViewById(R.id.rlBigFakeInput).isShown());
    }
}
