/*
 * Shows a paged list of grammar lessons for one level, given as the "level" string in the fragment
 * arguments, loaded from a signed GET endpoint ten rows at a time. requestData sends the current
 * page, then posts the response to mHandler, so parseJson fills dataList on the handler's thread
 * and sends LOADOK or LOADFAIL. handleMessage resets whichever indicator mRefreshState names
 * (progress bar, pull-to-refresh header or footer) and sets the state back to normal.
 * Pull-to-refresh and scroll paging start a request only from that normal state. MyAdapter draws
 * three row kinds from each bean's dataType. A local broadcast receiver updates rows' written
 * flag, either for one id from the intent or for all lessons through getScore.
 */
package com.velberia.grammar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.DailyFollowBean;
import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.StrokeTextView;
import com.velberia.comui.AspectScaleImageView;
import com.velberia.comui.DropListView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnApkDownloadComplete;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.T;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own Handler callback, list scroll listener and click listener. This is why
 * handleMessage, the onScroll pair and onClick all read and write the same request state and list
 * fields.
 */
public class GrammarListBaseFragment extends BaseFragment implements Handler.Callback, AbsListView.OnScrollListener, View.OnClickListener {
    private ProgressBar mProgressBar;
    /**
     * handleMessage reads this value to know which indicator to hide. Only the normal value lets
     * pull-to-refresh or footer paging start a request.
     */
    private int mRefreshState = CURRENT_NET_STATE_NORMAL; // 请求状态：空闲；首次加载；下拉刷新；加载更多

    /**
     * No request in flight. This is the only state in which onRefresh and onScrollStateChanged
     * start one.
     */
    private static final int CURRENT_NET_STATE_NORMAL = 0;
    /**
     * First load or retry, shown with the full-screen progress bar. handleMessage resets no header
     * or footer for it.
     */
    private static final int CURRENT_NET_STATE_REFRESHING = 1;
    /**
     * Pull-to-refresh. In this state alone, parseJson clears the old rows before adding the new
     * page.
     */
    private static final int CURRENT_NET_STATE_FRESH = 2;
    /**
     * Paging started near the end of the list while the footer view is shown. handleMessage hides
     * the footer again on success or failure.
     */
    private static final int CURRENT_NET_STATE_FOOTER = 3;

    private Button mNetSettingBtn;
    private RelativeLayout mNetwork;
    private TextView mNoNetTextView;
    private DropListView dropListView;
    private MyAdapter myAdapter;
    private ArrayList<DailyFollowBean> dataList;
    /**
     * Set by onScroll to the count of positions through the last visible one, minus headers.
     * onScrollStateChanged compares it with the last row index.
     */
    private int visibleLastIndex = 0;
    private View footerView;
    /**
     * Sent with both requests and both statistics events. initView also parses it as an int to
     * pick the header text, so it must be numeric by then.
     */
    private String level;

    /**
     * What codes mHandler receives from parseJson and requestData. They are fields, not static,
     * but only their values are compared.
     */
    private final int LOADOK = 1;
    private final int LOADFAIL = 2;
    private FreshScoreBroadcast freshScoreBroadcast;
    /**
     * Bound to the looper of the thread that builds the fragment. Network callbacks post here so
     * that dataList and the views change only on that thread.
     */
    private Handler mHandler = new Handler(this);
    /**
     * Page number sent with requestData. It is reset to 0 for a fresh load or refresh, and after
     * each successful parse it is replaced by the server's "page" value, which is the next page to
     * ask for.
     */
    private int page = 0;
    /**
     * Set from the server's isEnd flag. While it is true, onScrollStateChanged starts no more
     * paging requests.
     */
    private boolean isEnd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.daily_follow_fragment_layout, container, false);
        // initData must run first: it reads level from the arguments, and initView parses level
        // for the header text.
        initData();
        initView(parentView);
        return parentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initData() {
        // getArguments() must be non-null here. A missing key gives "", which initView's
        // Integer.parseInt cannot read.
        level = getArguments().getString("level", "");
        page = 0;
        isEnd = false;
        // The null check keeps onCreateView from registering a second receiver if the view is
        // rebuilt on the same fragment instance. The receiver is unregistered only in onDestroy.
        if (freshScoreBroadcast == null) {
            freshScoreBroadcast = new FreshScoreBroadcast();
            // "fresh_action" carries one lesson id and a flag. "fresh" asks for the status of all
            // lessons through getScore.
            IntentFilter freshFilter = new IntentFilter("fresh_action");
            freshFilter.addAction("fresh");
            registerLocalBroadcast(freshScoreBroadcast, freshFilter);
        }
    }

    /**
     * Builds the shared signed parameter set plus page, pageSize and level, and sends one
     * asynchronous GET. The caller must set mRefreshState before calling, since handleMessage uses
     * it to tidy up once the result arrives.
     */
    private void requestData() {
        try {
            // Timestamp in whole seconds. For example, 1700000000123 ms becomes "1700000000".
            String threeParam = String.valueOf((System.currentTimeMillis() / 1000));
            String path = UrlConst.WRITE_URL + "/write/grammar/history/content";
            Map<String, String> urlParams = Utils.getCommonParams(KApp.getApplication());
            urlParams.put("client", String.valueOf(1));
            urlParams.put("timestamp", String.valueOf(threeParam));
            urlParams.put("uid", Utils.getUID(KApp.getApplication()));
            urlParams.put("uuid", Utils.getUUID(KApp.getApplication()));
            urlParams.put("v", T.getVersionName(KApp.getApplication()));
            urlParams.put("sv", T.getCurrentapiVersion());
            urlParams.put("key", "1000001");
            urlParams.put("page", String.valueOf(page));
            // Fixed page size of 10 rows per request.
            urlParams.put("pageSize", String.valueOf(10));
            urlParams.put("level", level);
            urlParams.putAll(Utils.getAllThirdAdParams());
            // The signature is computed after every other parameter is in the map and is added
            // last. Putting a parameter after this line would leave it outside the signed set.
            String signature = Utils.getSignatureWithPath(urlParams, path,
                    Crypto.getOxfordDownloadSecret());
            urlParams.put("signature", signature);
            OkHttpUtils.get().url(path).params(urlParams).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Network errors reach handleMessage as LOADFAIL. That hides the active
                    // indicator and, with no rows yet, shows the retry alert.
                    mHandler.sendEmptyMessage(LOADFAIL);
                }

                @Override
                public void onResponse(final String response) {
                    // Parsing is posted to mHandler rather than done in the callback, so dataList
                    // and the adapter change on the handler's thread. A response that
                    // Utils.isNull2 treats as empty is dropped without posting any message.
                    if (!Utils.isNull2(response))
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
            // A failure while building the request takes the same LOADFAIL path as a network
            // error.
            mHandler.sendEmptyMessage(LOADFAIL);
        }
    }

    private void initView(View v) {
        dropListView = (com.velberia.comui.DropListView) v.findViewById(R.id.stoy_listview);
        mProgressBar = (ProgressBar) v.findViewById(R.id.yd_progressbar);
        mNetwork = (RelativeLayout) v.findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) mNetwork.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNetwork.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);
        // This one list object is shared with MyAdapter and the broadcast receiver. parseJson adds
        // to it in place, and rows appear after notifyDataSetChanged.
        dataList = new ArrayList<>();
        dropListView.setListViewListener(new DropListView.OnListViewListener() {

            @Override
            public void onRefresh() {
                // 当前状态为0时表示，没有网络请求，否则有网络请求
                if (Utils.isNetConnectNoMsg(getActivity())
                        && myAdapter.getCount() != 0
                        && mRefreshState == CURRENT_NET_STATE_NORMAL) {
                    mRefreshState = CURRENT_NET_STATE_FRESH;
                    // Going back to page 0 together with the FRESH state makes parseJson replace
                    // the rows instead of adding to them.
                    page = 0;
                    requestData();
                } else {
                    dropListView.stopRefresh();
                    dropListView.setRefreshTime(null);
                }
            }
        });
        dropListView.setOnScrollListener(this);
        // The header and footer take list positions, and onScroll and onScrollStateChanged correct
        // for them through the header and footer counts.
        addHeadView(Integer.parseInt(level));
        myAdapter = new MyAdapter(dataList);
        dropListView.setAdapter(myAdapter);
        footerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.info_list_footer, null);
        // The footer is added once and hidden. onScrollStateChanged shows it only while a paging
        // request runs.
        dropListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        dropListView.setOnScrollListener(this);
    }

    /**
     * Inserts a header whose text describes level 1, 2 or 3. Any other number falls to the default
     * text.
     */
    private void addHeadView(int level) {
        View v = View.inflate(getActivity(), R.layout.follow_read_point_layout, null);
        TextView levelPointTv = (TextView) v.findViewById(R.id.levelPointTv);
        switch (level) {
            case 1:
                levelPointTv.setText("内容以名词短语和动词为主，包括五种基本句型和一般时态、进行时态的思维用法。");
                break;
            case 2:
                levelPointTv.setText("内容以从句和谓语动词为主，包括将两个简单句合并成三大从句，属于入门级别。");
                break;
            case 3:
                levelPointTv.setText("内容以从句和非谓语动词为主，包括分析和构造复杂的难句，属于提高级别。");
                break;
            default:
                levelPointTv.setText("设立明确的学习目标，增强学习信心，让你的英语学习不再半途而废。");
                break;
        }
        dropListView.addHeaderView(v);
    }

    @Override
    public void onClick(View v) {
        // The button serves as retry or as a shortcut to settings, depending on the text
        // showViewForGetConentFailed last gave it. Its text decides the branch.
        if (v.getId() == R.id.alert_network_btn) {
            if (mNetSettingBtn.getText().equals(
                    getResources().getString(
                            R.string.alert_network_refreshing_btn_text))) {
                // A retry starts only while the alert is visible. This avoids a second request
                // from a click after the alert has been hidden.
                if (mNetwork.getVisibility() != View.VISIBLE) {
                    return;
                }
                mNetwork.setVisibility(View.GONE);
                // Sets the first-load state before the request, so handleMessage knows no header
                // or footer needs resetting.
                mRefreshState = CURRENT_NET_STATE_REFRESHING;
                mProgressBar.setVisibility(View.VISIBLE);
                requestData();
            } else {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Utils.startSettings(getActivity());
                    }
                };
                // run() is called directly, so the settings screen opens at once on the click
                // thread rather than being posted.
                runnable.run();
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Loading happens only when the list is empty, so coming back from a lesson keeps the rows
        // already fetched.
        if (dataList.size() == 0) {
            if (Utils.isNetConnectNoMsg(getActivity())) {
                // Sets the first-load state and hides the alert before the request. The progress
                // bar is then shown until handleMessage hides it.
                mRefreshState = CURRENT_NET_STATE_REFRESHING;
                mNetwork.setVisibility(View.GONE);
                requestData();
                mProgressBar.setVisibility(View.VISIBLE);
            } else if (Utils.isNull("")) {
                showViewForGetConentFailed();
                mProgressBar.setVisibility(View.GONE);
                dropListView.setVisibility(View.GONE);
            } else {
                mRefreshState = CURRENT_NET_STATE_REFRESHING;
                parseJson("");
            }
        }
        super.onResume();
    }

    /**
     * Needs status 1. Otherwise, or if any parsing step throws, LOADFAIL is sent. On success it
     * records the next page and the end flag, turns each list element into a bean and sends
     * LOADOK.
     */
    private void parseJson(String s) {
        try {
            JSONObject mainJsonObject = new JSONObject(s);
            DailyFollowBean dailyFollowBean;
            if (mainJsonObject.optInt("status") == 1) {
                JSONObject jsonObject = mainJsonObject.optJSONObject("list");
                // The value names the next page to request. For example, requesting page 0 returns
                // page 1, and handleMessage then scrolls to the top, because page equals 1 only
                // right after the first page.
                page = jsonObject.optInt("page");// 下次请求
                // Any non-zero isEnd counts as the end. For example, 1 sets isEnd to true and
                // stops footer paging.
                isEnd = jsonObject.optInt("isEnd") == 0 ? false : true;
                JSONArray jsonArray = jsonObject.optJSONArray("list");
                // A missing or empty list changes no rows but still sends LOADOK, so the
                // progress bar, refresh header or footer is reset.
                if (jsonArray != null) {
                    // Old rows are cleared only when a refresh brings at least one new row. An
                    // empty refresh result keeps the list already shown.
                    if (jsonArray.length() > 0) {
                        if (mRefreshState == CURRENT_NET_STATE_FRESH) {
                            dataList.clear();
                        }

                        // 开始解析数据
                        JSONObject first_grammar;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                            dailyFollowBean = new DailyFollowBean();

                            // The first matching key wins: first_grammar, then ad, then grammar.
                            // An element with none of them is still added, with none of these
                            // fields set.
                            if (jsonObject2.has("first_grammar")) {
                                first_grammar = jsonObject2.optJSONObject("first_grammar");
                                // dataType 0 chooses the RankViewHolder layout in
                                // MyAdapter.getView.
                                dailyFollowBean.dataType = 0;
                                dailyFollowBean.id = first_grammar.optInt("id");
                                dailyFollowBean.dateStr = first_grammar.optString("dateStr");
                                dailyFollowBean.title = first_grammar.optString("title");
                                dailyFollowBean.readingCount = first_grammar.optInt("grammarCount");
                                dailyFollowBean.isWrite = first_grammar.optBoolean("isWrite");
                                dailyFollowBean.level = first_grammar.optString("level");
                                dailyFollowBean.date = first_grammar.optLong("date");
                            } else if (jsonObject2.has("ad")) {
                                // The ad is kept as its raw JSON text. getView parses it again on
                                // every bind.
                                dailyFollowBean.dataType = 1;
                                dailyFollowBean.adString = jsonObject2.optString("ad");
                            } else if (jsonObject2.has("grammar")) {
                                first_grammar = jsonObject2.optJSONObject("grammar");
                                // dataType 2 chooses the ContantViewHolder layout, which shows the
                                // image and label tags.
                                dailyFollowBean.dataType = 2;
                                dailyFollowBean.id = first_grammar.optInt("id");
                                dailyFollowBean.dateStr = first_grammar.optString("dateStr");
                                dailyFollowBean.title = first_grammar.optString("title");
                                dailyFollowBean.level = first_grammar.optString("level");
                                dailyFollowBean.itemImage = first_grammar.optString("image");
                                dailyFollowBean.isWrite = first_grammar.optBoolean("isWrite");
                                dailyFollowBean.readingCount = first_grammar.optInt("grammarCount");

                                JSONArray labelsArr = first_grammar.optJSONArray("labels");
                                if (labelsArr != null) {
                                    for (int j = 0; j < labelsArr.length(); j++) {
                                        // Missing tag fields read as empty or 0, so the rest of
                                        // the page is still parsed and shown.
                                        JSONObject json = labelsArr.getJSONObject(j);
                                        // TagBean is an inner class, so each tag is created
                                        // through the bean that owns it.
                                        DailyFollowBean.TagBean tagBean = dailyFollowBean.new TagBean();
                                        tagBean.tag = json.optString("tagsContent");
                                        tagBean.type = json.optInt("tagsStyle");
                                        dailyFollowBean.lableList.add(tagBean);
                                    }
                                }
                            }
                            dataList.add(dailyFollowBean);
                        }
                    }
                }
                // LOADOK is sent even when the list is missing or empty. This is what ends a
                // footer or refresh request that brings no rows.
                mHandler.sendEmptyMessage(LOADOK);
            } else {
                mHandler.sendEmptyMessage(LOADFAIL);
                // 获取数据失败
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(LOADFAIL);
        }
    }

    /**
     * Shows the alert with one of two messages. When connected, the button gets the retry text
     * that onClick checks. Otherwise it gets the settings text, and a click opens settings.
     */
    private void showViewForGetConentFailed() {
        mNetwork.setVisibility(View.VISIBLE);
        if (Utils.isNetConnectNoMsg(getActivity())) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn
                    .setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 判断滚动刷新的条件
        // 1. 当前状态是停止滚动; 2. 滚动到最后的页面
        int itemsLastIndex = myAdapter.getCount() - 1
                + dropListView.getHeaderViewsCount()
                + dropListView.getFooterViewsCount(); // 数据集最后一项的索引
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex >= itemsLastIndex - 2 && !isEnd && Utils.isNetConnect(KApp.getApplication())
                && mRefreshState == CURRENT_NET_STATE_NORMAL) {
            // The state changes before the request starts. This stops later scroll events, and
            // pull-to-refresh, from starting a second request while this one runs.
            mRefreshState = CURRENT_NET_STATE_FOOTER;
            footerView.setVisibility(View.VISIBLE);
            requestData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Counts the visible positions through the last one, minus headers. For example, first 0,
        // 6 visible and 1 header give 5.
        visibleLastIndex = firstVisibleItem + visibleItemCount
                - dropListView.getHeaderViewsCount();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Both branches first hide the indicator of the finished request, then return the state to
        // normal.
        if (msg.what == LOADOK) {
            if (mRefreshState == CURRENT_NET_STATE_FRESH) {
                dropListView.stopRefresh();
                dropListView.setRefreshTime(null);
            } else if (mRefreshState == CURRENT_NET_STATE_FOOTER) {
                footerView.setVisibility(View.GONE);
            }
            mNetwork.setVisibility(View.GONE);
            dropListView.setVisibility(View.VISIBLE);

            // The adapter is notified before the state goes back to normal, so the new rows are
            // shown before any further paging can start.
            myAdapter.notifyDataSetChanged();
            mProgressBar.setVisibility(View.GONE);
            mRefreshState = CURRENT_NET_STATE_NORMAL;
            // page is 1 only after a response to the first page, so a first load or refresh
            // scrolls to the top, while later pages keep the position.
            if (page == 1) {
                dropListView.setSelection(0);
            }
        } else if (msg.what == LOADFAIL) {
            if (mRefreshState == CURRENT_NET_STATE_FRESH) {
                dropListView.stopRefresh();
                dropListView.setRefreshTime(null);
            } else if (mRefreshState == CURRENT_NET_STATE_FOOTER) {
                footerView.setVisibility(View.GONE);
            }
            mRefreshState = CURRENT_NET_STATE_NORMAL;
            // On failure the alert replaces the list only when there are no rows. A failed refresh
            // or paging request leaves the existing rows visible.
            if (myAdapter.getCount() == 0) {
                showViewForGetConentFailed();
                mProgressBar.setVisibility(View.GONE);
                dropListView.setVisibility(View.GONE);
            }
        }
        // Returning false lets Handler go on to its own handleMessage, which does nothing for a
        // plain Handler.
        return false;
    }

    /**
     * Views of a dataType 0 row, kept in the row's tag for reuse.
     */
    class RankViewHolder {
        TextView dateTextView;
        TextView titleView;
        TextView changeNumTextView;
        StrokeTextView goChangeTextView;
        RelativeLayout dakaRl;
    }

    /**
     * Views of a dataType 2 row, including the tag container that getView refills on each bind.
     */
    class ContantViewHolder {
        TextView dateTextView;
        TextView titleView;
        TextView contantView;
        AspectScaleImageView itemImage;
        ImageView medalImage;
        LinearLayout llLabelContent;
        RelativeLayout dakaRl;
    }

    /**
     * Adapter over the list passed in, which is the fragment's dataList. Changes made elsewhere
     * show only after notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {
        private ArrayList<DailyFollowBean> al;

        public MyAdapter(ArrayList<DailyFollowBean> al) {
            this.al = al;
        }

        @Override
        public int getCount() {
           return al.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids shift when an ad row is removed.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Each dataType returned by getItemViewType must be below this count. Rows here use 0,
            // 1 and 2.
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            return al.get(position).dataType;
        }

        class AdDataHolder {
            LinearLayout adLinearLayout;
            View underline;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            int dataType = getItemViewType(position);
            RankViewHolder rankViewHolder;
            ContantViewHolder contantViewHolder;
            AdDataHolder adHolder;
            final DailyFollowBean dailyFollowBean = al.get(position);

            if (dataType == 0) {
                if (convertView == null || !(convertView.getTag() instanceof RankViewHolder)) {
                    rankViewHolder = new RankViewHolder();
                    convertView = View.inflate(getActivity(),
                            R.layout.latest_grammar_item_layout, null);
                    rankViewHolder.dateTextView = (TextView) convertView.findViewById(R.id.dateTextView);
                    rankViewHolder.titleView = (TextView) convertView.findViewById(R.id.titleView);
                    rankViewHolder.goChangeTextView = (StrokeTextView) convertView.findViewById(R.id.goChangeTextView);
                    rankViewHolder.changeNumTextView = (TextView) convertView.findViewById(R.id.changeNumTextView);
                    rankViewHolder.dakaRl = (RelativeLayout) convertView.findViewById(R.id.dakaRl);
                    convertView.setTag(rankViewHolder);
                } else {
                    rankViewHolder = (RankViewHolder) convertView.getTag();
                }
                // Logged in and already written: the "change again" text and marker are shown.
                // Otherwise the "go change" text is shown and the marker hidden.
                if (BaseUtils.isLogin(KApp.getApplication()) && dailyFollowBean.isWrite) {
                    rankViewHolder.goChangeTextView.setText(getString(R.string.change_again));
                    rankViewHolder.dakaRl.setVisibility(View.VISIBLE);
                } else {
                    rankViewHolder.goChangeTextView.setVisibility(View.VISIBLE);
                    rankViewHolder.goChangeTextView.setText(getString(R.string.go_change));
                    rankViewHolder.dakaRl.setVisibility(View.GONE);
                }

                // The count line is hidden when the count is 0 or less.
                if (dailyFollowBean.readingCount > 0) {
                    rankViewHolder.changeNumTextView.setVisibility(View.VISIBLE);
                    rankViewHolder.changeNumTextView.setText(getString(R.string.dialogues_read_num, Utils.conver2Str(dailyFollowBean.readingCount)));
                } else {
                    rankViewHolder.changeNumTextView.setVisibility(View.GONE);
                }

                rankViewHolder.dateTextView.setText(dailyFollowBean.dateStr);
                rankViewHolder.titleView.setText(dailyFollowBean.title);
                // The listener is set on every bind, so a recycled view opens the lesson of the
                // row it now shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goChangeActivity(dailyFollowBean.id);
                    }
                });
            } else if (dataType == 1) {
                if (convertView == null || !(convertView.getTag() instanceof AdDataHolder)) {
                    adHolder = new AdDataHolder();
                    convertView = View.inflate(getActivity(), R.layout.ad_viewgroup, null);
                    adHolder.adLinearLayout = (LinearLayout) convertView.findViewById(R.id.adViewGroup);
                    adHolder.underline = convertView.findViewById(R.id.underline);
                    convertView.setTag(adHolder);
                } else {
                    adHolder = (AdDataHolder) convertView.getTag();
                }
                try {
                    adHolder.underline.setVisibility(View.GONE);
                    // The ad's JSON is parsed on each bind. A parse or view failure is only
                    // logged, and the row stays as inflated.
                    ADStream adStream = Utils.createAdStreamObject(new JSONObject(dailyFollowBean.adString));
                    if (adStream != null) {
                        adStream.setOnApkDownloadComplete(new IOnApkDownloadComplete() {
                            @Override
                            public void onComplete() {
                                // When the ad's APK download completes, the ad's bean is removed
                                // from the shared list and the adapter is refreshed, so the row
                                // disappears.
                                al.remove(dailyFollowBean);
                                notifyDataSetChanged();
                            }
                        });
                        adStream.getView(getActivity(), adHolder.adLinearLayout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (dataType == 2) {
                if (convertView == null || !(convertView.getTag() instanceof ContantViewHolder)) {
                    contantViewHolder = new ContantViewHolder();
                    convertView = View.inflate(getActivity(),
                            R.layout.historyg_grammar_layout, null);
                    contantViewHolder.dateTextView = (TextView) convertView.findViewById(R.id.dateTextView);
                    contantViewHolder.titleView = (TextView) convertView.findViewById(R.id.titleView);
                    contantViewHolder.medalImage = (ImageView) convertView.findViewById(R.id.medalImage);
                    contantViewHolder.contantView = (TextView) convertView.findViewById(R.id.contantView);
                    contantViewHolder.itemImage = (AspectScaleImageView) convertView.findViewById(R.id.itemImage);
                    contantViewHolder.dakaRl = (RelativeLayout) convertView.findViewById(R.id.dakaRl);
                    contantViewHolder.llLabelContent = (LinearLayout) convertView.findViewById(R.id.label_content);
                    convertView.setTag(contantViewHolder);
                } else {
                    contantViewHolder = (ContantViewHolder) convertView.getTag();
                }
                // Falls back to a fixed drawable when no ImageLoader instance exists.
                if (ImageLoader.getInstances() != null) {
                    ImageLoader.getInstances().displayImage(dailyFollowBean.itemImage, contantViewHolder.itemImage);
                } else {
                    contantViewHolder.itemImage.setImageResource(R.drawable.item_bg);
                }

                if (BaseUtils.isLogin(KApp.getApplication()) && dailyFollowBean.isWrite) {
                    contantViewHolder.dakaRl.setVisibility(View.VISIBLE);
                } else {
                    contantViewHolder.dakaRl.setVisibility(View.GONE);
                }
                contantViewHolder.dateTextView.setText(dailyFollowBean.dateStr);
                contantViewHolder.titleView.setText(dailyFollowBean.title);
                // Unlike dataType 0, this row always shows the count, even when it is 0.
                contantViewHolder.contantView.setText(getString(R.string.dialogues_read_num,
                        Utils.conver2Str(dailyFollowBean.readingCount)));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goChangeActivity(dailyFollowBean.id);
                    }
                });
                // Tags from a previous bind are removed first, since recycled views keep their
                // children.
                contantViewHolder.llLabelContent.removeAllViews();

                if (dailyFollowBean.lableList.size() > 0) {
                    contantViewHolder.llLabelContent.setVisibility(View.VISIBLE);
                } else {
                    contantViewHolder.llLabelContent.setVisibility(View.GONE);
                }

                // type holds the style of the previous tag, with -1 for none, and sets the left
                // padding of the next one. The first tag keeps its layout padding. For example,
                // styles [2, 2, 1] give no change, then margin_left_6, then margin_left_10. Tags
                // of any other style are skipped and leave type unchanged.
                int type = -1;
                for (DailyFollowBean.TagBean tag : dailyFollowBean.lableList) {
                    if (tag.type == 2) {
                        View tagView = LayoutInflater.from(mContext).inflate(R.layout.main_tab_item_tag_1_layout, null);
                        TextView tag_tv = tagView.findViewById(R.id.tag_tv);
                        tag_tv.setText(tag.tag);
                        if (type == 2) {
                            tagView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_6),
                                    tagView.getPaddingTop(),
                                    tagView.getPaddingRight(),
                                    tagView.getPaddingBottom());
                        } else if (type == 1) {
                            tagView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10),
                                    tagView.getPaddingTop(),
                                    tagView.getPaddingRight(),
                                    tagView.getPaddingBottom());
                        }
                        contantViewHolder.llLabelContent.addView(tagView);
                        type = 2;
                    } else if (tag.type == 1) {
                        View tagView = LayoutInflater.from(mContext).inflate(R.layout.main_tab_item_tag_2_layout, null);
                        TextView tag_tv = tagView.findViewById(R.id.tag_tv);
                        tag_tv.setText(tag.tag);
                        if (type == 1) {
                            tagView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10),
                                    tagView.getPaddingTop(),
                                    tagView.getPaddingRight(),
                                    tagView.getPaddingBottom());
                        } else if (type == 2) {
                            tagView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10),
                                    tagView.getPaddingTop(),
                                    tagView.getPaddingRight(),
                                    tagView.getPaddingBottom());
                        }
                        contantViewHolder.llLabelContent.addView(tagView);
                        type = 1;
                    }
                }
            }
            return convertView;
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Unregisters the receiver that initData registered, pairing it with the registration that
     * survives view rebuilds.
     */
    @Override
    public void onDestroy() {
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        if (freshScoreBroadcast != null) {
            unregisterLocalBroadcast(freshScoreBroadcast);
        }
        super.onDestroy();
    }

    /**
     * Opens the lesson screen with its id, then sends a click event with the level and the lesson
     * id.
     */
    private void goChangeActivity(int id) {
        Intent intent = new Intent(getActivity(), GrammarDailyReadingActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);

        TreeMap<String, String> dataMap = new TreeMap<>();
        dataMap.put("type", "daily_grammar");
        dataMap.put("item_type", "list_item_click");
        dataMap.put("level", level);
        dataMap.put("grammarId", id + "");
        dataMap.put("times", "1");
        RealTimeStatistics.sendData(KApp.getApplication(), dataMap);
    }

    /**
     * Updates rows' written flag. "fresh_action" sets it for one id and redraws. "fresh" refetches
     * every lesson's status through getScore.
     */
    class FreshScoreBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("fresh_action".equals(intent.getAction())) {
                // getExtras() must be non-null. A missing id gives -1, and the flag defaults to
                // false.
                int id = intent.getExtras().getInt("id", -1);
                boolean score = intent.getExtras().getBoolean("score", false);
                if (dataList != null && dataList.size() > 0) {
                    for (DailyFollowBean followBean : dataList) {
                        if (followBean.id == id) {
                            followBean.isWrite = score;
                            myAdapter.notifyDataSetChanged();
                            // Stops at the first row with a matching id, so at most one row is
                            // updated per broadcast.
                            break;
                        }
                    }
                }
            } else if ("fresh".equals(intent.getAction())) {
                getScore();
            }
        }
    }

    /**
     * Signs the same shared parameters without paging and fetches each lesson's written status for
     * this level. Errors are ignored and change no UI state, because no refresh indicator is shown
     * for this call.
     */
    private void getScore() {
        try {
            String threeParam = String.valueOf((System.currentTimeMillis() / 1000));
            String path = UrlConst.WRITE_URL + "/write/grammar/my/status";
            Map<String, String> urlParams = Utils.getCommonParams(KApp.getApplication());
            urlParams.put("client", String.valueOf(1));
            urlParams.put("timestamp", String.valueOf(threeParam));
            urlParams.put("uid", Utils.getUID(KApp.getApplication()));
            urlParams.put("uuid", Utils.getUUID(KApp.getApplication()));
            urlParams.put("v", T.getVersionName(KApp.getApplication()));
            urlParams.put("sv", T.getCurrentapiVersion());
            urlParams.put("key", "1000001");
            urlParams.put("level", level);
            urlParams.putAll(Utils.getAllThirdAdParams());
            String signature = Utils.getSignatureWithPath(urlParams, path,
                    Crypto.getOxfordDownloadSecret());
            urlParams.put("signature", signature);
            OkHttpUtils.get().url(path).params(urlParams).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(final String response) {
                    if (!Utils.isNull2(response))
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject mainJsonObject = new JSONObject(response);
                                    if (mainJsonObject.optInt("status") == 1) {
                                        // "message" maps lesson ids, as strings, to booleans. A
                                        // key that is not an integer throws in parseInt, and the
                                        // whole update is dropped in the catch below.
                                        JSONObject jsonObject = mainJsonObject.optJSONObject("message");
                                        Iterator<String> it = jsonObject.keys();
                                        HashMap<Integer, Boolean> map = new HashMap<>();
                                        while (it.hasNext()) {
                                            String id = it.next();
                                            map.put(Integer.parseInt(id), jsonObject.optBoolean(id));
                                        }
                                        // Only rows whose id appears in the map change. The others
                                        // keep their current flag.
                                        if (map.size() > 0 && dataList != null && dataList.size() > 0) {
                                            for (DailyFollowBean bean : dataList) {
                                                if (map.containsKey(bean.id)) {
                                                    bean.isWrite = map.get(bean.id);
                                                }
                                            }
                                            if (myAdapter != null) {
                                                myAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Sends a page-show event each time the page becomes visible. It reads level from the
     * arguments, not from the field, because initData sets the field only in onCreateView. An
     * empty level sends nothing, and an exception such as missing arguments is only logged.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            try {
                String level = getArguments().getString("level", "");
                if (!Utils.isNull2(level)) {
                    TreeMap<String, String> dataMap = new TreeMap<>();
                    dataMap.put("type", "daily_grammar");
                    dataMap.put("item_type", "list_page_show");
                    dataMap.put("level", level);
                    dataMap.put("times", "1");
                    RealTimeStatistics.sendData(KApp.getApplication(), dataMap);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
