/*
 * Draws an animated circular score gauge: a grey disc, a themed progress arc from twelve o'clock
 * and, centered over them, a title, the score and an optional unit. setScore clamps the score into
 * 0..total, stores the labels and starts a one-second animation that raises currentScore from 0 to
 * that score, invalidating each frame. onDraw calls drawArc, which paints both circles and passes
 * the progress rectangle to drawText for horizontal centering.
 */
package com.velberia.comui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

public class DailyFollowScoreView extends View{
    /**
     * 总分
     */
    private int countScore = 100;
    /**
     * 考试得分
     */
    private int examScore = 1;
    /**
     * 环的宽度
     */
    private int mRingWidth = 5;
    private String title = "综合得分";
    private int currentScore = 1;
    /**
     * Baseline of the title; drawText moves it down for the score line and then restores it from
     * the dimension, so every frame starts from the same baseline instead of drifting lower.
     */
    private float textTop;
    private String unit;

    public DailyFollowScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingWidth = getResources().getDimensionPixelOffset(R.dimen.daily_folllow_arc_width);
        textTop = getResources().getDimensionPixelOffset(R.dimen.daily_folllow_score_title_margintop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas);
    }

    private void drawText(Canvas canvas, RectF rectF) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ThemeUtil.getThemeColor(getContext(),R.color.color_9));
        paint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.daily_folllow_score_title_textsize));
        float titleWidth = paint.measureText(title);
        canvas.drawText(title,
                rectF.centerX() - titleWidth / 2,
                textTop,
                paint);

        paint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.daily_folllow_score_textsize));
        float textWidth = paint.measureText(currentScore + "");
        // The score baseline is one score text size below the title baseline, less 6 px: a title
        // baseline of 40 and a size of 60 give 94.
        textTop=textTop+paint.getTextSize()-6;
        canvas.drawText(currentScore + "",
                rectF.centerX() - textWidth / 2,
                textTop,
                paint);
        if (!Utils.isNull(unit)) {
            paint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.book_detail_info_head_member_task_text_size));
            canvas.drawText(unit,
                    rectF.centerX() + textWidth / 2 + 5,
                    textTop,
                    paint);
        }
        textTop = getResources().getDimensionPixelOffset(R.dimen.daily_folllow_score_title_margintop);
    }


    private void drawArc(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // A filled 360-degree arc paints a solid disc. With a ring width of 10, its rectangle is
        // inset 20 px and the stroke adds 5 px outward, so the disc reaches 15 px from the edge,
        // which is where the progress ring (centered 10 px in, 10 px wide) ends on its inner side.
        paint.setStyle(Paint.Style.FILL_AND_STROKE); // 填充并描边
        paint.setStrokeWidth(mRingWidth); // 设置画笔宽度
        paint.setColor(getResources().getColor(R.color.black_7_percent)); // 设置画笔颜色
        canvas.drawArc(new RectF(
                        mRingWidth * 2,
                        mRingWidth * 2,
                        getWidth() - mRingWidth * 2,
                        getHeight() - mRingWidth * 2),
                0, 360, false, paint);

        paint.setStyle(Paint.Style.STROKE); // 描边
        paint.setColor(ThemeUtil.getThemeColor(getContext(),R.color.color_9)); // 设置画笔颜色
        RectF rectF = new RectF(mRingWidth, mRingWidth, getWidth() - mRingWidth, getHeight() - mRingWidth);
        // Integer division in degrees, e.g. 37 of 100 gives 37 * 360 / 100 = 133 degrees; a
        // countScore of 0 draws no arc. Starts at -90 so progress begins at twelve o'clock.
        canvas.drawArc(rectF, -90, countScore == 0 ? 0 : (currentScore * 360) / countScore,
                false, paint);

        drawText(canvas, rectF);
    }

    private void startAnima() {
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated fraction scales the clamped score and the cast truncates: a
                // fraction of 0.5 with examScore 81 gives 40.
                currentScore = (int) ((Float) animation.getAnimatedValue() * examScore);
                invalidate();
            }
        });
        va.start();
    }


    /**
     * @param examScore 当前得分
     * @param countScore 总分
     */
    public void setScore(int examScore, String title, int countScore, String unit) {
        this.examScore = examScore;
        this.countScore = countScore;
        // Clamping keeps the arc within one turn; a score above the total would exceed 360
        // degrees.
        if (this.examScore < 0) {
            this.examScore = 0;
        }else if(this.examScore>countScore){
            this.examScore = countScore;
        }
        this.title = title;
        this.unit = unit;
        startAnima();
    }
}
