/*
 * Shows a paged list of dialogue entries fetched from a signed HTTP endpoint, drawn by the inner
 * adapter in three row kinds: a ranked entry, an ad, and a plain entry with tag labels. onResume
 * starts the first load when the list is empty, pull-down refresh reloads from page 0, and
 * scrolling near the bottom asks for the next page. Each response is parsed on the handler's
 * thread into dataList, and handleMessage then settles the UI and sets mRefreshState back to
 * REFRESH_NONE. Pull-down and scroll loads start only while mRefreshState is REFRESH_NONE. A local
 * broadcast receiver keeps per-entry scores current, either from intent extras or by fetching
 * scores from the server.
 */
package com.velberia.situationaldialogues;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.velberia.Login;
import com.velberia.R;
import com.velberia.bean.DailyFollowBean;
import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.StrokeTextView;
import com.velberia.comui.DropListView;
import com.velberia.dailyfollow.MyDailyFollowActivity;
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
 * Acts as its own Handler.Callback for load results, its own scroll listener for paging, and its
 * own click listener for the retry/settings button and the title bar's right button.
 */
public class SituationalDialoguesListActivity extends BaseActivity implements Handler.Callback, AbsListView.OnScrollListener, View.OnClickListener {
    private DropListView dropListView;
    private Button mNetSettingBtn;
    private RelativeLayout mNetwork;
    private ProgressBar mProgressBar;
    private TextView mNoNetTextView;
    /**
     * The same list object is handed to MyAdapter, so any change here, from parsing, score updates
     * or ad removal, shows up after notifyDataSetChanged.
     */
    private ArrayList<DailyFollowBean> dataList;
    private MyAdapter myAdapter;
    /**
     * Stays hidden except while a scroll-triggered next-page load (REFRESH_FORM_BEGINNING) is
     * running.
     */
    private View footerView;
    /**
     * Registered in initData and unregistered in onDestroy. The two calls must stay paired.
     */
    private FreshScoreBroadcast freshScoreBroadcast;


    private ImageView coverImage;
    /**
     * Pixel height for the image in ranked rows. It is computed once in countHeigth and truncated
     * to int in getView.
     */
    private double typeOneImageHeigth;
    /**
     * Set from the server's isEnd flag. While true, scrolling to the bottom requests no more
     * pages.
     */
    private boolean isEnd;

    /**
     * mRefreshState records which load is running, so handleMessage knows whether to stop the
     * pull-down animation or hide the footer.
     */
    public static final int REFRESH_NONE = 0;
    public static final int REFRESH_FORM_BEGINNING = 3;//滚动到列表底部加载下一页
    public static final int REFRESH_FORM_END = 2;//下拉刷新
    public static final int REFRESH_FORM_MIDDLE = 1;//首次加载或重试

    private int mRefreshState = REFRESH_NONE;
    /**
     * Last visible data position, excluding header rows. onScroll keeps it current and
     * onScrollStateChanged reads it.
     */
    private int visibleLastIndex = 0;

    /**
     * Message codes sent to mHandler. handleMessage branches on them.
     */
    private final int LOADOK = 1;
    private final int LOADFAIL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.situationak_dialogues_list_layout);
        // Must run before initView so that typeOneImageHeigth is ready when the adapter binds
        // ranked rows.
        countHeigth();
        initData();
        // Creates dataList and myAdapter, which onResume reads right after onCreate. initView must
        // stay in onCreate.
        initView();
        addStatic();

    }

    /**
     * Sends a single statistics event marking that the list page was shown.
     */
    private void addStatic() {
        TreeMap<String, String> tree = new TreeMap<String, String>();
        tree.put("type", "situational_dialogues");
        tree.put("item_type", "situational_dialogueslist_show");
        tree.put("times", "1");
        RealTimeStatistics.sendData(KApp.getApplication(), tree);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Page number sent with each request. parseJson overwrites it with the page the server
     * reports, so the next scroll load sends that reported value. The client never adds one
     * itself.
     */
    private int page = 0;

    private void initData() {
        page = 0;
        isEnd = false;

        freshScoreBroadcast = new FreshScoreBroadcast();
        // Two actions reach one receiver: "fresh_action" carries an id and score for a single
        // entry, and "fresh" triggers a full getScore fetch.
        IntentFilter filter = new IntentFilter("fresh_action");
        filter.addAction("fresh");
        registerLocalBroadcast(freshScoreBroadcast, filter);

        String title = getIntent().getStringExtra("title");
        // Uses the intent's "title" extra when it is present and non-empty. Otherwise the fixed
        // Chinese title is shown.
        if (TextUtils.isEmpty(title)) {
            setTitle("情景对话");
        } else {
            setTitle(title);
        }
    }

    /**
     * Caches the window size in the application object when either dimension is still 0, then
     * derives the ranked-row image height. Example: if the width is 1080 and dip2px(48) gives 144,
     * the height is (1080 - 144) / 3.67 ≈ 255.04, which getView truncates to 255 px.
     */
    private void countHeigth() {
        if (KApp.getApplication().getWindowWidth() == 0 || KApp.getApplication().getWindowHeight() == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            KApp.getApplication().setWindowSize(dm.widthPixels, dm.heightPixels);
        }
        typeOneImageHeigth = (KApp.getApplication().getWindowWidth() - Utils.dip2px(KApp.getApplication(), 48.0F)) / 3.67;
    }

    /**
     * Builds a signed GET for one page of 10 entries. Failures before or during the call send
     * LOADFAIL. A non-empty response is parsed on mHandler's thread. A response that isNull2
     * rejects sends no message, so mRefreshState keeps its current value.
     */
    private void requestData() {
        try {

            // The timestamp is in whole seconds, not milliseconds.
            String msgTime = String.valueOf(System.currentTimeMillis() / 1000);
            String url = UrlConst.LISTEN_URL + "/listening/dialogue/history";

            Map<String, String> params = Utils.getCommonParams(KApp.getApplication());
            params.put("client", String.valueOf(1));
            params.put("timestamp", String.valueOf(msgTime));
            params.put("uid", Utils.getUID(KApp.getApplication()));
            params.put("uuid", Utils.getUUID(KApp.getApplication()));
            params.put("v", T.getVersionName(KApp.getApplication()));
            params.put("sv", T.getCurrentapiVersion());
            params.put("key", "1000001");
            params.put("page", String.valueOf(page));
            params.put("pageSize", String.valueOf(10));
            params.putAll(Utils.getAllThirdAdParams());
            // The signature is computed over every parameter put so far, so it has to stay the
            // last put. A parameter added after this line would not be covered by it.
            params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));

            OkHttpUtils
                    .get()
                    .url(url)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failure is routed through mHandler so the UI changes in
                            // handleMessage run on the handler's thread rather than the
                            // callback's.
                            mHandler.sendEmptyMessage(LOADFAIL);
                        }

                        @Override
                        public void onResponse(final String response) {
                            if (!Utils.isNull2(response)) {
                                // Parsing is posted to mHandler because it mutates dataList, which
                                // the adapter reads while drawing. Mutating it off that thread
                                // would race with the list.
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
            e.printStackTrace();
            mHandler.sendEmptyMessage(LOADFAIL);
        }
    }

    /**
     * Wires the title bar's "dialogue history" button, the error panel, and the list with its
     * adapter and hidden footer.
     */
    private void initView() {
        Button rightButton = (Button) findViewById(R.id.common_title_bar_right_button);
        rightButton.setText("对话记录");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        dropListView = (DropListView) findViewById(R.id.stoy_listview);
        mProgressBar = (ProgressBar) findViewById(R.id.yd_progressbar);
        mNetwork = (RelativeLayout) findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) mNetwork.findViewById(R.id.alert_network_btn);

        mNoNetTextView = (TextView) mNetwork.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);

        dataList = new ArrayList();
        dropListView.setListViewListener(new DropListView.OnListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh only stops the animation when the device is offline, when
                // nothing has loaded yet (onResume and the retry button handle that case), or when
                // another load is running.
                if (!Utils.isNetConnectNoMsg(KApp.getApplication()) || myAdapter.getCount() == 0 || mRefreshState != REFRESH_NONE) {
                    dropListView.stopRefresh();
                    dropListView.setRefreshTime(null);
                    return;
                }
                mRefreshState = REFRESH_FORM_END;
                // Page 0 combined with REFRESH_FORM_END makes parseJson clear the old rows before
                // adding the fresh first page.
                page = 0;
                requestData();
            }
        });

        dropListView.setOnScrollListener(this);
        myAdapter = new MyAdapter(dataList);
        dropListView.setAdapter(myAdapter);
        // The footer is added once here and only toggled afterwards, in onScrollStateChanged and
        // handleMessage.
        footerView = LayoutInflater.from(this).inflate(R.layout.info_list_footer, null);
        dropListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The same button either retries or opens system settings. Its label, set by
        // showViewForGetConentFailed from the connectivity state at failure time, decides which.
        if (id == R.id.alert_network_btn) {//检查网络
            if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                // Acts only while the error panel is showing, so a second tap after it is hidden
                // starts no duplicate request.
                if (mNetwork.getVisibility() == View.VISIBLE) {
                    mNetwork.setVisibility(View.GONE);
                    mRefreshState = REFRESH_FORM_MIDDLE;
                    mProgressBar.setVisibility(View.VISIBLE);
                    requestData();
                }


            } else {
                // The runnable runs synchronously on the calling thread. It is not posted.
                Runnable network = new Runnable() {
                    @Override
                    public void run() {
                        Utils.startSettings(getApplicationContext());
                    }
                };
                network.run();
            }


        } else if (id == R.id.common_title_bar_right_button) {

            // The history screen requires login. A logged-out user is sent to Login instead, and
            // no click counter is recorded.
            if (!BaseUtils.isLogin(this)) {
                Intent intent = new Intent(this, Login.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, MyDailyFollowActivity.class);
                startActivity(intent);
                Utils.addIntegerTimesAsync(this, "talking_list_recordclick", 1);
            }


        }
    }

    @Override
    public void onResume() {
        // Loads only when nothing is shown yet, so coming back from another screen keeps the
        // current rows and scroll position. This path sets REFRESH_FORM_MIDDLE without checking
        // mRefreshState.
        if (dataList.size() == 0) {

            if (Utils.isNetConnectNoMsg(getApplicationContext())) {
                mRefreshState = REFRESH_FORM_MIDDLE;
                mNetwork.setVisibility(View.GONE);
                requestData();
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                showViewForGetConentFailed();
                mProgressBar.setVisibility(View.GONE);
                dropListView.setVisibility(View.GONE);
            }

        }
        super.onResume();
    }

    /**
     * Created during construction with no explicit Looper, so it binds to the constructing
     * thread's looper and delivers messages to this activity's handleMessage.
     */
    private Handler mHandler = new Handler(this);

    /**
     * Appends one DailyFollowBean per array element and then sends LOADOK. A status other than 1,
     * or any exception (for example a missing "list" object), sends LOADFAIL. With status 1 and an
     * empty or missing array, no message is sent and mRefreshState is left as it was.
     */
    private void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.optInt("status");
            if (status == 1) {

                JSONObject listObject = jsonObject.optJSONObject("list");
                page = listObject.optInt("page");
                // Any non-zero isEnd counts as true. A missing field reads as 0, which means more
                // pages remain.
                isEnd = listObject.optInt("isEnd") == 0 ? false : true;
                JSONArray array = listObject.optJSONArray("list");
                int iterator;

                int length = (array == null ? 0 : array.length());
                if (length > 0) {
                    // Rows are cleared only for a pull-down refresh, and only once new rows have
                    // arrived, so a refresh that returns nothing keeps the old list. Other states
                    // append.
                    if (mRefreshState == REFRESH_FORM_END) {
                        dataList.clear();
                        iterator = 0;
                    } else {
                        iterator = 0;
                    }
                    while (iterator < length) {
                        JSONObject ob = array.optJSONObject(iterator);
                        DailyFollowBean follow = new DailyFollowBean();
                        // The row kind is chosen by the first key found, in the order
                        // first_dialogue, ad, dialogue. An element with none of these keys is
                        // still added, with the bean's fields left unset.
                        if (ob.has("first_dialogue")) {//带排行榜
                            JSONObject o = ob.optJSONObject("first_dialogue");
                            follow.dataType = 0;
                            follow.id = o.optInt("id");
                            follow.dateStr = o.optString("dateStr");
                            follow.title = o.optString("title");
                            // The server's dialogueCount is stored as readingCount, and the
                            // adapter shows it as the read count.
                            follow.readingCount = o.optInt("dialogueCount");
                            follow.score = o.optInt("score");
                            follow.date = o.optLong("date");
                            follow.itemImage = o.optString("image");
                            follow.label = o.optString("label");

                            // Every avatar URL is kept, but the ranked row displays at most the
                            // first five.
                            JSONArray rankArray = o.optJSONArray("rank");
                            if (rankArray != null && rankArray.length() > 0) {
                                for (int i = 0; i < rankArray.length(); i++) {
                                    JSONObject rank = rankArray.optJSONObject(i);
                                    follow.rankList.add(rank.optString("avatar"));
                                }
                            }

                        } else if (ob.has("ad")) {//广告
                            follow.dataType = 1;
                            // The ad is kept as a raw JSON string and parsed again each time the
                            // row is bound.
                            follow.adString = ob.optString("ad");
                        } else if (ob.has("dialogue")) {
                            JSONObject o = ob.optJSONObject("dialogue");
                            follow.dataType = 2;
                            follow.id = o.optInt("id");
                            follow.dateStr = o.optString("dateStr");
                            follow.title = o.optString("title");
                            follow.itemImage = o.optString("image");
                            follow.score = o.optInt("score");
                            follow.label = o.optString("label");
                            follow.readingCount = o.optInt("dialogueCount");
                            // Each label keeps its text and style number. The adapter draws only
                            // styles 1 and 2.
                            JSONArray labelArray = o.optJSONArray("labels");
                            if (labelArray != null) {
                                for (int i = 0; i < labelArray.length(); i++) {
                                    // Missing label fields read as empty or 0, so the rest of
                                    // the page is still parsed and shown.
                                    JSONObject oLabelArray = labelArray.getJSONObject(i);
                                    DailyFollowBean.TagBean tabLayoutContent = follow.new TagBean();
                                    tabLayoutContent.tag = oLabelArray.optString("tagsContent");
                                    tabLayoutContent.type = oLabelArray.optInt("tagsStyle");
                                    follow.lableList.add(tabLayoutContent);
                                }
                            }
                        }
                        dataList.add(follow);
                        ++iterator;
                    }

                    // Sent once after the whole page has been added, so the adapter is notified a
                    // single time per page.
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
     * The error panel has two forms. When online, it offers a retry whose label onClick
     * recognises. When offline, it offers a button that opens the system settings.
     */
    private void showViewForGetConentFailed() {
        mNetwork.setVisibility(View.VISIBLE);
        if (Utils.isNetConnectNoMsg(getApplicationContext())) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Adapter position of the last row, counting header and footer views. Example: 10 rows, 1
        // header and 1 footer give 11, so a load starts once visibleLastIndex reaches 9.
        int itemsLastIndex = myAdapter.getCount() -1 + dropListView.getHeaderViewsCount() + dropListView.getFooterViewsCount(); //数据集最后一项的索引
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex >= itemsLastIndex - 2
                && !isEnd && Utils.isNetConnect(KApp.getApplication())) {//滚动到列表底部附近


            // Skips the request when any load is already running, so repeated idle events at the
            // bottom do not stack requests.
            if (mRefreshState == REFRESH_NONE) {
                mRefreshState = REFRESH_FORM_BEGINNING;
                footerView.setVisibility(View.VISIBLE);
                requestData();
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with first visible 4, 6 visible items and 1 header, visibleLastIndex is 9.
        visibleLastIndex = firstVisibleItem + visibleItemCount - dropListView.getHeaderViewsCount();
    }

    /**
     * Both branches hide the indicator that belongs to the current mRefreshState and then set it
     * back to REFRESH_NONE, which lets the next pull or scroll load start. Returning false lets
     * the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == LOADOK) {
            if (mRefreshState == REFRESH_FORM_END) {
                dropListView.stopRefresh();
                dropListView.setRefreshTime(null);
            } else if (mRefreshState == REFRESH_FORM_BEGINNING) {
                footerView.setVisibility(View.GONE);
            }
            mNetwork.setVisibility(View.GONE);
            dropListView.setVisibility(View.VISIBLE);
            myAdapter.notifyDataSetChanged();
            mProgressBar.setVisibility(View.GONE);
            mRefreshState = REFRESH_NONE;

            // Jumps to the top when the server reports page 1.
            if (page == 1) {
                dropListView.setSelection(0);
            }
        } else if (msg.what == LOADFAIL) {
            if (mRefreshState == REFRESH_FORM_END) {
                dropListView.stopRefresh();
                dropListView.setRefreshTime(null);
            } else if (mRefreshState == REFRESH_FORM_BEGINNING) {
                footerView.setVisibility(View.GONE);
            }
            mRefreshState = REFRESH_NONE;
            // The full-screen error panel replaces the list only when nothing is loaded. A failed
            // refresh or next page keeps the existing rows visible.
            if (myAdapter.getCount() == 0) {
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

    /**
     * Binds dataList by dataType: 0 is a ranked row, 1 is an ad row, 2 is a plain row with tags.
     * getItem returns null, so callers read beans from the list directly.
     */
    class MyAdapter extends BaseAdapter {
        private ArrayList<DailyFollowBean> al;

        public MyAdapter(ArrayList<DailyFollowBean> al) {
            this.al = al;
        }

        public int getCount() {
            return al.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * The framework requires every getItemViewType result to be below this count. parseJson
         * only ever assigns 0, 1 or 2.
         */
        @Override
        public int getViewTypeCount() {
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            return al.get(position).dataType;
        }

        /**
         * Each branch reuses convertView only when its tag holds the holder class for that branch.
         * Otherwise it inflates a new layout and stores a fresh holder as its tag.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            int itemType = getItemViewType(position);
            final DailyFollowBean dailyFollowBean = al.get(position);
            if (itemType == 0) {//带排行榜
                RankViewHolder holder = null;
                if (convertView != null && convertView.getTag() instanceof RankViewHolder) {
                    view = convertView;
                    holder = (RankViewHolder) convertView.getTag();
                } else {
                    holder = new RankViewHolder();
                    view = View.inflate(SituationalDialoguesListActivity.this, R.layout.latest_situational_dialoguest_layout, null);

                    holder.scoreLayout = (RelativeLayout) view.findViewById(R.id.scoreLayout);
                    holder.scoreTextView = (TextView) view.findViewById(R.id.scoreTextView);
                    holder.dateTextView = (TextView) view.findViewById(R.id.dateTextView);
                    holder.titleView = (TextView) view.findViewById(R.id.titleView);
                    holder.contantImageView = (ImageView) view.findViewById(R.id.contantImageView);
                    holder.goChangeTextView = (StrokeTextView) view.findViewById(R.id.goChangeTextView);
                    holder.changeNumTextView = (TextView) view.findViewById(R.id.changeNumTextView);

                    holder.labelTv = (TextView) view.findViewById(R.id.label_tv);
                    holder.rankLayout = (RelativeLayout) view.findViewById(R.id.rankLayout);
                    holder.rank1 = (ImageView) view.findViewById(R.id.rank1);
                    holder.rank2 = (ImageView) view.findViewById(R.id.rank2);
                    holder.rank3 = (ImageView) view.findViewById(R.id.rank3);
                    holder.rank4 = (ImageView) view.findViewById(R.id.rank4);
                    holder.rank5 = (ImageView) view.findViewById(R.id.rank5);

                    holder.rank1Rl = (RelativeLayout) view.findViewById(R.id.rank1Rl);
                    holder.rank2Rl = (RelativeLayout) view.findViewById(R.id.rank2Rl);
                    holder.rank3Rl = (RelativeLayout) view.findViewById(R.id.rank3Rl);


                    holder.medalImage = (ImageView) view.findViewById(R.id.medalImage);
                    view.setTag(holder);
                }

                // A logged-in user with a positive score sees the score and the "change again"
                // text. Everyone else sees the "go speak" prompt with the score area removed.
                if (BaseUtils.isLogin(KApp.getApplication())) {
                    if (dailyFollowBean.score > 0) {
                        holder.scoreLayout.setVisibility(View.VISIBLE);
                        holder.scoreTextView.setText(String.valueOf(dailyFollowBean.score));
                        holder.goChangeTextView.setText(getString(R.string.change_again));
                    } else {
                        holder.goChangeTextView.setVisibility(View.VISIBLE);
                        holder.scoreLayout.setVisibility(View.GONE);

                        holder.goChangeTextView.setText(getString(R.string.go_speak));
                    }
                } else {
                    holder.goChangeTextView.setVisibility(View.VISIBLE);
                    holder.scoreLayout.setVisibility(View.GONE);
                    holder.goChangeTextView.setText(getString(R.string.go_speak));
                }


                // The read-count line is removed entirely when the count is 0 or negative.
                if (dailyFollowBean.readingCount > 0) {
                    holder.changeNumTextView.setVisibility(View.VISIBLE);
                    holder.changeNumTextView.setText(getString(R.string.dialogues_read_num, Utils.conver2Str(dailyFollowBean.readingCount)));
                } else {
                    holder.changeNumTextView.setVisibility(View.GONE);
                }

                holder.dateTextView.setText(dailyFollowBean.dateStr);
                holder.titleView.setText(dailyFollowBean.title);

                // The image height is fixed to the width-derived value each bind, so every ranked
                // image keeps the same aspect regardless of its source size.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.contantImageView.getLayoutParams();
                params.height = (int) typeOneImageHeigth;
                holder.contantImageView.setLayoutParams(params);
                ImageLoader.getInstances().displayImage(dailyFollowBean.itemImage, holder.contantImageView);

                // Avatar count maps to visible slots: 1 to 4 avatars show exactly that many, and 5
                // or more show five. Example: 7 avatars show the first five, and the last two are
                // ignored.
                if (dailyFollowBean.rankList != null && dailyFollowBean.rankList.size() > 0) {
                    holder.rankLayout.setVisibility(View.VISIBLE);

                    if (dailyFollowBean.rankList.size() == 1) {
                        holder.rank1Rl.setVisibility(View.VISIBLE);
                        holder.rank2Rl.setVisibility(View.GONE);
                        holder.rank3Rl.setVisibility(View.GONE);
                        holder.rank4.setVisibility(View.GONE);
                        holder.rank5.setVisibility(View.GONE);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(0), holder.rank1, true);
                    } else if (dailyFollowBean.rankList.size() == 2) {
                        holder.rank1Rl.setVisibility(View.VISIBLE);
                        holder.rank2Rl.setVisibility(View.VISIBLE);
                        holder.rank3Rl.setVisibility(View.GONE);
                        holder.rank4.setVisibility(View.GONE);
                        holder.rank5.setVisibility(View.GONE);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(0), holder.rank1, true);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(1), holder.rank2, true);
                    } else if (dailyFollowBean.rankList.size() == 3) {
                        holder.rank1Rl.setVisibility(View.VISIBLE);
                        holder.rank2Rl.setVisibility(View.VISIBLE);
                        holder.rank3Rl.setVisibility(View.VISIBLE);
                        holder.rank4.setVisibility(View.GONE);
                        holder.rank5.setVisibility(View.GONE);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(0), holder.rank1, true);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(1), holder.rank2, true);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(2), holder.rank3, true);
                    } else if (dailyFollowBean.rankList.size() == 4) {
                        holder.rank1Rl.setVisibility(View.VISIBLE);
                        holder.rank2Rl.setVisibility(View.VISIBLE);
                        holder.rank3Rl.setVisibility(View.VISIBLE);
                        holder.rank4.setVisibility(View.VISIBLE);
                        holder.rank5.setVisibility(View.GONE);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(0), holder.rank1, true);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(1), holder.rank2, true);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(2), holder.rank3, true);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(3), holder.rank4, true);
                    } else {
                        holder.rank1Rl.setVisibility(View.VISIBLE);
                        holder.rank2Rl.setVisibility(View.VISIBLE);
                        holder.rank3Rl.setVisibility(View.VISIBLE);
                        holder.rank4.setVisibility(View.VISIBLE);
                        holder.rank5.setVisibility(View.VISIBLE);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(0), holder.rank1, true);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(1), holder.rank2, true);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(2), holder.rank3, true);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(3), holder.rank4, true);
                        ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(4), holder.rank5, true);
                    }

                    // Opens the rank screen titled with the entry's date as month and day plus a
                    // fixed suffix, then logs one statistics event and one counter.
                    holder.rankLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SituationalDialoguesTool.startRankActivity(SituationalDialoguesListActivity.this,
                                    Utils.getStrDateFromTime(dailyFollowBean.date, "MM月dd日") + " 学霸榜", dailyFollowBean.id, 0);
                            TreeMap<String, String> tree = new TreeMap<String, String>();
                            tree.put("type", "situational_dialogues");
                            tree.put("item_type", "situational_dialogueslist_rank_click");
                            tree.put("content_id", "" + dailyFollowBean.id);
                            tree.put("times", "1");
                            RealTimeStatistics.sendData(KApp.getApplication(), tree);
                            Utils.addIntegerTimesAsync(SituationalDialoguesListActivity.this, "talking_list_ranklist", 1);
                        }
                    });
                } else {
                    holder.rankLayout.setVisibility(View.GONE);
                }


                // Tapping anywhere else on the row opens the dialogue itself.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goChangeActivity("" + dailyFollowBean.id, dailyFollowBean.itemImage);
                    }
                });
            } else if (itemType == 1) {//广告
                AdDataHolder adDataHolder = null;
                if (convertView != null && convertView.getTag() instanceof AdDataHolder) {
                    adDataHolder = (AdDataHolder) convertView.getTag();
                    view = convertView;
                } else {
                    adDataHolder = new AdDataHolder();
                    view = View.inflate(SituationalDialoguesListActivity.this, R.layout.ad_viewgroup, null);
                    adDataHolder.adLinearLayout = (LinearLayout) view.findViewById(R.id.adViewGroup);
                    adDataHolder.underline = view.findViewById(R.id.underline);
                    view.setTag(adDataHolder);
                }
                try {
                    // The underline is hidden on every bind, including reused views.
                    adDataHolder.underline.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(dailyFollowBean.adString);
                    ADStream adStream = Utils.createAdStreamObject(jsonObject);
                    if (adStream != null) {
                        // When this ad's download finishes, its bean is removed from the shared
                        // list and the list is redrawn, so the ad row disappears.
                        adStream.setOnApkDownloadComplete(new IOnApkDownloadComplete() {
                            @Override
                            public void onComplete() {
                                al.remove(dailyFollowBean);
                                notifyDataSetChanged();
                            }
                        });
                        // The ad builds its own view into the holder's container on every bind.
                        adStream.getView(SituationalDialoguesListActivity.this, adDataHolder.adLinearLayout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (itemType == 2) {//不带排行榜
                ContantViewHolder contantViewHolder = null;
                if (convertView != null && convertView.getTag() instanceof ContantViewHolder) {
                    contantViewHolder = (ContantViewHolder) convertView.getTag();
                    view = convertView;
                } else {
                    contantViewHolder = new ContantViewHolder();
                    view = View.inflate(SituationalDialoguesListActivity.this, R.layout.history_situational_dialogues_layout, null);

                    contantViewHolder.scoreLayout = (RelativeLayout) view.findViewById(R.id.scoreLayout);
                    contantViewHolder.scoreTextView = (TextView) view.findViewById(R.id.scoreTextView);
                    contantViewHolder.dateTextView = (TextView) view.findViewById(R.id.dateTextView);
                    contantViewHolder.titleView = (TextView) view.findViewById(R.id.titleView);
                    contantViewHolder.medalImage = (ImageView) view.findViewById(R.id.medalImage);
                    contantViewHolder.contantView = (TextView) view.findViewById(R.id.contantView);
                    contantViewHolder.itemImage = (ImageView) view.findViewById(R.id.itemImage);

                    contantViewHolder.labelTv = (TextView) view.findViewById(R.id.label_tv);
                    contantViewHolder.llLabelContent = (LinearLayout) view.findViewById(R.id.label_content);

                    view.setTag(contantViewHolder);
                }
                if (ImageLoader.getInstances() != null) {
                    ImageLoader.getInstances().displayImage(dailyFollowBean.itemImage, contantViewHolder.itemImage);
                } else {
                    contantViewHolder.itemImage.setImageResource(R.drawable.item_bg);
                }

                // This plain row uses INVISIBLE, so the score area keeps its space, while the
                // ranked row removes it with GONE.
                if (BaseUtils.isLogin(KApp.getApplication())) {
                    if (dailyFollowBean.score > 0) {
                        contantViewHolder.scoreLayout.setVisibility(View.VISIBLE);
                        contantViewHolder.scoreTextView.setText(String.valueOf(dailyFollowBean.score));
                    } else {
                        contantViewHolder.scoreLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    contantViewHolder.scoreLayout.setVisibility(View.INVISIBLE);
                }


                contantViewHolder.dateTextView.setText(dailyFollowBean.dateStr);
                contantViewHolder.titleView.setText(dailyFollowBean.title);
                if (dailyFollowBean.readingCount > 0) {
                    contantViewHolder.contantView.setVisibility(View.VISIBLE);
                    contantViewHolder.contantView.setText(getString(R.string.dialogues_read_num, Utils.conver2Str(dailyFollowBean.readingCount)));
                } else {
                    contantViewHolder.contantView.setVisibility(View.GONE);
                }

                // A reused view still holds the previous row's tag views, so they are removed
                // before new ones are added.
                contantViewHolder.llLabelContent.removeAllViews();
                if (dailyFollowBean.lableList.size() > 0) {//设置标签
                    contantViewHolder.llLabelContent.setVisibility(View.VISIBLE);
                }else{
                    contantViewHolder.llLabelContent.setVisibility(View.GONE);
                }
                // lastType remembers the previous tag's style to choose the left padding. The
                // first tag keeps its layout padding, style 2 after style 2 gets margin_left_6,
                // and every other follow-up gets margin_left_10. Example: styles [2, 2, 1] give
                // default, 6, 10. Styles other than 1 and 2 are skipped and leave lastType
                // unchanged.
                int lastType = -1;
                for (DailyFollowBean.TagBean bean : dailyFollowBean.lableList) {
                    if (bean.type == 2) {
                        View viewTag = LayoutInflater.from(SituationalDialoguesListActivity.this).inflate(R.layout.main_tab_item_tag_1_layout, null);
                        TextView textView = (TextView) viewTag.findViewById(R.id.tag_tv);
                        textView.setText(bean.tag);
                        if (lastType == 2) {
                            viewTag.setPadding(getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_6), viewTag.getPaddingTop(), viewTag.getPaddingRight(), viewTag.getPaddingBottom());
                        } else if (lastType == 1) {
                            viewTag.setPadding(getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), viewTag.getPaddingTop(), viewTag.getPaddingRight(), viewTag.getPaddingBottom());
                        }
                        lastType = 2;
                        contantViewHolder.llLabelContent.addView(viewTag);
                    } else if (bean.type == 1) {
                        View viewTag = LayoutInflater.from(SituationalDialoguesListActivity.this).inflate(R.layout.main_tab_item_tag_2_layout, null);
                        TextView textView = (TextView) viewTag.findViewById(R.id.tag_tv);
                        textView.setText(bean.tag);
                        if (lastType == 1) {
                            viewTag.setPadding(getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), viewTag.getPaddingTop(), viewTag.getPaddingRight(), viewTag.getPaddingBottom());
                        } else if (lastType == 2) {
                            viewTag.setPadding(getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), viewTag.getPaddingTop(), viewTag.getPaddingRight(), viewTag.getPaddingBottom());
                        }
                        lastType = 1;
                        contantViewHolder.llLabelContent.addView(viewTag);
                    }
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goChangeActivity("" + dailyFollowBean.id, dailyFollowBean.itemImage);
                    }
                });
            } else {
                // A dataType outside 0 to 2 gets no binding, and the recycled view is returned as
                // passed.
                view = convertView;
            }


            return view;
        }

        /**
         * Holder for ad rows. It is matched by class in getView before a convertView is reused.
         */
        class AdDataHolder {
            LinearLayout adLinearLayout;
            View underline;
        }

        /**
         * Holder for dataType 2 rows, which carry a thumbnail and a row of tag labels.
         */
        class ContantViewHolder {
            RelativeLayout scoreLayout;
            TextView scoreTextView;
            TextView dateTextView;
            TextView titleView;
            ImageView itemImage;
            TextView contantView;

            ImageView medalImage;

            TextView labelTv;
            LinearLayout llLabelContent;

        }

        /**
         * Holder for dataType 0 rows: five avatar images, the first three inside wrapper layouts
         * that are shown or hidden as units.
         */
        class RankViewHolder {

            RelativeLayout scoreLayout;
            TextView scoreTextView;
            TextView dateTextView;
            TextView titleView;
            ImageView contantImageView;
            StrokeTextView goChangeTextView;
            TextView changeNumTextView;


            TextView labelTv;
            RelativeLayout rankLayout;
            ImageView rank1;
            ImageView rank2;
            ImageView rank3;
            ImageView rank4;
            ImageView rank5;

            RelativeLayout rank1Rl;
            RelativeLayout rank2Rl;
            RelativeLayout rank3Rl;

            ImageView medalImage;

        }

    }

    ;

    @Override
    public void onDestroy() {
        // Empties the shared list and unregisters the receiver registered in initData before the
        // activity goes away.
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        if (freshScoreBroadcast != null) {
            unregisterLocalBroadcast(freshScoreBroadcast);
        }
        super.onDestroy();
    }

    /**
     * Opens the dialogue practice screen for the given id and image, and records one counter plus
     * one statistics event.
     */
    private void goChangeActivity(String id, String image) {
        SituationalDialoguesTool.startTalkWithoutPartner(this, id, image);
        Utils.addIntegerTimesAsync(this, "talking_list_in", 1);
        TreeMap<String, String> tree = new TreeMap<String, String>();
        tree.put("type", "situational_dialogues");
        tree.put("item_type", "talking_list_click");
        tree.put("content_id", id);
        tree.put("times", "1");
        RealTimeStatistics.sendData(KApp.getApplication(), tree);

    }

    /**
     * Fetches the user's scores and writes them into matching beans. The response's "message"
     * object maps dialogue id strings to scores, for example {"12": 85} sets score 85 on the bean
     * with id 12. Failures of any kind change nothing and show nothing.
     */
    private void getScore() {
        try {

            String msgTime = String.valueOf(System.currentTimeMillis() / 1000);
            String url = UrlConst.LISTEN_URL + "/listening/dialogue/my/score";

            Map<String, String> params = Utils.getCommonParams(KApp.getApplication());
            params.put("client", String.valueOf(1));
            params.put("timestamp", String.valueOf(msgTime));
            params.put("uid", Utils.getUID(KApp.getApplication()));
            params.put("uuid", Utils.getUUID(KApp.getApplication()));
            params.put("v", T.getVersionName(KApp.getApplication()));
            params.put("sv", T.getCurrentapiVersion());
            params.put("key", "1000001");
            if (dataList != null && dataList.size() > 0) {
                // Sends the id of the last loaded entry when the list is non-empty. Otherwise the
                // parameter is omitted.
                params.put("dialogueId", "" + dataList.get(dataList.size() - 1).id);
            }
            params.putAll(Utils.getAllThirdAdParams());
            // As in requestData, the signature has to follow every other put.
            params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));

            OkHttpUtils
                    .get()
                    .url(url)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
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
                                            JSONObject result = new JSONObject(response);
                                            int status = (result == null ? 0 : result.optInt("status"));
                                            if (status == 1) {
                                                JSONObject message = result.optJSONObject("message");
                                                Iterator iterator = message.keys();
                                                HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

                                                while (iterator.hasNext()) {
                                                    String key = (String) iterator.next();
                                                    // A key that is not an integer makes parseInt throw.
                                                    // The catch below then skips the whole update,
                                                    // including keys already read.
                                                    map.put(Integer.parseInt(key), message.optInt(key));
                                                }

                                                if (map.size() > 0) {
                                                    if (dataList != null && dataList.size() > 0) {
                                                        for (DailyFollowBean bean : dataList) {
                                                            // bean.id is autoboxed to Integer, so it matches
                                                            // keys built from the parsed strings.
                                                            if (map.containsKey(bean.id)) {
                                                                bean.score = map.get(bean.id);
                                                            }

                                                        }
                                                        if (myAdapter != null) {
                                                            myAdapter.notifyDataSetChanged();
                                                        }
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
     * Handles both actions registered in initData. "fresh_action" updates one bean from its
     * extras, and "fresh" refetches all scores.
     */
    class FreshScoreBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("fresh_action".equals(intent.getAction())) {
                // An absent extra reads as -1, so the lookup then matches only a bean whose id is
                // -1.
                int id = intent.getExtras().getInt("id", -1);
                int score = intent.getExtras().getInt("score", -1);
                if (dataList != null && dataList.size() > 0) {
                    for (DailyFollowBean bean : dataList) {
                        if (bean.id == id) {
                            // Redraws only when the score actually changed, and writes it only
                            // when the adapter exists.
                            if (bean.score != score) {
                                if (myAdapter != null) {
                                    bean.score = score;
                                    myAdapter.notifyDataSetChanged();
                                }
                            }
                            // Stops at the first bean with that id, so a later bean with the same
                            // id keeps its old score.
                            break;
                        }
                    }
                }
            }else if ("fresh".equals(intent.getAction())) {
                getScore();
            }
        }
    }

    /**
     * Picks the medal and text colour from the number shown in textView: 90 or more is gold, below
     * 60 is copper, anything else is silver. Example: "75" gives silver. Text that is not an
     * integer makes parseInt throw.
     */
    private void changScoreBg(ImageView mImageView, TextView textView) {
        int score = Integer.parseInt(textView.getText().toString());

        if (score >= 90) {
            mImageView.setBackgroundResource(R.drawable.gold_medal);
            textView.setTextColor(getResources().getColor(R.color.gold_medal_text_color));
        } else if (score < 60) {
            mImageView.setBackgroundResource(R.drawable.copper_medal);
            textView.setTextColor(getResources().getColor(R.color.copper_medal_text_color));
        } else {
            mImageView.setBackgroundResource(R.drawable.silver_medal);
            textView.setTextColor(getResources().getColor(R.color.silver_medal_text_color));
        }
    }
}
