/*
 * Shows one challenge as a scrollable list of practice cards and then hands over to a spoken
 * dialogue fragment. loadData turns one signed response into a flat list of word cards, section
 * titles, sentence cards, a dialogue card and a footer, which MyAdapter binds. Completing a card
 * marks it done, activates the next card and scrolls to it. realCheckSoState makes sure a native
 * speech library is present, then fetches the dialogue script and downloads its files one by one,
 * reporting progress until startTalking. mIsLoading swallows touches during these steps, and
 * mDestroy stops late callbacks from acting.
 */
package com.velberia.millionplan;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.result.Iflytek;
import com.velberia.Application.KApp;
import com.velberia.FullScreenActivity;
import com.velberia.R;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.imageloader.ImageLoader;
import com.velberia.mainpagev10.StatUtilsV10;
import com.velberia.millionplan.data.MillionChallengeContentBaseBean;
import com.velberia.millionplan.data.MillionChallengeContentDialoguesBean;
import com.velberia.millionplan.data.MillionChallengeContentFooterBean;
import com.velberia.millionplan.data.MillionChallengeContentSentenceBean;
import com.velberia.millionplan.data.MillionChallengeContentTitleBean;
import com.velberia.millionplan.data.MillionChallengeContentWordBean;
import com.velberia.millionplan.data.MillionChallengeListBean;
import com.velberia.millionplan.data.MillionChallengeListHeaderBean;
import com.velberia.millionplan.data.MillionChallengeStatisticsUtils;
import com.velberia.millionplan.interfaces.IOnChallengeListener;
import com.velberia.millionplan.interfaces.IOnProgressUpdateListener;
import com.velberia.situationaldialogues.SituationalDialoguesTalkContent;
import com.velberia.situationaldialogues.SituationalDialoguesTalkSentence;
import com.velberia.situationaldialogues.SituationalDialoguesTalkingFragment;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class MillionChallengeListActivity extends FullScreenActivity {

    private static final int SMALLEST_TIME = 4000;

    private static final String TAG = "MillionChallengeListActivity";

    /**
     * Set to this activity in onCreate, so network callbacks and inner classes can reach
     * resources, layouts and preferences.
     */
    private Context mContext;

    private RecyclerView mRecyclerView;

    private MyAdapter mAdapter;

    public int mActivityId = 0;

    public String mFrom;

    /**
     * When true, dispatchTouchEvent swallows every touch. It is set before a card advance or the
     * dialogue preparation, and cleared by startSmoothScroll, handleError or the end of the entry
     * animation.
     */
    private boolean mIsLoading = false;

    /**
     * Stays null until loadData parses a response. The scroll listener, the adapter and the exit
     * dialog all read its contentBeanList.
     */
    private MillionChallengeListBean mListBean;

    private View mContainer;

    /**
     * Share of the progress bar given to dialogue files. It stays 100 unless the native library
     * was downloaded first; then the library fills 0 to 20 and this drops to 80, so file progress
     * starts at 20.
     */
    private int mContentPercent = 100;

    private String mDownloadSoFileUrl;

    private String mDownloadSoFilePath = "libmsc_kingsoft.so";

    /**
     * Set first thing in onDestroy, so download callbacks that arrive afterwards return early
     * instead of finishing the activity or updating the listener.
     */
    private boolean mDestroy = false;

    /**
     * Queue of files still to download for the dialogue: the background image first, then the
     * partner's voice clips. Each entry is removed once its file is cached.
     */
    private ArrayList<String> mDownloadUrlArray;

    /**
     * Size of the queue when downloading starts. It is the divisor for progress, so progress is
     * computed from how many entries have left the queue.
     */
    private int mDownloadFileNumber = 0;

    private IOnProgressUpdateListener mOnProgressUpdateListener;

    private long mStartTime = 0;

    /**
     * Read from the list response, then put on every card, on the upload request and on the intent
     * for the result screen.
     */
    public int mActivityAttemptTime = 0;
    /**
     * Running star count for the feedback sound. Consecutive 5-star results add up, and any other
     * result replaces the total.
     */
    private int mStarTotal = 0;
    private TextView mReadingNumber;
    private RelativeLayout mainRl;
    /**
     * From the response's isWarning flag; when false, playSendMessageVoice returns without playing
     * anything.
     */
    private boolean mIsWarning = false;

    public void setOnProgressUpdateListener(IOnProgressUpdateListener listener) {
        mOnProgressUpdateListener = listener;
    }

    public IOnProgressUpdateListener getOnProgressUpdateListener() {
        return mOnProgressUpdateListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, "");
        setContentView(R.layout.activity_million_challenge_list);

        mActivityId = getIntent().getIntExtra("id", 1);
        mFrom = getIntent().getStringExtra("from");

        // Done before any card can record, so the recording cache folder exists and old recordings
        // are being cleared in the background.
        createDailyReadingRecordCatchPath();

        if (!Utils.isNetConnectNoMsg(mContext)) {
            handleError(1);
        }

        MillionChallengeStatisticsUtils.sendStat("page_show", 100, mFrom, mActivityId + "");

        init();
        loadData();

        Utils.addIntegerTimes(mContext, "speakcamp_show", 1);
        StatUtilsV10.saveTop5Page(4);
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("speak_speakcamp_exerciseshow").eventType(EventType.GENERAL).eventParam("id", mActivityId).build());
    }

    /**
     * 各控件初始化
     */
    private void init() {
        // On screens with a notch, the main layout's top margin is set to the notch height so the
        // header is not covered. Any failure here is only printed.
        initParent();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mContainer = findViewById(R.id.container);
        mReadingNumber = findViewById(R.id.reading_number);
        mainRl = findViewById(R.id.main);
        try {
            if (Utils.hasNotchInScreen(KApp.getApplication())) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainRl.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, Utils.getNotchSize(KApp.getApplication())[1], layoutParams.rightMargin, layoutParams.bottomMargin);
                mainRl.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The top bar's title follows the section of the first visible card, using that
                // bean's partTitle, so it changes as the user scrolls from words to sentences to
                // the dialogue.
                super.onScrolled(recyclerView, dx, dy);
                if (mListBean != null) {
                    TextView title = findViewById(R.id.title);
                    title.setText(mListBean.contentBeanList.get(((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition()).partTitle);
                }
            }
        });
    }

    /**
     * 已有答到3星及以上的卡片时弹窗提示完成进度，否则弹通用提示
     */
    @Override
    public void showFinishConfirmDialog() {
        if (mListBean == null) {
            finish();
            return;
        }

        if (mListBean.contentBeanList == null) {
            finish();
            return;
        }

        float trueDoCount = 0;
        float totalCount = 0;
        for (MillionChallengeContentBaseBean bean : mListBean.contentBeanList) {
            if (bean.star >= 3) {
                trueDoCount++;
            }
            // 不统计页脚(6)和标题(4)卡片
            if (bean.getType() != 6 && bean.getType() != 4) {
                totalCount++;
            }
        }
        String string = mContext.getResources().getString(R.string.million_challenge_exit_message);
        if (trueDoCount > 0) {
            string = "学习贵在坚持哟，您已完成了" + (int)(trueDoCount/totalCount * 100) + "%，退出之后就不能领取奖励了，确定退出吗？";
        }
        // The exit statistic reports the first visible list card when the list is shown, or the
        // current sentence position inside the fragment while the dialogue is open.
        if (mFragment == null) {
            MillionChallengeStatisticsUtils.sendStat("card_out", 11, mFrom, mActivityId + "", "position|" + (mListBean.contentBeanList.get(((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition()).realPosition), "card_type|" + mListBean.contentBeanList.get(((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition()).cardType);
        } else {
            int realPosition = (mFragment.mTalkingDataArray.get(((LinearLayoutManager)mFragment.mDropRecyclerView.getLayoutManager()).findFirstVisibleItemPosition()).situationalDialoguesTalkSentence.currentPosition);
            MillionChallengeStatisticsUtils.sendStat("dialogues_out", 15, mFrom, mActivityId + "", "position|" + realPosition);
        }
        KCommonDialog.showDialog(mContext, null, string,
                () -> {
                    // Confirming inside the dialogue closes only the fragment and restores the
                    // list, overlay scale and alpha; confirming from the list finishes the
                    // activity. Both the cancel action and the dismiss action turn swipe-back on
                    // again.
                    if (mFragment != null) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.remove(mFragment);
                        fragmentTransaction.commitNowAllowingStateLoss();
                        mFragment = null;
                        findViewById(R.id.animation_layout).setVisibility(View.GONE);
                        findViewById(R.id.animation_layout).setScaleY(1f);
                        findViewById(R.id.list_layout).setVisibility(View.VISIBLE);
                        ((ImageView)findViewById(R.id.animation_view)).setAlpha(1f);
                        updateReadingNumber("");
                    } else {
                        MillionChallengeStatisticsUtils.sendStat("card_out_real", 12, mFrom, mActivityId + "", "position|" + (mListBean.contentBeanList.get(((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition()).realPosition), "card_type|" + mListBean.contentBeanList.get(((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition()).cardType);

                        finish();
                    }
                },
                () -> setSwipeBackEnable(true),
                "残忍退出", "继续学习", true, true, false, true,
                true, true, () -> {
                    setSwipeBackEnable(true);
                });
    }

    /**
     * 拼装列表请求url
     *
     * @return 完整的请求url
     */
    private String createUrl() {
        String url = UrlConst.LISTEN_URL + "/listening/activity/bonus/content";

        return url + "";
    }

    /**
     * 拼装带签名的请求参数
     *
     * @return 带签名的请求参数
     */
    private Map<String, String> getRequestMap() {
        // The signature is computed over every parameter already in the map and is added last, so
        // any parameter added after it would not be covered.
        LinkedHashMap<String, String> params = Utils.getCommonParams(this);
        params.put("contentId", mActivityId + "");
        params.put("key", "1000001");
        String sign = Utils.getSignatureWithPath(params, createUrl(),
                Crypto.getOxfordDownloadSecret());
        params.put("signature", sign);
        return params;
    }

    /**
     * 加载列表数据
     */
    private void loadData() {
        mLoadingDialog.show();
        // The loading dialog stays up until parsing succeeds. A network error or any exception
        // while parsing, such as a missing JSON object, goes to handleError, which closes the
        // screen.
        OkHttpUtils.get().url(createUrl()).params(getRequestMap()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                handleError(1);
            }

            @Override
            public void onResponse(String response) {
                try {
                    mListBean = new MillionChallengeListBean();
                    JSONObject messageObj = new JSONObject(response).optJSONObject("message");
                    mActivityAttemptTime = messageObj.optInt("attemptTime");
                    mIsWarning = messageObj.optInt("isWarning") == 1;

                    JSONObject headerObj = messageObj.optJSONObject("bonusActivityContent");
                    MillionChallengeListHeaderBean headerBean = new MillionChallengeListHeaderBean();
                    headerBean.activityId = headerObj.optInt("activityId");
                    headerBean.activityTime = headerObj.optLong("activityTime");
                    headerBean.title = headerObj.optString("title");
                    headerBean.subTitle = headerObj.optString("subTitle");
                    headerBean.image = headerObj.optString("image");

                    List<MillionChallengeContentBaseBean> contentBeanList = new ArrayList<>();

                    JSONArray wordArray = messageObj.optJSONArray("bonusActivityWordsList");
                    if (wordArray != null && wordArray.length() > 0) {
                        // Only the first word card gets status 1, which makes it the card to do
                        // first. Every card carries the activity id, attempt time and warning flag
                        // for its own requests and statistics.
                        for (int i = 0; i < wordArray.length(); i++) {
                            MillionChallengeContentWordBean wordBean = new MillionChallengeContentWordBean();
                            JSONObject wordObj = wordArray.optJSONObject(i);
                            wordBean.word = wordObj.optString("words");
                            wordBean.paraphrase = wordObj.optString("paraphrase");
                            wordBean.partTitle = "Step1 该场景下的常用单词";
                            wordBean.position = contentBeanList.size();
                            wordBean.realPosition = i;
                            wordBean.cardType = "word";
                            wordBean.from = mFrom;
                            wordBean.id = mActivityId;
                            wordBean.subId = wordObj.optInt("id");
                            wordBean.activityAttemptTime = mActivityAttemptTime;
                            wordBean.isWarning = mIsWarning;
                            if (i == 0) {
                                wordBean.status = 1;
                            }
                            contentBeanList.add(wordBean);
                        }
                    }
                    // A title card follows the words. The card just before it loses its bottom
                    // line. If there are no word cards, get(-1) throws, and the catch block ends
                    // the screen.
                    MillionChallengeContentTitleBean wordTitleBean = new MillionChallengeContentTitleBean();
                    wordTitleBean.title = "Step2 该场景下的常用句子";
                    wordTitleBean.partTitle = "Step1 该场景下的常用单词";
                    wordTitleBean.position = contentBeanList.size();
                    contentBeanList.get(wordTitleBean.position - 1).needBottomLine = false;
                    contentBeanList.add(wordTitleBean);

                    JSONArray sentenceArray = messageObj.optJSONObject("readingVO").optJSONArray("readingContentList");
                    if (sentenceArray != null && sentenceArray.length() > 0) {
                        for (int i = 0; i < sentenceArray.length(); i++) {
                            MillionChallengeContentSentenceBean sentenceBean = new MillionChallengeContentSentenceBean();
                            JSONObject sentenceObj = sentenceArray.optJSONObject(i);
                            sentenceBean.content = sentenceObj.optString("content");
                            sentenceBean.contentChinese = sentenceObj.optString("contentChinese");
                            sentenceBean.voiceUrl = sentenceObj.optString("voiceUrl");
                            sentenceBean.partTitle = "Step2 该场景下的常用句子";
                            sentenceBean.position = contentBeanList.size();
                            sentenceBean.cardType = "sentence";
                            sentenceBean.from = mFrom;
                            sentenceBean.id = mActivityId;
                            sentenceBean.subId = sentenceObj.optInt("contentId");
                            sentenceBean.activityAttemptTime = mActivityAttemptTime;
                            sentenceBean.isWarning = mIsWarning;

                            // realPosition counts cards across sections for statistics. For
                            // example, with 5 words, the first sentence gets 4 and the second gets
                            // 5.
                            if (wordArray != null) {
                                sentenceBean.realPosition = wordArray.length() - 1 + i;
                            } else {
                                sentenceBean.realPosition = i;
                            }

                            contentBeanList.add(sentenceBean);
                        }
                    }

                    MillionChallengeContentTitleBean sentenceTitleBean = new MillionChallengeContentTitleBean();
                    sentenceTitleBean.title = "Step3 使用一下刚学的句子";
                    sentenceTitleBean.partTitle = "Step2 该场景下的常用句子";
                    sentenceTitleBean.position = contentBeanList.size();
                    contentBeanList.get(sentenceTitleBean.position - 1).needBottomLine = false;
                    contentBeanList.add(sentenceTitleBean);

                    JSONObject dialogObj = messageObj.optJSONObject("dialogueIdentity");
                    JSONObject partnerObj;
                    JSONObject descriptionObj;
                    int appoint = dialogObj.optInt("appoint");
                    MillionChallengeContentDialoguesBean dialoguesBean = new MillionChallengeContentDialoguesBean();
                    // appoint picks which role the partner plays. With 0, the partner comes from
                    // array "1", the user's role text from identity "0", and partnerType is 1; any
                    // other value swaps both.
                    if (appoint == 0) {
                        partnerObj = dialogObj.optJSONArray("1").optJSONObject(0);
                        descriptionObj = dialogObj.optJSONObject("identity").optJSONObject("0");
                        dialoguesBean.partnerType = 1;
                    } else {
                        partnerObj = dialogObj.optJSONArray("0").optJSONObject(0);
                        descriptionObj = dialogObj.optJSONObject("identity").optJSONObject("1");
                        dialoguesBean.partnerType = 0;
                    }
                    dialoguesBean.name = descriptionObj.optString("statusName");
                    dialoguesBean.content = descriptionObj.optString("content");
                    dialoguesBean.dialogueId = partnerObj.optInt("dialogueId");
                    dialoguesBean.partnerUid = partnerObj.optInt("uid");
                    dialoguesBean.partnerAttemptTime = partnerObj.optInt("attemptTime");
                    dialoguesBean.partTitle = "Part 3  实战对话";
                    dialoguesBean.position = contentBeanList.size();
                    dialoguesBean.cardType = "dialog";
                    dialoguesBean.from = mFrom;
                    dialoguesBean.id = mActivityId;

                    // Example: with 5 words and 6 sentences, the dialogue card's realPosition is
                    // 10. If either array is missing it keeps its default.
                    if (wordArray != null && sentenceArray != null) {
                        dialoguesBean.realPosition = wordArray.length() + sentenceArray.length() - 1;
                    }

                    // These copies feed getContentRequestMap and the dialogue content later on.
                    // They must be set by this response before realCheckSoState fetches the
                    // dialogue.
                    mDialoguesID = dialoguesBean.dialogueId;
                    mPartnerType = dialoguesBean.partnerType;
                    mPartnerUID = dialoguesBean.partnerUid;
                    mPartnerAttemptTime = dialoguesBean.partnerAttemptTime;
                    contentBeanList.add(dialoguesBean);
                    // The footer is always last. startSmoothScroll and the card callbacks cast the
                    // final element to the footer type, and the next-card search relies on the
                    // dialogue card coming before it.
                    contentBeanList.add(new MillionChallengeContentFooterBean());

                    mListBean.headerBean = headerBean;
                    mListBean.contentBeanList = contentBeanList;

                    initHeader();

                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    mAdapter = new MyAdapter();
                    mRecyclerView.setAdapter(mAdapter);
                    mLoadingDialog.dismiss();
                    findViewById(R.id.list_layout).setVisibility(View.VISIBLE);
                    MillionChallengeStatisticsUtils.sendStat("card_show", 7, mFrom, mActivityId + "", "position|0", "card_type|word");
                } catch (Exception e) {
                    handleError(1);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the header from headerBean. activityTime is formatted as day and short English month,
     * such as "07.Mar".
     */
    public void initHeader() {
        ImageView imageView = findViewById(R.id.header_bg);
        ImageLoader.getInstances().displayImage(mListBean.headerBean.image, imageView);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MMM", Locale.ENGLISH);
        ((TextView) findViewById(R.id.date)).setText(simpleDateFormat.format(mListBean.headerBean.activityTime));
        TextView bigTitle = findViewById(R.id.big_title);
        TextView subTitle = findViewById(R.id.sub_title);

        bigTitle.setText(mListBean.headerBean.title);
        subTitle.setText(mListBean.headerBean.subTitle);
    }

    /**
     * 平滑滚动到指定卡片，对话卡片会先调整页脚高度再滚动
     *
     * @param position 处于的位置
     * @param isClick  是否是点击跳转而不是正常跳转
     */
    private void startSmoothScroll(final int position, final boolean isClick) {
        // Posted so it runs after the adapter has laid out the new state. Clicks and automatic
        // advances send different statistics. If the target view is not laid out, nothing scrolls,
        // but mIsLoading is still cleared.
        mRecyclerView.post(() -> {
            try {
                if (!isClick) {
                    MillionChallengeStatisticsUtils.sendStat("card_show", 7, mFrom, mActivityId + "", "position|" + mListBean.contentBeanList.get(position).realPosition, "card_type|" + mListBean.contentBeanList.get(position).cardType);
                } else {
                    MillionChallengeStatisticsUtils.sendStat("card_click", 9, mFrom, mActivityId + "", "position|" + (mListBean.contentBeanList.get(position).realPosition), "card_type|" + mListBean.contentBeanList.get(position).cardType);
                }
                View v;
                if ((v = mRecyclerView.getLayoutManager().findViewByPosition(position)) != null) {
                    if (mListBean.contentBeanList.get(position) instanceof MillionChallengeContentDialoguesBean) {
                        mListBean.contentBeanList.get(position).status = 5;
                        MillionChallengeContentFooterBean footerBean = (MillionChallengeContentFooterBean) mListBean.contentBeanList.get(mListBean.contentBeanList.size() - 1);
                        // The footer is given enough height for the dialogue card to reach the
                        // top. For example, with a 1000 px list and a card spanning 300 to 700,
                        // the footer is 300 - (700 - 1000) = 600. The scroll is posted again so
                        // the new footer height is laid out first.
                        footerBean.height = v.getTop() - (v.getBottom() - mRecyclerView.getHeight());
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.post(() -> mRecyclerView.smoothScrollBy(0, v.getTop()));
                    } else {
                        mRecyclerView.smoothScrollBy(0, v.getTop());
                    }
                }
                mIsLoading = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super consumes the event, so no child view receives
        // touches while a step is running.
        return mIsLoading || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // The flag is set before cancelling, so callbacks delivered during cancellation return
        // early. The list request, every queued content file and the md5 update request are
        // cancelled by their tags.
        mDestroy = true;
        OkHttpUtils.getInstance().cancelTag(createUrl());
        if (mDownloadUrlArray != null) {
            for (String url : mDownloadUrlArray) {
                OkHttpUtils.getInstance().cancelTag(url);
            }
        }
        OkHttpUtils.getInstance().cancelTag(Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL);
        super.onDestroy();
    }


    /**
     * 检测科大讯飞库状态
     */
    public void realCheckSoState() {
        // Decides how to get the native library before the dialogue content. If the application
        // already reports it loaded, content download starts at once. Otherwise a file in the
        // private "libs" folder is used, refreshed when the stored update flag is 1 and a platform
        // type is known. Without the file, it must be downloadable, or the screen closes.
        mStartTime = System.currentTimeMillis();
        mIsLoading = true;
        if (KApp.getApplication().getLoadState()) {
            startDownloadContent();
        } else {
            File dir = mContext.getDir("libs", Context.MODE_PRIVATE);
            File file = new File(dir, "libmsc_kingsoft.so");
            if (file.exists()) {
                if (Utils.isNetConnectNoMsg(mContext)) {
                    if (Utils.getInteger(mContext, "libmsc_update", 0) == 1) {
                        if (TextUtils.isEmpty(Utils.getCpuPlatformType())) {
                            KToast.show(mContext, "平台类型获取异常，功能无法使用");
                            startDownloadContent();
                        } else {
                            if (Utils.isNetConnect(mContext)) {
                                startDownloadLibFile();
                            } else {
                                startDownloadContent();
                            }
                        }
                    } else {
                        // The md5 check runs in the background and only sets the update flag. So a
                        // changed library is downloaded the next time this screen prepares a
                        // dialogue, while this run uses the existing file.
                        checkIflytekSoVersion(mContext);
                        Iflytek.init(mContext);
                        startDownloadContent();
                    }
                } else {
                    Iflytek.init(mContext);
                    startDownloadContent();
                }
            } else {
                if (TextUtils.isEmpty(Utils.getCpuPlatformType())) {
                    KToast.show(mContext, "平台类型获取异常，功能无法使用");
                    finish();
                } else {
                    if (Utils.isNetConnect(mContext)) {
                        startDownloadLibFile();
                    } else {
                        KToast.show(mContext, "初始化异常,请联系词霸客服");
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Fetches md5.txt for this CPU platform and compares its trimmed text with the stored
     * "libmsc_md5", which defaults to a single space. A mismatch sets "libmsc_update" to 1. Errors
     * are ignored.
     */
    private void checkIflytekSoVersion(final Context context) {
        String filePath = Utils.getCpuPlatformType();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        String md5FileUrl = Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + filePath + File.separator + "md5.txt";
        OkHttpUtils.get().url(md5FileUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String s) {
                String cacheMD5 = Utils.getString(context, "libmsc_md5", " ");
                if (!TextUtils.isEmpty(s) && !s.trim().equals(cacheMD5)) {
                    Utils.saveInteger("libmsc_update", 1);
                }
            }
        });
    }

    /**
     * Called after a successful library download. It stores the new md5 and clears the update
     * flag, so the check stops asking for a download. A failed request is retried until three
     * attempts have been made in total (repeatTime 0, 1, 2).
     */
    private void updateIflytekSoVersion(final int repeatTime) {
        String filePath = Utils.getCpuPlatformType();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        String md5FileUrl = Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + filePath + File.separator + "md5.txt";
        OkHttpUtils.get().url(md5FileUrl).tag(Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (repeatTime < 2) {
                    updateIflytekSoVersion(repeatTime + 1);
                }
            }

            @Override
            public void onResponse(String s) {
                if (!TextUtils.isEmpty(s)) {
                    Utils.saveString("libmsc_md5", s.trim());
                    Utils.saveInteger("libmsc_update", 0);
                }
            }
        });
    }

    /**
     * If the library file exists, even an older one left by a failed download, it is initialised
     * and content download continues. Only code 0 (a fresh download) updates the stored version.
     * If no file exists, the screen closes.
     */
    private void downloadSoResult(int code) {
        File dir = mContext.getDir("libs", Context.MODE_PRIVATE);
        File file = new File(dir, "libmsc_kingsoft.so");
        if (file.exists()) {
            Iflytek.init(mContext);
            startDownloadContent();
            //如果版本更新成功，下次就用新的
            if (code == 0) {
                updateIflytekSoVersion(0);
            }
        } else {
            KToast.show(mContext, "初始化异常,请联系词霸客服");
            finish();
        }
    }

    /**
     * 下载ifly.so
     */
    private void startDownloadLibFile() {
        // The download is written to a ".tmp" name and renamed only on success, so a partial
        // download never replaces the working library. A stale temp file is deleted first.
        mDownloadSoFileUrl = Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + Utils.getCpuPlatformType() + File.separator + "libmsc.so";
        final File dir = mContext.getDir("libs", Context.MODE_PRIVATE);
        File file = new File(dir, mDownloadSoFilePath+".tmp");
        if (file.exists()) {
            file.delete();
        }

        OkHttpUtils.get().url(mDownloadSoFileUrl).tag(mDownloadSoFileUrl).build().execute(new FileCallBack(dir.getAbsolutePath(), mDownloadSoFilePath+".tmp") {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (mDestroy) {
                    return;
                }
                downloadSoResult(-1);
            }

            @Override
            public void onResponse(File file) {
                if (file != null) {
                    File destFile = new File(dir, mDownloadSoFilePath);
                    file.renameTo(destFile);
                    mContentPercent = 80;
                    if (mDestroy) {
                        return;
                    }
                    downloadSoResult(0);
                } else {
                    if (mDestroy) {
                        return;
                    }
                    downloadSoResult(-1);
                }
            }

            @Override
            public void inProgress(float progress, long total) {
                if (mDestroy) {
                    return;
                }
                if (mOnProgressUpdateListener != null) {
                    // Assuming progress runs from 0 to 1, the library fills the first 20 points of
                    // the bar; half downloaded shows 10. mContentPercent becomes 80 only after
                    // success, so content files then fill 20 to 100.
                    mOnProgressUpdateListener.onUpdate((int) (progress * 100 / 5));
                }
            }
        });
    }

    private void startDownloadContent() {
        getContentInfo(0);
    }

    /**
     * The dialogue request uses the ids stored by loadData. A logged-out user is sent with uid
     * "0". As with the other maps, the signature is added after all other parameters.
     */
    private Map<String, String> getContentRequestMap() {
        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        params.put("key", "1000001");
        params.put("dialogueId", mDialoguesID + "");
        params.put("dialogueStatus", mPartnerType + "");
        params.put("partnerUid", mPartnerUID + "");
        params.put("attemptTime", mPartnerAttemptTime + "");
        if (!BaseUtils.isLogin(mContext)) {
            params.put("uid", "0");
        }
        String sign = Utils.getSignatureWithPath(params, createContentUrl(),
                Crypto.getOxfordDownloadSecret());
        params.put("signature", sign);
        return params;
    }

    /**
     * 获取对话内容，失败时最多重试两次
     */
    private void getContentInfo(final int type) {
        OkHttpUtils.get().url(createContentUrl()).params(getContentRequestMap()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (type < 2) {
                    getContentInfo(type + 1);
                } else {
                    handleError(1);
                }
            }

            @Override
            public void onResponse(String response) {
                boolean isSucceed = false;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    if ("1".equals(status)) {
                        JSONObject keyObject = jsonObject.optJSONObject("message");
                        if (keyObject != null) {
                            JSONArray jsonArray = keyObject.optJSONArray("detail");
                            if (jsonArray != null) {
                                if (mSituationalDialoguesTalkContent == null) {
                                    mSituationalDialoguesTalkContent = new SituationalDialoguesTalkContent();
                                }
                                // The shared content object is reused across attempts, so its
                                // current state and sentence list are cleared before the new
                                // script is copied in.
                                mSituationalDialoguesTalkContent.resetCurrentContent();
                                mSituationalDialoguesTalkContent.mDialoguesID = mDialoguesID;

                                if (mSituationalDialoguesTalkContent.mSentenceArray == null) {
                                    mSituationalDialoguesTalkContent.mSentenceArray = new ArrayList<>();
                                }
                                mSituationalDialoguesTalkContent.mPartnerType = mPartnerType;
                                mSituationalDialoguesTalkContent.mPartnerUid = mPartnerUID;
                                mSituationalDialoguesTalkContent.mPartnerAttemptTime = mPartnerAttemptTime;
                                mSituationalDialoguesTalkContent.mSentenceArray.clear();
                                mSituationalDialoguesTalkContent.mFullScreenBgUrl = keyObject.optString("fullScreen");
                                mSituationalDialoguesTalkContent.mPartnerName = keyObject.optString("partnerName");
                                mSituationalDialoguesTalkContent.mPartnerHeadUrl = keyObject.optString("partnerAvator");
                                mSituationalDialoguesTalkContent.mMyAttemptTime = keyObject.optInt("attemptTime");
                                if (mDownloadUrlArray == null) {
                                    mDownloadUrlArray = new ArrayList<>();
                                }
                                mDownloadUrlArray.clear();
                                mDownloadUrlArray.add(mSituationalDialoguesTalkContent.mFullScreenBgUrl);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    SituationalDialoguesTalkSentence situationalDialoguesTalkSentence = new SituationalDialoguesTalkSentence();
                                    situationalDialoguesTalkSentence.mVoiceUrl = object.optString("voiceUrl");
                                    situationalDialoguesTalkSentence.mStatusType = object.optInt("status");
                                    situationalDialoguesTalkSentence.mContentChinese = object.optString("contentChinese");
                                    situationalDialoguesTalkSentence.mContentTip = object.optString("contentTip");
                                    situationalDialoguesTalkSentence.mContent = object.optString("content");
                                    situationalDialoguesTalkSentence.mContentId = object.optString("contentId");
                                    situationalDialoguesTalkSentence.mContentOrder = object.optString("contentOrder");
                                    situationalDialoguesTalkSentence.voiceLength = object.optLong("voiceLength", 0);

                                    // Partner sentences queue their voice clip for download. A
                                    // user sentence clears mIsEnd on every sentence added so far
                                    // and sets it on itself, so after the loop only the last user
                                    // sentence is marked as the end.
                                    if (situationalDialoguesTalkSentence.mStatusType == mPartnerType) {
                                        mDownloadUrlArray.add(situationalDialoguesTalkSentence.mVoiceUrl);
                                    } else {
                                        situationalDialoguesTalkSentence.mIsEnd = true;
                                        for (SituationalDialoguesTalkSentence sentence : mSituationalDialoguesTalkContent.mSentenceArray) {
                                            sentence.mIsEnd = false;
                                        }
                                    }
                                    mSituationalDialoguesTalkContent.mSentenceArray.add(situationalDialoguesTalkSentence);
                                }
                                if (mSituationalDialoguesTalkContent.mSentenceArray.size() > 1){
                                    isSucceed = true;
                                    realStartDownLoadContentFiles();
                                }
                            }
                        }
                    }
                    if (!isSucceed) {
                        handleError(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (type < 2) {
                        getContentInfo(type + 1);
                    } else {
                        handleError(1);
                    }
                }
            }
        });
    }

    /**
     * An empty queue is treated as an error. Otherwise the total is fixed and files are fetched
     * one after another, each success starting the next.
     */
    private void realStartDownLoadContentFiles() {
        if (mDownloadUrlArray == null || mDownloadUrlArray.size() <= 0) {
            handleError(1);
        } else {
            mDownloadFileNumber = mDownloadUrlArray.size();
            startDownloadContentFile(mDownloadUrlArray.get(0),0);
        }
    }
    /**
     * 拼装对话详情请求url
     */
    private String createContentUrl() {
        String url = UrlConst.LISTEN_URL + "/listening/dialogue/get/detail";

        return url + "";
    }

    private void startDownloadContentFile(final String url, final int time) {
        // Files are cached under the MD5 of their URL, so a URL already downloaded is skipped at
        // once and the next queue entry is started. When the queue empties, progress is set to 100
        // and talking starts.
        File fileCache = new File(Const.SITUATIONAL_DIALOGUES_CACHE + MD5Calculator.calculateMD5(url));
        if (fileCache.exists()) {
            mDownloadUrlArray.remove(url);
            if (mDownloadUrlArray.size() > 0){
                if (mOnProgressUpdateListener != null) {
                    // Example with mContentPercent 80 and 5 files, 2 already done: 100 - 80 + 80 *
                    // 2 / 5 = 52. The last part uses integer division.
                    mOnProgressUpdateListener.onUpdate(100 - mContentPercent + (mContentPercent * (mDownloadFileNumber - mDownloadUrlArray.size()) / mDownloadFileNumber));
                }
                startDownloadContentFile(mDownloadUrlArray.get(0), 0);
            } else {
                if (mOnProgressUpdateListener != null) {
                    mOnProgressUpdateListener.onUpdate(100);
                }
                startTalking();
            }
            return;
        }
        final File file = new File(Const.SITUATIONAL_DIALOGUES_CACHE + MD5Calculator.calculateMD5(url) + ".tm");
        if (file.exists()) {
            file.delete();
        }
        // Each file is downloaded to a ".tm" name and renamed to its MD5 name only on success.
        // Errors and null files retry up to three attempts per URL before handleError.
        OkHttpUtils.get().url(url).tag(url).build().execute(new FileCallBack(Const.SITUATIONAL_DIALOGUES_CACHE, MD5Calculator.calculateMD5(url) + ".tm") {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (mDestroy) {
                    return;
                }
                if (time < 2) {
                    startDownloadContentFile(url, time + 1);
                } else {
                    handleError(1);
                }
            }

            @Override
            public void onResponse(File file) {
                if (file != null) {
                    File destFile = new File(Const.SITUATIONAL_DIALOGUES_CACHE + MD5Calculator.calculateMD5(url));
                    file.renameTo(destFile);
                    mDownloadUrlArray.remove(url);
                    if (mDownloadUrlArray.size() > 0){
                        if (mOnProgressUpdateListener != null) {
                            mOnProgressUpdateListener.onUpdate(100 - mContentPercent + (mContentPercent * (mDownloadFileNumber - mDownloadUrlArray.size()) / mDownloadFileNumber));
                        }
                        startDownloadContentFile(mDownloadUrlArray.get(0), 0);
                    } else {
                        if (mOnProgressUpdateListener != null) {
                            mOnProgressUpdateListener.onUpdate(100);
                        }
                        startTalking();
                    }
                } else {
                    if (time < 2) {
                        startDownloadContentFile(url, time + 1);
                    } else {
                        handleError(1);
                    }
                }
            }

            @Override
            public void inProgress(float progress, long total) {
                if (mDestroy) {
                    return;
                }
                if (mOnProgressUpdateListener != null) {
                    // Adds the current file's share to the finished files. With 80 percent over 5
                    // files, 2 done and the third half downloaded: 20 + 32 + 80 * 0.5 / 5 = 60.
                    mOnProgressUpdateListener.onUpdate((int)(100 - mContentPercent + (mContentPercent * (mDownloadFileNumber - mDownloadUrlArray.size()) / mDownloadFileNumber) + (mContentPercent * progress / mDownloadFileNumber)));
                }
            }
        });
    }

    /**
     * The common exit for network and parse failures: it dismisses the loading dialog, re-enables
     * touches, shows a network toast and finishes.
     */
    private void handleError(int errorCode) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mIsLoading = false;
        KToast.show(KApp.getApplication(), "网络异常");
        finish();
    }

    /**
     * 开始播放动画
     *
     * @param view 作为动画起点的卡片控件
     */
    public void switchAnimation(View view) {
        // The fragment is loaded first, so it sits in the container under the overlay. A bitmap
        // copy of the tapped card is placed at the card's screen position.
        loadFragment();

        View rootLayout = findViewById(R.id.animation_layout);

        rootLayout.setAlpha(1f);
        rootLayout.setVisibility(View.VISIBLE);
        final ImageView imageView = (ImageView) findViewById(R.id.animation_view);

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        rootLayout.setTranslationX(location[0]);
        rootLayout.setTranslationY(location[1]);
        view.setDrawingCacheEnabled(true);
        Bitmap drawing = view.getDrawingCache();
        final Bitmap bitmap = Bitmap.createBitmap(drawing);
        view.setDrawingCacheEnabled(false);
        imageView.setImageBitmap(bitmap);

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f).setDuration(300);

        // The overlay is stretched to twice the screen-to-card height ratio. For example, a 1920
        // px screen and a 480 px card give a scaleY of 8.
        float scale = (float) Utils.getScreenMetrics(mContext).heightPixels / view.getHeight() * 2;
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(rootLayout, "scaleY", scale).setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animator1, animator2);

        if (mDestroy){
            return;
        }

        animatorSet.start();

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the snapshot fades and the overlay stretches, the list is hidden. The
                // overlay then fades out while the container fades in and shrinks from 1.2 to 1
                // over 600 ms, starting 300 ms later. Touches are re-enabled before that starts.
                if (mDestroy){
                    return;
                }
                final ObjectAnimator animator;
                final ObjectAnimator animator2;
                final ObjectAnimator animator3;
                final ObjectAnimator animator4;

                mContainer.setAlpha(0);
                findViewById(R.id.list_layout).setVisibility(View.GONE);
                animator = ObjectAnimator.ofFloat(rootLayout, "alpha", 1f, 0) .setDuration(600);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator2 = ObjectAnimator.ofFloat(mContainer, "alpha", 0f, 1f).setDuration(600);
                animator2.setInterpolator(new AccelerateDecelerateInterpolator());
                animator3 = ObjectAnimator.ofFloat(mContainer, "scaleX", 1.2f, 1f).setDuration(600);
                animator3.setInterpolator(new DecelerateInterpolator());
                animator4 = ObjectAnimator.ofFloat(mContainer, "scaleY", 1.2f, 1f).setDuration(600);
                animator4.setInterpolator(new DecelerateInterpolator());

                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animator, animator2, animator3, animator4);
                mIsLoading = false;
                mHandler.postDelayed(animatorSet::start, 300);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Non-null only while the dialogue is open. The exit dialog uses it to choose between closing
     * the fragment and finishing the activity.
     */
    private SituationalDialoguesTalkingFragment mFragment;

    public SituationalDialoguesTalkContent mSituationalDialoguesTalkContent;


    private int mPartnerType;

    private int mPartnerUID;

    private int mPartnerAttemptTime;

    private int mDialoguesID;

    /**
     * Tells the listener that all files are ready. This is skipped once the activity is destroyed.
     */
    private void startTalking() {
        if (mOnProgressUpdateListener != null && ! mDestroy) {
            mOnProgressUpdateListener.onStartTalking();
        }
    }


    private void loadFragment() {
        Utils.addIntegerTimes(mContext, "speakcamp_dialogue_show", 1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mFragment = new SituationalDialoguesTalkingFragment();
        // The mic button either sends a logged-out user to login, or opens the result screen with
        // the activity id, attempt time and source. This activity then finishes 200 ms later.
        mFragment.setOnMicButtonClickListener(view -> {
            if (!BaseUtils.isLogin(mContext)) {
                Utils.toLogin(mContext);
            } else {
                Intent intent = new Intent(mContext, MillionPlanResultActivity.class);
                intent.putExtra("contentid", mActivityId + "");
                intent.putExtra("attemptTime", mActivityAttemptTime + "");
                intent.putExtra("from", mFrom);
                startActivity(intent);
                MillionChallengeStatisticsUtils.sendStat("dialogues_finish", 16, mFrom, mActivityId + "");
                mHandler.postDelayed(() -> finish(), 200);
            }
        });
        // Reorders the fragment's callback arguments into uploadRecordResult's order: content,
        // detail id, result info, then the recording path.
        mFragment.setOnMillionDialoguesUpload((filePath, content, resultInfo, detailId) -> uploadRecordResult(content, detailId, resultInfo, filePath));
        fragmentTransaction.replace(R.id.container, mFragment);
        fragmentTransaction.commitAllowingStateLoss();
        // Runs the replace right away, so mFragment is attached before the entry animation starts.
        fragmentManager.executePendingTransactions();
    }

    public void updateReadingNumber(String content) {
        // An empty or null text hides the counter instead of showing a blank label.
        if (TextUtils.isEmpty(content)) {
            mReadingNumber.setVisibility(View.GONE);
        } else {
            mReadingNumber.setVisibility(View.VISIBLE);
            mReadingNumber.setText(content);
        }
    }

    /**
     * 该页面创建的时候就会把录音相关的文件夹创建，并且会把多余的录音删除掉
     */
    private void createDailyReadingRecordCatchPath() {
        File folder = new File(Const.DAILY_READING_RECORD_CACHE);

        // A plain file with the folder's name is deleted so the folder can be created. An existing
        // folder is emptied on a new thread to keep file work off the UI thread.
        if (!folder.isDirectory()) {
            folder.delete();//删除同名文件
        }

        if (!folder.exists()) {
            folder.mkdirs();
        } else {
            new Thread(() -> Utils.clearCache(Const.DAILY_READING_RECORD_CACHE)).start();
        }
    }

    private String createUploadUrl() {
        String url = UrlConst.LISTEN_URL + "/listening/activity/bonus/audio/upload";

        return url + "";
    }

    /**
     * Builds the signed upload fields for one recorded sentence: the sentence text, the dialogue
     * detail id, the attempt time and the score text, with type fixed at "2".
     */
    private Map<String, String> getRequestMap(String articleKey, int detailId, String score) {
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());

        params.put("content", articleKey);
        params.put("contentid", mActivityId + "");
        params.put("detailid", detailId + "");
        params.put("attemptTime", mActivityAttemptTime +"");
        params.put("type", "2");
        params.put("resultInfo", score);
        params.put("key", "1000001");
        String sign = Utils.getSignatureWithPath(params, createUploadUrl(),
                Crypto.getOxfordDownloadSecret());
        params.put("signature", sign);
        return params;
    }

    /**
     * Does nothing if the recording file is missing. The file is posted with the MD5 of its path
     * as its name, and the response and errors are ignored.
     */
    private void uploadRecordResult(String articleKey, int detailId, String score, String voiceUrl) {
        File file = new File(voiceUrl);
        if (!file.exists()) return;

        OkHttpUtils.post().url(createUploadUrl()).params(getRequestMap(articleKey, detailId, score))
                .addFile("file", MD5Calculator.calculateMD5(voiceUrl), file)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response) {
            }
        });
    }

    /**
     * View types come from each bean's getType. Types 1 and 2, and any unknown type, use the word
     * layout; 0 and 3 use the lock layout; 4 is a title, 5 the dialogue and 6 the footer.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder;
            switch (viewType) {
                case 1:
                case 2:
                    viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_million_challenge_word, parent, false));
                    break;
                case 4:
                    viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_million_challenge_title, parent, false));
                    break;
                case 5:
                    viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_million_challenge_dialogues, parent, false));
                    break;
                case 0:
                case 3:
                    viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_million_challenge_lock, parent, false));
                    break;
                case 6:
                    viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_million_challenge_footer, parent, false));
                    break;
                default:
                    viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_million_challenge_word, parent, false));
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each bean lays out its own view. Three callbacks come back here: a finished
            // challenge, a tap on a card, and a click that scrolls without changing status.
            getItem(position).handleLayout(mContext, holder.itemView, new IOnChallengeListener() {
                @Override
                public void onChallengeComplete(int position, int star) {
                    // Touches stay blocked while the sound plays and the delay runs. The delay
                    // grows with the stars: resource value × star + 1000 ms, so a 3-star result
                    // waits 3 units plus one second.
                    mIsLoading = true;
                    if (star == 5) {
                        mStarTotal += star;
                    } else {
                        mStarTotal = star;
                    }
                    playSendMessageVoice(mStarTotal);
                    mHandler.postDelayed(() -> {
                        int tempPosition;
                        mListBean.contentBeanList.get(position).status = 3;
                        mListBean.contentBeanList.get(position).star = star;
                        tempPosition = position + 1;
                        // 找到下一张可做的卡片，跳过标题(4)和页脚(6)
                        while (true) {
                            if (mListBean.contentBeanList.get(tempPosition) instanceof MillionChallengeContentDialoguesBean) {
                                mListBean.contentBeanList.get(tempPosition).status = 5;
                                break;
                            }
                            if (mListBean.contentBeanList.get(tempPosition).getType() != 4 && mListBean.contentBeanList.get(tempPosition).getType() != 6) {
                                mListBean.contentBeanList.get(tempPosition).status = 1;
                                break;
                            }
                            tempPosition++;
                        }
                        mAdapter.notifyDataSetChanged();
                        startSmoothScroll(tempPosition, false);
                    }, (getResources().getInteger(R.integer.daily_follow_reading_record_star_score_time) * star + 1000));

                }

                @Override
                public void onChallengeClick(int position) {
                    // Only the first card with status 1 or 5 is reset to 3, so exactly one active
                    // card is replaced by the tapped one. Tapping a normal card also resets the
                    // footer height that a dialogue scroll had added.
                    for (MillionChallengeContentBaseBean bean : mListBean.contentBeanList) {
                        if (bean.status == 1 || bean.status == 5) {
                            bean.status = 3;
                            break;
                        }
                    }
                    if (mListBean.contentBeanList.get(position) instanceof MillionChallengeContentDialoguesBean) {
                        mListBean.contentBeanList.get(position).status = 5;
                    } else {
                        mListBean.contentBeanList.get(position).status = 1;
                        MillionChallengeContentFooterBean footerBean = (MillionChallengeContentFooterBean) mListBean.contentBeanList.get(mListBean.contentBeanList.size() - 1);
                        footerBean.height = 0;
                    }

                    mAdapter.notifyDataSetChanged();
                    startSmoothScroll(position, false);
                }
            }, clickPosition -> startSmoothScroll(clickPosition, true));
        }

        @Override
        public int getItemCount() {
            // Only called after loadData has set mListBean, since the adapter is attached only
            // after parsing.
            return mListBean.contentBeanList.size();
        }

        public MillionChallengeContentBaseBean getItem(int position) {
            return mListBean.contentBeanList.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).getType();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    //语音播放
    private KMediaPlayer mKMediaPlayer;
    private AssetManager mAssetManager;

    /**
     * The sound is picked by the running star total: 3 plays good, 4 great, 5 to 9 excellent, 10
     * or more amazing, and below 3 try again. For example, two 5-star results in a row give 5 and
     * then 10. The player is created once and reset before each clip. Failures are only logged.
     */
    private void playSendMessageVoice(int star) {
        if (!mIsWarning) return;
        if (mKMediaPlayer == null) {
            mKMediaPlayer = new KMediaPlayer();
            mKMediaPlayer.setOnPreparedListener(mediaPlayer -> {
                mKMediaPlayer.start();  //音频准备就绪, 启动播放;
            });

        } else if (mKMediaPlayer.isPlaying()) {
            mKMediaPlayer.pauseMediaPlayer();
        }

        mKMediaPlayer.setMediaPlayerPauseInterface(mediaPlayer -> {
            if (mKMediaPlayer.isPlaying()) {
                mKMediaPlayer.pause();
            }
            mKMediaPlayer.reset();
        });
        mKMediaPlayer.addCompletionListener(mediaPlayer -> {
                    //如果播放完就暂停
                    mKMediaPlayer.pauseMediaPlayer();
        });
        try {
            mKMediaPlayer.reset();
            mKMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);  //设置AudioManager
            if (mAssetManager == null) {
                mAssetManager = KApp.getApplication().getAssets();
            }
            AssetFileDescriptor fd = null;
            if (star == 3) {
                fd = mAssetManager.openFd("sound/good.mp3");
            } else if (star == 4) {
                fd = mAssetManager.openFd("sound/great.mp3");
            } else if (star >= 5 && star < 10) {
                fd = mAssetManager.openFd("sound/excellent.mp3");
            } else if (star >= 10) {
                fd = mAssetManager.openFd("sound/amazing.mp3");
            } else {
                fd = mAssetManager.openFd("sound/try_again.mp3");
            }
            //设置要播放的音频路径
            mKMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mKMediaPlayer.prepare();      //准备播放;
            mKMediaPlayer.start();  //音频准备就绪, 启动播放;
        } catch (Exception e) {
            Log.e("ffff", "play media failed", e);
        }
    }
}
