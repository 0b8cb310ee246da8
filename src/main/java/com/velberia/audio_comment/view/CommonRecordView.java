/*
 * A press-and-hold voice recorder widget. It records a clip, lets the user play it back, discard
 * it and record again, or upload it. show() must run before any touch or click: it fills in the
 * Config, creates a lifecycle-bound MediaEngine and builds the CommonAudioComment, passing this
 * view in as its record listener so that onStart, onStop and onError land here. Two runnables are
 * posted on the view's own queue. One ticks the elapsed-time label every second. The other polls
 * microphone volume every DELAY_TIME ms and scales the wave image to match. Both read
 * mRecordStartTime, which is reused for playback timing.
 */
package com.velberia.audio_comment.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.audio_comment.BaseAudioSender;
import com.velberia.audio_comment.CommonAudioComment;
import com.velberia.audio_comment.Config;
import com.velberia.audio_comment.IAudioCommentRecordListener;
import com.velberia.audio_comment.IAudioCommentSendListener;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.ciba.base.media.MediaLifecycleObserver;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.CommonRecordViewBinding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CommonRecordView extends FrameLayout implements IAudioCommentRecordListener {
    /**
     * Sets both the volume polling period and the length of each scale animation, in milliseconds.
     * Because the two match, each animation ends about when the next poll begins.
     */
    private static final int DELAY_TIME = 100;
    /**
     * Another engine, owned by the caller, that is stopped before local playback starts so two
     * sounds do not overlap.
     */
    private MediaEngine mOutsideMediaEngine;
    private IAudioCommentSendListener mAudioCommentSendListener;
    private IAudioCommentRecordListener mAudioCommentRecordListener;
    private MediaEngine mMediaEngine;
    private CommonRecordViewBinding mBinding;
    private CommonAudioComment mCommonAudioComment;
    /**
     * Set true in onStart and false in onStop and onError. The touch handler calls stopRecord only
     * while this is true.
     */
    private boolean mIsRecording = false;
    /**
     * Start time shared by the recording timer and the playback timer. onStop subtracts it to get
     * the clip length.
     */
    private long mRecordStartTime = 0;
    private Config mConfig;
    /**
     * Formats an elapsed duration as minutes and seconds. refreshRecordTime sets the zone to UTC
     * so the local offset does not shift the value; for example, 75000 ms shows as 01:15.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
    /**
     * Kept in a field so that post, postDelayed and removeCallbacks all refer to the same
     * instance. Otherwise removeCallbacks could not cancel it.
     */
    private Runnable mRecordTimeRunnable = () -> refreshRecordTime();
    /**
     * Ensures the label switches from the small hint style to the large timer style only once per
     * reset.
     */
    private boolean mTimeStyleHasChanged = false;
    /**
     * One shared set, so that cancel() in reset, onStop and hide can end the infinitely repeating
     * breathing loop.
     */
    private AnimatorSet mDefaultAnimationSet = new AnimatorSet();
    /**
     * Becomes true after any poll reads a volume of 1 or more. From then on, quiet moments return
     * the wave to 1x instead of restarting the breathing loop.
     */
    private boolean mIsVolumeBigger = false;

    public CommonRecordView(Context context) {
        this(context, null);
    }

    public CommonRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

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
     * Clears any children before inflating the layout into this view. At this point mMediaEngine
     * is still null, so reset only sets up the idle label.
     */
    private void init() {
        removeAllViews();
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.common_record_view, this, true);
        reset();
    }

    /**
     * A single-value ofFloat animates from the current scale to the target, so successive polls
     * chain smoothly. The target is applied to both axes over 100 ms.
     */
    private void doVolumeAnimation(float volume) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mBinding.ivWave, "scaleX", volume);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mBinding.ivWave, "scaleY", volume);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(DELAY_TIME);
        animatorSet.start();
    }

    /**
     * Breathing effect: both axes scale from 1 to 0.7 and back, repeating forever, 500 ms per leg,
     * until mDefaultAnimationSet is cancelled.
     */
    private void doDefaultVolumeAnimation() {
        final float defaultSacle = 1f;
        final float minScale = 0.7f;

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mBinding.ivWave, "scaleX", defaultSacle, minScale);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mBinding.ivWave, "scaleY", defaultSacle, minScale);
        mDefaultAnimationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorX.setRepeatCount(ObjectAnimator.INFINITE);
        animatorX.setRepeatMode(ObjectAnimator.REVERSE);
        animatorY.setRepeatCount(ObjectAnimator.INFINITE);
        animatorY.setRepeatMode(ObjectAnimator.REVERSE);
        mDefaultAnimationSet.playTogether(animatorX, animatorY);
        mDefaultAnimationSet.setDuration(500);
        mDefaultAnimationSet.start();
    }

    /**
     * Returns to the idle state. It stops playback, cancels both timers and the breathing loop,
     * restores the 12sp hint text, and clears the playing flag. The binding's recording flag is
     * set to true here; onStop sets it to false.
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
        mDefaultAnimationSet.cancel();
        mBinding.tvTime.setText(getResources().getString(R.string.str_long_press_to_record));
        mBinding.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mBinding.tvTime.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_6));
        mBinding.setIsPlaying(false);
        mBinding.setIsRecording(true);
        mTimeStyleHasChanged = false;
        mIsVolumeBigger = false;
    }

    @Override
    public void onStart() {
        // The outer listener is notified before any local state changes.
        if (mAudioCommentRecordListener != null) {
            mAudioCommentRecordListener.onStart();
        }
        mIsRecording = true;
        // Marks time zero for the label. Both runnables are posted rather than run directly, so
        // their first tick happens on the next pass of the main loop.
        mRecordStartTime = System.currentTimeMillis();
        post(mRefreshVolumeView);
        post(mRecordTimeRunnable);
    }

    @Override
    public void onStop() {
        if (mAudioCommentRecordListener != null) {
            mAudioCommentRecordListener.onStop();
        }
        mIsRecording = false;
        mBinding.setIsRecording(false);
        removeCallbacks(mRecordTimeRunnable);
        removeCallbacks(mRefreshVolumeView);
        mDefaultAnimationSet.cancel();
        // Wall-clock length of the clip. mConfig is always set by this point, because only show()
        // creates the recorder that fires this callback.
        mConfig.audioTime = System.currentTimeMillis() - mRecordStartTime;
    }

    @Override
    public void onError(int code, String msg) {
        if (mAudioCommentRecordListener != null) {
            mAudioCommentRecordListener.onError(code, msg);
        }
        // reset() brings back the hint label. The toast shows the message exactly as it was passed
        // in.
        mIsRecording = false;
        removeCallbacks(mRecordTimeRunnable);
        removeCallbacks(mRefreshVolumeView);
        reset();
        KToast.show(getContext(), msg);
    }

    /**
     * Each call makes a new timestamped .amr path in the daily directory, so every session records
     * to a fresh file. The path must be in place before initBase, because the sender and recorder
     * both receive this Config. The new engine follows the given lifecycle.
     */
    public void show(Config config, Lifecycle lifecycle) {
        mConfig = config;
        File f = new File(Const.VOICE_REPLY_DAILY_DIRECTORY);
        // Creates the target directory before the recorder writes into it. The result of mkdirs is
        // ignored.
        if (!f.exists()) {
            f.mkdirs();
        }
        config.filePath = Const.VOICE_REPLY_DAILY_DIRECTORY + System.currentTimeMillis() + ".amr";
        mMediaEngine = new MediaLifecycleObserver(lifecycle);
        mMediaEngine.setOnMediaEngineListener(new MediaEngine.OnMediaEngineListener() {
            @Override
            public void onComplete() {
                // When playback finishes, the timer posted by the play button stops, so the label
                // keeps the last time shown.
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
        reset();
        initBase(config, mMediaEngine);
        initButton();
    }

    /**
     * Only the timers and the breathing animation are stopped. Recording and playback are left to
     * the lifecycle-bound engine.
     */
    public void hide() {
        removeCallbacks(mRecordTimeRunnable);
        removeCallbacks(mRefreshVolumeView);
        mDefaultAnimationSet.cancel();
    }

    private void initButton() {
        // throttleFirst lets only the first click in any one-second window through, so a double
        // tap does not upload twice.
        RxView.clicks(mBinding.ivSubmit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (mConfig.from.equals("index")) {
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("newdailysentence_dailysentencerecordpage_click")
                                .eventType(EventType.GENERAL)
                                .eventParam("btm", "sendbutton")
                                .build());
                    }
                    // Users who are not logged in are sent to the login screen and nothing is
                    // uploaded.
                    if (!BaseUtils.isLogin(KApp.getApplication())) {
                        getContext().startActivity(new Intent(getContext(), Login.class));
                        return;
                    }

                    if (mCommonAudioComment != null) {
                        KToast.show(getContext(), "音频上传中");
                        mCommonAudioComment.send();
                    } else {
                        KToast.show(getContext(), "发送失败，请重新录制");
                    }
                });

        mBinding.ivPlay.setOnClickListener(v -> {
            try {
                // The play button toggles according to the binding's isPlaying flag.
                if (mBinding.getIsPlaying()) {
                    if (mConfig.from.equals("index")) {
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("newdailysentence_dailysentencerecordpage_click")
                                .eventType(EventType.GENERAL)
                                .eventParam("btm", "suspendbutton")
                                .build());
                    }
                    // Pausing stops both playback and the ticking label, so the label stays frozen
                    // at the current time.
                    mCommonAudioComment.stopPlay();
                    mBinding.setIsPlaying(false);
                    //暂停播放
                    removeCallbacks(mRecordTimeRunnable);
                } else {
                    if (mConfig.from.equals("index")) {
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("newdailysentence_dailysentencerecordpage_click")
                                .eventType(EventType.GENERAL)
                                .eventParam("btm", "playbutton")
                                .build());
                    }
                    //开始播放
                    if (mOutsideMediaEngine != null) {
                        // Stops the caller's engine first so its audio does not overlap the clip.
                        mOutsideMediaEngine.stopPlaying();
                    }
                    mCommonAudioComment.startPlay();
                    mBinding.setIsPlaying(true);
                    // Resetting the shared start time makes the label count playback from 00:00.
                    mRecordStartTime = System.currentTimeMillis();
                    post(mRecordTimeRunnable);
                }
            }catch (Exception e){
                e.printStackTrace();
                KToast.show(getContext(), "获取发音失败，请重新录制");
            }
        });

        // Rerecord only calls reset(). The recorded file is left where it is.
        mBinding.ivUndo.setOnClickListener(v -> {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("newdailysentence_dailysentencerecordpage_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btm", "rerecordbutton")
                    .build());
            reset();
        });

        // Press and hold: ACTION_DOWN starts recording, and ACTION_UP or ACTION_CANCEL stops it.
        mBinding.ivRecord.setOnTouchListener((v, event) -> {
            final int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {

                if (mConfig.from.equals("index")) {
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("newdailysentence_dailysentencerecordpage_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("btm", "recordbutton")
                            .build());
                }

                if (mCommonAudioComment != null) {
                    //避免在正在录音的时候，触发了startRecord
                    if (mIsRecording) {
                        mCommonAudioComment.stopRecord();
                        reset();
                    }
                }

                // Pauses the app-wide player so it does not keep playing during recording. Any
                // failure is only logged.
                if (KApp.getApplication().getMediaPlayer() != null) {
                    try {
                        KApp.getApplication().getMediaPlayer().pauseMediaPlayer();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                mBinding.ivWave.setVisibility(View.VISIBLE);

                if (mCommonAudioComment != null) {
                    mCommonAudioComment.startRecord();
                }
                // Returning true consumes ACTION_DOWN, which is what lets this view receive the UP
                // or CANCEL that ends the gesture.
                return true;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (mCommonAudioComment != null) {
                    if (mIsRecording) {
                        mCommonAudioComment.stopRecord();
                    }
                }
                return true;
            }
            // Other actions, such as ACTION_MOVE, are not consumed.
            return false;
        });
    }

    /**
     * Maps each volume reading to a wave scale. Readings under 1 give the breathing loop, or 1x
     * once a louder reading has been seen. Readings from 1 up to 2 give 1.2x. Readings from 2 up
     * to 10 give 1 + 0.05 × volume, so 5 gives 1.25x. Readings of 10 or more give 1.5x.
     */
    private Runnable mRefreshVolumeView = new Runnable() {
        @Override
        public void run() {
            if (mCommonAudioComment != null) {
                double volume = mCommonAudioComment.getVolume();
                //当话筒音量小于1的时候，做呼吸灯的动画
                if(volume < 1){
                    if(mIsVolumeBigger){
                        doVolumeAnimation(1f);
                    }else {
                        doDefaultVolumeAnimation();
                    }

                } else {
                    mIsVolumeBigger = true;
                    // Stops the breathing loop so it does not fight the volume-driven scale.
                    mDefaultAnimationSet.cancel();
                    if (volume < 2) {
                        doVolumeAnimation(1.2f);
                    } else if (volume < 10) {
                        float v = (float) volume / 10;
                        doVolumeAnimation(1.0f + 0.5f * v);
                    } else {
                        doVolumeAnimation(1.5f);
                    }
                }
                // Reschedules itself every 100 ms until onStop, onError, reset or hide removes it.
                // If no CommonAudioComment exists, polling stops.
                postDelayed(mRefreshVolumeView, DELAY_TIME);
            }
        }
    };

    /**
     * The sender passes each result on to the outer send listener and also shows a toast. The
     * recorder shares the same Config, including its filePath, and the same engine.
     */
    private void initBase(Config config, MediaEngine mediaEngine) {
        BaseAudioSender baseAudioSender = new BaseAudioSender(config, new IAudioCommentSendListener() {
            @Override
            public void onSendSuccess(String path) {
                if (mAudioCommentSendListener != null) {
                    mAudioCommentSendListener.onSendSuccess(path);
                }
                KToast.show(getContext(), "发送成功");

            }

            @Override
            public void onSendFailed(int code, String msg) {
                if (mAudioCommentSendListener != null) {
                    mAudioCommentSendListener.onSendFailed(code, msg);
                }
                KToast.show(getContext(), msg);
            }
        });
        mCommonAudioComment = new CommonAudioComment(baseAudioSender, config, mediaEngine, this);
    }

    /**
     * Treats the elapsed milliseconds as an instant and formats it in UTC, so 83000 ms shows as
     * 01:23.
     */
    private void refreshRecordTime() {
        Calendar calendar = Calendar.getInstance();
        long time = System.currentTimeMillis() - mRecordStartTime;
        calendar.setTimeInMillis(time);
        // On the first tick, the label grows from 12sp to 20sp.
        if (!mTimeStyleHasChanged) {
            mBinding.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            mBinding.tvTime.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_3));
            mTimeStyleHasChanged = true;
        }
        mFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        mBinding.tvTime.setText(mFormat.format(calendar.getTimeInMillis()));
        //录音时长不能超过2分钟
        if (time >= 1000 * 60 * 2) {
            if (mCommonAudioComment != null) {
                mCommonAudioComment.stopRecord();
                return;
            }
        }
        postDelayed(mRecordTimeRunnable, 1000);
    }
}
