/*
 * Shows a slide-up panel where the user records themselves reading one dialogue sentence, then
 * turns the evaluator's verdict into a score message and a button state. The host calls show()
 * with a SituationalDialoguesTalkSentence and two callbacks, and may first register a view whose
 * height follows the panel. A tap on the record button goes through the mic permission check to
 * onRecordingClick, which starts or stops the evaluator. The evaluator's KAudioRecordingListener
 * drives onRecordBegin, the timer runnable and analysisRecordResult, and each of these ends in
 * changeRecordState. That method mutates the shared sentence object (score, voiceLength,
 * sentenceArrayList) and either keeps the panel open for a retry or calls hide().
 */
package com.velberia.situationaldialogues;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.ExpandTranslationRlEncapsulation;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.comui.voicereply.KVolumeChangeView;
import com.velberia.evaluator.AbsEvaluator;
import com.velberia.evaluator.CibaEvaluator;
import com.velberia.evaluator.EvaluatorResultBean;
import com.velberia.interfaces.KAudioRecordingListener;
import com.velberia.millionplan.MillionChallengeListActivity;
import com.velberia.millionplan.data.MillionChallengeStatisticsUtils;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.KAudioRecord;
import com.velberia.util.OnPermissionResult;
import com.velberia.util.PermissionUtils;
import com.velberia.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

//跟读评测录音组件
public class SituationalDialoguesReadingView extends LinearLayout {
    /**
     * Event names sent to SituationalDialoguesStatistics: on a completed slide-in, and after a
     * valid recording that is either the sentence's first (no saved audio yet) or a repeat.
     */
    private static final String EVENT_TYPE_SHOW = "talking_reading_view_record_show";
    private static final String EVENT_TYPE_SHOW_RECORD_FINISH = "talking_reading_view_record_finish";
    private static final String EVENT_TYPE_SHOW_RERECORD_FINISH = "talking_reading_view_record_finish_again";

    private static final String TAG = SituationalDialoguesReadingView.class.getSimpleName();

    private View mView;
    private AbsEvaluator mEvaluator;
    private TextView mContentTip;
    //是否可以开始上传评测结果
    private boolean mUploadEnable = false;
    private KMediaPlayer mKMediaPlayer;
    private HyperLinkTextView mContentText;
    //回调函数-上传评测数据
    private RecordResultUploadListener mRecordResultUploadListener;
    private Context mContext;
    private ObjectAnimator mObjectAnimator = null;
    private ObjectAnimator mHeightChangeViewAnimator = null;
    private ObjectAnimator mTipAlphaAnimator = null;
    private RecordViewShowHideListener mRecordViewShowHideListener;
    /**
     * Path the recorder writes to, taken from the sentence's getAudioRecordPath(); after a valid
     * result the file is renamed to getAudioPath(), so playback and later existence checks use the
     * second path.
     */
    private String mRecordFileName;
    private View mRecordLeftView;
    private View mRecordRightView;
    //当前音量大小
    private int mVolume;
    private View mHeightChangeView;
    private StylableRelativeLayoutWithLine mRecordStopView;
    //录音点击提示文字
    private TextView mRecordShowText;
    //录音中的录音按钮
    private ImageView mRecordContentView;
    //时间
    private TextView mPromoteText;
    private KVolumeChangeView mKVolumeChangeViewLeft;
    private KVolumeChangeView mKVolumeChangeViewRight;
    private String mContent;
    /**
     * True between a start tap and the next stop tap or reset; onRecordingClick toggles on it, and
     * canClose() refuses to close while it is set.
     */
    private boolean mReading = false;
    private int mRepeatTime = 0;
    //评分显示结果文字
    private TextView mScoreResult;
    private View mContentTipParent;
    private View mRecordViewPlay;
    private StylableRelativeLayoutWithLine mRecordViewUpload;
    private ImageView mRecordViewPlayImageView;
    private ImageView mRecordViewUploadImageView;
    private Handler mHandler;
    /**
     * Wall-clock start of the current recording; the timer runnable subtracts it from the current
     * time to get elapsed milliseconds.
     */
    private long mStartTime;
    private SituationalDialoguesTalkSentence mSituationalDialoguesTalkSentence;
    /**
     * Both static fields are shared by every instance of this view and are created lazily on the
     * first getTime call.
     */
    private static Date date; // 时间
    private static SimpleDateFormat simpleDateFormat; // 日期格式
    //录音时间刷新间隔
    private static final int DELAY_TIME = 100;

    /**
     * Receives the recorder/evaluator events: begin starts the timer, end stops it and resets the
     * panel, result goes to analysisRecordResult, and errors stop the timer before showing a
     * message.
     */
    private KAudioRecordingListener mKAudioRecordingListener = new KAudioRecordingListener() {
        @Override
        public void onEnd(String audioFilePath) {
            onRecordEnd();
        }

        @Override
        public void onBegin() {
            onRecordBegin();
        }

        @Override
        public void onVolumeChanged(int volume) {
            // Maps the raw volume to a bar level with a floor of 1/6; for example volume 0 gives
            // about 0.167, and volume 30 gives 30/36 + 1/6 = 1.0.
            mKVolumeChangeViewLeft.updateView((volume / 36f) + 1f / 6);
            mKVolumeChangeViewRight.updateView((volume / 36f) + 1f / 6);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            // Puts the panel into its evaluation-finished layout first, so the record button
            // becomes clickable again whatever message follows.
            changeRecordState(2);
            mHandler.removeCallbacks(mRefreshRecordTime);
            mHandler.removeCallbacks(mRefreshVolumeView);
            // Code 10000 shows the error text as a toast. Code 10001 opens a dialog whose buttons
            // finish the hosting Activity or open the app's settings screen, and any other code
            // gets a generic toast.
            if (errorCode == 10000) {
                KToast.show(getContext(), errorMsg);
            } else if (errorCode == 10001) {
                KCommonDialog.showDialog(getContext(), null, "词霸录音权限被禁用，请开启后再尝试",
                        () -> ((Activity) getContext()).finish(), () -> Utils.jumpAppSetting(getContext()), "退出", "去设置", true, true, false, true, true, true);

            } else {
                KToast.show(getContext(), "异常退出：" + errorMsg);
            }
        }

        @Override
        public void onResult(String result) {
            analysisRecordResult(result);
        }
    };

    public boolean isShowPermissionDialog = false;


    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean b) {
            Log.d(TAG, "evaluator result :" + b);
            if (b) {
                String text = evaluatorResult.getResultString();
                analysisRecordResult(text + "");
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            if (speechError != null) {
                Log.e(TAG, "返回音频数据onError：" + speechError.toString());
                if (speechError.toString().contains("20006")) {
                    KCommonDialog.showDialog(mContext, null, "词霸录音权限被禁用，请开启后再尝试",
                            () -> ((Activity) mContext).finish(), () -> Utils.jumpAppSetting(mContext), "退出对话", "去设置", true, true, false, true, true, true);
                } else {
                    KToast.show(mContext, "异常退出：" + speechError.toString());
                }
                Utils.sendException(null, speechError.toString(), "情景对话讯飞语音评测");

            } else {
                Log.e(TAG, "返回音频数据onError：");
                KToast.show(mContext, "异常退出：");
                Utils.sendException(null, null, "情景对话讯飞语音评测");

            }
            changeRecordState(-2);
        }

        @Override
        public void onBeginOfSpeech() {
            changeRecordState(0);
        }

        @Override
        public void onEndOfSpeech() {
            changeRecordState(1);
        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            mVolume = i;
            Log.d(TAG, "onVolumeChanged：" + i);

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            Log.e(TAG, "返回音频数据onEvent：" + i);
        }
    };


    /**
     * Self-rescheduling tick that refreshes the elapsed-time label every DELAY_TIME ms until
     * removeCallbacks removes it; removeCallbacks drops every pending post of this runnable at
     * once.
     */
    private Runnable mRefreshRecordTime = new Runnable() {
        @Override
        public void run() {
            long timeNow = System.currentTimeMillis();
            long timeDiff = timeNow - mStartTime;
            setPromoteText(timeDiff);
            mHandler.postDelayed(mRefreshRecordTime, DELAY_TIME);
        }
    };

    private Runnable mRefreshVolumeView = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Inflates the layout with no parent, then adds it at full width and wrapped height, so this
     * LinearLayout's only child is mView; init() must run after the inflate because it looks every
     * widget up in mView.
     */
    public SituationalDialoguesReadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        mView = LayoutInflater.from(mContext).inflate(R.layout.situational_dialogues_reading_record_view, null);
        // Lets children draw outside this view's bounds; the tip container is shifted upward in
        // init and relies on this to stay visible.
        setClipChildren(false);
        addView(mView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The evaluator reports through mKAudioRecordingListener, so every recording callback in
        // this class arrives through that object.
        mEvaluator = new CibaEvaluator(mContext, mKAudioRecordingListener);
        init();
    }

    /**
     * Called when the recorder reports the end of a recording: it stops both refresh runnables and
     * restores the idle layout, which also stops recording and evaluation again.
     */
    private void onRecordEnd() {
        mHandler.removeCallbacks(mRefreshRecordTime);
        mHandler.removeCallbacks(mRefreshVolumeView);
        resetCurrentView();
    }

    /**
     * Starts the elapsed-time clock and the periodic label refresh; changeRecordState(0) does the
     * same, so either path begins the timer.
     */
    private void onRecordBegin() {
        mStartTime = System.currentTimeMillis();
        mHandler.post(mRefreshRecordTime);
        mHandler.post(mRefreshVolumeView);
    }

    private void init() {
        // A no-argument Handler binds to the looper of the constructing thread, so the timer
        // runnables run there, on the UI thread when the view is built from a layout.
        mHandler = new Handler();
        mContentText = (HyperLinkTextView) mView.findViewById(R.id.talking_content);
        mScoreResult = (TextView) mView.findViewById(R.id.speak_result_show);
        mContentTipParent = mView.findViewById(R.id.talking_tip_parent);
        // Moves the tip container up by a dimension resource so that it sits above the panel's top
        // edge.
        mContentTipParent.setTranslationY(-mContext.getResources().getDimensionPixelOffset(R.dimen.situational_dialogues_talking_reading_view_tip_translation_y));
        mContentTip = (TextView) mView.findViewById(R.id.talking_tip_content);
        mRecordStopView = (StylableRelativeLayoutWithLine) mView.findViewById(R.id.record_stop_view);
        mPromoteText = (TextView) mView.findViewById(R.id.reading_record_time);
        mKVolumeChangeViewLeft = (KVolumeChangeView) mView.findViewById(R.id.daily_left_volume);
        mKVolumeChangeViewRight = (KVolumeChangeView) mView.findViewById(R.id.daily_right_volume);
        mRecordShowText = (TextView) mView.findViewById(R.id.record_click_show);
        mRecordContentView = (ImageView) mView.findViewById(R.id.record_in_view);
        mRecordLeftView = mView.findViewById(R.id.record_left_part);
        mRecordRightView = mView.findViewById(R.id.record_right_part);
        mRecordViewPlay = mView.findViewById(R.id.record_play_view);
        mRecordViewUpload = (StylableRelativeLayoutWithLine) mView.findViewById(R.id.record_upload_view);
        mRecordViewPlayImageView = (ImageView) mView.findViewById(R.id.record_play_state_view);
        mRecordViewUploadImageView = (ImageView) mView.findViewById(R.id.record_upload_state_view);
        // The record button always goes through the permission check first; onRecordingClick runs
        // only after permission is granted.
        mRecordStopView.setOnClickListener(view -> checkMicPermission());
        // The upload button resets the panel and slides it away; hide() then reports
        // recordUpload(0) to the listener, if one is still set.
        mRecordViewUpload.setOnClickListener(view -> {
            resetCurrentView();
            hide();
        });
        // Play acts as a toggle: it pauses while playing, otherwise it replays the saved evaluated
        // recording.
        mRecordViewPlay.setOnClickListener(view -> {
            if (mKMediaPlayer != null && mKMediaPlayer.isPlaying()) {
                mKMediaPlayer.pauseMediaPlayer();
            } else {
                //播放跟读的录音
                playRecordVoice();
            }
        });
    }

    /**
     * Toggles recording. When idle, it hides the tip, logs which host Activity the tap came from,
     * shows the "please talk" prompt and starts recording. When recording, it stops the evaluator
     * and switches to the waiting layout.
     */
    private void onRecordingClick() {
        changeTipContentShowState(false);
        if (!mReading) {
            if (getContext() != null) {
                // Statistics are keyed on the host Activity's simple class name, so a host with
                // any other name sends no tap event.
                if ("SituationalDialoguesTalkingActivity".equals(getContext().getClass().getSimpleName())) {
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("speak_recordbutton_click").eventType(EventType.GENERAL).eventParam("type", "dialogue").build());
                } else if ("MillionChallengeListActivity".equals(getContext().getClass().getSimpleName())) {
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("speak_recordbutton_click").eventType(EventType.GENERAL).eventParam("type", "speakcamp").build());
                }
            }
            mScoreResult.setText(R.string.situational_dialogues_please_talk);
            mScoreResult.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
            mReading = true;
            startReading();
        } else {
            // Stopping does not end the flow: the evaluator later delivers its result through
            // onResult, and changeRecordState(1) disables the button until then.
            mEvaluator.stopRecording();
            changeRecordState(1);
            mReading = false;
        }
    }

    /**
     * Optional companion view whose height is animated in step with show/hide; set it before
     * show() so the first slide-in includes it.
     */
    public void setHeightChangeWithView(View view) {
        mHeightChangeView = view;
    }

    /**
     * Must be called before any recording, because the timer, scoring and file paths all read the
     * sentence stored here. It replaces both listeners, so a listener nulled earlier by hideByUser
     * comes back.
     */
    public void show(SituationalDialoguesTalkSentence situationalDialoguesTalkSentence, RecordResultUploadListener recordResultUploadListener, RecordViewShowHideListener recordViewShowHideListener) {
        mUploadEnable = false;
        mRecordResultUploadListener = recordResultUploadListener;
        mRecordViewShowHideListener = recordViewShowHideListener;
        mSituationalDialoguesTalkSentence = situationalDialoguesTalkSentence;
        mRepeatTime = 0;
        mContent = situationalDialoguesTalkSentence.mContent;
        mRecordFileName = situationalDialoguesTalkSentence.getAudioRecordPath();
        mContentText.setText(mContent);
        setVisibility(VISIBLE);
        // Places the panel a full height below its resting spot so showCurrentView can slide it up
        // to zero; if the view has not been laid out yet, getHeight() is 0 and the panel simply
        // appears.
        setTranslationY(getHeight());
        showCurrentView();
    }

    /**
     * Slides the panel up over 200 ms and, in parallel, grows the companion view to the large
     * footer height. Any running slide or height animation is cancelled first, so a quick show
     * after hide starts from the current position.
     */
    private void showCurrentView() {
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mObjectAnimator.cancel();
        }
        if (mHeightChangeView != null) {
            if (mHeightChangeViewAnimator != null && mHeightChangeViewAnimator.isRunning()) {
                mHeightChangeViewAnimator.cancel();
            }

        }
        mObjectAnimator = ObjectAnimator.ofFloat(this, "translationY", 0);
        mObjectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Show state 1 is reported only when the slide finishes, so listeners see it after
                // the panel is fully visible.
                if (mRecordViewShowHideListener != null) {
                    mRecordViewShowHideListener.viewShowStateChange(1);
                }
                if (!TextUtils.isEmpty(mSituationalDialoguesTalkSentence.mContentTip)) {
                    mContentTip.setText(mSituationalDialoguesTalkSentence.mContentTip);
                    // The tip is faded back in only while the timer label is invisible, i.e. in
                    // the idle layout that resetCurrentView leaves; otherwise the text is updated
                    // but stays hidden.
                    if (mPromoteText.getVisibility() == INVISIBLE) {
                        changeTipContentShowState(true);
                    }
                } else {
                    changeTipContentShowState(false);
                }

                // The show statistic depends on the host type: the challenge list sends its own
                // stat with the activity id and sentence position, and the dialogue screen sends
                // EVENT_TYPE_SHOW.
                if (getContext() instanceof MillionChallengeListActivity) {//百万活动
                    MillionChallengeListActivity activity = (MillionChallengeListActivity) getContext();
                    MillionChallengeStatisticsUtils.sendStat("dialogues_show", 13, activity.mFrom, activity.mActivityId + "", "position|" + mSituationalDialoguesTalkSentence.talkingPosition);
                } else if (getContext() instanceof SituationalDialoguesTalkingActivity) {//非活动接口进入
                    SituationalDialoguesStatistics.sendRealTimeEventForDialogues(EVENT_TYPE_SHOW, mSituationalDialoguesTalkSentence.dialoguesId + "",
                            mSituationalDialoguesTalkSentence.statusName, mSituationalDialoguesTalkSentence.talkingPosition);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        if (mHeightChangeView != null) {
            // ExpandTranslationRlEncapsulation exposes a "height" property for
            // ObjectAnimator.ofInt; the target is the large footer dimension here and the small
            // one in hide().
            mHeightChangeViewAnimator = ObjectAnimator.ofInt(new ExpandTranslationRlEncapsulation(mHeightChangeView), "height", getResources().getDimensionPixelOffset(R.dimen.situational_dialogues_person_talking_content_foot_height_big));
            mHeightChangeViewAnimator.setDuration(200);
            mHeightChangeViewAnimator.start();
        }
        mObjectAnimator.setDuration(200);
        mObjectAnimator.start();
    }

    /**
     * Returns the panel to its idle layout: it stops recording and evaluation, clears the volume
     * bars and prompt, and hides the timer and side parts. It also runs as the end-of-recording
     * callback, so it must not depend on a recording being active.
     */
    private void resetCurrentView() {
        mEvaluator.stopRecording();
        mEvaluator.stopEvaluating();
        mScoreResult.setText(R.string.situational_dialogues_please_talk);
        mScoreResult.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
        mRecordShowText.setText(R.string.situational_dialogues_start_record);
        mReading = false;
        mVolume = 0;
        mKVolumeChangeViewLeft.resetCurrentView();
        mKVolumeChangeViewRight.resetCurrentView();
        mRecordContentView.setImageResource(R.drawable.situational_dialogues_reading_record);
        mPromoteText.setText("00'00''");
        mPromoteText.setVisibility(INVISIBLE);
        mRecordLeftView.setVisibility(INVISIBLE);
        mRecordRightView.setVisibility(INVISIBLE);
    }

    /**
     * Dismissal by the user: the upload listener is cleared first, so the hide() that follows
     * reports only the show/hide change and no recordUpload call.
     */
    public void hideByUser() {
        mRecordResultUploadListener = null;
        hide();
    }

    /**
     * Slides the panel down by its own height over 200 ms while shrinking the companion view.
     * Recording is stopped as soon as the animation starts, and the panel becomes GONE only when
     * it ends.
     */
    public void hide() {
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mObjectAnimator.cancel();
        }
        if (mHeightChangeView != null) {
            if (mHeightChangeViewAnimator != null && mHeightChangeViewAnimator.isRunning()) {
                mHeightChangeViewAnimator.cancel();
            }

        }
        mObjectAnimator = ObjectAnimator.ofFloat(this, "translationY", getHeight());
        mObjectAnimator.setDuration(200);
        mObjectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mEvaluator.stopRecording();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setVisibility(GONE);
                if (mRecordViewShowHideListener != null) {
                    mRecordViewShowHideListener.viewShowStateChange(0);
                }
                // recordUpload is always called with 0 here; it fires after every hide() unless
                // hideByUser cleared the listener.
                if (mRecordResultUploadListener != null) {
                    mRecordResultUploadListener.recordUpload(0);
                }
                if (mKMediaPlayer != null && mKMediaPlayer.isPlaying()) {
                    mKMediaPlayer.pauseMediaPlayer();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        if (mHeightChangeView != null) {
            mHeightChangeViewAnimator = ObjectAnimator.ofInt(new ExpandTranslationRlEncapsulation(mHeightChangeView), "height", getResources().getDimensionPixelOffset(R.dimen.situational_dialogues_person_talking_content_foot_height_small));
            mHeightChangeViewAnimator.setDuration(200);
            mHeightChangeViewAnimator.start();
        }
        mObjectAnimator.start();
    }

    /**
     * Recording starts only when the context is a FragmentActivity and the permission helper
     * reports a grant; otherwise, or on denial, the tap has no effect.
     */
    private void checkMicPermission() {
        // mic permission
        if (getContext() instanceof FragmentActivity) {
            PermissionUtils.checkRecordPermission((FragmentActivity) getContext(), new OnPermissionResult() {
                @Override
                public void onGranted() {
                    onRecordingClick();
                }

                @Override
                public void onDenied(boolean b) {

                }
            });
        }
    }

    /**
     * Counts the tap, pauses the app-wide media player so it does not play into the mic, then
     * builds a recorder config from the current sentence and starts the evaluator.
     */
    private void startReading() {
        Utils.addIntegerTimes(KApp.getApplication(), "speak_record_click", 1);
        if (KApp.getApplication().getMediaPlayer() != null) {
            try {
                KApp.getApplication().getMediaPlayer().pauseMediaPlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String sentence = mContent;

        KAudioRecord.Config config = new KAudioRecord.Config();
        // Passed to the recorder as is: duration 60 * 1000 = 60000, and both vadBos and vadEos
        // 3000.
        config.duration = 60 * 1000;
        // Without a per-sentence record path, all recordings fall back to one shared file name in
        // the listening cache directory.
        if (!TextUtils.isEmpty(mRecordFileName)) {
            config.path = mRecordFileName;
        } else {
            config.path = Const.LISTENING_CACHE + "noPath.wav";
        }
        config.sentence = sentence;
        config.vadBos = 3000;
        config.vadEos = 3000;

        // A nonzero return from startRecording means the evaluator did not start. A toast is shown
        // and two stored settings are overwritten; mReading stays true, so the next tap takes the
        // stop branch.
        if (mEvaluator.startRecording(config)
                != 0) {
            KToast.show(mContext, "评测录音异常，请重试");
            Utils.saveString("libmsc_md5", "");
            Utils.saveInteger("libmsc_update", 1);
        }
    }

    //时间转换
    protected String getTime(long timeLong) {
        // Formats a millisecond duration as mm:ss by treating it as an instant after the epoch in
        // UTC; for example 65000 becomes "01:05". Minutes wrap after 59, so 3600000 formats as
        // "00:00".
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (date == null)
            date = new Date(timeLong);
        else
            date.setTime(timeLong);
        return simpleDateFormat.format(date);
    }

    //设置录音时间
    private void setPromoteText(long millisSeconds) {
        // Caps the label at three minutes: at 180 s or more it shows the fixed text. Below that,
        // 65000 ms becomes "01:05", then "01'05", then "01'05''".
        int seconds = (int) (millisSeconds / 1000);
        mPromoteText.setVisibility(VISIBLE);
        if (seconds >= 180) {
            mPromoteText.setText("03'00''");
        } else {
            String time = getTime(millisSeconds).replace(":", "'");
            mPromoteText.setText(time + "''");
        }
    }

    /**
     * Applies one layout per state: 0 recording, 1 stopped and waiting for the result, 2 result
     * received, -1 result unusable (with a toast), -2 evaluator error. States 1, 2, -1 and -2 all
     * stop the timer.
     */
    private void changeRecordState(int state) {
        if (state == 0) {
            //开始录音
            mStartTime = System.currentTimeMillis();
            mHandler.post(mRefreshRecordTime);
            mHandler.post(mRefreshVolumeView);
            mRecordLeftView.setVisibility(VISIBLE);
            mRecordRightView.setVisibility(VISIBLE);
            mKVolumeChangeViewLeft.setVisibility(VISIBLE);
            mKVolumeChangeViewRight.setVisibility(VISIBLE);
            mRecordViewPlay.setVisibility(INVISIBLE);
            mRecordViewUpload.setVisibility(INVISIBLE);
            mRecordShowText.setText(R.string.situational_dialogues_stop_record);
            mRecordContentView.setImageResource(R.drawable.voice_play_stop_view_big);
            mRecordContentView.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_11), PorterDuff.Mode.SRC_ATOP);
            // The extra last argument to getThemeColor adjusts the colour alpha, so the stroke and
            // fill here differ from the plain theme colours used in state 2.
            mRecordStopView.setStrokeColor(ThemeUtil.getThemeColor(mContext, R.color.color_11, 00));
            mRecordStopView.setSolidColor(ThemeUtil.getThemeColor(mContext, R.color.color_11, 25));
        } else if (state == 1) {
            //结束录音
            mHandler.removeCallbacks(mRefreshRecordTime);
            mHandler.removeCallbacks(mRefreshVolumeView);
            mKVolumeChangeViewLeft.setVisibility(INVISIBLE);
            mKVolumeChangeViewRight.setVisibility(INVISIBLE);
            mRecordContentView.setImageResource(R.drawable.situational_dialogues_reading_record);
            mRecordShowText.setText(R.string.situational_dialogues_repeat_record);
            mPromoteText.setText(R.string.my_novel_loading);
            mRecordContentView.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_9, 128), PorterDuff.Mode.SRC_ATOP);
            mRecordStopView.setStrokeColor(ThemeUtil.getThemeColor(mContext, R.color.color_11, 00));
            mRecordStopView.setSolidColor(ThemeUtil.getThemeColor(mContext, R.color.color_11, 128));
            // The record button is disabled while waiting for the evaluator; states 2, -1 and -2
            // make it clickable again.
            mRecordStopView.setClickable(false);
        } else if (state == 2) {
            //评测结束
            mHandler.removeCallbacks(mRefreshRecordTime);
            mHandler.removeCallbacks(mRefreshVolumeView);
            mKVolumeChangeViewLeft.setVisibility(INVISIBLE);
            mKVolumeChangeViewRight.setVisibility(INVISIBLE);
            mRecordViewPlay.setVisibility(INVISIBLE);
            mRecordViewUpload.setVisibility(INVISIBLE);
            mKVolumeChangeViewLeft.setVisibility(INVISIBLE);
            mKVolumeChangeViewRight.setVisibility(INVISIBLE);
            mRecordShowText.setText(R.string.situational_dialogues_repeat_record);
            mRecordContentView.setImageResource(R.drawable.situational_dialogues_reading_record);
            // Shows the stored voice length through getTime, which treats it as milliseconds.
            mPromoteText.setText(getTime(mSituationalDialoguesTalkSentence.voiceLength));
            mRecordContentView.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_9), PorterDuff.Mode.SRC_ATOP);
            mRecordStopView.setStrokeColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
            mRecordStopView.setSolidColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
            mRecordStopView.setClickable(true);
            // Scales the stored score by 20 to a percentage-like number, e.g. 2.4 becomes 48. On
            // the invalid-result path the score is not updated first, so the value left by an
            // earlier result decides here.
            int score = (int) (mSituationalDialoguesTalkSentence.score * 20);
            // At 50 or below the panel stays open with the upload button disabled and greyed out.
            // Above 50 it resets and hides at once, and hide() triggers recordUpload(0).
            if (score <= 50) {
                KToast.show(mContext, R.string.situational_dialogues_please_talk_record_error);
                mRecordViewUpload.setClickable(false);
                mRecordViewUploadImageView.setColorFilter(getResources().getColor(R.color.oxford_light_gray), PorterDuff.Mode.SRC_ATOP);
                mRecordViewUpload.setStrokeColor(getResources().getColor(R.color.oxford_light_gray));
            } else {
                mRecordViewUpload.setClickable(true);
                resetCurrentView();
                hide();
                mRecordViewUploadImageView.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_11), PorterDuff.Mode.SRC_ATOP);
                mRecordViewUpload.setStrokeColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
            }
        } else if (state == -1 || state == -2) {
            // Only -1 shows the "record error" toast; -2 follows an evaluator error callback that
            // has already shown its own message.
            if (state == -1) {
                KToast.show(mContext, R.string.situational_dialogues_please_talk_record_error);
            }
            //评测异常或者取消结束录音
            mHandler.removeCallbacks(mRefreshRecordTime);
            mHandler.removeCallbacks(mRefreshVolumeView);
            mRecordContentView.setImageResource(R.drawable.situational_dialogues_reading_record);
            mRecordContentView.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_11), PorterDuff.Mode.SRC_ATOP);
            mRecordStopView.setStrokeColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
            mRecordStopView.setClickable(true);
            mKVolumeChangeViewLeft.setVisibility(INVISIBLE);
            mKVolumeChangeViewRight.setVisibility(INVISIBLE);
            // Whether an evaluated recording is already saved for this sentence decides the retry
            // label: "repeat" with the old length, or "start" with the timer hidden.
            if (new File(mSituationalDialoguesTalkSentence.getAudioPath()).exists()) {
                mRecordViewPlay.setVisibility(INVISIBLE);
                mRecordViewUpload.setVisibility(INVISIBLE);
                mRecordShowText.setText(R.string.situational_dialogues_repeat_record);
                mPromoteText.setText(getTime(mSituationalDialoguesTalkSentence.voiceLength));
            } else {
                mPromoteText.setVisibility(INVISIBLE);
                mRecordViewPlay.setVisibility(INVISIBLE);
                mRecordViewUpload.setVisibility(INVISIBLE);
                mRecordShowText.setText(R.string.situational_dialogues_start_record);
            }
        }
    }

    /**
     * Parses the evaluator's text result and updates the sentence and the prompt. Empty text or an
     * unparseable result goes to state -1, and every parsed result ends in state 2.
     */
    private void analysisRecordResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            EvaluatorResultBean evaluatorResultBean = mEvaluator.loadSentenceResult(result);
            if (evaluatorResultBean != null) {
                // State 0 marks a result the evaluator accepts as a real reading; other states
                // still store timing and sentences but show the error prompt.
                if (evaluatorResultBean.state == 0) {
                    //有效的跟读
                    File file = new File(mSituationalDialoguesTalkSentence.getAudioPath());
                    // This existence check must come before the rename below: a file already at
                    // getAudioPath() means a repeat recording, and its absence means the first one
                    // for this sentence.
                    if (file != null && file.exists()) {//有跟读

                        if (getContext() instanceof SituationalDialoguesTalkingActivity) {//非活动接口进入
                            SituationalDialoguesStatistics.sendRealTimeEventForDialogues(EVENT_TYPE_SHOW_RERECORD_FINISH, mSituationalDialoguesTalkSentence.dialoguesId + "",
                                    mSituationalDialoguesTalkSentence.statusName, mSituationalDialoguesTalkSentence.talkingPosition);
                        }
                    } else {//未跟读
                        if (getContext() instanceof MillionChallengeListActivity) {//百万活动
                            MillionChallengeListActivity activity = (MillionChallengeListActivity) getContext();
                            MillionChallengeStatisticsUtils.sendStat("dialogues_click", 14, activity.mFrom, activity.mActivityId + "", "position|" + mSituationalDialoguesTalkSentence.talkingPosition);
                        }

                        if (getContext() instanceof SituationalDialoguesTalkingActivity) {//非活动接口进入
                            SituationalDialoguesStatistics.sendRealTimeEventForDialogues(EVENT_TYPE_SHOW_RECORD_FINISH, mSituationalDialoguesTalkSentence.dialoguesId + "",
                                    mSituationalDialoguesTalkSentence.statusName, mSituationalDialoguesTalkSentence.talkingPosition);
                        }
                    }
                    // Moves the fresh recording onto the saved audio path, replacing the earlier
                    // one; playRecordVoice and the state -1/-2 checks read that path.
                    new File(mSituationalDialoguesTalkSentence.getAudioRecordPath()).renameTo(new File(mSituationalDialoguesTalkSentence.getAudioPath()));
                    mSituationalDialoguesTalkSentence.score = evaluatorResultBean.result.total_score;
                    int score = (int) (mSituationalDialoguesTalkSentence.score * 20);
                    mScoreResult.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
                    // Buckets the scaled score for the prompt: 91+, 81–90, 71–80, 61–70, and the
                    // error text below 61. For example, total_score 4.2 gives 84, which takes the
                    // 81 text.
                    if (score >= 91) {
                        mScoreResult.setText(mContext.getResources().getString(R.string.situational_dialogues_reading_score_91_text));
                    } else if (score >= 81) {
                        mScoreResult.setText(mContext.getResources().getString(R.string.situational_dialogues_reading_score_81_text));
                    } else if (score >= 71) {
                        mScoreResult.setText(mContext.getResources().getString(R.string.situational_dialogues_reading_score_71_text));
                    } else if (score >= 61) {
                        // Scores from 61 to 70 use the string resource named for 51.
                        mScoreResult.setText(mContext.getResources().getString(R.string.situational_dialogues_reading_score_51_text));
                    } else {
                        mScoreResult.setText(mContext.getResources().getString(R.string.situational_dialogues_please_talk_record_error));
                    }
                    // Length is the position span times 10; for example beg_pos 20 and end_pos 270
                    // give 2500, which getTime shows as "00:02".
                    mSituationalDialoguesTalkSentence.voiceLength = (evaluatorResultBean.result.end_pos - evaluatorResultBean.result.beg_pos) * 10;
                    mSituationalDialoguesTalkSentence.sentenceArrayList = evaluatorResultBean.result.sentences;
                    changeRecordState(2);
                } else {
                    //无效的跟读
                    mScoreResult.setText(mContext.getResources().getString(R.string.situational_dialogues_please_talk_record_error));
                    // An invalid reading may come without result details; then the length is
                    // zeroed and the sentence list replaced by an empty one, so later readers
                    // never see null.
                    if (evaluatorResultBean.result != null) {
                        mSituationalDialoguesTalkSentence.voiceLength = (evaluatorResultBean.result.end_pos - evaluatorResultBean.result.beg_pos) * 10;
                        mSituationalDialoguesTalkSentence.sentenceArrayList = evaluatorResultBean.result.sentences;
                    } else {
                        mSituationalDialoguesTalkSentence.voiceLength = 0;
                        mSituationalDialoguesTalkSentence.sentenceArrayList = new ArrayList<>();
                    }
                    changeRecordState(2);
                }
            } else {
                // A non-empty result that loadSentenceResult cannot turn into a bean is treated
                // the same as an empty one.
                changeRecordState(-1);
            }

        } else {
            changeRecordState(-1);
        }
    }

    /**
     * 播放跟读的录音
     */
    private void playRecordVoice() {
        // Stops any current playback first, then plays the saved evaluated recording of this
        // sentence. The player is created once and reused; playback actually starts in the
        // prepared callback after prepareAsync.
        if (mKMediaPlayer != null) {
            mKMediaPlayer.pauseMediaPlayer();
        }
        mRecordViewPlayImageView.setImageResource(R.drawable.voice_play_stop_view);
        mRecordViewPlayImageView.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_11), PorterDuff.Mode.SRC_ATOP);
        if (mKMediaPlayer == null) {
            mKMediaPlayer = new KMediaPlayer(KMediaPlayer.MediaType.MEDIA_PLAYER_TYPE_MUSIC);
            mKMediaPlayer.setOnPreparedListener(mediaPlayerThirdParty -> mKMediaPlayer.start());
        }
        // Each call replaces the pause handler: a pause stops and resets the player and restores
        // the play icon.
        mKMediaPlayer.setMediaPlayerPauseInterface(mediaPlayerThirdParty -> {
            if (mKMediaPlayer.isPlaying()) {
                mKMediaPlayer.pause();
            }
            mKMediaPlayer.reset();
            mRecordViewPlayImageView.setImageResource(R.drawable.situational_dialogues_voice_play);
        });
        // After natural completion the player is reset so the next tap can set a new data source,
        // and the icon returns to "play".
        mKMediaPlayer.addCompletionListener(mediaPlayerThirdParty -> {
            mKMediaPlayer.reset();
            mRecordViewPlayImageView.setImageResource(R.drawable.situational_dialogues_voice_play);
        });
        // reset() must precede setDataSource, because a player that already holds a source or has
        // finished cannot take a new one. A missing or unreadable file is only logged, and the
        // icon stays in its stop state.
        try {
            mKMediaPlayer.reset();
            mKMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mKMediaPlayer.setDataSource(mSituationalDialoguesTalkSentence.getAudioPath());
            mKMediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e(TAG, "play media failed", e);
        }
    }

    /**
     * 是否可以被关闭
     *
     * @return 是否可以被关闭
     */
    public boolean canClose() {
        // Closing is refused while the slide animation runs or a recording is in progress; the
        // height animator and media playback are not checked.
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            return false;
        }
        return !mReading;
    }

    //改变提示文字的显示状态
    private void changeTipContentShowState(boolean isShow) {
        // Showing sets the tip visible at full opacity. Hiding only sets alpha to 0, so the view
        // keeps its layout space, and it returns early when already transparent.
        if (mTipAlphaAnimator != null && mTipAlphaAnimator.isRunning()) {
            mTipAlphaAnimator.cancel();
        }
        if (isShow) {
            mContentTipParent.setVisibility(VISIBLE);
            mContentTipParent.setAlpha(1f);
        } else {
            if (mContentTipParent.getAlpha() == 0) {
                return;
            }
            mContentTipParent.setAlpha(0f);
        }
    }

    /**
     * Reports the panel's visibility once each slide animation has finished.
     */
    public interface RecordViewShowHideListener {
        //0-view隐藏后标识    1-view显示后标识
        void viewShowStateChange(int showState);
    }

    /**
     * Called from hide() when the panel has finished sliding away; the shown code always passes 0.
     */
    public interface RecordResultUploadListener {
        //回调上传评测结果
        void recordUpload(int state);
    }
}
