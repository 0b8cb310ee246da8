/*
 * Centred 12 sp label drawn over a pill-shaped background. onDraw fills a rounded rectangle
 * covering the whole view, with corner radius half the height, in the themed color_8 at 30% alpha,
 * then lets the superclass draw the text on top. init runs in both constructors and sets the text
 * to the fixed label.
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

public class TextViewWithBgForTranslateResult extends AppCompatTextView {
    private Paint mPaint;
    private RectF mRectF;

    public TextViewWithBgForTranslateResult(Context context, String text) {
        super(context);
        setText(text);
        init();
    }

    public TextViewWithBgForTranslateResult(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_6));
        setText("查看更多");
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        mRectF = new RectF();
        mPaint = new Paint();
        mPaint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_8));
        // (int)(255 × 0.3f) gives an alpha of 76 out of 255.
        mPaint.setAlpha((int) (255 * 0.3f));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRectF.set(0, 0, getWidth(), getHeight());
        // The background is filled before super.onDraw so the text is drawn over it; with a radius
        // of half the height, the ends are semicircles.
        canvas.drawRoundRect(mRectF, getHeight() / 2, getHeight() / 2, mPaint);
        super.onDraw(canvas);
    }
}
