/*
 * Draws one title string over a filled highlight block that covers the bottom third of the view,
 * as wide as the measured text. setTitle stores the text and a mode flag. When the flag is set,
 * the title is centred and bold in one theme color; otherwise it is left-aligned and regular in
 * another. Nothing is drawn while the title is empty.
 */
package com.velberia.oraltraining.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

public class SpeakTitleView extends View {
    Paint mPaintRect;
    Paint mPaintText;
    private String title;
    private boolean isNotOnLine = false;

    public SpeakTitleView(Context context) {
        super(context);
        init(context);
    }

    public SpeakTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpeakTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mPaintRect = new Paint();
        int color = ThemeUtil.getThemeColor(context, R.color.color_11, 10);
        mPaintRect.setColor(color);
        mPaintRect.setStyle(Paint.Style.FILL);

        mPaintText = new Paint();
        mPaintText.setColor(Color.BLACK);
        mPaintText.setAntiAlias(true);
        mPaintText.setTextSize(Utils.sp2px(context,20));
        mPaintText.setTextAlign(Paint.Align.LEFT);
        mPaintText.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(title)){
            return;
        }
        // The measured width sizes both the block and the centring offset, so block and text share
        // the same left edge in both branches.
        int measureLength= (int) mPaintText.measureText(title);
        if (isNotOnLine){
            // The block runs from two thirds of the height to the bottom and the baseline sits at
            // its top, so it lies under the glyphs like a thick underline; for a 90px view the
            // block covers 60 to 90 and the baseline is at 60.
            canvas.drawRect(new Rect((getWidth()-measureLength)/2, getHeight()* 2 /3,(getWidth()+measureLength)/2, getHeight()), mPaintRect);
            mPaintText.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_5));
            // Color and bold are set on the shared text paint on every draw because the two
            // branches set them differently.
            mPaintText.setFakeBoldText(true);
            canvas.drawText(title, (getWidth() - measureLength)/2, getHeight()* 2 /3, mPaintText);
        }else{
            canvas.drawRect(new Rect(0, getHeight()* 2 /3, measureLength, getHeight()), mPaintRect);
            mPaintText.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_3));
            mPaintText.setFakeBoldText(false);
            canvas.drawText(title, 0, getHeight()* 2 /3, mPaintText);
        }
    }

    public void setTitle(String title,boolean isNotOnLine) {

        this.title = title;
        this.isNotOnLine = isNotOnLine;
        requestLayout();
    }
}
