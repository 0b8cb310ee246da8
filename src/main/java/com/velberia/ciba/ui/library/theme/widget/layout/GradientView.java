/*
 * Draws a horizontal gradient over its own content once both color fields are set through the
 * setters. Until both are set, it draws like a plain View. Each setter invalidates, so a new value
 * takes effect on the next draw.
 */
package com.velberia.ciba.ui.library.theme.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 根据设置的起止颜色在内容之上绘制横向渐变，颜色未设置时不绘制
 */
public class GradientView extends View {

    Paint mPaint;

    int startColorRes = -1;// resId
    int endColorRes = -1;

    public GradientView(Context context) {
        super(context);
        init(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public void setStartColorRes(int startColorRes) {
        this.startColorRes = startColorRes;
        // Requests a redraw so the new value reaches draw.
        invalidate();// 只有draw之后才起效果
    }

    public void setEndColorRes(int endColorRes) {
        this.endColorRes = endColorRes;
        invalidate();
    }
    private void init(Context context, AttributeSet attrs) {
        setWillNotDraw(false);
    }

    @Override public void draw(Canvas canvas) {
        // super.draw comes first, so the gradient is painted over the background rather than under
        // it.
        super.draw(canvas);
        // Setting only one of the two fields leaves the view drawing without any gradient.
        if (startColorRes != -1 && endColorRes != -1) {
            mPaint = new Paint();
            mPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, startColorRes, endColorRes, LinearGradient.TileMode.CLAMP));
            Rect rect = new Rect(0, 0, getWidth(), getHeight());
            canvas.drawRect(rect, mPaint);
        }
    }
}
