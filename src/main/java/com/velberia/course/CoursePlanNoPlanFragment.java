/*
 * Shows one course's video list, fetched with a signed course-detail request, and lets the user
 * act on the course's plan button from a popup menu. On each resume without loaded data,
 * loadInitData shows a loading dialog and sends the request. On success initRealView swaps the
 * placeholder for the real layout, the response's "message" object is kept in objMsg, and the list
 * and popup state are filled from it. On failure the content becomes a retry view that calls
 * loadInitData again. clickSetPlan dispatches on objMsg's buttonType to a reminder flow or a plan
 * flow, and a receiver registered in onCreate tells the adapter to recheck its last video when a
 * plan video finishes.
 */
package com.velberia.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.CourseVideoBean;
import com.velberia.comui.KCommonDialog;
import com.velberia.comui.KToast;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.comui.dialog.DailywordDialog;
import com.velberia.course.mycourse.interfaces.OnLaunchWeixinScrollStateChangeListener;
import com.velberia.course.view.CourseHeadDetailBean;
import com.velberia.course.view.CourseHeadDetailLayout;
import com.velberia.course.view.SetPlanPopupWindow;
import com.velberia.fragment.BaseFragment;
import com.velberia.millionplan.CoursePlanCalendarWebViewActivity;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Const;
import com.velberia.util.Crypto;
import com.velberia.util.KsoStatic;
import com.velberia.util.MD5Calculator;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class CoursePlanNoPlanFragment extends BaseFragment implements SetPlanPopupWindow.OnSetPlanPopItemClickListener {
    /**
     * Parsed from the host activity's "courseId" extra in onViewCreated and 0 until then; used in
     * every request, statistic and cache key below.
     */
    private int mCourseId = 0;
    /**
     * Root container whose children are swapped wholesale: first the inflated placeholder, then
     * either the real layout or the no-network view.
     */
    private ViewGroup mContentView;
    private RecyclerView mRecyclerView;
    /**
     * Videos from the latest response; cleared and refilled on each parse, and walked by
     * clearWatchProgress.
     */
    private ArrayList<CourseVideoBean> mList;
    private MyReceiver mMyReceiver;
    /**
     * True once a response has arrived; it gates the popup menu and tells onResume whether to
     * reload. Reset to false at the start of every load.
     */
    private boolean mIsLoadComplete = false;
    private CommonCourseListAdapter listAdapter;
    /**
     * Rebuilt in each initRealView call; its plan button text also serves as the client's record
     * of whether a reminder is set.
     */
    SetPlanPopupWindow popupWindow;
    private OnLaunchWeixinScrollStateChangeListener onScrollStateChangeListener;
    /**
     * The "message" object of the last successful detail response; while it is null, clickSetPlan
     * does nothing.
     */
    JSONObject objMsg;
    private CourseHeadDetailLayout course_head_layout ;
    private CourseHeadDetailBean headData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMyReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Const.ACTION_COURSE_PLAN_VIDEO_FINISH);
        // Paired with the unregister call in onDestroy; both must use the same context and
        // receiver instance.
        mContext.registerReceiver(mMyReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(mMyReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This placeholder is replaced once data loads, so the real layout's views exist only
        // after initRealView.
        mContentView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.fragment_course_plan_no_plan, container, false);
        CoursePlanStatisticsUtils.sendStat("course_list_show", 14, getActivity().getIntent().getStringExtra("from"), mCourseId + "");
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here and shown by loadInitData, which runs from onResume after this callback, so
        // it is set before first use.
        mProgressDialog = LoadingDialog.createLoadingDialog(mContext, "");
        mList = new ArrayList<CourseVideoBean>();
        // Precondition: the host intent must carry "courseId" as a decimal string; a missing or
        // non-numeric extra makes parseInt throw here.
        mCourseId = Integer.parseInt(getActivity().getIntent().getStringExtra("courseId"));
    }

    /**
     * Optional; both scroll callbacks null-check it before use.
     */
    public void setOnScrollStateChangeListener(OnLaunchWeixinScrollStateChangeListener onScrollStateChangeListener) {
        this.onScrollStateChangeListener = onScrollStateChangeListener;
    }

    /**
     * Clears everything in mContentView, so a reload discards the old list, adapter and popup and
     * builds new ones.
     */
    private void initRealView() {
        mContentView.removeAllViews();
        mContentView.addView(LayoutInflater.from(mContext).inflate(R.layout.fragment_course_plan_no_plan_real, mContentView, false));
        mContentView.findViewById(R.id.back).setOnClickListener(view -> getActivity().finish());
        mRecyclerView = mContentView.findViewById(R.id.recycler_view);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only idle and dragging are forwarded; settling is ignored, so a drag followed by
                // a fling reports start on the drag and stop once the list comes to rest.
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
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new CommonCourseListAdapter(getContext(),mCourseId);
        mRecyclerView.setAdapter(listAdapter);
        listAdapter.setItemClickListener(new ICourseListItemClickListener<CourseVideoBean>() {
            @Override
            public void onItemClick(int position, CourseVideoBean bean) {

                // Live items open their live URL and are stored through DBManage as a last-watched
                // entry; all other items open the video player with the course and video ids.
                if (bean.isLive == 1) {
                    Utils.urlJump(mContext, 0, bean.liveUrl, "", bean.videoId);
                    CoursePlanStatisticsUtils.sendStat("course_list_click", 16, null, mCourseId + "", new String[]{"video_id|" + bean.videoId, "state|live"});
                    DBManage.getInstance(getContext()).addLastWatchingVideo(getContext(), bean.courseId + "", bean.title, bean.videoId + "", listAdapter.getItemCount(), bean.videoId + "", 0, bean.liveUrl, bean.imageUrl, 0, false, bean.orgName,bean.teacherName,bean.direction,bean.couresTeacherImage,bean.videoNum ,bean.voiceNum ,bean.liveNum ,bean.peopleNum ,bean.liveTime ,bean.courseSize ,bean.liveTime );
                } else {
                    CoursePlanStatisticsUtils.sendStat("course_list_click", 16, null, mCourseId + "", new String[]{"video_id|" + bean.videoId, "state|common"});
                    CourseVideoActivity.startToPlayerActivity(mContext, String.valueOf(bean.courseId), String.valueOf(bean.videoId), "course_list", bean.videoType);
                }
            }
        });

        course_head_layout = mContentView.findViewById(R.id.course_head_layout);

        // The popup reports its two items back through clickGoToDetail and clickSetPlan on this
        // fragment.
        popupWindow = new SetPlanPopupWindow(getContext());
        popupWindow.setItemClickListener(this);
        mContentView.findViewById(R.id.more_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored until a response has loaded, because the popup's button state comes from
                // objMsg.
                if (!mIsLoadComplete)
                    return;
                popupWindow.showAsDropDown(view);
            }
        });
    }

    /**
     * Replaces all content with the no-network view, whose refresh button runs loadInitData again.
     * onError passes 1 when a connection is reported and 0 otherwise, while parse failures always
     * pass 1.
     */
    private void orderToConnectNet(Context mContext, int flag) {
        // Guards the dialog call in case the fragment detached while the request was running.
        if (isAdded())
            mProgressDialog.dismiss();
        View view = LayoutInflater.from(mContext).inflate(R.layout.old_common_no_net, mContentView, false);
        NoNetHintLinearLayout advanceLinearLayout = view.findViewById(R.id.no_new_layout);
        advanceLinearLayout.setOnRefreshClickListener(this::loadInitData);
        advanceLinearLayout.show(flag);

        mContentView.removeAllViews();
        mContentView.addView(view);
        setTitle(R.string.back, mContentView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when nothing has loaded yet, or when the bind dialog is still showing. In the
        // second case the fresh isBind flag lets updateSetPlanButtonState switch that open dialog
        // to its bound state.
        if (!mIsLoadComplete || (mDailyDailog != null && mDailyDailog.isVisible()))
            loadInitData();

    }

    /**
     * Created lazily by either button flow when the account is unbound; reused across clicks and
     * checked by onResume and updateSetPlanButtonState.
     */
    private DailywordDialog mDailyDailog;

    @Override
    public void clickGoToDetail() {
        // Opens the course detail screen with the id as a string extra and "course_no_plan" as the
        // source.
        Intent intent = new Intent(getContext() , CourseDetailActivity.class) ;
        intent.putExtra("courseId" , String.valueOf(mCourseId)) ;
        intent.putExtra("from" , "course_no_plan");
        startActivity(intent);
        popupWindow.dismiss();
    }

    @Override
    public void clickSetPlan() {
        // Before the first successful load there is no button type, so the click is ignored.
        if (objMsg == null)
            return;
        // optInt yields 0 when the key is absent, which falls into the no-button case and only
        // dismisses the popup.
        int buttonType = objMsg.optInt("buttonType");
        switch (buttonType) {
            case 0://没有按钮
                break;
            case 1://提醒我开课
                dealWithButtonType1();
                break;
            case 2://设置计划
                dealWithButtonType2();
                break;
        }
        popupWindow.dismiss();
    }

    private void loadInitData() {
        mProgressDialog.show();
        // Cleared before the request so the popup stays disabled and a later resume retries if
        // this request fails.
        mIsLoadComplete = false;
        // The request carries a cache key made from the MD5 of the course id and user id, so each
        // user and course pair gets its own key.
        OkHttpUtils.get().url(createInitUrl()).params(getInitRequestMap()).build()
                .cache(MD5Calculator.calculateMD5("course_plan_no_plan_" + mCourseId + "_" + Utils.getUID())).
                execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        orderToConnectNet(mContext, Utils.isNetConnectNoMsg(mContext) ? 1 : 0);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Stops if the fragment was detached meanwhile; everything below touches
                        // views and resources.
                        if (!isAdded())
                            return;
                        try {
                            // Set before parsing, so a parse failure below still leaves it true.
                            // Any retry then comes from the no-network view's refresh button
                            // rather than from onResume.
                            mIsLoadComplete = true;
                            // Must run before the lines below, because it creates the adapter and
                            // popup they use.
                            initRealView();
                            JSONObject obj = new JSONObject(response);
                            objMsg = obj.optJSONObject("message");
                            if (isAdded())
                                mProgressDialog.dismiss();
                            // serverTime arrives in seconds and the adapter takes milliseconds;
                            // for example 1600 becomes 1600000.
                            listAdapter.setServerTime(objMsg.optLong("serverTime") * 1000);
                            inflateHeadContent(objMsg);
                            parseVideoList();
                            updateSetPlanButtonState();
                            mContentView.findViewById(R.id.cache).setOnClickListener(view -> {
                                Intent intent = new Intent(mContext, CourseVideoCacheActivity.class);
                                intent.putExtra("course_id", mCourseId + "");
                                startActivity(intent);
                            });
                        } catch (Exception e) {
                            orderToConnectNet(mContext, 1);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Rebuilds mList from the "videos" array in server order, collecting ids and titles alongside.
     * Absent fields become 0 or an empty string through the opt getters. An absent or empty array
     * gives an empty list and records a video count of 0.
     */
    private void parseVideoList() {
        JSONArray list = objMsg.optJSONArray("videos");
        mList.clear();
        List<String> ids = new ArrayList<String>();
        List<String> titles = new ArrayList<String>();
        if (list != null && list.length() > 0) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject object = list.optJSONObject(i);
                CourseVideoBean videoBean = new CourseVideoBean();
                videoBean.viewCount = object.optInt("viewCount");
                videoBean.videoId = object.optInt("videoId");
                videoBean.courseId = object.optInt("courseId");
                videoBean.title = object.optString("videoTitle");
                videoBean.imageUrl = object.optString("videoSmallImage");
                videoBean.videoUrl = object.optString("videoUrl");
                videoBean.videoType = object.optInt("videoType");
                videoBean.videoSize = object.optString("videoSize");
                videoBean.videoTime = object.optString("videoTime");
                videoBean.videoFormatTime = object.optString("formatTime");
                videoBean.isFree = object.optInt("isFree");
                videoBean.type = 0;
                videoBean.isLive = object.optInt("isLive");
                videoBean.livingState = object.optInt("livingState");
                videoBean.liveUrl = object.optString("liveUrl");
                videoBean.liveTip = object.optString("liveTip");

                videoBean.liveStartTime = object.optString("liveStartTime");
                videoBean.liveEndTime = object.optString("liveEndTime");
                videoBean.priority = object.optInt("priority");

                ids.add(videoBean.videoId + "");
                titles.add(videoBean.title);
                mList.add(videoBean);
            }
        }

        // The two lists run in parallel: ids.get(i) belongs with titles.get(i).
        RecentWatchingManager.noteCourseVideos(mCourseId + "", ids, titles);
        RecentWatchingManager.saveCourseVideoCount(mCourseId + "", ids.size());

        listAdapter.setData(mList);
    }

    /**
     * Copies the server's button text to the popup, then sets its visibility by buttonType: 0
     * hides the button, while 1 and 2 show it. For type 1, an isRemind of 1 replaces the text with
     * the reminded label that dealWithButtonType1 later compares against. While the bind dialog is
     * open, isBind switches the dialog between its unbound area and a bound state, and each bound
     * refresh adds one to the success counter.
     */
    private void updateSetPlanButtonState() {
        int buttonType = objMsg.optInt("buttonType");
        setPlanButtonText(objMsg.optString("buttonText"));
        popupWindow.setPlanButtonText(objMsg.optString("buttonText"));
        switch (buttonType) {
            case 0://没有按钮
                popupWindow.setPlanButtonVisibility(View.GONE);
                break;
            case 1://提醒我开课
                popupWindow.setPlanButtonVisibility(View.VISIBLE);
                if (objMsg.optInt("isRemind") == 1) {
                    setPlanButtonText("已提醒");
                }
                // Runs only while the bind dialog is open, which is the case in which onResume
                // reloads.
                if (mDailyDailog != null && mDailyDailog.isVisible()) {
                    if (objMsg.optInt("isBind") == 0) {
                        mDailyDailog.noBindArea.setVisibility(View.VISIBLE);
                    } else {
                        mDailyDailog.noBindArea.setVisibility(View.INVISIBLE);
                        mDailyDailog.tvBind.setText(R.string.binded);
                        mDailyDailog.tvCopyTip.setVisibility(View.INVISIBLE);
                        Utils.addIntegerTimes(mContext, "course_gowechat_success", 1);
                    }
                }

                break;
            case 2://设置计划
                popupWindow.setPlanButtonVisibility(View.VISIBLE);
                if (mDailyDailog != null && mDailyDailog.isVisible()) {
                    if (objMsg.optInt("isBind") == 0) {
                        mDailyDailog.noBindArea.setVisibility(View.VISIBLE);
                    } else {
                        mDailyDailog.noBindArea.setVisibility(View.INVISIBLE);
                        mDailyDailog.tvBind.setText(R.string.binded);
                        mDailyDailog.tvCopyTip.setVisibility(View.INVISIBLE);
                        Utils.addIntegerTimes(mContext, "course_gowechat_success", 1);
                    }
                }
                break;
        }
    }

    private void setPlanButtonText(String text) {
        popupWindow.setPlanButtonText(text);
    }

    /**
     * Sends the click statistics first, then needs a network connection. If the popup already
     * shows the reminded label, a confirm dialog offers to cancel with status 0. Otherwise an
     * unbound account gets the bind dialog, and a bound one sends status 1.
     */
    private void dealWithButtonType1() {
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("course_mycourse_course_click")
                .eventType(EventType.GENERAL)
                .eventParam("type", "plan")
                .build());
        CoursePlanStatisticsUtils.sendStat("course_button_click", 15, null, mCourseId + "", new String[]{"state|call"});

        // Returns without any request when offline; the statistics above have still been sent.
        if (!Utils.isNetConnect(mContext)) {
            return;
        }

        // The label text is the only client-side reminder state. It starts from isRemind and
        // changes after each successful set or cancel request.
        if (popupWindow.getPlanButtonText().equals("已提醒")) {
            KCommonDialog.showDialog(mContext,
                    "友情提示",
                    "是否取消开课提醒",
                    () -> OkHttpUtils.get().url(createRemindUrl()).params(getRemindRequestMap(0)).build()
                            .execute(new StringCallback() {

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    KToast.show(mContext, "取消提醒失败");
                                }

                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject json = new JSONObject(response);
                                        if (json.optInt("status") == 1) {
                                            KToast.show(mContext, "取消提醒成功");
                                            // Restores the server's original button text without
                                            // refetching, so objMsg keeps its old isRemind value.
                                            popupWindow.setPlanButtonText(objMsg.optString("buttonText"));
                                        } else {
                                            KToast.show(mContext, "取消提醒失败");
                                        }
                                    } catch (JSONException e) {
                                        KToast.show(mContext, "取消提醒失败");
                                        e.printStackTrace();
                                    }
                                }
                            }),
                    () -> {

                    },
                    "取消",
                    "仍然学习",
                    true, true);
        } else {

            if (objMsg.optInt("isBind") == 0) {
                if (mDailyDailog == null) {
                    // Created once and reused; its token, title and name are refreshed from objMsg
                    // on every show.
                    mDailyDailog = new DailywordDialog();
                    mDailyDailog.from = 3;
                }
                mDailyDailog.wxToken = "" + objMsg.optString("bindWxCode");
                mDailyDailog.dailogTitle = getResources().getString(R.string.course_plan_alert);
                mDailyDailog.subscrip = objMsg.optString("wxName");
                mDailyDailog.show(mContext);
                Utils.addIntegerTimes(mContext, "course_gowechat_show", 1);
            } else {
                OkHttpUtils.get().url(createRemindUrl()).params(getRemindRequestMap(1)).build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                KToast.show(mContext, "设置提醒失败");
                            }

                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    if (json.optInt("status") == 1) {
                                        KCommonDialog.showDialog(mContext,
                                                "友情提示",
                                                "微信提醒已设置成功，我们将会在开课前5-10分钟通知您",
                                                () -> {

                                                },
                                                () -> {

                                                },
                                                "好的",
                                                "取消",
                                                true, false);
                                        // Switching the label to the reminded text makes the next
                                        // click take the cancel branch.
                                        popupWindow.setPlanButtonText("已提醒");
                                    } else {
                                        KToast.show(mContext, "设置提醒失败");
                                    }
                                } catch (JSONException e) {
                                    KToast.show(mContext, "设置提醒失败");
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Uses the same statistics, network check and bind dialog as the reminder flow. A bound
     * account with too many unfinished plans gets a limit dialog; otherwise the plan page opens in
     * a web view with the course id, user id and theme colors in its query.
     */
    private void dealWithButtonType2() {
        CoursePlanStatisticsUtils.sendStat("course_button_click", 15, null, mCourseId + "", new String[]{"state|plan"});
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("course_mycourse_course_click")
                .eventType(EventType.GENERAL)
                .eventParam("type", "plan")
                .build());

        if (!Utils.isNetConnect(mContext)) {
            return;
        }

        if (objMsg.optInt("isBind") == 0) {
            if (mDailyDailog == null) {
                mDailyDailog = new DailywordDialog();
                mDailyDailog.from = 3;
            }
            mDailyDailog.wxToken = "" + objMsg.optString("bindWxCode");
            mDailyDailog.dailogTitle = getResources().getString(R.string.course_plan_alert);
            mDailyDailog.subscrip = objMsg.optString("wxName");
            mDailyDailog.show(mContext);
            Utils.addIntegerTimes(mContext, "course_gowechat_show", 1);
        } else {

            // The limit is inclusive: 9 unfinished plans still opens the page, while 10 shows the
            // dialog and returns.
            if (objMsg.optInt("unfinishPlansCourseNum") >= 10) {
                KCommonDialog.showDialog(mContext,
                        "友情提示",
                        "您设置的学习计划已有10个了，学习不要太贪心，请把其他的学完！",
                        () -> {

                        },
                        () -> {

                        },
                        "确定",
                        "取消",
                        true, false);
                return;
            }

            Intent intent = new Intent(mContext, CoursePlanCalendarWebViewActivity.class);
            // Each theme color is masked to its low 24 bits and printed as six uppercase hex
            // digits, which drops alpha. For example 0xFF3A7BD5 gives 3A7BD5, and the start and
            // end colors are joined with a hyphen.
            intent.putExtra("url", "http://activity.example/views/wx-remind/study-plan.html?" +
                    "courseId=" + mCourseId + "&uid=" + Utils.getUID() + "&from=android" +
                    "&color=" +
                    String.format("%06X", 0xFFFFFF & ThemeUtil.getThemeColor(mContext, R.attr.color_gradient_start))
                    + "-" +
                    String.format("%06X", 0xFFFFFF & ThemeUtil.getThemeColor(mContext, R.attr.color_gradient_end))
            );
            startActivity(intent);
        }
    }

    private void inflateHeadContent(JSONObject obj) throws Exception {
        headData = new CourseHeadDetailBean();
    }

    /**
     * Adds the course id and key to the common params, then signs that map together with the URL.
     * The signature entry is put last, so it is not part of what it signs.
     */
    private Map<String, String> getInitRequestMap() {
        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        params.put("courseid", mCourseId + "");
        params.put("key", "1000001");
        params.put("signature", Utils.getSignatureWithPath(params, createInitUrl(), Crypto.getOxfordDownloadSecret()));
        return params;
    }

    private String createInitUrl() {
        String urlStr = Const.COURSE_URL + "course/course/detail";
        return urlStr;
    }

    /**
     * Uses the same signing as getInitRequestMap, with status added before signing: 1 sets the
     * reminder and 0 cancels it.
     */
    private Map<String, String> getRemindRequestMap(int status) {
        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        params.put("courseid", mCourseId + "");
        params.put("key", "1000001");
        params.put("status", status + "");
        params.put("signature", Utils.getSignatureWithPath(params, createRemindUrl(), Crypto.getOxfordDownloadSecret()));
        return params;
    }

    private String createRemindUrl() {
        String urlStr = Const.COURSE_URL + "course/live/remind";
        return urlStr;
    }

    /**
     * Declared as an inner class so it can reach the fragment's list and adapter.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Const.ACTION_COURSE_PLAN_VIDEO_FINISH)) {
                // A broadcast that arrives before initRealView finds no list, so there is nothing
                // to refresh.
                if (mRecyclerView == null)
                    return;
                if (listAdapter != null)
                    listAdapter.notifyRecheckLastVideoIndex();
            }
        }
    }

    /**
     * Resets stored progress to 0 for each video now in mList, keyed by "Course" plus the course
     * id; with no loaded videos it does nothing. The application context is passed to DBManage
     * rather than the fragment's context.
     */
    public void clearWatchProgress() {
        for (CourseVideoBean item : mList) {
            DBManage.getInstance(KApp.getApplication()).updateCourseWatchProgress("Course" + mCourseId, "" + item.videoId, 0);
        }
    }
}
