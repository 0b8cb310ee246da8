package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

public class OneYuanBuyResultDashView extends View{

    private Paint mPaint;
    private RectF mRectF;
    private DashPathEffect mEffect;
    private boolean isChecked = false;

    public OneYuanBuyResultDashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        invalidate();
    }

    public OneYuanBuyResultDashView(Context context) {
        this(context, null);
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mRectF = new RectF();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_11));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(Utils.dip2px(getContext(),2));

        float dashWith = Utils.dip2pxFloat(getContext(),7f);
        // Equal on and off lengths give 7 dp dashes separated by 7 dp gaps; phase 0 starts the
        // pattern with a dash at the top end.
        mEffect = new DashPathEffect(new float[]{dashWith, dashWith}, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Path effect and color are reset on every draw because the same paint serves both states,
        // and leftover settings from the last state would otherwise remain.
        if (isChecked) {
            mPaint.setPathEffect(null);
            mPaint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_11));
        } else {
            mPaint.setPathEffect(mEffect);
            mPaint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_7));
        }
        canvas.drawLine(Utils.dip2px(getContext(),1),Utils.dip2px(getContext(),1),
                Utils.dip2px(getContext(),1),getHeight()-Utils.dip2px(getContext(),1),mPaint);
    }
}
