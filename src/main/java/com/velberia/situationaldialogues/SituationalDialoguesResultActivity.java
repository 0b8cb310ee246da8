/*
 * Shows the scored result of one situational-dialogue attempt and lets the user react to it.
 * onCreate binds the views and starts a signed GET for the result. The response is parsed into a
 * SituationalDialoguesResultBean on mHandler's thread, and a getDataOk message then fills the
 * score, rank, partner, tips, green words and recommendation sections through addData and addItem.
 * A failed request or parse sends getDataFail, which shows a retry or network panel; that panel's
 * button and onResume both call requestData again. Click handlers, the like and dislike requests
 * and the tips expand animation all read and update the same bean and view fields that the
 * successful load filled.
 */
package com.velberia.situationaldialogues;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.BaseWebActivity;
import com.velberia.R;
import com.velberia.adapter.NewDailyFollowWordsAdapter;
import com.velberia.bean.DailyFollowResultItemBean;
import com.velberia.bean.DailyFollowResultWordBean;
import com.velberia.bean.SituationalDialoguesResultBean;
import com.velberia.bean.WebBean;
import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StrokeTextView;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.DailyFollowScoreView;
import com.velberia.comui.theme.PressableTextView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnApkDownloadComplete;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that mHandler, built with this activity as its callback, delivers
 * the getDataFail and getDataOk messages to handleMessage.
 */
public class SituationalDialoguesResultActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    /**
     * Stays null until the first successful parseJson. Each later successful parse replaces it
     * with a new instance.
     */
    private SituationalDialoguesResultBean dailyFollowResultBean;
    /**
     * Constructed together with the activity, so it uses that thread's looper. Runnables posted
     * here and the messages it handles run on that thread.
     */
    private Handler mHandler = new Handler(this);
    /**
     * Values of Message.what that handleMessage switches on: this one shows the failure panel, and
     * getDataOk shows the content.
     */
    private final int getDataFail = 1;
    private final int getDataOk = 2;

    private RelativeLayout netLayout;
    private RelativeLayout yd_alert_network;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private RelativeLayout bookSortProgressbar;
    private ScrollView contentScrollView;

    private LinearLayout contentView;
    private TextView itemTitle;

    //评分
    private DailyFollowScoreView scoreView;
    private LinearLayout rankLayout;
    private PressableTextView ranktV;
    private TextView judgeTitle1, judgeTitle2;
    private TextView judgeContant1, judgeContant2;
    //再对话一次
    private StrokeTextView goChangeTextView;

    //小伙伴表扬
    private TextView partnerLayoutTitle;
    private ImageView partnerImageView;
    private TextView partnerName;
    private ImageView zanImage;
    private TextView zanNum;
    private ImageView caiImage;

    //举一反三
    private LinearLayout tipsLayout;
    private TextView tipsTitle;
    private ImageView showMore;
    private TextView tipsContent;
    /**
     * Full line count of the tips text, read once before the text is capped to three lines. toggle
     * animates between 3 and this value.
     */
    private int lines;
    /**
     * Guards the pre-draw listener: the listener fires before every frame, but the line count must
     * be read and the cap applied only once.
     */
    private boolean hasMesure;
    /**
     * True while the tips are collapsed, so the next toggle expands them. It is flipped by the
     * executor thread at the end of each animation.
     */
    private boolean isShow = true;
    /**
     * A single worker thread, so queued toggle animations run one after another and never at the
     * same time.
     */
    private ExecutorService cachedThreadPool= Executors.newSingleThreadExecutor();

    //绿词
    private LinearLayout wordLayout;
    private TextView wordTitle;
    private RecyclerView wordGradView;
    /**
     * Pixel width of one green-word cell. countHeigth computes it and the words adapter receives
     * it.
     */
    private double worditemWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.situational_dialogues_result_layout);
        setTitle("对话结果评测");
        initView();
        requestData();
        addStatic();
    }

    /**
     * Records one show event for this screen, both in real-time statistics and in a local counter
     * under talking_result_show.
     */
    private void addStatic() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("type", "situational_dialogues");
        params.put("item_type", "situational_dialogues_result_show");
        params.put("times", "1");
        RealTimeStatistics.sendData(KApp.getApplication(), params);
        Utils.addIntegerTimesAsync(this, "talking_result_show", 1);
    }

    /**
     * Looks up every view used later and attaches this activity as the click listener for the
     * retry button, the title-bar right button, the retry dialogue text, the show-more arrow and
     * the like and dislike icons.
     */
    private void initView() {
        yd_alert_network = findViewById(R.id.yd_alert_network);
        mNetSettingBtn = findViewById(R.id.alert_network_btn);
        mNoNetTextView = findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);

        bookSortProgressbar = findViewById(R.id.book_sort_progressbarRl);
        contentView = findViewById(R.id.contentView);
        contentScrollView = findViewById(R.id.contentScrollView);
        itemTitle = findViewById(R.id.itemTitle);
        netLayout = findViewById(R.id.netLayout);
        findViewById(R.id.common_title_bar_right_button).setOnClickListener(this);

        //评分
        scoreView = findViewById(R.id.scoreView);
        judgeTitle1 = findViewById(R.id.judgeTitle1);
        judgeContant1 = findViewById(R.id.judgeContant1);
        judgeTitle2 = findViewById(R.id.judgeTitle2);
        judgeContant2 = findViewById(R.id.judgeContant2);
        goChangeTextView = findViewById(R.id.goChangeTextView);
        rankLayout = findViewById(R.id.rankLayout);
        ranktV = findViewById(R.id.ranktV);
        goChangeTextView.setOnClickListener(this);
        //小伙伴
        partnerLayoutTitle = findViewById(R.id.partnerLayoutTitle);
        partnerImageView = findViewById(R.id.partnerImageView);
        partnerName = findViewById(R.id.partnerName);
        zanImage = findViewById(R.id.zanImage);
        caiImage = findViewById(R.id.caiImage);
        //举一反三
        tipsLayout = findViewById(R.id.tipsLayout);
        tipsTitle = findViewById(R.id.tipsTitle);
        tipsContent = findViewById(R.id.tipsContent);
        caiImage.setOnClickListener(this);
        zanImage.setOnClickListener(this);
        showMore = findViewById(R.id.show_more);
        showMore.setOnClickListener(this);
        zanNum = findViewById(R.id.zanNum);
        //绿词
        wordLayout = findViewById(R.id.wordLayout);
        wordTitle = findViewById(R.id.wordTitle);
        wordGradView = findViewById(R.id.wordGradView);
    }

    @Override
    public void onClick(View v) {
        TreeMap<String, String> params;

        // Each branch handles one clickable view registered in initView or set up for it. Views
        // that have no case fall through with no effect.
        switch (v.getId()) {
            case R.id.alert_network_btn:
                // The button text tells the two failure states apart, because
                // showViewForGetConentFailed sets the text: the refreshing text means the network
                // was up, so a retry is made; any other text opens the system settings.
                if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text_1))) {
                    // Re-requests only while the failure panel is visible, which avoids starting a
                    // second request when one is already running.
                    if (yd_alert_network.getVisibility() == View.VISIBLE) {
                        yd_alert_network.setVisibility(View.GONE);
                        bookSortProgressbar.setVisibility(View.VISIBLE);
                        requestData();
                    }
                } else {
                    // The Runnable is run directly on the click thread; no new thread is started.
                    new Runnable() {

                        @Override
                        public void run() {
                            Utils.startSettings(getApplicationContext());
                        }
                    }.run();
                }
                break;
            case R.id.show_more:
                // The arrow is gone when the tips fit in three lines, so this guard ignores clicks
                // in that state.
                if (showMore.isShown()) {
                    // Rotates the arrow to match the direction of the change. The statistics event
                    // is only sent when expanding.
                    if (isShow) {
                        ObjectAnimator.ofFloat(showMore, "rotation", 0f, -180f).setDuration(200).start();
                        params = new TreeMap<>();
                        params.put("type", "situational_dialogues");
                        params.put("item_type", "situational_dialogues_result_tips_click_more");
                        params.put("content_id", "" + dailyFollowResultBean.dialogueId);
                        params.put("times", "1");
                        RealTimeStatistics.sendData(KApp.getApplication(), params);
                        Utils.addIntegerTimesAsync(this, "talking_result_tips", 1);
                    } else {
                        ObjectAnimator.ofFloat(showMore, "rotation", -180f, 0f).setDuration(200).start();
                    }
                    toggle();
                }
                break;
            case R.id.goChangeTextView:
                // Opens the web result page only when the server sent a resultUrl. The click
                // statistics below are sent in either case.
                if (!Utils.isNull2(dailyFollowResultBean.resultUrl)) {
                    Intent intent = new Intent(this, BaseWebActivity.class);
                    WebBean webBean = new WebBean();
                    webBean.type = 1;
                    webBean.url = dailyFollowResultBean.resultUrl;
                    webBean.shareTitle = dailyFollowResultBean.shareTitle;//分享标题
                    webBean.shareURL = dailyFollowResultBean.shareUrl;//分享点击后打开的界面的地址
                    webBean.shareImage = dailyFollowResultBean.shareImage;//分享的图片
                    webBean.shareContent = dailyFollowResultBean.shareContent;//分享内容
                    intent.putExtra("web_bean", webBean);
                    startActivity(intent);
                }
                params = new TreeMap<>();
                params.put("type", "situational_dialogues");
                params.put("item_type", "situational_dialogues_result_audio_click");
                params.put("content_id", "" + dailyFollowResultBean.dialogueId);
                params.put("times", "1");
                RealTimeStatistics.sendData(KApp.getApplication(), params);
                Utils.addIntegerTimesAsync(this, "talking_result_sound", 1);
                break;
            case R.id.zanImage:
                praisePartner(true);
                break;
            case R.id.caiImage:
                praisePartner(false);
                break;
        }
    }

    @Override
    public void onResume() {
        // After the user returns, for example from the network settings, a load is retried if the
        // device is online and the failure panel is still showing.
        if (Utils.isNetConnectNoMsg(getApplicationContext())) {
            if (yd_alert_network.getVisibility() == View.VISIBLE) {
                yd_alert_network.setVisibility(View.GONE);
                bookSortProgressbar.setVisibility(View.VISIBLE);
                requestData();
            }
        }
        super.onResume();
    }

    /**
     * Builds a signed GET for the result of the attempt named in the intent extras. Success posts
     * parseJson to mHandler; any failure ends in getDataFail.
     */
    private void requestData() {
        try {
            // Seconds since the epoch: a millisecond value of 12345678 becomes "12345".
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            final String url = UrlConst.LISTEN_URL + "/listening/dialogue/get/result/info";
            Map<String, String> params = Utils.getCommonParams(getApplicationContext());
            params.put("client", String.valueOf(1));
            params.put("timestamp", String.valueOf(timestamp));
            params.put("uid", Utils.getUID());
            params.put("uuid", Utils.getUUID(getApplication()));
            params.put("v", com.velberia.util.T.getVersionName(getApplication()));
            params.put("sv", com.velberia.util.T.getCurrentapiVersion());
            params.put("key", "1000001");
            // Missing extras default to 0. If the intent has no extras bundle at all, the
            // exception is caught below and the failure panel is shown.
            params.put("dialogueId", "" + getIntent().getExtras().getInt("dialogueId", 0));
            params.put("attemptTime", "" + getIntent().getExtras().getInt("attemptTime", 0));
            params.put("dialogueStatus", "" + getIntent().getExtras().getInt("dialogueStatus", 0));
            params.put("composeId", "" + getIntent().getExtras().getInt("composeId", 0));
            params.putAll(Utils.getAllThirdAdParams());
            // The signature is put last, so it is computed from a map that already holds every
            // other parameter.
            params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));

            // On error, only a message is sent. On response, parsing is posted to mHandler, so the
            // bean is built on the same thread that later reads it in handleMessage.
            OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    mHandler.sendEmptyMessage(getDataFail);
                }

                @Override
                public void onResponse(final String response) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            parseJson(response);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Any failure while building or sending the request ends in the same failure panel as
            // a network error.
            e.printStackTrace();
            mHandler.sendEmptyMessage(getDataFail);
        }
    }

    /**
     * Turns the response into a new bean. status 1 with a message object leads to getDataOk; any
     * other status, or any exception such as malformed JSON or a missing message object, leads to
     * getDataFail.
     */
    private void parseJson(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            // optInt returns 0 when status is absent, so a missing status counts as a failure.
            int status = jsonObject.optInt("status");
            if (status == 1) {
                JSONObject object = jsonObject.optJSONObject("message");
                dailyFollowResultBean = new SituationalDialoguesResultBean();
                dailyFollowResultBean.hint = object.optString("hint");

                // The result block is optional. Without it, the bean keeps its initial field
                // values and only the recommendations and words are filled.
                if (object.has("result")) {
                    JSONObject resultObject = object.optJSONObject("result");
                    dailyFollowResultBean.score = resultObject.optInt("score");
                    dailyFollowResultBean.rank = resultObject.optString("rank");
                    dailyFollowResultBean.resultUrl = resultObject.optString("resultUrl");
                    dailyFollowResultBean.dialogueId = resultObject.optInt("dialogueId");
                    dailyFollowResultBean.date = resultObject.optLong("date");
                    dailyFollowResultBean.shareTitle = resultObject.optString("shareTitle");//分享标题
                    dailyFollowResultBean.shareContent = resultObject.optString("shareContent");//分享内容
                    dailyFollowResultBean.shareImage = resultObject.optString("shareImage");//分享的图片
                    dailyFollowResultBean.shareUrl = resultObject.optString("shareUrl");//分享点击后打开的界面的地址
                    dailyFollowResultBean.attemptTime = resultObject.optInt("attemptTime");
                    // Any nonzero value enables the rank-list link: 0 gives false, while 1 or 2
                    // give true.
                    dailyFollowResultBean.isShow = resultObject.optInt("isShow") == 0 ? false : true;

                    dailyFollowResultBean.privityResult = resultObject.optString("privityResult");
                    dailyFollowResultBean.proficientResult = resultObject.optString("proficientResult");

                    // Turns each two-character backslash-n sequence from the server into a real
                    // newline, so the tips text breaks lines on screen.
                    dailyFollowResultBean.dialogueTips = resultObject.optString("dialogueTips").replace("\\n","\n");
                    dailyFollowResultBean.praiseTips = resultObject.optString("praiseTips");

                    dailyFollowResultBean.composeAvator = resultObject.optString("composeAvator");
                    dailyFollowResultBean.composeName = resultObject.optString("composeName");
                    dailyFollowResultBean.identity = resultObject.optString("identity");
                    dailyFollowResultBean.privity = resultObject.optString("privity");
                    dailyFollowResultBean.proficient = resultObject.optString("proficient");
                    dailyFollowResultBean.dialogueTip = resultObject.optString("dialogueTipTitle");
                    dailyFollowResultBean.prasie = resultObject.optBoolean("prasie");
                    dailyFollowResultBean.disagree = resultObject.optBoolean("disagree");
                    // composeId falls back to -1 and praiseCount to 0 when they are absent.
                    // composeId is later sent back unchanged in the like and dislike requests.
                    dailyFollowResultBean.composeId = resultObject.optInt("composeId", -1);
                    dailyFollowResultBean.zanNum = resultObject.optInt("praiseCount", 0);
                    dailyFollowResultBean.composeAttemptTime = resultObject.optInt("composeAttemptTime");
                }

                // Each recommend entry becomes an article item (itemType 1) when it has "item", or
                // an ad (itemType 0) holding its raw JSON when it has "ad". An entry with neither
                // is still added, with whatever itemType the bean starts with.
                JSONArray itemArray = object.optJSONArray("recommend");
                if (itemArray != null && itemArray.length() > 0) {
                    for (int i = 0; i < itemArray.length(); i++) {
                        JSONObject itemObj = itemArray.optJSONObject(i);
                        DailyFollowResultItemBean item = new DailyFollowResultItemBean();
                        if (itemObj.has("item")) {
                            JSONObject Object = itemObj.optJSONObject("item");
                            item.itemType = 1;
                            item.itemImage = Object.optString("image");
                            item.itemTitle = Object.optString("title");
                            item.description = Object.optString("description");
                            item.jumpUrl = Object.optString("jumpUrl");
                            item.jumpType = Object.optInt("jumpType");
                            item.id = Object.optInt("id");
                        } else if (itemObj.has("ad")) {
                            item.itemType = 0;
                            item.adString = itemObj.optString("ad");
                        }
                        dailyFollowResultBean.items.add(item);
                    }
                }

                // The word block is optional. When present, each element of words becomes one bean
                // in resultWords, in server order.
                JSONObject wordObject = object.optJSONObject("word");
                if (wordObject != null) {
                    dailyFollowResultBean.isGood = wordObject.optInt("isGood");
                    dailyFollowResultBean.wordInfo = wordObject.optString("info");
                    dailyFollowResultBean.wordTitle = wordObject.optString("title");
                    JSONArray wordArray = wordObject.optJSONArray("words");
                    if (wordArray != null && wordArray.length() > 0) {
                        for (int i = 0; i < wordArray.length(); i++) {
                            JSONObject wordObj = wordArray.optJSONObject(i);
                            DailyFollowResultWordBean wordbean = new DailyFollowResultWordBean();
                            wordbean.phonetic = wordObj.optString("phonetic");
                            wordbean.voiceUrl = wordObj.optString("voiceUrl");
                            wordbean.word = wordObj.optString("word");
                            dailyFollowResultBean.resultWords.add(wordbean);
                        }
                    }
                }
                // Sent only after the whole bean is built, so handleMessage never sees a partly
                // filled bean.
                mHandler.sendEmptyMessage(getDataOk);
            } else {
                mHandler.sendEmptyMessage(getDataFail);
            }

        } catch (Exception ex) {
            mHandler.sendEmptyMessage(getDataFail);
            ex.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == getDataFail) {
            showViewForGetConentFailed();
        } else if (message.what == getDataOk) {
            // Skips the update when the progress view was not found.
            if (bookSortProgressbar == null)
                return false;

            netLayout.setVisibility(View.GONE);
            bookSortProgressbar.setVisibility(View.GONE);
            contentScrollView.setVisibility(View.VISIBLE);

            addData();
            // Announces the dialogue id and score under the "fresh_action" action once the views
            // are filled, for any receiver registered for it.
            sendBroadcast(new Intent("fresh_action").putExtra("id", dailyFollowResultBean.dialogueId).putExtra("score", dailyFollowResultBean.score));
        }
        return false;
    }

    /**
     * Hides the view for empty text and otherwise sets the text. It never makes a hidden view
     * visible again, so a field that is empty once stays hidden on later loads.
     */
    private void addTtext(TextView textView, String text) {
        if (Utils.isNull2(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Fills every section from the bean in order: rank, judgement texts, score, partner, tips,
     * words, and finally the recommendation list via addItem.
     */
    private void addData() {
        if (Utils.isNull2(dailyFollowResultBean.rank)) {
            rankLayout.setVisibility(View.GONE);
        } else {
            // For rank "85" with isShow true, this shows "击败了85%的用户，查看排行榜". With isShow false, the
            // trailing link text is left off.
            ranktV.setText("击败了" + dailyFollowResultBean.rank + "%的用户" + (dailyFollowResultBean.isShow ? "，查看排行榜" : ""));
            if (dailyFollowResultBean.isShow) {
                rankLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the rank list titled with the result date formatted as month and
                        // day followed by " 学霸榜".
                        SituationalDialoguesTool.startRankActivity(SituationalDialoguesResultActivity.this, Utils.getStrDateFromTime(dailyFollowResultBean.date, "MM月dd日") + " 学霸榜", dailyFollowResultBean.dialogueId, 1);
                        TreeMap<String, String> params = new TreeMap<>();
                        params.put("type", "situational_dialogues");
                        params.put("item_type", "situational_dialogues_result_rank_click");
                        params.put("content_id", "" + dailyFollowResultBean.dialogueId);
                        params.put("times", "1");
                        RealTimeStatistics.sendData(KApp.getApplication(), params);
                        Utils.addIntegerTimesAsync(SituationalDialoguesResultActivity.this, "talking_result_ranklist", 1);
                    }
                });
            } else {
                // Without a rank list to open, the arrow that hints at more content is hidden.
                findViewById(R.id.moreImageView).setVisibility(View.GONE);
            }
        }
        addTtext(judgeTitle1, dailyFollowResultBean.privity);
        addTtext(judgeContant1, dailyFollowResultBean.privityResult);
        addTtext(judgeTitle2, dailyFollowResultBean.proficient);
        addTtext(judgeContant2, dailyFollowResultBean.proficientResult);
        // The score is shown on a scale with a maximum of 100.
        scoreView.setScore(dailyFollowResultBean.score, "综合得分", 100, "");

        partnerLayoutTitle.setText(dailyFollowResultBean.praiseTips);
        ImageLoader.getInstances().displayImage(dailyFollowResultBean.composeAvator, partnerImageView, true);
        partnerName.setText(dailyFollowResultBean.composeName);
        // The filled icon marks the vote the user already cast, and that icon is made unclickable,
        // so the same vote cannot be sent twice.
        zanImage.setImageResource(dailyFollowResultBean.prasie ? R.drawable.situational_dialogues_zan_2 : R.drawable.situational_dialogues_zan_1);
        caiImage.setImageResource(dailyFollowResultBean.disagree ? R.drawable.situational_dialogues_cai_2 : R.drawable.situational_dialogues_cai_1);
        zanImage.setClickable(!dailyFollowResultBean.prasie);
        caiImage.setClickable(!dailyFollowResultBean.disagree);

        // The tips section is hidden only when both the title and the body are empty.
        if (Utils.isNull2(dailyFollowResultBean.dialogueTip) && Utils.isNull2(dailyFollowResultBean.dialogueTips)) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsTitle.setText(dailyFollowResultBean.dialogueTip);
            tipsContent.setTag(tipsContent.getId(),"normal");
            tipsContent.setText(dailyFollowResultBean.dialogueTips);
            // The line count is known only after layout, so it is read just before the first draw;
            // only then is the text capped to 3 lines. For example, 7 lines store lines=7 and keep
            // the arrow, while 2 lines hide the arrow. The listener stays registered and returns
            // true so drawing continues.
            tipsContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    if (!hasMesure) {
                        lines = tipsContent.getLineCount();
                        tipsContent.setMaxLines(3);
                        hasMesure = true ;
                        if (lines <= 3) {
                            showMore.setVisibility(View.GONE);
                        }
                    }
                    return true;
                }
            });
        }

        // The words section is hidden only when the info, the title and the word list are all
        // empty.
        if (Utils.isNull2(dailyFollowResultBean.wordInfo) && Utils.isNull2(dailyFollowResultBean.wordTitle) && dailyFollowResultBean.resultWords.size() == 0) {
            wordLayout.setVisibility(View.GONE);
        } else {
            // Must come before the adapter is built, because the adapter receives worditemWidth.
            countHeigth();
            wordTitle.setText(dailyFollowResultBean.wordTitle);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            // Words scroll sideways in one row, with each cell worditemWidth wide.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            wordGradView.setLayoutManager(linearLayoutManager);
            wordGradView.setAdapter(new NewDailyFollowWordsAdapter(dailyFollowResultBean.resultWords, this, worditemWidth, "" + dailyFollowResultBean.dialogueId, "" + dailyFollowResultBean.attemptTime));
        }

        addItem();
    }

    /**
     * Rebuilds the recommendation list from scratch, which is what allows an ad's
     * download-complete callback to call it again after removing that ad.
     */
    private void addItem() {
        contentView.removeAllViews();
        if (dailyFollowResultBean.items != null && dailyFollowResultBean.items.size() > 0) {

            itemTitle.setText(dailyFollowResultBean.hint);

            for (int i = 0; i < dailyFollowResultBean.items.size(); i++) {
                final DailyFollowResultItemBean dailyFollowResultItemBean = dailyFollowResultBean.items.get(i);
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                if (dailyFollowResultItemBean.itemType == 0) {
                    try {
                        // An ad whose JSON fails to parse, or for which no ADStream is created,
                        // leaves an empty container that is still added with its divider.
                        JSONObject adJson = new JSONObject(dailyFollowResultItemBean.adString);
                        ADStream adst = Utils.createAdStreamObject(adJson);
                        if (adst != null) {
                            adst.setOnApkDownloadComplete(new IOnApkDownloadComplete() {

                                @Override
                                public void onComplete() {
                                    // Removes the finished ad from the bean and redraws the whole
                                    // list without it.
                                    dailyFollowResultBean.items.remove(dailyFollowResultItemBean);
                                    addItem();
                                }
                            });
                            // 14 dp in pixels, for example 42 px at density 3. Ads get this
                            // padding on three sides, but not at the bottom.
                            int dp14 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
                            linearLayout.setPadding(dp14, dp14, dp14, 0);
                            adst.getView(this, linearLayout);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (dailyFollowResultItemBean.itemType == 1) {
                    View itemView = View.inflate(SituationalDialoguesResultActivity.this, R.layout.follow_read_result_item_layout, null);
                    ImageLoader.getInstances().displayImage(dailyFollowResultItemBean.itemImage, (ImageView) itemView.findViewById(R.id.iv_bl_iv));
                    ((TextView) itemView.findViewById(R.id.tv_bl_listitem_head)).setText(dailyFollowResultItemBean.itemTitle);
                    ((TextView) itemView.findViewById(R.id.tv_bl_listitem_context)).setText(dailyFollowResultItemBean.description);
                    linearLayout.addView(itemView);

                    // Copied into a final local so the click listener can report which slot was
                    // tapped.
                    final int position = i;
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.urlJump(SituationalDialoguesResultActivity.this, dailyFollowResultItemBean.jumpType, dailyFollowResultItemBean.jumpUrl, "", 0L);
                            TreeMap<String, String> params = new TreeMap<>();
                            params.put("type", "situational_dialogues");
                            params.put("item_type", "situational_dialogues_result_item_click");
                            params.put("content_id", "" + dailyFollowResultBean.dialogueId);
                            params.put("times", "1");
                            params.put("position", "" + position);
                            RealTimeStatistics.sendData(KApp.getApplication(), params);
                            Utils.addIntegerTimesAsync(SituationalDialoguesResultActivity.this, "talking_result_ad", 1);
                        }
                    });
                }

                // Each item except the last gets a divider, and so does the first even when it is
                // the only one. With 3 items, items 0 and 1 get dividers and item 2 gets bottom
                // padding; with 1 item, item 0 gets a divider.
                if (i < dailyFollowResultBean.items.size() - 1 || i == 0) {
                    View view = new View(this);
                    // A 0.3 dp line, converted to pixels, with 14 dp of space above it.
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(this, 0.3f));
                    layoutParams1.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()), 0, 0);
                    view.setBackgroundColor(ThemeUtil.getThemeColor(this, R.color.color_7));
                    linearLayout.addView(view, layoutParams1);
                } else {
                    // The last item, when it is not also the first, gets 14 dp of bottom padding
                    // instead of a divider.
                    linearLayout.setPadding(linearLayout.getPaddingLeft(), linearLayout.getPaddingTop(), linearLayout.getPaddingRight(),
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()));
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                contentView.addView(linearLayout, layoutParams);
            }

        } else {
            // With no recommendations, the title, the container and the bottom separator line are
            // all hidden.
            itemTitle.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            findViewById(R.id.spitLineButtom).setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the content with the failure panel. Its text, icon and button label depend on
     * whether the device is online, and onClick uses that button label to choose between retrying
     * and opening settings.
     */
    private void showViewForGetConentFailed() {
        // 显示提示无网络
        if (yd_alert_network != null) {
            yd_alert_network.setVisibility(View.VISIBLE);
        }
        contentScrollView.setVisibility(View.GONE);

        if (bookSortProgressbar != null) {
            bookSortProgressbar.setVisibility(View.GONE);
        }
        // Online means the server or the parse failed, so the button offers a retry. Offline, it
        // points to the network settings.
        if (Utils.isNetConnectNoMsg(getApplicationContext())) {
            this.mNoNetTextView.setText("评测结果获取失败，请点击按钮重新获取");
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text_1);
            mNoNetTextView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.img_no_result), null, null);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
            mNoNetTextView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.img_no_net), null, null);
        }
    }

    /**
     * Sends a like (praiseType "1") when isZAN is true or a dislike ("2") when false, for the
     * partner's attempt. It needs a loaded bean, because the request reads the ids from it.
     */
    private void praisePartner(final boolean isZAN) {
        final String failText;
        if (isZAN)
            failText = "点赞失败";
        else
            failText = "点踩失败";
        try {
            // The progress dialog is dismissed on every path: in onError, in the finally block of
            // the response handler, and in the catch below.
            showProgressDialog();

            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            final String url = UrlConst.LISTEN_URL + "/listening/dialogue/praise";
            Map<String, String> params = Utils.getCommonParams(getApplicationContext());
            params.put("client", String.valueOf(1));
            params.put("timestamp", String.valueOf(timestamp));
            params.put("uid", Utils.getUID());
            params.put("uuid", Utils.getUUID(getApplication()));
            params.put("v", com.velberia.util.T.getVersionName(getApplication()));
            params.put("sv", com.velberia.util.T.getCurrentapiVersion());
            params.put("key", "1000001");
            params.put("userName", Utils.getUserName(this));
            params.put("dialogueId", "" + dailyFollowResultBean.dialogueId);
            params.put("composeId", "" + dailyFollowResultBean.composeId);
            params.put("attemptTime", "" + dailyFollowResultBean.attemptTime);
            params.put("composeAttemptTime", "" + dailyFollowResultBean.composeAttemptTime);
            params.put("praiseType", isZAN?"1":"2");
            params.putAll(Utils.getAllThirdAdParams());
            params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));

            // Signed the same way as requestData, with the partner's composeId and
            // composeAttemptTime added so the vote targets the partner's attempt.
            OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissProgressDialog();
                    KToast.show(SituationalDialoguesResultActivity.this, failText);
                }

                @Override
                public void onResponse(final String response) {
                    // The response is handled on mHandler's thread, so the icons and the bean are
                    // updated on the same thread that built them.
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int status = jsonObject.optInt("status");
                                // Only status 1 with message "success" changes the icons or the
                                // counts. Any other reply just dismisses the dialog, without a
                                // toast.
                                if (status == 1) {
                                    JSONObject obj = jsonObject;
                                    String message = obj.optString("message");
                                    if ("success".equals(message)) {
                                        TreeMap<String, String> params;
                                        if (isZAN) {
                                            zanImage.setImageResource(R.drawable.situational_dialogues_zan_2);
                                            caiImage.setImageResource(R.drawable.situational_dialogues_cai_1);
                                            zanImage.setClickable(false);
                                            caiImage.setClickable(true);
                                            if (dailyFollowResultBean != null) {
                                                // A like adds one to the count. The two flags then
                                                // record that the like replaced any earlier dislike.
                                                dailyFollowResultBean.zanNum += 1;
                                            }
                                            dailyFollowResultBean.prasie = true;
                                            dailyFollowResultBean.disagree = false;
                                            params = new TreeMap<>();
                                            params.put("type", "situational_dialogues");
                                            params.put("item_type", "situational_dialogues_result_zan_click");
                                            params.put("content_id", "" + dailyFollowResultBean.dialogueId);
                                            params.put("compose_id", "" + dailyFollowResultBean.composeId);
                                            params.put("times", "1");
                                            RealTimeStatistics.sendData(KApp.getApplication(), params);
                                            Utils.addIntegerTimesAsync(SituationalDialoguesResultActivity.this, "talking_result_like", 1);
                                        } else {
                                            zanImage.setImageResource(R.drawable.situational_dialogues_zan_1);
                                            caiImage.setImageResource(R.drawable.situational_dialogues_cai_2);
                                            zanImage.setClickable(true);
                                            caiImage.setClickable(false);
                                            // A dislike removes one from the count only if the
                                            // user had liked before. For example, count 5 with a
                                            // like becomes 4 after a dislike and returns to 5
                                            // after a new like.
                                            if (dailyFollowResultBean != null && dailyFollowResultBean.prasie) {
                                                dailyFollowResultBean.zanNum -= 1;
                                            }
                                            dailyFollowResultBean.prasie = false;
                                            dailyFollowResultBean.disagree = true;
                                            params = new TreeMap<>();
                                            params.put("type", "situational_dialogues");
                                            params.put("item_type", "situational_dialogues_result_cai_click");
                                            params.put("content_id", "" + dailyFollowResultBean.dialogueId);
                                            params.put("compose_id", "" + dailyFollowResultBean.composeId);
                                            params.put("times", "1");
                                            RealTimeStatistics.sendData(KApp.getApplication(), params);
                                            Utils.addIntegerTimesAsync(SituationalDialoguesResultActivity.this, "talking_result_unlike", 1);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                KToast.show(SituationalDialoguesResultActivity.this, failText);
                            } finally {
                                dismissProgressDialog();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
            KToast.show(this, failText);
        }
    }

    /**
     * Expands or collapses the tips by changing the line cap one step every 20 ms on the executor
     * thread. Each step is sent to a Handler created here on the click thread, which applies it to
     * the view.
     */
    private void toggle() {
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int value = msg.what;
                tipsContent.setMaxLines(value);
                // Asks the view to redraw with the new line cap.
                tipsContent.postInvalidate();
            }
        };

        Thread thread = new Thread() {

            @Override
            public void run() {
                if (isShow) {
                    int line = 3;
                    // The comparison uses the old value and the message uses the incremented one.
                    // For lines=6, this sends 4, 5, 6 and 7, so the final cap is at least the full
                    // line count.
                    while (line++ <= lines) {
                        Message message = new Message();
                        message.what = line;
                        handler.sendMessage(message);
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    isShow = false;
                } else {
                    int line = lines;
                    // The comparison uses the old value and the message uses the decremented one.
                    // For lines=6, this sends 5, 4 and 3, ending back at the three-line cap.
                    while (line-- >= 4) {
                        Message message = new Message();
                        message.what = line;
                        handler.sendMessage(message);
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    isShow = true;
                }
                super.run();
            }
        };
        // The Thread object serves only as a Runnable here: its run method executes on the
        // executor's single worker thread.
        cachedThreadPool.execute(thread);
    }

    private void countHeigth() {
        // The window size is cached on the application object the first time it is needed, and
        // later calls reuse it.
        if (KApp.getApplication().getWindowWidth() == 0 || KApp.getApplication().getWindowHeight() == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            KApp.getApplication().setWindowSize(dm.widthPixels, dm.heightPixels);
        }
        // Sized so that about two and a half word cells fit across the screen after 24 dp is
        // subtracted, for example (1080 − 72) / 2.5 = 403.2 px at density 3.
        worditemWidth = (KApp.getApplication().getWindowWidth() - Utils.dip2px(KApp.getApplication(), 24)) / 2.5;
    }

}
