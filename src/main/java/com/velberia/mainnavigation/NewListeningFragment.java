/*
 * Shows a listening feed: a header grid of category cards, then a list with a "today" section and
 * a paged "hot" section fetched over HTTP. On first view creation it shows the cached today list
 * at once. If the fragment is visible and online, it fetches the card configuration a single time
 * and chains the today request into the first hot-page request. Scrolling near the bottom asks for
 * more hot pages, and pull-to-refresh runs the chain again. Worker threads fill the two staging
 * lists, and refreshAdapter posts back to the main thread to merge them into mDataArray, which the
 * adapter reads; mRefreshState stops scroll and pull-to-refresh loads while another list load
 * runs.
 */
package com.velberia.mainnavigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.NewMainListeningActivity;
import com.velberia.R;
import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.AspectScaleImageView;
import com.velberia.comui.KAudioPlayingView;
import com.velberia.file.SDFile;
import com.velberia.imageloader.ImageLoader;
import com.velberia.sqlite.DBManage;
import com.velberia.util.NetCatch;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewListeningFragment extends BaseFragment {
    /**
     * Set in onAttach and used for inflating views, theme colors, request parameters and starting
     * activities, so every later callback assumes onAttach has already run.
     */
    private Context mContext;
    private View mView;
    /**
     * A full-area progress view that refreshAdapter hides the first time any load path finishes.
     */
    private View mProgressView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private static final String TAG = NewListeningFragment.class.getSimpleName();
    /**
     * Cache file name for the raw card-configuration response: loadCardData writes it after a
     * status 1 reply, and initHeadView reads it every time it rebuilds the header.
     */
    private static final String LISTENING_CARD_FILE_SAVE_NAME = "listen_card_list";
    /**
     * Cache file name for the raw today response: it is written only after a network reply parses
     * fully, and loadLocalData reads it at view creation.
     */
    private static final String TODAY_FILE_SAVE_NAME = "today_listen_list";
    private ListView mDropListView;
    private View mHeadView, mFootView;
    private View mProgress;
    private TextView mLoadingText;
    private NewListeningAdapter mNewListeningAdapter;
    private Handler mHandler = new Handler();
    /**
     * Position just past the last visible row, with header rows subtracted; onScroll updates it
     * and onScrollStateChanged compares it with the last list position to decide on loading more.
     */
    private int mVisibleLastIndex = 0;
    /**
     * Playing-indicator views of the header cards, tagged with their card type; initHeadView
     * clears and refills it, and refreshHeadPlayingState walks it.
     */
    private ArrayList<KAudioPlayingView> playingViewList = new ArrayList<>();
    /**
     * The list the adapter displays; it is passed to the adapter by reference, so it must only be
     * changed on the main thread, followed by notifyDataSetChanged.
     */
    private List<DataBean> mDataArray = new ArrayList<>();
    /**
     * Staging list for the today section; index 0 is always a title bean, so a size above 1 means
     * at least one real row arrived.
     */
    private List<DataBean> mDataTodayListenArray = new ArrayList<>();
    /**
     * Staging list for hot rows; on a first load index 0 is a title bean, on a load-more it holds
     * only the newly fetched page.
     */
    private List<DataBean> mDataGoodArray = new ArrayList<>();
    /**
     * Paging cursor sent with every hot request; a successful hot reply overwrites it from the
     * server, and mCurrentPager is then incremented.
     */
    private int mCurrentPager = 0;
    private int mOnlineTime = 0;
    private int mEndId = 0;
    /**
     * Set from the server's isEnd flag; when true, scrolling no longer triggers a load-more and
     * the footer switches to its completed look.
     */
    private boolean mIsEnd = false;
    /**
     * Keys of rows clicked in earlier sessions, read from the database once at view creation; keys
     * are cidName followed by the item id, matching what the click handler stores.
     */
    private ArrayList<String> mHasReadList;
    private ListeningReceiver mReceiver = new ListeningReceiver();
    /**
     * Set whenever realLoadData starts a network load and not cleared anywhere in this class, so
     * later visibility changes do not fetch the list again.
     */
    private boolean mLoadNetData = false;
    private boolean mLoadCardData = false; //载入云端配置数据的标志
    private boolean mVisible = false; //是否显示在前台
    /**
     * refreshAdapter resets this to 0 at the end of every path that completes a load, and the
     * detached-fragment branches of the response callbacks also reset it.
     */
    private int mRefreshState = 0;//状态0正常，1正在载入数据,不能刷新， 2下拉刷新，3加载更多
    /**
     * Row view types returned by each bean's getType; they must stay below the value returned by
     * getViewTypeCount, because ListView requires types in the range 0 to count minus 1.
     */
    private static final int DATA_TYPE_TITLE = 1;
    private static final int DATA_TYPE_CONTENT = 2;
    private static final int DATA_TYPE_AD = 3;
    /**
     * Header card models; null until initHeadView parses the cached configuration or falls back to
     * the built-in defaults.
     */
    private ArrayList<ListenCardBean> mListenCardBeanList = null;
    /**
     * Becomes true when the list scrolls while the fragment is visible; setUserVisibleHint uses it
     * to send a single scroll-depth event when the fragment is hidden.
     */
    private boolean mScrollState = false;
    /**
     * Deepest mVisibleLastIndex reached since the last scroll-depth event; it is reset to 0 after
     * each report.
     */
    private int mBigVisibleIndex = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the fragment's lifetime because adapter binding and async callbacks need a
        // Context outside the view-creation path.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so a second call detaches it from
        // its old parent (a view can have only one parent) and returns it without re-running init
        // or reloading data.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null)
                parent.removeView(mView);
            return mView;
        }
        mView = inflater.inflate(R.layout.new_listening_fragment, container, false);
        init();
        // Read before realLoadData, so the very first binding of cached rows can already grey out
        // titles the user has opened before.
        mHasReadList = DBManage.getInstance(mContext).getClickStateList();
        realLoadData(true);
        return mView;
    }

    @Override
    public void onStart() {
        // Registers for the playback actions in Utils' filter so the list and header indicators
        // follow the player; onDestroy is where the receiver is unregistered.
        IntentFilter intentFilter = Utils.getListeningRadioIntentFilter();
        getActivity().registerReceiver(mReceiver, intentFilter);
        super.onStart();
    }

    /**
     * checkVisible is true only for the call made at view creation; that call always shows local
     * data and ends in refreshAdapter, either directly or through the network chain. The false
     * call, made from setUserVisibleHint, starts the network chain only when the view exists, no
     * load is running, the fragment is visible, no network load has started yet and a connection
     * is up.
     */
    private void realLoadData(boolean checkVisible) {
        if (checkVisible) { //貌似fragment的create先于setUserVisibleHint
            mLoadingText.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_5));
            mFootView.setBackgroundColor(getResources().getColor(R.color.transparent));
            mProgress.setVisibility(View.VISIBLE);
            mLoadingText.setText(R.string.yd_loading);
            // State 1 blocks scroll load-more and pull-to-refresh until refreshAdapter resets it
            // to 0.
            mRefreshState = 1;

            // Cached rows go into mDataArray straight away, so the list is filled before any
            // network reply.
            loadLocalData();
            if (mVisible && Utils.isNetConnectNoMsg(mContext)) {// 可见并且有网络时加载网络数据
                mLoadNetData = true;
                loadCardData();
                loadData();
            } else {
                // With no network load nothing else would call refreshAdapter, so this call ends
                // the loading state. loadLocalData left its rows in mDataTodayListenArray, so
                // refreshAdapter replaces mDataArray with them instead of adding them twice, and
                // the empty hot list switches the footer to its completed look.
                refreshAdapter();
            }
        } else {
            // The null checks matter because setUserVisibleHint can arrive before onCreateView has
            // inflated the view and footer.
            if (mView != null && mProgress != null && mRefreshState == 0
                    && mVisible && !mLoadNetData && Utils.isNetConnectNoMsg(mContext)) {
                mLoadingText.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_5));
                mFootView.setBackgroundColor(getResources().getColor(R.color.transparent));
                mRefreshState = 1;
                mProgress.setVisibility(View.VISIBLE);
                mLoadingText.setText(R.string.yd_loading);

                mLoadNetData = true;
                loadCardData();
                loadData();
            }
        }
    }

    private void init() {
        mProgressView = mView.findViewById(R.id.progress_view);
        // Only the SmartRefreshLayout container is used in this layout; the other refresh
        // container is hidden.
        mView.findViewById(R.id.refresh_layout).setVisibility(View.GONE);
        mSmartRefreshLayout = mView.findViewById(R.id.list_refresh_layout);
        mSmartRefreshLayout.setVisibility(View.VISIBLE);
        mDropListView = (ListView) mView.findViewById(R.id.new_listen_list_view);
        mDropListView.setVisibility(View.VISIBLE);
        initHeadView();
        mNewListeningAdapter = new NewListeningAdapter(mDataArray);
        mDropListView.addHeaderView(mHeadView);//添加头部视图必须在setAdapter前面！！！
        mFootView = LayoutInflater.from(mContext).inflate(R.layout.new_listening_footer, null);
        mLoadingText = mFootView.findViewById(R.id.loading_text);
        mProgress = mFootView.findViewById(R.id.progressBar1);
        mDropListView.addFooterView(mFootView);//添加到底部是必须在setAdapter前面！！！
        mFootView.setVisibility(View.VISIBLE);
        mDropListView.setAdapter(mNewListeningAdapter);

        mDropListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Position of the last row in the ListView, counting header and footer. Example:
                // 10 data rows, 1 header and 1 footer give 10 - 1 + 1 + 1 = 11.
                int itemsLastIndex = mNewListeningAdapter.getCount() - 1 + mDropListView.getHeaderViewsCount() + mDropListView.getFooterViewsCount();
                // Load-more is considered only after scrolling stops and only when at least 5 rows
                // exist, so a short list does not page on its own.
                if (mDataArray.size() < 5 || scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    return;
                }
                // Example: first visible 5 and 7 visible rows with one header give
                // mVisibleLastIndex 11; against itemsLastIndex 11, 11 >= 9 holds, so the next page
                // loads.
                if (mVisibleLastIndex >= itemsLastIndex - 2 && !mIsEnd) {//滚动到不够时加载
                    if (Utils.isNetConnectNoMsg(KApp.getApplication()) && mRefreshState == 0) {
                        // State 3 blocks further scroll or refresh loads; because it is not 2,
                        // refreshAdapter appends the new page instead of replacing the list.
                        mRefreshState = 3;
                        loadGoodData(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // firstVisibleItem + visibleItemCount is one past the last visible position;
                // subtracting the header count aligns it with adapter positions.
                mVisibleLastIndex = firstVisibleItem + visibleItemCount - mDropListView.getHeaderViewsCount(); //减去头
                if (mBigVisibleIndex < mVisibleLastIndex) {
                    mBigVisibleIndex = mVisibleLastIndex;
                }
                if (mVisible) {
                    mScrollState = true;
                }
            }
        });

        // Pull-to-refresh starts only when idle and online; otherwise finishRefresh(false) stops
        // the spinner at once. State 2 makes refreshAdapter replace the list, and only if
        // something new arrived.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (Utils.isNetConnectNoMsg(getActivity()) && mRefreshState == 0) {
                mRefreshState = 2;
                mProgress.setVisibility(View.VISIBLE);
                mLoadingText.setText(R.string.yd_loading);
                loadData();
                // Rebuilds the header cards from the cached configuration file, which may have
                // changed since the last build.
                initHeadView();
            } else {
                mSmartRefreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * mHeadView is created once and stays attached as the list header; later calls only rebuild
     * its card rows, so this can run again after a refresh or a new configuration.
     */
    private void initHeadView() {
        if (mHeadView == null) {
            mHeadView = LayoutInflater.from(mContext).inflate(R.layout.new_listening_head_view, null);
        }

        // Reads the configuration written by loadCardData; when the file is empty, an earlier card
        // list is kept unchanged, or defaults are used if none exists.
        String saveContent = SDFile.ReadSDFileByPath(Const.LISTENING_CONTENT_CACHE + LISTENING_CARD_FILE_SAVE_NAME);
        if (!TextUtils.isEmpty(saveContent)) {
            if (mListenCardBeanList == null) {
                mListenCardBeanList = new ArrayList<>();
            } else {
                mListenCardBeanList.clear();
            }
            try {
                JSONObject jsonObject = new JSONObject(saveContent);
                int statusCode = jsonObject.optInt("status", 0);
                // A status other than 1 leaves the list empty but not null, so no defaults are
                // added and the header ends up with no card rows.
                if (statusCode == 1) {
                    JSONArray jsonArray = jsonObject.optJSONArray("message");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.optJSONObject(i);
                        ListenCardBean cardBean = new ListenCardBean();
                        cardBean.type = item.optString("moduleType");
                        cardBean.iconUrl = item.optString("imageUrl");
                        cardBean.title = item.optString("moduleName");
                        cardBean.subTitle = item.optString("subModuleName");
                        cardBean.contentType = item.optInt("contentType", 0);
                        cardBean.jumpType = item.optInt("jumpType");
                        cardBean.jumpUrl = item.optString("jumpUrl");
                        mListenCardBeanList.add(cardBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure, including a missing message array, nulls the list so the
                // built-in defaults below are used instead.
                mListenCardBeanList = null;
            }
        }

        // Six default cards, all with contentType 0, so each opens NewMainListeningActivity with
        // its type; an empty iconUrl makes the card show its type's local drawable.
        if (mListenCardBeanList == null) { //从云端取失败或者没有，使用默认值
            mListenCardBeanList = new ArrayList<>();
            ListenCardBean itemBean1 = new ListenCardBean();
            itemBean1.type = "voa";
            itemBean1.iconUrl = "";
            itemBean1.title = getString(R.string.new_listening_item_voa_title);
            itemBean1.subTitle = getString(R.string.new_listening_item_voa_sub_title);
            itemBean1.contentType = 0;
            mListenCardBeanList.add(itemBean1);

            ListenCardBean itemBean2 = new ListenCardBean();
            itemBean2.type = "bvoa";
            itemBean2.iconUrl = "";
            itemBean2.title = getString(R.string.new_listening_item_bilingual_title);
            itemBean2.subTitle = getString(R.string.new_listening_item_bilingual_sub_title);
            itemBean2.contentType = 0;
            mListenCardBeanList.add(itemBean2);

            ListenCardBean itemBean3 = new ListenCardBean();
            itemBean3.type = "cri";
            itemBean3.iconUrl = "";
            itemBean3.title = getString(R.string.new_listening_item_world_radio_title);
            itemBean3.subTitle = getString(R.string.new_listening_item_world_radio_sub_title);
            itemBean3.contentType = 0;
            mListenCardBeanList.add(itemBean3);

            ListenCardBean itemBean4 = new ListenCardBean();
            itemBean4.type = "cet";
            itemBean4.iconUrl = "";
            itemBean4.title = getString(R.string.new_listening_item_exam_title);
            itemBean4.subTitle = getString(R.string.new_listening_item_exam_sub_title);
            itemBean4.contentType = 0;
            mListenCardBeanList.add(itemBean4);

            ListenCardBean itemBean5 = new ListenCardBean();
            itemBean5.type = "random";
            itemBean5.iconUrl = "";
            itemBean5.title = getString(R.string.new_listening_item_random_title);
            itemBean5.subTitle = getString(R.string.new_listening_item_random_sub_title);
            itemBean5.contentType = 0;
            mListenCardBeanList.add(itemBean5);

            ListenCardBean itemBean6 = new ListenCardBean();
            itemBean6.type = "cache";
            itemBean6.iconUrl = "";
            itemBean6.title = getString(R.string.new_listening_item_cache_title);
            itemBean6.subTitle = getString(R.string.new_listening_item_cache_sub_title);
            itemBean6.contentType = 0;
            mListenCardBeanList.add(itemBean6);
        }

        // The list can no longer be null here, so only its size decides between building rows and
        // the empty-header branch.
        if (mListenCardBeanList != null && mListenCardBeanList.size() > 0) {
            // Cleared because the old indicator views are discarded with the removed rows below.
            playingViewList.clear();
            LinearLayout headContent = mHeadView.findViewById(R.id.header_content);
            headContent.removeAllViews();
            // Two cards per row, stepping i by 2. Example: 5 cards build rows at i = 0, 2 and 4,
            // and the last row has only a left card.
            for (int i = 0; i < mListenCardBeanList.size(); i = i + 2) {
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.new_listening_head_view_line_item, null);
                headContent.addView(itemView);

                TextView leftTitle = itemView.findViewById(R.id.left_title);
                leftTitle.setText(mListenCardBeanList.get(i).title);
                TextView lefSubTitle = itemView.findViewById(R.id.left_sub_title);
                lefSubTitle.setText(mListenCardBeanList.get(i).subTitle);
                KAudioPlayingView leftAudioPlayView = itemView.findViewById(R.id.left_listen_audio_play_view);
                // The card type stored as the tag is what refreshHeadPlayingState matches against
                // the app's current playback source.
                leftAudioPlayView.setTag(mListenCardBeanList.get(i).type);
                playingViewList.add(leftAudioPlayView);
                ImageView leftChildBg = itemView.findViewById(R.id.left_child_bg);
                if (TextUtils.isEmpty(mListenCardBeanList.get(i).iconUrl)) {
                    leftChildBg.setImageResource(getDefaultHeaderBg(mListenCardBeanList.get(i).type));
                } else {
                    // The type's default drawable is passed along with the remote image URL.
                    ImageLoader.getInstances().displayImage(mListenCardBeanList.get(i).iconUrl, leftChildBg, null, getDefaultHeaderBg(mListenCardBeanList.get(i).type));
                }

                // Copied into a local variable so the click lambda keeps this card rather than
                // reading the list, which a later rebuild clears.
                ListenCardBean leftTemp = mListenCardBeanList.get(i);
                itemView.findViewById(R.id.left_child).setOnClickListener(v -> {
                    // contentType 0 opens the listening screen for this card type, and 1 hands the
                    // jump type and URL to Utils.urlJump; any other value only counts the click.
                    if (leftTemp.contentType == 0) {
                        Intent leftIntent = new Intent(mContext, NewMainListeningActivity.class);
                        leftIntent.putExtra("type", leftTemp.type);
                        mContext.startActivity(leftIntent);
                    } else if (leftTemp.contentType == 1) {
                        Utils.urlJump(getActivity(), leftTemp.jumpType, leftTemp.jumpUrl, "", 0L);
                    }
                    Utils.addIntegerTimes(KApp.getApplication(), "listen_feed_total_click", 1);
                });

                if (i + 1 < mListenCardBeanList.size()) {
                    itemView.findViewById(R.id.right_child).setVisibility(View.VISIBLE);
                    TextView rightTitle = itemView.findViewById(R.id.right_title);
                    rightTitle.setText(mListenCardBeanList.get(i + 1).title);
                    TextView righSubTitle = itemView.findViewById(R.id.right_sub_title);
                    righSubTitle.setText(mListenCardBeanList.get(i + 1).subTitle);
                    KAudioPlayingView rightAudioPlayView = itemView.findViewById(R.id.right_listen_audio_play_view);
                    rightAudioPlayView.setTag(mListenCardBeanList.get(i + 1).type);
                    playingViewList.add(rightAudioPlayView);
                    ImageView rightChildBg = itemView.findViewById(R.id.right_child_bg);
                    if (TextUtils.isEmpty(mListenCardBeanList.get(i + 1).iconUrl)) {
                        rightChildBg.setImageResource(getDefaultHeaderBg(mListenCardBeanList.get(i + 1).type));
                    } else {
                        ImageLoader.getInstances().displayImage(mListenCardBeanList.get(i + 1).iconUrl, rightChildBg, null, getDefaultHeaderBg(mListenCardBeanList.get(i + 1).type));
                    }

                    ListenCardBean rightTemp = mListenCardBeanList.get(i + 1);
                    itemView.findViewById(R.id.right_child).setOnClickListener(v -> {
                        if (rightTemp.contentType == 0) {
                            Intent rightIntent = new Intent(mContext, NewMainListeningActivity.class);
                            rightIntent.putExtra("type", rightTemp.type);
                            mContext.startActivity(rightIntent);
                        } else if (rightTemp.contentType == 1) {
                            Utils.urlJump(getActivity(), rightTemp.jumpType, rightTemp.jumpUrl, "", 0L);
                        }
                        Utils.addIntegerTimes(KApp.getApplication(), "listen_feed_total_click", 1);
                    });
                } else {
                    // INVISIBLE rather than GONE keeps the empty right slot's space, so a lone
                    // left card keeps the same width as the cards in full rows.
                    itemView.findViewById(R.id.right_child).setVisibility(View.INVISIBLE);
                }
            }
        } else if (mListenCardBeanList.size() == 0) {
            // Reached only when the card list is empty, for example after a cached reply whose
            // status was not 1.
            mHeadView.findViewById(R.id.split_line).setVisibility(View.GONE);//仅标题，隐藏分割线
        }
        // New indicator views start without playback state, so they are synced with the current
        // player right away.
        refreshHeadPlayingState();
    }

    private int getDefaultHeaderBg(String type) {
        // Unknown types, including any new type sent by the server configuration, fall back to a
        // generic background.
        switch (type) {
            case "voa":
                return R.drawable.new_listen_voa_gray;
            case "bvoa": //双语
                return R.drawable.new_listen_bvoa_gray;
            case "cet":
                return R.drawable.new_listen_cet_gray;
            case "cri": //全球电台
                return R.drawable.new_listen_cri_gray;
            case "random": //随机播放
                return R.drawable.new_listen_random_gray;
            case "cache": //已缓存
                return R.drawable.new_listen_cache_gray;
            default:
                return R.drawable.speak_type_bg;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Utils.addIntegerTimes(KApp.getApplication(), "menu-menu-voa", 1);//用于获取首页导航每个标签点击次数
        }
        // Sends the deepest scroll position once when the fragment is hidden, then resets both
        // trackers so the next visible period is measured from scratch.
        if (!isVisibleToUser && mScrollState) { //在用户不可见时，上次用户使滑动了页面
            mScrollState = false;
            sendNewEventStatic(mBigVisibleIndex);
            mBigVisibleIndex = 0;
        }
        // Updated before realLoadData so its visibility check uses the new state.
        mVisible = isVisibleToUser;
        realLoadData(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws if the receiver is not registered, so the exception is caught
        // and logged rather than stopping onDestroy.
        try {
            getActivity().unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Endpoint for the today section; the same path string is also passed to the signature
     * calculation.
     */
    private String createTodayListenUrlString() {
        String string = "";
        string += Const.LISTENING_URL + "/voa/haveToListen";
        return string;
    }

    /**
     * Common parameters plus fixed category values and third-party ad parameters; the signature is
     * computed once all other entries are in the map and is then added to it.
     */
    private Map<String, String> getTodayReadRequestMap() {
        Map<String, String> params = Utils.getCommonParams(mContext);
        params.put("cid", "voa");
        params.put("catName", "voa");
        params.put("key", "1000001");
        Map<String, String> adParams = Utils.getAllThirdAdParams();
        params.putAll(adParams);
        String sig = Utils.getSignatureWithPath(params, createTodayListenUrlString(), Crypto.getOxfordDownloadSecret());
        params.put("signature", sig);
        return params;
    }

    private String createGoodListenUrlString() {
        String string = "";
        string += Const.LISTENING_URL + "/voa/hotRecommend";
        return string;
    }

    /**
     * Same layout as the today request plus the paging cursor, so each call sends the cursor left
     * by the previous hot reply.
     */
    private Map<String, String> getGoodListenRequestMap() {
        Map<String, String> params = Utils.getCommonParams(mContext);
        params.put("cid", "voa");
        params.put("catName", "voa");
        params.put("key", "1000001");
        params.put("page", "" + mCurrentPager);
        params.put("onlineTime", String.valueOf(mOnlineTime));
        params.put("endId", String.valueOf(mEndId));

        Map<String, String> adParams = Utils.getAllThirdAdParams();
        params.putAll(adParams);
        String sig = Utils.getSignatureWithPath(params, createGoodListenUrlString(), Crypto.getOxfordDownloadSecret());
        params.put("signature", sig);
        return params;
    }

    /**
     * Restores the last saved today response on the main thread. It appends to mDataArray, which
     * is empty at first view creation, and leaves the rows in mDataTodayListenArray for
     * refreshAdapter.
     */
    private void loadLocalData() {
        String saveContent = SDFile.ReadSDFileByPath(Const.LISTENING_CONTENT_CACHE + TODAY_FILE_SAVE_NAME);
        if (!TextUtils.isEmpty(saveContent)) {
            mDataTodayListenArray.clear();
            // The title bean goes in first, so a size above 1 below means at least one item was
            // parsed.
            TitleDataBean todayTitleBean = new TitleDataBean();
            todayTitleBean.typeName = "今日必听";
            mDataTodayListenArray.add(todayTitleBean);
            try {
                JSONObject jsonObject = new JSONObject(saveContent);
                int statusCode = jsonObject.optInt("status");
                if (statusCode == 1) {
                    // Expects message.data.list; any missing level throws, and the catch below
                    // logs it and leaves the list unchanged.
                    JSONArray jsonArray = jsonObject.optJSONObject("message").optJSONObject("data").optJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        int dataType = item.optInt("dataType", -1);
                        // dataType 1 marks an ad row that keeps its raw JSON; every other value
                        // becomes a content row with type 1, which the click handler treats as the
                        // today section.
                        if (1 == dataType) {
                            //广告位
                            AdDataBean adDataBean = new AdDataBean();
                            adDataBean.adJsonObject = item;
                            mDataTodayListenArray.add(adDataBean);
                        } else {
                            ContentDataBean contentDataBean = new ContentDataBean();
                            contentDataBean.voalistItembean = new VoalistItembean();
                            /*数据解析*/
                            analysisVoaBeanData(contentDataBean.voalistItembean, item);
                            contentDataBean.type = 1;
                            contentDataBean.cidName = item.optString("cidTitle");
                            contentDataBean.title = item.optString("title");
                            contentDataBean.readNumber = item.optInt("views");
                            contentDataBean.imageUrl = item.optString("smallpic");
                            JSONArray tagArray = item.optJSONArray("tags");
                            if (tagArray != null && tagArray.length() > 0) {
                                contentDataBean.tagBeanList = new ArrayList<>();
                                for (int j = 0; j < tagArray.length(); j++) {
                                    JSONObject tagJson = tagArray.optJSONObject(j);
                                    ListenTagBean tagBean = new ListenTagBean();
                                    tagBean.type = tagJson.optInt("tagsStyle", 0); //不存在时默认为0
                                    tagBean.content = tagJson.optString("tagsContent");
                                    contentDataBean.tagBeanList.add(tagBean);
                                }
                            }
                            mDataTodayListenArray.add(contentDataBean);
                        }
                    }
                    if (mDataTodayListenArray.size() > 1) {
                        // Only added when at least one item follows the title, so an empty cache
                        // never shows a lone section heading.
                        mDataArray.addAll(mDataTodayListenArray);
                        mNewListeningAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Get content failed ", e);
            }
        }
    }

    /**
     * Entry point for a network list load: the today request always continues into a first-page
     * hot request, which ends in refreshAdapter.
     */
    private void loadData() {
        loadTodayListenData();
    }

    private void loadTodayListenData() {
        // The staging list is reset and given its title before the request, so the worker thread
        // only appends items.
        mDataTodayListenArray.clear();
        TitleDataBean todayTitleBean = new TitleDataBean();
        todayTitleBean.typeName = "今日必听";
        mDataTodayListenArray.add(todayTitleBean);

        OkHttpUtils.get().url(createTodayListenUrlString())
                .params(getTodayReadRequestMap())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Even on failure the chain continues to the hot request, which is what
                        // finally calls refreshAdapter and clears mRefreshState.
                        Log.e(TAG, "Get content err " + call.toString(), e);
                        loadGoodData(true);
                    }

                    @Override
                    public void onResponse(final String response) {
                        // A fragment that is no longer attached skips parsing but still resets the
                        // state and stops the refresh spinner.
                        if (!isAdded()) { //未添加
                            mRefreshState = 0;
                            mSmartRefreshLayout.finishRefresh(false);
                            return;
                        }
                        // Parsing runs on a new thread and only fills the staging list; the UI is
                        // touched later through refreshAdapter's handler post.
                        new Thread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int statusCode = jsonObject.optInt("status");
                                if (statusCode == 1) {
                                    JSONArray jsonArray = jsonObject.optJSONObject("message").optJSONObject("data").optJSONArray("list");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject item = jsonArray.getJSONObject(i);
                                        int dataType = item.optInt("dataType", -1);
                                        if (1 == dataType) {
                                            //广告位
                                            AdDataBean adDataBean = new AdDataBean();
                                            adDataBean.adJsonObject = item;
                                            mDataTodayListenArray.add(adDataBean);
                                        } else {
                                            ContentDataBean contentDataBean = new ContentDataBean();
                                            contentDataBean.voalistItembean = new VoalistItembean();
                                            /*数据解析*/
                                            analysisVoaBeanData(contentDataBean.voalistItembean, item);
                                            contentDataBean.type = 1;
                                            contentDataBean.cidName = item.optString("cidTitle");
                                            contentDataBean.title = item.optString("title");
                                            contentDataBean.readNumber = item.optInt("views");
                                            contentDataBean.imageUrl = item.optString("smallpic");
                                            JSONArray tagArray = item.optJSONArray("tags");
                                            if (tagArray != null && tagArray.length() > 0) {
                                                contentDataBean.tagBeanList = new ArrayList<>();
                                                for (int j = 0; j < tagArray.length(); j++) {
                                                    JSONObject tagJson = tagArray.optJSONObject(j);
                                                    ListenTagBean tagBean = new ListenTagBean();
                                                    tagBean.type = tagJson.optInt("tagsStyle", 0); //不存在时默认为0
                                                    tagBean.content = tagJson.optString("tagsContent");
                                                    contentDataBean.tagBeanList.add(tagBean);
                                                }
                                            }
                                            mDataTodayListenArray.add(contentDataBean);
                                        }
                                    }

                                    // The cache is written only after every item parsed, so a
                                    // malformed reply never replaces the last good cache.
                                    SDFile.WriteSDFile(response, Const.LISTENING_CONTENT_CACHE, TODAY_FILE_SAVE_NAME);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e(TAG, "Get content failed ", e);
                            } finally {
                                // In finally, so the hot request runs whether or not parsing
                                // succeeded.
                                loadGoodData(true);
                            }
                        }).start();

                    }
                });
    }

    /*读取的数据追加到加载过的数据中*/
    private void loadGoodData(final boolean firstLoad) {
        //firstLoad 代表首次加载，添加标题并重置页码
        if (firstLoad) {
            // A first load, made from the today chain, starts a fresh titled section and resets
            // the page to 0; a load-more keeps only the new page so refreshAdapter can append it.
            mDataGoodArray.clear();
            TitleDataBean todayTitleBean = new TitleDataBean();
            todayTitleBean.typeName = "大家都在听";
            mDataGoodArray.add(todayTitleBean);
            mCurrentPager = 0;
        } else {
            //加载更多时只保留新一页的数据
            mDataGoodArray.clear();
        }

        OkHttpUtils.get().url(createGoodListenUrlString())
                .params(getGoodListenRequestMap())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "Get content err " + call.toString(), e);
                        refreshAdapter();
                    }

                    @Override
                    public void onResponse(final String response) {
                        // Same detached-fragment handling as the today request: no parsing, but
                        // the state is reset.
                        if (!isAdded()) { //未添加
                            mRefreshState = 0;
                            mSmartRefreshLayout.finishRefresh(false);
                            return;
                        }
                        new Thread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int statusCode = jsonObject.optInt("status");
                                if (statusCode == 1) {
                                    JSONArray jsonArray = jsonObject.optJSONObject("message").optJSONObject("data").optJSONArray("list");
                                    // The server's page, end flag, end id and online time become
                                    // the cursor for the next request. Example: page 3 in the
                                    // reply, after the increment below, sends page 4 next time.
                                    mCurrentPager = jsonObject.optJSONObject("message").optJSONObject("data").optInt("page");
                                    mIsEnd = (jsonObject.optJSONObject("message").optJSONObject("data").optInt("isEnd") != 0);
                                    mEndId = jsonObject.optJSONObject("message").optJSONObject("data").optInt("endId");
                                    mOnlineTime = jsonObject.optJSONObject("message").optJSONObject("data").optInt("onlineTime");

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject item = jsonArray.getJSONObject(i);
                                        int dataType = item.optInt("dataType", -1);
                                        if (1 == dataType) {
                                            //广告位
                                            AdDataBean adDataBean = new AdDataBean();
                                            adDataBean.adJsonObject = item;
                                            mDataGoodArray.add(adDataBean);
                                        } else {
                                            ContentDataBean contentDataBean = new ContentDataBean();
                                            contentDataBean.voalistItembean = new VoalistItembean();
                                            // Type 2 marks the hot section; the click handler uses
                                            // it to pick the second info-screen source value.
                                            contentDataBean.type = 2;
                                            /*数据解析*/
                                            analysisVoaBeanData(contentDataBean.voalistItembean, item);
                                            contentDataBean.cidName = item.optString("cidTitle");
                                            contentDataBean.title = item.optString("title");
                                            contentDataBean.readNumber = item.optInt("views");
                                            contentDataBean.imageUrl = item.optString("smallpic");
                                            JSONArray tagArray = item.optJSONArray("tags");
                                            if (tagArray != null && tagArray.length() > 0) {
                                                contentDataBean.tagBeanList = new ArrayList<>();
                                                for (int j = 0; j < tagArray.length(); j++) {
                                                    JSONObject tagJson = tagArray.optJSONObject(j);
                                                    ListenTagBean tagBean = new ListenTagBean();
                                                    tagBean.type = tagJson.optInt("tagsStyle", 0); //不存在时默认为0
                                                    tagBean.content = tagJson.optString("tagsContent");
                                                    contentDataBean.tagBeanList.add(tagBean);
                                                }
                                            }
                                            mDataGoodArray.add(contentDataBean);
                                        }
                                    }
                                    // Runs only after a status 1 reply, so a failed page is
                                    // requested again with the same page number.
                                    mCurrentPager++;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e(TAG, "Get content failed ", e);
                            } finally {
                                // In finally, so every response path ends by merging staging data
                                // and resetting the state.
                                refreshAdapter();
                            }
                        }).start();
                    }
                });
    }

    private void refreshAdapter() {
        // Posted to the main thread because callers include worker threads, and mDataArray plus
        // the views must only change there.
        mHandler.post(() -> {
            mProgressView.setVisibility(View.INVISIBLE);
            // Initial loads (state 1) and load-more (state 3) merge into the current list;
            // pull-to-refresh (state 2) takes the else branch.
            if (mRefreshState != 2) {
                // Today rows replace the whole list. On a load-more the today staging list is
                // already empty, so existing rows stay.
                if (mDataTodayListenArray.size() > 1) {
                    mDataArray.clear();
                    mDataArray.addAll(mDataTodayListenArray);

                    // Cleared so a later load-more does not insert the today rows again.
                    mDataTodayListenArray.clear();
                }

                // Parsed as size > 1 || (size == 1 && first row is content). Example: a load-more
                // page with one article has size 1 and type 2, so it is appended; a page holding
                // only an ad is not.
                if (mDataGoodArray.size() > 1 || mDataGoodArray.size() == 1 && mDataGoodArray.get(0).getType() == 2) {
                    mDataArray.addAll(mDataGoodArray);
                    if (mIsEnd) {
                        removeFooterView();
                    }
                } else if (mDataArray.size() == 0 || mDataGoodArray.size() <= 1) {
                    removeFooterView();
                }
                mNewListeningAdapter.notifyDataSetChanged();
                mRefreshState = 0;
            } else {
                // A refresh that brought no rows into either section keeps the old list and only
                // stops the spinner.
                if (mDataTodayListenArray.size() <= 1 && mDataGoodArray.size() <= 1) {
                    if (mDataArray.size() <= 0) {
                        removeFooterView();
                    }
                    mRefreshState = 0;
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    // The refresh got new data, so the list is rebuilt from the staging lists
                    // instead of being appended to.
                    mDataArray.clear();
                    if (mDataTodayListenArray.size() > 1) {
                        mDataArray.addAll(mDataTodayListenArray);

                        mDataTodayListenArray.clear();
                    }

                    if (mDataGoodArray.size() > 1) {
                        mDataArray.addAll(mDataGoodArray);
                        if (mIsEnd) {
                            removeFooterView();
                        }
                    } else if (mDataArray.size() == 0 || mDataGoodArray.size() <= 1) {
                        removeFooterView();
                    }
                    mNewListeningAdapter.notifyDataSetChanged();
                    mRefreshState = 0; //成功的刷新了数据才需要更新状态并隐藏
                    mSmartRefreshLayout.finishRefresh();
                }
            }
        });
    }

    /*数据解析*/
    private void analysisVoaBeanData(VoalistItembean voalistItembean, JSONObject jsonObject) {
        // Copies one item's fields into the bean; org.json's optString gives "" and optInt gives 0
        // for missing keys. The full item JSON is kept in jsonString.
        voalistItembean.setId(jsonObject.optString("id"));
        voalistItembean.dataType = jsonObject.optInt("dataType");
        voalistItembean.catid = jsonObject.optInt("catid");
        voalistItembean.catname = jsonObject.optString("catname");
        voalistItembean.setTitle(jsonObject.optString("title"));
        voalistItembean.smallpic = jsonObject.optString("smallpic");
        voalistItembean.mediaType = jsonObject.optString("mediaType");
        voalistItembean.mediaUrl = jsonObject.optString("mediaUrl");
        voalistItembean.mediaSize = jsonObject.optString("mediaSize");
        voalistItembean.mediaTime = jsonObject.optString("mediaTime");
        voalistItembean.mediaLrc = jsonObject.optString("mediaLrc");
        voalistItembean.description = jsonObject.optString("summary");
        voalistItembean.typeId = jsonObject.optString("cid");
        voalistItembean.typeName = jsonObject.optString("cidTitle");
        voalistItembean.jsonString = jsonObject.toString();
        voalistItembean.views = jsonObject.optInt("views");
    }

    private void removeFooterView() {
        // The footer stays attached; when exactly one footer is present, its spinner is hidden and
        // its text and colors switch to the load-complete style.
        if (mDropListView != null && mDropListView.getFooterViewsCount() == 1) {
            try {
                mProgress.setVisibility(View.GONE);
                mLoadingText.setText(R.string.new_main_data_load_complete);
                mLoadingText.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
                mFootView.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.color.color_8));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Formats a millisecond duration as minutes:seconds in UTC, so no local offset shifts it.
     * Example: 125 s gives 125000 ms, shown as "02:05"; only the minutes field exists, so 3725 s
     * also shows "02:05". The shared Date and formatter mean it must be called only from the main
     * thread, where getView runs.
     */
    private String getTime(int time) {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (date == null) {
            date = new Date(time);
        } else {
            date.setTime(time);
        }
        return simpleDateFormat.format(date);
    }

    /**
     * Created on first use by getTime and reused on every bind after that.
     */
    Date date;
    SimpleDateFormat simpleDateFormat;

    private class NewListeningAdapter extends BaseAdapter {
        /**
         * The same list object as mDataArray, so changes made to that field appear after
         * notifyDataSetChanged.
         */
        private List<DataBean> dataBeenList;

        @Override
        public int getCount() {
            return dataBeenList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Bean types run from 1 to 3, and ListView requires each type to be below this count,
            // so 4 is the smallest value that covers type 3.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            return dataBeenList.get(position).getType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            DataBean dataBean = dataBeenList.get(position);
            if (DATA_TYPE_TITLE == type) {
                TitleViewHolder holder;
                // A recycled view is reused only if its tag holds the matching holder class;
                // otherwise a new row is inflated for this type.
                if (convertView == null || !(convertView.getTag() instanceof TitleViewHolder)) {
                    //创建
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.new_listening_item_title_view, parent, false);
                    holder = new TitleViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    //复用
                    holder = (TitleViewHolder) convertView.getTag();
                }
                // The bean binds itself: each DataBean subclass casts the holder to the class
                // created for its own type.
                dataBean.handleAttrs(holder);
            } else if (DATA_TYPE_CONTENT == type) {
                ContentViewHolder holder;
                if (convertView == null || !(convertView.getTag() instanceof ContentViewHolder)) {
                    //创建
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.new_listening_item_content_view, parent, false);
                    holder = new ContentViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    //复用
                    holder = (ContentViewHolder) convertView.getTag();
                }
                dataBean.handleAttrs(holder);
            } else if (DATA_TYPE_AD == type) {
                AdViewHolder holder;
                if (convertView == null || !(convertView.getTag() instanceof AdViewHolder)) {
                    //创建
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.new_listening_item_ad_view, parent, false);
                    holder = new AdViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    //复用
                    holder = (AdViewHolder) convertView.getTag();
                }
                dataBean.handleAttrs(holder);
            }

            return convertView;
        }

        public NewListeningAdapter(List<DataBean> dataBeenList) {
            this.dataBeenList = dataBeenList;
        }

        /**
         * Called from the playback receiver. The list is redrawn only when it has rows and no load
         * is running, so a merge in progress is not interrupted; the header indicators are
         * refreshed in every case.
         */
        public void localNotifyDataSetChanged() {
            if (mDataArray.size() > 0 && mRefreshState == 0) {
                mHandler.post(() -> {
                    notifyDataSetChanged();
                });
            }
            refreshHeadPlayingState();
        }
    }

    /**
     * Base of every list row: getType chooses the layout and holder in getView, and handleAttrs
     * fills that holder. The holders extend RecyclerView.ViewHolder only to hold view references.
     */
    abstract class DataBean {
        //数据类型
        protected abstract int getType();

        //数据绑定
        protected abstract void handleAttrs(RecyclerView.ViewHolder viewHolder);

        /**
         * position and voalistItembean are set only on content rows; the type field there is 1 for
         * today rows and 2 for hot rows, which is separate from the view type returned by getType.
         */
        protected int position = 0;
        protected VoalistItembean voalistItembean;
        protected int type = -1;
    }

    /*标题数据实体类*/
    class TitleDataBean extends DataBean {
        /**
         * The section heading text shown by the title row.
         */
        String typeName;

        @Override
        protected int getType() {
            return DATA_TYPE_TITLE;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder viewHolder) {
            TitleViewHolder holder = (TitleViewHolder) viewHolder;
            holder.mTitle.setText(typeName);
        }
    }

    class AdDataBean extends DataBean {
        /**
         * Raw item JSON from the list reply; Utils builds the ad view from it again on each bind.
         */
        JSONObject adJsonObject;

        @Override
        protected int getType() {
            return DATA_TYPE_AD;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder viewHolder) {
            AdViewHolder holder = (AdViewHolder) viewHolder;
            // The ad view is placed into the holder's ad_parent container.
            Utils.createAdStreamObject(adJsonObject).getView(mContext, (ViewGroup)(holder.adViewParent), false);
        }
    }

    /*资讯数据实体类*/
    class ContentDataBean extends DataBean
    {
        String title;
        String cidName;
        int readNumber;
        /**
         * -1 means not yet checked against mHasReadList, 0 unread and 1 read; once resolved it is
         * kept for later binds.
         */
        int hasRead = -1;
        String imageUrl;
        List<ListenTagBean> tagBeanList;

        @Override
        protected int getType() {
            return DATA_TYPE_CONTENT;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder viewHolder) {
            ContentViewHolder holder = (ContentViewHolder) viewHolder;

            holder.mTitleTextView.setText(this.title);
            holder.mListenTypeTextView.setText(cidName);
            // The category text is set but always hidden, so it never appears in the row.
            holder.mListenTypeTextView.setVisibility(View.GONE);
            initTags(holder.tagsContainerLl, tagBeanList);
            // A read count above 0 is shown through a formatted string; 0 or a missing value hides
            // the label.
            if (readNumber > 0) {
                holder.mTypeTextView.setVisibility(View.VISIBLE);
                holder.mTypeTextView.setText(String.format(mContext.getString(R.string.new_listening_item_type_read_number), Utils.palyAmount2Str(readNumber)));
            } else {
                holder.mTypeTextView.setVisibility(View.GONE);
            }
            ImageLoader.getInstances().displayImage(imageUrl, holder.mItemImage);
            // If the media file is already cached, the row shows the cached label instead of the
            // duration.
            if (NetCatch.getInstance().isUrlCached(voalistItembean.mediaUrl, Const.MEDIA_CACHE_TINGLI_VOA)) {
                // 有缓存,显示已缓存，隐藏更新时间
                holder.mTagCachedTextView.setVisibility(View.VISIBLE);
                holder.mTagTimeTextView.setVisibility(View.GONE);
            } else {
                holder.mTagTimeTextView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(voalistItembean.mediaTime)) {
                    try {
                        // mediaTime holds seconds and is converted to milliseconds for getTime; a
                        // non-numeric value is caught and the duration text is not updated.
                        holder.mTagTimeTextView.setText(getTime(Integer.valueOf(voalistItembean.mediaTime) * 1000));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.mTagTimeTextView.setText(getTime(0));
                }
                holder.mTagCachedTextView.setVisibility(View.GONE);
            }
            // Only the row whose id matches the app's current playing id gets the animation,
            // played or stopped according to the player state.
            if (voalistItembean.getPlayingID().equals(KApp.getApplication().getListeningPlayingID())) {
                if (KApp.getApplication().getListeningPlayingState()) {
                    holder.mKAudioPlayingView.playView();
                } else {
                    holder.mKAudioPlayingView.stopView();
                }
                //播放的时候才显示动画
                holder.mKAudioPlayingView.setVisibility(View.VISIBLE);
                holder.mTypeImage.setVisibility(View.GONE);
                holder.mPlayingView.setVisibility(View.VISIBLE);
            } else { //隐藏暂停播放图片(特别是已经播放过的条目)
                holder.mPlayingView.setVisibility(View.INVISIBLE);
                holder.mKAudioPlayingView.stopView();
                holder.mKAudioPlayingView.setVisibility(View.GONE);
                holder.mTypeImage.setVisibility(View.VISIBLE);
                // Each branch ends with the type icon hidden, so the drawable chosen for media
                // types 1 and 2 is never visible.
                if ("1".equals(voalistItembean.mediaType)) {
                    holder.mTypeImage.setImageResource(R.drawable.list_item_radio_icon);
                    holder.mTypeImage.setVisibility(View.GONE);//不显示类型标签
                } else if ("2".equals(voalistItembean.mediaType)) {
                    holder.mTypeImage.setImageResource(R.drawable.list_item_video_icon);
                    holder.mTypeImage.setVisibility(View.GONE);//不显示类型标签
                } else {
                    holder.mTypeImage.setVisibility(View.GONE);//不显示类型标签
                }
            }

            // A click marks the row read, opens the info screen with a source value chosen by
            // section (4 for today, 5 for hot), saves the read key to the database and greys the
            // title at once.
            holder.itemView.setOnClickListener(v -> {
                hasRead = 1;
                if (ContentDataBean.this.type == 1) {
                    Utils.startListeningInfoActivity(mContext, voalistItembean, 4);//今日必听
                } else if (ContentDataBean.this.type == 2) { //大家都在听
                    Utils.startListeningInfoActivity(mContext, voalistItembean, 5);
                }
                Utils.addIntegerTimes(KApp.getApplication(), "listen_feed_click", 1);//点击了听力的一条连接+1
                DBManage.getInstance(getActivity()).addClickStateData(cidName + voalistItembean.getId());
                holder.mTitleTextView.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
                Utils.addIntegerTimes(KApp.getApplication(), "listen_feed_total_click", 1);//点击了听力的一条连接+1
            });
            // The read state is checked against the startup list only on the first bind; clicks
            // made later set hasRead directly, because mHasReadList is not reloaded.
            if (hasRead == -1) {
                if (mHasReadList != null && mHasReadList.contains(cidName + voalistItembean.getId())) {
                    hasRead = 1;
                } else {
                    hasRead = 0;
                }
            }
            if (hasRead == 1) {
                holder.mTitleTextView.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
            } else {
                holder.mTitleTextView.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
            }
        }

        /**
         * Rebuilds the tag chips on each bind; a null list hides the container. The left padding
         * depends on the previous tag's type: small after small uses the 6 dimension, small after
         * big uses 10, and big after any tag uses 10. The first tag keeps its layout padding, and
         * types other than 1 and 2 are skipped.
         */
        private void initTags(LinearLayout tagsContainerLl, List<ListenTagBean> listenTagBeanList) {
            tagsContainerLl.removeAllViews();
            if (listenTagBeanList == null) {
                tagsContainerLl.setVisibility(View.GONE);
                return;
            }
            tagsContainerLl.setVisibility(View.VISIBLE);
            int preType = -1; //前一个标签的类型，1 big, 2 small
            for (ListenTagBean style : listenTagBeanList) {
                if (style.type == 2) { //small
                    View itemView2 = LayoutInflater.from(mContext).inflate(R.layout.main_tab_item_tag_1_layout, null);
                    TextView tagTv = (TextView) itemView2.findViewById(R.id.tag_tv);
                    tagTv.setText(style.content);
                    if (preType == 2) {
                        itemView2.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_6), itemView2.getPaddingTop(),
                                itemView2.getPaddingRight(), itemView2.getPaddingBottom());
                    } else if (preType == 1) {
                        itemView2.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), itemView2.getPaddingTop(),
                                itemView2.getPaddingRight(), itemView2.getPaddingBottom());
                    }
                    tagsContainerLl.addView(itemView2);
                    preType = 2;
                } else if (style.type == 1) { //big
                    View itemView2 = LayoutInflater.from(mContext).inflate(R.layout.main_tab_item_tag_2_layout, null);
                    TextView tagTv = (TextView) itemView2.findViewById(R.id.tag_tv);
                    tagTv.setText(style.content);
                    if (preType == 1) {
                        itemView2.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), itemView2.getPaddingTop(),
                                itemView2.getPaddingRight(), itemView2.getPaddingBottom());
                    } else if (preType == 2) {
                        itemView2.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), itemView2.getPaddingTop(),
                                itemView2.getPaddingRight(), itemView2.getPaddingBottom());
                    }
                    tagsContainerLl.addView(itemView2);
                    preType = 1;
                }
            }
        }
    }

    /*每个标签必要的数据*/
    class ListenTagBean {
        /**
         * Parsed from tagsStyle, with 0 when the key is missing; initTags draws only 1 and 2.
         */
        int type; //1 big, 2 small
        String content;
    }

    /**
     * Holds the views of one content row; getView creates it once per inflated row and stores it
     * as the row tag.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView mPlayingView;
        AspectScaleImageView mItemImage;
        TextView mTitleTextView;
        LinearLayout tagsContainerLl;
        TextView mListenTypeTextView;
        TextView mTypeTextView;
        TextView mTagTimeTextView;
        TextView mTagCachedTextView;
        KAudioPlayingView mKAudioPlayingView;
        ImageView mTypeImage;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mPlayingView = (ImageView) itemView.findViewById(R.id.playing_view);
            mItemImage = (AspectScaleImageView) itemView.findViewById(R.id.item_image);
            mTitleTextView = (TextView) itemView.findViewById(R.id.listen_title);
            tagsContainerLl = (LinearLayout) itemView.findViewById(R.id.listen_tags_container);
            mListenTypeTextView = (TextView) itemView.findViewById(R.id.listen_type);
            mTypeTextView = (TextView) itemView.findViewById(R.id.type_read_number);
            mTagTimeTextView = (TextView) itemView.findViewById(R.id.tag_content_time);
            mTagCachedTextView = (TextView) itemView.findViewById(R.id.tag_content_cached);
            mKAudioPlayingView = (KAudioPlayingView) itemView.findViewById(R.id.listen_audio_play_view);
            mTypeImage = (ImageView) itemView.findViewById(R.id.item_media_type);
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Container that AdDataBean fills with the generated ad view.
         */
        private View adViewParent;

        public AdViewHolder(View itemView) {
            super(itemView);
            adViewParent = itemView.findViewById(R.id.ad_parent);

        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.listen_type_title);
        }
    }

    /**
     * The listed player actions redraw the list and header indicators; the play and pause actions
     * fall through to default and change nothing.
     */
    class ListeningReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "media_action_play_next":
                case "media_action_play_pre":
                case "media_action_stop":
                case "media_action_destroy":
                case "media_action_download_complete":
                case "media_action_refresh_ui": {
                    //刷新播放状态
                    Log.e(TAG, "ListeningReceiver");
                    if (mNewListeningAdapter != null) {
                        // The adapter is null before init runs, so an early broadcast is ignored.
                        mNewListeningAdapter.localNotifyDataSetChanged();
                    }
                    break;
                }
                case "media_action_pause":
                case "media_action_play":
                case "media_action_pause_play":
                    //do nothing
                default:
            }
        }
    }

    /**
     * Endpoint for the header card configuration.
     */
    private String createCardUrlString() {
        String string = "";
        string += Const.LISTENING_URL + "/operationLikeModule";
        return string;
    }

    /**
     * Only the shared key and ad parameters are sent, and the signature is added after they are in
     * the map.
     */
    private Map<String, String> getCardRequestMap() {
        Map<String, String> params = Utils.getCommonParams(mContext);
        params.put("key", "1000001");
        Map<String, String> adParams = Utils.getAllThirdAdParams();
        params.putAll(adParams);
        String sig = Utils.getSignatureWithPath(params, createCardUrlString(), Crypto.getOxfordDownloadSecret());
        params.put("signature", sig);
        return params;
    }

    /**
     * Runs at most once per fragment instance, because the flag is set before the request and
     * never cleared. Errors are ignored, so the header keeps its cached or default cards.
     */
    private void loadCardData() {
        if (mLoadCardData) {
            return; //载入过了就不进入了
        }
        mLoadCardData = true;
        OkHttpUtils.get().url(createCardUrlString())
                .params(getCardRequestMap())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(final String response) {
                        if (!isAdded()) { //未添加
                            return;
                        }
                        // Parsing runs off the main thread; the header rebuild is posted back to
                        // the main thread through the handler.
                        new Thread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int statusCode = jsonObject.optInt("status");
                                if (statusCode == 1) {
                                    // The file is written before initHeadView runs, because
                                    // initHeadView reads the cards from this file, not from the
                                    // response string.
                                    SDFile.WriteSDFile(response, Const.LISTENING_CONTENT_CACHE, LISTENING_CARD_FILE_SAVE_NAME);
                                    mHandler.post(() -> {
                                        initHeadView();
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }).start();
                    }
                });
    }

    /*刷新头部已经播放视图*/
    private void refreshHeadPlayingState() {
        // Hides every header indicator first, then shows and animates only the one whose tag
        // equals the app's playback source. If the playing id or the source is empty, all
        // indicators stay hidden.
        if (mHeadView != null) {
            for (int i = 0; i < playingViewList.size(); i++) {
                KAudioPlayingView item = playingViewList.get(i);
                item.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(KApp.getApplication().getListeningPlayingID())
                        && !TextUtils.isEmpty(KApp.getApplication().getListeningFromType())) {
                    //查找播放的列表项
                    if (KApp.getApplication().getListeningFromType().equals("voa")) {
                        if ("voa".equals(item.getTag())) item.setVisibility(View.VISIBLE);
                        else item = null;
                    } else if (KApp.getApplication().getListeningFromType().equals("bilingual")) {
                        if ("bilingual".equals(item.getTag())) item.setVisibility(View.VISIBLE);
                        else item = null;
                    } else if (KApp.getApplication().getListeningFromType().equals("cri")) {
                        if ("cri".equals(item.getTag())) item.setVisibility(View.VISIBLE);
                        else item = null;
                    } else if (KApp.getApplication().getListeningFromType().equals("cet")) {
                        if ("cet".equals(item.getTag())) item.setVisibility(View.VISIBLE);
                        else item = null;
                    } else if (KApp.getApplication().getListeningFromType().equals("random")) {
                        if ("random".equals(item.getTag())) item.setVisibility(View.VISIBLE);
                        else item = null;
                    } else if (KApp.getApplication().getListeningFromType().equals("cache")) {
                        if ("cache".equals(item.getTag())) item.setVisibility(View.VISIBLE);
                        else item = null;
                    } else {
                        item = null;
                    }
                    // Non-null only for the card matching the source; play or stop follows the
                    // app's current playback state.
                    if (item != null) { //检查数据，如果播放状态正确则更新播放动画
                        item.setVisibility(View.VISIBLE);
                        if (KApp.getApplication().getListeningPlayingState()) {
                            item.playView();
                        } else {
                            item.stopView();
                        }
                    }
                }
            }
        }
    }

    /**
     * One header card, filled from a cached configuration item or from the built-in defaults in
     * initHeadView.
     */
    class ListenCardBean {
        String type;//类型
        String iconUrl;//图片url
        String title;//标题
        String subTitle;//副标题
        int contentType;//动作类型：0本地跳转，1URL跳转
        int jumpType;//跳转类型
        String jumpUrl;//跳转url
    }

    /**
     * Sends a single real-time scroll-depth event with a one-based position. Example: a deepest
     * index of 7 is sent as "8".
     */
    private void sendNewEventStatic(int maxIndex) {
        Map<String, String> keyMap = new TreeMap<>();
        keyMap.put("type", "new_homepage_9");
        keyMap.put("item_type", "home_listen_maxScrollIndex");
        keyMap.put("position", "" + (maxIndex + 1));
        keyMap.put("times", "1");
        RealTimeStatistics.sendData(KApp.getApplication(), keyMap);
    }
}
