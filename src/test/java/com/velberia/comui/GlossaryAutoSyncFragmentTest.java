package com.velberia.comui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The word book's auto-sync banner closes itself three seconds after it shows. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GlossaryAutoSyncFragmentTest {

    private ActivityController<FragmentActivity> controller;
    private GlossaryAutoSyncFragment banner;

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        banner = new GlossaryAutoSyncFragment();
        banner.show(controller.get().getSupportFragmentManager(), "sync");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBannerStillClosesWhenTheUserLeavesTheScreenFirst() {
        Dialog dialog = banner.getDialog();
        assertTrue(dialog.isShowing());

        // The user goes to the home screen before the three seconds are up.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertFalse(dialog.isShowing());
    }

    @Test
    public void closingTheScreenBeforeTheThreeSecondsIsQuiet() {
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }
}
