/*
 * Shows the scored result of a daily follow-reading attempt. If the launching intent names a
 * pending upload, it first waits for that voice upload to finish, then fetches the result with a
 * signed GET request, parses the JSON into a DailyFollowResultBean and fills in the score, rank,
 * judgement texts, word list, tips and recommended items. Network callbacks never touch views
 * directly; they reach the main thread through mHandler, whose handleMessage switches between the
 * content and the failure panel. mUploadState decides whether a retry re-uploads or only
 * re-requests, and finish cancels uploads and broadcasts the score.
 */
package com.velberia.dailyfollow;

import com.velberia.setting.RemindActivity;
import com.velberia.util.VoiceUploadTool;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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
import com.velberia.MessageDetailActivity;
import com.velberia.R;
import com.velberia.adapter.NewDailyFollowWordsAdapter;
import com.velberia.bean.DailyFollowResultBean;
import com.velberia.bean.DailyFollowResultItemBean;
import com.velberia.bean.DailyFollowResultWordBean;
import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StrokeTextView;
import com.velberia.comui.DailyFollowScoreView;
import com.velberia.comui.EbbinghausAddHintDialog;
import com.velberia.comui.theme.PressableTextView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnApkDownloadComplete;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.T;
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
 * 听说结果页
 */

public class DailyFollowResultActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    private RelativeLayout bookSortProgressbar;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private RelativeLayout yd_alert_network;
    private RelativeLayout netLayout;
    private LinearLayout contentView;
    private TextView itemTitle;
    private ScrollView contentScrollView;
    /**
     * Created during field initialisation on the main thread, so messages and runnables posted
     * here from OkHttp callbacks run where views may be changed.
     */
    private Handler mHandler = new Handler(this);

    /**
     * What codes for mHandler; handleMessage treats only these two values.
     */
    private final int getDataFail = 1;
    private final int getDataOk = 2;

    private DailyFollowResultBean dailyFollowResultBean;
    private TextView wordTitle;
    private RecyclerView wordGradView;
    private DailyFollowScoreView scoreView;
    private TextView judgeTitle1;
    private TextView judgeContant1;
    private TextView judgeTitle2;
    private TextView judgeContant2;
    private String tag = "DailyFollowResultActivity";
    private PressableTextView ranktV;
    private LinearLayout wordLayout;
    private StrokeTextView goChangeTextView;

    /**
     * Values of mUploadState, kept apart from the message codes above even though UPLOADFAIL and
     * getDataOk share the value 2.
     */
    private static final int UPLOADFAIL = 2;
    private static final int GETDATA = 3;

    private int mUploadState = UPLOADFAIL;
    /**
     * Lets the upload callback retry automatically only on its first result; onCreate resets it
     * for each new activity instance.
     */
    private boolean isFirst = true;
    private LinearLayout rankLayout;
    private TextView tipsTitle;
    private TextView tipsContent;
    /**
     * Full line count of the tips text, measured once before it is clamped to three lines; toggle
     * uses it as the animation's upper bound.
     */
    private int lines;
    private boolean hasMesure = false;
    /**
     * Pixel width handed to the word adapter, set by countHeigth before the adapter is built.
     */
    private double worditemWidth;
    /**
     * Single worker, so tip expand and collapse animations queued by repeated clicks run one after
     * another instead of interleaving.
     */
    private ExecutorService cachedThreadPool = Executors.newSingleThreadExecutor();
    /**
     * True while the tips are collapsed, so the next arrow click expands them; toggle flips it
     * only after its animation loop ends.
     */
    private boolean isShow = true;
    private ImageView showMore;
    private LinearLayout tipsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirst = true;
        setContentView(R.layout.follow_read_result_layout);
        setTitle(R.string.follow_read_result);
        findViewById(R.id.common_title_bar_right_button).setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.common_title_bar_right_button)).setText(getString(R.string.follow_read_warn));
        // Views must be bound before initUpload, because a synchronous failure in requestData
        // leads to handleMessage and the failure panel, which use these fields.
        initView();

        initUpload();
        addStatic();
    }


    private void addStatic() {
        TreeMap<String, String> param = new TreeMap<>();
        param.put("type", "daily_follow");
        param.put("item_type", "daily_follow_result_show");
        param.put("times", "1");
        RealTimeStatistics.sendData(KApp.getApplication(), param);
    }

    private void initUpload() {
        String readId = getIntent().getStringExtra("uploading");
        // An empty "uploading" extra means there is nothing to wait for, so the result is
        // requested at once; otherwise the request waits for the upload callback.
        if (Utils.isNull2(readId)) {
            mUploadState = GETDATA;
            requestData();
        } else {
            VoiceUploadTool.getInstance().setUploadEndInterface(new VoiceUploadTool.DailyFollowReadingUploadEnd() {
                @Override
                public void onResult(int i) {
                    // 0 means the upload finished. -1 on the first callback triggers one automatic
                    // reUpload, and a -1 after that shows the failure panel with UPLOADFAIL so the
                    // retry button re-uploads. Any other code only clears isFirst.
                    if (i == 0) {
                        mUploadState = GETDATA;//上传成功
                        requestData();
                    } else if (i == -1) {
                        if (isFirst) {
                            //上传失败
                            VoiceUploadTool.getInstance().reUpload();
                        } else {
                            mUploadState = UPLOADFAIL;
                            showViewForGetConentFailed();
                        }
                    }
                    // Cleared on every result, so at most one automatic re-upload happens per
                    // activity instance.
                    isFirst = false;
                }
            });
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        yd_alert_network = (RelativeLayout) findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);

        bookSortProgressbar = (RelativeLayout) findViewById(R.id.book_sort_progressbarRl);
        contentView = (LinearLayout) findViewById(R.id.contentView);
        contentScrollView = (ScrollView) findViewById(R.id.contentScrollView);
        itemTitle = (TextView) findViewById(R.id.itemTitle);
        netLayout = (RelativeLayout) findViewById(R.id.netLayout);

        findViewById(R.id.common_title_bar_right_button).setOnClickListener(this);

        wordLayout = (LinearLayout) findViewById(R.id.wordLayout);
        wordTitle = (TextView) findViewById(R.id.wordTitle);
        wordGradView = (RecyclerView) findViewById(R.id.wordGradView);
        scoreView = (DailyFollowScoreView) findViewById(R.id.scoreView);
        judgeTitle1 = (TextView) findViewById(R.id.judgeTitle1);
        judgeContant1 = (TextView) findViewById(R.id.judgeContant1);
        judgeTitle2 = (TextView) findViewById(R.id.judgeTitle2);
        judgeContant2 = (TextView) findViewById(R.id.judgeContant2);
        goChangeTextView = (StrokeTextView) findViewById(R.id.goChangeTextView);
        rankLayout = (LinearLayout) findViewById(R.id.rankLayout);
        ranktV = (PressableTextView) findViewById(R.id.ranktV);
        goChangeTextView.setOnClickListener(this);
        tipsLayout = (LinearLayout) findViewById(R.id.tipsLayout);
        tipsTitle = (TextView) findViewById(R.id.tipsTitle);
        tipsContent = (TextView) findViewById(R.id.tipsContent);
        showMore = (ImageView) findViewById(R.id.show_more);
        showMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alert_network_btn: {
                // The button's text was set by showViewForGetConentFailed: the refresh text means
                // the network was up, so retry; any other text means it was down, so open the
                // system settings.
                if (mNetSettingBtn.getText().equals(getResources().getString(
                        R.string.alert_network_refreshing_btn_text_1)))//重新获取
                {
                    // Retries only while the failure panel is visible, which also keeps a second
                    // tap from starting another request.
                    if (yd_alert_network.getVisibility() == View.VISIBLE) {
                        yd_alert_network.setVisibility(View.GONE);
                        bookSortProgressbar.setVisibility(View.VISIBLE);
                        // The state records which step failed: UPLOADFAIL repeats the upload,
                        // whose callback then requests data, and GETDATA only repeats the request.
                        if (mUploadState == UPLOADFAIL) {
                            VoiceUploadTool.getInstance().reUpload();
                        } else {
                            requestData();
                        }
                    }

                } else {
                    new Runnable() {// 联网失败界面"点击设置"

                        @Override
                        public void run() {
                            Utils.startSettings(getApplicationContext());
                        }
                    }.run();
                }
                break;
            }
            case R.id.common_title_bar_right_button:{
                startActivity(new Intent(this, RemindActivity.class));
                SharedPreferencesHelper.setBoolean(this,tag,true);
                break;
            }
            case R.id.goChangeTextView:{
                Intent intent = new Intent(this, MessageDetailActivity.class);
                // Opens the web page named by the resultUrl field of the parsed result.
                intent.putExtra("url", dailyFollowResultBean.resultUrl);
                startActivity(intent);
                Utils.addIntegerTimesAsync(this, "speak_result_paly_click",1);
                break;
            }
            case R.id.show_more:{
                // The arrow starts rotating before toggle so it turns while the text grows or
                // shrinks; -180 marks the expanded state.
                if (showMore.isShown()){
                    if (isShow){
                        ObjectAnimator.ofFloat(showMore,"rotation",0,-180).setDuration(200).start();
                        Utils.addIntegerTimes(this,"speak_result_more_click",1);
                    }else {
                        ObjectAnimator.ofFloat(showMore,"rotation",-180,0).setDuration(200).start();

                    }
                    toggle();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // 在前面打开网络,回到当前页面,重新获取数据
        if (Utils.isNetConnectNoMsg(getApplicationContext())) {
            if (yd_alert_network.getVisibility() == View.VISIBLE) {
                yd_alert_network.setVisibility(View.GONE);
                bookSortProgressbar.setVisibility(View.VISIBLE);
                if (mUploadState == UPLOADFAIL) {
                    VoiceUploadTool.getInstance().reUpload();
                } else {
                    requestData();
                }
            }
        }
        super.onResume();
        Utils.addIntegerTimes(this,"speak_result_show",1);
    }

    /**
     * 请求数据
     */
    private void requestData() {
        try {
            // Unix time in seconds, not milliseconds; it is also part of the signed parameters.
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String strURL = UrlConst.LISTEN_URL + "/listening/read/get/resultInfo";
            Map<String, String> params = Utils.getCommonParams(getApplicationContext());
            params.put("client", String.valueOf(1));
            params.put("timestamp", String.valueOf(timestamp));
            params.put("uid", Utils.getUID(getApplication()));
            params.put("uuid", Utils.getUUID(getApplication()));
            params.put("v", T.getVersionName(getApplication()));
            params.put("sv", T.getCurrentapiVersion());
            params.put("key", "1000001");
            // getExtras() returns null when the intent has no extras; the exception that follows
            // is caught below and turns into getDataFail.
            String readingId = getIntent().getExtras().getString("readingId", "");
            params.put("readingId", readingId);
            String attemptTime = getIntent().getExtras().getInt("attemptTime", 0) + "";
            params.put("attemptTime", attemptTime);
            params.putAll(Utils.getAllThirdAdParams());
            // The signature covers every parameter put so far together with the URL, so it has to
            // be computed after all other parameters are added and then put in last.
            String signature = Utils.getSignatureWithPath(params, strURL, Crypto.getOxfordDownloadSecret());
            params.put("signature", signature);

            OkHttpUtils.get().url(strURL)
                    .params(params)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    mHandler.sendEmptyMessage(getDataFail);
                }

                @Override
                public void onResponse(final String s) {

                    // The parse is posted to mHandler so the bean is built and the message sent on
                    // the main thread, in order with other UI work.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            parseJson(s);
                        }
                    });
                }
            });
        } catch (Exception ex) {
            // A failure while building the request shows the failure panel through the same
            // message as a network error.
            ex.printStackTrace();
            mHandler.sendEmptyMessage(getDataFail);
        }
    }

    /**
     * 解析数据
     */
    private void parseJson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            // Only status 1 is a success; any other status, or a missing message object that
            // throws below, ends in getDataFail.
            if (status == 1) {
                JSONObject message = jsonObject.optJSONObject("message");
                // The bean is replaced on every parse, so a retry never merges with earlier lists;
                // finish only reports a score once this assignment has happened.
                dailyFollowResultBean = new DailyFollowResultBean();
                dailyFollowResultBean.hint = message.optString("hint");
                if (message.has("result")) {
                    JSONObject result2 = message.optJSONObject("result");
                    dailyFollowResultBean.score = result2.optInt("score");
                    dailyFollowResultBean.rank = result2.optString("rank");
                    dailyFollowResultBean.resultUrl = result2.optString("resultUrl");
                    dailyFollowResultBean.readingId = result2.optInt("readingId");
                    dailyFollowResultBean.date = result2.optLong("date");

                    dailyFollowResultBean.wordResultTitle = result2.optString("wordTitle");
                    dailyFollowResultBean.wordResult = result2.optString("wordResult");

                    dailyFollowResultBean.sentenceResult = result2.optString("sentenceResult");
                    dailyFollowResultBean.sentenceTitle = result2.optString("sentenceTitle");
                    dailyFollowResultBean.attemptTime = result2.optInt("attemptTime");
                    // Any non-zero isShow turns on the leaderboard link in addData.
                    dailyFollowResultBean.isShow = result2.optInt("isShow")==0 ? false : true;
                    // Replaces the two-character text backslash-n with a real line break, so the
                    // tip can span several lines before the line count is measured.
                    dailyFollowResultBean.tip = result2.optString("tip").replace("\\n","\n");
                    dailyFollowResultBean.tipTitle = result2.optString("tipTitle");

                }
                JSONArray itemJson = message.optJSONArray("recommend");
                if (itemJson != null && itemJson.length() > 0) {
                    for (int i = 0; i < itemJson.length(); i++) {
                        JSONObject json = itemJson.optJSONObject(i);
                        DailyFollowResultItemBean dailyFollowResultItemBean = new DailyFollowResultItemBean();
                        // An "item" entry becomes a clickable card (type 1), and an "ad" entry
                        // keeps its raw JSON for addItem (type 0). An entry with neither key is
                        // still added, holding only its constructor defaults.
                        if (json.has("item")) {
                            JSONObject item = json.optJSONObject("item");
                            dailyFollowResultItemBean.itemType = 1;
                            dailyFollowResultItemBean.itemImage = item.optString("image");
                            dailyFollowResultItemBean.itemTitle = item.optString("title");
                            dailyFollowResultItemBean.description = item.optString("description");
                            dailyFollowResultItemBean.jumpUrl = item.optString("jumpUrl");
                            dailyFollowResultItemBean.jumpType = item.optInt("jumpType");
                            dailyFollowResultItemBean.id = item.optInt("id");
                        } else if (json.has("ad")) {
                            dailyFollowResultItemBean.itemType = 0;
                            dailyFollowResultItemBean.adString = json.optString("ad");
                        }
                        dailyFollowResultBean.items.add(dailyFollowResultItemBean);
                    }
                }

                JSONObject wordJ = message.optJSONObject("word");
                if (wordJ != null) {
                    dailyFollowResultBean.isGood = wordJ.optInt("isGood");
                    dailyFollowResultBean.wordInfo = wordJ.optString("info");
                    dailyFollowResultBean.wordTitle = wordJ.optString("title");

                    JSONArray wordJs = wordJ.optJSONArray("words");
                    if (wordJs != null && wordJs.length() > 0) {
                        for (int i = 0; i < wordJs.length(); i++) {
                            JSONObject item = wordJs.optJSONObject(i);
                            DailyFollowResultWordBean dailyFollowResultWordBean = new DailyFollowResultWordBean();
                            dailyFollowResultWordBean.phonetic = item.optString("phonetic");
                            dailyFollowResultWordBean.voiceUrl = item.optString("voiceUrl");
                            dailyFollowResultWordBean.word = item.optString("word");

                            dailyFollowResultBean.resultWords.add(dailyFollowResultWordBean);
                        }
                    }
                }
                // Sent only after every section has parsed; an exception part way through sends
                // getDataFail instead.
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
    public boolean handleMessage(Message msg) {
        if (msg.what == getDataFail)//获取数据失败
        {
            showViewForGetConentFailed();
        } else if (msg.what == getDataOk)//获取数据成功
        {
            // Content is shown only while the views are still bound; the result is false either
            // way, matching the failure branch.
            if (bookSortProgressbar == null) {
                return false;
            }
            netLayout.setVisibility(View.GONE);
            bookSortProgressbar.setVisibility(View.GONE);
            contentScrollView.setVisibility(View.VISIBLE);
            addData();
            // Tells listeners of "fresh_action" which reading got which score once the result is
            // on screen.
            sendBroadcast(new Intent("fresh_action").putExtra("id",dailyFollowResultBean.readingId).putExtra("score",dailyFollowResultBean.score));
        }

        return false;
    }

    /**
     * Hides the view when the text is empty but never makes it visible again, so each view depends
     * on its initial layout visibility.
     */
    private void addTtext(TextView textView, String text) {
        if (Utils.isNull2(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    /**
     * 添加数据
     */
    private void addData() {

        if (Utils.isNull2(dailyFollowResultBean.rank)) {
            rankLayout.setVisibility(View.GONE);
        } else {
            // For a rank of "85" the text reads that the user beat 85% of users, with a "view
            // leaderboard" suffix only when isShow is set.
            ranktV.setText("击败了" + dailyFollowResultBean.rank + "%的用户" + (dailyFollowResultBean.isShow ? "，查看排行榜" : ""));
            if (dailyFollowResultBean.isShow){
                rankLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        intent.setClass(DailyFollowResultActivity.this,DailyFollowRank.class);
                        // The leaderboard title is the reading date formatted as month and day in
                        // Chinese, followed by " 学霸榜".
                        intent.putExtra("title", Utils.getStrDateFromTime(dailyFollowResultBean.date, "MM月dd日") + " 学霸榜");
                        intent.putExtra("readingId", dailyFollowResultBean.readingId);
                        startActivity(intent);
                        Utils.addIntegerTimesAsync(DailyFollowResultActivity.this,"speak_result_best_click",1);
                    }
                });
            }else {
                findViewById(R.id.moreImageView).setVisibility(View.GONE);
            }

        }

        addTtext(judgeTitle1, dailyFollowResultBean.wordResultTitle);
        addTtext(judgeContant1, dailyFollowResultBean.wordResult);
        addTtext(judgeTitle2, dailyFollowResultBean.sentenceTitle);
        addTtext(judgeContant2, dailyFollowResultBean.sentenceResult);
        scoreView.setScore(dailyFollowResultBean.score, "综合得分", 100, "");
        //显示选词
        if (Utils.isNull2(dailyFollowResultBean.wordInfo) && Utils.isNull2(dailyFollowResultBean.wordTitle) && dailyFollowResultBean.resultWords.size() == 0) {
            wordLayout.setVisibility(View.GONE);
        } else {
            // worditemWidth must be computed before the adapter below receives it.
            countHeigth();
            wordTitle.setText(dailyFollowResultBean.wordTitle);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            wordGradView.setLayoutManager(linearLayoutManager);

            wordGradView.setAdapter(new NewDailyFollowWordsAdapter(dailyFollowResultBean.resultWords, this, worditemWidth, dailyFollowResultBean.readingId + "", dailyFollowResultBean.attemptTime + ""));
        }
    //显示tips
        if (Utils.isNull2(dailyFollowResultBean.tip)&& Utils.isNull2(dailyFollowResultBean.tipTitle)){
            tipsLayout.setVisibility(View.GONE);
        }else {
            tipsTitle.setText(dailyFollowResultBean.tipTitle);
            // Stores a marker on the tips view under its own id as the key, alongside the text.
            tipsContent.setTag(tipsContent.getId(),"normal");
            tipsContent.setText(dailyFollowResultBean.tip);
            // The full line count is only known after layout, so it is read in the first pre-draw
            // pass and the view is then clamped to three lines. hasMesure keeps later passes from
            // overwriting lines after toggle changes maxLines.
            tipsContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {

                    if (!hasMesure){
                        lines = tipsContent.getLineCount();
                        tipsContent.setMaxLines(3);
                        hasMesure = true;
                        // With three lines or fewer there is nothing to expand, so the arrow is
                        // hidden and the show_more click does nothing.
                        if (lines <=3){
                            showMore.setVisibility(View.GONE);
                        }
                    }
                    // Returning true lets every draw go ahead; the listener stays registered but
                    // does nothing after the first pass.
                    return true;
                }
            });
        }
        addItem();
    }

    private void addItem() {

        // Clears old rows first, because addItem runs again whenever a downloaded ad removes
        // itself from the list.
        contentView.removeAllViews();
        if (dailyFollowResultBean.items != null && dailyFollowResultBean.items.size() > 0) {
            itemTitle.setText(dailyFollowResultBean.hint);
            for (int position = 0; position < dailyFollowResultBean.items.size(); position++) {
                DailyFollowResultItemBean dailyFollowResultItemBean = dailyFollowResultBean.items.get(position);
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                if (dailyFollowResultItemBean.itemType == 0) {
                    try {
                        JSONObject json = new JSONObject(dailyFollowResultItemBean.adString);
                        ADStream adStream = Utils.createAdStreamObject(json);
                        if (adStream != null) {
                            adStream.setOnApkDownloadComplete(new IOnApkDownloadComplete() {
                                @Override
                                public void onComplete() {
                                    // After an ad's app download completes, that entry is dropped
                                    // and the list is rebuilt without it.
                                    dailyFollowResultBean.items.remove(dailyFollowResultItemBean);
                                    addItem();

                                }
                            });
                            // 14 dp converted to pixels: for example 42 px on a screen with
                            // density 3.0.
                            int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
                            linearLayout.setPadding(dp, dp, dp, 0);
                            adStream.getView(this, linearLayout);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (dailyFollowResultItemBean.itemType == 1) {
                    View inflate = View.inflate(this, R.layout.follow_read_result_item_layout, null);

                    ImageLoader.getInstances().displayImage(dailyFollowResultItemBean.itemImage, (ImageView) inflate.findViewById(R.id.iv_bl_iv));
                    ((TextView) inflate.findViewById(R.id.tv_bl_listitem_head)).setText(dailyFollowResultItemBean.itemTitle);
                    ((TextView) inflate.findViewById(R.id.tv_bl_listitem_context)).setText(dailyFollowResultItemBean.description);
                    linearLayout.addView(inflate);

                    final int position2 = position;
                    inflate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.urlJump(DailyFollowResultActivity.this, dailyFollowResultItemBean.jumpType, dailyFollowResultItemBean.jumpUrl, "", 0);
                            TreeMap<String, Object> param = new TreeMap<>();
                            param.put("type", "dailyreading_result_item_click");
                            param.put("contentId", dailyFollowResultItemBean.id);
                            param.put("position", position2);
                            param.put("times", "1");
                            Utils.sendStatic(param);
                        }
                    });
                }
                // Decides what ends each row. The last row gets 14 dp bottom padding, and every
                // other row gets a 0.3 dp divider with a 14 dp top margin. With three items, rows
                // 0 and 1 get dividers and row 2 gets padding; a single item counts as position 0
                // and gets a divider.
                if (position >= dailyFollowResultBean.items.size() - 1 && position != 0) {
                    linearLayout.setPadding(linearLayout.getPaddingLeft(), linearLayout.getPaddingTop(), linearLayout.getPaddingRight(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()));
                } else {
                    View view = new View(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(this, 0.3f));
                    layoutParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()), 0, 0);
                    view.setBackgroundColor(ThemeUtil.getThemeColor(this, R.color.color_7));
                    linearLayout.addView(view, layoutParams);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentView.addView(linearLayout, layoutParams);
            }
        } else {
            // With no recommendations, the header, the list and both split lines are all hidden.
            itemTitle.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            findViewById(R.id.spitLine).setVisibility(View.GONE);
            findViewById(R.id.spitLineButtom).setVisibility(View.GONE);

        }
    }

    /**
     * 提示联网失败界面
     */
    private void showViewForGetConentFailed() {
        if (yd_alert_network != null) {
            yd_alert_network.setVisibility(View.VISIBLE);
        }
        contentScrollView.setVisibility(View.GONE);

        if (bookSortProgressbar != null) {
            bookSortProgressbar.setVisibility(View.GONE);
        }

        // Connectivity picks the panel's mode. When connected, the button gets the refresh text
        // that onClick checks for, and the statistic names whether the upload or the result fetch
        // failed. When offline, the button points to the settings.
        if (Utils.isNetConnectNoMsg(getApplicationContext())) {
            mNoNetTextView.setText("评测结果获取失败，请点击按钮重新获取");
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text_1);
            mNoNetTextView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.img_no_result), null, null);
            if (mUploadState == UPLOADFAIL) {
                Utils.addIntegerTimes(KApp.getApplication(), "speak_result_submit_fail ",1);
            }else {
                Utils.addIntegerTimes(KApp.getApplication(), "speak_result_show_fail  ",1);
            }
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
            mNoNetTextView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.img_no_net), null, null);
        }
    }


    @Override
    public void finish() {
        // Stops any pending upload before leaving, so its callback does not run for a closed page.
        VoiceUploadTool.getInstance().cancelAll();
        if (dailyFollowResultBean !=null){
            // Broadcast only when a bean exists, that is once a status-1 response has reached
            // parseJson.
            sendBroadcast(new Intent("exam_fresh_action").putExtra("id",dailyFollowResultBean.readingId).putExtra("score",dailyFollowResultBean.score));
        }
        super.finish();
    }

    private void showDialog() {
        final EbbinghausAddHintDialog dialog = new EbbinghausAddHintDialog();
        dialog.makeDialog(this, "添加提醒", "设置每日提醒，开启专属你的学霸之路");
        // Both buttons store true under the tag key, the same flag set by the title bar's remind
        // button; only "不用了" also closes this page.
        dialog.setCancelButton("去设置", new EbbinghausAddHintDialog.CommonDialogCancelListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DailyFollowResultActivity.this, RemindActivity.class));
                SharedPreferencesHelper.setBoolean(DailyFollowResultActivity.this,tag,true);
            }
        });
        dialog.setEnterButton("不用了", new EbbinghausAddHintDialog.CommonDialogEnterListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesHelper.setBoolean(DailyFollowResultActivity.this, tag, true);
                dialog.dismiss();
                finish();
            }
        });
    }

    private void toggle() {
        // Created on the calling thread, the main thread when toggle runs from onClick, so
        // maxLines changes are applied on the UI thread even though the loop runs on the executor.
        final Handler myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                tipsContent.setMaxLines(what);
                tipsContent.postInvalidate();
            }
        };
        Thread myThread = new Thread() {
            @Override
            public void run() {
                // Steps maxLines one line every 20 ms. With lines = 6, expanding sends 4, 5, 6 and
                // 7, and collapsing sends 5, 4 and 3, which ends at the three-line clamp set in
                // the pre-draw listener.
                if (isShow) {
                    for (int i = 3; i <= lines; i++) {
                        Message msg = new Message();
                        msg.what = i+1;
                        myHandler.sendMessage(msg);
                        try {
                            sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    isShow = false;
                } else {
                    for (int i = lines; i >= 4; i--) {
                        Message msg = new Message();
                        msg.what = i-1;
                        myHandler.sendMessage(msg);
                        try {
                            sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                    isShow = true;
                }
                super.run();
            }
        };
        // Only run is used: the Thread object is a Runnable for the single-thread executor and is
        // never started on its own.
        cachedThreadPool.execute(myThread);
    }
    private void countHeigth() {

        // Measures and caches the screen size only when the application has none stored yet, so
        // later calls reuse the stored width.
        if (KApp.getApplication().getWindowWidth() == 0 || KApp.getApplication().getWindowHeight() == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            KApp.getApplication().setWindowSize(dm.widthPixels, dm.heightPixels);
        }
            // Width minus 24 dp, divided by 2.5: on a 1080 px wide screen at density 3.0 that is
            // (1080 - 72) / 2.5 = 403.2 px.
            worditemWidth = (KApp.getApplication().getWindowWidth() - Utils.dip2px(KApp.getApplication(),24))/2.5 ;
    }
}
