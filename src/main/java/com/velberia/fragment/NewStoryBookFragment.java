/*
 * Shows a scrollable book store page built from one server response: the JSON is flattened into a
 * single list of row beans, each tagged with an integer type, and an inner BaseAdapter inflates a
 * different layout for each type. Data comes first from a string cached under saveTag, then from a
 * signed GET request issued on resume, by pull-to-refresh or from the error page's retry. The
 * request callback posts the body to the main-thread Handler, which parses it, refreshes the
 * adapter and saves it back to the cache. Messages to the same Handler with codes 3, 4 and 10
 * finish refreshes, show the error page and restart a request. The fields page, mRefreshState,
 * loadMore and dataLoaded are shared by these paths and decide whether old rows are cleared, while
 * row clicks record pay-trace and statistics events before opening another screen.
 */
package com.velberia.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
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
import com.velberia.bean.EbookLabelBean;
import com.velberia.bean.HeadEbookTypeBean;
import com.velberia.bean.MyNovelBean;
import com.velberia.bean.NovelBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.base.utils.Statistic;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.theme.widget.title.TitleAView;
import com.velberia.comui.CarouselView;
import com.velberia.ebookaudio.EbookAudioPlay;
import com.velberia.imageloader.ImageLoader;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that mHandler, which is built with this fragment as its callback,
 * routes every message to handleMessage below.
 */
public class NewStoryBookFragment extends BaseFragment implements Handler.Callback {
    /**
     * True while the rows on screen came from the saved string rather than a network reply; set in
     * addCacheData and cleared just before each network parse.
     */
    private boolean isCacheData;

    /**
     * Flat row model shared by reference with MyAdapter: parseJson appends to this same list and
     * then calls notifyDataSetChanged, so assigning a new list object instead of mutating this one
     * would leave the adapter showing the old rows.
     */
    private ArrayList<NovelBean> headEbookTypeBeans;
    /**
     * Created in setData on the thread running onCreateView, so posted runnables and sent messages
     * run on that thread's looper; the network callbacks route their UI work through it.
     */
    private Handler mHandler;
    private LottieAnimationView mProgressbar;
    private ListView dropListView;
    private MyAdapter myAdapter;
    private View footerView;
    private SmartRefreshLayout smartRefreshLayout;
    private ErrorPage errorPage;
    /**
     * True from the start of a pull-to-refresh until a refreshOk message is handled; while true
     * the refresh gesture is refused and parseJson clears the list before adding rows.
     */
    private boolean mRefreshState;
    /**
     * Message code that ends the refresh animation; handleMessage tests it as the literal 3, so
     * the two must stay equal.
     */
    private final int refreshOk = 3;
    /**
     * Page index; 0 marks a first load, which makes parseJson clear old rows and scroll to the
     * top, and lets a failure show the error page.
     */
    private int page = 0;
    private boolean loadMore = false;// 区别是否在加载更多
    /**
     * Message code that makes handleMessage show the error page, but only while the adapter has no
     * rows.
     */
    private int loadFail = 4;// 获取数据失败
    /**
     * Set after any successful parseJson, including the cache parse in setData, and from then on
     * makes onResume skip its request.
     */
    private boolean dataLoaded;
    /**
     * Every query parameter is appended with a leading '&', so the built URL reads
     * "...list?&key=...".
     */
    private String baseUrl = UrlConst.GOODS_URL
            + "/api/book/list?";
    /**
     * Message code whose handling restarts a page-0 request when the network is up; it is also the
     * what value passed to requestStoryBook by each caller here.
     */
    private final int refreshBuyStatueFinish = 10;
    /**
     * Carousel rows keyed by adapter position, kept so getView hands back the same carousel
     * instead of building a new pager; entries are stopped and removed when parseJson clears the
     * list and in onDestroy.
     */
    private HashMap<Integer, View> carouselViews = new HashMap<>();

    /**
     * Key under which the last parsed response is saved through Utils and read back by
     * addCacheData; a response that fails to parse removes it.
     */
    private String saveTag = "NewStoryBookFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initView finds the views that setData and the cache parse write to, so
        // setData must run after it.
        View view = inflater.inflate(R.layout.new_story_book_layout, container, false);
        initView(view);
        countHeight();
        setData();
        return view;
    }

    /**
     * 计算获取界面宽高
     */
    private void countHeight() {
        // Fills the application-wide window size only when either dimension is still 0; once both
        // are set, later calls leave them unchanged.
        if (KApp.getApplication().getWindowWidth() == 0 || KApp.getApplication().getWindowHeight() == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            KApp.getApplication().setWindowSize(dm.widthPixels, dm.heightPixels);
        }
    }

    /**
     * Wires the list, the optional search header, pull-to-refresh and the error page's retry; no
     * data is loaded here.
     */
    private void initView(View view) {
        mProgressbar = (LottieAnimationView) view.findViewById(R.id.yd_progressbar);

        dropListView = (ListView) view.findViewById(R.id.stoy_listview);
        footerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.info_list_footer, null);

        // The search header is added only when the arguments carry searchBox=true, and before
        // setData calls setAdapter, an order older Android versions require for addHeaderView.
        if (getArguments() != null) {
            if (getArguments().getBoolean("searchBox")) {
                View headView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.book_search_headview, null);
                dropListView.addHeaderView(headView);
                headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), EbookSearchActivity.class));
                    }
                });
                // The search box background is tinted with a theme color chosen by dark mode;
                // SRC_ATOP recolors the drawable's opaque pixels and keeps its shape.
                if (Utils.isDarkMode()) {
                    headView.findViewById(R.id.str).getBackground().setColorFilter(ThemeUtil.getThemeColor(getActivity(), R.color.color_3),
                            PorterDuff.Mode.SRC_ATOP);
                } else {
                    headView.findViewById(R.id.str).getBackground().setColorFilter(ThemeUtil.getThemeColor(getActivity(), R.color.color_8),
                            PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
        footerView.setVisibility(View.GONE);
        smartRefreshLayout = view.findViewById(R.id.refresh_layout);
        smartRefreshLayout.setEnableRefresh(true);//启用下拉刷新功能
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts only when the network is up, no load-more or spinner is active,
                // the list is not known to be empty and no refresh is already running; any other
                // case ends the gesture at once as failed so the header does not stay open. With
                // an empty list the error page's retry is the path that reloads.
                if (Utils.isNetConnectNoMsg(getActivity()) && !loadMore && mProgressbar.getVisibility() != View.VISIBLE && (myAdapter == null || myAdapter.getCount() != 0) && !mRefreshState) {
                    page = 0;
                    mRefreshState = true;//一个刷新
                    // mRefreshState is set before the request so parseJson clears old rows and
                    // then sends refreshOk to close the header.
                    requestStoryBook(refreshBuyStatueFinish, page);
                } else {
                    smartRefreshLayout.finishRefresh(false);
                }
            }
        });
        errorPage = view.findViewById(R.id.ui_error_page_id);
        // Retry from the error page resets to page 0 and shows the spinner, which also blocks
        // pull-to-refresh until a callback hides it.
        errorPage.setOnRefreshListener(v -> {
                    page = 0;
                    mProgressbar.setVisibility(View.VISIBLE);
                    requestStoryBook(refreshBuyStatueFinish, page);
                }
        );
    }

    /**
     * Reuses headEbookTypeBeans when the fragment instance survives a view rebuild, so the new
     * adapter shows the old rows at once; only an empty list falls back to the cache.
     */
    private void setData() {
        if (mHandler == null) {
            mHandler = new Handler(this);
        }
        KApp.getApplication().ebookIds.clear();
        if (headEbookTypeBeans == null) {
            headEbookTypeBeans = new ArrayList<>();
        }
        myAdapter = new MyAdapter(headEbookTypeBeans);
        dropListView.setAdapter(myAdapter);
        if (headEbookTypeBeans.size() == 0) {
            addCacheData();
        } else {
            smartRefreshLayout.setVisibility(View.VISIBLE);
            dropListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the saved response only when there are no rows yet and the saved string is not empty
     * by Utils.isNull2; the spinner is hidden first because rows appear straight from the cache.
     */
    private void addCacheData() {
        if (headEbookTypeBeans != null && headEbookTypeBeans.size() == 0) {
            String jsonStr = Utils.getString(getActivity(), saveTag, "");
            if (!Utils.isNull2(jsonStr)) {
                mProgressbar.setVisibility(View.GONE);
                isCacheData = true;
                parseJson(jsonStr);
            }
        }
    }

    private void showLoading() {
        mProgressbar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mProgressbar.setVisibility(View.GONE);
    }

    /**
     * 获取书籍列表
     */
    private void requestStoryBook(final int what, int page) {
        // Builds a signed GET URL, shows the spinner and hands the reply to the Handler's thread
        // for parsing.
        Log.e("page", page + "");

        String versionName = Utils.getVersionName(getActivity());

        String systemVersion = Build.VERSION.RELEASE;

        StringBuffer sb = new StringBuffer();
        sb.append(baseUrl);

        String key = "YOUR_APP_KEY";
        String secret = Const.AUTH_SECRET;
        // Timestamp in whole seconds, e.g. 12345678 ms becomes "12345"; it goes into both the
        // signature and the query, so both must use this one value.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

        // Signature is the MD5 of key, timestamp, secret and uid concatenated in that order; the
        // uid sent below must be the same one used here for the two to match.
        String sign = MD5Calculator.calculateMD5(key + timestamp + secret + Utils.getUID());

        sb.append("&key=" + key);
        sb.append("&timestamp=" + timestamp);
        sb.append("&signature=" + sign);
        sb.append("&uid=" + Utils.getUID());
        sb.append("&uuid=" + Utils.getUUID(KApp.getApplication()));
        sb.append("&v=" + versionName);
        sb.append("&sv=" + systemVersion);
        sb.append("&client=1");
        // Extra parameters from Utils have their values URL-encoded as UTF-8 and are skipped when
        // the value is null; keys are appended as given.
        Map<String, String> paramMaps = Utils.getAllThirdAdParams();
        try {
            for (Map.Entry<String, String> entry : paramMaps.entrySet()) {
                if (entry.getValue() != null) {
                    String paramCode = URLEncoder.encode(entry.getValue(), "utf8");
                    sb.append("&" + entry.getKey() + "=" + paramCode);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The visible spinner also makes the pull-to-refresh listener refuse new refreshes until a
        // callback hides it.
        showLoading();
        OkHttpUtils
                .get()
                .url(sb.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {// 网络加载失败
                        hideLoading();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mProgressbar.setVisibility(View.GONE);
                                footerView.setVisibility(View.GONE);
                            }
                        });
                        e.printStackTrace();
                        // The qualified name is needed because the method parameter page shadows
                        // the field inside this callback.
                        if (NewStoryBookFragment.this.page == 0) {
                            mHandler.sendEmptyMessage(loadFail);
                        }
                        if (mRefreshState) {
                            mHandler.sendEmptyMessage(refreshOk);
                        } else if (loadMore) {
                            loadMore = false;
                            --NewStoryBookFragment.this.page;
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(final String response) {
                        hideLoading();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                isCacheData = false;
                                if (isAdded()) {
                                    // The error page is hidden before parsing so a good reply
                                    // replaces it; a failed parse can show it again through
                                    // loadFail.
                                    errorPage.setVisibility(View.GONE);
                                    parseJson(response);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Turns a response into rows: for each activity entry an optional title row, then header or
     * book rows, then an optional "more" row; next the list entries and a divider; finally one end
     * row. synchronized keeps two parses from interleaving on the shared list. Any exception, such
     * as a missing data object, goes to the catch, which resets load-more state, reports a
     * first-page failure and deletes the cache.
     */
    private synchronized void parseJson(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject("data");
            // message is read as text and parsed again, so it works whether the server sends a
            // nested object or a JSON string; a missing data or message throws and goes to the
            // catch.
            JSONObject message = new JSONObject(data.opt("message").toString());
            message.has("count");
            JSONArray activityList = message.optJSONArray("activityList");
            JSONArray list = message.optJSONArray("list");//全部书籍
            // Old rows are dropped only for a refresh or a first page, otherwise new rows are
            // appended; carousels are stopped before their map is cleared so none keeps cycling.
            if (mRefreshState || page == 0) {
                headEbookTypeBeans.clear();
                if (carouselViews != null && carouselViews.size() > 0) {
                    for (View view : carouselViews.values()) {
                        CarouselView carouselView = (CarouselView) view;
                        carouselView.stopViewShowOneByOne();
                    }
                    carouselViews.clear();
                }
            }

            if (activityList != null && activityList.length() > 0) {
                for (int i = 0; i < activityList.length(); i++) {
                    JSONObject headObject = activityList.optJSONObject(i);
                    // Each activity can yield up to three kinds of rows: titleBean (type 0 or 10),
                    // a header row or book rows, and bean (type 6, the "more" row).
                    HeadEbookTypeBean listHeadTypeBean = new HeadEbookTypeBean();
                    HeadEbookTypeBean headTypeBean = new HeadEbookTypeBean();
                    NovelBean bean = new NovelBean();
                    NovelBean titleBean = new NovelBean();
                    JSONObject activity = headObject.optJSONObject("activity");
                    headTypeBean.title = activity.optString("title");
                    titleBean.headEbookTypeBean = headTypeBean;
                    String headTitle = activity.optString("headTitle");
                    int headType = activity.optInt("headType");
                    // Type 10 shows headTitle and type 0 shows title; getView relies on this
                    // pairing.
                    if (Utils.isNull2(headTitle)) {
                        titleBean.type = 0;
                    } else {
                        titleBean.type = 10;
                        titleBean.headEbookTypeBean.headTitle = headTitle;
                    }
                    // Any non-zero headType marks the title as transparent, which removes its
                    // rounded background in getView.
                    if (headType == 0) {
                        titleBean.isTransparentTitle = false;
                    }else {
                        titleBean.isTransparentTitle = true;
                    }
                    // headType 5 (carousel) never gets a title row, and neither does an entry
                    // whose title is empty by Utils.isNull2.
                    if (headType != 5 && !Utils.isNull2(titleBean.headEbookTypeBean.title)) {
                        headEbookTypeBeans.add(titleBean);
                    }

                    listHeadTypeBean.subTitle = activity.optString("subTitle");
                    listHeadTypeBean.subDescription = activity.optString("subDescription");
                    listHeadTypeBean.packageId = activity.optString("packageId");
                    // -1 when contentType is absent; that value keeps the "more" row out of the
                    // list below.
                    listHeadTypeBean.contentType = activity.optInt("contentType", -1);
                    listHeadTypeBean.jumpUrl = activity.optString("jumpUrl");
                    bean.type = 6;
                    bean.headEbookTypeBean = listHeadTypeBean;
                    // A non-zero headType means the activity carries a header block instead of
                    // books; a missing head array throws and aborts the whole parse.
                    if (activity.optInt("headType") != 0) {
                        JSONArray head = headObject.optJSONArray("head");
                        NovelBean headBean = new NovelBean();
                        for (int j = 0; j < head.length(); j++) {
                            JSONObject object = head.optJSONObject(j);
                            EbookHeadBean ebookHeadBean = new EbookHeadBean();
                            ebookHeadBean.imageUrl = object.optString("imageUrl");
                            ebookHeadBean.darkImageUrl = object.optString("darkImageUrl");
                            ebookHeadBean.title = object.optString("title");
                            ebookHeadBean.jumpTitle = object.optString("jumpTitle");
                            ebookHeadBean.type = object.optInt("type");
                            ebookHeadBean.mapId = object.optInt("mapId");
                            ebookHeadBean.webUrl = object.optString("webUrl");
                            ebookHeadBean.bookId = object.optInt("bookId");
                            ebookHeadBean.jumpType = object.optInt("urlType", -1);
                            // jumpUrl is filled from webUrl too, so both fields hold the same
                            // value.
                            ebookHeadBean.jumpUrl = object.optString("webUrl");
                            ebookHeadBean.id = object.optInt("id");
                            ebookHeadBean.packageType = object.optInt("packType", 0);
                            ebookHeadBean.payTrace = object.optString("payTrace");
                            headBean.ebookHeadBeans.add(ebookHeadBean);
                        }
                        // headType maps to row type as 1→2 (two images), 4→3 (four images), 3→1
                        // (one banner) and 5→7 (carousel); getView reads the first 2, 4 and 1
                        // entries of ebookHeadBeans for types 2, 3 and 1, so the head array must
                        // have at least that many.
                        if (activity.optInt("headType") == 1) {
                            headBean.type = 2;
                        } else if (activity.optInt("headType") == 4) {
                            headBean.type = 3;
                        } else if (activity.optInt("headType") == 3) {
                            headBean.type = 1;
                        } else if (activity.optInt("headType") == 5) {
                            headBean.type = 7;
                        }
                        headEbookTypeBeans.add(headBean);
                    }
                    // Only headType 0 entries produce book rows, laid out by listType: 2 gives one
                    // book per row (type 5), 1 gives rows of up to three (type 4) followed by a
                    // divider, and other values add no books.
                    if (activity.optInt("headType") == 0) {

                        JSONArray books = headObject.optJSONArray("books");
                        if (books != null && books.length() > 0) {
                            if (activity.optInt("listType") == 2) {
                                // 一行一列
                                for (int j = 0; j < books.length(); j++) {
                                    JSONObject bookObject = books.optJSONObject(j);
                                    NovelBean booksBean = new NovelBean();
                                    MyNovelBean novelBean = new MyNovelBean();
                                    parseBean(novelBean, bookObject);
                                    booksBean.myNovelBeans.add(novelBean);
                                    booksBean.type = 5;
                                    headEbookTypeBeans.add(booksBean);
                                }
                            } else if (activity.optInt("listType") == 1) {// 类型与全部里面的一样
                                // 一行三列
                                NovelBean booksBean = new NovelBean();
                                for (int j = 0; j < books.length(); j++) {

                                    // A new row starts at each index divisible by 3 and joins the
                                    // list right away, so the next books are appended into a row
                                    // already in the list. With 7 books, indices 0–2, 3–5 and 6
                                    // give rows of 3, 3 and 1; the bean made before the loop is
                                    // replaced at index 0.
                                    if (j % 3 == 0) {
                                        booksBean = new NovelBean();
                                    }
                                    JSONObject bookObject = books.optJSONObject(j);

                                    MyNovelBean novelBean = new MyNovelBean();
                                    parseBean(novelBean, bookObject);
                                    booksBean.myNovelBeans.add(novelBean);

                                    if (j % 3 == 0) {
                                        booksBean.type = 4;
                                        headEbookTypeBeans.add(booksBean);
                                    }

                                }
                                // Type 11 inflates the bottom-corner layout that closes a rounded
                                // section.
                                NovelBean divider = new NovelBean();
                                divider.type = 11;
                                headEbookTypeBeans.add(divider);
                            }
                        }

                    }


                    // The "more" row comes last for its activity and only when contentType was
                    // present.
                    if (bean.headEbookTypeBean != null && bean.headEbookTypeBean.contentType != -1) {
                        headEbookTypeBeans.add(bean);
                    }
                }
            }

            if (list != null && list.length() > 0) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject jsonObject = list.optJSONObject(i);
                    NovelBean novelBean = new NovelBean();
                    // In list, type 1 entries become section titles and each other entry becomes
                    // one type-4 row built from its item array; a missing item array throws.
                    // getView's type-4 branch fills rows of 1, 2 or 3 books.
                    if (jsonObject.optInt("type") == 1) {
                        HeadEbookTypeBean headEbookTypeBean = new HeadEbookTypeBean();
                        headEbookTypeBean.title = jsonObject.optString("title");
                        String headTitle = jsonObject.optString("headTitle");
                        if (Utils.isNull2(headTitle)) {
                            novelBean.type = 0;
                        } else {
                            headEbookTypeBean.headTitle = headTitle;
                            novelBean.type = 10;
                        }

                        novelBean.headEbookTypeBean = headEbookTypeBean;
                    } else {
                        JSONArray jsonArray = jsonObject.optJSONArray("item");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject job = jsonArray.optJSONObject(j);
                            MyNovelBean bean = new MyNovelBean();
                            parseBean(bean, job);
                            novelBean.myNovelBeans.add(bean);
                        }
                        novelBean.type = 4;
                    }

                    headEbookTypeBeans.add(novelBean);
                }
                NovelBean divider = new NovelBean();
                divider.type = 11;
                headEbookTypeBeans.add(divider);
            }
            // Each successful parse ends with one type-12 row, even when neither array had
            // entries.
            NovelBean end = new NovelBean();
            end.type = 12;
            headEbookTypeBeans.add(end);

            // Closes the pull-to-refresh header through the Handler, which also clears
            // mRefreshState.
            if (mRefreshState) {
                mHandler.sendEmptyMessage(refreshOk);
            }
            dropListView.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            // Only a first page jumps back to the top; appended pages keep the scroll position.
            if (page == 0) {
                dropListView.setSelection(0);
            }
            myAdapter.notifyDataSetChanged();

            if (loadMore) {
                footerView.setVisibility(View.GONE);
                loadMore = false;
            }
            mProgressbar.setVisibility(View.GONE);
            // The raw response is saved so the next view build can show it before the network
            // reply; a cache parse saves the same string again.
            Utils.saveString(getActivity(), saveTag, response);
            dataLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Same cleanup as onError: a failed refresh is closed, a failed load-more steps page
            // back, and a failed first page asks for the error page.
            if (mRefreshState) {// 判断是否刷新成功
                mHandler.sendEmptyMessage(refreshOk);
            } else if (loadMore)// 加载更多
            {
                loadMore = false;
                --page;
            }
            mProgressbar.setVisibility(View.GONE);
            if (page == 0) {// 获取数据失败
                mHandler.sendEmptyMessage(loadFail);
            }
            // A string that cannot be parsed is removed so addCacheData does not try it again.
            Utils.removeString(getActivity(), saveTag);

        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        // 3 is refreshOk: hides a visible error page, allows new refreshes and closes the refresh
        // header.
        if (msg.what == 3) {
            if (errorPage.getVisibility() == View.VISIBLE) {
                errorPage.setVisibility(View.GONE);
            }
            mRefreshState = false;
            smartRefreshLayout.finishRefresh();
        }
        if (msg.what == loadFail) {
            // The error page replaces the list only when no rows are shown; with rows on screen a
            // failure leaves them in place. Hiding the refresh layout here also removes
            // pull-to-refresh until the retry succeeds.
            if (myAdapter != null && myAdapter.getCount() == 0) {
                errorPage.setVisibility(View.VISIBLE);
                errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
                mProgressbar.setVisibility(View.GONE);
                dropListView.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.GONE);
                showViewForGetConentFailed();
            }
        }

        // Restarts a first-page request when online; offline it only hides the spinner and, for an
        // empty list, shows the error page.
        if (msg.what == refreshBuyStatueFinish) {
            if (Utils.isNetConnect(getActivity())) {
                page = 0;
                requestStoryBook(refreshBuyStatueFinish, 0);
            } else {
                mProgressbar.setVisibility(View.GONE);
                if (myAdapter != null && myAdapter.getCount() == 0) {
                    showViewForGetConentFailed();
                }
            }

        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dataLoaded) {
            return;
        }
        page = 0;
        requestStoryBook(refreshBuyStatueFinish, 0);
        // When the stored orientation flag equals the current orientation, a stop broadcast is
        // sent and the audio service is stopped; the flag is then set to the current orientation
        // either way.
        if (KApp.getApplication().isLand == Utils.isLandScape(getActivity())) {
            Intent intent = new Intent("SAMPLE.MediaPlayer.action.STOP");
            sendLocalBroadcast(intent);
            EbookAudioPlay.getInstence(getActivity()).stopService();
        }
        KApp.getApplication().isLand = Utils.isLandScape(getActivity());
    }

    /**
     * Shows the error page with the network-failure status; callers decide whether the list is
     * empty first.
     */
    private void showViewForGetConentFailed() {
        errorPage.setVisibility(View.VISIBLE);
        if (Utils.isNetConnectNoMsg(getActivity())) {
            errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
        } else {
            errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
        }
    }


    /**
     * Adapter over the shared row list; each row's type picks a layout in getView, and ListView
     * passes a convertView only into a row of the same type.
     */
    class MyAdapter extends BaseAdapter {

        private ArrayList<NovelBean> beans;

        public MyAdapter(ArrayList<NovelBean> beans) {
            this.beans = beans;
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position; getView reads rows from beans directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must exceed the largest type in use (12), since ListView requires getItemViewType to
            // return values from 0 to this count minus one; a new type above 12 needs this raised.
            return 13;
        }

        @Override
        public int getItemViewType(int position) {
            return beans.get(position).type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Layouts for types 0–5 are reused from convertView; types 6, 11 and 12 are inflated
            // fresh on every call and type 7 comes from carouselViews.
            final int viewType = getItemViewType(position);
            NovelBean bean = beans.get(position);
            View view = convertView;
            switch (viewType) {
                case 0:
                case 10:
                    if (convertView == null) {
                        view = View.inflate(getActivity(),
                                R.layout.story_book_title2_layout, null);
                    }
                    // Type 0 rows show title and type 10 rows show headTitle, matching how
                    // parseJson chose the type.
                    String headTitle2 = viewType == 0 ? bean.headEbookTypeBean.title : bean.headEbookTypeBean.headTitle;
                    Log.d("NewStoryBook", "getView: headTitle" + headTitle2);
                    TitleAView titleAView = view.findViewById(R.id.storyBoookTitle);
                    titleAView.setTitle(headTitle2);
                    // The background is set on every bind because a recycled view may carry the
                    // other state.
                    if (!bean.isTransparentTitle) {
                        titleAView.setBackground(getContext().getDrawable(R.drawable.ui_lib_shape_list_item_top_corner_14));
                    } else {
                        titleAView.setBackground(null);
                    }
                    break;
                case 1:
                    if (convertView == null) {
                        view = View.inflate(getActivity(),
                                R.layout.ebook_item_type1, null);
                    }
                    ImageView imageView1 = (ImageView) view.findViewById(R.id.typeOneImage);

                    // Type 1 is a single banner from the first header entry; a click logs an event
                    // with that entry's id and then navigates through setOnClick.
                    ImageLoaderUtils.loadImage(imageView1, bean.ebookHeadBeans.get(0).imageUrl, false, R.drawable.icon_book_banner_default);
                    setOnClick(imageView1, bean.ebookHeadBeans.get(0), () -> KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("book_home_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("id", bean.ebookHeadBeans.get(0).id)
                            .build()));
                    break;
                case 2:
                    if (convertView == null) {

                        view = View.inflate(getActivity(), R.layout.ebook_item_type2, null);
                    }

                    ImageView imageView2_1 = (ImageView) view.findViewById(R.id.typeTwoImageOne);
                    ImageView imageView2_2 = (ImageView) view.findViewById(R.id.typeTwoImageTwo);

                    // Type 2 needs at least two header entries, one per image.
                    ImageLoaderUtils.loadImage(imageView2_1, bean.ebookHeadBeans.get(0), false, R.drawable.icon_book_double_cover_default);

                    ImageLoaderUtils.loadImage(imageView2_2, bean.ebookHeadBeans.get(1), false, R.drawable.icon_book_double_cover_default);

                    setOnClick(imageView2_1, bean.ebookHeadBeans.get(0), () -> KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("book_home_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("id", bean.ebookHeadBeans.get(0).id)
                            .build()));
                    setOnClick(imageView2_2, bean.ebookHeadBeans.get(1), () -> KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("book_home_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("id", bean.ebookHeadBeans.get(1).id)
                            .build()));
                    break;
                case 3:
                    if (convertView == null) {
                        view = View.inflate(getActivity(), R.layout.ebook_item_type3,
                                null);
                    }

                    ImageView image3_1 = (ImageView) view
                            .findViewById(R.id.typeThreeTextOne);
                    ImageView image3_2 = (ImageView) view
                            .findViewById(R.id.typeThreeTextTwo);
                    ImageView image3_3 = (ImageView) view
                            .findViewById(R.id.typeThreeTextThree);
                    ImageView image3_4 = (ImageView) view
                            .findViewById(R.id.typeThreeTextFour);

                    // Type 3 binds four images to the first four header entries.
                    ImageLoaderUtils.loadImage(image3_1, bean.ebookHeadBeans.get(0));
                    ImageLoaderUtils.loadImage(image3_2, bean.ebookHeadBeans.get(1));
                    ImageLoaderUtils.loadImage(image3_3, bean.ebookHeadBeans.get(2));
                    ImageLoaderUtils.loadImage(image3_4, bean.ebookHeadBeans.get(3));

                    setOnClick(image3_1, bean.ebookHeadBeans.get(0), () -> KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("book_home_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("id", bean.ebookHeadBeans.get(0).id)
                            .build()));
                    setOnClick(image3_2, bean.ebookHeadBeans.get(1), () -> KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("book_home_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("id", bean.ebookHeadBeans.get(1).id)
                            .build()));
                    setOnClick(image3_3, bean.ebookHeadBeans.get(2), () -> KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("book_home_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("id", bean.ebookHeadBeans.get(2).id)
                            .build()));
                    setOnClick(image3_4, bean.ebookHeadBeans.get(3), () -> KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("book_home_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("id", bean.ebookHeadBeans.get(3).id)
                            .build()));
                    break;
                case 4:
                    if (convertView == null) {
                        view = View.inflate(getActivity(), R.layout.ebook_item_type4,
                                null);
                    }

                    ImageView image4_1 = (ImageView) view
                            .findViewById(R.id.typeFourImageOne);
                    ImageView image4_2 = (ImageView) view
                            .findViewById(R.id.typeFourImageTwo);
                    ImageView image4_3 = (ImageView) view
                            .findViewById(R.id.typeFourImageThree);


                    TextView text1 = (TextView) view.findViewById(R.id.typeFourTextOne);
                    TextView text2 = (TextView) view.findViewById(R.id.typeFourTextTwo);
                    TextView text3 = (TextView) view.findViewById(R.id.typeFourTextThree);

                    TextView author1 = (TextView) view.findViewById(R.id.typeFourAuthorOne);
                    TextView author2 = (TextView) view.findViewById(R.id.typeFourAuthorTwo);
                    TextView author3 = (TextView) view.findViewById(R.id.typeFourAuthorThree);

                    LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.typeFourTagOne);
                    LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.typeFourTagTwo);
                    LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.typeFourTagThree);

                    // A row holds 1 to 3 books; unused slots are made INVISIBLE rather than GONE
                    // so they still take space and the filled slots keep their positions, and
                    // their tags and authors are cleared because the view may be recycled.
                    if (bean.myNovelBeans.size() == 1) {
                        text1.setVisibility(View.VISIBLE);
                        image4_1.setVisibility(View.VISIBLE);

                        text2.setVisibility(View.INVISIBLE);
                        image4_2.setVisibility(View.INVISIBLE);

                        text3.setVisibility(View.INVISIBLE);
                        image4_3.setVisibility(View.INVISIBLE);

                        text1.setText(bean.myNovelBeans.get(0).titleCh);

                        ImageLoaderUtils.loadImage(image4_1, bean.myNovelBeans.get(0).cover, false, R.drawable.icon_book_cover_default);

                        startBookDatil(image4_1, bean.myNovelBeans.get(0));

                        setTagsLayout(ll1, bean.myNovelBeans.get(0));
                        ll2.removeAllViews();
                        ll3.removeAllViews();

                        author1.setText(bean.myNovelBeans.get(0).authorName);
                        author2.setText("");
                        author3.setText("");

                    } else if (bean.myNovelBeans.size() == 2) {
                        text1.setVisibility(View.VISIBLE);
                        image4_1.setVisibility(View.VISIBLE);

                        text2.setVisibility(View.VISIBLE);
                        image4_2.setVisibility(View.VISIBLE);

                        text3.setVisibility(View.INVISIBLE);
                        image4_3.setVisibility(View.INVISIBLE);

                        text1.setText(bean.myNovelBeans.get(0).titleCh);
                        text2.setText(bean.myNovelBeans.get(1).titleCh);

                        ImageLoaderUtils.loadImage(image4_1, bean.myNovelBeans.get(0).cover, false, R.drawable.icon_book_cover_default);

                        ImageLoaderUtils.loadImage(image4_2, bean.myNovelBeans.get(1).cover, false, R.drawable.icon_book_cover_default);

                        startBookDatil(image4_1, bean.myNovelBeans.get(0));
                        startBookDatil(image4_2, bean.myNovelBeans.get(1));

                        setTagsLayout(ll1, bean.myNovelBeans.get(0));
                        setTagsLayout(ll2, bean.myNovelBeans.get(1));
                        ll3.removeAllViews();

                        author1.setText(bean.myNovelBeans.get(0).authorName);
                        author2.setText(bean.myNovelBeans.get(1).authorName);
                        author3.setText("");
                    } else if (bean.myNovelBeans.size() == 3) {
                        text1.setVisibility(View.VISIBLE);
                        image4_1.setVisibility(View.VISIBLE);

                        text2.setVisibility(View.VISIBLE);
                        image4_2.setVisibility(View.VISIBLE);

                        text3.setVisibility(View.VISIBLE);
                        image4_3.setVisibility(View.VISIBLE);

                        text1.setText(bean.myNovelBeans.get(0).titleCh);
                        text2.setText(bean.myNovelBeans.get(1).titleCh);
                        text3.setText(bean.myNovelBeans.get(2).titleCh);

                        // Only the three-book case swaps an empty cover for the plain placeholder
                        // shape; the one- and two-book cases always pass the cover URL.
                        if (TextUtils.isEmpty(bean.myNovelBeans.get(0).cover)) {
                            ImageLoaderUtils.loadImage(image4_1, R.drawable.shape_image_place_holder);
                        } else {
                            ImageLoaderUtils.loadImage(image4_1, bean.myNovelBeans.get(0).cover, false, R.drawable.icon_book_cover_default);
                        }
                        if (TextUtils.isEmpty(bean.myNovelBeans.get(1).cover)) {
                            ImageLoaderUtils.loadImage(image4_2, R.drawable.shape_image_place_holder);
                        } else {
                            ImageLoaderUtils.loadImage(image4_2, bean.myNovelBeans.get(1).cover, false, R.drawable.icon_book_cover_default);
                        }
                        if (TextUtils.isEmpty(bean.myNovelBeans.get(2).cover)) {
                            ImageLoaderUtils.loadImage(image4_3, R.drawable.shape_image_place_holder);
                        } else {
                            ImageLoaderUtils.loadImage(image4_3, bean.myNovelBeans.get(2).cover, false, R.drawable.icon_book_cover_default);
                        }
                        startBookDatil(image4_1, bean.myNovelBeans.get(0));
                        startBookDatil(image4_2, bean.myNovelBeans.get(1));
                        startBookDatil(image4_3, bean.myNovelBeans.get(2));

                        setTagsLayout(ll1, bean.myNovelBeans.get(0));
                        setTagsLayout(ll2, bean.myNovelBeans.get(1));
                        setTagsLayout(ll3, bean.myNovelBeans.get(2));


                        author1.setText(bean.myNovelBeans.get(0).authorName);
                        author2.setText(bean.myNovelBeans.get(1).authorName);
                        author3.setText(bean.myNovelBeans.get(2).authorName);
                    }

                    break;
                case 5:

                    if (convertView == null) {
                        view = View.inflate(getActivity(), R.layout.ebook_item_type5,
                                null);
                    }

                    ImageView image = (ImageView) view.findViewById(R.id.coverImage);
                    TextView title = (TextView) view.findViewById(R.id.bookName);
                    TextView titleCh = (TextView) view.findViewById(R.id.bookNameChina);
                    RatingBar bar = (RatingBar) view.findViewById(R.id.room_ratingbar);
                    TextView author = (TextView) view.findViewById(R.id.readNumber);
                    ImageView itemImage = (ImageView) view.findViewById(R.id.itemImage);

                    // Type 5 shows one book; images load only when the ImageLoader instance
                    // exists, and the activity badge is hidden when activityUrl is empty by
                    // Utils.isNull.
                    MyNovelBean bookBean = bean.myNovelBeans.get(0);
                    if (ImageLoader.getInstances() != null) {
                        ImageLoader.getInstances().displayImage(bookBean.cover,
                                image);
                        if (!Utils.isNull(bookBean.activityUrl)) {
                            itemImage.setVisibility(View.VISIBLE);
                            ImageLoader.getInstances().displayImage(bookBean.activityUrl, itemImage);
                        } else {
                            itemImage.setVisibility(View.GONE);
                        }
                    }

                    author.setText(String.format(getResources().getString(R.string.my_novel_readers), bookBean.readers));
                    title.setText(bookBean.title);
                    titleCh.setText(bookBean.titleCh);
                    bar.setRating(bookBean.score);
                    // The whole row opens the book detail.
                    startBookDatil(view, bookBean);
                    break;
                case 6:
                    // Type 6 is the "more" row: contentType 0 opens a list by packageId, 1 opens a
                    // message page with jumpUrl, 2 and 3 hand jumpUrl to Utils, and other values
                    // do nothing on click.
                    view = View.inflate(getActivity(), R.layout.ebook_load_more, null);
                    TextView text = (TextView) view.findViewById(R.id.view_more_replys_footer);
                    text.setText(bean.headEbookTypeBean.subDescription);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean.headEbookTypeBean.contentType == 0) {
                                Intent intent = new Intent(getActivity(), OperateMoreListActivity.class);
                                intent.putExtra("subTitle", bean.headEbookTypeBean.subTitle);
                                intent.putExtra("packageId", bean.headEbookTypeBean.packageId);
                                startActivity(intent);
                            } else if (bean.headEbookTypeBean.contentType == 1) {
                                Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                                intent.putExtra("url", bean.headEbookTypeBean.jumpUrl);
                                startActivity(intent);
                            } else if (bean.headEbookTypeBean.contentType == 2) {
                                Utils.urlJumpType1(getActivity(), bean.headEbookTypeBean.jumpUrl);
                            } else if (bean.headEbookTypeBean.contentType == 3) {
                                Utils.startTransaction(getActivity(), bean.headEbookTypeBean.jumpUrl);
                            }
                        }
                    });
                    // The underline shows only when the row just above is a book grid row (type
                    // 4); position 0 has no row above and hides it.
                    if (position - 1 >= 0 && getItemViewType(position - 1) == 4) {
                        view.findViewById(R.id.underline).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.underline).setVisibility(View.GONE);
                    }
                    break;
                case 7:
                    // Each position keeps its own carousel so scrolling away and back does not
                    // rebuild the pager; the map is emptied whenever parseJson clears the list,
                    // because positions then refer to new rows.
                    if (carouselViews.get(position) != null) {
                        view = carouselViews.get(position);
                    } else {
                        CarouselView carouselView = new CarouselView(getActivity());
                        view = carouselView;
                        carouselView.setClipChildren(false);
                        carouselView.setClipToPadding(false);
                        carouselViews.put(position, carouselView);
                        EbookCarouseAdapter carouseAdapter = new EbookCarouseAdapter(getActivity(), bean.ebookHeadBeans, 0, position);
                        carouselView.initViewPage(carouseAdapter);
                    }
                    break;
                case 11:
                    view = View.inflate(getActivity(),
                            R.layout.story_book_bottom_corner_layout, null);
                    break;
                case 12:
                    view = View.inflate(getActivity(), R.layout.ui_already_end_item, null);
                    break;
                default:
                    break;
            }

            view.setTag(position);

            return view;
        }

    }

    @Override
    public void onDestroy() {
        clearList(headEbookTypeBeans);
        if (carouselViews != null && carouselViews.size() > 0) {
            for (View view : carouselViews.values()) {
                CarouselView carouselView = (CarouselView) view;
                carouselView.stopViewShowOneByOne();
            }
            carouselViews.clear();
        }
        super.onDestroy();
    }


    private void clearList(List list) {
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Copies book fields from tbBookBasic and tbReadInfo into bean and returns the same object; a
     * missing tbBookBasic or tbReadInfo throws and aborts the caller's parse, while label errors
     * are caught here. Each parsed book, cached or fresh, is also recorded through
     * RecentWatchingManager.
     */
    private MyNovelBean parseBean(MyNovelBean bean, JSONObject book) {
        JSONObject tbBookBasic = book.optJSONObject("tbBookBasic");
        // Prices arrive in hundredths and are stored as strings: salePrice 1990 gives "19.9" in
        // price, and the server's price goes into salePrice the same way; a missing field gives
        // NaN and the string "NaN".
        bean.price = tbBookBasic.optDouble("salePrice") / 100 + "";
        bean.ageAppropriate = tbBookBasic.optString("ageAppropriate");
        bean.authorId = tbBookBasic.optString("authorId");
        bean.authorName = tbBookBasic.optString("authorName");
        bean.bookId = tbBookBasic.optInt("bookId");
        bean.copyright = tbBookBasic.optString("copyright");
        bean.cover = tbBookBasic.optString("cover");
        bean.salePrice = tbBookBasic.optDouble("price") / 100 + "";
        bean.description = tbBookBasic.optString("description");
        bean.words = tbBookBasic.optString("words");
        bean.titleCh = tbBookBasic.optString("titleCh");
        bean.title = tbBookBasic.optString("title");
        bean.authorName = tbBookBasic.optString("authorName");
        bean.seriesUrl = tbBookBasic.optString("seriesUrl");
        bean.mBenefitUrl = tbBookBasic.optString("benefitUrl");
        bean.buyAddr = tbBookBasic.optString("buyAddr");
        bean.buyTitle = tbBookBasic.optString("buyTitle");
        bean.audioSize = tbBookBasic.optString("audioSize");
        bean.audioUrl = tbBookBasic.optString("audioUrl");
        bean.tryAudioSize = tbBookBasic.optString("tryAudioSize");
        bean.tryAudioUrl = tbBookBasic.optString("tryAudioUrl");
        bean.activityUrl = tbBookBasic.optString("activityUrl");
        bean.payTrace = book.optString("payTrace");

        JSONObject tbReadInfo = book.optJSONObject("tbReadInfo");
        bean.score = tbReadInfo.optInt("score");
        bean.readers = tbReadInfo.optString("readers");
        try {
            JSONArray tbBookLabels = book.optJSONArray("tbBookLabels");
            // Only the three label texts that setTagsLayout draws are kept; labelBeans is not
            // assigned here when the array is missing or empty.
            if (null != tbBookLabels && tbBookLabels.length() > 0) {
                bean.labelBeans = new ArrayList<EbookLabelBean>();
                for (int i = 0; i < tbBookLabels.length(); i++) {
                    JSONObject labels = tbBookLabels.getJSONObject(i);

                    String labelTag = labels.optString("label");
                    if (labelTag.equals("原版") || labelTag.equals("音频") || labelTag.equals("英汉对照")) {
                        bean.labelBeans.add(new EbookLabelBean(labelTag));
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 最近浏览
        RecentWatchingManager.saveBookInfos("" + bean.bookId, bean.cover, bean.title);
        return bean;
    }

    /**
     * Two-argument form attaches the click with no analytics step.
     */
    private void setOnClick(View v, final EbookHeadBean head) {

        setOnClick(v, head, null);
    }


    /**
     * On click: the optional analytics runnable first, then the pay trace for the header entry,
     * then navigation by head.type.
     */
    private void setOnClick(View v, final EbookHeadBean head, Runnable onclickRunnable) {

        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onclickRunnable != null) {
                    onclickRunnable.run();
                }
                PayTraceEditor.newInstance().addBuyTrace(head);
                startActivity(head);
            }
        });

    }

    /**
     * Opens book detail for bean with bookId passed as a string, after recording its pay trace;
     * the hot-word key is bookId followed by "novel_click", e.g. 42 gives "42novel_click".
     */
    private void startBookDatil(View v, final MyNovelBean bean) {
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PayTraceEditor.newInstance().addBuyTrace(bean);
                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                intent.putExtra("bookId", "" + bean.bookId);
                startActivity(intent);
                Statistic.addHotWordTime(getActivity(), bean.bookId + "novel_click");
            }
        });
    }

    /**
     * Rebuilds the tag icons: the layout is cleared first because rows are recycled, then each
     * accepted label adds one icon with 5dp right and top margins.
     */
    private void setTagsLayout(LinearLayout ll, MyNovelBean item) {
        ll.removeAllViews();
        if (item.labelBeans == null) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = PixelUtils.dpToPx(5.0F, getContext());
        params.topMargin = PixelUtils.dpToPx(5.0F, getContext());
        //原版	音频	英汉对照
        int size = item.labelBeans.size();
        for (int i = 0; i < size; i++) {
            EbookLabelBean labelBean = item.labelBeans.get(i);
            if (labelBean.text.equals("原版")) {
                ImageView icon = new ImageView(ll.getContext());
                icon.setImageResource(R.drawable.library_icon_book_special_mark_original);
                ll.addView(icon, params);
            }
            if (labelBean.text.equals("音频")) {
                ImageView icon = new ImageView(ll.getContext());
                icon.setImageResource(R.drawable.library_icon_book_special_mark_audio);
                ll.addView(icon, params);
            }
            // The third kind of label is drawn only when the book has fewer than three labels;
            // with three labels, e.g. one of each kind, just two icons appear.
            if (size < 3 && labelBean.text.equals("英汉对照")) {
                ImageView icon = new ImageView(ll.getContext());
                icon.setImageResource(R.drawable.library_icon_book_special_mark_cnen);
                ll.addView(icon, params);
            }
        }
    }


    /**
     * Opens the screen for a header entry by head.type: 1 and 2 open an operation-mode screen, the
     * newer one only for type 1 with packageType 1; 3 opens book detail; 4 opens the three-mode
     * screen; 5 hands webUrl to Utils; any other type does nothing.
     */
    private void startActivity(EbookHeadBean head) {
        switch (head.type) {
            case 1:
            case 2:
                // intent is declared in the first case and reused by later cases, which Java
                // allows because a switch body is one scope and each case assigns it before use.
                Intent intent;
                if (head.packageType == 1 && head.type == 1) {
                    intent = new Intent(getActivity(), NewEbookFirstOperationModeActivity.class);
                } else {
                    intent = new Intent(getActivity(), EbookFirstOperationModeActivity.class);
                }
                intent.putExtra("bean", head);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(getActivity(), BookDetailActivity.class);
                intent.putExtra("bookId", "" + head.bookId);
                startActivity(intent);
                // Same hot-word key format as startBookDatil.
                Statistic.addHotWordTime(getActivity(), head.bookId + "novel_click");
                break;
            case 4:
                intent = new Intent(getActivity(), EbookThreeOperationModeActivity.class);
                intent.putExtra("bean", head);
                startActivity(intent);
                break;
            case 5:
                Utils.startTransaction(getActivity(), head.webUrl);
                break;

        }

    }

}
