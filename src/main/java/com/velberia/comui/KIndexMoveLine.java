/*
 * Draws a tab underline: an optional background bar across the full width, and a fixed-width
 * indicator centred under the child of mTabs at mPosition. updateView sets the position and
 * requests a redraw from any thread. setTabs must be called before the first draw, because onDraw
 * reads mTabs' children.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.util.Utils;

public class KIndexMoveLine extends View {
    private float mStart = 0;
    private int mPosition = 0;
    private float mCutNumber = 2;
    private float mHeightScale = 1f;
    private float mWidthScale = 1f;


    /**
     * A fixed 17 dp width, independent of the tab width.
     */
    private float indicatorWidth = Utils.dip2pxFloat(KApp.getApplication(), 17);// 本身的宽度

    public boolean isRound = false;

    public boolean isShowBgLine = true;

    private Paint mPaint = new Paint();

    private int mColor = KApp.getApplication().getResources().getColor(R.color.standard_text_color_gray_c);
    private int mBgColor = KApp.getApplication().getResources().getColor(R.color.listenint_line_color);
    private ViewGroup mTabs;

    public KIndexMoveLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewGroup getTabs() {
        return mTabs;
    }

    public void setTabs(ViewGroup tabs) {
        mTabs = tabs;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();

        mPaint.setAntiAlias(true);
        mPaint.setColor(mBgColor);
        if (isRound) {
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        //底部的线
        if (isShowBgLine) {
            // The bar covers the bottom mHeightScale fraction of the height; the default of 1
            // fills the whole view.
            canvas.drawRect(0, height - mHeightScale * height, width, height, mPaint);
        }

        // 指示线
        mPaint.setColor(mColor);
        // The stroke is as thick as the view and drawn on the vertical middle, so the indicator
        // fills the full height; with isRound, the round caps extend each end by half the height.
        mPaint.setStrokeWidth(height);

        // mPosition must index an existing child of mTabs.
        View currentTab = mTabs.getChildAt(mPosition);

        // Either branch centres the indicator on the tab; the value stored in mStart does not
        // shift it. Example: a tab spanning 100 to 180 has a half-width of 40; with a 34 px
        // indicator, the offset is 40 - 17 = 23, so the line runs from 123 to 157.
        if (mStart == 0) {
            float lineLeft = currentTab.getLeft();
            float lineRight = (currentTab.getRight() - currentTab.getLeft()) / 2f;// 一半
            float diffValue = lineRight - indicatorWidth / 2f;
            float startX = lineLeft + diffValue;
            float endX = startX + indicatorWidth;
            float startY = height / 2.0f;
            float endY = height / 2.0f;
            canvas.drawLine(startX, startY, endX, endY, mPaint);
        } else {
            float lineLeft = currentTab.getLeft();
            float lineRight = (currentTab.getRight() - currentTab.getLeft()) / 2f;
            float diffValue = lineRight - indicatorWidth / 2f;
            float startX = lineLeft + diffValue;
            float endX = startX + indicatorWidth;
            float startY = height / 2.0f;
            float endY = height / 2.0f;
            canvas.drawLine(startX, startY, endX, endY, mPaint);
        }
    }

    /**
     * Uses postInvalidate, so it can be called from a non-UI thread.
     */
    public void updateView(int position, float start) {
        mStart = start;
        mPosition = position;
        postInvalidate();
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    /**
     * Unlike setColor, this does not redraw; the new colour appears at the next draw.
     */
    public void setBgColor(int color) {
        mBgColor = color;
    }

    public void setCutNumber(int number) {
        mCutNumber = number;
    }

    public void setHeightScale(float scale) {
        mHeightScale = scale;
    }

    public void setmWidthScale(float scale) {
        mWidthScale = scale;
    }
}
