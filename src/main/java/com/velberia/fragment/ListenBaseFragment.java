/*
 * Shows one category of a listening feed as a paged list: it fetches pages over HTTP, caches the
 * first page for offline use, and turns each JSON entry into a row that is a category title, an
 * ad, a content item or a "view more" link. requestData sends the request, and the callback posts
 * parseJson onto mHandler. parseJson appends rows to dataList, which is the same list the adapter
 * shows, then sends LOADOK or LOADFAIL so that handleMessage can hide the loading indicators and
 * repaint. mRefreshState records which load is in flight (1 first load, 2 pull-to-refresh, 3 load
 * more, 0 idle), and pull or scroll loads start only while it is 0. A broadcast receiver
 * registered in onStart and unregistered in onDestroyView repaints rows when playback state
 * changes.
 */
package com.velberia.fragment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.VoalistItembean;
import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.AspectScaleImageView;
import com.velberia.comui.DropListView;
import com.velberia.comui.KAudioPlayingView;
import com.velberia.comui.video.KVideoView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnApkDownloadComplete;
import com.velberia.sqlite.DBManage;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own listener for the retry button, for list scrolling and for its own
 * handler's messages, so all three paths share the fields below without extra wiring.
 */
public class ListenBaseFragment extends BaseFragment implements View.OnClickListener ,
        AbsListView.OnScrollListener ,Handler.Callback{
    /**
     * Pull-to-refresh list that holds the optional video header, the adapter rows and the hidden
     * load-more footer.
     */
    private DropListView dropListView;
    private LottieAnimationView mProgressBar;//加载图标
    private RelativeLayout mNetwork;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    /**
     * Created in initView over dataList itself, so every change parseJson makes to dataList
     * appears on the next notifyDataSetChanged call.
     */
    private MyAdapter myAdapter;
    /** 是否需要刷新 */
    private boolean needFresh;
    /** 听力分类 */
    private String type;
    /**
     * Preferences key for the cached first page. initView turns it into "ListenBaseFragment"
     * followed by the category, so each category caches its own copy; for category "cet" the key
     * is "ListenBaseFragmentcet".
     */
    private String saveTag;
    private String catName;
    /**
     * Keys of rows the user has opened, each built as category plus item id. Loaded in initData
     * and reloaded in onResume after a row click, and used in getView to pick the title colour.
     */
    private ArrayList<String> clickIdList;
    /**
     * Paging cursor value that the server returns with each page and that is sent back with the
     * next request; 0 asks for the top of the list.
     */
    private int onlineTime = 0;
    /**
     * Cursor id from the last response. While it is 0 the response being parsed is a first page,
     * and parseJson caches it.
     */
    private int endId = 0;
    private int mRefreshState = 0; // 刷新状态：1 首次加载，2 下拉刷新，3 加载更多
    /**
     * Set in onScroll to the count of adapter positions reached so far, with headers excluded;
     * onScrollStateChanged compares it with the end of the list.
     */
    private int visibleLastIndex = 0;
    /**
     * Loading footer. It is visible only while a load-more request (state 3) is running.
     */
    private View footerView;

    /**
     * Rows in display order, including the "view more" rows that parseJson creates itself.
     */
    private ArrayList<VoalistItembean> dataList;
    /**
     * Collects every category title row that is parsed; it is cleared together with dataList on
     * pull-to-refresh.
     */
    private ArrayList<VoalistItembean> types;
    private boolean isEnd; // 是否到列表尾部

    /**
     * Message codes sent to mHandler and handled in handleMessage.
     */
    private final int LOADOK = 1;
    private final int LOADFAIL = 2;
    /**
     * Bound to the looper of the thread that constructs the fragment, and delivers every message
     * to this fragment's handleMessage.
     */
    private Handler mHandler = new Handler(this);
    private int page = 0;
    /**
     * Taken from the fragment arguments and passed on unchanged to the detail screen and the
     * more-list screen.
     */
    private String mFromTableType = "";


    private ListeningReceiver mReceiver = new ListeningReceiver();

    /**
     * Records the new visibility and repaints, so that ad rows built in getView receive the
     * current value as mIsNeedShowStat.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && myAdapter != null) {
            myAdapter.notifyDataSetChanged(true);
        }
    }

    /**
     * Passed to every adapter repaint as the ad stat flag.
     */
    private boolean isVisibleToUser = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hint may have been set before the view existed, so it is read here to make the first
        // repaint use the right value.
        isVisibleToUser = getUserVisibleHint();
        View view = inflater.inflate(R.layout.story_book_layout, container, false);
        // initData must run before initView: initData resets saveTag to its base value, and
        // initView then appends the category, so the reverse order would drop the suffix.
        initData();
        initView(view);

        return view;
    }

    @Override
    public void onStart() {
        // Listens for the playback actions handled in ListeningReceiver; the matching unregister
        // is in onDestroyView.
        IntentFilter instance = Utils.getListeningRadioIntentFilter();
        getActivity().registerReceiver(mReceiver, instance);
        super.onStart();
    }

    /**
     * Resets the paging cursor to the top of the list and loads the ids of rows already opened
     * from the database.
     */
    private void initData() {
        endId = 0;
        onlineTime = 0;
        page = 0;
        catName = "";
        isEnd = false;
        saveTag = "ListenBaseFragment";
        clickIdList = DBManage.getInstance(getActivity()).getClickStateList();
    }

    /**
     * Builds a GET request to LISTEN_URL/listening/<category>/list with the common parameters, the
     * paging cursor and the third-party ad parameters. A failed call sends LOADFAIL, and a
     * non-empty body goes on to parseJson.
     */
    private void requestData() {
        String url = UrlConst.LISTEN_URL + "/listening/" + type + "/list";
        Map<String, String> params = Utils.getCommonParams(mContext);
        params.put("cid", type);
        params.put("onlineTime", String.valueOf(onlineTime));
        params.put("endId", String.valueOf(endId));
        params.put("page", String.valueOf(page));
        params.put("catName", catName);
        params.put("key", "1000001");
        params.putAll(Utils.getAllThirdAdParams());
        // The signature is computed over the url and every parameter added so far, so any
        // parameter added after this line would not be covered by it.
        params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ListenBaseFragment.this.mHandler.sendEmptyMessage(LOADFAIL);
            }

            @Override
            public void onResponse(String s) {
                if (!Utils.isNull2(s)) {
                    // Posted to mHandler so that parseJson, which changes dataList and views, runs
                    // on the handler's thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            parseJson(s);
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds the views, reads the category and the source tab from the arguments, sets up refresh,
     * scrolling and the footer, and sizes the video header. The header is kept ready but is not
     * yet attached to the list.
     */
    private void initView(View view) {
        dropListView = (DropListView) view.findViewById(R.id.stoy_listview);
        mProgressBar = (LottieAnimationView) view.findViewById(R.id.yd_progressbar);
        mNetwork = (RelativeLayout) view.findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) mNetwork.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNetwork.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);
        // The category string chosen here drives the request path, the cache key, the click keys
        // and the cet-specific branches.
        type = getArguments().getString("listen_fragmet_parameters");
        mFromTableType = getArguments().getString("fromTableType");

        // The endsWith check stops the key from growing to "...cetcet" if this runs again for the
        // same category.
        if (!saveTag.endsWith(type)) {
            saveTag += type;
        }
        adMap = new LinkedHashMap<Integer, Object>();

        dataList = new ArrayList<VoalistItembean>();
        types = new ArrayList<VoalistItembean>();

        // A pull starts a refresh only when the network is up, the list already has rows and no
        // other load is running. The refresh resets the cursor to the top; in every other case the
        // pull animation is stopped at once.
        dropListView.setListViewListener(new DropListView.OnListViewListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetConnectNoMsg(getActivity()) && myAdapter.getCount() != 0
                        && mRefreshState == 0) {
                    endId = 0;
                    onlineTime = 0;
                    mRefreshState = 2;
                    page = 0;
                    catName = "";
                    requestData();
                } else {
                    dropListView.stopRefresh();
                    dropListView.setRefreshTime(null);
                }
            }
        });
        dropListView.setOnScrollListener(this);

        myAdapter = new MyAdapter(dataList);
        dropListView.setAdapter(myAdapter);

        // The footer is added while hidden and is shown only by onScrollStateChanged during load
        // more.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.info_list_footer, null);
        dropListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        dropListView.setOnScrollListener(this);

        // Inflated here but added to the list only in parseJson, and only when a response carries
        // headData.
        headView = View.inflate(getActivity(), R.layout.new_listening_head_video_layout, null);
        RelativeLayout viewById = (RelativeLayout) headView.findViewById(R.id.coverRela);
        DisplayMetrics scrennSize = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(scrennSize);
        ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
        // The cover fills the screen width minus its horizontal padding, and its height is 5/8 of
        // that width. For example, a 1080 px screen with 24 px padding on each side gives a 1032
        // px width and a 645 px height.
        layoutParams.width = scrennSize.widthPixels - viewById.getPaddingLeft() - viewById.getPaddingRight();
        layoutParams.height = layoutParams.width*5/8;

        viewById.setLayoutParams(layoutParams);
        coverImage = (ImageView) headView.findViewById(R.id.yd_cover_image);

        mKVideoView = (KVideoView) headView.findViewById(R.id.new_listening_video_view);
        // While GONE, the header also counts as not yet added, and parseJson relies on that.
        headView.setVisibility(View.GONE);
    }


    /**
     * What the retry button does depends on the label that showViewForGetConentFailed gave it. The
     * refresh label reloads from the top as a first load; any other label opens the system
     * settings.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.alert_network_btn) {
            if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                if (mNetwork.getVisibility() == View.VISIBLE) {
                    mNetwork.setVisibility(View.GONE);
                    mRefreshState = 1;
                    endId = 0;
                    onlineTime = 0;
                    mProgressBar.setVisibility(View.VISIBLE);
                    requestData();
                }
            } else {
                // The Runnable is invoked directly, so settings open synchronously on the click
                // thread.
                new Runnable() {
                    public void run() {
                        Utils.startSettings(getActivity());
                    }
                }.run();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onStart.
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    /**
     * An empty list is filled from the network when online, or else from the cached first page.
     * The method then refreshes title colours after a row was opened and repaints when the
     * app-wide playing id has changed.
     */
    @Override
    public void onResume() {
        if (dataList.size() == 0) {
            if (Utils.isNetConnectNoMsg(getActivity())) {
                mRefreshState = 1;
                mNetwork.setVisibility(View.GONE);
                endId = 0;
                onlineTime = 0;
                requestData();
                mProgressBar.setVisibility(View.VISIBLE);

            } else {
                // Only first pages are stored under saveTag, so offline mode can show at most the
                // first page.
                String s = Utils.getString(getActivity().getApplicationContext(), saveTag, "");
                if (Utils.isNull(s)) {
                    // With no network and no cache, only the error panel remains visible.
                    showViewForGetConentFailed();
                    mProgressBar.setVisibility(View.GONE);
                    dropListView.setVisibility(View.GONE);
                } else {
                    // State 1 makes handleMessage treat the cached data as a first load.
                    mRefreshState = 1;
                    parseJson(s);
                }
            }
        }
        // needFresh is set by a row click. Reloading clickIdList here lets the opened row's title
        // take the visited colour when the user comes back.
        if (needFresh) {
            if (myAdapter != null && myAdapter.getCount()> 0) {
                needFresh = false;
                clickIdList = DBManage.getInstance(getActivity()).getClickStateList();
                myAdapter.notifyDataSetChanged(isVisibleToUser);
            }
        }

        // When the app-wide playing id differs from the one the adapter last recorded, the new id
        // is stored and the list repaints.
        if (myAdapter != null && myAdapter.mCurrentPlaying != null && !myAdapter.mCurrentPlaying.equals(KApp.getApplication().getListeningPlayingID())) {
            myAdapter.mCurrentPlaying = KApp.getApplication().getListeningPlayingID();
            myAdapter.notifyDataSetChanged(isVisibleToUser);
        }
        super.onResume();
    }

    /**
     * Optional video header. parseJson adds it to the list and shows it at most once, on the first
     * response that carries headData.
     */
    private View  headView;
    private ImageView coverImage;
    private KVideoView mKVideoView;
    /**
     * 解析听力列表的数据
     *
     * @param s 接口返回的 json
     */
    private void parseJson(String s) {
        try {
            JSONObject json = new JSONObject(s);
            int status = json.optInt("status");
            if (status == 1) {
                // endId still holds the value sent with the request, because it is overwritten
                // from the response only below. So only responses to first-page requests are
                // cached.
                if (0 == endId) {
                    Utils.saveString(saveTag, s);
                }
                // Rows are cleared only on pull-to-refresh, so load more appends to the list and a
                // first load appends to an empty one.
                if (mRefreshState == 2) {
                    adMap.clear();
                    dataList.clear();
                    types.clear();
                }
                JSONArray list;
                JSONObject message = json.optJSONObject("message");
                JSONObject headDataJson = message.optJSONObject("headData");
                // A GONE header means it is not yet attached; once visible, headData in later
                // pages is ignored.
                if (headDataJson!=null&&headView.getVisibility() == View.GONE) {
                    VoalistItembean voalistItembean = new VoalistItembean();
                    voalistItembean.setId(headDataJson.optString("id"));
                    voalistItembean.headPic = headDataJson.optString("pic");
                    voalistItembean.mediaType = headDataJson.optString("mediaType");
                    voalistItembean.mediaUrl = headDataJson.optString("mediaUrl");
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mKVideoView.getLayoutParams();
                    mKVideoView.setVideoInfo(0,voalistItembean.mediaUrl,voalistItembean.headPic);
                    layoutParams.setMargins(0, 0, 0, 0);
                    // 0.625 is 10/16, the height-to-width ratio named in the trailing comment.
                    mKVideoView.setViewWidthHeight(Utils.getScreenMetrics(mContext).widthPixels, 0.625f);  //----设置视频宽高比为16:10

                    mKVideoView.setNeedPauseState(false);

                    if(headView.getVisibility() ==View.GONE){
                        // Attaching the header here, while it is still GONE, happens once, because
                        // the next line makes it visible.
                        dropListView.addHeaderView(headView);
                    }
                    headView.setVisibility(View.VISIBLE);
                }

                if (message.has("data")) {
                    JSONObject data = message.optJSONObject("data");
                    // Any non-zero isEnd marks the last page; onScrollStateChanged then stops
                    // asking for more.
                    isEnd = (0 != data.optInt("isEnd")) ? true : false;
                    endId = data.optInt("endId");
                    onlineTime = data.optInt("onlineTime");
                    page = data.optInt("page");
                    catName = data.optString("catName");
                    list = data.optJSONArray("list");
                    VoalistItembean item1;
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject object = list.optJSONObject(i);
                        // The server's dataType picks the row kind: 0 is a category title, 1 is an
                        // ad kept as raw JSON, and any other value becomes a content row stored as
                        // 2. Type 3 is created only locally. This local int hides the field, so
                        // the category string is read as this.type.
                        int type = object.optInt("dataType");
                        if (0 == type) {
                            // cet 列表在上一个分类末尾添加“查看更多”项
                            if ("cet".equals(this.type) && dataList.size() > 0) {
                                VoalistItembean addVoaItem = null;

                                // Walks back from the last row to the nearest content row
                                // (dataType 2) to find the category that just ended. For example,
                                // [title A, item A1, item A2] stops at A2, so the more row gets
                                // A's name and id. If there is no content row, the walk ends on
                                // the first row and uses its fields.
                                int count = 1;
                                while (count <= dataList.size()) {
                                    addVoaItem = dataList.get(dataList.size() - count);
                                    if (2 == addVoaItem.dataType)
                                        break;
                                    count++;
                                }
                                VoalistItembean pItem = null;
                                // dataList is non-empty here, so the walk always leaves a row in
                                // addVoaItem.
                                if (addVoaItem != null) {
                                    pItem = new VoalistItembean();
                                    pItem.dataType = 3;
                                    pItem.catname = addVoaItem.catname;
                                    pItem.catid = addVoaItem.catid;
                                    dataList.add(pItem);
                                }
                            }
                            VoalistItembean item = new VoalistItembean();
                            item.dataType = 0;
                            item.catname = object.optString("catName");
                            item1 = item;

                            types.add(item);
                        } else if (1 == type) {
                            VoalistItembean catbean = new VoalistItembean();
                            catbean.dataType = 1;
                            // Ad rows keep only their JSON; getView rebuilds the ad object from it
                            // on each bind.
                            catbean.jsonString = object.toString();
                            item1 = catbean;
                        } else {
                            VoalistItembean item = new VoalistItembean();
                            item.dataType = 2;
                            item.setId(object.optString("id"));
                            item.catid = object.optInt("catid");
                            item.catname = object.optString("catname");
                            item.setTitle(object.optString("title"));
                            item.smallpic = object.optString("smallpic");
                            item.mediaType = object.optString("mediaType");
                            item.mediaUrl = object.optString("mediaUrl");
                            item.mediaSize = object.optString("mediaSize");
                            item.mediaTime = object.optString("mediaTime");
                            item.mediaLrc = object.optString("mediaLrc");
                            item.description = object.optString("summary");
                            item.typeId = object.optString("cid");
                            item.typeName = object.optString("cidTitle");
                            // The full entry JSON stays on the item alongside the fields copied
                            // out above.
                            item.jsonString = object.toString();
                            item.views = object.optInt("views");
                            JSONArray tagarray=object.optJSONArray("tags");
                            if(tagarray!=null){
                                for(int j=0;j<tagarray.length();j++){
                                    // Missing tag fields read as empty or 0, so the rest of
                                    // the page is still parsed and shown.
                                    JSONObject tagOjbect=tagarray.getJSONObject(j);
                                    // TagBean is an inner class, so each tag is created through,
                                    // and tied to, its item.
                                    VoalistItembean.TagBean tagBean=item.new TagBean();
                                    tagBean.tag = tagOjbect.optString("tagsContent");
                                    tagBean.type = tagOjbect.optInt("tagsStyle");
                                    item.lableList.add(tagBean);
                                }
                            }
                            item1 = item;
                        }
                        // Entries are appended in server order, each after any more row inserted
                        // for the category before it.
                        dataList.add(item1);
                    }
                    // cet 列表到底时在最后一个分类末尾添加“查看更多”项
                    if (isEnd && "cet".equals(this.type)) {
                        VoalistItembean addVoaItem = null;

                        int count = 1;
                        while (count <= dataList.size()) {
                            addVoaItem = dataList.get(dataList.size() - count);
                            if (2 == addVoaItem.dataType)
                                break;
                            count++;
                        }
                        VoalistItembean pItem = null;
                        if (addVoaItem != null) {
                            pItem = new VoalistItembean();
                            pItem.dataType = 3;
                            pItem.catname = addVoaItem.catname;
                            pItem.catid = addVoaItem.catid;
                            dataList.add(pItem);
                        }
                    }
                }

                // Sent even when the message has no data, so the loading indicators are still
                // cleared.
                mHandler.sendEmptyMessage(LOADOK);

            } else {
                mHandler.sendEmptyMessage(LOADFAIL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(LOADFAIL);
        }
    }

    /**
     * Created in initView and cleared on pull-to-refresh together with the rows.
     */
    private LinkedHashMap<Integer, Object> adMap;

    /**
     * @Description: 内容获取失败处理函数
     */
    private void showViewForGetConentFailed() {
        mNetwork.setVisibility(View.VISIBLE);
        if (Utils.isNetConnectNoMsg(getActivity())) {
            this.mNoNetTextView.setText(R.string.yd_no_data_refresh);
            this.mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            this.mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            this.mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastIndex = myAdapter.getCount() - 1 + dropListView.getHeaderViewsCount() + dropListView.getFooterViewsCount();
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex >= lastIndex - 2
                && !isEnd && Utils.isNetConnect(KApp.getApplication()) && mRefreshState == 0) {
            // State 3 blocks further pull or scroll loads until handleMessage resets it to 0.
            mRefreshState = 3;
            footerView.setVisibility(View.VISIBLE);
            requestData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The result is first plus visible count minus headers. For example, first 10, visible 10
        // and 1 header give 19.
        this.visibleLastIndex = firstVisibleItem + visibleItemCount - dropListView.getHeaderViewsCount();
    }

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
            myAdapter.notifyDataSetChanged(isVisibleToUser);
            mProgressBar.setVisibility(View.GONE);
            mRefreshState = 0;
        } else if (msg.what == LOADFAIL) {
            if (mRefreshState == 2) {
                dropListView.stopRefresh();
                dropListView.setRefreshTime(null);
            } else if (mRefreshState == 3) {
                footerView.setVisibility(View.GONE);
            }
            mRefreshState = 0;
            if (myAdapter.getCount() == 0) {
                showViewForGetConentFailed();
                mProgressBar.setVisibility(View.GONE);
                dropListView.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * Renders dataList with five declared view types. getItemViewType returns dataType directly,
     * so every row's dataType must lie between 0 and 4; parsing produces 0, 1 and 2, and parseJson
     * adds 3.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * Playing id last recorded by the receiver or by onResume.
         */
        private String mCurrentPlaying = "";
        /**
         * Value passed to each ad row as mIsNeedShowStat; set by every
         * notifyDataSetChanged(boolean) call.
         */
        private boolean needShowStat = false;
        private ArrayList<VoalistItembean> items;
        /**
         * Per-title caches, so that once a title has a colour and background it keeps them.
         */
        HashMap<String, Integer> textColorMap = new HashMap<String, Integer>();
        HashMap<String, Integer> textBGMap = new HashMap<String, Integer>();
        ArrayList<Integer> textColorList = new ArrayList<Integer>();
        ArrayList<Integer> textBGList = new ArrayList<Integer>();
        /**
         * Index of the last colour handed out; -1 before any colour has been assigned.
         */
        int colorPosition = -1;


        public MyAdapter(ArrayList<VoalistItembean> items) {
            this.items = items;
            initColorList();
        }

        /**
         * Stores the flag before asking for a redraw, so that the getView calls that follow read
         * the new value.
         */
        public void notifyDataSetChanged(boolean isShowStat) {
            needShowStat = isShowStat;
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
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
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).dataType;
        }

        class TitleViewHolder {

            TextView listMore;
            View spitLine;
            TextView storyBoookTitle;

        }

        /**
         * AD View Holder
         */
        class AdDataHolder {
            LinearLayout adLinearLayout;
        }

        /**
         * Builds a row according to its type. A recycled view is reused only when its tag holds
         * the holder class of the same kind; otherwise a new view is inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            View view = convertView;
            int type = getItemViewType(position);
            final VoalistItembean voalistItembean = items.get(position);
            if (type == 0) {
                TitleViewHolder titleViewHolder;
                // The instanceof check also rejects recycled views that belong to another row
                // kind.
                if (view == null || !(view.getTag() instanceof TitleViewHolder)) {
                    titleViewHolder = new TitleViewHolder();
                    view = View.inflate(getActivity(), R.layout.listen_voa_title_layout, null);
                    titleViewHolder.storyBoookTitle = (TextView) view.findViewById(R.id.listenVoaTitle);
                    titleViewHolder.listMore = (TextView) view.findViewById(R.id.listMore);
                    titleViewHolder.spitLine = view.findViewById(R.id.spitLine);
                    view.setTag(titleViewHolder);
                } else {
                    titleViewHolder = (TitleViewHolder) view.getTag();
                }
                titleViewHolder.storyBoookTitle.setText(voalistItembean.catname);
                // Position counts adapter rows only, so the first title row drops its top divider
                // even when the video header sits above it.
                if (position ==0) {
                    titleViewHolder.spitLine.setVisibility(View.GONE);
                }else{
                    titleViewHolder.spitLine.setVisibility(View.VISIBLE);
                }

            } else if (type==3) {
                // More rows are inflated fresh on every bind, and the listener captures this row's
                // category name and id for the more-list screen.
                view = View.inflate(getActivity(),R.layout.listen_load_more, null);
                View txt = view.findViewById(R.id.view_more_replys_footer);
                txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startListeningMoreListActivity(ListenBaseFragment.this.getActivity(), voalistItembean.catname, voalistItembean.catid
                                ,mFromTableType);
                    }
                });
            } else if (type == 1) {

                AdDataHolder holder;
                if (view == null || !(view.getTag() instanceof AdDataHolder)) {
                    holder = new AdDataHolder();
                    view = View.inflate(getActivity(), R.layout.new_listening_item_ad_for_old_view, null);
                    holder.adLinearLayout = (LinearLayout) view.findViewById(R.id.ad_parent);

                    view.setTag(holder);
                } else {
                    holder = (AdDataHolder) view.getTag();
                }
                try {
                    // Exceptions from building or drawing the ad are printed, and the row keeps
                    // whatever the view already showed.
                    ADStream bean = Utils.createAdStreamObject(new JSONObject(voalistItembean.jsonString));
                    bean.mIsNeedShowStat = needShowStat;
                    // Style "0" is changed to "-10" for every category except cet and an empty
                    // one.
                    if ("0".equals(bean.mBean.style) && !Utils.isNull2(ListenBaseFragment.this.type)
                            && !"cet".equals(ListenBaseFragment.this.type)) {
                        bean.mBean.style = "-10";
                    }
                    if(bean !=null) {
                        // When the ad's download completes, its row is removed from items, which
                        // is dataList itself, and the list repaints.
                        bean.setOnApkDownloadComplete(new IOnApkDownloadComplete() {
                            @Override
                            public void onComplete() {
                                items.remove(voalistItembean);
                                notifyDataSetChanged(isVisibleToUser);
                            }
                        });
                        bean.getView(getActivity(),holder.adLinearLayout,false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ContantViewHolder contentHolder;
                if (view == null || !(view.getTag() instanceof ContantViewHolder)) {
                    contentHolder = new ContantViewHolder();
                    view = View.inflate(getActivity(), R.layout.new_listening_item_for_old_view, null);
                    contentHolder.mParentView = view.findViewById(R.id.parent_view);
                    contentHolder.mPlayingView = (ImageView) view.findViewById(R.id.playing_view);
                    contentHolder.mItemImage = (AspectScaleImageView) view.findViewById(R.id.item_image);
                    contentHolder.mTitleTextView = (TextView) view.findViewById(R.id.listen_title);
                    contentHolder.mListenTypeTextView = (TextView) view.findViewById(R.id.listen_type);
                    contentHolder.mNumberTextView = (TextView) view.findViewById(R.id.type_read_number);
                    contentHolder.mTagTimeTextView = (TextView) view.findViewById(R.id.tag_content_time);
                    contentHolder.mTagCachedTextView = (TextView) view.findViewById(R.id.tag_content_cached);
                    contentHolder.mKAudioPlayingView = (KAudioPlayingView) view.findViewById(R.id.listen_audio_play_view);
                    contentHolder.mTypeImage=(ImageView) view.findViewById(R.id.item_media_type);
                    contentHolder.llLabelContent = (LinearLayout) view.findViewById(R.id.label_content);

                    view.setTag(contentHolder);
                } else {
                    contentHolder = (ContantViewHolder) view.getTag();
                }

                // Without an image loader instance, the row shows the placeholder background
                // instead.
                if(ImageLoader.getInstances()!=null)
                    ImageLoader.getInstances().displayImage(voalistItembean.smallpic, contentHolder.mItemImage);
                else
                    contentHolder.mItemImage.setImageResource(R.drawable.item_bg);
                contentHolder.mTitleTextView.setText(voalistItembean.getTitle());
                if (voalistItembean.isAdmob) {
                    contentHolder.mNumberTextView.setVisibility(View.GONE);
                } else {
                    if (voalistItembean.views > 0) {
                        contentHolder.mNumberTextView.setVisibility(View.VISIBLE);
                        contentHolder.mNumberTextView.setText(Utils.palyAmount2Str(voalistItembean.views));
                    } else {
                        contentHolder.mNumberTextView.setVisibility(View.GONE);
                    }
                }

                // Opening an item stores its click key (category plus id) and sets needFresh, so
                // the next onResume repaints the title in the visited colour.
                contentHolder.mParentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        voalistItembean.mFromTableType = mFromTableType;
                        Utils.startListeningInfoActivity(getActivity(), voalistItembean, 0);
                        DBManage.getInstance(getActivity()).addClickStateData(ListenBaseFragment.this.type+ voalistItembean
                                .getId());
                        needFresh = true;
                    }
                });
                // Same key form as the one the click listener stores.
                if (clickIdList.contains(ListenBaseFragment.this.type+ voalistItembean.getId())) {
                    // 已点击
                    contentHolder.mTitleTextView.
                            setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));

                } else {
                    contentHolder.mTitleTextView.
                            setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));

                }

                contentHolder.mListenTypeTextView.setText(voalistItembean.typeName);
                contentHolder.mListenTypeTextView.setVisibility(View.GONE);

                // Media already in the cache shows the cached tag in place of the duration.
                if (NetCatch.getInstance().isUrlCached(voalistItembean.mediaUrl, Const.MEDIA_CACHE_TINGLI_VOA)) {
                    contentHolder.mTagCachedTextView.setVisibility(View.VISIBLE);
                    contentHolder.mTagTimeTextView.setVisibility(View.GONE);
                } else {
                    contentHolder.mTagTimeTextView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(voalistItembean.mediaTime)) {
                        try {
                            // mediaTime is in seconds; "95" becomes 95000 ms and prints as
                            // "01:35". A non-numeric value is printed to the log and skipped.
                            contentHolder.mTagTimeTextView.setText(getTime(Integer.valueOf(voalistItembean.mediaTime) * 1000));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        contentHolder.mTagTimeTextView.setText(getTime(0));
                    }
                    contentHolder.mTagCachedTextView.setVisibility(View.GONE);
                }

                // A row counts as playing when its playing id equals the app-wide one; the
                // animation then follows the app-wide playing state.
                String currentID = voalistItembean.getPlayingID();
                if (currentID.equals(KApp.getApplication().getListeningPlayingID())) {
                    if (KApp.getApplication().getListeningPlayingState()) {
                        contentHolder.mKAudioPlayingView.playView();
                    } else {
                        contentHolder.mKAudioPlayingView.stopView();
                    }
                    contentHolder.mKAudioPlayingView.setVisibility(View.VISIBLE);
                    contentHolder.mTypeImage.setVisibility(View.GONE);
                    contentHolder.mPlayingView.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.mPlayingView.setVisibility(View.INVISIBLE);
                    contentHolder.mKAudioPlayingView.stopView();
                    contentHolder.mKAudioPlayingView.setVisibility(View.GONE);

                    contentHolder.mTypeImage.setVisibility(View.VISIBLE);

                    if ("1".equals(voalistItembean.mediaType)){
                        contentHolder.mTypeImage.setImageResource(R.drawable.list_item_radio_icon);
                        contentHolder.mTypeImage.setVisibility(View.GONE);
                    }else if("2".equals(voalistItembean.mediaType)){
                        contentHolder.mTypeImage.setImageResource(R.drawable.list_item_video_icon);
                        contentHolder.mTypeImage.setVisibility(View.GONE);
                    }else{
                        contentHolder.mTypeImage.setVisibility(View.GONE);
                    }
                }

                // Tag views are rebuilt on each bind because the holder may come from another row.
                contentHolder.llLabelContent.removeAllViews();
                if (voalistItembean.lableList.size()==0){
                    contentHolder.llLabelContent.setVisibility(View.GONE);
                }else{
                    contentHolder.llLabelContent.setVisibility(View.VISIBLE);
                }
                // Kind of the tag added just before, or -1 before the first, which sets the left
                // padding of the next tag. Tags [2, 2, 1] get default padding, then margin_left_6,
                // then margin_left_10. Tags of any other kind are skipped and leave this value
                // unchanged.
                int lableParentType=-1;

                for(VoalistItembean.TagBean tagBean:voalistItembean.lableList){

                    if(tagBean.type==2){
                        View mView = LayoutInflater.from(mContext).inflate(R.layout.main_tab_item_tag_1_layout, null);
                        TextView textView = (TextView) mView.findViewById(R.id.tag_tv);
                        textView.setText(tagBean.tag);
                        if(lableParentType==2){
                            mView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_6),
                                    mView.getPaddingTop(),mView.getPaddingRight(),mView.getPaddingBottom());
                        }else if(lableParentType==1){
                            mView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10),
                                    mView.getPaddingTop(),mView.getPaddingRight(),mView.getPaddingBottom());
                        }
                        contentHolder.llLabelContent.addView(mView);
                        lableParentType=2;

                    }else if(tagBean.type==1){
                        View mView = LayoutInflater.from(mContext).inflate(R.layout.main_tab_item_tag_2_layout, null);
                        TextView textView = (TextView) mView.findViewById(R.id.tag_tv);
                        textView.setText(tagBean.tag);
                        if(lableParentType==1){
                            mView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10),
                                    mView.getPaddingTop(),mView.getPaddingRight(),mView.getPaddingBottom());
                        }else if(lableParentType==2){
                            mView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10),
                                    mView.getPaddingTop(),mView.getPaddingRight(),mView.getPaddingBottom());
                        }
                        contentHolder.llLabelContent.addView(mView);
                        lableParentType=1;

                    }
                }
            }
            return view;
        }

        /**
         * Fills five text colours and five background drawables whose list indexes line up.
         */
        private void initColorList() {
            textColorList.add(getResources().getColor(R.color.my_novel_common_color_green_text_1));
            textColorList.add(getResources().getColor(R.color.my_novel_common_color_green_text_2));
            textColorList.add(getResources().getColor(R.color.my_novel_common_color_green_text_3));
            textColorList.add(getResources().getColor(R.color.my_novel_common_color_green_text_4));
            textColorList.add(getResources().getColor(R.color.my_novel_common_color_green_text_5));

            textBGList.add(R.drawable.novel_list_age_bg_shape_1);
            textBGList.add(R.drawable.novel_list_age_bg_shape_2);
            textBGList.add(R.drawable.novel_list_age_bg_shape_3);
            textBGList.add(R.drawable.novel_list_age_bg_shape_4);
            textBGList.add(R.drawable.novel_list_age_bg_shape_5);
        }

        /**
         * New titles take colours in rotation: colorPosition goes from -1 to 0, then up to 4, then
         * back to 0, so the sixth new title reuses the first colour. A known title returns its
         * cached colour.
         */
        private int getContentTextColor(String title) {
            int result;
            if (textColorMap.containsKey(title)) {
                result = textColorMap.get(title);
            } else {
                if (colorPosition >= textColorList.size() - 1) {
                    colorPosition = 0;
                } else {
                    colorPosition++;
                }
                result = textColorList.get(colorPosition);
                textColorMap.put(title, result);
            }
            return result;
        }

        /**
         * For a new title this uses the index left by the latest getContentTextColor call, so
         * colour and background match only when that call for the same title ran just before.
         */
        private int getContentTextBg(String title) {
            int result;
            if (textBGMap.containsKey(title)) {
                result = textBGMap.get(title);
            } else {
                result = textBGList.get(colorPosition);
                textBGMap.put(title, result);
            }
            return result;
        }

        class ContantViewHolder {

            View mParentView;
            ImageView mPlayingView, mTypeImage;
            AspectScaleImageView mItemImage;
            TextView mTitleTextView;
            TextView mTagTimeTextView;
            TextView mTagCachedTextView;
            TextView mListenTypeTextView;
            TextView mNumberTextView;
            KAudioPlayingView mKAudioPlayingView;
            LinearLayout llLabelContent;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video started from this list when the screen leaves the foreground.
        KApp.getApplication().stopVideoPlayerIfNeed();
    }

    @Override
    public void onDestroy() {
        if(mKVideoView!=null){
            // Releases the header video view before the fragment goes away.
            mKVideoView.resetCurrentViewForNewDetailActivity();
            mKVideoView = null;
        }

        super.onDestroy();
    }

    /**
     * Formatter and Date reused across getTime calls to avoid new objects on every bind.
     */
    SimpleDateFormat simpleDateFormat;
    Date date;

    /**
     * Formats milliseconds as mm:ss in UTC, so the device time zone never shifts the result.
     * Durations of an hour or more wrap: 3725000 ms prints "02:05".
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
     * Maps each playback action string to a code, then acts on a few of them. Play records the new
     * id, destroy clears it, and download complete and refresh UI only repaint; every other action
     * leaves the list untouched.
     */
    class ListeningReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Unknown actions keep -1 and fall to the default branch.
            int state = -1;
            switch (action) {
                case "media_action_play":
                    state = 0;
                    break;
                case "media_action_pause_play":
                    state = 1;
                    break;
                case "media_action_pause":
                    state = 2;
                    break;
                case "media_action_play_next":
                    state = 3;
                    break;
                case "media_action_play_pre":
                    state = 4;
                    break;
                case "media_action_stop":
                    state = 5;
                    break;
                case "media_action_destroy":
                    state = 6;
                    break;
                case "media_action_download_complete":
                    state = 7;
                    break;
                case "media_action_refresh_ui":
                    state = 8;
                    break;
                default:
                    break;
            }
            switch (state) {
                case 0:
                    String id = intent.getStringExtra("id");
                    myAdapter.mCurrentPlaying = id;
                    myAdapter.notifyDataSetChanged(isVisibleToUser);
                    break;
                case 5:
                    break;
                case 6:
                    myAdapter.mCurrentPlaying = "";
                    myAdapter.notifyDataSetChanged(isVisibleToUser);
                    break;
                case 7:
                    myAdapter.notifyDataSetChanged(isVisibleToUser);
                    break;

                case 8:
                    myAdapter.notifyDataSetChanged(isVisibleToUser);
                    break;
                default:
                    // NOTHING
            }
        }

    }
}
