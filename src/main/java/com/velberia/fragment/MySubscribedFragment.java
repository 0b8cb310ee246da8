/*
 * Shows a paged, pull-to-refresh list of the accounts the logged-in user follows, fetched from a
 * follow-list endpoint and drawn by an inner adapter that reads the fragment's shared data list
 * directly. onCreateView wires the list, footer and alert views, registers a local broadcast
 * receiver and starts the first load; onResume then chooses between the login prompt, the network
 * alert and a reload when the list is empty. Every request goes through loadData, whose callback
 * appends de-duplicated entries, updates isEnd and resets the shared mRefreshState to 0. A new
 * refresh or next-page request only starts while mRefreshState is 0, so at most one such request
 * runs at a time.
 */
package com.velberia.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.comui.DropListView;
import com.velberia.daka.DakaActivity;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class MySubscribedFragment extends BaseFragment {
    public static final String TAG = "MySubscribedFragment";

    /**
     * Seven days in milliseconds (604,800,000, which fits in an int), compared with the age of an
     * entry's last update to choose the recent label in getView.
     */
    private static final int RECENT_TIME = 7 * 24 * 60 * 60 * 1000;
    private DropListView mDropListView;
    /**
     * Shared by the adapter, the click handler and the receiver; loadData appends to it and only
     * pull-to-refresh clears it.
     */
    private List<MySubscribed> data = new ArrayList();
    private DataAdaper adaper;

    /**
     * Zero-based index of the last requested page; loadData sends page + 1, so page 0 asks the
     * server for page "1".
     */
    private int page = 0;
    /**
     * Taken from the server's isEnd flag on every parsed response; while true, reaching the bottom
     * requests no further page.
     */
    private boolean isEnd = false;
    private int mRefreshState = 0;  //0无，1重新加载，2下拉刷新，3上拉加载更多

    private Context mContext;

    private ProgressBar mProgressBar;

    private RefreshSignBroadcast refreshSignBroadcast;

    private View mView;
    private View mNetView;
    private View mLoginView;
    private Button mNetSettingBtn;
    private Button mLoginBtn;
    private TextView mNoNetTextView;
    /**
     * Last visible position minus the header count, written by onScroll and compared with the last
     * row's position in onScrollStateChanged to detect the bottom.
     */
    private int visibleLastIndex = 0;

    private View footerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.my_subscribed_fragment_layout, container, false);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.mProgressbar);
        mNetView = mView.findViewById(R.id.special_alert_network);
        mLoginView = mView.findViewById(R.id.special_alert_login);
        mNetSettingBtn = (Button) mNetView.findViewById(R.id.alert_network_btn);
        mLoginBtn = (Button) mLoginView.findViewById(R.id.login_btn);
        mNoNetTextView = (TextView) mNetView.findViewById(R.id.alert_network_text);

        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.toLogin(mContext);
            }
        });

        mNetSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's text decides its action: the retry text set by
                // showViewForGetConentFailed means connected but empty, so it reloads page 0; any
                // other text opens system settings.
                if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                    if (mNetView.getVisibility() == View.VISIBLE) {
                        mNetView.setVisibility(View.GONE);
                        // State 1 keeps pull-to-refresh and load-more idle until the callback
                        // resets the state.
                        mRefreshState = 1;
                        page = 0;
                        mProgressBar.setVisibility(View.VISIBLE);
                        loadData();
                    }
                } else {
                    // run() is called directly, so the settings screen is started on the click's
                    // own thread.
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            Utils.startSettings(mContext.getApplicationContext());
                        }
                    };
                    run.run();
                }
            }
        });
        mDropListView = (DropListView) mView.findViewById(R.id.mListview);
        // Footer is added before setAdapter and starts hidden; it is shown only while a next page
        // loads and hidden again on error or when isEnd is set.
        footerView = LayoutInflater.from(mContext).inflate(R.layout.info_list_footer, null);
        mDropListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        this.adaper = new DataAdaper(mContext);

        mDropListView.setAdapter(adaper);
        refreshSignBroadcast = new RefreshSignBroadcast();

        IntentFilter intentFilter = new IntentFilter("refresh_sign_broadcast");
        intentFilter.addAction("NEW_DETAIL_FOLLOW_SUCCESS");
        registerLocalBroadcast(refreshSignBroadcast, intentFilter);
        mDropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position - mDropListView.getFooterViewsCount() >= data.size() || (position - mDropListView.getHeaderViewsCount()) < 0) {
                    return;
                }
                // Row positions count header views, so the header count is subtracted to reach the
                // index into data.
                MySubscribed info = data.get(position - mDropListView.getHeaderViewsCount());
                Intent intent = new Intent(mContext, DakaActivity.class);
                //跳转到个人页面
                intent.putExtra("user_type", 2);
                intent.putExtra("uid", info.uid);
                // jumpType is passed only when nonzero; 0 is also what optInt gives for a missing
                // field.
                if (info.jumpType != 0) {
                    intent.putExtra("jumpType", info.jumpType);
                }
                startActivity(intent);
                Utils.addIntegerTimes(mContext, "my_exist_dingyue_star_click", 1);
            }
        });
        mDropListView.setListViewListener(new DropListView.OnListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh is refused and its spinner stopped at once when offline, when
                // the list is empty (the full reload in onResume covers that case) or while
                // another load is in flight.
                if (!Utils.isNetConnectNoMsg(mContext) || adaper.getCount() == 0 || mRefreshState != 0) {
                    mDropListView.stopRefresh();
                    mDropListView.setRefreshTime(null);
                    return;
                }
                page = 0;
                isEnd = false;
                mRefreshState = 2;
                // The list is emptied and redrawn before the request, so it shows no rows until
                // the response arrives; page and isEnd restart paging from the first page.
                data.clear();
                refresh();
                loadData();
            }
        });
        mDropListView.setOnScrollListener(new DropListView.OnKScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Position of the last row counting header and footer. Example: 20 items, 1
                // header, 1 footer gives 21; scrolled to the end, onScroll sees first + visible =
                // 22 and stores 22 - 1 = 21, so the two match.
                int lastIndex = adaper.getCount() - 1 + mDropListView.getHeaderViewsCount() + mDropListView.getFooterViewsCount();
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
                    // page is raised before the request and lowered again in onError, so a failed
                    // page can be retried by scrolling.
                    if (!isEnd && Utils.isNetConnect(KApp.getApplication()) && mRefreshState == 0) {
                        mRefreshState = 3;
                        page++;
                        footerView.setVisibility(View.VISIBLE);
                        loadData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleLastIndex = firstVisibleItem + visibleItemCount - mDropListView.getHeaderViewsCount();
            }

            @Override
            public void onKScrolling(View view) {

            }
        });

        loadData();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login state is checked on every resume, but a reload only happens when data is
        // empty, so returning to a filled list keeps it as it is.
        if (BaseUtils.isLogin(mContext)) {
            mLoginView.setVisibility(View.GONE);
            mDropListView.setVisibility(View.VISIBLE);
            if (data.size() == 0) {
                if (Utils.isNetConnectNoMsg(mContext)) {
                    // State 1 holds off the scroll and pull handlers until the response.
                    mRefreshState = 1;
                    mNetView.setVisibility(View.GONE);
                    page = 0;
                    loadData();
                    mProgressBar.setVisibility(View.VISIBLE);
                } else {
                    showViewForGetConentFailed();
                    mProgressBar.setVisibility(View.GONE);
                    mDropListView.setVisibility(View.GONE);
                }
            }
        } else {
            mLoginView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mDropListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is created in onCreateView, so it is null only if no view was ever made.
        if (refreshSignBroadcast != null) {
            unregisterLocalBroadcast(refreshSignBroadcast);
        }

        super.onDestroy();
    }

    /**
     * Shows the network alert; when connected, the load itself failed, so the retry text is set
     * that the button handler recognises, otherwise the texts point to the network settings.
     */
    private void showViewForGetConentFailed() {
        mNetView.setVisibility(View.VISIBLE);
        if (Utils.isNetConnectNoMsg(mContext.getApplicationContext())) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    private void refresh() {
        if (this.adaper != null) {
            adaper.notifyDataSetChanged();
        }
    }


    /**
     * Builds the request for page + 1 from the common parameters, the third-party parameters and a
     * signature, and merges the result into data.
     */
    private void loadData() {
        String url = Const.COLUMN_FOLLOWLIST_URL;
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("page", "" + (page + 1));
        params.put("key", "APP_KEY_PLACEHOLDER");
        //添加第三方信息
        params.putAll(Utils.getAllThirdAdParams());
        // The signature is the MD5 of key, timestamp and secret, so getCommonParams must supply
        // timestamp before this line, and key must be put first.
        String sign = MD5Calculator.calculateMD5(params.get("key") + params.get("timestamp") + Crypto.getKey05Secret());
        params.put("signature", sign);

        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("MySubscribedFragment", "load followlist  onError", e);
                mDropListView.stopRefresh();
                mDropListView.setRefreshTime(null);
                mProgressBar.setVisibility(View.GONE);
                // Only a failed load-more undoes its page increment and hides the footer; a
                // refresh or reload stays on page 0.
                if (mRefreshState == 3) {
                    page--;
                    footerView.setVisibility(View.GONE);
                }
                // The alert appears only when nothing is listed; a failed later page leaves the
                // shown rows in place.
                if (data.size() == 0) {
                    showViewForGetConentFailed();
                }
                mRefreshState = 0;
            }

            @Override
            public void onResponse(String response) {
                mDropListView.stopRefresh();
                mDropListView.setRefreshTime(null);
                mProgressBar.setVisibility(View.GONE);
                // The state is reset before parsing, so an empty or unparsable response still
                // unlocks further refreshes and page loads.
                mRefreshState = 0;
                if (Utils.isNull2(response)) {
                    Log.e("MySubscribedFragment", "result is null of load followlist");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errno = jsonObject.optInt("errno");
                    int endFlag = jsonObject.optInt("isEnd");
                    // Any nonzero isEnd ends paging; a missing field reads as 0, so paging goes
                    // on. It is set before errno is checked, so it also follows error responses.
                    isEnd = endFlag == 0 ? false : true;
                    if (errno == 0) {
                        JSONArray array = jsonObject.optJSONArray("list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = (JSONObject) array.get(i);
                                String uid = obj.optString("uid");
                                String username = obj.optString("username");
                                String pic = obj.optString("pic");
                                String topic = obj.optString("description");
                                // optLong gives 0 for a missing latestTime, which getView then
                                // shows as a full date.
                                Long time = obj.optLong("latestTime");
                                MySubscribed mySubscribed = new MySubscribed();
                                mySubscribed.uid = uid;
                                mySubscribed.username = username;
                                mySubscribed.desc = topic;
                                mySubscribed.picUrl = pic;
                                mySubscribed.lasttime = time;

                                int jumpType = obj.optInt("jumpType");
                                mySubscribed.jumpType = jumpType;

                                // Entries are matched by uid, so if a uid from an earlier page
                                // comes back on a later page, it is not added a second time.
                                if (!isDup(mySubscribed)) {
                                    data.add(mySubscribed);
                                }
                            }
                        }
                    }

                    // Redraws even when errno is nonzero, so a refresh that cleared data shows the
                    // empty list.
                    refresh();
                    if (isEnd) {
                        footerView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.e("MySubscribedFragment", "Exception when load followlist", e);
                }
            }
        });
    }

    /**
     * Linear scan comparing uid, so adding a page of n entries to m listed ones costs up to n
     * times m comparisons.
     */
    private boolean isDup(MySubscribed mySubscribed) {
        for (MySubscribed his : data) {
            if (his.uid.equals(mySubscribed.uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One followed account as parsed from the list; lasttime holds seconds and jumpType 0 means no
     * jumpType extra is sent.
     */
    class MySubscribed {
        String uid;
        String username;
        String desc;
        String picUrl;
        long lasttime;
        int jumpType = 0;

    }

    class RefreshSignBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces the description of the first entry whose uid matches with the sign extra
            // and redraws once; isDup keeps uids unique, so stopping at the first match misses
            // none.
            if ("refresh_sign_broadcast".equals(intent.getAction())) {
                String uid = intent.getStringExtra("refresh_sign_broadcast_uid");
                if (Utils.isNull(uid)) {
                    return;
                }
                for (MySubscribed info : data) {
                    if (info.uid.equals(uid)) {
                        info.desc = intent.getStringExtra("refresh_sign_broadcast_uid_sign");
                        refresh();
                        break;
                    }
                }
            } else if (intent.getAction().equals("NEW_DETAIL_FOLLOW_SUCCESS")) {
                String uid = intent.getStringExtra("refresh_sign_broadcast_uid");
                if (Utils.isNull(uid)) {
                    return;
                }
                for (MySubscribed info : data) {
                    if (info.uid.equals(uid)) {
                        refresh();
                        break;
                    }
                }
            }
        }

    }

    /**
     * getItem and getCount read data instead of the ArrayAdapter's own storage, so any change to
     * data needs only notifyDataSetChanged through refresh.
     */
    class DataAdaper extends ArrayAdapter<MySubscribed> {

        public DataAdaper(Context context) {
            super(context, 0);
        }

        @Override
        public MySubscribed getItem(int position) {
            return data.get(position);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MySubscribed mySubscribed = getItem(position);
            // A recycled row is reused as it is; a new one is inflated without a parent, and the
            // child views are looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.my_subscribed_item, null);
            }
            ImageView touxiang = (ImageView) convertView.findViewById(R.id.touxiangImage);
            TextView title = (TextView) convertView.findViewById(R.id.itemTitle);
            TextView content = (TextView) convertView.findViewById(R.id.itemContent);
            TextView updatetime = (TextView) convertView.findViewById(R.id.updatetime);
            ImageLoader.getInstances().displayImage(mySubscribed.picUrl, touxiang, true);
            title.setText(mySubscribed.username);
            content.setText(mySubscribed.desc);
            long now = System.currentTimeMillis();
            long update = mySubscribed.lasttime * 1000;  //服务端返回的是秒，需乘以1000
            Log.d("MySubscribedFragment", "updateTime:" + update);
            String day = Utils.getStrDateFromTime(now, "yyyy-MM-dd");
            // Yesterday's date is found by subtracting 86,400,000 ms from now and formatting, so
            // both are compared as local calendar-day strings.
            String yesterday = Utils.getStrDateFromTime(now - 86400 * 1000, "yyyy-MM-dd");
            String updateTime = Utils.getStrDateFromTime(update, "yyyy-MM-dd");
            String timeText;
            // An update on today's date shows HH:mm and one on yesterday's date shows 昨天. Example:
            // an update three days back gives now - update = 259,200,000, which is below
            // 604,800,000, so it shows 近期. Older updates show their full date.
            if (day.equals(updateTime)) {
                //day
                timeText = Utils.getStrDateFromTime(update, "HH:mm");
            } else if (yesterday.equals(updateTime)) {
                //yesterday
                timeText = "昨天";
            } else if (now - update < RECENT_TIME) {
                timeText = "近期";
            } else {
                timeText = updateTime;
            }
            // The same suffix is appended to every one of the four labels.
            updatetime.setText(timeText + "有更新");
            return convertView;
        }
    }
}
