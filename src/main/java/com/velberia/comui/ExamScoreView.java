package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bar of an exam score: the bar's length is the score's share of the full score, with the title
 * on the left and "score/full" on the right.
 */
public class ExamScoreView extends View {

    private float mScore;
    private float mTotalScore;
    private String mTitle = "";
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public ExamScoreView(Context context) {
        super(context);
    }

    public ExamScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExamScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScore(float score, String title, float totalScore) {
        mScore = score;
        mTitle = title == null ? "" : title;
        mTotalScore = totalScore;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // The bar fills the bottom third and the text uses the top two thirds. At height 60 the
        // bar runs from y 40 to 60 with radius 10, and the text is 24 with its baseline at 30.
        float barHeight = height / 3f;
        float barTop = height - barHeight;
        float radius = barHeight / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.rgb(0xee, 0xee, 0xee));
        mRect.set(0, barTop, width, height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // A full score of 0 or less draws no fill. Otherwise the share is clamped to 0..1, so a
        // score above full just fills the bar.
        float fraction = mTotalScore > 0 ? Math.max(0f, Math.min(1f, mScore / mTotalScore)) : 0f;
        mPaint.setColor(Color.rgb(0x2e, 0x9b, 0xf6));
        mRect.set(0, barTop, width * fraction, height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        mPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        mPaint.setTextSize(barTop * 0.6f);
        mPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(mTitle, 0, barTop * 0.75f, mPaint);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(format(mScore) + "/" + format(mTotalScore), width, barTop * 0.75f, mPaint);
    }

    private static String format(float value) {
        // Whole values show without decimals: 8.0 shows as 8, 8.5 as 8.5.
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
