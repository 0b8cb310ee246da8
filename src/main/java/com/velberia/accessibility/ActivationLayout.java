/*
 * Shows a circular activation progress screen: a wave fill, a ring drawn by
 * ActivationProgressView, a percent label and five step rows whose labels and icons change with
 * the percent. startAnimation resets the views when needed and posts updateTask, which reschedules
 * itself on mHandler and moves the shared static progress from 1 toward 360 degrees. Each value
 * passes through onProgress to the views and the ProgressListener. The static setProgress sets a
 * degree target that the task catches up to and holds at, while requestFinish makes it run fast to
 * 360. On reaching 360 the task stops, and onFinished plays the closing animations and records the
 * finished state.
 */
package com.velberia.accessibility;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.accessibility.ui.WaveHelper;
import com.velberia.accessibility.ui.WaveView;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.service.LockScreenService;
import com.velberia.service.SetLockFloatService;
import com.velberia.util.Utils;

public class ActivationLayout extends RelativeLayout {
    private static final String TAG = "AccessActiveLayout";

    /**
     * Current ring position in degrees, 0 to 360. Because it is static, every instance shares it
     * and it outlives the view, so a newly inflated layout continues from where the last one
     * stopped.
     */
    public static int progress = 0; // 0-360
    /**
     * Target position in degrees set through setProgress; -1 means no target, in which case
     * updateTask keeps advancing until 360.
     */
    private static int sAskedProgress = -1;
    /**
     * Static so that onFinishInflate of a new instance can tell a run was under way and resume
     * posting updateTask; it is cleared only when progress reaches 360.
     */
    private static boolean inAnimation = false; // 正在动画中
    /**
     * Duration in milliseconds of each closing animation in animationFinished.
     */
    private static final int ANIMI_OUT_TIME = 400;

    private WaveView waveView;
    private WaveHelper mWaveHelper;
    private ActivationProgressView activationProgressView;
    private TextView progressTv;
    /**
     * Degrees added per tick of updateTask: 1 at the normal pace, 3 while catching up to a target,
     * 7 after requestFinish.
     */
    private int step = 1;

    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;

    private TextView status1Tv;
    private TextView status2Tv;
    private TextView status3Tv;
    private TextView status4Tv;
    private TextView status5Tv;

    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private ImageView imageView5;

    private ProgressListener progressListener;

    /**
     * Gates whether updateTask advances progress; it starts true and onAttachedToWindow sets it
     * true again.
     */
    private boolean isAttched = true;
    private boolean isDestroyed = false;
    /**
     * Delay in milliseconds between ticks of updateTask; startAnimation derives it from the total
     * duration, and updateTask lowers it to 20 when catching up or finishing.
     */
    private int animTime = 50;
    private boolean finishRequest = false;
    private TextView title1Tv = null;
    private TextView title2Tv = null;
    private TextView actionBtton = null;
    private TextView resultTv = null;

    /**
     * Border and wave colors handed to the WaveView; the two wave colors share one RGB value and
     * differ only in alpha, 0xff versus 0x44.
     */
    private int mBorderColor = Color.parseColor("#0000ff");
    private int mWaveColor = Color.parseColor("#ffffa36f");
    private int mWaveColor2 = Color.parseColor("#44ffa36f");
    private int mBorderWidth = 0;

    /**
     * Background color during the run, restored by reset, and the color that animationFinished
     * blends the background and ring away from.
     */
    private int actionColor = Color.parseColor("#ff995f");
    private int finishColor = Color.parseColor("#43bb49");
    private ImageView checkIv= null;

    private Context context;

    /**
     * Used only to post updateTask with delays; built with the no-argument constructor, it runs
     * callbacks on the looper of the thread that created the view.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Receives the shown percent plus one, so values start at 1, and receives a final 100 from
     * onFinished.
     */
    public interface ProgressListener{
        void onProgressChanged(int progress);
    }

    public ActivationLayout(Context context) {
        super(context);
        this.context = context;
    }

    public ActivationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ActivationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.d(TAG, "onFinishInflate: .....");
        // Binds every child by id; all of them must exist in the inflated layout, since
        // updateTask, onProgress, reset and animationFinished use them without null checks.
        waveView = (WaveView) findViewById(R.id.wave);
        waveView.setBorder(mBorderWidth, mBorderColor);
        waveView.setShapeType(WaveView.ShapeType.CIRCLE);
        waveView.setWaveColor(
                mWaveColor2, mWaveColor);
        mWaveHelper = new WaveHelper(waveView);

        activationProgressView = findViewById(R.id.progressview);
        progressTv = findViewById(R.id.progress_tv);
        title1Tv = findViewById(R.id.title5_tv);
        title2Tv = findViewById(R.id.title6_tv);
        actionBtton = findViewById(R.id.backMain_button);
        resultTv = findViewById(R.id.result_tv);

        imageView1= findViewById(R.id.status_1_iv);
        imageView2 = findViewById(R.id.status_2_iv);
        imageView3 = findViewById(R.id.status_3_iv);
        imageView4 = findViewById(R.id.status_4_iv);
        imageView5 = findViewById(R.id.status_5_iv);

        textView1 = findViewById(R.id.status_1_tv);
        textView2 = findViewById(R.id.status_2_tv);
        textView3 = findViewById(R.id.status_3_tv);
        textView4 = findViewById(R.id.status_4_tv);
        textView5 = findViewById(R.id.status_5_tv);

        status1Tv = findViewById(R.id.status_title1_tv);
        status2Tv = findViewById(R.id.status_title2_tv);
        status3Tv = findViewById(R.id.status_title3_tv);
        status4Tv = findViewById(R.id.status_title4_tv);
        status5Tv = findViewById(R.id.status_title5_tv);
        checkIv = findViewById(R.id.checkIconIv);

        // The check icon stays hidden until animationFinished shows it and scales it in.
        checkIv.setVisibility(INVISIBLE);

        // Resumes ticking from the static progress when an earlier instance left a run going.
        if(inAnimation){
            mHandler.post(updateTask);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttched = true;
        // mWaveHelper is created in onFinishInflate, which must have run before attachment for
        // this call to have a helper to start.
        mWaveHelper.start();
        Log.d(TAG, "onAttachedToWindow: .....");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(TAG, "onDetachedFromWindow: .....");
    }

    /**
     * Removing the queued callbacks drops the pending updateTask, and isDestroyed stops a tick
     * that is already running from posting itself again. inAnimation is left unchanged.
     */
    public void destroy(){
        isDestroyed = true;
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Converts a percent to a degree target with integer math, multiplying before dividing: 25
     * gives 900 / 10 = 90 and 33 gives 1188 / 10 = 118. Being static, it affects whichever
     * instance is ticking.
     */
    public static void setProgress(int progress){
        Log.d(TAG, "setProgress: " + progress);
        sAskedProgress = progress * 36 / 10;
    }

    public static int getWantProgress(){
        return sAskedProgress;
    }

    /**
     * Per-tick delay set by startAnimation, kept so that updateTask can return to the normal pace
     * after catching up.
     */
    int rawAnimiTime = 0;

    /**
     * One tick: choose the pace, stop at 360, otherwise draw the current position, possibly
     * advance it, and schedule the next tick after animTime.
     */
    Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            // A finish request outranks the other pace rules, since both later branches test
            // !finishRequest. From 180 degrees, 7 degrees every 20 ms reaches 360 in 26 ticks,
            // about half a second.
            if(finishRequest){
                animTime = 20;
                step = 7;
            }
            // Having run past the target without a finish request, the task falls back to the pace
            // set by startAnimation. This is 200 ms if that pace was never set. Because progress is
            // above the target, it then stops advancing.
            if(!finishRequest && sAskedProgress > 0 && progress > sAskedProgress){
                animTime = rawAnimiTime > 0 ? rawAnimiTime : 200;
                step = 1;
            }else if(sAskedProgress > progress && !finishRequest){
                animTime = 20;
                step = 3;
            }

            // step can overshoot, for instance 357 + 7 = 364, so the value is clamped back to 360
            // before finishing.
            if(progress >= 360){
                progress = 360;

                // Clears any other queued tick so that nothing redraws after the finish.
                mHandler.removeCallbacksAndMessages(null);

                onFinished();

                inAnimation = false;
                return;
            }

            activationProgressView.setProgress(progress);
            // The percent is truncated rather than rounded: 180 degrees gives 50, and 359 gives
            // 99, because 359 / 360 is about 0.997.
            int _p = (int)(progress/ 360f * 100);
            progressTv.setText(_p +"");

            onProgress(_p);

            if(isAttched){
                // When progress equals the target, the task holds but keeps ticking. A later,
                // larger setProgress() or a finish request resumes movement.
                if(progress < sAskedProgress){
                    progress += step;
                }else if(sAskedProgress == -1 || finishRequest){
                    progress += step;
                }
            }
            // Without destroy(), this self-posting continues until progress reaches 360.
            if(!isDestroyed){
                mHandler.postDelayed(this, animTime);
            }
        }
    };

    /**
     * Maps a percent from 0 to 99 onto the listener, the wave level and the five step rows.
     */
    private void onProgress(int progress){
        if(progressListener != null){
            // Reports one above the shown percent, so 0 reaches the listener as 1 and 99 as 100.
            progressListener.onProgressChanged(progress + 1);
        }

        // The wave fill follows the percent as a ratio from 0 to 1, so 50 gives 0.5.
        waveView.setWaterLevelRatio(progress / 100.f);

        // Each step takes two 10-percent bands. In the first band its label reads in progress, and
        // in the second band the label is cleared and its icon shown. For example, at 35 rows one
        // and two are cleared with icons shown, while rows three to five keep the not-started
        // text.
        if(progress >= 0 && progress < 10){
            textView1.setText("进行中");
            textView2.setText("未进行");
            textView3.setText("未进行");
            textView4.setText("未进行");
            textView5.setText("未进行");
            imageView1.setVisibility(INVISIBLE);
            imageView2.setVisibility(INVISIBLE);
            imageView3.setVisibility(INVISIBLE);
            imageView4.setVisibility(INVISIBLE);
            imageView5.setVisibility(INVISIBLE);
        }else if(progress >= 10 && progress < 20){
            textView1.setText("");
            textView2.setText("未进行");
            textView3.setText("未进行");
            textView4.setText("未进行");
            textView5.setText("未进行");

            imageView1.setVisibility(VISIBLE);
            imageView2.setVisibility(INVISIBLE);
            imageView3.setVisibility(INVISIBLE);
            imageView4.setVisibility(INVISIBLE);
            imageView5.setVisibility(INVISIBLE);
        }else if(progress >= 20 && progress < 30){
            textView1.setText("");
            textView2.setText("进行中");
            textView3.setText("未进行");
            textView4.setText("未进行");
            textView5.setText("未进行");

            imageView1.setVisibility(VISIBLE);
            imageView2.setVisibility(INVISIBLE);
            imageView3.setVisibility(INVISIBLE);
            imageView4.setVisibility(INVISIBLE);
            imageView5.setVisibility(INVISIBLE);
        }else if(progress >= 30 && progress < 40){
            textView1.setText("");
            textView2.setText("");
            textView3.setText("未进行");
            textView4.setText("未进行");
            textView5.setText("未进行");

            imageView1.setVisibility(VISIBLE);
            imageView2.setVisibility(VISIBLE);
            imageView3.setVisibility(INVISIBLE);
            imageView4.setVisibility(INVISIBLE);
            imageView5.setVisibility(INVISIBLE);
        }else if(progress >= 40 && progress < 50){
            textView1.setText("");
            textView2.setText("");
            textView3.setText("进行中");
            textView4.setText("未进行");
            textView5.setText("未进行");

            imageView1.setVisibility(VISIBLE);
            imageView2.setVisibility(VISIBLE);
            imageView3.setVisibility(INVISIBLE);
            imageView4.setVisibility(INVISIBLE);
            imageView5.setVisibility(INVISIBLE);
        }else if(progress >= 50 && progress < 60){
            textView1.setText("");
            textView2.setText("");
            textView3.setText("");
            textView4.setText("未进行");
            textView5.setText("未进行");

            imageView1.setVisibility(VISIBLE);
            imageView2.setVisibility(VISIBLE);
            imageView3.setVisibility(VISIBLE);
            imageView4.setVisibility(INVISIBLE);
            imageView5.setVisibility(INVISIBLE);
        }else if(progress >= 60 && progress< 70){
            textView1.setText("");
            textView2.setText("");
            textView3.setText("");
            textView4.setText("进行中");
            textView5.setText("未进行");

            imageView1.setVisibility(VISIBLE);
            imageView2.setVisibility(VISIBLE);
            imageView3.setVisibility(VISIBLE);
            imageView4.setVisibility(INVISIBLE);
            imageView5.setVisibility(INVISIBLE);
        }else if(progress >= 70 && progress < 80){
            textView1.setText("");
            textView2.setText("");
            textView3.setText("");
            textView4.setText("");
            textView5.setText("未进行");

            imageView1.setVisibility(VISIBLE);
            imageView2.setVisibility(VISIBLE);
            imageView3.setVisibility(VISIBLE);
            imageView4.setVisibility(VISIBLE);
            imageView5.setVisibility(INVISIBLE);
        }else if(progress >= 80 && progress < 90){
            textView1.setText("");
            textView2.setText("");
            textView3.setText("");
            textView4.setText("");
            textView5.setText("进行中");

            imageView1.setVisibility(VISIBLE);
            imageView2.setVisibility(VISIBLE);
            imageView3.setVisibility(VISIBLE);
            imageView4.setVisibility(VISIBLE);
            imageView5.setVisibility(INVISIBLE);
        }else if(progress >= 90 && progress < 99){
            textView1.setText("");
            textView2.setText("");
            textView3.setText("");
            textView4.setText("");
            textView5.setText("");

            imageView1.setVisibility(VISIBLE);
            imageView2.setVisibility(VISIBLE);
            imageView3.setVisibility(VISIBLE);
            imageView4.setVisibility(VISIBLE);
            imageView5.setVisibility(VISIBLE);
        }else{
            textView1.setText("");
            textView2.setText("");
            textView3.setText("");
            textView4.setText("");
            textView5.setText("");

            imageView1.setVisibility(VISIBLE);
            imageView2.setVisibility(VISIBLE);
            imageView3.setVisibility(VISIBLE);
            imageView4.setVisibility(VISIBLE);
            imageView5.setVisibility(VISIBLE);
        }
    }

    /**
     * Only sets a flag, which updateTask reads on its next tick; nothing here clears it, so later
     * runs on this instance also go at the finish pace.
     */
    public void requestFinish(){
        finishRequest = true;
    }

    public void startAnimation(long durationTime){ // 一圈倒计时
        // The passed duration is replaced by the total from AccessibilityProcessTool, so the
        // argument has no effect.
        durationTime = AccessibilityProcessTool.getInstance().getTotalDurationTime();
        // When already running, removing and then reposting leaves exactly one copy of updateTask
        // queued, so the tick rate is not doubled; progress and pace stay as they are.
        if(inAnimation){
            mHandler.removeCallbacks(updateTask);
            mHandler.post(updateTask);
            return;
        }
        // A finished (360) or never-started (0) run clears the finish visuals first; progress is
        // then set to 1 in every case, so a run stopped partway restarts from the beginning with
        // its step visuals left as they were.
        if(progress >= 360 || progress == 0){
            progress = 0;
            reset();
        }
        progress = 1;
        // One degree per tick: a 36000 ms total gives 100 ms per tick over 360 ticks, and a total
        // under 360 ms gives 0, which means ticks with no delay.
        rawAnimiTime = animTime = (int)(durationTime / 360);
        step = 1;
        inAnimation = true;

        mHandler.post(updateTask);

        // Sends a local broadcast when a fresh run starts.
        KLocalReceiverManager.sendBroadcast(KApp.getApplication(), new Intent("action.com.kingsoft.closels"));
    }

    /**
     * Undoes what animationFinished changes on the background, the ring alpha, the button, the
     * result text, the icons and the status titles, and returns every row to the not-started text.
     */
    public void reset(){
        setBackgroundColor(actionColor);

        activationProgressView.setAlpha(1);
        actionBtton.setAlpha(0);
        resultTv.setAlpha(0);

        imageView1.setVisibility(INVISIBLE);
        imageView2.setVisibility(INVISIBLE);
        imageView3.setVisibility(INVISIBLE);
        imageView4.setVisibility(INVISIBLE);
        imageView5.setVisibility(INVISIBLE);

        imageView1.setAlpha(1);
        imageView2.setAlpha(1);
        imageView3.setAlpha(1);
        imageView4.setAlpha(1);
        imageView5.setAlpha(1);

        imageView1.setTranslationX(0);
        imageView2.setTranslationX(0);
        imageView3.setTranslationX(0);
        imageView4.setTranslationX(0);
        imageView5.setTranslationX(0);

        textView1.setText("未进行");
        textView2.setText("未进行");
        textView3.setText("未进行");
        textView4.setText("未进行");
        textView5.setText("未进行");

        status1Tv.setAlpha(1);
        status2Tv.setAlpha(1);
        status3Tv.setAlpha(1);
        status4Tv.setAlpha(1);
        status5Tv.setAlpha(1);

        status1Tv.setTranslationX(0);
        status2Tv.setTranslationX(0);
        status3Tv.setTranslationX(0);
        status4Tv.setTranslationX(0);
        status5Tv.setTranslationX(0);
    }

    /**
     * Every animation here lasts 400 ms and starts together with the others, except outAnima and
     * checkAnima, which the AnimatorSet plays one after the other, so the check icon finishes
     * scaling at 800 ms.
     */
    private void animationFinished(){
        AnimatorSet set = new AnimatorSet();
        // ArgbEvaluator blends each channel between the two colors, and the listener applies the
        // result to both this layout and the ring view.
        ValueAnimator colorAnima = ValueAnimator.ofObject(new ArgbEvaluator(), actionColor, finishColor).setDuration(ANIMI_OUT_TIME);

        colorAnima.addUpdateListener(animation -> {
           Object color = animation.getAnimatedValue();
           if (null != color){
               setBackgroundColor((Integer)color);
               activationProgressView.setBackgroundColor((Integer)color);

           }
        });
        colorAnima.start();

        ValueAnimator outAnima = ValueAnimator.ofFloat(1, 0).setDuration(ANIMI_OUT_TIME);
        outAnima.addUpdateListener(animation -> {
            Float num = (Float)animation.getAnimatedValue();
            if(null != num){
                activationProgressView.setAlpha(num);
                title2Tv.setAlpha(num);
            }
        });

        // Shown here, then scaled from 0.1 to full size once the ring fade has ended.
        checkIv.setVisibility(VISIBLE);
        ValueAnimator checkAnima = ValueAnimator.ofFloat(0.1f, 1f).setDuration(ANIMI_OUT_TIME);
        checkAnima.addUpdateListener(animation -> {
            Float num = (Float)animation.getAnimatedValue();
                checkIv.setScaleX(num);
                checkIv.setScaleY(num);
        });
        set.playSequentially(outAnima, checkAnima);
        set.start();

        // Slides the status titles 600 px left while the icons below slide 500 px right; reset
        // moves both back to 0.
        ValueAnimator txtOutX = ValueAnimator.ofInt(0, -600).setDuration(ANIMI_OUT_TIME);
        txtOutX.addUpdateListener(animation -> {
            Integer num = (Integer)animation.getAnimatedValue();
                status1Tv.setTranslationX(num);
                status2Tv.setTranslationX(num);
                status3Tv.setTranslationX(num);
                status4Tv.setTranslationX(num);
                status5Tv.setTranslationX(num);
        });
        txtOutX.start();

        ValueAnimator iconInX = ValueAnimator.ofInt(0, 500).setDuration(ANIMI_OUT_TIME);
        iconInX.addUpdateListener(animation -> {
            Integer num = (Integer)animation.getAnimatedValue();
                imageView1.setTranslationX(num);
                imageView2.setTranslationX(num);
                imageView3.setTranslationX(num);
                imageView4.setTranslationX(num);
                imageView5.setTranslationX(num);
        });
        iconInX.start();

        title1Tv.setText("已开启词霸锁屏守护");

        // Cross-fade: the button and result text go from 0 to 1 while the titles and icons go from
        // 1 to 0 over the same 400 ms.
        ValueAnimator btnIn = ValueAnimator.ofFloat(0, 1).setDuration(ANIMI_OUT_TIME);
        btnIn.addUpdateListener(animation -> {
            Float num =  (Float)animation.getAnimatedValue();
                actionBtton.setAlpha(num);
                resultTv.setAlpha(num);
                status1Tv.setAlpha(1 - num);
                status2Tv.setAlpha(1 - num);
                status3Tv.setAlpha(1 - num);
                status4Tv.setAlpha(1 - num);
                status5Tv.setAlpha(1 - num);

                imageView1.setAlpha(1 - num);
                imageView2.setAlpha(1 - num);
                imageView3.setAlpha(1 - num);
                imageView4.setAlpha(1 - num);
                imageView5.setAlpha(1 - num);
        });
        btnIn.start();
    }

    /**
     * updateTask calls this once progress reaches 360. It reports 100 first, stops the floating
     * service, starts the closing animations, then stores the completion flags and a counter and
     * starts LockScreenService.
     */
    public void onFinished(){
        Log.d(TAG, "onFinished: ...");

        if(progressListener != null){
            progressListener.onProgressChanged(100);
        }
        SetLockFloatService.stopFloatService(KApp.getApplication().getApplicationContext());

        animationFinished();
        Utils.saveInteger("accessibility_auto_start_state", 1) ;
        SharedPreferencesHelper.setBoolean(context, "NewLockScreenSettingActivity",true);
        LockScreenService.invoke(context, "ActivationLayout");
        Utils.addIntegerTimes(context, "selffix_donepage_show", 1);
    }

    /**
     * Linear blend of two ARGB colors, channel by channel, truncating each result: with fraction
     * 0.5, an alpha going from 255 to 0 gives 127.
     */
    private int getCurrentColor(float fraction, int startValue, int endValue) {
        int startA = Color.alpha(startValue);
        int startR = Color.red(startValue);
        int startG = Color.green(startValue);
        int startB = Color.blue(startValue);

        int endA = Color.alpha(endValue);
        int endR = Color.red(endValue);
        int endG = Color.green(endValue);
        int endB = Color.blue(endValue);

        return Color.argb((int)(startA + fraction * (endA - startA)),
                (int)(startR + (endR - startR) * fraction),
                (int)(startG + (endG - startG) * fraction),
                (int)(startB + (endB - startB) * fraction));

    }

}
