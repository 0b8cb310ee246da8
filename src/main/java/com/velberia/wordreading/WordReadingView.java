/*
 * Displays one word as a row in a read-aloud practice list, with a collapsed part (word, word type
 * or stars, record icon) and an expanded part (phonetic symbols with playback, tips, record
 * button, score). setData binds a WordReadingBean and uses its wantHeight to pick the expanded or
 * collapsed state, which height and alpha animators switch between. A record tap checks microphone
 * permission and starts a five-second recording through the CibaEvaluator. The recorder listener
 * then drives a timer text and a volume meter through mHandler. On a result, showRecordResult
 * stores the score in the bean, renames the recording, shows stars, uploads the result and
 * notifies the click interface and the result listener. The bean is shared state that this view
 * changes in place: score, text shrink amounts, notHasHeight, wantHeight and recordAnimation.
 */
package com.velberia.wordreading;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.velberia.bean.BookBean;
import com.velberia.bean.ExpandTranslationRlEncapsulation;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AddWordDialog;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.comui.StarScoreView;
import com.velberia.comui.theme.StylableImageButtonVoice;
import com.velberia.comui.voicereply.KVolumeChangeView;
import com.velberia.evaluator.AbsEvaluator;
import com.velberia.evaluator.CibaEvaluator;
import com.velberia.evaluator.EvaluatorResultBean;
import com.velberia.interfaces.KAudioRecordingListener;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.KAudioRecord;
import com.velberia.util.OnPermissionResult;
import com.velberia.util.PermissionUtils;
import com.velberia.util.Rotate3d;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Built from XML through the two-argument constructor; its only child is the inflated
 * word_reading_view layout, and every field below is looked up from that child.
 */
public class WordReadingView extends LinearLayout {

    private final static String TAG = WordReadingView.class.getSimpleName();
    private Context mContext;
    private WordReadingActivity.WordReadingBean mWordReadingBean;
    private WordReadingViewClickInterface mWordReadingViewClickInterface;
    private String mWord;

    private String meaning;
    private String symbolForBook;
    /**
     * Static and lazily created by getTime, so every row shares one formatter and one Date;
     * getTime changes the Date in place and formats it straight away.
     */
    private static SimpleDateFormat simpleDateFormat;
    private static Date date;
    /**
     * -1 means no automatic recording. 0 is set by the collapsed record icon. 1 means the expand
     * animation has ended and a delayed start is pending; the delayed task only runs while the
     * value is still 1.
     */
    private int mAutoStartRecord = -1;

    public static final long ANIMATOR_DURATION_NORMAL = 300; 
    public static final long ANIMATOR_DURATION_SMALL = 100; 
    /**
     * Static, so while any row's expand animation runs, taps on the collapsed part of every row
     * are ignored.
     */
    private static boolean mAnimatorRunning = false;

    private View mSmallPartView; 
    private View mBigPartView; 

    private TextView mWordName; 
    private TextView mWordType; 

    private StarScoreView mSmallStarScoreView; 
    private ImageView mStartRecord; 

    private TextView mPosition; 
    private HyperLinkTextView mBigWordName; 
    private TextView addBookTv;
    private ImageView addBookIv;
    private View mUkSymbolView; 
    private View mUsSymbolView; 
    private View mOtherSymbolView; 
    private TextView mTipsTextView; 

    private TextView mPromoteText; 
    private KVolumeChangeView mKVolumeChangeView; 
    private StylableImageButtonVoice mRecordButton; 
    /**
     * Chooses whether the big record button stops the current recording or starts a new one.
     */
    private boolean mIsRecording = false; 

    private View mWordRecordResult; 
    private TextView mWordScoreTextView; 
    private StarScoreView mStarScoreView; 
    private StylableImageButtonVoice mPlayRecordVoiceButton; 

    /**
     * The running height and alpha animators are kept so the next expand or collapse can cancel
     * them before starting new ones.
     */
    private ObjectAnimator mObjectHeightAnimator = null; 
    private ObjectAnimator mObjectSmallHeightAnimator = null; 
    private ObjectAnimator mObjectAlphaShowAnimator = null; 
    private ObjectAnimator mObjectAlphaHideAnimator = null; 

    private Handler mHandler; 
    private View mView;
    private int mRepeatTime = 0; 
    public int position = -1; 

    private boolean mIsWord = false;

    /**
     * Source of the list, from setData: 0, 1 and 2 pick which statistics keys are counted, 2 also
     * enables the "wordIsRead" broadcast, and the value is uploaded as contentType.
     */
    private int mFromType = -1; 

    /**
     * Wrappers around mView that ObjectAnimator drives through the "height" property name; a new
     * one is made for each animated change.
     */
    private ExpandTranslationRlEncapsulation mSmallLayout = null;
    private ExpandTranslationRlEncapsulation mFullLayout = null;

    /**
     * Period in milliseconds at which the timer and volume runnables post themselves again.
     */
    private static final int DELAY_TIME = 100; 
    private AbsEvaluator mEvaluator;
    private SpeechEvaluator mSpeechEvaluator;
    /**
     * Time the current recording began; mRefreshRecordTime subtracts it from the current time to
     * show elapsed time.
     */
    private long mStartTime; 

    public interface OnRecordResultListener {
        void onRecordResultListener(int score);

        void onHideResultListener();
    }

    private OnRecordResultListener onRecordResultListener;
    private KMediaPlayer mKMediaPlayer;

    /**
     * Recorder callbacks given to CibaEvaluator in init; begin and end start and stop the UI
     * refresh, and a result goes to showRecordResult.
     */
    private KAudioRecordingListener mKAudioRecordingListener = new KAudioRecordingListener() {
        @Override
        public void onBegin() {
            onRecordBegin();
        }

        @Override
        public void onEnd(String file) {
            onRecordEnd();
        }

        @Override
        public void onVolumeChanged(int volume) {
            // map the recorder volume onto the volume view's scale
            int maxVolume = 36;
            // For example, volume 18 gives 0.5 + 0.167 = 0.667, and volume 0 still gives 0.167, so
            // the meter is never fully empty.
            mKVolumeChangeView.updateView((float) volume / (float) maxVolume + (float) 1 / 6);
        }

        @Override
        public void onError(int code, String error) {
            // Stops the timer and resets the buttons before any message appears, so the UI is idle
            // whatever the error code.
            onRecordEnd();
            // Code 10000 shows the recorder's own text. 10001 opens a dialog whose two buttons
            // either finish the hosting Activity or open the app's settings screen. Any other code
            // shows the text with a fixed prefix.
            if (code == 10000) {
                KToast.show(getContext(), error);
            } else if (code == 10001) {
                // The exit button casts getContext() to Activity, so this view has to be hosted
                // directly by an Activity.
                KCommonDialog.showDialog(getContext(), null, "词霸录音权限被禁用，请开启后再尝试", () -> {
                    ((Activity) getContext()).finish();
                }, () -> {
                    Utils.jumpAppSetting(getContext());
                }, "退出", "去设置", true, true, false, true, true, true);
            } else {
                KToast.show(getContext(), "异常退出：" + error);
            }
        }

        @Override
        public void onResult(String filePath) {
            // The path is passed on unchanged; mEvaluator.loadSentenceResult turns it into a
            // scored result.
            showRecordResult(filePath);
        }
    };

    /**
     * Shows time elapsed since mStartTime and posts itself again every DELAY_TIME ms. It keeps
     * running until some code removes it from mHandler.
     */
    private Runnable mRefreshRecordTime = new Runnable() {
        @Override
        public void run() {
            long tm = System.currentTimeMillis();
            long val = tm - mStartTime;
            setPromoteText(val);
            mHandler.postDelayed(mRefreshRecordTime, DELAY_TIME);
        }
    };

    /**
     * Both runnables are removed before the reset, so neither can post itself again after the UI
     * goes back to idle.
     */
    private void onRecordEnd() {
        mHandler.removeCallbacks(mRefreshRecordTime);
        mHandler.removeCallbacks(mRefreshVolumeView);
        resetRecordViewShow();
    }

    private void onRecordBegin() {
        // Set before the first post, so the first tick shows roughly zero elapsed time.
        mStartTime = System.currentTimeMillis();
        mHandler.post(mRefreshRecordTime);
        mHandler.post(mRefreshVolumeView);
    }

    /**
     * Posts itself again only while a SpeechEvaluator exists and reports that it is evaluating;
     * otherwise the loop ends by itself.
     */
    private Runnable mRefreshVolumeView = new Runnable() {

        @Override
        public void run() {
            if (mSpeechEvaluator != null && mSpeechEvaluator.isEvaluating()) {
                // mVolume comes from the last onVolumeChanged; for example, 9 gives 0.25 + 0.167 =
                // 0.417 on the meter.
                double div = mVolume / 36.0;
                mKVolumeChangeView.updateView((float) div + (float) 1 / 6);
                mHandler.postDelayed(mRefreshVolumeView, DELAY_TIME);
            }
        }
    };
    private int mVolume;

    public void setOnRecordResultListener(OnRecordResultListener onRecordResultListener) {
        this.onRecordResultListener = onRecordResultListener;
    }

    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {

        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            Log.d(TAG, "evaluator result :" + isLast);

            if (isLast) {
                String resultInfo = result.getResultString();
                final String filePath = "" + resultInfo;
                showRecordResult(filePath);
            }
        }

        @Override
        public void onError(SpeechError error) {
            if (error != null) {
                Log.e(TAG, "返回音频数据onError：" + error.toString());
                if (error.toString().contains("20006")) {
                    KCommonDialog.showDialog(mContext, null, "词霸录音权限被禁用，请开启后再尝试", () -> {
                        ((Activity) mContext).finish();
                    }, () -> {
                        Utils.jumpAppSetting(mContext);
                    }, "退出", "去设置", true, true, false, true, true, true);
                } else {
                    KToast.show(mContext, "异常退出：" + error.toString());
                }
                resetRecordViewShow();
                mHandler.removeCallbacks(mRefreshRecordTime);
                mHandler.removeCallbacks(mRefreshVolumeView);
                Utils.sendException(null, error.toString(), "讯飞语音评测");
            } else {
                Log.e(TAG, "返回音频数据onError：");
                KToast.show(mContext, "异常退出：");
                Utils.sendException(null, null, "讯飞语音评测");
            }

            resetRecordViewShow();
            mHandler.removeCallbacks(mRefreshRecordTime);
            mHandler.removeCallbacks(mRefreshVolumeView);
        }

        @Override
        public void onBeginOfSpeech() {
            mStartTime = System.currentTimeMillis();
            mHandler.post(mRefreshRecordTime);
            mHandler.post(mRefreshVolumeView);
        }

        @Override
        public void onEndOfSpeech() {
            mHandler.removeCallbacks(mRefreshRecordTime);
            mHandler.removeCallbacks(mRefreshVolumeView);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            mVolume = volume;
            Log.d(TAG, "onVolumeChanged：" + volume);

        }

        @Override
        public void onEvent(int eventType, int isLast, int arg2, Bundle obj) {
            Log.e(TAG, "返回音频数据onEvent：" + eventType);
        }
    };

    /**
     * Only this XML constructor is declared, so the view is created by inflation; init runs before
     * any attribute-based setup elsewhere.
     */
    public WordReadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Created first because the listener it receives calls back into views that are set up
        // later in init.
        mEvaluator = new CibaEvaluator(mContext, mKAudioRecordingListener);
        // Handler() binds to the looper of the constructing thread, which for inflation is the UI
        // thread, so the runnables update views on that thread.
        mHandler = new Handler();
        // Inflated without a parent, so its layout params come only from the addView call below.
        mView = LayoutInflater.from(mContext).inflate(R.layout.word_reading_view, null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // LinearLayout converts the WindowManager params into its own LayoutParams inside addView,
        // which is why the later casts to LinearLayout.LayoutParams succeed.
        addView(mView, params);
        initSmallPart();
        initHeightPart();
    }

    private void initSmallPart() {
        mSmallPartView = mView.findViewById(R.id.word_read_small_part);
        mWordName = (TextView) mView.findViewById(R.id.read_word);
        mWordType = (TextView) mView.findViewById(R.id.read_word_type);
        // Does nothing until setData has bound a bean or while any row's expand animation runs.
        // Otherwise it hides the result through the listener, reports position with 0 to the click
        // interface, and counts statistics.
        mSmallPartView.setOnClickListener(v -> {
            if (mWordReadingBean == null) {
                return ;
            }
            if (mAnimatorRunning) {
                return ;
            }
            if (onRecordResultListener != null) {
                onRecordResultListener.onHideResultListener();
            }
            mWordReadingViewClickInterface.onItemClick(mWordReadingBean.position, 0);

            addItemShowClickEvent();
        });
        mSmallStarScoreView = (StarScoreView) mView.findViewById(R.id.small_word_reading_star_score);
        mStartRecord = (ImageView) mView.findViewById(R.id.record_button);
        mStartRecord.setOnClickListener(v -> {
            // Marks an automatic record request and reuses the collapsed-row click; the expand
            // animation's end listener then starts recording on its own.
            mAutoStartRecord = 0;
            mSmallPartView.performClick();
        });
    }

    private void initHeightPart() {
        mBigPartView = mView.findViewById(R.id.word_reading_big_part);
        mPosition = (TextView) mView.findViewById(R.id.position);
        mBigWordName = (HyperLinkTextView) mView.findViewById(R.id.word_name);
        addBookTv = (TextView) mView.findViewById(R.id.add_book_tv);
        addBookIv = (ImageView) mView.findViewById(R.id.add_book_iv);
        addBookTv.setOnClickListener(v -> onBtnAddWordClicked());
        addBookIv.setOnClickListener(v -> onBtnAddWordClicked());

        mUkSymbolView = mView.findViewById(R.id.uk_symbol);
        mUsSymbolView = mView.findViewById(R.id.us_symbol);
        mOtherSymbolView = mView.findViewById(R.id.other_symbol);
        mTipsTextView = (TextView) mView.findViewById(R.id.word_read_tip);

        mPromoteText = (TextView) mView.findViewById(R.id.word_record_prompt);
        mKVolumeChangeView = (KVolumeChangeView) mView.findViewById(R.id.record_volume);
        mRecordButton = (StylableImageButtonVoice) mView.findViewById(R.id.word_reading_voice_reply_btn);
        // throttleFirst passes the first tap and drops the others for one second, so a quick
        // double tap cannot start and then stop a recording at once.
        RxView.clicks(mRecordButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            onStartRecordClick();
        });

        mWordRecordResult = mView.findViewById(R.id.word_record_result);
        mWordScoreTextView = (TextView) mView.findViewById(R.id.record_score);
        mStarScoreView = (StarScoreView) mView.findViewById(R.id.word_reading_star_score);
        mPlayRecordVoiceButton = (StylableImageButtonVoice) mView.findViewById(R.id.play_record_voice);
        mPlayRecordVoiceButton.setOnClickListener((v) -> {
            // Playback is offered only after a positive score; it plays fileRecordResultPath, the
            // name showRecordResult gives the recording on success.
            if (this.mWordReadingBean.score > 0) {
                Utils.addIntegerTimes(KApp.getApplication(), "word_speak_result_sound_click", 1);
                playRecordVoice(mWordReadingBean.fileRecordResultPath);
            }
        });
    }

    /**
     * Copies word, meaning and symbol out of the bean for the add-to-wordbook flow, fills both
     * parts, and then sets the height from wantHeight.
     */
    public void setData(int fromType, int position, WordReadingActivity.WordReadingBean bean, WordReadingViewClickInterface clickInterface) {
        mFromType = fromType;
        this.position = position;
        mWordReadingBean = bean;

        mWord = bean.word;

        meaning = bean.meaning;
        symbolForBook = bean.symbolstr;

        mWordReadingViewClickInterface = clickInterface;
        setSmallPartData();
        setHeightPartData();

        // wantHeight 0 expands, animated only when notHasHeight is true. 1 collapses with
        // animation and becomes 11, so binding again collapses without animation. Any other value
        // collapses at once.
        if (mWordReadingBean.wantHeight == 0) {
            showFullHeightOfView(mWordReadingBean.notHasHeight);
        }
        else if (mWordReadingBean.wantHeight == 1) {
            // Collapsing drops a pending automatic recording; the expand branch keeps it, since
            // the collapsed record icon relies on that.
            mAutoStartRecord = -1;
            // the collapse animation runs only once for this item
            mWordReadingBean.wantHeight += 10;
            showSmallHeightOfView(true);
        }
        else {
            mAutoStartRecord = -1;
            showSmallHeightOfView(false);
        }
    }

    private void setSmallPartData() {
        // The saved shrink amount is subtracted right away, so a rebound word starts at the size
        // it was shrunk to before.
        mWordName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mContext.getResources().getDimensionPixelSize(R.dimen.word_read_list_item_small_word_name_text_size) - mWordReadingBean.subSmallTextSize);
        mWordName.setText(mWordReadingBean.word);
        mWordName.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // shrink the text until the word fits into the row
                while (mWordName.getPaint().measureText(mWordReadingBean.word) > KApp.getApplication().getWindowWidth() - mContext.getResources().getDimensionPixelOffset(R.dimen.word_read_view_padding_left) - mContext.getResources().getDimensionPixelOffset(R.dimen.word_read_list_item_small_word_name_margin_right)) {
                    if (mWordReadingBean.subSmallTextSize < 30) {
                        mWordReadingBean.subSmallTextSize = mWordReadingBean.subSmallTextSize + 3;
                        mWordName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.word_read_list_item_small_word_name_text_size) - mWordReadingBean.subSmallTextSize);
                    } else {
                        break;
                    }
                }
                // Removing itself makes the check run once per bind; returning true lets this
                // frame draw at the new size.
                mWordName.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        // A positive score shows the small stars in the slot where the word type would be.
        if (mWordReadingBean.score > 0) {
            mSmallStarScoreView.setVisibility(View.VISIBLE);
            mWordType.setVisibility(View.INVISIBLE);
        }
        else {
            mSmallStarScoreView.setVisibility(View.INVISIBLE);
            mWordType.setVisibility(View.VISIBLE);
        }

        // The word type is preferred; wordPosition is shown only when the type is empty.
        if (!TextUtils.isEmpty(mWordReadingBean.wordType)) {
            mWordType.setText(mWordReadingBean.wordType);
        } else {
            mWordType.setText(mWordReadingBean.wordPosition); 

        }
        if (mWordReadingBean.recordAnimation) {
            // Cleared before the animation is posted, so the flip plays once for each time the
            // flag is set.
            mWordReadingBean.recordAnimation = false;
            // post() waits until the icon is laid out, so its width and height give the real pivot
            // for the half turn over 500 ms.
            mStartRecord.post(() -> {
                final float centerX = mStartRecord.getWidth() / 2.0f;
                final float centerY = mStartRecord.getHeight() / 2.0f;
                Rotate3d rotation = new Rotate3d(0, 180, centerX, centerY, 90, false);
                rotation.setDuration(500);
                mStartRecord.startAnimation(rotation);
            });
        }
    }

    private void setHeightPartData() {
        // wordPosition and wordType are combined only when a type exists and the bean's position
        // is not 0; otherwise only wordPosition is shown.
        if (!TextUtils.isEmpty(mWordReadingBean.wordType) && mWordReadingBean.position != 0) {
            mPosition.setText(mWordReadingBean.wordPosition + "(" + mWordReadingBean.wordType + ")");
        } else {
            mPosition.setText(mWordReadingBean.wordPosition); 
        }
        mBigWordName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mContext.getResources().getDimensionPixelSize(R.dimen.word_read_list_item_word_name_text_size) - mWordReadingBean.subTextSize);
        mBigWordName.setText(mWordReadingBean.word);
        mBigWordName.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Same fitting loop as the collapsed part, but with 6 px steps, a 60 px limit and
                // the big-word right padding.
                while (mBigWordName.getPaint().measureText(mWordReadingBean.word) > KApp.getApplication().getWindowWidth() - mContext.getResources().getDimensionPixelOffset(R.dimen.word_read_view_padding_left)
                        - mContext.getResources().getDimensionPixelOffset(R.dimen.word_read_view_big_word_padding_right)) {
                    if (mWordReadingBean.subTextSize < 60) {
                        mWordReadingBean.subTextSize = mWordReadingBean.subTextSize + 6;
                        mBigWordName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.word_read_list_item_word_name_text_size) - mWordReadingBean.subTextSize);
                    } else {
                        break;
                    }
                }
                mBigWordName.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        // All three symbol rows are hidden first, so rows left from an earlier bean do not stay
        // visible when the view is bound again.
        mUkSymbolView.setVisibility(View.GONE);
        mUsSymbolView.setVisibility(View.GONE);
        mOtherSymbolView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(mWordReadingBean.ukSymbol)) {
            mUkSymbolView.setVisibility(View.VISIBLE);
            ((TextView) mUkSymbolView.findViewById(R.id.symbol_type)).setVisibility(View.VISIBLE);
            ((TextView) mUkSymbolView.findViewById(R.id.symbol_type)).setText("英");
            ((TextView) mUkSymbolView.findViewById(R.id.symbol)).setText("[" + mWordReadingBean.ukSymbol + "]");
            ((TextView) mUkSymbolView.findViewById(R.id.symbol)).setMaxWidth(KApp.getApplication().getWindowWidth() - mContext.getResources().getDimensionPixelOffset(R.dimen.word_read_list_item_symbol_max_width));
            // The speaker icon forwards to its row, so a tap on the icon or the row runs the same
            // playback and counter.
            mUkSymbolView.findViewById(R.id.symbol_voice).setOnClickListener(v -> {
                mUkSymbolView.performClick();
            });
            mUkSymbolView.setOnClickListener(v -> {
                // Each symbol row passes its own first argument to Utils.speakWord along with the
                // word, handler and the row's speaker icon.
                Utils.speakWord(2, mWordReadingBean.word, mHandler, mContext, 4, (ImageButton) mUkSymbolView.findViewById(R.id.symbol_voice));
                Utils.addIntegerTimes(KApp.getApplication(), "word_speak_sound_click", 1);
            });
        }
        if (!TextUtils.isEmpty(mWordReadingBean.usSymbol)) {
            mUsSymbolView.setVisibility(View.VISIBLE);
            ((TextView) mUsSymbolView.findViewById(R.id.symbol_type)).setVisibility(View.VISIBLE);
            ((TextView) mUsSymbolView.findViewById(R.id.symbol_type)).setText("美");
            ((TextView) mUsSymbolView.findViewById(R.id.symbol)).setText("[" + mWordReadingBean.usSymbol + "]");
            ((TextView) mUsSymbolView.findViewById(R.id.symbol)).setMaxWidth(KApp.getApplication().getWindowWidth() - mContext.getResources().getDimensionPixelOffset(R.dimen.word_read_list_item_symbol_max_width));
            mUsSymbolView.findViewById(R.id.symbol_voice).setOnClickListener(v -> {
                mUsSymbolView.performClick();
            });
            mUsSymbolView.setOnClickListener(v -> {
                Utils.speakWord(3, mWordReadingBean.word, mHandler, mContext, 4, (ImageButton) mUsSymbolView.findViewById(R.id.symbol_voice));
                Utils.addIntegerTimes(KApp.getApplication(), "word_speak_sound_click", 1);
            });
        }
        // The tts row appears only when at least one of the uk and us symbols is missing and a tts
        // symbol exists; its type label is hidden.
        if ((TextUtils.isEmpty(mWordReadingBean.ukSymbol) || TextUtils.isEmpty(mWordReadingBean.usSymbol))
                && !TextUtils.isEmpty(mWordReadingBean.ttsSymbol)) {
            mOtherSymbolView.setVisibility(View.VISIBLE);
            ((TextView) mOtherSymbolView.findViewById(R.id.symbol_type)).setVisibility(View.GONE);
            ((TextView) mOtherSymbolView.findViewById(R.id.symbol)).setText("[" + mWordReadingBean.ttsSymbol + "]");
            ((TextView) mOtherSymbolView.findViewById(R.id.symbol)).setMaxWidth(KApp.getApplication().getWindowWidth() - mContext.getResources().getDimensionPixelOffset(R.dimen.word_read_list_item_symbol_max_width));
            mOtherSymbolView.findViewById(R.id.symbol_voice).setOnClickListener(v -> {
                mOtherSymbolView.performClick();
            });
            mOtherSymbolView.setOnClickListener(v -> {
                Utils.speakWord(4, mWordReadingBean.word, mHandler, mContext, 4, (ImageButton) mOtherSymbolView.findViewById(R.id.symbol_voice));
                Utils.addIntegerTimes(KApp.getApplication(), "word_speak_sound_click", 1);
            });
        }

        // Both tips are joined with a newline; if only one is present, it is used alone. For
        // example, readTip "A" and scoreTip "B" give "A\nB", and two empty tips hide the view.
        String tipsText = mWordReadingBean.readTip;
        if (!TextUtils.isEmpty(tipsText) && !TextUtils.isEmpty(mWordReadingBean.scoreTip)) {
            tipsText += "\n" + mWordReadingBean.scoreTip;
        } else if (!TextUtils.isEmpty(mWordReadingBean.scoreTip)) {
            tipsText = mWordReadingBean.scoreTip;
        }

        if (!TextUtils.isEmpty(tipsText)) {
            mTipsTextView.setText(tipsText);
            mTipsTextView.setVisibility(VISIBLE);
        } else {
            mTipsTextView.setText("");
            mTipsTextView.setVisibility(GONE);
        }
    }

    /**
     * Clears any recording and refreshes the stars without animation before collapsing. The
     * animated path shrinks from the big height to the default over 300 ms while the big part
     * fades out and the small part fades in over 100 ms.
     */
    public void showSmallHeightOfView(boolean smoothScroll) {
        setRecordResult(false);
        resetRecordViewShow();
        int beginValue = mContext.getResources().getDimensionPixelOffset(R.dimen.word_read_list_item_default_height);
        int endValue = mContext.getResources().getDimensionPixelOffset(R.dimen.word_read_list_item_big_height);

        if (smoothScroll) {
            if (mObjectSmallHeightAnimator != null && mObjectSmallHeightAnimator.isRunning()) {
                mObjectSmallHeightAnimator.cancel();
            }
            mStarScoreView.reset();
            mSmallPartView.setVisibility(View.VISIBLE);
            mSmallLayout = new ExpandTranslationRlEncapsulation(mView);
            mObjectSmallHeightAnimator = ObjectAnimator.ofInt(mSmallLayout, "height", endValue, beginValue).setDuration(ANIMATOR_DURATION_NORMAL);

            // The big part is made visible at full alpha so the fade-out starts from it as it is
            // now; it stays VISIBLE at alpha 0 afterwards.
            mBigPartView.setVisibility(VISIBLE);
            mBigPartView.setAlpha(1);
            mSmallPartView.setAlpha(0);

            mObjectAlphaHideAnimator = ObjectAnimator.ofFloat(this.mBigPartView, "alpha", 0);
            mObjectAlphaShowAnimator = ObjectAnimator.ofFloat(this.mSmallPartView, "alpha", 1);
            mObjectAlphaHideAnimator.setDuration(ANIMATOR_DURATION_SMALL);
            mObjectAlphaShowAnimator.setDuration(ANIMATOR_DURATION_SMALL);

            mObjectSmallHeightAnimator.start();
            mObjectAlphaHideAnimator.start();
            mObjectAlphaShowAnimator.start();
        } else {
            mSmallPartView.setVisibility(View.VISIBLE);
            mBigPartView.setVisibility(View.INVISIBLE);
            mSmallPartView.setAlpha(1);
            // Without animation, the final height is written straight into the child's params, and
            // requestLayout applies it.
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) mView.getLayoutParams();
            params.height = beginValue;
            mView.requestLayout();
        }
    }

    /**
     * Refreshes the add-to-wordbook icon and text for the word on every expand, then clears any
     * recording. beginValue is the big height and endValue the default, so the animator runs from
     * endValue to beginValue.
     */
    public void showFullHeightOfView(boolean smoothScroll) {
        setRecordResult(false);
        resetRecordViewShow();
        Utils.checkWordReadingWordInWordbook3(mContext, mWordReadingBean.word, addBookTv, addBookIv, true);
        int beginValue = mContext.getResources().getDimensionPixelOffset(R.dimen.word_read_list_item_big_height);
        int endValue = mContext.getResources().getDimensionPixelOffset(R.dimen.word_read_list_item_default_height);

        if (smoothScroll) {
            // All three running animators are cancelled, so a collapse still in progress cannot
            // fight this expand over height or alpha.
            if (mObjectHeightAnimator != null && mObjectHeightAnimator.isRunning()) {
                mObjectHeightAnimator.cancel();
            }
            if (mObjectAlphaShowAnimator != null && mObjectAlphaShowAnimator.isRunning()) {
                mObjectAlphaShowAnimator.cancel();
            }
            if (mObjectAlphaHideAnimator != null && mObjectAlphaHideAnimator.isRunning()) {
                mObjectAlphaHideAnimator.cancel();
            }
            mFullLayout = new ExpandTranslationRlEncapsulation(mView);
            mObjectHeightAnimator = ObjectAnimator.ofInt(mFullLayout, "height", endValue, beginValue).setDuration(ANIMATOR_DURATION_NORMAL);

            mObjectAlphaHideAnimator = ObjectAnimator.ofFloat(this.mSmallPartView, "alpha", 0);
            mBigPartView.setVisibility(VISIBLE);
            // Starts the big part transparent so it fades in while the small part fades out, both
            // in 100 ms within the 300 ms height change.
            mBigPartView.setAlpha(0);
            mObjectAlphaShowAnimator = ObjectAnimator.ofFloat(this.mBigPartView, "alpha", 1);
            mObjectAlphaHideAnimator.setDuration(ANIMATOR_DURATION_SMALL);
            mObjectAlphaShowAnimator.setDuration(ANIMATOR_DURATION_SMALL);

            mObjectHeightAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Sets the shared static flag that blocks collapsed-row taps in every row
                    // until this animation ends.
                    mAnimatorRunning = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mAnimatorRunning = false;
                    // Cleared after the first animated expand, so binding the row again with
                    // wantHeight 0 expands without animation.
                    if (mWordReadingBean.notHasHeight) {
                        mWordReadingBean.notHasHeight = false;
                    }
                    mSmallPartView.setVisibility(View.INVISIBLE);
                    mBigPartView.setVisibility(View.VISIBLE);
                    // start recording automatically when the item was opened via the record button
                    if (mAutoStartRecord == 0) {
                        // Sets 1 before the 300 ms delay; the check inside sees -1 if a collapse
                        // happened meanwhile, and then no recording starts.
                        mAutoStartRecord = 1;
                        mRecordButton.postDelayed(() -> {
                            if (mAutoStartRecord == 1) {
                                mAutoStartRecord = -1;
                                onStartRecordClick();
                            }
                        }, 300);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            mObjectHeightAnimator.start();
            mObjectAlphaHideAnimator.start();
            mObjectAlphaShowAnimator.start();
        } else {
            // Without animation, visibility and height are set straight away, and the small part
            // is hidden rather than faded.
            mSmallPartView.setVisibility(View.INVISIBLE);
            mBigPartView.setVisibility(View.VISIBLE);
            mBigPartView.setAlpha(1);
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) mView.getLayoutParams();
            params.height = beginValue;
            mView.requestLayout();
        }
    }

    /**
     * Toggles on mIsRecording. A stop ends the recorder and restores the idle button look here. A
     * start goes through the permission check, which calls onStartClick once access is granted.
     */
    private void onStartRecordClick() {
        if (mIsRecording) {
            Utils.addIntegerTimes(KApp.getApplication(), "word_speak_read_stop_click", 1);
            mEvaluator.stopRecording();
            mIsRecording = false;
            mKVolumeChangeView.setVisibility(View.INVISIBLE);

            mRecordButton.setColorRes(ThemeUtil.getThemeResourceId(mContext, R.color.color_11));
            mRecordButton.setStrokeColorRes(ThemeUtil.getThemeResourceId(mContext, R.color.color_11));
            mRecordButton.setImageResource(R.drawable.daily_follow_reading_record);
            mRecordButton.setDefaultColorTint(ThemeUtil.getThemeResourceId(mContext, R.color.color_9));
        } else {
            try {
                checkMicPermission();
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("speak_recordbutton_click").eventType(EventType.GENERAL).eventParam("type", "queryresult").build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only from the granted-permission callback; it switches the layout to the recording
     * state before startRecord, and setPromoteText(0) shows 00'00''.
     */
    private void onStartClick() {
        setPromoteText(0);
        mIsRecording = true;
        mPlayRecordVoiceButton.setVisibility(View.INVISIBLE);
        mWordRecordResult.setVisibility(View.INVISIBLE);
        mTipsTextView.setVisibility(View.INVISIBLE);
        mKVolumeChangeView.setVisibility(View.VISIBLE);

        mKVolumeChangeView.resetCurrentView();
        mRecordButton.setColorRes(R.color.transparent);
        mRecordButton.setStrokeColorRes(ThemeUtil.getThemeResourceId(mContext, R.color.color_11));
        mRecordButton.setDefaultColorTint(ThemeUtil.getThemeResourceId(mContext, R.color.color_11));
        mRecordButton.setImageResource(R.drawable.voice_play_stop_view);
        startRecord();
    }

    private void checkMicPermission() {
        // Permission is asked for only when the context is a FragmentActivity; otherwise, and on
        // any denial, nothing happens.
        if (getContext() instanceof FragmentActivity) {
            PermissionUtils.checkRecordPermission((FragmentActivity) getContext(), new OnPermissionResult() {
                @Override
                public void onGranted() {
                    onStartClick();
                }

                @Override
                public void onDenied(boolean isDeniedPermanent) {

                }
            });
        }
    }

    private void startRecord() {
        addStartRecordEvent();

        // Pauses the app-wide player first, so playback does not run during the recording.
        if (KApp.getApplication().getMediaPlayer() != null) {
            try {
                KApp.getApplication().getMediaPlayer().pauseMediaPlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String word = mWordReadingBean.word;
        KAudioRecord.Config config = new KAudioRecord.Config();
        // Recording stops at 5000 ms, and both vadBos and vadEos are 3000; without a bean path, a
        // fixed cache file is used instead.
        config.duration = 5 * 1000;
        if (!TextUtils.isEmpty(mWordReadingBean.fileRecordPath)) {
            config.path = mWordReadingBean.fileRecordPath;
        } else {
            config.path = Const.LISTENING_CACHE + "noPath" + ".wav";
        }

        config.sentence = word;
        config.vadBos = 3000;
        config.vadEos = 3000;

        int code = mEvaluator.startRecording(config);
        // Any non-zero start code shows a retry toast, clears the stored "libmsc_md5" string, sets
        // "libmsc_update" to 1 and returns the buttons to idle.
        if (code != 0) {
            KToast.show(getContext(), "评测录音异常，请重试");
            Utils.saveString("libmsc_md5", "");
            Utils.saveInteger("libmsc_update", 1);
            resetRecordViewShow();
        }
    }

    /**
     * Adds the bound word to a wordbook. With one wordbook, the word goes in straight away without
     * showing the dialog; with more, the dialog's choose listener inserts it into the chosen one.
     */
    public void onBtnAddWordClicked() {
        final DBManage dbManage = DBManage.getInstance(mContext);
        // An empty or null meaning also clears the symbol, so both are stored as empty strings
        // together.
        if (meaning == null || meaning.length() == 0) {
            meaning = "";
            symbolForBook = "";
        }
        AddWordDialog addWordDialog = new AddWordDialog.Builder(mContext)
                .setData(DBManage.getInstance(mContext).fetchNoDeleteGlossaryForAddList())
                .setIsChangeTop(true)
                .setNoTheme(true)
                .setOnChooseListener((genre, name) -> {
                    dbManage.insertNewWord(mWord, meaning, symbolForBook, genre, "read after");
                    KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, name));
                    // Both paths refresh the add-to-wordbook state afterwards, so the icon shows
                    // the word as added.
                    checkWordInWordBook();
                })
                .getDialog();
        if (addWordDialog.isSingle()) {
            final BookBean bookBean = addWordDialog.getSingleBean();
            dbManage.insertNewWord(mWord, meaning, symbolForBook, bookBean.getBookId(), "read after");
            KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, bookBean.getBookName()));
            checkWordInWordBook();
        } else {
            addWordDialog.show();
        }
    }

    /**
     * Updates the add icon and text for mWord and shows the hint for users who are not logged in
     * and not syncing.
     */
    public void checkWordInWordBook() {
        Utils.checkWordReadingWordInWordbook3(mContext, mWord, addBookTv, addBookIv, true);
        Utils.showNoLoginNoSyncHint(mContext);
    }

    /**
     * Values of 180 s or more show the fixed 03'00''. Below that, for example, 75300 ms formats as
     * "01:15" and becomes 01'15''.
     */
    private void setPromoteText(long value) {

        final long second = value / 1000;
        if ((int) second >= 180) {
            mPromoteText.setText("03'00''");
        } else {
            String time = getTime(value);
            time = time.replace(":", "'");
            mPromoteText.setText(time + "''");
        }
    }

    /**
     * The UTC zone makes the milliseconds format as a plain duration with no local offset; "mm"
     * would wrap after 59 minutes, but setPromoteText stops at three minutes.
     */
    protected String getTime(long val) {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (date == null) {
            date = new Date(val);
        } else {
            date.setTime(val);
        }
        return simpleDateFormat.format(date);
    }

    private void setParams() {
        mIsWord = false;
        String category;
        if (mWordReadingBean != null && !TextUtils.isEmpty(mWordReadingBean.word) && !mWordReadingBean.word.trim().contains(" ")) {
            category = "read_word"; 
            mIsWord = true;
        } else {
            category = "read_sentence"; 
        }

        mSpeechEvaluator.setParameter("language", "en_us");
        mSpeechEvaluator.setParameter("category", category);
        mSpeechEvaluator.setParameter("text_encoding", "utf-8");
        mSpeechEvaluator.setParameter("vad_bos", "3000");
        mSpeechEvaluator.setParameter("vad_eos", "3000");
        mSpeechEvaluator.setParameter("speech_timeout", "5000");
        mSpeechEvaluator.setParameter("result_level", "complete");
        mSpeechEvaluator.setParameter("audio_format", "wav");
        mSpeechEvaluator.setParameter("ise_audio_path", mWordReadingBean.fileRecordPath);
    }

    /**
     * Returns the recording UI to idle: it cancels evaluation, stops the recorder and both
     * runnables, and restores the button look. It reads mWordReadingBean, so it needs setData to
     * have run first.
     */
    private void resetRecordViewShow() {
        if (mSpeechEvaluator != null && mSpeechEvaluator.isEvaluating()) {
            mSpeechEvaluator.cancel();
        }
        mEvaluator.stopRecording();
        mEvaluator.stopEvaluating();
        mHandler.removeCallbacks(mRefreshRecordTime);
        mHandler.removeCallbacks(mRefreshVolumeView);
        mIsRecording = false;
        mKVolumeChangeView.setVisibility(View.INVISIBLE);

        mRecordButton.setColorRes(ThemeUtil.getThemeResourceId(mContext, R.color.color_11));
        mRecordButton.setStrokeColorRes(ThemeUtil.getThemeResourceId(mContext, R.color.color_11));
        mRecordButton.setImageResource(R.drawable.daily_follow_reading_record);
        mRecordButton.setDefaultColorTint(ThemeUtil.getThemeResourceId(mContext, R.color.color_9));

        // A positive score shows the result block, the re-record prompt and the playback button;
        // otherwise the tips and the read-along prompt are shown.
        if (mWordReadingBean.score > 0) {
            mWordRecordResult.setVisibility(View.VISIBLE);
            mTipsTextView.setVisibility(View.INVISIBLE);
            mPromoteText.setText("点击重录");
            mPlayRecordVoiceButton.setVisibility(View.VISIBLE);
        } else {
            mWordRecordResult.setVisibility(View.INVISIBLE);
            mTipsTextView.setVisibility(View.VISIBLE);
            mPromoteText.setText("点击跟读");
            mPlayRecordVoiceButton.setVisibility(View.INVISIBLE);
        }

        // Keeps the collapsed part in step with the expanded part, using the same score rule as
        // setSmallPartData.
        if (mWordReadingBean.score > 0) {
            mSmallStarScoreView.setVisibility(View.VISIBLE);
            mWordType.setVisibility(View.INVISIBLE);
        } else {
            mSmallStarScoreView.setVisibility(View.INVISIBLE);
            mWordType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * loadSentenceResult gives a state: 0 is a scored result, -2 and -1 are failures, and each of
     * them sets the bean's score to 0 and reports 0 to the listener.
     */
    private void showRecordResult(String filePath) {
        final EvaluatorResultBean resultBean = mEvaluator.loadSentenceResult(filePath);
        switch (resultBean.state) {
            case 0:
                Result result = resultBean.result;

                // word_speak_count goes up only while no score is stored yet (negative), so it
                // counts each word once; word_speak_times counts every attempt.
                if (mWordReadingBean.score < 0) {
                    Utils.addIntegerTimes(KApp.getApplication(), "word_speak_count", 1);
                }
                Utils.addIntegerTimes(KApp.getApplication(), "word_speak_times", 1);

                File file = new File(mWordReadingBean.fileRecordPath);
                // Moves the recording to the result path, so the next recording to fileRecordPath
                // does not overwrite the file played back.
                file.renameTo(new File(mWordReadingBean.fileRecordResultPath));
                mWordReadingBean.score = result.total_score;
                // For example, beg_pos 20 and end_pos 170 give (170 - 20) * 10 = 1500.
                mWordReadingBean.voiceLength = (result.end_pos - result.beg_pos) * 10;
                mWordReadingBean.sentenceArrayList = result.sentences;

                if (onRecordResultListener != null) {
                    // The stored score is multiplied by 20 for the listener; for example, 4.2
                    // becomes 84.
                    int tmpScore = (int) (mWordReadingBean.score * 20);
                    onRecordResultListener.onRecordResultListener(tmpScore);
                }
                setRecordResult(true);

                // Runs after the bean holds the new score and sentences, because the request map
                // and result JSON read them from the bean.
                uploadRecordResult();
                if (mWordReadingViewClickInterface != null) {
                    mWordReadingViewClickInterface.onItemChangeResult(mWordReadingBean.position);
                }
                // Only a positive score from source type 2 sends the "wordIsRead" broadcast
                // carrying the word.
                if (mWordReadingBean.score > 0 && mFromType == 2) {
                    Intent intent = new Intent("wordIsRead");
                    intent.putExtra("word", mWordReadingBean.word);
                    getContext().sendBroadcast(intent);
                }
                break;
            case -2:
                showToast(getErrorString());
                resetRecordViewShow();
                mWordReadingBean.score = 0;
                if (onRecordResultListener != null) {
                    onRecordResultListener.onRecordResultListener(0);
                }
                break;
            case -1:
                showToast("哎呀，这句小词没有听清诶！");
                // A recording that was not understood is deleted when it exists and is not empty,
                // and the user gets a fixed toast.
                File file1 = new File(mWordReadingBean.fileRecordPath);
                if (file1.exists() && file1.length() > 0) {
                    file1.delete();
                }
                resetRecordViewShow();
                mWordReadingBean.score = 0;
                if (onRecordResultListener != null) {
                    onRecordResultListener.onRecordResultListener(0);
                }
                break;
        }

        // Runs for every state; after a success the score is already positive, so the reset shows
        // the result block instead of the tips.
        resetRecordViewShow();
        mEvaluator.stopEvaluating();
    }

    private void showToast(String posStr) {
        KToast.show(mContext, posStr);
    }

    /**
     * Builds the "result" JSON: voiceLength, content and score as strings, plus "info", a list of
     * per-word word/score objects.
     */
    private String getSingleRecordResultInfo(WordReadingActivity.WordReadingBean fReadingBean) {
        JSONObject tmpJsonObject = new JSONObject();
        try {
            tmpJsonObject.put("voiceLength", "" + fReadingBean.voiceLength);
            tmpJsonObject.put("content", fReadingBean.word);
            tmpJsonObject.put("score", "" + fReadingBean.score);

            JSONArray jsonArray = new JSONArray();
            for (Sentence sentence : fReadingBean.sentenceArrayList) {
                // Sentences and words whose translated content matches either of the two fixed
                // marker strings are skipped.
                if ("噪音".equals(ResultTranslateUtil.getContent(sentence.content))
                        || "静音".equals(ResultTranslateUtil.getContent(sentence.content))) {
                    continue;
                }
                for (Word wordObj : sentence.words) {
                    if ("噪音".equals(ResultTranslateUtil.getContent(wordObj.content))
                            || "静音".equals(ResultTranslateUtil.getContent(wordObj.content))) {
                        continue;
                    }
                    // Only words whose dp_message is 0 or 16 are added to the list.
                    if (wordObj.dp_message != 0
                            && wordObj.dp_message != 16) {
                        continue;
                    }
                    JSONObject subObj = new JSONObject();
                    subObj.put("word", wordObj.content);
                    subObj.put("score", "" + wordObj.total_score);
                    jsonArray.put(subObj);
                }
            }
            tmpJsonObject.put("info", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpJsonObject.toString();
    }

    /**
     * The player is created once and starts playing from its prepared callback; a later call
     * pauses the current playback and reuses it.
     */
    private void playRecordVoice(String audioPath) {
        try {
            if (mKMediaPlayer == null) {
                mKMediaPlayer = new KMediaPlayer(KMediaPlayer.MediaType.MEDIA_PLAYER_TYPE_MUSIC);
                mKMediaPlayer.setOnPreparedListener(mediaPlayer -> {
                    mKMediaPlayer.start();
                });
            } else {
                mKMediaPlayer.pauseMediaPlayer();
            }
            // The pause callback stops and resets the player, and completion resets it, so it is
            // in the idle state before the next setDataSource.
            mKMediaPlayer.setMediaPlayerPauseInterface(mp -> {
                if (mKMediaPlayer.isPlaying()) {
                    mKMediaPlayer.pause();
                }
                mKMediaPlayer.reset();
            });
            mKMediaPlayer.addCompletionListener(mp -> mKMediaPlayer.reset());
            // MediaPlayer only accepts setDataSource in the idle state, so reset comes first;
            // prepareAsync then leads to the prepared callback that starts playback.
            mKMediaPlayer.reset();
            mKMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mKMediaPlayer.setDataSource(audioPath);
            mKMediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e(TAG, "play media failed", e);
        }
    }

    /**
     * A negative score means no result yet, and nothing changes. Otherwise the stored score is
     * multiplied by 20 and put into a band that gives a star count and a text resource.
     */
    private void setRecordResult(boolean showAnimation) {
        if (mWordReadingBean.score < 0) {
            return;
        }

        int score = (int) (mWordReadingBean.score * 20);
        mWordRecordResult.setVisibility(View.VISIBLE);
        mStarScoreView.reset();
        // Thresholds of 90, 76, 61 and 31 give 5 to 2 stars, with 1 below 31. For example, 3.5
        // gives 70, which is 3 stars with the score_61 text; the small stars never animate.
        if (score >= 90) {
            mStarScoreView.setStarNumber(5, showAnimation);
            mSmallStarScoreView.setStarNumber(5, false);
            String tmpContent = String.format(mContext.getResources().getString(R.string.word_reading_score_90_text), score);
            mWordScoreTextView.setText(tmpContent);
        } else if (score >= 76) {
            mStarScoreView.setStarNumber(4, showAnimation);
            mSmallStarScoreView.setStarNumber(4, false);
            String tmpContent = String.format(mContext.getResources().getString(R.string.word_reading_score_76_text), score);
            mWordScoreTextView.setText(tmpContent);
        } else if (score >= 61) {
            mStarScoreView.setStarNumber(3, showAnimation);
            mSmallStarScoreView.setStarNumber(3, false);
            String tmpContent = String.format(mContext.getResources().getString(R.string.word_reading_score_61_text), score);
            mWordScoreTextView.setText(tmpContent);
        } else if (score >= 31) {
            mStarScoreView.setStarNumber(2, showAnimation);
            mSmallStarScoreView.setStarNumber(2, false);
            String tmpContent = String.format(mContext.getResources().getString(R.string.word_reading_score_31_text), score);
            mWordScoreTextView.setText(tmpContent);
        } else {
            mStarScoreView.setStarNumber(1, showAnimation);
            mSmallStarScoreView.setStarNumber(1, false);
            String tmpContent = String.format(mContext.getResources().getString(R.string.word_reading_score_30_text), score);
            mWordScoreTextView.setText(tmpContent);
        }
    }

    /**
     * Public way to stop any recording or evaluation on this row and return it to idle;
     * resetRecordViewShow repeats some of these steps.
     */
    public void resetCurrentView() {
        if (mSpeechEvaluator != null && mSpeechEvaluator.isEvaluating()) {
            mSpeechEvaluator.cancel();
        }
        mEvaluator.stopEvaluating();
        mIsRecording = false;
        mHandler.removeCallbacks(mRefreshRecordTime);
        mHandler.removeCallbacks(mRefreshVolumeView);
        resetRecordViewShow();
    }

    private String createUrl() {
        String singleUrl = UrlConst.LISTEN_URL;
        singleUrl += "/listening/word/upload/one";
        return singleUrl;
    }

    /**
     * Builds the upload parameters on top of the common parameters. The insertion-ordered map is
     * signed over the URL with a key from Crypto before "signature" is added, so the signature
     * does not cover itself.
     */
    private Map<String, String> getRequestMap() {
        LinkedHashMap<String, String> linkedHashMap = Utils.getCommonParams(mContext);
        linkedHashMap.put("word", "" + mWordReadingBean.word);
        linkedHashMap.put("score", "" + mWordReadingBean.score);
        linkedHashMap.put("result", getSingleRecordResultInfo(mWordReadingBean));
        linkedHashMap.put("key", "1000001");
        // attempTime and contentId are sent only when Utils.isNull2 reports them as present;
        // contentType is always mFromType.
        if (!Utils.isNull2(mWordReadingBean.attempTime)) {
            linkedHashMap.put("attempTime", mWordReadingBean.attempTime);
        }
        if (!Utils.isNull2(mWordReadingBean.contentId)) {
            linkedHashMap.put("contentId", mWordReadingBean.contentId);
        }
        linkedHashMap.put("contentType", "" + mFromType);
        String singleUrl = createUrl();

        final String signature = Utils.getSignatureWithPath(linkedHashMap, singleUrl, Crypto.getOxfordDownloadSecret());
        linkedHashMap.put("signature", signature);

        return linkedHashMap;
    }

    /**
     * Sends the signed parameters as a GET to the one-word upload path; both callbacks are empty,
     * so the response has no effect on the view.
     */
    private void uploadRecordResult() {
        OkHttpUtils.get().url(createUrl())
                .params(getRequestMap())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response) {
                    }
                });
    }

    /**
     * Always counts the two general click and show keys, and adds a source-specific pair for
     * mFromType 0, 1 or 2; other values add only the general ones.
     */
    private void addItemShowClickEvent() {
        Utils.addIntegerTimes(KApp.getApplication(), "queryresult_speak_click", 1);
        Utils.addIntegerTimes(KApp.getApplication(), "queryresult_speak_show", 1);
        switch (mFromType) {
            case 0:
                Utils.addIntegerTimes(KApp.getApplication(), "form_queryresult_speak_show", 1);
                Utils.addIntegerTimes(KApp.getApplication(), "form_queryresult_speak_click", 1);
                break;
            case 1:
                Utils.addIntegerTimes(KApp.getApplication(), "form_speakresult_speak_show", 1);
                Utils.addIntegerTimes(KApp.getApplication(), "form_speakresult_speak_click", 1);
                break;
            case 2:
                Utils.addIntegerTimes(KApp.getApplication(), "form_talkingresult_speak_show", 1);
                Utils.addIntegerTimes(KApp.getApplication(), "form_talkingresult_speak_click", 1);
                break;
        }
    }

    /**
     * Counts the general read-click key, plus one source-specific key when mFromType is 0, 1 or 2.
     */
    private void addStartRecordEvent() {
        Utils.addIntegerTimes(KApp.getApplication(), "word_speak_read_click", 1);
        switch (mFromType) {
            case 0:
                Utils.addIntegerTimes(KApp.getApplication(), "form_queryresult_word_speak_read_click", 1);
                break;
            case 1:
                Utils.addIntegerTimes(KApp.getApplication(), "form_speakresult_word_speak_read_click", 1);
                break;
            case 2:
                Utils.addIntegerTimes(KApp.getApplication(), "form_talkingresult_word_speak_read_click", 1);
                break;
        }
    }

    /**
     * Fixed retry message, shown by showRecordResult for state -2.
     */
    private String getErrorString() {
        String posStr = "不好意思，没听清，请再来一次";

        return posStr;
    }
}
