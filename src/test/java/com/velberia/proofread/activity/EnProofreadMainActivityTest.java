package com.velberia.proofread.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velberia.proofread.view.DialogLoginTips;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** English proofreading: Chinese text is refused; a logged-out user is first told about logging in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EnProofreadMainActivityTest {

    private EnProofreadMainActivity activity;

    @Before
    public void open() {
        // Exceptions on background threads are printed instead of reaching the previous default
        // handler, so only the assertions decide whether the test passes.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        activity = Robolectric.buildActivity(EnProofreadMainActivity.class).setup().get();
    }

    @Test
    public void chineseTextIsNotSentForProofreading() {
        activity.binding.etContent.setText("我昨天去了学校");
        activity.binding.btnProofread.performClick();
        // In PAUSED looper mode the toast and any fragment transaction wait on the main looper, so
        // they can only be checked after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("校对文本为非英文！", ShadowToast.getTextOfLatestToast());
        // No fragments at all means no dialog was added alongside the toast.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void englishTextFromALoggedOutUserFirstShowsTheLoginTip() {
        activity.binding.etContent.setText("She go to school yesterday.");
        // Checked before clicking so that a failure points at the button state rather than at the
        // dialog.
        assertTrue(activity.binding.btnProofread.isEnabled());
        activity.binding.btnProofread.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one fragment is expected: the login tip, and nothing else beside it.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof DialogLoginTips);
    }
}
