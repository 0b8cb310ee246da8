package com.velberia.dialogs;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The search box transition that opens the translate screen when its animation ends. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainSimpleAnimationDialogFragmentTest {

    @Test
    public void pressingBackDuringTheAnimationOpensNothing() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putIntArray("location", new int[]{0, 120});
        args.putInt("width", 600);
        args.putInt("height", 80);
        MainSimpleAnimationDialogFragment transition = new MainSimpleAnimationDialogFragment();
        transition.setArguments(args);
        transition.show(host.getSupportFragmentManager(), "transition");
        host.getSupportFragmentManager().executePendingTransactions();

        // Back closes the dialog while the one-second animation still runs.
        transition.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
