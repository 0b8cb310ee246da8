/*
 * Draws a horizontal progress bar in two fill colours: a first segment from the left edge sized by
 * firstRate, and a second segment that starts where the first ends. Callers set the total with
 * setTotalProgress before the two progress setters, since both divide by that total. Each setter
 * stores a rate of at most 1 and invalidates. onDraw turns the rates into pixel widths using the
 * size recorded in onSizeChanged, and the shape flag chooses between square and rounded drawing.
 */
package com.velberia.reciteword.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class ReciteProgressView extends View {

    public final static int SHAPE_RECT = 0;
    public final static int SHAPE_ROUND = 1;
    /**
     * Used only until the first onSizeChanged; mWidth starts at 0, so the bar has no visible width
     * before layout.
     */
    private final int DEFAULT_HEIGHT = 30;
    private int mHeight = DEFAULT_HEIGHT;
    private int mWidth;
    private int shape = SHAPE_RECT;
    private float radius = 3.6f;//圆角半径 ,shape = shape_round时才有效
    private float totalProgress;//总进度
    private float firstRate;//当前进度百分比
    private float secondRate; //过度完成的百分比

    private Paint firstPaint;
    private Paint secondPaint;
    private RectF rectF;

    public ReciteProgressView(Context context) {
        this(context, null);
    }

    public ReciteProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ReciteProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = h;
        mWidth = w;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    private void init(Context context) {
        firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstPaint.setStyle(Paint.Style.FILL);
        firstPaint.setColor(ThemeUtil.getThemeColor(getContext(),R.color.color_11));

        secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondPaint.setStyle(Paint.Style.FILL);
        secondPaint.setColor(ThemeUtil.getThemeColor(getContext(),R.color.color_7));

        rectF = new RectF();
    }

    public void setTotalProgress(int progress) {

        this.totalProgress = progress;
    }

    public void setfirstProgress(int progress) {

        // A progress above totalProgress is ignored, so the first rate stays at most 1; with a
        // total of 20, 20 gives 1 and 21 leaves the old rate in place.
        if (progress > totalProgress) {
            return;
        }
        this.firstRate = (float) progress / totalProgress;
        invalidate();
    }

    public void setSecondProgress(int progress) {

        // As with the first progress, a value equal to the total is accepted, so the second rate
        // can reach 1.
        if (progress > totalProgress) {
            return;
        }
        this.secondRate = (float) progress / totalProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rates scale by the measured width, e.g. a rate of 0.4 on a 250 px bar gives a 100 px
        // first segment.
        float firstWidth = firstRate * mWidth;

        if (secondRate > 0) {
            // The second segment starts after the first and is clamped to the right edge: with
            // width 200, first 0.5 and second 0.75 give 100 + 150 = 250, which is cut back to 200.
            float secondWidth = firstWidth + secondRate * mWidth;
            if (secondWidth >= mWidth) {
                secondWidth = mWidth;
            }
            // Only the square shape paints the second segment; the rounded shape shows just the
            // first one.
            if (shape == SHAPE_RECT) {
                canvas.drawRect(firstWidth, 0, secondWidth, mHeight, secondPaint);
            }

        }


        if (shape == SHAPE_RECT) {
            canvas.drawRect(0, 0, firstWidth, mHeight, firstPaint);
        } else if (shape == SHAPE_ROUND) {
            rectF.left = 0;
            rectF.top = 0;
            rectF.right = firstWidth;
            rectF.bottom = mHeight;
            // The same radius is used for both corner axes, in pixels.
            canvas.drawRoundRect(rectF, radius, radius, firstPaint);
        }
    }

    public int getMax() {
        // Truncates the stored float total back to the int that was passed to setTotalProgress.
        return (int)totalProgress;
    }
}
