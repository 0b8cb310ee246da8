/*
 * Shows one level's reading items as a paged, pull-to-refresh list with ad rows mixed in, taking
 * the level from the fragment arguments and the items from a signed HTTP request. onResume starts
 * the first load, or parses the saved first-page JSON when offline. requestData posts each
 * response to mHandler, parseJson fills dataList and sends LOADOK or LOADFAIL, and handleMessage
 * updates the views and puts mRefreshState back to 0. Pull-to-refresh and scroll-to-load-more
 * start a request only while mRefreshState is 0, so at most one of them runs at a time. A local
 * broadcast receiver, registered in initData and unregistered in onDestroy, changes item scores in
 * place or fetches them again through getScore.
 */
package com.velberia.dailyfollow;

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
import com.velberia.comui.DropListView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnApkDownloadComplete;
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
 * level: 1 --- 初级 ；2 --- 中级；3 --- 高级
 */
public class DailyFollowBaseFragmet extends BaseFragment implements Handler.Callback, AbsListView.OnScrollListener, View.OnClickListener {

    private RelativeLayout mNetwork;//断网时的布局
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private ProgressBar mProgressBar; //读取数据时显示
    private DropListView dropListView;
    private View footerView;
    private MyAdapter myAdapter;
    /**
     * Key under which the raw JSON of the first page is saved and read back when offline. initData
     * builds it from the class's simple name and the UID, and initView may append the level.
     */
    private String saveTag;
    /**
     * 0 means idle. Any other value makes onRefresh and onScrollStateChanged refuse to start a new
     * request until handleMessage sets it back to 0.
     */
    private int mRefreshState = 0;//1表示进入页面时刷新，2表示下拉刷新，3表示上拉加载更多
    /**
     * Sent as the "page" parameter. parseJson overwrites it with the page number the server
     * returns, so the next load-more request sends whatever page the last response carried.
     * Pull-to-refresh resets it to 0.
     */
    private int page;
    /**
     * Set from the response's non-zero "isEnd" flag. While true, scrolling to the bottom starts no
     * further load.
     */
    private boolean isEnd; //是否是最后一页
    /**
     * Written by onScroll and read by onScrollStateChanged. It counts list rows without the
     * header.
     */
    private int visibleLastIndex = 0; //最后显示的条目项
    /**
     * Message codes that parseJson, requestData and the HTTP callbacks send to mHandler, and that
     * handleMessage tells apart.
     */
    private final int LOADOK = 1;
    private final int LOADFAIL = 2;
    /**
     * Built without a Looper, so it uses the looper of the thread that creates the fragment.
     * Messages go to this fragment's handleMessage, and responses are posted here so that dataList
     * and the views are changed on that thread.
     */
    private Handler mHandler = new Handler(this);
    private FreshScoreBroadcast freshScoreBroadcast;
    private ImageView coverImage;
    /**
     * Kept as the argument string. initView and the row click handler pass it through
     * Integer.parseInt, so a non-numeric level throws there.
     */
    private String level;


    /**
     * The same list instance is handed to MyAdapter. parseJson, the broadcast receiver and
     * getScore change it directly and then call notifyDataSetChanged.
     */
    private ArrayList<DailyFollowBean> dataList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must run before initView because initView reads level and saveTag, which
        // initData sets.
        View view = inflater.inflate(R.layout.daily_follow_fragment_layout, container, false);
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Requires the fragment arguments; getArguments returning null would throw at the next line.
     */
    private void initData() {
        Bundle bundle = getArguments();
        level = bundle.getString("level", "");
        page = 0;
        isEnd = false;
        // A fresh key is built each time the view is created. initView then decides whether to
        // append the level.
        saveTag = DailyFollowBaseFragmet.class.getSimpleName() + Utils.getUID();
        // The null check means a second onCreateView on the same fragment does not register a
        // second receiver. The filter accepts both actions that FreshScoreBroadcast handles.
        if (freshScoreBroadcast == null) {
            freshScoreBroadcast = new FreshScoreBroadcast();
            IntentFilter freshIF = new IntentFilter("fresh_action");
            freshIF.addAction("fresh");
            registerLocalBroadcast(freshScoreBroadcast, freshIF);
        }
    }

    /**
     * 读取json数据，page开始为0，level 1----初级，2 ---中级，3 ---高级
     */
    private void requestData() {
        try {
            // The server gets the timestamp in seconds, not milliseconds.
            long timestamp = System.currentTimeMillis() / 1000;
            String stampstr = String.valueOf(timestamp);
            String path = UrlConst.LISTEN_URL + "/listening/read/historyContent";
            Map<String, String> paramMap = Utils.getCommonParams(KApp.getApplication());
            paramMap.put("client", String.valueOf(1));
            paramMap.put("timestamp", String.valueOf(stampstr));
            paramMap.put("uid", Utils.getUID(KApp.getApplication()));
            paramMap.put("uuid", Utils.getUUID(KApp.getApplication()));
            paramMap.put("v", T.getVersionName(KApp.getApplication()));
            paramMap.put("sv", T.getCurrentapiVersion());
            paramMap.put("key", "1000001");
            paramMap.put("page", String.valueOf(page));
            paramMap.put("pageSize", String.valueOf(10));
            paramMap.put("level", level);
            // The third-party ad parameters are added before signing, so the signature covers
            // them. The signature is computed over every parameter, the path and the secret, and
            // is added afterwards so it is not part of its own input.
            paramMap.putAll(Utils.getAllThirdAdParams());
            String signature = Utils.getSignatureWithPath(paramMap, path, Crypto.getOxfordDownloadSecret());
            paramMap.put("signature", signature);

            // A transport error becomes LOADFAIL. A body is parsed on mHandler's thread rather
            // than in the callback, so dataList and the adapter are only touched there.
            OkHttpUtils.get().url(path).params(paramMap).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mHandler.sendEmptyMessage(LOADFAIL);
                }

                @Override
                public void onResponse(final String response) {
                    // When Utils.isNull2 treats the body as empty, nothing is posted, and neither
                    // LOADOK nor LOADFAIL follows this request.
                    if (!Utils.isNull2(response)) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                parseJson(response);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            // This catches failures while building or signing the request. They are reported as
            // LOADFAIL, so the UI leaves its loading state.
            e.printStackTrace();
            mHandler.sendEmptyMessage(LOADFAIL);
        }
    }

    private void initView(View view) {
        dropListView = (DropListView) view.findViewById(R.id.stoy_listview);
        mProgressBar = (ProgressBar) view.findViewById(R.id.yd_progressbar);
        mNetwork = (RelativeLayout) view.findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) mNetwork.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNetwork.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);

        // Gives each level its own cache key. The level is appended only when the key does not
        // already end with it.
        if (!saveTag.endsWith(level)) {
            saveTag = saveTag + level;
        }

        // Created before the adapter at the adapter creation below, which keeps this exact
        // instance.
        dataList = new ArrayList<DailyFollowBean>();
        dropListView.setListViewListener(new DropListView.OnListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only runs with a network, at least one item already shown and no
                // request in flight. The first load comes from onResume or the retry button. In
                // every other case the refresh indicator is stopped at once.
                if (Utils.isNetConnectNoMsg(getActivity()) && myAdapter.getCount() != 0 && mRefreshState == 0) {
                    mRefreshState = 2;
                    page = 0;
                    requestData();
                } else {
                    dropListView.stopRefresh();
                    dropListView.setRefreshTime(null);
                }
            }
        });

        dropListView.setOnScrollListener(this);
        // The header row shifts list positions by one. The scroll math subtracts
        // getHeaderViewsCount for this reason.
        addHeadView(Integer.parseInt(level));
        myAdapter = new MyAdapter(dataList);
        dropListView.setAdapter(myAdapter);

        // 为ListView添加底部布局
        // 通过LayoutInflater将xml布局文件转换为View对象
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.info_list_footer, null);
        dropListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        dropListView.setOnScrollListener(this);

    }

    /**
     * Picks the header text by level number. Any value other than 1, 2 or 3 shows the default
     * text.
     */
    private void addHeadView(int level) {
        View view = View.inflate(DailyFollowBaseFragmet.this.getActivity(), R.layout.follow_read_point_layout, null);
        TextView levelPointTv = (TextView) view.findViewById(R.id.levelPointTv);
        switch (level) {
            case 1:
                levelPointTv.setText(getString(R.string.primary_point));
                break;
            case 2:
                levelPointTv.setText(getString(R.string.middle_point));
                break;
            case 3:
                levelPointTv.setText(getString(R.string.high_point));
                break;
            default:
                levelPointTv.setText(getString(R.string.default_point));
                break;
        }
        dropListView.addHeaderView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alert_network_btn:
                // The button text chosen by showViewForGetConentFailed decides the action. The
                // retry text reloads, and any other text opens the system settings.
                if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                    // A retry only happens while the error layout is shown. It uses state 1 so
                    // that handleMessage does not touch the refresh indicator or the footer.
                    if (mNetwork.getVisibility() == View.VISIBLE) {
                        mNetwork.setVisibility(View.GONE);
                        mRefreshState = 1;
                        mProgressBar.setVisibility(View.VISIBLE);
                        requestData();
                    }
                } else {
                    // run() is called directly, so the settings screen is opened synchronously
                    // within the click.
                    new Runnable() {
                        @Override
                        public void run() {
                            Utils.startSettings(DailyFollowBaseFragmet.this.getActivity());
                        }
                    }.run();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Because a load only starts when the list is empty, coming back to a fragment that
        // already has items does not fetch again.
        if (dataList.size() == 0) {//当dataList集合没有数据时才加载
            if (Utils.isNetConnectNoMsg(this.getActivity())) {
                mRefreshState = 1;
                mNetwork.setVisibility(View.GONE);
                requestData();
                mProgressBar.setVisibility(View.VISIBLE);
            } else {// 网络没有
                // Offline, the saved JSON of the first page is parsed as if it had just arrived.
                // With nothing saved, the error layout replaces the list.
                String content = Utils.getString(getActivity().getApplicationContext(), saveTag, "");
                if (Utils.isNull(content)) {
                    showViewForGetConentFailed();
                    mProgressBar.setVisibility(View.GONE);
                    dropListView.setVisibility(View.GONE);
                } else {
                    mRefreshState = 1;// 数据不为空都保持1
                    parseJson(content);
                }
            }
        }
        super.onResume();
    }


    /**
     * Runs on the main thread. Only status 1 with a non-empty "list" array changes dataList.
     * Status 1 sends LOADOK, also when the array is empty. Any other status, or any
     * parse error, sends LOADFAIL.
     */
    private void parseJson(String result) {
        try {
            JSONObject jsonObject =new JSONObject(result);
            int status = jsonObject.optInt("status");
            if (status == 1) {
                // A response without a "list" object makes listObj null. The next line then
                // throws, and the catch turns that into LOADFAIL.
                JSONObject listObj = jsonObject.optJSONObject("list");

                page = listObj.optInt("page");

                int tmp = listObj.optInt("isEnd"); 
                isEnd = tmp == 0 ? false : true;

                // Only the first page's raw response is saved, and onResume parses it when there
                // is no network.
                if (page == 1) {
                    Utils.saveString(saveTag, result);
                }
                JSONArray listA = listObj.optJSONArray("list");
                if (listA != null && listA.length() > 0) {
                    // Only pull-to-refresh clears the old items, and only when the new array is
                    // non-empty. The initial load and load-more append to what is there.
                    if (mRefreshState == 2) {
                        dataList.clear();
                    }
                    for (int i = 0; i < listA.length(); i++) {
                        JSONObject dialogueObj = listA.optJSONObject(i);
                        DailyFollowBean entity = new DailyFollowBean();
                        // The first of the keys "first_reading", "ad" and "reading" that is
                        // present decides the row type: 0, 1 or 2. An entry with none of them is
                        // still added, with whatever values a new DailyFollowBean starts with.
                        if (dialogueObj.has("first_reading")) {
                            JSONObject dialogue = dialogueObj.optJSONObject("first_reading");
                            entity.dataType = 0;
                            entity.id = dialogue.optInt("id");
                            entity.dateStr = dialogue.optString("dateStr");
                            entity.title = dialogue.optString("title");
                            entity.content = dialogue.optString("content");
                            entity.readingCount = dialogue.optInt("readingCount");
                            entity.score = dialogue.optInt("score");
                            entity.level = dialogue.optString("level");
                            entity.date = dialogue.optLong("date");
                            // Avatar URLs are kept in server order. The adapter shows at most the
                            // first five.
                            JSONArray rankA = dialogue.optJSONArray("rank");
                            if (rankA != null && rankA.length() > 0) {
                                for (int j = 0; j < rankA.length(); j ++){
                                    JSONObject rankO = rankA.optJSONObject(j);
                                    entity.rankList.add(rankO.optString("avatar"));
                                }
                            }
                        } else if (dialogueObj.has("ad")) {
                             // The ad stays a raw JSON string. The adapter parses it again each
                             // time it binds the row.
                             String ad = dialogueObj.optString("ad");
                             entity.dataType = 1;
                             entity.adString = ad;
                        } else if (dialogueObj.has("reading")) {
                            JSONObject dialogue = dialogueObj.optJSONObject("reading");
                            entity.dataType = 2;
                            entity.id = dialogue.optInt("id");
                            entity.dateStr = dialogue.optString("dateStr");
                            entity.title = dialogue.optString("title");
                            entity.content = dialogue.optString("content");
                            entity.level = dialogue.optString("level");
                            entity.itemImage = dialogue.optString("image");
                            entity.score = dialogue.optInt("score");
                            entity.readingCount = dialogue.optInt("readingCount");

                                // Labels are only read for type 2 entries. An absent "labels"
                                // array leaves lableList as DailyFollowBean created it.
                                JSONArray lableA = dialogue.optJSONArray("labels");
                                if(lableA != null){
                                    for(int i1=0;i1<lableA.length();i1++){
                                        // Missing label fields read as empty or 0, like the
                                        // opt calls above.
                                        JSONObject o = lableA.getJSONObject(i1);
                                        DailyFollowBean.TagBean tagBean = entity.new TagBean();
                                        tagBean.tag=o.optString("tagsContent");
                                        tagBean.type=o.optInt("tagsStyle");
                                        entity.lableList.add(tagBean);
                                    }
                                }
                        }
                        dataList.add(entity);
                    }
                    mHandler.sendEmptyMessage(LOADOK);
                } else {
                    mHandler.sendEmptyMessage(LOADOK);
                }
            } else {
                mHandler.sendEmptyMessage(LOADFAIL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(LOADFAIL);
        }
    }

    /**
     * The button text set here is what onClick compares against. With a network the button
     * retries, and without one it leads to the settings.
     */
    private void showViewForGetConentFailed() {
        mNetwork.setVisibility(View.VISIBLE);
        if (Utils.isNetConnectNoMsg(getActivity())) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Index of the last row, counting the header and footer. Example: 10 items, 1 header and 1
        // footer give 10 - 1 + 1 + 1 = 11.
        int itemsLastIndex = myAdapter.getCount() - 1 + dropListView.getHeaderViewsCount() + dropListView.getFooterViewsCount();
        // Loads the next page when scrolling stops close to the end. Continuing the example,
        // onScroll with first=5, visible=6 and 1 header gives visibleLastIndex 10, and 10 >= 11 -
        // 2, so the load starts, provided isEnd is false, the network is up and no request is in
        // flight.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex >= itemsLastIndex - 2 && !isEnd
                && Utils.isNetConnect(KApp.getApplication()) && mRefreshState == 0) {
            mRefreshState = 3;
            footerView.setVisibility(View.VISIBLE);
            requestData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Subtracts the header so that this value lines up with the adapter-based count above.
        visibleLastIndex = firstVisibleItem + visibleItemCount - dropListView.getHeaderViewsCount();
    }

    /**
     * Both branches put mRefreshState back to 0, which lets refresh and load-more run again.
     * Returning false lets Handler go on to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == LOADOK) {
            if (mRefreshState == 2) {
                dropListView.stopRefresh();
                dropListView.setRefreshTime(null);
            } else if (mRefreshState == 3) {
                footerView.setVisibility(View.GONE);
            }
            mNetwork.setVisibility(View.GONE);
            dropListView.setVisibility(View.VISIBLE);
            myAdapter.notifyDataSetChanged();
            mProgressBar.setVisibility(View.GONE);
            mRefreshState = 0;
            // Page 1 means the list was just filled from the start, so it is scrolled back to the
            // top.
            if (page == 1) {
                dropListView.setSelection(0);
            }
        } else if (msg.what == LOADFAIL) {
            if (mRefreshState == 2) {//下拉刷新失败
                dropListView.stopRefresh();
                dropListView.setRefreshTime(null);
            } else if (mRefreshState == 3) {
                footerView.setVisibility(View.GONE);
            }
            mRefreshState = 0;

            // On failure, items already shown stay visible. The error layout only replaces the
            // list when there is nothing to show.
            if (myAdapter.getCount() == 0) {//无数据
                showViewForGetConentFailed();
                mProgressBar.setVisibility(View.GONE);
                dropListView.setVisibility(View.GONE);
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that initData registered, so it receives nothing after the
        // fragment is gone.
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        if (freshScoreBroadcast != null) {
            unregisterLocalBroadcast(freshScoreBroadcast);
        }
        super.onDestroy();
    }

    /**
     * Binds three row layouts, chosen by each bean's dataType, over the shared dataList.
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
            return position;
        }

        /**
         * Must be greater than every value getItemViewType returns. Here the values are the
         * dataType values 0, 1 and 2.
         */
        @Override
        public int getViewTypeCount() {
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            // 分别为item加入标签0， 1，2，根据不同的标签加载不同的布局
            return al.get(position).dataType;
        }

        /**
         * Each branch reuses convertView only when its tag holds that branch's holder class;
         * otherwise it inflates a new row and stores a new holder as the tag. Views are rebound in
         * full on every call because rows are recycled.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            final DailyFollowBean dailyFollowBean = al.get(position);
            RankViewHolder holder0 = null;
            ContantViewHolder holder2 = null;
            AdDataHolder holder3 = null;

            if (type == 0) {
                if (convertView != null && convertView.getTag() instanceof RankViewHolder) {
                    holder0 = (RankViewHolder) convertView.getTag();
                } else {
                    holder0 = new RankViewHolder();
                    convertView = View.inflate(DailyFollowBaseFragmet.this.getActivity(), R.layout.latest_follow_read_layout, null);
                    holder0.scoreLayout = (RelativeLayout) convertView.findViewById(R.id.scoreLayout);
                    holder0.scoreTextView = (TextView) convertView.findViewById(R.id.scoreTextView);
                    holder0.dateTextView = (TextView) convertView.findViewById(R.id.dateTextView);
                    holder0.titleView = (TextView) convertView.findViewById(R.id.titleView);
                    holder0.contantView = (TextView) convertView.findViewById(R.id.contantView);
                    holder0.goChangeTextView = (StrokeTextView) convertView.findViewById(R.id.goChangeTextView);
                    holder0.changeNumTextView = (TextView) convertView.findViewById(R.id.changeNumTextView);
                    holder0.rankLayout = (RelativeLayout) convertView.findViewById(R.id.rankLayout);
                    holder0.rank1 = (ImageView) convertView.findViewById(R.id.rank1);
                    holder0.rank2 = (ImageView) convertView.findViewById(R.id.rank2);
                    holder0.rank3 = (ImageView) convertView.findViewById(R.id.rank3);
                    holder0.rank4 = (ImageView) convertView.findViewById(R.id.rank4);
                    holder0.rank5 = (ImageView) convertView.findViewById(R.id.rank5);
                    holder0.rank1Rl = (RelativeLayout) convertView.findViewById(R.id.rank1Rl);
                    holder0.rank2Rl = (RelativeLayout) convertView.findViewById(R.id.rank2Rl);
                    holder0.rank3Rl = (RelativeLayout) convertView.findViewById(R.id.rank3Rl);
                    holder0.medalImage = (ImageView) convertView.findViewById(R.id.medalImage);
                    convertView.setTag(holder0);
                }

                // The score and the "change again" text appear only for a logged-in user with a
                // score above 0. Otherwise the score is hidden and the "go change" text is shown.
                if (BaseUtils.isLogin(KApp.getApplication()) && dailyFollowBean.score > 0) {
                    holder0.scoreLayout.setVisibility(View.VISIBLE);
                    holder0.scoreTextView.setText(String.valueOf(dailyFollowBean.score));

                    holder0.goChangeTextView.setText(getString(R.string.change_again));
                } else {
                    holder0.goChangeTextView.setVisibility(View.VISIBLE);
                    holder0.scoreLayout.setVisibility(View.GONE);
                    holder0.goChangeTextView.setText(getString(R.string.go_change));
                }

                if(dailyFollowBean.readingCount > 0){
                    holder0.changeNumTextView.setVisibility(View.VISIBLE);
                    holder0.changeNumTextView.setText(getString(R.string.follow_read_num, dailyFollowBean.readingCount));
                }else{
                    holder0.changeNumTextView.setVisibility(View.GONE);
                }

                holder0.dateTextView.setText(dailyFollowBean.dateStr);
                holder0.titleView.setText(dailyFollowBean.title);
                holder0.contantView.setText(dailyFollowBean.content);

                // Exactly 1 to 4 avatars show that many slots, and 5 or more show five. Example: 7
                // avatars show the first five. Slots 1 to 3 toggle their wrapper layouts, while
                // slots 4 and 5 toggle the image views themselves.
                if(dailyFollowBean.rankList != null && dailyFollowBean.rankList.size() > 0){
                    holder0.rankLayout.setVisibility(View.VISIBLE);
                    if (dailyFollowBean.rankList.size() == 1) {
                        holder0.rank1Rl.setVisibility(View.VISIBLE);
                        holder0.rank2Rl.setVisibility(View.GONE);
                        holder0.rank3Rl.setVisibility(View.GONE);
                        holder0.rank4.setVisibility(View.GONE);
                        holder0.rank5.setVisibility(View.GONE);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(0), holder0.rank1, true);
                    } else if (dailyFollowBean.rankList.size() == 2) {
                        holder0.rank1Rl.setVisibility(View.VISIBLE);
                        holder0.rank2Rl.setVisibility(View.VISIBLE);
                        holder0.rank3Rl.setVisibility(View.GONE);
                        holder0.rank4.setVisibility(View.GONE);
                        holder0.rank5.setVisibility(View.GONE);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(0), holder0.rank1, true);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(1), holder0.rank2, true);
                    } else if (dailyFollowBean.rankList.size() == 3) {
                        holder0.rank1Rl.setVisibility(View.VISIBLE);
                        holder0.rank2Rl.setVisibility(View.VISIBLE);
                        holder0.rank3Rl.setVisibility(View.VISIBLE);
                        holder0.rank4.setVisibility(View.GONE);
                        holder0.rank5.setVisibility(View.GONE);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(0), holder0.rank1, true);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(1), holder0.rank2, true);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(2), holder0.rank3, true);
                    } else if (dailyFollowBean.rankList.size() == 4) {
                        holder0.rank1Rl.setVisibility(View.VISIBLE);
                        holder0.rank2Rl.setVisibility(View.VISIBLE);
                        holder0.rank3Rl.setVisibility(View.VISIBLE);
                        holder0.rank4.setVisibility(View.VISIBLE);
                        holder0.rank5.setVisibility(View.GONE);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(0), holder0.rank1, true);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(1), holder0.rank2, true);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(2), holder0.rank3, true);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(3), holder0.rank4, true);
                    } else {
                        holder0.rank1Rl.setVisibility(View.VISIBLE);
                        holder0.rank2Rl.setVisibility(View.VISIBLE);
                        holder0.rank3Rl.setVisibility(View.VISIBLE);
                        holder0.rank4.setVisibility(View.VISIBLE);
                        holder0.rank5.setVisibility(View.VISIBLE);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(0), holder0.rank1, true);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(1), holder0.rank2, true);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(2), holder0.rank3, true);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(3), holder0.rank4, true);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(4), holder0.rank5, true);
                    }

                    // Opens the rank screen for this reading's id. The title is this item's date
                    // formatted with the pattern shown, followed by a fixed suffix.
                    holder0.rankLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, DailyFollowRank.class);
                            intent.putExtra("title", Utils.getStrDateFromTime(dailyFollowBean.date, "MM月dd日") + " 学霸榜");
                            intent.putExtra("readingId", dailyFollowBean.id);
                            startActivity(intent);
                            Utils.addIntegerTimesAsync(getActivity(), "speak_list_best_click", 1);
                        }
                    });

                }else{
                    holder0.rankLayout.setVisibility(View.GONE);
                }


                // Opens the reading screen with the id as a string and a flag for whether the
                // logged-in user already has a score. It then reports the click with the adapter
                // position, which does not count the header.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goChangeActivity(dailyFollowBean.id + "", BaseUtils.isLogin(KApp.getApplication()) && (dailyFollowBean.score > 0));
                        TreeMap<String,Object> params = new TreeMap<>();
                        params.put("type", "dailyreading_list_click");
                        params.put("contentId",dailyFollowBean.id);
                        params.put("position", position);
                        params.put("times", "1");
                        params.put("level",level);
                        Utils.sendStatic(params);
                    }
                });


            } else if (type == 1) {
                // Hides the underline, builds the ad from the stored JSON, and lets the ad draw
                // into the row's container.
                if (convertView != null && convertView.getTag() instanceof AdDataHolder) {
                    holder3 = (AdDataHolder) convertView.getTag();
                } else {
                    holder3 = new AdDataHolder();
                    convertView = View.inflate(DailyFollowBaseFragmet.this.getActivity(), R.layout.ad_viewgroup, null);
                    holder3.adLinearLayout = (LinearLayout) convertView.findViewById(R.id.adViewGroup);
                    holder3.underline = convertView.findViewById(R.id.underline);
                    convertView.setTag(holder3);
                }
                try {
                    holder3.underline.setVisibility(View.GONE);
                    JSONObject adObj = new JSONObject(dailyFollowBean.adString);
                    ADStream adStream = Utils.createAdStreamObject(adObj);
                    if (adStream != null) {
                        // Once the ad's download completes, its bean is removed from the shared
                        // list and the adapter refreshes. The row then disappears from the list.
                        adStream.setOnApkDownloadComplete(new IOnApkDownloadComplete() {

								@Override
								public void onComplete() {
									MyAdapter.this.al.remove(dailyFollowBean);
									notifyDataSetChanged();
								}
                        });
                        adStream.getView(DailyFollowBaseFragmet.this.getActivity(), holder3.adLinearLayout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 2) {
                if (convertView != null && convertView.getTag() instanceof ContantViewHolder) {
                    holder2 = (ContantViewHolder) convertView.getTag();
                } else {
                    holder2 = new ContantViewHolder();
                    convertView = View.inflate(DailyFollowBaseFragmet.this.getActivity(), R.layout.history_follow_read_layout, null);
                    holder2.scoreLayout = (RelativeLayout) convertView.findViewById(R.id.scoreLayout);
                    holder2.scoreTextView = (TextView) convertView.findViewById(R.id.scoreTextView);
                    holder2.dateTextView = (TextView) convertView.findViewById(R.id.dateTextView);
                    holder2.titleView = (TextView) convertView.findViewById(R.id.titleView);
                    holder2.medalImage = (ImageView) convertView.findViewById(R.id.medalImage);
                    holder2.contantView = (TextView) convertView.findViewById(R.id.contantView);
                    holder2.itemImage = (ImageView) convertView.findViewById(R.id.itemImage);
                    holder2.llLabelContent = (LinearLayout) convertView.findViewById(R.id.label_content);
                    convertView.setTag(holder2);
                }

                // Falls back to a bundled drawable when there is no ImageLoader instance.
                if(ImageLoader.getInstances() != null){
                    ImageLoader.getInstances().displayImage(dailyFollowBean.itemImage, holder2.itemImage);
                }else{
                    holder2.itemImage.setImageResource(R.drawable.item_bg);
                }
                if (BaseUtils.isLogin(KApp.getApplication()) && dailyFollowBean.score > 0) {
                    holder2.scoreLayout.setVisibility(View.VISIBLE);
                    holder2.scoreTextView.setText(String.valueOf(dailyFollowBean.score));
                } else {
                    // Uses INVISIBLE rather than GONE, so the score area keeps its space in the
                    // layout.
                    holder2.scoreLayout.setVisibility(View.INVISIBLE);
                }


                        holder2.dateTextView.setText(dailyFollowBean.dateStr);
                        holder2.titleView.setText(dailyFollowBean.title);
                        holder2.contantView.setText(getString(R.string.dialogues_read_num, Utils.conver2Str(dailyFollowBean.readingCount)));

                        holder2.llLabelContent.setVisibility(View.VISIBLE);
                        // The label container is shown only when the bean has at least one label.
                        if (dailyFollowBean.lableList.size() > 0) {
                                holder2.llLabelContent.setVisibility(View.VISIBLE);
                        } else {
                                holder2.llLabelContent.setVisibility(View.GONE);
                        }
                        View child;
                        int prmType = -1;
                        // A recycled row may still hold labels from another item, so they are
                        // cleared before adding new ones.
                        holder2.llLabelContent.removeAllViews();
                        // prmType remembers the type of the previous label and decides the left
                        // padding of the next one. After a type 2 label, another type 2 gets
                        // margin_left_6 and a type 1 gets margin_left_10; after a type 1, both get
                        // margin_left_10; the first label keeps its layout padding. Example: types
                        // [2, 2, 1] get none, 6 and 10. Other types are skipped and leave prmType
                        // unchanged.
                        for (DailyFollowBean.TagBean tagBean : dailyFollowBean.lableList) {
                            if (tagBean.type == 2) {
                                child = LayoutInflater.from(mContext).inflate(R.layout.main_tab_item_tag_1_layout, null);
                                TextView textView = (TextView) child.findViewById(R.id.tag_tv);
                                    textView.setText(tagBean.tag);
                            if (prmType == 2) {
                                child.setPadding(getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_6), child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom());
                            } else if (prmType == 1) {
                                                child.setPadding(getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom());
                            }
                                holder2.llLabelContent.addView(child);
                            prmType = 2;
                        } else if (tagBean.type == 1) {
                                child = LayoutInflater.from(mContext).inflate(R.layout.main_tab_item_tag_2_layout, null);
                                TextView textView = (TextView) child.findViewById(R.id.tag_tv);
                                    textView.setText(tagBean.tag);
                            if (prmType == 1) {
                                child.setPadding(getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom());
                            } else if (prmType == 2) {
                                    child.setPadding(getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom());
                                }
                            holder2.llLabelContent.addView(child);
                            prmType = 1;
                        }
                    }

                // Same as the type 0 click, plus a per-level counter through addItemStatic.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        goChangeActivity(dailyFollowBean.id + "", BaseUtils.isLogin(KApp.getApplication()) && (dailyFollowBean.score > 0));
                        TreeMap<String,Object> params = new TreeMap<>();
                        params.put("type", "dailyreading_list_click");
                        params.put("contentId",dailyFollowBean.id);
                        params.put("position", position);
                        params.put("times", "1");
                        params.put("level",level);
                        Utils.sendStatic(params);
                        addItemStatic(Integer.parseInt(level));
                    }

                });

            }
            return convertView;
        }


        /**
         * Holder views for a type 2 row, stored as the row's tag so findViewById runs only when
         * the row is inflated.
         */
        class ContantViewHolder {
            RelativeLayout scoreLayout;
            TextView scoreTextView;
            TextView dateTextView;
            TextView titleView;
            TextView contantView;
            ImageView medalImage;
            ImageView itemImage;
            LinearLayout llLabelContent;
            
        }

        class AdDataHolder {
            LinearLayout adLinearLayout;
            View underline;
        }

        /**
         * Holder views for a type 0 row. rank1Rl to rank3Rl wrap the first three avatars; rank4
         * and rank5 are toggled directly.
         */
        class RankViewHolder{
            RelativeLayout scoreLayout;
            TextView scoreTextView;
            TextView dateTextView;
            TextView titleView;
            TextView contantView;
            StrokeTextView goChangeTextView;
            ImageView medalImage;
            TextView changeNumTextView;
            RelativeLayout rankLayout;
            ImageView rank1,rank2,rank3,rank4,rank5;
            RelativeLayout rank1Rl,rank2Rl,rank3Rl;
        }
    }

    /**
     * "fresh_action" carries an id and a score, each defaulting to -1. The first item with that id
     * gets the new score, and the list redraws only when the score changed. "fresh" fetches all
     * scores again through getScore.
     */
    class FreshScoreBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("fresh_action".equals(intent.getAction())) {
                final int id = intent.getExtras().getInt("id", -1);
                int score = intent.getExtras().getInt("score", -1);
                if (dataList != null && dataList.size() > 0) {
                    for (DailyFollowBean entity : dataList) {
                        if (entity.id == id) {
                            // Returning here also ends the loop, so an unchanged score causes no
                            // redraw.
                            if(entity.score == score || myAdapter == null){
                                return;
                            }
                            entity.score = score;
                            myAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }else if("fresh".equals(intent.getAction())){
                getScore();
            }
        }
    }

    private void goChangeActivity(String voice_id, boolean flag) {
        DailyFollowTool.startDailyFollowReadingActivity(getActivity(), voice_id, flag);
    }


    /**
     * Counts item clicks per level. Levels other than 1, 2 and 3 are not counted.
     */
    private void addItemStatic(int level) {
        switch (level) {
            case 1:
                Utils.addIntegerTimesAsync(getActivity(), "speak_list_yesterday_chuji_click", 1);
                break;
            case 2:
                Utils.addIntegerTimesAsync(getActivity(), "speak_list_yesterday_zhongji_click", 1);
                break;
            case 3:
                Utils.addIntegerTimesAsync(getActivity(), "speak_list_yesterday_gaoji_click", 1);
                break;
            default:
                break;

        }
    }

    /**
     * Fetches the user's scores and writes them into matching items. The request names the last
     * item in dataList as readingId, and only when the list is non-empty. Request and response
     * errors are dropped without a message to mHandler, so the list state does not change.
     */
    private void getScore() {
        try {
            long timestamp = System.currentTimeMillis() / 1000;
            String stampstr = String.valueOf(timestamp);
            String path = UrlConst.LISTEN_URL + "/listening/read/myScore";
            Map<String, String> paramMap = Utils.getCommonParams(KApp.getApplication());
            paramMap.put("client", String.valueOf(1));
            paramMap.put("timestamp", String.valueOf(stampstr));
            paramMap.put("uid", Utils.getUID(KApp.getApplication()));
            paramMap.put("uuid", Utils.getUUID(KApp.getApplication()));
            paramMap.put("v", T.getVersionName(KApp.getApplication()));
            paramMap.put("sv", T.getCurrentapiVersion());
            paramMap.put("key", "1000001");
            if(dataList != null && dataList.size() > 0){
                paramMap.put("readingId", dataList.get(dataList.size() - 1).id + "");
            }
            paramMap.put("level", level);
            paramMap.putAll(Utils.getAllThirdAdParams());
            String signature = Utils.getSignatureWithPath(paramMap, path, Crypto.getOxfordDownloadSecret());
            paramMap.put("signature", signature);

            OkHttpUtils.get().url(path).params(paramMap).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(final String response) {
                    if (!Utils.isNull2(response)) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject =new JSONObject(response);
                                    int status = jsonObject.optInt("status");
                                    if (status == 1) {
                                        // "message" maps id strings to scores. Example: {"12":85}
                                        // gives the item with id 12 a score of 85. A non-numeric
                                        // key throws in parseInt, and the catch then leaves every
                                        // item as it was.
                                        JSONObject msgJb = jsonObject.optJSONObject("message");
                                        Iterator<String> it = msgJb.keys();
                                        HashMap<Integer, Integer> scoreList = new HashMap<Integer, Integer>();
                                        while (it.hasNext()) {
                                            String id = it.next();
                                            int score = msgJb.optInt(id);
                                            scoreList.put(Integer.parseInt(id), score);
                                        }
                                        // The adapter redraws only when at least one score arrived
                                        // and the list has items.
                                        if(scoreList.size() > 0 && dataList != null && dataList.size() > 0){
                                            for(DailyFollowBean entity:dataList){
                                                if(scoreList.containsKey(entity.id)){
                                                    int score = scoreList.get(entity.id);
                                                    entity.score = score;
                                                }
                                            }
                                            if(myAdapter != null){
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
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Counts one display per level each time the fragment becomes visible. A missing or
     * non-numeric level is caught, and the call still reaches super.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            try {
                Bundle bundle = getArguments();
                String levelStr = bundle.getString("level", "");
                if (!Utils.isNull2(levelStr)){
                    int level = Integer.parseInt(levelStr);
                    switch (level) {
                        case 1:
                            Utils.addIntegerTimes(KApp.getApplication(), "speak_list_chuji_show", 1);
                            break;
                        case 2:
                            Utils.addIntegerTimes(KApp.getApplication(), "speak_list_zhongji_show", 1);
                            break;
                        case 3:
                            Utils.addIntegerTimes(KApp.getApplication(), "speak_list_gaoji_show", 1);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Picks a medal and a text colour from the number shown: 90 and above is gold, below 60 is
     * copper, anything else silver. Example: 75 gives silver. Text that is not a number throws
     * NumberFormatException.
     */
    private void changScoreBg(ImageView medalImage, TextView scoreTextView) {
        int score = Integer.parseInt(scoreTextView.getText().toString());
        if(score >= 90){
            medalImage.setBackgroundResource(R.drawable.gold_medal);
            scoreTextView.setTextColor(getResources().getColor(R.color.gold_medal_text_color));
        }else if(score < 60){
            medalImage.setBackgroundResource(R.drawable.copper_medal);
            scoreTextView.setTextColor(getResources().getColor(R.color.copper_medal_text_color));
        }else{
            medalImage.setBackgroundResource(R.drawable.silver_medal);
            scoreTextView.setTextColor(getResources().getColor(R.color.silver_medal_text_color));
        }
    }

}
