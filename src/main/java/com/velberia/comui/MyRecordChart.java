package com.velberia.comui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Line chart of the user's follow-reading scores, one point per day in the order of the map, for
 * the score type chosen with {@link #setType(String, boolean)} (for example "speak"). Scores are
 * drawn on a 0-100 scale with the date under each point.
 */
public class MyRecordChart extends View {

    /**
     * Keys are dates in drawing order; each inner map gives the score per type. The map is kept by
     * reference.
     */
    private LinkedHashMap<String, HashMap<String, Integer>> mOriMap = new LinkedHashMap<>();
    private final List<String> mDates = new ArrayList<>();
    private final List<Integer> mScores = new ArrayList<>();
    private float mAnimFraction = 1f;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public MyRecordChart(Context context) {
        this(context, null);
    }

    public MyRecordChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecordChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(2));
        mLinePaint.setColor(Color.rgb(0x2e, 0x9b, 0xf6));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mTextPaint.setColor(Color.rgb(0x99, 0x99, 0x99));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOriMap(LinkedHashMap<String, HashMap<String, Integer>> oriMap) {
        // Null becomes an empty map. Nothing is redrawn until setType runs.
        mOriMap = oriMap == null ? new LinkedHashMap<>() : oriMap;
    }

    /**
     * Shows the scores of the given type; a day without that type counts as 0. With animate the
     * line grows from the left.
     */
    public void setType(String type, boolean animate) {
        mDates.clear();
        mScores.clear();
        for (Map.Entry<String, HashMap<String, Integer>> entry : mOriMap.entrySet()) {
            // A null day map and a missing type both give 0, so mDates and mScores always have the
            // same length.
            Integer score = entry.getValue() == null ? null : entry.getValue().get(type);
            mDates.add(entry.getKey());
            mScores.add(score == null ? 0 : score);
        }
        if (animate) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
            animator.addUpdateListener(a -> {
                mAnimFraction = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            mAnimFraction = 1f;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mScores.size();
        if (count == 0) {
            return;
        }
        // Reserves 1.5 text sizes at the bottom for the date labels.
        float textHeight = mTextPaint.getTextSize() * 1.5f;
        float left = dp(16);
        float right = getWidth() - dp(16);
        float top = dp(8);
        float bottom = getHeight() - textHeight;
        // Points spread evenly between the 16 dp margins: 5 points over 300 px give a step of 75.
        // A single point is centred instead.
        float step = count > 1 ? (right - left) / (count - 1) : 0;
        mPath.reset();
        // At least one point is drawn; 7 points at fraction 0.5 show round(3.5) = 4.
        int shown = Math.max(1, Math.round(count * mAnimFraction));
        for (int i = 0; i < shown; i++) {
            float x = count > 1 ? left + step * i : (left + right) / 2;
            // Clamped so points stay in the plot area. Score 0 sits at bottom and 100 at top.
            float score = Math.max(0, Math.min(100, mScores.get(i)));
            // With bottom 200 and top 8, a score of 50 gives y = 200 - 192 * 0.5 = 104.
            float y = bottom - (bottom - top) * score / 100f;
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
            // Dots use the text paint, so they share the grey of the dates.
            canvas.drawCircle(x, y, dp(3), mTextPaint);
            canvas.drawText(shortDate(mDates.get(i)), x, getHeight() - mTextPaint.getTextSize() * 0.3f, mTextPaint);
        }
        canvas.drawPath(mPath, mLinePaint);
    }

    /** "2018-05-21" is shown as "05-21". */
    private static String shortDate(String date) {
        // Only 10-character dates lose their first five characters; any other string is shown as
        // it is, and null as "null".
        return date != null && date.length() == 10 ? date.substring(5) : String.valueOf(date);
    }
}
