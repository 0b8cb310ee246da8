package com.velberia.comui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.velberia.R;
import com.velberia.SettingActivity;
import com.velberia.util.SharedPreferencesHelper;
import com.velberia.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Settings → word pronunciation: the accent picked in the dialog is kept once "finish" is tapped. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SelectVoiceDialogTest {

    @Test
    public void theBritishAccentPickedInSettingsIsKept() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Context app = RuntimeEnvironment.getApplication();
        // Written before the activity is built, so its startup already reads true.
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A second of looper time lets the settings screen finish its delayed startup before the
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        activity.findViewById(R.id.jump_to_word_announce_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This is the last dialog shown, which should be the accent picker opened by the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelectVoiceDialog);
        assertTrue(dialog.isShowing());
        // Before any pick, the stored accent is "USA".
        assertEquals("USA", Utils.getString(app, "VoiceFlag", ""));

        // The pick alone is not checked. "UK" is asserted only after finish has closed the dialog.
        dialog.findViewById(R.id.king).performClick();
        dialog.findViewById(R.id.finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals("UK", Utils.getString(app, "VoiceFlag", ""));
    }
}
