/*
 * Runs one sentence's read-aloud practice: the user records themselves reading the sentence, a
 * speech evaluator scores it, and the view shows the score and a coloured version of the sentence.
 * The host calls setData before any recording. A record-button click checks microphone permission,
 * then toggles between starting and stopping the chosen evaluator. Evaluator callbacks drive the
 * shared isRecording flag and swap the idle and recording layouts. A final result becomes a 0–100
 * score, a star count and HTML-coloured text, which go to the registered OnEvaluationDoneCallback.
 */
package com.velberia.dailyfollow.followpractice.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.result.Result;
import com.iflytek.result.entity.Sentence;
import com.iflytek.result.entity.Word;
import com.iflytek.result.util.ResultTranslateUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.StarScoreView;
import com.velberia.comui.theme.StylableImageButtonVoice;
import com.velberia.comui.voicereply.KVolumeChangeView;
import com.velberia.dailyfollow.EnStringDividerTool;
import com.velberia.dailyfollow.followpractice.listeners.OnEvaluationDoneCallback;
import com.velberia.dailyfollow.followpractice.model.FollowReadDataProvider;
import com.velberia.evaluator.AbsEvaluator;
import com.velberia.evaluator.CibaEvaluator;
import com.velberia.evaluator.EvaluatorResultBean;
import com.velberia.evaluator.IflytekEvaluator;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.KAudioRecordingListener;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.BitmapUtils;
import com.velberia.util.KAudioRecord;
import com.velberia.util.OnPermissionResult;
import com.velberia.util.PermissionUtils;
import com.velberia.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

/**
 * 跟随句子朗读
 */

public class FollowReadRecordingLayout<T extends FollowReadDataProvider> extends FrameLayout implements View.OnClickListener {

    private TextView tv_record_time; // 录音时间

    private StylableImageButtonVoice btn_origin_src;
    private StylableImageButtonVoice btn_record_src;

    private ImageView iv_animation, iv_record, iv_stop;
    private LinearLayout ll_volume_root;
    private LinearLayout ll_play_root;
    private LinearLayout ll_score_root;
    private KVolumeChangeView volumeViewLeft, volumeViewRight;
    private StylableImageButtonVoice btn_record;
    private TextView tv_recording_status;
    private ImageView temp_image_view;

    /**
     * Sentence being practised; it supplies the English text, the recording path, the stored score
     * and avatar paths, and must be set through setData before recording can start.
     */
    private T dataProvider;

    private StarScoreView starScoreView;

    private TextView tv_score_num;

    private OnEvaluationDoneCallback evaluationDoneCallback;
    private OnAudioSrcClickListener audioSrcClickListener;

    private static final String TAG = FollowReadRecordingLayout.class.getSimpleName();

    /**
     * Set to true only when the evaluator reports that recording began (onRecordBegin), not when
     * the button is pressed. It is cleared on stop, end or error, and the record button toggles on
     * it.
     */
    private boolean isRecording = false;

    /**
     * Engine chosen once in init: the iFlytek-backed evaluator reports through mEvaluatorListener,
     * and the other one through mKAudioRecordingListener.
     */
    private AbsEvaluator mEvaluator;

    /**
     * When true, the recording-playback button shows the user's round avatar, dimmed until a
     * recording file exists; when false it shows a fixed background.
     */
    private boolean isNeedUserAvatar = false;
    // 明星的头像
    private boolean isNeedLeftAvatar = false;

    public FollowReadRecordingLayout(@NonNull Context context) {
        this(context, null);
    }

    public FollowReadRecordingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowReadRecordingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The listener fields are assigned by their initializers after super returns and before
        // this call, so init can already hand them to the evaluator.
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.common_following_reading_record_layout, this);
        initIds(view);

        if (KApp.getApplication().isIflytekSdk) {
            mEvaluator = new IflytekEvaluator(context, mEvaluatorListener);
        } else {
            mEvaluator = new CibaEvaluator(context, mKAudioRecordingListener);
        }

        initEvaluator(context);
    }

    private void initIds(View v) {
        iv_animation = (ImageView) v.findViewById(R.id.iv_common_follow_reading_play_animation);
        iv_record = (ImageView) v.findViewById(R.id.iv_common_follow_reading_recording);
        iv_stop = (ImageView) v.findViewById(R.id.iv_common_follow_reading_stop);
        btn_record = (StylableImageButtonVoice) v.findViewById(R.id.btn_common_follow_reading_record);

        // throttleFirst accepts only the first click in each one-second window, so a double tap
        // cannot start and then stop a recording at once.
        RxView.clicks(btn_record).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                checkMicPermission(btn_record);
            }
        });

        btn_origin_src = (StylableImageButtonVoice) v.findViewById(R.id.btn_common_follow_reading_origin_src);

        btn_origin_src.setOnClickListener(this);

        btn_record_src = (StylableImageButtonVoice) v.findViewById(R.id.btn_common_follow_reading_record_src);

        btn_record_src.setOnClickListener(this);

        ll_volume_root = (LinearLayout) v.findViewById(R.id.ll_common_follow_reading_volume_root);
        ll_play_root = (LinearLayout) v.findViewById(R.id.ll_common_follow_reading_play_root);
        ll_score_root = (LinearLayout) v.findViewById(R.id.ll_common_follow_reading_score_root);
        volumeViewLeft = (KVolumeChangeView) v.findViewById(R.id.volume_common_follow_reading_left);
        volumeViewRight = (KVolumeChangeView) v.findViewById(R.id.volume_common_follow_reading_right);
        starScoreView = (StarScoreView) v.findViewById(R.id.star_score_view_common_follow_read);

        tv_score_num = (TextView) v.findViewById(R.id.tv_common_follow_reading_score_num);
        tv_recording_status = (TextView) v.findViewById(R.id.tv_recording_status);
        tv_record_time = (TextView) v.findViewById(R.id.tv_common_follow_reading_recording_time);
        temp_image_view = (ImageView) v.findViewById(R.id.temp_image_view);
    }

    private void initEvaluator(Context context) {
        mEvaluator.init();
    }

    /**
     * Convenience form that shows neither avatar.
     */
    public void setData(T dataProvider) {
        setData(dataProvider, false, false);
    }


    /**
     * Stores the provider and avatar flags, then shows any saved score without animation or clears
     * the score display. It also refreshes both avatars and always leaves the view in its idle,
     * non-recording layout.
     */
    public void setData(T dataProvider, boolean isNeedAvatar, boolean isNeedLeftAvatar) {
        this.dataProvider = dataProvider;
        this.isNeedUserAvatar = isNeedAvatar;
        this.isNeedLeftAvatar = isNeedLeftAvatar;
        // A score of zero or below counts as not yet evaluated: the number is hidden and the stars
        // are reset.
        if (dataProvider.getScore() <= 0) {
            tv_score_num.setVisibility(GONE);
            starScoreView.reset();
        } else {
            setRecordResult(false, dataProvider.getScore());
        }

        setUserAvatar(dataProvider);

        setLeftAvatar(dataProvider);
        showVolumeLayout(false);

    }

    /**
     * Only when the flag is set and an image path exists. The image loads into a hidden helper
     * ImageView, and the loaded bitmap is rounded and used as the original-audio button's
     * background.
     */
    public void setLeftAvatar(T dataProvider) {
        if (isNeedLeftAvatar) {
            Log.i(TAG, "明星左边的头像路劲 = " + dataProvider.getOriginalImgPath());
            if (!TextUtils.isEmpty(dataProvider.getOriginalImgPath())) {
                ImageLoader.getInstances().displayImage(dataProvider.getOriginalImgPath(), temp_image_view, new ImageLoader.OnImageLoaderListener() {
                    @Override
                    public void onFinishedImageLoader(ImageView view, Bitmap bitmap) {
                        btn_origin_src.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.toRoundBitmapWithBlackCover(bitmap, getContext())));

                    }

                    @Override
                    public void onProgressImageLoader(ImageView view, int current, int total) {

                    }
                });
            }
        }
    }

    /**
     * The button's alpha tells whether there is a recording to play. An empty path or a file that
     * does not exist gives 0.5, and an existing file gives 1.0.
     */
    public void setUserAvatar(T dataProvider) {
        if (isNeedUserAvatar) {
            if (TextUtils.isEmpty(dataProvider.getRecordAudioSrc())) {
                btn_record_src.setAlpha(0.5f);
            } else {
                if (new File(dataProvider.getRecordAudioSrc()).exists()) {
                    btn_record_src.setAlpha(1.0f);
                } else {
                    btn_record_src.setAlpha(0.5f);
                }
            }

            // A logged-in user with a cached bitmap gets that bitmap as the round avatar.
            // Otherwise the default personal image is rounded the same way.
            if (BaseUtils.isLogin(getContext()) && KApp.getApplication().getUserbitmap() != null) {
                btn_record_src.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.toRoundBitmapWithBlackCover(KApp.getApplication().getUserbitmap(), getContext())));
            } else {
                btn_record_src.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.toRoundBitmapWithBlackCover(((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.default_personal_image).mutate()).getBitmap(), getContext())));

            }
        } else {
            btn_record_src.setBackgroundResource(R.drawable.million_challenge_bottom_control_view_record_bg);
        }

    }

    /**
     * The wave animation starts 600 ms later through mWaveAnimRunnable, not at once.
     */
    public void showRecordingWaveAnimation() {
        postDelayed(mWaveAnimRunnable, 600);
    }

    /**
     * Clears only the animation currently on iv_animation.
     */
    public void stopRecordingWaveAnimation() {
        iv_animation.clearAnimation();
    }

    /**
     * 权限检查
     */
    private void checkMicPermission(View view) {
        // The permission check runs only when the view is hosted in a FragmentActivity; otherwise
        // a click does nothing. A denial is ignored.
        if (getContext() instanceof FragmentActivity) {
            PermissionUtils.checkRecordPermission((FragmentActivity) getContext(), new OnPermissionResult() {
                @Override
                public void onGranted() {
                    checkRecordingStatus(view);
                }

                @Override
                public void onDenied(boolean never_ask_again) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Before the listener gets the button, the view's tag is set to its hashCode. Nothing
        // happens without a listener.
        switch (v.getId()) {
            case R.id.btn_common_follow_reading_origin_src:
                if (audioSrcClickListener != null) {
                    // The tag is written only when a listener exists, right before it is called.
                    v.setTag(v.hashCode());
                    audioSrcClickListener.onOriginSrcClick(v);
                }

                break;
            case R.id.btn_common_follow_reading_record_src:
                if (audioSrcClickListener != null) {
                    v.setTag(v.hashCode());
                    audioSrcClickListener.onRecordSrcClick(v);
                }

                break;
        }
    }

    /**
     * 切换录音状态
     */
    private void checkRecordingStatus(View view) {

        // Stopping only tells the evaluator to stop. The score arrives later through the
        // listener's result callback, which calls showRecordResult.
        if (isRecording) {
            showVolumeLayout(false);
            stopRecording();
            isRecording = false;
        } else {

            if (getContext() != null) {

                // The click event is logged with a type chosen by the hosting activity's simple
                // class name; other hosts log nothing.
                if ("GlobalFollowingPracticeListActivity".equals(getContext().getClass().getSimpleName())) {
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("speak_recordbutton_click").eventType(EventType.GENERAL).eventParam("type", "gendu").build());

                } else if ("PracticalExamplesDetailActivity".equals(getContext().getClass().getSimpleName())) {
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("speak_recordbutton_click").eventType(EventType.GENERAL).eventParam("type", "usefulexpression").build());

                }
            }
            // Without setData nothing starts, but the click event above has already been logged.
            if (dataProvider == null) {
                return;
            }
            showVolumeLayout(true);

            // The host is told before the recording starts, so it can react first, for example by
            // stopping other audio it controls.
            if (audioSrcClickListener != null) {
                audioSrcClickListener.onRecordingClick(view);
            }
            stopRecordingWaveAnimation();

            // The provider's English sentence is sent to the evaluator as the text to score.
            startRecord(dataProvider.getENContent());
        }
    }

    /**
     * 停止录音
     */
    private void stopRecording() {
        mEvaluator.stopRecording();
    }

    /**
     * 显示声音动画界面
     */
    private void showVolumeLayout(boolean show) {
        // Swaps between the recording layout (volume bars, stop icon, faded record button) and the
        // idle layout (play row, score row, record icon).
        if (show) {
            iv_animation.setVisibility(GONE);
            ll_play_root.setVisibility(GONE);
            ll_volume_root.setVisibility(VISIBLE);
            btn_record.setAlpha(0.1f);

            iv_stop.setVisibility(VISIBLE);
            iv_record.setVisibility(GONE);
            tv_recording_status.setText("停止录音");

            ll_score_root.setVisibility(GONE);
        } else {
            iv_animation.setVisibility(VISIBLE);
            ll_play_root.setVisibility(VISIBLE);
            ll_volume_root.setVisibility(GONE);
            btn_record.setAlpha(1.0f);

            iv_stop.setVisibility(GONE);
            iv_record.setVisibility(VISIBLE);
            tv_recording_status.setText("点击录音");

            tv_record_time.setVisibility(GONE);

            ll_score_root.setVisibility(VISIBLE);
            // Stops the self-reposting timer from onRecordBegin, so the time text no longer
            // updates once the idle layout returns.
            removeCallbacks(mRefreshRecordTime);
        }
    }

    /**
     * 开始录音
     */
    private void startRecord(String sentence) {
        // Recording is limited to 15000 ms. The output goes to the provider's recording path, or
        // to a fixed cache file when there is no provider.
        KAudioRecord.Config config = new KAudioRecord.Config();
        config.duration = 15000L;
        if (dataProvider != null) {
            config.path = dataProvider.getRecordAudioSrc();
        } else {
            config.path = Const.LISTENING_CACHE + "noPath" + ".wav";

        }

        config.sentence = sentence;
        // VAD 静音检测
        config.vadBos = 3000;
        config.vadEos = 3000;
        // Any non-zero return counts as a failure to start.
        int r = mEvaluator.startRecording(config);

        // On failure the user sees a toast, the saved "libmsc_md5" string is cleared and
        // "libmsc_update" is set to 1. onRecordEnd then returns the UI to idle.
        if (r != 0) {
            KToast.show(getContext(), "评测录音异常，请重试");
            Utils.saveString("libmsc_md5", "");
            Utils.saveInteger("libmsc_update", 1);
            onRecordEnd();
        }

    }

    /**
     * Callbacks used when the iFlytek evaluator is active; they map onto the shared onRecordBegin,
     * onRecordEnd and onRecordVolumeChanged handlers.
     */
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            onRecordVolumeChanged(i);

        }

        @Override
        public void onBeginOfSpeech() {
            Log.i(TAG, "onBeginOfSpeech");
            onRecordBegin();
        }

        @Override
        public void onEndOfSpeech() {
            Log.i(TAG, "onEndOfSpeech");
            onRecordEnd();
        }

        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean b) {
            Log.i(TAG, "onResult :" + b);
            // Only the call flagged as last carries a result worth scoring; earlier calls are only
            // logged.
            if (b) {
                String s = evaluatorResult.getResultString();
                showRecordResult("" + s);
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            Log.i(TAG, "onError " + (speechError != null ? speechError.getErrorDescription() : null));
            onRecordEnd();
            if (speechError != null) {
                Log.e(TAG, "返回音频数据onError：" + speechError.toString());
                // An error whose text contains 20006 opens a dialog whose buttons either finish
                // the hosting Activity or open the app's settings. Any other error shows a toast.
                if (speechError.toString().contains("20006")) {
                    KCommonDialog.showDialog(getContext(), null, "词霸录音权限被禁用，请开启后再尝试",
                            () -> ((Activity) getContext()).finish(),
                            () -> Utils.jumpAppSetting(getContext()),
                            "退出", "去设置", true, true, false, true, true, true);
                } else {
                    KToast.show(getContext(), "异常退出：" + speechError.toString());
                }
                // Each error with a SpeechError is also reported through Utils.sendException, and
                // so is a null error.
                Utils.sendException(null, speechError.toString(), "讯飞语音评测");
            } else {
                Log.e(TAG, "返回音频数据onError：");
                KToast.show(getContext(), "异常退出：");
                Utils.sendException(null, null, "讯飞语音评测");
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * Callbacks used when the non-iFlytek evaluator is active, mapped onto the same shared
     * handlers.
     */
    private KAudioRecordingListener mKAudioRecordingListener = new KAudioRecordingListener() {

        @Override
        public void onEnd(String path) {
            onRecordEnd();
        }

        @Override
        public void onBegin() {
            onRecordBegin();

        }

        @Override
        public void onVolumeChanged(int vol) {
            onRecordVolumeChanged(vol);
        }

        @Override
        public void onError(int code, String message) {
            onRecordEnd();
            // Code 10000 shows the message as given, code 10001 opens the same exit-or-settings
            // dialog as the iFlytek path, and other codes show the message with a prefix.
            if (code == 10000) {
                KToast.show(getContext(), message);
            } else if (code == 10001) {
                KCommonDialog.showDialog(getContext(), null, "词霸录音权限被禁用，请开启后再尝试",
                        () -> ((Activity) getContext()).finish(),
                        () -> Utils.jumpAppSetting(getContext()),
                        "退出", "去设置", true, true, false, true, true, true);
            } else {
                KToast.show(getContext(), "异常退出：" + message);
            }
        }

        @Override
        public void onResult(String json) {
            showRecordResult(json);
        }

    };

    /**
     * Called on end of speech, on errors, after a failed start and from stopEvaluating. It clears
     * the flag and restores the idle layout, which also stops the timer.
     */
    private void onRecordEnd() {
        isRecording = false;
        showVolumeLayout(false);
    }

    /**
     * Records the start time and posts the timer right away, so elapsed time shows from the first
     * frame.
     */
    private void onRecordBegin() {
        isRecording = true;
        mStartTime = System.currentTimeMillis();
        tv_record_time.setVisibility(VISIBLE);
        // mRefreshRecordTime reposts itself until showVolumeLayout(false) removes it.
        post(mRefreshRecordTime);
    }

    /**
     * Volume maps linearly onto the bar views: 0 gives about 0.167 and 30 gives 30/36 + 1/6 = 1.0.
     */
    private void onRecordVolumeChanged(float volume) {
        volumeViewLeft.updateView(((volume / 36) + 0.16666667f));
        volumeViewRight.updateView(((volume / 36) + 0.16666667f));
    }

    public void setOnResultCallback(OnEvaluationDoneCallback callback) {
        evaluationDoneCallback = callback;
    }

    private int mRepeatTime = 0;

    /**
     * 显示录音结果
     */
    private void showRecordResult(String json) {
        // The active evaluator parses the raw result into a state and a Result. States other than
        // the three handled leave the UI unchanged.
        EvaluatorResultBean bean = mEvaluator.loadSentenceResult(json);

        switch (bean.state) {
            case EvaluatorResultBean.STATE_SUCCESS:
                String recordContent;
                float totalScore;
                int result;

                // total_score 本次朗读评分
                Result mResult = bean.result;

                totalScore = mResult.total_score;

                int end_pos = mResult.end_pos;
                int beg_pos = mResult.beg_pos;

                ArrayList<Sentence> sentences = mResult.sentences;

                // Builds the sentence with each word coloured by its own score. The original text
                // is kept when the evaluated words don't match the sentence's words one for one.
                recordContent = createRecordContent(dataProvider.getENContent(), sentences);
                Log.i(TAG, "recordContent = " + recordContent);
                // The score display is set with animation, and the returned star count goes to the
                // callback.
                result = setRecordResult(true, mResult.total_score);

                // Refreshing the avatar after a successful result raises the playback button to
                // full alpha once the recording file exists.
                setUserAvatar(dataProvider);
                if (evaluationDoneCallback != null) {
                    evaluationDoneCallback.onResult(recordContent, totalScore, result, mResult);
                }
                tv_recording_status.setText("点击重录");
                break;
            // A rejected recording is not scored. The user gets a toast, and a non-empty file at
            // the recording path is deleted, so the playback button shows as unavailable on the
            // next refresh.
            case EvaluatorResultBean.STATE_REJECT:
                // 返回-1的时候要谨慎处理，也就是提示用户从新录音
                showToast("哎呀，这句小词没有听清诶！");
                File f = new File(dataProvider.getRecordAudioSrc());
                if (f.exists() && f.length() > 0) {
                    f.delete();
                }
                break;
            // A pardon result only shows the fixed retry message.
            case EvaluatorResultBean.STATE_PARDON:
                showToast(getErrorString());
                break;
        }


    }

    /**
     * 设置得分显示
     *
     * @return 0 到 5 得分星级
     */
    private int setRecordResult(boolean needAnimate, float totalScore) {
        // A negative score returns 0 stars and leaves the current display untouched.
        if (totalScore < 0) {
            return 0;
        }
        // The score is scaled by 20 and truncated: 4.23 becomes 84.6, shown as 84.
        int result = (int) (totalScore * 20);

        tv_score_num.setVisibility(VISIBLE);
        tv_score_num.setText(result + "分");

        starScoreView.reset();
        int starNumber;

        // Star bands: 90 or more gives 5, 76–89 gives 4, 61–75 gives 3, 31–60 gives 2, and
        // anything lower gives 1. For example 84 gives 4 stars.
        if (result >= 90) {
            starNumber = 5;
        } else if (result >= 76) {
            starNumber = 4;
        } else if (result >= 61) {
            starNumber = 3;
        } else if (result >= 31) {
            starNumber = 2;
        } else {
            starNumber = 1;
        }


        starScoreView.setStarNumber(starNumber, needAnimate);

        return starNumber;
    }

    private void showToast(String text) {
        KToast.show(getContext(), text);
    }

    public interface OnAudioSrcClickListener {
        void onOriginSrcClick(View view);

        void onRecordSrcClick(View view);

        void onRecordingClick(View view);
    }

    public void setAudioSrcClickListener(OnAudioSrcClickListener audioSrcClickListener) {
        this.audioSrcClickListener = audioSrcClickListener;
    }

    /**
     * Returns the UI to idle before asking the evaluator to stop evaluating.
     */
    public void stopEvaluating() {
        onRecordEnd();
        mEvaluator.stopEvaluating();
    }

    /**
     * 录音时间展示
     */
    private long mStartTime;
    /**
     * Repeats every 100 ms while recording, each time showing the time elapsed since mStartTime.
     */
    private Runnable mRefreshRecordTime = new Runnable() {
        @Override
        public void run() {
            long time = System.currentTimeMillis() - mStartTime;
            setPromoteText(time);
            // Reposts itself, so the loop runs until removeCallbacks in showVolumeLayout(false).
            FollowReadRecordingLayout.this.postDelayed(mRefreshRecordTime, 100);
        }
    };

    /**
     * Loads the wave animation and sets it to repeat twice, so it plays three times in all.
     */
    private Runnable mWaveAnimRunnable = new Runnable() {
        @Override
        public void run() {
            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.result_reading_start_animation);
            animation.setRepeatCount(2);
            iv_animation.startAnimation(animation);
        }
    };

    /**
     * Shows elapsed time as minutes'seconds''. For example 65432 ms formats as 01:05 and displays
     * as 01'05''.
     */
    private void setPromoteText(long time) {
        int m = (int) (time / 1000);
        // From 180 seconds on, the text stays at 03'00''.
        if (m >= 180) {
            tv_record_time.setText("03'00''");
        } else {
            tv_record_time.setText(getTime(time).replace(":", "'") + "''");
        }
    }

    private SimpleDateFormat simpleDateFormat;
    private Date date;

    /**
     * Reuses one formatter and one Date, created on first use, instead of allocating them on every
     * 100 ms tick.
     */
    protected String getTime(long time) {
        if (simpleDateFormat == null) {
            // The pattern uses UTC, so an elapsed value does not depend on the device time zone.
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
     * Per-word thresholds: a word score above 4 is coloured green, below 3 red, and anything from
     * 3 to 4 stays plain.
     */
    private final float GOOD_SCORE = 4f;
    private final float BAD_SCORE = 3f;


    /**
     * Returns HTML with font tags around each scored word, or the original sentence unchanged. The
     * sentence is unchanged when the list is null or when the number of kept words differs from
     * the divider's real word count.
     */
    private String createRecordContent(String originalSentence, List<Sentence> sentenceList) {
        EnStringDividerTool enStringDividerTool = new EnStringDividerTool(originalSentence);
        List<Word> wordList = new ArrayList<>();
        // Sentences and words whose translated content is the noise or silence marker are skipped,
        // so they do not shift the word-to-position alignment.
        if (sentenceList != null) {
            for (Sentence sentence : sentenceList) {

                if ("噪音".equals(ResultTranslateUtil.getContent(sentence.content))) {
                    continue;
                } else if ("静音".equals(ResultTranslateUtil.getContent(sentence.content))) {
                    continue;
                }

                ArrayList<Word> words = sentence.words;
                for (Word word : words) {
                    if ("噪音".equals(ResultTranslateUtil.getContent(word.content))) {
                        continue;
                    } else if ("静音".equals(ResultTranslateUtil.getContent(word.content))) {
                        continue;
                    }

                    // Only words whose dp_message is 0 or 16 are kept; all other values are
                    // dropped before alignment.
                    if (word.dp_message != 0 && word.dp_message != 16) {
                        continue;
                    }
                    wordList.add(word);
                }
            }

            String s = "";
            int size = enStringDividerTool.getRealSize();
            // Alignment is by index. The i-th kept word scores the divider's i-th child, and the
            // child's before and after strings keep the original punctuation and spacing.
            if (size == wordList.size()) {
                for (int i = 0; i < size; i++) {
                    Word word = wordList.get(i);
                    String realString = enStringDividerTool.getChild(i).realString;
                    // For example, a word scoring 4.5 is wrapped in the green tag, 2.1 in the red
                    // tag, and 3.5 is added as plain text.
                    if (word.total_score > GOOD_SCORE) {
                        s += enStringDividerTool.getChild(i).beforeString +
                                "<font color=\"#47B865\">" + realString + "</font>" +
                                enStringDividerTool.getChild(i).afterString;
                    } else if (word.total_score < BAD_SCORE) {
                        s += enStringDividerTool.getChild(i).beforeString +
                                "<font color=\"#F44D46\">" + realString + "</font>" +
                                enStringDividerTool.getChild(i).afterString;
                    } else {
                        s += enStringDividerTool.getChild(i).beforeString +
                                realString +enStringDividerTool.getChild(i).afterString ;
                    }
                }
                s.trim();
                originalSentence = s;
            }
        }
        // For a sentence that aligned, this holds the built HTML string.
        return originalSentence;
    }


    /**
     * 错误提示语
     */
    private String getErrorString() {
        return "不好意思，没听清，请再来一次";
    }

}
