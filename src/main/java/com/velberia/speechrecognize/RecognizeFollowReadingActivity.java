/*
 * Runs a sentence read-aloud exercise. The sentence and its translation come from the launching
 * Intent, and the user can hear the sentence spoken or record themselves reading it. A tap on the
 * record button starts a CibaEvaluator recording and shows FollowReadingRecognizingLayout. While
 * that runs, mRefreshVolumeView polls the shared mVolume field to animate the layout. The
 * evaluator's result goes through recordResult, which fills RecognizeFollowReadingBean and renames
 * the temporary recording. notifyDataSetChanged then shows stars, a tip and the per-word markup.
 * finish sets mDestroy so late callbacks leave the UI alone, and it uploads the result on a
 * background thread when the score is high enough.
 */
package com.velberia.speechrecognize;

import android.media.AudioManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.result.Result;
import com.iflytek.result.entity.Sentence;
import com.iflytek.result.entity.Word;
import com.iflytek.result.util.ResultTranslateUtil;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableLinearLayoutWithLine;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.StarScoreView;
import com.velberia.comui.theme.StylableImageButtonVoice;
import com.velberia.util.VoiceUploadTool;
import com.velberia.dailyfollow.EnStringDividerTool;
import com.velberia.evaluator.AbsEvaluator;
import com.velberia.evaluator.CibaEvaluator;
import com.velberia.evaluator.EvaluatorResultBean;
import com.velberia.interfaces.KAudioRecordingListener;
import com.velberia.speechrecognize.view.FollowReadRecognizingLayout;
import com.velberia.util.KAudioRecord;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecognizeFollowReadingActivity extends BaseActivity implements
        View.OnClickListener, FollowReadRecognizingLayout.OnStopListener {
    private static final String TAG = RecognizeFollowReadingActivity.class.getSimpleName();
    /**
     * Handler delay in milliseconds between two volume refreshes of recognizeLL in
     * mRefreshVolumeView.
     */
    private static final int DELAY_TIME = 100;
    private TextView speakContent;
    private TextView speankContentZh;

    private LinearLayout defaultVoice;
    private ImageView defaultSpeakImageView;
    private StylableImageButtonVoice recognizeButton;
    private LinearLayout myVoiceView;
    private ImageView recordSpeakImageView;
    /**
     * The single bean for this screen. setData creates it, recordResult fills in score, length and
     * words, and notifyDataSetChanged and finish read it.
     */
    private RecognizeFollowReadingBean mRecognizeFollowReadingBean;

    //Tips模块
    private StarScoreView starScoreView;
    private TextView recordScore;
    private TextView recordTips;
    private StylableLinearLayoutWithLine scoreLinearLayoutWithLine;
    private StylableRelativeLayoutWithLine parentView;
    private TextView recordButtonTip;
    private FollowReadRecognizingLayout recognizeLL;
    private RelativeLayout bottomControlView;
    private ScrollView contantScrollview;
    private EditText spitView;

    private SpeechEvaluator mSpeechEvaluator;
    private KMediaPlayer mKMediaPlayer;
    private AbsEvaluator mEvaluator;
    /**
     * Latest volume reported by either listener; mRefreshVolumeView reads it on each tick rather
     * than being called from the callbacks.
     */
    private int mVolume;
    /**
     * True from CibaEvaluator's onBegin until the recording ends or is stopped. It keeps volume
     * polling alive when mSpeechEvaluator is not evaluating.
     */
    private boolean mCibaRecording = false;
    private int mRepeatTime = 0;
    /**
     * Set first thing in finish. Handler posts, toasts and the refresh loop check it so they do
     * nothing once the activity is closing.
     */
    private boolean mDestroy = false;

    /**
     * Per-word thresholds used by createRecordContent. A score strictly above 4.0 is coloured
     * color_16, one strictly below 3.0 is coloured color_14, and 3.0 to 4.0 inclusive (for example
     * exactly 4.0) stays uncoloured.
     */
    private final float GOOD_SCORE = 4.0f;
    private final float BAD_SCORE = 3.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recognize_follow_reading_content_view);
        speakContent = (TextView) findViewById(R.id.daily_speak_child_content);
        speankContentZh = (TextView) findViewById(R.id.daily_speak_child_content_zh);

        //默认声音替身
        defaultVoice = (LinearLayout) findViewById(R.id.default_voice_view);
        defaultSpeakImageView = (ImageView) findViewById(R.id.default_voice_speak_image);
        recognizeButton = (StylableImageButtonVoice) findViewById(R.id.daily_reading_voice_reply_btn);

        //我的录音
        myVoiceView = (LinearLayout) findViewById(R.id.record_voice_view);
        recordSpeakImageView = (ImageView) findViewById(R.id.record_voice_speak_image);

        //评分动画
        starScoreView = (StarScoreView) findViewById(R.id.daily_follow_star_score);
        recordScore = (TextView) findViewById(R.id.record_score);
        recordTips = (TextView) findViewById(R.id.record_tips);
        scoreLinearLayoutWithLine = (StylableLinearLayoutWithLine) findViewById(R.id.scoreLL);
        parentView = (StylableRelativeLayoutWithLine) findViewById(R.id.parentView);
        recordButtonTip = (TextView) findViewById(R.id.record_button_tip);
        recognizeLL = (FollowReadRecognizingLayout) findViewById(R.id.recognizeLL);
        bottomControlView = (RelativeLayout) findViewById(R.id.bottom_control_view);
        contantScrollview = (ScrollView) findViewById(R.id.contantScrollview);

        spitView = (EditText) findViewById(R.id.spitView);

        // Must run after every findViewById above, because it writes text into these views and
        // attaches their listeners.
        setData();
    }

    private void setData() {
        setTitle("跟读");
        mRecognizeFollowReadingBean = new RecognizeFollowReadingBean();
        // Both strings may be null if the extras are absent. The content ID is fixed at 1 for this
        // screen.
        mRecognizeFollowReadingBean.content = getIntent().getStringExtra("result_text");
        mRecognizeFollowReadingBean.contentChinese = getIntent().getStringExtra("source_text");
        mRecognizeFollowReadingBean.contentID = 1;
        speakContent.setText(mRecognizeFollowReadingBean.content);
        speankContentZh.setText(mRecognizeFollowReadingBean.contentChinese);
        // Only isEvaluating and stopEvaluating on this instance are used elsewhere, by
        // stopRecognize and the volume refresh loop.
        mSpeechEvaluator = SpeechEvaluator.createEvaluator(this, null);

        defaultVoice.setOnClickListener(this);
        recognizeButton.setOnClickListener(this);
        myVoiceView.setOnClickListener(this);
        recognizeLL.setOnStopListener(this);

        spitView.setInputType(InputType.TYPE_NULL);
        // Recordings are driven by this evaluator, and its callbacks arrive in
        // mKAudioRecordingListener.
        mEvaluator = new CibaEvaluator(this, mKAudioRecordingListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.default_voice_view:
                try {
                    // Any earlier player is paused before the field is replaced, so an old
                    // instance cannot keep playing unreferenced.
                    if (null != mKMediaPlayer) {
                        mKMediaPlayer.pauseMediaPlayer();
                    }
                    mKMediaPlayer = new KMediaPlayer();
                    Utils.speakTranslate(URLEncoder.encode(mRecognizeFollowReadingBean.content), this, 1, mHandler, mRecognizeFollowReadingBean.content, defaultSpeakImageView, mKMediaPlayer, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.daily_reading_voice_reply_btn:
                // Without a network the tap is ignored entirely: no counter, no pause and no
                // recording.
                if (!Utils.isNetConnect(KApp.getApplication())) {
                    return;
                }

                Utils.addIntegerTimes(KApp.getApplication(), "voice_followspeak_summer_click", 1);
                if (null != mKMediaPlayer) {
                    mKMediaPlayer.pauseMediaPlayer();
                }

                // The app-wide player is paused too, so no other audio plays into the recording.
                if (null != KApp.getApplication().getMediaPlayer()) {
                    try {
                        KApp.getApplication().getMediaPlayer().pauseMediaPlayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // After a 150 ms delay the result views are hidden, the recognizing layout is
                // shown and started, and only then does startReviews begin recording.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        //隐藏前面的显示，显示后面的对话框
                        spitView.setVisibility(View.GONE);
                        // The parent shrinks to its content while recording; notifyDataSetChanged
                        // sets it back to MATCH_PARENT when a result arrives.
                        parentView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        scoreLinearLayoutWithLine.setVisibility(View.GONE);

                        bottomControlView.setVisibility(View.GONE);
                        recognizeLL.setVisibility(View.VISIBLE);
                        recognizeLL.startRecording();
                        startReviews();
                    }
                }, 150);
                break;
            case R.id.record_voice_view:
                // The image tag doubles as the play-state flag. A second tap while it equals
                // recordPlaying pauses playback instead of restarting it.
                if ("recordPlaying".equals(recordSpeakImageView.getTag())) {
                    //如果音频正在播放
                    if (null != mKMediaPlayer) {
                        mKMediaPlayer.pauseMediaPlayer();
                    }
                    break;
                }
                //如果音频没有播放，点击后，开始播放音频
                if (null != mKMediaPlayer) {
                    mKMediaPlayer.pauseMediaPlayer();
                }
                // The flag is set before playback begins, so a tap during async preparation
                // already counts as a pause request.
                recordSpeakImageView.setTag("recordPlaying");
                mKMediaPlayer = new KMediaPlayer(KMediaPlayer.MediaType.MEDIA_PLAYER_TYPE_MUSIC);
                // playRecordVoice only calls prepareAsync, so playback actually starts here once
                // preparation finishes.
                mKMediaPlayer.setOnPreparedListener(mp -> mKMediaPlayer.start());
                // Pausing resets the player and clears the tag, so the next tap starts playback
                // from the beginning.
                mKMediaPlayer.setMediaPlayerPauseInterface(mp -> {
                    if (mKMediaPlayer.isPlaying()) {
                        mKMediaPlayer.pause();
                    }
                    mKMediaPlayer.reset();
                    recordSpeakImageView.setImageResource(R.drawable.daily_follow_reading_content_speak);
                    recordSpeakImageView.setTag("");
                });

                // On completion the tag becomes a single space; any value other than recordPlaying
                // counts as idle in the check above.
                mKMediaPlayer.addCompletionListener(mp -> {
                    recordSpeakImageView.setImageResource(R.drawable.daily_follow_reading_content_speak);
                    mKMediaPlayer.reset();
                    recordSpeakImageView.setTag(" ");
                });

                // Plays the .wav file that recordResult renamed into place after the last
                // successful evaluation.
                playRecordVoice(mRecognizeFollowReadingBean.getAudioPath());
                break;
            default:
                break;
        }
    }

    /**
     * Configures mSpeechEvaluator for US English sentence reading with complete result detail. The
     * wav audio is saved to the temporary .tm path, which recordResult later renames to the
     * playback path.
     */
    private void setParams() {
        // 设置语言
        mSpeechEvaluator.setParameter("language", "en_us");
        //设置评测题型ise_category
        mSpeechEvaluator.setParameter("category", "read_sentence");
        // 设置结果等级
        mSpeechEvaluator.setParameter("result_level", "complete");
        mSpeechEvaluator.setParameter("text_encoding", "utf-8");
        //设置前后端点
        mSpeechEvaluator.setParameter("vad_bos", "5000");
        mSpeechEvaluator.setParameter("vad_eos", "1500");
        //设置音频超时
        mSpeechEvaluator.setParameter("speech_timeout", "20000");
        // 设置音频保存格式和路径
        mSpeechEvaluator.setParameter("audio_format", "wav");
        mSpeechEvaluator.setParameter("ise_audio_path", mRecognizeFollowReadingBean.getAudioRecordPath());
    }

    /**
     * A null or empty input does nothing, so the end and error paths can call recordResult(null)
     * safely. Parse failures are caught and printed, leaving the bean unchanged.
     */
    private void recordResult(String evaluatorResult) {
        try {
            if (!TextUtils.isEmpty(evaluatorResult)) {
                EvaluatorResultBean resultBean = mEvaluator.loadSentenceResult(evaluatorResult);
                if (resultBean != null) {
                    // States -1 and -2 are handled the same way: a toast asks the user to move
                    // closer, the UI is hidden, and the previous result stays on screen.
                    if (resultBean.state == -1) {
                        showToast("我没听清，请靠近麦克风试试");
                        hide();
                        return;
                    } else if (resultBean.state == -2) {
                        showToast("我没听清，请靠近麦克风试试");
                        hide();
                        return;
                    }

                    Result result = resultBean.result;
                    File tempFile = new File(mRecognizeFollowReadingBean.getAudioRecordPath());
                    // Moves the temporary recording to the fixed .wav path that playback and
                    // upload both read.
                    tempFile.renameTo(new File(mRecognizeFollowReadingBean.getAudioPath()));
                    mRecognizeFollowReadingBean.score = result.total_score;
                    // Position span scaled by 10. For example, beg_pos 20 and end_pos 170 give
                    // (170 - 20) * 10 = 1500.
                    long voiceLength = result.end_pos - result.beg_pos;
                    voiceLength *= 10;
                    mRecognizeFollowReadingBean.voiceLength = voiceLength;
                    mRecognizeFollowReadingBean.sentenceArrayList = result.sentences;
                    mRecognizeFollowReadingBean.recordContent = mRecognizeFollowReadingBean.createRecordContent();
                    // Set so that the star view animates when notifyDataSetChanged redraws it.
                    mRecognizeFollowReadingBean.animation = true;

                    // The UI update is posted to mHandler and skipped once finish has set
                    // mDestroy.
                    if (!mDestroy) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                hide();
                                notifyDataSetChanged();
                            }
                        });
                    }
                    // Stops the evaluator only after its result has been copied into the bean.
                    mEvaluator.stopEvaluating();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void notifyDataSetChanged() {
        // An empty recordContent means no evaluation has been rendered yet, so the plain sentence
        // is shown.
        if (TextUtils.isEmpty(mRecognizeFollowReadingBean.recordContent)) {
            //语音评测的数据没有返回
            speakContent.setText(mRecognizeFollowReadingBean.content);
        } else {
            //语音评测数据返回后展示的内容
            speakContent.setText(mRecognizeFollowReadingBean.recordContent);
        }
        recordButtonTip.setText("再读一次");
        myVoiceView.setVisibility(View.VISIBLE);
        parentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        scoreLinearLayoutWithLine.setVisibility(View.VISIBLE);
        starScoreView.reset();
        // The score is -1 until recordResult stores a real one, so this branch only runs after a
        // successful evaluation.
        if (mRecognizeFollowReadingBean.score >= 0) {
            // The score is scaled by 20 and truncated. For example, 3.4 gives 68, which is 4
            // stars, and 3.99 gives 79.8, truncated to 79, still 4 stars.
            int finalScore = (int) (mRecognizeFollowReadingBean.score * 20);
            if (finalScore >= 80) {
                starScoreView.setStarNumber(5, mRecognizeFollowReadingBean.animation);
                recordTips.setText(Utils.getTips(Const.RECOGNIZE_FOLLOW_READING_TIP_LEVEL5));

            } else if (finalScore >= 60) {
                starScoreView.setStarNumber(4, mRecognizeFollowReadingBean.animation);
                recordTips.setText(Utils.getTips(Const.RECOGNIZE_FOLLOW_READING_TIP_LEVEL4));
            } else if (finalScore >= 40) {
                starScoreView.setStarNumber(3, mRecognizeFollowReadingBean.animation);
                recordTips.setText(Utils.getTips(Const.RECOGNIZE_FOLLOW_READING_TIP_LEVEL3));
            } else if (finalScore >= 20) {
                starScoreView.setStarNumber(2, mRecognizeFollowReadingBean.animation);
                recordTips.setText(Utils.getTips(Const.RECOGNIZE_FOLLOW_READING_TIP_LEVEL2));
            } else {
                starScoreView.setStarNumber(1, mRecognizeFollowReadingBean.animation);
                recordTips.setText(Utils.getTips(Const.RECOGNIZE_FOLLOW_READING_TIP_LEVEL1));
            }
            recordScore.setText(String.format(getResources().getString(R.string.daily_follow_reading_score), finalScore));
        } else {
            // With no score yet, the score text is blanked with spaces.
            recordScore.setText("    ");
        }

        //设置换行揭示出来
        spitView.setVisibility(View.VISIBLE);

        // spitView is made visible again and given focus as the last step of the redraw.
        spitView.requestFocus();
    }

    /**
     * Posts its work through mHandler, so listener callbacks can call it directly. It does nothing
     * once mDestroy is set.
     */
    private void hide() {
        if (!mDestroy)
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    bottomControlView.setVisibility(View.VISIBLE);
                    recognizeLL.cancelAll();
                }
            });
    }


    /**
     * If the SpeechEvaluator is running, stopping it leads to its own result or error callback.
     * Otherwise the CibaEvaluator recording is stopped, and recordResult(null) is a no-op. The volume
     * polling is always cancelled.
     */
    private void stopRecognize() {
        if (null != mSpeechEvaluator && mSpeechEvaluator.isEvaluating()) {
            mSpeechEvaluator.stopEvaluating();
        } else {
            mEvaluator.stopRecording();
            recordResult(null);
        }
        mCibaRecording = false;
        // Cancels a pending volume tick so the loop does not run one more time after stopping.
        mHandler.removeCallbacks(mRefreshVolumeView);

    }

    /**
     * Redraws the volume and reposts itself every DELAY_TIME while either evaluator is active and
     * the layout is shown. It stops by itself as soon as any of these conditions fails.
     */
    private Runnable mRefreshVolumeView = new Runnable() {
        @Override
        public void run() {
            if (mDestroy) {
                return;
            }
            if (((null != mSpeechEvaluator && mSpeechEvaluator.isEvaluating()) || mCibaRecording) && null != recognizeLL && recognizeLL.isShown()) {
                int volume = mVolume;
                recognizeLL.volumnChanged(volume);
                mHandler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // While the recognizing layout is visible, Back stops the recording and counts the event
        // instead of leaving the screen.
        if (recognizeLL.getVisibility() == View.VISIBLE) {
            onStopReviews();
            Utils.addIntegerTimes(KApp.getApplication(), "voice_followspeak_back_stop_click", 1);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Receives CibaEvaluator callbacks: begin starts polling, volume updates mVolume, and result,
     * end and error stop it.
     */
    private KAudioRecordingListener mKAudioRecordingListener = new KAudioRecordingListener() {
        @Override
        public void onEnd(String result) {
            onRecordEnd();
        }

        @Override
        public void onBegin() {
            // Set before the first tick is posted, so mRefreshVolumeView sees recording as active
            // straight away.
            mCibaRecording = true;
            mHandler.post(mRefreshVolumeView);
        }

        @Override
        public void onVolumeChanged(int volume) {
            mVolume = volume;
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            // The recording state is torn down first; then code 10000 shows the message as a
            // toast, 10001 shows the exit-or-settings dialog, and any other code shows a prefixed
            // toast.
            onRecordEnd();
            if (errorCode == 10000) {
                KToast.show(mContext, errorMsg);
            } else if (errorCode == 10001) {
                // The first action finishes the activity and the second opens this app's system
                // settings page.
                KCommonDialog.showDialog(mContext, null, "词霸录音权限被禁用，请开启后再尝试", () -> {
                    RecognizeFollowReadingActivity.this.finish();
                }, () -> {
                    Utils.jumpAppSetting(mContext);
                }, "退出", "去设置", true, true, false, true, true, true);
            } else {
                KToast.show(mContext, "异常退出：" + errorMsg);
            }
        }

        // Shared teardown for end and error: it clears the flag, hides the layout, calls
        // recordResult(null), which does nothing, and cancels polling.
        private void onRecordEnd() {
            mCibaRecording = false;
            hide();
            recordResult(null);
            mHandler.removeCallbacks(mRefreshVolumeView);
        }

        @Override
        public void onResult(String result) {
            final StringBuilder resultStringBuilder = new StringBuilder();
            resultStringBuilder.append(result);
            // A non-empty result switches the layout to its translating state before parsing; an
            // empty one just hides the layout and asks the user to try again.
            if (!TextUtils.isEmpty(resultStringBuilder.toString())) {
                recognizeLL.stopRecording();
                recognizeLL.startTranslating();

                recordResult(resultStringBuilder.toString());
            } else {
                hide();
                showToast("我没听清，请靠近麦克风试试");
            }
        }
    };


    /**
     * After finish, toasts are dropped so none appear over whatever screen comes next.
     */
    private void showToast(String text) {
        if (!mDestroy) {
            KToast.show(RecognizeFollowReadingActivity.this, text);
        }
    }

    /**
     * Listener shape for mSpeechEvaluator. Only the chunk flagged isLast is parsed, and earlier
     * partial results are only logged.
     */
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            Log.d(TAG, "evaluator result :" + isLast);
            if (isLast) {
                final StringBuilder resultStringBuilder = new StringBuilder();
                resultStringBuilder.append(result.getResultString());
                if (!TextUtils.isEmpty(resultStringBuilder.toString())) {
                    recognizeLL.stopRecording();
                    recognizeLL.startTranslating();
                    recordResult(resultStringBuilder.toString());
                } else {
                    hide();
                    showToast("我没听清，请靠近麦克风试试");
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            if (error != null) {
                Log.e(TAG, "返回音频数据onError：" + error.toString());
                // Errors are matched by whether their text contains 20006. That case shows the
                // settings dialog, and its exit action also cancels any active VoiceUploadTool
                // work.
                if (error.toString().contains("20006")) {
                    if (!mDestroy) {
                        KCommonDialog.showDialog(RecognizeFollowReadingActivity.this, null, "词霸录音权限被禁用，请开启后再尝试", () -> {
                            if (VoiceUploadTool.getInstance().isActive()) {
                                VoiceUploadTool.getInstance().cancelAll();
                            }
                            RecognizeFollowReadingActivity.this.finish();
                        }, () -> {
                            Utils.jumpAppSetting(RecognizeFollowReadingActivity.this);
                        }, "退出", "去设置", true, true, false, true, true, true);
                    }
                } else {
                    showToast("异常退出：" + error.toString());
                }
                recordResult(null);
                mHandler.removeCallbacks(mRefreshVolumeView);

                // Each non-null error is reported through Utils.sendException along with its text.
                Utils.sendException(null, error.toString(), "讯飞语音评测");
            } else {
                Log.e(TAG, "返回音频数据onError：");
                showToast("异常退出：");
                Utils.sendException(null, null, "讯飞语音评测");
            }
            // Every error path ends by hiding the layout and cancelling the volume loop.
            hide();
            recordResult(null);
            mHandler.removeCallbacks(mRefreshVolumeView);
        }

        @Override
        public void onBeginOfSpeech() {
            // Volume polling follows the speech boundaries reported by the evaluator.
            mHandler.post(mRefreshVolumeView);
        }

        @Override
        public void onEndOfSpeech() {
            mHandler.removeCallbacks(mRefreshVolumeView);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            mVolume = volume;
            Log.d(TAG, "onVolumeChanged：" + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            Log.e(TAG, "返回音频数据onEvent：" + eventType);
        }
    };

    @Override
    public void finish() {
        // mDestroy is set before the upload and before super.finish, so callbacks still queued on
        // mHandler skip their UI work.
        mDestroy = true;
        if (mRecognizeFollowReadingBean != null && !Utils.isNull2(mRecognizeFollowReadingBean.content) &&
                mRecognizeFollowReadingBean.score >= 2) {
            String sigle = getSingleRecordResultInfo(mRecognizeFollowReadingBean);
            uploadData(mRecognizeFollowReadingBean, sigle);
        }
        super.finish();
    }

    /**
     * Records with CibaEvaluator for up to 5000 ms, with 3000 ms begin and end silence limits.
     * Without a network it returns silently, leaving the recognizing layout as already shown.
     */
    private void startReviews() {
        if (!Utils.isNetConnect(KApp.getApplication())) {
            return;
        }
        KAudioRecord.Config config = new KAudioRecord.Config();
        config.duration = 5000L;
        if (!TextUtils.isEmpty(mRecognizeFollowReadingBean.getAudioRecordPath())) {
            config.path = mRecognizeFollowReadingBean.getAudioRecordPath();
        } else {
            // Fallback file in the listening cache, used only if the record path comes back empty.
            config.path = Const.LISTENING_CACHE + "noPath.wav";
        }
        config.sentence = mRecognizeFollowReadingBean.content;
        config.vadBos = 3000;
        config.vadEos = 3000;
        // A non-zero return means recording could not start, so a toast is shown and the layout is
        // hidden again.
        if (mEvaluator.startRecording(config) != 0) {
            KToast.show(this, "评测录音异常，请重试");
            hide();
        }
    }

    @Override
    public void onStopReviews() {
        stopRecognize();
        recognizeLL.stopRecording();
        recognizeLL.startTranslating();
    }

    @Override
    protected void onPause() {
        // Leaving the screen stops playback and any recording so the microphone and player are
        // released.
        super.onPause();
        if (null != mKMediaPlayer) {
            mKMediaPlayer.pauseMediaPlayer();
        }
        recognizeLL.onPause();
        onStopReviews();//释放录音资源
    }

    @Override
    protected void onResume() {
        recognizeLL.onResume();
        super.onResume();
    }

    /**
     * Inner, non-static class, because createRecordContent reads theme colours through the
     * enclosing activity.
     */
    public class RecognizeFollowReadingBean {
        int readingID;
        int contentID;
        String content;
        String audioUrl;

        String contentChinese;
        /**
         * -1 means not yet evaluated; notifyDataSetChanged and finish both test for this.
         */
        float score = -1;
        long voiceLength = 0;
        boolean hasAutoPlaying = false;
        boolean animation = false;
        int subTextSize = 0;
        boolean playAuto = false;
        String recordContent;

        ArrayList<Sentence> sentenceArrayList;

        /**
         * Both paths are fixed names in the reading cache, so every new recording overwrites the
         * previous one.
         */
        String getAudioPath() {
            return Const.DAILY_READING_RECORD_CACHE + "RecognizeFollowReadingActivity.wav";
        }

        String getAudioRecordPath() {
            return Const.DAILY_READING_RECORD_CACHE + "RecognizeFollowReadingActivity.tm";
        }

        /**
         * Builds the sentence as font-tagged HTML, colouring each word by its evaluated score. It
         * falls back to the plain content when there are no sentences or the word counts differ.
         */
        String createRecordContent() {
            String result = "";
            EnStringDividerTool enStringDividerTool = new EnStringDividerTool(this.content);
            ArrayList<Word> realWordList = new ArrayList<>();
            if (null != this.sentenceArrayList) {
                for (Sentence sentence : this.sentenceArrayList) {
                    // Sentences and words whose translated content is one of the two marker
                    // strings are skipped; getSingleRecordResultInfo uses the same filter.
                    if ("噪音".equals(ResultTranslateUtil.getContent(sentence.content)) || "静音".equals(ResultTranslateUtil.getContent(sentence.content))) {
                        continue;
                    }
                    for (Word word : sentence.words) {
                        if ("噪音".equals(ResultTranslateUtil.getContent(word.content)) || "静音".equals(ResultTranslateUtil.getContent(word.content))) {
                            continue;
                        }
                        // Only words with dp_message 0 or 16 are kept, the same filter used for
                        // the upload JSON.
                        if (word.dp_message == 0 || word.dp_message == 16) {
                            realWordList.add(word);
                        }
                    }
                }

                // The evaluated words are paired with the divided sentence by index, so the counts
                // must match. For example, 5 divided words and 4 kept words return the plain
                // content.
                int arraySize = enStringDividerTool.getRealSize();
                boolean notEqual = arraySize != realWordList.size();
                if (notEqual) {
                    //语音信息返回的数目，与传给服务器的数目不符合，显示原单词
                    return this.content;
                }
                //语音信息返回的数目，与传给服务器的数目相等，按语音信息，进行绘制
                for (int i = 0; i < arraySize; i++) {
                    Word currentWord = realWordList.get(i);
                    String realWord = enStringDividerTool.getChild(i).realString;

                    if (currentWord.total_score > GOOD_SCORE) {
                        String color16 = ThemeUtil.getColorStringValue(RecognizeFollowReadingActivity.this, ThemeUtil.getThemeResourceId(RecognizeFollowReadingActivity.this, R.color.color_16));
                        // Each word keeps the surrounding text from the divider, so punctuation
                        // and spacing are restored around the coloured span.
                        result += (enStringDividerTool.getChild(i).beforeString + "<font color=\"#" + color16 + "\">" + realWord + "</font>" + enStringDividerTool.getChild(i).afterString);
                    } else if (currentWord.total_score < BAD_SCORE) {
                        String color14 = ThemeUtil.getColorStringValue(RecognizeFollowReadingActivity.this, ThemeUtil.getThemeResourceId(RecognizeFollowReadingActivity.this, R.color.color_14));
                        result += (enStringDividerTool.getChild(i).beforeString + "<font color=\"#" + color14 + "\">" + realWord + "</font>" + enStringDividerTool.getChild(i).afterString);
                    } else {
                        result += (enStringDividerTool.getChild(i).beforeString + realWord + enStringDividerTool.getChild(i).afterString);
                    }
                }
                result.trim();
            } else {
                // A null word list returns the original sentence unchanged.
                result = this.content;
            }
            return result;
        }

    }

    /**
     * Resets and prepares asynchronously; the onPrepared listener set in onClick starts playback.
     * An IOException is only logged.
     */
    private void playRecordVoice(String audioPath) {
        try {
            mKMediaPlayer.reset();
            mKMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mKMediaPlayer.setDataSource(audioPath);
            mKMediaPlayer.prepareAsync();
        } catch (IOException e) {
            android.util.Log.e(TAG, "play media failed", e);
        }
    }

    /**
     * Produces JSON with score as a string, content, voiceLength and a resultInfo array of word
     * and score pairs. The words are filtered the same way as in createRecordContent.
     */
    private String getSingleRecordResultInfo(final RecognizeFollowReadingBean dailyFollowReadingBean) {
        JSONObject recordResultInfo = new JSONObject();
        try {
            recordResultInfo.put("score", "" + dailyFollowReadingBean.score);
            recordResultInfo.put("content", dailyFollowReadingBean.content);
            recordResultInfo.put("voiceLength", dailyFollowReadingBean.voiceLength);
            JSONArray infoJSON = new JSONArray();
            for (Sentence sentence : dailyFollowReadingBean.sentenceArrayList) {

                //过滤音频文件的客户端处理策略
                if ("噪音".equals(ResultTranslateUtil.getContent(sentence.content)) || "静音".equals(ResultTranslateUtil.getContent(sentence.content))) {
                    continue;
                }
                for (Word word : sentence.words) {
                    //过滤音频文件的客户端处理策略
                    if ("噪音".equals(ResultTranslateUtil.getContent(word.content)) || "静音".equals(ResultTranslateUtil.getContent(word.content))) {
                        continue;
                    }
                    if (word.dp_message == 0||word.dp_message==16) {
                        JSONObject tempObject = new JSONObject();
                        tempObject.put("word", word.content);
                        tempObject.put("score", "" + word.total_score);
                        infoJSON.put(tempObject);
                    }
                }
            }
            recordResultInfo.put("resultInfo", infoJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return recordResultInfo.toString();
    }

    private void uploadData(final RecognizeFollowReadingBean dailyFollowReadingBean,
                            final String resultInfo) {

        // Runs on a new thread, so finish does not wait for the request.
        Thread uploadThread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String uploadUrl = UrlConst.LISTEN_URL + "/listening/activity/bonus/audio/upload";
                    File mFile = new File(dailyFollowReadingBean.getAudioPath());
                    // A random UUID with its dashes removed, giving a 32-character hex name for
                    // the uploaded file.
                    String fileName = UUID.randomUUID().toString().trim().replaceAll("-", "");
                    LinkedHashMap<String, String> upLoadParams = Utils.getCommonParams(RecognizeFollowReadingActivity.this);
                    upLoadParams.put("contentid", "99999999");
                    upLoadParams.put("detailid", "99999999");
                    upLoadParams.put("attemptTime", "1");
                    upLoadParams.put("content", dailyFollowReadingBean.content);
                    upLoadParams.put("type", "1");
                    upLoadParams.put("key", "1000001");
                    upLoadParams.put("resultInfo", resultInfo);
                    // The signature is computed over the parameters and URL before it is added to
                    // the map, so it does not cover itself.
                    String signature = Utils.getSignatureWithPath(upLoadParams,
                            uploadUrl, Crypto.getOxfordDownloadSecret());
                    upLoadParams.put("signature", signature);
                    OkHttpUtils.post().url(uploadUrl).params(upLoadParams)
                            .addFile("file", fileName, mFile)
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        uploadThread.start();
    }

    @Override
    protected void onDestroy() {
        // recognizeLL is released before the activity's own teardown.
        recognizeLL.onDestroy();
        super.onDestroy();
    }

}
