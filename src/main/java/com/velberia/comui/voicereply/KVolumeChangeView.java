/*
 * Draws a row of rounded bars as a volume meter. updateView pushes the newest level to the front
 * of a list capped at mNumber entries. onDraw draws mNumber bars: each bar's height is mHeight
 * times its level, or mDefaultScale for slots with no data, and each bar is centred vertically.
 * Bar 0, the newest, sits at the left or right edge depending on mode, so older levels move away
 * from that edge. The list is locked on each access, and redraws use postInvalidate, so updates
 * can come from a background thread.
 */
package com.velberia.comui.voicereply;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

import java.util.ArrayList;

public class KVolumeChangeView extends View {
    private static final String TAG = KVolumeChangeView.class.getSimpleName();

    /**
     * These initial values are replaced in the constructor.
     */
    private float mHeight = 10;
    private float mWidth = 6;
    private float mCorner = 0;
    private float mSpace = 10;
    private int mNumber = 15;
    private float mDefaultScale = 0.25F;
    /**
     * 0xFFFFFFFF equals -1 as an int, so without vs_color the later -1 check replaces white with
     * the theme's color_11.
     */
    private int mColor = 0xFFFFFFFF;

    /**
     * Overwritten in the constructor from vs_is_left.
     */
    private int mViewMode = 0;

    private ArrayList<Float> mPositionList = new ArrayList<Float>();
    private Paint mPaint = new Paint();

    public KVolumeChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VolumeShow);
        // Each missing attribute yields -1, which the checks below replace with resource or
        // built-in defaults.
        mHeight = a.getDimensionPixelSize(R.styleable.VolumeShow_vs_height, -1);
        mWidth = a.getDimensionPixelSize(R.styleable.VolumeShow_vs_width, -1);
        mSpace = a.getDimensionPixelSize(R.styleable.VolumeShow_vs_space, -1);
        mNumber = a.getInt(R.styleable.VolumeShow_vs_number, -1);
        int colorId = a.getResourceId(R.styleable.VolumeShow_vs_color, -1);
        if (colorId != -1) {
            mColor = context.getResources().getColor(colorId);
        }
        mDefaultScale = a.getFloat(R.styleable.VolumeShow_vs_defaultscale, -1);
        // Corner radius defaults to 0, which gives square bars.
        mCorner = a.getDimensionPixelSize(R.styleable.VolumeShow_vs_corner, 0);
        // Defaults to true, so bars grow from the left unless vs_is_left is false.
        boolean isLeft = a.getBoolean(R.styleable.VolumeShow_vs_is_left, true);
        a.recycle();

        mViewMode = isLeft ? MODE_LEFT : MODE_RIGHT;

        if (mHeight == -1) mHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.volume_change_view_height);
        if (mWidth == -1) mWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.volume_change_view_width);
        if (mSpace == -1) mSpace = getContext().getResources().getDimensionPixelOffset(R.dimen.volume_change_view_space);
        if (mColor == -1) mColor = context.getResources().getColor(ThemeUtil.getThemeResourceId(context, R.color.color_11));
        if (mNumber == -1) mNumber = 15;
        if (mDefaultScale == -1) mDefaultScale = 0.25F;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float viewWidth = getWidth();
        float viewHeight = getHeight();

        mPaint.setAntiAlias(true);
        mPaint.setColor(mColor);

        // For example, with mWidth 6 and mSpace 10, bar 2 in left mode spans x 32 to 38; in right
        // mode with width 200 it spans 162 to 168.
        for(int i=0;i<mNumber;i++){

            float voiceItemHeight;

            // Holding the lock keeps the size check and the get atomic against updateView or
            // resetCurrentView on another thread.
            synchronized (mPositionList) {
                if(mPositionList.size() > i){
                    // A level of 1.0 gives the full mHeight. With height 40, mHeight 10 and scale
                    // 0.25, the bar is 2.5 tall and spans y 18.75 to 21.25.
                    voiceItemHeight = mHeight * mPositionList.get(i);
                }else{
                    voiceItemHeight = mHeight * mDefaultScale;
                }
            }
            // Any mode other than MODE_LEFT or MODE_RIGHT draws nothing, because setMode accepts
            // any int.
            if(mViewMode == MODE_LEFT){
                RectF leftRectF = new RectF();
                leftRectF.left = (mWidth+mSpace)*i;
                leftRectF.right = leftRectF.left + mWidth;
                leftRectF.top = (viewHeight - voiceItemHeight) /2;
                leftRectF.bottom = (viewHeight + voiceItemHeight) /2;
                canvas.drawRoundRect(leftRectF,mCorner,mCorner,mPaint);
            }else if(mViewMode == MODE_RIGHT){
                RectF rightRectF = new RectF();
                rightRectF.left = viewWidth - (mWidth+mSpace)*i - mWidth;
                rightRectF.right = viewWidth - (mWidth+mSpace)*i;
                rightRectF.top = (viewHeight - voiceItemHeight) /2;
                rightRectF.bottom = (viewHeight + voiceItemHeight) /2;
                canvas.drawRoundRect(rightRectF,mCorner,mCorner,mPaint);
            }

        }
    }

    public void updateView(float position){
        synchronized (mPositionList) {
            // The newest level goes in at index 0; removing index mNumber drops the oldest, so the
            // list never holds more than mNumber entries.
            mPositionList.add(0, position);
            if(mPositionList.size() > mNumber){
                mPositionList.remove(mNumber);
            }
        }

        // postInvalidate is used because this method may run off the UI thread.
        postInvalidate();
    }

    public void setViewColor(int color){
        // Does not trigger a redraw; the new color shows on the next draw.
        mColor = color;
    }

    // Bars grow from the left edge in MODE_LEFT and from the right edge in MODE_RIGHT
    public static final int MODE_LEFT = 1;
    public static final int MODE_RIGHT = 0;

    public void setMode(int mode){
        // Also does not trigger a redraw.
        mViewMode = mode;
    }

    public void resetCurrentView(){
        synchronized (mPositionList) {
            // Once the list is empty, every bar draws at mDefaultScale.
            mPositionList.clear();
        }
        postInvalidate();
    }

}
