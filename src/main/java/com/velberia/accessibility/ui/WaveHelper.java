package com.velberia.accessibility.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Keeps the waves of a WaveView moving sideways.
 */
public class WaveHelper {

    private final WaveView mWaveView;
    private ObjectAnimator mShiftAnimator;

    public WaveHelper(WaveView waveView) {
        mWaveView = waveView;
    }

    public void start() {
        // Created once and reused, so repeated start calls never stack animators.
        if (mShiftAnimator == null) {
            // The animator drives setWaveShiftRatio by its name, so renaming that setter stops the
            // motion.
            mShiftAnimator = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
            mShiftAnimator.setRepeatCount(ValueAnimator.INFINITE);
            // The wave moves one full width per second, repeating forever at constant speed.
            mShiftAnimator.setDuration(1000);
            mShiftAnimator.setInterpolator(new LinearInterpolator());
        }
        if (!mShiftAnimator.isStarted()) {
            mShiftAnimator.start();
        }
    }

    public void cancel() {
        if (mShiftAnimator != null) {
            // end jumps to the final value instead of freezing mid-shift.
            mShiftAnimator.end();
        }
    }
}
