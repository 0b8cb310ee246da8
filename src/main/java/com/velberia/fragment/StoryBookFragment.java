/*
 * Shows a paged, pull-to-refresh list of picture books: it sends a signed GET request, flattens
 * the JSON reply into typed NovelBean rows and draws them through an adapter with eight row types.
 * Loading starts when setData sends a refreshBuyStatueFinish message; handleMessage then requests
 * page 0 when online, or parses the saved first-page reply when offline. Network replies are
 * posted back onto mHandler, where parseJson adds rows, updates itemCount and settles the refresh
 * and load-more state. Reaching the last row while the list is idle asks for the next page, and an
 * idle list also reloads covers that were skipped during a fling. The page counter, the row list,
 * and the mRefreshState and loadMore flags are shared by all these paths; pull-to-refresh and
 * load-more each start a request only when neither flag is set.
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
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图书页面
 *
 * */
public class StoryBookFragment extends BaseFragment implements Handler.Callback, AbsListView.OnScrollListener, View.OnClickListener {

    private final int TYPEFORTITLE = 1;
    /**
     * Row type for a head block with headType 1, which is drawn as two side-by-side images.
     */
    private final int TYPEFORCONTANT = 2;

    /**
     * Index of the last visible row as reported by onScroll, counting header and footer rows;
     * onScrollStateChanged compares it with the last list index to detect the end of the list.
     */
    private int visibleLastIndex = 0;
    /**
     * Handler message code that ends a pull-to-refresh: it hides the network panel, stops the
     * refresh header and clears mRefreshState.
     */
    private final int refreshOk = 3;
    private RelativeLayout mNetwork;
    private TextView mNoNetTextView;
    private Button mNetSettingBtn;
    private DropListView dropListView;
    /**
     * Flat row model for MyAdapter. The adapter holds this same list instance, so parseJson
     * changes it in place and then only needs to call notifyDataSetChanged.
     */
    private ArrayList<NovelBean> headEbookTypeBeans;
    /**
     * Set from the "searchBox" argument. When set, a search header row is added and the title row
     * at adapter position 0 hides its split line.
     */
    private boolean searchBox;
    private MyAdapter myAdapter;
    /**
     * Pixel heights worked out by countHeigth: typeOneHeigth sizes single banners and carousels,
     * and typTwoHeigth sizes the images in the two-image row.
     */
    private double typeOneHeigth;
    private double typTwoHeigth;
    private LottieAnimationView mProgressbar;
    private Handler mHandler;
    /**
     * True while a pull-to-refresh request is running. parseJson clears the list only in this
     * state, and the refreshOk message resets it.
     */
    private boolean mRefreshState;
    /**
     * First and one-past-last visible list indexes from onScroll. onScrollStateChanged reuses
     * start_index as its loop counter, so its value after that loop is not the first visible
     * index.
     */
    private int start_index, end_index;
    private boolean isScroll;

    /**
     * Zero-based page counter. The request sends page + 1, so page 0 goes out as page=1. It is
     * reset to 0 for every fresh load and stepped back by one when a load-more fails.
     */
    private int page = 0;
    /**
     * True while a next-page request is running. It blocks pull-to-refresh and further load-more,
     * and is cleared on success or failure.
     */
    private boolean loadMore = false;
    /**
     * Preference key under which the raw first-page reply is saved, so the list can be rebuilt
     * from it when there is no network.
     */
    private String saveTag = "NewStoryBookFragment";
    /**
     * Footer row shown only while a next page is loading; parseJson and onError hide it again.
     */
    private View footerView;
    /**
     * Handler message code that shows the failure panel, but only if the adapter is still empty.
     */
    private int loadFail = 4;
    /**
     * Endpoint prefix; requestStoryBook appends every query parameter after the trailing "?".
     */
    private String baseUrl = UrlConst.SERVICE_URL + "/yuedu/book/list/v3?";

    /**
     * Handler message code for the initial load. requestStoryBook also receives it as its action
     * argument.
     */
    private final int refreshBuyStatueFinish = 10;
    /**
     * Row type for the "more" link that closes an activity block. It is used as an adapter view
     * type, not as a handler message.
     */
    private final int loadingBook = 6;
    // 总条数
    private int itemCount;

    public StoryBookFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.story_book_layout, container, false);
        // initView must run first, because setData and countHeigth rely on dropListView and the
        // activity window being available.
        initView(convertView);
        countHeigth();
        // setData attaches the adapter and posts the first load. countHeigth has already filled
        // the row heights that getView will read.
        setData();
        isScroll = false;
        return convertView;
    }

    /**
     * 根据屏幕大小计算图片的高度
     */
    private void countHeigth() {
        // The window size is cached on the application object; when either side is still 0, it is
        // read once from the display metrics and stored.
        if (KApp.getApplication().getWindowWidth() == 0 || KApp.getApplication().getWindowHeight() == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            KApp.getApplication().setWindowSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }

        /**
         * 第一种类型的图片的高度
         */
        typeOneHeigth = (KApp.getApplication().getWindowWidth() - Utils.dip2px(KApp.getApplication(), 32)) / 3.1;

        /**
         * 第二种图片的高度
         */
        typTwoHeigth = (KApp.getApplication().getWindowWidth() - Utils.dip2px(KApp.getApplication(), 39)) / 4;
    }

    /**
     * 初始化ui
     *
     * @param convertView
     */
    private void initView(View convertView) {
        mProgressbar = (LottieAnimationView) convertView.findViewById(R.id.yd_progressbar);
        dropListView = (DropListView) convertView.findViewById(R.id.stoy_listview);
        // The footer is inflated with a null parent and added once below; it stays GONE until
        // load-more makes it visible.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.info_list_footer, null);
        // The search header is added only when the caller passed searchBox = true; tapping it
        // opens the search screen.
        if (getArguments() != null && getArguments().getBoolean("searchBox")) {
            searchBox = true;
            View head = LayoutInflater.from(getActivity()).inflate(R.layout.book_search_headview, null);
            dropListView.addHeaderView(head);
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到搜索页面
                    Intent intent = new Intent(getActivity(), EbookSearchActivity.class);
                    startActivity(intent);
                }
            });

            // The header background is tinted with a theme colour that depends on dark mode, using
            // SRC_ATOP so the drawable keeps its shape.
            if (Utils.isDarkMode()) {
                head.findViewById(R.id.str).getBackground().setColorFilter(ThemeUtil.getThemeColor(getActivity(), R.color.color_3), PorterDuff.Mode.SRC_ATOP);
            } else {
                head.findViewById(R.id.str).getBackground().setColorFilter(ThemeUtil.getThemeColor(getActivity(), R.color.color_8), PorterDuff.Mode.SRC_ATOP);
            }
        }
        dropListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);

        // Network/failure panel, whose button either retries or opens settings depending on its
        // text (see onClick).
        mNetwork = (RelativeLayout) convertView.findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) mNetwork.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNetwork.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);
    }

    /**
     * 设置数据源
     */
    private void setData() {
        // The Handler is created here with this fragment as its Callback, so every message and
        // posted Runnable below runs through handleMessage or on this thread.
        mHandler = new Handler(this);
        KApp.getApplication().ebookIds.clear();
        // The adapter keeps a reference to this list, so it must not be replaced later, only
        // cleared and refilled.
        headEbookTypeBeans = new ArrayList<NovelBean>();
        myAdapter = new MyAdapter(headEbookTypeBeans);
        dropListView.setAdapter(myAdapter);
        dropListView.setListViewListener(new DropListView.OnListViewListener() {
            @Override
            public void onRefresh() {
                // The check runs in a Runnable posted with zero delay rather than inside the
                // listener itself.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // A refresh starts only when the network is up, no next page is loading,
                        // the progress animation is hidden, the list is not empty and no refresh
                        // is already running. Otherwise the refresh header is stopped at once.
                        if (Utils.isNetConnectNoMsg(getActivity()) && !loadMore && mProgressbar.getVisibility() != View.VISIBLE && (myAdapter == null || myAdapter.getCount() != 0) && !mRefreshState) {
                            // Refresh always restarts from the first page, and mRefreshState makes
                            // parseJson clear the old rows first.
                            page = 0;
                            mRefreshState = true;
                            requestStoryBook(refreshBuyStatueFinish, page);
                        } else {
                            dropListView.stopRefresh();
                            dropListView.setRefreshTime(null);
                        }
                    }
                }, 0);
            }
        });
        dropListView.setOnScrollListener(this);
        // Triggers the initial load through handleMessage, which fetches online or falls back to
        // the saved reply.
        mHandler.sendEmptyMessage(refreshBuyStatueFinish);
    }

    /**
     * 获取绘本 数据
     *
     * @param action 请求所带的状态
     */
    private void requestStoryBook(final int action, final int page) {
        Log.e("page", page + "");
        final String versionNmae = Utils.getVersionName(getActivity());
        final String sv = Build.VERSION.RELEASE;
        final StringBuffer url = new StringBuffer();
        url.append(baseUrl);
        // The server counts pages from 1, so the zero-based counter is shifted: page 2 becomes
        // page=3. Each page asks for 8 entries.
        url.append("page=" + (page + 1));
        url.append("&size=" + 8);
        // Timestamp in whole seconds, which is also part of the signed string.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String key = "1000005";
        String nk = Const.AUTH_SECRET;
        // Signature input: key, timestamp, Const.AUTH_SECRET and uid joined with no separators,
        // then MD5-hashed and sent as signature.
        String sig = key + time + nk + Utils.getUID();
        String sign1 = MD5Calculator.calculateMD5(sig);
        String uid = Utils.getUID();
        String uuid = Utils.getUUID(KApp.getApplication());
        url.append("&key=" + key);
        url.append("&timestamp=" + time);
        url.append("&signature=" + sign1);
        url.append("&uid=" + uid);

        url.append("&uuid=" + uuid);
        url.append("&v=" + versionNmae);
        url.append("&sv=" + sv);

        // The category filter is sent whenever arguments exist; if they lack catId, -1 is sent.
        if (getArguments() != null) {
            url.append("&catId=" + getArguments().getInt("catId", -1));
        }

        url.append("&client=1");

        // Extra advertising parameters are appended URL-encoded in UTF-8. Entries with null values
        // are skipped, and an encoding exception ends the loop but the request is still sent.
        Map<String, String> map = Utils.getAllThirdAdParams();

        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    url.append("&" + entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "utf8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OkHttpUtils.get().url(url.toString()).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                // The progress animation and footer are hidden through the handler so the views
                // are touched on the handler's thread.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        mProgressbar.setVisibility(View.GONE);
                        footerView.setVisibility(View.GONE);
                    }
                });
                e.printStackTrace();
                // 失败
                if (StoryBookFragment.this.page == 0) {
                    mHandler.sendEmptyMessage(loadFail);
                }
                // A failed refresh only ends the refresh state. A failed load-more rolls page back
                // so the next scroll to the end asks for the same page again.
                if (mRefreshState) {
                    mHandler.sendEmptyMessage(refreshOk);
                } else if (loadMore) {
                    loadMore = false;
                    StoryBookFragment.this.page--;
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(final String response) {
                // Parsing is posted to the handler because parseJson updates the list views and
                // the adapter.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first page is saved, so offline start-up can rebuild exactly
                        // one page.
                        if (StoryBookFragment.this.page == 0) {
                            Utils.saveString(getActivity(), saveTag, response);
                        }
                        parseJson(response);
                    }
                });
            }
        });
    }

    private void parseJson(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The "message" value is turned into a string and parsed again, so it works whether
            // the server sends a nested object or a JSON string.
            JSONObject subJson = new JSONObject(jsonObject.opt("message").toString());

            if (subJson.has("count")) {
                // count keeps its previous value when a reply omits it.
                itemCount = subJson.optInt("count");
            }

            JSONArray activityList = subJson.optJSONArray("activityList");
            JSONArray list = subJson.optJSONArray("list");

            // A refresh replaces the content. Carousels are cached by adapter position, so they
            // are stopped and dropped here, otherwise old carousels would be reused for the new
            // rows at those positions.
            if (mRefreshState) {
                headEbookTypeBeans.clear();

                if (carouselViews != null && carouselViews.size() > 0) {
                    for (View v : carouselViews.values()) {
                        ((CarouselView) v).stopViewShowOneByOne();

                    }
                    carouselViews.clear();
                }

            }

            // Each activity block adds rows in a fixed order: a title row (type 0), an optional
            // head row, its book rows, and finally an optional "more" row.
            if (activityList != null && activityList.length() > 0) {
                for (int i = 0; i < activityList.length(); i++) {
                    JSONObject jsonObject2 = activityList.optJSONObject(i);

                    // h5 carries only the block title for the title row; h3 carries the "more"
                    // link data for the closing row.
                    HeadEbookTypeBean h3 = new HeadEbookTypeBean();
                    HeadEbookTypeBean h5 = new HeadEbookTypeBean();
                    NovelBean typeSevenNovelBean = new NovelBean();
                    NovelBean titleNovelBean = new NovelBean();

                    JSONObject typeSOne = jsonObject2.optJSONObject("activity");

                    h5.title = typeSOne.optString("title");
                    titleNovelBean.headEbookTypeBean = h5;
                    titleNovelBean.type = 0;
                    headEbookTypeBeans.add(titleNovelBean);

                    h3.subTitle = typeSOne.optString("subTitle");
                    h3.subDescription = typeSOne.optString("subDescription");
                    h3.packageId = typeSOne.optString("packageId");
                    h3.contentType = typeSOne.optInt("contentType", -1);
                    h3.jumpUrl = typeSOne.optString("jumpUrl");
                    typeSevenNovelBean.type = loadingBook;
                    typeSevenNovelBean.headEbookTypeBean = h3;

                    // headType 0 means the block has no head row. Any other value builds one row
                    // from the "head" array.
                    if (typeSOne.optInt("headType") != 0) {

                        JSONArray header = jsonObject2.optJSONArray("head");
                        NovelBean typeTwoNovelBean = new NovelBean();
                        for (int k = 0; k < header.length(); k++) {
                            JSONObject headerJo = header.optJSONObject(k);
                            EbookHeadBean ebookHeadBean = new EbookHeadBean();
                            ebookHeadBean.imageUrl = headerJo.optString("imageUrl");
                            ebookHeadBean.title = headerJo.optString("title");
                            ebookHeadBean.jumpTitle = headerJo.optString("jumpTitle");
                            ebookHeadBean.type = headerJo.optInt("type");
                            ebookHeadBean.mapId = headerJo.optInt("mapId");
                            ebookHeadBean.webUrl = headerJo.optString("webUrl");
                            ebookHeadBean.bookId = headerJo.optInt("bookId");
                            ebookHeadBean.jumpType = headerJo.optInt("urlType", -1);
                            ebookHeadBean.jumpUrl = headerJo.optString("webUrl");
                            ebookHeadBean.id = headerJo.optInt("id");
                            ebookHeadBean.packageType = headerJo.optInt("packType", 0);
                            typeTwoNovelBean.ebookHeadBeans.add(ebookHeadBean);
                        }

                        // Maps headType to a row type: 1 to two images, 4 to four images, 3 to a
                        // single banner, 5 to a carousel. Other non-zero values keep whatever type
                        // NovelBean starts with.
                        if (typeSOne.optInt("headType") == 1) {
                            typeTwoNovelBean.type = TYPEFORCONTANT;
                        } else if (typeSOne.optInt("headType") == 4) {
                            typeTwoNovelBean.type = 3;
                        } else if (typeSOne.optInt("headType") == 3) {
                            typeTwoNovelBean.type = 1;
                        } else if (typeSOne.optInt("headType") == 5) {
                            typeTwoNovelBean.type = 7;
                        }
                        headEbookTypeBeans.add(typeTwoNovelBean);
                    }

                    JSONArray book = jsonObject2.optJSONArray("books");
                    if (book != null && book.length() > 0) {

                        // listType 2 gives one detailed row (type 5) per book.
                        if (typeSOne.optInt("listType") == 2) {
                            for (int k = 0; k < book.length(); k++) {
                                JSONObject bookJo = book.optJSONObject(k);
                                NovelBean typeFiveTypeBean = new NovelBean();
                                MyNovelBean myNovelBean = new MyNovelBean();
                                myNovelBean = parseBean(myNovelBean, bookJo);
                                typeFiveTypeBean.myNovelBeans.add(myNovelBean);
                                typeFiveTypeBean.type = 5;
                                headEbookTypeBeans.add(typeFiveTypeBean);
                            }

                        } else if (typeSOne.optInt("listType") == 1) {
                            NovelBean typeFourTypeBean = new NovelBean();
                            for (int k = 0; k < book.length(); k++) {
                                if (k % 3 == 0) {
                                    typeFourTypeBean = new NovelBean();
                                }
                                MyNovelBean myNovelBean = new MyNovelBean();
                                myNovelBean = parseBean(myNovelBean, book.optJSONObject(k));
                                typeFourTypeBean.myNovelBeans.add(myNovelBean);
                                if (k % 3 == 0) {
                                    typeFourTypeBean.type = 4;
                                    headEbookTypeBeans.add(typeFourTypeBean);
                                }
                            }
                        }
                    }

                    // The "more" row is added only when the activity gave a contentType, since the
                    // parse default of -1 marks it as absent.
                    if (typeSevenNovelBean.headEbookTypeBean != null && typeSevenNovelBean.headEbookTypeBean.contentType != -1) {
                        headEbookTypeBeans.add(typeSevenNovelBean);
                    }
                }

                // itemCount is raised by every row in the list so far, which is what load-more
                // compares against the adapter count.
                itemCount += headEbookTypeBeans.size();
            }

            // Plain list entries: type 1 becomes a title row, and any other type becomes one
            // type-4 row holding every book in its "item" array.
            if (list != null && list.length() > 0) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject listInfo = list.optJSONObject(i);
                    NovelBean novelBean = new NovelBean();
                    if (listInfo.optInt("type") == 1) {
                        HeadEbookTypeBean h3 = new HeadEbookTypeBean();
                        h3.title = listInfo.optString("title");
                        novelBean.type = 0;
                        novelBean.headEbookTypeBean = h3;
                    } else {
                        JSONArray item = listInfo.optJSONArray("item");
                        for (int m = 0; m < item.length(); m++) {
                            MyNovelBean myNovelBean = new MyNovelBean();
                            myNovelBean = parseBean(myNovelBean, item.optJSONObject(m));
                            novelBean.myNovelBeans.add(myNovelBean);
                        }
                        novelBean.type = 4;
                    }
                    headEbookTypeBeans.add(novelBean);
                }
            }

            // Ending the refresh state here lets the next refresh or load-more start.
            if (mRefreshState) {
                mHandler.sendEmptyMessage(refreshOk);
            }

            dropListView.setVisibility(View.VISIBLE);
            // After a first-page load the list jumps back to the top.
            if (page == 0) {
                dropListView.setSelection(0);
            }
            myAdapter.notifyDataSetChanged();

            // A finished next page hides the footer and clears loadMore so a later scroll can ask
            // for another page.
            if (loadMore) {
                // 表示显示更多
                footerView.setVisibility(View.GONE);
                loadMore = false;
            }
            mProgressbar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            if (mRefreshState) {
                mHandler.sendEmptyMessage(refreshOk);
            } else if (loadMore) {
                loadMore = false;
                StoryBookFragment.this.page--;
            }
            mProgressbar.setVisibility(View.GONE);
            if (StoryBookFragment.this.page == 0) {
                mHandler.sendEmptyMessage(loadFail);
            }
        }
    }

    /**
     * Adapter over the shared row list. Row kinds come from NovelBean.type, and each kind reads a
     * different field of the bean.
     */
    class MyAdapter extends BaseAdapter {
        private ArrayList<NovelBean> items;

        public MyAdapter(ArrayList<NovelBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public int getViewTypeCount() {
            // Eight types so that every value from 0 to 7 that the parser assigns is a valid view
            // type for the list's recycler.
            return 8;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);

            View view = convertView;
            final NovelBean novelBean = items.get(position);

            switch (type) {
                case 0:
                    TitleViewHolder titleViewHolder = new TitleViewHolder();
                    if (view == null) {
                        view = View.inflate(getActivity(), R.layout.story_book_title_layout, null);
                    }
                    titleViewHolder.storyBoookTitle = (TextView) view.findViewById(R.id.storyBoookTitle);
                    titleViewHolder.spitLine = view.findViewById(R.id.spitLine);

                    // With a search header, the first title sits right under it, so its split line
                    // is hidden; all other titles show it.
                    if (searchBox) {
                        if (position == 0) {
                            titleViewHolder.spitLine.setVisibility(View.GONE);
                        } else {
                            titleViewHolder.spitLine.setVisibility(View.VISIBLE);
                        }
                    }
                    titleViewHolder.storyBoookTitle.setText(novelBean.headEbookTypeBean.title);
                    break;
                case 1:
                    TypeOne typeOne = new TypeOne();
                    if (view == null) {
                        view = View.inflate(getActivity(), R.layout.ebook_item_type1, null);
                    }
                    typeOne.imageView = (ImageView) view.findViewById(R.id.typeOneImage);
                    LinearLayout.LayoutParams imOneParam = (LinearLayout.LayoutParams) typeOne.imageView.getLayoutParams();
                    // A row followed by a title row gets a bottom margin, so blocks are separated;
                    // otherwise the margin is cleared, because a recycled view may still carry it.
                    if (position + 1 < getCount() && getItemViewType(position + 1) == 0) {
                        imOneParam.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.translate_fake_searchiv_padding));
                    } else {
                        imOneParam.setMargins(0, 0, 0, 0);
                    }
                    // Uses the banner height from countHeigth so the image keeps the same
                    // proportions on any screen width.
                    imOneParam.height = (int) typeOneHeigth;
                    typeOne.imageView.setLayoutParams(imOneParam);
                    if (ImageLoader.getInstances() != null) {
                        ImageLoader.getInstances().displayImage(novelBean.ebookHeadBeans.get(0).imageUrl, typeOne.imageView);
                    }
                    StoryBookFragment.this.setOnClick(typeOne.imageView, novelBean.ebookHeadBeans.get(0));
                    break;
                // Two-image row: it reads entries 0 and 1 of ebookHeadBeans, so the head array
                // must hold at least two items.
                case 2:

                    TypeTwo typeTwo = new TypeTwo();
                    if (view == null) {
                        view = View.inflate(getActivity(), R.layout.ebook_item_type2, null);
                    }
                    typeTwo.imageViewOne = (ImageView) view.findViewById(R.id.typeTwoImageOne);
                    typeTwo.imageViewTwo = (ImageView) view.findViewById(R.id.typeTwoImageTwo);
                    if (ImageLoader.getInstances() != null) {
                        ImageLoader.getInstances().displayImage(novelBean.ebookHeadBeans.get(0).imageUrl, typeTwo.imageViewOne);
                        ImageLoader.getInstances().displayImage(novelBean.ebookHeadBeans.get(1).imageUrl, typeTwo.imageViewTwo);
                    }
                    typeTwo.imageViewOne.getLayoutParams().height = (int) typTwoHeigth;
                    typeTwo.imageViewTwo.getLayoutParams().height = (int) typTwoHeigth;

                    setOnClick(typeTwo.imageViewOne, novelBean.ebookHeadBeans.get(0));
                    setOnClick(typeTwo.imageViewTwo, novelBean.ebookHeadBeans.get(1));

                    LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll.getLayoutParams();

                    if (position + 1 < getCount() && getItemViewType(position + 1) == 0) {
                        params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.translate_fake_searchiv_padding));
                    } else {
                        params.setMargins(0, 0, 0, 0);
                    }
                    ll.setLayoutParams(params);

                    break;
                // Four-image row: it reads entries 0 to 3 of ebookHeadBeans, so the head array
                // must hold at least four items.
                case 3:
                    TypeThree typeThree = new TypeThree();
                    if (view == null) {
                        view = View.inflate(getActivity(), R.layout.ebook_item_type3, null);
                    }
                    typeThree.tvOne = (ImageView) view.findViewById(R.id.typeThreeTextOne);
                    typeThree.tvTwo = (ImageView) view.findViewById(R.id.typeThreeTextTwo);
                    typeThree.tvThree = (ImageView) view.findViewById(R.id.typeThreeTextThree);
                    typeThree.tvFour = (ImageView) view.findViewById(R.id.typeThreeTextFour);

                    if (ImageLoader.getInstances() != null) {
                        ImageLoader.getInstances().displayImage(novelBean.ebookHeadBeans.get(0).imageUrl, typeThree.tvOne);
                        ImageLoader.getInstances().displayImage(novelBean.ebookHeadBeans.get(1).imageUrl, typeThree.tvTwo);
                        ImageLoader.getInstances().displayImage(novelBean.ebookHeadBeans.get(2).imageUrl, typeThree.tvThree);
                        ImageLoader.getInstances().displayImage(novelBean.ebookHeadBeans.get(3).imageUrl, typeThree.tvFour);
                    }
                    setOnClick(typeThree.tvOne, novelBean.ebookHeadBeans.get(0));
                    setOnClick(typeThree.tvTwo, novelBean.ebookHeadBeans.get(1));
                    setOnClick(typeThree.tvThree, novelBean.ebookHeadBeans.get(2));
                    setOnClick(typeThree.tvFour, novelBean.ebookHeadBeans.get(3));

                    LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll);
                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) ll1.getLayoutParams();

                    if (position + 1 < getCount() && getItemViewType(position + 1) == 0) {
                        params1.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.translate_fake_searchiv_padding));
                    } else {
                        params1.setMargins(0, 0, 0, 0);
                    }
                    ll1.setLayoutParams(params1);
                    break;
                case 4:
                    TypeFour typeFour = new TypeFour();
                    if (view == null) {
                        view = View.inflate(getActivity(), R.layout.ebook_item_type4, null);
                    }
                    typeFour.imOne = (ImageView) view.findViewById(R.id.typeFourImageOne);
                    typeFour.imTwo = (ImageView) view.findViewById(R.id.typeFourImageTwo);
                    typeFour.imThree = (ImageView) view.findViewById(R.id.typeFourImageThree);
                    typeFour.tvOne = (TextView) view.findViewById(R.id.typeFourTextOne);
                    typeFour.tvTwo = (TextView) view.findViewById(R.id.typeFourTextTwo);
                    typeFour.tvThree = (TextView) view.findViewById(R.id.typeFourTextThree);

                    // Unused slots are made INVISIBLE rather than GONE, so one or two covers keep
                    // the same width as in a full row of three.
                    if (novelBean.myNovelBeans.size() == 1) {
                        typeFour.tvOne.setVisibility(View.VISIBLE);
                        typeFour.imOne.setVisibility(View.VISIBLE);
                        typeFour.tvTwo.setVisibility(View.INVISIBLE);
                        typeFour.imTwo.setVisibility(View.INVISIBLE);
                        typeFour.tvThree.setVisibility(View.INVISIBLE);
                        typeFour.imThree.setVisibility(View.INVISIBLE);
                        typeFour.tvOne.setText(novelBean.myNovelBeans.get(0).titleCh);
                        // While the list is scrolling, only covers already in cache are
                        // shown, with item_bg as a placeholder. onScrollStateChanged loads the
                        // real images once scrolling stops. isScroll is set back to false when
                        // scrolling stops.
                        if (!isScroll) {
                            ImageLoader.getInstances().displayImage(novelBean.myNovelBeans.get(0).cover, typeFour.imOne);
                        } else {
                            Bitmap bitmap = ImageLoader.getInstances().getCachedBitmap(novelBean.myNovelBeans.get(0).cover);
                            if (bitmap != null) {
                                typeFour.imOne.setImageBitmap(bitmap);
                            } else {
                                typeFour.imOne.setImageResource(R.drawable.item_bg);
                            }
                        }
                        startBookDatil(typeFour.imOne, novelBean.myNovelBeans.get(0));
                    } else if (novelBean.myNovelBeans.size() == 2) {
                        typeFour.tvOne.setVisibility(View.VISIBLE);
                        typeFour.imOne.setVisibility(View.VISIBLE);
                        typeFour.tvTwo.setVisibility(View.VISIBLE);
                        typeFour.imTwo.setVisibility(View.VISIBLE);
                        typeFour.tvThree.setVisibility(View.INVISIBLE);
                        typeFour.imThree.setVisibility(View.INVISIBLE);
                        typeFour.tvOne.setText(novelBean.myNovelBeans.get(0).titleCh);
                        typeFour.tvTwo.setText(novelBean.myNovelBeans.get(1).titleCh);
                        if (!isScroll) {
                            ImageLoader.getInstances().displayImage(novelBean.myNovelBeans.get(0).cover, typeFour.imOne);
                            ImageLoader.getInstances().displayImage(novelBean.myNovelBeans.get(1).cover, typeFour.imTwo);
                        } else {
                            Bitmap bitmap1 = ImageLoader.getInstances().getCachedBitmap(novelBean.myNovelBeans.get(0).cover);
                            Bitmap bitmap2 = ImageLoader.getInstances().getCachedBitmap(novelBean.myNovelBeans.get(1).cover);
                            if (bitmap1 != null) {
                                typeFour.imOne.setImageBitmap(bitmap1);
                            } else {
                                typeFour.imOne.setImageResource(R.drawable.item_bg);
                            }

                            if (bitmap2 != null) {
                                typeFour.imTwo.setImageBitmap(bitmap2);
                            } else {
                                typeFour.imTwo.setImageResource(R.drawable.item_bg);
                            }

                        }
                        startBookDatil(typeFour.imOne, novelBean.myNovelBeans.get(0));
                        startBookDatil(typeFour.imTwo, novelBean.myNovelBeans.get(1));
                    } else if (novelBean.myNovelBeans.size() == 3) {
                        typeFour.tvOne.setVisibility(View.VISIBLE);
                        typeFour.imOne.setVisibility(View.VISIBLE);
                        typeFour.tvTwo.setVisibility(View.VISIBLE);
                        typeFour.imTwo.setVisibility(View.VISIBLE);
                        typeFour.tvThree.setVisibility(View.VISIBLE);
                        typeFour.imThree.setVisibility(View.VISIBLE);
                        typeFour.tvOne.setText(novelBean.myNovelBeans.get(0).titleCh);
                        typeFour.tvTwo.setText(novelBean.myNovelBeans.get(1).titleCh);
                        typeFour.tvThree.setText(novelBean.myNovelBeans.get(2).titleCh);
                        if (!isScroll) {
                            ImageLoader.getInstances().displayImage(novelBean.myNovelBeans.get(0).cover, typeFour.imOne);
                            ImageLoader.getInstances().displayImage(novelBean.myNovelBeans.get(1).cover, typeFour.imTwo);
                            ImageLoader.getInstances().displayImage(novelBean.myNovelBeans.get(2).cover, typeFour.imThree);
                        } else {
                            Bitmap bitmap1 = ImageLoader.getInstances().getCachedBitmap(novelBean.myNovelBeans.get(0).cover);
                            Bitmap bitmap2 = ImageLoader.getInstances().getCachedBitmap(novelBean.myNovelBeans.get(1).cover);
                            Bitmap bitmap3 = ImageLoader.getInstances().getCachedBitmap(novelBean.myNovelBeans.get(2).cover);

                            if (bitmap1 != null) {
                                typeFour.imOne.setImageBitmap(bitmap1);
                            } else {
                                typeFour.imOne.setImageResource(R.drawable.item_bg);
                            }

                            if (bitmap2 != null) {
                                typeFour.imTwo.setImageBitmap(bitmap2);
                            } else {
                                typeFour.imTwo.setImageResource(R.drawable.item_bg);
                            }

                            if (bitmap3 != null) {
                                typeFour.imThree.setImageBitmap(bitmap3);
                            } else {
                                typeFour.imThree.setImageResource(R.drawable.item_bg);
                            }
                        }
                        startBookDatil(typeFour.imOne, novelBean.myNovelBeans.get(0));
                        startBookDatil(typeFour.imTwo, novelBean.myNovelBeans.get(1));
                        startBookDatil(typeFour.imThree, novelBean.myNovelBeans.get(2));
                    }
                    // Same bottom-margin rule as the other rows, applied to the row's container.
                    LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll);
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) ll2.getLayoutParams();

                    if (position + 1 < getCount() && getItemViewType(position + 1) == 0) {
                        params2.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.translate_fake_searchiv_padding));
                    } else {
                        params2.setMargins(0, 0, 0, 0);
                    }
                    ll2.setLayoutParams(params2);
                    break;

                case loadingBook:
                    // Always inflated new, even when convertView is given, so text and click
                    // target belong to this bean only.
                    view = View.inflate(getActivity(), R.layout.ebook_load_more, null);
                    TextView tv = (TextView) view.findViewById(R.id.view_more_replys_footer);
                    tv.setText(novelBean.headEbookTypeBean.subDescription);
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // contentType chooses the target: 0 opens the package list with
                            // subTitle and packageId, 1 opens jumpUrl in the message detail
                            // screen, 2 and 3 hand jumpUrl to Utils helpers. Any other value does
                            // nothing.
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
                    // The underline is shown only when the row above is a three-book row.
                    if (position - 1 >= 0 && getItemViewType(position - 1) == 4) {
                        view.findViewById(R.id.underline).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.underline).setVisibility(View.GONE);
                    }

                    break;
                case 5:
                    TypeFive typeFive = new TypeFive();
                    if (view == null) {
                        view = View.inflate(getActivity(), R.layout.ebook_item_type5, null);
                    }
                    typeFive.coverImage = (ImageView) view.findViewById(R.id.coverImage);
                    typeFive.bookName = (TextView) view.findViewById(R.id.bookName);
                    typeFive.bookNameChina = (TextView) view.findViewById(R.id.bookNameChina);
                    typeFive.room_ratingbar = (RatingBar) view.findViewById(R.id.room_ratingbar);
                    typeFive.readNumber = (TextView) view.findViewById(R.id.readNumber);
                    typeFive.itemImage = (ImageView) view.findViewById(R.id.itemImage);
                    MyNovelBean myNovelBean = novelBean.myNovelBeans.get(0);
                    if (ImageLoader.getInstances() != null) {
                        ImageLoader.getInstances().displayImage(myNovelBean.cover, typeFive.coverImage);
                        // The activity badge image is shown only when activityUrl is not empty;
                        // otherwise it is hidden, so a recycled view does not keep an old badge.
                        if (!Utils.isNull(myNovelBean.activityUrl)) {

                            typeFive.itemImage.setVisibility(View.VISIBLE);
                            ImageLoader.getInstances().displayImage(myNovelBean.activityUrl, typeFive.itemImage);
                        } else {
                            typeFive.itemImage.setVisibility(View.GONE);
                        }

                    }
                    // The readers string is inserted into the my_novel_readers format resource.
                    typeFive.readNumber.setText(String.format(getResources().getString(R.string.my_novel_readers), myNovelBean.readers));
                    typeFive.bookName.setText(myNovelBean.title);
                    typeFive.bookNameChina.setText(myNovelBean.titleCh);
                    // score is parsed as an int from tbReadInfo, so the rating bar only gets whole
                    // values.
                    typeFive.room_ratingbar.setRating(myNovelBean.score);
                    startBookDatil(view, myNovelBean);
                    break;

                case 7:
                    CarouselView carouselView;
                    // Carousels are kept per adapter position instead of being recycled, so each
                    // keeps its pager state; parseJson on refresh and onDestroy stop them and
                    // empty the cache.
                    if (carouselViews.get(position) != null) {
                        view = carouselViews.get(position);
                    } else {
                        carouselView = new CarouselView(getActivity());
                        view = carouselView;
                        ViewGroup.LayoutParams lp = carouselView.mViewPager.getLayoutParams();
                        // The pager uses the single-banner height so carousels line up with banner
                        // rows.
                        lp.height = (int) typeOneHeigth;
                        carouselView.mViewPager.setLayoutParams(lp);
                        RelativeLayout.LayoutParams pageIndexparams = (RelativeLayout.LayoutParams) carouselView.mKMoveImage.getLayoutParams();
                        pageIndexparams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.translate_header_clearicon_paddingright));
                        carouselViews.put(position, view);
                        carouselView.initViewPage(new EbookCarouseAdapter(getActivity(), novelBean.ebookHeadBeans, 0, position));

                    }
                    break;
            }

            // The position tag lets onScrollStateChanged find an on-screen three-book row with
            // findViewWithTag and load its covers.
            view.setTag(position);
            return view;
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
            RatingBar room_ratingbar;
            TextView readNumber;
            ImageView itemImage;
        }

        class TitleViewHolder {
            TextView storyBoookTitle;
            View spitLine;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Ends a pull-to-refresh: it hides the failure panel if shown, stops the header and allows
        // the next refresh.
        if (msg.what == refreshOk) {
            if (mNetwork.getVisibility() == View.VISIBLE) {
                mNetwork.setVisibility(View.GONE);
            }
            dropListView.stopRefresh();
            dropListView.setRefreshTime(null);
            mRefreshState = false;
        }

        if (msg.what == loadFail) {
            // The failure panel only replaces the list when there is nothing to show; a failure
            // with rows already on screen leaves them in place.
            if (myAdapter != null && myAdapter.getCount() == 0) {
                mProgressbar.setVisibility(View.GONE);
                dropListView.setVisibility(View.GONE);
                showViewForGetConentFailed();
            }
        }

        if (msg.what == refreshBuyStatueFinish) {
            // The initial load runs only while the list is empty. Online it fetches page 0;
            // offline it parses the reply saved under saveTag, or shows the failure panel when
            // nothing was saved.
            if (myAdapter.getCount() == 0) {
                if (Utils.isNetConnect(getActivity())) {
                    this.page = 0;
                    requestStoryBook(refreshBuyStatueFinish, page);
                } else {
                    String string = Utils.getString(getActivity(), saveTag, "");
                    if (Utils.isNull(string)) {
                        mProgressbar.setVisibility(View.GONE);
                        showViewForGetConentFailed();
                    } else {
                        this.page = 0;
                        parseJson(string);
                    }

                }

            }
        }
        // Returning false tells Handler the message was not consumed, so its own handleMessage
        // also runs.
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With firstVisibleItem 5 and 4 visible rows, visibleLastIndex is 8 and end_index is 9.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
        this.start_index = firstVisibleItem;
        this.end_index = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        isScroll = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        // Last list index including header and footer rows. For example, 20 rows with one search
        // header and one footer gives 21, and load-more can only start when visibleLastIndex
        // equals it.
        int itemsLastIndex = myAdapter.getCount() - 1 + dropListView.getHeaderViewsCount() + dropListView.getFooterViewsCount();
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex && Utils.isNetConnect(getActivity())) {
            // 加载更多
            if (myAdapter.getCount() < itemCount && !loadMore && !mRefreshState) {
                loadMore = true;
                page++;
                footerView.setVisibility(View.VISIBLE);
                requestStoryBook(refreshBuyStatueFinish, page);
            }
        }

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Starting one row before the first visible index also covers the row just above it.
            // The loop then treats list indexes as adapter positions when reading rows and
            // matching view tags.
            this.start_index--;
            // 滑动停止时加载可见区域的图片
            for (; this.start_index < end_index; this.start_index++) {
                int position = this.start_index;
                // Position 0 is skipped, and only three-book rows are reloaded, because only those
                // skip network loading while scrolling.
                if (position < headEbookTypeBeans.size() && position > 0 && myAdapter.getItemViewType(position) == 4) {
                    NovelBean bean = headEbookTypeBeans.get(position);
                    View typeFourView = dropListView.findViewWithTag(position);
                    if (typeFourView != null) {
                        ImageView tvOne = (ImageView) typeFourView.findViewById(R.id.typeFourImageOne);
                        ImageView tvTwo = (ImageView) typeFourView.findViewById(R.id.typeFourImageTwo);
                        ImageView tvThree = (ImageView) typeFourView.findViewById(R.id.typeFourImageThree);

                        if (bean.myNovelBeans.size() == 1) {
                            if (ImageLoader.getInstances() != null) {
                                ImageLoader.getInstances().displayImage(bean.myNovelBeans.get(0).cover, tvOne);
                            }
                        } else if (bean.myNovelBeans.size() == 2) {
                            if (ImageLoader.getInstances() != null) {
                                ImageLoader.getInstances().displayImage(bean.myNovelBeans.get(0).cover, tvOne);
                                ImageLoader.getInstances().displayImage(bean.myNovelBeans.get(1).cover, tvTwo);
                            }
                        } else if (bean.myNovelBeans.size() == 3) {
                            if (ImageLoader.getInstances() != null) {
                                ImageLoader.getInstances().displayImage(bean.myNovelBeans.get(0).cover, tvOne);
                                ImageLoader.getInstances().displayImage(bean.myNovelBeans.get(1).cover, tvTwo);
                                ImageLoader.getInstances().displayImage(bean.myNovelBeans.get(2).cover, tvThree);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The network panel button has two roles, told apart by its current text as set in
        // showViewForGetConentFailed.
        if (view.getId() == R.id.alert_network_btn) {
            // "Refresh" text means the network was up but loading failed: the panel is hidden and
            // page 0 is requested again with the progress animation shown.
            if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                if (mNetwork.getVisibility() == View.VISIBLE) {
                    mNetwork.setVisibility(View.GONE);
                    this.page = 0;
                    mProgressbar.setVisibility(View.VISIBLE);
                    requestStoryBook(refreshBuyStatueFinish, page);
                }
            } else {
                // The Runnable is run directly on this thread, so opening settings happens at
                // once.
                new Runnable() {
                    public void run() {
                        Utils.startSettings(getActivity());
                    }
                }.run();

            }
        }
    }

    @Override
    public void onResume() {
        // When the network has come back while the failure panel is showing, the first page is
        // reloaded on resume.
        if (Utils.isNetConnectNoMsg(getActivity()) && mNetwork.getVisibility() == View.VISIBLE) {
            mNetwork.setVisibility(View.GONE);
            this.page = 0;
            requestStoryBook(refreshBuyStatueFinish, page);
            mProgressbar.setVisibility(View.VISIBLE);
        }

        // When the stored orientation equals the current one, a stop broadcast is sent and the
        // audio service is stopped; after an orientation change playback is left alone. The
        // current orientation is then saved for the next resume.
        if (KApp.getApplication().isLand == Utils.isLandScape(getActivity())) {
            Intent intent1 = new Intent("KENNY.MediaPlayer.action.STOP");
            sendLocalBroadcast(intent1);
            EbookAudioPlay.getInstence(getActivity()).stopService();
        }

        KApp.getApplication().isLand = Utils.isLandScape(getActivity());

        super.onResume();
    }

    /**
     * 加载失败
     */
    private void showViewForGetConentFailed() {
        // With a network connection, the panel offers a reload of the content; without one, it
        // points to the network settings. onClick reads the button text to decide which action to
        // take.
        mNetwork.setVisibility(View.VISIBLE);
        if (Utils.isNetConnectNoMsg(getActivity())) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    /**
     * Returns true only when both the book folder "<DICT_BOOK>/<version>_<bookid>" and the license
     * file "<version>_<bookid>_<uid>_license" under DICT_BOOK plus uid exist. For example, version
     * 2 and book 15 look for 2_15 and 2_15_<uid>_license.
     */
    private boolean getBookExis(int bookid, String version) {
        File bookContentFile = new File(Const.DICT_BOOK);
        File bookRootFile = new File(bookContentFile.getAbsolutePath() + "/" + version + "_" + bookid);

        File licenseFile1 = new File(Const.DICT_BOOK + Utils.getUID() + File.separator);
        File licenseFile = new File(licenseFile1.getAbsolutePath() + "/" + version + "_" + bookid + "_" + Utils.getUID() + "_" + "license");

        if (bookRootFile.exists() && licenseFile.exists()) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Clears the rows and stops every cached carousel so none keeps running after the fragment
        // is gone.
        clearList(headEbookTypeBeans);
        if (carouselViews != null && carouselViews.size() > 0) {
            for (View v : carouselViews.values()) {
                ((CarouselView) v).stopViewShowOneByOne();
            }
            carouselViews.clear();
        }

        searchBox = false;
        super.onDestroy();
    }

    /**
     * Accepts null and leaves it alone.
     */
    private void clearList(List list) {
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Fills the given bean from the tbBookBasic and tbReadInfo objects of one book. If either
     * object is missing, the call throws and parseJson's catch handles it.
     */
    private MyNovelBean parseBean(MyNovelBean myNovelBean, JSONObject bookJo) {
        JSONObject basic = bookJo.optJSONObject("tbBookBasic");
        // Prices come in hundredths and are turned into decimal strings: 1990 becomes "19.9".
        // price is read from salePrice, and salePrice from price.
        myNovelBean.price = basic.optDouble("salePrice") / 100 + "";
        myNovelBean.ageAppropriate = basic.optString("ageAppropriate");
        myNovelBean.authorId = basic.optString("authorId");
        myNovelBean.authorName = basic.optString("authorName");
        myNovelBean.bookId = basic.optInt("bookId");
        myNovelBean.copyright = basic.optString("copyright");
        myNovelBean.cover = basic.optString("cover");
        myNovelBean.salePrice = basic.optDouble("price") / 100 + "";
        myNovelBean.description = basic.optString("description");
        myNovelBean.words = basic.optString("words");
        myNovelBean.titleCh = basic.optString("titleCh");
        myNovelBean.title = basic.optString("title");
        myNovelBean.authorName = basic.optString("authorName");
        myNovelBean.seriesUrl = basic.optString("seriesUrl");
        myNovelBean.mBenefitUrl = basic.optString("benefitUrl");
        myNovelBean.buyAddr = basic.optString("buyAddr");
        myNovelBean.buyTitle = basic.optString("buyTitle");
        myNovelBean.audioSize = basic.optString("audioSize");
        myNovelBean.audioUrl = basic.optString("audioUrl");
        myNovelBean.tryAudioSize = basic.optString("tryAudioSize");
        myNovelBean.tryAudioUrl = basic.optString("tryAudioUrl");
        myNovelBean.activityUrl = basic.optString("activityUrl");

        JSONObject info = bookJo.optJSONObject("tbReadInfo");
        myNovelBean.score = info.optInt("score");
        myNovelBean.readers = info.optString("readers");
        // Every parsed book also records its id, cover and title with RecentWatchingManager.
        RecentWatchingManager.saveBookInfos(myNovelBean.bookId+"",myNovelBean.cover,myNovelBean.title);
        return myNovelBean;
    }

    /**
     * Binds a head image to startActivity(EbookHeadBean), which chooses the screen from the bean's
     * type.
     */
    private void setOnClick(View view, final EbookHeadBean ebookHeadBean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(ebookHeadBean);
            }
        });
    }

    /**
     * Opens the detail screen for the book id passed as a string, then records a click under
     * "<bookId>novel_click".
     */
    private void startBookDatil(View view, final MyNovelBean myNovelBean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                intent.putExtra("bookId", myNovelBean.bookId + "");
                startActivity(intent);
                // 统计点击数
                Statistic.addHotWordTime(getActivity(), myNovelBean.bookId + "novel_click");
            }
        });
    }

    /**
     * Carousel rows cached by adapter position; getView fills it, while parseJson on refresh and
     * onDestroy stop and clear it.
     */
    private HashMap<Integer, View> carouselViews = new HashMap<Integer, View>();

    /**
     * Types 1 and 2 open the first operation-mode screen, using the newer one only when type is 1
     * and packageType is 1. Type 4 opens the third mode and type 3 opens book details with a click
     * count. Any other type does nothing.
     */
    private void startActivity(EbookHeadBean bean1) {
        switch (bean1.type) {
            case 1:
            case 2:
                Intent intent = null;
                if (bean1.packageType == 1 && bean1.type == 1) {
                    intent = new Intent(getActivity(), NewEbookFirstOperationModeActivity.class);
                } else {
                    intent = new Intent(getActivity(), EbookFirstOperationModeActivity.class);
                }

                intent.putExtra("bean", bean1);
                startActivity(intent);
                break;
            case 4:
                Intent intent1 = new Intent(getActivity(), EbookThreeOperationModeActivity.class);
                intent1.putExtra("bean", bean1);
                startActivity(intent1);
                break;
            case 3:
                Intent intent2 = new Intent(getActivity(), BookDetailActivity.class);
                intent2.putExtra("bookId", bean1.bookId + "");
                startActivity(intent2);
                // 统计点击数
                Statistic.addHotWordTime(getActivity(), bean1.bookId + "novel_click");
                break;
        }
    }
}
