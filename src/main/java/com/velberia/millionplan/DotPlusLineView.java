/*
 * Draws a small dot joined to a horizontal line. An attribute read once at construction decides
 * whether the dot sits at the left or the right end. onDraw places both shapes from the current
 * height and width. One paint object is shared and restyled between the circle and the line.
 */
package com.velberia.millionplan;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.velberia.R;

public class DotPlusLineView extends View {
    private int mPosition;
    private Paint mPaint;

    public DotPlusLineView(Context context) {
        this(context, null);
    }

    public DotPlusLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setColor(context.getResources().getColor(R.color.white_60_percent));
        mPaint.setAntiAlias(true);
        //获取自定义属性和默认值
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.DotPlusLineView);
        // Reads the first DotPlusLineView attribute. If it is absent the value is 0, which selects
        // the dot-on-the-left layout; any other value mirrors it.
        mPosition = mTypedArray.getInt(0, 0);
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPosition == 0) {
            mPaint.setStyle(Paint.Style.FILL);//设置填满
            // The dot has a radius of 1.5dp and is centred half the height in from the left, and
            // the line starts one full height in. For a 100x10 view the dot is at (5,5) and the
            // line runs from x=10 to 100 at y=4.5; height/2 is integer division.
            canvas.drawCircle(getHeight() / 2, getHeight() / 2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getContext().getResources().getDisplayMetrics()), mPaint);
            mPaint.setStrokeWidth(1);
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);//设置实心
            canvas.drawLine(getHeight(), getHeight() / 2 - (float) 0.5, getWidth(), getHeight() / 2 - (float) 0.5, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.FILL);//设置填满
            // In the mirrored case the dot is centred half the height in from the right edge, and
            // the line runs from one height before that edge back to x=0.
            canvas.drawCircle(getWidth() - getHeight() / 2, getHeight() / 2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getContext().getResources().getDisplayMetrics()), mPaint);
            mPaint.setStrokeWidth(1);
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);//设置实心
            canvas.drawLine(getWidth() - getHeight(), getHeight() / 2 - (float) 0.5, 0, getHeight() / 2 - (float) 0.5, mPaint);
        }
    }

}
