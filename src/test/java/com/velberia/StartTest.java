package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velberia.startguide.StartVideoActivity;
import com.velberia.util.SharedPreferencesHelper;
import com.velberia.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The launcher, once consent is given, takes a returning user on to the main screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    @Test
    public void theLauncherTakesAReturningUserToTheMainScreen() throws Exception {
        // The app's crash handler ends the process; a background request failing here must not.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        // Stores first_11 as 2; StartActivityTest, which sets no such value, opens the guide
        // instead.
        Utils.saveInteger(app, "first_11", 2);
        Launcher.bindAudioService();
        Activity activity = Robolectric.buildActivity(NewStartActivity.class).setup().get();

        // Each screen starts the next: the start video, the splash (after its ad poller gives up
        // on its own thread), then the main screen.
        List<String> started = new ArrayList<>();
        // Follows the chain of screens until the main screen starts. It is capped at 4 so a loop
        // of screens cannot run forever.
        while (!started.contains(Main.class.getName()) && started.size() < 4) {
            Intent next = null;
            // Up to 40 rounds per screen (10 s real, 40 s looper), so slow background steps can
            // finish.
            for (int i = 0; i < 40 && next == null; i++) {
                Thread.sleep(250);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                next = shadowOf(activity).getNextStartedActivity();
            }
            // If nothing started within 40 rounds, next is null and this throws, failing the test.
            started.add(next.getComponent().getClassName());
            // Each started intent is built into a real activity, since Robolectric does not launch
            // it.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        // The screens must start in exactly this order.
        assertEquals(Arrays.asList(StartVideoActivity.class.getName(), StartActivity.class.getName(),
                Main.class.getName()), started);
    }
}
