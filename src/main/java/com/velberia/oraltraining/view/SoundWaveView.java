/*
 * Draws a row of vertically centred rounded bars, one per value passed to setDatas, each as tall
 * as its value times the view height. The width cached by onSizeChanged is split into equal bars
 * and gaps, and each setDatas call triggers a redraw.
 */
package com.velberia.oraltraining.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SoundWaveView extends View {

    private Paint paint;
    private RectF rectF;
    private float[] datas;
    private int mWith;
    private int mHeight;

    public SoundWaveView(Context context) {
        this(context, null);
    }

    public SoundWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        rectF = new RectF();
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDatas(float[] datas) {
        this.datas = datas;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWith = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (datas == null || datas.length == 0) {
            return;
        }
        // n bars share the width with n-1 gaps of the same size, so 5 values on a 180px view give
        // 20px slots with bars starting at 0, 40, 80, 120 and 160.
        float singleWith = mWith / (float) (datas.length * 2 - 1);
        for (int i = 0; i < datas.length; i++) {
            // Values act as fractions of the height: 0.5 on a 100px view gives a 50px bar from 25
            // to 75.
            float realLength = (float) mHeight * datas[i];
            rectF.left = i * singleWith + i * singleWith;
            rectF.right = rectF.left + singleWith;
            rectF.top = mHeight / 2 - realLength / 2;
            rectF.bottom = rectF.top + realLength;
            canvas.drawRoundRect(rectF, 12, 12, paint);
        }
    }
}
