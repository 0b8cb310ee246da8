package com.velberia.course;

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
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import standin.StandIn;

/** The 课程 tab shows the stand-in's course cards; a card opens the course's detail head. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CourseDetailActivityTest {

    @Test
    public void aCourseCardOpensItsDetailWithTitleAndPrice() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                Robolectric.setupService(AudioService.class).onBind(new Intent("android.media.browse.MediaBrowserService")));
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Opening the course tab directly lets the cards load without a tap on the tab bar.
        main.onTabClick(Main.TAB_COURSE);
        // Each call takes one started activity off the queue. The empty loop drains them, so the
        // check after the card click sees only the card's own start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the start itself opened
        }

        // Both card titles must appear; the first one's card is the one opened.
        View card = waitFor(main, "30天口语入门");
        assertNotNull(waitFor(main, "四级听力精讲"));
        // The title text has no click listener itself, so this climbs to the nearest ancestor that
        // has one. The card must have such an ancestor.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // The course id arrives as the string "401".
        assertEquals("401", next.getStringExtra("courseId"));

        // The detail screen is built from the same intent the card started.
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, next).setup().get();
        assertNotNull(waitFor(detail, "30天口语入门"));
        assertNotNull(waitFor(detail, "¥99.00"));
    }

    /**
     * Up to 60 rounds, each sleeping 100 ms of real time and advancing the looper 500 ms (at most
     * 6 s real, 30 s of looper time). Returns null on timeout, hence the not-null checks.
     */
    static View waitFor(Activity activity, String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 60 && found == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            found = find(activity.getWindow().getDecorView(), text);
        }
        return found;
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text.
     * contentEquals compares styled text by its characters.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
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
