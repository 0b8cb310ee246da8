/*
 * Shows a course's study plan as one swipeable page per plan day, each page listing a title row,
 * the day's videos and a footer row. On every resume before a successful load, loadInitData
 * fetches and parses the plan detail. It fills mList and the shared index fields, then calls
 * initRealView to build the pager, tabs and buttons from them. After a load with a today plan,
 * startCheck asks the server whether a check-in is open and shows the check-in entry and
 * completion dialog. A failed or empty load replaces the whole content with a hint whose refresh
 * reloads. onBackPressed lets the host ask the user to confirm leaving while today's videos are
 * unwatched.
 */
package com.velberia.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.bean.CoursePlanCompleteDialogBean;
import com.velberia.bean.CourseVideoBean;
import com.velberia.bean.CourseVideoFooterBean;
import com.velberia.bean.CourseVideoTitleBean;
import com.velberia.comui.KCommonDialog;
import com.velberia.comui.KToast;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.comui.SlidTabs;
import com.velberia.course.mycourse.interfaces.OnLaunchWeixinScrollStateChangeListener;
import com.velberia.dialogs.CoursePlanCompleteDialogFragment;
import com.velberia.fragment.BaseFragment;
import com.velberia.imageloader.ImageLoader;
import com.velberia.millionplan.CoursePlanCalendarWebViewActivity;
import com.velberia.util.Const;
import com.velberia.util.Crypto;
import com.velberia.util.MD5Calculator;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoursePlanDetailFragment extends BaseFragment {

    /**
     * Root container returned from onCreateView; its children are swapped wholesale, either for
     * the no-network hint or for the loaded plan layout.
     */
    private ViewGroup mContentView;

    /**
     * Parsed in onViewCreated from the host activity's "courseId" string extra; a missing or
     * non-numeric extra makes Integer.parseInt throw there. It feeds every request, the cache key
     * and every stat.
     */
    int mCourseId;

    /**
     * Plan days in response order, minus days that have no videos; cleared at the start of each
     * load, and each entry becomes exactly one pager page.
     */
    ArrayList<CoursePlanBean> mList;

    /**
     * Set true only after a response has been fully parsed; onResume uses it to choose between a
     * full reload and just re-running the check-in query.
     */
    boolean mIsLoadComplete = false;

    /**
     * Index of today's plan within the response's plans array (optInt gives 0 if absent); -1 means
     * there is no today plan, which drives the quit-plan dialog and disables the return-to-today
     * logic.
     */
    int mShowPlanIndex = 0;

    /**
     * Page the pager opens on after a load, per the existing response comment below.
     */
    int mUnfinishPlanIndex = 0;

    private SlidTabs mSlidTabs;

    private ViewPager mViewPager;

    /**
     * Button that jumps back to today's page; hidden whenever today's page is the one showing.
     */
    private View mReturnToday;

    /**
     * One list fragment per mList entry, in the same order; DetailAdapter serves pages straight
     * from it.
     */
    private List<Fragment> mFragmentList;

    private int mTodayRealIndex = 0;

    private int mFirstNoReadIndex = -1;

    /**
     * Position in mList of the plan whose array index equals mShowPlanIndex, or -1 if no such plan
     * was added; reset before each load and read by onBackPressed.
     */
    private int mShowPlanListIndex = -1;

    private String mTitle;

    private boolean mIsChangedHeight = false;

    private int mLastTitlePosition = 0;

    /**
     * Check-in entry; startCheck shows it when the server reports state 1 or 3 and hides it
     * otherwise.
     */
    View mClickToSignIn;
    private CoursePlanCompleteDialogFragment mDialogFragment;
    /**
     * Becomes true the first time the completion dialog pops up automatically after a video, so
     * later returns from videos skip the automatic dialog; the check-in click still opens it.
     */
    private boolean mDialogIsShow = false;
    /**
     * Built in initRealView and handed to every day fragment, so all day lists report scrolling
     * through one place.
     */
    private RecyclerView.OnScrollListener onScrollListener;
    private OnLaunchWeixinScrollStateChangeListener onScrollStateChangeListener;
    /**
     * Flat row list read by checkState and CourseListAdapter; rows are video beans plus title and
     * footer beans.
     */
    private ArrayList<CourseVideoBean> mVideoBeanArrayList;

    /**
     * Moves the "next video" marker forward from the row after position. If that row is a title or
     * footer, the day has no more videos, so the title bean whose realIndex matches the row at
     * position gets the finished title. If that row is state 0 it becomes state 1. Otherwise the
     * method recurses one row further. Example: rows title, v(2), v(2), v(0), footer with position
     * 1 → row 2 is state 2, recurse → row 3 goes from 0 to 1. A position at or past the last row
     * changes nothing.
     */
    private void checkState(int position) {
        position += 1;
        if (position < mVideoBeanArrayList.size()) {
            CourseVideoBean videoBean = mVideoBeanArrayList.get(position);

            if (videoBean instanceof CourseVideoTitleBean || videoBean instanceof CourseVideoFooterBean) {
                for (CourseVideoBean bean : mVideoBeanArrayList) {
                    if (bean instanceof CourseVideoTitleBean) {
                        // The row at position - 1 is the one passed in, so its realIndex ties the
                        // search to that row's title.
                        if (((CourseVideoTitleBean) bean).realIndex == (mVideoBeanArrayList.get(position - 1).realIndex)) {
                            ((CourseVideoTitleBean) bean).title = "Today\uff08\u5df2\u5b8c\u6210\u4eca\u65e5\u4efb\u52a1\uff09";
                            break;
                        }
                    }
                }
                return;
            }

            if (videoBean.state == 0) {
                videoBean.state = 1;
            } else {
                checkState(position);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment machinery attaches the returned
        // view itself.
        mContentView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.fragment_course_plan_detail, container, false);

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The loading dialog must exist before loadInitData shows it; onViewCreated runs before
        // onResume, so the first load finds it ready.
        mProgressDialog = LoadingDialog.createLoadingDialog(mContext, "");
        mList = new ArrayList<>();

        // Throws if the extra is absent or not a number, since getStringExtra then yields null or
        // parseInt rejects the text.
        mCourseId = Integer.parseInt(getActivity().getIntent().getStringExtra("courseId"));

    }

    /**
     * Optional; every scroll callback checks it for null before forwarding.
     */
    public void setOnScrollStateChangeListener(OnLaunchWeixinScrollStateChangeListener onScrollStateChangeListener) {
        this.onScrollStateChangeListener = onScrollStateChangeListener;
    }

    /**
     * @param context 上下文
     * @param hintType 0: 没网 1: 无数据
     */
    final void orderToConnectNet(final Context context, final int hintType) {
        // The dialog is dismissed only while the fragment is attached, because a late network
        // callback may arrive after it has been removed.
        if (isAdded()) {
            mProgressDialog.dismiss();
        }
        // Per the javadoc above, hintType 0 means no network and 1 means no data; callers pass 1
        // when the device is connected, so server or parse failures show the no-data hint.
        View mNoNetLayout = LayoutInflater.from(context).inflate(R.layout.old_common_no_net, mContentView, false);
        NoNetHintLinearLayout noNetHint = (NoNetHintLinearLayout) mNoNetLayout.findViewById(R.id.no_new_layout);
        // On translucent status bars the placeholder is sized to the status bar height so the hint
        // is not drawn under it.
        if (Utils.needTranslucentStatusBar()) {
            View placeHolder = mNoNetLayout.findViewById(R.id.status_bar_placeholder);
            placeHolder.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = placeHolder.getLayoutParams();
            layoutParams.height = Utils.getStatusBarHeight(mContext);
        }
        // Refresh simply re-runs the full load, which shows the loading dialog and rebuilds
        // everything on success.
        noNetHint.setOnRefreshClickListener(() -> {
            loadInitData();
        });
        noNetHint.show(hintType);
        // Removes whatever was shown, including a previously built pager, so only the hint
        // remains.
        mContentView.removeAllViews();
        mContentView.addView(mNoNetLayout);

        setTitle(R.string.back, mContentView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume, or any resume after a failed load, reloads everything; after a good
        // load it only re-queries check-in, for example when coming back from the calendar page.
        if (mIsLoadComplete) {
            startCheck(false);
        } else {
            loadInitData();
        }
    }

    /**
     * Builds the loaded screen from fields that loadInitData has just filled. It must run after
     * mList is complete because it creates one page per entry at that moment. Calling it again
     * discards the old views and pages.
     */
    final void initRealView(String title, int planDays, String imageUrl) {
        mTitle = title;
        mContentView.removeAllViews();
        mContentView.addView(LayoutInflater.from(mContext).inflate(R.layout.fragment_course_plan_detail_real, mContentView, false));

        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only idle and dragging are forwarded: idle maps to onStopScrollListener,
                // dragging to onStartScrollListener, and settling is ignored.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (onScrollStateChangeListener != null) {
                            onScrollStateChangeListener.onStopScrollListener();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (onScrollStateChangeListener != null) {
                            onScrollStateChangeListener.onStartScrollListener();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };

        mClickToSignIn = mContentView.findViewById(R.id.click_to_sign_in);

        View detailNoNet = mContentView.findViewById(R.id.detail_no_net);
        // Opens system settings and clears mIsLoadComplete, so the onResume that follows the
        // return from settings reloads the whole plan.
        detailNoNet.setOnClickListener(v -> {
            Utils.startSettings(getContext());
            mIsLoadComplete = false;
        });
        // The banner is hidden when connected; otherwise it sits on the color_68 theme color at
        // alpha 128, about half opacity.
        if(Utils.isNetConnectNoMsg(mContext)){
            detailNoNet.setVisibility(View.GONE);
        }else{
            Drawable drawable = new ColorDrawable(ThemeUtil.getThemeColor(mContext,R.attr.color_68));
            drawable.setAlpha(128);
            detailNoNet.setBackgroundDrawable(drawable);
            detailNoNet.setVisibility(View.VISIBLE);
        }
        // Same status bar spacing as the hint layout, applied to the loaded layout's own
        // placeholder.
        if (Utils.needTranslucentStatusBar()) {
            View placeHolder = mContentView.findViewById(R.id.status_bar_placeholder);
            placeHolder.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = placeHolder.getLayoutParams();
            layoutParams.height = Utils.getStatusBarHeight(mContext);
        }

        mContentView.findViewById(R.id.back).setOnClickListener(v -> getActivity().onBackPressed());

        mSlidTabs = (SlidTabs) mContentView.findViewById(R.id.tabs);
        mSlidTabs.isDoubleText = true;
        mViewPager = (ViewPager) mContentView.findViewById(R.id.view_pager);
        ImageView background = (ImageView) mContentView.findViewById(R.id.course_bg);

        ImageLoader.getInstances().displayImage(imageUrl, background);
        TextView textTitle = (TextView) mContentView.findViewById(R.id.title);
        // The title is sized before it is set so checkTextSize measures the exact decorated
        // string.
        String titleString = "- " + mTitle + " -";
        checkTextSize(textTitle, titleString);
        textTitle.setText(titleString);

        TextView planDay = (TextView) mContentView.findViewById(R.id.plan_day);
        planDay.setText("学习周期共" + planDays + "天");

        View cacheButton = mContentView.findViewById(R.id.cache);
        View planButton = mContentView.findViewById(R.id.plan);

        cacheButton.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CourseVideoCacheActivity.class);
            // The cache screen receives the id as a string extra under "course_id", unlike the
            // "courseId" extra this fragment reads.
            intent.putExtra("course_id", "" + mCourseId);
            startActivity(intent);
        });

        // The calendar page is opened only when connected. Its query string carries the course id,
        // user id, platform and both gradient theme colors as six-digit hex. Masking with 0xFFFFFF
        // drops the alpha byte, so 0xFF3A7BD5 becomes "3A7BD5", and the two colors are joined by
        // "-".
        planButton.setOnClickListener(v -> {
            if (!Utils.isNetConnect(mContext)) {
                return;
            }
            Intent intent = new Intent(mContext, CoursePlanCalendarWebViewActivity.class);
            intent.putExtra("url", "http://activity.example/views/wx-remind/study-plan.html?" +
                    "courseId=" + mCourseId + "&uid=" + Utils.getUID() + "&from=android" +
                    "&color=" +
                    String.format("%06X", 0xFFFFFF & ThemeUtil.getThemeColor(mContext, R.attr.color_gradient_start))
                    + "-" +
                    String.format("%06X", 0xFFFFFF & ThemeUtil.getThemeColor(mContext, R.attr.color_gradient_end))
            );
            mContext.startActivity(intent);
        });

        mReturnToday = mContentView.findViewById(R.id.return_today);

        mFragmentList = new ArrayList<>();
        // Each day's fragment gets that day's full row list and the shared scroll listener.
        for (CoursePlanBean bean : mList) {
            CoursePlanDetailListFragment fragment = CoursePlanDetailListFragment.newInstance(bean.videoList);
            fragment.setOnScrollListener(onScrollListener);
            mFragmentList.add(fragment);
        }


        mViewPager.setAdapter(new DetailAdapter(getChildFragmentManager()));
        mSlidTabs.setViewPager(mViewPager);

        // The page the server marked as not yet watched is shown first, not necessarily today's.
        mViewPager.setCurrentItem(mUnfinishPlanIndex);
        // The stat sends "today" when the opened page is today, or when there is no today plan;
        // otherwise it sends the 1-based day. Example: unfinish 2 and show 4 → return button
        // visible and stat "3".
        if (mShowPlanIndex < 0 || mUnfinishPlanIndex == mShowPlanIndex) {
            CoursePlanStatisticsUtils.sendStat("course_plan_list_show", 19, "today", "" + mCourseId);
            mReturnToday.setVisibility(View.GONE);
        } else {
            mReturnToday.setVisibility(View.VISIBLE);
            CoursePlanStatisticsUtils.sendStat("course_plan_list_show", 19, "" + (mUnfinishPlanIndex + 1), "" + mCourseId);
        }
        mSlidTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // With no today plan, page changes neither toggle the return button nor send
                // stats.
                if (mShowPlanIndex < 0) {
                    return;
                }

                if (i == mShowPlanIndex) {
                    mReturnToday.setVisibility(View.GONE);
                    CoursePlanStatisticsUtils.sendStat("course_plan_list_show", 19, "today", "" + mCourseId);
                } else {
                    mReturnToday.setVisibility(View.VISIBLE);
                    CoursePlanStatisticsUtils.sendStat("course_plan_list_show", 19, "" + (i + 1), "" + mCourseId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Returns to today's page by the index stored from the response.
        mReturnToday.setOnClickListener(v -> mViewPager.setCurrentItem(mShowPlanIndex));
    }

    /**
     * Runs the whole load. It resets the list and today's list index, signs and sends the detail
     * request, and on success parses every plan, builds the screen, then either offers quitting or
     * queries check-in.
     */
    private void loadInitData() {
        mProgressDialog.show();
        mIsLoadComplete = false;
        mList.clear();
        mShowPlanListIndex = -1;
        // The response cache key is an MD5 of course id and user id, so cached detail is kept per
        // user and course.
        OkHttpUtils.get().url(createInitUrl()).params(getInitRequestMap()).build().cache(MD5Calculator.calculateMD5("course_plan_detail_"
                + mCourseId + "_"
                + Utils.getUID())).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network or HTTP failure replaces the content with the hint; it is type 1 if
                // connected, 0 if not.
                orderToConnectNet(mContext, Utils.isNetConnectNoMsg(mContext) ? 1 : 0);
            }

            @Override
            public void onResponse(String response) {
                // A response for a fragment that is no longer attached is dropped before any view
                // work.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject resultObject = jsonObject.optJSONObject("message");

                    mShowPlanIndex = resultObject.optInt("showPlanIndex");
                    mUnfinishPlanIndex = resultObject.optInt("unfinishPlanIndex");//未看到的计划，用于默认展示

                    JSONArray planItems = resultObject.optJSONArray("plans");
                    // A missing or empty plans array is handled like a failed load.
                    if (planItems == null || planItems.length() <= 0) {
                        orderToConnectNet(mContext, Utils.isNetConnectNoMsg(mContext) ? 1 : 0);
                        return;
                    }
                    // Collects video ids and titles across all days for RecentWatchingManager
                    // after the loop.
                    List<String> courseIds = new ArrayList<>();
                    List<String> courseTitles = new ArrayList<>();
                    for (int j = 0; j < planItems.length(); j++) {
                        CoursePlanBean bean = new CoursePlanBean();
                        JSONObject planObject = planItems.optJSONObject(j);
                        bean.day = planObject.optString("day");
                        bean.bouns = planObject.optInt("bouns");
                        bean.bounsFlag = planObject.optInt("boundsFlag");
                        bean.finishFlag = planObject.optInt("finishFlag");
                        bean.notStudyIndex = planObject.optInt("notStudyIndex");

                        JSONArray array = planObject.optJSONArray("planVideos");

                        // A day without videos is toasted and skipped. It gets no page, so from
                        // then on pager positions no longer equal plan array indexes.
                        if (array == null || array.length() <= 0) {
                            KToast.show(mContext, "没有视频列表");
                            continue;
                        }

                        bean.videoList = new ArrayList<>();
                        CourseVideoTitleBean titleBean = new CourseVideoTitleBean();
                        titleBean.state = 4;
                        // Today's title depends on finishFlag 0 or 1; any other value leaves the
                        // title unset. The courseId field of the title bean holds a theme color
                        // here, color_13 for today and color_10 for other days.
                        if (j == mShowPlanIndex) {

                            if (bean.finishFlag == 0)/*今天没有学完的*/ {
                                titleBean.title = "Today\uff08\u4eca\u5929\u5e94\u8be5\u5b66\u4e60" + array.length() + "\u4e2a\u89c6\u9891\uff0c\u5b8c\u6210\u540e\u53ef\u8fdb\u884c\u6253\u5361\uff09";
                            } else if (bean.finishFlag == 1)/*全部学完了*/ {
                                titleBean.title = "Today\uff08\u5df2\u5b8c\u6210\u4eca\u65e5\u4efb\u52a1\uff09";

                            }
                            titleBean.courseId = ThemeUtil.getThemeColor(mContext, R.attr.color_13);
                        } else {
                            titleBean.courseId = ThemeUtil.getThemeColor(mContext, R.attr.color_10);
                            if (bean.finishFlag == 1) {
                                // Days at or after today get the "ahead" wording, earlier days the
                                // "past" wording. When mShowPlanIndex is -1 the second test fails,
                                // so every day takes the past wording.
                                if (j >= mShowPlanIndex && mShowPlanIndex >= 0) {
                                    titleBean.title = "Day" + (j + 1) + "\uff08\u60a8\u5df2\u63d0\u524d\u5b8c\u6210\u4efb\u52a1\uff0c\u5f53\u5929\u53ef\u76f4\u63a5\u6253\u5361\uff09";
                                } else {
                                    titleBean.title = "Day" + (j + 1) + "\uff08\u5df2\u5b8c\u6210\uff09";
                                }
                            } else {
                                if (j >= mShowPlanIndex && mShowPlanIndex >= 0) {
                                    titleBean.title = "Day" + (j + 1) + "\uff08\u5e94\u5b66\u4e60" + array.length() + "\u4e2a\u89c6\u9891\uff09";
                                } else {
                                    titleBean.title = "Day" + (j + 1) + "\uff08\u672c\u5929\u5185\u5bb9\u6709\u7f3a\u8bfe\uff0c\u8bf7\u8bb0\u5f97\u6309\u65f6\u5b8c\u6210\uff09";
                                }
                            }

                        }
                        // The title row sits at index 0, before any video.
                        bean.videoList.add(titleBean);

                        for (int k = 0; k < array.length(); k++) {
                            JSONObject videoObject = array.optJSONObject(k);
                            CourseVideoBean courseVideoBean = new CourseVideoBean();
                            courseVideoBean.viewCount = videoObject.optInt("viewCount");
                            courseVideoBean.videoId = videoObject.optInt("videoId");
                            courseVideoBean.courseId = videoObject.optInt("courseId");
                            courseVideoBean.title = videoObject.optString("videoTitle");
                            courseVideoBean.imageUrl = videoObject.optString("videoSmallImage");
                            courseVideoBean.videoUrl = videoObject.optString("videoUrl");
                            courseVideoBean.videoSize = videoObject.optString("videoSize");
                            courseVideoBean.videoTime = videoObject.optString("videoTime");
                            courseVideoBean.isFree = videoObject.optInt("isFree");
                            courseVideoBean.type = 0;
                            courseVideoBean.isLive = videoObject.optInt("isLive");
                            // Unlike the optX reads, getInt throws when livingState is missing or
                            // not a number, and that sends the whole load to the hint path.
                            courseVideoBean.livingState = videoObject.getInt("livingState");
                            courseVideoBean.liveUrl = videoObject.optString("liveUrl");
                            courseVideoBean.liveTip = videoObject.optString("liveTip");
                            courseVideoBean.liveStartTime = videoObject.optString("liveStartTime");
                            courseVideoBean.liveEndTime = videoObject.optString("liveEndTime");

                            courseVideoBean.priority = videoObject.optInt("priority");
                            courseIds.add(courseVideoBean.videoId + "");
                            courseTitles.add(courseVideoBean.title);

                            // Connector lines: the first video hides its top line, the last hides
                            // its bottom line, and a lone video hides both.
                            if (k == 0 && k == array.length() - 1) {
                                courseVideoBean.showLineTop = false;
                                courseVideoBean.showLineBottom = false;
                            } else if (k == 0) {
                                courseVideoBean.showLineTop = false;
                            } else if (k == array.length() - 1) {
                                courseVideoBean.showLineBottom = false;
                            }
                            // Row state doubles as view type. Videos before notStudyIndex are
                            // watched (2). On today's plan the one at notStudyIndex is next (1).
                            // All others are locked (0). Example: notStudyIndex 2 with four videos
                            // today → 2, 2, 1, 0.
                            if (k < bean.notStudyIndex) {
                                courseVideoBean.state = 2;
                            } else if ((k == bean.notStudyIndex) && (mShowPlanIndex == j)) {
                                courseVideoBean.state = 1;
                            } else {
                                courseVideoBean.state = 0;
                            }

                            //在列表中自己的实际位置
                            courseVideoBean.position = bean.videoList.size();

                            bean.videoList.add(courseVideoBean);
                        }

                        // The footer row is state 6; it is flagged to show only on the last plan
                        // of the array.
                        CourseVideoFooterBean videobean = new CourseVideoFooterBean();
                        videobean.state = 6;
                        if (j == planItems.length() - 1) {
                            videobean.isShow = true;
                        }
                        bean.videoList.add(videobean);

                        // Recorded before the add, so mList.size() is the index this bean is about
                        // to take.
                        if (j == mShowPlanIndex) {
                            mShowPlanListIndex = mList.size();
                        }
                        mList.add(bean);
                    }

                    // Records every parsed video id and title for the course, plus their total
                    // count.
                    RecentWatchingManager.noteCourseVideos(mCourseId + "", courseIds, courseTitles);
                    RecentWatchingManager.saveCourseVideoCount(mCourseId + "", courseIds.size());

                    if (isAdded()) {
                        mProgressDialog.dismiss();
                    }
                    // Marked complete before building views so later resumes only re-run the
                    // check-in query.
                    mIsLoadComplete = true;
                    initRealView(resultObject.optString("courseTitle")
                            , resultObject.optInt("planDays")
                            , resultObject.optString("planHeadImage"));

                    // With no today plan, the check-in entry is hidden and a dialog offers to quit
                    // the plan. A quit with status 1 broadcasts ACTION_COURSE_PLAN_CANCEL_SUCCESS;
                    // any other status, a request error or unparsable JSON shows a failure toast.
                    // Otherwise the check-in query runs without the automatic dialog.
                    if (mShowPlanIndex == -1) {
                        mClickToSignIn.setVisibility(View.GONE);
                        KCommonDialog.showDialog(mContext,
                                null,
                                "您已全部学完课程，是否需要退出计划？",
                                () -> OkHttpUtils.get().url(createQuitUrl()).params(getQuitRequestMap()).build().execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        KToast.show(mContext, "退出计划失败");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            int status = jsonObject.optInt("status");
                                            if (status == 1) {
                                                mContext.sendBroadcast(new Intent(Const.ACTION_COURSE_PLAN_CANCEL_SUCCESS));
                                            } else {
                                                KToast.show(mContext, "退出计划失败");
                                            }
                                        } catch (JSONException e) {
                                            KToast.show(mContext, "退出计划失败");
                                            e.printStackTrace();
                                        }
                                    }
                                }), null, "退出计划", "继续保持", true,
                                true, false, true, true, true, null);
                    } else {
                        startCheck(false);
                    }

                } catch (JSONException e) {
                    // Malformed JSON shows the hint just as a network failure would.
                    orderToConnectNet(mContext, Utils.isNetConnectNoMsg(mContext) ? 1 : 0);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Common params plus course id and the fixed key. The signature is computed last because it
     * covers every entry added before it, together with the quit path. This map spells the key
     * "courseId", while the detail and check maps use "courseid".
     */
    final Map<String, String> getQuitRequestMap() {
        LinkedHashMap<String, String> para = Utils.getCommonParams(mContext);

        para.put("courseId", mCourseId + "");
        para.put("key", "1000001");
        String signature = Utils.getSignatureWithPath(para, createQuitUrl(), Crypto.getOxfordDownloadSecret());
        para.put("signature", signature);

        return para;
    }

    final String createQuitUrl() {
        return Const.COURSE_URL + "course/plan/quit";
    }

    /**
     * Same signing scheme as the quit map, but signed against the detail path.
     */
    private Map<String, String> getInitRequestMap() {

        LinkedHashMap<String, String> para = Utils.getCommonParams(mContext);

        para.put("courseid", mCourseId + "");
        para.put("key", "1000001");
        String signature = Utils.getSignatureWithPath(para, createInitUrl(), Crypto.getOxfordDownloadSecret());
        para.put("signature", signature);
        return para;
    }

    private String createInitUrl() {
        return Const.COURSE_URL + "course/plan/detail";
    }

    /**
     * Same signing scheme again, signed against the check-bonus path.
     */
    private Map<String, String> getCheckRequestMap() {

        LinkedHashMap<String, String> para = Utils.getCommonParams(mContext);

        para.put("courseid", mCourseId + "");
        para.put("key", "1000001");
        String signature = Utils.getSignatureWithPath(para, createCheckUrl(), Crypto.getOxfordDownloadSecret());
        para.put("signature", signature);
        return para;
    }

    private String createCheckUrl() {
        return Const.COURSE_URL + "course/check/bonus";
    }

    /**
     * The index is not used; coming back from a video re-queries check-in with the automatic
     * completion dialog allowed.
     */
    public void onCourseVideoBack(int index) {
        startCheck(true);
    }

    /**
     * 是否从视频返回
     *
     * @param isFromVideo
     */
    final void startCheck(final boolean isFromVideo) {
        // Closing the completion dialog hides the check-in entry.
        CoursePlanCompleteDialogFragment.OnWhatNewDialogCloseListener onWhatNewDialogCloseListener = () -> {
            mClickToSignIn.setVisibility(View.GONE);
        };
        OkHttpUtils.get().url(createCheckUrl()).params(getCheckRequestMap()).build().execute(new StringCallback() {

            // Failures are ignored, so the check-in entry keeps whatever visibility it had.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resultObject = new JSONObject(response).optJSONObject("message");
                    int state = resultObject.optInt("state");

                    // States 1 and 3 mean check-in is open. Coming from a video, the completion
                    // dialog pops up once; the entry is then shown and a show stat sent. Any other
                    // state hides the entry.
                    if (state == 1 || state == 3) {
                        if (isFromVideo && !mDialogIsShow) {
                            CoursePlanCompleteDialogBean bean = new CoursePlanCompleteDialogBean();
                            bean.courseId = mCourseId;
                            bean.shareTitle = resultObject.optString("shareTitle");
                            bean.shareContent = resultObject.optString("shareContent");
                            bean.shareImage = resultObject.optString("shareImage");
                            bean.shareURL = resultObject.optString("shareUrl");
                            bean.time = resultObject.optInt("studyTime");
                            bean.day = resultObject.optInt("calDays");
                            mDialogFragment = CoursePlanCompleteDialogFragment.newInstance(bean);
                            mDialogFragment.show(getChildFragmentManager(), "");
                            mDialogIsShow = true;
                            mDialogFragment.setOnWhatNewDialogCloseListener(onWhatNewDialogCloseListener);
                        }
                        mClickToSignIn.setVisibility(View.VISIBLE);
                        CoursePlanStatisticsUtils.sendStat("course_check_show", 22, "list", "" + mCourseId);

                        // The click handler captures this response's resultObject, so each new
                        // response replaces the share data it uses. Any open dialog is dismissed
                        // first so two never stack.
                        mClickToSignIn.setOnClickListener((view) -> {
                            CoursePlanStatisticsUtils.sendStat("course_check_click", 23, "list", "" + mCourseId);
                            if (mDialogFragment != null) {
                                mDialogFragment.dismiss();
                            }
                            CoursePlanCompleteDialogBean bean = new CoursePlanCompleteDialogBean();
                            bean.courseId = mCourseId;
                            bean.shareTitle = resultObject.optString("shareTitle");
                            bean.shareContent = resultObject.optString("shareContent");
                            bean.shareImage = resultObject.optString("shareImage");
                            bean.shareURL = resultObject.optString("shareUrl");
                            bean.time = resultObject.optInt("studyTime");
                            bean.day = resultObject.optInt("calDays");
                            mDialogFragment = CoursePlanCompleteDialogFragment.newInstance(bean);
                            mDialogFragment.show(getChildFragmentManager(), "");
                            mDialogFragment.setOnWhatNewDialogCloseListener(onWhatNewDialogCloseListener);
                        });
                    } else mClickToSignIn.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true when the host may leave at once. It returns false only when today's plan is in
     * mList and one of its videos is not state 2; in that case it shows a confirm dialog whose
     * confirm finishes the activity and whose cancel does nothing. Without a today plan it always
     * returns true.
     */
    public boolean onBackPressed() {
        boolean isFinished = true;
        // Bounds check guards against the -1 reset value and an index from a previous, larger
        // list.
        if (mShowPlanListIndex >= 0 && mShowPlanListIndex < mList.size()) {
            // mShowPlanListIndex is today's position within mList.
            ArrayList<CourseVideoBean> list = mList.get(mShowPlanListIndex).videoList;

            for (CourseVideoBean bean : list) {
                // Title and footer rows are skipped so only real videos decide whether today is
                // finished.
                if (!(bean instanceof CourseVideoTitleBean) && !(bean instanceof CourseVideoFooterBean) && bean.state != 2) {
                    isFinished = false;
                    break;
                }
            }

            if (!isFinished) {
                KCommonDialog.showDialog(mContext, "友情提示", "今日任务未完成，确认要离开？", () ->
                {
                    getActivity().finish();
                }, () -> {
                }, "确定", "取消", true, true);
            }

            return isFinished;
        }

        return isFinished;
    }

    /**
     * Pager adapter whose tabs show two text lines per page: a zero-padded 1-based number and a
     * TODAY/DAY label.
     */
    class DetailAdapter extends FragmentPagerAdapter implements SlidTabs.DoubleTextProvider {

        public DetailAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 8 formats as "09"; positions past 98 simply show three digits.
            return new DecimalFormat("00").format(position + 1);
        }

        @Override
        public String getAnotherTitle(int position) {
            // Compares the pager position with mShowPlanIndex, an index into the plans array.
            return (position == mShowPlanIndex) ? "TODAY" : "DAY";
        }

        @Override
        public int getAnotherColor(int position) {
            return ThemeUtil.getThemeColor(mContext, R.attr.color_7);
        }

    }

    /**
     * Row adapter over mVideoBeanArrayList; each bean's state is its view type.
     */
    class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each state gets its own layout: 0 locked, 1 next, 2 done, 4 title, 6 footer. Any
            // other state returns null.
            switch (viewType) {
                case 0: // 未完成
                    return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_plan_lock, parent, false));
                case 1: // 下一个未完成
                    return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_plan_incomplete, parent, false));
                case 2: // 完成
                    return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_plan_complete, parent, false));
                case 4: // 标题
                    return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_plan_title, parent, false));
                case 6: // 底部
                    return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_plan_footer, parent, false));
                default:
                    break;

            }

            return null;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each bean lays out its own row, given the total row count.
            getItem(position).handleLayout(mContext, holder.itemView, getItemCount());
        }

        @Override
        public int getItemCount() {
            return mVideoBeanArrayList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).state;
        }

        public CourseVideoBean getItem(int position) {
            return mVideoBeanArrayList.get(position);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public View itemView;

            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
            }


        }
    }

    /**
     * Pulls id, videoId and priority from the broadcast, each defaulting to 1 when absent, and
     * passes them on.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int id = intent.getIntExtra("id", 1);
            int videoId = intent.getIntExtra("videoId", 1);
            int priority = intent.getIntExtra("priority", 1);

            sendVideoFinishData(id, videoId, priority);
        }
    }

    /**
     * Steps the size down from 20sp to 14sp and stops at the first size whose measured width fits
     * the screen width minus 16dp on each side. If none fits, the text stays at 14sp. Example: a
     * 1080px-wide screen at density 3 leaves 1080 − 96 = 984px.
     */
    public void checkTextSize(TextView textView, String string) {
        for (int i = 20; i >= 14; i--) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
            float textWidth = textView.getPaint().measureText(string);
            float screenWidth = Utils.getScreenMetrics(mContext).widthPixels - 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

            if (textWidth <= screenWidth) {
                break;
            }
        }
    }

    private void sendVideoFinishData(int courseId, int videoId, int priority) {

    }

}
