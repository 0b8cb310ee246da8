/*
 * Runs a course detail page with a video area, a purchase bar and a two-page pager holding an
 * introduction page and a course list. onCreate registers a local broadcast receiver, and
 * onInitView reads the course id and options from the launching intent before wiring the click
 * handlers. onLoadRemoteData asks the presenter to load the course. The presenter answers through
 * the view callbacks here: showCourseData, showPrice, initMediaContent, initFragment, onVipExclude
 * and showShareContent. Click handlers read the cached detailData, isBuy and isLimit, so they act
 * only after a load has filled them, and broadcasts, the countdown end and the retry button all
 * reload through initData.
 */
package com.velberia.course.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evromex.media.core.IMultiMediaInformation;
import com.evromex.media.core.MediaType;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.share.ShareBean;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.Statistic;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.CoursePlanStatisticsUtils;
import com.velberia.course.CourseTool;
import com.velberia.course.CourseWareDialogFragment;
import com.velberia.course.CourseWebViewFragment;
import com.velberia.course.list.CourseJumpHelper;
import com.velberia.course.list.OnCourseItemClickListener;
import com.velberia.course.list.VideoContentListFragment;
import com.velberia.course.list.adapter.INormalItemData;
import com.velberia.databinding.FragmentCourseDetailPurchaseLayoutBinding;
import com.velberia.databinding.ItemCourseLabelBinding;
import com.velberia.mvpsupport.MvpSupportFragment;
import com.velberia.share.ShareBottomDialog;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Acts both as the presenter's view and as the click listener for items in the course list page
 * built in initViewPageContent.
 */
public class CourseDetailPurchaseFragment extends MvpSupportFragment<CourseDetailPresenter> implements CourseDetailContract.View, OnCourseItemClickListener<INormalItemData> {
    private String courseId;
    private ErrorPage errorPage;
    private FragmentCourseDetailPurchaseLayoutBinding binding;
    /**
     * Lets showCourseData send the pre-live show event only on the first successful load of this
     * instance.
     */
    private boolean dataLoaded;//Indique si les informations de cours sont chargées
    /**
     * Never reassigned here, so the buy click statistic always reports "see|non".
     */
    private String strPlayState = "non";
    private CourseDetailData detailData;
    /**
     * Copied from the data in initFragment; onItemClick blocks playback only while it is 0, which
     * is also its value before any load.
     */
    private int isBuy;//cours acheté, 1 : acheté
    private RefreshReceiver refreshReceiver;
    /**
     * Set by showPrice and cleared when the purchase bar countdown ends; the buy click reports it
     * as "price_type|time" or "price_type|non".
     */
    public boolean isLimit = false;
    /**
     * Parallel to tabTitleList: the same index gives a page and its tab title, and the pager
     * adapter reads both lists live.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitleList = new ArrayList<>();
    protected DisplayMetrics mDisplayMetrics;
    protected int mNavigationBarHeight = 0;

    //Lien de redirection automatique
    private String autoForwardLink;

    private String from;//page d’origine

    private String liveRecommendCourseType;  //État du cours en direct recommandé, pour les statistiques

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any data loads so purchase, refresh and price-change broadcasts can
        // trigger a reload; onDestroy unregisters the same receiver.
        IntentFilter intentFilter = new IntentFilter("fresh");
        intentFilter.addAction("book_State");
        intentFilter.addAction("buy_success");
        intentFilter.addAction("com.velberia.pay.price.wrong");
        refreshReceiver = new RefreshReceiver();
        registerLocalBroadcast(refreshReceiver, intentFilter);
        mDisplayMetrics = new DisplayMetrics();
        // Needs an attached activity, because getActivity() is dereferenced directly.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(
                mDisplayMetrics);
        mNavigationBarHeight = Utils.getVirtualBarHeigh(getContext());
    }

    @Override
    protected CourseDetailPresenter createPresenter() {
        return new CourseDetailPresenter(this, this);
    }

    @Override
    protected void onInitView() {
        // Plain extras are read first; a view-intent deep link below may overwrite courseId and
        // from.
        courseId = getActivity().getIntent().getStringExtra("courseId");
        autoForwardLink = getActivity().getIntent().getStringExtra("redirectlink");
        from = getActivity().getIntent().getStringExtra("from");
        liveRecommendCourseType = getActivity().getIntent().getStringExtra("liveState");

        // Any exception while reading the URI is printed and ignored, keeping whatever values were
        // assigned before it.
        try {
            // For a deep link, courseId and from come from the URI query instead; a parameter
            // missing from the URI yields null and replaces the extra value, while redirectlink
            // and liveState stay from the extras.
            if (Intent.ACTION_VIEW.equals(getActivity().getIntent().getAction())) {
                Uri uri = getActivity().getIntent().getData();
                if (uri != null) {
                    courseId = uri.getQueryParameter("courseId");
                    from = uri.getQueryParameter("from");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The key is the id joined to a suffix, so id "123" records "123course_click", and a null
        // id gives "nullcourse_click".
        Statistic.addHotWordTime(KApp.getApplication(), courseId + "course_click");

        // The redirect starts before initView, so the page still builds its views and loads data
        // behind the forwarded screen.
        if (!Utils.isNull2(autoForwardLink)) {
            Utils.startTransaction(getActivity(),autoForwardLink);
        }
        initView();
    }

    @Override
    protected void onLoadRemoteData() {
        initData();
    }

    @Override
    protected ViewDataBinding onDataBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, int layoutId) {
        // The binding stored here is dereferenced without null checks by initView and every
        // callback below.
        binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        return binding;
    }


    private void initView() {
        errorPage = binding.getRoot().findViewById(R.id.ui_error_page_id);
        //Rapport hauteur / largeur de la zone vidéo
        setViewHeight(binding.courseVideoPart, 0.5638889f);

        // La barre d’achat observe le cycle de vie
        getLifecycle().addObserver(binding.purchaseBar);

        // Clicks do nothing until showCourseData has stored detailData.
        binding.purchaseBar.setOnClickListener(v -> {
            if(detailData == null){
                return;
            }

            // Courses of type 4 send an extra event before the common buy statistics.
            if(detailData.courseType == 4){
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("beforliving_lessonpage_buttonclick")
                        .eventType(EventType.GENERAL)
                        .eventParam("id",courseId)
                        .build());
            }

            // Only screens opened with a liveState extra send this event and add path "39".
            if (!TextUtils.isEmpty(liveRecommendCourseType)) {
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("living_livepage_lessonbuy")
                        .eventType(EventType.GENERAL)
                        .eventParam("id", courseId)
                        .build());
                KApp.getApplication().addBuyPath("39");
            }
            clickStatistic("buy");


            // Page 0 is the introduction page added first in initViewPageContent; any other index
            // reports "list".
            String currentTab = binding.viewPager.getCurrentItem() == 0 ? "introduce" : "list";
            String time = isLimit ? "time" : "non";
            CoursePlanStatisticsUtils.sendStat("single_buy_click", 8, null, courseId,
                    new String[]{"vip_type|" + Utils.getVipLevelString(mContext),
                            "price_type|" + time,
                            "tab|" + currentTab,
                            "see|" + strPlayState});

            // The presenter decides what a buy click leads to, given the cached course data.
            mPresenter.buyClick(courseId, detailData);
        });

        // When the limited-time countdown runs out, isLimit is cleared at once so a buy click
        // during the reload reports "non", then the course is reloaded to fetch the new price
        // state.
        binding.purchaseBar.setCountDownCallback(() -> {
            isLimit = false;
            initData();
        });



        // Retry repeats the same load for the current courseId.
        errorPage.setOnRefreshListener(v -> initData());

        binding.courseVideo.setLifecycle(getLifecycle());
    }

    private void initData() {
        mPresenter.loadCourseData(courseId);
    }

    @Override
    public void showLoading() {
        binding.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Waits for layout so the width is known, then sets height to width times ratio; with ratio
     * 0.5638889, a 1080 px wide view gets 609 px.
     */
    private void setViewHeight(View view, float ratio) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        // The listener is never removed, so the height is recomputed on every global layout pass,
        // for example after rotation.
        vto.addOnGlobalLayoutListener(() -> {
                    // L’interface utilisateur a terminé la mise en page, obtenez les paramètres de mise en page
                    // Définissez le rapport de hauteur en fonction de la largeur
                    int height = (int) (view.getWidth() * ratio);

                    view.getLayoutParams().height = height;
                }
        );
    }

    public boolean onBackPressed() {
        // The result comes straight from the embedded video player.
        return binding.courseVideo.getVideoPlayer().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so path "15" is added each time the page comes back to the front.
        KApp.getApplication().addBuyPath("15");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            // Paired with the registration in onCreate; the null check covers a failed onCreate.
            unregisterLocalBroadcast(refreshReceiver);
        }
    }

    @Override
    public void showCourseData(CourseDetailData courseData) {
        // The error page is hidden even for null data; a null result only sets hasData to false on
        // the binding and returns before any other view or cached field changes.
        errorPage.setVisibility(View.GONE);
        boolean hasData = courseData != null;

        binding.setHasData(hasData);

        if (hasData) {
            binding.setCourseData(courseData);
        }

        if (courseData == null){
            return;
        }

        initTitleBarTools(courseData);

        // Because dataLoaded is still false only on the first delivery, later reloads from
        // broadcasts or the countdown skip this event, while course_detail_show below fires on
        // every load.
        if(!dataLoaded && courseData.courseType == 4){
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("beforliving_lessonpage_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("id",courseId)
                    .build());
        }

        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("course_detail_show")
                .eventType(EventType.GENERAL)
                .eventParam("name", courseData.title)
                .eventParam("courseid", courseData.id)
                .build());

        // Cached only after a non-null load; the buy click, onItemClick and the try-media adapter
        // read it.
        detailData = courseData;
        RecentWatchingManager.saveCourseName(courseId, courseData.title);
        RecentWatchingManager.saveCourseVideoCount(courseId, courseData.totalVideo);
        dataLoaded = true;

        // Purchase-dependent parts (attachments, teacher labels, the pop image) are refreshed last
        // from the same data.
        initCourseAttachmentGet(courseData.isBuy, courseData.resourceUrl);
        initTeacherTag(courseData.labelTextList);
        initPopView(courseData.popInfo);
    }

    private void initPopView(com.velberia.course.model.detail.CourseDetailPopData info) {
        // Without pop info the pop image keeps any earlier image and listener.
        if (info == null) {
            return;
        }

        ImageLoaderUtils.loadImage(binding.ivPopImage, info.groupImg, false, R.drawable.banner);

        binding.ivPopImage.setOnClickListener(v -> {
            // The click passes the whole pop info object to the dialog.
            CourseTool.showLaunchWeixinDialog(getChildFragmentManager(), info);
        });
    }

    private void initCourseAttachmentGet(int isBuy, String attaches) {
        // The attachment button gets a listener only for bought courses with a non-empty resource
        // URL; otherwise any earlier listener is left in place.
        if (isBuy != 1) {
            return;
        }
        if (TextUtils.isEmpty(attaches)) {
            return;
        }

        binding.btnCourseAttachment.setOnClickListener((v) -> CourseWareDialogFragment.newInstance(attaches).show(getChildFragmentManager(), ""));
    }


    private void initTeacherTag(List<String> labels) {
        // Cleared first so each reload rebuilds the labels instead of appending duplicates; a null
        // list leaves the row empty.
        binding.llTeacherTag.removeAllViews();

       if (labels == null){
           return;
       }

       for (String title : labels) {
           // Entries that Utils.isNull2 rejects are skipped, so they leave no empty chips.
           if(Utils.isNull2(title)){
               continue;
           }

           View teacherTag = createLabelView(title);
           // Each label wraps its text and gets a 5 dp right margin converted to pixels, giving
           // gaps between chips.
           LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                   ViewGroup.LayoutParams.WRAP_CONTENT);
           //Définissez l’espacement à droite
           layoutParams.rightMargin = Utils.dpToPx(5.0f,getContext());
           binding.llTeacherTag.addView(teacherTag, layoutParams);
       }

    }

    private View createLabelView(String label) {
        // Inflated with no parent, so the layout params come from addView in initTeacherTag.
        ItemCourseLabelBinding courseLabelBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_course_label, null, false);

        courseLabelBinding.label.setText(label);
        return courseLabelBinding.getRoot();
    }

    private void initTitleBarTools(CourseDetailData courseData) {
        LinearLayout view = binding.courseDetailTitleBar.findViewById(R.id.opera_area);
        // Cleared each load so repeated loads do not stack duplicate buttons; the download button
        // appears only when isBuy is 1, and the share button only when a share image is set.
        view.removeAllViews();
        if (courseData.isBuy == 1){
            View downView = new BaseFragment.ButtonBuilder(getContext()).setIcon(R.drawable.library_icon_50_download).build();
            binding.courseDetailTitleBar.addOperaView(downView);
            downView.setOnClickListener(v -> {
                CourseJumpHelper.getInstance().jumpToCourseCache(mContext,courseId);
            });
        }
        if (!TextUtils.isEmpty(courseData.shareInfo.shareShareImg)){
            View shareView = new BaseFragment.ButtonBuilder(getContext()).setIcon(R.drawable.library_icon_50_share).build();
            binding.courseDetailTitleBar.addOperaView(shareView);
            shareView.setOnClickListener(v -> {
                // The share event is sent only when the presenter already has a title; the share
                // content loads separately and comes back through showShareContent.
                if (mPresenter != null) {
                    if (!TextUtils.isEmpty(mPresenter.getCourseTitle())){
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("course_shareclick")
                                .eventType(EventType.GENERAL)
                                .eventParam("title",mPresenter.getCourseTitle())
                                .build());
                    }
                    mPresenter.loadShareContent();
                }
            });
        }


    }

    @Override
    public void showShareContent(ShareBean shareBean) {
        // A null share result opens no dialog.
        if (shareBean == null) {
            return;
        }

        ShareBottomDialog dialog = new ShareBottomDialog(getContext());
        dialog.setShareBean(shareBean);
        dialog.show(getChildFragmentManager());
    }

    @Override
    public void initMediaContent(IMultiMediaInformation media, int isBuy) {
        // Bought courses never show trial media; otherwise trial media exists when the media URI's
        // text is non-empty.
        boolean hasTry = isBuy == 1 ? false : !TextUtils.isEmpty(media.mediaUri().toString());//Si vous avez acheté, vous n’avez pas besoin de contenu d’essai
        binding.setHasTryMedia(hasTry);
        binding.courseVideo.applyMediaData(media, hasTry);
    }

    @Override
    public void showPrice(float price, float pricePast, boolean isBuy, boolean isLimitBuy, long countDownTime) {
        // When offline, the page switches to its no-data state and the prices stay unchanged.
        if (!Utils.isNetConnect(getContext())) {
            binding.setHasData(false);
            return;
        }
        // Both prices get two fixed decimals after a fixed text prefix, so 9.9 becomes "9.90" and
        // 0 becomes "0.00".
        DecimalFormat priceFormat = new DecimalFormat("0.00");
        String sPrice = "¥" + priceFormat.format(price);

        DecimalFormat originPriceFormat = new DecimalFormat("0.00");
        String sOriginPrice = "原价¥" + originPriceFormat.format(pricePast);

        binding.purchaseBar.updatePriceText(sPrice, sOriginPrice);
        this.isLimit = isLimitBuy;

        //État payant uniquement si le cours n’est pas acheté et sans limite de temps
        boolean hasPay = !isBuy && !isLimitBuy;

        // A limited-time offer takes priority over ownership: limited gives state 0 with a
        // countdown, else bought gives 1, else 2. By the last branch hasPay is always true, so one
        // of the three states is always set.
        if (isLimitBuy) {
            binding.purchaseBar.updateState(0);
            binding.purchaseBar.startCountDown(countDownTime);

        } else if (isBuy) {
            binding.purchaseBar.updateState(1);
        } else if (hasPay) {
            binding.purchaseBar.updateState(2);
        }
    }

    @Override
    public void onVipExclude(VipCourseExclude exclude) {
        if (exclude == null) {
            binding.setShowVipExclude(false);
            return;
        }

        // The VIP banner shows only when isExcludeCourse is 0 and the user is not VIP; its show
        // event is sent under the same condition.
        boolean needShow = exclude.isExcludeCourse == 0 && !Utils.isVip();

        if(needShow){
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("course_vipfree_show")
                    .eventType(EventType.GENERAL)
                    .build());
        }

        binding.setShowVipExclude(needShow);

        // The listener is attached even when the banner is hidden; a click records the pay trace
        // before jumping to the VIP page.
        binding.llVipExclude.setOnClickListener(v -> {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("course_vipfree_click")
                    .eventType(EventType.GENERAL)
                    .build());

            PayTraceEditor.newInstance().addBuyTrace(exclude);

            Utils.urlJumpVipWeb(getContext(),
                    0,
                   exclude.vipJumpUrl,
                    "",
                    0L);
        });
    }

    @Override
    public void initFragment(CourseDetailData data) {
        if (data == null) {
            return;
        }
        // Cached here for onItemClick, which runs later without access to the loaded data.
        isBuy = data.isBuy;
        initViewPageContent(data);

    }

    private void initViewPageContent(CourseDetailData courseData) {
        // Both lists are cleared and a new adapter is set, so a reload replaces the pages instead
        // of adding more.
        fragments.clear();
        CourseWebViewFragment mCourseWebViewFragment = CourseWebViewFragment.newInstance(courseData.image);
        fragments.add(mCourseWebViewFragment);
        // The course list page is told whether the course is bought, and it reports item clicks
        // back to onItemClick.
        VideoContentListFragment videoContentListFragment = VideoContentListFragment.newInstance(courseId, null, courseData.isBuy == 1);
        videoContentListFragment.setItemClickListener(this);
        fragments.add(videoContentListFragment);


        tabTitleList.clear();
        tabTitleList.add("课程介绍");
        tabTitleList.add("课程表");

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state; getItem, getCount and getPageTitle index the two lists, which must stay the same
        // length.
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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
        // Bought courses open on the course list page (index 1), others on the introduction page
        // (index 0).
        if (courseData.isBuy == 1) {
            binding.viewPager.setCurrentItem(1);
        } else {
            binding.viewPager.setCurrentItem(0);
        }
        // The tab layout is bound after the adapter and current item are set.
        binding.courseDetailNotBuyTabLayout.setViewPager(binding.viewPager);
        // The tip icon on tab 1, the course list tab, follows whether that list reports trial
        // media.
        videoContentListFragment.setOnHaveTryMedia(tryMedia -> {
            if(tryMedia){
                binding.courseDetailNotBuyTabLayout.showTipsIcon(1, R.drawable.icon_course_tab_try);
            }else{
                binding.courseDetailNotBuyTabLayout.hideTipsIcon(1);
            }
        });
    }

    @Override
    public void showNoNetView(int i) {
        // The parameter is ignored; any call shows the network failure state.
        errorPage.setVisibility(View.VISIBLE);
        errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
    }

    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A purchase sends a statistics event and reloads; refresh and price-error broadcasts
            // only reload.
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_purchase_layout;
    }

    @Override
    protected boolean useDataBinding() {
        return true;
    }

    @Override
    public void onItemClick(INormalItemData item) {
        // Trial items play in the embedded player whether or not the course is bought; other items
        // are blocked while isBuy is 0, and only then does playback open on another screen.
        if (item.getCanTry() == 1) {
            binding.courseVideo.applyMediaData(convertToMediaInfo(item), true);
            return;
        }
        if (isBuy == 0) {
            KToast.show(getContext(), getContext().getString(R.string.please_buy_course));
            return;
        }

        // Needs detailData from a completed load, since totalVideo is read without a check.
        CourseJumpHelper.getInstance().jumpToCoursePlay(getContext(), item, from, detailData.totalVideo);
        // Live state -1 is reported as "state|common"; any other value is reported as
        // "state|live".
        if (item.getLiveState() == -1){
            CoursePlanStatisticsUtils.sendStat("course_list_click", 16,null,""+courseId,
                    new String[]{"video_id|" + item.getId(),
                            "state|common"});
        }else {
            CoursePlanStatisticsUtils.sendStat("course_list_click", 16,null,""+courseId,
                    new String[]{"video_id|" + item.getId(),
                            "state|live"});
        }
    }

    private IMultiMediaInformation convertToMediaInfo(INormalItemData item) {
        // Wraps a list item so the embedded player can play it: the icon comes from the course's
        // trial image, duration is 0, the position comes from the item's video length, and the
        // media auto-plays with no previous or next.
        return new IMultiMediaInformation() {

            @Nullable
            @Override
            public CharSequence mediaTitle() {
                return item.getTitle();
            }

            @Nullable
            @Override
            public String mediaId() {
                return item.getId();
            }

            @Nullable
            @Override
            public Uri mediaIconUri() {
                return Uri.parse(detailData.tryImage);
            }

            @Nullable
            @Override
            public Uri mediaUri() {
                return Uri.parse(item.getUrl());
            }

            @Override
            public long mediaDuration() {
                return 0;
            }

            @Override
            public long mediaPosition() {
                return item.getVideoLength();
            }

            @NotNull
            @Override
            public MediaType mediaType() {
                // Type 1 maps to video, 2 to audio, and any other value to none.
                if (item.getMediaType() == 1) {
                    return MediaType.VIDEO;
                } else if (item.getMediaType() == 2) {
                    return MediaType.AUDIO;
                } else {
                    return MediaType.NONE;
                }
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
                return true;
            }
        };
    }

    private void clickStatistic(@NonNull String key) {
        // Every detail-page button statistic uses this event, tagged with the button key and the
        // user's VIP level.
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("course_coursedetail_click")
                .eventType(EventType.GENERAL)
                .eventParam("btn", key)
                .eventParam("viptype", Utils.getVipLevelStringStatisticForV10(getContext()))
                .build());
    }
}
