package com.velberia.situationaldialogues;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import standin.StandIn;

/** The partner rank tab: a load answered while the tab is detached does not stop the loads after it is attached again. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RankPartnerFragmentTest {

    @Test
    public void aLoadAnsweredWhileDetachedLeavesTheNextLoadRunning() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // The stand-in has no partner rank, so every load ends on the retry panel.
        StandIn.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialoguesRank.class).putExtra("dialogueId", 31);
        DialoguesRank activity = Robolectric.buildActivity(DialoguesRank.class, intent).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        RankPartnerFragment fragment = null;
        for (Fragment each : manager.getFragments()) {
            if (each instanceof RankPartnerFragment) fragment = (RankPartnerFragment) each;
        }

        // The tab resumes and loads, and is detached before the answer comes.
        manager.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitNow();
        manager.beginTransaction().detach(fragment).commitNow();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        manager.beginTransaction().attach(fragment).commitNow();

        View panel = fragment.getView().findViewById(R.id.yd_alert_network);
        for (int i = 0; i < 30 && panel.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(View.VISIBLE, panel.getVisibility());
    }
}
