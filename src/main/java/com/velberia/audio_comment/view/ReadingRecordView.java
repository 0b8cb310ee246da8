/*
 * Runs a press-and-hold voice recording panel: pressing the record image starts recording through
 * a ReadingAudioComment, releasing stops it, and the onStop callback asks that recorder to send
 * the result. show() must run before the buttons work, because it sets the output file path in the
 * Config, builds the media engine and the recorder, and attaches the click and touch listeners.
 * While recording, two self-reposting runnables on the view's message queue run. One updates the
 * elapsed-time label each second; the other scales the wave image from the measured volume every
 * 100 ms. reset(), hide(), onError() and onStop() remove them, and results are passed on to the
 * optional record and send listeners.
 */
package com.velberia.audio_comment.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.audio_comment.Config;
import com.velberia.audio_comment.IAudioCommentRecordListener;
import com.velberia.audio_comment.IAudioCommentSendListener;
import com.velberia.audio_comment.ReadingAudioComment;
import com.velberia.audio_comment.ReadingAudioSender;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.ciba.base.media.MediaLifecycleObserver;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.ReadingRecordViewBinding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class ReadingRecordView extends FrameLayout implements IAudioCommentRecordListener {
    /**
     * Interval in milliseconds between volume polls in mRefreshVolumeView.
     */
    private static final int DELAY_TIME = 100;
    private MediaEngine mMediaEngine;
    private MediaEngine mOutsideMediaEngine;
    private ReadingAudioComment mCommonAudioComment;
    /**
     * Set true by onStart and false by onStop or onError; the touch handler checks it to stop a
     * recording still running before starting another.
     */
    private boolean mIsRecording = false;
    /**
     * Wall-clock start of the current recording, used both for the displayed elapsed time and for
     * Config.audioTime.
     */
    private long mRecordStartTime = 0;
    /**
     * Formats an elapsed duration in milliseconds as minutes:seconds; refreshRecordTime sets its
     * zone to UTC so that 65000 ms shows as 01:05 instead of being shifted by the local offset.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
    private ReadingRecordViewBinding mBinding;
    private Runnable showProgressRunnable;
    private Config mConfig;
    private IAudioCommentRecordListener mAudioCommentRecordListener;
    private IAudioCommentSendListener mAudioCommentSendListener;

    private Runnable mRecordTimeRunnable = () -> refreshRecordTime();

    public void setOutsideMediaEngine(MediaEngine mediaEngine) {
        this.mOutsideMediaEngine = mediaEngine;
    }

    public void setAudioCommentRecordListener(IAudioCommentRecordListener listener) {
        this.mAudioCommentRecordListener = listener;
    }

    public void setAudioCommentSendListener(IAudioCommentSendListener listener) {
        this.mAudioCommentSendListener = listener;
    }

    /**
     * Kept as a field so the volume runnable can cancel the idle pulse once loud input is
     * measured.
     */
    private AnimatorSet mDefaultAnimationSet = new AnimatorSet();

    /**
     * Animates the wave from its current scale to the given scale in 100 ms, the same as
     * DELAY_TIME, so each poll's animation ends about when the next one starts.
     */
    private void doVolumeAnimation(float scale) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBinding.ivWave, "scaleX", scale);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mBinding.ivWave, "scaleY", scale);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animator, animator1);
        animatorSet.setDuration(100);
        animatorSet.start();
    }

    /**
     * Idle pulse that scales the wave from 1 to 0.7 and back, 500 ms each way, repeating until
     * mDefaultAnimationSet is cancelled.
     */
    private void doDefaultVolumeAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBinding.ivWave, "scaleX", 1f, 0.7f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mBinding.ivWave, "scaleY", 1f, 0.7f);
        mDefaultAnimationSet.setInterpolator(new AccelerateDecelerateInterpolator());

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setRepeatMode(ValueAnimator.REVERSE);

        mDefaultAnimationSet.playTogether(animator, animator1);
        mDefaultAnimationSet.setDuration(500);
        mDefaultAnimationSet.start();
    }

    /**
     * Latches true the first time a poll measures volume of 10 or more; from then on, quiet input
     * returns the wave to scale 1 instead of restarting the idle pulse. reset clears it.
     */
    private boolean mIsVolumeBigger = false;

    private Runnable mRefreshVolumeView = new Runnable() {
        @Override
        public void run() {
            // Polling continues only while a recorder exists; with none, the runnable neither
            // animates nor reposts.
            if (mCommonAudioComment != null) {
                double volume = mCommonAudioComment.getVolume();
                if (volume < 10) {
                    if (mIsVolumeBigger) {
                        doVolumeAnimation(1f);
                    } else {
                        doDefaultVolumeAnimation();
                    }
                } else {
                    mIsVolumeBigger = true;
                    mDefaultAnimationSet.cancel();
                    if (volume < 10d) {
                        doVolumeAnimation(1.2f);
                    } else if (volume < 30d) {
                        // Maps volume linearly onto scale, so 20 gives 20 / 30 * 0.5 + 1 ≈ 1.33,
                        // and values just under 30 approach the 1.5 cap used in the next branch.
                        doVolumeAnimation((float) volume / 30 * 0.5f + 1f);
                    } else {
                        doVolumeAnimation(1.5f);
                    }
                }
                // Reposts itself; the loop ends only when reset, hide, onError or onStop remove
                // this callback.
                postDelayed(mRefreshVolumeView, DELAY_TIME);
            }
        }
    };

    /**
     * Shows the time elapsed since mRecordStartTime and reschedules itself each second; once
     * 120000 ms have passed it calls stopRecord instead of reposting, which ends this loop.
     */
    private void refreshRecordTime() {
        Calendar c = Calendar.getInstance();
        long time = System.currentTimeMillis() - mRecordStartTime;//当前是录音时长，超过2分钟自动截断
        c.setTimeInMillis(time);
        mFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        mBinding.tvTime.setText(mFormat.format(c.getTimeInMillis()));
        if (time >= 120 * 1000 && mCommonAudioComment != null) {
            mCommonAudioComment.stopRecord();
        } else {
            postDelayed(mRecordTimeRunnable, 1000);
        }
    }


    public ReadingRecordView(Context context) {
        this(context, null);
    }

    public ReadingRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Clears any children before inflating with attachToRoot true, so the inflated layout is
        // the only child.
        removeAllViews();
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.reading_record_view, this, true);
        reset();
    }

    /**
     * Returns the panel to idle: stops playback, cancels both timed loops, restores the
     * press-to-record prompt and clears the volume latch.
     */
    private void reset() {
        if (mMediaEngine != null) {
            try {
                mMediaEngine.stopPlaying();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        removeCallbacks(mRecordTimeRunnable);
        removeCallbacks(mRefreshVolumeView);
        mBinding.tvTime.setText(getResources().getString(R.string.str_long_press_to_record));
        mBinding.setIsPlaying(false);
        mBinding.setIsRecording(true);
        mIsVolumeBigger = false;
    }

    /**
     * Prepares a new recording session; call it before any touch, since initButton and the
     * recorder are set up only here.
     */
    public void show(Config config, Lifecycle lifecycle, String audioUrl, Runnable showProgressRunnable) {
        this.mConfig = config;
        this.showProgressRunnable = showProgressRunnable;
        // 音频目录
        File audioFolder = new File(Const.LISTENING_CACHE);
        if (!audioFolder.exists()) {
            audioFolder.mkdirs();
        }
        // Each show and each undo choose a new timestamp-named .wav path in the cache folder, so a
        // retake gets its own file.
        mConfig.filePath = Const.LISTENING_CACHE + System.currentTimeMillis() + ".wav";

        // The engine is bound to the given lifecycle; its completion and error callbacks clear the
        // playing flag and stop the time loop.
        mMediaEngine = new MediaLifecycleObserver(lifecycle);
        mMediaEngine.setOnMediaEngineListener(new MediaEngine.OnMediaEngineListener() {
            @Override
            public void onComplete() {
                mBinding.setIsPlaying(false);
                removeCallbacks(mRecordTimeRunnable);
            }

            @Override
            public void onError() {
                KToast.show(getContext(), "获取发音失败，请重新录制");
                mBinding.setIsPlaying(false);
                removeCallbacks(mRecordTimeRunnable);
            }
        });
        // Resets the display before initBase builds the recorder that uses the new engine.
        reset();
        initBase(config, mMediaEngine, audioUrl);
        initButton();
    }

    /**
     * Stops only the two UI loops; any recording and the engine are left as they are.
     */
    public void hide() {
        removeCallbacks(mRecordTimeRunnable);
        removeCallbacks(mRefreshVolumeView);
    }

    private void initButton() {
        mBinding.btnUndo.setOnClickListener(v -> {
            // Undo picks a fresh file path, resets the panel and logs a click event whose type is
            // again.
            mConfig.filePath = Const.LISTENING_CACHE + System.currentTimeMillis() + ".wav";
            reset();
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("querygendu_button_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("type", "again")
                    .build());
        });
        // Press starts recording and release or cancel stops it; returning true from DOWN keeps
        // the later UP and CANCEL events coming to this listener.
        mBinding.ivRecord.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://按下
                    // Returning false within 2000 ms of the last release declines the whole
                    // gesture, so no UP follows and nothing is recorded.
                    if (System.currentTimeMillis() - stopRecordTime < 2000) return false;//录音结束后 2s，才允许再次录音
                    if (mCommonAudioComment != null && mIsRecording) {//重复录音的兜底
                        mCommonAudioComment.stopRecord();
                        reset();
                    }
                    // Pauses the app-wide media player, if any, before recording begins; a failure
                    // there is logged and does not block recording.
                    if (KApp.getApplication().getMediaPlayer() != null) {
                        try {
                            KApp.getApplication().getMediaPlayer().pauseMediaPlayer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mBinding.ivWave.setVisibility(VISIBLE);
                    if (mCommonAudioComment != null) {
                        mCommonAudioComment.startRecord();
                    }
                    return true;
                case MotionEvent.ACTION_UP: //抬起
                case MotionEvent.ACTION_CANCEL:
                    if (mCommonAudioComment != null) {
                        mCommonAudioComment.stopRecord();
                        // Updated only when a recorder exists, so the 2-second lockout starts from
                        // the last real stop.
                        stopRecordTime = System.currentTimeMillis();//仅记录
                    }
                    return true;
            }
            return false;
        });
    }

    /**
     * Starts at zero, so the first press is never blocked by the lockout.
     */
    private long stopRecordTime = 0;

    /**
     * Empty or null text hides the extra button through the binding flag; otherwise the text and
     * click handler are applied.
     */
    public void initAdButton(String btnText, OnClickListener onClickListener) {
        if (TextUtils.isEmpty(btnText)) {
            mBinding.setIsHaveAd(false);
        } else {
            mBinding.setIsHaveAd(true);
            mBinding.btnMore.setText(btnText);
            mBinding.btnMore.setOnClickListener(onClickListener);
        }
    }

    /**
     * Wraps the config, audio URL and progress runnable in a sender whose results update the
     * binding and go to mAudioCommentSendListener; this view is passed as the record listener, so
     * onStart, onStop and onError arrive below.
     */
    private void initBase(Config config, MediaEngine mediaEngine, String audioUrl) {
        ReadingAudioSender audioSender = new ReadingAudioSender(getContext(), config, audioUrl, new IAudioCommentSendListener() {
            @Override
            public void onSendSuccess(String msg) {
                // Leaves recording mode and shows the extra button after a successful send.
                mBinding.setIsRecording(false);
                mBinding.setIsHaveAd(true);
                if (mAudioCommentSendListener != null) {
                    mAudioCommentSendListener.onSendSuccess(msg);
                }
            }

            @Override
            public void onSendFailed(int errorCode, String errorMsg) {
                mBinding.setIsRecording(false);
                if (!mBinding.getIsHaveAd()) {
                    mBinding.setIsHaveAd(false);
                }
                if (mAudioCommentSendListener != null) {
                    mAudioCommentSendListener.onSendFailed(errorCode, errorMsg);
                }
                KToast.show(getContext(), errorMsg);
            }
        }, showProgressRunnable);
        mCommonAudioComment = new ReadingAudioComment(audioSender, config, mediaEngine, this);
    }

    @Override
    public void onError(int errorId, String errorText) {
        if (mAudioCommentRecordListener != null) {
            mAudioCommentRecordListener.onError(errorId, errorText);
        }
        mIsRecording = false;
        removeCallbacks(mRecordTimeRunnable);
        removeCallbacks(mRefreshVolumeView);
        reset();
        KToast.show(getContext(), errorText);
    }

    @Override
    public void onStop() {
        if (mAudioCommentRecordListener != null) {
            mAudioCommentRecordListener.onStop();
        }
        mIsRecording = false;
        removeCallbacks(mRecordTimeRunnable);
        removeCallbacks(mRefreshVolumeView);
        // Duration in milliseconds from onStart to now, stored in Config before send is called.
        mConfig.audioTime = System.currentTimeMillis() - mRecordStartTime;

        if (mCommonAudioComment != null) {
            mCommonAudioComment.send();
        } else {
            KToast.show(getContext(), "发送失败，请重新录制");
        }
    }

    /**
     * Records the start time and starts both loops; post runs each one on the next pass of the
     * view's queue.
     */
    @Override
    public void onStart() {
        if (mAudioCommentRecordListener != null) {
            mAudioCommentRecordListener.onStart();
        }
        mIsRecording = true;
        mRecordStartTime = System.currentTimeMillis();
        post(mRefreshVolumeView);
        post(mRecordTimeRunnable);
    }

    /**
     * Valid only after show has created the recorder; it forwards to ReadingAudioComment.
     */
    public int getStress() {
        return mCommonAudioComment.getStress();
    }

    /**
     * Also requires show to have run first, since the value is kept by the recorder, not by this
     * view.
     */
    public void setStress(int stress) {
        mCommonAudioComment.setStress(stress);
    }
}
