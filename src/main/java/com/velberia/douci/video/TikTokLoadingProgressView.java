/*
 * Draws a bar that fills the view's height in one of two modes chosen by the last call.
 * startLoading selects TYPE_LOADING and loops a 300 ms animator that grows a line outward from the
 * centre; setProgress selects TYPE_PROGRESS and animates a line over 1 s from the last reached x
 * to the new fraction of the width. onDraw reads mType and the animator values, and when a
 * progress animation ends the last drawn x becomes the next start and the listener is told.
 * release and detaching reset the start to 0 and stop the animations, and both drop the listener,
 * so it must be set again afterwards.
 */
package com.velberia.douci.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

public class TikTokLoadingProgressView extends View {

    private static final String TAG = "TikTokLoadingProgressView";
    private Paint mPaint = new Paint();
    private ValueAnimator mValueAnimator;
    private float mAnimatorValue;

    private int mPaintColor = Color.WHITE;
    /**
     * Alpha out of 255 applied after the colour in init.
     */
    private int mPaintAlpha = 204; // 80%

    //进度动画
    private ValueAnimator mProgressAnimator;
    /**
     * Latest x position, in pixels, produced by the progress animator and used as the end of the
     * animated segment.
     */
    private float mProgressAnimatorValue;
    //当前进度
    private float mCurrentProgress;
    //之前的进度
    private float mLastProgress = 0;
    //上一次绘制的进度
    private float mLastDrawProgress = 0;

    /**
     * Starts at 0, which matches neither constant, so onDraw takes the progress branch until a
     * mode is set.
     */
    private int mType;

    public final static int TYPE_LOADING = 1;
    public final static int TYPE_PROGRESS = 2;

    //通知进度动画已结束的接口
    public interface OnProgressAnimationEndListener {
        void onEnd();
    }

    //通知进度动画已结束的接口
    private OnProgressAnimationEndListener mOnProgressAnimationEndListener;

    public void setOnProgressAnimationEndListener(OnProgressAnimationEndListener l) {
        this.mOnProgressAnimationEndListener = l;
    }

    public TikTokLoadingProgressView(Context context) {
        this(context, null);
    }

    public TikTokLoadingProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setPaintColor(int color) {
        Log.e("wwwww", "setPaintColor=" + color);
        this.mPaintColor = color;
        init();
    }

    public void setPaintAlpha(int alpha) {
        Log.e("wwwww", "setPaintAlpha=" + alpha);
        this.mPaintAlpha = alpha;
        init();
    }

    public void startLoading() {
        mType = TYPE_LOADING;
        if (null != mValueAnimator) {
            mValueAnimator.cancel();
        }
        // One pass from 0 to 1 in 300 ms, restarted forever; any earlier loop is cancelled first
        // so two animators don't drive the same value.
        mValueAnimator = ObjectAnimator.ofFloat(0, 1).setDuration(300L);
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
        mValueAnimator.addUpdateListener(animation -> {
            mAnimatorValue = (float) animation.getAnimatedValue();
            invalidate();
        });
        mValueAnimator.start();
    }

    public void startProgressAnimation() {
        // Converts the fraction to pixels with the current width, e.g. 0.5 on a 400 px view
        // targets x = 200; before layout the width is 0, so the target is 0.
        final float currentProgress = mCurrentProgress * getWidth();
        //如果当前进度比之前的进度要小，就把当前进度作为新的进度开始值
        if (currentProgress < mLastProgress) {
            // Example: a last position of 150 px and a new target of 100 px start the animation at
            // 100, so it never runs backwards.
            mLastProgress = currentProgress;
        }
        mProgressAnimator = ObjectAnimator.ofFloat(mLastProgress, currentProgress).setDuration(1000L);
        mProgressAnimator.addUpdateListener(animation -> {
            mProgressAnimatorValue = (float) animation.getAnimatedValue();
            invalidate();
        });
        mProgressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // mLastDrawProgress is the value seen by the last onDraw, so the next animation
                // starts where the bar was actually drawn.
                mLastProgress = mLastDrawProgress;
                if (null != mOnProgressAnimationEndListener) {
                    mOnProgressAnimationEndListener.onEnd();
                }
            }
        });
        mProgressAnimator.start();
    }

    public void setProgress(float progress) {
        mType = TYPE_PROGRESS;
        mCurrentProgress = progress;
        //如果是0进度，就认为是重置的
        if (progress == 0) {
            mLastProgress = 0;
        }
        startProgressAnimation();
    }

    private void init() {
        Log.e("wwwww", "init()");
        // Paint.setColor also sets alpha from the colour, so setAlpha has to come after it or the
        // alpha would be lost.
        mPaint.setColor(mPaintColor);
        mPaint.setAlpha(mPaintAlpha);
    }

    //在回收View时候，需要做一系列的释放操作
    public void release() {
        mOnProgressAnimationEndListener = null;
        mLastProgress = 0;
        if (null != mValueAnimator) {
            mValueAnimator.cancel();
        }
        if (null != mProgressAnimator) {
            mProgressAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke as thick as the view drawn along the centre line fills the view top to bottom.
        mPaint.setStrokeWidth(getHeight());
        if (mType == TYPE_LOADING) {
            // Two segments grow from the centre, each endX times the animated value long; on a 200
            // px view at value 0.5 the bar spans 50 to 150.
            float endX = (float) getWidth() / 2;
            canvas.drawLine(endX, getHeight() / 2f, endX - endX * mAnimatorValue, getHeight() / 2f, mPaint);
            canvas.drawLine(endX, getHeight() / 2f, endX + endX * mAnimatorValue, getHeight() / 2f, mPaint);
        } else {
            // Solid part up to the previous end, then the animated extension only when it has
            // passed that end.
            canvas.drawLine(0, getHeight() / 2f, mLastProgress, getHeight() / 2f, mPaint);
            if (mProgressAnimatorValue > mLastProgress) {
                canvas.drawLine(mLastProgress, getHeight() / 2f, mProgressAnimatorValue, getHeight() / 2f, mPaint);
            }
            mLastDrawProgress = mProgressAnimatorValue;
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the looping loading animator is resumed; the progress animator is cancelled on
        // detach, so it has nothing to resume.
        if (null != mValueAnimator && mValueAnimator.isPaused()) {
            mValueAnimator.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mOnProgressAnimationEndListener = null;
        mLastProgress = 0;
        if (null != mValueAnimator) {
            mValueAnimator.pause();
        }
        if (null != mProgressAnimator) {
            mProgressAnimator.cancel();
        }
    }

}
