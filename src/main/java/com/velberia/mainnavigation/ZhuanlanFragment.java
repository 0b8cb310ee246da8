/*
 * Shows a scrolling feed of column cards and ads in a RecyclerView inside a pull-to-refresh
 * layout, with a row of recommended authors first and an entry row last. Pages come from a signed
 * GET request; each page's "comment" array is kept in netJSONArrayList, the first page is saved as
 * local text and rebuilds the whole list, and later pages are parsed and appended. When the device
 * is offline or a request fails, the saved first-page response is parsed instead, or an error
 * panel is shown. Every row is an object in totalItems whose class hash is its view type, which
 * onCreateViewHolder maps back to a holder. Scrolling to the bottom, the entry row attaching and
 * an automatic scroll after each page all request the next page until the server reports isEnd 1,
 * with mDataLoading, someDataLoaded and allDataLoaded deciding whether a request starts.
 */
package com.velberia.mainnavigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.NewDetailActivity;
import com.velberia.R;
import com.velberia.UrlConst;
import com.velberia.activitys.AllColumnsListActivity;
import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.bean.BilinguallistBean;
import com.velberia.bean.VoalistItembean;
import com.velberia.bean.dict.ADStream;
import com.velberia.comui.CommonFooterLayout;
import com.velberia.comui.KToast;
import com.velberia.interfaces.KViewHolder;
import com.velberia.comui.video.KVideoView;
import com.velberia.comui.video.OnVideoJumpDetailListener;
import com.velberia.comui.video.OnVideoPlayListener;
import com.velberia.comui.voicereply.KAudioView;
import com.velberia.comui.voicereply.OnVoicePlayListener;
import com.velberia.daka.DakaActivity;
import com.velberia.ebookaudio.EbookAudioPlay;
import com.velberia.fragment.BaseFragment;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnApkDownloadComplete;
import com.velberia.sharecard.bean.PickPointBean;
import com.velberia.sharecard.dialog.PickPointSuccessDialog;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Const;
import com.velberia.util.Crypto;
import com.velberia.util.KsoStatic;
import com.velberia.util.MD5Calculator;
import com.velberia.util.PowerThreadPool;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanlanFragment extends BaseFragment implements OnVoicePlayListener, OnVideoPlayListener, OnVideoJumpDetailListener {

    /**
     * Public label constants; TitleViewHolder compares its button text against the same two
     * literals written inline, not through these fields, so a change here must be made there too.
     */
    public static final String GUANZHU_TITLE = "订阅";
    public static final String TADEZHUYE = "已订阅";
    public static final int SHOW_BACK2TOP_TIMEDELAY = 80;

    private static final String TAG = "ZhuanlanFragment";
    /**
     * Set in onAttach and used by nearly every method for inflation, preferences, connectivity
     * checks and starting activities, so it is null until the fragment is attached.
     */
    private Context mContext;

    /**
     * Inflated once and kept across view recreation; onCreateView returns it again, and
     * loadDataIfNeed treats a null value as "no view yet" and does nothing.
     */
    private View mContentView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    /**
     * This spinner sits inside dakaEntryView, the entry row appended at the end of the list, so it
     * is only seen when that row is on screen.
     */
    private View mProgressView;
    private View mFakeInputStatusBarPlaceHolder;

    /**
     * Registered in onCreateView when an activity is present and unregistered in onDestroyView
     * under the same condition.
     */
    private ClockInResultReceiver clockInResultReceiver;
    private PickPointSuccessDialog pickPointSuccessDialog;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Message code handled by mHandler; when it arrives enableDetachFromWindow is set back to
     * true.
     */
    private static final int MSG_ENDBALE_VIDEO_DETACH = 1;
    private static final int MSG_SHOW_BACK2TOP = 2;
    /**
     * refreshUserComments sets this to false and posts MSG_ENDBALE_VIDEO_DETACH, which restores it
     * to true 3000 ms later.
     */
    private boolean enableDetachFromWindow = true;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * fragment, so handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ENDBALE_VIDEO_DETACH) {
                enableDetachFromWindow = true;
            }
        }
    };

    /**
     * Single marker object appended after all cards by rebuildListData; its class selects
     * DakaEntryHolder, which wraps the pre-inflated dakaEntryView.
     */
    private DakaEntry dakaEntry = new DakaEntry();
    private View dakaEntryView = null;
    /**
     * Carries no data; only its class matters, as the view type of the entry row.
     */
    class DakaEntry {

    }

    /**
     * Single marker object placed first by every rebuild; its own fields stay at defaults, while
     * the author data lives in recommends and is written straight into recommendView.
     */
    private Recommend recommend = new Recommend();
    private View recommendView = null;
    /**
     * One recommended author as parsed by handleRecommendData; uid and jumpType are passed on to
     * DakaActivity when the author's icon or name is tapped.
     */
    class Recommend {
        int id;
        String name;
        String imageUrl;
        String uid;
        int jumpType = 0;
    }

    /**
     * refreshComment only opens the detail page while this is false; onResume sets it to false.
     */
    private boolean paused = false;

    /**
     * Holds the most recent "comment" array received from the server; loadData adds it to
     * netJSONArrayList and appends or rebuilds from it.
     */
    private JSONArray netJSONArrayData = null;
    /**
     * One JSONArray per page received since the last reload, in page order; a reload clears it and
     * rebuildListData parses every entry.
     */
    private List<JSONArray> netJSONArrayList = new ArrayList<>();
    /**
     * Comment array from the saved first-page response, filled on demand by
     * buildLocalCachedJSONArray; rebuildListData also parses it in place of any null page in
     * netJSONArrayList.
     */
    private JSONArray cachedJSonDataArray = null;
    /**
     * Comment id to praise count; rebuildListData marks matching columns as praised with that
     * count, each non-empty page clears the map and updateColumn removes the entry it refreshes.
     */
    private HashMap<String, Integer> cachedCommentPraiseMap = new HashMap<>();

    /**
     * The adapter's data: a mixed list of marker objects, columns, cards and raw ad JSONObjects
     * whose runtime class decides the row layout.
     */
    private List totalItems = new ArrayList();
    /**
     * Scratch list filled by rebuildListData; notifyList copies it into totalItems and then clears
     * it.
     */
    private List backupItemList = new ArrayList();
    /**
     * Page number for the next request; a reload resets it to 1 and each page with items raises it
     * by one, so a value of 2 right after that increment identifies the first page.
     */
    int nextPageId = 1;
    int nextPageId_shuangyu = 1;
    int nextPageId_tingli = 1;
    /**
     * True from the start of a request until either callback runs.
     */
    boolean loadMoreState = false;
    /**
     * True once a page with at least one item has arrived since the last reload; loadDataIfNeed
     * fetches only while it is false and otherwise just refreshes the recommend row.
     */
    private boolean someDataLoaded = false;
    /**
     * Set when a response carries isEnd 1; stops the scroll and attach triggers from requesting
     * more pages until a reload resets it.
     */
    private boolean allDataLoaded = false;
    /**
     * Guards against overlapping requests; every callback path, including the finally block of
     * onResponse, sets it back to false.
     */
    private boolean mDataLoading = false;
    /**
     * Set by a failed request and cleared when the next request starts; while set, the entry row
     * attaching does not request another page.
     */
    boolean loadDataError = false;
    /**
     * Authors followed during this session, kept in step by refreshUserComments; isFollowed treats
     * membership here as followed even when a card's own flag is false.
     */
    private List<String> followUids = new ArrayList<>();
    /**
     * Authors from the latest recommend array, replaced on each parse; only the first four reach
     * the screen.
     */
    private List<Recommend> recommends = new ArrayList<>();

    /**
     * Largest adapter position bound since the last report; setUserVisibleHint sends it when the
     * fragment stops being visible and then resets it to 0.
     */
    private int visibleMaxPosition = 0;
    private boolean mIsVisibleToUser = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ...." + this);
    }

    /**
     * Called by the audio and video views when playback starts; looks up the column by the id the
     * view was given and sends a "play" stat, plus a view report for course videos.
     */
    @Override
    public void onPlay(String classTag, String commentId) {
        Log.d(TAG, "onPlay   commentId:" + commentId);
        Column column = getColumn(commentId);
        // Position is passed as 0, so playback stats always report position "0"; a null column
        // still sends, with item type "null".
        sendStatic(column,0,commentId,"play");

        if(column instanceof CourseVideoColumn){
            CourseVideoColumn videoColumn = (CourseVideoColumn) column;
            sendVideoCoursePlayEvent(videoColumn);
        }
    }

    /**
     * Runs on a new thread: builds the common params with the course and video ids, signs them,
     * and fires a GET whose result is only logged.
     */
    private void sendVideoCoursePlayEvent(CourseVideoColumn videoColumn){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String urlStr = UrlConst.COURSE_URL+"/course/column/video/view";
                Map<String, String> params = Utils.getCommonParams(mContext);
                params.put("key", "1000001");
                params.put("courseId", videoColumn.courseId);
                params.put("videoId", videoColumn.videoId);
                params.putAll(Utils.getAllThirdAdParams());
                // The signature is computed from the params map as built up to this point, so
                // entries added after this line would not be part of its input.
                params.put("signature",Utils.getSignatureWithPath(params, urlStr, Crypto.getOxfordDownloadSecret()));

                OkHttpUtils
                        .get()
                        .url(urlStr)
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int code) {
                                Log.d(TAG, "onError responseCode:" + code, e);
                            }

                            @Override
                            public void onResponse(String response) {
                                Log.d(TAG, "response:" + response);
                            }
                        });
            }
        }).start();
    }

    /**
     * The remaining playback and jump callbacks are required by the implemented listener
     * interfaces and do nothing here; only onPlay reacts.
     */
    @Override
    public void onPlayComplete(String classTag, String commentId) {

    }

    @Override
    public void onPlayEightyPercent(String classTag, String commentId) {

    }

    @Override
    public void onPause(String classTag, String commentId) {

    }

    @Override
    public void onPlayingStop(String classTag, String commentId) {

    }

    @Override
    public void onJumpClick(String classTag, String commentId) {
    }

    /**
     * Builds a sorted stat map whose type is "mainp_" plus the item label plus the action; for an
     * AudioColumn with action "play" the type is "mainp_audio_column_play".
     */
    private void sendStatic(Object item,int position,String commentId,String type){
        String typeValue = getItemType(item);
        String statePosition = getItemStatPosition(item, position);
        TreeMap<String, String> times = new TreeMap<>();
        times.put("type","mainp_"+typeValue+"_"+type);
        times.put("contentId",commentId);
        times.put("postion",statePosition);
        times.put("times","1");

        Utils.sendStatic(times);
    }

    /**
     * Same stat as sendStatic with the comment author and video id added as extra keys.
     */
    private void sendCourseVideoStatic(Object item,int position,String mCommentId,String mCommentUserId, String mCourseVideoId, String type){
        String typeValue = getItemType(item);
        String statePosition = getItemStatPosition(item, position);
        TreeMap<String, String> times = new TreeMap<>();
        times.put("type","mainp_"+typeValue+"_"+type);
        times.put("contentId",mCommentId);
        times.put("commentUserId",mCommentUserId);
        times.put("videoId",mCourseVideoId);
        times.put("postion",statePosition);
        times.put("times","1");

        Utils.sendStatic(times);
    }

    /**
     * Turns a row object into a short stat label by its runtime class; header and footer objects
     * defer to the card in their target field, so a Title pointing at a VideoColumn reports
     * "video_column".
     */
    private String getItemType(Object item){
        String ret = "null";
        if(item == null)
            return ret;
        if(item instanceof VoalistItembean){
            ret = "tingli";
        }
        else if(item instanceof JSONObject){
            ret = "ad";
        }
        else if(item instanceof Title){
            Title title = (Title)item;
            if(title.target != null){
                ret = getItemType(title.target);
            }
            else{
                ret = "unknown_Title";
            }
        }
        else if(item instanceof FooterWith2Button){
            FooterWith2Button footer = (FooterWith2Button)item;
            if(footer.target != null){
                ret = getItemType(footer.target);
            }
            else{
                // A footer with no target reports its type string, so a footer of type "听力" gives
                // "footer_听力".
                ret = "footer_"+footer.type;
            }
        }
        else if(item instanceof VideoColumn){
            ret = "video_column";
        }
        else if(item instanceof CourseVideoColumn){
            ret = "video_course";
        }
        else if(item instanceof AudioColumn){
            ret = "audio_column";
        }
        else if(item instanceof JumpPicColumn) {
            ret = "textpic_column";
        }
        else if(item instanceof DakaEntry){
            ret = "dakaentry";
        }
        else {
            // Any other class falls back to its simple name, so a CommonTabCard row is labelled
            // "unknown_CommonTabCard".
            ret = "unknown_"+item.getClass().getSimpleName();
        }
        return ret;
    }

    /**
     * Linear search by equals that returns the first matching index, or -1 when nothing matches.
     */
    private int getTheObjIndexOfList(Object obj,List list){
        int ret = -1;
        for(int i=0;i<list.size();i++){
            Object curObj = list.get(i);
            if(curObj.equals(obj)){
                ret = i;
                break;
            }
        }
        return ret;
    }

    /**
     * Unregisters the broadcast receiver under the same condition used to register it, that an
     * activity is present.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(clockInResultReceiver!=null&&getActivity()!=null){
            unregisterLocalBroadcast(clockInResultReceiver);
        }
        Log.d(TAG, "onDestroyView: "+"this:"+this);
    }

    /**
     * Each call with true adds to the "column_show" counter, even when the fragment was already
     * visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: ...." + " isVisibleToUser:"+isVisibleToUser);
        if(isVisibleToUser) {
            Utils.addIntegerTimes(mContext, "column_show", 1);
        }

        // Reports only on the visible-to-hidden edge; if the user bound up to position 14 and then
        // leaves, "14" is sent once and the counter restarts at 0 for the next visit.
        if(mIsVisibleToUser && !isVisibleToUser){
            if(visibleMaxPosition > 0) {
                TreeMap<String, String> map = new TreeMap<>();
                map.put("type", "new_homepage_9");
                map.put("item_type", "home_column_maxScrollIndex");
                map.put("maxIndex", String.valueOf(visibleMaxPosition));
                RealTimeStatistics.sendData(KApp.getApplication(), map);
                visibleMaxPosition = 0;
            }
        }
        // Must be stored before loadDataIfNeed runs, because that method reads it to decide
        // whether to fetch.
        mIsVisibleToUser = isVisibleToUser;
        if(mIsVisibleToUser){
            loadDataIfNeed();
        }
        else{
            dismissProgress();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: "+"this:"+this);
        // A view can have only one parent, so the kept view is detached from its old container
        // before being returned again.
        if(mContentView != null){
            ViewGroup vg = (ViewGroup) mContentView.getParent();
            if(vg != null){
                vg.removeView(mContentView);
            }
            return mContentView;
        }
        View view = inflater.inflate(R.layout.zhuanlan_fragment_layout, container, false);
        mContentView = view;

        // Inflated once with no parent because DakaEntryHolder wraps this exact view instead of
        // inflating its own, so only one entry row can exist.
        dakaEntryView = LayoutInflater.from(mContext).inflate(R.layout.item_dakaentry_layout,null);
        mProgressView = dakaEntryView.findViewById(R.id.progressBar_layout);

        // 找到所有专栏
        recommendView = LayoutInflater.from(mContext).inflate(R.layout.item_zhuanlan_recommend_layout,null);
        View allZhuanlanBtn = recommendView.findViewById(R.id.all_zhuanlan_rl);
        allZhuanlanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.addIntegerTimes(mContext, "column_all_click", 1);
                Intent intent = new Intent(getActivity(), AllColumnsListActivity.class);
                startActivity(intent);
            }
        });

        // initRecyclerView must run first, because rebuildListData ends in notifyList, which calls
        // mAdapter; with no pages loaded yet, the true argument makes the first list come from the
        // local cache.
        initRecyclerView();
        rebuildListData(true);

        // Every action except "close_share_dialog" makes the receiver reload the feed from page 1.
        if(getActivity()!=null){
            clockInResultReceiver = new ClockInResultReceiver();
            IntentFilter intentFilter =  new IntentFilter();
            intentFilter.addAction("share_pick_point");
            intentFilter.addAction("fresh_action");
            intentFilter.addAction("fresh");
            intentFilter.addAction("close_share_dialog");
            registerLocalBroadcast(clockInResultReceiver, intentFilter);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
    /**
     * The spinner is shown only when there is no cached array with items, so a feed built from the
     * cache is not covered by a loading state.
     */
    private void showProgress(){
        // Passing a new exception makes Log print the calling stack along with the message.
        Log.d(TAG,"showProgress: ...",new RuntimeException("sss"));
        if (cachedJSonDataArray == null || cachedJSonDataArray.length() == 0){
            if(mProgressView != null){
                mProgressView.setVisibility(View.VISIBLE);
            }
        }
    }
    private void dismissProgress(){
        Log.d(TAG,"dismissProgress: ...",new RuntimeException("aaa"));
        if(mProgressView != null){
            mProgressView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Runs only after the view exists and onResume has set isResumed; onResume and
     * setUserVisibleHint both call it.
     */
    private void loadDataIfNeed(){
        if(mContentView == null || !isResumed){
            return;
        }

        showProgress();
        // Offline: hide the spinner and, if nothing has loaded yet, fall back to the saved
        // response, which shows the error panel when that is empty too.
        if(!Utils.isNetConnectNoMsg(mContext)){
            Log.d(TAG,"no net ...totalItems.size():"+totalItems.size()+", someDataLoaded:"+someDataLoaded);
            dismissProgress();
            if(!someDataLoaded){
                useLocalCachedData();
            }
        }
        else {
            mContentView.findViewById(R.id.yd_alert_network).setVisibility(View.GONE);
            // Online: the first fetch happens only while the fragment is visible; once data is
            // present only the recommend row is redrawn.
            if (!someDataLoaded) {
                if (mIsVisibleToUser) {
                    loadData(true);
                } else {
                    dismissProgress();
                }
            } else {
                dismissProgress();
                refreshRecommendUi();
            }
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        paused = false;

        Log.d(TAG, "onResume: ...."+" mIsVisibleToUser:"+mIsVisibleToUser);
        // Playback elsewhere is stopped on each resume, by a stop broadcast to the media player
        // and by stopping the ebook audio service.
        mContext.sendBroadcast( new Intent("KENNY.MediaPlayer.action.STOP"));
        EbookAudioPlay.getInstence(mContext).stopService();
        // Set before loadDataIfNeed, which returns early while this flag is false.
        isResumed = true;
        loadDataIfNeed();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Cleared so visibility changes while paused do not start loads.
        isResumed = false;
    }
    /**
     * Configures pull-to-refresh and the list; paging comes from the scroll listener, not the
     * refresh layout, which is why its load-more is disabled.
     */
    private void initRecyclerView(){
        smartRefreshLayout = mContentView.findViewById(R.id.refresh_layout);
        smartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        smartRefreshLayout.setEnableLoadmore(false);//是否启用上拉加载功能
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // An offline pull ends the refresh animation with a failed result instead of
                // starting a request.
                if(Utils.isNetConnectNoMsg(mContext)){
                    loadData(true);
                }else {
                    smartRefreshLayout.finishRefresh(false);
                }
            }
        });
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.my_recycler_view);
        // Two paths request more pages: onScrollStateChanged when scrolling settles, and
        // onScrolled while the list moves; both only act once the last row is visible.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    int firstVisibleItem=mLayoutManager.findFirstVisibleItemPosition();//查找屏幕内第一个Item,并将其position值赋值给2firstVisibleItem
                    int lastVisibleItem=mLayoutManager.findLastVisibleItemPosition();//查找屏幕内最后一个Item,并将其posttion值赋值给lastVisibleItem
                    // Index of the last row; when the last visible index equals it, the flip stat
                    // reports "100".
                    int totalCount=totalItems.size()-1;

                    // This is the Fragment method isResumed(), not the field of the same name that
                    // onResume and onPause maintain.
                    if(isResumed()) {

                        // Ratio of the first visible index to the row count, bucketed: first
                        // visible 6 of 20 gives 0.3 and reports "30", 11 of 20 gives 0.55 and
                        // reports "50", and under 0.3 nothing is sent unless the last row is
                        // visible.
                        float percentValue = (firstVisibleItem) / (1f * totalItems.size());
                        TreeMap<String, Object> map = new TreeMap<>();
                        map.put("type", "mainp_flip_percentage");
                        map.put("contentId", "main_flip");
                        map.put("times", "1");
                        if (percentValue < 0.3) {

                        } else if (percentValue >= 0.3 && percentValue < 0.5) {
                            map.put("position", "30");
                        } else if (percentValue >= 0.5 && percentValue < 0.8) {
                            map.put("position", "50");
                        } else if (percentValue >= 0.8 && percentValue < 1) {
                            map.put("position", "80");
                        }

                        if (lastVisibleItem == totalCount) {
                            map.put("position", "100");
                        }
                        if (map.get("position") != null) {
                            Utils.sendStatic(map);
                        }
                    }

                    // At the bottom, request the next page when paging is unfinished and idle;
                    // offline, just hide the spinner.
                    if(lastVisibleItem >= totalItems.size() - 1){
                        if(!allDataLoaded && !mDataLoading) {
                            boolean netConn = Utils.isNetConnectNoMsg(mContext);
                            if(netConn) {
                                loadData(false);
                            }
                        }
                        if(!Utils.isNetConnectNoMsg(mContext)){
                            dismissProgress();
                        }
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // No child means nothing is laid out yet, so there is no position to check.
                View firstView = recyclerView.getChildAt(0);
                if(firstView==null){
                    return;
                }


                int lastVisibleItem=mLayoutManager.findLastVisibleItemPosition();//查找屏幕内最后一个Item,并将其posttion值赋值给lastVisibleItem
                int firstVisibleItem=mLayoutManager.findFirstVisibleItemPosition();//查找屏幕内第一个Item,并将其position值赋值给2firstVisibleItem

                if (mFakeInputStatusBarPlaceHolder != null) {
                    mFakeInputStatusBarPlaceHolder.setAlpha(1f);
                }
                // The same bottom check as when scrolling settles, so a fling can load further
                // pages before it stops; mDataLoading keeps repeated callbacks from starting
                // duplicate requests.
                if(lastVisibleItem >= totalItems.size() - 1) {
                    if(!allDataLoaded && !mDataLoading) {
                        boolean netConn = Utils.isNetConnectNoMsg(mContext);
                        if(netConn) {
                            loadData(false);
                        }
                    }
                }

            }
        });
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Own resume flag, true between onResume and onPause; it shares its name with
     * Fragment.isResumed(), and both are used in this class.
     */
    private boolean isResumed = false;
    /**
     * Block names parsed from preferences by initBlockList; isBlockAll compares them against six
     * fixed names.
     */
    private List<String> mBlockIds = new ArrayList<>();
    /**
     * Requests one page of 10 items: a reload resets paging and starts at page 1, otherwise the
     * page in nextPageId is fetched and appended.
     */
    private void loadData(boolean reload){
        Log.d(TAG,"load data from net ..reload:"+reload+", nextPageId:"+nextPageId,new RuntimeException("sss"));
        mContentView.findViewById(R.id.yd_alert_network).setVisibility(View.GONE);

        // Without a connection it returns before any flag changes, so a pending state such as
        // mDataLoading stays as it was.
        if(!Utils.isNetConnectNoMsg(mContext)){
            Log.d(TAG,"no net.. can not load more data!");
            return;
        }
        if(dakaEntryView!=null&&dakaEntryView.findViewById(R.id.progressBar_layout)!=null){
            dakaEntryView.findViewById(R.id.progressBar_layout).setVisibility(View.VISIBLE);
        }

        // A reload is skipped while any request is in flight, so a pull or broadcast during a page
        // load is dropped; page loads do not check the flag here and rely on their callers.
        if(reload) {
            if (mDataLoading) {
                return;
            }
            mDataLoading = true;
            netJSONArrayList.clear();
            nextPageId = 1;
            allDataLoaded = false;
            someDataLoaded = false;
            dakaEntryView.findViewById(R.id.progressBar_layout).setVisibility(View.VISIBLE);
        }
        loadDataError = false;

        loadMoreState = true;

        String url = Const.ZHUANLAN_URL;
        LinkedHashMap<String, String> map = Utils.getCommonParams(mContext);
        map.put("key", "1000001");
        map.put("page", ""+nextPageId);
        map.put("pageSize", "10");
        String key05Secret = Crypto.getZhuanlanSpecialSecret();
        map.put("secret",key05Secret);
        map.putAll(Utils.getAllThirdAdParams());

        StringBuilder sb = new StringBuilder();
        // The signing input is key, timestamp and secret joined in that order; with key "1000001",
        // timestamp T and secret S it is "1000001" followed by T and then S.
        sb.append(map.get("key")+map.get("timestamp")+key05Secret);
        map.put("str",sb.toString());
        String signature = MD5Calculator.calculateMD5(sb.toString());
        map.put("signature",signature);

        // Set again here so page loads, which skip the reload block, are also marked as in flight.
        mDataLoading = true;
        OkHttpUtils
                .get()
                .params(map)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    // On failure, clear the flags, try the saved response, which may replace the
                    // list or show the error panel, and end any pull-to-refresh animation.
                    @Override
                    public void onError(Call call, Exception e, int code) {
                        Log.d(TAG, "loadData onError:",e);
                        loadMoreState = false;
                        loadDataError = true;
                        dismissProgress();
                        useLocalCachedData();
                        mDataLoading = false;
                        if(smartRefreshLayout != null){
                            smartRefreshLayout.finishRefresh();
                        }
                    }
                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, "onResult:" + response);
                        dismissProgress();
                        if(smartRefreshLayout != null){
                            smartRefreshLayout.finishRefresh();
                        }
                        mDataLoading = false;
                        loadMoreState = false;
                        loadDataError = false;
                        if (Utils.isNull(response)) {
                            Log.w(TAG, "no data returned from server.");
                            mDataLoading = false;
                            return;
                        }

                        // Reports the page number before it is increased, so the first page
                        // reports "1".
                        if(isResumed()){
                            TreeMap<String, String> times = new TreeMap<>();
                            times.put("type", "mainp_flip_percentage");
                            times.put("contentId", "main_flip");
                            times.put("times", "1");
                            times.put("page", "" + nextPageId);
                            times.put("uid", "" + Utils.getUID());
                            Utils.sendStatic(times);
                        }

                        try {

                            JSONObject json;
                            if (Utils.isNull2(response)) {
                                mDataLoading = false;
                                return;
                            }
                            json = new JSONObject(response);

                            // 解析recommend的内容：
                            if(json.has("recommend")){
                                JSONArray recommendArray = json.optJSONArray("recommend");
                                if(recommendArray!=null){
                                    int rcount = handleRecommendData(recommendArray);
                                    if(rcount > 0) {
                                        // 保存到本地:
                                        KApp.getApplication().saveTextData(ZhuanlanFragment.this.getClass().getName()+"_recommend", recommendArray.toString());
                                    }
                                }
                            }

                            // Without a "comment" value nothing is appended and nextPageId is not
                            // advanced.
                            Object commentObj = json.opt("comment");
                            if(commentObj == null){
                                // 可能是由于当前源里没有一条数据导致：
                                Log.d(TAG,"comment is null");
                                mDataLoading = false;
                                return;
                            }
                            if(commentObj instanceof JSONArray){
                                netJSONArrayData = (JSONArray)commentObj;
                            }
                            // An empty array also ends handling before isEnd is read, so
                            // allDataLoaded stays false and later triggers ask for the same page
                            // again.
                            if(netJSONArrayData == null || netJSONArrayData.length() == 0){
                                // net error or message format error
                                mDataLoading = false;
                                return;
                            }

                            int arrayLength = netJSONArrayData.length();
                            // Raised before the branch below: after the first page it is 2, which
                            // selects the save-and-rebuild path.
                            nextPageId ++;
                            int isEnd = json.optInt("isEnd");
                            if(arrayLength > 0){
                                netJSONArrayList.add(netJSONArrayData);
                                someDataLoaded = true;
                                cachedCommentPraiseMap.clear();
                                // The first page is saved whole as the local cache and rebuilds
                                // the list from netJSONArrayList, which then holds only this page;
                                // later pages are appended to what is shown.
                                if(nextPageId == 2) {
                                    KApp.getApplication().saveTextData(ZhuanlanFragment.this.getClass().getName(), response);
                                    rebuildListData(false);
                                }else{
                                    appendNetJson(netJSONArrayData);
                                }
                            }

                            refreshBottom();

                            // More pages remain: unless every named section is blocked, the list
                            // is nudged so onScrolled runs its bottom check again; otherwise the
                            // spinner is hidden and paging waits for the user.
                            if(isEnd != 1){
                                // 数据还没加载结束::
                                Log.d(TAG,"data load not finish....");
                                mDataLoading = false;
                                // 判读所有卡片是否都屏蔽了：
                                if(!isBlockAll()) {
                                    // 模拟滚动到底部事件，加载更多数据：
                                    mRecyclerView.scrollBy(0, 2);
                                    // This scroll is the one meant to move far enough for
                                    // onScrolled to see the last row and request the next page
                                    // while the list is still short.
                                    mRecyclerView.scrollBy(0, getResources().getDimensionPixelSize(R.dimen.maincontent_movement_delta));
                                    Log.d(TAG, "make the list scroll auto..");
                                }else{
                                    dakaEntryView.findViewById(R.id.progressBar_layout).setVisibility(View.GONE);
                                    Log.d(TAG,"all card blocked!");
                                }
                            }
                            else {
                                // Server reported the end: no further page requests until a
                                // reload, and the entry row swaps its spinner for the no-data
                                // text.
                                allDataLoaded = true;
                                Log.d(TAG, "All data loaded finished!");
                                mDataLoading = false;
                                dakaEntryView.findViewById(R.id.progressBar_layout).setVisibility(View.GONE);
                                dakaEntryView.findViewById(R.id.nodata_tv).setVisibility(View.VISIBLE);
                            }


                        } catch (Exception e) {
                            Log.e(TAG, "Exception", e);
                            mDataLoading = false;
                        } finally {
                            mDataLoading = false;
                        }
                    }


                });
    }

    /**
     * Replaces recommends with one entry per array element, reading each element as a JSONObject
     * with opt defaults (0 or "") for missing fields; returns the element count so the caller can
     * tell whether anything arrived.
     */
    private int handleRecommendData(JSONArray recommendArray) throws JSONException {
        recommends.clear();
        for(int i=0;i<recommendArray.length();i++){
            JSONObject json = (JSONObject)recommendArray.get(i);
            Recommend recommend = new Recommend();
            recommend.id = json.optInt("id");
            recommend.name = json.optString("userName");
            recommend.imageUrl = json.optString("pic");
            recommend.uid = json.optString("uid");
            recommend.jumpType = json.optInt("jumpType");
            recommends.add(recommend);
        }
        refreshRecommendUi();

        return recommendArray.length();
    }

    /**
     * Elements 0 to 3 fill four fixed slots in recommendView; further entries are ignored, and
     * with fewer than four the unused slots keep whatever they showed before.
     */
    private void refreshRecommendUi(){
        for(int i=0;i< recommends.size();i++){
            final Recommend re = recommends.get(i);

            if(i == 0){
                setRecommendViewData(re,R.id.head_1_icon,R.id.head_1_name);
            }
            else if(i == 1){
                setRecommendViewData(re,R.id.head_2_icon,R.id.head_2_name);
            }
            else if(i == 2){
                setRecommendViewData(re,R.id.head_3_icon,R.id.head_3_name);
            }
            else if(i == 3){
                setRecommendViewData(re,R.id.head_4_icon,R.id.head_4_name);
            }
        }
    }

    /**
     * Writes one author into a slot; the name is trimmed unless null, and tapping either the icon
     * or the name adds to two click counters and opens DakaActivity with user_type 2, the uid and
     * jumpType.
     */
    private void setRecommendViewData(final Recommend re,int headid,int nameid){
        Log.d(TAG,"setRecommendViewData: re.name:"+re.name+", id:"+re.id+", uid:"+re.uid);
        ImageView iconIv = (ImageView) recommendView.findViewById(headid);
        ImageLoader.getInstances().displayImage(re.imageUrl, iconIv,true);
        TextView titleTv = (TextView) recommendView.findViewById(nameid);
        String title = re.name;
        title = !Utils.isNull(title)?title.trim():title;
        titleTv.setText(title);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.addIntegerTimes(mContext,"column_head_click",1);
                Utils.addIntegerTimes(mContext,"column_total_click",1);

                Intent intent = new Intent(mContext, DakaActivity.class);
                intent.putExtra("user_type",2);// 专栏作者
                intent.putExtra("uid",re.uid);
                intent.putExtra("jumpType",re.jumpType);
                startActivity(intent);
            }
        };
        iconIv.setOnClickListener(listener);
        titleTv.setOnClickListener(listener);
    }

    private void refreshBottom(){
        if(!isAdded()) {
            return;
        }

    }

    /**
     * Parses a page into a fresh list and merges it: once the list has more than two rows, items
     * already present are dropped and the rest go in before the last row, so the entry row stays
     * last.
     */
    private void appendNetJson(JSONArray netJSArray){
        List newlist = new ArrayList();

        parseJSONArrayData(netJSArray,newlist);

        // 去重后加入列表
        if(totalItems.size() > 2){

            List realAddList = new ArrayList();
            for(Object obj : newlist){
                if(!isContain(totalItems,obj)){
                    realAddList.add(obj);
                }
            }
            int startIndex = totalItems.size();
            // With totalItems [recommend, A, B, entry] of size 4, the new items are inserted at
            // index 3 and the entry row moves to the end.
            totalItems.addAll(totalItems.size() -1,realAddList);
            mAdapter.notifyItemRangeChanged(startIndex, totalItems.size());
        }
        else {
            // With two rows or fewer, everything is appended at the end without de-duplication and
            // the whole list is refreshed.
            totalItems.addAll(newlist);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first course video in totalItems matching both courseId and videoId, or null.
     */
    private Column getCourseVideoColumn(String courseId, String videoId){
        for(int i=0;i<totalItems.size(); i++){
            Object obj = totalItems.get(i);
            if(obj instanceof CourseVideoColumn){
                CourseVideoColumn videoColumn = (CourseVideoColumn)obj;
                if(videoColumn.courseId.equals(courseId) && videoColumn.videoId.equals(videoId)){
                    return videoColumn;
                }
            }
        }
        return null;
    }

    /**
     * Duplicate rule per row type, always searched in totalItems: course videos by course and
     * video id, other columns by id, SmallTitle by userName, JSONObjects by full text, and any
     * existing BilinguallistBean or VoalistItembean counts as present.
     */
    private boolean isContain(List list,Object obj){
        // Checked before the Column branch because CourseVideoColumn is a subclass; otherwise
        // course videos would be matched by id alone.
        if(obj instanceof CourseVideoColumn){
            CourseVideoColumn videoColumn = (CourseVideoColumn)obj;
            return getCourseVideoColumn(videoColumn.courseId, videoColumn.videoId) != null;
        }
        else if(obj instanceof Column){
            Column column = (Column)obj;
            return getColumn(column.id) != null;
        }
        else if(obj instanceof BilinguallistBean){
            BilinguallistBean bobj = (BilinguallistBean)obj;
            for(Object o : totalItems){
                if(o instanceof BilinguallistBean){
                    return true;
                }
            }
        }
        else if(obj instanceof VoalistItembean){
            for(Object o : totalItems){
                if(o instanceof VoalistItembean){
                    return true;
                }
            }
        }
        else if(obj instanceof SmallTitle){
            SmallTitle sobj = (SmallTitle)obj;
            for(Object o : totalItems){
                if(o instanceof SmallTitle){
                    SmallTitle so = (SmallTitle)o;
                    if(sobj.userName.equals(so.userName)){
                        return true;
                    }
                }
            }
        }
        else if(obj instanceof JSONObject){
            JSONObject jobj = (JSONObject)obj;
            for(Object o : totalItems){
                if(o != null && o instanceof JSONObject){
                    JSONObject j = (JSONObject)o;
                    if(j.toString().equals(jobj.toString())){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * blockType "0" builds a column card, "1" an ad, and other values are skipped; an exception
     * stops the rest of the array but keeps items already added.
     */
    private void parseJSONArrayData(JSONArray jsArray,List containList){
        try {
            Utils.isTesting();
            int arrayLength = jsArray.length();
            for (int i = 0; i < arrayLength; i++) {
                JSONObject item = (JSONObject) jsArray.get(i);
                String blockType = item.optString("blockType");
                if( blockType.equals("0") ){ // blockType 0:专栏卡片   blockType 1:广告位
                    buildDakaData(item,containList);
                }
                else if(blockType.equals("1")) {
                    buildAdData(item, containList);
                }
            }
        }catch (Exception e){
            Log.e(TAG,"Exception when append",e);
        }
    }

    /**
     * Skips the ad when no stream object can be built, its location is negative, or an ad with the
     * same non-zero id is already in the target list; otherwise the raw JSONObject is added, which
     * MainAdHolder later renders.
     */
    private void buildAdData(JSONObject item,List containList){
        // 如果位置为负则不显示  id相同则不显示
        if(item == null)
            return;
        ADStream stream = Utils.createAdStreamObject(item);
        if(stream == null || stream.getBean()==null || stream.getBean().location < 0){
            return;
        }
        if(isDuplicateItem(containList,item)){
            return;
        }
        containList.add(item);
    }

    /**
     * Hands the card's "comment" object and the target list to CommonTabCard.convertJSONToList,
     * passing 11 when contentSrc is 1 and 0 otherwise, then fills the returned card's view count,
     * jump type 2, date and raw JSON.
     */
    private void buildDakaData(JSONObject item,List containList){
        JSONObject commentObj = item.optJSONObject("comment");
        CommonTabCard data = CommonTabCard.convertJSONToList(4, (item.optInt("contentSrc")==1)?11:0,commentObj,containList);
        if(data != null) {
            data.views = item.optInt("viewCount");
            data.jumpType = 2;
            // restime is in seconds, so it is multiplied by 1000 to get the milliseconds
            // SimpleDateFormat expects, then formatted as year-month-day.
            data.dateLine = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(commentObj.optLong("restime") * 1000);
            data.dataJson = item.toString();
        }
    }

    /**
     * Maps one item to a column by contentType: "2" makes an AudioColumn, "4" a VideoColumn and
     * "5" a JumpPicColumn, while "1", "3" and unknown types return null.
     */
    private Column parseColumn(JSONObject commentObj,JSONObject item){


        Title t = new Title();
        String uname = item.optString("userName");
        String icon = item.optString("pic");
        t.userName = uname;
        t.iconUrl = icon;
        t.downloadable = false;
        t.isFollowed = commentObj.optInt("isFollow") == 1;
        String userId = item.optString("userId");
        t.userId = userId;
        // Builds a descriptor string naming the user info activity and the author's user id.
        String titleLink = "{activity:com.velberia.activitys.UserInfoActivity,from:web,user_id:"+userId+"}";
        t.titleLink = titleLink;

        String type = item.optString("contentType");
        String imageurl = item.optString("imageUrl");
        String mLabel = item.optString("label");

        CommonFooter footer = new CommonFooter();
        footer.praiseCount = commentObj.optInt("praiseCount");
        footer.replyCount = commentObj.optInt("replyCount");
        footer.tipCount = commentObj.optInt("tipCount");
        footer.isPraised = commentObj.optInt("isPraise") == 1;
        String commentId = item.optString("id");
        String contentType = type;
        if(contentType.equals("1")){
            String videoUrl = item.optString("mediaUrl");
            long videoTimeLength = item.optLong("mediaLength");
        }
        else if(contentType.equals("2")){
            String audioUrl = item.optString("mediaUrl");
            long videoTimeLength = item.optLong("mediaLength");
            Audio audio = new Audio();
            audio.audioUrl = audioUrl;
            audio.duration = videoTimeLength;
            audio.bgUrl = imageurl;
            audio.title = item.optString("title");

            AudioColumn audioColumn = new AudioColumn();
            audioColumn.columnTitle = t;
            audioColumn.audio = audio;
            // Title and footer both point back at the column, which is how getItemType resolves
            // them to the column's label.
            t.target = audioColumn;

            audioColumn.footer = footer;
            audioColumn.id = commentId;
            audioColumn.label = mLabel;
            audioColumn.commentUserId = userId;
            footer.column = audioColumn;
            footer.target = audioColumn;
            return audioColumn;
        }
        else if(contentType.equals("3")){
            String videoUrl = item.optString("mediaUrl");
            long videoTimeLength = item.optLong("mediaLength");
        }
        else if(contentType.equals("4")){
            Video video = new Video();
            video.bgUrl = imageurl;
            video.mediaUrl = item.optString("mediaUrl");
            video.duration = item.optLong("mediaLength");
            video.views = item.optInt("views");
            video.label = item.optString("label");
            video.title = item.optString("title");

            VideoColumn videoColumn = new VideoColumn();
            videoColumn.columnTitle = t;
            videoColumn.video = video;

            t.target = videoColumn;
            videoColumn.footer = footer;
            videoColumn.id = commentId;
            videoColumn.commentUserId = userId;
            videoColumn.label = mLabel;
            footer.column = videoColumn;
            footer.target = videoColumn;
            return videoColumn;
        }
        else if(contentType.equals("5")){

            JumpPic mJumpPic = new JumpPic();
            mJumpPic.jumpType = item.optInt("jumpType");
            mJumpPic.jumpUrl = item.optString("mediaUrl");
            mJumpPic.bgUrl = imageurl;
            mJumpPic.tile = item.optString("title");
            // jumpTypeB defaults to -1 when missing, which JumpPicColumnHolder treats as opening
            // the detail page; jumpTypeA defaults to 0.
            mJumpPic.jumpTypeB = item.optInt("jumpTypeB",-1);
            mJumpPic.jumpUrlB = item.optString("sourceUrlAndroid");
            mJumpPic.jumpTypeA = item.optInt("jumpTypeA",0);// 默认跳转评论详情 0:详情 1：外部链接

            JumpPicColumn jumpPicColumn = new JumpPicColumn();
            jumpPicColumn.jumpPic = mJumpPic;
            jumpPicColumn.columnTitle = t;
            jumpPicColumn.footer = footer;
            jumpPicColumn.id = commentId;
            jumpPicColumn.commentUserId = userId;
            jumpPicColumn.label = mLabel;
            t.target = jumpPicColumn;
            footer.column = jumpPicColumn;
            footer.target = jumpPicColumn;
            return jumpPicColumn;
        }

        return null;
    }



    /**
     * 判断是否为重复item
     */
    private boolean isDuplicateItem(List list,JSONObject newObj){
        // Objects with no id or an id of 0 are never treated as duplicates, so such ads are always
        // added.
        if (newObj == null) {
            return false;
        } else if (!newObj.has("id")) {
            return false;
        } else if (newObj.optInt("id") == 0) {
            return false;
        } else {
            try {
                for (Object obj : list) {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject itemObj = (JSONObject) obj;
                        if (itemObj.optInt("id") == newObj.optInt("id")) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) { }
        }
        return false;
    }

    /**
     * Adapter over totalItems whose view types are class hashes; the marker rows reuse the
     * fragment's single pre-inflated views.
     */
    public class MyAdapter extends RecyclerView.Adapter<KViewHolder>{

        /**
         * Positions already counted toward "column_feed_slip"; each position counts once for the
         * adapter's lifetime, across list rebuilds.
         */
        Set<Integer> positionSet = new HashSet<>();
        @Override
        public void onViewDetachedFromWindow(KViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            if(isMatch(holder.mType,VideoColumn.class) || isMatch(holder.mType,CourseVideoColumn.class)){
                KVideoView kVideoView = (KVideoView)holder.itemView.findViewById(R.id.videoview);
                if(kVideoView!=null){
                    kVideoView.resetCurrentView();
                }
            }else if(isMatch(holder.mType,MainAdHolder.class)){
                KVideoView kVideoView = (KVideoView)holder.itemView.findViewById(R.id.videoview);
                if(kVideoView!=null){
                    kVideoView.resetCurrentView();
                }
            }
        }

        @Override
        public void onViewAttachedToWindow(KViewHolder holder) {
            super.onViewAttachedToWindow(holder);

            if(isMatch(holder.mType, DakaEntry.class)){
                if(!allDataLoaded && !mDataLoading && !loadDataError){
                    boolean netConn = Utils.isNetConnectNoMsg(mContext);
                    if(netConn){
                        loadData(false);
                    }
                }
            }
            else if(isMatch(holder.mType,CourseVideoColumn.class)){

            }
        }

        @Override
        public int getItemViewType(int position) {
            Object obj = totalItems.get(position);

            return obj.getClass().hashCode();
        }

        @Override
        public void onBindViewHolder(KViewHolder holder, int position) {
            Object obj = totalItems.get(position);

            // 记录显示的最大item位置
            if(position > visibleMaxPosition){
                visibleMaxPosition = position;
            }

            // 记录每一个item的展现：
            if(!positionSet.contains(position)){
                positionSet.add(position);
                Utils.addIntegerTimes(mContext,"column_feed_slip",1);
            }

            holder.initLayout(obj,position);

        }

        @Override
        public int getItemCount() {
            return totalItems.size();
        }

        @Override
        public KViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(isMatch(viewType,CommonTabCard.AdBilinguallistBean.class)){
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.main_shuangyu_ad_layout,parent,false);
                return new AdBilinguallistBeanHolderK(contentView, viewType);
            } else if(isMatch(viewType,JSONObject.class)){
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.main_ad_layout,parent,false);
                return new MainAdHolder(contentView, viewType);
            } else if(isMatch(viewType, SmallTitle.class)){
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_smalltitle_layout,parent,false);
                return new SmallTitleHolder(contentView, viewType);
            } else if(isMatch(viewType, SimpleTitle.class)){
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_simpletitle_layout,parent,false);
                return new SimpleTitleHolder(contentView, viewType);
            }else if(isMatch(viewType, FooterWith2Button.class)){
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_footer2_layout,parent,false);
                return new FooterWith2ButtonHolder(contentView, viewType);
            }else if(isMatch(viewType, VideoColumn.class)){
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_column_video_layout,parent,false);
                return new VideoColumnHolder(contentView, viewType);
            }else if(isMatch(viewType, CourseVideoColumn.class)){
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_column_course_video_layout,parent,false);
                return new CourseVideoColumnHolder(contentView, viewType);
            }else if(isMatch(viewType, AudioColumn.class)){
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_column_audio_layout,parent,false);
                return new AudioColumnHolder(contentView, viewType);
            }else if(isMatch(viewType,JumpPicColumn.class)){
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_column_jumppic_layout,parent,false);
                return new JumpPicColumnHolder(contentView,viewType);
            }else if(isMatch(viewType, DakaEntry.class)){
                return new DakaEntryHolder(dakaEntryView,viewType);
            }else if(isMatch(viewType, Recommend.class)){
                return new RecommendHolder(recommendView,viewType);
            }else if(isMatch(viewType, CommonTabCard.class)){
                View contentView = CommonTabCard.createView(mContext, parent);
                return new CommonTabCard.ViewHolder(mContext, contentView, viewType);
            }

            return null;
        }
    }

    /**
     * Binds an ad carried inside a CommonTabCard.AdBilinguallistBean: builds the ad stream for
     * this position, logs the show event, logs clicks, and removes the row when its APK download
     * completes or its close callback fires.
     */
    class AdBilinguallistBeanHolderK extends KViewHolder{

        public AdBilinguallistBeanHolderK(View itemView, int type) {
            super(itemView, type);
        }

        @Override
        public void initLayout(Object obj, int pos) {
            final CommonTabCard.AdBilinguallistBean adBilinguallistBean = (CommonTabCard.AdBilinguallistBean) obj;
            ADStream stream = Utils.createAdStreamObject(adBilinguallistBean.adJsonObject);
            stream.needStatistic = true;
            stream.setPosition(pos);
            final ADStreamBean adBean = stream.getBean();
            if (adBean != null) {
                stream.setOnApkDownloadComplete(new IOnApkDownloadComplete() {
                    @Override
                    public void onComplete() {
                        totalItems.remove(adBilinguallistBean);
                        mAdapter.notifyDataSetChanged();
                    }
                });
                stream.setCreateNewAlways(true);
                ViewGroup adGroup = (ViewGroup) itemView.findViewById(R.id.adViewGroup);
                // The ad id is stored as a Long tag on the container.
                adGroup.setTag(Long.valueOf(adBean.id));

                // 终端统计：
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("ad_show")
                        .eventType(EventType.GENERAL)
                        .eventParam("where", "columnflow")
                        .eventParam("id", adBean.id)
                        .eventParam("position", getAdapterPosition())
                        .eventParam("role", "your-value")
                        .build());
                stream.setOnAdItemClickListener(() -> KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("ad_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("where", "columnflow")
                        .eventParam("id", adBean.id)
                        .eventParam("position", getAdapterPosition())
                        .eventParam("role", "your-value")
                        .build()));
                stream.getView(
                        ZhuanlanFragment.this.getActivity(),
                        adGroup,
                        () -> {
                            // The close callback removes the row at its current adapter position
                            // and rebinds the whole list 500 ms later.
                            totalItems.remove(getAdapterPosition());
                            mAdapter.notifyItemRemoved(getAdapterPosition());
                            PowerThreadPool.mainThreadDelay(() -> {
                                mAdapter.notifyDataSetChanged();
                            }, 500L);
                        });
            }
        }
    }

    /**
     * Binds a raw ad JSONObject the same way, except a finished APK download goes through
     * removeItem, which removes every equal row and refreshes the list.
     */
    class MainAdHolder extends KViewHolder{

        private View closeBtn;

        public MainAdHolder(View itemView, int type) {
            super(itemView, type);
        }

        @Override
        public void initLayout(Object obj, int pos) {
            final JSONObject adJsonObject = (JSONObject) obj;
            ADStream stream = Utils.createAdStreamObject(adJsonObject);
            stream.needStatistic = true;
            stream.setPosition(pos);
            final ADStreamBean adBean = stream.getBean();
            if (adBean != null) {
                stream.setOnApkDownloadComplete(new IOnApkDownloadComplete() {
                    @Override
                    public void onComplete() {
                        removeItem(adJsonObject);
                    }
                });
                stream.setCreateNewAlways(true);
                ViewGroup adGroup = (ViewGroup) itemView.findViewById(R.id.adViewGroup);
                adGroup.setTag(Long.valueOf(adBean.id));

                // 终端统计：
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("ad_show")
                        .eventType(EventType.GENERAL)
                        .eventParam("where", "columnflow")
                        .eventParam("id", adBean.id)
                        .eventParam("position", getAdapterPosition())
                        .eventParam("role", "your-value")
                        .build());
                // 终端统计：
                stream.setOnAdItemClickListener(() -> KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("ad_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("where", "columnflow")
                        .eventParam("id", adBean.id)
                        .eventParam("position", getAdapterPosition())
                        .eventParam("role", "your-value")
                        .build()));
                stream.getView(
                        ZhuanlanFragment.this.getActivity(),
                        adGroup,
                        () -> {
                            totalItems.remove(getAdapterPosition());
                            mAdapter.notifyItemRemoved(getAdapterPosition());
                            PowerThreadPool.mainThreadDelay(() -> {
                                mAdapter.notifyDataSetChanged();
                            }, 500L);
                        });


                // The close icon is looked up only when the ad bean exists and so was rendered
                // into adGroup.
                if (adGroup != null) {
                    closeBtn = adGroup.findViewById(R.id.close_icon);
                }
            }
        }
    }

    /**
     * Matches a view type from getItemViewType against a class by comparing class hash codes.
     */
    private boolean isMatch(int type,Class aClass){
        return aClass.hashCode() == type;
    }

    /**
     * True only when all six fixed names are blocked; any one missing returns false.
     */
    private boolean isBlockAll(){
        return isBlocked("牛津") && isBlocked("柯林斯") && isBlocked("双语悦读")
                && isBlocked("听力") && isBlocked("锁屏背单词") && isBlocked("大咖专栏");
    }

    private boolean isBlocked(String blockId){
        return mBlockIds.contains(blockId);
    }

    /**
     * 重建列表数据：优先使用网络数据，否则使用本地缓存
     */
    private void rebuildListData(boolean useCachedData){
        long s = System.currentTimeMillis();
        Log.d(TAG,"start rebuild list data....");

        backupItemList.clear();
        backupItemList.add(recommend);
        if(netJSONArrayList.size() > 0){
            for(int i=0;i<netJSONArrayList.size();i++) {
                JSONArray array = netJSONArrayList.get(i);
                try {
                    // A null page is parsed from the cached array instead.
                    JSONArray js = array==null?cachedJSonDataArray:array;
                    if(js == null || js.length() == 0){
                        Log.d(TAG,"no json data array..");
                        continue;
                    }
                    Log.d(TAG,"data length:"+js.length());

                    parseJSONArrayData(js,backupItemList);

                } catch (Exception e) {
                    Log.e(TAG, "exception in rebuildlist",e);
                }
            }
        }
        else if(useCachedData){
            // use cached data
            // recommend:
            String recommendJson = KApp.getApplication().getTextData(ZhuanlanFragment.this.getClass().getName()+"_recommend");
            if(!Utils.isNull(recommendJson)){
                try {
                    handleRecommendData(new JSONArray(recommendJson));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (cachedJSonDataArray == null || cachedJSonDataArray.length() == 0){
                buildLocalCachedJSONArray();
            }
            if(cachedJSonDataArray == null || cachedJSonDataArray.length() == 0){
                Log.d(TAG,"local data is null");
            }else {
                parseJSONArrayData(cachedJSonDataArray,backupItemList);
            }
        }
        // Always true here because the recommend marker was added first, so the entry row always
        // ends the rebuilt list.
        if(backupItemList.size()>0){
            // 在所有的数据的最后面插入
            backupItemList.add(dakaEntry);
        }

        // Re-applies each pending praise override to the new rows, since parsing yields fresh
        // objects with the server's counts.
        for(Map.Entry<String,Integer> entry : cachedCommentPraiseMap.entrySet()){
            String commentId = entry.getKey();
            Integer praiseCount = entry.getValue();
            changeCommentPraiseCount(backupItemList,commentId,praiseCount);
        }

        notifyList();
        Log.d(TAG,"finish rebuild list data...."+"use:"+(System.currentTimeMillis()-s)+"ms");
    }


    private void notifyList(){
        // Copies first and then clears the scratch list; totalItems keeps the row objects
        // themselves.
        totalItems.clear();
        totalItems.addAll(backupItemList);
        mAdapter.notifyDataSetChanged();
        backupItemList.clear();
    }

    /**
     * Marks every column with this id as praised and sets its count; other row types are left
     * alone.
     */
    private void changeCommentPraiseCount(List list,String commentId,int praiseCount){
        for(int i=0;i<list.size();i++){
            Object obj = list.get(i);
            if(obj instanceof Column){
                Column column = (Column)obj;
                if(column.id.equals(commentId)){
                    column.footer.isPraised = true;
                    column.footer.praiseCount = praiseCount;
                }
            }
        }
    }

    /**
     * Reads the saved first-page response and keeps its "comment" array; an empty saved value or a
     * parse error leaves the previous array, while a response without "comment" sets it to null.
     */
    private void buildLocalCachedJSONArray(){
        String cacachedJSON = KApp.getApplication().getTextData(ZhuanlanFragment.this.getClass().getName());
        Log.d(TAG, "useLocalCachedData  cacachedJSON:" + cacachedJSON);
        try{
            if(Utils.isNull2(cacachedJSON)){
                return;
            }
            JSONObject json = new JSONObject(cacachedJSON);
            cachedJSonDataArray = json.optJSONArray("comment");
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);

        }
    }
    /**
     * Re-reads the saved response; with no cached items the error panel is shown, otherwise the
     * list is rebuilt, still preferring already loaded pages over the cache.
     */
    private void useLocalCachedData(){
        buildLocalCachedJSONArray();
        if(cachedJSonDataArray == null || cachedJSonDataArray.length() == 0){
            Log.d(TAG,"local data is null");
            showError();
            return;
        }
        rebuildListData(true);
    }
    /**
     * Shows the full-screen alert; being clickable it consumes touches meant for the list behind
     * it.
     */
    private void showError(){
        dismissProgress();
        final View allIn = mContentView.findViewById(R.id.yd_alert_network);
        allIn.setClickable(true);
        TextView text = (TextView) allIn.findViewById(R.id.alert_network_text);
        Button button = (Button) allIn.findViewById(R.id.alert_network_btn);

        // 网络错误
        if (Utils.isNetConnectNoMsg(mContext)) {
            text.setText(R.string.tab_oxford_net_error);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(true);
                    mContentView.findViewById(R.id.yd_alert_network).setVisibility(View.GONE);
                }
            });
            button.setText(R.string.alert_network_refreshing_btn_text);
        }
        // 没有网络
        else {
            text.setText(R.string.not_found_net);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.startSettings(KApp.getApplication());
                }
            });
            button.setText(R.string.alert_network_checksetting_btn_text);
        }


        allIn.findViewById(R.id.main).setVisibility(View.VISIBLE);
        allIn.setVisibility(View.VISIBLE);

    }

    /**
     * Followed if the card came from the server as followed or the author was followed during this
     * session.
     */
    private boolean isFollowed(Title title) {
        return title.isFollowed || followUids.contains(title.userId);
    }

    // 关注ta
    private void followTA(final String targetUid) {
        Log.d(TAG, "do the follow action...");
        try {
            String urlStr = Const.FOLLOW_URL;
            LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
            params.put("key", "1000005");
            params.put("signature", MD5Calculator.calculateMD5(params.get("key") + params.get("timestamp") + Crypto.getKey05Secret() + Utils.getUID(getContext()) + params.get("uid")));
            urlStr = Utils.buildGetUrl(urlStr, params);

            LinkedHashMap<String, String> postParams = new LinkedHashMap<>();
            postParams.put("uid",Utils.getUID()+"");
            postParams.put("targetUid",targetUid);
            postParams.put("type","1");

            OkHttpUtils
                    .post()
                    .url(urlStr)
                    .params(postParams)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int code) {
                            Log.d(TAG,"followTA  onError",e);
                            KToast.show(mContext, "订阅失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            if(Utils.isTesting()) {
                                Log.d(TAG, "followTA  response:" + response);
                            }
                            if (Utils.isNull2(response)) {
                                Log.e(TAG,"result is null of followTA");
                                return;
                            }
                            try {
                                JSONObject json = new JSONObject(response);
                                int errno = json.optInt("errno");
                                if (errno == 0) {
                                    KToast.show(mContext, R.string.subscribe_success);
                                    Utils.preShowNotificationPermissionDialog(mContext, 0);

                                    refreshUserComments(targetUid, true);
                                }
                            }catch (Exception e){
                                Log.e(TAG,"Exception when get_tip",e);
                            }
                        }
                    });


        }catch (Throwable e){
            Log.e(TAG,"Throwable",e);
            KToast.show(mContext, "订阅失败");
        }
    }

    /**
     * Collects every column in totalItems written by the given author; the list is empty, never
     * null, when there are none.
     */
    private List<Column> getColumnByUserId(String commentUserId) {
        List<Column> columnList = new ArrayList<>();
        for(int i=0;i<totalItems.size();i++){
            Object obj = totalItems.get(i);
            if(obj instanceof Column){
                Column column = (Column)obj;
                if(column.commentUserId.equals(commentUserId)){
                    columnList.add(column);
                }
            }
        }
        return columnList;
    }

    /**
     * First column in totalItems whose id matches, or null.
     */
    private Column getColumn(String id) {
        for(int i=0;i<totalItems.size();i++){
            Object obj = totalItems.get(i);
            if(obj instanceof Column){
                Column column = (Column)obj;
                if(column.id.equals(id)){
                    return column;
                }
            }
        }
        return null;
    }

    /**
     * Sets the follow flag on every card by this author and keeps followUids in step; rows pick up
     * the new flag when they are next bound.
     */
    public void refreshUserComments(String userId,boolean isFollowed){
        List<Column> columnList = getColumnByUserId(userId);
        if(columnList==null||columnList.size()==0){
            Log.d(TAG,"there is no columns of user:"+userId);
            return;
        }

        // Removing any pending message first makes repeated calls restart the 3000 ms window from
        // the latest call.
        enableDetachFromWindow = false;
        mHandler.removeMessages(MSG_ENDBALE_VIDEO_DETACH);
        mHandler.sendEmptyMessageDelayed(MSG_ENDBALE_VIDEO_DETACH, 3000);

        for(Column column:columnList){
            Log.d(TAG,"refreshUserComments refresh :"+column.id);
            column.columnTitle.isFollowed = isFollowed;

            if(isFollowed) {
                if(!followUids.contains(userId)) {
                    followUids.add(userId);
                }
            }else{
                if(followUids.contains(userId)){
                    followUids.remove(userId);
                }
            }
        }
    }

    /**
     * 刷新评论
     */
    public void refreshComment(final String mCommentId, final String mCommentUserId,final boolean isTip){
        // A null or "0" comment id is ignored; otherwise the counts for one comment are fetched
        // and written back into matching cards.
        if(Utils.isNull(mCommentId) || "0".equals(mCommentId)){
            return;
        }
        String url = Const.COMMUNITY_REPLY_URL + "get/home/comment/count";
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("key","100033");
        String secret = Crypto.getOxfordActiveCodeKey();
        String signature = MD5Calculator.calculateMD5(params.get("key") + params.get("timestamp")+secret);
        params.put("signature",signature);

        // Ids are inserted without quotes into the JSON text, so they must be numeric for the data
        // value to parse; an id of 123 by user 45 gives [{"commentId": 123,"commentUserId": 45}].
        params.put("data","[{\"commentId\": "+mCommentId+",\"commentUserId\": "+mCommentUserId+"}]");


        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int code) {
                        Log.d(TAG,"refreshComment  onError",e);
                    }

                    @Override
                    public void onResponse(String response) {
                        if (Utils.isNull2(response)) {
                            Log.e(TAG,"result is null of refreshComment");
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(response);
                            int errno = json.optInt("errno");
                            if (errno == 0) {
                                // 取出服务器返回的状态
                                JSONArray dataArray = json.optJSONArray("data");
                                if(dataArray==null||dataArray.length()<=0){
                                    return;
                                }

                                for(int i=0;i<dataArray.length();i++){
                                    JSONObject item = (JSONObject)dataArray.get(i);
                                    String commentId = item.optString("commentId");
                                    if(mCommentId.equals(commentId)){
                                        int replyCount = item.optInt("replyCount");
                                        int praiseCount = item.optInt("praiseCount");
                                        int isPraise = item.optInt("isPraise");
                                        int tipCount = item.optInt("tipCount");
                                        boolean isFollow = item.optInt("isFollow")==1;

                                        updateColumn(commentId,replyCount,praiseCount,tipCount,isPraise==1,isFollow);

                                        // After updating, a tip refresh opens the detail page for
                                        // the column, unless the fragment is paused or the column
                                        // is no longer in the list.
                                        if(isTip&&!paused){
                                            Column column = getColumn(commentId);
                                            if(column==null){
                                                return;
                                            }
                                            Intent intent = new Intent(mContext, NewDetailActivity.class);
                                            intent.putExtra("type", 1);
                                            intent.putExtra("commentUserId", mCommentUserId);
                                            intent.putExtra("name", column.columnTitle.userName);
                                            intent.putExtra("id", commentId);
                                            mContext.startActivity(intent);
                                        }
                                        break;
                                    }
                                }
                            }
                        }catch (Exception e){
                            Log.e(TAG,"Exception when get_tip",e);
                        }
                    }
                });
    }

    /**
     * Overwrites counts, praise and follow state on every column with this id and notifies each
     * changed row, then drops any pending praise override so a later rebuild does not undo the
     * server values.
     */
    private void updateColumn(final String mCommentId, int replyCount,int praiseCount,int tipCount, boolean isPraised, boolean isFollowed) {
        Column findColumn = null;
        for(int i=0;i<totalItems.size();i++){
            Object obj = totalItems.get(i);
            if(obj instanceof Column){
                Column column = (Column)obj;
                if(column.id.equals(mCommentId)){
                    findColumn = column;
                    findColumn.footer.praiseCount = praiseCount;
                    findColumn.footer.replyCount = replyCount;
                    findColumn.footer.tipCount = tipCount;
                    findColumn.footer.isPraised = isPraised;
                    findColumn.columnTitle.isFollowed = isFollowed;
                    mAdapter.notifyItemChanged(i);
                }
            }
        }

        cachedCommentPraiseMap.remove(mCommentId);
    }

    /**
     * Appends the id to a comma-separated preference per user, with a fixed key suffix when logged
     * out, then re-parses it; starting from "" and adding "听力" stores ",听力", which initBlockList
     * reads as [听力].
     */
    public void addBlockedId(String blockid){
        if(Utils.isNull2(blockid)){
            return;
        }
        String uid = Utils.getUID();
        if(Utils.isNull(uid)){
            uid = "_not_login_uid";
        }
        String blockitems = Utils.getString(mContext,uid+"_blockitems_","");

        blockitems = blockitems+","+blockid;
        Utils.saveString(mContext,uid+"_blockitems_",blockitems);

        initBlockList();
    }
    /**
     * Splits the stored string on commas, skipping empty parts and repeats, so duplicate appends
     * in storage still give one entry each.
     */
    private void initBlockList(){
        mBlockIds.clear();
        String uid = Utils.getUID();
        if(Utils.isNull(uid)){
            uid = "_not_login_uid";
        }
        String blockitems = Utils.getString(mContext,uid+"_blockitems_","");
        String[] items = blockitems.split(",");
        for(String item : items){
            // 过滤空值
            if(Utils.isNull2(item)){
                continue;
            }
            // 过滤重复值
            if(mBlockIds.contains(item)){
                continue;
            }
            mBlockIds.add(item);
        }
        Log.d(TAG,"mBlockIds:"+mBlockIds.toString());
    }

    /**
     * Columns are also blocked by id; every occurrence equal to the object is removed, and the
     * list refreshes only if something was removed.
     */
    private void removeItem(Object obj){
        if(obj instanceof Column){
            Column temp = (Column)obj;
            addBlockedId(temp.id);
        }
        boolean removed = false;
        for(int i=totalItems.size()-1;i>=0;i--){
            Object curObj = totalItems.get(i);
            if(curObj.equals(obj)){
                totalItems.remove(obj);
                removed = true;
            }
        }
        if(removed){
            mAdapter.notifyDataSetChanged();
        }
        refreshBottom();
    }

    /**
     * Stat position is the adapter position as a decimal string.
     */
    private String getItemStatPosition(Object obj,int position){
        return ""+position;
    }

    class Video extends ColumnCotent{
        String mediaUrl;
        long duration;
        int views;
        String label;
        String tag;
    }
    class Audio extends ColumnCotent{
        String audioUrl;
        long duration;
    }

    /**
     * Counts and praise state shown in a card's footer; column points back at the owning card for
     * click handling.
     */
    class CommonFooter extends Footer{
        boolean isPraised = false;
        int praiseCount;
        int replyCount;
        int tipCount;
        Column column;
    }

    class Footer{
        Object target;
    }
    /**
     * Card header data; target points at the card it heads so stats and clicks can reach it.
     */
    class Title{
        String type;
        String userName;
        String iconUrl;
        String userId;
        String titleLink;
        boolean downloadable = false;
        boolean isFollowed = false;
        Object target;

    }
    class SmallTitle extends Title{

    }

    /**
     * 推荐话题或者其他文字性标题：
     */
    class SimpleTitle{
        String title;

    }
    /**
     * Base of every card row; id is the comment id used for lookups, praise overrides and
     * de-duplication.
     */
    class Column{
        Title columnTitle;
        CommonFooter footer;
        String id;
        String commentUserId;
        String label;

        /**
         * Holders set this to their item view each time the card is bound.
         */
        View view;// just for video column
    }
    class VideoColumn extends Column{
        Video video;
    }
    /**
     * Course video cards are identified by the courseId and videoId pair rather than only by id.
     */
    class CourseVideoColumn extends Column{
        String courseId;
        String videoId;
        String courseTitle;//专辑名称
        Video video;
    }
    class SohuVideoColumn extends Column{
        Video video;
        String text;
        String mediaParams;
        String sourceUrl;
    }
    class AudioColumn extends Column{
        Audio audio;
    }
    class JumpPicColumn extends Column{
        JumpPic jumpPic;
    }
    class ColumnCotent{
        String title;
        String bgUrl;
    }
    class JumpPic extends ColumnCotent{
        int jumpType;
        String jumpUrl;
        String tile;
        int jumpTypeB;
        String jumpUrlB;
        /**
         * 0 opens the comment detail; other values follow jumpTypeB and jumpUrlB.
         */
        int jumpTypeA=0;// 默认跳转评论详情 0:详情 1：外部链接
    }
    // 双语悦读
    class FooterWith2Button extends Footer{
        /**
         * FooterWith2ButtonHolder compares this exact text to pick the activity its left button
         * opens.
         */
        String type;// 双语悦读 or 听力
        String btnTextLeft;
        String btnTextRight;
    }
    /**
     * Wraps the shared dakaEntryView; each bind sets the link to open the list of all columns and
     * count the tap.
     */
    class DakaEntryHolder extends KViewHolder{
        private View dakadongtai;
        public DakaEntryHolder(View itemView,int viewType) {
            super(itemView,viewType);
            this.dakadongtai = itemView.findViewById(R.id.goto_dakadongtai);
        }

        @Override
        public void initLayout(Object obj, int pos) {
            this.dakadongtai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AllColumnsListActivity.class);
                    startActivity(intent);
                    Utils.addIntegerTimes(mContext,"home_all_dingyue_click",1);
                }
            });
        }
    }
    /**
     * Nothing to bind: refreshRecommendUi writes author data straight into the shared
     * recommendView.
     */
    class RecommendHolder extends KViewHolder{

        public RecommendHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void initLayout(Object obj, int pos) {
        }
    }
    /**
     * Binds a picture card: the whole content area is clickable, the title shadow appears only
     * with a title, and the label appears only when set.
     */
    class JumpPicColumnHolder extends KViewHolder{
        private View titleLayout,shadowView;
        private View contentView;
        private ImageView bgIv;
        private TextView jumpColumnTitleTv;
        private TextView labelTv;
        public JumpPicColumnHolder(View itemView,int viewType) {
            super(itemView,viewType);
            this.titleLayout = itemView.findViewById(R.id.jumpcolumn_title);
            this.shadowView = itemView.findViewById(R.id.jumpcolumn_shadow);
            this.contentView = itemView.findViewById(R.id.jumpcolumn_content);
            this.bgIv = (ImageView) itemView.findViewById(R.id.jumpcolumn_bgiv);
            this.jumpColumnTitleTv = (TextView) itemView.findViewById(R.id.jumpcolumn_title_tv);
            labelTv = (TextView) itemView.findViewById(R.id.column_label);
        }

        @Override
        public void initLayout(Object obj, int pos) {
            final JumpPicColumn jumpPicColumn = (JumpPicColumn) obj;
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // jumpTypeA 0 opens the detail page; otherwise a jumpTypeB of 0 or more
                    // follows jumpUrlB, and a negative jumpTypeB falls back to the detail page.
                    if(jumpPicColumn.jumpPic.jumpTypeA == 0) {
                        Intent intent = new Intent(mContext, NewDetailActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("commentUserId", jumpPicColumn.commentUserId);
                        intent.putExtra("name", jumpPicColumn.columnTitle.userName);
                        intent.putExtra("id", jumpPicColumn.id);
                        mContext.startActivity(intent);
                    }else{
                        if(jumpPicColumn.jumpPic.jumpTypeB >= 0) {
                            // The id is parsed as a long here, so it must be numeric or parseLong
                            // throws NumberFormatException.
                            Utils.urlJump(mContext,jumpPicColumn.jumpPic.jumpTypeB,jumpPicColumn.jumpPic.jumpUrlB,"",Long.parseLong(jumpPicColumn.id));
                        }else{
                            Intent intent = new Intent(mContext, NewDetailActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("commentUserId", jumpPicColumn.commentUserId);
                            intent.putExtra("name", jumpPicColumn.columnTitle.userName);
                            intent.putExtra("id", jumpPicColumn.id);
                            mContext.startActivity(intent);
                        }
                    }
                }
            });

            String jumpColumnTitle = jumpPicColumn.jumpPic.tile;
            if (!Utils.isNull(jumpColumnTitle)) {
                jumpColumnTitleTv.setText(jumpColumnTitle);
                shadowView.setVisibility(View.VISIBLE);
            }else{
                jumpColumnTitleTv.setText("");
                shadowView.setVisibility(View.GONE);
            }
            if(Utils.isNull(jumpPicColumn.label)){
                labelTv.setVisibility(View.GONE);
            }else{
                labelTv.setVisibility(View.VISIBLE);
                labelTv.setText(jumpPicColumn.label);
            }
            if(!Utils.isNull(jumpPicColumn.jumpPic.bgUrl)) {
                ImageLoader.getInstances().displayImage(jumpPicColumn.jumpPic.bgUrl,bgIv);
            }
        }
    }
    /**
     * Binds an audio card: a label is prefixed to the title, the overlay opens the detail page
     * with autoplay, and the audio view reports playback to this fragment.
     */
    class AudioColumnHolder extends KViewHolder {
        private ImageView audioBgIv;
        private KAudioView kAudioView;
        private TextView labelTv;
        private TextView audioContentTitleTv;
        private ImageView transLayer;
        public AudioColumnHolder(View itemView,int viewType) {
            super(itemView,viewType);

            this.audioBgIv = (ImageView) itemView.findViewById(R.id.audio_bgiv);
            this.labelTv = (TextView) itemView.findViewById(R.id.column_label);
            this.kAudioView = (KAudioView) itemView.findViewById(R.id.column_audio);
            this.audioContentTitleTv = (TextView) itemView.findViewById(R.id.audio_column_title);
            this.transLayer = (ImageView) itemView.findViewById(R.id.transparent_layer);
        }

        @Override
        public void initLayout(Object obj, int pos) {
            final AudioColumn audioColumn = (AudioColumn) obj;

            /**
             * 音频标题
             */
            String title = audioColumn.audio.title;
            if (!TextUtils.isEmpty(audioColumn.label)) {
                // With label "Daily" and title "Lesson 1" the shown text is "【Daily】 Lesson 1".
                title = "【" + audioColumn.label + "】" +" "+ title;
            }
            audioContentTitleTv.setText(title);
            ImageLoader.getInstances().displayImage(audioColumn.audio.bgUrl, audioBgIv);
            final String vName=title;
            transLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewDetailActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("commentUserId", audioColumn.commentUserId);
                    intent.putExtra("name", vName);
                    intent.putExtra("id", String.valueOf(audioColumn.id));
                    intent.putExtra("is_auto_start", true); // 详情页自动播放
                    mContext.startActivity(intent);
                }
            });
            kAudioView.setVoiceUrl(audioColumn.audio.audioUrl);
            kAudioView.setVoiceSpecialLength(audioColumn.audio.duration, false);
            kAudioView.setCommentInfo(audioColumn.commentUserId, audioColumn.id);
            kAudioView.setOnVoicePlayListener(ZhuanlanFragment.this);
        }
    }

    /**
     * Binds a course video card; the video view gets videoId as its comment id, so its playback
     * callbacks carry the video id.
     */
    class CourseVideoColumnHolder extends KViewHolder{
        private View titleLayout;
        private KVideoView kVideoView;
        public CourseVideoColumnHolder(View itemView, int viewType) {
            super(itemView, viewType);

            this.titleLayout = itemView.findViewById(R.id.video_title);
            CommonFooterLayout footerLayout = (CommonFooterLayout) itemView.findViewById(R.id.video_footer);
            kVideoView = (KVideoView) itemView.findViewById(R.id.videoview);
        }

        @Override
        public void initLayout(Object obj, int pos) {
            final CourseVideoColumn videoColumn = (CourseVideoColumn) obj;
            videoColumn.view = itemView;
            kVideoView.setVideoInfo(0, videoColumn.video.mediaUrl,videoColumn.video.bgUrl, videoColumn.video.label,
                    videoColumn.video.duration, videoColumn.video.title, videoColumn.video.views);
            kVideoView.setCommentInfo(videoColumn.commentUserId, videoColumn.videoId);
            kVideoView.setOnVideoPlayListener(ZhuanlanFragment.this);
            kVideoView.setOnVideoJumpDetailInfo(ZhuanlanFragment.this,"课程专辑",1);
        }
    }

    /**
     * These initializers run after super(...) has stored itemView, so the lookups see the inflated
     * row.
     */
    class VideoColumnHolder extends KViewHolder {
        private KVideoView kVideoView = (KVideoView) itemView.findViewById(R.id.videoview);
        private ImageView transLayer = (ImageView) itemView.findViewById(R.id.transparent_layer);
        public VideoColumnHolder(View itemView,int viewType) {
            super(itemView,viewType);
        }

        @Override
        public void initLayout(Object obj, int pos) {
            final VideoColumn videoColumn = (VideoColumn) obj;
            videoColumn.view = itemView;
            kVideoView.setVideoInfo(0, videoColumn.video.mediaUrl,videoColumn.video.bgUrl, videoColumn.video.label,
                    videoColumn.video.duration, videoColumn.video.title, videoColumn.video.views);
            // Unlike course videos, the card's comment id goes to the video view, which is what
            // onPlay later looks up with getColumn.
            kVideoView.setCommentInfo(videoColumn.commentUserId, videoColumn.id);
            kVideoView.setOnVideoPlayListener(ZhuanlanFragment.this);
            kVideoView.setOnVideoJumpDetailInfo(ZhuanlanFragment.this,"去TA主页");
            transLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewDetailActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("commentUserId", videoColumn.commentUserId);
                    intent.putExtra("name", videoColumn.video.title);
                    intent.putExtra("id", String.valueOf(videoColumn.id));
                    intent.putExtra("is_auto_start", true); // 详情页自动播放
                    mContext.startActivity(intent);
                }
            });

        }
    }

    // 双语悦读
    class FooterWith2ButtonHolder extends KViewHolder{
        TextView leftButtonTv;
        TextView rightButtonTv;

        public FooterWith2ButtonHolder(View itemView,int viewType) {
            super(itemView,viewType);
            leftButtonTv = (TextView) itemView.findViewById(R.id.footer_btn_left);
            rightButtonTv = (TextView) itemView.findViewById(R.id.footer_btn_right);
        }

        @Override
        public void initLayout(Object obj, int pos) {
            final FooterWith2Button footer = (FooterWith2Button) obj;
            // Button texts are replaced only when non-empty, so otherwise the layout's default
            // text stays.
            if(!Utils.isNull2(footer.btnTextLeft)){
                leftButtonTv.setText(footer.btnTextLeft);
            }
            if(!Utils.isNull2(footer.btnTextRight)){
                rightButtonTv.setText(footer.btnTextRight);
            }
            leftButtonTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(footer.type.equals("双语悦读")) {
                        Utils.startTransaction(mContext, "{activity:com.velberia.BilingguaActivity}");
                    }else if(footer.type.equals("听力")){
                        Utils.startTransaction(mContext, "{activity:com.velberia.NewListeningActivity,fmname:menu-VOA,_statistic_flag:menu-VOA}");
                    }
                }
            });
            rightButtonTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!Utils.isNetConnectNoMsg(mContext)){
                        KToast.show(mContext,"用户网络未连接,无法换一换");
                    }
                }
            });
        }
    }


    /**
     * Shows a plain text heading from SimpleTitle.
     */
    class SimpleTitleHolder extends KViewHolder{
        private TextView titleTv;

        public SimpleTitleHolder(View itemView,int viewType) {
            super(itemView,viewType);
            titleTv = (TextView) itemView.findViewById(R.id.texttitle);
        }

        @Override
        public void initLayout(Object obj, int pos) {
            final SimpleTitle title = (SimpleTitle) obj;
            titleTv.setText(title.title);
        }
    }
    /**
     * Shows the heading's userName; its close button has no action.
     */
    class SmallTitleHolder extends KViewHolder{
        private TextView titleTv;
        private View closeBtn;

        public SmallTitleHolder(View itemView,int viewType) {
            super(itemView,viewType);
            titleTv = (TextView) itemView.findViewById(R.id.texttitle);
            closeBtn = itemView.findViewById(R.id.close_icon);
        }

        @Override
        public void initLayout(Object obj, int pos) {
            final SmallTitle title = (SmallTitle) obj;
            titleTv.setText(title.userName);

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Binds a card header inside a card's own layout: icon and name link to the author page when a
     * user id is present, and the top-right area shows either a subscribe button or a close
     * button.
     */
    class TitleViewHolder{
        private View iconNameArea;
        private ImageView iconIv;
        private TextView titleTv;
        private TextView rightTopTv;
        private View closeBtn;

        public TitleViewHolder(View root) {
            iconNameArea = root.findViewById(R.id.icon_name_area);
            iconIv = (ImageView) root.findViewById(R.id.title_icon);
            titleTv = (TextView) root.findViewById(R.id.texttitle);
            rightTopTv = (TextView) root.findViewById(R.id.righttop_tv);
            closeBtn = root.findViewById(R.id.close_icon);
        }

        public void initLayout(final Column column, int pos) {


            final Title title = column.columnTitle;
            iconIv.setVisibility(View.VISIBLE);

            ImageLoader.getInstances().displayImage(title.iconUrl, iconIv,true);
            titleTv.setText(title.userName);

            if(!Utils.isNull2(title.userId)){
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.addIntegerTimes(mContext,"home_starhead_click",1);
                        if(!Utils.isNull(title.userId)){
                            Utils.startDakaActivity(mContext,title.userId,2);// 专栏作者动态
                        }
                    }
                };
                iconNameArea.setOnClickListener(listener);
            }
            else{
                iconIv.setOnClickListener(null);
                titleTv.setOnClickListener(null);
            }

            // Non-VIP users see the subscribe button; VIP users see the close button instead.
            if(!Utils.isVip()){
                rightTopTv.setVisibility(View.VISIBLE);
                rightTopTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CharSequence rightText = rightTopTv.getText();

                        // A logged-out tap opens login and does nothing else.
                        if(!Utils.isLogin(mContext)){
                            Intent intent = new Intent(mContext, Login.class);
                            mContext.startActivity(intent);
                            KToast.show(mContext, "请先登录");
                            return;
                        }

                        // The action follows the button's current text, set below: "已订阅" opens the
                        // author's page and "订阅" follows the author.
                        if(rightText.equals("已订阅")){
                            //去看别人的专辑详情
                            Utils.addIntegerTimes(mContext,"home_TAhome_click",1);
                            Utils.startDakaActivity(mContext,title.userId,2);
                        } else if(rightText.equals("订阅")){
                            followTA(title.userId);
                        }
                    }
                });

                // The followed style appears only for a logged-in user whose author is followed by
                // card flag or by session list.
                if(Utils.isLogin(mContext)&&isFollowed(title)){
                    rightTopTv.setText("已订阅");
                    rightTopTv.setBackgroundResource(0);
                    rightTopTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_8));
                }
                else{
                    rightTopTv.setText("订阅");
                    rightTopTv.setBackgroundResource(R.drawable.main_follow_bg);
                    rightTopTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_13));
                }

                closeBtn.setVisibility(View.GONE);
            }else{
                rightTopTv.setVisibility(View.GONE);
                closeBtn.setVisibility(View.VISIBLE);
            }

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Binds a card footer: initialises the footer layout, makes the reply area and "check all"
     * open the detail page, and shows reply, tip and praise counts.
     */
    class FooterViewHolder{
        public View buyArea;
        public View loveArea;
        public View replyArea;
        public View checkAllTv;

        private TextView replyTv;
        private TextView praiseTv;
        private TextView tipTv;
        private CommonFooterLayout footerView;

        public FooterViewHolder(View convertView) {
            footerView = (CommonFooterLayout)convertView;

            loveArea = convertView.findViewById(R.id.love_area);
            replyArea = convertView.findViewById(R.id.reply_area);
            buyArea = convertView.findViewById(R.id.buy_area);

            checkAllTv = convertView.findViewById(R.id.check_all_tv);
            replyTv = (TextView) convertView.findViewById(R.id.reply_tv);
            praiseTv = (TextView) convertView.findViewById(R.id.love_tv);
            tipTv = (TextView) convertView.findViewById(R.id.buy_price);
        }

        public  void initLayout(Column column, int pos) {
            // The footer layout is initialised only when a footer exists; the lines after it read
            // footerObj's fields directly, so a column reaching them needs a footer.
            if(column.footer != null) {
                footerView.init(mContext,
                        column.id,
                        column.commentUserId,
                        column.footer!=null?column.footer.isPraised:false,
                        null,
                        column.columnTitle!=null?column.columnTitle.iconUrl:null);
            }
            final CommonFooter footerObj = column.footer;

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewDetailActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("commentUserId", footerObj.column.commentUserId);
                    intent.putExtra("name", footerObj.column.columnTitle.userName);
                    intent.putExtra("id", footerObj.column.id);
                    mContext.startActivity(intent);
                }
            };

            replyArea.setOnClickListener(listener);
            checkAllTv.setOnClickListener(listener);

            replyTv.setText(""+footerObj.replyCount);
            tipTv.setText(""+footerObj.tipCount);
            if(footerObj.isPraised){
                footerView.setZanImageHighlighted();
            }
            else{
                footerView.setZanImageInit();
            }
            praiseTv.setText(""+footerObj.praiseCount);

        }
    }

    /**
     * Runs of checkNetTask that got past the limit; it is never reset here.
     */
    int tryCount = 0;
    // 网络未连接时定时重试，最多尝试两次
    Runnable checkNetTask = new Runnable() {
        @Override
        public void run() {

            if (!isAdded()) {
                return;
            }

            if (tryCount > 1) {
                return;
            }
            tryCount++;

            if (Utils.isNetConnectNoMsg(mContext)) {
                if (!someDataLoaded && !mDataLoading) {
                    loadData(true);
                }
            } else {
                mHandler.postDelayed(checkNetTask, 1500);
            }

        }
    };

    /**
     * Handles the four registered actions: three reload from page 1, "share_pick_point" also shows
     * the success dialog when a bean is attached, and "close_share_dialog" dismisses that dialog
     * if showing.
     */
    private class ClockInResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("share_pick_point".equals(intent.getAction())) {
                loadData(true);
                PickPointBean pickPointBean = (PickPointBean) intent.getSerializableExtra("pickPointBean");
                if (pickPointBean != null) {
                    showPickPointSuccessDialog(pickPointBean);
                }
            } else if ("fresh_action".equals(intent.getAction())) {
                loadData(true);
            }else if("close_share_dialog".equals(intent.getAction())){
                if(pickPointSuccessDialog!=null&&pickPointSuccessDialog.isShowing()){
                    pickPointSuccessDialog.dismiss();
                }
            }else if("fresh".equals(intent.getAction())){
                loadData(true);
            }
        }
    }
    /**
     * 选点成功弹窗
     */
    public void showPickPointSuccessDialog(PickPointBean pickPointBean){
        PickPointSuccessDialog.Builder builder = new PickPointSuccessDialog.Builder(getContext(), 1);
        builder.setPickPoint(pickPointBean);
        pickPointSuccessDialog = builder.create();
        pickPointSuccessDialog.show();
    }
}
