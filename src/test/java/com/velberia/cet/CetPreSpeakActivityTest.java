package com.velberia.cet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** A speaking card of the question bank opens with the extras the bank passes: its text and the best score so far. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CetPreSpeakActivityTest {

    /**
     * Walks the view tree depth-first and reports whether any TextView shows exactly this text.
     * contentEquals compares by content, so styled text still matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aSpeakingCardShowsItsTextAndBestScore() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CetPreSpeakActivity.class)
                .putExtra("title", "Speaking Task 1").putExtra("data", "Describe your favourite place.")
                .putExtra("partType", 1).putExtra("downUrl", "https://exam.example/s1.zip")
                .putExtra("score", 80).putExtra("listImage", "");
        CetPreSpeakActivity activity = Robolectric.buildActivity(CetPreSpeakActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View content = activity.findViewById(android.R.id.content);
        assertTrue(shows(content, "Describe your favourite place."));
        assertTrue(shows(content, "最高分 80"));
        // These extras are enough for the screen to stay open.
        assertFalse(activity.isFinishing());
    }
}
