/*
 * Shows the outcome of a grammar assessment: the score, a rating with its explanation, a
 * collapsible tip and a list of recommended content or ad rows. onCreate binds the views, sends a
 * signed asynchronous GET for the result and records a show statistic. The network callback moves
 * the response onto mHandler's thread, where parseJson fills dailyFollowResultBean and sends
 * getDataOk or getDataFail back through the same handler. handleMessage then either shows the
 * failure panel or reveals the content and builds it with addData and addItem. The fields lines,
 * isShow and hasMesure tie the tip's one-time line measurement to the expand and collapse
 * animation in toggle.
 */
package com.velberia.grammar;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.DailyFollowResultItemBean;
import com.velberia.bean.SituationalDialoguesResultBean;
import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StrokeTextView;
import com.velberia.comui.DailyFollowScoreView;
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

public class GrammarResultActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    private ScrollView contentScrollView;
    //网络设置按钮、无网提示
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private RelativeLayout bookSortProgressbar, yd_alert_network;
    /**
     * Created on the thread that builds the activity, so handleMessage and every runnable posted
     * here run on the main thread; the constructor argument routes messages to this class's
     * handleMessage.
     */
    private Handler mHandler = new Handler(this);
    private final int getDataFail = 1;
    private final int getDataOk = 2;
    /**
     * Stays null until a response with status 1 is parsed, so click handlers must check it before
     * use.
     */
    private SituationalDialoguesResultBean dailyFollowResultBean;
    private LinearLayout contentView;
    private RelativeLayout netLayout;
    private TextView itemTitle;
    private DailyFollowScoreView scoreView;
    private TextView judgeTitle1, judgeContant1;
    private LinearLayout tipsLayout;
    private StrokeTextView goChangeTextView;
    private TextView tipsTitle, tipsContent;
    private ImageView showMore;
    /**
     * Full line count of the tip text, measured once before it is clamped to three lines; toggle
     * expands up to this value.
     */
    private int lines;
    /**
     * True while the tip is collapsed; toggle's worker thread flips it only after its whole
     * animation loop has finished.
     */
    private boolean isShow = true;
    /**
     * Guards the pre-draw measurement so it runs only on the first draw after the tip text is set.
     */
    private boolean hasMesure = false;
    /**
     * A single worker runs queued toggle animations one after another, so a second tap waits for
     * the first loop and sees the updated isShow.
     */
    private ExecutorService cachedThreadPool = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grammar_result_layout);
        setTitle("语法评测结果");
        // Views must be bound before requestData, because its failure path and the handler
        // callbacks touch them.
        initView();
        requestData();
        addStatic();
    }

    /**
     * Bumps a local counter and sends a matching real-time event each time the result screen is
     * created.
     */
    private void addStatic() {
        Utils.addIntegerTimes(this, "phrase_result_show", 1);
        TreeMap<String, String> statisticsMap = new TreeMap<String, String>();
        statisticsMap.put("type", "daily_follow");
        statisticsMap.put("item_type", "phrase_result_show");
        statisticsMap.put("times", "1");
        RealTimeStatistics.sendData(KApp.getApplication(), statisticsMap);
    }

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
        scoreView = (DailyFollowScoreView) findViewById(R.id.scoreView);
        judgeTitle1 = (TextView) findViewById(R.id.judgeTitle1);
        judgeContant1 = (TextView) findViewById(R.id.judgeContant1);
        goChangeTextView = (StrokeTextView) findViewById(R.id.goChangeTextView);
        goChangeTextView.setOnClickListener(this);
        tipsLayout = (LinearLayout) findViewById(R.id.tipsLayout);
        tipsTitle = (TextView) findViewById(R.id.tipsTitle);
        tipsContent = (TextView) findViewById(R.id.tipsContent);
        showMore = (ImageView) findViewById(R.id.show_more);
        showMore.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.alert_network_btn) {
            // The button text was set by showViewForGetConentFailed: the refresh label means the
            // network was up and a retry is wanted, and any other label means offline, so system
            // settings are opened instead.
            if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text_1))) {
                // Retries only while the alert is showing, so a tap cannot start a second request
                // when loading is already under way.
                if (yd_alert_network.getVisibility() == View.VISIBLE) {
                    yd_alert_network.setVisibility(View.GONE);
                    bookSortProgressbar.setVisibility(View.VISIBLE);
                    requestData();
                }
            } else {
                Runnable goIntent = new Runnable() {

                    @Override
                    public void run() {
                        Utils.startSettings(getApplicationContext());
                    }
                };
                // run() is called directly, so settings are opened synchronously on the click
                // thread.
                goIntent.run();
            }
        } else if (id == R.id.goChangeTextView) {
            // Taps before a successful parse do nothing, because the ids come from the parsed
            // result.
            if (dailyFollowResultBean != null) {
                Utils.startGrammarDetailActivity(this, dailyFollowResultBean.dialogueId + "", dailyFollowResultBean.attemptTime + "");
                Utils.addIntegerTimes(this, "phrase_result_analysis_click", 1);
                TreeMap<String, String> statisticsMap = new TreeMap<String, String>();
                statisticsMap.put("type", "daily_follow");
                statisticsMap.put("item_type", "analysis_click");
                statisticsMap.put("times", "1");
                RealTimeStatistics.sendData(KApp.getApplication(), statisticsMap);
            }
        } else if (id == R.id.show_more) {
            // isShown is false once the arrow is GONE, which happens when the tip fits in three
            // lines, so no animation runs then.
            if (showMore.isShown()) {
                // When collapsed, the arrow turns to -180 and the expand click is counted; when
                // expanded, it turns back to 0.
                if (isShow) {
                    ObjectAnimator.ofFloat(showMore, "rotation", 0, -180).setDuration(200).start();
                    Utils.addIntegerTimes(this, "phrase_result_more_click", 1);
                    TreeMap<String, String> statisticsMap = new TreeMap<String, String>();
                    statisticsMap.put("type", "daily_follow");
                    statisticsMap.put("item_type", "more_click");
                    statisticsMap.put("times", "1");
                    RealTimeStatistics.sendData(KApp.getApplication(), statisticsMap);
                } else {
                    ObjectAnimator.ofFloat(showMore, "rotation", -180, 0).setDuration(200).start();
                }
                // Both branches fall through to toggle, which reads isShow on the worker thread to
                // choose between expanding and collapsing.
                toggle();
            }
        }

    }

    @Override
    public void onResume() {
        // Retries after returning to the screen, for example from network settings, but only when
        // the failure alert is showing; while loading or after success the alert is hidden and
        // nothing is sent.
        if (Utils.isNetConnectNoMsg(getApplicationContext())) {
            if (yd_alert_network.getVisibility() == View.VISIBLE) {
                yd_alert_network.setVisibility(View.GONE);
                bookSortProgressbar.setVisibility(View.VISIBLE);
                requestData();
            }
        }
        super.onResume();
    }

    private void requestData() {
        try {
            // Server timestamp in whole seconds, so 12345678 ms becomes "12345".
            final String nowSecond = String.valueOf(System.currentTimeMillis() / 1000);
            String url = UrlConst.WRITE_URL + "/write/grammar/result";
            Map<String, String> params = Utils.getCommonParams(this.getApplicationContext());
            params.put("client", String.valueOf(1));
            params.put("timestamp", nowSecond);
            params.put("uid", Utils.getUID());
            params.put("uuid", Utils.getUUID(getApplication()));
            params.put("v", T.getVersionName(getApplication()));
            params.put("sv", T.getCurrentapiVersion());
            params.put("key", "1000001");
            // A missing extra defaults to 0, but an intent without any extras makes getExtras()
            // return null; the resulting exception is caught below and shown as a failure.
            params.put("grammarId", "" + getIntent().getExtras().getInt("grammarId", 0));
            params.put("attemptTime", "" + getIntent().getExtras().getInt("attemptTime", 0));
            // Third-party ad parameters go in before the signature so they are covered by it.
            params.putAll(Utils.getAllThirdAdParams());
            // The signature is computed over the path and every parameter already in the map, so
            // any parameter added after this line would be sent unsigned.
            params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));
            OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Network errors arrive through the handler so the failure UI is updated on
                    // the main thread.
                    mHandler.sendEmptyMessage(getDataFail);
                }

                @Override
                public void onResponse(final String response) {
                    // Parsing is posted to mHandler so the bean and the views are only touched on
                    // the main thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            parseJson(response);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(getDataFail);
        }

    }

    private void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Only status 1 counts as success; a missing status reads as 0 and is treated as a
            // failure.
            int status = jsonObject.optInt("status");
            if (status == 1) {
                // If "message" is absent this is null and the next line throws; the catch turns
                // that into getDataFail.
                JSONObject jsonObject2 = jsonObject.optJSONObject("message");
                dailyFollowResultBean = new SituationalDialoguesResultBean();
                dailyFollowResultBean.hint = jsonObject2.optString("hint");
                // Without a "result" object the score and text fields keep the bean's defaults,
                // and addTtext hides empty labels.
                if (jsonObject2.has("result")) {
                    JSONObject result = jsonObject2.optJSONObject("result");
                    dailyFollowResultBean.score = result.optInt("score");
                    dailyFollowResultBean.rank = result.optString("rank");
                    dailyFollowResultBean.dialogueId = result.optInt("grammarId");
                    dailyFollowResultBean.attemptTime = result.optInt("attemptTime");
                    dailyFollowResultBean.privityResult = result.optString("grammarResult");
                    // The rating shown in the title and the rank are both read from "rank".
                    dailyFollowResultBean.privity = result.optString("rank");
                    // Turns the two-character sequence backslash and n into a real line break.
                    dailyFollowResultBean.dialogueTips = result.optString("tip").replace("\\n", "\n");//处理换行
                    dailyFollowResultBean.dialogueTip = result.optString("tipTitle");

                }
                JSONArray recommendArray = jsonObject2.optJSONArray("recommend");
                if (recommendArray != null && recommendArray.length() > 0) {
                    for (int i = 0; i < recommendArray.length(); i++) {
                        JSONObject recommend = recommendArray.optJSONObject(i);
                        DailyFollowResultItemBean item = new DailyFollowResultItemBean();
                        // An entry with "item" becomes a content row (type 1), one with "ad" keeps
                        // the raw ad JSON for addItem (type 0), and an entry with neither is still
                        // added without setting itemType.
                        if (recommend.has("item")) {
                            JSONObject data = recommend.optJSONObject("item");
                            item.itemType = 1;
                            item.itemImage = data.optString("image");
                            item.itemTitle = data.optString("title");
                            item.description = data.optString("description");
                            item.jumpUrl = data.optString("jumpUrl");
                            item.jumpType = data.optInt("jumpType");
                            item.id = data.optInt("id");
                        } else if (recommend.has("ad")) {//广告
                            item.itemType = 0;
                            item.adString = recommend.optString("ad");

                        }
                        dailyFollowResultBean.items.add(item);
                    }
                }
                // Sent only after the whole response has been parsed, so handleMessage always sees
                // a complete bean.
                mHandler.sendEmptyMessage(getDataOk);
            } else {
                mHandler.sendEmptyMessage(getDataFail);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(getDataFail);
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == getDataFail) {
            showViewForGetConentFailed();
        } else if (msg.what == getDataOk) {
            // Returning early skips rendering if the views were never bound.
            if (bookSortProgressbar == null) {
                return false;
            }
            netLayout.setVisibility(View.GONE);
            bookSortProgressbar.setVisibility(View.GONE);
            contentScrollView.setVisibility(View.VISIBLE);
            // After rendering, a "fresh_action" local broadcast carries the dialogue id and a
            // score flag to other screens.
            addData();
            //通知评分
            sendLocalBroadcast(new Intent("fresh_action").putExtra("id", dailyFollowResultBean.dialogueId).putExtra("score", true));
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /**
     * Hides the view when the text is empty per Utils.isNull2; it never makes a hidden view
     * visible again.
     */
    private void addTtext(TextView textView, String text) {
        if (Utils.isNull2(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }


    private void addData() {
        addTtext(judgeTitle1, dailyFollowResultBean.privity);
        addTtext(judgeContant1, dailyFollowResultBean.privityResult);
        // The score is drawn against a maximum of 100 with a "%" unit.
        scoreView.setScore(dailyFollowResultBean.score, "准确率", 100, "%");

        // The tip block is hidden only when both its title and its content are empty.
        if (Utils.isNull2(dailyFollowResultBean.dialogueTip) && Utils.isNull2(dailyFollowResultBean.dialogueTips)) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsTitle.setText(dailyFollowResultBean.dialogueTip);
            tipsContent.setTag(tipsContent.getId(), "normal");
            tipsContent.setText(dailyFollowResultBean.dialogueTips);
            // Line count is only known once layout has run, so it is read just before the first
            // draw. For a tip that wraps to 7 lines, lines becomes 7, the view is clamped to 3 and
            // the arrow stays visible; with 3 or fewer lines the arrow is hidden. Returning true
            // lets drawing go on, and hasMesure makes later calls do nothing.
            tipsContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (!hasMesure) {
                        lines = tipsContent.getLineCount();
                        tipsContent.setMaxLines(3);
                        hasMesure = true;
                        if (lines <= 3) {
                            showMore.setVisibility(View.GONE);
                        }
                    }
                    return true;
                }
            });
        }
        addItem();
    }

    private void addItem() {
        // Rebuilds the whole list from the bean each time, including when an ad removes itself
        // after its download completes.
        contentView.removeAllViews();
        if (dailyFollowResultBean.items != null && dailyFollowResultBean.items.size() > 0) {
            itemTitle.setText(dailyFollowResultBean.hint);

            for (int i = 0; i < dailyFollowResultBean.items.size(); i++) {
                final DailyFollowResultItemBean dailyFollowResultItemBean = dailyFollowResultBean.items.get(i);
                LinearLayout parentLayout = new LinearLayout(this);
                parentLayout.setOrientation(LinearLayout.VERTICAL);
                if (dailyFollowResultItemBean.itemType == 0) {//广告
                    try {
                        // The ad is rebuilt from the JSON string stored during parsing; if that
                        // yields null or throws, an empty row container is still added below.
                        ADStream adStream = Utils.createAdStreamObject(new JSONObject(dailyFollowResultItemBean.adString));
                        if (adStream != null) {
                            adStream.setOnApkDownloadComplete(new IOnApkDownloadComplete() {
                                @Override
                                public void onComplete() {
                                    // Removes the finished ad from the shared list and redraws
                                    // everything, so the remaining rows are renumbered for the
                                    // divider rule.
                                    dailyFollowResultBean.items.remove(dailyFollowResultItemBean);
                                    addItem();
                                }
                            });
                            // 14 dp converted to pixels for the current screen density, applied to
                            // the left, top and right of the ad row.
                            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
                            parentLayout.setPadding(padding, padding, padding, 0);
                            adStream.getView(this, parentLayout);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (dailyFollowResultItemBean.itemType == 1) {
                    View view =  View.inflate(this, R.layout.follow_read_result_item_layout, null);
                    ImageLoader.getInstances().displayImage(dailyFollowResultItemBean.itemImage, (ImageView) view
                            .findViewById(R.id.iv_bl_iv));
                    ((TextView) view.findViewById(R.id.tv_bl_listitem_head))
                            .setText(dailyFollowResultItemBean.itemTitle);
                    ((TextView) view.findViewById(R.id.tv_bl_listitem_context))
                            .setText(dailyFollowResultItemBean.description);
                    parentLayout.addView(view);
                    // The click opens the item's jumpUrl using its jumpType and counts the
                    // operation click.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Utils.urlJump(GrammarResultActivity.this, dailyFollowResultItemBean.jumpType, dailyFollowResultItemBean.jumpUrl,"",0L);

                            Utils.addIntegerTimes(GrammarResultActivity.this, "phrase_result_operate_click", 1);
                        }
                    });
                }
                // Only the last row of a list with two or more rows gets 14 dp of bottom padding
                // instead of a divider. With 3 items, rows 0 and 1 get dividers and row 2 gets
                // padding; a single item (i equals 0) gets a divider.
                if (i >= dailyFollowResultBean.items.size() - 1 && i != 0) {
                    parentLayout.setPadding(parentLayout.getPaddingLeft(), parentLayout.getPaddingTop(), parentLayout.getPaddingRight(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()));
                } else {
                    View v = new View(this);
                    // Divider is 0.3 dp tall, full width, with a 14 dp top margin and the theme's
                    // color_7.
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(this, 0.3f));
                    params1.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()), 0, 0);
                    v.setBackgroundColor(ThemeUtil.getThemeColor(this, R.color.color_7));
                    parentLayout.addView(v, params1);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentView.addView(parentLayout, params);
            }
        } else {
            // With no recommendations, the heading, the list and the separator above them are all
            // hidden.
            itemTitle.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            //隐藏掉content和title之间的View
            findViewById(R.id.spitLine).setVisibility(View.GONE);
        }
    }

    /**
     * 获取内容失败，控制UI处理
     */
    private void showViewForGetConentFailed() {
        // Null checks let this run even if the views were never bound, though the other views are
        // used without checks.
        if (yd_alert_network != null) {
            yd_alert_network.setVisibility(View.VISIBLE);
        }
        contentScrollView.setVisibility(View.GONE);
        if (bookSortProgressbar != null) {
            bookSortProgressbar.setVisibility(View.GONE);
        }
        //检查网络，显示不同文字和网络设置按钮

        if (Utils.isNetConnectNoMsg(getApplicationContext())) {
            // Network is up, so the failure came from the server or parsing; the button gets the
            // refresh label that onClick compares against to decide on a retry.
            mNoNetTextView.setText("评测结果获取失败，请点击按钮重新获取");
            mNetSettingBtn
                    .setText(R.string.alert_network_refreshing_btn_text_1);
            mNoNetTextView.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(
                            R.drawable.img_no_result), null, null);
        } else {
            // No network: the button gets the settings label, so onClick's other branch opens
            // system settings.
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn
                    .setText(R.string.alert_network_checksetting_btn_text);
            mNoNetTextView
                    .setCompoundDrawablesWithIntrinsicBounds(null,
                            getResources().getDrawable(
                                    R.drawable.img_no_net), null, null);

        }
    }

    /**
     * 展开或收起
     */
    private void toggle() {
        // Created on the calling thread (the main thread, from onClick), so setMaxLines runs on
        // the UI thread while the worker only sends line counts.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int line = msg.what;
                tipsContent.setMaxLines(line);
                tipsContent.postInvalidate();
            }
        };
        // Used only as a Runnable by the executor; it is never started as its own thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                if (isShow) {//展开
                    // Steps up one line every 20 ms. With lines = 7, it sends 4, 5, 6, 7, 8 and
                    // stops once line reaches 8; a max of 8 on 7 lines shows them all.
                    for (int line = 3; line <= lines; ) {
                        Message message = new Message();
                        message.what = ++line;
                        handler.sendMessage(message);
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                    // Flipped only after all messages are queued, so the next toggle collapses.
                    isShow = false;
                } else {
                    // Steps down one line every 20 ms. With lines = 7, it sends 6, 5, 4, 3 and
                    // stops when line drops below 4, ending at the collapsed three lines.
                    for (int line = lines; line >= 4; ) {
                        Message message = new Message();
                        message.what = --line;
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
        // Queued on the single worker, so overlapping taps run in order rather than at the same
        // time.
        cachedThreadPool.execute(thread);
    }


}
