/*
 * Shows one day's daily-sentence content in a DailyContentView and loads the matching column
 * follow state from the server. onCreate settles the date from the intent extra or a computed
 * fallback, builds the player and loader, and hands them to the view. onResume then refetches
 * follow info every time the screen returns and stores it in subScriptBean, which the view can
 * read back through getSubscriptBean. Share-success broadcasts and activity results are forwarded
 * to the same view, and onDestroy unregisters the receiver and tears the view down.
 */
package com.velberia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.velberia.bean.SubscriptBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.daily.interfaces.IDailyCallback;
import com.velberia.daily.loader.DailyInfoLoad;
import com.velberia.daily.view.DailyContentView;
import com.velberia.receiver.SendDateReceiver;
import com.velberia.util.UseInfoStatistic;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyActivity extends BaseActivity implements IDailyCallback {
    private View ivTitleBg;
    private DailyContentView dayView;
    private ShareBrocast shareBrocast;
    /**
     * Null until the first successful follow-info response, and replaced rather than merged on
     * each later success.
     */
    private SubscriptBean subScriptBean;

    // 加载关注信息
    @Override
    public void loadDailyFollowInfo() {
        LinkedHashMap<String, String> params = Utils.getCommonParams(this);
        params.put("key", "1000001");
        params.put("source", "1");
        params.putAll(Utils.getAllThirdAdParams());// 整合三方参数

        String mUrl = UrlConst.SERVICE_URL + "/community/column/profile/bySource";
        // The signature covers every parameter put so far, so it must be computed after the
        // third-party parameters are merged and before the signature itself is added.
        String signature = Utils.getSignatureWithPath(params, mUrl, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);

        OkHttpUtils.get().url(mUrl).params(params).build().execute(new StringCallback() {
            @Override public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int errNo = json.optInt("errno", -1);
                    // Any errno other than 0, or a missing errno (read as -1), leaves the previous
                    // bean untouched.
                    if(errNo == 0){
                        // The new bean is assigned before its fields are read, so if getString
                        // throws on a missing key, the field holds a bean filled only up to that
                        // key.
                        subScriptBean = new SubscriptBean();
                        subScriptBean.desc = json.getString("description");
                        subScriptBean.imageUrl = json.getString("pic");
                        subScriptBean.isBind = json.optInt("isSubscription") == 1;
                        // isFollowed drives two flags: 1 gives subscribed without alarm, 2 gives
                        // both, and 0 gives neither.
                        subScriptBean.isSubScript = json.optInt("isFollowed") >= 1;
                        subScriptBean.isAlarm = json.optInt("isFollowed") == 2;
                        subScriptBean.userName = json.getString("username");
                        subScriptBean.uid = json.getString("uid");
                        subScriptBean.wxToken = json.optString("wxToken");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, so subScriptBean keeps whatever it held before.
            @Override public void onError(Call call, Exception e, int id) {}
        });
    }

    @Override public SubscriptBean getSubscriptBean() {
        return subScriptBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareBrocast = new ShareBrocast();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("share_succeefull");
        // The receiver only touches dayView when a broadcast arrives, so registering before the
        // view is looked up is fine; onDestroy unregisters it.
        registerLocalBroadcast(shareBrocast, mFilter);
        setContentView(R.layout.activity_daily);
        UseInfoStatistic.addReadTime(1);
        // Without a translucent status bar, the title bar and its background get the fixed
        // title-bar height, and the title bar's top padding shrinks by the status-bar height; for
        // example, 60 px of padding with a 24 px status bar becomes 36 px.
        if(!Utils.needTranslucentStatusBar()) {
            View placeholderView = findViewById(R.id.title_bar);
            View titleBg = findViewById(R.id.title_bg);
            if(placeholderView != null) {
                final int statusBarHeight = Utils.getStatusBarHeight(this);

                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams)placeholderView.getLayoutParams();
                RelativeLayout.LayoutParams bgLayoutParams =
                        (RelativeLayout.LayoutParams)titleBg.getLayoutParams();

                layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.word_book_title_bar_height);
                bgLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.word_book_title_bar_height);

                placeholderView.setPadding(0, placeholderView.getPaddingTop() - statusBarHeight, 0, 0);
            }
        }
        dayView = (DailyContentView) findViewById(R.id.ad_content);
        Intent mIntent = getIntent();
        String date = mIntent.getStringExtra("date");
        // With no usable date extra, the view is given the value of Utils.getStrDateFromString(0).
        if (Utils.isNull(date)) {
            date = Utils.getStrDateFromString(0);
        }
        final KMediaPlayer player = new KMediaPlayer();
        DailyInfoLoad dailyLoad = new DailyInfoLoad();
        ivTitleBg = findViewById(R.id.title_bg);
        // The mode extra defaults to 1 when absent.
        dayView.init(date, player, this, DailyActivity.this, getIntent().getIntExtra("mode",
                1), null, dailyLoad, null, null, null);
        dayView.setReplyViewGone();
        Utils.addIntegerTimes(this, "everyday_913_show", 1);

        // The date is saved before the broadcast is sent, so it is already stored when
        // SendDateReceiver is triggered.
        Utils.saveString(getApplicationContext(),"send_stat_date",Utils.getCurrentDate());
        Intent intent = new Intent(this, SendDateReceiver.class);
        sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so the follow state is refetched each time the
        // screen comes back.
        loadDailyFollowInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLocalBroadcast(shareBrocast);
        if (dayView != null) dayView.destoryView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded without checking request codes; the content view decides which results it
        // handles.
        dayView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 单词播放不应该被中断
     */
    @Override protected boolean needStopVoicePlaying() {
        return false;
    }

    @Override
    protected boolean needStopVoicePlayingWhenOnStop() {
        return false;
    }

    @Override
    public void onRefreshComplete() {

    }

    /**
     * Forwards each share_succeefull broadcast registered in onCreate to the content view.
     */
    class ShareBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            dayView.onReceiver(context, intent);
        }
    }
}
