/*
 * A LinearLayout that paints a translucent rounded rectangle behind everything else. draw fills
 * the full bounds with a theme colour at alpha 25 and a 3dp corner radius, then calls super.draw
 * so the view's background and children paint over it.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

public class BigDataLinearLayout extends LinearLayout {

    private Paint mPaint;

    private RectF mRectF;

    public BigDataLinearLayout(Context context) {
        this(context, null);
    }

    public BigDataLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // ViewGroups skip their own draw by default; this makes the framework call the draw
        // override.
        setWillNotDraw(false);
        mPaint = new Paint();
        mRectF = new RectF();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_20));
        // Set after setColor, because setColor replaces the paint's alpha as well.
        mPaint.setAlpha(25);
    }

    @Override
    public void draw(Canvas canvas) {
        mRectF.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRectF, Utils.dip2pxFloat(getContext(), 3f), Utils.dip2pxFloat(getContext(), 3f), mPaint);
        super.draw(canvas);
    }
}
