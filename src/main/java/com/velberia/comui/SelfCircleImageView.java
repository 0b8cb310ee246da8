/*
 * An AppCompatImageView that prepares a stroke paint in the theme's color_8 with a width of
 * CIRCLE_WIDTH. Its onMeasure and onDraw overrides only pass the calls to the superclass.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

public class SelfCircleImageView extends AppCompatImageView {

    /**
     * 3 dp converted with Utils.dip2px using the application context, computed once per instance
     * at construction.
     */
    private final int CIRCLE_WIDTH = Utils.dip2px(KApp.getApplication(), 3.00F);
    private Paint mCirclePaint;

    public SelfCircleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public SelfCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SelfCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Called from every constructor; calling it again replaces the paint with a new one.
     */
    public void init(Context context, AttributeSet attrs) {
        mCirclePaint = new Paint();
        // The colour is looked up through the view's own context theme, unlike CIRCLE_WIDTH, which
        // uses the application.
        mCirclePaint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_8));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(CIRCLE_WIDTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
