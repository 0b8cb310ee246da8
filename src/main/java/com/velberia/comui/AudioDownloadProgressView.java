/*
 * Round download button that draws a faded download icon when idle and a progress ring with a
 * pause icon while downloading. setState and setProgress store their value and invalidate, and
 * onDraw chooses what to paint from mState. Only states -1 and 2 are drawn; any other value leaves
 * the view blank. Progress is a fraction of a full turn.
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

public class AudioDownloadProgressView extends View {

    /**
     * Stroke width of both rings: 2 dp, converted once when the class loads.
     */
    private static final int CIRCLE_WIDTH = Utils.dip2px(KApp.getApplication(), 2f);
    private float mProgress;
    private RectF mRectF;
    private Paint mPaintInnerCircle;
    private Paint mPaintOuterCircle;
    private Drawable mDrawablePlay;
    private Drawable mDrawablePause;
    private Rect mDrawableRect;


    /**
     * -1 draws the download icon and 2 the progress ring; the view starts at -1.
     */
    private int mState = -1;

    /**
     * Expected from 0 to 1. The arc sweeps 360 times this many degrees, so 0.5 draws half a ring.
     */
    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }


    public AudioDownloadProgressView(Context context) {
        this(context, null);
    }

    public AudioDownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setState(int state) {
        mState = state;
        invalidate();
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
        mPaintOuterCircle.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_11));

        mPaintInnerCircle.setStyle(Paint.Style.STROKE);
        mPaintInnerCircle.setStrokeWidth(CIRCLE_WIDTH);
        mPaintInnerCircle.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_7));

        // mutate() gives these drawables their own state, so the color filters and alpha below do
        // not change other users of the same resources.
        mDrawablePlay = getResources().getDrawable(R.drawable.library_icon_large_download).mutate();
        mDrawablePause = getResources().getDrawable(R.drawable.icon_audio_download_pause).mutate();

        mDrawablePlay.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.color.color_3, 50), PorterDuff.Mode.SRC_ATOP);
        // An alpha of 50 out of 255 makes the idle icon faint.
        mDrawablePlay.setAlpha(50);
        mDrawablePause.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.color.color_11), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (mState == -1) {
            // Centers the icon at its intrinsic size. For example, a 48-pixel icon in a 100-pixel
            // view spans 26 to 74.
            mDrawableRect.set(getWidth() / 2 - mDrawablePlay.getIntrinsicWidth() / 2, getHeight() / 2 - mDrawablePlay.getIntrinsicHeight() / 2, getWidth() / 2 + mDrawablePlay.getIntrinsicWidth() / 2, getHeight() / 2 + mDrawablePlay.getIntrinsicHeight() / 2);
            mDrawablePlay.setBounds(mDrawableRect);
            mDrawablePlay.draw(canvas);
        } else if (mState == 2) {
            // 下载中：画进度圆环和暂停图标


            mDrawableRect.set(getWidth() / 2 - mDrawablePause.getIntrinsicWidth() / 2, getHeight() / 2 - mDrawablePause.getIntrinsicHeight() / 2, getWidth() / 2 + mDrawablePause.getIntrinsicWidth() / 2, getHeight() / 2 + mDrawablePause.getIntrinsicHeight() / 2);

            // The rect is inset by the stroke width, so on a square view the arc's radius matches
            // the background circle's radius of width/2 minus CIRCLE_WIDTH.
            mRectF.set(CIRCLE_WIDTH, CIRCLE_WIDTH, getWidth() - CIRCLE_WIDTH, getHeight() - CIRCLE_WIDTH);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2 - CIRCLE_WIDTH, mPaintInnerCircle);
            // The arc starts at -90 degrees, the top, and sweeps clockwise; a progress of 0.25
            // ends at the right side.
            canvas.drawArc(mRectF, -90, 360 * mProgress, false, mPaintOuterCircle);

            // The pause icon is drawn last so it sits above the ring.
            mDrawablePause.setBounds(mDrawableRect);
            mDrawablePause.draw(canvas);
        }
    }
}
