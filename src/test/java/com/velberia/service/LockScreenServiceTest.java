package com.velberia.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velberia.activitys.NewLockScreenActivity;
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The word lock screen service the start screen starts: it listens for the screen going off. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LockScreenServiceTest {

    private Application app;

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
    }

    @Test
    public void onceStartedTheScreenGoingOffShowsTheWordLockScreen() {
        // The lock screen setting is switched on before the service starts.
        SharedPreferencesHelper.setBoolean(app, "NewLockScreenSettingActivity", true);
        // invoke only requests the start, so the recorded intent is checked and then run by hand.
        LockScreenService.invoke(app, "StartActivity");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), started.getComponent().getClassName());
        // Built from the same intent, so onStartCommand sees exactly what invoke sent.
        Robolectric.buildService(LockScreenService.class, started).create().startCommand(0, 1);

        // The screen going off must open the word lock screen.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewLockScreenActivity.class.getName(), opened.getComponent().getClassName());
    }
}
