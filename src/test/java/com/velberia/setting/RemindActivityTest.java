package com.velberia.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.CheckBox;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA05;
import com.velberia.util.SharedPreferencesHelper;
import com.velberia.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The study reminder page (学习提醒) the settings page opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RemindActivityTest {

    private Context app;

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
    }

    private RemindActivity open() {
        RemindActivity activity = Robolectric.buildActivity(RemindActivity.class).setup().get();
        // One second of looper time lets the page's posted startup work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static CheckBox wordPush(RemindActivity activity) {
        // The switch is a list item; its checkbox is what toggles.
        return ((List1LA05) activity.findViewById(R.id.tickSwitch)).getCheckBoxView();
    }

    @Test
    public void theWordPushSwitchIsSavedAndShownOnTheNextVisit() {
        RemindActivity first = open();
        // Unchecked at first, since nothing has been saved yet.
        assertFalse(wordPush(first).isChecked());

        wordPush(first).performClick();
        // The click saves 1 straight away, with no idle needed.
        assertEquals(1, Utils.getInteger(app, "key_need_tik_notification", 0));
        // Finished first so that the next visit builds a fresh page that reads the stored value.
        first.finish();

        // The new page must show the saved state.
        assertTrue(wordPush(open()).isChecked());
    }
}
