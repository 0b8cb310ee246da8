package com.velberia.grammar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velberia.R;
import com.velberia.accessibility.ui.WaveView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The certificate of a grammar book read in part shows a moving wave, which stops when the screen closes. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GrammarCertificateActivityTest {

    @Test
    public void theWaveStopsWhenTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrammarCertificateActivity.class)
                .putExtra("book_id", "1").putExtra("book_name", "Grammar").putExtra("progress", 40);
        // Robolectric plays an endless animation through twice as soon as the looper runs, so the
        // screen is left before it runs.
        ActivityController<GrammarCertificateActivity> controller = Robolectric.buildActivity(GrammarCertificateActivity.class, intent).create().start().resume();
        WaveView wave = controller.get().findViewById(R.id.wave);

        // The user goes back.
        controller.get().findViewById(R.id.back).performClick();
        controller.pause().stop().destroy();
        float shift = wave.getWaveShiftRatio();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(shift, wave.getWaveShiftRatio(), 0f);
    }
}
