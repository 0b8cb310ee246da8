/*
 * A LinearLayout that runs one read-aloud challenge turn. A throttled mic button checks the record
 * permission and then records the configured word or sentence through an evaluator. While
 * recording it shows an elapsed-time label and volume bars, and when a score comes back it turns
 * that score into a star count for the challenge listener. init must be called after inflation,
 * because it uses child views bound in onFinishInflate, and before any click, because it creates
 * mEvaluator. The evaluator callbacks all share the timer flag and the two refresh runnables, and
 * resetRecordViewShow is the common way back to the idle state.
 */
package com.velberia.millionplan;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.result.Result;
import com.iflytek.result.entity.Sentence;
import com.iflytek.result.entity.Word;
import com.iflytek.result.util.ResultTranslateUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.StarScoreView;
import com.velberia.comui.theme.StylableImageButtonVoice;
import com.velberia.comui.voicereply.KVolumeChangeView;
import com.velberia.evaluator.AbsEvaluator;
import com.velberia.evaluator.CibaEvaluator;
import com.velberia.evaluator.EvaluatorResultBean;
import com.velberia.interfaces.KAudioRecordingListener;
import com.velberia.millionplan.interfaces.IOnChallengeListener;
import com.velberia.millionplan.interfaces.IOnMicButtonClickListener;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.KAudioRecord;
import com.velberia.util.OnPermissionResult;
import com.velberia.util.PermissionUtils;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class MillionChallengeReadingView extends LinearLayout {

    private TextView mPromoteText;
    private StylableImageButtonVoice mRecordButton;
    private AbsEvaluator mEvaluator;
    private SpeechEvaluator mSpeechEvaluator;
    private StarScoreView mStarScoreView;
    /**
     * Toggles the meaning of a mic tap in onStartRecordClick between start and stop; every stop
     * path clears it through resetRecordViewShow.
     */
    private boolean mIsRecording = false;
    private IOnChallengeListener mOnChallengeListener;
    private IOnMicButtonClickListener mOnMicButtonClickListener;

    /**
     * Selects 5000 ms and the word category versus 15000 ms and the sentence category, and sends
     * type "0" or "1" in the upload map.
     */
    private boolean mIsWord = true;
    private String mEvaluatorString = "";
    private static final String TAG = "MillionChallengeReading";
    private KVolumeChangeView mKVolumeChangeViewLeft, mKVolumeChangeViewRight;
    private View viewAnimationBg;

    /**
     * Period in milliseconds for both refresh runnables, so the time label and volume bars update
     * about ten times a second.
     */
    private static final int DELAY_TIME = 100;
    private long mStartTime;
    private int mRepeatTime = 0;
    /**
     * Read by mRefreshRecordTime on each tick; every stop path sets it, so a tick already posted
     * restores the prompt text instead of posting itself again.
     */
    private boolean mTimerIsCancel = false;
    /**
     * mRecordPath is where the evaluator writes audio; on a successful score the file is moved to
     * mResultPath, which is also the file uploadRecordResult sends.
     */
    private String mRecordPath = "";
    private String mResultPath = "";
    /**
     * When false, playSendMessageVoice returns before touching the media player.
     */
    private boolean mIsWarning = false;

    /**
     * Stops both refresh loops and hides the bars, but leaves the button look and mIsRecording to
     * the caller.
     */
    private void onRecordEnd() {
        removeCallbacks(mRefreshRecordTime);
        mTimerIsCancel = true;
        removeCallbacks(mRefreshVolumeView);
        hideShowVolumeView();
    }

    private void onRecordBegin() {
        // The start time is stored before the timer is posted, so the first tick shows 00'00''.
        mStartTime = System.currentTimeMillis();
        post(mRefreshRecordTime);
        mTimerIsCancel = false;
        showVolumeView();
        post(mRefreshVolumeView);
    }


    private KAudioRecordingListener mKAudioRecordingListener = new KAudioRecordingListener() {
        public void onEnd(String s) {
            onRecordEnd();
        }

        public void onBegin() {
            onRecordBegin();
        }

        public void onVolumeChanged(int volume) {
            // Maps volume onto a bar level as volume/36 + 1/6: volume 0 gives about 0.17 and
            // volume 30 gives 1.0.
            mKVolumeChangeViewLeft.updateView(volume / 36f + 1f / 6);
            mKVolumeChangeViewRight.updateView(volume / 36f + 1f / 6);
        }

        public void onError(int code, String errorMsg) {
            // Every error first stops the loops and resets the button. Code 10000 shows the
            // message itself, 10001 opens a dialog whose buttons finish the host Activity or open
            // the app settings, and any other code shows the message with a prefix.
            onRecordEnd();
            resetRecordViewShow();
            if (code == 10000) {
                KToast.show(getContext(), errorMsg);
            } else if (code == 10001) {
                KCommonDialog.showDialog(getContext(), null,
                        "词霸录音权限被禁用，请开启后再尝试",
                        () -> ((Activity) getContext()).finish(), () -> {
                            Utils.jumpAppSetting(getContext());
                        }, "退出", "去设置", true, true,
                        false, true, true, true);
            } else {
                KToast.show(getContext(), "异常退出：" + errorMsg);
            }
        }

        public void onResult(String result) {
            showRecordResult(result);
        }
    };

    /**
     * Polls mVolume, which EvaluatorListener.onVolumeChanged stores. It reposts itself only while
     * mSpeechEvaluator exists and is evaluating; otherwise the loop ends without drawing.
     */
    private Runnable mRefreshVolumeView = new Runnable() {
        @Override
        public void run() {
            if (mSpeechEvaluator != null && mSpeechEvaluator.isEvaluating()) {
                mKVolumeChangeViewLeft.updateView((float) mVolume / 36f + 1f / 6);
                mKVolumeChangeViewRight.updateView((float) mVolume / 36f + 1f / 6);
                postDelayed(mRefreshVolumeView, DELAY_TIME);
            }
        }
    };
    private int mVolume;

    public MillionChallengeReadingView(Context context) {
        super(context);
    }

    public MillionChallengeReadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * init replaces this listener with its own argument, so a value set here only lasts until the
     * next init.
     */
    public void setOnMicButtonClickListener(IOnMicButtonClickListener listener) {
        mOnMicButtonClickListener = listener;

    }

    /**
     * 设置显示的是词还是句子，做评分的时候区分
     */
    public void init(boolean isWord, String evaluatorString, int star, int activityId, int subId, int attempTime,
                     String recordPath, String resultPath, boolean isWarning, IOnChallengeListener listener,
                     IOnMicButtonClickListener buttonClickListener) {

        mIsWord = isWord;
        mEvaluatorString = evaluatorString;
        mOnChallengeListener = listener;
        mOnMicButtonClickListener = buttonClickListener;
        mRecordPath = recordPath;
        mResultPath = resultPath;
        mActivityId = activityId;
        mActivityAttempTime = attempTime;
        mSubId = subId;
        // mStarScoreView is bound in onFinishInflate, so this needs the layout to be inflated
        // first; the stored star count is drawn without animation.
        mStarScoreView.setStarNumber(star, false);
        mIsWarning = isWarning;

        // A new evaluator is built on every init and reports to mKAudioRecordingListener.
        // resetRecordViewShow runs right after and calls into it, so it must be non-null by then.
        mEvaluator = new CibaEvaluator(getContext(), mKAudioRecordingListener);
        resetRecordViewShow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecordButton = (StylableImageButtonVoice) findViewById(R.id.word_reading_voice_reply_btn);
        // throttleFirst lets only the first tap in each one-second window through, so a quick
        // double tap cannot start and at once stop a recording. Each tap passing through goes via
        // the permission check.
        RxView.clicks(mRecordButton).throttleFirst(1, TimeUnit.SECONDS).subscribe((o) -> {
            checkMicPermission(mRecordButton);
        });
        mPromoteText = (TextView) findViewById(R.id.word_record_prompt);
        mStarScoreView = (StarScoreView) findViewById(R.id.word_reading_star_score);
        viewAnimationBg = findViewById(R.id.play_animation_image_view);

        mKVolumeChangeViewLeft = (KVolumeChangeView) findViewById(R.id.daily_left_volume);
        mKVolumeChangeViewRight = (KVolumeChangeView) findViewById(R.id.daily_right_volume);
        // INVISIBLE keeps the bars' layout space, so the button does not shift when recording
        // begins.
        hideShowVolumeView();
    }


    private void checkMicPermission(View view) {
        // Taps do nothing unless the context is a FragmentActivity, and a denied permission leaves
        // the view idle.
        if (getContext() instanceof FragmentActivity) {
            PermissionUtils.checkRecordPermission((FragmentActivity) getContext(), new OnPermissionResult() {
                @Override
                public void onGranted() {
                    onStartRecordClick();
                }

                @Override
                public void onDenied(boolean watchAdRightNow) {

                }
            });
        }
    }


    private void showVolumeView() {
        mKVolumeChangeViewLeft.setVisibility(View.VISIBLE);
        mKVolumeChangeViewRight.setVisibility(View.VISIBLE);
    }

    private void hideShowVolumeView() {
        mKVolumeChangeViewLeft.setVisibility(View.INVISIBLE);
        mKVolumeChangeViewRight.setVisibility(View.INVISIBLE);
    }

    /**
     * Caps the label at three minutes. For example, 65300 ms gives "01:05" from getTime, which is
     * shown as 01'05''.
     */
    private void setPromoteText(long time) {
        int second = (int) (time / 1000);
        if (second >= 180) {
            mPromoteText.setText("03'00''");
        } else {
            String text = getTime(time);
            mPromoteText.setText(text.replace(":", "'") + "''");
        }
    }

    /**
     * Static, so the formatter and Date are shared by every instance of this view and reused on
     * each tick instead of being reallocated.
     */
    private static SimpleDateFormat simpleDateFormat;
    private static Date date;

    protected String getTime(long time) {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("mm:ss");
            // elapsed time, so format without the device's zone offset
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (date == null) {
            date = new Date(time);
        } else {
            date.setTime(time);
        }

        return simpleDateFormat.format(date);
    }

    private void onStartRecordClick() {
        // In the stop branch, resetRecordViewShow already restores the idle button, so the styling
        // after it repeats the same state.
        if (mIsRecording) { //点击停止
            Utils.addIntegerTimes(KApp.getApplication(), "word_speak_read_stop_click", 1);
            mEvaluator.stopRecording();
            resetRecordViewShow();
            mIsRecording = false;
            mRecordButton.setColorRes(ThemeUtil.getThemeResourceId(getContext(), R.color.color_11));
            mRecordButton.setStrokeColorRes(ThemeUtil.getThemeResourceId(getContext(), R.color.color_11));
            mRecordButton.setImageResource(R.drawable.daily_follow_reading_record);
            mRecordButton.setDefaultColorTint(ThemeUtil.getThemeResourceId(getContext(), R.color.color_9));
            viewAnimationBg.setVisibility(VISIBLE);
        } else {
            // The analytics event is sent only when the host's simple class name matches, not for
            // other screens that use this view.
            if (getContext() != null && "MillionChallengeListActivity".equals(getContext().getClass().getSimpleName())) {
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("speak_recordbutton_click").eventType(EventType.GENERAL).
                        eventParam("type", "speakcamp").build());
            }
            // With no network the tap returns before any state change, so the button stays in its
            // idle look.
            if (!Utils.isNetConnect(getContext())) {
                return;
            }
            if (mOnMicButtonClickListener != null) {
                mOnMicButtonClickListener.onMicButtonClick(0);
            }
            // Shows 00'00'' at once, before the evaluator's begin callback starts the timer.
            setPromoteText(0);
            mIsRecording = true;
            mRecordButton.setColorRes(R.color.transparent);
            mRecordButton.setStrokeColorRes(ThemeUtil.getThemeResourceId(getContext(), R.color.color_11));
            mRecordButton.setDefaultColorTint(ThemeUtil.getThemeResourceId(getContext(), R.color.color_11));
            mRecordButton.setImageResource(R.drawable.voice_play_stop_view);
            // Any running animation on the background is cancelled before the view is hidden, so
            // it does not keep running on a GONE view.
            Animation animation = viewAnimationBg.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
            viewAnimationBg.setVisibility(GONE);
            startRecord();
        }
    }

    private void startRecord() {
        // The app-wide media player is paused before the microphone opens; any exception from
        // pausing is only printed so recording still starts.
        if (KApp.getApplication().getMediaPlayer() != null) {
            try {
                KApp.getApplication().getMediaPlayer().pauseMediaPlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        KAudioRecord.Config config = new KAudioRecord.Config();
        // These limits match the speech_timeout values in setParams: 5 s for a word and 15 s for a
        // sentence, with 3000 ms silence limits at the start and end.
        config.duration = mIsWord ? 5000 : 15000;
        if (!TextUtils.isEmpty(mRecordPath)) {
            config.path = mRecordPath;
        } else {
            // Fallback file under the listening cache, used when init received an empty record
            // path.
            config.path = Const.LISTENING_CACHE + "noPath.wav";
        }
        config.sentence = mEvaluatorString;
        config.vadBos = 3000;
        config.vadEos = 3000;
        // A non-zero return counts as failure: the stored libmsc_md5 string is cleared,
        // libmsc_update is set to 1, and the view goes back to idle.
        if (mEvaluator.startRecording(config) != 0) {
            KToast.show(getContext(), "评测录音异常，请重试");
            Utils.saveString("libmsc_md5", "");
            Utils.saveInteger("libmsc_update", 1);
            resetRecordViewShow();
        }
    }

    /**
     * The shared return-to-idle path. It can run several times in a row, as showRecordResult and
     * onError do, and it needs mEvaluator and the child views to exist.
     */
    private void resetRecordViewShow() {
        if (mSpeechEvaluator != null && mSpeechEvaluator.isEvaluating()) {
            mSpeechEvaluator.cancel();
        }
        mEvaluator.stopRecording();
        mEvaluator.stopEvaluating();
        removeCallbacks(mRefreshRecordTime);
        mTimerIsCancel = true;
        removeCallbacks(mRefreshVolumeView);
        hideShowVolumeView();
        mIsRecording = false;
        mRecordButton.setColorRes(ThemeUtil.getThemeResourceId(getContext(), R.color.color_11));
        mRecordButton.setStrokeColorRes(ThemeUtil.getThemeResourceId(getContext(), R.color.color_11));
        mRecordButton.setImageResource(R.drawable.daily_follow_reading_record);
        mRecordButton.setDefaultColorTint(ThemeUtil.getThemeResourceId(getContext(), R.color.color_9));
        mPromoteText.setText("点击跟读");
        viewAnimationBg.setVisibility(VISIBLE);
    }


    /**
     * Copies the word or sentence choice into the category and timeout, and dereferences
     * mSpeechEvaluator, so that object must be set first.
     */
    private void setParams() {

        String category;
        String maxTime = "";
        if (mIsWord) {
            category = "read_word";
            maxTime = "5000";
        } else {
            category = "read_sentence";
            maxTime = "15000";
        }

        mSpeechEvaluator.setParameter("language", "en_us");
        mSpeechEvaluator.setParameter("category", category);
        mSpeechEvaluator.setParameter("text_encoding", "utf-8");
        mSpeechEvaluator.setParameter("vad_bos", "3000");
        mSpeechEvaluator.setParameter("vad_eos", "3000");
        mSpeechEvaluator.setParameter("speech_timeout", maxTime);
        mSpeechEvaluator.setParameter("result_level", "complete");
        mSpeechEvaluator.setParameter("audio_format", "wav");
        mSpeechEvaluator.setParameter("ise_audio_path", mRecordPath);
    }

    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            Log.d(TAG, "evaluator result :" + isLast);

            // Only the final result chunk is shown; earlier chunks are logged and dropped.
            if (isLast) {
                String resultString = result.getResultString();

                showRecordResult("" + resultString);

            }
        }

        @Override
        public void onError(SpeechError error) {
            if (error != null) {
                Log.e(TAG, "返回音频数据onError：" + error.toString());
                // An error whose text contains 20006 gets the same settings dialog as code 10001
                // in the recording listener; all other errors show a toast.
                if (error.toString().contains("20006")) {
                    KCommonDialog.showDialog(getContext(), null,
                            "词霸录音权限被禁用，请开启后再尝试",
                            () -> ((Activity) getContext()).finish(), () -> {
                                Utils.jumpAppSetting(getContext());
                            }, "退出", "去设置", true, true,
                            false, true, true, true);
                } else {
                    KToast.show(getContext(), "异常退出：" + error.toString());
                }
                resetRecordViewShow();
                removeCallbacks(mRefreshRecordTime);
                mTimerIsCancel = true;
                removeCallbacks(mRefreshVolumeView);
                hideShowVolumeView();
                Utils.sendException(null, error.toString(), "讯飞语音评测");
            } else {
                Log.e(TAG, "返回音频数据onError：");
                KToast.show(getContext(), "异常退出：");
                Utils.sendException(null, null, "讯飞语音评测");
            }
            // This cleanup runs on both branches, so a non-null error is cleaned up twice.
            resetRecordViewShow();
            removeCallbacks(mRefreshRecordTime);
            mTimerIsCancel = true;
            removeCallbacks(mRefreshVolumeView);
            hideShowVolumeView();
        }

        @Override
        public void onBeginOfSpeech() {
            // This callback will be invoked when start speaking.
            mStartTime = System.currentTimeMillis();
            // Does the same start steps as onRecordBegin for the SpeechEvaluator path.
            post(mRefreshRecordTime);
            mTimerIsCancel = false;
            showVolumeView();
            post(mRefreshVolumeView);
        }

        @Override
        public void onEndOfSpeech() {
            // This callback will be invoked when listening is over.

            removeCallbacks(mRefreshRecordTime);
            mTimerIsCancel = true;
            removeCallbacks(mRefreshVolumeView);
            hideShowVolumeView();
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.d(TAG, "onVolumeChanged：" + volume);
            // Only stores the level; mRefreshVolumeView reads it on its next DELAY_TIME tick.
            mVolume = volume;
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            Log.e(TAG, "返回音频数据onEvent：" + eventType);
        }
    };
    /**
     * Each tick shows now minus mStartTime and posts itself again; once mTimerIsCancel is set, the
     * next tick restores the prompt and stops.
     */
    private Runnable mRefreshRecordTime = new Runnable() {
        @Override
        public void run() {
            if (mTimerIsCancel) {
                removeCallbacks(this);
                mPromoteText.setText("点击跟读");
            } else {
                long now = System.currentTimeMillis();
                long time = now - mStartTime;
                setPromoteText(time);
                postDelayed(mRefreshRecordTime, DELAY_TIME);
            }
        }
    };

    private void showRecordResult(String resultString) {
        // Each path ends with resetRecordViewShow and stopEvaluating after the switch. State -1
        // and -2 also reset inside their case, and any unlisted state only gets this final reset.
        EvaluatorResultBean bean = mEvaluator.loadSentenceResult(resultString);
        switch (bean.state) {
            case -1:
                showToast("哎呀，这句小词没有听清诶！");
                File file = new File(mRecordPath);
                // An unclear take has its non-empty recording deleted, so nothing is kept for
                // moving or upload.
                if (file.exists() && file.length() > 0) {
                    file.delete();
                }
                resetRecordViewShow();
                break;

            case -2:
                showToast(getErrorString());
                resetRecordViewShow();
                break;

            case 0:
                Result result = bean.result;
                File fileSrc = new File(mRecordPath);
                File fileDest = new File(mResultPath);
                // A scored take is moved to mResultPath before the stars are set, and animation is
                // on for this live result.
                fileSrc.renameTo(fileDest);
                setRecordResult(true, result.total_score);
                break;

            default:
                break;
        }
        resetRecordViewShow();
        mEvaluator.stopEvaluating();
    }

    private String getErrorString() {
        String[] errorStrings = new String[]{"I'm sorry?", "Pardon me?"};
        Random random = new Random();
        // nextInt(2) returns 0 or 1, one index for each entry of the two-item array.
        int randomNum = random.nextInt(2);
        return errorStrings[randomNum];
    }

    /**
     * Numbers go in as strings. Sentences and words whose translated content is the noise or
     * silence label are skipped, and an exception while building is printed, returning whatever
     * was put so far.
     */
    private String getSingleRecordResultInfo(float score, int duration, ArrayList<Sentence> sentenceInfos) {
        JSONObject sendObject = new JSONObject();
        try {
            //语音时长
            sendObject.put("voiceLength", duration + "");
            //内容
            sendObject.put("content", mEvaluatorString);
            //总分
            sendObject.put("score", score + "");
            JSONArray sendInfos = new JSONArray();
            for (Sentence sentence : sentenceInfos) {
                if ("噪音".equals(ResultTranslateUtil.getContent(sentence.content)) ||
                        "静音".equals(ResultTranslateUtil.getContent(sentence.content))) {
                    continue;
                }
                for (Word word : sentence.words) {
                    if ("噪音".equals(ResultTranslateUtil.getContent(word.content)) ||
                            "静音".equals(ResultTranslateUtil.getContent(word.content))) {
                        continue;
                    }
                    //dp_message 0： 正常 没有增读单词  16 漏读 其它和异常单词 暂时不需要返给服务端
                    if (word.dp_message == 0 || word.dp_message == 16) {
                        JSONObject sendObjectTemp = new JSONObject();
                        //评测的单词内容
                        sendObjectTemp.put("word", word.content);
                        //评测的单词分数
                        sendObjectTemp.put("score", word.total_score + "");
                        sendInfos.put(sendObjectTemp);
                    }
                }
            }
            //每个单词的评分信息
            sendObject.put("info", sendInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendObject.toString();
    }

    private Map<String, String> getRequestMap(float score, int duration, ArrayList<Sentence> sentenceInfos) {
        LinkedHashMap<String, String> map = Utils.getCommonParams(KApp.getApplication());
        //内容
        map.put("content", mEvaluatorString);
        //当前活动id
        map.put("contentid", "" + mActivityId);
        //当前小活动id
        map.put("detailid", mSubId + "");
        //当前小活动测试次数
        map.put("attemptTime", mActivityAttempTime + "");
        //单词 0/句子 1
        map.put("type", mIsWord ? "0" : "1");
        map.put("resultInfo", getSingleRecordResultInfo(score, duration, sentenceInfos));
        map.put("key", "1000001");
        String signature = Utils.getSignatureWithPath(map, createUrl(), Crypto.getOxfordDownloadSecret());
        map.put("signature", signature);
        return map;
    }


    private void uploadRecordResult(float score, int duration, ArrayList<Sentence> sentenceInfos) {
        File file = new File(mResultPath);
        // Without a moved result file there is nothing to send, so no request is made.
        if (!file.exists()) {
            return;
        }
        OkHttpUtils.post().url(createUrl()).params(getRequestMap(score, duration, sentenceInfos))
                .addFile("file", MD5Calculator.calculateMD5(mResultPath), file).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String s) {

            }
        });
    }

    private int mActivityId;
    private int mActivityAttempTime;
    private int mSubId;

    /**
     * UrlConst.LISTEN_URL followed by the fixed upload path; getRequestMap signs against this same
     * string.
     */
    private String createUrl() {
        String url = "";
        url += UrlConst.LISTEN_URL;
        url += "/listening/activity/bonus/audio/upload";
        return url;
    }


    private void setRecordResult(boolean animation, float pro) {
        // A negative score leaves the stars and the listener untouched.
        if (pro < 0) {
            return;
        }
        // Scales the score by 20 and truncates it. For example, 4.6 becomes 92 (5 stars), 3.9
        // becomes 78 (4), 3.5 becomes 70 (3), 2.0 becomes 40 (2), and 1.5 becomes 30, which keeps
        // the default of 1 star.
        int proResult = (int) (pro * 20);
        mStarScoreView.reset();
        int starNum = 1;
        if (proResult >= 90) {
            starNum = 5;
        } else if (proResult >= 76) {
            starNum = 4;
        } else if (proResult >= 61) {
            starNum = 3;
        } else if (proResult >= 31) {
            starNum = 2;
        }
        mStarScoreView.setStarNumber(starNum, animation);
        // The listener is told only after a score produced stars, with 0 as the first argument and
        // the star count as the second.
        if (mOnChallengeListener != null) {
            //有了评分才调用oncomplete
            mOnChallengeListener.onChallengeComplete(0, starNum);
        }
    }

    private void showToast(String text) {
        KToast.show(getContext(), text);
    }


    private KMediaPlayer mKMediaPlayer;
    private AssetManager mAssetManager;

    protected void playSendMessageVoice(int starNum) {
        if (!mIsWarning) {
            return;
        }
        // The player is created once, with a prepared listener that starts it. On later calls, any
        // sound still playing is paused first.
        if (mKMediaPlayer == null) {
            mKMediaPlayer = new KMediaPlayer();
            mKMediaPlayer.setOnPreparedListener((player) -> {
                mKMediaPlayer.start();
            });
        } else {
            if (mKMediaPlayer.isPlaying()) {
                mKMediaPlayer.pauseMediaPlayer();
            }
        }
        mKMediaPlayer.setMediaPlayerPauseInterface((player) -> {
            if (mKMediaPlayer.isPlaying()) {
                mKMediaPlayer.pause();
            }
            mKMediaPlayer.reset();
        });

        mKMediaPlayer.addCompletionListener((player) -> mKMediaPlayer.pauseMediaPlayer());
        try {
            // reset clears the previous source so that setDataSource can be called again on the
            // reused player.
            mKMediaPlayer.reset();
            mKMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AssetFileDescriptor fileDescriptor = null;
            if (mAssetManager == null) {
                mAssetManager = KApp.getApplication().getAssets();
            }
            // Three, four and five stars each have their own clip, anything above five gets the
            // amazing clip, and zero to two stars get try_again.
            if (starNum == 3) {
                fileDescriptor = mAssetManager.openFd("sound/good.mp3");
            } else if (starNum == 4) {
                fileDescriptor = mAssetManager.openFd("sound/great.mp3");
            } else if (starNum == 5) {
                fileDescriptor = mAssetManager.openFd("sound/excellent.mp3");
            } else if (starNum > 5) {
                fileDescriptor = mAssetManager.openFd("sound/amazing.mp3");
            } else {
                fileDescriptor = mAssetManager.openFd("sound/try_again.mp3");
            }

            mKMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // prepare is synchronous, so start can follow directly.
            mKMediaPlayer.prepare();
            mKMediaPlayer.start();
        } catch (Exception e1) {
            // A missing asset or a playback failure is only logged, and the challenge flow goes
            // on.
            Log.e("ffff", "play media failed", e1);
        }
    }
}
