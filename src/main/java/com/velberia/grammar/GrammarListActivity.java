/*
 * Shows the grammar categories as swipeable tabs, one list fragment per category, and loads those
 * categories from a signed GET request. Network callbacks are posted onto mHandler, so parseJson
 * and handleMessage run on the main looper; parseJson fills categoryList and sends either
 * getDataOk, which builds the pager and tabs, or getDataFail, which replays the cached JSON saved
 * under saveTag or else shows the network alert. The alert's button label records whether the
 * device was online when the failure view appeared, and onClick uses that label to choose between
 * retrying and opening settings. onDestroy clears the list and drops queued handler work, so late
 * results never reach a destroyed screen.
 */
package com.velberia.grammar;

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
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 每日一语法首页
 */
public class GrammarListActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {

    /**
     * Shared by parseJson, the adapter and addStatic; the adapter keeps reading this same
     * instance, so a reparse refills it rather than replacing it.
     */
    private ArrayList<ListenCategoryBean> categoryList = null;

    private SlidTabs horizontalScrollView;
    /**
     * Handler message codes; getDataFail triggers the cache fallback and getDataOk builds the
     * pager.
     */
    private static final int getDataFail = 1;
    private static final int getDataOk = 2;
    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread, so
     * its messages and posted runnables are handled only after onCreate returns and the views are
     * found.
     */
    private Handler mHandler = new Handler(this);

    private LottieAnimationView bookSortProgressbar;
    private RelativeLayout yd_alert_network;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private ViewPager fragmentViewPage;
    /**
     * Preference key under which the last successful raw response is stored and later read back as
     * the offline fallback.
     */
    private String saveTag = "GrammarListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_listening_layout);
        // Safe to call before the views below are looked up, because every result reaches the UI
        // through mHandler and runs after onCreate has finished.
        requestData();
        horizontalScrollView = findViewById(R.id.tabs);
        fragmentViewPage = findViewById(R.id.fragmentViewPage);
        bookSortProgressbar = findViewById(R.id.book_sort_progressbar);
        setTitle("每日语法");
        findViewById(R.id.common_title_bar_right_button).setVisibility(View.VISIBLE);
        ((Button)findViewById(R.id.common_title_bar_right_button)).setText("测验记录");
        findViewById(R.id.common_title_bar_right_button).setOnClickListener(this);
        yd_alert_network = findViewById(R.id.yd_alert_network);
        mNetSettingBtn = yd_alert_network.findViewById(R.id.alert_network_btn);
        mNoNetTextView = yd_alert_network.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);
        // Counts a statistic for each page the user moves to; the first page is counted separately
        // in handleMessage, since selecting it does not call onPageSelected.
        horizontalScrollView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {
                addStatic(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onResume() {
        // 网络已恢复且正在显示无网络提示时，重新请求数据
        if(Utils.isNetConnectNoMsg(getApplicationContext()) && yd_alert_network.getVisibility() == View.VISIBLE){
            yd_alert_network.setVisibility(View.GONE);
            bookSortProgressbar.setVisibility(View.VISIBLE);
            requestData();
        }
        super.onResume();
    }
    private void requestData() {
        try {
            // The timestamp is in whole seconds, for example 1700000000123 ms becomes
            // "1700000000".
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String url = UrlConst.WRITE_URL + "/write/grammar/category";

            Map<String, String> paramsMap = Utils.getCommonParams(getApplicationContext());
            paramsMap.put("client", String.valueOf(1));
            paramsMap.put("timestamp", String.valueOf(timestamp));
            paramsMap.put("uid", Utils.getUID(getApplication()));
            paramsMap.put("uuid", Utils.getUUID(getApplication()));
            paramsMap.put("v", com.velberia.util.T.getVersionName(getApplication()));
            paramsMap.put("sv", com.velberia.util.T.getCurrentapiVersion());
            paramsMap.put("key", "1000001");
            paramsMap.putAll(Utils.getAllThirdAdParams());
            // 生成签名
            String signature = Utils.getSignatureWithPath(paramsMap, url, Crypto.getOxfordDownloadSecret());
            paramsMap.put("signature", signature);

            OkHttpUtils.get()
                    .url(url)
                    .params(paramsMap)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // A failed request falls back to the last cached response in
                            // handleMessage before any error view is shown. A screen destroyed
                            // meanwhile shows nothing.
                            if (isDestroyed()) {
                                return;
                            }
                            mHandler.sendEmptyMessage(getDataFail);
                        }

                        @Override
                        public void onResponse(final String response) {
                            // OkHttp callbacks may arrive off the main thread; parsing is posted
                            // to mHandler so categoryList changes and the getDataOk message happen
                            // on the main looper; a response that arrives after onDestroy is
                            // dropped, as the queued ones are.
                            if (isDestroyed()) {
                                return;
                            }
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
            // Building or signing the request failed before anything was sent; this takes the same
            // cache-or-alert path as a network error.
            mHandler.sendEmptyMessage(getDataFail);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == getDataFail) {
            // The cache holds only responses that parsed with status 1, because parseJson saves a
            // response after it succeeds.
            String saveContent = Utils.getString(getApplicationContext(),saveTag,"");
            if(!Utils.isNull(saveContent)){
                parseJson(saveContent);
            }else{
                showViewForGetConentFailed();
            }
        }else if(msg.what == getDataOk){
            if (horizontalScrollView == null) {
                return false;
            }
            horizontalScrollView.setVisibility(View.VISIBLE);
            if (bookSortProgressbar == null) {
                return false;
            }
            bookSortProgressbar.setVisibility(View.GONE);
            // A new adapter is set each time, so a cache replay or a retry rebuilds the pages from
            // the refilled categoryList.
            fragmentViewPage.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
            if(getIntent().getExtras() != null){
                // The tab to open arrives as a string extra; a missing extra gives "-1" and a
                // non-numeric one leaves id at -1, for example "2" opens the third tab and "abc"
                // falls through to the else branch.
                String tabid = getIntent().getExtras().getString("tabid", "-1");
                int id = -1;
                try {
                    id = Integer.parseInt(tabid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (id != -1) {
                    fragmentViewPage.setCurrentItem(id);
                }else{
                    // When no tab index is given, the mere presence of a non-empty
                    // "MyListActivity" extra selects the second tab.
                    String from = getIntent().getExtras().getString("MyListActivity");
                    if(!TextUtils.isEmpty(from)){
                        fragmentViewPage.setCurrentItem(1);
                    }
                }
            }
            // Bound after the current item is chosen, so the tab strip starts on the same page as
            // the pager.
            horizontalScrollView.setViewPager(fragmentViewPage);
            addStatic(fragmentViewPage.getCurrentItem());
        }

        // Returning false tells the Handler that the message was not consumed here.
        return false;
    }

    private void parseJson(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            // Any status other than 1, a missing "message" object or a missing "data" array ends
            // in getDataFail; the missing ones fail through the exception caught below.
            if (json.optInt("status") == 1) {
                JSONObject jsonObject = json.optJSONObject("message");
                JSONArray array = jsonObject.optJSONArray("data");
                if (categoryList != null) {
                    categoryList.clear();
                } else {
                    categoryList = new ArrayList<ListenCategoryBean>();
                }
                // Each array element becomes one tab, in array order; its id goes to the fragment,
                // its title becomes the tab label and flagStatic becomes the statistics key.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json_tmp = array.optJSONObject(i);
                    ListenCategoryBean bean = new ListenCategoryBean();
                    bean.id = json_tmp.optString("id");
                    bean.category = json_tmp.optString("title");
                    bean.flagStatic = json_tmp.optString("flagStatic");
                    categoryList.add(bean);
                }
                mHandler.sendEmptyMessage(getDataOk);
                // Saved only after the list is rebuilt, so a cached response is always one that
                // parsed fully.
                Utils.saveString(getApplicationContext(),saveTag,jsonString);
            }else {
                mHandler.sendEmptyMessage(getDataFail);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(getDataFail);
            e.printStackTrace();
        }
    }

    /**
     * Tab count and titles come straight from categoryList, so it must be filled before this
     * adapter is attached.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page's fragment gets the category id under the "level" argument.
            GrammarListBaseFragment fragment = new GrammarListBaseFragment();
            Bundle bundle = new Bundle();
            bundle.putString("level", categoryList.get(position).id);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // A null list, such as one after onDestroy, yields zero pages instead of an exception.
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryList.get(position).category;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alert_network_btn:
                // The label was set by showViewForGetConentFailed: the refresh label means the
                // device was online when loading failed, so retrying makes sense; any other label
                // sends the user to network settings.
                if(mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))){
                    if(yd_alert_network.getVisibility() == View.VISIBLE){
                        yd_alert_network.setVisibility(View.GONE);
                        bookSortProgressbar.setVisibility(View.VISIBLE);
                        requestData();
                    }
                }else{
                    // The Runnable is run directly on this thread, not posted, so settings open
                    // right away.
                    new Runnable() {
                        @Override
                        public void run() {
                            // 前往网络设置
                            Utils.startSettings(getApplicationContext());
                        }
                    }.run();
                }
                break;
            case R.id.common_title_bar_right_button:
                // A logged-out user goes to Login, and no click statistic is sent.
                if (!BaseUtils.isLogin(this)) {
                    startActivity(new Intent(this, Login.class));
                    return;
                }
                startActivity(new Intent(this, GrammarMyDailyActivity.class));
                TreeMap<String, String> params = new TreeMap<String, String>();
                params.put("type", "daily_grammar");
                params.put("item_type", "my_grammar_click");
                params.put("times", "1");
                RealTimeStatistics.sendData(KApp.getApplication(), params);
                break;
        }
    }

    private void showViewForGetConentFailed() {
        if (yd_alert_network != null)
            yd_alert_network.setVisibility(View.VISIBLE);
        if (horizontalScrollView != null)
            horizontalScrollView.setVisibility(View.GONE);
        if(bookSortProgressbar != null)
            bookSortProgressbar.setVisibility(View.GONE);
        // Connectivity is checked at the moment of failure, and the chosen button label later
        // drives onClick.
        if (Utils.isNetConnectNoMsg(getApplicationContext())) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    @Override
    public void onDestroy() {
        // Nulling the list makes getCount return zero and makes addStatic a no-op for anything
        // that runs afterwards.
        if (categoryList != null) {
            categoryList.clear();
            categoryList = null;
        }

        if(mHandler != null){
            // Passing null removes every pending message and posted parse runnable for this
            // handler, including responses queued just before destruction.
            mHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    /**
     * Position is a pager index and must match categoryList order; categories without a flagStatic
     * key are not counted, and each counted selection adds 1 under that key.
     */
    private void addStatic(int position) {
        if (categoryList != null && categoryList.size() > 0) {
            ListenCategoryBean item = categoryList.get(position);
            if (!Utils.isNull2(item.flagStatic)) {
                Utils.addIntegerTimes(GrammarListActivity.this, item.flagStatic, 1);
            }
        }
    }
}
