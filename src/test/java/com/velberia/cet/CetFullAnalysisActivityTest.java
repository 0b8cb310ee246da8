package com.velberia.cet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The translation analysis of a scanned paper's result opens under its title; an analysis the server cannot give closes the page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CetFullAnalysisActivityTest {

    @Test
    public void anAnalysisThatCannotBeLoadedClosesThePage() throws InterruptedException {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // The result page starts it through the app's helper.
        Activity result = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent comes from the app's helper rather than being built here, so its extras use
        // the keys the screen reads.
        Utils.startFullAnalysisTranslateWriteActivity(result, "翻译解析", "https://exam.example/t7");
        Intent intent = shadowOf(result).getNextStartedActivity();
        assertEquals(CetFullAnalysisActivity.class.getName(), intent.getComponent().getClassName());

        CetFullAnalysisActivity activity = Robolectric.buildActivity(CetFullAnalysisActivity.class, intent).setup().get();
        // The title passed to the helper shows in the title bar's left button.
        assertEquals("翻译解析", ((TextView) activity.findViewById(R.id.common_title_bar_left_button_new)).getText().toString());
        // The load fails off the main thread. Sleeps plus idling the paused looper let that result
        // arrive. This allows up to 30 rounds, about 3 s of real time.
        for (int i = 0; i < 30 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(activity.isFinishing());
    }
}
