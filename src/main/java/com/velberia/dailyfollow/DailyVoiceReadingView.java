/*
 * Shows a bottom recording panel that slides in, runs an English sentence-reading evaluation
 * through a SpeechEvaluator, and slides out again. show stores the sentence, audio path and
 * listeners, then animates the panel up; only when that animation ends does it apply parameters
 * and start evaluating, retrying with fresh evaluators on failure. The evaluator callbacks start
 * and stop two Handler runnables that refresh the elapsed-time label and the volume bars every 100
 * ms between speech begin and end. Final results, errors and the stop button all lead to hide,
 * which animates down, stops evaluation, notifies listeners and sets the view GONE.
 */
package com.velberia.dailyfollow;

import com.velberia.util.VoiceUploadTool;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.result.Iflytek;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.voicereply.KVolumeChangeView;
import com.velberia.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DailyVoiceReadingView extends LinearLayout{
    private final static String TAG = DailyVoiceReadingView.class.getSimpleName();
    private View mView;
    private TextView mPromoteText;
    private ObjectAnimator mObjectAnimator = null;
    private KVolumeChangeView mKVolumeChangeViewLeft;
    private KVolumeChangeView mKVolumeChangeViewRight;
    private long mStartTime;
    private String mContent;
    private String mRecordFileName;
    private int mVolume;
    private Handler mHandler;
    private Context mContext;
    private SpeechEvaluator mSpeechEvaluator;
    /**
     * Number of evaluator restart attempts for the current show; reset at the start of show and
     * when the hide animation ends.
     */
    private int mRepeatTime = 0;
    /**
     * Told when hiding begins; hideCancel clears it so no notice is sent.
     */
    private DailyFollowRecordHideListener mDailyFollowRecordHideListener;
    /**
     * Receives the final result string, or null on error or when hidden with nothing evaluating;
     * onResult clears it before hiding so it is called once there.
     */
    private DailyFollowRecordListener mDailyFollowRecordListener;

    public DailyVoiceReadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflated without a parent and then added, so this LinearLayout hosts the layout as its
        // single child.
        mView = LayoutInflater.from(context).inflate(R.layout.daily_follow_reading_record_view, null);
        addView(mView);
        // Consumes every touch so taps on the panel do not reach views beneath it.
        setOnTouchListener((v, event) -> true);
        // The retry logic in show may destroy and replace this instance, so the code always reads
        // the field afresh rather than keeping a local copy.
        mSpeechEvaluator = SpeechEvaluator.createEvaluator(mContext, null);
        init();
    }

    private void init() {
        mHandler = new Handler();
        mPromoteText = mView.findViewById(R.id.reading_record_time);
        mKVolumeChangeViewLeft = (KVolumeChangeView) mView.findViewById(R.id.daily_left_volume);
        mKVolumeChangeViewRight = (KVolumeChangeView) mView.findViewById(R.id.daily_right_volume);

        // The stop button only hides; the outcome then comes from the evaluator listener, or hide
        // reports null itself.
        findViewById(R.id.record_stop_view).setOnClickListener(v -> {
            DailyVoiceReadingView.this.hide();
        });
    }

    /**
     * Static and shared by all instances, so getTime reuses one formatter and one Date on every
     * 100 ms tick instead of creating new ones.
     */
    private static SimpleDateFormat simpleDateFormat;
    private static Date date;
    private static final int DELAY_TIME = 100;

    /**
     * Elapsed milliseconds become a label such as 75000 -> "01:15" -> "01'15''"; anything from 180
     * seconds up is shown as the fixed "03'00''".
     */
    private void setPromoteText(long time) {
        int second = (int) (time / 1000);
        if (second >= 180) {
            mPromoteText.setText("03'00''");
        } else {
            mPromoteText.setText(getTime(time).replace(":", "'") + "''");
        }
    }

    /**
     * Formats a duration as minutes and seconds by treating it as an instant after the epoch in
     * UTC, so no local offset shifts it; 59999 gives "00:59", and minutes wrap back to 00 after an
     * hour.
     */
    protected String getTime(long time) {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (date == null) {
            date = new Date(time);
        } else {
            date.setTime(time);
        }
        return simpleDateFormat.format(date);
    }

    /**
     * Posted on speech begin; it reposts itself every DELAY_TIME ms until onEndOfSpeech, onError
     * or hide removes it.
     */
    private Runnable mRefreshRecordTime = new Runnable() {
        @Override
        public void run() {
            long current = System.currentTimeMillis();
            long durationTime = current - mStartTime;
            setPromoteText(durationTime);
            mHandler.postDelayed(mRefreshRecordTime, DELAY_TIME);
        }
    };

    private Runnable mRefreshVolumeView = new Runnable() {
        @Override
        public void run() {
            // Unlike the time runnable, this loop also ends by itself once the evaluator stops
            // evaluating.
            if (mSpeechEvaluator != null && mSpeechEvaluator.isEvaluating()) {
                // Maps the latest volume onto the bar fill with a floor of 6/36: volume 0 gives
                // about 0.17, 12 gives 0.5, 30 gives 1.0.
                float percent = (float) mVolume / 36f + (6.0f / 36.0f);
                mKVolumeChangeViewLeft.updateView(percent);
                mKVolumeChangeViewRight.updateView(percent);
                mHandler.postDelayed(mRefreshVolumeView, DELAY_TIME);
            }
        }
    };

    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean b) {
            Log.d(TAG, "evaluator result :" + b);
            // Only the last result is acted on; earlier callbacks are just logged.
            if (b) {
                DailyFollowRecordListener resultListener = mDailyFollowRecordListener;
                // Clearing the field before hide makes hide's animation start skip its null
                // report, so the listener gets exactly this one non-null result.
                mDailyFollowRecordListener = null;
                DailyVoiceReadingView.this.hide();
                StringBuilder mResultText = new StringBuilder().append(evaluatorResult.getResultString());
                if (resultListener != null) {
                    resultListener.recordResult(mResultText.toString());
                }
            }
        }

        @Override
        public void onError(SpeechError error) {

            if (error != null) {
                Log.e(TAG, "返回音频数据onError：" + error.toString());
                // One specific error code gets a dialog that either leaves the activity,
                // cancelling active VoiceUploadTool work first, or opens the app settings; any
                // other error gets a toast. The leave branch requires mContext to be an Activity.
                if (error.toString().contains("20006")) {
                    KCommonDialog.showDialog(mContext, null, "词霸录音权限被禁用，请开启后再尝试", () -> {
                        if (VoiceUploadTool.getInstance().isActive()) {
                            VoiceUploadTool.getInstance().cancelAll();
                        }
                        ((Activity) mContext).finish();
                    }, () -> {
                        Utils.jumpAppSetting(mContext);
                    }, "退出", "去设置", true, true, false, true, true, true);

                } else {
                    KToast.show(mContext, "异常退出：" + error.toString());
                }

                if (mDailyFollowRecordListener != null) {
                    mDailyFollowRecordListener.recordResult(null);
                }
                mHandler.removeCallbacks(mRefreshRecordTime);
                mHandler.removeCallbacks(mRefreshVolumeView);

                Utils.sendException(null, error.toString(), "讯飞语音评测");
            } else {
                Log.e(TAG, "返回音频数据onError：");
                KToast.show(mContext, "异常退出：");
                Utils.sendException(null, null, "讯飞语音评测");
            }
            // Both branches end here, so any error stops the timers and slides the panel away.
            DailyVoiceReadingView.this.hide();
            if (mDailyFollowRecordListener != null) {
                mDailyFollowRecordListener.recordResult(null);
            }
            mHandler.removeCallbacks(mRefreshRecordTime);
            mHandler.removeCallbacks(mRefreshVolumeView);
        }

        @Override
        public void onBeginOfSpeech() {
            // Zero point for the time label, so it counts from detected speech, not from show.
            mStartTime = System.currentTimeMillis();
            mHandler.post(mRefreshRecordTime);
            mHandler.post(mRefreshVolumeView);
        }

        @Override
        public void onEndOfSpeech() {
            // Stops both refresh loops once the evaluator signals end of speech; the label keeps
            // its last value.
            mHandler.removeCallbacks(mRefreshRecordTime);
            mHandler.removeCallbacks(mRefreshVolumeView);
        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            // Only stored; the volume runnable reads it on its next tick.
            mVolume = i;
            Log.d(TAG, "onVolumeChanged：" + i);
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            Log.e(TAG, "返回音频数据onEvent：" + i);
        }
    };

    /**
     * 参数设置
     */
    private void setParams() {

        // Settings live on the evaluator instance, so this must run before every startEvaluating,
        // including on each newly created evaluator; the audio goes as WAV to mRecordFileName,
        // which show sets first.
        mSpeechEvaluator.setParameter("language", "en_us");
        mSpeechEvaluator.setParameter("category", "read_sentence");
        mSpeechEvaluator.setParameter("text_encoding", "utf-8");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mSpeechEvaluator.setParameter("vad_bos", "3000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mSpeechEvaluator.setParameter("vad_eos", "3000");
        // 语音输入超时时间，即用户最多可以连续说多长时间；
        mSpeechEvaluator.setParameter("speech_timeout", "60000");
        mSpeechEvaluator.setParameter("result_level", "complete");
        mSpeechEvaluator.setParameter("audio_format", "wav");
        mSpeechEvaluator.setParameter("ise_audio_path", mRecordFileName);
    }

    public void show(String mSentence, String recordFile, DailyFollowRecordListener mDailyFollowRecordListener, DailyFollowRecordHideListener dailyFollowRecordHideListener) {
        mRepeatTime = 0;
        this.mContent = mSentence;
        this.mRecordFileName = recordFile;
        this.mDailyFollowRecordListener = mDailyFollowRecordListener;
        this.mDailyFollowRecordHideListener = dailyFollowRecordHideListener;
        this.setVisibility(VISIBLE);

        // Starts the panel one own-height below its resting place so the animation to 0 slides it
        // up over 200 ms.
        setTranslationY(getHeight());
        // A running animation, such as a hide in progress, is cancelled with its listeners removed
        // first, so its end handler cannot set the view GONE after this show.
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mObjectAnimator.removeAllListeners();
            mObjectAnimator.cancel();
        }
        mObjectAnimator = ObjectAnimator.ofFloat(this, "translationY", 0);
        mObjectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setParams();
                int ret = mSpeechEvaluator.startEvaluating(mContent, null, mEvaluatorListener);
                if (ret != 0) {
                    // Up to three more attempts, each destroying the evaluator, re-initialising
                    // the library and creating a new instance; the first start returning 0 ends
                    // the handler.
                    while (mRepeatTime < 3) {
                        mRepeatTime++;
                        if (mSpeechEvaluator != null) {
                            mSpeechEvaluator.stopEvaluating();
                            mSpeechEvaluator.destroy();
                            mSpeechEvaluator = null;
                        }
                        Iflytek.init(mContext);
                        mSpeechEvaluator = SpeechEvaluator.createEvaluator(mContext, null);
                        setParams();
                        ret = mSpeechEvaluator.startEvaluating(mContent, null, mEvaluatorListener);
                        if (ret == 0) {
                            return;
                        }
                    }

                    // After every retry fails, the evaluator is replaced once more so a later show
                    // has an instance, then hideCancel closes the panel without callbacks.
                    if (mSpeechEvaluator != null) {
                        mSpeechEvaluator.stopEvaluating();
                        mSpeechEvaluator.destroy();
                        mSpeechEvaluator = null;
                    }

                    Iflytek.init(mContext);
                    mSpeechEvaluator = SpeechEvaluator.createEvaluator(mContext, null);

                    DailyVoiceReadingView.this.hideCancel();
                    KToast.show(mContext, "评测录音异常，请重试");
                    Utils.saveString("libmsc_md5", "");
                    Utils.saveInteger("libmsc_update", 1);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mObjectAnimator.setDuration(200);
        mObjectAnimator.start();
        // Shows "00'00''" at once, before evaluation and the timer start.
        setPromoteText(0L);
    }

    /**
     * Hides without callbacks: both listeners are dropped first, so neither recordHide nor a null
     * result is delivered.
     */
    public void hideCancel() {
        mDailyFollowRecordListener = null;
        mDailyFollowRecordHideListener = null;
        hide();
    }

    public void hide() {
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mObjectAnimator.cancel();
        }
        mObjectAnimator = ObjectAnimator.ofFloat(this, "translationY", getHeight());
        mObjectAnimator.setDuration(200);
        mObjectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // This work runs when the slide starts, not when it ends.
                if (mDailyFollowRecordHideListener != null) {
                    mDailyFollowRecordHideListener.recordHide();
                }
                // A running evaluation is stopped; with nothing evaluating, the result listener is
                // told null directly.
                if (mSpeechEvaluator != null && mSpeechEvaluator.isEvaluating()) {
                    mSpeechEvaluator.stopEvaluating();
                } else {
                    if (mDailyFollowRecordListener != null) {
                        mDailyFollowRecordListener.recordResult(null);
                    }
                }
                mHandler.removeCallbacks(mRefreshRecordTime);
                mHandler.removeCallbacks(mRefreshVolumeView);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // GONE only after the 200 ms slide completes, and the retry count is reset for the
                // next show.
                DailyVoiceReadingView.this.setVisibility(GONE);
                mRepeatTime = 0;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mObjectAnimator.start();
    }

    public interface DailyFollowRecordHideListener {
        void recordHide();
    }

    /**
     * Gets the evaluator's final result string, or null when recording failed or ended without
     * one.
     */
    public interface DailyFollowRecordListener {
        void recordResult(String result);
    }
}
