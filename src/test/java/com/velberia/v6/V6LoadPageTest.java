package com.velberia.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velberia.Guide;
import com.velberia.Main;
import com.velberia.V6LoadPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The older splash goes on to the guide the first time and to the main screen after that, passing its extras on. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class V6LoadPageTest {

    /**
     * This builds the splash with the given extra and polls up to 50 rounds for the screen it
     * starts. Then it checks that the splash finished itself.
     */
    private static Intent next(String extra) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V6LoadPage.class);
        intent.putExtra("setting", extra);
        V6LoadPage page = Robolectric.buildActivity(V6LoadPage.class, intent).setup().get();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(page).getNextStartedActivity();
        }
        assertTrue(page.isFinishing());
        return next;
    }

    @Test
    public void firstTheGuideThenTheMainScreen() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());

        // The second run sees what the first one left behind. Both calls must stay in this order
        // within one test, or the second will not reach Main.
        Intent first = next("go");
        assertEquals(Guide.class.getName(), first.getComponent().getClassName());
        assertEquals("go", first.getStringExtra("setting"));

        Intent second = next("again");
        assertEquals(Main.class.getName(), second.getComponent().getClassName());
        assertEquals("again", second.getStringExtra("setting"));
    }
}
