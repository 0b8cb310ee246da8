/*
 * Animated 3-2-1 countdown drawn on a canvas: a filled circle pops in, then digits slide down and
 * fade in and out one after another, and the callback fires at the end. Odd digits use the front
 * paint, position and alpha; even digits use the back ones, so one digit can fade out while the
 * next fades in. The animators are built in onSizeChanged from the measured size, and their end
 * listeners chain the steps. startCountDown only starts the first digit and the circle.
 */
package com.velberia.reciteword.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.reciteword.interfaces.OnTimeFinishCallback;
import com.velberia.util.Utils;

public class CountDownTimeView extends View {

    /**
     * First digit shown; odd counts are drawn with the front properties and even counts with the
     * back ones.
     */
    private static final int DEFAULT_COUNT = 3;
    private static final String TAG = CountDownTimeView.class.getSimpleName();
    private Paint oddPaint;
    private Paint evenPaint;
    private int mWidth, mHeight;
    private float frontBaseLineY;
    private float backBaseLineY;
    private String evenTime;
    private String oddTime;
    private ObjectAnimator oddTimeShowAnimator;
    private float defaultNumStartPos;
    private ObjectAnimator evenTimeShowAnimator;
    private ObjectAnimator oddAlphaAnimator;
    private ObjectAnimator evenAlphaAnimator;
    private int frontPaintAlpha = 0;
    private int backPaintAlpha = 0;
    private Paint circlePaint;
    private float circleRadius = 0;
    private ObjectAnimator circleShowAnimator;
    private float defaultRadius;
    private ObjectAnimator circleHideAnimator;
    private int count = DEFAULT_COUNT;
    /**
     * True while no countdown is running. startCountDown sets it false and finishCountDown sets it
     * back to true, so repeated starts during a run are ignored.
     */
    private boolean isFrist = true;
    private ObjectAnimator circlePaintAlphaAnimator;
    private OnTimeFinishCallback finishCallback;
    private Shader shader;
    /**
     * Durations in ms: slide-in, fade, and how long a digit stays before fading out.
     */
    private long slideTime = 200;
    private long alphaTime = 200;
    private long leftTime = 500;
    private int circlePaintAlpha = 0;

    public CountDownTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        oddTime = "";
        evenTime = "";
        init(context);
    }

    public CountDownTimeView(Context context) {
        this(context, null);
    }

    public CountDownTimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        oddPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        oddPaint.setColor(ThemeUtil.getThemeColor(context, R.color.color_10));
        oddPaint.setTextSize(Utils.sp2px(context, 80));
        oddPaint.setTextAlign(Paint.Align.CENTER);
        evenPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        evenPaint.setColor(ThemeUtil.getThemeColor(context, R.color.color_10));
        evenPaint.setTextSize(Utils.sp2px(context, 80));
        evenPaint.setTextAlign(Paint.Align.CENTER);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);

    }

    public int getCirclePaintAlpha() {
        return circlePaintAlpha;
    }

    public void setCirclePaintAlpha(int circlePaintAlph) {
        this.circlePaintAlpha = circlePaintAlph;
        invalidate();
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
        invalidate();
    }

    public float getBackBaseLineY() {
        return backBaseLineY;
    }

    public void setBackBaseLineY(float backBaseLineY) {
        this.backBaseLineY = backBaseLineY;
        invalidate();
    }

    public int getBackPaintAlpha() {
        return backPaintAlpha;
    }

    public void setBackPaintAlpha(int backPaintAlpha) {
        this.backPaintAlpha = backPaintAlpha;
        invalidate();
    }

    public int getFrontPaintAlpha() {
        return frontPaintAlpha;
    }

    public void setFrontPaintAlpha(int frontPaintAlpha) {
        this.frontPaintAlpha = frontPaintAlpha;
        invalidate();
    }

    public float getFrontBaseLineY() {
        return frontBaseLineY;
    }

    public void setFrontBaseLineY(float frontBaseLineY) {
        this.frontBaseLineY = frontBaseLineY;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;

        Paint.FontMetrics fontMetrics = oddPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;

        // Baseline that centres the text vertically: top is negative and bottom positive, so
        // subtracting their half-sum moves the baseline down. For example, height 400, top -80 and
        // bottom 20 give 200 + 40 - 10 = 230, and digits start sliding from 0.4 × 230 = 92.
        float centerY = mHeight / 2 - top / 2 - bottom / 2;
        defaultNumStartPos = centerY * 0.4f;
        // Both gradient stops use color_11, so the circle is filled with one flat colour.
        shader = new LinearGradient(0, 0, w, 0, ThemeUtil.getThemeColor(getContext(), R.color.color_11),
                ThemeUtil.getThemeColor(getContext(), R.color.color_11), Shader.TileMode.CLAMP);
        // property names are resolved to the setters above by reflection
        oddAlphaAnimator = ObjectAnimator.ofInt(this, "frontPaintAlpha", 0, 255);
        oddAlphaAnimator.setDuration(alphaTime);

        evenAlphaAnimator = ObjectAnimator.ofInt(this, "backPaintAlpha", 0, 255);
        evenAlphaAnimator.setDuration(alphaTime);

        oddTimeShowAnimator = ObjectAnimator.ofFloat(this, "frontBaseLineY", defaultNumStartPos, centerY);
        oddTimeShowAnimator.setDuration(slideTime);
        evenTimeShowAnimator = ObjectAnimator.ofFloat(this, "backBaseLineY", defaultNumStartPos, centerY);
        evenTimeShowAnimator.setDuration(slideTime);

        circlePaintAlphaAnimator = ObjectAnimator.ofInt(this, "circlePaintAlpha", 0, 255);
        circlePaintAlphaAnimator.setDuration(200);

        // The radius overshoots its target and settles. For width 600, targetWidth is 250 and the
        // radius goes from 125 at the start to 280 at 70% of the 300 ms, then to 250.
        int targetWidth = w / 2 - 50;
        PropertyValuesHolder p1 = PropertyValuesHolder.ofKeyframe("circleRadius", Keyframe.ofFloat(0F, 0.5f * targetWidth), Keyframe.ofFloat(0.7f, 30f + targetWidth), Keyframe.ofFloat(1f, targetWidth));
        defaultRadius = 0.5f * targetWidth;
        circleShowAnimator = ObjectAnimator.ofPropertyValuesHolder(this, p1);
        circleShowAnimator.setDuration(300);

        // Hide shrinks the circle from 10 px under the target to zero over the fade time.
        circleHideAnimator = ObjectAnimator.ofFloat(this, "circleRadius", targetWidth - 10, 0);
        circleHideAnimator.setDuration(alphaTime);
        // After an even digit lands, it stays for leftTime, fades out, and then the next odd digit
        // is shown.
        evenTimeShowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        evenAlphaAnimator.reverse();

                        delayShowOddAfterEventAlphaDone();
                    }
                }, leftTime);

            }
        });

        // After an odd digit lands and stays for leftTime, it fades out and hands over to the even
        // slot if more digits remain. Otherwise the countdown finishes without fading that digit.
        oddTimeShowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (count > 1) {
                            oddAlphaAnimator.reverse();
                            delayShowEventAfterOddAlphaDone();
                        } else {
                            finishCountDown();
                        }
                    }
                }, leftTime);
            }
        });
    }

    /**
     * Decrements before showing, so a count of 2 makes the odd slot show "1"; the 200 ms delay
     * equals the even digit's fade-out time.
     */
    private void delayShowOddAfterEventAlphaDone() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                count--;
                oddTime = String.valueOf(count);
                oddAlphaAnimator.start();
                oddTimeShowAnimator.start();
            }
        }, 200);
    }

    /**
     * Decrements, then shows the next digit only if it is even and positive; starting from 3, this
     * shows "2". The back position and alpha are reset directly so the new digit starts hidden at
     * the top.
     */
    private void delayShowEventAfterOddAlphaDone() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                count--;
                if (count % 2 == 0 && count > 0) {
                    evenTime = String.valueOf(count);
                    backPaintAlpha = 0;
                    backBaseLineY = defaultNumStartPos;
                    evenAlphaAnimator.start();
                    evenTimeShowAnimator.start();
                }
            }
        }, 150);
    }

    /**
     * Resets the start guard at once, then after 150 ms shrinks the circle, fades its paint out
     * and notifies the callback.
     */
    private void finishCountDown() {
        isFrist = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                circleHideAnimator.start();
                circlePaintAlphaAnimator.reverse();

                if (finishCallback != null) {
                    finishCallback.timeCountDone();
                }
            }
        }, 150);
    }

    /**
     * Starts a run from 3 only when none is in progress, setting oddTime to "3" and clearing
     * evenTime; the animator listeners drive everything after that.
     */
    public void startCountDown() {
        if (isFrist) {
            count = DEFAULT_COUNT;
            oddTime = String.valueOf(DEFAULT_COUNT);
            evenTime = "";
            if (circleShowAnimator != null) {
                circleShowAnimator.start();
            }

            if (oddTimeShowAnimator != null) {
                oddTimeShowAnimator.start();
                oddAlphaAnimator.start();
            }
            if (circlePaintAlphaAnimator != null) {
                circlePaintAlphaAnimator.start();
            }
            // Stays true if the animators did not exist yet, which happens before the first
            // onSizeChanged, so a call made before layout can be repeated once the view has a
            // size.
            isFrist = oddTimeShowAnimator == null;
        }
    }

    public void setOnTimeFinishCallback(OnTimeFinishCallback onTimeFinishCallback) {
        finishCallback = onTimeFinishCallback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle is drawn first so the digits appear over it.
        drawCircle(canvas);
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        // Digits are centred horizontally at mWidth / 2 by the paint's CENTER alignment.
        canvas.drawText(oddTime, (mWidth / 2), frontBaseLineY, oddPaint);
        oddPaint.setAlpha(frontPaintAlpha);
        canvas.drawText(evenTime, (mWidth / 2), backBaseLineY, evenPaint);
        evenPaint.setAlpha(backPaintAlpha);
    }

    private void drawCircle(Canvas canvas) {
        circlePaint.setAlpha(circlePaintAlpha);
        circlePaint.setShader(shader);
        canvas.drawCircle(mWidth / 2, mHeight / 2, circleRadius, circlePaint);
    }
}
