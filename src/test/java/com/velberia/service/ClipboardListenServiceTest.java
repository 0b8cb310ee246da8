package com.velberia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velberia.FloatSearchActivity;
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** Copy-to-look-up, switched on in the settings: copied English opens the look-up window, links do not. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClipboardListenServiceTest {

    private Application app;

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
    }

    @Test
    public void copiedEnglishOpensTheLookUpWindowButALinkDoesNot() {
        // The listener exists only after the service starts, so copies made before this would not
        // be seen.
        Robolectric.buildService(ClipboardListenService.class, new Intent(app, ClipboardListenService.class))
                .create().startCommand(0, 1);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        // A link goes first; the window must stay closed for it.
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "http://www.example.com/page"));
        shadowOf(Looper.getMainLooper()).idle();
        // Null means no activity start was recorded.
        assertNull(shadowOf(app).getNextStartedActivity());

        // A plain English word must open the look-up window.
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "serendipity"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FloatSearchActivity.class.getName(), opened.getComponent().getClassName());
    }
}
