/*
 * Draws a 270-degree ring gauge: a base arc in white_20 and, over it, a gradient arc whose sweep
 * follows the score. setScore clamps the score and starts a one-second linear animation that
 * raises currentScore from 0 to the score and calls invalidate on each frame, so onDraw redraws
 * the current progress.
 */
package com.velberia.cet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.velberia.R;

public class CetScoreView extends View {
    private int examScore;
    private int countScore;
    private float mStart;
    private int mRingWidth = 30;
    private static final int FULL_ANGLE = 270;
    private int currentScore;//当前分数，基于实际分数做动画显示，意为不管底层分数是什么样的，我加载时都是从
    //0做起

    public CetScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Until setScore runs, the gauge uses a total of 710 and a score of 1.
        countScore = 710;
        examScore = 1;
        // Starting at -225 degrees, measured clockwise from three o'clock, a 270-degree sweep ends
        // at 45 degrees, leaving a 90-degree gap centred at the bottom.
        mStart = -225;
        mRingWidth = getResources().getDimensionPixelOffset(R.dimen.cet_arc_width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas);
    }

    private void drawArc(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setColor(getResources().getColor(R.color.white_20));
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Insetting by half the stroke width keeps the stroke inside the view; with a 30 px ring
        // the oval spans 15 to width - 15.
        RectF oval = new RectF(mRingWidth / 2, mRingWidth / 2, getWidth() - (mRingWidth + 1) / 2, getHeight() - (mRingWidth + 1) / 2);
        canvas.drawArc(oval, mStart, FULL_ANGLE, false, mPaint);

        //画当前角度
        mPaint.setColor(getContext().getResources().getColor(R.color.greentheme_color_1));
        int[] colors = new int[]{getContext().getResources().getColor(R.color.white),
                getContext().getResources().getColor(R.color.white),
                getContext().getResources().getColor(R.color.white_20),
                getContext().getResources().getColor(R.color.white)};
        // The last gradient stop is the score fraction plus 0.375, e.g. 50 of 100 gives 0.875.
        float[] positions = new float[]{0f, .125f, .375f, (float) examScore / (float) countScore * 1f + .375f};
        mPaint.setShader(new SweepGradient(getWidth() / 2, getWidth() / 2, colors, positions));
        // Integer math gives the sweep: 80 out of 100 draws 80 * 270 / 100 = 216 degrees once the
        // animation ends.
        canvas.drawArc(oval, mStart, currentScore * 270 / countScore, false, mPaint);
    }

    private void startAnima() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curVal = (float) animation.getAnimatedValue();
                // At 25 percent of the animation with a score of 80, currentScore is 20, and
                // invalidate redraws the arc at that value.
                currentScore = (int) (curVal * examScore);
                invalidate();
            }
        });
        animator.start();
    }

    public void setScore(int score, int totalScore) {
        examScore = score;
        countScore = totalScore;

        // Clamps the score to 1..totalScore, so 0 is drawn as 1 and 120 of 100 is drawn as 100.
        if (examScore < 1) {
            examScore = 1;
        } else if (examScore > countScore) {
            examScore = countScore;
        }

        startAnima();
    }
}
