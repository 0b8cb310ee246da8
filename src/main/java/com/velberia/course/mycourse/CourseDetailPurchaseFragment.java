/*
 * Shows a course's purchase page: a trial video header, three tabbed pages (description web page,
 * content list, service web page) and a bottom bar with price, limited-time countdown and buy
 * button. onViewCreated reads the course id from the launching intent, wires listeners in initView
 * and asks CoursePurchaseViewModel for the detail bean in initData. Each bean that arrives is
 * spread over the header, tabs and price bar by inflateContent. isLimit, decided while the price
 * bar is filled and false until then, is shared by the price calculation, the buy button and the
 * play statistics. Broadcasts and the end of the countdown re-run initData, which refetches and
 * redraws the page.
 */
package com.velberia.course.mycourse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.evromex.media.core.IMultiMediaInformation;
import com.evromex.media.core.MediaType;
import com.google.android.exoplayer2.Player;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.CourseVideoBean;
import com.velberia.comui.KToast;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.course.CourseDetailActivity;
import com.velberia.course.CoursePlanStatisticsUtils;
import com.velberia.course.CourseTool;
import com.velberia.course.CourseVideoActivity;
import com.velberia.course.CourseVideoCacheActivity;
import com.velberia.course.CourseWebViewFragment;
import com.velberia.course.LivePlayerActivity;
import com.velberia.course.VideoContentListFragment;
import com.velberia.course.view.CourseHeadDetailBean;
import com.velberia.databinding.FragmentCourseDetailPurchaseLayoutBinding;
import com.velberia.livemediaplayer.LivePlayerConfig;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.ImageLoaderUtils;
import com.velberia.util.KsoStatic;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Statistic;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the content list's filter callback and item click listener, so the list reports its live
 * item and its taps back here.
 */
public class CourseDetailPurchaseFragment extends FullScreenVideoFragment implements VideoContentListFragment.IVideoLiveFilterCallback, VideoContentListFragment.ICourseItemClickListener {

    private CoursePurchaseViewModel viewModel;
    private FragmentCourseDetailPurchaseLayoutBinding binding;
    /**
     * Taken from the intent extra, or from the query of a VIEW intent's URI; it keys the fetch,
     * the statistics, the recent-watching records and the cache screen.
     */
    private String courseId;
    private String from;
    private String title;
    private String autoForwardLink;
    /**
     * The last bean delivered by the view model; it stays null until the first load succeeds,
     * which the buy button checks before reading it.
     */
    private CourseDetailBean courseDetailData;
    /**
     * Copied from the bean in inflateFragmentsContent; 0 hides the live buttons and blocks list
     * taps, and it stays 0 until a bean is inflated.
     */
    private int isBuy;
    /**
     * Non-empty only when the intent carries liveState; a buy click then also logs an extra event
     * and adds a buy path.
     */
    private String liveRecommendCourseType;
    /**
     * Set when playback is requested; the quit event reports the whole seconds elapsed since then.
     */
    private long startTime = 0L;
    /**
     * Trial playback state sent with the buy click: non until the trial plays, then online, stop
     * or finish as the player listener sees changes.
     */
    private String strPlayState = "non";

    private RefreshReceiver refreshReceiver;
    /**
     * Turns true after the first bean is inflated, so the show event in inflateContent goes out
     * only for the first load.
     */
    private boolean dataLoaded;

    private NoNetHintLinearLayout noNetHintLinearLayout;

    //<editor-fold desc="fragments">
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Indexed in step with fragments; both lists are rebuilt together in initViewPageContent.
     */
    private List<String> tabTitleList = new ArrayList<>();

    /**
     * Rebuilds the three tab fragments in the order the rest of the class indexes them: 0
     * description web page, 1 content list, 2 service web page. inflateFragmentsContent casts
     * positions 0 and 2 to CourseWebViewFragment, so a change of order has to be made there as
     * well.
     */
    protected void createChildFragments() {
        fragments.clear();
        CourseWebViewFragment descFragment = new CourseWebViewFragment();
        fragments.add(descFragment);
        VideoContentListFragment contentFragment = new VideoContentListFragment();
        contentFragment.setCourseId(courseId);
        // The list reports back through onFilterLiveCourse and itemClick.
        contentFragment.setFilterCallback(this);
        contentFragment.setItemClickListener(this);
        fragments.add(contentFragment);
        CourseWebViewFragment serviceFragment = new CourseWebViewFragment();
        fragments.add(serviceFragment);
    }
    //</editor-fold>

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One receiver covers the refresh, booking, purchase and price-mismatch broadcasts.
        IntentFilter intentFilter = new IntentFilter("fresh");
        intentFilter.addAction("book_State");
        intentFilter.addAction("buy_success");
        intentFilter.addAction("com.velberia.pay.price.wrong");
        refreshReceiver = new RefreshReceiver();
        // Registered on the activity here and unregistered in onDestroy, so it receives broadcasts
        // from onCreate to onDestroy.
        getActivity().registerReceiver(refreshReceiver, intentFilter);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_course_detail_purchase_layout, container, false);
        // Scoped to this fragment, so the same view model, and the LiveData whose observers
        // initData checks, is returned each time the view is created.
        viewModel = ViewModelProviders.of(this).get(CoursePurchaseViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Extras are read first; a VIEW intent below may replace courseId and from.
        courseId = getActivity().getIntent().getStringExtra("courseId");
        autoForwardLink = getActivity().getIntent().getStringExtra("redirectlink");
        from = getActivity().getIntent().getStringExtra("from");
        liveRecommendCourseType = getActivity().getIntent().getStringExtra("liveState");

        // Any exception here is only printed, and whatever values courseId and from hold at that
        // point are kept.
        try {
            if ("android.intent.action.VIEW".equals(getActivity().getIntent().getAction())) {
                Uri uri = getActivity().getIntent().getData();
                if (uri != null) {
                    courseId = uri.getQueryParameter("courseId");
                    from = uri.getQueryParameter("from");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Counts the course click and the page entry before anything is loaded.
        Statistic.addHotWordTime(KApp.getApplication(), courseId + "course_click");
        Utils.addIntegerTimes(KApp.getApplication(), "course_enter", 1);
        // A non-empty redirectlink extra starts that transaction at once; the page is still built
        // afterwards.
        if (!Utils.isNull2(autoForwardLink)) {
            Utils.startTransaction(getActivity(), autoForwardLink);
        }

        // initView must run first: it sets noNetHintLinearLayout, which the observer registered in
        // initData uses.
        initView();
        initData();

    }

    private void initView() {

        // Fades the title bar in as the app bar collapses and stops the trial once the video part
        // is fully scrolled away.
        binding.appbarLayoutCourseDetail.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            //设置一个值（也就是video的高度
            int videoHeight = binding.courseVideoPart.getHeight();
            // Example: a video height of 600 and an offset of -300 give alpha 0.5; an offset of
            // -600 or beyond gives 1 and pauses playback. A zero height with a nonzero offset
            // gives Infinity, which the clamp turns into 1.
            float alpha = (float) Math.abs(verticalOffset) / videoHeight;
            if (alpha > 1) alpha = 1;
            binding.titleBar.setAlpha(alpha);
            if (alpha == 1) {
                binding.courseVideo.getVideoPlayer().getPlayer().setPlayWhenReady(false);
            }
        });

        // Turns player events into statistics: requesting playback records the start time and
        // sends play events, and stopping sends a quit event with the elapsed seconds.
        binding.courseVideo.getVideoPlayer().getPlayer().addListener(new Player.EventListener() {
            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                // The trial is reported under the course id.
                String videoId = courseId;
                if (!playWhenReady) {
                    onPause(videoId);
                    return;
                }
                // The single_see_click statistic is sent only when hosted by CourseDetailActivity;
                // its price type comes from isLimit, so it reflects the last filled price bar.
                if (getActivity() instanceof CourseDetailActivity) {
                    String vipType = Utils.getVipLevelString(mContext);
                    String priceType;
                    if (isLimit) {
                        priceType = "time";
                    } else {
                        priceType = "non";
                    }
                    CoursePlanStatisticsUtils.sendStat("single_see_click", 2, null, videoId, new String[]{"vip_type|" + vipType, "price_type|" + priceType});
                }
                strPlayState = "online";
                startTime = System.currentTimeMillis();
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("course_play")
                        .eventType(EventType.GENERAL)
                        .eventParam("type", "trial")
                        .eventParam("title", title)
                        .eventParam("id", videoId)
                        .build());
            }

            // Duration is whole seconds: playback requested 95,400 ms earlier reports 95.
            private void onPause(@NonNull String videoId) {
                strPlayState = "stop";
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("course_quitplay")
                        .eventType(EventType.GENERAL)
                        .eventParam("type", "trial")
                        .eventParam("duration", (System.currentTimeMillis() - startTime) / 1000)
                        .eventParam("title", title)
                        .eventParam("id", videoId)
                        .build());
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                // Only the ended state is recorded here; stopping is handled through
                // onPlayWhenReadyChanged.
                if (state == Player.STATE_ENDED) {
                    strPlayState = "finish";
                }
            }
        });
        // The video view follows this fragment's lifecycle.
        binding.courseVideo.setLifecycle(getLifecycle());

        // Sets the height to width times 0.5638889 on each layout pass; 0.5638889 is 203/360 to
        // seven places, the ratio onScreenOrientationPortrait also uses, so a 1080-pixel width
        // gives roughly 609.
        setViewHeight(binding.courseVideo, 0.5638889f);
        // On notched screens the video container is pushed down by the notch height, read from
        // index 1 of getNotchSize.
        if (Utils.hasNotchInScreen(KApp.getApplication())) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.videoRl.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + Utils.getNotchSize(KApp.getApplication())[1], layoutParams.rightMargin, layoutParams.bottomMargin);
            binding.videoRl.setLayoutParams(layoutParams);

        }

        // moveLine is the cursor under the three tabs; onPageScrolled below moves it with the page
        // position and offset.
        binding.moveLine.setCutNumber(3);//设置游标分隔线数量。
        binding.moveLine.setHeightScale(0.2f);//设置分隔线高度所占容器高度比例
        binding.moveLine.setmWidthScale(0.1111111111111f);
        binding.moveLine.isShowBgLine = false;
        binding.moveLine.isRound = true;
        binding.moveLine.setColor(ThemeUtil.getThemeColor(getActivity(), R.attr.color_28));
        binding.moveLine.setBgColor(ThemeUtil.getThemeColor(getActivity(), R.attr.color_19));

        // Tab labels come from getPageTitle of the adapter set in initViewPageContent.
        binding.courseDetailNotBuyTabLayout.setupWithViewPager(binding.viewPager);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: halfway from page 0 to page 1 passes position 0 and offset 0.5.
                binding.moveLine.updateView(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });

        // Strikes through the original price shown beside the sale price.
        binding.tvCoursePurchaseOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Statistics are sent first, then a logged-out user is sent to login and stops there, then
        // title and price are checked before startPay. Nothing happens before the first bean has
        // loaded.
        binding.btnCoursePurchase.setOnClickListener(v -> {
            if (courseDetailData == null) return;
            CourseHeadDetailBean courseHeadDetailBean = courseDetailData.getCourseHeadVO();
            if (courseHeadDetailBean != null) {
                if (courseHeadDetailBean.courseType == 1) {
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("beforliving_lessonpage_buttonclick")
                            .eventType(EventType.GENERAL)
                            .eventParam("id", String.valueOf(courseDetailData.getCourseId()))
                            .build());
                }
            }

            if (!TextUtils.isEmpty(liveRecommendCourseType)) {
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("living_livepage_lessonbuy")
                        .eventType(EventType.GENERAL)
                        .eventParam("id", String.valueOf(courseDetailData.getCourseId()))
                        .build());
                KApp.getApplication().addBuyPath("39");
            }

            Utils.addIntegerTimes(KApp.getApplication(), "coursedetails_clickbuy", 1);
            clickStatistic("buy");
            String tab = "";
            // Any page other than 0 counts as list, the service tab included.
            int currentItem = binding.viewPager.getCurrentItem();
            if (currentItem == 0) {
                tab = "introduce";
            } else {
                tab = "list";
            }
            String vipType = Utils.getVipLevelString(mContext);
            String priceType = "";
            if (isLimit) {
                priceType = "time";
            } else {
                priceType = "non";
            }
            // see carries the trial playback state, so a buy after watching the trial to the end
            // reports finish.
            CoursePlanStatisticsUtils.sendStat("single_buy_click", 8, null, courseId, new String[]{"vip_type|" + vipType, "price_type|" + priceType, "tab|" + tab, "see|" + strPlayState});
            if (!Utils.isLogin(KApp.getApplication())) {
                Utils.addIntegerTimes(KApp.getApplication(), "course_notbuy_login_show", 1);
                Utils.toLogin(getActivity());
                return;
            }
            Statistic.addHotWordTime(KApp.getApplication(), courseId + "course_buy");
            Utils.addIntegerTimes(KApp.getApplication(), "course_notbuy_pay_show", 1);
            // A missing title aborts with a toast; a missing description falls back to the title.
            String payTitle = courseDetailData.getTitle();
            if (Utils.isNull(payTitle)) {
                KToast.show(KApp.getApplication(), getString(R.string.pay_failed_goodname_isnull));
                return;
            }
            String payContent = courseDetailData.getDescription();
            if (Utils.isNull(payContent)) {
                payContent = payTitle;
            }
            // Prices are held in hundredths and divided by 100 as a float: 1990 becomes "19.9",
            // not the "19.90" the price bar shows.
            String payPrice = String.valueOf((float) getPayPrice(courseDetailData) / 100);
            if (Utils.isNull(payPrice)) {
                KToast.show(KApp.getApplication(), getString(R.string.pay_failed_goodprice_isnull));
                return;
            }
            // The VIP price is passed alongside, converted the same way.
            Utils.startPay(getActivity(), payTitle, payContent, payPrice, String.valueOf((float) courseDetailData.getVipPrice() / 100), courseId, "", 7);
        });

        binding.ivBack.setOnClickListener(v -> getActivity().finish());

        // Looked up from the root view rather than the binding; its retry action re-runs initData.
        noNetHintLinearLayout = binding.getRoot().findViewById(R.id.no_net_layout);
        noNetHintLinearLayout.setOnRefreshClickListener(this::initData);

        // Opens the download cache screen for this course; it needs no loaded bean.
        binding.btnDownload.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CourseVideoCacheActivity.class);
            intent.putExtra("course_id", courseId);
            startActivity(intent);
        });
    }

    /**
     * Picks the payable price in hundredths: VIP users start from the VIP price, others from the
     * sale price, and while isLimit is true the lower of that and the limit price wins. Example:
     * VIP with limit 1990 and VIP price 2990 gives 1990; with isLimit false it gives 2990. A null
     * bean gives -1.
     */
    private int getPayPrice(CourseDetailBean courseDetailBean) {
        if (courseDetailBean == null) return -1;
        boolean isVip = Utils.isVip();
        if (isVip) {
            if (isLimit) {
                return Math.min(courseDetailBean.getLimitPrice(), courseDetailBean.getVipPrice());
            } else {
                return courseDetailBean.getVipPrice();
            }
        } else {
            if (isLimit) {
                return Math.min(courseDetailBean.getLimitPrice(), courseDetailBean.getSalePrice());
            } else {
                return courseDetailBean.getSalePrice();
            }
        }
    }

    /**
     * Shows the loading layer and requests the bean on every call; the single observer then hides
     * the layer and either fills the page or shows the no-network hint. A null bean without a
     * connection passes 3 to show and leaves hasData as it was, while a null bean on a connection
     * clears hasData and passes 2.
     */
    private void initData() {
        showLoading();
        viewModel.getCourseDetailData(courseId);
        // The observer is added once; a new one would also be handed the previous bean at once.
        if (viewModel.getCourseDetailBeanMutableLiveData().hasObservers()) {
            return;
        }
        // Observed with the fragment as owner, so it stays attached across view recreations until
        // the fragment is destroyed.
        viewModel.getCourseDetailBeanMutableLiveData().observe(this, courseDetailBean -> {
            hideLoading();
            if (courseDetailBean != null) {
                noNetHintLinearLayout.setVisibility(View.GONE);
                binding.setHasData(true);
                // dataLoaded is set after inflating, so inflateContent sees false only on the
                // first delivery.
                inflateContent(courseDetailBean);
                dataLoaded = true;
            } else {
                if (!Utils.isNetConnect(getContext())) {
                    noNetHintLinearLayout.setVisibility(View.VISIBLE);
                    noNetHintLinearLayout.show(3);
                } else {
                    binding.setHasData(false);
                    noNetHintLinearLayout.setVisibility(View.VISIBLE);
                    noNetHintLinearLayout.show(2);
                }
            }
        });
    }

    /**
     * ViewPage handle
     */
    private void initViewPageContent() {
        // Each call builds new child fragments and a new adapter, so every reload replaces the tab
        // pages rather than updating them.
        createChildFragments();
        tabTitleList.clear();
        tabTitleList.add("课程介绍");
        tabTitleList.add("课程表");
        tabTitleList.add("课程服务");
        // The child fragment manager makes the pages children of this fragment.
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitleList.get(position);
            }
        });
    }

    private void showLoading() {
        binding.loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        binding.loadingLayout.setVisibility(View.GONE);
    }


    /**
     * Stores the bean and title for the click handlers and statistics, records name and video
     * count for recent watching, then fills header video, head description, tabs and price bar in
     * that order. On the first load only, a head courseType of 1 also sends the show event.
     */
    private void inflateContent(CourseDetailBean courseDetailBean) {
        title = courseDetailBean.getTitle();
        this.courseDetailData = courseDetailBean;
        if (!dataLoaded) {
            if (courseDetailBean.getCourseHeadVO().courseType == 1) {
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("beforliving_lessonpage_show")
                        .eventType(EventType.GENERAL)
                        .eventParam("id", String.valueOf(courseDetailBean.getCourseId()))
                        .build());
            }
        }
        CourseTool.initLaunchWeixinButton(getContext(), binding.btnCourseConsult, courseDetailBean.getWeixinOfficialAccount(), title, courseId);
        RecentWatchingManager.saveCourseName(courseId, title);
        RecentWatchingManager.saveCourseVideoCount(courseId, courseDetailBean.getTotalVideo());
        inflateTopVideoContent(courseDetailBean);
        inflateHeadDescription(courseDetailBean);
        inflateFragmentsContent(courseDetailBean);
        inflateBottomPriceContent(courseDetailBean);
    }

    /**
     * True while the server time lies strictly inside the limit window and the limit price applies
     * to this user; set in inflateBottomPriceContent, cleared when the countdown ends, and read by
     * getPayPrice and the statistics.
     */
    public boolean isLimit = false;

    /**
     * Without a connection it only clears hasData, leaving the price texts and isLimit as they
     * were.
     */
    private void inflateBottomPriceContent(CourseDetailBean courseHeadDetailBean) {
        if (!Utils.isNetConnect(getContext())) {
            binding.setHasData(false);
            return;
        }
        binding.setTextData(courseHeadDetailBean.getCoursePurchasePageText());
        // The window is open only strictly between start and end. A VIP whose VIP price is below
        // the limit price keeps isLimit false; an equal or higher VIP price, or any non-VIP, gets
        // the limit price and a countdown. Example: VIP price 1500 and limit 1990 give false, so
        // 1500 is paid.
        if (courseHeadDetailBean.getServerTime() > courseHeadDetailBean.getLimitStartTime() && courseHeadDetailBean.getServerTime() < courseHeadDetailBean.getLimitEndTime()) {
            boolean isVip = Utils.isVip();
            if (isVip) {
                if (courseHeadDetailBean.getVipPrice() < courseHeadDetailBean.getLimitPrice()) {
                    isLimit = false;
                } else {
                    isLimit = true;
                    dealLimitPriceLogic(courseHeadDetailBean);
                }
            } else {
                // limit price
                isLimit = true;
                dealLimitPriceLogic(courseHeadDetailBean);
            }
        } else {
            isLimit = false;
        }
        // Two decimals are always shown: 12800 displays as 原价¥128.00.
        binding.tvCoursePurchaseOriginPrice.setText("原价¥" + new DecimalFormat("0.00").format((float) courseHeadDetailBean.getPrice() / 100));
        // Must follow the isLimit decision, since the sale price comes from getPayPrice.
        updateIsLimit(courseHeadDetailBean);

    }

    private void updateIsLimit(CourseDetailBean courseHeadDetailBean) {
        // Example: a non-VIP with isLimit true, sale price 9900 and limit price 4900 sees ¥49.00.
        binding.tvCoursePurchaseSalePrice.setText("¥" + new DecimalFormat("0.00").format((float) getPayPrice(courseHeadDetailBean) / 100));
        binding.setIsLimitActivity(isLimit);
    }

    /**
     * At most one countdown from this class runs: dealLimitPriceLogic cancels the previous one and
     * onDestroy cancels the last.
     */
    private LimitCountDownTimer timer;

    private void dealLimitPriceLogic(CourseDetailBean courseHeadDetailBean) {
        // The difference is multiplied by 1000 into milliseconds below, so the server and limit
        // times are treated as seconds. Example: an end 7200 later than the server time gives a
        // two-hour countdown ticking each second.
        long limitSecond = courseHeadDetailBean.getLimitEndTime() - courseHeadDetailBean.getServerTime();
        // a refresh restarts the countdown, so the previous one must stop
        if (timer != null) {
            timer.cancel();
        }
        timer = new LimitCountDownTimer(limitSecond * 1000, 1000);
        timer.start();
    }

    /**
     * Rebuilds the pager, then points the description and service pages at the bean's URLs. Buyers
     * are moved to the list tab without animation; non-buyers have both live buttons hidden here,
     * and onFilterLiveCourse hides them again.
     */
    private void inflateFragmentsContent(CourseDetailBean courseDetailBean) {
        isBuy = courseDetailBean.getIsBuy();
        initViewPageContent();

        // Positions 0 and 2 depend on the order set in createChildFragments.
        CourseWebViewFragment descWebFragment = (CourseWebViewFragment) fragments.get(0);
        descWebFragment.setUrl(courseDetailBean.getCourseDescUrl());
        descWebFragment.reload();

        if (isBuy == 0) {
            binding.btnLiveReWatch.setVisibility(View.GONE);
            binding.btnLiveOnGoing.setVisibility(View.GONE);
        }

        CourseWebViewFragment serviceWebFragment = (CourseWebViewFragment) fragments.get(2);
        serviceWebFragment.setUrl(courseDetailBean.getCourseHeadVO().service);
        serviceWebFragment.reload();

        if(courseDetailBean.getIsBuy() == 1) {
            binding.viewPager.setCurrentItem(1, false);
        }
    }

    /**
     * Binds the head data and shows the operation card only when the bean has a banner; a banner
     * without a picture is still flagged as present but gets no image and no click handler.
     */
    private void inflateHeadDescription(CourseDetailBean courseDetailBean) {
        binding.setHeadData(courseDetailBean.getCourseHeadVO());
        CourseOperationData operationData = courseDetailBean.getCoursePurchasePageBanner();
        binding.setHasOperationData(operationData != null);
        if(operationData == null) {
            return;
        }
        if (!TextUtils.isEmpty(operationData.picture)) {
            ImageLoaderUtils.loadImage(binding.ivCourseOperationCard, operationData.picture);
            binding.ivCourseOperationCard.setOnClickListener(v -> {
                // Jump type 3 makes the card ignore taps; any other type is passed to
                // urlJumpVipWeb with its URL.
                if(operationData.androidjumpType == 3) {
                    return;
                }
                Utils.urlJumpVipWeb(getContext(), operationData.androidjumpType, operationData.androidjumpUrl, "", (long) 0);
            });
        }
    }

    /**
     * The cover image is loaded in every case, but the trial player is shown only when the course
     * is not bought and a head video URL exists. Media is applied only when a cover image exists
     * and videoType is 0 (video, tip 免费试看) or 1 (audio, tip 免费试听); other types leave the player
     * visible with nothing applied.
     */
    private void inflateTopVideoContent(CourseDetailBean courseDetailBean) {
        String headVideoImage = courseDetailBean.getHeadVideoImage();
        String videoUrl = courseDetailBean.getHeadVideoUrl();
        int videoType = courseDetailBean.getVideoType();
        ImageLoaderUtils.loadImage(binding.courseVideoCoverImage, headVideoImage);
        boolean hasMedia = true;
        if (courseDetailBean.getIsBuy() == 1) {
            hasMedia = false;
        } else {
            hasMedia = !TextUtils.isEmpty(videoUrl);
        }
        binding.setHasTryMedia(hasMedia);
        binding.courseVideo.setVisibility(hasMedia ? View.VISIBLE : View.GONE);
        if (!hasMedia) return;

        if (!TextUtils.isEmpty(headVideoImage)) {
            String showTips = "";
            boolean needShowTips = false;
            if (videoType == 0) {
                showTips = "免费试看";
                needShowTips = true;
            } else if (videoType == 1) {
                showTips = "免费试听";
                needShowTips = true;
            }
            if (needShowTips) {
                binding.courseVideo.applyMediaData(convertToMediaInfo(courseDetailBean, showTips, videoType == 0 ? MediaType.VIDEO : MediaType.AUDIO), false);
            }
        }
    }

    /**
     * Registers a global layout listener that writes width times heightScale into the height of
     * the layout params the view already holds, on every layout pass.
     */
    private void setViewHeight(View view, float heightScale) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(() -> {
            int width = view.getWidth();
            int height = (int) (width * heightScale);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = height;
        });
    }

    /**
     * Gives the player the first chance to consume back; otherwise, while mScreenOrientationState
     * is false, it calls changeScreenOrientation and consumes the press. It returns false only
     * when neither applies, leaving back to the caller.
     */
    public boolean onBackPressed() {
        if (binding.courseVideo.getVideoPlayer().onBackPressed()) {
            return true;
        }
        if (!mScreenOrientationState) {
            changeScreenOrientation();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A buy path is added each time the page resumes.
        KApp.getApplication().addBuyPath("15");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregistering matches the registration in onCreate; cancelling the timer stops ticks
        // from writing into the binding after destruction.
        super.onDestroy();
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Each handled action reloads the page through initData, and buy_success logs a purchase event
     * first. book_State passes the filter but matches no branch, so it changes nothing.
     */
    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("buy_success")) {
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("course_purchase")
                        .eventType(EventType.GENERAL)
                        .eventParam("id", courseId)
                        .build());
                initData();
            } else if (intent.getAction().equals("fresh")) {
                initData();
            } else if (intent.getAction().equals("com.velberia.pay.price.wrong")) {
                initData();
            }
        }
    }

    /**
     * Shows the remaining limit time as 剩余HH:MM:SS each second and, when finished, clears isLimit
     * and reloads so the price bar and pay price are recomputed from fresh data.
     */
    private class LimitCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public LimitCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Hours are not wrapped at 24, so a 30-hour countdown shows 30. Example: 3,725,000 ms
            // gives h 1, m 2, s 5 and the text 剩余01:02:05.
            int h = (int) ((millisUntilFinished) / (3600 * 1000));
            int m = (int) ((millisUntilFinished / 1000 / 60) % 60);
            int s = (int) ((millisUntilFinished / 1000) % 60);
            StringBuilder builder = new StringBuilder();
            builder.append("剩余");
            if (h < 10) {
                builder.append("0");
            }
            builder.append(h).append(":");
            if (m < 10) {
                builder.append("0");
            }
            builder.append(m).append(":");
            if (s < 10) {
                builder.append("0");
            }
            builder.append(s);
            binding.tvCoursePurchaseLimit.setText(builder.toString());
        }

        @Override
        public void onFinish() {
            // 限时结束，reload with the normal price
            isLimit = false;
            binding.tvCoursePurchaseLimit.setText("00:00:00");
            // inflateBottomPriceContent sets isLimit again from the new server time, so clearing
            // it above covers only the time until the new bean arrives.
            initData();
        }
    }

    /**
     * For buyers, livingState 1 shows the on-going button and 3 the re-watch button, each opening
     * LivePlayerActivity with the item's ids and URL serialised to JSON, plus from when it is set.
     * Other states change nothing, and a button shown earlier stays visible.
     */
    @Override
    public void onFilterLiveCourse(CourseVideoBean courseVideoBean) {
        if (isBuy == 0) {
            binding.btnLiveOnGoing.setVisibility(View.GONE);
            binding.btnLiveReWatch.setVisibility(View.GONE);
            return;
        }
        if (courseVideoBean.livingState == 1) {
            binding.btnLiveOnGoing.setVisibility(View.VISIBLE);
            // on going
            binding.btnLiveOnGoing.setOnClickListener(v -> {
                LivePlayerConfig config = new LivePlayerConfig();
                config.courseId = String.valueOf(courseVideoBean.courseId);
                config.videoId = String.valueOf(courseVideoBean.videoId);
                config.videoUrl = courseVideoBean.videoUrl;
                if (!TextUtils.isEmpty(from)) config.from = from;
                Gson gson = new Gson();
                LivePlayerActivity.startActivity(mContext, gson.toJson(config));
            });
        } else if (courseVideoBean.livingState == 3) {
            binding.btnLiveReWatch.setVisibility(View.VISIBLE);
            // re watch
            binding.btnLiveReWatch.setOnClickListener(v -> {
                LivePlayerConfig config = new LivePlayerConfig();
                config.courseId = String.valueOf(courseVideoBean.courseId);
                config.videoId = String.valueOf(courseVideoBean.videoId);
                config.videoUrl = courseVideoBean.videoUrl;
                if (!TextUtils.isEmpty(from)) config.from = from;
                Gson gson = new Gson();
                LivePlayerActivity.startActivity(mContext, gson.toJson(config));
            });
        }
    }

    /**
     * Non-buyers get a toast and nothing opens. Live items in state 0 or 2 get a toast; any other
     * state opens the live player, sends the list statistic and saves the item as last watched.
     * Non-live items open CourseVideoActivity with the item's video type.
     */
    @Override
    public void itemClick(CourseVideoBean courseVideoBean) {
        if (isBuy == 0) {
            Toast.makeText(getContext(), getContext().getString(R.string.please_buy_course), Toast.LENGTH_SHORT).show();
            return;
        }

        if (courseVideoBean.isLive == 1) {
            if (courseVideoBean.livingState == 0) {
                Toast.makeText(getContext(), "直播未开始", Toast.LENGTH_SHORT).show();
                return;
            }
            if (courseVideoBean.livingState == 2) {
                Toast.makeText(getContext(), "暂无回看视频", Toast.LENGTH_SHORT).show();
                return;
            }
            LivePlayerConfig config = new LivePlayerConfig();
            config.courseId = String.valueOf(courseVideoBean.courseId);
            config.videoId = String.valueOf(courseVideoBean.videoId);
            config.videoUrl = courseVideoBean.videoUrl;
            if (!TextUtils.isEmpty(from)) config.from = from;
            Gson gson = new Gson();
            LivePlayerActivity.startActivity(mContext, gson.toJson(config));

            CoursePlanStatisticsUtils.sendStat("course_list_click", 16, null, "" + courseId, new String[]{"video_id|" + courseVideoBean.videoId, "state|" + "live"});

            // courseDetailData is non-null here: isBuy starts at 0 and becomes non-zero only in
            // inflateFragmentsContent, after inflateContent has stored the bean.
            DBManage.getInstance(getContext()).addLastWatchingVideo(getContext(), String.valueOf(courseVideoBean.courseId), courseVideoBean.title, String.valueOf(courseVideoBean.videoId), courseDetailData.getTotalVideo(), String.valueOf(courseVideoBean.videoId), 0, courseVideoBean.liveUrl, courseVideoBean.imageUrl, 0, false, courseVideoBean.orgName, courseVideoBean.teacherName, courseVideoBean.direction, courseVideoBean.couresTeacherImage,
                    courseVideoBean.videoNum, courseVideoBean.voiceNum, courseVideoBean.liveNum, courseVideoBean.peopleNum, courseVideoBean.liveTime, courseVideoBean.courseSize, courseVideoBean.liveTime);

        } else {
            CoursePlanStatisticsUtils.sendStat("course_list_click", 16, null, "" + courseId, new String[]{"video_id|" + courseVideoBean.videoId, "state|" + "common"});
            CourseVideoActivity.startToPlayerActivity(mContext, String.valueOf(courseVideoBean.courseId), String.valueOf(courseVideoBean.videoId), "course_list", courseVideoBean.videoType);
        }
    }

    /**
     * Ignored unless resumed, and acts only when the activity requested landscape: it clears the
     * notch margin, sizes the video part and the player from the display metrics, and hides the
     * bottom bar. Both views receive the same params object.
     */
    @Override
    public void onScreenOrientationLandscape() {
        if (!isResumed()) {
            return;
        }
        ViewGroup.LayoutParams params1 = binding.courseVideo.getLayoutParams();
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (Utils.hasNotchInScreen(KApp.getApplication())) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.videoRl.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                binding.videoRl.setLayoutParams(layoutParams);
            }

            // Width and height are taken crosswise from mDisplayMetrics, with the width widened by
            // mNavigationBarHeight.
            params1.width = mDisplayMetrics.heightPixels + mNavigationBarHeight;
            params1.height = mDisplayMetrics.widthPixels;
            binding.courseVideoPart.setLayoutParams(params1);
            binding.courseVideo.setLayoutParams(params1);
            binding.llBottomRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScreenOrientationPortrait() {
        // Restores the portrait layout whatever orientation was requested, but only while resumed.
        if (!isResumed()) {
            return;
        }
        ViewGroup.LayoutParams params1 = binding.courseVideo.getLayoutParams();

        if (Utils.hasNotchInScreen(KApp.getApplication())) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.videoRl.getLayoutParams();
            // Adds the notch height to the current top margin, which landscape left at zero.
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + Utils.getNotchSize(KApp.getApplication())[1], layoutParams.rightMargin, layoutParams.bottomMargin);
            binding.videoRl.setLayoutParams(layoutParams);
        }

        params1.width = mDisplayMetrics.widthPixels;
        // Integer arithmetic: a width of 1080 gives 1080 * 203 / 360 = 609.
        params1.height = (params1.width * 203 / 360);
        binding.courseVideoPart.setLayoutParams(params1);
        binding.courseVideo.setLayoutParams(params1);
        binding.llBottomRoot.setVisibility(View.VISIBLE);
    }


    /**
     * Wraps the head trial of the course as one item that waits for the play button; the tip
     * ("免费试看"/"免费试听") is its title.
     */
    private IMultiMediaInformation convertToMediaInfo(CourseDetailBean courseDetailBean, String tip, MediaType mediaType) {
        // Each getter reads the bean when called; the id is the try video as text, position and
        // duration are 0, and there is no next or previous item.
        return new IMultiMediaInformation() {
            @Override
            public String mediaId() {
                return String.valueOf(courseDetailBean.getTryVideo());
            }

            @Override
            public CharSequence mediaTitle() {
                return tip;
            }

            @NonNull
            @Override
            public MediaType mediaType() {
                return mediaType;
            }

            @Override
            public Uri mediaUri() {
                return Uri.parse(courseDetailBean.getHeadVideoUrl());
            }

            @Override
            public Uri mediaIconUri() {
                return Uri.parse(courseDetailBean.getHeadVideoImage());
            }

            @Override
            public long mediaPosition() {
                return 0;
            }

            @Override
            public long mediaDuration() {
                return 0;
            }

            @Override
            public boolean hasNext() {
                return false;
            }

            @Override
            public boolean hasPrev() {
                return false;
            }

            @Override
            public boolean autoPlay() {
                return false;
            }
        };
    }

    /**
     * Sends one click event tagged with the button name and the VIP level string; the buy button
     * passes buy.
     */
    private void clickStatistic(@NonNull String btn) {
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("course_coursedetail_click")
                .eventType(EventType.GENERAL)
                .eventParam("btn", btn)
                .eventParam("viptype", Utils.getVipLevelStringStatisticForV10(getContext()))
                .build());
    }

}
