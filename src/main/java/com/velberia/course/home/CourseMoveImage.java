/*
 * Draws a row of rounded bars as page indicators, centered horizontally. The selected bar is wider
 * and uses the select color, and the others use the normal color. updateView sets the selected
 * index and setCutNumber sets the bar count; both request a redraw with postInvalidate, which may
 * be called from any thread. Sizes and colors are read from resources in the constructor, and the
 * setters change them afterwards.
 */
package com.velberia.course.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.course.R;

public class CourseMoveImage extends View {

    private int mBitmapSpace = 80;
    private float mStart = 0;
    private int mPosition = 0;
    private int mCutNumber = 5;
    private int mNormalColor = 0;
    private int mSelectColor = 0;
    private int mStrokeWidth = 0;
    private int mSelectWidth = 0;
    private int mNoSelectWidth = 0;

    private RectF rectF = new RectF();
    private Paint mPaint = new Paint();
    private float mRadius;

    public CourseMoveImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBitmapSpace = getContext().getResources().getDimensionPixelOffset(R.dimen.new_course_banner_indicator_space);
        mSelectWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.new_course_bitmap_selected_width);
        mNoSelectWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.new_course_bitmap_no_selected_width);
        mRadius = getContext().getResources().getDimension(R.dimen.new_course_banner_indicator_radius);
        mNormalColor = context.getResources().getColor(R.color.color_11_10_percent);
        mSelectColor = context.getResources().getColor(R.color.color_11);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /*原点在左上角，向右为X轴右侧为正，向下为Y轴下方为正*/

        float width = this.getWidth();
        mPaint.setAntiAlias(true);


        // The row holds one selected bar plus n - 1 unselected bars and n - 1 gaps; with 5 bars,
        // selected 20, unselected 8 and gap 6, that is 20 + 32 + 24 = 76.
        float allWidth = mSelectWidth + mNoSelectWidth * (mCutNumber - 1) + mBitmapSpace * (mCutNumber - 1);


        int mX = 0;
        // If the view is narrower than the row, nothing is drawn.
        if (width < allWidth)
            return;

        // Half of the spare width becomes the left offset, which centers the row.
        mX = (int) (width - allWidth) / 2;


        // A positive stroke width draws outlined bars instead of filled ones.
        if (mStrokeWidth > 0) {
            mPaint.setStrokeWidth(mStrokeWidth);
            mPaint.setStyle(Paint.Style.STROKE);// 空心效果
        }

        for (int i = 0; i < mCutNumber; i++) {
            if (i == mPosition) {
                mPaint.setColor(mSelectColor);
                // Bars up to and including the selected one step by unselected width plus gap;
                // with the numbers above and mX 0, selected bar 1 starts at 14.
                rectF.left = i * (mNoSelectWidth + mBitmapSpace) + mX;
                rectF.top = 0;
                rectF.right = rectF.left + mSelectWidth;
                // Every bar is 2 * mRadius tall and starts at the top edge.
                rectF.bottom = mRadius * 2;
            } else {
                mPaint.setColor(mNormalColor);
                if (i < mPosition) {
                    rectF.left = i * (mNoSelectWidth + mBitmapSpace) + mX;
                    rectF.top = 0;
                    rectF.right = rectF.left + mNoSelectWidth;
                    rectF.bottom = mRadius * 2;
                } else {
                    // Bars after the selected one are shifted by its extra width: bar 2 starts at
                    // 0 + 20 + 6 + 1 * 14 = 40, which is 6 past the selected bar's right edge at
                    // 34.
                    rectF.left = mX + mSelectWidth + mBitmapSpace + (i - 1) * (mNoSelectWidth + mBitmapSpace);
                    rectF.top = 0;
                    rectF.right = rectF.left + mNoSelectWidth;
                    rectF.bottom = mRadius * 2;
                }
            }
            canvas.drawRoundRect(rectF, mRadius, mRadius, mPaint);
        }

    }

    //未选中颜色
    public void setNormalColor(int color) {
        // The setters take color resource ids, not color values, and do not request a redraw.
        mNormalColor = getContext().getResources().getColor(color);
    }

    //选中颜色
    public void setSelectColor(int color) {
        mSelectColor = getContext().getResources().getColor(color);
    }


    // 边框宽度
    public void setStrokeWidth(int width) {
        mStrokeWidth = width;
    }

    // 圆半径
    public void setCircleRadius(int width) {
        // The radius sets both the corner rounding and the bar height.
        this.mRadius = width;
    }

    //圆间距
    public void setBitmapSpace(int width) {
        this.mBitmapSpace = width;
    }


    public void updateView(int position, float startPostion) {
        mStart = startPostion;
        mPosition = position;
        this.postInvalidate();
    }

    public void setCutNumber(int number) {
        mCutNumber = number;
        // Setting the bar count also makes the indicator visible.
        setVisibility(VISIBLE);
        this.postInvalidate();
    }


}
