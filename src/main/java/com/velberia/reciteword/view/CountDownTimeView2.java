/*
 * Countdown built from an inflated layout and chained value animations. startCountDown shows the
 * first text at full opacity and, after 300 ms, fades it out over 500 ms. The second text then
 * springs in, holds, and zooms out while fading together with the hint text. When that last step
 * ends, the hint is cleared and the finish callback runs. Each stage is started from the previous
 * stage's end listener.
 */
package com.velberia.reciteword.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;
import com.velberia.reciteword.interfaces.OnTimeFinishCallback;

public class CountDownTimeView2 extends FrameLayout {
    /**
     * textView1 is the text that fades out first; textView2 is the text that pops in and then
     * zooms out.
     */
    private TextView textView1, textView2;
    private ValueAnimator fadeOutAnimator;
    private AnimatorSet animatorSet1;

    private AnimatorSet animatorSet2;
    private OnTimeFinishCallback finishCallback;
    private LinearLayout ll_glossary_recite_ready_hint;
    private TextView tv_ready_text2;

    public CountDownTimeView2(@NonNull Context context) {
        this(context,null);
    }

    public CountDownTimeView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CountDownTimeView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout(context);
    }

    private void initLayout(Context context) {
        // Inflated with this as root, so the found views are children of this layout and the
        // animators can use them from construction on.
        LayoutInflater.from(context).inflate(R.layout.fl_recite_count_down_view,this);
        textView1 = findViewById(R.id.tv_recite_count_down_text1);
        textView2 = findViewById(R.id.tv_recite_count_down_text2);
        tv_ready_text2 = findViewById(R.id.tv_glossary_ready_text_hint);
        ll_glossary_recite_ready_hint = findViewById(R.id.ll_glossary_recite_ready_hit);
        initGoAnimator();
        fadeOutAnimator = ValueAnimator.ofFloat(1,0);
        fadeOutAnimator.setDuration(500);
        fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                textView1.setAlpha(alpha);
            }
        });
        // Prepares the second text at zero alpha before the spring-in, and skips the start if that
        // set is already running.
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                textView2.setVisibility(VISIBLE);
                textView2.setAlpha(0.0f);

                if (animatorSet1 != null&& !animatorSet1.isRunning()) {
                    animatorSet1.start();
                }
            }
        });
    }

    private void initGoAnimator() {
        animatorSet1 = new AnimatorSet();
        ValueAnimator alphaIn = ValueAnimator.ofFloat(0,1);
        alphaIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float alpha = (float) animation.getAnimatedValue();
                textView2.setAlpha(alpha);
            }
        });

        ValueAnimator scaleIn = ValueAnimator.ofFloat(0, 1);
        // The spring curve makes the scale overshoot 1 and swing before settling, so the text
        // bounces in over the 400 ms.
        scaleIn.setInterpolator(new SpringScaleInterpolator(0.55f));
        scaleIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float scale = (float) animation.getAnimatedValue();
                textView2.setScaleX(scale);
                textView2.setScaleY(scale);

            }
        });
        animatorSet1.playTogether(alphaIn,scaleIn);
        animatorSet1.setDuration(400);

        // Holds the second text for 300 ms before the zoom-out set.
        animatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animatorSet2.start();

                    }
                },300);


            }
        });
        animatorSet2 = new AnimatorSet();
        ValueAnimator alphaOut = ValueAnimator.ofFloat(1,0);
        alphaOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float alpha = (float) animation.getAnimatedValue();
                textView2.setAlpha(alpha);
                tv_ready_text2.setAlpha(alpha);
            }
        });

        // Grows to 1.6 times its size while fading, over the set's 200 ms.
        ValueAnimator scaleOut = ValueAnimator.ofFloat(1, 1.6f);
        scaleOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float scale = (float) animation.getAnimatedValue();
                textView2.setScaleX(scale);
                textView2.setScaleY(scale);
            }
        });
        animatorSet2.playTogether(alphaOut,scaleOut);
        animatorSet2.setDuration(200);

        // Clears the hint and restores its opacity so the next run starts fully visible; the hint
        // must be set again through setHintText to show.
        animatorSet2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tv_ready_text2.setText("");
                tv_ready_text2.setAlpha(1.0f);
                if (finishCallback != null) {
                    finishCallback.timeCountDone();
                }
            }
        });
    }


    /**
     * Resets both texts to full opacity; if the fade-out is running at call time, no new run is
     * posted.
     */
    public void startCountDown() {
        textView1.setVisibility(VISIBLE);
        textView1.setAlpha(1.0f);
        tv_ready_text2.setAlpha(1.0f);
        if (fadeOutAnimator!=null&& !fadeOutAnimator.isRunning()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    fadeOutAnimator.start();
                }
            },300);
        }
    }

    /**
     * Damped sine: f(t) = 2^(-10t) · sin((t - factor/4) · 2π / factor) + 1. At t = 0 the sine is
     * sin(-π/2) = -1, giving 0. At t = 1 the factor 2^-10 ≈ 0.001 leaves about 1, so the value
     * rises from 0 to 1 with swings whose period is factor.
     */
    public class SpringScaleInterpolator implements Interpolator {

        private float factor;

        public SpringScaleInterpolator(float factor) {
            this.factor = factor;
        }

        @Override
        public float getInterpolation(float input) {
            return (float) (Math.pow(2, -10 * input) *
                    Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);

        }
    }

    public void setOnTimeFinishCallback(OnTimeFinishCallback onTimeFinishCallback) {
        finishCallback = onTimeFinishCallback;
    }
    /**
     * Text for the hint label, which fades out with the second text and is cleared after each run.
     */
    public void setHintText(String hintText) {
        tv_ready_text2.setText(hintText);
    }
}
