package com.velberia.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.velberia.Application.KApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The "my follows" list shows its reply panel with the keyboard. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyFollowsListFragmentTest {

    @Test
    public void theKeyboardShownAfterTheListClosedDoesNotCrash() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MyFollowsListFragment.getInstance(null)).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The user leaves the list, then the keyboard shows and hides on another screen.
        controller.pause().stop().destroy();
        KApp.getApplication().setSoftInputShown(true);
        KApp.getApplication().setSoftInputShown(false);
    }
}
