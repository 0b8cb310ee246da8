package com.velberia.adapter;

import android.animation.Animator;

/**
 * Animator listener whose callbacks do nothing, so a caller overrides only the ones it needs.
 */
public abstract class KAnimatiorListenerAdapter implements Animator.AnimatorListener {

    /**
     * Abstract with nothing left to implement, so it is only used through a subclass.
     */
    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
