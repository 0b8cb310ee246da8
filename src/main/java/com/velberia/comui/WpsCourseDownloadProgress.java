/*
 * Draws a flat progress line along the view's top edge: a full-width line in theme color_7, and
 * over it a line in color_11 whose length is the width times the value from setProgress. Each
 * setProgress call redraws the view.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

public class WpsCourseDownloadProgress extends View {

    private Paint mBgPaint = new Paint();
    private Paint mForePaint = new Paint();

    private float mProgress = 0f;

    public WpsCourseDownloadProgress(Context context) {
        this(context, null);
    }

    public WpsCourseDownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Takes a fraction, not a percent: 0.5 on a 300 px wide view draws 150 px.
     */
    public void setProgress(float percentage){
        mProgress = percentage;
        invalidate();
    }

    private void init(){
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_7));
        mBgPaint.setStrokeWidth(Utils.dip2px(getContext(), 2.0F));
        mBgPaint.setStrokeCap(Paint.Cap.ROUND);

        mForePaint.setStyle(Paint.Style.FILL);
        mForePaint.setAntiAlias(true);
        mForePaint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_11));
        mForePaint.setStrokeWidth(Utils.dip2px(getContext(), 2.0F));
        mForePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both lines lie on y = 0, so only the lower half of the 2 dp stroke falls inside the
        // view.
        canvas.drawLine(0, 0, getWidth(), 0, mBgPaint);
        canvas.drawLine(0, 0, getWidth()*mProgress, 0, mForePaint);
    }

}
