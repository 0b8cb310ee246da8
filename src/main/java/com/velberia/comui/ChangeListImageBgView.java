/*
 * A LinearLayout that draws a theme-coloured ring over its own background, with the ring's size
 * taken from the view's width.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

/**
 * 改变选词侧边提示的view
 * 
 */
public class ChangeListImageBgView extends LinearLayout {

    /* 设置圆圈宽度 */
    private final int CIRCLE_WIDTH = Utils.dip2px(KApp.getApplication(), 3);
    private Paint mCirclePaint;

    public ChangeListImageBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);// 需设置，否则不会执行onDraw！
        mCirclePaint = new Paint();
        mCirclePaint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_8));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(CIRCLE_WIDTH);
        mCirclePaint.setAntiAlias(true);
    }

    public ChangeListImageBgView(Context context) {
        this(context, null);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width sets both the centre and the radius, so in a taller view the ring sits at the
        // top. The stroke is centred on the path: with width 100 and a stroke of 6 the radius is
        // 44 and the outer edge at 47, leaving 3 pixels clear.
        canvas.drawCircle(getWidth()/2, getWidth()/2, getWidth()/2-CIRCLE_WIDTH, mCirclePaint);
    }
}
