/*
 * Shows a course detail screen: a trial video header that fades into a title bar as the app bar
 * collapses, a two-page pager (web description and video list), and, while the course is neither
 * bought nor free, a bottom purchase bar whose prices come from a signed network request. onCreate
 * reads the course id and registers a local broadcast receiver, and onCreateView inflates the
 * layout once; initView then wires the header, tabs and bottom bar and starts loadData. The
 * response is parsed on the main thread into the shared titleBean, which drives the tab titles,
 * the video header and the bottom bar. During a limited-price window a runnable on handler
 * advances titleBean.serverTime once a second and redraws the countdown and price text until the
 * window ends or the fragment is destroyed. Rotation, fullscreen flags and back presses all go
 * through mScreenOrientationState and changeScreenOrientation.
 */
package com.velberia.course.mycourse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.comui.KMoveLine;
import com.velberia.comui.KToast;
import com.velberia.ciba.base.media.OnKMediaVideoPlayListener;
import com.velberia.course.CourseDetailActivity;
import com.velberia.course.CoursePlanStatisticsUtils;
import com.velberia.course.CourseWebViewFragment;
import com.velberia.course.KMediaPlayerVideoView;
import com.velberia.course.VideoContentListFragment;
import com.velberia.course.mycourse.interfaces.OnLaunchWeixinScrollStateChangeListener;
import com.velberia.course.view.CourseHeadDetailBean;
import com.velberia.course.view.CourseHeadDetailLayout;
import com.velberia.fragment.BaseFragment;
import com.velberia.imageloader.ImageLoader;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Const;
import com.velberia.util.Crypto;
import com.velberia.util.KsoStatic;
import com.velberia.util.MD5Calculator;
import com.velberia.util.NetCatch;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Statistic;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Implements Handler.Callback so that the handler field delivers message 100, the end-of-scroll
 * signal, to handleMessage; the same handler also runs the countdown runnable.
 */
@Deprecated
public class CourseDetailNotBuyFragment extends BaseFragment implements Handler.Callback {

    /**
     * Delay in milliseconds, used both for the first countdown tick and for the resize step posted
     * from onConfigurationChanged, so each runs on the next loop pass rather than inline.
     */
    private static final int TIME_DELAY = 1;
    /**
     * Plain handler used only by onConfigurationChanged; the scroll debounce and the countdown use
     * the callback-backed handler field instead.
     */
    private Handler mHandler = new Handler();


    private View mView;
    private TextView vipTipsTextView;
    private View btn_vip;
    private View btn_activity;
    private View btn_purchase;
    private TextView tv_activity_price;
    private TextView tv_activity_text;
    private TextView tv_limit_sale;
    private TextView tv_origin_price;
    private TextView tv_purchase_price;
    private CourseHeadDetailLayout head_detail_layout;
    private String courseId;
    /**
     * Shared result of the detail request: parseJson and dealWithNotBuy fill it, and the price,
     * countdown, purchase and statistics code read it. Prices are in hundredths and are divided by
     * 100 for display.
     */
    private TitleBean titleBean = new TitleBean();
    /**
     * Passing this routes messages to handleMessage; timerRunnable and the pager adapter post are
     * also queued here, so onDestroy removes the countdown from this handler.
     */
    private Handler handler = new Handler(this);
    /**
     * Video count from the response; it goes into the second tab title and is saved with
     * RecentWatchingManager.
     */
    private int totalVideo = 0;
    private RefreshBrocast refreshBrocast;
    private String autoForwardLink = null;
    private int videoPlayProgress = 0;
    /**
     * Sum of the title bar and tab bar heights in pixels, computed in onCreate and public so other
     * classes can read it.
     */
    public int topHeight = 0;
    private View titleLayout;
    private KMoveLine mKMoveLine;
    private View bottom_root_layout;
    /**
     * Playback state reported as the see parameter of the purchase statistic: "non" until playback
     * starts, then "online", "stop" or "finish" as set by the player listener in initTitle.
     */
    private String strPlayState = "non";
    private int mNavigationBarHeight = 0;
    private WindowManager.LayoutParams mParams;
    private Window mWindow;
    private DisplayMetrics mDisplayMetrics;
    /**
     * Wall-clock time of the last onPlay, used to report the trial play duration in seconds when
     * the player pauses.
     */
    private long startTime = 0;
    /**
     * Makes sendStatistics report the detail-shown event only once per fragment instance, even
     * though every reload runs inflateBottomContent again.
     */
    private boolean isFirstStatistic = true;

    private VideoContentListFragment listFragment;
    private CourseWebViewFragment webFragment;

    /**
     * Title bar height in pixels; initView and init apply it to the title bar and back layout so
     * both match the dimension resource.
     */
    private int scrollMarginTop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window, its attributes and display metrics are captured here and reused by the
        // fullscreen and resize code; the metrics are read once, so later rotations use these
        // values.
        super.onCreate(savedInstanceState);

        mWindow = getActivity().getWindow();
        mParams = mWindow.getAttributes();
        mDisplayMetrics = new DisplayMetrics();

        // Example: a 48 px title layout and a 40 px tab layout give topHeight 88.
        topHeight = getResources().getDimensionPixelOffset(R.dimen.course_detail_title_layout_height)
                + getResources().getDimensionPixelOffset(R.dimen.course_detail_table_layout_height);
        scrollMarginTop = getResources().getDimensionPixelOffset(R.dimen.course_detail_title_layout_height);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

        // Each action the receiver acts on (fresh, buy_success and the price-wrong action) leads
        // to a fresh loadData call, so the purchase bar reflects the server state after a payment
        // or price change.
        IntentFilter intentFilter = new IntentFilter("fresh");
        intentFilter.addAction("book_State");
        intentFilter.addAction("buy_success");
        intentFilter.addAction("com.velberia.pay.price.wrong");
        refreshBrocast = new RefreshBrocast();
        registerLocalBroadcast(refreshBrocast, intentFilter);
        // Course id and optional redirect link come from the hosting activity's intent; courseId
        // is used by every request and statistic, so it must be set before initView runs.
        courseId = getActivity().getIntent().getStringExtra("courseId");
        autoForwardLink = getActivity().getIntent().getStringExtra("redirectlink");

        // Navigation bar height is added to the landscape video width in onConfigurationChanged.
        mNavigationBarHeight = Utils.getVirtualBarHeigh(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mView and reused, so a second onCreateView call returns the
        // same tree instead of inflating a new one; initView still runs each time.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_course_not_buy, null);
        }
        // With a translucent status bar, both placeholder views are resized to the status bar
        // height so content starts below it; their parent layouts must be LinearLayouts for the
        // cast to succeed.
        if (Utils.needTranslucentStatusBar()) {
            View view = findViewById(R.id.status_bar_placeholder);
            if (view != null) {
                int statusHeight = Utils.getStatusBarHeight(mContext);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = statusHeight;
                view.setVisibility(View.VISIBLE);
            }

            view = findViewById(R.id.status_bar_placeholder1);
            if (view != null) {
                int statusHeight = Utils.getStatusBarHeight(mContext);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = statusHeight;
                view.setVisibility(View.VISIBLE);
            }
        }
        initView();
        return mView;
    }

    /**
     * Registers the host's scroll and tab-visibility callbacks; every call site except
     * handleMessage checks it for null, so it is optional.
     */
    public void setOnScrollStateChangeListener(OnLaunchWeixinScrollStateChangeListener onScrollStateChangeListener) {
        this.onScrollStateChangeListener = onScrollStateChangeListener;
    }

    private OnLaunchWeixinScrollStateChangeListener onScrollStateChangeListener;


    /**
     * Looks up views inside mView only; returns null until onCreateView has inflated the layout,
     * so every caller in this class runs after inflation.
     */
    public <T extends View> T findViewById(int id) {
        if (mView != null) {
            return mView.findViewById(id);
        }
        return null;
    }

    /**
     * titleView must exist before init(), because initTitle fills its fields and the offset
     * listener reads them.
     */
    private void initView() {
        titleView = new TitleView();
        titleLayout = findViewById(R.id.title_bar);
        titleLayout.getLayoutParams().height = scrollMarginTop;
        head_detail_layout = (CourseHeadDetailLayout) findViewById(R.id.course_not_buy_detail_head_layout);
        init();

        // The child fragments are created after init() has already started loadData; the response
        // reaches parseJson later on the main thread, by which time mFragments is set.
        mFragments = createChildFragments();

        Statistic.addHotWordTime(KApp.getApplication(), courseId + "course_click");
        Utils.addIntegerTimes(KApp.getApplication(), "course_enter", 1);
        // A non-empty redirect link from the intent is opened straight away, on top of this
        // screen.
        if (!Utils.isNull2(autoForwardLink)) {
            Utils.startTransaction(getActivity(), autoForwardLink);
        }
    }

    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Wires the header, the offset listener, the back buttons, the tabs and the pager, then shows
     * the loading layout and starts the detail request.
     */
    private void init() {
        initTitle();

        appBarLayout = findViewById(R.id.appbar_layout_course_detail);
        // The AppBarLayout offset is 0 when fully expanded and negative as it collapses. The first
        // non-zero offset notifies the host that scrolling began, and the title bar alpha follows
        // how far the video part has scrolled away.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int progressY) {
                if (progressY != 0 && !isScrolling && onScrollStateChangeListener != null) {
                    onScrollStateChangeListener.onStartScrollListener();
                    isScrolling = true;
                }
                // Example: a 600 px video part with an offset of -300 gives alpha 0.5; an offset
                // of -900 gives 1.5, which is clamped to 1.
                progressY = Math.abs(progressY);
                int titleHeight = titleView.viewVideo.getHeight();
                float alphaProgress = (float) progressY / titleHeight;
                if (alphaProgress > 1) {
                    alphaProgress = 1;
                }
                titleLayout.setAlpha(alphaProgress);
                // Once the title bar is fully opaque the video part is out of view, so the trial
                // video is paused.
                if (alphaProgress == 1) {
                    titleView.mKMediaPlayerVideoView.pauseVideo();
                }
                // Debounce: each offset change cancels the pending message 100 and, while
                // scrolling, posts a new one 500 ms later, so handleMessage reports the scroll
                // stop only after 500 ms without movement.
                if (handler.hasMessages(100)) {
                    handler.removeMessages(100);
                }
                if (isScrolling) {
                    handler.sendEmptyMessageDelayed(100, 500);
                }
            }
        });

        coordinatorLayout = findViewById(R.id.coordinate_layout);

        ImageView ivAlphaBack = findViewById(R.id.iv_alpha_back);
        ivAlphaBack.setOnClickListener(v -> {
            // mScreenOrientationState false means landscape fullscreen, so back first returns to
            // portrait; only in portrait does it finish the activity.
            if (!mScreenOrientationState) {
                changeScreenOrientation();
            } else {
                getActivity().finish();
            }
        });

        ImageView back = findViewById(R.id.iv_back);
        findViewById(R.id.back_layout).getLayoutParams().height = scrollMarginTop;
        back.setOnClickListener(v -> {
            if (!mScreenOrientationState) {
                changeScreenOrientation();
            } else {
                getActivity().finish();
            }
        });

        tabLayout = findViewById(R.id.course_detail_not_buy_tab_layout);
        mKMoveLine = findViewById(R.id.move_line);
        // Two segments for the two tabs; updateView in onPageScrolled moves the line with the
        // pager's position and offset.
        mKMoveLine.setCutNumber(2);
        mKMoveLine.setHeightScale(0.2f);
        mKMoveLine.setmWidthScale(0.111111111f);
        mKMoveLine.isShowBgLine = false;
        mKMoveLine.isRound = true;
        mKMoveLine.setColor(ThemeUtil.getThemeColor(getActivity(), R.attr.color_28));
        mKMoveLine.setBgColor(ThemeUtil.getThemeColor(getActivity(), R.attr.color_19));

        mViewPager = findViewById(R.id.view_pager);

        // The tab titles come from the adapter's getPageTitle, which is set later in
        // notifyViewPagerData.
        tabLayout.setupWithViewPager(mViewPager);
        // Tapping the title bar expands the header and scrolls both child pages back to the top.
        titleLayout.setOnClickListener(v -> {
            scrollToTop();
        });


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mKMoveLine.updateView(i, v);
            }

            @Override
            public void onPageSelected(int i) {

                // The counters are only recorded for unbought courses; page 0 (the web
                // description) asks the host to show its element and page 1 (the video list) asks
                // it to hide it.
                switch (i) {
                    case 0:
                        if (isBuy == 0) {
                            Utils.addIntegerTimes(KApp.getApplication(), "course_notbuy_introduce_click", 1);
                        }
                        if (onScrollStateChangeListener != null) {
                            onScrollStateChangeListener.onShowListener();
                        }
                        break;
                    case 1:
                        if (isBuy == 0) {
                            Utils.addIntegerTimes(KApp.getApplication(), "coursedetail_tab_right", 1);
                        }
                        if (onScrollStateChangeListener != null) {
                            onScrollStateChangeListener.onHideListener();
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The bottom bar listeners must exist before loadData, since the response fills the same
        // views.
        initBottomLayoutV10();
        startLoad();
        loadData();
    }

    /**
     * Index 0 is the web description fragment and index 1 is the video list; parseJson and the
     * adapter depend on this order.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> tabTitleList = new ArrayList<>();


    private final String CACHE_NAME = "course_detail_";
    private TabLayout tabLayout;



    private ViewPager mViewPager;

    /**
     * Keeps direct references to both children in webFragment and listFragment for scrollToTop,
     * and gives the list fragment the course id before it is attached.
     */
    protected List<Fragment> createChildFragments() {
        List<Fragment> fragments = new ArrayList<>();

        webFragment = new CourseWebViewFragment();
        fragments.add(webFragment);



        listFragment = new VideoContentListFragment();
        listFragment.setCourseId(courseId);
        fragments.add(listFragment);

        return fragments;
    }

    /**
     * Finds the bottom bar views and sets the VIP and purchase click handlers; the activity button
     * handler is set later in dealWithNotBuy, once its link is known.
     */
    private void initBottomLayoutV10() {
        bottom_root_layout = findViewById(R.id.course_not_buy_bottom_root_layout);
        btn_vip = findViewById(R.id.btn_course_not_buy_vip);
        btn_activity = findViewById(R.id.btn_course_not_buy_activity);
        btn_purchase = findViewById(R.id.btn_course_not_buy_purchase);

        tv_limit_sale = (TextView) findViewById(R.id.tv_course_not_buy_limit_sale);
        tv_purchase_price = (TextView) findViewById(R.id.tv_course_not_buy_purchase_price);
        tv_origin_price = (TextView) findViewById(R.id.tv_course_not_buy_origin_price);
        tv_activity_price = (TextView) findViewById(R.id.tv_course_not_buy_activity_price);
        tv_activity_text = (TextView) findViewById(R.id.tv_course_not_buy_activity_text);

        // The original price is drawn with a strike-through line so it reads as the old price next
        // to the limited price.
        tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        vipTipsTextView = (TextView) findViewById(R.id.vipTipsTextView);
        // Builds an HTML hint with theme colours and a price of 2 per day; see
        // createMonthVipHintText.
        vipTipsTextView.setText(Html.fromHtml(createMonthVipHintText(2)));

        btn_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.addIntegerTimes(KApp.getApplication(), "coursedetails_buyvipclick_id="
                        + Utils.getVipLevel(KApp.getApplication()), 1);
                clickStatistic("tobevip");
                String uval = "";
                int vipLevel = Utils.getVipLevel(getContext());
                // VIP level 2 opens the VIP page with a different type parameter; levels 0, 1 and
                // any other value open the same default page.
                switch (vipLevel) {
                    case 0:
                        uval = "https://my.vendor.example/vip/vip2/#/detail?type=2";
                        break;
                    case 1:
                        uval = "https://my.vendor.example/vip/vip2/#/detail?type=2";
                        break;
                    case 2:
                        uval = "https://my.vendor.example/vip/vip2/#/detail?type=3";
                        break;
                    default:
                        uval = "https://my.vendor.example/vip/vip2/#/detail?type=2";
                        break;
                }
                Utils.urlJumpVipWeb(getActivity(), 0, uval, "", -1L);
            }
        });

        btn_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.addIntegerTimes(KApp.getApplication(), "coursedetails_clickbuy", 1);
                clickStatistic("buy");
                // The statistic records the current tab, whether a limited price is active, and
                // the trial playback state from strPlayState.
                String tab = mViewPager.getCurrentItem() == 0 ? "introduce" : "list";
                String price = isLimit ? "time" : "non";
                CoursePlanStatisticsUtils.sendStat("single_buy_click", 8, null, courseId,
                        new String[]{
                                "vip_type|" + Utils.getVipLevelString(mContext),
                                "price_type|" + price,
                                "tab|" + tab,
                                "see|" + strPlayState
                        });

                // Users who are not logged in are sent to login instead of payment; after login
                // the purchase must be tapped again.
                if (Utils.isLogin(KApp.getApplication())) {
                    Statistic.addHotWordTime(KApp.getApplication(), courseId + "course_buy");
                    Utils.addIntegerTimes(KApp.getApplication(), "course_notbuy_pay_show", 1);
                    String goodsName = titleBean.title;
                    // Payment needs a course title from the last response; without one a toast is
                    // shown and nothing else happens.
                    if (Utils.isNull(goodsName)) {
                        KToast.show(KApp.getApplication(), getString(R.string.pay_failed_goodname_isnull));
                        return;
                    }
                    // The description falls back to the title when the response had none.
                    String goodsDesc = titleBean.des;
                    if (Utils.isNull(goodsDesc)) {
                        goodsDesc = goodsName;
                    }
                    // getPayPrice returns hundredths, so 1990 becomes 19.9 here; the string comes
                    // from Float.valueOf, so it has no fixed two decimals.
                    String priceStr =String.valueOf(getPayPrice() / 100f);
                    if (Utils.isNull(priceStr)) {
                        KToast.show(KApp.getApplication(), getString(R.string.pay_failed_goodprice_isnull));
                        return;
                    }
                    // The VIP price is passed as a second amount; when vipPrice was missing from
                    // the response it is -1, which gives -0.01.
                    String actualPrice = String.valueOf(titleBean.vipPrice / 100f);
                    Utils.startPay(getActivity(), goodsName, goodsDesc, priceStr, actualPrice, courseId, "", 7);
                } else {
                    Utils.addIntegerTimes(KApp.getApplication(), "course_notbuy_login_show", 1);
                    Utils.toLogin(getActivity());
                }
            }
        });


    }

    /**
     * Purchase state from the last response: 1 bought or free, 0 not bought. The tab click
     * counters only run when it is 0.
     */
    private int isBuy;

    /**
     * Shows the loading overlay; every reload call site pairs loadData with startLoad, and the
     * subscriber hides it again.
     */
    private void startLoad() {
        View view = findViewById(R.id.loading_layout);
        view.setVisibility(View.VISIBLE);
    }

    private void stopLoad() {
        View view = findViewById(R.id.loading_layout);
        view.setVisibility(View.GONE);
    }

    /**
     * With a network, the button retries the request; without one it opens the system settings.
     * Both branches make the overlay clickable so touches do not reach the content below.
     */
    private void showError() {
        View view = findViewById(R.id.yd_alert_network1);
        view.setClickable(true);
        TextView errorText = (TextView) view.findViewById(R.id.alert_network_text);
        Button alertBtn = (Button) view.findViewById(R.id.alert_network_btn);
        if (Utils.isNetConnectNoMsg(KApp.getApplication())) {
            errorText.setText(R.string.yd_no_data_refresh);
            alertBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                    startLoad();
                }
            });
            alertBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            errorText.setText(R.string.not_found_net);
            alertBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.startSettings(getActivity());
                }
            });
            alertBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
        view.findViewById(R.id.main).setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Local broadcast receiver registered in onCreate and unregistered in onDestroy. The three
     * handled actions each reload the detail and show the loading layout; a completed purchase
     * also sends a purchase event with the course id.
     */
    class RefreshBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("buy_success")) {
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("course_purchase").eventType(EventType.GENERAL).eventParam("id", courseId).build());
                intent.getIntExtra("book_id", -1);
                loadData();
                startLoad();
            } else if (action.equals("fresh")) {
                loadData();
                startLoad();
            } else if (action.equals("com.velberia.pay.price.wrong")) {
                loadData();
                startLoad();
            }
        }
    }

    /**
     * Fetches the course head detail, signs the parameters, and hands the response to parseJson on
     * the main thread.
     */
    private void loadData() {
        // No request is made when the fragment is not attached, since its views and resources
        // would not be usable.
        if (!isAdded()) {
            return;
        }
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                // The URL is the course base URL plus the detail path, and that full URL is also
                // an input to the signature.
                StringBuffer sb = new StringBuffer(Const.COURSE_URL);
                sb.append("course/detail/head");
                Map<String, String> basicParams = Utils.getCommonParams(KApp.getApplication());
                basicParams.put("courseId", courseId);
                // A fixed key value is sent with every detail request.
                int blockKey = 1000001;
                basicParams.put("key", blockKey + "");
                basicParams.putAll(Utils.getAllThirdAdParams());
                // The signature is computed over all parameters collected so far and then added,
                // so any parameter added after this line would not be covered by it.
                String signature = Utils.getSignatureWithPath(basicParams, sb.toString(), Crypto.getOxfordDownloadSecret());
                basicParams.put("signature", signature);
                // The HTTP call is asynchronous; its success callback emits onNext and its failure
                // callback emits onError. The observable never calls onComplete.
                OkHttpUtils.get().url(sb.toString()).params(basicParams).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        emitter.onNext(response);
                    }
                });
            }
        });

        // The subscription runs on the IO scheduler and results are observed on the main thread,
        // so parseJson and the error view touch views on the UI thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull String s) {
                // The response can arrive after the fragment is detached; it is dropped then, as
                // is an error.
                if (!isAdded()) {
                    return;
                }
                parseJson(s);
                stopLoad();
            }

            @Override
            public void onError(Throwable e) {
                if (!isAdded()) {
                    return;
                }
                showError();
                stopLoad();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Only status 1 is processed; any other status leaves the screen as it was, while onNext still
     * hides the loading layout. A missing field read with a throwing getter, such as the header
     * video fields, stops parsing and shows the error view.
     */
    private void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("status");
            if (code == 1) {
                JSONObject jsonMessage = jsonObject.getJSONObject("message");
                titleBean.title = jsonMessage.optString("title");
                totalVideo = jsonMessage.optInt("totalVideo");
                titleBean.icon = jsonMessage.optString("contentImage");
                RecentWatchingManager.saveCourseName(courseId, titleBean.title);
                RecentWatchingManager.saveCourseVideoCount(courseId, totalVideo);
                // The description URL goes to the web fragment at index 0, which reloads it.
                if (mFragments.size() > 1 && mFragments.get(1) != null) {
                    CourseWebViewFragment training = (CourseWebViewFragment) mFragments.get(0);
                    training.setUrl(jsonMessage.optString("courseDescUrl"));
                    training.reload();
                }
                if (mFragments.size() > 1 && mFragments.get(0) != null) {
                    VideoContentListFragment courseContent = (VideoContentListFragment) mFragments.get(1);
                }
                // The tab titles are rebuilt on each response so the second title shows the
                // current video count.
                tabTitleList.clear();
                tabTitleList.add("课程详情");
                tabTitleList.add(getString(R.string.course_content, totalVideo));
                // The pager adapter is set 200 ms later on the handler, after the titles list
                // above is filled.
                notifyViewPagerData();
                // Order matters: inflateTopVideoContent can throw on missing fields, and then the
                // bottom bar is not updated for this response.
                inflateTopVideoContent(jsonMessage);
                inflateHeadDetailContent(jsonMessage);
                inflateBottomContent(jsonMessage);

            }
        } catch (Exception e) {
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Installs a new adapter on each response, so the pager rebuilds its pages with the updated
     * titles.
     */
    private void notifyViewPagerData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                // getItem returns the fragments from mFragments, so the same two instances are
                // reused instead of being created per page.
                mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                    @Override
                    public Fragment getItem(int i) {
                        return mFragments.get(i);
                    }

                    @Nullable
                    @Override
                    public CharSequence getPageTitle(int position) {
                        return tabTitleList.get(position);
                    }

                    @Override
                    public int getCount() {
                        // The count is fixed at two to match mFragments and tabTitleList.
                        return 2;
                    }

                    // Returning null means the pager adapter keeps no fragment state bundle when
                    // the pager saves its own state.
                    @Nullable
                    @Override
                    public Parcelable saveState() {
                        return null;
                    }
                });
            }
        }, 200);
    }

    private TitleView titleView;
    private boolean isScrolling = false;

    /**
     * Reads the trial video fields with throwing getters, so a missing field aborts parseJson.
     * With a non-empty video URL the player and the try badge are shown; otherwise both are
     * hidden.
     */
    private void inflateTopVideoContent(JSONObject obj) throws Exception {
        titleBean.videoImageUrl = obj.getString("headVideoImage");
        titleBean.videoUrl = obj.getString("headVideoUrl");
        titleBean.videoType = obj.getInt("videoType");

        // videoType 0 and 1 get the two trial tips and map to media types 1 and 0 respectively;
        // any other type shows the player without tips and without media information.
        if (!TextUtils.isEmpty(titleBean.videoUrl)) {
            boolean showTips = false;
            String tips = "";
            if (titleBean.videoType == 0) {
                showTips = true;
                tips = "免费试看";
            } else if (titleBean.videoType == 1) {
                showTips = true;
                tips = "免费试听";
            }
            titleView.mKMediaPlayerVideoView.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_try_part).setVisibility(View.VISIBLE);
            titleView.mKMediaPlayerVideoView.setShowTips(showTips, tips);
            if (titleBean.videoType == 0) {
                titleView.mKMediaPlayerVideoView.setMediaInformation(1, titleBean.videoUrl, 1);
            } else if (titleBean.videoType == 1) {
                titleView.mKMediaPlayerVideoView.setMediaInformation(0, titleBean.videoUrl, 1);
            }
        } else {
            titleView.mKMediaPlayerVideoView.setVisibility(View.GONE);
            findViewById(R.id.ll_try_part).setVisibility(View.GONE);
        }
        // The cover image is loaded whether or not a video URL is present.
        ImageLoader.getInstances().displayImage(titleBean.videoImageUrl, titleView.videoImage);
    }

    /**
     * A free course (isFree 1) is treated as bought. Any other isBuy value than 0 or 1 leaves the
     * bottom bar as it was.
     */
    private void inflateBottomContent(JSONObject jsonObject) {
        if (jsonObject.optInt("isFree") == 1) {
            isBuy = 1;
        } else {
            isBuy = jsonObject.optInt("isBuy");
        }
        if (isBuy == 1) {
            sendStatistics("buyed");
            dealWithAlreadyBuy();
        } else if (isBuy == 0) {
            sendStatistics("unbuy");
            dealWithNotBuy(jsonObject);
        }

    }

    /**
     * The first parsed response reports whether the course was shown as bought or unbought; later
     * reloads are not reported.
     */
    private void sendStatistics(String type) {
        if (isFirstStatistic) {
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("course_coursedetail_show").
                    eventType(EventType.GENERAL).eventParam("id", courseId)
                    .eventParam("name", titleBean.title).eventParam("type", type).build());
            isFirstStatistic = false;
        }
    }

    /**
     * A bought course needs no trial or purchase UI, so the player, the bottom bar and the try
     * badge are hidden.
     */
    private void dealWithAlreadyBuy() {
        titleView.mKMediaPlayerVideoView.setVisibility(View.GONE);
        bottom_root_layout.setVisibility(View.GONE);
        findViewById(R.id.ll_try_part).setVisibility(View.GONE);
    }

    /**
     * Without a courseActivityTextVO object the bottom bar is hidden and the price fields in
     * titleBean are left unchanged.
     */
    private void dealWithNotBuy(JSONObject jsonObject) {
        JSONObject courseActivityTextVO = jsonObject.optJSONObject("courseActivityTextVO");
        if (courseActivityTextVO == null) {
            bottom_root_layout.setVisibility(View.GONE);
        } else {
            bottom_root_layout.setVisibility(View.VISIBLE);
            int type = courseActivityTextVO.optInt("jumpType");
            String uriStr = courseActivityTextVO.optString("jumpUrl");
            // leftSalePrice defaults to -1, so a missing value fails the salePrice <= 0 check
            // below.
            int salePrice = courseActivityTextVO.optInt("leftSalePrice", -1);
            String middleText = courseActivityTextVO.optString("middleText");
            // The activity button replaces the VIP button only when it has a link, a positive
            // price and a middle text; otherwise the VIP button is shown.
            if (TextUtils.isEmpty(uriStr) || salePrice <= 0 || TextUtils.isEmpty(middleText)) {
                btn_activity.setVisibility(View.GONE);
                btn_vip.setVisibility(View.VISIBLE);
            } else {
                btn_activity.setVisibility(View.VISIBLE);
                btn_vip.setVisibility(View.GONE);
                tv_activity_text.setText(middleText);
                DecimalFormat df = new DecimalFormat("0.00");
                // Example: leftSalePrice 990 is shown with the currency sign as 9.90.
                tv_activity_price.setText("¥" + df.format((float) salePrice / 100));
                btn_activity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickStatistic("activity");
                        Utils.urlJump(getContext(), type, uriStr, "", -1L);
                    }
                });

            }
            // vipPrice, price and limitPrice default to -1 when missing; salePrice defaults to 0
            // through optInt.
            titleBean.vipPrice = jsonObject.optInt("vipPrice", -1);
            titleBean.salePrice = jsonObject.optInt("salePrice");
            titleBean.originPrice = jsonObject.optInt("price", -1);
            titleBean.des = jsonObject.optString("description");
            titleBean.limitPrice = jsonObject.optInt("limitPrice", -1);
            titleBean.limitStartTime = jsonObject.optLong("limitStartTime");
            titleBean.limitEndTime = jsonObject.optLong("limitEndTime");
            titleBean.serverTime = jsonObject.optLong("serverTime");
            titleBean.limitText = courseActivityTextVO.optString("limitText");
            titleBean.vipText = courseActivityTextVO.optString("vipText");
            titleBean.customerText = courseActivityTextVO.optString("customerText");
            // The limit window is open only when serverTime is strictly between limitStartTime and
            // limitEndTime.
            if (titleBean.serverTime > titleBean.limitStartTime && titleBean.serverTime < titleBean.limitEndTime) {
                // A VIP whose own price is below the limited price keeps the normal logic.
                // Example: limitPrice 1990 and vipPrice 1490 show vipText with 14.90.
                if (Utils.isVip() && titleBean.vipPrice < titleBean.limitPrice) {
                    dealNormalPriceLogic();
                } else {
                    dealLimitPriceLogic();
                }
            } else {
                dealNormalPriceLogic();
            }
        }
    }

    /**
     * Shows the countdown and the struck original price and sets isLimit, so getPayPrice returns
     * limitPrice. The purchase text itself is filled by the first timer tick through
     * setLimitTimeLable.
     */
    private void dealLimitPriceLogic() {
        tv_limit_sale.setVisibility(View.VISIBLE);
        tv_origin_price.setVisibility(View.VISIBLE);
        isLimit = true;
        // Starts the countdown almost at once (TIME_DELAY is 1 ms); after that the runnable
        // reschedules itself every 1000 ms. A second limit-price parse, for example after a
        // "fresh" broadcast, replaces any pending tick, so only one chain advances serverTime.
        handler.removeCallbacks(timerRunnable);
        handler.postDelayed(timerRunnable, TIME_DELAY);
        // VIP users see the VIP price as the struck price and others see the list price; example:
        // originPrice 2990 shows 29.90.
        if (Utils.isVip()) {
            tv_origin_price.setText("会员原价¥" + new DecimalFormat("0.00").format(titleBean.vipPrice / (float) 100));
        } else {
            tv_origin_price.setText("原价¥" + new DecimalFormat("0.00").format(titleBean.originPrice / (float) 100));
        }
    }

    /**
     * Hides the countdown and the struck price and clears isLimit, then fills the purchase text
     * from the VIP or customer template with getPayPrice.
     */
    private void dealNormalPriceLogic() {
        tv_limit_sale.setVisibility(View.GONE);
        tv_origin_price.setVisibility(View.GONE);
        isLimit = false;
        if (Utils.isVip()) {
            replaceWildcardsWithPrice(titleBean.vipText);
        } else {
            replaceWildcardsWithPrice(titleBean.customerText);
        }
    }

    /**
     * Holds the parsed response values: prices in hundredths and limit times in the same unit as
     * serverTime, which timerRunnable increments by 1 each second.
     */
    class TitleBean {
        String title;
        String icon;
        String videoUrl;
        String videoImageUrl;
        String des;
        int vipPrice;
        int salePrice;
        int originPrice;
        int limitPrice;
        long limitEndTime;
        long limitStartTime;
        long serverTime;
        String vipText;
        String customerText;
        String limitText;
        String videoCount;
        int videoType;
    }

    /**
     * Holds the header video views; initTitle fills all three fields.
     */
    class TitleView {
        public KMediaPlayerVideoView mKMediaPlayerVideoView;
        public ImageView videoImage;
        public View viewVideo;

    }

    private void inflateHeadDetailContent(JSONObject jsonObject) {
        CourseHeadDetailBean bean = new CourseHeadDetailBean();
    }

    /**
     * Every "***" in the template is replaced with the pay price in two decimals. Example: pay
     * price 1990 turns "*** now" into "19.90 now"; a template without "***" is shown unchanged.
     */
    private void replaceWildcardsWithPrice(String text) {
        if (text.contains("***")) {
            DecimalFormat df = new DecimalFormat("0.00");
            text = text.replace("***", df.format((float) getPayPrice() / 100));
        }
        tv_purchase_price.setText(text);
    }

    private String getVipSaveMoney() {
        float normalPrice = -1;
        float vipPrice = -1;
        try {
            normalPrice = Float.valueOf(titleBean.salePrice);
            vipPrice = Float.valueOf(titleBean.vipPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ((normalPrice < 0) || (vipPrice < 0) || (vipPrice >= normalPrice)) {
            return null;
        }
        float price = Math.round((normalPrice - vipPrice)) / (float) 100;

        return "" + price;
    }

    /**
     * Binds the player, its play-state callbacks, the touch filter and the fullscreen callback,
     * then sizes the video part and adds the notch offset.
     */
    private void initTitle() {
        titleView.mKMediaPlayerVideoView = (KMediaPlayerVideoView) findViewById(R.id.course_video);
        titleView.mKMediaPlayerVideoView.setOnVideoPlayListener(new OnKMediaVideoPlayListener() {
            @Override
            public void onPlay() {
                // The single_see_click statistic is only sent when the host is
                // CourseDetailActivity.
                if (getActivity() instanceof CourseDetailActivity) {
                    String price = isLimit ? "time" : "non";
                    CoursePlanStatisticsUtils.sendStat("single_see_click", 2, null, courseId, new String[]{
                            "vip_type|" + Utils.getVipLevelString(mContext),
                            "price_type|" + price
                    });
                }
                // These states feed the see parameter of the purchase statistic.
                strPlayState = "online";
                startTime = System.currentTimeMillis();
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("course_play")
                        .eventType(EventType.GENERAL).eventParam("type", "trial")
                        .eventParam("title", titleBean.title)
                        .eventParam("id", courseId).build());
                clickStatistic("try");
            }

            @Override
            public void onPause() {
                // Duration is whole seconds since the last onPlay; example: 95,400 ms gives 95.
                strPlayState = "stop";
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("course_quitplay")
                        .eventType(EventType.GENERAL).eventParam("type", "trial")
                        .eventParam("duration", (System.currentTimeMillis() - startTime) / 1000).eventParam("title", titleBean.title)
                        .eventParam("id", courseId).build());

            }

            @Override
            public void onPlayComplete() {
                strPlayState = "finish";
            }
        });

        // Filters out taps that are really vertical drags; see clashOnTouchEvent.
        titleView.mKMediaPlayerVideoView.setOnTouchListener(clashOnTouchEvent);
        titleView.mKMediaPlayerVideoView.setIPlayViewChangeScreenSizeInterface(new KMediaPlayerVideoView.IPlayViewChangeScreenSizeInterface() {
            @Override
            public void changeVideoScreen() {
                changeScreenOrientation();
            }
        });
        titleView.videoImage = (ImageView) findViewById(R.id.course_video_cover_image);
        titleView.viewVideo = findViewById(R.id.course_video_part);
        // 203/360 keeps the video part at that aspect ratio of its width; example: a width of 1080
        // px gives 609 px.
        setViewHeight(titleView.viewVideo, 203 / 360f);


        //刘海屏做兼容
        videoRl = findViewById(R.id.videoRl);
        // On notch screens the video container's top margin grows by the notch height so the video
        // is not hidden; the container's parent must be a LinearLayout for the cast.
        if (Utils.hasNotchInScreen(KApp.getApplication())) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoRl.getLayoutParams();
            int[] notchSize = Utils.getNotchSize(KApp.getApplication());
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + notchSize[1],
                    layoutParams.rightMargin, layoutParams.bottomMargin);
            videoRl.setLayoutParams(layoutParams);
        }
    }

    private RelativeLayout videoRl;

    /**
     * The listener is never removed, so it runs on every global layout pass and recomputes the
     * height from the current width; it only changes the layout params object.
     */
    private void setViewHeight(final View view, final float ratio) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(() -> {
            int viewWith = view.getWidth();
            int height = (int) (viewWith * ratio);
            ViewGroup.LayoutParams titleLp = view.getLayoutParams();
            titleLp.height = height;
        });
    }


    /**
     * True while a limited price is active; read by getPayPrice and by the purchase and play
     * statistics.
     */
    public boolean isLimit = false;

    /**
     * Expands the app bar without animation and scrolls both children to the top; both children
     * must already exist, which createChildFragments ensures.
     */
    private void scrollToTop() {
        appBarLayout.setExpanded(true, false);
        webFragment.scrollToTop();
        listFragment.scrollToTop();
    }

    /**
     * Returns the amount charged, in hundredths: the limited price inside an active window,
     * otherwise the VIP price for VIP users or the sale price for everyone else.
     */
    private int getPayPrice() {
        // Both the time check and isLimit are needed; a VIP kept on normal pricing has isLimit
        // false even inside the window.
        if ((titleBean.serverTime < titleBean.limitEndTime &&
                titleBean.serverTime > titleBean.limitStartTime) && isLimit) {
            return titleBean.limitPrice;
        }
        if (Utils.isVip()) {
            return titleBean.vipPrice;
        } else {
            return titleBean.salePrice;
        }
    }

    /**
     * Countdown tick: advances serverTime by one, and once it reaches limitEndTime it switches the
     * bar to normal pricing and stops rescheduling itself.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            titleBean.serverTime = titleBean.serverTime + 1;
            // When the window ends, isLimit is cleared only after replaceWildcardsWithPrice, so
            // that call still formats the price from getPayPrice with the old flag.
            if (titleBean.serverTime >= titleBean.limitEndTime) {
                tv_limit_sale.setVisibility(View.GONE);
                tv_origin_price.setVisibility(View.GONE);
                if (Utils.isVip()) {
                    replaceWildcardsWithPrice(titleBean.vipText);
                } else {
                    replaceWildcardsWithPrice(titleBean.customerText);
                }
                isLimit = false;
            } else {
                // While the window is open, the countdown and the limited price text are redrawn
                // and the tick is reposted 1000 ms later unless onDestroy has run.
                isLimit = true;
                setLimitTimeLable();
                if (!isDestory) {
                    handler.postDelayed(timerRunnable, 1000);
                }
            }
        }
    };

    /**
     * Formats the time left as two-digit hours, minutes and seconds. Example: 3725 left gives temp
     * 62, hour 1, minute 2, second 5, shown as 01:02:05; hours are not wrapped at 24.
     */
    private void setLimitTimeLable() {
        long time = titleBean.limitEndTime - titleBean.serverTime;
        int timeS = (int) time;
        int temp = timeS / 60;
        int hour = temp / 60;
        int minute = temp % 60;
        int second = timeS % 60;
        String firstText = hour < 10 ? "0" + hour : String.valueOf(hour);
        String secondText = minute < 10 ? "0" + minute : String.valueOf(minute);
        String thirdText = second < 10 ? "0" + second : String.valueOf(second);

        tv_limit_sale.setText("限时：" + firstText + ":" + secondText + ":" + thirdText);
        replaceWildcardsWithPrice(titleBean.limitText);

    }

    /**
     * Message 100 is the debounced end of an app bar scroll posted by the offset listener; it
     * tells the host scrolling stopped and lets the next offset change report a new start.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 100:
                onScrollStateChangeListener.onStopScrollListener();
                isScrolling = false;
        }
        return false;
    }


    private void saveCache(String sTmp) {
        if (!Utils.isLogin(KApp.getApplication())) {
            return;
        }
        String sEncoded = sTmp;
        try {
            sEncoded = Utils.enEncrypt(sTmp, Crypto.getKeyOfVersion834());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String prefix = CACHE_NAME + Utils.getUID() + "_";
        String nameAll = prefix + courseId;
        try {
            String localme = MD5Calculator.calculateMD5(nameAll);
            NetCatch.saveStringNoClear(sEncoded, localme);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // 重新检查网络状态
        if (Utils.isNetConnectNoMsg(KApp.getApplication())) {
            // On return with a network, an error overlay that is still visible is hidden and the
            // detail is loaded again.
            View view = findViewById(R.id.yd_alert_network1);
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
                loadData();
                startLoad();
            }
        }
        // A destroyed player is reset, resumed with the play button set to false, and given the
        // media information again from titleBean, using the same type mapping as
        // inflateTopVideoContent.
        if (titleView != null && titleView.mKMediaPlayerVideoView != null) {
            if (!titleView.mKMediaPlayerVideoView.isDestroy()) {
                titleView.mKMediaPlayerVideoView.onResume();
            } else {
                titleView.mKMediaPlayerVideoView.resetPlayerView();
                titleView.mKMediaPlayerVideoView.onResume();
                titleView.mKMediaPlayerVideoView.setPlayPauseButton(false);
                if (titleBean.videoType == 0) {
                    titleView.mKMediaPlayerVideoView.setMediaInformation(1, titleBean.videoUrl, 1);
                } else if (titleBean.videoType == 1) {
                    titleView.mKMediaPlayerVideoView.setMediaInformation(0, titleBean.videoUrl, 1);

                }
                // The last progress is restored only when it is positive.
                if (videoPlayProgress > 0) {
                    titleView.mKMediaPlayerVideoView.setLastPlayingProgress(videoPlayProgress);
                }
            }
        }
        KApp.getApplication().addBuyPath("15");
    }

    /**
     * Set in onDestroy so a tick already running does not repost itself.
     */
    boolean isDestory = false;

    @Override
    public void onDestroy() {
        // Unregisters the receiver and destroys the player, then sets isDestory and removes any
        // pending countdown tick before the base class teardown.
        if (refreshBrocast != null) {
            unregisterLocalBroadcast(refreshBrocast);
        }
        if (titleView != null && titleView.mKMediaPlayerVideoView != null) {
            titleView.mKMediaPlayerVideoView.onDestroy();
        }
        isDestory = true;
        //移除handler线程中的runnable线程
        if (handler != null && timerRunnable != null) {
            handler.removeCallbacks(timerRunnable);
        }
        super.onDestroy();
    }

    /**
     * Sends one click event with the button name and the user's VIP type for the statistic.
     */
    private void clickStatistic(@NonNull String btn) {
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("course_coursedetail_click").eventType(EventType.GENERAL)
                .eventParam("btn", btn).eventParam("viptype", Utils.getVipLevelStringStatisticForV10(getContext())).build());
    }

    /**
     * Builds HTML with three coloured font segments; the colours come from theme attributes,
     * falling back to 000000, and money is inserted into the middle segment, so 2 gives the value
     * 2 before the per-day suffix.
     */
    private String createMonthVipHintText(int money) {
        String leftColor = ThemeUtil.getThemeColorValue(getContext(), R.attr.color_67, "000000");
        String centerColor = ThemeUtil.getThemeColorValue(getContext(), R.attr.color_66, "000000");
        String textOne = "<font color='#" + leftColor + "'>会员免费学：低至</font>";
        String textTwo = "<font color='#" + centerColor + "'>¥" + money + "/天</font>";
        String textThree = "<font color='#" + leftColor + "'>开通>></font>";
        return textOne + textTwo + textThree;
    }

    /****************************************** 全屏切换start ********************************************/
    /**
     * 屏幕方向是否是竖屏状态
     */
    private boolean mScreenOrientationState = true;

    /**
     * Toggles between portrait and landscape fullscreen based on the currently requested
     * orientation, and keeps mScreenOrientationState in step for the back handlers.
     */
    private void changeScreenOrientation() {
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { // 全屏切换到竖屏状态
            setOrCancelFullScreen(false);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mScreenOrientationState = true;
        } else { // 由竖屏切换到全屏状态
            setOrCancelFullScreen(true);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mScreenOrientationState = false;
        }
    }

    /**
     * 设置或取消全屏状态
     */
    private void setOrCancelFullScreen(boolean isShowFullScreen) {
        // The current system UI flags are extended rather than replaced when entering fullscreen.
        int flag = mWindow.getDecorView().getSystemUiVisibility();
        if (isShowFullScreen) {
            // From KitKat on, immersive sticky flags hide the status and navigation bars; older
            // versions use the window fullscreen flag instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flag |= (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                mParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
            // The bottom purchase bar is hidden in fullscreen and shown again on exit.
            bottom_root_layout.setVisibility(View.GONE);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mWindow.getDecorView().setSystemUiVisibility(flag);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                mParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
            bottom_root_layout.setVisibility(View.VISIBLE);
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // Leaving fullscreen resets the system UI flags to 0, clearing every flag added on
            // entry.
            mWindow.getDecorView().setSystemUiVisibility(0);
        }
        // Both paths end by adding the translucent status flag and applying mParams, which carries
        // the pre-KitKat fullscreen flag change.
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.setAttributes(mParams);
    }

    /**
     * Returns true when the back press was used to leave landscape fullscreen, so the host should
     * not handle it further.
     */
    public boolean onBackPressed() {
        if (!mScreenOrientationState) {
            changeScreenOrientation();
            return true;
        }
        return false;
    }
    /**
     * Tracks the raw Y of each touch down; an up event more than 10 px away vertically is
     * consumed, so the player does not treat a drag as a tap. Example: down at 500 and up at 515
     * differ by 15 and are consumed.
     */
    private View.OnTouchListener clashOnTouchEvent = new View.OnTouchListener() {
        float downRawY = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    float upRowY = event.getRawY();
                    if (Math.abs(downRawY - upRowY) > 10) {
                        //纵向滑动距离超过阈值，拦截此次抬起事件
                        return true;
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * user rotation the phone,change screen orientation
     *
     * @param newConfig change
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The resize runs after the 1 ms delay, once the new orientation is in effect, and a
        // second scrollToTop runs at 300 ms after layout has settled.
        super.onConfigurationChanged(newConfig);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = titleView.viewVideo.getLayoutParams();
                //竖屏切横屏
                if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (Utils.hasNotchInScreen(KApp.getApplication())) {
                        LinearLayout.LayoutParams langLp = (LinearLayout.LayoutParams) videoRl.getLayoutParams();
                        langLp.setMargins(0, 0, 0, 0);
                        videoRl.setLayoutParams(langLp);
                    }
                    // The metrics were captured in portrait in onCreate, so landscape uses their
                    // height plus the navigation bar as width and their width as height; on notch
                    // screens the extra top margin is removed first.
                    lp.width = mDisplayMetrics.heightPixels + mNavigationBarHeight;
                    lp.height = mDisplayMetrics.widthPixels;
                    titleView.viewVideo.setLayoutParams(lp);
                    titleView.mKMediaPlayerVideoView.updateVideoSize(lp, false);
                } else {
                    if (Utils.hasNotchInScreen(KApp.getApplication())) {
                        LinearLayout.LayoutParams langLp = (LinearLayout.LayoutParams) videoRl.getLayoutParams();
                        int[] notchSize = Utils.getNotchSize(KApp.getApplication());
                        langLp.setMargins(langLp.leftMargin, langLp.topMargin + notchSize[1],
                                langLp.rightMargin, langLp.bottomMargin);
                        videoRl.setLayoutParams(langLp);
                    }
                    // Back in portrait the notch margin is added again, and the height follows the
                    // 203:360 ratio; example: width 1080 gives 1080 * 203 / 360 = 609.
                    lp.width = mDisplayMetrics.widthPixels;
                    lp.height = lp.width * 203 / 360;
                    titleView.viewVideo.setLayoutParams(lp);
                    titleView.mKMediaPlayerVideoView.updateVideoSize(lp, true);
                }

                scrollToTop();
            }
        }, TIME_DELAY);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToTop();
            }
        },300);

    }


    /**
     * Pauses the player when the fragment pauses; onResume resumes or rebuilds it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (titleView != null && titleView.mKMediaPlayerVideoView != null) {
            titleView.mKMediaPlayerVideoView.onPause();
        }
    }



    /****************************************** 全屏切换end ********************************************/
}
