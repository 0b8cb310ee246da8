/*
 * Draws a circular audio playback indicator: a full background ring, a progress arc that runs
 * clockwise from the top, and a play or pause icon in the centre. Callers set the arc with
 * setProgress and the icon with setState. Each call stores one field and invalidates, so onDraw
 * repaints from those two values alone. init builds the paints and the tinted icons once per
 * construction.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

public class AudioPlayProgressView extends View {

    /**
     * Stroke width in pixels, converted from 2dp using the application context. It is static, so
     * it is computed once when the class loads. onDraw also uses it as the inset for the ring.
     */
    private static final int CIRCLE_WIDTH = Utils.dip2px(KApp.getApplication(), 2);

    /**
     * Fraction of a full turn; onDraw multiplies it by 360, so 0.25 sweeps 90 degrees. It is not
     * clamped, so values above 1 just draw a full circle.
     */
    private float mProgress;

    private Paint mPaintInnerCircle;

    private Paint mPaintOuterCircle;

    private RectF mRectF;

    private Rect mDrawableRect;

    public static final int STATE_PLAY = 1;

    public static final int STATE_PAUSE = 2;

    private int mState = STATE_PLAY;

    private Drawable mDrawablePlay;

    private Drawable mDrawablePause;

    /**
     * Expects a fraction rather than a percentage, for example 0.5 for a half ring.
     */
    public void setProgress(float progress) {
        this.mProgress = progress;
        invalidate();
    }

    public AudioPlayProgressView(Context context) {
        this(context, null);
    }

    public AudioPlayProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mRectF = new RectF();
        mDrawableRect = new Rect();
        mPaintInnerCircle = new Paint();
        mPaintOuterCircle = new Paint();
        mPaintInnerCircle.setAntiAlias(true);
        mPaintOuterCircle.setAntiAlias(true);

        mPaintOuterCircle.setStyle(Paint.Style.STROKE);
        mPaintOuterCircle.setStrokeWidth(CIRCLE_WIDTH);
        mPaintOuterCircle.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_10));

        mPaintInnerCircle.setStyle(Paint.Style.STROKE);
        mPaintInnerCircle.setStrokeWidth(CIRCLE_WIDTH);
        mPaintInnerCircle.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_10, 51));

        // mutate() gives these icons their own drawable state, so the colour filters below do not
        // tint other uses of the same drawable resources.
        mDrawablePlay = getResources().getDrawable(R.drawable.library_icon_small_play).mutate();
        mDrawablePause = getResources().getDrawable(R.drawable.library_icon_small_pause).mutate();
        mDrawablePlay.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.color.color_10), PorterDuff.Mode.SRC_ATOP);
        mDrawablePause.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.color.color_10), PorterDuff.Mode.SRC_ATOP);
    }

    public void setState(int state) {
        mState = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the arc bounds by the stroke width on every side, so the stroke stays inside the
        // view.
        mRectF.set(CIRCLE_WIDTH, CIRCLE_WIDTH, getWidth() - CIRCLE_WIDTH, getHeight() - CIRCLE_WIDTH);
        // The radius comes from the width only, so the ring is only centred and fully inside on a
        // square view.
        canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, getWidth() / 2 - CIRCLE_WIDTH, mPaintInnerCircle);
        // The sweep starts at -90 degrees (12 o'clock) and runs clockwise.
        canvas.drawArc(mRectF, -90, mProgress * 360, false, mPaintOuterCircle);
        // Both icons use the play icon's intrinsic size, centred with integer halving; a 24px icon
        // in a 48px view gets bounds 12..36.
        mDrawableRect.set(getWidth() / 2 - mDrawablePlay.getIntrinsicWidth() / 2,
                getHeight() / 2 - mDrawablePlay.getIntrinsicHeight() / 2,
                getWidth() / 2 + mDrawablePlay.getIntrinsicWidth() / 2,
                getHeight() / 2 + mDrawablePlay.getIntrinsicHeight() / 2
        );
        // Any state other than STATE_PLAY or STATE_PAUSE draws the rings without an icon.
        if (mState == STATE_PLAY) {
            mDrawablePlay.setBounds(mDrawableRect);
            mDrawablePlay.draw(canvas);
        } else if (mState == STATE_PAUSE) {
            mDrawablePause.setBounds(mDrawableRect);
            mDrawablePause.draw(canvas);
        }
    }
}
