package com.velberia.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

/**
 * Makes a view beat like a heart (grow and shrink again and again) from construction until
 * stopAnim.
 */
public class HeartbeatAnim {
    private final View mView;
    private final AnimatorSet mAnimatorSet;

    public HeartbeatAnim(Activity activity, View view) {
        mView = view;
        // Each beat scales 1 -> 1.15 -> 1 on both axes together, 800 ms per beat, repeating
        // without end.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.15f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.15f, 1f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(800);
        mAnimatorSet.playTogether(scaleX, scaleY);
        mAnimatorSet.start();
    }

    public void stopAnim() {
        // Cancelling leaves the view at whatever scale it had reached, so the scale is reset to 1.
        mAnimatorSet.cancel();
        mView.setScaleX(1f);
        mView.setScaleY(1f);
    }
}
