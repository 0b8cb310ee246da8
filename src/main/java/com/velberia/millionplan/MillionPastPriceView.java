/*
 * Draws a fixed 61dp square badge: a tinted lock icon in the top-right corner and, under a
 * 45-degree rotation, a gold ribbon carrying a white price label that defaults to "0.99元解锁". init
 * loads and tints the drawable once. onDraw reuses the rect fields rather than allocating on each
 * frame. setText replaces the label and requests a redraw.
 */
package com.velberia.millionplan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class MillionPastPriceView extends View {
    private BitmapDrawable mDrawable;
    private RectF mRectF;
    private Paint mPaint;
    private String mText;
    /**
     * Reused each frame to place the icon.
     */
    private Rect mBitmapRect = new Rect();

    public MillionPastPriceView(Context context) {
        super(context);
        mRectF = new RectF();
        mText = "0.99元解锁";
        init();
    }

    public MillionPastPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRectF = new RectF();
        mText = "0.99元解锁";
        init();
    }

    public void setText(String text){
        mText = text;
        invalidate();
    }

    private void init() {
        mDrawable= (BitmapDrawable) getResources().getDrawable(R.drawable.icon_million_past_lock);
        // SRC_ATOP keeps the icon's shape but replaces its colors with the theme color.
        mDrawable.setColorFilter(ThemeUtil.getThemeColor(getContext(),R.color.color_6), PorterDuff.Mode.SRC_ATOP);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#E0B763"));
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics()));
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored, so the view is always 61dp square whatever layout params it
        // gets.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 61, getResources().getDisplayMetrics());
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 61, getResources().getDisplayMetrics());
        setMeasuredDimension(w,h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setXfermode(null);
        // The icon is placed flush with the top-right corner at its intrinsic size, without
        // scaling.
        mBitmapRect.set(getWidth() -mDrawable.getIntrinsicWidth() , 0, getWidth() , mDrawable.getIntrinsicHeight() );
        mDrawable.setBounds(mBitmapRect);
        mDrawable.draw(canvas);
        // Rotation is applied after the icon is drawn, so only the ribbon and text are tilted
        // about the center.
        canvas.rotate(45, getWidth() / 2, getHeight() / 2);
        mPaint.setColor(Color.parseColor("#E0B763"));
        // Ribbon spans -18dp to width+18dp and 10dp to 30dp, overhanging both sides so the ends
        // are cut off after rotation; at density 2 that is x -36 to 158 px and y 20 to 60 px on a
        // 122 px view.
        mRectF.set(-TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,18, getResources().getDisplayMetrics()),TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics()),getWidth() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,18, getResources().getDisplayMetrics()),TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics()) + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20,getResources().getDisplayMetrics()));
        canvas.drawRect(mRectF, mPaint);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10, getResources().getDisplayMetrics()));
        mPaint.setColor(Color.WHITE);
        float textWidth = mPaint.measureText(mText);
        // measureText centers the label horizontally; the 23dp baseline sits inside the 10–30dp
        // ribbon band.
        canvas.drawText(mText, (getWidth() - textWidth) / 2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,23, getResources().getDisplayMetrics()), mPaint);
    }
}
