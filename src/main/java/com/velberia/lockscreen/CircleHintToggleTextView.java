/*
 * A text view with two drawing modes. In image mode it stretches a white-tinted icon over its full
 * bounds and draws no text. In text mode it draws a 23dp white ring behind its text. setMode
 * switches the mode and triggers a redraw.
 */
package com.velberia.lockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.util.Utils;

public class CircleHintToggleTextView extends AppCompatTextView{
    private static final int STROKE_WIDTH = Utils.dip2px(KApp.getApplication(), 1);
    private Paint mBgPaint;

    public static final int MODE_IMAGE = 0;
    public static final int MODE_TEXT = 1;
    private BitmapDrawable mDrawable;

    private int mMode = CircleHintToggleTextView.MODE_IMAGE;

    public void setMode(int mode){
        mMode = mode;
        invalidate();
    }

    public CircleHintToggleTextView(Context context) {
        this(context, null);
    }
    public CircleHintToggleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init() {
        mBgPaint = new Paint();
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setColor(Color.WHITE);
        mBgPaint.setStrokeWidth(STROKE_WIDTH);

        mDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.icon_lock_word_next);
        // SRC_ATOP keeps the icon's alpha but replaces its colours with white.
        mDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only MODE_IMAGE takes this branch. Any other value, MODE_TEXT included, goes to the
        // ring-and-text path.
        if(mMode == MODE_IMAGE){
            mDrawable.setBounds(0,0,getWidth(),getHeight());
            mDrawable.draw(canvas);
        } else {
            canvas.drawCircle(getWidth()/2, getHeight()/2,Utils.dip2px(this.getContext(),23), mBgPaint);
            super.onDraw(canvas);
        }

    }
}
