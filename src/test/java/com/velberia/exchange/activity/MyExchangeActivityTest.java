package com.velberia.exchange.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The exchange-code screen: a code sent while the server cannot be reached asks to try again. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyExchangeActivityTest {

    @Test
    public void aCodeThatCannotReachTheServerAsksToTryAgainAndRedeemsNothing() throws InterruptedException {
        // The app's crash handler ends the process; a background worker failing here must not end
        // the test run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        MyExchangeActivity activity = Robolectric.buildActivity(MyExchangeActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.my_exchang_edit)).setText("ABCD1234");

        activity.findViewById(R.id.relayout_exchange).performClick();
        // Polls up to 20 rounds until any toast shows. If none shows, the assertion below compares
        // with null.
        for (int i = 0; i < 20 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100); // the request fails on its own thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        assertEquals("数据加载异常，请重试", ShadowToast.getTextOfLatestToast());
        // The message panel is not shown, whether gone or invisible.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.show_messgae).getVisibility());
    }
}
