/*
 * Shows one daily grammar reading lesson, picked by the integer "id" extra, and leads to its test.
 * On create, or on return from the network settings, the page fetches the lesson with a signed GET
 * request. It parses the reply on a worker thread into mGrammarBeanList and signals the
 * main-thread Handler, whose handleMessage turns each typed detail entry into inflated views
 * inside mParentView. When the request or the parsing fails, orderToConnectNet replaces the
 * content with a retry view. A local broadcast sent on test submission closes the page.
 */
package com.velberia.grammar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日语法阅读页面 GrammarDailyReadingActivity
 *
 */
public class GrammarDailyReadingActivity extends BaseActivity implements Handler.Callback {
    /**
     * Log tag used for request errors and for the raw response text.
     */
    private static final String TAG = "GrammarDaily";

    /**
     * Always this activity; kept so that inner listeners and runnables can inflate views and read
     * resources.
     */
    private Context mContext;
    /**
     * Container for all lesson views and for the no-network view; every render clears it first, so
     * only one of the two is ever shown.
     */
    private LinearLayout mParentView;
    /**
     * Button that opens the grammar test. It is hidden while the no-network view is up and shown
     * only after a successful render.
     */
    private View mBottomButton;
    // 标记是否正在获取网络数据
    private boolean mIsLoading = false;
    /**
     * Built in onCreate on the main thread, so messages sent from the parsing thread are handled
     * on the main looper.
     */
    private Handler mHandler;
    /**
     * Message code sent by parseJson once the bean list is ready to draw.
     */
    private static final int PARSE_JSON_OK = 1;
    /**
     * Grammar id from the launching Intent, or 0 when the extra is missing. It is sent as the
     * "grammarId" request parameter, passed to the test screen and reported in statistics.
     */
    private int mId;
    /**
     * 16dp converted to pixels once. Example: on a display with density 3.0 this is 48px, used as
     * the left and right margin of answer, translate, feel and title text.
     */
    private int mPadding16Px;
    /**
     * Filled by the parsing thread and read by handleMessage on the main thread. loadData clears
     * it, so each load holds at most one bean.
     */
    private List<DailyGrammarBean> mGrammarBeanList = new ArrayList<>();
    /**
     * Set when the user goes to the network settings from the no-network view, so that onResume
     * retries the load once on return.
     */
    private boolean mIsNoNet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The loading dialog is non-cancelable, so it stays until the success render or a failure
        // path dismisses it.
        super.onCreate(savedInstanceState);
        mContext = this;
        mHandler = new Handler(this);
        mPadding16Px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
                .getDisplayMetrics());
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");
        mLoadingDialog.setCancelable(false);
        setContentView(R.layout.activity_grammar_daily_reading);
        mId = getIntent().getIntExtra("id", 0);
        mParentView = (LinearLayout) findViewById(R.id.center_content);
        mBottomButton = findViewById(R.id.bottom_button);
        // Opens the test for the same grammar id and logs a single click event that includes the
        // login state.
        mBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startGrammarTestActivity(GrammarDailyReadingActivity.this, String.valueOf(mId));

                TreeMap<String, String> map = new TreeMap<>();
                map.put("type", "daily_grammar");
                map.put("item_type", "daily_reading_to_test_click");
                map.put("grammar_id", String.valueOf(mId));
                boolean isLogin = BaseUtils.isLogin(mContext);
                map.put("login_status", "" + isLogin);
                map.put("times", "1");
                RealTimeStatistics.sendData(KApp.getApplication(), map);
            }
        });

        setTitle("返回");
        // Starts the request only when a connection exists; otherwise the retry view is shown at
        // once, and no request is made until the user refreshes or returns from settings.
        if (Utils.isNetConnectNoMsg(mContext)) {
            loadData();
        } else {
            orderToConnectNet(mContext, 0);
        }

        // The action string must match the sender's spelling exactly, "sumbit" included, or the
        // page will not close after a test submission.
        IntentFilter filter = new IntentFilter("daily.grammar.test.sumbit");
        registerLocalBroadcast(broadcastReceiver, filter);
    }

    /**
     * Closes the reading page once the test for this lesson has been submitted, so going back does
     * not return to the finished reading.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("daily.grammar.test.sumbit".equals(action)) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterLocalBroadcast(broadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after the settings shortcut was used. The flag is cleared first, so a later
        // resume, for example after the screen turns off and on, does not reload again.
        if (mIsNoNet) {
            mIsNoNet = false;
            if (Utils.isNetConnectNoMsg(mContext)) {
                loadData();
            } else {
                orderToConnectNet(mContext, 0);
            }
        }
    }

    /**
     * Clears the old result before fetching, so a retry never renders a lesson twice.
     */
    private void loadData() {
        mGrammarBeanList.clear();
        mLoadingDialog.show();
        mIsLoading = true;

        String url = UrlConst.WRITE_URL + "/write/grammar/read";
        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        params.put("grammarId", String.valueOf(mId));
        params.put("key", "1000001");
        // The signature is computed over every parameter added so far and the URL path, so it must
        // be the last parameter added. Any parameter put after it would not be covered.
        params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e(TAG, "" + e.getMessage());
                mLoadingDialog.dismiss();
                mIsLoading = false;
                orderToConnectNet(mContext, 0);
            }

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "response=" + response);
                // Parsing is handed to a worker thread; drawing happens later through mHandler.
                parseJson(response);

            }
        });
    }

    /**
     * Builds at most one DailyGrammarBean from the "message" object. Its title comes from
     * "grammarReadInfo" and its ordered detail list from "dailyGrammarReadingDetails". If
     * "message" is absent, nothing is added, but PARSE_JSON_OK is still sent. The render then
     * draws no lesson and only dismisses the dialog and shows the test button.
     */
    private void parseJson(final String result) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject messageObject = jsonObject.optJSONObject("message");
                    if (messageObject != null) {
                        DailyGrammarBean dailyGrammarBean = new DailyGrammarBean();
                        JSONObject grammarReadInfo = messageObject.optJSONObject("grammarReadInfo");
                        if (grammarReadInfo != null) {
                            // The title bean exists only when "grammarReadInfo" is present;
                            // handleMessage checks it for null before drawing the title.
                            dailyGrammarBean.titleBean = new DailyGrammarTitleBean();
                            dailyGrammarBean.titleBean.grammarId = grammarReadInfo.optInt("grammarId");
                            dailyGrammarBean.titleBean.title = grammarReadInfo.optString("title");
                            dailyGrammarBean.titleBean.jumpType = grammarReadInfo.optInt("jumpType");
                            dailyGrammarBean.titleBean.description = grammarReadInfo.optString("description");
                            dailyGrammarBean.titleBean.jumpUrl = grammarReadInfo.optString("jumpUrl");
                        }
                        JSONArray dailyGrammarReadingDetails = messageObject.optJSONArray("dailyGrammarReadingDetails");
                        // The list is created even when the array is missing or empty, so the
                        // render loop can always call size() on it.
                        dailyGrammarBean.detailBeans = new ArrayList<>();
                        if (dailyGrammarReadingDetails != null && dailyGrammarReadingDetails.length() > 0) {
                            for (int i = 0; i < dailyGrammarReadingDetails.length(); i++) {
                                JSONObject detail = dailyGrammarReadingDetails.optJSONObject(i);
                                DailyGrammarDetailBean dailyGrammarDetailBean = new DailyGrammarDetailBean();
                                // optString yields an empty string for a missing key, so type is
                                // never null when the render switches on it.
                                dailyGrammarDetailBean.content = detail.optString("content");
                                dailyGrammarDetailBean.type = detail.optString("type");
                                dailyGrammarBean.detailBeans.add(dailyGrammarDetailBean);
                            }
                        }

                        mGrammarBeanList.add(dailyGrammarBean);
                    }
                    // Signals success even when the reply had no "message", which leaves the list
                    // empty.
                    mHandler.sendEmptyMessage(PARSE_JSON_OK);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply is treated like a network failure. The retry view is
                    // posted to the main-thread handler because views cannot be touched from this
                    // worker thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            orderToConnectNet(mContext, 0);
                        }
                    });
                }
            }
        });
        thread.start();
    }


    /**
     * 如果网络未连接，则显示“网络未连接”的布局
     */
    private void orderToConnectNet(Context context, int errorID) {
        // Resets the loading state, hides the test button and swaps the whole content for a fresh
        // no-network view that retries through loadData. The errorID is passed to that view's
        // show; every caller here passes 0.
        mIsLoading = false;
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mBottomButton.setVisibility(View.GONE);
        NoNetHintLinearLayout mNoNetView = (NoNetHintLinearLayout) LayoutInflater
                .from(context).inflate(R.layout.common_no_net, mParentView, false);
        mNoNetView.setOnRefreshClickListener(new RefreshClickListener());
        mNoNetView.setOnToSettingClickListener(new ToSettingClickListener());
        mNoNetView.show(errorID);
        mParentView.removeAllViews();
        mParentView.addView(mNoNetView);
        ViewGroup.LayoutParams lp = mNoNetView.getLayoutParams();
        DisplayMetrics dm = Utils.getScreenMetrics(mContext);
        int statusBarHeight = (Utils.needTranslucentStatusBar() ? Utils.getStatusBarHeight(mContext) : 0);

        // Stretches the hint view to fill the screen below the title bar. Example: a screen height
        // of 1920px minus a 144px title bar minus a 72px status bar gives 1704px. The status bar
        // is subtracted only when the translucent status bar is in use.
        lp.height = dm.heightPixels - findViewById(R.id.grammar_daily_reading_tittle).getHeight() -
                statusBarHeight;
        mNoNetView.setLayoutParams(lp);
        setTitle("返回");
    }

    /**
     * Refresh retries the request directly, without first checking the connection.
     */
    class RefreshClickListener implements NoNetHintLinearLayout.OnRefreshClickListener {

        @Override
        public void onRefresh() {
            loadData();
        }

    }

    /**
     * Only records that settings were opened; the reload happens in onResume when the user comes
     * back.
     */
    class ToSettingClickListener implements NoNetHintLinearLayout.OnToSettingClickListener {

        @Override
        public void onToSetting() {
            mIsNoNet = true;
        }

    }

    /**
     * Adds a 15dp top margin to the first detail view and a 16dp bottom margin to the last one,
     * keeping the other margins. For a one-item list the same view gets both. Callers must pass
     * the index of the detail entry that produced the view.
     */
    private void checkMarginTop(List<DailyGrammarDetailBean> detailBean, int index, View childView) {
        if (index == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                    , 15, getResources().getDisplayMetrics()), layoutParams.rightMargin, layoutParams.bottomMargin);
            childView.setLayoutParams(layoutParams);
        }

        if (index == detailBean.size() - 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                    , 16, getResources().getDisplayMetrics()));
            childView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only PARSE_JSON_OK is handled, but true is returned for every message.
        if (msg.what == PARSE_JSON_OK) {
            // The handler already runs on the main looper, so this runnable executes right away on
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Removes any earlier no-network view or lesson before drawing the new result.
                    mParentView.removeAllViews();

                    // Logs one "reading shown" event per successful render, even when the lesson
                    // is empty.
                    TreeMap<String, String> map = new TreeMap<>();
                    map.put("type", "daily_grammar");
                    map.put("item_type", "daily_reading_show");
                    map.put("grammar_id", String.valueOf(mId));
                    boolean isLogin = BaseUtils.isLogin(mContext);
                    map.put("login_status", "" + isLogin);
                    map.put("times", "1");
                    RealTimeStatistics.sendData(KApp.getApplication(), map);

                    for (DailyGrammarBean dailyGrammarBean : mGrammarBeanList) {
                        if (dailyGrammarBean.titleBean != null && !TextUtils.isEmpty(dailyGrammarBean.titleBean.title)) {
                            handleTitle(dailyGrammarBean);
                        }
                        // Collects a run made of a question and the options right after it into
                        // one container. It is reset to null after each flush so that the next run
                        // starts a new container.
                        LinearLayout questionRootView = null;
                        for (int i = 0; i < dailyGrammarBean.detailBeans.size(); i++) {
                            DailyGrammarDetailBean detailBean = dailyGrammarBean.detailBeans.get(i);
                            View linearLayout = null;
                            // Entry types with no matching case add no view at all.
                            switch (detailBean.type) {
                                case "content":
                                    linearLayout = handleContent(detailBean);
                                    checkMarginTop(dailyGrammarBean.detailBeans, i, linearLayout);
                                    break;
                                case "question":
                                case "options":
                                    // The container is also created when an "options" entry comes
                                    // first with no question before it.
                                    if (questionRootView == null) {
                                        questionRootView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_grammar_daily_reading_question, mParentView, false);
                                    }
                                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_grammar_daily_reading_custom_text_view, questionRootView, false);
                                    tv.setText(detailBean.content);
                                    if (detailBean.type.equals("options")) {
                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
                                        // Each option gets only a 6dp top margin; any other
                                        // margins from the layout are dropped.
                                        layoutParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, mContext.getResources().getDisplayMetrics()), 0, 0);
                                        tv.setLayoutParams(layoutParams);
                                    } else if (detailBean.type.equals("question")) {
                                        // A question right after a content block gets a 7dp top
                                        // margin on its container.
                                        if (i - 1 >= 0 && dailyGrammarBean.detailBeans.get(i - 1).type.equals("content")){
                                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) questionRootView.getLayoutParams();
                                            layoutParams.setMargins(layoutParams.leftMargin, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()), layoutParams.rightMargin, layoutParams.bottomMargin);
                                            questionRootView.setLayoutParams(layoutParams);
                                        }
                                    }
                                    questionRootView.addView(tv);

                                    // The group is flushed once the next entry is not "options".
                                    // Example: for types content, question, options, options,
                                    // answer, the question and both options go into one container.
                                    // It is added at index 3, and checkMarginTop sees index 3, the
                                    // last option's index.
                                    if (i + 1 < dailyGrammarBean.detailBeans.size() && dailyGrammarBean.detailBeans.get(i + 1).type.equals("options")) {
                                    } else {
                                        mParentView.addView(questionRootView);
                                        checkMarginTop(dailyGrammarBean.detailBeans, i, questionRootView);
                                        questionRootView = null;
                                    }
                                    // Skips to the next entry without the shared flow below the
                                    // switch; the container's own margin handling has already been
                                    // done.
                                    continue;
                                case "answer":
                                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_grammar_daily_reading_custom_text_view, mParentView, false);
                                    LinearLayout.LayoutParams layoutParams;
                                    layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                                    // Answers get 16dp sides, a 10dp top margin and no bottom
                                    // margin.
                                    layoutParams.setMargins(mPadding16Px, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics()), mPadding16Px, 0);
                                    textView.setLayoutParams(layoutParams);
                                    textView.setText(detailBean.content);
                                    mParentView.addView(textView);
                                    checkMarginTop(dailyGrammarBean.detailBeans, i, textView);
                                    break;
                                case "analysisTitle":
                                    TextView analysisTitle = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_grammar_daily_reading_analysis_title, mParentView, false);
                                    analysisTitle.setText(detailBean.content);
                                    mParentView.addView(analysisTitle);
                                    checkMarginTop(dailyGrammarBean.detailBeans, i, analysisTitle);
                                    break;
                                case "analysis":
                                    View analysisView = LayoutInflater.from(mContext).inflate(R.layout.item_grammar_daily_reading_analysis, mParentView, false);
                                    // The analysis text is bold and is placed inside the
                                    // child_parent container of the inflated analysis layout, not
                                    // directly in mParentView.
                                    LinearLayout childParent = (LinearLayout) analysisView.findViewById(R.id.child_parent);
                                    TextView childTextView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_grammar_daily_reading_custom_text_view, childParent, false);
                                    childTextView.setText(detailBean.content);
                                    childTextView.setTypeface(Typeface.DEFAULT_BOLD);
                                    childParent.addView(childTextView);
                                    mParentView.addView(analysisView);
                                    checkMarginTop(dailyGrammarBean.detailBeans, i, analysisView);
                                    break;
                                case "translate":
                                case "feel":
                                    TextView tranlasteTextView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_grammar_daily_reading_custom_text_view, mParentView, false);
                                    LinearLayout.LayoutParams layoutParams2;
                                    layoutParams2 = (LinearLayout.LayoutParams) tranlasteTextView.getLayoutParams();
                                    // Translate and feel share one style: 16dp sides, 10dp on top
                                    // and 12dp below.
                                    layoutParams2.setMargins(mPadding16Px, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics()), mPadding16Px, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics()));
                                    tranlasteTextView.setLayoutParams(layoutParams2);
                                    tranlasteTextView.setText(detailBean.content);
                                    mParentView.addView(tranlasteTextView);
                                    checkMarginTop(dailyGrammarBean.detailBeans, i, tranlasteTextView);
                                    break;
                                // Detail titles use 22dp top and 12dp bottom margins in bold. They
                                // are the only type that skips checkMarginTop, so a title never
                                // gets the first or last margin adjustment.
                                case "title":
                                    TextView title = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_grammar_daily_reading_custom_text_view, mParentView, false);
                                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) title.getLayoutParams();
                                    layoutParams1.setMargins(mPadding16Px, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, mContext.getResources().getDisplayMetrics()), mPadding16Px, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics()));
                                    title.setLayoutParams(layoutParams1);
                                    title.setText(detailBean.content);
                                    title.setTypeface(Typeface.DEFAULT_BOLD);
                                    mParentView.addView(title);
                                    break;
                            }
                        }
                    }

                    // The dialog is dismissed and the test button shown only here, after every
                    // entry has been drawn.
                    mLoadingDialog.dismiss();
                    mIsLoading = false;
                    mBottomButton.setVisibility(View.VISIBLE);
                }
            });

        }
        return true;
    }

    /**
     * Adds the content block to mParentView before returning it, so the caller only adjusts
     * margins and must not add it again.
     */
    private View handleContent(DailyGrammarDetailBean detailBean) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_grammar_daily_reading_content, mParentView, false);
        TextView tv = (TextView) rootView.findViewById(R.id.tv);
        tv.setText(detailBean.content);
        mParentView.addView(rootView);
        return rootView;
    }

    /**
     * Draws the lesson's clickable title, which opens jumpType and jumpUrl through Utils.urlJump.
     * It adds one to the show counter each time it is drawn and one to the click counter each time
     * it is tapped.
     */
    private void handleTitle(final DailyGrammarBean dailyGrammarBean) {
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_grammar_daily_reading_title, mParentView, false);
        tv.setText(dailyGrammarBean.titleBean.title);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.urlJump(mContext, dailyGrammarBean.titleBean.jumpType, dailyGrammarBean.titleBean.jumpUrl, "", 0L);
                Utils.addIntegerTimesAsync(mContext, "phrase_read_textlink_click", 1);
            }
        });
        mParentView.addView(tv);
        Utils.addIntegerTimesAsync(mContext, "phrase_read_textlink_show", 1);
    }

    /**
     * One parsed lesson: an optional title and the ordered detail entries that the render walks
     * one by one.
     */
    class DailyGrammarBean {
        DailyGrammarTitleBean titleBean;
        List<DailyGrammarDetailBean> detailBeans;
    }

    /**
     * Header from "grammarReadInfo". Only title, jumpType and jumpUrl are read by this class;
     * grammarId and description are parsed but never read here.
     */
    class DailyGrammarTitleBean {
        int grammarId;
        String title;
        int jumpType = 0;
        String jumpUrl = "";
        String description = "";
    }

    /**
     * One detail entry. type selects the view built in handleMessage and content is its text; both
     * default to empty strings.
     */
    class DailyGrammarDetailBean {
        String content = "";
        String type = "";
    }
}
