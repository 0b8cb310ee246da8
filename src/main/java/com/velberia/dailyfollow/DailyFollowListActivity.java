/*
 * Shows follow-reading categories as swipeable tabs, with each page a DailyFollowBaseFragmet keyed
 * by its category id. requestData fetches the category list with a signed GET, and the response is
 * parsed on the main thread through mHandler. A successful parse fills categories, caches the raw
 * JSON under saveTag and sends getDataOk, which builds the pager and tabs. Any failure sends
 * getDataFail, which falls back to the cached JSON or else shows a network alert whose button
 * either retries or opens system settings. Selected pages count a per-category statistic.
 */
package com.velberia.dailyfollow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.bean.ListenCategoryBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.comui.SlidTabs;
import com.velberia.util.T;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyFollowListActivity extends BaseActivity implements
        Handler.Callback, View.OnClickListener {
    /**
     * Filled by parseJson and read by the adapter and addStatic; it is null until the first
     * successful parse and again after onDestroy.
     */
    private ArrayList<ListenCategoryBean> categories = null;
    /**
     * Bound to the looper of the thread creating the activity, so its messages and posted parses
     * run on the main thread and may touch views.
     */
    private Handler mHandler = new Handler(this);
    /**
     * Message codes dispatched in handleMessage.
     */
    private final int getDataFail = 1;
    private final int getDataOk = 2;
    /**
     * Storage key under which the last successful raw response is cached.
     */
    private String saveTag = "DailyFollowListActivity";
    private RelativeLayout yd_alert_network;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private LottieAnimationView bookSortProgressbar;

    private ViewPager fragmentViewPage;
    private SlidTabs horizontalScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request started right after this only reaches views through mHandler, which runs
        // after onCreate returns, so the view fields below are bound by then.
        this.setContentView(R.layout.new_listening_layout);
        // 第一次获取数据 成功后缓存
        requestData();
        // 可横向移动的tab 栏
        horizontalScrollView = (SlidTabs) findViewById(R.id.tabs);
        fragmentViewPage = (ViewPager) findViewById(R.id.fragmentViewPage);
        bookSortProgressbar = (LottieAnimationView) findViewById(R.id.book_sort_progressbar);
        // A non-empty title extra replaces the default follow-read title.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            setTitle(R.string.menu_item_follow_read);
        } else {
            setTitle(title);
        }
        // The right title button leads to the user's own follow-read list, as handled in onClick.
        findViewById(R.id.common_title_bar_right_button).setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.common_title_bar_right_button)).setText(getString(R.string.my_follow_read));
        findViewById(R.id.common_title_bar_right_button).setOnClickListener(this);

        yd_alert_network = (RelativeLayout) findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) yd_alert_network
                .findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) yd_alert_network
                .findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);

        // Only page selection is handled; each newly selected tab counts its category statistic.
        horizontalScrollView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                addStatic(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onResume() {
        KApp.getApplication().addBuyPath("25");
        // Data is refetched only when the alert is visible, meaning an earlier load failed; an
        // ordinary resume does not refetch.
        if (Utils.isNetConnectNoMsg(this.getApplicationContext())) {
            if (yd_alert_network.getVisibility() == View.VISIBLE) {
                yd_alert_network.setVisibility(View.GONE);
                bookSortProgressbar.setVisibility(View.VISIBLE);
                // 网络连接成功重新请求数据
                requestData();
            }
        }
        super.onResume();
    }

    /**
     * 获得Tab 数据
     */
    private void requestData() {
        try {
            // The timestamp is in seconds, e.g. 1700000000123 ms becomes "1700000000".
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String requestUrl = UrlConst.LISTEN_URL + "/listening/category/reading";
            Map<String, String> params = Utils.getCommonParams(this.getApplicationContext());
            params.put("client", String.valueOf(1));
            params.put("timestamp", String.valueOf(timestamp));
            params.put("uid", Utils.getUID(this.getApplication()));
            params.put("uuid", Utils.getUUID(this.getApplication()));
            params.put("v", T.getVersionName(this.getApplication()));
            params.put("sv", T.getCurrentapiVersion());
            params.put("key", "1000001");
            params.putAll(Utils.getAllThirdAdParams());

            // The signature is computed over all the other params and the URL, then added, so it
            // is not part of its own input.
            String signature = Utils.getSignatureWithPath(params, requestUrl, Crypto.getOxfordDownloadSecret());

            params.put("signature", signature);
            OkHttpUtils
                    .get()
                    .url(requestUrl)
                    .params(params)
                    .build()
                    .execute(
                            new StringCallback() {

                                @Override
                                public void onError(Call call, Exception e, int id) {

                                    // A network failure goes through the handler to the
                                    // cached-data fallback.
                                    mHandler.sendEmptyMessage(getDataFail);
                                }

                                @Override
                                public void onResponse(final String response) {
                                    // Parsing is posted to mHandler so it, and the messages it
                                    // sends, run on the main thread.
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
            // A failure while building params or signing is treated like a network failure.
            mHandler.sendEmptyMessage(getDataFail);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // The cache is written only after a response with status 1, so when present it is shown
        // instead of the alert.
        if (msg.what == getDataFail) {
            String json = Utils.getString(this.getApplicationContext(), saveTag, "");
            if (!Utils.isNull(json)) {
                parseJson(json);
            } else {
                showViewForGetConentFailed();
            }

        } else if (msg.what == getDataOk) {

            if (horizontalScrollView == null) {
                return false;
            }
            horizontalScrollView.setVisibility(View.VISIBLE);
            if (bookSortProgressbar == null) {
                return false;
            }
            bookSortProgressbar.setVisibility(View.GONE);
            // The adapter is created only after categories has been filled, since its page count
            // and titles read that list.
            fragmentViewPage.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
            if (getIntent().getExtras() != null) {

                // The "tabid" extra picks the start page: "2" opens the third tab. A missing or
                // non-numeric value leaves -1, and control then falls to the "MyListActivity"
                // check, which opens the second page when non-empty.
                String tabid = getIntent().getExtras().getString("tabid", "-1");
                int selectionTab = -1;
                try {
                    selectionTab = Integer.parseInt(tabid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (selectionTab != -1) {
                    fragmentViewPage.setCurrentItem(selectionTab);
                } else if (!TextUtils.isEmpty(getIntent().getExtras().getString("MyListActivity"))) {
                    fragmentViewPage.setCurrentItem(1);
                }
            }
            // Tabs are bound after the start page is set, and the page shown first is counted
            // explicitly here.
            horizontalScrollView.setViewPager(fragmentViewPage);
            addStatic(fragmentViewPage.getCurrentItem());
        }

        return false;
    }

    private void parseJson(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            // Only status 1 counts as success; any other status, or an exception such as a missing
            // message or data object, sends getDataFail.
            int status = jo.optInt("status");
            String saveData = response;
            if (status == 1) {
                JSONObject mo = jo.optJSONObject("message");
                JSONArray menuArray = mo.optJSONArray("data");
                // The list is cleared before reuse, so a repeated parse after a retry or cache
                // fallback does not duplicate tabs.
                if (categories != null) {
                    categories.clear();
                } else {
                    categories = new ArrayList<ListenCategoryBean>();
                }
                // Each entry gives id (the fragment argument), title (the tab title) and
                // flagStatic (the statistics key).
                for (int i = 0; i < menuArray.length(); i++) {
                    JSONObject jo2 = menuArray.optJSONObject(i);
                    ListenCategoryBean bean = new ListenCategoryBean();
                    bean.id = jo2.optString("id");
                    bean.category = jo2.optString("title");
                    bean.flagStatic = jo2.optString("flagStatic");
                    categories.add(bean);
                }
                // The message is queued and handled only after this method returns, by which time
                // the raw response has been cached for later fallback.
                mHandler.sendEmptyMessage(getDataOk);
                Utils.saveString(this.getApplicationContext(), saveTag, saveData);
            } else {
                mHandler.sendEmptyMessage(getDataFail);

            }
        } catch (Exception e) {

            mHandler.sendEmptyMessage(getDataFail);
            e.printStackTrace();
        }

    }

    // 无网络弹框及标题栏右侧按钮点击事件
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alert_network_btn:
                // The button text set by showViewForGetConentFailed decides the action: the
                // refresh text retries, and any other text opens system settings.
                if (mNetSettingBtn.getText().equals(
                        getResources().getString(
                                R.string.alert_network_refreshing_btn_text))) {
                    if (yd_alert_network.getVisibility() == View.VISIBLE) {
                        yd_alert_network.setVisibility(View.GONE);
                        bookSortProgressbar.setVisibility(View.VISIBLE);
                        requestData();
                    }
                } else {
                    Runnable runnable = new Runnable() {

                        @Override
                        public void run() {
                            Utils.startSettings(getApplicationContext());
                        }
                    };
                    // The runnable runs synchronously on the current thread.
                    runnable.run();

                }
                break;
            case R.id.common_title_bar_right_button:
                // A user who is not logged in is sent to login; otherwise the user's own
                // follow-read list opens and the click is counted.
                if (!BaseUtils.isLogin(this)) {
                    Intent intent = new Intent(this, Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MyDailyFollowActivity.class);
                    startActivity(intent);
                    Utils.addIntegerTimesAsync(this, "speak_list_note_click", 1);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Shows the alert and hides tabs and progress. With a connection the texts switch to refresh
     * mode so the button retries; offline they switch to settings mode.
     */
    private void showViewForGetConentFailed() {
        if (yd_alert_network != null) {
            yd_alert_network.setVisibility(View.VISIBLE);
        }
        if (horizontalScrollView != null) {
            horizontalScrollView.setVisibility(View.GONE);
        }
        if (bookSortProgressbar != null) {
            bookSortProgressbar.setVisibility(View.GONE);
        }
        if (Utils.isNetConnectNoMsg(this.getApplicationContext())) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn
                    .setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn
                    .setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    @Override
    public void onDestroy() {
        if (categories != null) {
            categories.clear();
            categories = null;
        }

        // Drops queued messages and posted parses so none run against views or categories after
        // destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    class MyFragmentAdapter extends FragmentPagerAdapter {

        @Override
        public Fragment getItem(int position) {
            // Each fragment receives its category id as "level"; position indexes categories
            // directly.
            DailyFollowBaseFragmet fragment = new DailyFollowBaseFragmet();
            Bundle args = new Bundle();
            args.putString("level", categories.get(position).id);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // The pager has zero pages until categories exists.
            if (categories==null){
                return 0;
            }
            return categories.size();
        }

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object target) {
            super.destroyItem(container, position, target);
        }

        /**
         * The tab label is the category's title.
         */
        public CharSequence getPageTitle(int position) {
            return categories.get(position).category;
        }
    }

    /**
     * Counts a statistic for the category at position under its flagStatic key and skips it when
     * that key is empty; position must be within categories.
     */
    private void addStatic(int position) {
        if (categories != null && categories.size() > 0) {
            ListenCategoryBean categoryBean = categories.get(position);
            if (!Utils.isNull2(categoryBean.flagStatic)) {
                Utils.addIntegerTimes(this, categoryBean.flagStatic, 1);
            }
        }
    }
}
