package com.velberia.oraltraining.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.oraltraining.interfaces.OnLoadingCallback;

/**
 * The loading page shown before the oral subjects: a bar fills over the time left and then the
 * OnLoadingCallback is told that loading is done.
 */
public class OralLoadingLayout extends FrameLayout {

    private final ProgressBar mProgressBar;
    private OnLoadingCallback mLoadingCallback;
    private long mLeftTime;
    private ValueAnimator mAnimator;

    public OralLoadingLayout(@NonNull Context context) {
        this(context, null);
    }

    public OralLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        int margin = (int) (getResources().getDisplayMetrics().density * 48);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        addView(mProgressBar, lp);
    }

    public void setLoadingCallback(OnLoadingCallback loadingCallback) {
        mLoadingCallback = loadingCallback;
    }

    public void setLeftTime(long leftTime) {
        mLeftTime = Math.max(leftTime, 0);
    }

    public void startLoading() {
        release();
        mAnimator = ValueAnimator.ofInt(0, 100);
        mAnimator.setDuration(mLeftTime);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> mProgressBar.setProgress((int) animation.getAnimatedValue()));
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!mCanceled && mLoadingCallback != null) {
                    mLoadingCallback.loadingDone();
                }
            }
        });
        mAnimator.start();
    }

    /** Stops the loading without telling the callback. */
    public void release() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
