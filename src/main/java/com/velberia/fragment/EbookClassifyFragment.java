/*
 * Shows a paged catalogue of e-books in a pull-to-refresh list, built from JSON that a signed GET
 * request fetches from the server. requestStoryBook sends the request and parseJson flattens the
 * reply's "activityList" sections and "list" entries into one list of NovelBean rows, each tagged
 * with a type code from 0 to 7. MyAdapter draws a different layout for each code. Callbacks run
 * through mHandler, which drives the first load, the end of a refresh and the failure view. The
 * flags page, loadMore and mRefreshState, and the counter itemCount, are shared by the scroll
 * listener, the refresh listener and the network callbacks, so each path sets or rolls them back
 * in step with the others.
 */
package com.velberia.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.EbookFirstOperationModeActivity;
import com.velberia.EbookSearchActivity;
import com.velberia.EbookThreeOperationModeActivity;
import com.velberia.MessageDetailActivity;
import com.velberia.NewEbookFirstOperationModeActivity;
import com.velberia.OperateMoreListActivity;
import com.velberia.R;
import com.velberia.activitys.BookDetailActivity;
import com.velberia.adapter.EbookCarouseAdapter;
import com.velberia.bean.EbookHeadBean;
import com.velberia.bean.HeadEbookTypeBean;
import com.velberia.bean.MyNovelBean;
import com.velberia.bean.NovelBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.Statistic;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.CarouselView;
import com.velberia.comui.DropListView;
import com.velberia.ebookaudio.EbookAudioPlay;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is also its own Handler callback, scroll listener and click listener, so
 * handleMessage, onScroll, onScrollStateChanged and onClick all read and write the same fields.
 */
public class EbookClassifyFragment extends BaseFragment implements Handler.Callback, AbsListView.OnScrollListener, View.OnClickListener {

    /**
     * Alert panel that replaces the list when nothing could be loaded. Its text and button label
     * are set by showViewForGetConentFailed.
     */
    private RelativeLayout mNetwork;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    /**
     * Created in setData, which runs from onCreateView on the main thread, so anything posted or
     * sent to it runs on the UI thread.
     */
    private Handler mHandler;


    private LottieAnimationView mProgressbar;
    private DropListView dropListView;

    /**
     * startIndex and endIndex hold the first visible position and one past the last, recorded in
     * onScroll. The idle pass in onScrollStateChanged walks between them to load covers.
     */
    private int startIndex;
    private int endIndex;

    /**
     * Every row the list shows, in display order. MyAdapter holds this same list object, so rows
     * that parseJson adds or clears appear after notifyDataSetChanged.
     */
    private ArrayList<NovelBean> headEbookTypeBeans;

    private final int TYPEFORTITLE = 1;
    private final int TYPEFORCONTANT = 2;


    /**
     * Position of the last visible child as onScroll reports it, header and footer included. It is
     * compared with the last index of the whole list to detect that the footer was reached.
     */
    private int visibleLastIndex = 0;

    /**
     * Message code that ends a pull-to-refresh: it stops the spinner, hides the alert and clears
     * mRefreshState.
     */
    private final int refreshOk = 3;
    /**
     * Zero-based page index. The request sends page + 1, and a failed load-more decrements it
     * again.
     */
    private int page = 0;
    /**
     * True while a load-more request is in flight. It blocks a second load-more and
     * pull-to-refresh until parseJson or an error clears it.
     */
    private boolean loadMore = false;
    private MyAdapter myAdapter;

    /**
     * Preference key under which the raw first-page response is kept, so the list can be rebuilt
     * when the device is offline.
     */
    private String saveTag = "NewStoryBookFragment";

    /**
     * Footer row shown only while a load-more request runs.
     */
    private View footerView;
    /**
     * True while a pull-to-refresh request runs. parseJson checks it to clear the old rows before
     * adding new ones.
     */
    private boolean mRefreshState;
    /**
     * Message code for a failed first-page load. It shows the failure view only when the list is
     * still empty.
     */
    private int loadFail = 4;
    /**
     * Endpoint prefix ending in "?", so requestStoryBook can append the first parameter without a
     * separator.
     */
    private String baseUrl = UrlConst.SERVICE_URL + "/yuedu/book/list/allCat?";

    /**
     * Message code for the initial load, sent once from setData. It is also the first argument of
     * each requestStoryBook call.
     */
    private final int refreshBuyStatueFinish = 10;
    /**
     * Row type code for the "more" link row that closes an activity section (type 6 in getView).
     */
    private final int loadingBook = 6;
    /**
     * Total the server reports through "count", plus the rows built from activity sections.
     * Load-more runs only while the adapter holds fewer rows than this.
     */
    private int itemCount;
    /**
     * Pixel height for banner images (type 1) and the carousel pager (type 7), computed in
     * countHeigth.
     */
    private double typeOneHeigth;
    /**
     * Pixel height for the two images of a type 2 row, computed in countHeigth.
     */
    private double typTwoHeigth;
    /**
     * True while the list is scrolling or flinging. Type 4 rows then show only cached covers, to
     * avoid starting downloads mid-scroll.
     */
    private boolean isScroll;
    /**
     * Read from the "searchBox" argument. When true, a search header is added and the divider
     * above the first title row is hidden.
     */
    private boolean searchBox;

    /**
     * Carousel views kept by adapter position, so a carousel keeps its pager and auto-play state
     * instead of being rebuilt on each getView. Each one is stopped before the map is cleared, on
     * refresh and in onDestroy.
     */
    private HashMap<Integer, View> carouselViews = new HashMap<Integer, View>();

    /**
     * Builds the view in a fixed order: initView finds the widgets, countHeigth needs the window
     * size before any row is drawn, and setData attaches the adapter and sends the first load
     * message.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.story_book_layout, container,
                false);

        initView(view);

        countHeigth();

        setData();

        isScroll = false;
        return view;
    }

    /**
     * Caches the screen size in the application when it is not known yet, then derives the row
     * image heights from the width. If the width is 1080 px and dip2px gives 96 px for 32 dp and
     * 117 px for 39 dp, typeOneHeigth is (1080 - 96) / 3.1 ≈ 317.4 and typTwoHeigth is (1080 -
     * 117) / 4 = 240.75, drawn as 317 and 240 once cast to int.
     */
    private void countHeigth() {

        // A zero width or height means the size was never stored, so it is read once from the
        // display metrics.
        if (KApp.getApplication().getWindowWidth() == 0 || KApp.getApplication().getWindowHeight() == 0) {
            DisplayMetrics metric = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);

            int Width = metric.widthPixels;  // 屏幕宽度（像素）

            int Heigth = metric.heightPixels;  // 屏幕高度（像素）
            KApp.getApplication().setWindowSize(Width, Heigth);
        }
        typeOneHeigth = (KApp.getApplication().getWindowWidth() - Utils.dip2px(KApp.getApplication(), 32)) / 3.1;
        typTwoHeigth = (KApp.getApplication().getWindowWidth() - Utils.dip2px(KApp.getApplication(), 39)) / 4;

    }

    /**
     * Finds the list, progress animation and alert widgets. It adds the optional search header and
     * the hidden footer before setData attaches the adapter.
     */
    private void initView(View view) {
        mProgressbar = (LottieAnimationView) view.findViewById(R.id.yd_progressbar);
        dropListView = (DropListView) view.findViewById(R.id.stoy_listview);
        footerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.info_list_footer, null);

        Bundle arguments = getArguments();
        // Arguments are optional; without them searchBox stays false and no search header is
        // added.
        if (arguments != null) {
            searchBox = getArguments().getBoolean("searchBox");
            if (searchBox) {
                View headSearch = LayoutInflater.from(getActivity()).inflate(
                        R.layout.book_search_headview, null);
                dropListView.addHeaderView(headSearch);
                headSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), EbookSearchActivity.class);
                        startActivity(intent);
                    }
                });
                // Tints the search box background with a theme color that depends on dark mode,
                // using SRC_ATOP so that only the drawable's visible pixels are recolored.
                if (Utils.isDarkMode()) {
                    headSearch.findViewById(R.id.str).getBackground().setColorFilter(ThemeUtil.getThemeColor(getActivity(), R.color.color_3), PorterDuff.Mode.SRC_ATOP);
                } else {
                    headSearch.findViewById(R.id.str).getBackground().setColorFilter(ThemeUtil.getThemeColor(getActivity(), R.color.color_8), PorterDuff.Mode.SRC_ATOP);
                }

            }
        }

        // The footer is added once and toggled with visibility, so the footer count used in
        // onScrollStateChanged stays constant.
        dropListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        mNetwork = (RelativeLayout) view.findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) mNetwork.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNetwork.findViewById(R.id.alert_network_text);

        mNetSettingBtn.setOnClickListener(this);

    }


    /**
     * Creates the handler and the adapter over an empty row list, wires the refresh and scroll
     * listeners, then queues the first load message. The message is handled only after
     * onCreateView returns.
     */
    private void setData() {
        mHandler = new Handler(this);
        // Clears the application-wide ebookIds collection before the list is built again.
        KApp.getApplication().ebookIds.clear();
        headEbookTypeBeans = new ArrayList<NovelBean>();
        myAdapter = new MyAdapter(headEbookTypeBeans);
        dropListView.setAdapter(myAdapter);

        dropListView.setListViewListener(new DropListView.OnListViewListener() {

            @Override
            public void onRefresh() {

                // Posting with zero delay runs the check on the next pass of the main loop, after
                // the current touch handling finishes.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Utils
                                .isNetConnectNoMsg(getActivity())) {
                            // A refresh starts only when no load-more is running, the first-load
                            // animation is hidden, the list already has rows and no refresh is in
                            // progress. When the list is empty the first-load path owns the
                            // request instead.
                            if (!loadMore && mProgressbar.getVisibility() != View.VISIBLE
                                    && (myAdapter == null || (myAdapter != null && myAdapter.getCount() != 0))
                                    && !mRefreshState) {
                                page = 0;
                                mRefreshState = true;
                                requestStoryBook(refreshBuyStatueFinish,
                                        page);
                            } else {
                                // When the refresh is refused, the spinner is stopped at once so
                                // the header does not stay stuck in its refreshing state.
                                dropListView.stopRefresh();
                                dropListView.setRefreshTime(null);

                            }
                        } else {
                            dropListView.stopRefresh();
                            dropListView.setRefreshTime(null);
                        }
                    }
                }, 0);

            }
        });


        dropListView.setOnScrollListener(this);


        mHandler.sendEmptyMessage(refreshBuyStatueFinish);

    }


    /**
     * Builds the query (page, page size 8, signature, device and version fields, ad parameters)
     * and sends it with OkHttpUtils. The reply goes to parseJson on the main thread, and a failure
     * rolls back the shared flags. The page argument is zero-based: page 0 requests "page=1" and
     * page 2 requests "page=3".
     */
    private void requestStoryBook(int what, final int page) {// 请求网络时使用

        Log.e("page", "" + EbookClassifyFragment.this.page);
        String channel = Utils.getVersionName(getActivity());
        String version = Build.VERSION.RELEASE;
        StringBuffer url = new StringBuffer();
        url.append(baseUrl);
        url.append("page=" + (page + 1));
        url.append("&size=" + 8);

        String secret = Const.AUTH_SECRET;
        // The timestamp is in whole seconds, and the same value is used in the signature and in
        // the query.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String key = "1000005";
        // The signature is the MD5 of key, timestamp, secret and UID joined without separators.
        // The secret itself is never sent; only its hash is, together with the other parts.
        String signature = MD5Calculator.calculateMD5(key + timestamp + secret + Utils.getUID());

        url.append("&key=" + key);
        url.append("&timestamp=" + timestamp);
        url.append("&signature=" + signature);

        url.append("&uid=" + Utils.getUID());
        url.append("&uuid=" + Utils.getUUID(KApp.getApplication()));
        url.append("&v=" + channel);
        url.append("&sv=" + version);
        url.append("&client=" + 1);

        //加入第三方广告ID参数
        Map<String, String> map = Utils.getAllThirdAdParams();
        // Each ad parameter whose value is not null is URL-encoded as UTF-8 and appended. Null
        // values are skipped, so their keys never appear in the query.
        try {
            for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                if (null != entry.getValue()) url.append("&" + entry.getKey() + "=" + URLEncoder.encode((String) entry.getValue(), "utf8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .get()
                .url(url.toString())
                .build()
                .execute(new StringCallback() {
                    // On failure the progress animation and footer are hidden through the handler,
                    // since they are views. A failed first page shows the failure view, a failed
                    // refresh ends the refresh, and a failed load-more resets loadMore and moves
                    // page back, so the next scroll to the bottom asks for the same page again.
                    @Override
                    public void onError(Call call, final Exception e,
                                        int id) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mProgressbar
                                        .setVisibility(View.GONE);
                                footerView.setVisibility(View.GONE);
                            }
                        });


                        e.printStackTrace();
                        // This reads the field page, not the parameter, so it reflects any change
                        // made since the request was sent.
                        if (EbookClassifyFragment.this.page == 0) {
                            mHandler.sendEmptyMessage(loadFail);
                        }
                        if (mRefreshState) {
                            mHandler.sendEmptyMessage(refreshOk);
                        } else if (loadMore) {
                            loadMore = false;
                            EbookClassifyFragment.this.page--;
                        }
                        e.printStackTrace();
                    }

                    // The response is handled through mHandler, so parseJson and the cache write
                    // run on the main thread and can touch the views.
                    @Override
                    public void onResponse(final String response) {
                        // 此时的请求应在主线程
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                // Only the first page is cached. The offline path in handleMessage
                                // then rebuilds the list from page 0 alone.
                                if (EbookClassifyFragment.this.page == 0) {
                                    Utils.saveString(
                                            getActivity(),
                                            saveTag,
                                            response);
                                }

                                parseJson(response);

                            }
                        });

                    }

                });

    }

    /**
     * Turns one response into rows appended to headEbookTypeBeans, or written over them during a
     * refresh, then updates the list and the loading flags. Any exception, such as a missing
     * "message", "head" or "tbBookBasic" object, ends in the catch block, which undoes the flags
     * the same way onError does.
     */
    private void parseJson(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            // "message" is read as a generic value and parsed again from its string form. If it is
            // missing, opt returns null and toString throws, which the catch block handles.
            JSONObject message = new JSONObject(jsonObject.opt("message").toString());
            if (message.has("count")) {
                itemCount = message.optInt("count");
            }
            JSONArray list = message.optJSONArray("list");

            JSONArray activityList = message.optJSONArray("activityList");

            // A refresh replaces the list, so old rows are dropped and every cached carousel is
            // stopped before the map is cleared. Carousels for the new positions are then created
            // fresh in getView.
            if (mRefreshState) {
                headEbookTypeBeans.clear();

                if (carouselViews != null && carouselViews.size() > 0) {
                    Iterator<View> iter = carouselViews.values().iterator();
                    while (iter.hasNext()) {
                        View view = iter.next();
                        ((CarouselView) view).stopViewShowOneByOne();
                    }

                    carouselViews.clear();
                }

            }
            // Each activity section adds rows in this order: a title row (type 0), an optional
            // head row, its book rows, and a "more" row. itemCount is raised by the number of rows
            // after all sections are added.
            if (activityList != null && activityList.length() > 0) {

                for (int i = 0; i < activityList.length(); i++) {
                    JSONObject jsonObject1 = activityList.optJSONObject(i);
                    HeadEbookTypeBean headEbookTypeBean;
                    HeadEbookTypeBean headEbookTypeBeanTitle;
                    NovelBean novelBeanMore;
                    NovelBean novelBeanTitle;
                    headEbookTypeBean = new HeadEbookTypeBean();
                    headEbookTypeBeanTitle = new HeadEbookTypeBean();
                    novelBeanMore = new NovelBean();
                    novelBeanTitle = new NovelBean();
                    // The section title becomes a type 0 row that getView draws as a heading.
                    JSONObject activity = jsonObject1.optJSONObject("activity");
                    headEbookTypeBeanTitle.title = activity.optString("title");
                    novelBeanTitle.headEbookTypeBean = headEbookTypeBeanTitle;
                    novelBeanTitle.type = 0;
                    headEbookTypeBeans.add(novelBeanTitle);

                    headEbookTypeBean.subTitle = activity.optString("subTitle");
                    headEbookTypeBean.subDescription = activity.optString("subDescription");
                    headEbookTypeBean.packageId = activity.optString("packageId");
                    // contentType defaults to -1 when absent, which is the marker that decides
                    // below whether the "more" row is added.
                    headEbookTypeBean.contentType = activity.optInt("contentType", -1);
                    headEbookTypeBean.jumpUrl = activity.optString("jumpUrl");
                    novelBeanMore.type = loadingBook;
                    novelBeanMore.headEbookTypeBean = headEbookTypeBean;
                    // A headType of 0 means the section has no head row. Otherwise every "head"
                    // entry is parsed into one shared row.
                    if (activity.optInt("headType") != 0) {
                        JSONArray head = jsonObject1.optJSONArray("head");
                        NovelBean novelBean2 = new NovelBean();
                        for (int j = 0; j < head.length(); j++) {

                            JSONObject jsonObject2 = head.optJSONObject(j);
                            EbookHeadBean ebookHeadBean = new EbookHeadBean();
                            ebookHeadBean.imageUrl = jsonObject2.optString("imageUrl");
                            ebookHeadBean.title = jsonObject2.optString("title");
                            ebookHeadBean.jumpTitle = jsonObject2.optString("jumpTitle");
                            ebookHeadBean.type = jsonObject2.optInt("type");
                            ebookHeadBean.mapId = jsonObject2.optInt("mapId");
                            ebookHeadBean.webUrl = jsonObject2.optString("webUrl");
                            ebookHeadBean.bookId = jsonObject2.optInt("bookId");
                            // jumpType comes from "urlType" with a default of -1, and both webUrl
                            // and jumpUrl come from "webUrl".
                            ebookHeadBean.jumpType = jsonObject2.optInt("urlType", -1);
                            ebookHeadBean.jumpUrl = jsonObject2.optString("webUrl");
                            ebookHeadBean.id = jsonObject2.optInt("id");
                            ebookHeadBean.packageType = jsonObject2.optInt("packType", 0);
                            novelBean2.ebookHeadBeans.add(ebookHeadBean);
                        }
                        // Maps the server headType to a row type: 1 gives a two-image row (2), 4 a
                        // four-image row (3), 3 a single banner (1) and 5 a carousel (7). Other
                        // nonzero values leave the row's type at the NovelBean default.
                        if (activity.optInt("headType") == 1) {
                            novelBean2.type = 2;
                        } else if (activity.optInt("headType") == 4) {
                            novelBean2.type = 3;
                        } else if (activity.optInt("headType") == 3) {
                            novelBean2.type = 1;
                        } else if (activity.optInt("headType") == 5) {
                            novelBean2.type = 7;
                        }
                        headEbookTypeBeans.add(novelBean2);
                    }

                    JSONArray books = jsonObject1.optJSONArray("books");

                    if (books != null && books.length() > 0) {
                        // listType 2 puts each book in its own detailed row (type 5).
                        if (activity.optInt("listType") == 2) {
                            for (int j = 0; j < books.length(); j++) {
                                JSONObject jsonObject2 = books.optJSONObject(j);
                                NovelBean novelBean2 = new NovelBean();
                                MyNovelBean myNovelBean = new MyNovelBean();
                                parseBean(myNovelBean, jsonObject2);
                                novelBean2.myNovelBeans.add(myNovelBean);
                                novelBean2.type = 5;
                                headEbookTypeBeans.add(novelBean2);
                            }
                        } else if (activity.optInt("listType") == 1) {
                            // listType 1 groups books three to a row (type 4). A new row is
                            // created and added at indices 0, 3, 6 and so on, and the following
                            // books are appended to the row already in the list. Seven books give
                            // rows of 3, 3 and 1.
                            NovelBean novelBean2 = new NovelBean();
                            for (int j = 0; j < books.length(); j++) {
                                if (j % 3 == 0) {
                                    novelBean2 = new NovelBean();
                                }

                                MyNovelBean myNovelBean = new MyNovelBean();
                                JSONObject jsonObject2 = books
                                        .optJSONObject(j);
                                parseBean(myNovelBean, jsonObject2);
                                novelBean2.myNovelBeans.add(myNovelBean);
                                if (j % 3 == 0) {
                                    novelBean2.type = 4;
                                    headEbookTypeBeans.add(novelBean2);
                                }
                            }
                        }
                    }
                    // The "more" row is added only when the section supplied a contentType, since
                    // getView's click handling chooses its target from it.
                    if (novelBeanMore.headEbookTypeBean != null && novelBeanMore.headEbookTypeBean.contentType != -1) {
                        headEbookTypeBeans.add(novelBeanMore);
                    }

                }
                itemCount += headEbookTypeBeans.size();
            }


            // Plain "list" entries with type 1 become title rows. Every other entry becomes one
            // type 4 row holding all books of its "item" array.
            if (list != null && list.length() > 0) {
                for (int o = 0; o < list.length(); o++) {
                    JSONObject jsonObject3 = list
                            .optJSONObject(o);
                    NovelBean novelBean = new NovelBean();
                    if (jsonObject3.optInt("type") == 1) {
                        HeadEbookTypeBean headEbookTypeBean = new HeadEbookTypeBean();

                        headEbookTypeBean.title = jsonObject3.optString("title");

                        novelBean.type = 0;
                        novelBean.headEbookTypeBean = headEbookTypeBean;

                    } else {

                        JSONArray jsonArray = jsonObject3
                                .optJSONArray("item");
                        for (int k = 0; k < jsonArray.length(); k++) {
                            MyNovelBean myNovelBean = new MyNovelBean();
                            JSONObject jsonObject4 = jsonArray.optJSONObject(k);
                            parseBean(myNovelBean, jsonObject4);
                            novelBean.myNovelBeans.add(myNovelBean);
                        }
                        novelBean.type = 4;
                    }
                    headEbookTypeBeans.add(novelBean);


                }
            }


            // Ends the refresh spinner only after the new rows are in the list.
            if (mRefreshState) {
                mHandler.sendEmptyMessage(refreshOk);

            }
            dropListView.setVisibility(View.VISIBLE);
            // The list jumps to the top only when page 0 was loaded, so appending a later page
            // keeps the scroll position.
            if (page == 0) {
                dropListView.setSelection(0);
            }
            myAdapter.notifyDataSetChanged();
            // A finished load-more hides its footer and clears the flag, so the next scroll to the
            // bottom can load again.
            if (loadMore) {
                footerView.setVisibility(View.GONE);
                loadMore = false;
            }

            mProgressbar.setVisibility(View.GONE);


        } catch (Exception e) {
            // Rolls back like onError: a refresh is ended, a load-more drops the page index, and a
            // first-page failure asks for the failure view. The view only appears if no rows
            // exist.
            e.printStackTrace();
            if (mRefreshState) {
                mHandler.sendEmptyMessage(refreshOk);

            } else if (loadMore) {
                loadMore = false;
                page--;

            }
            mProgressbar.setVisibility(View.GONE);
            if (page == 0)
                mHandler.sendEmptyMessage(loadFail);


        }

    }

    /**
     * Copies one book's "tbBookBasic" and "tbReadInfo" fields into the bean and records its id,
     * cover and title with RecentWatchingManager. A missing object makes optJSONObject return
     * null, which throws into parseJson's catch block.
     */
    private MyNovelBean parseBean(MyNovelBean myNovelBean, JSONObject jsonObject4) {
        JSONObject tbBookBasic = jsonObject4.optJSONObject("tbBookBasic");
        // price is filled from "salePrice" and salePrice from "price", each divided by 100 and
        // turned into text: 1990 becomes "19.9". A missing field gives optDouble's NaN, which
        // becomes "NaN".
        myNovelBean.price = tbBookBasic.optDouble("salePrice") / 100 + "";
        myNovelBean.ageAppropriate = tbBookBasic.optString("ageAppropriate");
        myNovelBean.authorId = tbBookBasic.optString("authorId");
        myNovelBean.authorName = tbBookBasic.optString("authorName");
        myNovelBean.bookId = tbBookBasic.optInt("bookId");
        myNovelBean.copyright = tbBookBasic
                .optString("copyright");
        myNovelBean.cover = tbBookBasic
                .optString("cover");
        myNovelBean.salePrice = tbBookBasic.optDouble("price") / 100 + "";
        myNovelBean.description = tbBookBasic.optString("description");
        myNovelBean.words = tbBookBasic.optString("words");
        myNovelBean.titleCh = tbBookBasic.optString("titleCh");
        myNovelBean.title = tbBookBasic.optString("title");
        myNovelBean.authorName = tbBookBasic
                .optString("authorName");
        myNovelBean.seriesUrl = tbBookBasic
                .optString("seriesUrl");
        myNovelBean.mBenefitUrl = tbBookBasic.optString("benefitUrl");
        myNovelBean.buyAddr = tbBookBasic.optString("buyAddr");
        myNovelBean.buyTitle = tbBookBasic.optString("buyTitle");
        myNovelBean.audioSize = tbBookBasic.optString("audioSize");
        myNovelBean.audioUrl = tbBookBasic.optString("audioUrl");
        myNovelBean.tryAudioSize = tbBookBasic.optString("tryAudioSize");
        myNovelBean.tryAudioUrl = tbBookBasic.optString("tryAudioUrl");
        myNovelBean.activityUrl = tbBookBasic.optString("activityUrl");

        JSONObject tbReadInfo = jsonObject4.optJSONObject("tbReadInfo");
        // score goes straight to the rating bar in type 5 rows.
        myNovelBean.score = tbReadInfo.optInt("score");
        myNovelBean.readers = tbReadInfo.optString("readers");
        RecentWatchingManager.saveBookInfos(myNovelBean.bookId + "", myNovelBean.cover, myNovelBean.title);
        return myNovelBean;
    }


    /**
     * Handles the three message codes in turn and returns false. refreshOk ends a refresh;
     * loadFail shows the failure view only over an empty list; the initial-load code loads page 0
     * from the network, or from the cached first page when offline.
     */
    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what == refreshOk) {
            if (mNetwork.getVisibility() == View.VISIBLE) {
                mNetwork.setVisibility(View.GONE);
            }
            dropListView.stopRefresh();
            dropListView.setRefreshTime(null);
            mRefreshState = false;

        }

        if (msg.what == loadFail) {

            // A failed load leaves existing rows on screen; only an empty list is swapped for the
            // alert.
            if (myAdapter != null
                    && myAdapter.getCount() == 0) {
                mProgressbar.setVisibility(View.GONE);
                dropListView.setVisibility(View.GONE);
                showViewForGetConentFailed();
            }
        }

        if (msg.what == refreshBuyStatueFinish) {
            // The initial load runs only while the list is empty.
            if (myAdapter.getCount() == 0) {
                if (Utils.isNetConnect(getActivity())) {
                    page = 0;
                    requestStoryBook(refreshBuyStatueFinish,
                            0);
                } else {
                    // Offline start: the first page saved by onResponse is parsed with page reset
                    // to 0. If nothing was saved, the failure view shows the settings prompt.
                    String jsonString = Utils.getString(getActivity(),
                            saveTag, "");
                    if (Utils.isNull(jsonString)) {

                        mProgressbar.setVisibility(View.GONE);
                        showViewForGetConentFailed();

                    } else {
                        page = 0;
                        parseJson(jsonString);

                    }
                }
            }
        }
        return false;
    }


    /**
     * Records the visible window. Positions count the header and footer views, like the totals
     * computed in onScrollStateChanged.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With firstVisibleItem 18 and 4 visible children, visibleLastIndex is 21. With 20 rows,
        // one header and one footer, that equals the last index, 20 - 1 + 1 + 1 = 21, so the
        // footer is in view.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;

        startIndex = firstVisibleItem;
        endIndex = firstVisibleItem + visibleItemCount;

    }

    /**
     * scrollState:<br/>
     * SCROLL_STATE_TOUCH_SCROLL =1;<br/>
     * SCROLL_STATE_IDLE =0; <br/>
     * SCROLL_STATE_FLING =2;
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // While the list scrolls, getView shows only cached covers for type 4 rows; the idle
        // pass below loads their full images.
        isScroll = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        // The last index of the whole list counts the header and footer views as well as the
        // adapter rows, matching the positions onScroll reports.
        int itemsLastIndex = myAdapter.getCount() - 1
                + dropListView.getHeaderViewsCount()
                + dropListView.getFooterViewsCount(); // 数据集最后一项的索引
        // Load-more needs the scroll to be idle, the footer to be reached, a network connection,
        // fewer rows than itemCount and no load-more in flight. The page counter is advanced before the request so that
        // errors can roll it back.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == itemsLastIndex
                && Utils.isNetConnect(getActivity())
                && myAdapter.getCount() < itemCount
                && !loadMore) {

            // loadMore is set before the request so later scroll events cannot start a second
            // load-more while this one runs.
            loadMore = true;
            page += 1;
            footerView.setVisibility(View.VISIBLE);
            requestStoryBook(refreshBuyStatueFinish, page);

        }

        // When scrolling stops, full cover images are loaded for type 4 rows in the visible
        // window. The window start is stepped back one position first, so a row just above it is
        // included.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            startIndex--;

            for (; startIndex < endIndex; startIndex++) {
                int i = startIndex;
                // Index 0 and indexes past the row list are skipped, so get(i) below stays in
                // range.
                if (i >= headEbookTypeBeans.size() || i <= 0)
                    continue;
                int viewType = myAdapter.getItemViewType(i);
                if (viewType != 4)
                    continue;
                NovelBean novelBean = headEbookTypeBeans.get(i);
                // getView tags each row view with its adapter position, so this lookup finds the
                // view for row i if one is attached with that tag.
                View carouselView = dropListView.findViewWithTag(i);
                if (carouselView != null) {

                    ImageView imOne = (ImageView) carouselView.findViewById(R.id.typeFourImageOne);
                    ImageView imTwo = (ImageView) carouselView.findViewById(R.id.typeFourImageTwo);
                    ImageView imThree = (ImageView) carouselView.findViewById(R.id.typeFourImageThree);


                    // Each row holds one to three books, and only the slots that getView made
                    // visible are filled.
                    if (novelBean.myNovelBeans.size() == 1) {
                        if (ImageLoader.getInstances() != null) {
                            ImageLoader.getInstances().displayImage(novelBean.myNovelBeans.get(0).cover, imOne);
                        }

                    } else if (novelBean.myNovelBeans.size() == 2) {
                        if (ImageLoader.getInstances() != null) {
                            ImageLoader.getInstances().displayImage(novelBean.myNovelBeans.get(0).cover, imOne);
                            ImageLoader.getInstances().displayImage(novelBean.myNovelBeans.get(1).cover, imTwo);
                        }
                    } else if (novelBean.myNovelBeans.size() == 3) {
                        if (ImageLoader.getInstances() != null) {
                            ImageLoader.getInstances().displayImage(novelBean.myNovelBeans.get(0).cover, imOne);
                            ImageLoader.getInstances().displayImage(novelBean.myNovelBeans.get(1).cover, imTwo);
                            ImageLoader.getInstances().displayImage(novelBean.myNovelBeans.get(2).cover, imThree);
                        }
                    }


                }
            }
        }

    }

    /**
     * 点击回调
     */
    @Override
    public void onClick(View view) {
        // The button label, set by showViewForGetConentFailed, tells which action applies: the
        // retry label means the network is up and page 0 is requested again; the other label opens
        // the system settings.
        if (view.getId() == R.id.alert_network_btn) {
            if (mNetSettingBtn.getText().equals(
                    getResources().getString(
                            R.string.alert_network_refreshing_btn_text))) {// 此时是重试
                // A retry runs only while the alert is shown. It hides the alert and shows the
                // progress animation until the response or an error hides it.
                if (mNetwork.getVisibility() == View.VISIBLE) {
                    mNetwork.setVisibility(View.GONE);
                    page = 0;
                    mProgressbar.setVisibility(View.VISIBLE);
                    requestStoryBook(refreshBuyStatueFinish,
                            page);
                }
            } else {// 此时是去设置页面
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        Utils.startSettings(getActivity());
                    }
                };
                runnable.run();
            }
        }

    }


    /**
     * On resume, a failure view that is still shown while the network is back triggers a fresh
     * page 0 load. The orientation stored in the application is then compared with the current
     * one.
     */
    @Override
    public void onResume() {
        if (Utils.isNetConnectNoMsg(getActivity())) {
            if (mNetwork.getVisibility() == View.VISIBLE) {
                mNetwork.setVisibility(View.GONE);
                page = 0;
                requestStoryBook(refreshBuyStatueFinish, 0);
                mProgressbar.setVisibility(View.VISIBLE);
            }
        }
        // When the stored orientation equals the current one, a stop action is broadcast and the
        // audio service is stopped. The stored value is updated afterwards for the next resume.
        if (KApp.getApplication().isLand == Utils.isLandScape(getActivity())) {
            Intent intent = new Intent("KENNY.MediaPlayer.action.STOP");
            sendLocalBroadcast(intent);
            EbookAudioPlay.getInstence(getActivity()).stopService();
        }
        KApp.getApplication().isLand = Utils.isLandScape(getActivity());

        super.onResume();
    }

    /**
     * 显示加载失败的视图
     */
    private void showViewForGetConentFailed() {
        // Shows the alert with either a retry prompt, when the network is up but the load failed
        // or returned nothing, or a settings prompt, when there is no network. onClick tells the
        // two apart by the button text.
        mNetwork.setVisibility(View.VISIBLE);
        //判断网络状态
        if (Utils.isNetConnectNoMsg(getActivity())) {
            //网络好但获取数据失败或无数据,显示重试按钮
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    /**
     * Returns true only when both the book file "<title>_<bookId>" under Const.DICT_BOOK and the
     * license file "<title>_<bookId>_<uid>_license" in the user's folder exist. If either is
     * missing the result is false.
     */
    private boolean getBookExis(int bookId, String title) {
        boolean bookExis = false;
        File bookFileRoot = new File(Const.DICT_BOOK);
        File bookFileEdition = new File(bookFileRoot.getAbsolutePath() + "/" + title + "_"
                + bookId);

        File bookFileLicenseRoot = new File(Const.DICT_BOOK + Utils.getUID() + File.separator);
        File bookFileLicenseEdition = new File(bookFileLicenseRoot.getAbsolutePath() + "/" + title + "_"
                + bookId + "_" + Utils.getUID() + "_license");
        if (bookFileEdition.exists() && bookFileLicenseEdition.exists()) {
            bookExis = true;
        }
        return bookExis;
    }

    /**
     * Draws headEbookTypeBeans with one layout per row type. Codes 0 to 7 must stay below
     * getViewTypeCount for ListView recycling, and convertView is reused only for a row of the
     * same type.
     */
    class MyAdapter extends BaseAdapter {
        private ArrayList<NovelBean> headEbookTypeBeans;

        public MyAdapter(ArrayList<NovelBean> headEbookTypeBeans) {
            this.headEbookTypeBeans = headEbookTypeBeans;

        }

        @Override
        public int getCount() {
            return headEbookTypeBeans.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are not exposed through getItem. Callers read headEbookTypeBeans directly by
            // position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // ListView requires every type from getItemViewType to be below this count, and row
            // types run from 0 to 7.
            return 8;
        }

        @Override
        public int getItemViewType(int position) {

            return headEbookTypeBeans.get(position).type;
        }

        /**
         * Binds the row at a position by its type code. Rows above a title row (type 0) get a
         * bottom margin that separates sections. Every returned view is tagged with its position,
         * which onScrollStateChanged relies on to find type 4 rows.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            View view = null;

            final NovelBean novelBean = headEbookTypeBeans.get(position);
            switch (type) {
                case 0:
                    if (convertView == null) {
                        convertView = View.inflate(getActivity(), R.layout.story_book_title_layout, null);
                    }

                    // With the search header present, the divider is hidden above the first title
                    // so it does not sit right under the search box.
                    if (searchBox) {
                        View spitLine = convertView.findViewById(R.id.spitLine);
                        if (position == 0) {
                            spitLine.setVisibility(View.GONE);
                        } else {
                            spitLine.setVisibility(View.VISIBLE);
                        }
                    }

                    TextView storyBoookTitle = (TextView) convertView.findViewById(R.id.storyBoookTitle);
                    storyBoookTitle.setText(novelBean.headEbookTypeBean.title);
                    break;
                // Single banner: uses the first head entry, with its height taken from
                // typeOneHeigth.
                case 1:
                    if (convertView == null) {
                        convertView = View.inflate(getActivity(), R.layout.ebook_item_type1, null);
                    }

                    ImageView typeOneImage = (ImageView) convertView.findViewById(R.id.typeOneImage);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) typeOneImage.getLayoutParams();
                    // The margin is reset when the next row is not a title, because recycled views
                    // keep the margins from their previous position.
                    if ((position + 1) < getCount() && getItemViewType(position + 1) == 0) {
                        params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.translate_fake_searchiv_padding));
                    } else {
                        params.setMargins(0, 0, 0, 0);
                    }
                    params.height = (int) typeOneHeigth;
                    typeOneImage.setLayoutParams(params);
                    if (ImageLoader.getInstances() != null) {
                        ImageLoader.getInstances().displayImage(novelBean.ebookHeadBeans.get(0).imageUrl, typeOneImage);
                    }
                    setOnClick(typeOneImage, novelBean.ebookHeadBeans.get(0));
                    break;
                // Four-image row: reads head entries 0 to 3, so the "head" array must hold at
                // least four entries.
                case 3:
                    if (convertView == null) {
                        convertView = View.inflate(getActivity(), R.layout.ebook_item_type3, null);
                    }
                    ImageView typeThreeTextOne = (ImageView) convertView.findViewById(R.id.typeThreeTextOne);
                    ImageView typeThreeTextTwo = (ImageView) convertView.findViewById(R.id.typeThreeTextTwo);
                    ImageView typeThreeTextThree = (ImageView) convertView.findViewById(R.id.typeThreeTextThree);
                    ImageView typeThreeTextFour = (ImageView) convertView.findViewById(R.id.typeThreeTextFour);


                    if (ImageLoader.getInstances() != null) {
                        ImageLoader.getInstances().displayImage(novelBean.ebookHeadBeans.get(0).imageUrl, typeThreeTextOne);
                        ImageLoader.getInstances().displayImage(novelBean.ebookHeadBeans.get(1).imageUrl, typeThreeTextTwo);
                        ImageLoader.getInstances().displayImage(novelBean.ebookHeadBeans.get(2).imageUrl, typeThreeTextThree);
                        ImageLoader.getInstances().displayImage(novelBean.ebookHeadBeans.get(3).imageUrl, typeThreeTextFour);
                    }
                    setOnClick(typeThreeTextOne, novelBean.ebookHeadBeans.get(0));
                    setOnClick(typeThreeTextTwo, novelBean.ebookHeadBeans.get(1));
                    setOnClick(typeThreeTextThree, novelBean.ebookHeadBeans.get(2));
                    setOnClick(typeThreeTextFour, novelBean.ebookHeadBeans.get(3));
                    LinearLayout ll3 = (LinearLayout) convertView.findViewById(R.id.ll);
                    LinearLayout.LayoutParams paramsll3 = (LinearLayout.LayoutParams) ll3.getLayoutParams();
                    if ((position + 1) < getCount() && getItemViewType(position + 1) == 0) {
                        paramsll3.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.translate_fake_searchiv_padding));
                    } else {
                        paramsll3.setMargins(0, 0, 0, 0);
                    }
                    ll3.setLayoutParams(paramsll3);
                    break;
                // Two-image row: reads head entries 0 and 1 and sets both heights to typTwoHeigth.
                case 2:
                    if (convertView == null) {
                        convertView = View.inflate(getActivity(), R.layout.ebook_item_type2, null);
                    }

                    ImageView typeTwoImageOne = (ImageView) convertView.findViewById(R.id.typeTwoImageOne);
                    ImageView typeTwoImageTwo = (ImageView) convertView.findViewById(R.id.typeTwoImageTwo);
                    if (ImageLoader.getInstances() != null) {
                        ImageLoader.getInstances().displayImage(novelBean.ebookHeadBeans.get(0).imageUrl, typeTwoImageOne);
                        ImageLoader.getInstances().displayImage(novelBean.ebookHeadBeans.get(1).imageUrl, typeTwoImageTwo);
                    }
                    typeTwoImageOne.getLayoutParams().height = (int) typTwoHeigth;
                    typeTwoImageTwo.getLayoutParams().height = (int) typTwoHeigth;
                    setOnClick(typeTwoImageOne, novelBean.ebookHeadBeans.get(0));
                    setOnClick(typeTwoImageTwo, novelBean.ebookHeadBeans.get(1));
                    LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);
                    LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams) ll.getLayoutParams();
                    if ((position + 1) < getCount() && getItemViewType(position + 1) == 0) {
                        llparams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.translate_fake_searchiv_padding));
                    } else {
                        llparams.setMargins(0, 0, 0, 0);
                    }
                    ll.setLayoutParams(llparams);
                    break;
                // Book row of one to three covers. Unused slots are made INVISIBLE, not GONE, so
                // the remaining covers keep their column positions.
                case 4:
                    if (convertView == null) {
                        convertView = View.inflate(getActivity(), R.layout.ebook_item_type4, null);
                    }
                    ImageView typeFourImageOne = (ImageView) convertView.findViewById(R.id.typeFourImageOne);
                    ImageView typeFourImageTwo = (ImageView) convertView.findViewById(R.id.typeFourImageTwo);
                    ImageView typeFourImageThree = (ImageView) convertView.findViewById(R.id.typeFourImageThree);

                    TextView typeFourTextOne = (TextView) convertView.findViewById(R.id.typeFourTextOne);
                    TextView typeFourTextTwo = (TextView) convertView.findViewById(R.id.typeFourTextTwo);
                    TextView typeFourTextThree = (TextView) convertView.findViewById(R.id.typeFourTextThree);

                    if (novelBean.myNovelBeans.size() == 1) {
                        typeFourTextOne.setVisibility(View.VISIBLE);
                        typeFourImageOne.setVisibility(View.VISIBLE);
                        typeFourTextTwo.setVisibility(View.INVISIBLE);
                        typeFourImageTwo.setVisibility(View.INVISIBLE);
                        typeFourTextThree.setVisibility(View.INVISIBLE);
                        typeFourImageThree.setVisibility(View.INVISIBLE);
                        typeFourTextOne.setText(novelBean.myNovelBeans.get(0).titleCh);

                        // When not scrolling the cover is loaded in full. During a scroll only a
                        // cached bitmap is used, or the item_bg placeholder, and the idle pass in
                        // onScrollStateChanged fills in the rest later.
                        if (!isScroll) {
                            ImageLoader.getInstances().displayImage(novelBean.myNovelBeans.get(0).cover, typeFourImageOne);
                        } else {
                            Bitmap bitmap = ImageLoader.getInstances().getCachedBitmap(novelBean.myNovelBeans.get(0).cover);
                            if (bitmap != null)
                                typeFourImageOne.setImageBitmap(bitmap);
                            else
                                typeFourImageOne.setImageResource(R.drawable.item_bg);
                        }
                        startBookDatil(typeFourImageOne, novelBean.myNovelBeans.get(0));

                    } else if (novelBean.myNovelBeans.size() == 2) {
                        typeFourTextOne.setVisibility(View.VISIBLE);
                        typeFourImageOne.setVisibility(View.VISIBLE);
                        typeFourTextTwo.setVisibility(View.VISIBLE);
                        typeFourImageTwo.setVisibility(View.VISIBLE);
                        typeFourTextThree.setVisibility(View.INVISIBLE);
                        typeFourImageThree.setVisibility(View.INVISIBLE);
                        typeFourTextOne.setText(novelBean.myNovelBeans.get(0).titleCh);
                        typeFourTextTwo.setText(novelBean.myNovelBeans.get(1).titleCh);
                        if (!isScroll) {
                            ImageLoader.getInstances().displayImage(novelBean.myNovelBeans.get(0).cover, typeFourImageOne);
                            ImageLoader.getInstances().displayImage(novelBean.myNovelBeans.get(1).cover, typeFourImageTwo);
                        } else {
                            Bitmap bitmap = ImageLoader.getInstances().getCachedBitmap(novelBean.myNovelBeans.get(0).cover);
                            Bitmap bitmap1 = ImageLoader.getInstances().getCachedBitmap(novelBean.myNovelBeans.get(1).cover);
                            if (bitmap != null)
                                typeFourImageOne.setImageBitmap(bitmap);
                            else
                                typeFourImageOne.setImageResource(R.drawable.item_bg);

                            if (bitmap1 != null)
                                typeFourImageTwo.setImageBitmap(bitmap1);
                            else
                                typeFourImageTwo.setImageResource(R.drawable.item_bg);
                        }
                        startBookDatil(typeFourImageOne, novelBean.myNovelBeans.get(0));
                        startBookDatil(typeFourImageTwo, novelBean.myNovelBeans.get(1));
                    } else if (novelBean.myNovelBeans.size() == 3) {
                        typeFourTextOne.setVisibility(View.VISIBLE);
                        typeFourImageOne.setVisibility(View.VISIBLE);
                        typeFourTextTwo.setVisibility(View.VISIBLE);
                        typeFourImageTwo.setVisibility(View.VISIBLE);
                        typeFourTextThree.setVisibility(View.VISIBLE);
                        typeFourImageThree.setVisibility(View.VISIBLE);
                        typeFourTextOne.setText(novelBean.myNovelBeans.get(0).titleCh);
                        typeFourTextTwo.setText(novelBean.myNovelBeans.get(1).titleCh);
                        typeFourTextThree.setText(novelBean.myNovelBeans.get(2).titleCh);
                        if (!isScroll) {
                            ImageLoader.getInstances().displayImage(novelBean.myNovelBeans.get(0).cover, typeFourImageOne);
                            ImageLoader.getInstances().displayImage(novelBean.myNovelBeans.get(1).cover, typeFourImageTwo);
                            ImageLoader.getInstances().displayImage(novelBean.myNovelBeans.get(2).cover, typeFourImageThree);
                        } else {
                            Bitmap bitmap = ImageLoader.getInstances().getCachedBitmap(novelBean.myNovelBeans.get(0).cover);
                            Bitmap bitmap1 = ImageLoader.getInstances().getCachedBitmap(novelBean.myNovelBeans.get(1).cover);
                            Bitmap bitmap2 = ImageLoader.getInstances().getCachedBitmap(novelBean.myNovelBeans.get(2).cover);
                            if (bitmap != null)
                                typeFourImageOne.setImageBitmap(bitmap);
                            else
                                typeFourImageOne.setImageResource(R.drawable.item_bg);

                            if (bitmap1 != null)
                                typeFourImageTwo.setImageBitmap(bitmap1);
                            else
                                typeFourImageTwo.setImageResource(R.drawable.item_bg);

                            if (bitmap2 != null)
                                typeFourImageThree.setImageBitmap(bitmap2);
                            else
                                typeFourImageThree.setImageResource(R.drawable.item_bg);

                        }
                        startBookDatil(typeFourImageOne, novelBean.myNovelBeans.get(0));
                        startBookDatil(typeFourImageTwo, novelBean.myNovelBeans.get(1));
                        startBookDatil(typeFourImageThree, novelBean.myNovelBeans.get(2));
                    }

                    LinearLayout ll4 = (LinearLayout) convertView.findViewById(R.id.ll);
                    LinearLayout.LayoutParams paramsll4 = (LinearLayout.LayoutParams) ll4.getLayoutParams();
                    if ((position + 1) < getCount() && getItemViewType(position + 1) == 0) {
                        paramsll4.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.translate_fake_searchiv_padding));
                    } else {
                        paramsll4.setMargins(0, 0, 0, 0);
                    }
                    ll4.setLayoutParams(paramsll4);
                    break;
                // Detailed single-book row. The badge image shows only when activityUrl is
                // present, and a tap anywhere on the row opens the book.
                case 5:
                    if (convertView == null) {
                        convertView = View.inflate(getActivity(), R.layout.ebook_item_type5, null);
                    }
                    ImageView coverImage = (ImageView) convertView.findViewById(R.id.coverImage);
                    TextView bookName = (TextView) convertView.findViewById(R.id.bookName);
                    TextView bookNameChina = (TextView) convertView.findViewById(R.id.bookNameChina);
                    RatingBar room_ratingbar = (RatingBar) convertView.findViewById(R.id.room_ratingbar);
                    TextView readNumber = (TextView) convertView.findViewById(R.id.readNumber);
                    ImageView itemImage = (ImageView) convertView.findViewById(R.id.itemImage);
                    final MyNovelBean myNovelBean = novelBean.myNovelBeans.get(0);
                    if (ImageLoader.getInstances() != null) {
                        ImageLoader.getInstances().displayImage(myNovelBean.cover, coverImage);
                        // The badge visibility is set on every bind, so a recycled row cannot keep
                        // a badge from another book.
                        if (!Utils.isNull(myNovelBean.activityUrl)) {
                            itemImage.setVisibility(View.VISIBLE);
                            ImageLoader.getInstances().displayImage(myNovelBean.activityUrl, itemImage);
                        } else {
                            itemImage.setVisibility(View.GONE);
                        }
                    }
                    readNumber.setText(String.format(getResources()
                            .getString(R.string.my_novel_readers), myNovelBean.readers));
                    bookName.setText(myNovelBean.title);
                    bookNameChina.setText(myNovelBean.titleCh);
                    room_ratingbar.setRating(myNovelBean.score);


                    startBookDatil(convertView, myNovelBean);
                    break;
                // "More" row. A new view is inflated on every call instead of reusing convertView.
                // A tap routes by contentType: 0 opens the package list, 1 a message page with the
                // URL, 2 and 3 pass the URL to Utils helpers, and other values do nothing.
                case 6:
                    convertView = View.inflate(getActivity(), R.layout.ebook_load_more, null);
                    TextView viewTitle = (TextView) convertView.findViewById(R.id.view_more_replys_footer);
                    viewTitle.setText(novelBean.headEbookTypeBean.subDescription);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (novelBean.headEbookTypeBean.contentType == 0) {
                                Intent intent = new Intent(getActivity(), OperateMoreListActivity.class);
                                intent.putExtra("subTitle", novelBean.headEbookTypeBean.subTitle);
                                intent.putExtra("packageId", novelBean.headEbookTypeBean.packageId);
                                startActivity(intent);
                            } else if (novelBean.headEbookTypeBean.contentType == 1) {
                                Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                                intent.putExtra("url", novelBean.headEbookTypeBean.jumpUrl);
                                startActivity(intent);
                            } else if (novelBean.headEbookTypeBean.contentType == 2) {
                                Utils.urlJumpType1(getActivity(), novelBean.headEbookTypeBean.jumpUrl);
                            } else if (novelBean.headEbookTypeBean.contentType == 3) {
                                Utils.startTransaction(getActivity(), novelBean.headEbookTypeBean.jumpUrl);
                            }

                        }
                    });
                    // The underline is shown only when the row above is a type 4 book row.
                    if (position - 1 >= 0 && getItemViewType(position - 1) == 4) {
                        convertView.findViewById(R.id.underline).setVisibility(View.VISIBLE);
                    } else {
                        convertView.findViewById(R.id.underline).setVisibility(View.GONE);
                    }
                    break;
                // Carousel rows are cached per position in carouselViews and returned as they are,
                // so the pager and its adapter are built only the first time a position is drawn.
                case 7:
                    if (carouselViews.get(position) != null) {
                        convertView = carouselViews.get(position);
                    } else {
                        CarouselView carouselView = new CarouselView(getActivity());
                        view = carouselView;

                        // The pager height follows typeOneHeigth, so carousels match single
                        // banners in height.
                        ViewGroup.LayoutParams lp2 = carouselView.mViewPager.getLayoutParams();
                        lp2.height = (int) typeOneHeigth;
                        carouselView.mViewPager.setLayoutParams(lp2);

                        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) carouselView.mKMoveImage.getLayoutParams();
                        params2.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.translate_header_clearicon_paddingright));

                        convertView = view;
                        carouselViews.put(position, convertView);
                        EbookCarouseAdapter ebookCarouseAdapter = new EbookCarouseAdapter(getActivity(), novelBean.ebookHeadBeans, 0, position);
                        carouselView.initViewPage(ebookCarouseAdapter);
                    }
                    break;
            }
            // The position tag is what onScrollStateChanged looks up with findViewWithTag.
            convertView.setTag(position);
            return convertView;
        }

        class TitleViewHolder {
            TextView storyBoookTitle;
            View spitLine;
        }

        class TypeOne {
            ImageView imageView;
        }

        class TypeTwo {
            ImageView imageViewOne;
            ImageView imageViewTwo;
        }

        class TypeThree {
            ImageView tvOne;
            ImageView tvTwo;
            ImageView tvThree;
            ImageView tvFour;
        }

        class TypeFour {
            ImageView imOne;
            ImageView imTwo;
            ImageView imThree;
            TextView tvOne;
            TextView tvTwo;
            TextView tvThree;
        }

        class TypeFive {
            ImageView coverImage;
            TextView bookName;
            TextView bookNameChina;
            ImageView itemImage;
            RatingBar room_ratingbar;
            TextView readNumber;
        }


    }

    /**
     * Binds a click on a head image to the routing in startActivity(EbookHeadBean). The bean is
     * captured when the row is bound.
     */
    private void setOnClick(View view, final EbookHeadBean ebookHeadBean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ebookHeadBean);
            }
        });
    }

    /**
     * Opens the book detail screen with the id passed as a string, then records a statistics entry
     * keyed "<bookId>novel_click", e.g. "42novel_click".
     */
    private void startBookDatil(View view, final MyNovelBean myNovelBean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                intent.putExtra("bookId", myNovelBean.bookId + "");
                startActivity(intent);
                Statistic.addHotWordTime(getActivity(), myNovelBean.bookId + "novel_click");
            }
        });
    }

    /**
     * Routes a head entry by its type: 1 and 2 open the first operation mode screen, type 1 with
     * packageType 1 opening the newer variant; 4 opens the third mode screen; 3 opens book detail.
     * Other types do nothing.
     */
    private void startActivity(EbookHeadBean ebookHeadBean) {
        switch (ebookHeadBean.type) {
            case 2:
            case 1:
                Intent intent;
                if (ebookHeadBean.packageType == 1 && ebookHeadBean.type == 1) {
                    intent = new Intent(getActivity(), NewEbookFirstOperationModeActivity.class);
                } else {
                    intent = new Intent(getActivity(), EbookFirstOperationModeActivity.class);
                }
                intent.putExtra("bean", ebookHeadBean);
                startActivity(intent);
                break;
            case 4:
                Intent intent4 = new Intent(getActivity(), EbookThreeOperationModeActivity.class);
                intent4.putExtra("bean", ebookHeadBean);
                startActivity(intent4);
                break;
            case 3:
                Intent intent3 = new Intent(getActivity(), BookDetailActivity.class);
                intent3.putExtra("bookId", ebookHeadBean.bookId + "");
                startActivity(intent3);
                Statistic.addHotWordTime(getActivity(), ebookHeadBean.bookId + "novel_click");
                break;
        }
    }

    /**
     * Clears the rows and stops every cached carousel before dropping the map, then resets
     * searchBox.
     */
    @Override
    public void onDestroy() {
        clearList(headEbookTypeBeans);
        if (carouselViews != null && carouselViews.size() > 0) {
            Iterator<View> iter = carouselViews.values().iterator();
            while (iter.hasNext()) {
                View view = iter.next();
                ((CarouselView) view).stopViewShowOneByOne();
            }
            carouselViews.clear();
        }
        searchBox = false;
        super.onDestroy();
    }


    /**
     * A null list is ignored; otherwise the list is emptied in place, which also empties the
     * adapter's view of it, since both share the object.
     */
    private void clearList(List list) {
        if (list != null) {
            list.clear();
        }
    }

}
