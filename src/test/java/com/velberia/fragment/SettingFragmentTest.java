package com.velberia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.CheckBox;

import com.velberia.R;
import com.velberia.SettingActivity;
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

/** The settings page the "me" tab opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingFragmentTest {

    private Context app;

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = RuntimeEnvironment.getApplication();
        // Set before the settings screen is built, so it sees the flag when it starts.
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
    }

    /**
     * Each call builds a new activity, so a second visit reads the stored value instead of the
     * first screen's state.
     */
    private SettingActivity open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static CheckBox autoAdd(SettingActivity activity) {
        return ((List1LA05) activity.findViewById(R.id.auto_add_search)).getCheckBoxView();
    }

    @Test
    public void theAutoAddSwitchIsSavedAndShownOnTheNextVisit() {
        SettingActivity first = open();
        // With nothing stored yet, the switch starts off.
        assertFalse(autoAdd(first).isChecked());

        autoAdd(first).performClick();
        // The click stores the string "1" under "autoadd" at once, without any idling. "0" is also
        // the fallback when nothing is stored.
        assertEquals("1", Utils.getString(app, "autoadd", "0"));
        first.finish();

        SettingActivity second = open();
        // The new screen shows the stored value, and a second click stores "0" again.
        assertTrue(autoAdd(second).isChecked());
        autoAdd(second).performClick();
        assertEquals("0", Utils.getString(app, "autoadd", "0"));
    }
}
