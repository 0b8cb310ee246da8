/*
 * Shows a horizontally snapping carousel of dialogue cards that it loads page by page from a
 * signed HTTP endpoint, and a pull gesture fetches the next page. onResume starts the first load
 * when the list is empty. requestData sends the request, parseJson runs on the main thread and
 * appends DailyFollowBean items to dataList, and handleMessage handles LOADOK or LOADFAIL by
 * updating the views and setting mRefreshState back to 0. A local broadcast receiver is registered
 * in initData and unregistered in onDestroy, and it updates card scores either from intent extras
 * or by fetching them again through getScore. Card taps, rank taps and carousel swipes send
 * statistics events and increase local counters.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.handmark.pulltorefresh.extras.viewpager.PullToRefreshDiscreteScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.bean.DailyFollowBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.StrokeTextView;
import com.velberia.dailyfollow.MyDailyFollowActivity;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.T;
import com.velberia.util.Utils;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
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
 * 情景对话详情列表页
 */
public class NewSituationalDialoguesListActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {

    /**
     * Pull-to-refresh wrapper whose refreshable view is the DiscreteScrollView carousel;
     * handleMessage copies isEnd into its public isEnd field.
     */
    private PullToRefreshDiscreteScrollView dropListView;
    /**
     * Error panel shown by showViewForGetConentFailed when the list is empty and a load failed or
     * there is no network; it holds the retry or settings button.
     */
    private RelativeLayout mNetwork;

    private RelativeLayout tittleBar;
    private TextView mNoNetTextView;
    private Button mNetSettingBtn;
    private LottieAnimationView mProgressBar;

    private MyAdapter myAdapter;
    /**
     * Request state: 0 means idle, 1 means a first load or retry started from onResume or the
     * retry button, and 3 means a pull refresh. handleMessage completes the pull indicator only in
     * state 3 and resets the value to 0 on both outcomes.
     */
    private int mRefreshState = 0;

    /**
     * Message codes sent to mHandler; handleMessage tells success from failure only by these two
     * values.
     */
    private final int LOADOK = 1;
    private final int LOADFAIL = 2;
    /**
     * Created while the activity is constructed, so it is bound to the main looper and
     * handleMessage plus every posted Runnable run on the UI thread, where dataList and the views
     * can be touched.
     */
    private Handler mHandler = new Handler(this);
    /**
     * Page number sent with each list request; parseJson overwrites it with the "page" value from
     * every successful response, so the next request sends whatever the server reported.
     */
    private int page = 0;
    /**
     * Set from the response's "isEnd" flag. Once it is true, the pull-refresh listener stops
     * requesting and only completes the indicator.
     */
    private boolean isEnd;

    /**
     * Backing list for MyAdapter and the only store of loaded cards; the score updates in getScore
     * and FreshScoreBroadcast change its beans in place.
     */
    private ArrayList<DailyFollowBean> dataList;

    private FreshScoreBroadcast freshScoreBroadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData runs before initView, so the receiver is registered while dataList is still
        // null; the receiver therefore checks dataList for null before using it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_situaltion_layout);
        initData();
        initView();
        // Counts one list display per activity creation, not per resume.
        Utils.addIntegerTimes(getApplicationContext(), "new_talking_list_show", 1);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initData() {
        // Starts from page 0 with isEnd false, so the first request asks for the first page.
        page = 0;
        isEnd = false;
        freshScoreBroadcast = new FreshScoreBroadcast();
        // One receiver listens for both actions: "fresh_action" carries an id and a score, and
        // "fresh" triggers a full score fetch.
        IntentFilter intentFilter = new IntentFilter("fresh_action");
        intentFilter.addAction("fresh");
        registerLocalBroadcast(freshScoreBroadcast, intentFilter);
        // The title comes from the launching intent; when it is null or empty, a fixed default
        // title is used.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "情景对话";
        }
        setTitle(title);
    }

    /**
     * Builds the list request. It always sends pageSize 10 and listType 1, and it ends in exactly
     * one of three ways: parseJson posted to the main thread, LOADFAIL from the network error
     * callback, or LOADFAIL from the catch block when building the request throws.
     */
    private void requestData() {
        try {
            // The timestamp is in whole seconds; for example, 1700000000123 ms becomes
            // "1700000000".
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String url = UrlConst.LISTEN_URL + "/listening/dialogue/card/history";
            Map<String, String> map = Utils.getCommonParams(KApp.getApplication());
            map.put("client", String.valueOf(1));
            map.put("timestamp", String.valueOf(timestamp));
            map.put("uid", Utils.getUID(KApp.getApplication()));
            map.put("uuid", Utils.getUUID(KApp.getApplication()));
            map.put("v", T.getVersionName(KApp.getApplication()));
            map.put("sv", T.getCurrentapiVersion());
            map.put("key", "1000001");
            map.put("page", String.valueOf(page));
            map.put("pageSize", String.valueOf(10));
            map.put("listType", "1");
            map.putAll(Utils.getAllThirdAdParams());
            // The signature is computed over the map after every other parameter, including the
            // third-party ad parameters, has been added; a parameter put into the map after this
            // line would not be covered by the signature.
            String signatureString = Utils.getSignatureWithPath(map, url, Crypto.getOxfordDownloadSecret());
            map.put("signature", signatureString);
            // The callback may run off the main thread, so a successful body is handed to mHandler
            // rather than parsed here.
            OkHttpUtils.get().url(url).params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    mHandler.sendEmptyMessage(LOADFAIL);
                }

                @Override
                public void onResponse(final String response) {
                    // An empty or null body is skipped: it is neither parsed nor reported as a
                    // failure.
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
            // Any exception while building or signing the request is reported like a network
            // failure, so handleMessage can show the error panel when nothing is loaded yet.
            e.printStackTrace();
            mHandler.sendEmptyMessage(LOADFAIL);
        }
    }

    private void initView() {
        // The title bar's right button opens the dialogue history; its clicks are handled in
        // onClick.
        Button knewRightTextView = findViewById(R.id.common_title_bar_right_button);
        knewRightTextView.setText("对话记录");
        knewRightTextView.setVisibility(View.VISIBLE);
        knewRightTextView.setOnClickListener(this);
        dropListView = findViewById(R.id.pull);
        mProgressBar = findViewById(R.id.yd_progressbar);
        mNetwork = findViewById(R.id.yd_alert_network);
        mNetSettingBtn = mNetwork.findViewById(R.id.alert_network_btn);
        mNoNetTextView = mNetwork.findViewById(R.id.alert_network_text);
        tittleBar = findViewById(R.id.bili_list_tittle);
        mNetSettingBtn.setOnClickListener(this);
        // Carousel items that are not centered are scaled down to 87 percent, and a snap between
        // items takes 200 ms.
        DiscreteScrollView scrollView = dropListView.getRefreshableView();
        scrollView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.870f)
                .build());
        scrollView.setItemTransitionTimeMillis(200);
        // dataList is created here, after initData has already registered the receiver.
        dataList = new ArrayList<>();
        dropListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<DiscreteScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<DiscreteScrollView> refreshView) {
                // The request state is checked and changed on the UI thread, the same thread where
                // handleMessage resets it, so the check and the reset cannot interleave.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new page is requested only when more pages exist, the network is up
                        // and no other request is marked in flight; in every other case the
                        // indicator is completed at once so that it does not stay visible.
                        if (!isEnd && Utils.isNetConnect(KApp.getApplication())
                                && mRefreshState == 0) {
                            mRefreshState = 3;
                            requestData();
                            return;
                        }
                        dropListView.onRefreshComplete();
                    }
                });
            }
        });


        myAdapter = new MyAdapter();
        scrollView.setAdapter(myAdapter);

        View titleBarLayout = findViewById(R.id.bili_list_tittle);
        // With a translucent status bar, the title bar is pushed down by the status bar height so
        // that it is not drawn under it. The cast requires the title bar's parent to be a
        // RelativeLayout.
        if (Utils.needTranslucentStatusBar()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBarLayout.getLayoutParams();
            layoutParams.topMargin = Utils.getStatusBarHeight(this);
            titleBarLayout.setLayoutParams(layoutParams);
        }

        // Each time the centered card changes, an exposure event is sent for that card, and the
        // second and third cards (positions 1 and 2) also increase their own display counters.
        scrollView.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, final int adapterPosition) {
                // A negative position, reported when no item is centered, is ignored, so
                // dataList.get is called only with a non-negative index.
                if (adapterPosition >= 0) {
                    final DailyFollowBean itemBean = dataList.get(adapterPosition);
                    //滑新页面就是曝光
                    TreeMap<String, String> treeMap = new TreeMap<>();
                    treeMap.put("type", "new_situational_dialogues");
                    treeMap.put("item_type", "new_talking_list_show");
                    treeMap.put("content_id", "" + itemBean.id);
                    treeMap.put("content_position", "" + adapterPosition);
                    treeMap.put("times", "1");
                    RealTimeStatistics.sendData(KApp.getApplication(), treeMap);
                    if (adapterPosition == 1) {
                        Utils.addIntegerTimes(getApplicationContext(), "new_talking_list_two_show", 1);
                    } else if (adapterPosition == 2) {
                        Utils.addIntegerTimes(getApplicationContext(), "new_talking_list_three_show", 1);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The record button opens the history screen for a logged-in user and the login screen
        // otherwise; only the logged-in path increases the record-click counter.
        switch (view.getId()) {
            case R.id.common_title_bar_right_button:
                if (!BaseUtils.isLogin(this)) {
                    Intent intent = new Intent(this, Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MyDailyFollowActivity.class);
                    startActivity(intent);
                    Utils.addIntegerTimesAsync(this, "new_talking_list_recordclick", 1);
                }
                break;
            case R.id.alert_network_btn:
                // The button's current text decides its role. showViewForGetConentFailed sets the
                // retry text when a network is available and the settings text when it is not, so
                // a matching text starts a new load and any other text opens system settings.
                if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                    if (mNetwork.getVisibility() == View.VISIBLE) {
                        mNetwork.setVisibility(View.GONE);
                        mRefreshState = 1;
                        mProgressBar.setVisibility(View.VISIBLE);
                        requestData();
                    }
                } else {
                    // The Runnable is run directly, so settings are opened synchronously on the UI
                    // thread.
                    new Runnable() {
                        @Override
                        public void run() {
                            Utils.startSettings(getApplicationContext());
                        }
                    }.run();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // Records a fixed purchase-path marker each time the screen resumes.
        KApp.getApplication().addBuyPath("26");
        // Loading starts here only while no cards are held, so returning from a dialogue screen
        // does not reload a list that is already filled.
        if (dataList.size() == 0) {
            // Without a network, the error panel takes the place of the carousel and no request is
            // made.
            if (Utils.isNetConnectNoMsg(getApplicationContext())) {
                mRefreshState = 1;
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
     * Runs on the main thread. A status other than 1, a parse error, or a failing item reports
     * LOADFAIL. An empty or missing "list" array reports LOADOK without changing the list. Items
     * are appended unless mRefreshState is 2.
     */
    private void parseJson(String result) {
        try {
            // A body that is not valid JSON throws here and ends in the outer catch, which reports
            // LOADFAIL.
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            if (status != 1) {
                mHandler.sendEmptyMessage(LOADFAIL);
                return;
            }
            // If "list" is missing, listObject is null, the next call throws, and the outer catch
            // reports LOADFAIL.
            JSONObject listObject = jsonObject.optJSONObject("list");
            page = listObject.optInt("page");
            // Any non-zero "isEnd" means there are no more pages; 0 or a missing value means there
            // are more.
            isEnd = listObject.optInt("isEnd") == 0 ? false : true;
            JSONArray jsonArray = listObject.optJSONArray("list");
            // page and isEnd are updated before this check, so a response with an empty array can
            // still mark the list as ended.
            if (null != jsonArray && jsonArray.length() > 0) {
                if (mRefreshState == 2) {
                    dataList.clear();
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject itemObject = jsonArray.optJSONObject(i);
                        DailyFollowBean beanTwo = new DailyFollowBean();
                        // "first_dialogue" is checked first, so an item that has both keys is read
                        // from it; an item with neither key is still appended as a bean with
                        // default values.
                        if (itemObject.has("first_dialogue")) {
                            JSONObject bean = itemObject.optJSONObject("first_dialogue");
                            beanTwo.dataType = 0;
                            beanTwo.id = bean.optInt("id");
                            beanTwo.dateStr = bean.optString("dateStr");
                            beanTwo.title = bean.optString("title");
                            // The server's "dialogueCount" is stored as readingCount, "scene" as
                            // label and "subTitle" as content, and onBindViewHolder shows each of
                            // these fields.
                            beanTwo.readingCount = bean.optInt("dialogueCount");
                            beanTwo.score = bean.optInt("score");
                            beanTwo.date = bean.optLong("date");
                            beanTwo.itemImage = bean.optString("image");
                            beanTwo.label = bean.optString("scene");
                            beanTwo.content = bean.optString("subTitle");
                            // Avatar URLs are kept in server order; onBindViewHolder shows at most
                            // the first five.
                            JSONArray rankArray = bean.optJSONArray("rank");
                            if (rankArray != null && rankArray.length() > 0) {
                                for (int j = 0; j < rankArray.length(); j++) {
                                    JSONObject itemBean = rankArray.optJSONObject(j);
                                    String avatar = itemBean.optString("avatar");
                                    beanTwo.rankList.add(avatar);
                                }
                            }
                        } else if (itemObject.has("dialogue")) {
                            JSONObject bean = itemObject.optJSONObject("dialogue");
                            beanTwo.dataType = 0;
                            beanTwo.id = bean.optInt("id");
                            beanTwo.dateStr = bean.optString("dateStr");
                            beanTwo.title = bean.optString("title");
                            beanTwo.readingCount = bean.optInt("dialogueCount");
                            beanTwo.score = bean.optInt("score");
                            beanTwo.date = bean.optLong("date");
                            beanTwo.itemImage = bean.optString("image");
                            beanTwo.label = bean.optString("scene");
                            beanTwo.content = bean.optString("subTitle");
                            JSONArray rankArray = bean.optJSONArray("rank");
                            if (rankArray != null && rankArray.length() > 0) {
                                for (int j = 0; j < rankArray.length(); j++) {
                                    JSONObject itemBean = rankArray.optJSONObject(j);
                                    String avatar = itemBean.optString("avatar");
                                    beanTwo.rankList.add(avatar);
                                }
                            }
                        }
                        // Each item is appended to the end of the list, so pages arrive in request
                        // order.
                        dataList.add(beanTwo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If one item fails to parse, parsing stops; the items already added stay
                        // in dataList, but LOADFAIL is sent, so the adapter is not notified.
                        mHandler.sendEmptyMessage(LOADFAIL);
                        return;
                    }
                }
                mHandler.sendEmptyMessage(LOADOK);
            } else {
                // An empty or missing array still counts as success, so the spinner hides and the
                // request state resets.
                mHandler.sendEmptyMessage(LOADOK);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(LOADFAIL);
        }
    }

    /**
     * Fills the error panel with one of two text pairs depending on connectivity. onClick relies
     * on the button text set here to choose between retry and settings.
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
    public boolean handleMessage(Message message) {
        if (message.what == LOADOK) {
            // A pull refresh must be completed explicitly; loads in state 1 show the progress
            // animation instead of the pull indicator.
            if (mRefreshState == 3) {
                if (isEnd) {
                    dropListView.isEnd = isEnd;
                }
                dropListView.onRefreshComplete();
            }
            // Success shows the carousel and title bar, hides the error panel and spinner, and
            // refreshes every card. Only mRefreshState returning to 0 allows the next pull
            // refresh.
            mNetwork.setVisibility(View.GONE);
            dropListView.setVisibility(View.VISIBLE);
            tittleBar.setVisibility(View.VISIBLE);
            myAdapter.notifyDataSetChanged();
            mProgressBar.setVisibility(View.GONE);
            mRefreshState = 0;
            // dropListView.isEnd is only ever set to true here; nothing in this class sets it back
            // to false.
            if (isEnd) {
                dropListView.isEnd = isEnd;
            }
        } else if (message.what == LOADFAIL) {
            // On failure, the error panel replaces the carousel only when no cards are held; with
            // cards already shown, the carousel stays as it is.
            if (mRefreshState == 3) {
                dropListView.onRefreshComplete();
            }
            mRefreshState = 0;
            if (myAdapter.getItemCount() == 0) {
                showViewForGetConentFailed();
                mProgressBar.setVisibility(View.GONE);
                dropListView.setVisibility(View.GONE);
            }
        }
        // Returning false also passes the message to the Handler's own handleMessage.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Clears the cards and unregisters the receiver registered in initData, so a late
        // broadcast cannot change beans after the screen is gone.
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        if (freshScoreBroadcast != null) unregisterLocalBroadcast(freshScoreBroadcast);
        super.onDestroy();
    }


    /**
     * Holds the views of one card layout so that binding does not search the view tree again. The
     * first three avatars sit inside their own RelativeLayouts (rank1Rl to rank3Rl), while rank4
     * and rank5 are bare ImageViews, which is why visibility is set on different views for
     * different slots.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout scoreLayout;
        public LinearLayout sceneLL;
        public TextView scoreTextView;
        public TextView dateTextView;
        public TextView titleView;
        public TextView contantView;
        public ImageView contantImageView;
        public StrokeTextView goChangeTextView;
        public TextView changeNumTextView;
        public RelativeLayout rankLayout;
        public ImageView rank1, rank2, rank3, rank4, rank5;
        public RelativeLayout rank1Rl, rank2Rl, rank3Rl;
        public TextView cardDateTextView;

        public MyViewHolder(View view) {
            super(view);
            scoreLayout = view.findViewById(R.id.scoreLayout);
            sceneLL = view.findViewById(R.id.sceneLL);
            scoreTextView = view.findViewById(R.id.scoreTextView);
            dateTextView = view.findViewById(R.id.dateTextView);
            titleView = view.findViewById(R.id.titleView);
            contantView = view.findViewById(R.id.contanTv);
            contantImageView = view.findViewById(R.id.roundImage);
            goChangeTextView = view.findViewById(R.id.goChangeTextView);
            changeNumTextView = view.findViewById(R.id.changeNumTextView);
            rankLayout = view.findViewById(R.id.rankLayout);
            rank1 = view.findViewById(R.id.rank1);
            rank2 = view.findViewById(R.id.rank2);
            rank3 = view.findViewById(R.id.rank3);
            rank4 = view.findViewById(R.id.rank4);
            rank5 = view.findViewById(R.id.rank5);
            rank1Rl = view.findViewById(R.id.rank1Rl);
            rank2Rl = view.findViewById(R.id.rank2Rl);
            rank3Rl = view.findViewById(R.id.rank3Rl);
            cardDateTextView = view.findViewById(R.id.cardDateTextView);
        }
    }

    /**
     * Binds dataList directly; getItemCount reads its size, so every change to dataList must be
     * followed by a notify call on the UI thread.
     */
    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(NewSituationalDialoguesListActivity.this).inflate(R.layout.new_situational_dialogues_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myHolder, final int position) {
            final DailyFollowBean dailyFollowBean = dataList.get(position);
            // A score is shown only to a logged-in user with a positive score; otherwise the score
            // area is hidden and the button asks the user to start speaking.
            if (BaseUtils.isLogin(KApp.getApplication()) && dailyFollowBean.score > 0) {
                myHolder.scoreLayout.setVisibility(View.VISIBLE);
                myHolder.scoreTextView.setText(String.valueOf(dailyFollowBean.score));
                myHolder.goChangeTextView.setText(getString(R.string.change_again));
            } else {
                myHolder.goChangeTextView.setVisibility(View.VISIBLE);
                myHolder.scoreLayout.setVisibility(View.GONE);
                myHolder.goChangeTextView.setText(getString(R.string.go_speak));
            }

            // readingCount holds the server's dialogue count and is formatted through
            // Utils.conver2Str; a value of 0 or less hides the line.
            if (dailyFollowBean.readingCount > 0) {
                myHolder.changeNumTextView.setVisibility(View.VISIBLE);
                myHolder.changeNumTextView.setText(getString(R.string.dialogues_read_num, Utils.conver2Str(dailyFollowBean.readingCount)));
            } else {
                myHolder.changeNumTextView.setVisibility(View.GONE);
            }

            // A non-empty label fills the scene row. Its visibility is set here, before the
            // margins below read it.
            if (!Utils.isNull2(dailyFollowBean.label)) {
                myHolder.dateTextView.setText(dailyFollowBean.label);
                myHolder.sceneLL.setVisibility(View.VISIBLE);
            } else {
                myHolder.sceneLL.setVisibility(View.GONE);
            }

            // content, the server's subTitle, goes into titleView. Its top margin depends on
            // whether the scene row is visible, so this block must run after the scene row is set.
            if (Utils.isNull2(dailyFollowBean.content)) {
                myHolder.titleView.setVisibility(View.GONE);
            } else {
                LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) myHolder.titleView.getLayoutParams();
                if (myHolder.sceneLL.getVisibility() == View.VISIBLE) {
                    layoutParam.topMargin = (int) getResources().getDimension(R.dimen.new_situational_item_title_margin_top_1);
                } else {
                    layoutParam.topMargin = (int) getResources().getDimension(R.dimen.new_situational_item_title_margin_top_2);
                }
                myHolder.titleView.setLayoutParams(layoutParam);
                myHolder.titleView.setVisibility(View.VISIBLE);
                myHolder.titleView.setText(dailyFollowBean.content);
            }

            // The contantView margin depends on titleView first and the scene row second. For
            // example, with a label and no subtitle, titleView is gone and the scene row is
            // visible, so margin_top_2 is used.
            LinearLayout.LayoutParams contantLayout = (LinearLayout.LayoutParams) myHolder.contantView.getLayoutParams();
            if (myHolder.titleView.getVisibility() == View.VISIBLE) {
                contantLayout.topMargin = (int) getResources().getDimension(R.dimen.new_situational_item_contant_margin_top_1);
            } else if (myHolder.sceneLL.getVisibility() == View.VISIBLE) {
                contantLayout.topMargin = (int) getResources().getDimension(R.dimen.new_situational_item_contant_margin_top_2);
            } else {
                contantLayout.topMargin = (int) getResources().getDimension(R.dimen.new_situational_item_contant_margin_top_3);
            }
            myHolder.contantView.setLayoutParams(contantLayout);
            // contantView shows the bean's title and cardDateTextView shows the server's dateStr.
            myHolder.contantView.setText(dailyFollowBean.title);
            myHolder.cardDateTextView.setText(dailyFollowBean.dateStr);
            ImageLoader.getInstances().displayImage(dailyFollowBean.itemImage, myHolder.contantImageView);
            // The number of avatar slots shown equals the list size, up to five. For example, 3
            // URLs show rank1Rl to rank3Rl and hide rank4 and rank5, and 7 URLs show the first
            // five. With no avatars, the whole rank row is hidden.
            if (dailyFollowBean.rankList != null && dailyFollowBean.rankList.size() > 0) {
                myHolder.rankLayout.setVisibility(View.VISIBLE);
                if (dailyFollowBean.rankList.size() == 1) {
                    myHolder.rank1Rl.setVisibility(View.VISIBLE);
                    myHolder.rank2Rl.setVisibility(View.GONE);
                    myHolder.rank3Rl.setVisibility(View.GONE);
                    myHolder.rank4.setVisibility(View.GONE);
                    myHolder.rank5.setVisibility(View.GONE);
                    ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(0), myHolder.rank1, true);
                } else if (dailyFollowBean.rankList.size() == 2) {
                    myHolder.rank1Rl.setVisibility(View.VISIBLE);
                    myHolder.rank2Rl.setVisibility(View.VISIBLE);
                    myHolder.rank3Rl.setVisibility(View.GONE);
                    myHolder.rank4.setVisibility(View.GONE);
                    myHolder.rank5.setVisibility(View.GONE);
                    ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(0), myHolder.rank1, true);
                    ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(1), myHolder.rank2, true);
                } else if (dailyFollowBean.rankList.size() == 3) {
                    myHolder.rank1Rl.setVisibility(View.VISIBLE);
                    myHolder.rank2Rl.setVisibility(View.VISIBLE);
                    myHolder.rank3Rl.setVisibility(View.VISIBLE);
                    myHolder.rank4.setVisibility(View.GONE);
                    myHolder.rank5.setVisibility(View.GONE);
                    ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(0), myHolder.rank1, true);
                    ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(1), myHolder.rank2, true);
                    ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(2), myHolder.rank3, true);
                } else if (dailyFollowBean.rankList.size() == 4) {
                    myHolder.rank1Rl.setVisibility(View.VISIBLE);
                    myHolder.rank2Rl.setVisibility(View.VISIBLE);
                    myHolder.rank3Rl.setVisibility(View.VISIBLE);
                    myHolder.rank4.setVisibility(View.VISIBLE);
                    myHolder.rank5.setVisibility(View.GONE);
                    ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(0), myHolder.rank1, true);
                    ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(1), myHolder.rank2, true);
                    ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(2), myHolder.rank3, true);
                    ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(3), myHolder.rank4, true);
                } else {
                    // This branch covers five or more avatars; any beyond the fifth are not
                    // displayed.
                    myHolder.rank1Rl.setVisibility(View.VISIBLE);
                    myHolder.rank2Rl.setVisibility(View.VISIBLE);
                    myHolder.rank3Rl.setVisibility(View.VISIBLE);
                    myHolder.rank4.setVisibility(View.VISIBLE);
                    myHolder.rank5.setVisibility(View.VISIBLE);
                    ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(0), myHolder.rank1, true);
                    ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(1), myHolder.rank2, true);
                    ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(2), myHolder.rank3, true);
                    ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(3), myHolder.rank4, true);
                    ImageLoader.getInstances().displayImage(dailyFollowBean.rankList.get(4), myHolder.rank5, true);
                }
                // Tapping the rank row opens the ranking for this dialogue, titled with the card's
                // date formatted as month and day plus a fixed suffix, and sends a rank-click
                // event.
                myHolder.rankLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = Utils.getStrDateFromTime(dailyFollowBean.date, "MM月dd日") + " 学霸榜";
                        SituationalDialoguesTool.startRankActivity(NewSituationalDialoguesListActivity.this, title, dailyFollowBean.id, 0);
                        TreeMap<String, String> treeMap = new TreeMap<>();
                        treeMap.put("type", "new_situational_dialogues");
                        treeMap.put("item_type", "new_situational_dialogueslist_rank_click");
                        treeMap.put("content_id", "" + dailyFollowBean.id);
                        // position is captured when the holder is bound, so the event reports the
                        // card's index at bind time.
                        treeMap.put("content_position", "" + position);
                        treeMap.put("times", "1");
                        RealTimeStatistics.sendData(KApp.getApplication(), treeMap);
                        Utils.addIntegerTimes(getApplicationContext(), "new_talking_list_ranklist", 1);
                    }
                });
            } else {
                myHolder.rankLayout.setVisibility(View.GONE);
            }

            // Tapping a card opens the practice screen for its id and image, sends a click event,
            // and increases separate counters for the first three positions.
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goChangeActivity(dailyFollowBean.id + "", dailyFollowBean.itemImage);
                    TreeMap<String, String> treeMap = new TreeMap<>();
                    treeMap.put("type", "new_situational_dialogues");
                    treeMap.put("item_type", "new_talking_list_click");
                    treeMap.put("content_id", "" + dailyFollowBean.id);
                    treeMap.put("content_position", "" + position);
                    treeMap.put("times", "1");
                    RealTimeStatistics.sendData(KApp.getApplication(), treeMap);
                    Utils.addIntegerTimes(getApplicationContext(), "new_talking_list_in", 1);
                    if (position == 0) {
                        Utils.addIntegerTimes(getApplicationContext(), "new_talking_list_one_click", 1);
                    } else if (position == 1) {
                        Utils.addIntegerTimes(getApplicationContext(), "new_talking_list_two_click", 1);
                    } else if (position == 2) {
                        Utils.addIntegerTimes(getApplicationContext(), "new_talking_list_three_click", 1);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Always matches dataList.size(), which onCurrentItemChanged and onBindViewHolder use
            // as their index bound.
            return dataList.size();
        }
    }

    /**
     * Passes the dialogue id, already converted to a string, and the card image to
     * SituationalDialoguesTool to start a session without a partner.
     */
    private void goChangeActivity(final String dialogueId, String imageUrl) {
        SituationalDialoguesTool.startTalkWithoutPartner(NewSituationalDialoguesListActivity.this, dialogueId, imageUrl);
    }

    /**
     * Fetches the user's scores and writes them into the matching beans. It uses the same signing
     * scheme as requestData and is reached only through the "fresh" broadcast; unlike requestData,
     * it never changes mRefreshState or sends LOADOK or LOADFAIL.
     */
    private void getScore() {
        try {
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String url = UrlConst.LISTEN_URL + "/listening/dialogue/my/score";
            Map<String, String> map = Utils.getCommonParams(KApp.getApplication());
            map.put("client", String.valueOf(1));
            map.put("timestamp", String.valueOf(timestamp));
            map.put("uid", Utils.getUID(KApp.getApplication()));
            map.put("uuid", Utils.getUUID(KApp.getApplication()));
            map.put("v", T.getVersionName(KApp.getApplication()));
            map.put("sv", T.getCurrentapiVersion());
            map.put("key", "1000001");
            // When cards are held, the id of the last card is sent as dialogueId; with an empty
            // list the parameter is left out.
            if (dataList != null && dataList.size() > 0) {
                map.put("dialogueId", dataList.get(dataList.size() - 1).id + "");
            }
            map.putAll(Utils.getAllThirdAdParams());
            String signatureString = Utils.getSignatureWithPath(map, url, Crypto.getOxfordDownloadSecret());
            map.put("signature", signatureString);
            OkHttpUtils.get().url(url).params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                }

                @Override
                public void onResponse(final String response) {
                    if (!Utils.isNull2(response)) {
                        // Parsing and updating run on the main thread through mHandler, because
                        // dataList and the adapter are also used there.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    int status = jsonObject.optInt("status");
                                    if (status == 1) {
                                        // "message" maps dialogue ids, as string keys, to scores.
                                        // For example, {"101":85} gives the bean with id 101 a
                                        // score of 85, and beans whose ids are absent keep their
                                        // scores.
                                        JSONObject scoreObject = jsonObject.optJSONObject("message");
                                        Iterator iterator = scoreObject.keys();
                                        HashMap<Integer, Integer> hashMap = new HashMap<>();
                                        while (iterator.hasNext()) {
                                            String key = (String) iterator.next();
                                            // A key that is not an integer throws here; the catch
                                            // block then skips the whole update, including keys
                                            // that were already read.
                                            int mId = Integer.parseInt(key);
                                            int score = scoreObject.optInt(key);
                                            hashMap.put(mId, score);
                                        }
                                        // The adapter is refreshed only if at least one score
                                        // arrived and cards are held, even when no bean id
                                        // matched.
                                        if (hashMap.size() > 0 && dataList != null && dataList.size() > 0) {
                                            for (DailyFollowBean bean : dataList) {
                                                if (hashMap.containsKey(bean.id)) {
                                                    bean.score = hashMap.get(bean.id);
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
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the two actions registered in initData. It runs on the main thread, the thread where
     * local broadcasts are normally delivered and where dataList and the adapter are used.
     */
    class FreshScoreBroadcast extends BroadcastReceiver{
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            if ("fresh_action".equals(action)) {
                // Missing extras default to -1 for both id and score.
                int id = intent.getExtras().getInt("id", -1);
                int score = intent.getExtras().getInt("score", -1);
                if (dataList != null && dataList.size() > 0) {
                    for (DailyFollowBean bean : dataList) {
                        if (bean.id == id) {
                            // Only the first bean with a matching id is checked. The adapter is
                            // notified only when its score actually changes; for example, id 101
                            // with score 90 replaces 85 and refreshes, while 85 again does
                            // nothing.
                            if (bean.score != score) {
                                if (myAdapter != null) {
                                    bean.score = score;
                                    myAdapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                    }
                }
            } else if ("fresh".equals(action)) {
                // "fresh" carries no data, so all scores are fetched again from the server.
                getScore();
            }
        }
    }
}
