/*
 * A text view that draws a filled white disc of radius 24dp behind its text and a pulsing white
 * ring in front of it. Two looping animators run together through setRadius and setAlpha, and each
 * setter invalidates the view so the ring is redrawn. Hiding the view stops the pulse.
 */
package com.velberia.lockscreen;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.velberia.Application.KApp;
import com.velberia.util.Utils;

public class CircleHintTextView extends AppCompatTextView {
    /**
     * Keyframes for the ring's animated size. onDraw halves it, so the drawn radius grows from
     * 26.5dp to 33dp.
     */
    private static final int MIN_SIZE = Utils.dip2px(KApp.getApplication(), 53);
    private static final int MAX_SIZE = Utils.dip2px(KApp.getApplication(), 62);
    private static final int DISMISS_SIZE = Utils.dip2px(KApp.getApplication(), 66);
    private Paint mPaint;
    private Paint mBgPaint;
    private int mRadius;
    private int mAlpha;
    private AnimatorSet mAnimatorSet;


    /**
     * Takes an int from 0 to 255, which onDraw applies to the ring paint.
     */
    public void setAlpha(int alpha) {

        mAlpha = alpha;
        invalidate();
    }

    public void setRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    public CircleHintTextView(Context context) {
        this(context, null);
    }

    public CircleHintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(Utils.dip2px(getContext(), 1));
        mBgPaint = new Paint();
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(Color.WHITE);
        // Four keyframes over 1350ms give three 450ms segments: 53 to 62dp, 62 to 66dp, and then a
        // hold at 66dp before restarting.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "radius", MIN_SIZE, MAX_SIZE, DISMISS_SIZE, DISMISS_SIZE);

        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1350);
        // Fades the ring in to full opacity at 675ms and back out to 0 at 1350ms.
        ObjectAnimator alpha = ObjectAnimator.ofInt(this, "alpha", 0, 255, 0);
        alpha.setRepeatMode(ValueAnimator.RESTART);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setDuration(1350);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(alpha, animator);

    }

    public void startAnimation() {
        mAnimatorSet.start();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // mAnimatorSet is null until init runs, and the check guards earlier calls. Resetting
        // mRadius draws the ring with radius 0 until the next start.
        if (mAnimatorSet != null && visibility != View.VISIBLE && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
            mRadius = 0;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The disc is drawn before super.onDraw so the text sits on top of it. The ring is drawn
        // after, over the text.
        canvas.drawCircle(getWidth()/2, getHeight()/2,Utils.dip2px(this.getContext(),24), mBgPaint);
        super.onDraw(canvas);
        mPaint.setAlpha(mAlpha);
        canvas.drawCircle(getWidth()/2, getHeight()/2, mRadius/2, mPaint);
    }

}
