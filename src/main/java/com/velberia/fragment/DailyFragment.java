/*
 * Shows a swipeable pager of daily sentence pages, each a DailyViewBean that holds a day and a
 * night DailyContentView, and flips the visible page between them with a two-part 3D rotation
 * while the header colours fade. onCreate seeds the disk cache from bundled assets, builds three
 * beans and the adapter, and onCreateView wires the header, buttons and pager listeners before
 * attaching the adapter after a short delay. The adapter initialises each page's day view with a
 * date from dateOffset plus position when online, or from the disk cache when offline, and
 * selecting the last page appends another bean. The shared fields currentPage and currentDailyMode
 * decide which view the click handlers, rotation, statistics, broadcast receiver and result
 * forwarding address.
 */
package com.velberia.fragment;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.extras.viewpager.PullToRefreshViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ReplyListActivity;
import com.velberia.activitys.UserLogoDisplay;
import com.velberia.activitys.WelcomeActivity;
import com.velberia.bean.SpeakBean;
import com.velberia.bean.SubscriptBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ColorUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.Statistic;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.voicereply.KVoiceReplyView;
import com.velberia.daily.bean.DailyViewBean;
import com.velberia.daily.interfaces.IDailyCallback;
import com.velberia.daily.interfaces.IDailyLoadFinish;
import com.velberia.daily.loader.DailyInfoLoad;
import com.velberia.daily.view.DailyContentView;
import com.velberia.file.SDFile;
import com.velberia.mainpagev10.StatUtilsV10;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.HeartbeatAnim;
import com.velberia.util.Rotate3d;
import com.velberia.util.UseInfoStatistic;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the IDailyCallback and the IDailyLoadFinish handed to every day view it
 * initialises, so content views report back through onRefreshComplete, getSubscriptBean,
 * loadDailyFollowInfo, dailyLoadFinish and dailyLoadFail.
 */
public class DailyFragment extends BaseFragment implements IDailyCallback,IDailyLoadFinish{
    private static final String TAG = DailyFragment.class.getSimpleName();
    /**
     * Number of units the close button's touch area is widened on each of its four sides through
     * Utils.expandViewTouchDelegate.
     */
    private static final int EXPAND_NUM = 30;
    /**
     * Bound to the looper of the thread that creates the fragment. The startup delays, the
     * background-gradient steps, the refresh completion and GetDataTask's work are all posted
     * through it.
     */
    private Handler handler = new Handler();
    private View view, viewReply/*评论*/;
    private View ivTitleBg/*background*/;
    private View viewBackBar;
    private TextView titleTv;
    private ImageView closeIv/*关闭按钮*/;
    private PullToRefreshViewPager mPullToRefreshViewPager;/*滑动刷新的包裹viewPaper的view*/
    private ViewPager vp;
    private Button btnRight/*模式切换 右*/, btnNoReadMsg/*未读数*/;
    /**
     * Sentinel start value, compared literally in onPageSelected, which will not step the offline
     * date while it still holds this string. instantiateItem overwrites it with the date of the
     * most recently instantiated page, and that page may be a neighbour rather than the visible
     * one.
     */
    private String lastDate = "9999-99-99";/*每日一句的最后一天，用9999把这个值刷无限大*/
    /**
     * Index into listViews of the selected page. The mode button, rotation, reply button,
     * subscription refresh, broadcast receiver and onActivityResult all act on the bean at this
     * index.
     */
    private int currentPage = 0;/*当前正在观看的日期位置*/
    /**
     * Set once a content view reports a finished refresh, so the startup runnable does not switch
     * the pull-to-refresh spinner on after the data has already arrived.
     */
    private boolean isComplete = false;
    /**
     * Chooses the shift onCreateView applies to lastDate after an orientation change: true moves
     * it by 2, false by 0.
     */
    private boolean isAfeter = true;
    private ArrayList<DailyViewBean> listViews;/*每日一句的页面*/
    public static String playUrl = "";
    private KMediaPlayer mPlayer;
    private SubscriptBean subScriptBean;
    private DailyAdapter adapter = null;
    private ShareBrocast shareBrocast;
    // 是否为横屏
    private boolean mLandState = false;
    /**
     * False from the start of the first rotation half until the second half ends. While false,
     * mode-button clicks start no new rotation and paging is disabled.
     */
    private boolean isRotateFinish = true;
    /**
     * 1 means the day view of each page is shown and 0 means the night view. getCurrentView,
     * instantiateItem and the rotation code branch on this value.
     */
    private int currentDailyMode = 1;
    /**
     * Read from the launching intent and added to the page position to pick the date a page loads
     * online. A pull-to-refresh resets it to 0.
     */
    private int dateOffset = 0;
    private HeartbeatAnim heartbeatAnim;

    /**
     * Last step number that schedules another gradient step. With time starting at 1, the runnable
     * runs for steps 1 to 11, about 20 ms apart, and the eleventh run snaps to the exact end
     * colours.
     */
    private static int SET_BG_WAIT_TIME = 10;

    /**
     * Slides the bottom back bar down by its own measured height when a content view reports its
     * reply panel shown, and back to 0 when it is hidden, each over 200 ms.
     */
    private KVoiceReplyView.OnShowHideListener onShowHideListener = new KVoiceReplyView.OnShowHideListener() {
        @Override
        public void onShowListener() {
            ObjectAnimator anim = ObjectAnimator.ofFloat(viewBackBar,
                    "translationY", viewBackBar.getMeasuredHeight());
            anim.setDuration(200);
            anim.start();
        }

        @Override
        public void onHideListener() {
            ObjectAnimator anim = ObjectAnimator.ofFloat(viewBackBar,
                    "translationY", 0);
            anim.setDuration(200);
            anim.start();
        }


    };

    /**
     * May be invoked from whatever thread the content view finishes on. Posting moves the widget
     * update onto the handler's thread, and the flag tells the startup runnable not to start the
     * spinner.
     */
    @Override
    public void onRefreshComplete() {
        isComplete = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshViewPager.onRefreshComplete();
            }
        });
    }

    /**
     * Page count is cached in size rather than read from the list, so after listViews grows,
     * setListViews must be called before notifyDataSetChanged or the pager keeps the old count.
     */
    class DailyAdapter extends PagerAdapter {

        /**
         * Snapshot of the list size at the last constructor or setListViews call; getCount returns
         * it unchanged.
         */
        int size = 0;
        private ArrayList<DailyViewBean> listViews;

        public DailyAdapter(ArrayList<DailyViewBean> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        /**
         * Re-reads the size. onPageSelected calls this right after appending a bean, turning a
         * count of 3 into 4 before notifying the pager.
         */
        public void setListViews(ArrayList<DailyViewBean> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        @Override
        public int getCount() {
            return size;
        }

        /**
         * Position is reduced modulo size. Because getCount returns size, positions are already
         * below it and the modulo leaves them unchanged.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A bean whose day view is null, for instance after a page was torn down, gets fresh
            // day and night views inflated by changeListViews before it is used.
            if (listViews.get(position % size).getDayView() == null){
                changeListViews(position % size);
            }
            // Any exception from adding the page view is printed and swallowed, so the day view is
            // still initialised and the layout returned.
            try {
                ((ViewPager) container).addView(listViews.get(position % size).getView(getActivity(), currentDailyMode), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The default of offset 0 is always replaced below. Online, the date comes from
            // dateOffset plus position, so with dateOffset 0 page 2 uses getStrDateFromString(2).
            // Offline, it is the cached entry at that position.
            String name = Utils.getStrDateFromString(0);

            if(Utils.isNetConnectNoMsg(getActivity())){
                name = Utils.getStrDateFromString(dateOffset+position);
            }else{
                name = SDFile.getDailyCacheOffset(position);
            }
            lastDate = name;
            DailyInfoLoad loader = new DailyInfoLoad();
            DailyInfoLoad loader1 = new DailyInfoLoad();
            // Only the day view receives the show/hide listener and init call here, together with
            // the shared player, the header views it may adjust and the fragment lifecycle.
            listViews.get(position % size).getDayView().setOnShowHideListener(onShowHideListener);
            listViews.get(position % size).getDayView().init(name, mPlayer, DailyFragment.this, getActivity(), 1, DailyFragment.this, loader, ivTitleBg, titleTv, closeIv, getLifecycle());

            // isViewFromObject matches pages by identity, so the pager treats this returned layout
            // object as the page key.
            return listViews.get(position % size).getLayout(getActivity());
        }

        /**
         * The bounds check protects against a position whose bean is no longer in the list. The
         * page view is removed, both content views and the bean are torn down, and instantiateItem
         * later rebuilds the views when it finds a null day view.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                int currentPosition = position % size;
                if(currentPosition < listViews.size()) {
                    ((ViewPager) container).removeView(listViews.get(currentPosition).getView(getActivity(), currentDailyMode));

                    listViews.get(currentPosition).getDayView().destoryView();
                    listViews.get(currentPosition).getNightView().destoryView();
                    listViews.get(currentPosition).destory();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Retaining the instance keeps listViews, adapter and mPlayer across configuration changes,
     * which is why their creation is guarded by null checks and onCreateView compares orientation.
     * The receiver listens for the share, buy_success, fresh and logout local broadcasts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRetainInstance(true);
        mLandState = Utils.isLandScape(getActivity());
        shareBrocast = new ShareBrocast();
        IntentFilter filter = new IntentFilter("share_succeefull");
        filter.addAction("buy_success");
        filter.addAction("fresh");
        filter.addAction("logout");
        registerLocalBroadcast(shareBrocast,filter);
        super.onCreate(savedInstanceState);
        // A plain file occupying the cache path is deleted so mkdir can create the directory;
        // mkdir creates only the last path segment.
        File file = new File(Const.DAILY_CATCH);
        if (!file.isDirectory()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdir();
        }
        // Three bundled asset files are copied into the cache only when missing, giving the pager
        // content to show offline. Each copy runs in its own try, so one failing copy does not
        // stop the others.
        boolean exists = new File(Const.DAILY_CATCH + "2014-07-10").exists();
        if (!exists) {
            try {
                InputStream is = getActivity().getAssets().open("daily/2014-07-10");
                SpeakBean speakBean = new SpeakBean();
                speakBean.setLength(0);
                speakBean.setIs(is);
                Utils.saveStreamToFile(speakBean, Const.DAILY_CATCH + "2014-07-10");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!new File(Const.DAILY_CATCH + "2014-07-09").exists()) {
            try {
                InputStream is = getActivity().getAssets().open("daily/2014-07-09");
                SpeakBean speakBean = new SpeakBean();
                speakBean.setLength(0);
                speakBean.setIs(is);
                Utils.saveStreamToFile(speakBean, Const.DAILY_CATCH + "2014-07-09");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!new File(Const.DAILY_CATCH + "2014-07-08").exists()) {
            try {
                InputStream is = getActivity().getAssets().open("daily/2014-07-08");
                SpeakBean speakBean = new SpeakBean();
                speakBean.setLength(0);
                speakBean.setIs(is);
                Utils.saveStreamToFile(speakBean, Const.DAILY_CATCH + "2014-07-08");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Read on every create, so a retained instance also picks up the offset of a newly
        // launched intent.
        dateOffset = getActivity().getIntent().getIntExtra("dateOffset",0);

        // Three beans are created on first creation only. More are appended one at a time when the
        // last page is selected.
        if (listViews == null) {
            listViews = new ArrayList<DailyViewBean>();
            for (int i = 0; i < 3; i++) {
                initListViews(i);
            }
        }
        if (adapter == null) {
            adapter = new DailyAdapter(listViews);
        }
        Utils.addIntegerTimes(getContext(), "everyday_913_show", 1);
        StatUtilsV10.saveTop5Page(3);

        String from = getActivity().getIntent().getStringExtra("from");

        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("read_everydaysentence_entryclick")
                .eventType(EventType.GENERAL)
                .eventParam("where", from)
                .build());
    }

    /**
     * Creates the layout on every view creation, including after rotation, while the retained
     * fields survive. If the orientation differs from the stored one, lastDate is shifted by
     * getStrDateFromString with offset 0 or 2 and the new orientation is stored.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UseInfoStatistic.addReadTime(1);
        if (mLandState != Utils.isLandScape(getActivity())) {
            if (!isAfeter) {
                lastDate = Utils.getStrDateFromString(lastDate, 0);
            } else {
                lastDate = Utils.getStrDateFromString(lastDate, 2);
            }
            mLandState = Utils.isLandScape(getActivity());
        }
        // Created once and kept across view recreations. onDestroy releases it.
        if (mPlayer == null) {
            mPlayer = new KMediaPlayer();
        }
        view = inflater.inflate(R.layout.fragment_daily, container,
                false);
        ivTitleBg = view.findViewById(R.id.title_bg);
        titleTv = view.findViewById(R.id.title_tv);
        closeIv = view.findViewById(R.id.close_iv);
        Utils.expandViewTouchDelegate(closeIv, EXPAND_NUM ,EXPAND_NUM, EXPAND_NUM, EXPAND_NUM);

        // The placeholder takes the status bar height and the title background grows by the same
        // amount, so the header extends under a translucent status bar.
        if (Utils.needTranslucentStatusBar()){
            View placeholder = view.findViewById(R.id.status_bar_placeholder);
            if(placeholder != null){
                int statusbarHeight = Utils.getStatusBarHeight(getActivity());
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)placeholder.getLayoutParams();
                lp.height = statusbarHeight;
                placeholder.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)ivTitleBg.getLayoutParams();
                lp2.height += statusbarHeight;
            }
        }

        View backView = view.findViewById(R.id.back_view);
        // Closing finishes the hosting activity, then logs the click event.
        closeIv.setOnClickListener(view -> {
            getActivity().finish();
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("newdailysentence_newdailysentencepage_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btm", "closebutton")
                    .build());
        });

        viewBackBar = view.findViewById(R.id.back_bar);
        viewReply = view.findViewById(R.id.reply_layout);
        // Delegates to the visible content view's microphone permission check with request code 0.
        // Nothing happens when no view exists at currentPage.
        viewReply.setOnClickListener(view -> {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("read_everydaysentence_interclick")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "readafter")
                    .build());
            if (getCurrentView(currentPage) != null)
                getCurrentView(currentPage).checkMicPermission(0, "发表评论需要您的麦克风权限", "发表评论需要您的麦克风权限, 点击确定去设置,然后重试");
        });
        // The stored unread count is reset to 0 before the reply list is opened.
        btnNoReadMsg = (Button) view.findViewById(R.id.daily_noread_msg);
        btnNoReadMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.saveInteger(getActivity(), "daily_no_read_num", 0);
                Intent intent = new Intent(getActivity(), ReplyListActivity.class);
                intent.putExtra("from_page", "每日一句");
                getActivity().startActivity(intent);
            }
        });

        btnRight = (Button) view.findViewById(R.id.btn_mode_change);
        if (Utils.getInteger(getActivity(), "SWITCH_DAILY_WORD_NIGHTMODE", 0) == 1) {
            btnRight.setVisibility(View.INVISIBLE);
        } else {
            btnRight.setVisibility(View.INVISIBLE);
        }
        // The label names the mode a click switches to. Day mode shows night_daily, and
        // onAnimationEnd keeps the label in step after every flip.
        btnRight.setText(R.string.night_daily);
        // Drives the heartbeat animation on the mode button; onPause stops it.
        heartbeatAnim = new HeartbeatAnim(getActivity(), btnRight);

        btnRight.getVisibility();
        // In day mode, a page with no bean or no day view shows a toast and aborts. If the page
        // shows today's date before 20:00, the pager first jumps to item 1 without smooth
        // scrolling. Otherwise the visible view turns 0→90 degrees, and onAnimationEnd swaps it
        // for the other view and turns that in from −90. Any exception shows the same toast.
        btnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (currentDailyMode == 1) {
                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        if (listViews.get(currentPage) == null || (listViews.get(currentPage).getDayView() == null)) {
                            KToast.show(getActivity(), R.string.cant_read_night);
                            return;
                        }
                        if (listViews.get(currentPage).getDayView().date.equals(Utils.getCurrentDate())) {
                            if (hour < 20) {
                                vp.setCurrentItem(1, false);
                            }
                        }
                    }
                    if (isRotateFinish) {
                        if (currentDailyMode == 1) {
                            // The view about to be revealed is scrolled back to the top before the
                            // rotation starts.
                            listViews.get(currentPage).getNightView().setListviewZeroScroll();
                            applyRotation(true, listViews.get(currentPage).getDayView(), 0, 90, new AccelerateInterpolator(), 440);
                            Utils.addIntegerTimes(getActivity(),"everyday-day",1);
                        } else {
                            listViews.get(currentPage).getDayView().setListviewZeroScroll();
                            applyRotation(true, listViews.get(currentPage).getNightView(), 0, 90, new AccelerateInterpolator(), 440);
                            Utils.addIntegerTimes(getActivity(),"everyday-night",1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    KToast.show(getActivity(), R.string.cant_read_night);
                }
            }
        });

        mPullToRefreshViewPager = (PullToRefreshViewPager) view.findViewById(R.id.viewpaper);
        // With a network, GetDataTask reloads the first two pages; without one, the spinner is
        // closed at once because no refresh can happen.
        mPullToRefreshViewPager.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ViewPager>() {
            @Override
            public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
                if (Utils.isNetConnectNoMsg(getActivity())) {
                    new GetDataTask().execute();
                } else {
                    mPullToRefreshViewPager.onRefreshComplete();
                }
            }
        });
        setTitle(R.string.index_day, view);
        vp = mPullToRefreshViewPager.getRefreshableView();

        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("dailysentence_show")
                .eventType(EventType.GENERAL)
                .build());

        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("newdailysentence_newdailysentencepage_show")
                .eventType(EventType.GENERAL)
                .eventParam("viptype", Utils.getVipLevel(getContext()))
                .eventParam("daily",Utils.getStrDateFromString(0))
                .build());

        // position holds the page current when a drag began, and isScroll limits header
        // interpolation to user-driven movement. bgAlpha is captured on each drag but not read by
        // the methods shown.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            int position;
            boolean isScroll = false;
            float bgAlpha = DailyFragment.this.ivTitleBg.getAlpha();
            @Override
            public void onPageSelected(int arg0) {
                UseInfoStatistic.addReadTime(1);
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("dailysentence_show")
                        .eventType(EventType.GENERAL)
                        .build());
                // Selecting the last page appends a bean when online, or offline when the current
                // cached date is not the oldest cached entry. setListViews and
                // notifyDataSetChanged then grow the count, for example from 3 to 4, so there is
                // always a page to swipe into.
                if (arg0 == vp.getAdapter().getCount() - 1) {
                    boolean isAfter = isAfeter;
                    String min = SDFile.getDailyCacheMin();
                    String curr = SDFile.getDailyCacheOffset(arg0);
                    if (Utils.isNetConnectNoMsg(getActivity()) || !curr.equals(min)) {
                        initListViews(vp.getAdapter().getCount());
                    }
                    adapter.setListViews(listViews);
                    adapter.notifyDataSetChanged();
                }
                // Counts only real page changes, not a re-selection of the same index.
                if (currentPage != arg0) {
                    Utils.addIntegerTimes(getActivity(), "everyday-GetOther", 1);
                }
                currentPage = arg0;
                // Offline only, lastDate steps through the cache: back one entry at page 0 and
                // forward one entry at the last page. The two sentinel strings stop each step.
                if (!Utils.isNetConnectNoMsg(getActivity())) {
                    if (currentPage == 0 && !lastDate.equals("9999-99-99"))
                        lastDate = SDFile.getDailyCacheOffset(lastDate, -1);
                    if (currentPage == vp.getAdapter().getCount()-1 && !lastDate.equals("0000-00-00"))
                        lastDate = SDFile.getDailyCacheOffset(lastDate, 1);
                }

                // Uses the view that matches the current mode, re-lays out the page container,
                // records the view statistic and refreshes the content. The logged date always
                // comes from the day view.
                if (listViews.size() > arg0 && listViews.get(arg0) != null) {
                    DailyContentView view = currentDailyMode == 1 ? listViews.get(arg0).getDayView() : listViews.get(arg0)
                            .getNightView();
                    listViews.get(arg0).getLayout(getActivity()).requestLayout();
                    addDailyStat(arg0);
                    view.refresh();
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("newdailysentence_newdailysentencepage_show")
                            .eventType(EventType.GENERAL)
                            .eventParam("viptype",Utils.getVipLevel(getContext()))
                            .eventParam("daily", listViews.get(arg0).getDayView().date)
                            .build());
                }
            }

            // Header alpha follows the background alpha of the two pages under the drag. Moving
            // forward from position with a1 = 0, a2 = 1 and offset 0.25 gives 0.25. The close icon
            // tint blends color_10 toward color_3 by the same ratio. Once the left page index
            // passes position, the value is pinned to that page's alpha.
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                if(!isScroll){
                    return;
                }
                if (arg0 >= position) {
                    // A page with no content view counts as alpha 0.
                    float alpha1 = getCurrentView(arg0) == null ? 0 : getCurrentView(arg0).getBgAlpha();
                    float alpha2 = getCurrentView(arg0+1) == null ? 0 : getCurrentView(arg0+1).getBgAlpha();
                    if(arg0==position){
                        ivTitleBg.setAlpha(alpha1+(alpha2-alpha1)*arg1);
                        titleTv.setAlpha(alpha1+(alpha2-alpha1)*arg1);

                        int color = ColorUtils.getColor(getContext(), R.color.color_10);
                        int color1 = ColorUtils.getColor(getContext(), R.color.color_3);

                        int blendColor = androidx.core.graphics.ColorUtils.blendARGB(
                                color,
                                color1,
                                alpha1 + (alpha2 - alpha1) * arg1);

                        closeIv.setColorFilter(blendColor, PorterDuff.Mode.SRC_ATOP);
                    }
                    else {
                        ivTitleBg.setAlpha(alpha1);
                        titleTv.setAlpha(alpha1);

                        int color = ColorUtils.getColor(getContext(), R.color.color_10);
                        int color1 = ColorUtils.getColor(getContext(), R.color.color_3);

                        int blendColor = androidx.core.graphics.ColorUtils.blendARGB(
                                color,
                                color1,
                                alpha1);

                        closeIv.setColorFilter(blendColor, PorterDuff.Mode.SRC_ATOP);
                    }

                } else {
                    // Dragging back, the left page index is below position and the offset falls
                    // from 1 toward 0, so 1 − offset grows. With offset 0.75 the header is a
                    // quarter of the way from the page being left to the previous one, and the
                    // tint blends white toward black.
                    float alpha1 = getCurrentView(arg0+1) == null ? 0 : getCurrentView(arg0+1).getBgAlpha();
                    float alpha2 = getCurrentView(arg0) == null ? 0 : getCurrentView(arg0).getBgAlpha();
                    if(arg0!=position){
                        ivTitleBg.setAlpha(alpha1+(alpha2-alpha1)*(1-arg1));
                        titleTv.setAlpha(alpha1+(alpha2-alpha1)*(1-arg1));

                        int white = Color.WHITE;
                        int black = Color.BLACK;

                        int blendColor = androidx.core.graphics.ColorUtils.blendARGB(
                                white,
                                black,
                                alpha1 + (alpha2 - alpha1) * (1-arg1));

                        closeIv.setColorFilter(blendColor, PorterDuff.Mode.SRC_ATOP);
                    }
                    else {
                        ivTitleBg.setAlpha(alpha1);
                        titleTv.setAlpha(alpha1);

                        int white = Color.WHITE;
                        int black = Color.BLACK;

                        int blendColor = androidx.core.graphics.ColorUtils.blendARGB(
                                white,
                                black,
                                alpha1);

                        closeIv.setColorFilter(blendColor, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }

            // Dragging records the start page and enables interpolation; idle disables it.
            // Settling changes nothing, so interpolation continues while the page snaps into
            // place.
            @Override
            public void onPageScrollStateChanged(int arg0) {
                switch (arg0) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        bgAlpha = DailyFragment.this.ivTitleBg.getAlpha();
                        position = vp.getCurrentItem();
                        isScroll = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        position = vp.getCurrentItem();
                        isScroll = false;
                        break;
                }

            }
        });
        // After 50 ms the spinner starts unless a refresh already completed, and the retained
        // adapter is attached only if the pager has none. A further 200 ms later the content view
        // of page 0 is refreshed, with errors printed and ignored.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isComplete) {
                    mPullToRefreshViewPager.setRefreshing(true);
                }
                if (vp != null && vp.getAdapter() == null) {
                    vp.setAdapter(adapter);
                }
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            DailyContentView currentView = getCurrentView(0);
                            if (currentView != null)
                                currentView.refresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 200);
            }
        }, 50);

        return view;
    }

    /**
     * The welcome screen opens once: the stored flag is written right after starting it. Follow
     * info is reloaded on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Utils.getInteger(KApp.getApplication().getApplicationContext(), "SHOW_ALREADY_DAILY1", 0) != 1) {
            Intent intent = new Intent(mContext, WelcomeActivity.class);
            startActivity(intent);
            Utils.saveInteger(KApp.getApplication().getApplicationContext(), "SHOW_ALREADY_DAILY1", 1);
        }
        loadDailyFollowInfo();
    }

    @Override
    public SubscriptBean getSubscriptBean() {
        return subScriptBean;
    }

    /**
     * The signature is computed over the common, key, source and third-party ad parameters with
     * the service path and a secret, and is added last so it is not part of its own input. Network
     * errors are ignored, leaving the previous subScriptBean in place.
     */
    @Override
    public void loadDailyFollowInfo() {
        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        params.put("key", "1000001");
        params.put("source", "1");
        params.putAll(Utils.getAllThirdAdParams());
        String signature = Utils.getSignatureWithPath(params, UrlConst.SERVICE_URL + "/community/column/profile/bySource", Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils
                .get()
                .url(UrlConst.SERVICE_URL + "/community/column/profile/bySource")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Responses arriving after the fragment is detached are dropped before
                            // any view is touched.
                            if (!isAdded()){
                                return;
                            }
                            JSONObject json = new JSONObject(response);
                            // A missing errno reads as −1 and is ignored like any nonzero code.
                            if (json.optInt("errno", -1) == 0) {
                                subScriptBean = new SubscriptBean();
                                String desc = json.getString("description");
                                subScriptBean.desc = desc;
                                subScriptBean.imageUrl = json.getString("pic");
                                subScriptBean.isBind = 1 == json.optInt("isSubscription");
                                // isFollowed 1 marks the user as subscribed; 2 marks both
                                // subscribed and alarm set; 0 or missing sets neither.
                                subScriptBean.isSubScript = 1 <= json.optInt("isFollowed");
                                subScriptBean.isAlarm = 2 == json.optInt("isFollowed");
                                subScriptBean.userName = json.getString("username");
                                subScriptBean.uid = json.getString("uid");
                                subScriptBean.wxToken = json.optString("wxToken");
                                // The current page and its neighbours, when present, redraw their
                                // subscription state from the new bean.
                                getCurrentDayView(currentPage).refreshSubscript();
                                if (getCurrentDayView(currentPage + 1) != null) {
                                    getCurrentDayView(currentPage + 1).refreshSubscript();
                                }
                                if (currentPage > 0) {
                                    getCurrentDayView(currentPage - 1).refreshSubscript();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * doInBackground only posts a runnable, so the reload of the first two pages runs on the
     * handler's thread, and the background thread returns immediately.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    DailyContentView dailyContentView = getCurrentDayView(0);
                    DailyContentView dailyContentView2 = getCurrentNightView(0);
                    if (dailyContentView != null) {
                        DailyInfoLoad loader = new DailyInfoLoad();
                        dailyContentView.setOnShowHideListener(onShowHideListener);
                        dailyContentView.refreshDataFromOutside(DailyFragment.this);
                        // Resetting the offset makes pages instantiated later use dates counted
                        // from today.
                        dateOffset = 0;
                    }
                    DailyContentView dailyContentView1 = getCurrentDayView(1);
                    DailyContentView dailyContentView3 = getCurrentNightView(1);
                    if (dailyContentView1 != null) {
                        DailyInfoLoad loader1 = new DailyInfoLoad();
                        dailyContentView1.setOnShowHideListener(onShowHideListener);
                        dailyContentView1.refreshDataFromOutside(DailyFragment.this);
                    }
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Stops the heartbeat animation when the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        heartbeatAnim.stopAnim();
    }

    /**
     * Inflates a day view, links a night view to it through mNightView, and appends a bean holding
     * both to the end of listViews. The position argument does not affect where the bean goes.
     */
    private void initListViews(int position) {
        DailyContentView dailyContentView = (DailyContentView) LayoutInflater.from(
                getActivity()).inflate(R.layout.view_daily_content, null);
        dailyContentView.mNightView = (DailyContentView) LayoutInflater.from(getActivity()).inflate(R.layout.view_daily_content_night, null);
        DailyViewBean dailyViewBean = new DailyViewBean();
        dailyViewBean.setDayView(dailyContentView);
        dailyViewBean.setNightView(dailyContentView.mNightView);
        listViews.add(dailyViewBean);
    }

    /**
     * Replaces both content views of an existing bean with freshly inflated ones. Unlike
     * initListViews, the new night view is not linked to the day view's mNightView.
     */
    private void changeListViews(int position) {
        DailyContentView dailyContentView = (DailyContentView) LayoutInflater.from(
                getActivity()).inflate(R.layout.view_daily_content, null);
        DailyContentView dailyContentView2 = (DailyContentView) LayoutInflater.from(
                getActivity()).inflate(R.layout.view_daily_content_night, null);
        listViews.get(position).setDayView(dailyContentView);
        listViews.get(position).setNightView(dailyContentView2);
    }

    /**
     * The statistic is recorded only when the reported value equals the current page's bean id.
     * The reply layout is hidden on success.
     */
    @Override
    public void dailyLoadFinish(String time) {
        addDailyStat(time);
        if (viewReply != null) {
            viewReply.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the reply layout when loading fails, as on success.
     */
    @Override
    public void dailyLoadFail() {
        if (viewReply != null) {
            viewReply.setVisibility(View.GONE);
        }
    }

    /**
     * Rotates around the view's centre for 250 ms, keeping the end state. isDay true marks the
     * first half, turning the visible view away. false marks the second half, turning the
     * replacement in, and it finishes by unlocking paging.
     */
    private void applyRotation(Boolean isDay, View targetView, float start, float end, Interpolator interpolator, float depthZ) {
        final float centerX = targetView.getWidth() / 2.0f;
        final float centerY = targetView.getHeight() / 2.0f;
        Rotate3d rotation = new Rotate3d(start, end, centerX, centerY, depthZ, isDay);
        rotation.setDuration(250);
        rotation.setFillAfter(true);
        rotation.setInterpolator(interpolator);
        rotation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Only the first half starts the background fade, from the themed normal colours
                // toward dark colours, with header alpha going from the visible view's background
                // alpha to 0. In night mode the pairs are swapped and the alpha comes from the
                // night view, so the fade runs back toward normal.
                if (isDay) {
                    int darkColor01 = DailyFragment.this.getResources().getColor(R.color.darktheme_color_1);
                    int color_11 = ThemeUtil.getThemeResourceId(getActivity(), R.color.color_11);
                    int normalColor01 = getActivity().getResources().getColor(color_11);

                    int darkColor02 = DailyFragment.this.getResources().getColor(R.color.darktheme_color_1);
                    int color_10 = ThemeUtil.getThemeResourceId(getActivity(), R.color.color_10);
                    int normalColor02 = getActivity().getResources().getColor(color_10);

                    //全文部分
                    float startAlpha = DailyFragment.this.getCurrentDayView(vp.getCurrentItem()).getBgAlpha();
                    //header部分透明，除开颜色外
                    float endAlpha = 0;
                    if (currentDailyMode == 0) {
                        int tempColor = darkColor01;
                        darkColor01 = normalColor01;
                        normalColor01 = tempColor;

                        tempColor = darkColor02;
                        darkColor02 = normalColor02;
                        normalColor02 = tempColor;

                        startAlpha = DailyFragment.this.getCurrentNightView(vp.getCurrentItem()).getBgAlpha();
                    }

                    gradientBg(normalColor01, darkColor01, normalColor02, darkColor02, startAlpha, endAlpha);
                    // Locks further clicks and pager swipes until the second half ends.
                    isRotateFinish = false;
                    mPullToRefreshViewPager.setIsScrollable(false);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d(TAG, "onAnimationEnd  ....");
                // Both views of the current bean are refreshed at the end of either half.
                DailyViewBean dailyViewBean = listViews.get(currentPage);
                (dailyViewBean).getNightView().refresh();
                (dailyViewBean).getDayView().refresh();
                // For a day-to-night flip (mode 1), the night view is added if it has no parent,
                // the day view is removed, the night view turns in from −90 to 0, and the mode
                // becomes 0. The reverse applies in night mode.
                if (isDay) {
                    if (currentDailyMode == 1) {
                        if ((dailyViewBean).getNightView().getParent() == null)
                            (dailyViewBean).getLayout(getActivity()).addView(listViews.get(currentPage).getNightView());
                        (dailyViewBean).getLayout(getActivity()).removeView((dailyViewBean).getDayView());
                        applyRotation(false, (dailyViewBean).getNightView(), -90, 0, new DecelerateInterpolator(), 440);
                        currentDailyMode = 0;
                    } else {
                        if ((dailyViewBean).getDayView().getParent() == null)
                            (dailyViewBean).getLayout(getActivity()).addView(listViews.get(currentPage).getDayView());
                        (dailyViewBean).getLayout(getActivity()).removeView((dailyViewBean).getNightView());
                        applyRotation(false, (dailyViewBean).getDayView(), -90, 0, new DecelerateInterpolator(), 440);
                        currentDailyMode = 1;
                    }
                    addDailyStat(currentPage);
                } else {
                    // After the second half, every other page's layout is emptied and refilled
                    // with the view for the new mode, so neighbouring pages already match when
                    // swiped to.
                    isRotateFinish = true;
                    mPullToRefreshViewPager.setIsScrollable(true);
                    for (int i = 0; i < listViews.size(); i++) {
                        if (i != currentPage) {
                            DailyViewBean bean = listViews.get(i);
                            (bean).getLayout(getActivity()).removeAllViews();
                            if (currentDailyMode == 1) {
                                if (null != (bean).getDayView()) {
                                    if ((bean).getDayView().getParent() == null) {
                                        (bean).getLayout(getActivity()).addView((bean).getDayView());
                                    }
                                }
                            } else {
                                if (null != (bean).getNightView()) {
                                    if ((bean).getNightView().getParent() == null) {
                                        if (null != (bean).getLayout(getActivity())) {
                                            (bean).getLayout(getActivity()).addView((bean).getNightView());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Updates the button to name the mode the next click would switch to.
                if (currentDailyMode == 1) {
                    btnRight.setText(R.string.night_daily);
                } else {
                    btnRight.setText(R.string.day_daily);
                }
            }
        });
        targetView.startAnimation(rotation);
    }

    /**
     * Each step moves each RGB channel by one tenth of its range times the step number, using
     * integer division. For a red channel going 255→0, the step is −25, so step 10 gives 5. The
     * run after step 10 applies the exact end colours and alpha, and also sets the pager
     * background.
     */
    SetBgRunnable setBgRunnable = new SetBgRunnable() {
        public void run() {
            int startRed = Color.red(startColor);
            int startGreen = Color.green(startColor);
            int startBlue = Color.blue(startColor);
            int endRed = Color.red(endColor);
            int endGreen = Color.green(endColor);
            int endBlue = Color.blue(endColor);
            float depthZ = startAlpha;
            float endDepthZ = endAlpha;
            int finalRed = startRed + ((endRed - startRed) / 10) * time;
            int finalGreen = startGreen + ((endGreen - startGreen) / 10)
                    * time;
            int finalBlue = startBlue + ((endBlue - startBlue) / 10) * time;
            int paperRed = Color.red(paperStartColor);
            int paperGreen = Color.green(paperStartColor);
            int paperBlue = Color.blue(paperStartColor);
            int paperEndRed = Color.red(pagerEndColor);
            int papaerEndGreen = Color.green(pagerEndColor);
            int paperEndBlue = Color.blue(pagerEndColor);
            int paperFinalRed = paperRed + ((paperEndRed - paperRed) / 10) * time;
            int paperFinalGreen = paperGreen + ((papaerEndGreen - paperGreen) / 10)
                    * time;
            int paperFinalBlue = paperBlue + ((paperEndBlue - paperBlue) / 10) * time;
            view.setBackgroundColor(Color.argb(255, finalRed, finalGreen,
                    finalBlue));
            ivTitleBg.setBackgroundColor(Color.argb(255, finalRed, finalGreen,
                    finalBlue));
            ivTitleBg.setAlpha(depthZ + ((endDepthZ - depthZ) / 10) * time);

            if (vp != null) {
                vp.setBackgroundColor(Color.argb(255, paperFinalRed, paperFinalGreen,
                        paperFinalBlue));
            }

            if (time <= SET_BG_WAIT_TIME) {
                setBgRunnable.time++;
                handler.postDelayed(setBgRunnable, 20);
            } else {
                view.setBackgroundColor(endColor);
                ivTitleBg.setBackgroundColor(endColor);
                ivTitleBg.setAlpha(endDepthZ);

                if (vp != null) {
                    vp.setBackgroundColor(pagerEndColor);
                }
            }
        }

        ;
    };

    /**
     * Sets the runnable's colours and alphas, resets its step counter to 1 and posts the first
     * step after 20 ms.
     */
    private void gradientBg(int startColor, int endColor, int paperStartColor, int pagerEndColor, float startAlpha, float endAlpha) {
        setBgRunnable.setEndColor(endColor);
        setBgRunnable.setStartColor(startColor);
        setBgRunnable.setPaperStartColor(paperStartColor);
        setBgRunnable.setPagerEndColor(pagerEndColor);
        setBgRunnable.setStartAlpha(startAlpha);
        setBgRunnable.setEndAlpha(endAlpha);
        setBgRunnable.time = 1;
        handler.postDelayed(setBgRunnable, 20);
    }

    // 背景渐变的参数，由 gradientBg 设置
    class SetBgRunnable implements Runnable {
        int startColor;
        int endColor;
        int paperStartColor;
        int pagerEndColor;
        float startAlpha, endAlpha;
        /**
         * Step counter, reset to 1 by gradientBg and raised by 1 before each repost until it
         * passes SET_BG_WAIT_TIME.
         */
        int time;

        /**
         * Empty here; the setBgRunnable field's anonymous subclass supplies the stepping logic.
         */
        @Override
        public void run() {
        }

        public int getPagerEndColor() {
            return pagerEndColor;
        }

        public void setPagerEndColor(int pagerEndColor) {
            this.pagerEndColor = pagerEndColor;
        }

        public int getPaperStartColor() {
            return paperStartColor;
        }

        public void setPaperStartColor(int paperStartColor) {
            this.paperStartColor = paperStartColor;
        }

        public void setEndColor(int endColor) {
            this.endColor = endColor;
        }

        public void setStartColor(int startColor) {
            this.startColor = startColor;
        }

        public void setStartAlpha(float startAlpha) {
            this.startAlpha = startAlpha;
        }

        public void setEndAlpha(float endAlpha) {
            this.endAlpha = endAlpha;
        }
    }

    ;

    /**
     * Returns null for a page at or past the list end, or when the list is null. Otherwise returns
     * the view for the current mode.
     */
    private DailyContentView getCurrentView(int page) {
        if (listViews != null && page >= listViews.size()) {
            return null;
        }

        return (listViews != null && listViews.get(page) != null) ? (currentDailyMode == 1 ? listViews.get(page).getDayView() : listViews.get(page).getNightView()) : null;
    }

    /**
     * 总是获取白天的view
     */
    private DailyContentView getCurrentDayView(int page) {

        // No upper-bound check, unlike getCurrentView, so callers such as onActivityResult check
        // page < size themselves.
        return (listViews != null && listViews.get(page) != null) ? listViews.get(page).getDayView() : null;
    }

    /**
     * 总是获取夜间的view
     */
    private DailyContentView getCurrentNightView(int page) {
        return (listViews != null && listViews.get(page) != null) ? listViews.get(page).getNightView() : null;
    }

    /**
     * Tears down each bean, clears the list, detaches the adapter, clears the pull-to-refresh
     * listeners and releases the player, clearing the application's reference only if it points to
     * this player. Unregistering the receiver is in its own try so it still runs when the teardown
     * above throws.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            for (DailyViewBean bean : listViews) {
                if (bean != null) {
                    bean.destory();
                }
            }
            if (listViews != null) {
                listViews.clear();
                listViews = null;
            }
            if (vp != null) {
                vp.setAdapter(null);
                vp = null;
            }
            if (mPullToRefreshViewPager != null) {
                mPullToRefreshViewPager.setOnPullEventListener(null);
                mPullToRefreshViewPager.setOnClickListener(null);
                mPullToRefreshViewPager.setOnRefreshListener((PullToRefreshBase.OnRefreshListener) null);
                mPullToRefreshViewPager.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2) null);
            }
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer.setMediaPlayerInterface(null);
                mPlayer.setOnCompletionListener(null);
                mPlayer.setOnPreparedListener(null);
                mPlayer.setOnErrorListener(null);
                if (KApp.getApplication().getMediaPlayer() == mPlayer) {
                    KApp.getApplication().saveKMediaPlayer(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserLogoDisplay.clearImageCache();
        try {
            unregisterLocalBroadcast(shareBrocast);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 查看统计的标志位，根据唯一序列号，而不是日期
     */
    private void addDailyStat(int position) {
        // The statistic key is the bean id followed by the "&&&&" suffix. Nothing is recorded when
        // the page has no view or no bean.
        if (getCurrentView(position) != null && null != getCurrentView(position).getDailyBean()) {
            Statistic.addHotWordTime(getActivity(), getCurrentView(position).getDailyBean().getId() + "&&&&");
        }
    }

    /**
     * Records only when the given name equals the current page's bean id, so reports for other
     * pages are ignored.
     */
    private void addDailyStat(String name) {
        if (name.equals(getCurrentView(currentPage) != null && null != getCurrentView(currentPage).getDailyBean() ? getCurrentView(currentPage).getDailyBean().getId() : ""))
            Statistic.addHotWordTime(getActivity(), name + "&&&&");
    }

    /**
     * buy_success with good_type 55 or 56, fresh and logout refresh every bean. Every action other
     * than fresh and logout, including buy_success, is also forwarded to the current page's day
     * view.
     */
    class ShareBrocast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("buy_success".equals(intent.getAction())) {
                int good_type = intent.getIntExtra("good_type",-1);
                if(55 == good_type || 56 == good_type){
                    for(DailyViewBean bean : listViews){
                        if(bean != null)
                            bean.onRefreshBeiwaiView();
                    }
                }
            }
            if("fresh".equals(intent.getAction()) || "logout".equals(intent.getAction())){
                for(DailyViewBean bean : listViews){
                    if(bean != null)
                        bean.onRefreshBeiwaiView();
                }
            }else {
                getCurrentDayView(currentPage).onReceiver(context,intent);
            }
        }

    }

    /**
     * Forwards the result to the current day view and to whichever of its two neighbours exist in
     * the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getCurrentDayView(currentPage).onActivityResult(requestCode, resultCode, data);
        if (currentPage + 1 < listViews.size()) {
            getCurrentDayView(currentPage + 1).onActivityResult(requestCode, resultCode, data);
        }
        if (currentPage > 0) {
            getCurrentDayView(currentPage - 1).onActivityResult(requestCode, resultCode, data);
        }
    }
}
