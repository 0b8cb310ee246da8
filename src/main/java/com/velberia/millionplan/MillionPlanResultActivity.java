/*
 * Shows the result of one speaking challenge. It fetches the result from the server, turns the
 * JSON into a MillionPlanResultBean, and draws the score, rank, tip groups, practice words, banner
 * and check-in numbers. The path runs from onCreate through initView and requestData. The HTTP
 * callback posts parseJson to mHandler, and handleMessage then either shows the failure overlay or
 * calls addData. The main button's action and look both come from three bean flags: bonus_switch,
 * bonusReceiveStatus and wechatBindStatus. That action is sharing an image to WeChat, opening the
 * reminder dialog, or opening the reminder settings page. A local broadcast receiver reloads the
 * page after login and replays the button click after a share succeeds. To do this it uses the
 * visibility, needDouble and shareSuccess fields, which it shares with onResume and onPause.
 */
package com.velberia.millionplan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.VipCenterWebActivity;
import com.velberia.bean.DailyFollowResultWordBean;
import com.velberia.bean.SituationalDialoguesResultGainBannerBean;
import com.velberia.bean.SituationalDialoguesResultGainTipBean;
import com.velberia.bean.SituationalDialoguesResultGainTipListBean;
import com.velberia.bean.SituationalDialoguesResultGainTipsBean;
import com.velberia.bean.WebBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.share.ShareBean;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.ExpandableLinearLayout;
import com.velberia.comui.ObservableScrollView;
import com.velberia.comui.SymbolTextView;
import com.velberia.comui.dialog.CommonBottomDialog;
import com.velberia.comui.weiget.GradientView;
import com.velberia.comui.dialog.DailywordDialog;
import com.velberia.millionplan.data.MillionChallengeStatisticsUtils;
import com.velberia.millionplan.data.MillionPlanResultBean;
import com.velberia.millionplan.data.MillionPlanResultOperationBean;
import com.velberia.millionplan.data.MillionPlanResultPunchBean;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.PayManager;
import com.velberia.util.SpokenImageShareUtils;
import com.velberia.util.Utils;
import com.velberia.wordreading.WordReadingTool;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class MillionPlanResultActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    /**
     * Kept as a field so that onDestroy can unregister the same receiver instance that initView
     * registered.
     */
    private LoginBrocast loginBrocast;

    /**
     * Handles the local broadcasts registered in initView. "fresh" reloads the whole result.
     * "share_succeefull" records the share and drives the main button again.
     */
    class LoginBrocast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // After a login the request can carry a nickname and the server flags may change, so
            // the page is rebuilt from scratch through refreshData.
            if ("fresh".equals(intent.getAction())) {
                refreshData();
                // The login-success stat is sent only when loginFrom equals 2. bindWexin sets
                // loginFrom to 3 before it opens the login screen.
                if (loginFrom == 2) {
                    MillionChallengeStatisticsUtils.sendStat("result_login_success", 20,
                            Utils.isNull2(getIntent().getStringExtra("from")) ? "else" : getIntent().getStringExtra("from"), "");
                }
            } else if ("share_succeefull".equals(intent.getAction())) {
                // Once this is true, the share branch of onClick no longer starts another share.
                shareSuccess = true;
                // visibility is true only between onResume and onPause. If the page is hidden, for
                // example while WeChat is in front, needDouble defers the click until onResume
                // runs.
                if (visibility) {
                    needDouble = false;
                    // With shareSuccess now true, the click's effect depends on the flags. When
                    // bonus_switch is on and bonusReceiveStatus is off, the click does nothing.
                    // When bonus_switch is off, or the bonus was received, it goes to bindWexin.
                    goChangeTextView.performClick();
                } else {
                    needDouble = true;
                }
                // The "from" extra is sent as is, or as "else" when Utils.isNull2 rejects it. The
                // same fallback is used by every stat in this class.
                MillionChallengeStatisticsUtils.sendStat("redpage_share_success", 31,
                        Utils.isNull2(getIntent().getStringExtra("from")) ? "else" : getIntent().getStringExtra("from"), "");
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("sharing_result")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", Utils.getV10IdentityString())
                        .eventParam("type", "success")
                        .eventParam("where", "speakcamp")
                        .build());
            }

        }
    }

    /**
     * Container that refreshData shows together with the progress bar. handleMessage hides it once
     * data has arrived.
     */
    private RelativeLayout netLayout;

    /**
     * Null until the first successful parseJson, and replaced by a fresh object on every later
     * success. onClick, bindWexin, shareMessage and the scroll listener all read it, so they rely
     * on a result having loaded.
     */
    private MillionPlanResultBean millionPlanResultBean;

    /**
     * Thumbnail size in pixels. shareWeixin scales the share image to 80 by 80 before it attaches
     * it to the WeChat message.
     */
    private static final int THUMB_SIZE_HEIGHT = 80;
    private static final int THUMB_SIZE_WIDTH = 80;
    /**
     * Assigned in addData. The scroll listener from initView reads it to decide whether the banner
     * has come into view.
     */
    private View bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before requestData, because the request callbacks and handleMessage
        // use the views and the handler that initView prepares.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.million_plan_result_layout);
        setTitle("口语评测");
        initView();
        requestData();
        addStatic();

        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("sharing_show")
                .eventType(EventType.GENERAL)
                .eventParam("where", "speakcamp")
                .eventParam("role", Utils.getV10IdentityString())
                .build());

        // Adds one to a locally stored counter under this key each time the page is created.
        Utils.addIntegerTimes(this, "speakcamp_result_show", 1);

        findViewById(R.id.back_view).setOnClickListener(view -> finish());
    }

    /**
     * Sends the page-show stat with event id 17, tagged with the launch source.
     */
    private void addStatic() {
        MillionChallengeStatisticsUtils.sendStat("result_show", 17,
                Utils.isNull2(getIntent().getStringExtra("from")) ? "else" : getIntent().getStringExtra("from"),
                "");
    }

    /**
     * Binds every view used later, wires the click targets to onClick, attaches the
     * banner-exposure scroll listener and registers the broadcast receiver.
     */
    private void initView() {
        yd_alert_network = (RelativeLayout) findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);

        scoreView = (TextView) findViewById(R.id.score);
        beatNumTv = (TextView) findViewById(R.id.beatNum);
        goChangeTextView = (StylableRelativeLayoutWithLine) findViewById(R.id.goChangeTextView);
        goChangeTextView.setOnClickListener(this);

        tipsLayout = (LinearLayout) findViewById(R.id.tipsLayout);
        tipsTitle = (TextView) findViewById(R.id.tipsTitle);
        subTitleTexView = (TextView) findViewById(R.id.subTitle);
        expandLL = (ExpandableLinearLayout) findViewById(R.id.expandLL);
        expandLLWord = (ExpandableLinearLayout) findViewById(R.id.expandLL_word);

        mGradientView = (GradientView) findViewById(R.id.exchange_cover_view);
        mGradientViewWord = (GradientView) findViewById(R.id.exchange_cover_view_word);
        showAllLL = (LinearLayout) findViewById(R.id.showAllLL);
        showAllLLWord = (LinearLayout) findViewById(R.id.showAllLLWord);
        showAllLL.setOnClickListener(this);
        showAllLLWord.setOnClickListener(this);

        wordLayout = (LinearLayout) findViewById(R.id.wordLayout);
        wordTitle = (TextView) findViewById(R.id.wordTitle);
        wordTipsTitle = (TextView) findViewById(R.id.wordTipsTitle);

        shareBt = (TextView) findViewById(R.id.shareBt);

        bookSortProgressbar = (RelativeLayout) findViewById(R.id.book_sort_progressbarRl);

        contentScrollView = (ObservableScrollView) findViewById(R.id.contentScrollView);
        // i1 is the new vertical scroll offset. The banner counts as seen when its top is above
        // the bottom edge of the visible area. For example, with a 1200 px viewport scrolled by
        // 300, a banner whose top is at 1400 passes because 1400 < 1500. The show URL is reported
        // on every scroll event while this holds.
        contentScrollView.setScrollViewListener((scrollView, i, i1, i2, i3) -> {
            if (bannerView.getVisibility() == View.VISIBLE && bannerView.getTop() < contentScrollView.getMeasuredHeight() + i1) {
                Utils.processShowUrl(millionPlanResultBean.bannerBean.getShowUrl());
            }
        });

        netLayout = (RelativeLayout) findViewById(R.id.netLayout);

        btIcon = (ImageView) findViewById(R.id.btIcon);

        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        // All three actions go through one receiver. registerLocalBroadcast keeps them inside the
        // app rather than system-wide.
        loginBrocast = new LoginBrocast();
        IntentFilter filter = new IntentFilter("fresh");
        filter.addAction("share_succeefull");
        filter.addAction("wordIsRead");
        registerLocalBroadcast(loginBrocast, filter);
    }

    /**
     * Overlay for load failures. Its visibility tells onResume and onClick whether a retry is
     * pending.
     */
    private RelativeLayout yd_alert_network;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private DailywordDialog mDailyDailog;
    private TextView scoreView;
    private StylableRelativeLayoutWithLine goChangeTextView;
    private LinearLayout tipsLayout;
    private TextView tipsTitle;
    private ExpandableLinearLayout expandLL;
    private ExpandableLinearLayout expandLLWord;
    private LinearLayout showAllLL;
    private GradientView mGradientView;
    private GradientView mGradientViewWord;
    private LinearLayout showAllLLWord;
    private TextView shareBt;
    /**
     * Set when a share succeeds while the page is hidden. onResume clears it and performs the
     * deferred click.
     */
    private boolean needDouble;
    //接口类型

    private int requestStyle;
    private LinearLayout wordLayout;
    private TextView wordTitle;
    private TextView wordTipsTitle;

    /**
     * Routes clicks from four views: the retry/settings button, the main action button, and the
     * two show-all bars.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alert_network_btn:
                // The button's own text chooses the action. showViewForGetConentFailed sets the
                // refresh text only when a network is present, so that text means retry. Any other
                // text opens the system settings.
                if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text_1))) {
                    if (yd_alert_network.getVisibility() == View.VISIBLE) {
                        yd_alert_network.setVisibility(View.GONE);
                        bookSortProgressbar.setVisibility(View.VISIBLE);
                        requestData();
                    }
                } else {
                    // The Runnable is run in place on the current thread, so the settings screen
                    // opens synchronously.
                    new Runnable() {

                        @Override
                        public void run() {
                            Utils.startSettings(getApplicationContext());
                        }
                    }.run();
                }
                break;
            case R.id.goChangeTextView:
                // This decision tree mirrors the labels set in addData. With the bonus switch on
                // and the bonus received, or with the switch off, the click goes to bindWexin.
                // With the switch on and the bonus not yet received, it starts a single image
                // share.
                if (millionPlanResultBean.bonus_switch) {
                    if (millionPlanResultBean.bonusReceiveStatus) {
                        Utils.addIntegerTimes(getApplicationContext(), "speakcamp_result_remind", 1);
                        bindWexin();
                    } else {
                        // Blocks a second share once the share-success broadcast has been seen.
                        // Without it, the replayed click from the receiver would share again.
                        if (!shareSuccess) {
                            shareMessage();
                            KsoStatic.onEvent(EventParcel.newBuilder()
                                    .eventName("sharing_click")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("role", Utils.getV10IdentityString())
                                    .eventParam("where", "speakcamp")
                                    .eventParam("channel", "wechat")
                                    .build());

                            Utils.addIntegerTimes(getApplicationContext(), "speakcamp_result_shareclick", 1);

                            MillionChallengeStatisticsUtils.sendStat("result_money_click", 21,
                                    Utils.isNull2(getIntent().getStringExtra("from")) ? "else" : getIntent().getStringExtra("from"),
                                    "");
                            MillionChallengeStatisticsUtils.sendStat("redpage_share", 30,
                                    Utils.isNull2(getIntent().getStringExtra("from")) ? "else" : getIntent().getStringExtra("from"),
                                    "");
                        }
                    }
                } else {
                    bindWexin();
                }

                break;
            case R.id.showAllLL:
                // The tip list starts collapsed. Expanding it also removes the bar and the fade
                // cover that addData showed for more than three groups.
                expandLL.expand();
                showAllLL.setVisibility(View.GONE);
                mGradientView.setVisibility(View.GONE);
                MillionChallengeStatisticsUtils.sendStat("result_more", 101,
                        Utils.isNull2(getIntent().getStringExtra("from")) ? "else" : getIntent().getStringExtra("from"),
                        "");
                break;
            case R.id.showAllLLWord:
                // Same as the tip list, for the practice words, but no stat is sent here.
                expandLLWord.expand();
                showAllLLWord.setVisibility(View.GONE);
                mGradientViewWord.setVisibility(View.GONE);
                break;
        }
    }

    private CommonBottomDialog mAlarmDailog;
    /**
     * Records where a login was started from, so the receiver can tell which login-success stat to
     * send.
     */
    private int loginFrom;
    /**
     * Written by onResume and onPause. The receiver reads it to choose between clicking now and
     * deferring the click.
     */
    private boolean visibility;

    /**
     * Not logged in: opens login and marks loginFrom as 3. Logged in but WeChat not bound: shows
     * the reminder dialog with the server's auth code and account name. Already bound: opens the
     * reminder settings page in VipCenterWebActivity.
     */
    private void bindWexin() {
        if (BaseUtils.isLogin(KApp.getApplication())) {
            if (!millionPlanResultBean.wechatBindStatus) {
                // The dialog is created once and reused. Its token, title and account are
                // rewritten on every call, so they always come from the latest loaded result.
                if (mDailyDailog == null) {
                    mDailyDailog = new DailywordDialog();
                    mDailyDailog.from = 2;
                }
                mDailyDailog.wxToken = millionPlanResultBean.authCode;
                String title = getResources().getString(R.string.million_plan_alert);
                mDailyDailog.dailogTitle = title;
                mDailyDailog.subscrip = millionPlanResultBean.subscrip;
                mDailyDailog.show(this);
                MillionChallengeStatisticsUtils.sendStat("result_remind_click", 22,
                        Utils.isNull2(getIntent().getStringExtra("from")) ? "else" : getIntent().getStringExtra("from"),
                        "");
            } else {
                Intent intent = new Intent(this, VipCenterWebActivity.class);
                // The page address carries the user id and the theme value of color_11. That value
                // appears twice, joined by a hyphen, with ffffff as the fallback for both.
                intent.putExtra("url", "http://activity.example/views/wx-remind/wx-remind-cbset.html?from=android&type=million&uid=" + Utils.getUID() + "&color=" + ThemeUtil.getThemeColorValue(this, R.color.color_11, "ffffff") + "-" + ThemeUtil.getThemeColorValue(this, R.color.color_11, "ffffff"));
                startActivity(intent);
                MillionChallengeStatisticsUtils.sendStat("result_remind_setting", 24,
                        Utils.isNull2(getIntent().getStringExtra("from")) ? "else" : getIntent().getStringExtra("from"),
                        "");
            }
        } else {
            Utils.toLogin(this);
            loginFrom = 3;
        }
    }

    /**
     * Builds a share image from the punch data and sends it to WeChat. The progress dialog shown
     * first is dismissed by both listener callbacks.
     */
    private void shareMessage() {
        showProgressDialog();
        String string1 = "";
        String string2 = "";
        // The first two share-description entries become the two text lines of the image. Any
        // entry the list lacks stays an empty string.
        if (millionPlanResultBean.punchBean.getShareDescription().size() > 0) {
            string1 = millionPlanResultBean.punchBean.getShareDescription().get(0);
        }
        if (millionPlanResultBean.punchBean.getShareDescription().size() > 1) {
            string2 = millionPlanResultBean.punchBean.getShareDescription().get(1);
        }
        // The number shown is the total check-in count, plus one if getIsTodayPunch returns 1. For
        // example, "12" with today counted gives 13. If the total cannot be parsed, the exception
        // is caught and num stays 0.
        int num = 0;
        try {
            num = Integer.valueOf(millionPlanResultBean.punchBean.getTotalPunchNum());
            if (millionPlanResultBean.punchBean.getIsTodayPunch() == 1) {
                num += 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SpokenImageShareUtils.getInstance(millionPlanResultBean.punchBean.getNote(),
                millionPlanResultBean.punchBean.getContent(),
                millionPlanResultBean.punchBean.getImage(),
                millionPlanResultBean.punchBean.getQrcode(),
                millionPlanResultBean.punchBean.getLearnNum(),
                num + "",
                millionPlanResultBean.punchBean.getTitle(),
                string1,
                string2).shareImageToWeixin(this, new SpokenImageShareUtils.OnShareListener() {

            @Override
            public void onShareSuccessListener() {
                dismissProgressDialog();
            }

            @Override
            public void onShareFailListener() {
                dismissProgressDialog();
                KToast.show(MillionPlanResultActivity.this, "获取分享图失败");
            }
        });
    }


    /**
     * Turns a WebBean into a ShareBean and shares it to the WeChat timeline. Nothing happens when
     * there is no network connection.
     */
    private void doShare(WebBean webBean) {
        dismissProgressDialog();
        if (Utils.isNetConnect(this)) {
            String baseshareUrl = webBean.shareURL;
            // The image is looked up in the app's files directory under the MD5 of its URL. If no
            // such file exists, decodeFile returns null and shareWeixin falls back to the default
            // icon.
            String shareImageName = MD5Calculator.calculateMD5(webBean.shareImage);
            File file = new File(getFilesDir().getAbsolutePath(), shareImageName);
            Bitmap shareBitmap = BitmapFactory.decodeFile(file.getPath());
            // The Weibo text is the title with the URL appended. The WeChat content is the bare
            // title.
            String baseshareTitle = webBean.shareTitle + baseshareUrl;
            String baseshareContent = webBean.shareTitle;
            ShareBean bean = new ShareBean(KApp.getApplication().getApplicationContext());
            bean.setShareBitmap(shareBitmap);
            bean.setShareBitmapUrl(webBean.shareImage);
            bean.setShareQZoneContent(webBean.shareContent);
            bean.setShareQZoneTitle(webBean.shareTitle);
            bean.setShareUrl(baseshareUrl);
            bean.setShareWeiboText(baseshareTitle);
            bean.setShareWeixinContent(baseshareContent);
            bean.setShareWeixinTitle(getResources().getString(R.string.from_powerword1));
            // With isTimeLine true, shareWeixin uses the WeChat content as the message title and
            // ignores the title set just above.
            shareWeixin(true, bean);
        }
    }

    @Override
    public void onResume() {
        // With a network present, a visible failure overlay triggers a full reload. Otherwise, an
        // open reminder dialog triggers a silent reload (requestStyle 1), so that addData can
        // update the dialog's bind status after the user returns from WeChat.
        if (Utils.isNetConnectNoMsg(getApplicationContext())) {
            if (yd_alert_network.getVisibility() == View.VISIBLE) {
                yd_alert_network.setVisibility(View.GONE);
                bookSortProgressbar.setVisibility(View.VISIBLE);
                requestData();
            } else if (mDailyDailog != null && mDailyDailog.isVisible()) {
                requestStyle = 1;
                requestData();
            }
        }
        visibility = true;
        // Replays a click that was deferred while the page was hidden, with needDouble cleared
        // first so the click runs only once.
        if (needDouble) {
            needDouble = false;
            goChangeTextView.performClick();
        }

        super.onResume();
    }

    /**
     * The Handler(Callback) constructor binds to the looper of the creating thread, which is the
     * main thread for an activity field. handleMessage and the posted parseJson therefore run
     * where the views can be touched.
     */
    private Handler mHandler = new Handler(this);

    /**
     * Builds the signed GET request for this challenge's result. Every outcome ends as a getDataOk
     * or getDataFail message on mHandler.
     */
    private void requestData() {

        try {
            String allUrl = UrlConst.LISTEN_URL + "/listening/activity/bonus/challenge/result";
            Map<String, String> params = Utils.getCommonParams(getApplicationContext());
            params.put("key", "1000001");
            // contentid and attemptTime come from the launch extras, with "" as the default. If
            // the intent has no extras at all, this line throws and the catch below reports a
            // failure.
            params.put("contentid", getIntent().getExtras().getString("contentid", ""));
            params.put("attemptTime", getIntent().getExtras().getString("attemptTime", ""));
            String nickname = Utils.getString(KApp.getApplication(), "nickname", "");
            // The nickname is sent only for a logged-in user with a stored, non-empty nickname.
            if (BaseUtils.isLogin(KApp.getApplication()) && !Utils.isNull2(nickname)) {
                params.put("nickname", nickname);
            }
            params.putAll(Utils.getAllThirdAdParams());
            // The signature is computed over the finished map and the path, so it must be added
            // last. Any parameter put after this line would not be covered by it.
            params.put("signature", Utils.getSignatureWithPath(params, allUrl, Crypto.getOxfordDownloadSecret()));
            OkHttpUtils.get()
                    .url(allUrl)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            mHandler.sendEmptyMessage(getDataFail);
                        }

                        @Override
                        public void onResponse(final String s) {
                            // Parsing is posted to mHandler so that the new bean and the success
                            // or failure message are both handled on mHandler's thread.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    parseJson(s);
                                }
                            });

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(getDataFail);
        }
    }

    /**
     * Fills a new MillionPlanResultBean from the response and then sends getDataOk. A status other
     * than 1, or any exception during parsing, sends getDataFail instead.
     */
    private void parseJson(String string) {
        try {
            JSONObject object = new JSONObject(string);
            if (object.optInt("status") == 1) {
                JSONObject message = object.optJSONObject("message");
                millionPlanResultBean = new MillionPlanResultBean();
                millionPlanResultBean.wordCount = message.optInt("wordCount");
                // Server flags are integers. Only 1 maps to true, so a missing key, which optInt
                // reads as 0, gives false.
                millionPlanResultBean.bonusReceiveStatus = message.optInt("bonusReceiveStatus") == 1;
                millionPlanResultBean.listenDuration = message.optInt("listenDuration");
                millionPlanResultBean.wechatRemindStatus = message.optInt("wechatRemindStatus") == 1;
                millionPlanResultBean.bonus_switch = message.optInt("bonus_switch") == 1;
                millionPlanResultBean.speakDuration = message.optInt("speakDuration");
                millionPlanResultBean.operation_title = message.optString("operation_title");
                millionPlanResultBean.dialogTitle = message.optString("headTitle");

                millionPlanResultBean.authCode = message.optString("auth_code");
                millionPlanResultBean.wechatBindStatus = message.optInt("wechatBindStatus") == 1;
                // The amount is divided by 100 and kept as text. For example, 250 becomes "2.5". A
                // missing key reads as NaN through optDouble and becomes "NaN".
                millionPlanResultBean.bonus = (message.optDouble("bonus")) / 100 + "";
                millionPlanResultBean.doneCount = message.optString("doneCount");
                millionPlanResultBean.subscrip = message.optString("officialAccount");
                millionPlanResultBean.score = message.optInt("score");
                millionPlanResultBean.rank = message.optString("rank");
                millionPlanResultBean.dialogueid = message.optInt("dialogueid");
                // The banner and punch objects are parsed with Gson only when their key exists.
                // Otherwise they stay null, and addData hides the banner and skips the punch
                // numbers.
                if (message.has("banner")) {
                    JSONObject jsonObject = message.getJSONObject("banner");
                    millionPlanResultBean.bannerBean = new Gson().fromJson(jsonObject.toString(), SituationalDialoguesResultGainBannerBean.class);
                }

                if (message.has("punch")) {
                    JSONObject jsonObject = message.getJSONObject("punch");
                    millionPlanResultBean.punchBean = new Gson().fromJson(jsonObject.toString(), MillionPlanResultPunchBean.class);
                }

                // tips is an array of arrays. Each inner array becomes one group, and each of its
                // objects becomes a tip: "normal" gives type 1 and "blank" gives type 2. For
                // example, [[{"normal":"I"},{"blank":"am"}]] yields one group with two tips.
                if (message.has("gainTips")) {
                    JSONObject gainTips = message.optJSONObject("gainTips");

                    SituationalDialoguesResultGainTipsBean mSituationalDialoguesResultGainTipsBean = new SituationalDialoguesResultGainTipsBean();
                    mSituationalDialoguesResultGainTipsBean.title = gainTips.optString("title");
                    mSituationalDialoguesResultGainTipsBean.subTitle = gainTips.optString("subTitle");
                    JSONArray tips = gainTips.optJSONArray("tips");
                    if (tips != null && tips.length() > 0) {
                        for (int i = 0; i < tips.length(); i++) {
                            JSONArray jsonObject = tips.optJSONArray(i);
                            SituationalDialoguesResultGainTipListBean mSituationalDialoguesResultGainTipListBean = new SituationalDialoguesResultGainTipListBean();
                            if (jsonObject != null && jsonObject.length() > 0) {
                                for (int j = 0; j < jsonObject.length(); j++) {
                                    JSONObject object1 = jsonObject.optJSONObject(j);
                                    SituationalDialoguesResultGainTipBean mSituationalDialoguesResultGainTipBean = new SituationalDialoguesResultGainTipBean();
                                    // An object with neither key is still added, with the bean's
                                    // initial type. addData draws only types 1 and 2.
                                    if (object1.has("normal")) {
                                        mSituationalDialoguesResultGainTipBean.type = 1;
                                        mSituationalDialoguesResultGainTipBean.contant = object1.optString("normal");
                                    } else if (object1.has("blank")) {
                                        mSituationalDialoguesResultGainTipBean.type = 2;
                                        mSituationalDialoguesResultGainTipBean.contant = object1.optString("blank");
                                    }
                                    mSituationalDialoguesResultGainTipListBean
                                            .mSituationalDialoguesResultGainTipBeen.add(mSituationalDialoguesResultGainTipBean);
                                }
                            }
                            // A group is added even when its inner array is missing or empty. It
                            // is then drawn as an empty container.
                            mSituationalDialoguesResultGainTipsBean.mSituationalDialoguesResultGainTipBeen.add(mSituationalDialoguesResultGainTipListBean);
                        }
                    }
                    millionPlanResultBean.mSituationalDialoguesResultGainTipsBean = mSituationalDialoguesResultGainTipsBean;
                }

                // The response must contain studySuggest. If it is absent, optJSONObject returns
                // null, the next call throws, and the catch reports a failed load. The suggestion
                // titles are stored only when the list has at least one entry.
                JSONObject studySuggest = message.optJSONObject("studySuggest");
                JSONArray tempArray = studySuggest.optJSONArray("suggestList");
                if (tempArray != null && tempArray.length() > 0) {
                    for (int i = 0; i < tempArray.length(); i++) {
                        JSONObject tempArray2 = tempArray.optJSONObject(i);
                        MillionPlanResultOperationBean mMillionPlanResultOperationBean = new MillionPlanResultOperationBean();
                        mMillionPlanResultOperationBean.title = tempArray2.optString("title");
                        mMillionPlanResultOperationBean.jumpType = tempArray2.optInt("jumpType");
                        mMillionPlanResultOperationBean.jumpUrl = tempArray2.optString("jumpUrl");
                        mMillionPlanResultOperationBean.image = tempArray2.optString("image");
                        mMillionPlanResultOperationBean.subTitle = tempArray2.optString("subTitle");
                        millionPlanResultBean.mMillionPlanResultOperationBeen.add(mMillionPlanResultOperationBean);
                    }
                    millionPlanResultBean.suggestTitle = studySuggest.optString("suggestTitle");
                    millionPlanResultBean.suggestSubTitle = studySuggest.optString("suggestSubTitle");
                }

                // The word block is optional. Each word is marked read when its text is found in
                // hasReadWords.
                JSONObject wordObj = message.optJSONObject("word");
                if (wordObj != null) {
                    millionPlanResultBean.tipTitle = wordObj.optString("tipTitle");
                    millionPlanResultBean.wordTitle = wordObj.optString("title");
                    JSONArray tempArray3 = wordObj.optJSONArray("words");
                    if (tempArray3 != null && tempArray3.length() > 0) {
                        for (int i = 0; i < tempArray3.length(); i++) {
                            JSONObject tempArray4 = tempArray3.optJSONObject(i);
                            DailyFollowResultWordBean mMillionPlanResultWordBean = new DailyFollowResultWordBean();
                            mMillionPlanResultWordBean.phonetic = tempArray4.optString("phonetic");
                            mMillionPlanResultWordBean.voiceUrl = tempArray4.optString("voiceUrl");
                            mMillionPlanResultWordBean.word = tempArray4.optString("word");
                            if (hasReadWords != null && hasReadWords.contains(mMillionPlanResultWordBean.word)) {
                                mMillionPlanResultWordBean.isRead = true;
                            }
                            millionPlanResultBean.resultWords.add(mMillionPlanResultWordBean);
                        }
                    }
                }

                // Sent only after every section has parsed. A throw in any section sends
                // getDataFail from the catch instead.
                mHandler.sendEmptyMessage(getDataOk);
            } else {
                mHandler.sendEmptyMessage(getDataFail);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(getDataFail);
            e.printStackTrace();
        }
    }

    /**
     * Message codes shared by requestData, parseJson and handleMessage.
     */
    private final int getDataFail = 1;
    private final int getDataOk = 2;
    /**
     * Word texts in the same order as resultWords. A row's click passes this list plus its own
     * index to the word-reading screen.
     */
    private ArrayList<String> words = new ArrayList<>();

    /**
     * On failure, shows the error overlay unless this was a silent reload. On success, swaps the
     * progress bar for the content, draws it through addData, and announces the finished challenge
     * once.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == getDataFail) {
            if (requestStyle != 1) {
                showViewForGetConentFailed();
            }
        } else if (msg.what == getDataOk) {
            // Returns early when there are no views to update. requestStyle is then left as it
            // was.
            if (bookSortProgressbar == null) {
                return false;
            }
            netLayout.setVisibility(View.GONE);
            bookSortProgressbar.setVisibility(View.GONE);
            contentScrollView.setVisibility(View.VISIBLE);
            addData();
            // ACTION_CHALLENGE_FINISH is a global broadcast carrying the numeric contentid. It is
            // sent at most once per activity instance, and only for a logged-in user, so later
            // reloads do not repeat it.
            if (!sendBroadcast) {
                if (BaseUtils.isLogin(this)) {
                    Intent intent = new Intent("ACTION_CHALLENGE_FINISH");
                    intent.putExtra("id", Integer.parseInt(getIntent().getExtras().getString("contentid", "0")));
                    sendBroadcast(intent);
                    sendBroadcast = true;
                }
            }
        }
        // Cleared after every handled message, so only the one reload started by onResume is
        // treated as silent.
        requestStyle = 0;
        return false;
    }

    private boolean sendBroadcast;

    /**
     * Renders the whole result from millionPlanResultBean. It can run more than once, because
     * login, the activity result and onResume each reload. It therefore clears and refills the
     * lists instead of appending to them.
     */
    private void addData() {
        // The main button has three looks. Not bound to WeChat (with the bonus received, or the
        // bonus switch off): reminder label, 247 dp wide on color_15. Bound: the button is hidden,
        // with its settings look set to 160 dp on white. Bonus on but not received: share label on
        // color_15.
        if (millionPlanResultBean.bonus_switch) {
            if (millionPlanResultBean.bonusReceiveStatus) {
                if (!millionPlanResultBean.wechatBindStatus) {
                    shareBt.setText("每日提醒");
                    goChangeTextView.getLayoutParams().width = Utils.dip2px(this, 247);
                    goChangeTextView.setNewColor(ThemeUtil.getThemeColor(this, R.color.color_15), ThemeUtil.getThemeColor(this, R.color.color_15));
                    shareBt.setTextColor(ThemeUtil.getThemeColor(this, R.color.color_4));
                    btIcon.setImageResource(R.drawable.million_plan_result_bt_sign2);
                    btIcon.setColorFilter(ThemeUtil.getThemeColor(this, R.color.color_4));
                } else {
                    goChangeTextView.setVisibility(View.GONE);
                    shareBt.setText("设置提醒");
                    goChangeTextView.getLayoutParams().width = Utils.dip2px(this, 160);
                    goChangeTextView.setNewColor(getResources().getColor(R.color.white), getResources().getColor(R.color.white));
                    shareBt.setTextColor(ThemeUtil.getThemeColor(this, R.color.color_11));
                    btIcon.setImageResource(R.drawable.million_plan_result_bt_sign3);
                    btIcon.setColorFilter(ThemeUtil.getThemeColor(this, R.color.color_11));
                }
            } else {
                goChangeTextView.setNewColor(ThemeUtil.getThemeColor(this, R.color.color_15), ThemeUtil.getThemeColor(this, R.color.color_15));
                shareBt.setText("分享至朋友圈");
                shareBt.setTextColor(ThemeUtil.getThemeColor(this, R.color.color_4));
                btIcon.setImageResource(R.drawable.library_icon_small_share);
                btIcon.setColorFilter(ThemeUtil.getThemeColor(this, R.color.color_4));
            }
        } else {
            if (!millionPlanResultBean.wechatBindStatus) {
                shareBt.setText("每日提醒");
                goChangeTextView.getLayoutParams().width = Utils.dip2px(this, 247);
                goChangeTextView.setNewColor(ThemeUtil.getThemeColor(this, R.color.color_15), ThemeUtil.getThemeColor(this, R.color.color_15));
                shareBt.setTextColor(ThemeUtil.getThemeColor(this, R.color.color_4));
                btIcon.setImageResource(R.drawable.million_plan_result_bt_sign2);
                btIcon.setColorFilter(ThemeUtil.getThemeColor(this, R.color.color_4));
            } else {
                goChangeTextView.setVisibility(View.GONE);
                shareBt.setText("设置提醒");
                goChangeTextView.getLayoutParams().width = Utils.dip2px(this, 160);
                goChangeTextView.setNewColor(getResources().getColor(R.color.white), getResources().getColor(R.color.white));
                shareBt.setTextColor(ThemeUtil.getThemeColor(this, R.color.color_11));
                btIcon.setImageResource(R.drawable.million_plan_result_bt_sign3);
                btIcon.setColorFilter(ThemeUtil.getThemeColor(this, R.color.color_11));
            }
        }


        // An open reminder dialog is updated from the reloaded flags. When wechatRemindStatus is
        // true, the unbound area and copy tip are hidden and the bound text is shown.
        if (mDailyDailog != null && mDailyDailog.isVisible()) {
            if (!millionPlanResultBean.wechatRemindStatus) {
                mDailyDailog.noBindArea.setVisibility(View.VISIBLE);
            } else {
                mDailyDailog.noBindArea.setVisibility(View.INVISIBLE);
                mDailyDailog.tvBind.setText(R.string.binded);
                mDailyDailog.tvCopyTip.setVisibility(View.INVISIBLE);
            }
        }

        // An empty rank hides the line altogether instead of showing blank text.
        if (Utils.isNull2(millionPlanResultBean.rank)) {
            beatNumTv.setVisibility(View.GONE);
        } else {
            beatNumTv.setText(millionPlanResultBean.rank);
        }

        startAnima(millionPlanResultBean.score);
        // The tip section is shown only when there is at least one group. Otherwise the whole
        // tipsLayout is hidden.
        if (millionPlanResultBean.mSituationalDialoguesResultGainTipsBean != null &&
                millionPlanResultBean.mSituationalDialoguesResultGainTipsBean.mSituationalDialoguesResultGainTipBeen.size() > 0) {
            tipsTitle.setText(millionPlanResultBean.mSituationalDialoguesResultGainTipsBean.title);
            subTitleTexView.setText(millionPlanResultBean.mSituationalDialoguesResultGainTipsBean.subTitle);
            expandLL.removeAllViews();
            // With more than three groups, the show-all bar and fade cover appear. onClick hides
            // them again once the list is expanded.
            if (millionPlanResultBean.mSituationalDialoguesResultGainTipsBean.mSituationalDialoguesResultGainTipBeen.size() > 3) {
                showAllLL.setVisibility(View.VISIBLE);
                mGradientView.setVisibility(View.VISIBLE);
            }
            int color = ThemeUtil.getThemeColor(this, R.color.color_11);
            int background = Color.argb(38, Color.red(color), Color.green(color), Color.blue(color));
            for (SituationalDialoguesResultGainTipListBean mSituationalDialoguesResultGainTipListBean : millionPlanResultBean.mSituationalDialoguesResultGainTipsBean.mSituationalDialoguesResultGainTipBeen) {
                // Each group gets its own inflated container. Type 1 tips use the normal item
                // layout, type 2 tips use the other item layout, and tips of any other type are
                // left out.
                LinearLayout itemGroup = (LinearLayout) View.inflate(this, R.layout.new_situation_result_gain_item_group, null);
                LinearLayout itemGroupll = (LinearLayout) itemGroup.findViewById(R.id.itemGroup);
                for (int i = 0; i < mSituationalDialoguesResultGainTipListBean.mSituationalDialoguesResultGainTipBeen.size(); i++) {
                    SituationalDialoguesResultGainTipBean mSituationalDialoguesResultGainTipBean = mSituationalDialoguesResultGainTipListBean.mSituationalDialoguesResultGainTipBeen.get(i);
                    if (mSituationalDialoguesResultGainTipBean.type == 1) {
                        TextView convertView = (TextView) View.inflate(this, R.layout.new_situation_result_gain_item_normal, null);
                        convertView.setText(mSituationalDialoguesResultGainTipBean.contant);
                        itemGroupll.addView(convertView);
                    } else if (mSituationalDialoguesResultGainTipBean.type == 2) {
                        TextView convertView = (TextView) View.inflate(this, R.layout.new_situation_result_gain_item, null);
                        convertView.setText(mSituationalDialoguesResultGainTipBean.contant);
                        itemGroupll.addView(convertView);
                    }
                }

                expandLL.addItem(itemGroup);
            }
        } else {
            tipsLayout.setVisibility(View.GONE);
        }

        // An empty word list hides the whole word block.
        if (millionPlanResultBean.resultWords.size() == 0) {
            wordLayout.setVisibility(View.GONE);
        } else {
            // words is rebuilt from resultWords on every call, so row indices always match the
            // list handed to WordReadingTool.
            if (words != null) {
                words.clear();
            }
            for (DailyFollowResultWordBean wordBean : millionPlanResultBean.resultWords) {
                words.add(wordBean.word);
            }
            wordTitle.setText(millionPlanResultBean.tipTitle);
            wordTipsTitle.setText(millionPlanResultBean.wordTitle);
            expandLLWord.removeAllViews();

            // As with the tips, more than three words shows the show-all bar and fade cover.
            if (millionPlanResultBean.resultWords.size() > 3) {
                showAllLLWord.setVisibility(View.VISIBLE);
                mGradientViewWord.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < millionPlanResultBean.resultWords.size(); i++) {
                DailyFollowResultWordBean mMillionPlanResultWordBean = millionPlanResultBean.resultWords.get(i);
                View convertView = View.inflate(this, R.layout.new_daily_follow_reslut_word_item, null);
                ((TextView) convertView.findViewById(R.id.word)).setText(mMillionPlanResultWordBean.word);
                ((SymbolTextView) convertView.findViewById(R.id.symbol)).setText(mMillionPlanResultWordBean.phonetic);
                // The loop variable is copied so the lambda can capture it. Each row opens the
                // reader at its own position, for example index 2 for the third word.
                int index = i;
                convertView.setOnClickListener(view -> {
                    WordReadingTool.startWordReadingActivity(2,
                            MillionPlanResultActivity.this,
                            words, index,
                            millionPlanResultBean.dialogueid + "",
                            "1");
                });
                expandLLWord.addItem(convertView);
            }
        }

        // Looked up here, and read again by the scroll listener from initView.
        bannerView = findViewById(R.id.banner_view);
        if (millionPlanResultBean.bannerBean != null) {
            bannerView.setVisibility(View.VISIBLE);
            ((TextView) bannerView.findViewById(R.id.banner_title)).setText(millionPlanResultBean.bannerBean.getTitle());
            ImageLoaderUtils.loadImage(((ImageView) bannerView.findViewById(R.id.banner_image)), millionPlanResultBean.bannerBean.getImage());
            // A click follows the banner's jump target, records buy-path code "36" on the
            // application, and reports the banner's click URL.
            bannerView.setOnClickListener(view -> {
                Utils.urlJump(this, millionPlanResultBean.bannerBean.getJumpType(), millionPlanResultBean.bannerBean.getJumpUrl(), "", -1);
                KApp.getApplication().addBuyPath("36");
                Utils.processClickUrl(millionPlanResultBean.bannerBean.getClickUrl());
            });
            // On each layout pass, reports the show URL when the banner's top lies within the
            // unscrolled viewport. This covers a banner that is already visible before any scroll
            // event.
            contentScrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                if (bannerView.getVisibility() == View.VISIBLE && bannerView.getTop() < contentScrollView.getMeasuredHeight()) {
                    Utils.processShowUrl(millionPlanResultBean.bannerBean.getShowUrl());
                }
            });
        } else {
            bannerView.setVisibility(View.GONE);
        }

        // The punch numbers and title are filled only when the response had a punch object.
        if (millionPlanResultBean.punchBean != null) {
            ((TextView) findViewById(R.id.tv_already)).setText(millionPlanResultBean.punchBean.getLearnNum());
            ((TextView) findViewById(R.id.tv_continuousPunchNum)).setText(millionPlanResultBean.punchBean.getTotalPunchNum());
            ((TextView) findViewById(R.id.tv_title)).setText(millionPlanResultBean.punchBean.getTitle());
        }
    }

    /**
     * Hides content and progress and shows the overlay. A connected device gets the retry text and
     * refresh button, and an offline device gets the settings prompt. onClick later reads the
     * button text to choose the action.
     */
    private void showViewForGetConentFailed() {
        if (yd_alert_network != null) {
            yd_alert_network.setVisibility(View.VISIBLE);
        }
        contentScrollView.setVisibility(View.GONE);
        if (bookSortProgressbar != null) {
            bookSortProgressbar.setVisibility(View.GONE);
        }
        if (Utils.isNetConnectNoMsg(getApplicationContext())) {
            mNoNetTextView.setText("评测结果获取失败，请点击按钮重新获取");
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text_1);
            mNoNetTextView.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.img_no_result), null, null);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
            mNoNetTextView.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.img_no_net), null, null);
        }
    }

    /**
     * Formats seconds as minutes and seconds marks. Up to 60 seconds it stays in seconds: 45 gives
     * 45'' and 60 gives 60''. Above that, 125 gives 2'5'' and 120 gives 2'.
     */
    public String getTime(int time) {
        int m = 60;
        if (time <= m) {
            return time + "''";
        } else {
            int m1 = time / m;
            int s1 = time - m1 * m;
            if (s1 > 0) {
                return m1 + "'" + s1 + "''";
            } else {
                return m1 + "'";
            }
        }
    }

    /**
     * Set by the share-success broadcast and never cleared in this class, so the share branch runs
     * at most until the first success.
     */
    private boolean shareSuccess;

    /**
     * Only sets the score text. Nothing is animated.
     */
    private void startAnima(int score) {
        scoreView.setText("本次挑战" + score + "分");
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private ObservableScrollView contentScrollView;
    private RelativeLayout bookSortProgressbar;
    private TextView beatNumTv;
    private TextView subTitleTexView;
    private ImageView btIcon;

    /**
     * Puts the page back into its loading state before requesting again. This avoids showing stale
     * content while the new result loads.
     */
    private void refreshData() {
        yd_alert_network.setVisibility(View.GONE);
        bookSortProgressbar.setVisibility(View.VISIBLE);
        netLayout.setVisibility(View.VISIBLE);
        contentScrollView.setVisibility(View.GONE);
        requestData();
    }

    /**
     * Unregisters the receiver registered in initView and empties the read-word list before the
     * base teardown.
     */
    @Override
    protected void onDestroy() {
        if (loginBrocast != null) {
            unregisterLocalBroadcast(loginBrocast);
        }
        hasReadWords.clear();
        super.onDestroy();
    }

    private ArrayList<String> hasReadWords = new ArrayList<>();

    /**
     * Request code 400 returning result code 100 reloads the page. All other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 400 && resultCode == 100) {
            refreshData();
        }
    }

    /**
     * Sends a webpage message with an 80 by 80 thumbnail. A chat share with a non-empty WeChat
     * title uses that title plus the content as the description. A timeline share, or an empty
     * title, puts the content in the title. A toast is shown when the WeChat package is not
     * installed.
     */
    public void shareWeixin(boolean isTimeLine, ShareBean shareData) {
        if (!Utils.isAppInstalled(KApp.getApplication().getApplicationContext(), "com.tencent.mm")) {
            KToast.show(KApp.getApplication(), "微信客户端没有安装");
        }
        String appId = PayManager.getInstance().getWeiXinAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(KApp.getApplication().getApplicationContext(), appId);
        // The app id from PayManager is registered with the API before the request is sent.
        api.registerApp(appId);
        WXWebpageObject localWXWebpageObject = new WXWebpageObject();
        localWXWebpageObject.webpageUrl = shareData.getShareUrl();
        WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
        if (!TextUtils.isEmpty(shareData.getShareWeixinTitle()) && !isTimeLine) {
            localWXMediaMessage.title = shareData.getShareWeixinTitle();
            localWXMediaMessage.description = shareData.getShareWeixinContent();
        } else {
            localWXMediaMessage.title = shareData.getShareWeixinContent();
        }


        Bitmap sendBitmap;
        // The thumbnail is the share bitmap if one is set, otherwise the bundled default share
        // icon, both scaled to THUMB_SIZE_WIDTH by THUMB_SIZE_HEIGHT.
        if (shareData.getShareBitmap() != null) {
            sendBitmap = Bitmap.createScaledBitmap(shareData.getShareBitmap(), THUMB_SIZE_WIDTH,
                    THUMB_SIZE_HEIGHT, true);
        } else {
            Drawable drawable = KApp.getApplication().getApplicationContext().getResources()
                    .getDrawable(R.drawable.icon_default_share);
            Bitmap digitalBmp = ((BitmapDrawable) drawable).getBitmap();
            sendBitmap = Bitmap.createScaledBitmap(digitalBmp, THUMB_SIZE_WIDTH, THUMB_SIZE_HEIGHT, true);
        }
        localWXMediaMessage.setThumbImage(sendBitmap);
        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        localReq.transaction = buildTransaction("webpage");
        localReq.message = localWXMediaMessage;
        // isTimeLine chooses the timeline scene, otherwise a chat session.
        localReq.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(localReq);
    }

    /**
     * Builds a unique transaction tag: the type followed by the current millisecond clock value.
     * If the type is null, the clock value alone is used.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Clearing visibility here makes a share-success broadcast that arrives while the page is
     * hidden defer its click to onResume.
     */
    @Override
    protected void onPause() {
        visibility = false;
        super.onPause();
    }

}
