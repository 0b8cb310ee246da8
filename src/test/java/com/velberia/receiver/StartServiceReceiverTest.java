package com.velberia.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velberia.FloatingActivity;
import com.velberia.R;
import com.velberia.service.ScreenShotService;
import com.velberia.util.SharedPreferencesHelper;
import com.velberia.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating look-up pointer: started by the settings' broadcast, and after boot when set to. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartServiceReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
    }

    @Test
    public void theAlarmBroadcastShowsThePointerAndATapOpensTheFloatingLookUp() throws InterruptedException {
        // FloatingActivity's repeating alarm sends this broadcast.
        Intent alarm = new Intent(app, StartServiceReceiver.class).setAction("com.velberia.startService.action");
        // The explicit component together with the action is what FloatingActivity's alarm sends.
        app.sendBroadcast(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // Each call takes one recorded start, so the service started here is consumed.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ScreenShotService.class.getName(), started.getComponent().getClassName());

        // Flags 0 and start id 1, as a first plain start.
        ServiceController<ScreenShotService> service = Robolectric.buildService(ScreenShotService.class, started)
                .create().startCommand(0, 1);
        // The service's own thread asks the main thread to show the pointer.
        View pointer = null;
        // Polls up to 40 times 50 ms, about 2 seconds, because the pointer is posted from the
        // service's thread and only appears once the main looper is idled.
        for (int i = 0; i < 40 && pointer == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // The pointer lives in a window-manager window rather than an activity, so it is
            // searched for among the views the shadow window manager holds.
            for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
                if (view.findViewById(R.id.pointer_search) != null) {
                    pointer = view.findViewById(R.id.pointer_search);
                }
            }
        }
        assertNotNull("the pointer is on screen", pointer);
        // A positive height means it was laid out; a width under 300 keeps it small.
        assertTrue("the pointer has a size a finger can tap", pointer.getHeight() > 0 && pointer.getWidth() < 300);

        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart make a short, motionless press.
        pointer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pointer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FloatingActivity.class.getName(), opened.getComponent().getClassName());
        // The opened window is given the pointer's position in the "location" extra.
        assertNotNull(opened.getIntArrayExtra("location"));
        // Stops the service before the test ends.
        service.destroy();
    }

    @Test
    public void afterBootThePointerStartsOnlyWhenItsAutomaticStartIsOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Without the automatic-start setting, boot starts nothing.
        assertNull(shadowOf(app).getNextStartedService());

        // The settings page's "start automatically" switch.
        Utils.saveString(app, "autoLaunchFloat", "1");
        // Sent again after the switch is saved as "1"; this time the service must be started.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ScreenShotService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
