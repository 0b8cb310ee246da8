/*
 * Shows a paged course feed as a list with many row types, under a search bar and a three-button
 * header. requestStoryBook first fetches third-party ad parameters, and realLoadRemoteData then
 * sends a signed GET to the course list endpoint. The response is posted to the main thread, where
 * parseJson flattens each activity block into CourseBean rows in headEbookTypeBeans, the same list
 * MyAdapter reads. parseJson then sends message 1 or 0 to handleMessage, which lowers loadState,
 * stops the loading UI and rebinds or notifies the adapter. The raw first-page JSON is cached
 * under saveTag and replayed through the same parser while the list is empty. The page, type and
 * isEnd values from each response drive the next scroll-to-end request, and pull-to-refresh, four
 * broadcast actions and an identity change restart from page 1.
 */
package com.velberia.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.Application.KApp;
import com.velberia.CourseOperationModeActivity;
import com.velberia.R;
import com.velberia.UrlConst;
import com.velberia.adapter.CourseCarouseAdapter;
import com.velberia.bean.CourseBean;
import com.velberia.bean.EbookHeadBean;
import com.velberia.bean.HeadEbookTypeBean;
import com.velberia.comui.CarouselViewNoMoveImage;
import com.velberia.comui.DropListView;
import com.velberia.course.findcourse.activity.ClassifiedSubPagesActivity;
import com.velberia.course.findcourse.activity.FindMoreCourseActivity;
import com.velberia.course.findcourse.activity.MyCourseSearchActivity;
import com.velberia.course.findcourse.adpter.GrammarAdpter;
import com.velberia.course.mycourse.NewCourseOperationModeActivity;
import com.velberia.databinding.CourseHeadLayoutBinding;
import com.velberia.ebookaudio.EbookAudioPlay;
import com.velberia.fragment.BaseFragment;
import com.velberia.imageloader.ImageLoader;
import com.velberia.mylist.NewMyListActivity;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Crypto;
import com.velberia.util.ImageLoaderUtils;
import com.velberia.util.KsoStatic;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so parse results come back as messages 0 and 1, OnScrollListener to
 * spot the end of the list for paging, and OnClickListener for the retry-or-settings button of the
 * network alert.
 */
@Deprecated
public class CourseBaseFragment extends BaseFragment implements Handler.Callback,
        AbsListView.OnScrollListener, View.OnClickListener {
    /**
     * Lottie loading indicator. addCacheData shows it when there are no cached rows to display,
     * and every handleMessage call hides it.
     */
    private LottieAnimationView mProgressbar;
    /**
     * Pull-to-refresh list that holds the two header views added in initHeadView, one footer and
     * the MyAdapter rows.
     */
    private DropListView dropListView;
    /**
     * List position of the last visible item, counting headers and footer. It is updated on every
     * scroll and compared with the last index in onScrollStateChanged to decide when to load the
     * next page.
     */
    private int visibleLastIndex = 0;
    /**
     * Created in initView with this fragment as its callback, so messages 0 and 1 reach
     * handleMessage on the thread that ran onCreateView, the main thread.
     */
    private Handler mHandler;
    /**
     * Starts at 1 for a fresh load. After each successful parse it holds the page value from the
     * response, and the next load-more request sends that value unchanged.
     */
    private int page = 1;
    /**
     * Paging value echoed back from the last response's data.type. It is reset to empty whenever
     * loading restarts at page 1.
     */
    private String type = "";
    /**
     * Flattened rows shared with the adapter. It is null until setData first runs, and it is set
     * back to null when the identity changes, which forces initData and a fresh load on the next
     * visible call.
     */
    private ArrayList<CourseBean> headEbookTypeBeans;//全部数据
    /**
     * True when the last parsed response had isEnd equal to 1. It blocks further load-more
     * requests until a later parse stores a new value.
     */
    private boolean isEnd;
    /**
     * These heights are derived from the window width in countHeight. getView applies them to type
     * 1 images, to type 6 pagers (itemHeigth plus 8dp), to type 2 images and to type 3 images.
     */
    private double typeOneHeigth;//第一种图片的高度
    private double itemHeigth;//第五种图片的高度
    private double typTwoHeigth;//第二种图片的高度
    private double typThreeHeigth;//第三种图片的高度
    /**
     * Carousel views keyed by list position, so their auto-advance can be stopped. getView for
     * type 6, a clearing reload in parseJson and onDestroy each stop and clear every entry.
     */
    private HashMap<Integer, View> carouselViews = new HashMap<>();
    /**
     * Category id read from the arguments. It is sent as the catId request parameter and appended
     * to saveTag, so each category keeps its own cached first page.
     */
    private String catId;
    /**
     * Loading footer. It is visible only while a load-more request is running, and handleMessage
     * hides it again.
     */
    private View footerView;
    private String contentFlagStatic;
    /**
     * Key for the cached first-page JSON. initData appends catId, so catId 12 gives the key
     * CourseBaseFragmentCache_v10.3.312.
     */
    private String saveTag = "CourseBaseFragmentCache_v10.3.3";
    /**
     * Alert layout shown by showViewForGetConentFailed when a load failed with no rows and no
     * cache. onResume and onClick check its visibility before they retry.
     */
    private RelativeLayout mNetwork;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    public boolean isFragmentVisiable = false;
    /**
     * Set once the first visible load has started, so later visibility changes do not refetch
     * unless the identity changed in between.
     */
    private boolean isLoaded = false;
    /**
     * Identity seen on the last visibility callback. Integer.MIN_VALUE makes the first comparison
     * differ from any other identity value.
     */
    private int currentIdentity = Integer.MIN_VALUE;
    /**
     * True while a network request or a cache replay is being handled. realLoadRemoteData and
     * addCacheData raise it and handleMessage lowers it; refresh, broadcasts and paging check it
     * so loads do not overlap.
     */
    private boolean loadState;

    /**
     * First header view: the search bar, whose edit area opens the search screen.
     */
    private View headSearchView;


    /**
     * Reloads from page 1 on the four actions registered in onCreate, but only with a connection
     * and no load in flight. The request passes clearList true, so the current rows are replaced
     * once the response parses.
     */
    BroadcastReceiver mDataChangeBrocast = new BroadcastReceiver() {
        public void onReceive(Context paramContext, Intent paramIntent) {
            String str = paramIntent.getAction();
            // getAction can be null for an intent without an action, so the null check must come
            // before the equals calls.
            if ((str != null) && (str.equals("fresh") || str.equals("buy_success") || str.equals("logout") || str.equals("identity_choose"))) {
                if (Utils.isNetConnectNoMsg(getActivity()) && !loadState) {
                    page = 1;
                    type = "";
                    requestStoryBook(10, page, true);
                }
            }
        }
    };

    /**
     * Builds the list and its headers and computes the row heights, but fetches nothing here. The
     * first load waits for setUserVisibleHint.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.v10_story_book_layout, container, false);
        initView(root);
        // countHeight runs after the views exist and needs the attached activity when the
        // application has not cached a window size yet.
        countHeight();
        return root;
    }

    /**
     * Reads catId and contentFlagStatic from the arguments and resets paging to a first-page
     * state. setData calls it only when the row list is null.
     */
    private void initData() {
        if (getArguments() != null) {
            catId = getArguments().getString("catId", "");
            contentFlagStatic = getArguments().getString("contentFlagStatic", "");
            // The category id is part of the cache key, so one category never replays another
            // category's first page.
            saveTag = saveTag + catId;
        }
        page = 1;
        loadState = false;
        type = "";
        isEnd = false;
    }

    /**
     * Caches the screen size in the application if it is still zero, then divides the usable width
     * by a fixed ratio for each row type. Example at 1080px width, if dip2px turns 24dp into 72px:
     * (1080 - 72) / 3.184 is about 316.6, which the int cast in getView makes 316px.
     */
    private void countHeight() {
        if (KApp.getApplication().getWindowWidth() == 0 || KApp.getApplication().getWindowHeight() == 0) {
            // Without an attached activity the size stays zero, and every height comes out
            // negative because the dp margins are subtracted from a zero width.
            if (isAdded()) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                KApp.getApplication().setWindowSize(dm.widthPixels, dm.heightPixels);
            }
        }
        typeOneHeigth = (KApp.getApplication().getWindowWidth() - Utils.dip2px(KApp.getApplication(), 12 * 2)) / 3.184;
        // Type 2 rows hold two images with 31dp of margins. At 1080px with 31dp as 93px, 987 /
        // 2.946 gives about 335px.
        typTwoHeigth = (KApp.getApplication().getWindowWidth() - Utils.dip2px(KApp.getApplication(), 31)) / 2.946;
        itemHeigth = (KApp.getApplication().getWindowWidth() - Utils.dip2px(KApp.getApplication(), 12 * 2)) / 2.767;
        // Type 3 rows hold four images side by side, so the width left after 42dp of margins is
        // split four ways. At 1080px with 42dp as 126px, that gives 238.5px.
        typThreeHeigth = (KApp.getApplication().getWindowWidth() - Utils.dip2px(KApp.getApplication(), 42)) / 4;
    }

    /**
     * Finds the views, adds the hidden footer and the alert button listener, creates the handler,
     * and wires pull-to-refresh and scrolling before the headers are added.
     */
    private void initView(View root) {

        mProgressbar = (LottieAnimationView) root.findViewById(R.id.yd_progressbar);
        mProgressbar.setVisibility(View.GONE);
        dropListView = (DropListView) root.findViewById(R.id.stoy_listview);

        // The footer is added before any adapter is set and starts hidden. It is shown only in
        // onScrollStateChanged when a load-more request starts.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.info_list_footer, null);
        dropListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);

        mNetwork = (RelativeLayout) root.findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) mNetwork.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNetwork.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);

        // The handler must exist before the refresh listener below runs, because that listener
        // posts through it.
        mHandler = new Handler(this);
        dropListView.setListViewListener(new DropListView.OnListViewListener() {
            @Override
            public void onRefresh() {
                if (mHandler != null) {
                    // Posting with zero delay runs the reload on a later turn of the main looper
                    // rather than inside the list's own refresh callback.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Utils.isNetConnectNoMsg(getActivity()) && !loadState) {
                                page = 1;
                                type = "";
                                requestStoryBook(10, page, true);
                            } else {
                                dropListView.stopRefresh();
                                dropListView.setRefreshTime(null);
                            }
                        }
                    }, 0);
                }
            }
        });
        // Scroll events feed visibleLastIndex and the end-of-list check for paging.
        dropListView.setOnScrollListener(this);

        initHeadView();


    }

    /**
     * Adds two header views in order, the search bar and then the data-bound course header. Both
     * count in the last-index arithmetic of onScrollStateChanged.
     */
    private void initHeadView() {
        headSearchView = LayoutInflater.from(getContext()).inflate(R.layout.course_top_search_bar_layout, null, false);
        dropListView.addHeaderView(headSearchView);
        // The VIP purchase area of the search bar layout is hidden in this screen.
        headSearchView.findViewById(R.id.buyVipLL).setVisibility(View.GONE);
        // Opens the course search screen and logs a search click event that carries the user's VIP
        // level string.
        headSearchView.findViewById(R.id.search_edit_view).setOnClickListener(v -> {
            startActivity(new Intent(getContext(),MyCourseSearchActivity.class));
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("course_findcourse_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "search")
                    .eventParam("viptype", Utils.getVipLevelStringStatisticForV10(KApp.getApplication()))
                    .build());
        });

        CourseHeadLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.course_head_layout, null, false);
        dropListView.addHeaderView(binding.getRoot());
        // throttleFirst passes only the first click in each one-second window, so a quick double
        // tap opens one screen, not two.
        RxView.clicks(binding.btnWpsCourse)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((it) -> {
                    // Opens the classified list with identity 0, screening allowed, type 0 and
                    // is_show_search false. The all-courses button sets the same extras except
                    // this flag and the title.
                    Intent intent = new Intent(getContext(), ClassifiedSubPagesActivity.class);
                    intent.putExtra("identity", 0);
                    intent.putExtra("title", "直播课");
                    intent.putExtra("allowScreening", 1);
                    intent.putExtra("type", 0);
                    intent.putExtra("is_show_search", false);
                    startActivity(intent);
                    // Counts the tap on this header tab in the local integer counters.
                    Utils.addIntegerTimes(mContext, "lessonpage_tabclick_live", 1);
                });
        RxView.clicks(binding.btnMyCourse)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((it) -> {
                    // Opens the sub-course screen with argument 1 and counts the tap.
                    SubCourseActivity.jumpToSubCourse(getContext(), 1);
                    Utils.addIntegerTimes(mContext, "lessonpage_tabclick_my", 1);
                });
        RxView.clicks(binding.btnAllCourse)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((it) -> {
                    // Opens the same classified list screen as the live button, with a different
                    // title and without the is_show_search extra.
                    Intent intent = new Intent(getContext(), ClassifiedSubPagesActivity.class);
                    intent.putExtra("identity", 0);
                    intent.putExtra("title", "全部课程");
                    intent.putExtra("allowScreening", 1);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    Utils.addIntegerTimes(mContext, "lessonpage_tabclick_all", 1);
                });

    }

    /**
     * Drives lazy loading: an identity change since the last call drops the rows and isLoaded, and
     * the first visible call with isLoaded false runs setData. The identity check also runs while
     * invisible, so a change is remembered until the page is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (currentIdentity != Utils.getV10Identity()) {
            currentIdentity = Utils.getV10Identity();
            isLoaded = false;
            headEbookTypeBeans = null;
        }
        // isLoaded is set right after setData starts the load, not when data arrives, so a quick
        // hide and show does not send a second request.
        if (isVisibleToUser && !isLoaded) {
            setData();
            isLoaded = true;
        }
    }

    /**
     * Creates the row list on first use. Then it either shows the cache and fetches page 1, or,
     * when rows already exist, only makes the list visible again.
     */
    private void setData() {
        if (headEbookTypeBeans == null) {
            headEbookTypeBeans = new ArrayList<>();
            initData();
        }
        if (headEbookTypeBeans == null || headEbookTypeBeans.size() <= 0) {
            // The cache is parsed first so rows appear before the network answers. The request
            // then passes clearList true, so its response replaces the cached rows instead of
            // appending to them.
            addCacheData();
            page = 1;
            type = "";
            requestStoryBook(10, page, true);
        } else {
            if (isAdded()) {
                dropListView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取课程列表数据
     */
    private synchronized void requestStoryBook(int size, int page, boolean clearList) {
        // Ad parameters arrive asynchronously before any request goes out. The page argument and
        // clearList are then handed on, and clearList reaches parseJson unchanged.
        Utils.getAllThirdAdParamsObservable()
                .subscribe((allThirdAdParams) -> realLoadRemoteData(page, clearList, allThirdAdParams));
    }

    /**
     * Builds the query from common parameters, paging state and ad parameters, signs it and sends
     * the GET. loadState goes true at once, so other triggers wait until handleMessage lowers it.
     */
    private void realLoadRemoteData(int pagesize, boolean clearList, Map<String, String> allThirdAdParams) {
        loadState = true;
        String url = UrlConst.COURSE_URL + "/course/list";
        Map<String, String> heads = Utils.getCommonParams(KApp.getApplication());
        heads.put("key", "1000001");
        heads.put("page", pagesize + "");
        // Page size is fixed at 8 rows per request whatever the caller passes.
        heads.put("size", 8 + "");
        // type and catId are read from the fields at send time, so a refresh that reset type to
        // empty takes effect here.
        heads.put("type", type);
        heads.put("catId", catId);
        heads.put("identity", Utils.getV10Identity() + "");
        // Falls back to the synchronous getter when the observable delivered no parameters.
        if (allThirdAdParams == null || allThirdAdParams.isEmpty()) {
            allThirdAdParams = Utils.getAllThirdAdParams();
        }
        heads.putAll(allThirdAdParams);
        // The signature covers every parameter added so far and is then added itself. A parameter
        // put after this line would be left out of the signed set.
        String signature = Utils.getSignatureWithPath(heads, url, Crypto.getOxfordDownloadSecret());
        heads.put("signature", signature);
        OkHttpUtils.get().url(url).params(heads).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call arg0, final Exception e, int id) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(0);
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(final String response) {
                        // With no handler there is no route back to handleMessage, so the response
                        // is dropped.
                        if (mHandler == null) {
                            return;
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment must still be attached before parsing starts.
                                // Parsing runs on the main thread, where the adapter reads the rows.
                                if (isAdded()) {
                                    parseJson(response, clearList);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Runs on the main thread, both for network results and when replaying the cache.
     * It always ends by posting message 1 on success or 0 on failure, so handleMessage refreshes
     * the adapter in both cases.
     */
    private synchronized void parseJson(String json, boolean isNormalRequest) {

        try {
            // message is re-parsed from its string form, so it works whether the server sends it
            // as a nested object or as a JSON string. A missing message throws, and the catch
            // sends message 0.
            JSONObject object = new JSONObject(json);
            JSONObject message = new JSONObject(object.opt("message").toString());
            JSONArray bannerList = message.optJSONArray("activityList");
            JSONObject data = message.optJSONObject("data");
            // The response is cached only while page is still 1, so the cache always holds a first
            // page and load-more responses never overwrite it.
            if (page == 1) {
                Utils.saveString(saveTag, json);
            }
            // From here on, page, type and isEnd reflect this response. A missing data object
            // throws before any row changes.
            page = data.optInt("page");
            type = data.optString("type");
            isEnd = data.optInt("isEnd") == 1;
            data.optJSONArray("list");
            // With clearList true, the old rows are dropped only after the outer JSON has parsed,
            // and the running carousels are stopped before their rows go.
            if (isNormalRequest && headEbookTypeBeans != null && headEbookTypeBeans.size() > 0) {
                headEbookTypeBeans.clear();

                if (carouselViews != null && carouselViews.size() > 0) {
                    for (View child : carouselViews.values()) {
                        CarouselViewNoMoveImage carousel = (CarouselViewNoMoveImage) child;
                        carousel.stopViewShowOneByOne();
                    }
                    carouselViews.clear();
                }
            }


            // Each activity block adds rows in this order: an optional title row, an optional head
            // row, course rows, package rows, and an optional more row at the end.
            if (bannerList != null && bannerList.length() > 0) {
                for (int i = 0; i < bannerList.length(); i++) {
                    JSONObject activity_json = bannerList.optJSONObject(i);
                    HeadEbookTypeBean moreCourseBean = new HeadEbookTypeBean();
                    HeadEbookTypeBean titleCourseBean = new HeadEbookTypeBean();

                    CourseBean moreCourse = new CourseBean();
                    CourseBean titleCourse = new CourseBean();
                    JSONObject json_activity_json = activity_json.optJSONObject("activity");
                    titleCourseBean.title = json_activity_json.optString("title");
                    titleCourseBean.subTitle = json_activity_json.optString("activityDesc");//活动描述
                    titleCourse.titleCourseBean = titleCourseBean;
                    titleCourse.type = 0;
                    // The title row, type 0, is added only when Utils.isNull2 does not treat the
                    // title as empty.
                    if (!Utils.isNull2(titleCourse.titleCourseBean.title)) {
                        headEbookTypeBeans.add(titleCourse);
                    }
                    // The more row takes its label, id, show flag and jump target from the same
                    // activity object. It is appended only after the block's other rows.
                    moreCourseBean.subTitle = json_activity_json
                            .optString("subTitle");// 更多标题
                    moreCourseBean.subDescription = json_activity_json
                            .optString("subDescription");// 更多标题描述
                    moreCourseBean.packageId = json_activity_json
                            .optString("id");// 更多标题对应的id
                    moreCourseBean.contentType = json_activity_json
                            .optInt("isHaveMore");// 是否展示更多标题描述
                    moreCourseBean.jumpUrl = json_activity_json.optString("jumpUrl");
                    moreCourseBean.title=json_activity_json.optString("title");

                    // headType 30 marks a package block, so its more row opens the package list
                    // instead of the course list.
                    if (json_activity_json.optInt("headType") == 30) {
                        moreCourseBean.moreType = 1;
                    } else {
                        moreCourseBean.moreType = 0;
                    }

                    moreCourse.type = 5;
                    moreCourse.moreCourseBean = moreCourseBean;
                    // headType 0 means the block has no head row. Otherwise every head entry
                    // becomes one EbookHeadBean inside a single CourseBean, whose view type is
                    // mapped below.
                    if (json_activity_json.optInt("headType") != 0) {
                        JSONArray json_headarray = activity_json
                                .optJSONArray("head");
                        if (json_headarray != null
                                && json_headarray.length() > 0) {
                            CourseBean headBeans = new CourseBean();
                            for (int j = 0; j < json_headarray.length(); j++) {
                                JSONObject object1 = json_headarray
                                        .optJSONObject(j);
                                EbookHeadBean bean = new EbookHeadBean();

                                bean.imageUrl = object1.optString("imageUrl");
                                bean.title = object1.optString("title");
                                bean.jumpTitle = object1.optString("jumpTitle");
                                bean.type = object1.optInt("type");
                                bean.mapId = object1.optInt("mapId");
                                bean.webUrl = object1.optString("webUrl");
                                bean.courseId = object1.optInt("courseId");
                                bean.courseTitle = object1.optString("courseTitle");
                                // urlType defaults to -1 when absent, and webUrl fills both webUrl
                                // and jumpUrl.
                                bean.jumpType = object1.optInt("urlType", -1);
                                bean.jumpUrl = object1.optString("webUrl");
                                bean.id = object1.optInt("id");
                                bean.packageType = object1.optInt("packageType",0);
                                headBeans.ebookHeadBeans.add(bean);
                            }
                            // Maps the server headType to an adapter view type: 1 to 2, 4 to 3, 3
                            // to 1, 5 to 6, 10 to 9, 11 to 10. Any other headType leaves the
                            // bean's initial type, and the check below keeps the row only if that
                            // type is not -1.
                            if(json_activity_json.optInt("headType")==1){
                                headBeans.type=2;
                            }
                            else if(json_activity_json.optInt("headType")==4){
                                headBeans.type=3;
                            }
                            else if(json_activity_json.optInt("headType")==3){
                                headBeans.type=1;
                            }
                            else if(json_activity_json.optInt("headType")==5){
                                headBeans.type=6;
                            }
                            else if(json_activity_json.optInt("headType")==10){
                                headBeans.type=9;
                            }
                            else if (json_activity_json.optInt("headType") == 11) {
                                headBeans.type = 10;
                            }
                            if (headBeans.type != -1) {
                                headEbookTypeBeans.add(headBeans);
                            }
                        }
                    }

                    // Course entries become individual card rows. Their view type depends on the
                    // block's headType, not on the course itself.
                    JSONArray json_header1array = activity_json.optJSONArray("course");
                    if (json_header1array != null && json_header1array.length() > 0) {
                        for (int j = 0; j < json_header1array.length(); j++) {
                            JSONObject courseObject = json_header1array.optJSONObject(j);
                            CourseBean courseBean = new CourseBean();
                            courseBean.courseId = courseObject.optInt("courseId");
                            courseBean.courseTitle = courseObject.optString("courseTitle");
                            courseBean.orgName = courseObject.optString("orgName");
                            JSONArray jsonArray = courseObject.optJSONArray("tagList");
                            if (jsonArray != null) {
                                for (int m = 0; m < jsonArray.length(); m++) {
                                    courseBean.tagList.add(jsonArray.getString(m));
                                }
                            }
                            courseBean.catId = courseObject.optInt("catId");
                            courseBean.listImage = courseObject.optString("courseTeacherImage");
                            courseBean.totalVideo = courseObject.optInt("courseSize");
                            courseBean.teacherName = courseObject.optString("teacherName");
                            courseBean.lookCount = courseObject.optInt("peopleNum");
                            courseBean.direction = courseObject.optString("courseDescription");
                            // salePrice is in cents, so 1990 becomes 19.9.
                            courseBean.currentPrice = courseObject.optDouble("salePrice") / 100;
                            // A liveStartTime above 0 marks the course as live. The value is kept
                            // as a string, and getView later parses it as seconds.
                            courseBean.isLive = courseObject.optDouble("liveStartTime") > 0;
                            if (courseBean.isLive) {
                                courseBean.liveStartTime = courseObject.optString("liveStartTime");
                            }
                            // headType 8 gives the full course card, type 4, and headType 9 gives
                            // the simpler card, type 8. Courses under other headTypes are kept
                            // only if their initial type is not -1.
                            if (json_activity_json.optInt("headType") == 8) {
                                courseBean.type = 4;
                            } else if (json_activity_json.optInt("headType") == 9) {
                                courseBean.type = 8;
                            }
                            if (courseBean.type != -1) {
                                headEbookTypeBeans.add(courseBean);
                            }
                        }
                    }
                    //添加视频课程包数据
                    if (json_activity_json.optInt("headType") == 30 && activity_json.has("newPackageList")) {
                        JSONArray packageList = activity_json.getJSONArray("newPackageList");
                        for (int j = 0; j < packageList.length(); j++) {
                            JSONObject packageObject = packageList.getJSONObject(j);
                            CourseBean courseBean = new CourseBean();
                            courseBean.type = 11;
                            courseBean.courseTitle = packageObject.getString("title");
                            JSONArray tagList = packageObject.optJSONArray("tagList");
                            if (tagList != null) {
                                for (int t = 0; t < tagList.length(); t++) {
                                    String tag = tagList.optString(t);
                                    courseBean.tagList.add(tag);
                                }
                            }
                            courseBean.packageLiveTime = packageObject.optLong("liveStartTime");
                            courseBean.lookCount = packageObject.getInt("peopleNum");
                            courseBean.currentPrice = packageObject.getDouble("salePrice") / 100;
                            courseBean.teacherList = new ArrayList<>();
                            // Marks the last package of the block, so its card hides the bottom
                            // divider.
                            courseBean.isLast = j == (packageList.length() - 1);
                            courseBean.videoNum = packageObject.getInt("courseSize");
                            //讲师信息
                            JSONArray teacherList = packageObject.getJSONArray("teacherList");
                            for (int k = 0; k < teacherList.length(); k++) {
                                JSONObject teacherObject = teacherList.getJSONObject(k);
                                CourseBean.TeacherBean teacher = courseBean.new TeacherBean();
                                teacher.title = teacherObject.optString("teacherName");
                                teacher.avatarUrl = teacherObject.optString("avatar");
                                courseBean.teacherList.add(teacher);
                            }
                            //头部信息
                            JSONObject head = packageObject.optJSONObject("head");
                            if (head != null) {
                                EbookHeadBean bean = new EbookHeadBean();
                                bean.imageUrl = head.optString("imageUrl");
                                bean.title = head.optString("title");
                                bean.jumpTitle = head.optString("jumpTitle");
                                bean.type = head.optInt("type");
                                bean.mapId = head.optInt("mapId");
                                bean.webUrl = head.optString("webUrl");
                                bean.courseId = head.optInt("courseId");
                                bean.courseTitle = head.optString("courseTitle");
                                bean.jumpType = head.optInt("urlType", -1);
                                bean.jumpUrl = head.optString("webUrl");
                                bean.id = head.optInt("id");
                                bean.packageType = head.optInt("packageType",0);
                                courseBean.ebookHeadBeans.add(bean);
                            }
                            headEbookTypeBeans.add(courseBean);
                        }
                    }
                    // The more row is appended only when isHaveMore is 1.
                    if (moreCourse.moreCourseBean != null
                            && moreCourse.moreCourseBean.contentType == 1) {
                        headEbookTypeBeans.add(moreCourse);
                    }
                }
            }
            mHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(0);
            // On failure the first-page cache is removed, so unreadable cached JSON is not
            // replayed again. The next message 0 then finds no cache and shows the alert if there
            // are no rows.
            if (page == 1) {
                Utils.removeString(getActivity(), saveTag);
            }
        }
    }

    /**
     * Registers the receiver before super.onCreate. It calls getActivity, so the fragment must
     * already be attached, and onDestroy unregisters it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (mDataChangeBrocast != null) {
            IntentFilter filter = new IntentFilter("buy_success");
            filter.addAction("fresh");
            filter.addAction("logout");
            filter.addAction("identity_choose");
            getActivity().registerReceiver(mDataChangeBrocast, filter);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Current adapter. handleMessage replaces it whenever its list is no longer the same object as
     * headEbookTypeBeans.
     */
    private MyAdapter myAdapter;

    /**
     * Both outcomes refresh the adapter over the shared row list, so rows parsed in parseJson
     * become visible here. Returning false leaves the message unconsumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        loadState = false;
        mProgressbar.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        dropListView.stopRefresh();
        dropListView.setRefreshTime(null);
        // A new adapter is needed when none exists, when the row list object was replaced after an
        // identity change, or when the list view has no adapter. Otherwise notifying is enough.
        if (myAdapter == null || myAdapter.al != headEbookTypeBeans || dropListView.getAdapter() == null) {
            myAdapter = new MyAdapter(headEbookTypeBeans);
            dropListView.setAdapter(myAdapter);
        } else {
            myAdapter.notifyDataSetChanged();
        }
        if (msg.what == 0) {
            // A failure changes the screen only when there are no rows. With rows already shown, a
            // failed load-more just hides the footer.
            if (myAdapter.getCount() == 0) {
                if (!TextUtils.isEmpty(Utils.getString(getActivity(), saveTag, ""))) {
                    // Replays the cache, which sends another message. If that parse also fails,
                    // the cache is removed and the following message 0 shows the alert.
                    addCacheData();
                } else {
                    dropListView.setVisibility(View.GONE);
                    showViewForGetConentFailed();
                }
            }
        } else {
            if (mNetwork.getVisibility() == View.VISIBLE) {
                mNetwork.setVisibility(View.GONE);
            }
            // On success the list is made visible even if an earlier failure had hidden it.
            dropListView.setVisibility(View.VISIBLE);

            myAdapter.notifyDataSetChanged();
        }

        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Index of the last position, counting headers and footers. With 20 rows, 2 headers and 1
        // footer it is 22, so paging starts when the footer is the last visible item and scrolling
        // has stopped.
        int itemsLastIndex = myAdapter.getCount() - 1 + dropListView.getHeaderViewsCount()
                + dropListView.getFooterViewsCount();
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == itemsLastIndex) {
            // isEnd stops paging at the end, and loadState stops a second request for the same
            // page while one is in flight.
            if (!loadState && Utils.isNetConnect(getActivity()) && !isEnd) {
                footerView.setVisibility(View.VISIBLE);
                // clearList false makes parseJson append the new rows after the current ones.
                requestStoryBook(10, page, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The button's label, set by showViewForGetConentFailed, decides the action: the refresh
        // label retries page 1, and any other label opens the system settings.
        if (v.getId() == R.id.alert_network_btn) {
            if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                if (mNetwork.getVisibility() == View.VISIBLE) {
                    mNetwork.setVisibility(View.GONE);
                    page = 1;
                    mProgressbar.setVisibility(View.VISIBLE);
                    // handleMessage shows the alert only when the adapter has no rows, so
                    // appending here gives the same rows as a clearing reload would.
                    requestStoryBook(10, page, false);
                }
            } else {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Utils.startSettings(getActivity());
                    }
                };
                // The runnable runs at once on this thread; nothing is posted.
                runnable.run();
            }
        }
    }

    @Override
    public void onResume() {
        // Retries page 1 when the alert is showing and the network is back, such as after the user
        // returns from the settings screen.
        if (Utils.isNetConnectNoMsg(getActivity()) && mNetwork.getVisibility() == View.VISIBLE) {
            mNetwork.setVisibility(View.GONE);
            page = 1;
            requestStoryBook(10, page, false);
            mProgressbar.setVisibility(View.VISIBLE);
        }

        // Compares the orientation stored at the previous resume with the current one. When they
        // match, a stop broadcast is sent and the audio service is stopped; the stored value is
        // then updated, so a resume right after a rotation skips the stop.
        if (KApp.getApplication().isLand == Utils.isLandScape(getActivity())) {
            Intent intento = new Intent("KENNY.MediaPlayer.action.STOP");
            getActivity().sendBroadcast(intento);
            EbookAudioPlay.getInstence(getActivity()).stopService();
        }
        KApp.getApplication().isLand = Utils.isLandScape(getActivity());
        super.onResume();
    }

    /**
     * 获取分类课程列表为空失败，显示提示布局
     */
    private void showViewForGetConentFailed() {
        // The alert text and button label depend on connectivity, and onClick reads the label back
        // to choose retry or settings.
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
    public void onDestroy() {
        clearList(headEbookTypeBeans);
        if (carouselViews != null && carouselViews.size() > 0) {
            for (View child : carouselViews.values()) {
                CarouselViewNoMoveImage carousel = (CarouselViewNoMoveImage) child;
                carousel.stopViewShowOneByOne();
            }
            carouselViews.clear();
        }
        if (mDataChangeBrocast != null) {
            getActivity().unregisterReceiver(mDataChangeBrocast);
        }
        super.onDestroy();
    }

    private void clearList(List<?> al) {
        // A null list, as before setData has ever run, is simply ignored.
        if (al != null)
            al.clear();
    }

    /**
     * Binds a tap on the view to the navigation chosen by the head item's type.
     */
    private void setOnClick(final View view, final EbookHeadBean ebookHeadBean) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(ebookHeadBean);
            }
        });

    }

    /**
     * Routes a head item by its type. Types 1 and 2 open an operation-mode screen with a JSON
     * payload, 3 opens course detail and counts the tab, 4 hands jumpType and jumpUrl to
     * Utils.urlJump, and any other type does nothing.
     */
    private void startActivity(EbookHeadBean ebookHeadBean) {
        switch (ebookHeadBean.type) {
            case 1:
            case 2:// 跳转到链接
                try {
                    Intent intent;
                    // Only type 1 with packageType 1 uses the newer package screen; type 2 always
                    // uses the older screen.
                    if (ebookHeadBean.packageType == 1 && ebookHeadBean.type == 1) {//课程包
                        intent=new Intent(getActivity(),NewCourseOperationModeActivity.class);
                    } else {
                        intent= new Intent(getActivity(), CourseOperationModeActivity.class);
                    }
                    // The target screen receives type, jumpTitle and mapId as one JSON string
                    // under web_bean_data_tag.
                    JSONObject object = new JSONObject();
                    object.put("type", ebookHeadBean.type);
                    object.put("jumpTitle", ebookHeadBean.jumpTitle);
                    object.put("mapId", ebookHeadBean.mapId);
                    intent.putExtra("web_bean_data_tag", object.toString());
                    startActivity(intent);
                } catch (Exception e) {
                    // Building the JSON declares a checked exception. If it fails, the error is
                    // logged and no screen opens.
                    e.printStackTrace();
                }
                break;
            case 3:
                Utils.startCourseDetailActivity(
                        getActivity(),
                        ebookHeadBean.courseId + "",
                        ebookHeadBean.courseTitle);
                // The postion argument, -1 when absent, selects the counter. Only positions 0 to 2
                // are counted.
                if (getArguments() != null)
                    addStatic(getArguments().getInt("postion", -1));
                break;
            case 4:
                Utils.urlJump(getActivity(),
                        ebookHeadBean.jumpType,
                        ebookHeadBean.jumpUrl, "", 0L);
                break;
        }
    }

    private void addStatic(int postion) {
        switch (postion) {
            case 0:
                Utils.addIntegerTimes(getActivity(), "coures_tab1_single_detail", 1);
                break;
            case 1:
                Utils.addIntegerTimes(getActivity(), "coures_tab2_single_detail", 1);
                break;
            case 2:
                Utils.addIntegerTimes(getActivity(), "coures_tab3_single_detail", 1);
                break;
        }
    }

    /**
     * Replays the cached first page only when the fragment is attached and the row list exists but
     * is empty. In every other case it shows the spinner to signal a load in progress.
     */
    private void addCacheData() {
        if (!isAdded()) {
            return;
        }
        if (headEbookTypeBeans != null
                && headEbookTypeBeans.size() == 0) {
            String json = Utils.getString(getActivity(), saveTag, "");
            if (!Utils.isNull2(json)) {
                mProgressbar.setVisibility(View.GONE);
                // loadState is raised because parseJson ends with a message that handleMessage
                // treats like a network result, which lowers the flag again.
                loadState = true;
                // isNormalRequest is true, so the replay clears rows like a page 1 load. The list
                // is empty here anyway.
                parseJson(json, true);
            } else {
                mProgressbar.setVisibility(View.VISIBLE);
            }
        } else {
            mProgressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the flattened rows, using each CourseBean's type as the view type. Recyclable types
     * keep holders in view tags, while types 5, 6, 7, 9 and 10 inflate a fresh view on every call.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * Same list object as headEbookTypeBeans when constructed. handleMessage compares
         * references to tell when the list was replaced.
         */
        private ArrayList<CourseBean> al;

        @Override
        public int getCount() {
            return al == null ? 0 : al.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Values must lie between 0 and 11, because getViewTypeCount returns 12 and ListView
            // indexes its recycle bins by this value.
            return al.get(position).type;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public MyAdapter(ArrayList<CourseBean> al) {
            this.al = al;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = convertView;
            // novelModel is final so the click listeners set below capture the row bound at this
            // position.
            int type = getItemViewType(position);
            final CourseBean novelModel = al.get(position);
            // Each recyclable case reuses convertView when its tag holds the matching holder and
            // inflates otherwise. ListView hands back views from the same type's bin, so the
            // instanceof check mainly guards against null.
            switch (type) {
                case 0:
                    final TitleViewHolder titleViewHolder;
                    if (view == null || !(view.getTag() instanceof TitleViewHolder)) {
                        titleViewHolder = new TitleViewHolder();
                        view = View.inflate(
                                getActivity(),
                                R.layout.v10_story_book_title_layout, null);
                        titleViewHolder.storyBoookTitle = (TextView) view
                                .findViewById(R.id.storyBoookTitle);
                        titleViewHolder.storyBoookSbuitTitle = (TextView) view
                                .findViewById(R.id.storySubitTitle);
                        view.setTag(titleViewHolder);
                    } else {
                        titleViewHolder = (TitleViewHolder) view.getTag();
                    }
                    titleViewHolder.storyBoookTitle
                            .setText(novelModel.titleCourseBean.title);
                    // The subtitle line collapses when the activity description is empty, so title
                    // rows without a description take less height.
                    if (!Utils.isNull2(novelModel.titleCourseBean.subTitle)) {
                        titleViewHolder.storyBoookSbuitTitle.setVisibility(View.VISIBLE);
                        titleViewHolder.storyBoookSbuitTitle.setText(novelModel.titleCourseBean.subTitle);
                    } else {
                        titleViewHolder.storyBoookSbuitTitle.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    TypeOne typeOne;
                    if (view == null || !(view.getTag() instanceof TypeOne)) {
                        typeOne = new TypeOne();
                        view = View.inflate(getActivity(),
                                R.layout.new_course_item_type1, null);
                        typeOne.imageView = (ImageView) view
                                .findViewById(R.id.typeOneImage);

                        view.setTag(typeOne);
                    } else {
                        typeOne = (TypeOne) view.getTag();
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) typeOne.imageView.getLayoutParams();
                    int headTypeNext = 0;
                    if (position + 1 < getCount()) {
                        headTypeNext = getItemViewType(position + 1);
                    }
                    switch (headTypeNext) {
                        default:
                            // Whatever type the next row has, type 1 images are set to the
                            // type-one ratio height.
                            layoutParams.height = (int) typeOneHeigth;
                            break;
                    }
                    typeOne.imageView.setLayoutParams(layoutParams);
                    if (ImageLoader.getInstances() != null) {

                        // Reads head item 0, which exists because a head row is built only from a
                        // non-empty head array.
                        ImageLoader.getInstances().displayImage(
                                novelModel.ebookHeadBeans.get(0).imageUrl,
                                typeOne.imageView);
                    }
                    setOnClick(typeOne.imageView,
                            novelModel.ebookHeadBeans.get(0));
                    break;
                case 2:
                    TypeTwo typeTwo;
                    if (view == null || !(view.getTag() instanceof TypeTwo)) {
                        typeTwo = new TypeTwo();
                        view = View.inflate(getActivity(),
                                R.layout.new_couese_item_type2, null);
                        typeTwo.imageViewOne = (ImageView) view
                                .findViewById(R.id.typeTwoImageOne);
                        typeTwo.imageViewTwo = (ImageView) view
                                .findViewById(R.id.typeTwoImageTwo);
                        view.setTag(typeTwo);
                    } else {
                        typeTwo = (TypeTwo) view.getTag();
                    }
                    if (ImageLoader.getInstances() != null) {
                        // Type 2 reads head items 0 and 1, so a block with headType 1 needs at
                        // least two head entries.
                        ImageLoader.getInstances().displayImage(
                                novelModel.ebookHeadBeans.get(0).imageUrl,
                                typeTwo.imageViewOne);
                        ImageLoader.getInstances().displayImage(
                                novelModel.ebookHeadBeans.get(1).imageUrl,
                                typeTwo.imageViewTwo);
                    }
                    typeTwo.imageViewOne.getLayoutParams().height = (int) typTwoHeigth;
                    typeTwo.imageViewTwo.getLayoutParams().height = (int) typTwoHeigth;
                    setOnClick(typeTwo.imageViewOne,
                            novelModel.ebookHeadBeans.get(0));
                    setOnClick(typeTwo.imageViewTwo,
                            novelModel.ebookHeadBeans.get(1));
                    LinearLayout lin_sp_layout = (LinearLayout) view
                            .findViewById(R.id.ll);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lin_sp_layout
                            .getLayoutParams();
                    // Adds a bottom margin when another non-title row follows, leaving a gap
                    // between image rows; before a title or at the end it is zero. Both branches
                    // set the margin because the view may be recycled.
                    if (position + 1 < getCount()
                            && getItemViewType(position + 1) != 0) {
                        params.setMargins(
                                0,
                                0,
                                0,
                                (int) getResources().getDimension(
                                        R.dimen.mainpage_ad_height));
                    } else {
                        params.setMargins(0, 0, 0, 0);
                    }
                    lin_sp_layout.setLayoutParams(params);
                    break;
                case 3:
                    TypeThree typeThree;
                    if (view == null || !(view.getTag() instanceof TypeThree)) {
                        typeThree = new TypeThree();
                        view = View.inflate(getActivity(),
                                R.layout.ebook_item_type3, null);
                        typeThree.tvOne = (ImageView) view
                                .findViewById(R.id.typeThreeTextOne);
                        typeThree.tvTwo = (ImageView) view
                                .findViewById(R.id.typeThreeTextTwo);
                        typeThree.tvThree = (ImageView) view
                                .findViewById(R.id.typeThreeTextThree);
                        typeThree.tvFour = (ImageView) view
                                .findViewById(R.id.typeThreeTextFour);
                        view.setTag(typeThree);
                    } else {
                        typeThree = (TypeThree) view.getTag();
                    }
                    if (ImageLoader.getInstances() != null) {
                        // Type 3 reads head items 0 to 3, so a block with headType 4 needs at
                        // least four head entries.
                        ImageLoader.getInstances().displayImage(
                                novelModel.ebookHeadBeans.get(0).imageUrl,
                                typeThree.tvOne);

                        ImageLoader.getInstances().displayImage(
                                novelModel.ebookHeadBeans.get(1).imageUrl,
                                typeThree.tvTwo);

                        ImageLoader.getInstances().displayImage(
                                novelModel.ebookHeadBeans.get(2).imageUrl,
                                typeThree.tvThree);

                        ImageLoader.getInstances().displayImage(
                                novelModel.ebookHeadBeans.get(3).imageUrl,
                                typeThree.tvFour);

                    }
                    setOnClick(typeThree.tvOne, novelModel.ebookHeadBeans.get(0));
                    setOnClick(typeThree.tvTwo, novelModel.ebookHeadBeans.get(1));
                    setOnClick(typeThree.tvThree,
                            novelModel.ebookHeadBeans.get(2));
                    setOnClick(typeThree.tvFour,
                            novelModel.ebookHeadBeans.get(3));
                    typeThree.tvOne.getLayoutParams().height = (int) typThreeHeigth;

                    typeThree.tvTwo.getLayoutParams().height = (int) typThreeHeigth;

                    typeThree.tvThree.getLayoutParams().height = (int) typThreeHeigth;

                    typeThree.tvFour.getLayoutParams().height = (int) typThreeHeigth;

                    LinearLayout sp_layout = (LinearLayout) view
                            .findViewById(R.id.ll);
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) sp_layout
                            .getLayoutParams();

                    // Unlike type 2, the bottom margin is added only when a title row follows.
                    if (position + 1 < getCount()
                            && getItemViewType(position + 1) == 0) {
                        params2.setMargins(
                                0,
                                0,
                                0,
                                (int) getResources().getDimension(
                                        R.dimen.translate_fake_searchiv_padding));
                    } else {
                        params2.setMargins(0, 0, 0, 0);
                    }
                    sp_layout.setLayoutParams(params2);
                    break;
                case 4:
                    TypeFive typeFive;
                    if (view == null || !(view.getTag() instanceof TypeFive)) {

                        typeFive = new TypeFive();
                        view = View.inflate(
                                getActivity(),
                                R.layout.v10_course_item_layout, null);
                        typeFive.orgName = view.findViewById(R.id.orgname);
                        typeFive.orgNameCardView = view.findViewById(R.id.orgname_cardview);
                        typeFive.itemContant = (TextView) view
                                .findViewById(R.id.course_content);
                        typeFive.itemTitle = (TextView) view
                                .findViewById(R.id.course_title);
                        typeFive.itemImage = (ImageView) view
                                .findViewById(R.id.image_teach);
                        typeFive.teacherMameTv = (TextView) view
                                .findViewById(R.id.course_teach_name);
                        typeFive.courseTime = (TextView) view
                                .findViewById(R.id.course_time);
                        typeFive.liveTv = (TextView) view
                                .findViewById(R.id.live_tv);
                        typeFive.cousePrice = (TextView) view
                                .findViewById(R.id.my_course_list);
                        typeFive.personCount = (TextView) view
                                .findViewById(R.id.person_count);
                        typeFive.orgnameLine = (LinearLayout) view
                                .findViewById(R.id.tag_layout);
                        view.setTag(typeFive);
                    } else {
                        typeFive = (TypeFive) view.getTag();
                    }
                    typeFive.itemTitle.setText(novelModel.courseTitle);
                    String orgName = novelModel.orgName;
                    // With no org name, the tag line stays visible for tags, but the name and its
                    // card are hidden.
                    if (Utils.isNull2(orgName)) {
                        typeFive.orgnameLine.setVisibility(View.VISIBLE);
                        typeFive.orgName.setVisibility(View.GONE);
                        typeFive.orgNameCardView.setVisibility(View.GONE);
                    } else {
                        typeFive.orgnameLine.setVisibility(View.VISIBLE);
                        typeFive.orgName.setText(orgName);
                        typeFive.orgName.setVisibility(View.VISIBLE);
                        typeFive.orgNameCardView.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(novelModel.teacherName)) {
                        typeFive.teacherMameTv.setVisibility(View.GONE);
                    } else {
                        typeFive.teacherMameTv.setVisibility(View.VISIBLE);
                        typeFive.teacherMameTv.setText(novelModel.teacherName);
                    }

                    // 判断机构名在跑道上的宽度
                    DisplayMetrics metrics = Utils.getScreenMetrics(getActivity());
                    // Tags get the screen width minus 143dp. At 1080px and density 3 that is 1080
                    // - 429 = 651px.
                    int totalWidth = metrics.widthPixels;
                    int widtDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 143, getResources().getDisplayMetrics());
                    // 获取标签可以用的的大小
                    int measuredWidth = totalWidth - widtDp;
                    // Tags from an earlier binding are removed first because the view may be
                    // recycled.
                    typeFive.orgnameLine.removeAllViews();
                    for (int i = 0; i < novelModel.tagList.size(); i++) {
                        View tagView = View.inflate(getActivity(), R.layout.course_label_item, null);
                        ((TextView) tagView.findViewById(R.id.tv_tag)).setText(novelModel.tagList.get(i));
                        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The first tag gets a 5dp left margin only when an org name sits before
                        // it; later tags always get 5dp.
                        if (i == 0) {
                            // 首个标签只在显示机构名时留出左边距
                            if (typeFive.orgName.getVisibility() == View.VISIBLE) {
                                ll.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                            } else {
                                ll.leftMargin = 0;
                            }
                        } else {
                            ll.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                        }
                        tagView.setLayoutParams(ll);
                        // Each tag is checked against the line's current width plus the teacher
                        // name's width. A tag that does not fit is skipped, while a later,
                        // narrower one may still be added. Example: a 400px line, a 180px tag and
                        // a 100px name give 680, not below 651, so that tag is left out.
                        typeFive.orgnameLine.measure(0, 0);
                        int tagViewWidth = 0;
                        tagView.measure(0, 0);
                        tagViewWidth = tagView.getMeasuredWidth();
                        typeFive.teacherMameTv.measure(0, 0);
                        if ((typeFive.orgnameLine.getMeasuredWidth() + tagViewWidth + typeFive.teacherMameTv.getMeasuredWidth()) < measuredWidth) {
                            typeFive.orgnameLine.addView(tagView);
                        }
                    }
                    // The lesson count comes from courseSize, formatted by the video_count string
                    // resource.
                    typeFive.courseTime.setText(getString(R.string.video_count, novelModel.totalVideo));
                    if (novelModel.isLive) {
                        // liveStartTime is taken as seconds and scaled to milliseconds before
                        // formatting. A non-numeric value makes Long.valueOf throw.
                        typeFive.personCount.setText(Utils.getFormattedDateStr("yyyy-MM-dd HH:mm", Long.valueOf(novelModel.liveStartTime) * 1000) + "直播");
                        // A free live course shows smaller 12sp themed text, and a paid one uses
                        // 18sp like the other cards.
                        if (novelModel.currentPrice == 0) {
                            typeFive.cousePrice.setText("免费学习");
                            typeFive.cousePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            typeFive.cousePrice.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_13));
                        } else {
                            typeFive.cousePrice.setText("¥" + novelModel.currentPrice);
                            typeFive.cousePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                            typeFive.cousePrice.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_66));
                        }
                        typeFive.liveTv.setVisibility(View.GONE);
                    } else {
                        // Non-live cards show the sign-up count instead of a start time.
                        typeFive.personCount.setText(Utils.conver2Str(novelModel.lookCount) + "人报名");

                        if (novelModel.currentPrice == 0) {
                            typeFive.cousePrice.setText(R.string.free);
                        } else {
                            typeFive.cousePrice.setText("¥" + novelModel.currentPrice);
                        }
                        typeFive.cousePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        typeFive.cousePrice.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_66));
                        typeFive.liveTv.setVisibility(View.GONE);
                    }
                    if (ImageLoader.getInstances() != null) {
                        ImageLoader.getInstances().displayImage(
                                novelModel.listImage,
                                typeFive.itemImage);
                    }
                    typeFive.itemContant.setText(novelModel.direction);
                    // Tapping anywhere on the card opens course detail with the source tag course.
                    view.setOnClickListener(v -> Utils.startCourseDetailActivity(
                            getActivity(),
                            novelModel.courseId + "",
                            novelModel.courseTitle, "course"));
                    break;
                case 5:

                    // The more row is inflated fresh each time and ignores convertView.
                    view = View.inflate(
                            getActivity(),
                            R.layout.new_ebook_load_more, null);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (novelModel.moreCourseBean.moreType == 0) {
                                Intent intent = new Intent(getActivity(), FindMoreCourseActivity.class);
                                // For moreType 0, packageId must be an integer string because it
                                // is parsed before being passed; moreType 1 passes it as a string.
                                intent.putExtra("activityId", Integer.parseInt(novelModel.moreCourseBean.packageId));
                                intent.putExtra("activitytilte", novelModel.moreCourseBean.title);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), CoursePackageListActivity.class);
                                intent.putExtra("activityId", novelModel.moreCourseBean.packageId);
                                startActivity(intent);
                            }
                        // The click event is logged after the target screen has been started.
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("course_findcourse_moreclick")
                                .eventType(EventType.GENERAL)
                                .eventParam("tittle", novelModel.moreCourseBean.title)
                                .build());
                        }
                    });
                    break;
                case 6:
                    // Every tracked carousel is stopped and forgotten before a new one is built,
                    // so only the most recently bound carousel stays tracked and running.
                    if (carouselViews != null && carouselViews.size() > 0) {

                        for (View child : carouselViews.values()) {
                            CarouselViewNoMoveImage carousel = (CarouselViewNoMoveImage) child;
                            carousel.stopViewShowOneByOne();
                        }
                        carouselViews.clear();
                    }
                    CarouselViewNoMoveImage carouselView = new CarouselViewNoMoveImage(
                            getActivity());
                    view = carouselView;
                    ViewGroup.LayoutParams pagerParams = carouselView.mViewPager
                            .getLayoutParams();
                    // Pager height is itemHeigth plus 8dp. At 1080px width with 24dp as 72px, 1008
                    // / 2.767 is about 364.3 before the 8dp is added.
                    pagerParams.height = (int) itemHeigth
                            + Utils.dip2px(KApp.getApplication(), 8);
                    carouselView.mViewPager.setLayoutParams(pagerParams);
                    carouselView.mViewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.speech_item_edit_icon_marginLeft));

                    // Turning off clipping lets the neighbouring pages, spaced by the page margin,
                    // show beside the current one.
                    carouselView.mViewPager.setClipChildren(false);
                    carouselView.mViewPager.setClipToPadding(false);
                    // Keyed by position, so rebinding the same position replaces its entry.
                    carouselViews.put(position, view);
                    carouselView
                            .initViewPage(new CourseCarouseAdapter(getActivity(),
                                    novelModel.ebookHeadBeans, 1, position));
                    break;
                case 7:
                    // Tip row that links to the personal list screen and can be closed.
                    view = View.inflate(
                            getActivity(),
                            R.layout.couese_story_tips_layout, null);
                    View go_pesonal_center = view
                            .findViewById(R.id.go_personal_center);

                    //扩大点击区域
                    Utils.expandViewTouchDelegate(go_pesonal_center, 100, 100, 100, 100);

                    go_pesonal_center
                            .setOnClickListener(v -> {
                                Intent intent = new Intent(mContext, NewMyListActivity.class);
                                startActivity(intent);
                            });

                    View close = view
                            .findViewById(R.id.close);

                    //扩大点击区域
                    Utils.expandViewTouchDelegate(close, 100, 100, 100, 100);

                    // Closing saves the tip flag, removes this row from the shared list, refreshes
                    // the adapter, then broadcasts course_data_chang.
                    close.setOnClickListener(v -> {
                        Utils.saveInteger(mContext, "v9_course_tip_show", 1);
                        headEbookTypeBeans.remove(novelModel);
                        notifyDataSetChanged();
                        getActivity().sendBroadcast(new Intent("course_data_chang"));
                    });

                  TextView  mType = view
                            .findViewById(R.id.myType);

                    String str =getString(R.string.new_my_course);
                    mType.setText(str);
                    break;
                case 8:
                    TypeFive typeFive2;
                    // Shares the TypeFive holder but uses the zero-base layout, so only the fields
                    // set in this branch are filled.
                    if (view == null || !(view.getTag() instanceof TypeFive)) {

                        typeFive2 = new TypeFive();
                        view = View.inflate(
                                getActivity(),
                                R.layout.v10_course_zero_base_item_layout, null);
                        typeFive2.itemContant = (TextView) view
                                .findViewById(R.id.course_content);
                        typeFive2.itemTitle = (TextView) view
                                .findViewById(R.id.course_title);
                        typeFive2.teacherMameTv = (TextView) view
                                .findViewById(R.id.course_teach_name);
                        typeFive2.courseTime = (TextView) view
                                .findViewById(R.id.course_time);
                        typeFive2.cousePrice = (TextView) view
                                .findViewById(R.id.my_course_list);
                        typeFive2.personCount = (TextView) view
                                .findViewById(R.id.person_count);
                        view.setTag(typeFive2);
                    } else {
                        typeFive2 = (TypeFive) view.getTag();
                    }
                    typeFive2.itemContant.setText(novelModel.direction);
                    typeFive2.itemTitle.setText(novelModel.courseTitle);
                    if (TextUtils.isEmpty(novelModel.teacherName)) {
                        typeFive2.teacherMameTv.setVisibility(View.GONE);
                    } else {
                        typeFive2.teacherMameTv.setVisibility(View.VISIBLE);
                        typeFive2.teacherMameTv.setText(novelModel.teacherName);
                    }
                    typeFive2.courseTime.setText(getString(R.string.video_count, novelModel.totalVideo));
                    // This card shows the currency sign and the price even when the price is zero.
                    typeFive2.personCount.setText(novelModel.lookCount + "人报名");
                    typeFive2.cousePrice.setText("¥" + novelModel.currentPrice);
                    view.setOnClickListener(v -> Utils.startCourseDetailActivity(
                            getActivity(),
                            novelModel.courseId + "",
                            novelModel.courseTitle, "course"));

                    break;

                case 9:
                    // Builds a fresh horizontal RecyclerView on every binding, with nested
                    // scrolling and over-scroll effects turned off.
                    view = View.inflate(getActivity(), R.layout.ebook_image_more, null);
                    RecyclerView mRecyclerView = view.findViewById(R.id.grammar_course_recycler_view);
                    GrammarAdpter grammarAdpter = new GrammarAdpter(getContext(), novelModel.ebookHeadBeans);
                    mRecyclerView.setNestedScrollingEnabled(false);
                    mRecyclerView.setClipToPadding(false);
                    mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    mRecyclerView.setAdapter(grammarAdpter);
                    break;
                case 10:
                    view = View.inflate(getActivity(), R.layout.couese_one_image_vip, null);
                    ImageView imageView = view.findViewById(R.id.iv_image);
                    // The image and its click are set only when head item 0 exists.
                    if (ImageLoader.getInstances() != null && novelModel.ebookHeadBeans != null && novelModel.ebookHeadBeans.size() > 0) {
                        ImageLoader.getInstances().displayImage(
                                novelModel.ebookHeadBeans.get(0).imageUrl,
                                imageView);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (novelModel.ebookHeadBeans != null && novelModel.ebookHeadBeans.size() > 0) {
                                    startActivity(novelModel.ebookHeadBeans.get(0));
                                }
                                // The event reads head item 0's jumpUrl, which existed when the
                                // listener was set.
                                KsoStatic.onEvent(EventParcel.newBuilder()
                                        .eventName("course_vipbanner_click")
                                        .eventType(EventType.GENERAL)
                                        .eventParam("url", novelModel.ebookHeadBeans.get(0).jumpUrl)
                                        .build());
                            }
                        });
                    }
                    break;
                case 11:
                    TypePackage typePackage;
                    // Package card, which recycles its TypePackage holder like the other
                    // recyclable types.
                    if (view == null || !(view.getTag() instanceof TypePackage)) {
                        typePackage = new TypePackage();
                        view = View.inflate(getActivity(), R.layout.course_package_item_v11, null);
                        typePackage.tvTitle = (TextView) view.findViewById(R.id.title);
                        typePackage.tvDes = (TextView) view.findViewById(R.id.description);
                        typePackage.tvEnterNum = (TextView) view.findViewById(R.id.enter_num);
                        typePackage.classHour = (TextView) view.findViewById(R.id.class_hour);
                        typePackage.tvPrice = (TextView) view.findViewById(R.id.price);
                        typePackage.llTeacher = (LinearLayout) view.findViewById(R.id.teacher_layout);
                        typePackage.llTags = (LinearLayout) view.findViewById(R.id.tags_layout);
                        typePackage.priceLayout = view.findViewById(R.id.price_layout);
                        typePackage.bottomLine = view.findViewById(R.id.bottom_line);
                        view.setTag(typePackage);
                    } else {
                        typePackage = (TypePackage) view.getTag();
                    }

                    //加载标题
                    typePackage.tvTitle.setText(novelModel.courseTitle);
                    //加载描述
                    if (novelModel.packageLiveTime > 0) {
                        typePackage.tvDes.setText("开始时间：" + Utils.getFormattedDateStr("yyyy.MM.dd HH:mm", novelModel.packageLiveTime * 1000));
                        typePackage.tvDes.setVisibility(View.VISIBLE);
                    } else {
                        typePackage.tvDes.setVisibility(View.GONE);
                    }
                    //加载价格
                    if (novelModel.currentPrice == 0) {
                        typePackage.tvPrice.setText(R.string.free);
                    } else {
                        // A paid package's price is formatted with the rmb string resource; zero
                        // shows the free text.
                        typePackage.tvPrice.setText(getString(R.string.rmb, String.valueOf(novelModel.currentPrice)));
                    }
                    typePackage.tvEnterNum.setText(novelModel.lookCount + "人报名");
                    //讲师
                    typePackage.llTeacher.removeAllViews();
                    //课时
                    typePackage.classHour.setText(novelModel.videoNum + "课时");
                    //标签
                    typePackage.llTags.removeAllViews();
                    // Package tags are all added without a width check; the title is narrowed
                    // afterwards instead.
                    for (int i = 0; i < novelModel.tagList.size(); i++) {
                        View tagView = View.inflate(getActivity(), R.layout.course_label_item, null);
                        ((TextView) tagView.findViewById(R.id.tv_tag)).setText(novelModel.tagList.get(i));
                        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        ll.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                        tagView.setLayoutParams(ll);
                        typePackage.llTags.addView(tagView);
                    }
                    //标签和标题重叠处理
                    typePackage.llTags.measure(0, 0);
                    // Tags and title are measured unconstrained. If the title is wider than the
                    // screen minus the tags minus 34dp, its width is capped: 1080px, 300px of tags
                    // and 102px give 678px.
                    typePackage.tvTitle.measure(0, 0);
                    DisplayMetrics displayMetrics = Utils.getScreenMetrics(getActivity());
                    int screenWidth = displayMetrics.widthPixels;//屏幕总长度
                    float widISolve = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 34, getResources().getDisplayMetrics());
                    float titleLevalWidth = screenWidth - typePackage.llTags.getMeasuredWidth() - widISolve;
                    if (typePackage.tvTitle.getMeasuredWidth() > titleLevalWidth) {
                        RelativeLayout.LayoutParams layoutParamsTitle = (RelativeLayout.LayoutParams) typePackage.tvTitle.getLayoutParams();
                        layoutParamsTitle.width = (int) titleLevalWidth;
                    }
                    //加载头像数据
                    typePackage.priceLayout.measure(0, 0);
                    // Avatars fit into the screen width minus the price block minus 34dp, with
                    // 51dp per slot. At density 3 with a 300px price block: 1080 - 300 - 102 =
                    // 678, and 678 / 153 gives 4 avatars.
                    int portraitWidth = screenWidth - typePackage.priceLayout.getMeasuredWidth();//获取标签可以用的的大小
                    float difference = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 34, getResources().getDisplayMetrics());
                    portraitWidth -= difference;
                    float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 51,
                            getResources().getDisplayMetrics());
                    int maxPortrait = (int) (portraitWidth / width);
                    // Teacher views from an earlier binding are removed before the capped loop
                    // adds new ones.
                    typePackage.llTeacher.removeAllViews();
                    for (int i = 0; i < novelModel.teacherList.size() && i < maxPortrait; i++) {
                        CourseBean.TeacherBean teacherBean = novelModel.teacherList.get(i);
                        View teacherView = LayoutInflater.from(getActivity()).inflate(R.layout.course_package_teacher_item, null);
                        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The first avatar has no left margin, and each later one gets 22dp.
                        if (i > 0) {
                            ll.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
                        }
                        teacherView.setLayoutParams(ll);
                        ((TextView) teacherView.findViewById(R.id.tv_name)).setText(teacherBean.title);
                        ImageView ivAvatar = teacherView.findViewById(R.id.iv_avatar);
                        ImageLoaderUtils.loadImage(ivAvatar, teacherBean.avatarUrl, true, R.drawable.default_personal_image);
                        typePackage.llTeacher.addView(teacherView);
                    }

                    // INVISIBLE keeps the divider's space on the last package, so cards keep the
                    // same height.
                    if (novelModel.isLast) {
                        typePackage.bottomLine.setVisibility(View.INVISIBLE);
                    } else {
                        typePackage.bottomLine.setVisibility(View.VISIBLE);
                    }
                    // Tapping a package opens its head entry, if it has one.
                    view.setOnClickListener(v -> {
                        if (novelModel.ebookHeadBeans != null && novelModel.ebookHeadBeans.size() > 0) {
                            startActivity(novelModel.ebookHeadBeans.get(0));
                        }
                    });
                    break;
                default:
                    break;
            }
            return view;
        }

        @Override
        public int getViewTypeCount() {
            // Twelve types cover the values 0 to 11 that the switch in getView handles.
            return 12;
        }

        /**
         * Holder for title rows: the block title and its optional subtitle.
         */
        class TitleViewHolder {
            TextView storyBoookTitle;
            TextView storyBoookSbuitTitle;
        }

        /**
         * Holder for type 1 rows: one full-width image.
         */
        class TypeOne {
            ImageView imageView;
        }

        /**
         * Holder for type 2 rows: two images side by side.
         */
        class TypeTwo {
            ImageView imageViewOne, imageViewTwo;
        }

        /**
         * Holder for type 3 rows: four images, despite the field names.
         */
        class TypeThree {
            ImageView tvOne, tvTwo, tvThree, tvFour;
        }

        /**
         * Holder for type 11 package cards, covering text, teacher avatars, tags and the divider.
         */
        class TypePackage {
            TextView tvTitle;
            TextView tvDes;
            TextView tvEnterNum;
            TextView classHour;
            TextView tvPrice;
            LinearLayout llTeacher;
            LinearLayout llTags;
            View priceLayout;
            View bottomLine;
        }

        /**
         * Holder shared by the full course card, type 4, and the zero-base card, type 8; the type
         * 8 layout fills only part of it.
         */
        class TypeFive {
            TextView orgName;
            View orgNameCardView;
            TextView itemContant;
            TextView itemTitle;
            ImageView itemImage;
            TextView liveTv;
            TextView teacherMameTv;
            TextView courseTime;
            TextView cousePrice;
            TextView personCount;
            LinearLayout tagLayout;
            LinearLayout orgnameLine;
        }
    }
}
