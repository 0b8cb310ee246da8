package com.velberia.feedback.fragment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velberia.R;
import com.velberia.feedback.activity.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

/** The feedback type layer survives a rotation while it is shown. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedBackStyleSeetingFragmentTest {

    @Test
    public void theTypeLayerComesBackAfterARotation() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        ActivityController<FeedBackActivity> controller = Robolectric.buildActivity(FeedBackActivity.class).setup();
        controller.get().findViewById(R.id.feedBackStyleTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The fragment manager makes the layer again through its no-argument constructor.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        FeedBackStyleSeetingFragment restored = (FeedBackStyleSeetingFragment) controller.get()
                .getSupportFragmentManager().findFragmentByTag("BottomFloatingLayer");
        assertNotNull(restored.getView());
    }
}
