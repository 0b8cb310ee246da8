/*
 * Runs a sentence-by-sentence read-aloud screen for one reading, chosen by the readingId intent
 * extra. The sentence list is fetched with OkHttp and parsed on a worker thread, then handed to
 * the main thread through Handler messages that copy it into the list the pager adapter shows.
 * Each pager page shows one sentence, its translation, a star score and play buttons. A recording
 * made through DailyVoiceReadingView is parsed from XML into a score and per-word colouring, which
 * enables the last/next buttons through Boolean view tags. On the last sentence, the recordings
 * are uploaded through VoiceUploadTool and the result screen opens; one-time hint popups are
 * tracked with saved integer flags.
 */
package com.velberia.dailyfollow;

import com.velberia.util.VoiceUploadTool;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.iflytek.result.Result;
import com.iflytek.result.entity.Sentence;
import com.iflytek.result.entity.Word;
import com.iflytek.result.util.ResultTranslateUtil;
import com.iflytek.result.xml.XmlResultParser;
import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.swipeback.SwipeBackLayout;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.comui.StarScoreView;
import com.velberia.comui.TranslateViewPager;
import com.velberia.comui.theme.StylableCircleShadowView;
import com.velberia.comui.theme.StylableImageButtonVoice;
import com.velberia.util.NetCatch;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that handleMessage runs on the main looper for messages posted by
 * the network callbacks and the JSON parsing thread; the Handler is built with this activity as
 * its callback in onCreate.
 */
public class DailyFollowReadingActivity extends BaseActivity implements Handler.Callback {

    private static final String TAG = DailyFollowReadingActivity.class.getSimpleName();
    private static boolean DEBUG_LOG = false;

    // Http请求返回的json内容
    private static final String READING_ID = "readingId";
    /**
     * readingContentList is the array inside the message object; each element supplies the
     * sentence keys below, and readingId is read again per element.
     */
    private static final String READING_CONTENT_LIST = "readingContentList";
    private static final String CONTENT_ID = "contentId";
    private static final String VOICE_URL = "voiceUrl";
    private static final String CONTENT = "content";
    private static final String CONTENT_CHINESE = "contentChinese";
    private static final String MESSAGE = "message";

    /**
     * REFRESH_UI is sent after a successful parse; the two failure codes are chosen by mLocalData
     * and handled the same way; SHOW_NEXT_NOTICE is posted with a delay by showNotice(0).
     */
    private static final int REFRESH_UI = 0;
    private static final int GET_DATA_FROM_NET_FAILED = 1;
    private static final int GET_DATA_FAILED = 2;
    private static final int SHOW_NEXT_NOTICE = 3;

    /**
     * Delay in milliseconds between showing the score notice and posting SHOW_NEXT_NOTICE.
     */
    private static final int TOAST_SHOW_TIME = 3 * 1000;
    /**
     * Read from the intent in onCreate and reused as the request parameter, the upload tool
     * parameter, the result screen extra and the part of the cancel tag.
     */
    private String mReadingID = "";
    /**
     * Decides which failure code is posted after a failed load; handleMessage treats both codes
     * alike.
     */
    private boolean mLocalData = false;

    //组件部分
    private View mProgressView;
    /**
     * Hint image that animates over the record button; it is hidden on the first record tap or
     * when no animation was loaded.
     */
    private ImageView mStartPlayImageView;
    private DailyVoiceReadingView mDailyVoiceReadingView;
    private View mBottomView;
    private TextView mRecordTextView;
    private View mRecordView;

    /**
     * Previous-sentence control; its tag holds a Boolean set by changeLastNextViewSate that the
     * click listener reads to allow or refuse moving back.
     */
    private View mLastView;
    private StylableCircleShadowView mLastShadowView;
    private StylableImageButtonVoice mLastVoiceButton;

    /**
     * Next/upload control; its Boolean tag is true only once the current sentence has a score, and
     * the click listener reads it.
     */
    private View mNextView;
    private StylableCircleShadowView mNextShadowView;
    private StylableImageButtonVoice mNextVoiceButton;

    private TranslateViewPager mContentTranslateViewPager;
    /**
     * Filled by analysisJson on the worker thread and read only when copied on the main thread.
     */
    private List<DailyFollowReadingBean> mContentList;
    /**
     * The list the adapter holds by reference; it is replaced with clear and addAll in REFRESH_UI
     * so the adapter sees the new sentences without being rebuilt.
     */
    private List<DailyFollowReadingBean> mContentListReal;
    private DailyFollowReadingContentAdapter mDailyFollowReadingContentAdapter;
    private View mNoNetView;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;

    /**
     * Shared by original-audio playback and recording playback; it is created lazily on the first
     * play tap, and each play first pauses it so only one sound plays at a time.
     */
    private KMediaPlayer mKMediaPlayer;
    /**
     * Created on first use in showNotice and closed before each new notice and on back press.
     */
    private DailyShowWindow mDailyShowWindow;

    private Handler mHandler;

    /**
     * Index of the selected page, kept in step by onPageSelected and used by the button listeners
     * and the adapter.
     */
    private int mCurrentPosition = 0;
    /**
     * Page index captured when recording starts; the result callback writes its score and files
     * into that bean.
     */
    private int mRecordPosition = 0;

    private final float GOOD_SCORE = 4;//分数一到五级评分
    private final float BAD_SCORE = 3;//分数一到五级评分

    private Context mContext;
    /**
     * Set by finish and by the exit dialog; once true, handleMessage ignores messages and
     * showToast shows nothing.
     */
    private boolean mDestroy = false;
    /**
     * Window y coordinate for the score notice, measured below the first sentence; 0 means it was
     * not measured, and showNotice then uses a fallback.
     */
    private int mScoreNoticePosition = 0;
    /**
     * Anchor for the next/upload notices: x is the horizontal centre of the next button and y is
     * its top edge in window coordinates, both measured in REFRESH_UI.
     */
    private int mNextNoticePositionX = 0;
    private int mNextNoticePositionY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.daily_follow_reading_activity);
        // The Handler is created before init, because init may start loadData, whose callbacks
        // post to it.
        mHandler = new Handler(this);
        // The record cache directory is prepared before any recording path is built from it.
        createDailyReadingRecordCatchPath();
        mReadingID = getIntent().getStringExtra(READING_ID);
        // An empty or missing readingId shows a toast and requests finish.
        if (TextUtils.isEmpty(mReadingID)) {
            showToast("传入参数异常,没有跟读文章ID");
            finish();
        }
        init();
    }

    /**
     * Ensures the record cache path is a directory. A plain file at that path is deleted first, a
     * missing directory is created, and an existing directory is passed to Utils.clearCache on a
     * background thread so the UI thread is not held up.
     */
    private void createDailyReadingRecordCatchPath() {
        File mKingsoftRecord = new File(Const.DAILY_READING_RECORD_CACHE);
        if (!mKingsoftRecord.isDirectory()) {
            mKingsoftRecord.delete();
        }
        if (!mKingsoftRecord.exists()) {
            mKingsoftRecord.mkdirs();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Utils.clearCache(Const.DAILY_READING_RECORD_CACHE);
                }
            }).start();
        }
    }

    //<editor-fold desc="组件初始化">
    private void init() {
        // Wires the title bar, the swipe-back guard, the three bottom controls and the pager, then
        // loads data or shows the network alert.
        setTitle("返回");
        Button upperRightBtn = (Button) findViewById(R.id.common_title_bar_right_button);
        upperRightBtn.setText(R.string.daily_follow_reading_right_button_last_score);
        upperRightBtn.setVisibility(View.GONE);
        // The result button shows only when the user is logged in and the intent carries
        // hasReading "yes"; otherwise the start animation is loaded, and that animation later
        // decides whether the hint image is shown.
        boolean hasReading = "yes".equals(getIntent().getStringExtra("hasReading"));
        if (BaseUtils.isLogin(mContext) && hasReading) {
            mAutoPlaying = false;
            upperRightBtn.setVisibility(View.VISIBLE);
            // Opens the result screen for this reading without finishing, and counts the click.
            upperRightBtn.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, DailyFollowResultActivity.class);
                intent.putExtra(READING_ID, mReadingID);
                startActivity(intent);
                Utils.addIntegerTimes(mContext, "speak_result_click", 1);
            });
        } else {
            mStartPlayAliAnimation = AnimationUtils.loadAnimation(mContext, R.anim.daily_reading_start_animation);
        }
        // Back in the title bar asks for confirmation whenever checkFinishEnable reports that
        // progress would be lost.
        findViewById(R.id.common_title_bar_left_button).setOnClickListener(v -> {
            if (checkFinishEnable()) {
                showFinishConfirmDialog();
            } else {
                finish();
            }
        });
        // Touching the swipe edge while progress exists disables swipe-back and shows the exit
        // dialog; both dialog buttons and its dismiss callback turn swipe-back on again.
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                //滑动进行中
                if (checkFinishEnable()) {
                    setSwipeBackEnable(false);
                    showFinishConfirmDialog();
                }
            }

            @Override
            public void onScrollOverThreshold() {
            }
        });
        // 初始化组件
        mProgressView = findViewById(R.id.progress_view);
        mDailyVoiceReadingView = (DailyVoiceReadingView) findViewById(R.id.daily_follow_voice_reading);
        mBottomView = findViewById(R.id.daily_reading_bottom_view);
        mRecordTextView = (TextView) findViewById(R.id.record_button_tip);

        mLastView = findViewById(R.id.bottom_control_view_last);
        mLastView.setOnClickListener(v -> {
                    // The tag is false on the first sentence, so the index never goes below 0.
                    if ((Boolean) mLastView.getTag()) {
                        mContentTranslateViewPager.setCurrentItem(mCurrentPosition > 0 ? mCurrentPosition - 1 :
                                0, true);
                    } else {
                        showToast("本句为第一句");
                    }
                }
        );
        mLastShadowView = (StylableCircleShadowView) findViewById(R.id.bottom_control_view_last_shadow);
        mLastVoiceButton = (StylableImageButtonVoice) findViewById(R.id.daily_reading_voice_last_btn);
        // The inner voice buttons are made non-clickable so that taps reach the enclosing view,
        // which owns the listener; the same is done for the next button.
        mLastVoiceButton.setClickable(false);
        mNextView = findViewById(R.id.bottom_control_view_next);
        mNextShadowView = (StylableCircleShadowView) findViewById(R.id.bottom_control_view_next_shadow);
        mNextVoiceButton = (StylableImageButtonVoice) findViewById(R.id.daily_reading_voice_next_btn);
        mNextVoiceButton.setClickable(false);
        mNextView.setOnClickListener(v -> {
            // On the last sentence this control uploads and opens the results; on any other
            // sentence it advances one page, and in both cases only when the tag says the current
            // sentence is scored.
            if (mCurrentPosition == mContentListReal.size() - 1) {
                if ((Boolean) mNextView.getTag()) {
                    if (Utils.isNetConnect(mContext)) {

                        // mAutoClick is true when onResume replays this click after login, so the
                        // replay is not counted as a user click.
                        if (!mAutoClick)
                            Utils.addIntegerTimes(mContext, "speak_result_refer_click", 1);
                        //跳转到评分的界面等待
                        if (BaseUtils.isLogin(mContext)) {
                            // 上传整个列表的数据
                            if (VoiceUploadTool.getInstance().isActive()) {
                                VoiceUploadTool.getInstance().uploadRecordFile(
                                        mContentListReal.get(mContentListReal.size() - 1).contentID + "",
                                        getSingleRecordResultInfo(mContentListReal.get(mContentListReal.size() - 1)),
                                        mContentListReal.get(mContentListReal.size() - 1).getAudioPath(),
                                        true
                                );
                            } else {
                                int size = mContentListReal.size();
                                for (int i = 0; i < size; i++) {
                                    VoiceUploadTool.getInstance().uploadRecordFile(
                                            mContentListReal.get(i).contentID + "",
                                            getSingleRecordResultInfo(mContentListReal.get(i)),
                                            mContentListReal.get(i).getAudioPath(),
                                            i == size - 1
                                    );
                                }
                            }
                            // The result screen gets the uploading extra "1", and this screen
                            // finishes.
                            Intent intent = new Intent(mContext, DailyFollowResultActivity.class);
                            intent.putExtra(READING_ID, mReadingID);
                            intent.putExtra("uploading", "1");
                            startActivity(intent);
                            finish();
                        } else {
                            // Without a login, the dialog opens Login and sets mUpdateToLogin, so
                            // that onResume can replay this click once the user is logged in.
                            KCommonDialog.showDialog(mContext, null, "登录后，可以查看您的评测结果。保存您的跟读记录", null,
                                    () -> {
                                        startActivity(new Intent(mContext, Login.class));
                                        mUpdateToLogin = true;
                                        Utils.addIntegerTimes(mContext, "speak_login_click", 1);
                                    }, "取消", "登录", true, true, false, true, true, true);
                        }
                    }
                } else {
                    showToast("请全部跟读完成后再查看您的口语水平");
                }
            } else {
                //跳转到下一个界面
                if ((Boolean) mNextView.getTag()) {
                    // Moving on by hand stores the next-notice flag as shown, so showNotice(1)
                    // will not pop it later.
                    Utils.saveInteger("daily_follow_reading_next_show", 1);
                    mContentTranslateViewPager.setCurrentItem(mCurrentPosition + 1, true);
                } else {
                    showToast("请跟读完本句再进入下一句");
                }
            }
        });
        mStartPlayImageView = (ImageView) findViewById(R.id.play_animation_image_view);
        // The hint animation starts only after layout, through post, and only when init loaded it.
        if (mStartPlayAliAnimation != null) {
            mStartPlayImageView.post(() -> {
                mStartPlayImageView.startAnimation(mStartPlayAliAnimation);
            });
        } else {
            mStartPlayImageView.setVisibility(View.GONE);
        }
        mRecordView = findViewById(R.id.bottom_control_view_record);
        // Recording flow: hide the hint, require a connection, log events, pause both players,
        // remember the page, then open the recording view for this sentence and its temporary .tm
        // path.
        mRecordView.setOnClickListener(v -> {
                    Utils.addIntegerTimes(KApp.getApplication(), "speak_record_click", 1);
                    if (mStartPlayImageView.getVisibility() == View.VISIBLE) {
                        if (mStartPlayAliAnimation != null) {
                            mStartPlayImageView.clearAnimation();
                            mStartPlayImageView.setVisibility(View.GONE);
                        }
                    }

                    // Without a connection the tap does nothing more, and no recording starts.
                    if (!Utils.isNetConnect(mContext)) {
                        return;
                    }
                    sendRecordEventStatic(mCurrentPosition, "daily_follow_reading_sentence_record", mContentListReal
                            .get(mCurrentPosition).contentID + "");
                    sendNewEventStatic(mCurrentPosition, "daily_follow_reading_sentence_record", mContentListReal
                            .get(mCurrentPosition).contentID + "");
                    //暂停播放
                    if (mKMediaPlayer != null) {
                        mKMediaPlayer.pauseMediaPlayer();
                    }
                    // The app-wide player is paused too; any exception from it is only printed, so
                    // recording still goes ahead.
                    if (KApp.getApplication().getMediaPlayer() != null) {
                        try {
                            KApp.getApplication().getMediaPlayer().pauseMediaPlayer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mRecordPosition = mCurrentPosition;
                    // 测评完成后, 对返回的结果进行解析
                    mDailyVoiceReadingView.show(
                            mContentListReal.get(mRecordPosition).content,
                            mContentListReal.get(mRecordPosition).getAudioRecordPath(),
                            result -> {
                                // An empty result changes nothing, and only the progress view is
                                // hidden.
                                if (!TextUtils.isEmpty(result)) {
                                    Result resultFromXml = new XmlResultParser().parse(result);
                                    if (resultFromXml != null) {
                                        // A rejected evaluation keeps the sentence's previous
                                        // score and audio file, and shows a toast.
                                        if (resultFromXml.is_rejected) {
                                            showToast("哎呀，这句小词没有听清诶！");
                                            mProgressView.setVisibility(View.GONE);
                                            return;
                                        }
                                        // A pending upload for this sentence is cancelled because
                                        // its recording is about to be replaced.
                                        if (VoiceUploadTool.getInstance().isActive())
                                            VoiceUploadTool.getInstance().cancelUpload(mContentListReal
                                                    .get(mRecordPosition).contentID + "");
                                        // The temporary .tm file becomes the .wav file that
                                        // playback and upload read; for contentID 12 and readingID
                                        // 5, contentID12readingID5.tm is renamed to
                                        // contentID12readingID5.wav.
                                        new File(mContentListReal.get(mRecordPosition).getAudioRecordPath())
                                                .renameTo(new
                                                        File(mContentListReal.get(mRecordPosition).getAudioPath()));
                                        // The total score on the 1 to 5 scale is stored as is and
                                        // multiplied by 20 only when shown.
                                        mContentListReal.get(mRecordPosition).score = resultFromXml.total_score;
                                        // Length comes from the difference of the result positions
                                        // times 10; beg_pos 20 and end_pos 170 give 1500.
                                        mContentListReal.get(mRecordPosition).voiceLength = (resultFromXml.end_pos -
                                                resultFromXml.beg_pos) * 10;
                                        mContentListReal.get(mRecordPosition).sentenceArrayList = resultFromXml
                                                .sentences;
                                        // Builds the coloured HTML once here, so that each page
                                        // rebuild can reuse it.
                                        mContentListReal.get(mRecordPosition).recordContent =
                                                mContentListReal.get(mRecordPosition).createRecordContent();
                                        // Makes the next bind of this page animate its stars once;
                                        // instantiateItem clears the flag afterwards.
                                        mContentListReal.get(mRecordPosition).animation = true;
                                        mLastView.setVisibility(View.VISIBLE);
                                        mNextView.setVisibility(View.VISIBLE);
                                        // Button states after a score: the first of many sentences
                                        // disables last and enables next; a single sentence
                                        // disables last and enables upload; the last sentence
                                        // enables both with upload; any middle sentence enables
                                        // last and next.
                                        if (mRecordPosition == 0) {
                                            if (mContentListReal.size() == 1) {
                                                changeLastNextViewSate(0, 0);
                                                changeLastNextViewSate(1, 3);
                                            } else {
                                                changeLastNextViewSate(0, 0);
                                                changeLastNextViewSate(1, 1);
                                            }
                                        } else if (mCurrentPosition == mContentListReal.size() - 1) {
                                            changeLastNextViewSate(0, 1);
                                            changeLastNextViewSate(1, 3);
                                        } else {
                                            changeLastNextViewSate(1, 1);
                                            changeLastNextViewSate(0, 1);
                                        }
                                        // Asks the adapter to raise its recorded count; setCount
                                        // ignores values that are not larger or that exceed the
                                        // list size, so on a three-sentence list, position 1 gives
                                        // 3, which is accepted, and position 2 gives 4, which is
                                        // ignored.
                                        mDailyFollowReadingContentAdapter.setCount(mCurrentPosition + 2);
                                        // After the first sentence, the score notice is offered,
                                        // and it can chain to the next or upload notice; after the
                                        // last sentence, the upload notice is offered.
                                        if (mCurrentPosition == 0) {
                                            showNotice(0);
                                        } else if (mCurrentPosition == mContentListReal.size() - 1) {
                                            showNotice(2);
                                        }
                                    } else {
                                        showToast("哎呀，这句小词没有听清诶！");
                                    }
                                    // Because getItemPosition returns POSITION_NONE, this rebuilds
                                    // every live page, so the new score and colouring appear.
                                    mDailyFollowReadingContentAdapter.notifyDataSetChanged();
                                }
                                mProgressView.setVisibility(View.GONE);

                            },
                            () -> mProgressView.setVisibility(View.VISIBLE)
                    );
                }

        );
        // 跟读内容设置
        mContentTranslateViewPager = (TranslateViewPager) findViewById(R.id.daily_reading_content_view_pager);
        mContentList = new ArrayList<DailyFollowReadingBean>();
        mContentListReal = new ArrayList<DailyFollowReadingBean>();
        // The adapter keeps a reference to mContentListReal, not a copy, which is why REFRESH_UI
        // mutates that list in place.
        mDailyFollowReadingContentAdapter = new DailyFollowReadingContentAdapter(mContentListReal);
        mContentTranslateViewPager.setAdapter(mDailyFollowReadingContentAdapter);
        // Keeps one page on each side alive; every notifyDataSetChanged rebuilds those pages too.
        mContentTranslateViewPager.setOffscreenPageLimit(1);
        mContentTranslateViewPager.setScroEnable(false);
        mContentTranslateViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            // On each page change, playback is paused, the index is updated, the button states are
            // recomputed from the new bean's score, the events are logged, and the previous
            // sentence is uploaded.
            @Override
            public void onPageSelected(int position) {
                if (mKMediaPlayer != null) {
                    mKMediaPlayer.pauseMediaPlayer();
                }
                mCurrentPosition = position;
                if (position == 0) {
                    changeLastNextViewSate(0, 0);
                } else {
                    changeLastNextViewSate(0, 1);
                }
                // A score of -1 means not recorded, so the last page shows upload disabled (state
                // 2) until scored, and then enabled (state 3).
                if (position == mContentListReal.size() - 1) {
                    if (mContentListReal.get(position).score >= 0) {
                        changeLastNextViewSate(1, 3);
                    } else {
                        changeLastNextViewSate(1, 2);
                    }
                } else {
                    if (mContentListReal.get(position).score >= 0) {
                        changeLastNextViewSate(1, 1);
                    } else {
                        changeLastNextViewSate(1, 0);
                    }
                }
                sendRecordEventStatic(position, "daily_follow_reading_sentence_show",
                        mContentListReal.get(position).contentID + "");
                sendNewEventStatic(position, "daily_follow_reading_sentence_show",
                        mContentListReal.get(position).contentID + "");
                // Any selection above 0, including a move back, uploads the sentence before it
                // with the final flag false; moving to page 2 uploads index 1. Nothing is uploaded
                // without a login.
                if (position > 0) {
                    if (!BaseUtils.isLogin(mContext)) {
                        return;
                    }
                    position = position - 1;
                    // 上传前一句的数据
                    VoiceUploadTool.getInstance().uploadRecordFile(
                            mContentListReal.get(position).contentID + "",
                            getSingleRecordResultInfo(mContentListReal.get(position)),
                            mContentListReal.get(position).getAudioPath(),
                            false
                    );
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 means the pager is idle; if the settled page has not auto-played yet,
                // the pages are rebuilt so instantiateItem sees the new mCurrentPosition and runs
                // its autoplay branch.
                if (state == 0 && !mContentListReal.get(mCurrentPosition).hasAutoPlaying) {
                    mDailyFollowReadingContentAdapter.notifyDataSetChanged();
                }
            }
        });

        initNoNetView();

        // Without a connection the alert is shown at once, and onResume retries the load when the
        // connection returns.
        if (Utils.isNetConnectNoMsg(mContext)) {
            loadData();
        } else {
            showViewForGetContentFailed();
        }
    }

    private void initNoNetView() {
        mNoNetView = findViewById(R.id.common_alert_network);
        mNetSettingBtn = (Button) mNoNetView.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNoNetView.findViewById(R.id.alert_network_text);
        // The button's current text picks the action: the refresh label hides the alert and
        // reloads, while any other label opens the system settings.
        mNetSettingBtn.setOnClickListener(v -> {
            if (mNetSettingBtn.getText().equals(getResources().getString(R.string
                    .alert_network_refreshing_btn_text))) {
                if (mNoNetView.getVisibility() == View.VISIBLE) {
                    mNoNetView.setVisibility(View.GONE);
                    mProgressView.setVisibility(View.VISIBLE);
                    loadData();
                }
            } else {
                Runnable checkSettingListener = () -> Utils.startSettings(DailyFollowReadingActivity.this);
                checkSettingListener.run();
            }
        });
    }

    /**
     * Shows the failure alert, with the text chosen by connectivity at that moment: connected gets
     * a no-data message with refresh, and offline gets a check-settings message.
     */
    private void showViewForGetContentFailed() {
        //没有网络，请设置网络
        mNoNetView.setVisibility(View.VISIBLE);
        if (Utils.isNetConnectNoMsg(mContext)) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
        mProgressView.setVisibility(View.GONE);
    }
    //</editor-fold>

    // <editor-fold desc="网络加载数据">

    private String createUrl() {
        // Request path is UrlConst.LISTEN_URL followed by /listening/read/one; getRequestMap signs
        // this same string.
        String url = UrlConst.LISTEN_URL;
        url += "/listening/read/one";
        return url + "";
    }

    private Map<String, String> getRequestMap() {
        // The signature covers the common parameters, readingId and key in insertion order, so it
        // must be computed after they are added and put in last.
        LinkedHashMap<String, String> params = Utils.getCommonParams(this);
        params.put(READING_ID, mReadingID);
        params.put("key", "1000001");
        String url = createUrl();
        String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        return params;
    }

    private void loadData() {

        // onError posts a failure message straight away; a response is parsed on a new thread so
        // that JSON work stays off the main thread, and the result returns through mHandler.
        OkHttpUtils.get()
                .url(createUrl()).params(getRequestMap())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (!mLocalData) {
                            mHandler.sendEmptyMessage(GET_DATA_FROM_NET_FAILED);
                        } else {
                            mHandler.sendEmptyMessage(GET_DATA_FAILED);
                        }
                    }

                    @Override
                    public void onResponse(final String s) {
                        Thread t = new Thread(() -> {
                            // 解析数据
                            analysisJson(s);
                        });
                        t.start();
                    }
                });
    }

    private void analysisJson(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // Only a status of "1" counts as success; any other status, or a parse exception,
            // posts a failure code.
            boolean requestResult = "1".equals(json.optString("status"));
            if (requestResult) {
                //表示成功
                mContentList.clear();
                JSONObject mesObject = json.optJSONObject(MESSAGE);
                if (mesObject != null) {
                    JSONObject readingObject = mesObject.optJSONObject("reading");
                    if (readingObject != null) {
                        // Levels 1, 2 and 3 map to the three labels, and any other value leaves
                        // mLevel as it was; the label goes into the upload parameters and the
                        // real-time events.
                        int level = readingObject.optInt("level", 0);
                        if (level > 0) {
                            if (level == 1) {
                                mLevel = "初级";
                            } else if (level == 2) {
                                mLevel = "中级";
                            } else if (level == 3) {
                                mLevel = "高级";
                            }
                        }
                    }
                    JSONArray arr = mesObject.optJSONArray(READING_CONTENT_LIST);
                    // A missing or empty readingContentList posts no message at all, so the screen
                    // keeps its current state.
                    if (arr != null && arr.length() > 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            DailyFollowReadingBean bean = new DailyFollowReadingBean();
                            bean.audioUrl = obj.optString(VOICE_URL);
                            bean.content = obj.optString(CONTENT);
                            bean.contentChinese = obj.optString(CONTENT_CHINESE);
                            // optInt gives 0 for a missing id, and those ids become part of the
                            // audio file names.
                            bean.contentID = obj.optInt(CONTENT_ID);
                            bean.readingID = obj.optInt(READING_ID);
                            mContentList.add(bean);
                        }
                        mHandler.sendEmptyMessage(REFRESH_UI);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_DATA_FROM_NET_FAILED);
                }
            } else {
                if (!mLocalData) {
                    mHandler.sendEmptyMessage(GET_DATA_FROM_NET_FAILED);
                } else {
                    mHandler.sendEmptyMessage(GET_DATA_FAILED);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Analysis json string failed", e);
            if (!mLocalData) {
                mHandler.sendEmptyMessage(GET_DATA_FROM_NET_FAILED);
            } else {
                mHandler.sendEmptyMessage(GET_DATA_FAILED);
            }
        }
    }

    private String getSingleRecordResultInfo(DailyFollowReadingBean bean) {
        // Builds the per-sentence upload payload: ids and score as strings, the sentence text,
        // voiceLength as a number, and an info array of word scores. An unscored sentence sends
        // "-1.0".
        JSONObject singleRecordResult = new JSONObject();
        try {
            singleRecordResult.put("readingId", bean.readingID + "");
            singleRecordResult.put("contentId", bean.contentID + "");
            singleRecordResult.put("score", bean.score + "");
            singleRecordResult.put("content", bean.content);
            singleRecordResult.put("voiceLength", bean.voiceLength);
            JSONArray wordArray = new JSONArray();
            // Uses the same filter as createRecordContent: sentences or words whose content reads
            // as noise or silence are skipped, and so are words whose dp_message is neither 0 nor
            // 16. If sentenceArrayList is null, the loop throws, the exception is caught and the
            // JSON is returned without info.
            for (Sentence sentence : bean.sentenceArrayList) {
                if ("噪音".equals(ResultTranslateUtil.getContent(sentence.content))) continue;
                if ("静音".equals(ResultTranslateUtil.getContent(sentence.content))) continue;
                for (Word word : sentence.words) {
                    if ("噪音".equals(ResultTranslateUtil.getContent(word.content))) continue;
                    if ("静音".equals(ResultTranslateUtil.getContent(word.content))) continue;
                    if (word.dp_message != 0 && word.dp_message != 16) continue;
                    JSONObject wordSore = new JSONObject();
                    wordSore.put("word", word.content);
                    wordSore.put("score", word.total_score + "");
                    wordArray.put(wordSore);
                }
            }
            singleRecordResult.put("info", wordArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return singleRecordResult.toString();
    }
    //</editor-fold>

    private class DailyFollowReadingContentAdapter extends PagerAdapter {

        /**
         * The adapter builds a fresh page view for every position on every rebuild from this
         * shared list, and it keeps no per-page state of its own apart from the recorded count.
         */
        private List<DailyFollowReadingBean> arrayList;
        /**
         * Count of pages the user may have reached; setCount only ever raises it.
         */
        private int mCurrentRecordNumber = 0;

        public DailyFollowReadingContentAdapter(List<DailyFollowReadingBean> arrayList) {
            this.arrayList = arrayList;
        }

        /**
         * Raises the recorded count only when the new value is larger and not above the list size;
         * with 3 sentences and a count of 2, setCount(3) is accepted, while setCount(2) and
         * setCount(4) are ignored.
         */
        public void setCount(int currentRecordNumber) {
            if (currentRecordNumber <= mCurrentRecordNumber) {
                return;
            }
            if (currentRecordNumber > arrayList.size()) {
                return;
            }
            this.mCurrentRecordNumber = currentRecordNumber;
        }

        @Override
        public int getCount() {
            return arrayList == null ? 0 : arrayList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.daily_follow_reading_content_item_view, null);
            HyperLinkTextView recordTextView = (HyperLinkTextView) v.findViewById(R.id.daily_speak_child_content);
            View recordLayout = v.findViewById(R.id.daily_speak_child_content_parent);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX; the size is the dimension in pixels minus the
            // bean's subTextSize pixels.
            recordTextView.setTextSize(0, mContext.getResources()
                    .getDimensionPixelSize(R.dimen.daily_follow_reading_content_view_child_content_text_size) -
                    arrayList.get(position).subTextSize);
            // Shows the coloured HTML once scored, and the plain sentence before that.
            if (TextUtils.isEmpty(arrayList.get(position).recordContent)) {
                recordTextView.setText(arrayList.get(position).content);
            } else {
                recordTextView.setText(arrayList.get(position).recordContent);
            }
            TextView contentZhTextview = (TextView) v.findViewById(R.id.daily_speak_child_content_zh);
            if (!TextUtils.isEmpty(arrayList.get(position).contentChinese)) {
                contentZhTextview.setText(arrayList.get(position).contentChinese);
            } else {
                // Blank spaces stand in when there is no translation.
                contentZhTextview.setText("  ");
            }

            // After layout, if the sentence, the translation and their gap do not fit in the
            // parent minus its top margin, the text shrinks by 1 px and the pages are rebuilt,
            // repeating until it fits. For example, with a 400 px parent and 20 px margins, 300 +
            // 80 + 20 = 400, which is at least 380, so the text shrinks.
            recordTextView.post(() -> {
                if (mCurrentPosition == position && recordTextView.getMeasuredHeight() +
                        contentZhTextview.getMeasuredHeight() + mContext.getResources().getDimensionPixelOffset(R
                        .dimen.daily_follow_reading_content_view_child_content_zh_margin_top) >= recordLayout
                        .getHeight() - mContext.getResources().getDimensionPixelOffset(R
                        .dimen.daily_follow_reading_content_view_child_content_margin_top)) {
                    arrayList.get(position).subTextSize = arrayList.get(position).subTextSize + 1;
                    mDailyFollowReadingContentAdapter.notifyDataSetChanged();
                }
            });
            // Only page 0 measures the score notice position, and only while that notice has never
            // been shown.
            if (position == 0) {
                if (Utils.getInteger(mContext, "daily_follow_reading_score_color_show", 0) == 0) {
                    ((View) recordTextView).post(() -> {
                        int[] location = new int[2];
                        recordTextView.getLocationInWindow(location);
                        mScoreNoticePosition = location[1] + recordTextView.getHeight() + mContext.getResources().getDimensionPixelOffset(R.dimen.daily_follow_reading_score_color_notice_margin_top);
                    });
                }
            }
            TextView recordScoreView = (TextView) v.findViewById(R.id.record_score);
            StarScoreView starScoreView = (StarScoreView) v.findViewById(R.id.daily_follow_star_score);
            starScoreView.reset();
            // Stars come from score × 20 truncated to an int: 90 and up gives 5, 76 to 89 gives 4,
            // 61 to 75 gives 3, 31 to 60 gives 2, and below that 1; a score of 4.0 becomes 80,
            // which is 4 stars.
            if (arrayList.get(position).score >= 0) {
                int score = (int) (arrayList.get(position).score * 20);
                if (score >= 90) {
                    starScoreView.setStarNumber(5, arrayList.get(position).animation);
                    recordScoreView.setText(String.format(mContext.getResources().getString(R
                            .string.daily_follow_reading_score_100_text), score));
                } else if (score >= 76) {
                    starScoreView.setStarNumber(4, arrayList.get(position).animation);
                    recordScoreView.setText(String.format(mContext.getResources().getString(R
                            .string.daily_follow_reading_score_89_text), score));
                } else if (score >= 61) {
                    starScoreView.setStarNumber(3, arrayList.get(position).animation);
                    recordScoreView.setText(String.format(mContext.getResources().getString(R
                            .string.daily_follow_reading_score_75_text), score));
                } else if (score >= 31) {
                    starScoreView.setStarNumber(2, arrayList.get(position).animation);
                    recordScoreView.setText(String.format(mContext.getResources().getString(R
                            .string.daily_follow_reading_score_60_text), score));
                } else {
                    starScoreView.setStarNumber(1, arrayList.get(position).animation);
                    recordScoreView.setText(String.format(mContext.getResources().getString(R
                            .string.daily_follow_reading_score_30_text), score));
                }
                recordScoreView.setText(String.format(mContext.getResources().getString(R.string
                        .daily_follow_reading_score), score));
            } else {
                recordScoreView.setText("    ");
            }
            // Cleared after binding, so later rebuilds show the stars without replaying the
            // animation.
            arrayList.get(position).animation = false;
            // 录音播放按钮设置
            final ImageView speakImageView = (ImageView) v.findViewById(R.id.record_voice_speak_image);
            final TextView recordTextview = (TextView) v.findViewById(R.id.record_voice_speak_text);
            // Own-recording playback is enabled and tinted only after a score exists; otherwise
            // the listener is removed.
            if (arrayList.get(position).score >= 0) {
                speakImageView.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_11));
                recordTextview.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
                v.findViewById(R.id.record_voice_view).setOnClickListener(v1 -> {
                    // The "recordPlaying" tag marks this page's recording as playing, so a second
                    // tap pauses instead of restarting.
                    if ("recordPlaying".equals(speakImageView.getTag())) {
                        if (mKMediaPlayer != null) {
                            mKMediaPlayer.pauseMediaPlayer();
                        }
                    } else {

                        Utils.addIntegerTimes(mContext, "speak_talk_click", 1);
                        // play record voice
                        if (mKMediaPlayer != null) {
                            mKMediaPlayer.pauseMediaPlayer();
                        }
                        speakImageView.setTag("recordPlaying");
                        speakImageView.setImageResource(R.drawable.translate_speak_blue_small_4);
                        if (mKMediaPlayer == null) {
                            // The player starts in its prepared callback, because playRecordVoice
                            // and playVoiceWithDownload only call prepareAsync.
                            mKMediaPlayer = new KMediaPlayer(KMediaPlayer.MediaType.MEDIA_PLAYER_TYPE_MUSIC);
                            mKMediaPlayer.setOnPreparedListener(mp -> mKMediaPlayer.start());
                        }
                        // Pause and completion each reset the player and restore the idle icon, so
                        // the next tap prepares from scratch.
                        mKMediaPlayer.setMediaPlayerPauseInterface(mp -> {
                            if (mKMediaPlayer.isPlaying()) {
                                mKMediaPlayer.pause();
                            }
                            mKMediaPlayer.reset();
                            speakImageView.setImageResource(R.drawable.daily_follow_reading_content_speak);
                            speakImageView.setTag("");
                        });
                        mKMediaPlayer.addCompletionListener(mp -> {
                            speakImageView.setImageResource(R.drawable.daily_follow_reading_content_speak);
                            mKMediaPlayer.reset();
                            speakImageView.setTag(" ");
                        });
                        playRecordVoice(arrayList.get(position).getAudioPath());
                    }
                });
            } else {
                speakImageView.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_6));
                recordTextview.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
                v.findViewById(R.id.record_voice_view).setOnClickListener(null);
            }

            final ImageView playImage = (ImageView) v.findViewById(R.id.default_voice_speak_image);
            v.findViewById(R.id.default_voice_view).setOnClickListener(v2 -> {
                // The "playing" tag toggles between pause and play for the original audio.
                if ("playing".equals(playImage.getTag())) {
                    if (mKMediaPlayer != null) {
                        mKMediaPlayer.pauseMediaPlayer();
                    }
                } else {
                    // playAuto marks a click made by the autoplay below, so that it is not counted
                    // as a user tap.
                    if (arrayList.get(position).playAuto) {
                        arrayList.get(position).playAuto = false;
                    } else {
                        Utils.addIntegerTimes(mContext, "speak_sound_click", 1);
                    }
                    // play media
                    if (mKMediaPlayer != null) {
                        mKMediaPlayer.pauseMediaPlayer();
                    }
                    playImage.setTag("playing");
                    playImage.setImageResource(R.drawable.translate_speak_blue_small_4);
                    try {
                        if (mKMediaPlayer == null) {
                            mKMediaPlayer = new KMediaPlayer(KMediaPlayer.MediaType.MEDIA_PLAYER_TYPE_MUSIC);
                            mKMediaPlayer.setOnPreparedListener(mp -> mKMediaPlayer.start());
                        }
                        mKMediaPlayer.setMediaPlayerPauseInterface(mp -> {
                            if (mKMediaPlayer.isPlaying()) {
                                mKMediaPlayer.pause();
                            }
                            mKMediaPlayer.reset();
                            playImage.setImageResource(R.drawable.daily_follow_reading_content_speak);
                            playImage.setTag("");
                        });
                        mKMediaPlayer.addCompletionListener(mp -> {
                            playImage.setImageResource(R.drawable.daily_follow_reading_content_speak);
                            mKMediaPlayer.reset();
                            playImage.setTag(" ");
                        });
                        playVoiceWithDownload(arrayList.get(position).audioUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Autoplay is armed once per sentence, the first time its page is bound while
            // selected; the click runs after layout only if mAutoPlaying is set and the page is
            // still current.
            if (position == mCurrentPosition && !arrayList.get(position).hasAutoPlaying) {
                arrayList.get(position).hasAutoPlaying = true;
                arrayList.get(position).playAuto = true;
                if (mAutoPlaying) {
                    v.findViewById(R.id.default_voice_view).post(new Runnable() {
                        @Override
                        public void run() {
                            if (position == mCurrentPosition) {
                                v.findViewById(R.id.default_voice_view).performClick();
                            }
                        }
                    });
                }
            }
            // 设置位置信息
            TextView textView = (TextView) v.findViewById(R.id.item_position);
            // Shows the one-based position and the total count.
            textView.setText(String.format(mContext.getString(R.string
                            .daily_follow_reading_position_text),
                    position + 1, mContentListReal.size()
            ));
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and recreate the live pages,
            // which is how bean changes reach the screen.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * 播放录音
     */
    private void playRecordVoice(String audioFile) {
        try {
            // The player must already exist; it is created in the click handler before this call.
            // Playback begins when the async prepare finishes.
            mKMediaPlayer.reset();
            mKMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mKMediaPlayer.setDataSource(audioFile);
            mKMediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e(TAG, "play media failed", e);
        }
    }

    /**
     * 按照是否有下载数据决定是否重新下载
     *
     * @param audioFile 音频地址
     */
    public void playVoiceWithDownload(String audioFile) {
        // A cached copy of the URL, when one exists, is played from its local file name;
        // otherwise, with a connection, the URL is streamed, and without a connection nothing
        // plays.
        if (!TextUtils.isEmpty(audioFile) && NetCatch.getInstance().isUrlCached(audioFile, Const
                .MEDIA_CACHE_TINGLI_VOA) && !TextUtils.isEmpty(NetCatch.getInstance().getCachedFileName(audioFile, Const
                .MEDIA_CACHE_TINGLI_VOA))) {
            try {
                mKMediaPlayer.reset();
                mKMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                audioFile = NetCatch.getInstance().getCachedFileName(audioFile, Const.MEDIA_CACHE_TINGLI_VOA);
                mKMediaPlayer.setDataSource(audioFile);
                mKMediaPlayer.prepareAsync();
            } catch (IOException e) {
                Log.e(TAG, "play media failed", e);
            }
        } else {
            if (Utils.isNetConnect(mContext)) {
                String url = audioFile;
                // The proxy URL is used unless the app's ping has failed, in which case the raw
                // URL is played.
                if (url != null && !KApp.getApplication().isPingFailed()) {
                    Log.d(TAG, "use HttpProxyCacheServer ....");
                    url = KApp.getProxy(this).getProxyUrl(audioFile);
                }

                Log.d(TAG, "startPlay " + url + ", mKMediaPlayer:" + mKMediaPlayer);
                Uri audioUrl = Uri.parse(url);

                try {
                    mKMediaPlayer.reset();
                    Log.d(TAG, "startPlayer ...after reset.");
                    mKMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // The header passes the media cache directory name along with the data source.
                    headers.put("_useSpecCacheDir", Const.MEDIA_CACHE_TINGLI_VOA);
                    mKMediaPlayer.setDataSource(this, audioUrl, headers);
                    mKMediaPlayer.prepareAsync();
                    Log.d(TAG, "startPlayer ...after prepareAsync.");
                } catch (IOException e) {
                    Log.e(TAG, "play media failed", e);
                }
            }
        }
    }

    /**
     * 接口回调
     */
    @Override
    public boolean handleMessage(Message message) {
        // Once the screen is finishing, every message is dropped; false is returned in all cases.
        if (mDestroy) {
            return false;
        }
        switch (message.what) {
            case REFRESH_UI: {
                // Copies the parsed sentences into the adapter's list on the main thread, then
                // shows the bottom controls with both buttons disabled, since nothing is scored
                // yet.
                mContentListReal.clear();
                mContentListReal.addAll(mContentList);
                mDailyFollowReadingContentAdapter.setCount(1);
                mDailyFollowReadingContentAdapter.notifyDataSetChanged();
                mProgressView.setVisibility(View.GONE);
                mBottomView.setVisibility(View.VISIBLE);
                mRecordTextView.setVisibility(View.VISIBLE);

                mLastView.setVisibility(View.VISIBLE);
                mNextView.setVisibility(View.VISIBLE);


                // The next button's window position is measured after layout only while the next
                // or upload notice is still unshown.
                if (Utils.getInteger(mContext, "daily_follow_reading_next_show", 0) == 0 || Utils.getInteger
                        (mContext, "daily_follow_reading_upload_show", 0) == 0)
                    mNextVoiceButton.post(() -> {
                        int[] location = new int[2];
                        mNextVoiceButton.getLocationInWindow(location);
                        mNextNoticePositionY = location[1];
                        mNextNoticePositionX = location[0] + mNextVoiceButton.getWidth() / 2;
                    });
                changeLastNextViewSate(0, 0);
                changeLastNextViewSate(1, 0);
                // Gives the upload tool the reading id and level before any sentence is uploaded
                // from this screen.
                VoiceUploadTool.getInstance().setParams(mContext, mReadingID, mLevel);
                sendRecordEventStatic(0, "daily_follow_reading_sentence_show", mContentListReal
                        .get(0).contentID + "");
                sendNewEventStatic(0, "daily_follow_reading_sentence_show", mContentListReal
                        .get(0).contentID + "");

                break;
            }
            case GET_DATA_FROM_NET_FAILED: {
                mProgressView.setVisibility(View.GONE);
                showViewForGetContentFailed();
                break;
            }
            case GET_DATA_FAILED: {
                mProgressView.setVisibility(View.GONE);
                showViewForGetContentFailed();
                break;
            }
            case SHOW_NEXT_NOTICE: {
                // Sent three seconds after the score notice, it acts only if the user is still on
                // the first sentence: one sentence gets the upload notice, otherwise the next
                // notice, unless the recording view is open.
                if (mCurrentPosition == 0) {
                    if (mContentListReal.size() == 1) {
                        showNotice(2);
                    } else {
                        if (mDailyVoiceReadingView == null || mDailyVoiceReadingView.getVisibility
                                () != View
                                .VISIBLE)
                            showNotice(1);
                    }
                }
                break;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen hides an open recording view and pauses playback.
        if (mDailyVoiceReadingView != null && mDailyVoiceReadingView.getVisibility() == View.VISIBLE) {
            mDailyVoiceReadingView.hide();
        }
        if (mKMediaPlayer != null) {
            mKMediaPlayer.pauseMediaPlayer();
        }

    }

    /**
     * Gates the autoplay click in instantiateItem; init sets it false when the result button is
     * shown.
     */
    private boolean mAutoPlaying = false;
    /**
     * Set when the login dialog opens Login, so onResume can continue the upload after login.
     */
    private boolean mUpdateToLogin = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Offline, the method returns before mAutoClick is cleared. Online, a visible alert
        // triggers a reload, and a completed login replays the next click as an automatic one.
        if (!Utils.isNetConnectNoMsg(this))
            return;
        if (mNoNetView.getVisibility() == View.VISIBLE) {
            mNoNetView.setVisibility(View.GONE);
            mProgressView.setVisibility(View.VISIBLE);
            loadData();
        }
        if (mUpdateToLogin) {
            mUpdateToLogin = false;
            if (BaseUtils.isLogin(mContext)) {
                mAutoClick = true;
                mNextView.performClick();
                sendLoginSuccessStatic();
                return;
            }
        }
        mAutoClick = false;
    }

    @Override
    public void onBackPressed() {
        // Back first closes the app-wide hyperlink popup, then asks to confirm if progress would
        // be lost, and only then closes the notice window and leaves.
        if (KApp.getApplication().getHyperLinkTextView() != null) {
            KApp.getApplication().getHyperLinkTextView().removeView(null);
        } else if (checkFinishEnable()) {
            showFinishConfirmDialog();
        } else {
            if (mDailyShowWindow != null) {
                mDailyShowWindow.closeWindow();
            }
            super.onBackPressed();
        }
    }

    private boolean checkFinishEnable() {
        // True when leaving would lose work: the recording view is open (it is also cancelled here
        // as a side effect), the user is past the first sentence, the first sentence is scored, or
        // loading is still in progress.
        if (mDailyVoiceReadingView != null && mDailyVoiceReadingView.getVisibility() == View.VISIBLE) {
            mDailyVoiceReadingView.hideCancel();
            return true;
        } else if (mCurrentPosition > 0) {
            return true;
        } else {
            if (mCurrentPosition == 0 && (mContentListReal != null && mContentListReal.size() > 0 && mContentListReal
                    .get(0).score >= 0)) {
                return true;
            } else {
                if (mProgressView != null && mProgressView.getVisibility() == View.VISIBLE) {
                    return true;
                }

            }
        }
        return false;
    }

    private void showFinishConfirmDialog() {
        // Confirming marks the screen as finishing, cancels tagged requests and pending uploads,
        // finishes and counts the click; both continue and dismiss turn swipe-back on again.
        KCommonDialog.showDialog(mContext, null, "跟读未完成，是否退出？<br>退出后将不会保留您的跟读进度",
                () -> {
                    mDestroy = true;
                    OkHttpUtils.getInstance().cancelTag("ReadingID" + mReadingID);
                    if (VoiceUploadTool.getInstance().isActive()) {
                        VoiceUploadTool.getInstance().cancelAll();
                    }
                    finish();
                    Utils.addIntegerTimes(mContext, "speak_dialog_back_click", 1);
                },
                () -> setSwipeBackEnable(true),
                "确认退出", "继续跟读", true, true, false, true, true, true, () -> setSwipeBackEnable(true));
    }

    // <editor-fold desc="组件状态逻辑">
    private void changeLastNextViewSate(int type, int state) {
        // Type 0 is the last control and type 1 the next control. State 0 disables, state 1
        // enables, and for next, state 2 disables and state 3 enables with the upload icon.
        // Disabled uses alpha 0.5 and enabled 0.25, and the tag records the result for the click
        // listeners. Values outside these cases change nothing.
        if (type == 0) {
            if (state == 0) {
                mLastVoiceButton.setColorRes(ThemeUtil.getThemeResourceId(mContext, R.color.color_7));
                mLastShadowView.setShadowAndBgColorRes(ThemeUtil.getThemeResourceId(mContext, R
                        .color.color_7), ThemeUtil.getThemeResourceId(mContext, R
                        .color.color_7));
                mLastShadowView.setAlpha(0.5f);
                mLastView.setTag(false);
            } else if (state == 1) {
                mLastVoiceButton.setColorRes(ThemeUtil.getThemeResourceId(mContext, R.color.color_11));
                mLastShadowView.setShadowAndBgColorRes(ThemeUtil.getThemeResourceId(mContext, R
                        .color.color_11), ThemeUtil.getThemeResourceId(mContext, R
                        .color.color_11));
                mLastShadowView.setAlpha(0.25f);
                mLastView.setTag(true);
            }
        } else if (type == 1) {
            if (state == 0) {
                // The record hint reads click-to-record for an unscored sentence and record-again
                // once it is scored.
                mRecordTextView.setText(R.string.daily_follow_reading_click_record_text);
                mNextVoiceButton.setImageResource(R.drawable.daily_follow_reading_next);
                mNextVoiceButton.setColorRes(ThemeUtil.getThemeResourceId(mContext, R
                        .color.color_7));
                mNextShadowView.setShadowAndBgColorRes(ThemeUtil.getThemeResourceId(mContext, R
                        .color.color_7), ThemeUtil.getThemeResourceId(mContext, R
                        .color.color_7));
                mNextShadowView.setAlpha(0.5f);
                mNextView.setTag(false);
            } else if (state == 1) {
                mRecordTextView.setText(R.string.daily_follow_reading_click_record_again_text);
                mNextVoiceButton.setImageResource(R.drawable.daily_follow_reading_next);
                mNextVoiceButton.setColorRes(ThemeUtil.getThemeResourceId(mContext, R
                        .color
                        .color_11));
                mNextShadowView.setShadowAndBgColorRes(ThemeUtil.getThemeResourceId(mContext,
                        R.color
                                .color_11), ThemeUtil.getThemeResourceId(mContext, R.color
                        .color_11));
                mNextShadowView.setAlpha(0.25f);
                mNextView.setTag(true);
            } else if (state == 2) {
                mRecordTextView.setText(R.string.daily_follow_reading_click_record_text);
                mNextVoiceButton.setColorRes(ThemeUtil.getThemeResourceId(mContext, R
                        .color
                        .color_7));
                mNextVoiceButton.setImageResource(R.drawable.daily_follow_reading_upload);
                mNextShadowView.setShadowAndBgColorRes(ThemeUtil.getThemeResourceId(mContext,
                        R.color
                                .color_7), ThemeUtil.getThemeResourceId(mContext, R.color
                        .color_7));
                mNextShadowView.setAlpha(0.5f);
                mNextView.setTag(false);
            } else if (state == 3) {
                mRecordTextView.setText(R.string.daily_follow_reading_click_record_again_text);
                mNextVoiceButton.setImageResource(R.drawable.daily_follow_reading_upload);
                // Enabled upload uses a fixed colour resource instead of a theme-mapped one.
                mNextVoiceButton.setColorRes(R.color.daily_follow_reading_upload_color);
                mNextShadowView.setShadowAndBgColorRes(R.color
                                .daily_follow_reading_upload_color,
                        R.color.daily_follow_reading_upload_color);
                mNextShadowView.setAlpha(0.25f);
                mNextView.setTag(true);
            }
        }

    }

    private void showToast(String text) {
        // Toasts are dropped once the screen is finishing.
        if (!mDestroy)
            KToast.show(mContext, text);
    }

    //0：分数提示  1：next   2：Upload
    private void showNotice(int type) {
        // Each notice shows at most once, tracked by a saved flag that is set before the window
        // opens. A score notice that was already shown falls through to the next notice if that
        // one is still unshown.
        switch (type) {
            case 0:
                if (Utils.getInteger(mContext, "daily_follow_reading_score_color_show", 0) == 0) {
                    Utils.saveInteger("daily_follow_reading_score_color_show", 1);
                } else {
                    if (Utils.getInteger(mContext, "daily_follow_reading_next_show", 0) == 0)
                        showNotice(1);
                    return;
                }
                break;
            case 1:
                if (Utils.getInteger(mContext, "daily_follow_reading_next_show", 0) == 0) {
                    Utils.saveInteger("daily_follow_reading_next_show", 1);
                } else {
                    return;
                }
                break;
            case 2:
                if (Utils.getInteger(mContext, "daily_follow_reading_upload_show", 0) == 0) {
                    Utils.saveInteger("daily_follow_reading_upload_show", 1);
                } else {
                    return;
                }
                break;
        }
        if (mDailyShowWindow == null) {
            mDailyShowWindow = new DailyShowWindow();
        }
        mDailyShowWindow.closeWindow();
        switch (type) {
            case 0:
                // Notice width is the pager width minus both margin pairs, centred on the window;
                // a 1080 px pager with 40 px and 30 px margins gives 1080 − 80 − 60 = 940, so x =
                // 540 − 470 = 70.
                int width = mContentTranslateViewPager.getWidth() - mContext.getResources()
                        .getDimensionPixelOffset(R.dimen.daily_follow_reading_content_view_child_margin_left_right) * 2 - mContext.getResources()
                        .getDimensionPixelOffset(R.dimen.daily_follow_reading_score_color_notice_margin_left_right) * 2;
                // Without a measured position, y falls back to half the window height plus the
                // notice height; the next notice follows after TOAST_SHOW_TIME.
                mDailyShowWindow.showScoreWindow(mContext, KApp.getApplication().getWindowWidth() / 2 - width / 2, mScoreNoticePosition == 0 ? KApp.getApplication().getWindowHeight() / 2 + mContext.getResources().getDimensionPixelOffset(R.dimen.daily_follow_reading_score_color_notice_height) : mScoreNoticePosition, width, mContext.getResources().getDimensionPixelOffset(R.dimen.daily_follow_reading_score_color_notice_height));
                mHandler.sendEmptyMessageDelayed(SHOW_NEXT_NOTICE, TOAST_SHOW_TIME);
                break;
            case 1:
                // Centred on the next button and placed above it by the notice height plus the
                // bottom margin.
                mDailyShowWindow.showNextWindow(mContext, mNextNoticePositionX - mContext
                                .getResources()
                                .getDimensionPixelOffset
                                        (R.dimen.daily_follow_reading_score_next_notice_width)
                                / 2, mNextNoticePositionY - mContext
                                .getResources()
                                .getDimensionPixelOffset(R.dimen.daily_follow_reading_score_next_notice_height)
                                - mContext.getResources().getDimensionPixelOffset(R.dimen.daily_follow_reading_score_next_notice_margin_bottom),
                        mContext.getResources()
                                .getDimensionPixelOffset(R.dimen.daily_follow_reading_score_next_notice_width),
                        mContext.getResources()
                                .getDimensionPixelOffset(R.dimen.daily_follow_reading_score_next_notice_height),
                        mContext.getResources().getString(R.string
                                .daily_follow_reading_notice_content_next));
                break;
            case 2:
                mDailyShowWindow.showNextWindow(mContext, mNextNoticePositionX - mContext
                                .getResources()
                                .getDimensionPixelOffset
                                        (R.dimen.daily_follow_reading_score_next_notice_width)
                                / 2, mNextNoticePositionY - mContext
                                .getResources()
                                .getDimensionPixelOffset(R.dimen.daily_follow_reading_score_next_notice_height) -
                                mContext.getResources().getDimensionPixelOffset(R.dimen.daily_follow_reading_score_next_notice_margin_bottom),
                        mContext.getResources()
                                .getDimensionPixelOffset(R.dimen.daily_follow_reading_score_next_notice_width),
                        mContext.getResources()
                                .getDimensionPixelOffset(R.dimen.daily_follow_reading_score_next_notice_height),
                        mContext.getResources().getString(R.string
                                .daily_follow_reading_notice_content_upload));
                break;
        }
    }
    // </editor-fold>

    //<editor-fold desc="数据埋点">
    private void sendRecordEventStatic(int position, String rec, String contentID) {
        // Logs the event with a one-based position through Utils.sendStatic; the TreeMap keeps the
        // keys sorted.
        TreeMap<String, Object> dataMap = new TreeMap<String, Object>();
        dataMap.put("type", rec);
        dataMap.put("readingId", mReadingID);
        dataMap.put("contentId", contentID);
        dataMap.put("position", position + 1);
        dataMap.put("times", "1");
        Utils.sendStatic(dataMap);
    }

    private void sendNewEventStatic(int position, String rec, String contentID) {
        // Same event sent to real-time statistics as string values, adding the level only when one
        // was parsed.
        TreeMap<String, String> dataMap = new TreeMap<String, String>();
        dataMap.put("type", rec);
        dataMap.put("readingId", mReadingID);
        dataMap.put("contentId", contentID);
        if (!TextUtils.isEmpty(mLevel)) {
            dataMap.put("level", mLevel);
        }
        dataMap.put("position", (position + 1) + "");
        dataMap.put("times", "1");
        RealTimeStatistics.sendData(KApp.getApplication(), dataMap);
    }
    //</editor-fold>

    //<editor-fold desc="Bean封装">
    public class DailyFollowReadingBean {
        /**
         * One sentence plus its recording state. Score stays -1 until a recording is accepted, and
         * every "score >= 0" check in this screen relies on that.
         */
        int readingID;
        int contentID;
        String content;
        String contentChinese;
        String audioUrl;
        float score = -1;
        /**
         * Filled from the evaluation result positions and sent in the upload payload.
         */
        long voiceLength = 0;
        /**
         * Set the first time the sentence's page is bound while selected, so autoplay fires once
         * per sentence.
         */
        boolean hasAutoPlaying = false;
        /**
         * Requests one star animation on the next bind.
         */
        boolean animation = false;
        /**
         * Coloured HTML of the sentence; it stays null until scored.
         */
        String recordContent;
        /**
         * Pixels taken off the default text size, raised one at a time until the page fits.
         */
        int subTextSize = 0;
        ArrayList<Sentence> sentenceArrayList;

        String getAudioPath() {
            // The cache constant is joined directly to the name, so it supplies any separator;
            // contentID 12 and readingID 5 give contentID12readingID5.wav.
            return Const.DAILY_READING_RECORD_CACHE + "contentID" + contentID + "readingID" + readingID
                    + ".wav";
        }

        String getAudioRecordPath() {
            // Temporary recording target, renamed to the .wav path when an evaluation is accepted.
            return Const.DAILY_READING_RECORD_CACHE + "contentID" + contentID + "readingID" + readingID
                    + ".tm";
        }

        /**
         * Colours each scored word inside the original sentence text. Words pass the same filter
         * as the upload payload and must match the divider's piece count one to one, or the plain
         * sentence is returned. Scores above 4 get the first font tag and scores below 3 the
         * second, so 4.0 and 3.0 stay plain, while 4.5 and 2.9 are wrapped. Each piece keeps its
         * before and after strings.
         */
        String createRecordContent() {
            EnStringDividerTool enStringDividerTool = new EnStringDividerTool(content);
            String string = "";
            List<Word> words = new ArrayList<>();
            if (sentenceArrayList != null) {
                for (Sentence sentence : sentenceArrayList) {
                    if ("噪音".equals(ResultTranslateUtil.getContent(sentence.content))) continue;
                    if ("静音".equals(ResultTranslateUtil.getContent(sentence.content))) continue;
                    for (Word word : sentence.words) {
                        if ("噪音".equals(ResultTranslateUtil.getContent(word.content))) continue;
                        if ("静音".equals(ResultTranslateUtil.getContent(word.content))) continue;
                        if (word.dp_message != 0 && word.dp_message != 16) continue;
                        words.add(word);
                    }
                }

                int size = enStringDividerTool.getRealSize();
                if (size != words.size()) return content;
                for (int i = 0; i < size; i++) {
                    Word word = words.get(i);
                    String realChild = enStringDividerTool.getChild(i).realString;
                    if (word.total_score > 4) {
                        string += enStringDividerTool.getChild(i).beforeString + "<font color=\"#009F6F\">"
                                + realChild + "</font>" + enStringDividerTool.getChild(i).afterString;
                    } else if (word.total_score < 3) {
                        string += enStringDividerTool.getChild(i).beforeString + "<font color=\"#D50800\">" + realChild
                                + "</font>" + enStringDividerTool.getChild(i).afterString;
                    } else {
                        string += enStringDividerTool.getChild(i).beforeString + realChild
                                + enStringDividerTool.getChild(i).afterString;
                    }
                }
                string = string.trim();
            } else {
                return content;
            }
            return string;
        }

        /**
         * True while the pending default-audio click comes from autoplay.
         */
        boolean playAuto = false;
    }

    /**
     * True only while onResume replays the next click after login.
     */
    private boolean mAutoClick = false;
    /**
     * Stays empty until analysisJson reads a level from 1 to 3.
     */
    private String mLevel = "";
    /**
     * Stays null when the result button is shown, which also hides the hint image.
     */
    private Animation mStartPlayAliAnimation = null;

    private void sendLoginSuccessStatic() {
        Utils.addIntegerTimes(mContext, "speak_login_success", 1);
    }
    //</editor-fold>

    @Override
    public void finish() {
        // Marked before finishing, so queued handler messages and toasts become no-ops.
        mDestroy = true;
        super.finish();
    }
}
