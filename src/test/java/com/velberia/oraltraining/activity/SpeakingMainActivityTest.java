package com.velberia.oraltraining.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velberia.R;
import com.velberia.mainnavigation.SpeakFragment;
import com.velberia.oraltraining.fragments.SpokenTrainingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** Spoken training opens on the training page; its two tabs switch between training and the older speaking page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SpeakingMainActivityTest {

    @Test
    public void theTabsSwitchBetweenTrainingAndTheOlderSpeakingPage() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        SpeakingMainActivity activity = Robolectric.buildActivity(SpeakingMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof SpokenTrainingFragment);

        activity.findViewById(R.id.old_speak_language_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof SpeakFragment);

        activity.findViewById(R.id.speak_language_training_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof SpokenTrainingFragment);
    }
}
