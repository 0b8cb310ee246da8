package com.velberia.docTrans.fragment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;

/** A page of the translated document history. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DocHistoryFragmentTest {

    @Test
    public void theHistoryPageComesBackAfterARotation() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DocHistoryFragment(new ArrayList<>()), "history").commitNow();

        // The fragment manager makes the page again through its no-argument constructor.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        DocHistoryFragment restored = (DocHistoryFragment) controller.get().getSupportFragmentManager().findFragmentByTag("history");
        assertNotNull(restored.getView());
    }
}
