package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.velberia.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The main screen opens on its home tab, and the tab bar switches the pages. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainTest {

    @Before
    public void consentGiven() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        SharedPreferencesHelper.setBoolean(RuntimeEnvironment.getApplication(), "ciba_protocol_state", true);
        Launcher.bindAudioService();
    }

    @Test
    public void opensOnTheHomeTabAndTheTabBarSwitchesPages() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(main.isCurrentFragmentMainIndex());

        main.findViewById(R.id.rl_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = main.findViewById(R.id.view_pager_nav);
        assertEquals(Main.TAB_GLOSSARY, pager.getCurrentItem());
        assertFalse(main.isCurrentFragmentMainIndex());
    }
}
