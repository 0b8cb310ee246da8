/*
 * Drawable that paints two concentric theme-colored discs and, while running, a loading bitmap
 * spinning over them. A ValueAnimator loops a value from 0 to 1 each second and invalidates the
 * drawable on every frame, and draw turns that value into a rotation angle. start and stop toggle
 * mIsRunning, which decides whether the bitmap is drawn; stop also cancels the animator.
 */
package com.velberia.comui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class AnimatorDrawable extends Drawable implements Animatable {

    private boolean mIsRunning = false;
    private Context mContext;
    /**
     * Used as a diameter: draw passes half of it as the circle radius.
     */
    private int mBigRadius;
    private int mSmallRadius;
    private Paint mPaint;
    private RectF mRectF;
    private Bitmap mBitmap;
    private Matrix mMatrix;
    private ValueAnimator mValueAnimator;
    private float mRate;

    public AnimatorDrawable(Context context) {

        mContext = context;
        // For example, at density 2, 12 dp gives 24 pixels, so the outer disc gets a 12-pixel
        // radius and the inner one a 10-pixel radius.
        mBigRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, mContext.getResources().getDisplayMetrics());
        mSmallRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, mContext.getResources().getDisplayMetrics());
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
        mPaint.setAntiAlias(true);
        mRectF = new RectF();
        BitmapDrawable bitmapDrawable = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.icon_listen_loading);
        mBitmap = bitmapDrawable.getBitmap();
        mMatrix = new Matrix();

        mValueAnimator = ObjectAnimator.ofFloat(0f, 1f);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setDuration(1000);
        // Infinite restarts with a linear interpolator give a constant speed. The jump from 1 back
        // to 0 is 360 to 0 degrees, the same angle.
        mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.addUpdateListener(animation -> {
            // Stored for draw, which reads it as the fraction of a full turn.
            mRate = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void start() {
        // A second start cancels the running animation first, so it begins again from 0.
        if (mIsRunning) {
            stop();
        }
        mIsRunning = true;
        mValueAnimator.start();
    }

    @Override
    public void stop() {
        mIsRunning = false;
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    @Override
    public void draw(Canvas canvas) {
        // Both discs are centered on the left bound horizontally and on the canvas middle
        // vertically, so half of each disc lies left of the bounds.
        mRectF.set(0, 0, mBigRadius, mBigRadius);
        // Colors are read from the theme again on every draw, so a theme change shows without
        // recreating the drawable.
        mPaint.setColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
        canvas.drawCircle(getBounds().left, canvas.getHeight() / 2, mBigRadius / 2, mPaint);

        mRectF.set(0, 0, mSmallRadius, mSmallRadius);
        mPaint.setColor(ThemeUtil.getThemeColor(mContext, R.color.color_10));
        canvas.drawCircle(getBounds().left, canvas.getHeight() / 2, mSmallRadius / 2, mPaint);

        if (mIsRunning) {
            mMatrix.reset();
            // The bitmap is first moved so its center sits on the disc center, then rotated about
            // that same point. For example, mRate 0.25 gives 90 degrees.
            mMatrix.postTranslate(getBounds().left - mBitmap.getWidth() / 2, canvas.getHeight() / 2 - mBitmap.getHeight() / 2);
            mMatrix.postRotate(mRate * 360, getBounds().left, canvas.getHeight() / 2);
            canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        // The height equals the outer disc's diameter; the width comes from the base class.
        return mBigRadius;
    }
}
