/*
 * Shows a speech-recognition busy indicator: a thin themed line across the vertical center, with a
 * tinted icon sweeping sideways over it. start() builds one ObjectAnimator the first time it runs.
 * The animator drives the bitmapX property through setBitmapX, whose invalidate() makes onDraw
 * repaint the icon at the new x. stop() hides the view and cancels the animation.
 */
package com.velberia.speechrecognize.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

@SuppressLint("ObjectAnimatorBinding")
public class SpeechRecognizingView extends View {

    private static final String TAG = SpeechRecognizingView.class.getSimpleName();

    private Paint paint, centerPaint;

    private Matrix matrix;

    private Drawable mDrawable;

    private ObjectAnimator objectAnimator;

    /**
     * Left edge of the icon in pixels. Only the animator writes it, through setBitmapX, and only
     * onDraw reads it.
     */
    private float bitmapX;

    public SpeechRecognizingView(Context context) {
        this(context, null);
    }

    public SpeechRecognizingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeechRecognizingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public float getBitmapX() {
        return bitmapX;
    }

    /**
     * The animator finds this setter by reflection from the property name "bitmapX", so renaming
     * the getter or setter breaks the animation.
     */
    public void setBitmapX(float bitmapX) {
        this.bitmapX = bitmapX;
        invalidate();
    }

    private void init(Context context) {
        mDrawable = getResources().getDrawable(R.drawable.icon_speech_translating);
        // SRC_ATOP recolors the icon's visible pixels with the theme color and keeps its
        // transparency.
        mDrawable.setColorFilter(ThemeUtil.getThemeColor(context, R.color.color_11), PorterDuff.Mode.SRC_ATOP);
        matrix = new Matrix();
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.STROKE);
        centerPaint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_11));
        centerPaint.setStrokeWidth(Utils.dip2px(context, 1));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @SuppressLint("ObjectAnimatorBinding")
    public void start() {
        setVisibility(VISIBLE);
        Log.i(TAG, "SpeechRecognizingView width = " + getMeasuredWidth());
        if (objectAnimator == null) {
            // Runs from one icon width left of zero to one icon width past the screen width, so
            // the icon enters and leaves fully hidden. For example, a 48 px icon on a 1080 px
            // screen moves from -48 to 1128. The range uses the screen width, not this view's
            // width.
            objectAnimator = ObjectAnimator.ofFloat(this, "bitmapX", -mDrawable.getIntrinsicWidth(), Utils.getScreenMetrics(getContext()).widthPixels + mDrawable.getIntrinsicWidth());
            objectAnimator.setDuration(500);
            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            // INFINITE with REVERSE sweeps back and forth, 500 ms each way, until cancel() is
            // called.
            objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        }
        objectAnimator.start();
    }

    public void stop() {
        setVisibility(View.GONE);
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCenterLine(canvas);
        // The bottom is set from the full intrinsic height, so odd heights stay exact. A view 100
        // high and an icon 25 high give top 50 - 12 = 38 and bottom 50 + 25 - 12 = 63.
        mDrawable.setBounds((int) bitmapX, getHeight() / 2 - mDrawable.getIntrinsicHeight() / 2, (int) (bitmapX + mDrawable.getIntrinsicWidth()), getHeight() / 2 + mDrawable.getIntrinsicHeight() - mDrawable.getIntrinsicHeight() / 2);
        mDrawable.draw(canvas);
    }

    private void drawBitmapView(Canvas canvas) {

    }

    private void drawCenterLine(Canvas canvas) {
        canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, centerPaint);
    }

}
