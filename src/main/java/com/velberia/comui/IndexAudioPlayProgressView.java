/*
 * Draws a round play/pause button: a filled disc, a full ring stroked just inside the view's edge,
 * and a centered play or pause icon chosen by the current state. The colors and icons are set up
 * once in init() from theme colors, and onDraw() recomputes all geometry from the current view
 * size on each pass. setState() picks the icon and requests a redraw.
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

public class IndexAudioPlayProgressView extends View {
    public static final int STATE_PLAY = 1;//播放状态
    public static final int STATE_PAUSE = 2;//暂停状态
    /**
     * Ring stroke width in pixels, converted from 2dp with the application context when the class
     * loads.
     */
    private static final int CIRCLE_WIDTH = Utils.dip2px(KApp.getApplication(),2);
    private Paint mPaintInnerCircle;//内填充圆
    private Paint mPaintOuterCircle;//外面的圆弧
    private Drawable mDrawablePlay;
    private Drawable mDrawablePause;
    private Rect mDrawableRect;
    private RectF mRectF;
    private float mProgress;
    private int mState = STATE_PLAY;
    /**
     * Only stores the value; no redraw is requested here.
     */
    public void setProgress(float progress){
        this.mProgress = progress;
    }
    public IndexAudioPlayProgressView(Context context) {
        this(context,null);
    }

    public IndexAudioPlayProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    /**
     * Accepts STATE_PLAY or STATE_PAUSE; any other value leaves the icon area empty on the next
     * draw.
     */
    public void setState(int state){
        mState = state;
        invalidate();
    }
    private void init(){
        mRectF = new RectF();
        mDrawableRect = new Rect();
        mPaintInnerCircle = new Paint();
        mPaintOuterCircle = new Paint();
        mPaintInnerCircle.setAntiAlias(true);
        mPaintOuterCircle.setAntiAlias(true);
        mPaintOuterCircle.setStyle(Paint.Style.STROKE);
        mPaintOuterCircle.setStrokeWidth(CIRCLE_WIDTH);
        // Ring and disc share theme color color_10, so the ring shows only where it extends past
        // the disc.
        mPaintOuterCircle.setColor(ThemeUtil.getThemeColor(getContext(),R.color.color_10));
        mPaintInnerCircle.setStyle(Paint.Style.FILL);
        mPaintInnerCircle.setStrokeWidth(CIRCLE_WIDTH);
        mPaintInnerCircle.setColor(ThemeUtil.getThemeColor(getContext(),R.color.color_10));

        // mutate() gives each icon its own state, so the color filter below does not tint other
        // uses of the same drawable resource.
        mDrawablePlay = getResources().getDrawable(R.drawable.library_icon_small_play).mutate();
        mDrawablePause = getResources().getDrawable(R.drawable.library_icon_small_pause).mutate();
        mDrawablePlay.setColorFilter(ThemeUtil.getThemeColor(getContext(),R.color.color_3), PorterDuff.Mode.SRC_ATOP);
        mDrawablePause.setColorFilter(ThemeUtil.getThemeColor(getContext(),R.color.color_3), PorterDuff.Mode.SRC_ATOP);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by the stroke width and the stroke is centered on it; with a 40px view
        // and a 4px stroke, the oval spans 4..36 (radius 16) and the ring covers 14..18 from the
        // center.
        mRectF.set(CIRCLE_WIDTH,CIRCLE_WIDTH,getWidth() - CIRCLE_WIDTH,getHeight()  - CIRCLE_WIDTH);
        // The disc radius uses only the width, so it fits a square view; in the 40px example it is
        // 16px, ending under the middle of the ring.
        canvas.drawCircle(getWidth()/2f,getHeight()/2f,getWidth()/2 - CIRCLE_WIDTH,mPaintInnerCircle);
        canvas.drawArc(mRectF,-90,360,false,mPaintOuterCircle);
        //是否播放
        mDrawableRect.set(getWidth()/2 - mDrawablePlay.getIntrinsicWidth()/2,
                getHeight()/2 - mDrawablePlay.getIntrinsicHeight()/2,
                getWidth()/2 + mDrawablePlay.getIntrinsicWidth()/2,
                getHeight()/2 + mDrawablePlay.getIntrinsicHeight()/2 );
        // The bounds centre the icon using its intrinsic size with integer halves; a 48px view and
        // 24px icon give 12..36.
        if(mState == STATE_PLAY){
            mDrawablePlay.setBounds(mDrawableRect);
            mDrawablePlay.draw(canvas);
        }else if(mState == STATE_PAUSE){
            mDrawablePause.setBounds(mDrawableRect);
            mDrawablePause.draw(canvas);
        }
    }
}
