/*
 * Shows the result of a CET practice exam that was scanned from a barcode. Depending on the
 * "sourceType" extra, it either uploads the user's marked questions and then fetches the score
 * sheet, or it fetches the sheet directly for a known attempt. Both requests are signed GET calls
 * through OkHttpUtils, and their callbacks post back to mHandler. The parsed CetResultBean, the
 * recommendation list and the app-wide error-question lists are filled before the getDataOk
 * message renders the views. mUploadState records which request failed, so the refresh button and
 * onResume repeat the right step.
 */
package com.velberia.cet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.cet.data.CetResultBean;
import com.velberia.cet.data.CetResultBean.Section;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.swipeback.SwipeBackLayout;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.operational.OperationalController;
import com.velberia.util.T;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener and as the callback for mHandler, so network results and retries
 * all go through handleMessage and onClick below.
 */
public class CetBarCodeResultActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    private LinearLayout listenAnswer, readAnswer;
    private TextView translateAnswer, writeAnswer, lisenScore, readScore, writeScore, translateScore;
    private LinearLayout listenAnalyze, readAnalyze, translateAnalyze, writeAnalyze;
    private CetResultScoreView scoreView;
    private TextView percent;
    /**
     * Null until parseJson succeeds; the certificate button checks it before use, and addData and
     * startAnima read it after getDataOk.
     */
    private CetResultBean mCetResultBean;
    private int sourceType;
    private String itemTitle;
    private RelativeLayout netLayout;
    /**
     * Built with this activity as its Callback, so sendEmptyMessage calls end up in handleMessage,
     * and Runnables posted to it run on the same thread.
     */
    private Handler mHandler = new Handler(this);
    /**
     * Message codes for handleMessage: getDataFail shows the error panel and getDataOk renders the
     * loaded result.
     */
    private final int getDataFail = 1;
    private final int getDataOk = 2;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private RelativeLayout bookSortProgressbar;
    private RelativeLayout yd_alert_network;
    private LinearLayout contentView;
    private ScrollView contentScrollView;
    private TextView itemTitleTextView;
    /**
     * Raw JSON strings of the recommendation entries; addItem parses each one again when it builds
     * its view.
     */
    private ArrayList<String> items = new ArrayList<String>();
    private TextView rankText;
    /**
     * The attempt number used by getResultData, taken from the intent or from the upload response,
     * and reused on every retry.
     */
    private int attemptTime;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value 0 (also the default when the extra is absent) means the answers still have to
        // be uploaded; any other value means the result already exists on the server.
        sourceType = getIntent().getIntExtra("sourceType", 0);

        setContentView(R.layout.cet_barcode_result_layout);
        // Views must be bound before either request starts, because a synchronous failure in the
        // request code sends getDataFail, and that handler touches these views.
        initView();

        if (sourceType == 0) {
            upLoadData();
        } else {
            // Only this branch reads the attempt from the intent; on the upload path attemptTime
            // comes from the server response instead.
            attemptTime = getIntent().getIntExtra("attemptTime", 0);
            getResultData(attemptTime);
        }

        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                // Touching the edge closes the screen at once instead of waiting for a full swipe;
                // swipe-back is disabled first, so the gesture does not go on animating a
                // finishing activity.
                setSwipeBackEnable(false);
                finish();
            }

            @Override
            public void onScrollOverThreshold() {

            }
        });

        // Counts this screen view once per creation, after the requests have been started.
        addStatic();
    }

    /**
     * Picks one of two usage counters from the "type" extra: 1 goes to the cet4 counter, and any
     * other number goes to the cet6 counter.
     */
    private void addStatic() {
        String str = getIntent().getStringExtra("type");
        // The extra has to be a decimal integer string, because Integer.parseInt throws on null or
        // on text that is not a number.
        if (Integer.parseInt(str) == 1) {
            Utils.addIntegerTimes(KApp.getApplication(), "cet4_scan_score_show", 1);
        } else {
            //cet6
            Utils.addIntegerTimes(KApp.getApplication(), "cet6_scan_score_show", 1);
        }
    }

    private void initView() {
        yd_alert_network = (RelativeLayout) findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);
        bookSortProgressbar = (RelativeLayout) findViewById(R.id.book_sort_progressbarRl);
        contentView = (LinearLayout) findViewById(R.id.contentView);
        contentScrollView = (ScrollView) findViewById(R.id.contentScrollView);
        itemTitleTextView = (TextView) findViewById(R.id.itemTitle);


        netLayout = (RelativeLayout) findViewById(R.id.netLayout);
        scoreView = (CetResultScoreView) findViewById(R.id.score_view);
        percent = (TextView) findViewById(R.id.percent);

        rankText = (TextView) findViewById(R.id.rankText);



        lisenScore = (TextView) findViewById(R.id.lisenScore);
        readScore = (TextView) findViewById(R.id.readScore);
        writeScore = (TextView) findViewById(R.id.writeScore);
        translateScore = (TextView) findViewById(R.id.translateScore);

        listenAnalyze = (LinearLayout) findViewById(R.id.listenAnalyze);
        listenAnalyze.setOnClickListener(this);
        listenAnswer = (LinearLayout) findViewById(R.id.listenAnswer);

        readAnalyze = (LinearLayout) findViewById(R.id.readAnalyze);
        readAnalyze.setOnClickListener(this);
        readAnswer = (LinearLayout) findViewById(R.id.readAnswer);

        translateAnalyze = (LinearLayout) findViewById(R.id.translateAnalyze);
        translateAnalyze.setOnClickListener(this);
        translateAnswer = (TextView) findViewById(R.id.translateAnswer);

        writeAnalyze = (LinearLayout) findViewById(R.id.writeAnalyze);
        writeAnalyze.setOnClickListener(this);
        writeAnswer = (TextView) findViewById(R.id.writeAnswer);


        // The title-bar right button opens the certificate screen; onClick ignores it until a
        // result has loaded.
        Button button = (Button) findViewById(R.id.common_title_bar_right_button);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);
        button.setText("生成证书");


        setTitle("");
    }

    /**
     * Which request failed most recently: 1 for the upload, 2 for the result fetch, 0 before any
     * failure. The retry paths rerun upLoadData only for 1 and otherwise call getResultData.
     */
    private int mUploadState;

    /**
     * Sends the user's marked questions for this paper. On status 1 it chains straight into
     * getResultData with the attempt number the server returns; any other outcome marks state 1
     * and shows the error panel.
     */
    private void upLoadData() {
        try {
            // The timestamp is in whole seconds, for example 1700000000123 ms becomes
            // "1700000000".
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String urlStr = UrlConst.WRITE_URL + "/write/exam/post/all";

            Map params = Utils.getCommonParams(getApplicationContext());
            params.put("client", String.valueOf(1));
            params.put("timestamp", String.valueOf(time));
            params.put("uid", Utils.getUID(getApplication()));
            params.put("uuid", Utils.getUUID(getApplication()));
            params.put("v", T.getVersionName(getApplication()));
            params.put("sv", T.getCurrentapiVersion());
            params.put("key", "1000001");
            params.put("cetPageId", getIntent().getStringExtra("cetPageId"));
            params.put("userName", Utils.getString(KApp.getApplication(), "nickname", ""));
            // Adds "resultInfo" only when the shared errorQuestion map has entries. Only keys
            // mapped to true are sent, each with the value "-1". For example {3:true, 7:false}
            // becomes {"3":"-1"}, while an empty or null map leaves the parameter out.
            if (KApp.getApplication().errorQuestion != null && KApp.getApplication().errorQuestion.size() > 0) {
                Set<Integer> keySet = KApp.getApplication().errorQuestion.keySet();
                JSONObject jsonObject = new JSONObject();
                for (Integer int1 : keySet) {
                    if (KApp.getApplication().errorQuestion.get(int1)) {
                        jsonObject.put(int1 + "", "-1");
                    }
                }
                params.put("resultInfo", jsonObject.toString());
            }
            // The signature covers every parameter put so far plus the path, so it must be
            // computed after all other params are set and added last; a parameter added afterwards
            // would not be signed.
            String signature = Utils.getSignatureWithPath(params, urlStr, Crypto.getOxfordDownloadSecret());

            params.put("signature", signature);
            OkHttpUtils
                    .get()
                    .url(urlStr)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            // Network failures set state 1 so that a retry repeats the upload
                            // rather than the result fetch.
                            mUploadState = 1;
                            mHandler.sendEmptyMessage(getDataFail);
                        }

                        @Override
                        public void onResponse(String response) {
                            // The callback body is posted to mHandler, so the JSON handling and
                            // the follow-up request start on the handler's thread and not inside
                            // the HTTP callback.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        int status = jsonObject.optInt("status");
                                        if (status == 1) {
                                            // A missing "attemptTime" reads as 0 through optInt,
                                            // and that value is passed on unchanged.
                                            attemptTime = jsonObject.optInt("attemptTime");
                                            getResultData(attemptTime);
                                        } else {
                                            mUploadState = 1;
                                            mHandler.sendEmptyMessage(getDataFail);
                                        }

                                    } catch (Exception e) {
                                        mUploadState = 1;
                                        mHandler.sendEmptyMessage(getDataFail);
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            mUploadState = 1;
            mHandler.sendEmptyMessage(getDataFail);
        }


    }

    /**
     * Fetches the score sheet for one attempt of the page given by "cetPageId" and the exam "type"
     * from the intent. On status 1 it hands the "list" object to parseJson; every failure path
     * sets state 2.
     */
    private void getResultData(int attemptTime) {
        try {
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String urlStr = UrlConst.WRITE_URL + "/write/exam/page/result";

            Map params = Utils.getCommonParams(getApplicationContext());
            params.put("client", String.valueOf(1));
            params.put("timestamp", String.valueOf(time));
            params.put("uid", Utils.getUID(getApplication()));
            params.put("uuid", Utils.getUUID(getApplication()));
            params.put("v", T.getVersionName(getApplication()));
            params.put("sv", T.getCurrentapiVersion());
            params.put("key", "1000001");
            params.put("cetPageId", getIntent().getStringExtra("cetPageId"));
            params.put("type", getIntent().getStringExtra("type"));
            // The attempt number goes out as a decimal string, for example 2 becomes "2", and is
            // signed along with the other params.
            params.put("attemptTime", "" + attemptTime);
            String signature = Utils.getSignatureWithPath(params, urlStr, Crypto.getOxfordDownloadSecret());

            params.put("signature", signature);
            OkHttpUtils
                    .get()
                    .url(urlStr)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            mUploadState = 2;
                            mHandler.sendEmptyMessage(getDataFail);
                        }

                        @Override
                        public void onResponse(String response) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        int status = jsonObject.optInt("status");
                                        if (status == 1) {
                                            // If "list" is missing, json is null and parseJson
                                            // throws. The catch below then reports it as a failed
                                            // fetch.
                                            JSONObject json = jsonObject.optJSONObject("list");
                                            parseJson(json);
                                        } else {
                                            mUploadState = 2;
                                            mHandler.sendEmptyMessage(getDataFail);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mUploadState = 2;
                                        mHandler.sendEmptyMessage(getDataFail);
                                    }

                                }
                            });
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            mUploadState = 2;
            mHandler.sendEmptyMessage(getDataFail);
        }


    }

    /**
     * Turns the "list" object into mCetResultBean, refills the app-wide resultErrorQuestion list
     * and collects the recommendation entries, then asks handleMessage to render. "tbUserPageCet"
     * and "tbCetPage" must be present; the other fields fall back to opt defaults.
     */
    private void parseJson(JSONObject json) {

        // Sends a local broadcast with this page's id, so that other screens listening for
        // "fresh_topic_item" can refresh that entry.
        sendLocalBroadcast(new Intent("fresh_topic_item").putExtra("id", getIntent().getStringExtra("cetPageId")));

        // The shared list is emptied, or created, before addWrongAnswer appends to it, so it holds
        // only this result's wrong question numbers.
        if (KApp.getApplication().resultErrorQuestion != null) KApp.getApplication().resultErrorQuestion.clear();
        else KApp.getApplication().resultErrorQuestion = new ArrayList<Integer>();
        mCetResultBean = new CetResultBean();
        //考试综合情况开始
        JSONObject userPageCet = json.optJSONObject("tbUserPageCet");
        mCetResultBean.examTime = userPageCet.optLong("examTime");
        mCetResultBean.listenScore = userPageCet.optInt("listenScore");
        mCetResultBean.readScore = userPageCet.optInt("readScore");
        mCetResultBean.writeScore = userPageCet.optInt("writeScore");
        mCetResultBean.translateScore = userPageCet.optInt("translateScore");
        mCetResultBean.rank = userPageCet.optInt("rank");
        // useTotalScore is the user's total, while cetTotalScore below is the paper's maximum; the
        // two are drawn together by the score view.
        mCetResultBean.useTotalScore = userPageCet.optInt("score");

        JSONObject cetPage = json.optJSONObject("tbCetPage");
        mCetResultBean.title = cetPage.optString("title");

        mCetResultBean.readAnalyze = json.optString("readAnalyze");
        mCetResultBean.writeAnalyze = json.optString("writeAnalyze");
        mCetResultBean.listenAnalyze = json.optString("listenAnalyze");
        mCetResultBean.translateAnalyze = json.optString("translateAnalyze");
        mCetResultBean.writeWords = json.optString("writeWords");
        mCetResultBean.translateWords = json.optString("translateWords");

        mCetResultBean.cetTotalScore = json.optInt("pageScore");

        //考试综合情况结束

        //综合对比
        JSONArray readAnswers = json.optJSONArray("readAnswers");
        JSONArray listenAnswers = json.optJSONArray("listenAnswers");
        JSONArray listenWrongAnswer = json.optJSONArray("listenWrongAnswer");
        JSONArray readWrongAnswer = json.optJSONArray("readWrongAnswer");

        // Each entry must be an object holding "sectionName" and a nested "section" object with
        // "right" and "wrong" counts. A missing "section" object throws, and the fetch is then
        // reported as failed.
        if (readAnswers != null && readAnswers.length() > 0) {
            for (int i = 0; i < readAnswers.length(); i++) {
                JSONObject optJSONObject = readAnswers.optJSONObject(i);
                CetResultBean bean = new CetResultBean();
                // Section is an inner class, so a throwaway CetResultBean acts as its outer
                // instance; the section itself goes into mCetResultBean's list.
                Section section = bean.new Section();
                section.sectionName = optJSONObject.optString("sectionName");
                section.right = optJSONObject.optJSONObject("section").optInt("right");
                section.wrong = optJSONObject.optJSONObject("section").optInt("wrong");
                mCetResultBean.readAnswers.add(section);
            }
        }
        if (listenAnswers != null && listenAnswers.length() > 0) {
            for (int i = 0; i < listenAnswers.length(); i++) {
                JSONObject optJSONObject = listenAnswers.optJSONObject(i);
                CetResultBean bean = new CetResultBean();
                Section section = bean.new Section();
                section.sectionName = optJSONObject.optString("sectionName");
                section.right = optJSONObject.optJSONObject("section").optInt("right");
                section.wrong = optJSONObject.optJSONObject("section").optInt("wrong");
                mCetResultBean.listenAnswers.add(section);
            }
        }
        // Listening numbers are appended before reading numbers, and the list keeps that order.
        addWrongAnswer(listenWrongAnswer);
        addWrongAnswer(readWrongAnswer);

        //推荐数据
        JSONObject jsonObject = json.optJSONObject("recommad");
        if (jsonObject != null) {
            itemTitle = jsonObject.optString("title");
            JSONArray optJSONArray = jsonObject.optJSONArray("data");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    items.add(optJSONArray.optString(i));
                }
            }
        }

        // Rendering is queued as a message instead of being done here, so it runs through
        // handleMessage, which also shows the content and hides the loading views.
        mHandler.sendEmptyMessage(getDataOk);
    }

    /**
     * Walks a two-level array: each element is an object whose "section" array holds objects with
     * a "number". Each number is appended to resultErrorQuestion. For example
     * [{"section":[{"number":5},{"number":9}]}] adds 5 and then 9. Null or empty arrays add
     * nothing.
     */
    private void addWrongAnswer(JSONArray arrays) {
        if (arrays != null && arrays.length() > 0) {
            for (int i = 0; i < arrays.length(); i++) {
                // An element that is not an object gives null here and throws, and the exception
                // travels up to the caller's catch.
                JSONArray optJSONArray = arrays.optJSONObject(i).optJSONArray("section");
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    for (int j = 0; j < optJSONArray.length(); j++) {
                        JSONObject optJSONObject = optJSONArray.optJSONObject(j);
                        KApp.getApplication().resultErrorQuestion.add(optJSONObject.optInt("number"));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alert_network_btn: //点击刷新按钮
                // The button's current text decides its role. showViewForGetConentFailed sets the
                // refresh text when the network is up and the settings text when it is down.
                if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text_1))) {
                    // A retry only happens while the error panel is showing; it swaps the panel
                    // for the progress view and repeats the step recorded in mUploadState.
                    if (yd_alert_network.getVisibility() == View.VISIBLE) {
                        yd_alert_network.setVisibility(View.GONE);
                        bookSortProgressbar.setVisibility(View.VISIBLE);
                        if (mUploadState == 1){
                            upLoadData();
                        }else{
                            getResultData(attemptTime);
                        }
                    }
                } else {//设置网络
                    // The Runnable is run directly, on this thread, and simply opens the system
                    // settings.
                    new Runnable() {
                        @Override
                        public void run() {
                            Utils.startSettings(getApplicationContext());
                        }
                    }.run();
                }
                break;
            case R.id.common_title_bar_right_button:
                if (mCetResultBean != null) {
                    Intent intent = new Intent(this, CetCertActivity.class);
                    intent.putExtra("type", getIntent().getStringExtra("type"));
                    intent.putExtra("title", mCetResultBean.title);
                    intent.putExtra("score", "" + mCetResultBean.useTotalScore);
                    intent.putExtra("exam_time", mCetResultBean.examTime);
                    // The rank is passed as a percent string, for example a rank of 87 becomes
                    // "87%".
                    intent.putExtra("percentage", mCetResultBean.rank + "%");
                    intent.putExtra("score_listen", "" + mCetResultBean.listenScore);
                    intent.putExtra("score_read", "" + mCetResultBean.readScore);
                    intent.putExtra("score_write", "" + mCetResultBean.writeScore);
                    intent.putExtra("score_translate", "" + mCetResultBean.translateScore);
                    startActivity(intent);
                }
                break;
            // The analysis buttons pass the analysis text loaded by parseJson into mCetResultBean.
            case R.id.listenAnalyze:
                Intent lintent = new Intent(this, CetBarCodeListenAnalysisActivity.class);
                lintent.putExtra("analysisUrl", mCetResultBean.listenAnalyze);
                // The "type" extra here is the integer 1, unlike the string "type" extra forwarded
                // to the certificate screen.
                lintent.putExtra("type", 1);
                startActivity(lintent);
                break;
            case R.id.readAnalyze:
                Intent i = new Intent(this, CetBarCodeReadAnalysisActivity.class);
                i.putExtra("analysisUrl", mCetResultBean.readAnalyze);
                i.putExtra("type", 1);
                startActivity(i);
                break;
            case R.id.translateAnalyze:
                Utils.startFullAnalysisTranslateWriteActivity(this, "翻译解析", mCetResultBean.translateAnalyze);
                break;
            case R.id.writeAnalyze:
                Utils.startFullAnalysisTranslateWriteActivity(this, "作文解析", mCetResultBean.writeAnalyze);
                break;
        }

    }

    /**
     * 展示网络失败的页面
     */
    private void showViewForGetConentFailed() {
        // Hides the content and progress views and shows the error panel. With a connection the
        // panel offers a refresh; without one it points to the network settings.
        if (yd_alert_network != null) {
            yd_alert_network.setVisibility(View.VISIBLE);
        }

        contentScrollView.setVisibility(View.GONE);
        if (bookSortProgressbar != null) {
            bookSortProgressbar.setVisibility(View.GONE);
        }
        Context context = getApplicationContext();
        // Being online means the server request failed, so the panel offers a retry of the same
        // step; being offline means the user is sent to settings instead.
        if (Utils.isNetConnectNoMsg(context)) {
            mNoNetTextView.setText("成绩单获取失败，请点击按钮重新获取");
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text_1);

            Drawable drawable = this.getResources().getDrawable(R.drawable.img_no_result);
            mNoNetTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
            Drawable drawable = this.getResources().getDrawable(R.drawable.img_no_net);
            mNoNetTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on mHandler's thread for both the failure and success messages.
        if (msg.what == getDataFail) {
            showViewForGetConentFailed();
        } else if (msg.what == getDataOk) {
            // The null check keeps rendering from going ahead if the views were never bound.
            if (bookSortProgressbar == null) return false;
            netLayout.setVisibility(View.GONE);
            bookSortProgressbar.setVisibility(View.GONE);
            contentScrollView.setVisibility(View.VISIBLE);
            addData();
        }
        // The result is false in every case, as handleMessage does not report either message as
        // consumed.
        return false;
    }

    /**
     * Fills every result view from mCetResultBean, which parseJson must have set first. It starts
     * the score animation, then writes the rank sentence, the section rows and the highlighted
     * writing and translation comments, and finally adds the recommendation items.
     */
    private void addData() {
        setTitle(mCetResultBean.title);
        scoreView.setScore(mCetResultBean.useTotalScore, mCetResultBean.cetTotalScore);
        startAnima();
        String grade = "四级";
        // Utils.getV10Identity picks the label: 3 selects the second label, 4 hides the listening
        // score row and selects the third label, and 2 or any other value keeps the default.
        if (Utils.getV10Identity() != 2) {
            if (Utils.getV10Identity() == 3) {
                grade = "六级";
            } else if (Utils.getV10Identity() == 4) {
                findViewById(R.id.listenScoreLL).setVisibility(View.GONE);
                findViewById(R.id.listenScoreSpilt).setVisibility(View.GONE);
                grade = "考研";
            }
        }
        // The rank is set in colour through HTML, for example rank 62 shows "62%" inside a font
        // tag with that colour.
        String content = "您的"+grade+"水平已经击败了全国<font color='#FCFA35'>" + mCetResultBean.rank + "%</font>的学渣";
        rankText.setText(Html.fromHtml(content));
        lisenScore.setText("" + mCetResultBean.listenScore);
        readScore.setText("" + mCetResultBean.readScore);
        writeScore.setText("" + mCetResultBean.writeScore);
        translateScore.setText("" + mCetResultBean.translateScore);

        // The whole listening block is hidden when the result has no listening sections; reading
        // rows are always rebuilt, even when the list is empty.
        if (mCetResultBean != null && mCetResultBean.listenAnswers != null && mCetResultBean.listenAnswers.size() > 0) {
            addPartItem(listenAnswer,mCetResultBean.listenAnswers);
        }else {
            findViewById(R.id.listenLL).setVisibility(View.GONE);
        }
        addPartItem(readAnswer,mCetResultBean.readAnswers);
        translateAnswer.setText(mCetResultBean.translateWords);
        writeAnswer.setText(mCetResultBean.writeWords);
        // Colours the first place where the writing score's digits appear in the comment text. For
        // example writeScore 85 and "...得85分" colours the two characters "85". Nothing is coloured
        // when the digits are absent.
        if (!Utils.isNull2(mCetResultBean.writeWords)) {
            String w = "" + mCetResultBean.writeScore;
            int index = mCetResultBean.writeWords.indexOf(w);
            // The span is built on the text already set on the view, so the index found in
            // writeWords still points at the same characters.
            SpannableString ss = new SpannableString(writeAnswer.getText());
            if (index >= 0) ss.setSpan(new ForegroundColorSpan(ThemeUtil.getThemeColor(this, R.color.color_3)), index, index + w.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            writeAnswer.setText(ss);
        }
        // Same highlighting for the translation comment, using translateScore.
        if (!Utils.isNull2(mCetResultBean.translateWords)) {
            String t = "" + mCetResultBean.translateScore;
            int index2 = mCetResultBean.translateWords.indexOf(t);
            SpannableString ss2 = new SpannableString(translateAnswer.getText());
            if (index2 >= 0) ss2.setSpan(new ForegroundColorSpan(ThemeUtil.getThemeColor(this, R.color.color_3)), index2, index2 + t.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            translateAnswer.setText(ss2);
        }
        addItem();
    }


    /**
     * Rebuilds the recommendation list. Each stored string is parsed into a JSONObject and
     * rendered by OperationalController into its own vertical LinearLayout. When there are no
     * items, the title, the list and its separator line are hidden.
     */
    private void addItem() {
        try {
            contentView.removeAllViews();
            if (items != null && items.size() > 0) {
                itemTitleTextView.setText(itemTitle);
                for (int i = 0; i < items.size(); i++) {

                    JSONObject object = new JSONObject(items.get(i));
                    LinearLayout content = new LinearLayout(this);
                    content.setOrientation(LinearLayout.VERTICAL);
                    OperationalController.newInstance(object).getView(this, content);
                    // A thin divider follows every item except the last, except that the first
                    // item always gets one. With 3 items, items 0 and 1 get dividers; with 1 item,
                    // that single item still gets one.
                    if (i < items.size() - 1 || i == 0) {
                        View spitView = new View(this);
                        // 0.3dp is converted to pixels, with equal side margins taken from the
                        // content padding dimension.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(this, 0.3f));
                        layoutParams.setMargins((int) getResources().getDimension(R.dimen.yd_content_padding_right), 0, (int) getResources().getDimension(R.dimen.yd_content_padding_right), 0);
                        spitView.setBackgroundColor(ThemeUtil.getThemeColor(this, R.color.color_7));
                        content.addView(spitView, layoutParams);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    contentView.addView(content, layoutParams);
                }
            } else {
                itemTitleTextView.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                findViewById(R.id.spitLine).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces the rows in parent with one inflated row per Section, showing its name and its
     * right and wrong counts as text.
     */
    private void addPartItem(ViewGroup parent, List<Section> list) {
        parent.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            Section section = list.get(i);
            View view = View.inflate(this, R.layout.cet_barcaode_score_item, null);

            TextView sectionName = (TextView) view.findViewById(R.id.sectionStyle);
            TextView rightNum = (TextView) view.findViewById(R.id.rightNum);
            TextView errorNum = (TextView) view.findViewById(R.id.errorNum);

            sectionName.setText(section.sectionName);
            rightNum.setText("" + section.right);
            errorNum.setText("" + section.wrong);

            // Only the last row gets the extra bottom margin, which spaces the block from what
            // follows it.
            if (i == list.size() -1) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sectionName.getLayoutParams();
                layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.login_chang_type_margin_top);
                sectionName.setLayoutParams(layoutParams);
            }
            parent.addView(view);
        }
    }
    /**
     * Counts the displayed total up from 0 over 1000 ms. The value is truncated to an int, for
     * example a total of 500 at fraction 0.5 shows "250", and the last frame shows the full 500.
     */
    private void startAnima() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();

                int value = (int) (fraction * mCetResultBean.useTotalScore);

                percent.setText("" + value);
            }
        });
        animator.start();
    }

    @Override
    protected void onDestroy() {
        // resultErrorQuestion is shared through the application object, so it is emptied when this
        // screen goes away.
        if (KApp.getApplication().resultErrorQuestion != null)
            KApp.getApplication().resultErrorQuestion.clear();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        Context context = getApplicationContext();
        // Retries automatically when the user comes back with a connection, for example from the
        // settings screen, but only if the error panel is still showing. The step repeated follows
        // mUploadState, as in the refresh button.
        if (Utils.isNetConnectNoMsg(context)) {
            if (yd_alert_network.getVisibility() == View.VISIBLE) {
                yd_alert_network.setVisibility(View.GONE);
                bookSortProgressbar.setVisibility(View.VISIBLE);
                if (mUploadState == 1){
                    upLoadData();
                }else{
                    getResultData(attemptTime);
                }
            }
        }
        super.onResume();
    }

    /**
     * Only delegates to the superclass; the swipe listener above calls it after disabling
     * swipe-back.
     */
    @Override
    public void finish() {
        super.finish();
    }
}
