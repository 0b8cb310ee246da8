/*
 * A centred 14sp text view that paints a themed, filled rounded rectangle behind its text. Both
 * constructors end in init, which sets gravity, text colour and size and builds the fill paint
 * once, so onDraw only has to size the rectangle to the current view bounds.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

/**
 * 翻译结果tip
 */
public class TextViewWithBgForTranslateResultSituation extends AppCompatTextView {

    private RectF mRectF;
    private Paint mPaint;

    public TextViewWithBgForTranslateResultSituation(Context context, String str) {
        super(context);
        setText(str);
        init();
    }

    public TextViewWithBgForTranslateResultSituation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_11));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRectF = new RectF();
        mPaint = new Paint();
        mPaint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_8));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is reset to the full width and height on every draw, so it follows any
        // size change without extra bookkeeping.
        mRectF.set(0, 0, getWidth(), getHeight());
        // The 3dp-cornered background is painted before super.onDraw, so the text lands on top of
        // it; swapping the two calls would hide the text.
        canvas.drawRoundRect(mRectF, Utils.dip2px(getContext(), 3), Utils.dip2px(getContext(), 3), mPaint);
        super.onDraw(canvas);
    }

}
