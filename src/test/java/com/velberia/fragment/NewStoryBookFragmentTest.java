package com.velberia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evromex.media.core.audio.AudioService;
import com.velberia.Main;
import com.velberia.R;
import com.velberia.activitys.BookDetailActivity;
import com.velberia.imageloader.CacheConfig;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import standin.StandIn;

/** The 课程 tab's 书 page lists the stand-in's books; a book opens its detail page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewStoryBookFragmentTest {

    @Test
    public void theBookPageListsTheBooksAndABookOpensItsDetail() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        // Robolectric does not run the service on bindService. Without this mapping, binding
        // AudioService would hand back no binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                Robolectric.setupService(AudioService.class).onBind(new Intent("android.media.browse.MediaBrowserService")));
        // The start screen sets up the image loader the book pages use.
        ImageLoader.init(app, new CacheConfig());
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Opens the course tab first; the book page is a sub-tab inside it.
        main.onTabClick(Main.TAB_COURSE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.tv_tab_book).performClick();

        // The books load asynchronously, so each title is polled for rather than read once.
        assertNotNull(waitFor(main, "小王子"));
        assertNotNull(waitFor(main, "夏洛的网"));
        assertNotNull(waitFor(main, "动物农场"));
        // Robolectric records started activities instead of launching them, so the intent is
        // checked and the detail screen is built from it by hand.
        main.findViewById(R.id.typeFourImageOne).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("601", next.getStringExtra("bookId"));

        // The detail screen loads the book by the id it was given, then shows the English title.
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, next).setup().get();
        assertNotNull(waitFor(detail, "The Little Prince"));
    }

    /**
     * Polls up to 60 times, each with a 100 ms sleep and half a second of looper time: about 6 s
     * of real waiting. Returns null if the text never shows, so assertNotNull fails.
     */
    private static View waitFor(Activity activity, String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 60 && found == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            found = find(activity.getWindow().getDecorView(), text);
        }
        return found;
    }

    /**
     * isShown also checks ancestors, so text under a hidden parent never matches even though it is
     * still walked. contentEquals also matches styled text.
     */
    private static View find(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
