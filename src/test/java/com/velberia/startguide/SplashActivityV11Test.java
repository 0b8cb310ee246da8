package com.velberia.startguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velberia.Main;
import com.velberia.R;
import com.velberia.util.SharedPreferencesHelper;
import com.velberia.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The guide a first start shows before the main screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashActivityV11Test {

    private Context app;
    private SplashActivityV11 guide;
    private ViewPager pages;

    @Before
    public void openTheGuide() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = RuntimeEnvironment.getApplication();
        // Stored before the guide is built, so create already sees it set.
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        guide = Robolectric.buildActivity(SplashActivityV11.class).setup().get();
        // Idling lets the guide's posted startup work run before the pager is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pages = guide.findViewById(R.id.viewpager);
    }

    @Test
    public void aUserWithoutAnIdentityGoesOnToPickGoalsAndMustPickOne() {
        TextView start = guide.findViewById(R.id.btnStepZeroNext);
        // The label is compared as a literal, so this test depends on the default-language
        // resources.
        assertEquals("去选择身份", start.getText().toString());

        start.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first button moves the pager on one page, to index 1.
        assertEquals(1, pages.getCurrentItem());

        guide.findViewById(R.id.btnStepTwoNext).performClick();
        // With no goal picked, the button only shows a toast and the guide stays open.
        assertEquals("请选择至少一个学习目标", ShadowToast.getTextOfLatestToast());
        assertFalse(guide.isFinishing());
    }

    @Test
    public void theLastPageOpensTheMainScreenAndTheGuideIsNotShownAgain() {
        // false jumps to the third page without the scroll animation. The idle lets it settle.
        pages.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        guide.findViewById(R.id.btnStepThreeNext).performClick();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The start screen sends a user with first_11 = 2 straight to the main screen.
        assertEquals(2, Utils.getInteger(app, "first_11", 0));
        // The lock screen box was left unticked.
        assertFalse(SharedPreferencesHelper.getBoolean(app, "NewLockScreenSettingActivity", true));
    }
}
