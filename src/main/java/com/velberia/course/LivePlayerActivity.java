/*
 * Runs one live-course screen that either streams a live class or plays back a recorded one, with
 * a chat panel, a notice panel, a recommended-course strip and a pop-up course promotion. onCreate
 * parses the JSON config and asks LivePlayerViewModel for course data; its observer sets
 * mIsLiveState and then calls initPlayer, initCommentInput and initComment in that order, and each
 * of these branches on that state. While live or not yet started, chat and notices arrive over an
 * OkHttp WebSocket whose callbacks post onto mHandler. Playback pages them in from the view model
 * instead. mList and mNotificationList are the shared backing data of the two DataAdapter
 * instances and are changed only on the main thread. mHandler also drives socket retries and the
 * once-per-session playback promotion, and rotation toggles a full-screen mode that resizes the
 * player.
 */
package com.velberia.course;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.FloatWindowManager;
import com.google.gson.Gson;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.adapter.BaseBindingViewHolder;
import com.velberia.ciba.base.share.ShareBottomDialog;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.base.utils.ScreenUtils;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.databinding.ActivityLivePlayerBinding;
import com.velberia.course.databinding.ItemLiveCommentIconTextBinding;
import com.velberia.course.databinding.ItemLiveCommentPureTextBinding;
import com.velberia.course.databinding.ItemLiveCommentUserLeftBinding;
import com.velberia.course.databinding.ItemLiveCommentUserRightBinding;
import com.velberia.course.databinding.ItemLiveNotificationTextBinding;
import com.velberia.course.livemediaplayer.AbsMediaController;
import com.velberia.course.livemediaplayer.LiveMediaController;
import com.velberia.course.livemediaplayer.LivePlayerConfig;
import com.velberia.course.livemediaplayer.LivePlayerViewModel;
import com.velberia.course.livemediaplayer.LiveUserCommentHandler;
import com.velberia.course.livemediaplayer.PlaybackMediaController;
import com.velberia.course.livemediaplayer.bean.CommentBean;
import com.velberia.course.livemediaplayer.bean.CommentContentBean;
import com.velberia.course.livemediaplayer.bean.IconTextBean;
import com.velberia.course.livemediaplayer.bean.LiveCourseBean;
import com.velberia.course.livemediaplayer.bean.TextBean;
import com.velberia.course.livemediaplayer.interfaces.CommonMediaPlayListener;
import com.velberia.course.model.share.ShareInfo;
import com.velberia.course.ui.share.CourseShareViewModel;
import com.velberia.course.view.Expand;
import com.velberia.mainpagev10.bean.MainContentBaseBean;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.NetCatch;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import dagger.hilt.android.AndroidEntryPoint;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * mHandler is built with this activity as its callback, so every delayed socket retry and
 * promotion poll ends in handleMessage on the thread that created the activity.
 */
@AndroidEntryPoint(BaseActivity.class)
public class LivePlayerActivity extends Hilt_LivePlayerActivity implements Handler.Callback {

    /**
     * Log tag used by the player and socket callbacks.
     */
    private static final String TAG = LivePlayerActivity.class.getSimpleName();

    /**
     * Limits back-to-back failed connects. onOpen resets the counter, so 20 failures in a row, 5 s
     * apart, stop retrying after about 100 s.
     */
    private static final int MAX_SOCKET_RETRY_TIMES = 20;

    private Context mContext;
    private LivePlayerConfig mConfig;
    private LivePlayerViewModel mViewModel;
    /**
     * Package-private root binding. Inside the inner view holders the name mBinding is the item
     * binding the holder was built with, not this field.
     */
    ActivityLivePlayerBinding mBinding;
    private LinearLayoutManager mLayoutManager;
    private LinearLayoutManager mNotificationLayoutManager;
    /**
     * Current controller, either LiveMediaController or PlaybackMediaController. initPlayer swaps
     * it, and it is null until the first initPlayer call.
     */
    private AbsMediaController mMediaController;
    /**
     * Captured once in onCreate and never refreshed. setDefaultVideoHeight and
     * onConfigurationChanged both size the player from these numbers.
     */
    private DisplayMetrics mDisplayMetrics;
    private Window mWindow;
    private WindowManager.LayoutParams mParams;
    private View mContentView;
    /**
     * Last keyboard-related height gap seen by onGlobalLayoutListener. It starts at 0, so the
     * first non-zero gap counts as a change.
     */
    private int mHeightDifference;
    /**
     * Holds one of the LIVE_STATE values below. It comes from the server's isStart field, or is
     * forced to LIVE_STATE_END when the course response cannot be parsed, and it picks the
     * controller type, chat input, socket versus paged comments, and promotion event labels.
     */
    private int mIsLiveState = 0;
    private static final int LIVE_STATE_NOT_START = 0;
    private static final int LIVE_STATE_LIVING = 1;
    private static final int LIVE_STATE_END = 2;
    /**
     * True while portrait. Only changeScreenOrientation changes it, and onBackPressed,
     * checkShowNotificationPosition and the promotion click all read it.
     */
    private boolean mScreenOrientationState = true;
    /**
     * Set to 0 when the global force_fsg_nav_bar setting is non-zero. It is added to the landscape
     * player width and subtracted in the keyboard-height calculation.
     */
    private int mNavigationBarHeight = 0;

    /**
     * Title-bar share view, hidden after data loads if the course has no share info.
     */
    private View shareButton;
    private ShareInfo shareInfo;
    private CourseShareViewModel shareViewModel;

    /**
     * Starts true but is set false by the pre-draw listener that collapses the strip. The expand
     * button's click handler flips it only when an animation ends.
     */
    boolean mIsRecommendExpanded = true;
    /**
     * Natural height of the recommend content, measured before it is collapsed to 0. It is used as
     * the animation end point.
     */
    int mRecommendContentHeight = 0;

    private DataAdapter mAdapter;
    private DataAdapter mNotificationAdapter;
    /**
     * Chat rows passed by reference to mAdapter. Every add must run on the main thread and be
     * followed by a notify call.
     */
    private List<MainContentBaseBean> mList = new ArrayList<>();
    /**
     * Notice rows for mNotificationAdapter. The playback loader replaces it wholesale, and live
     * role-3 messages append to it.
     */
    private List<MainContentBaseBean> mNotificationList = new ArrayList<>();

    /**
     * Playback speed chosen in the playback controller. It is reapplied on each onMediaPrepared,
     * so the choice survives a re-prepare.
     */
    private float mCurrentSpeed = 1;
    /**
     * Makes the navigation-bar check in onGlobalLayoutListener run only on its first layout pass.
     */
    private boolean mIsFirstIn = false;
    /**
     * Decided once: true when the visible frame reaches the bottom of the root view, meaning the
     * bar is not subtracted from later gaps.
     */
    private boolean mIsNeedIgnoreNavigationBar = false;
    /**
     * Public mirror of the keyboard gap, stored as a negative pixel value.
     */
    public int mSoftInputMovement = 0;
    private boolean mIsSoftInputShow = false;


    private OkHttpClient mOkHttpClient;
    private WebSocket mWebSocket;
    /**
     * Failed-connect count since the last successful open, checked against MAX_SOCKET_RETRY_TIMES.
     */
    private int mSocketRetryTimes = 0;
    /**
     * Set in onOpen and cleared in onClosed or onFailure. startSocket returns early while it is
     * true, and the send button sends only when it is true.
     */
    private boolean mIsSocketOpened = false;
    private Gson mGson = new Gson();

    /**
     * Any value posted here hides the promotion card. postValue is used because the 30 s timer
     * fires on a background thread.
     */
    private MutableLiveData<String> mPushDismissHandler = new MutableLiveData<>();

    /**
     * Next playback comment page, starting at 1. It only increases after a non-empty page arrives,
     * so a failed page is requested again.
     */
    private int mCommentPage = 1;
    private int mLiveId = 0;

    /**
     * Media position in seconds after which the playback promotion appears. A value of 0 or less
     * means the poll in handleMessage never shows it.
     */
    private int mPlaybackPushCourseShowTime = 0;
    /**
     * Ensures the playback promotion is shown at most once per activity.
     */
    private boolean mIsPlaybackPushCourseShow = false;
    /**
     * Course being promoted. It is set by the playback data observer or by showPushCourse, and the
     * isBuy observer reads it.
     */
    private CommentContentBean.CourseBean mPlaybackPushCourse;

    /**
     * Created at field initialisation on the activity's thread, so posted work and messages run
     * there, where views may be touched.
     */
    private Handler mHandler = new Handler(this);

    /**
     * What codes read by handleMessage. The retry code reconnects and the other code checks
     * playback progress for the promotion.
     */
    private static final int TYPE_SOCKET_RETRY = 100;
    private static final int TYPE_REFRESH_PLAYBACK_AD = 200;

    /**
     * 专用字段
     * <p>
     * 1、评论内容（纯文本、type、text）
     */
    public static final int VIEW_TYPE_PURE_TEXT = 1;
    /**
     * 2、【连接/文本】（左icon、右text）
     */
    public static final int VIEW_TYPE_ICON_TEXT = 2;
    /**
     * 3、用户评论左边,比如老师
     */
    public static final int VIEW_TYPE_USER_LEFT = 3;
    /**
     * 4、用户评论右边
     */
    public static final int VIEW_TYPE_USER_RIGHT = 4;
    /**
     * 5、课程公告，如果点击的话可以跳转、跳转类型）
     */
    public static final int VIEW_TYPE_COURSE_NOTIFICTAION = 5;

    /**
     * True shows the floating course notice and restarts its 5 s auto-hide. False hides it.
     */
    private MutableLiveData<Boolean> mCourseNotificationLiveData = new MutableLiveData<>();

    /**
     * The config must be a Gson-readable LivePlayerConfig JSON string, because onCreate reads
     * courseId, videoId, from and videoUrl from it.
     */
    public static void startActivity(Context context, String config) {
        Intent intent = new Intent(context, LivePlayerActivity.class);
        intent.putExtra("config", config);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        // The loading dialog is shown just before loadData and dismissed at the top of the data
        // observer.
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, "");
        // A missing or malformed extra makes this null or throw, and later lines use mConfig
        // without a check.
        mConfig = mGson.fromJson(getIntent().getStringExtra("config"), LivePlayerConfig.class);
        mViewModel = new ViewModelProvider(this).get(LivePlayerViewModel.class);

        mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        mWindow = getWindow();
        // The same params object is changed and reapplied by setOrCancelFullScreen.
        mParams = mWindow.getAttributes();

        // Page-show analytics event keyed by course id and entry source.
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("living_liveradio_pageshow")
                .eventType(EventType.GENERAL)
                .eventParam("role", "your-value")
                .eventParam("id", mConfig.courseId)
                .eventParam("from", mConfig.from)
                .build());

        // 全面屏手势模式下没有导航栏
        mNavigationBarHeight = Build.VERSION.SDK_INT >= 17
                && Settings.Global.getInt(getContentResolver(), "force_fsg_nav_bar", 0) != 0
                ? 0
                : ScreenUtils.getNavigationBarHeight(this);

        // Must come before any mBinding access, since the binding is created here.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_live_player);

        // The back icon in the full-screen title returns to portrait instead of closing the
        // screen.
        mBinding.ivFullBack.setOnClickListener(v -> changeScreenOrientation());

        shareViewModel = new ViewModelProvider(this).get(CourseShareViewModel.class);
        // A null share payload is ignored. Otherwise a share sheet opens with the loaded content.
        shareViewModel.getShareLiveData().observe(this, data -> {
            if (data == null) {
                return;
            }
            ShareBottomDialog shareBottomDialog = new ShareBottomDialog(getBaseContext());
            shareBottomDialog.setShareBean(data);
            shareBottomDialog.show(getSupportFragmentManager());
        });


        //直播标题分享按钮
        shareButton = new ButtonBuilder(this).setIcon(R.drawable.library_icon_navbar_50_share)
                .setOnItemClickListener(view -> shareViewModel.loadShareContent(shareInfo))
                .build();
        // Tapping the button asks the share view model to load content for whatever shareInfo
        // holds at that moment, which may still be null before data arrives.
        mBinding.titleBar.addOperaView(shareButton);

        // Pull-to-refresh stays off. Load-more is switched on later only by the getIsEnd observer.
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);
        mBinding.refreshLayout.setEnableAutoLoadMore(false);

        mContentView = mBinding.getRoot();

        // Gives the player its default portrait size before any data arrives.
        setDefaultVideoHeight(mBinding.playerView.getRoot().getLayoutParams());
        // The title block stays hidden until the course response has been applied.
        mBinding.llTitleArea.setVisibility(View.GONE);

        // Hides the recommend strip and wires its toggle. Content is attached later in the data
        // observer.
        initRecommend();

        // Runs for each course response, including the reload that a role -1 socket message
        // triggers. Any exception, such as a null data section, falls to the catch block, which
        // treats the course as ended.
        mViewModel.getLiveData().observe(this, data -> {
            try {
                mLoadingDialog.dismiss();
                LiveCourseBean bean = mGson.fromJson(data, LiveCourseBean.class);
                // The chapter id becomes the socket's chapterId query value, so it must be set
                // before initComment opens the socket.
                mLiveId = bean.getData().getChapterId();

                // Maps the server's start flag onto the LIVE_STATE values: 0 not started, 1 live,
                // 2 ended.
                mIsLiveState = bean.getData().getIsStart();
                mBinding.tvLiveTitle.setText(bean.getData().getTitle());
                mBinding.tvFullTitle.setText(bean.getData().getTitle());
                mBinding.tvTag1.setText(bean.getData().getTeacherName());
                // Viewer count shown at load time. Each socket message overwrites it with the
                // online count.
                mBinding.tvTag2.setText(getString(R.string.live_views_num, bean.getData().getPeopleNum()));

                mBinding.llTitleArea.setVisibility(View.VISIBLE);

                shareInfo = bean.getData().getShareInfo();
                // Without share info the button is hidden for the rest of the session; it is never
                // shown again.
                if (shareInfo == null) {
                    shareButton.setVisibility(View.GONE);
                }

                //推荐文章
                if (bean.getData().getRecommendCourse() == null) {
                    // No recommendation leaves the strip hidden.
                    mBinding.llRecommendArea.setVisibility(View.GONE);
                } else {
                    //获取推荐文章LinearLayout的高度
                    mBinding.llRecommendContent.setAlpha(0);
                    mBinding.llRecommendArea.setVisibility(View.VISIBLE);
                    // Runs once before the next draw. It records the measured height, collapses
                    // the content to 0 in its closed state, restores alpha and removes itself so
                    // later frames are not affected.
                    mBinding.llRecommendContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            mBinding.llExpand.setEnabled(true);
                            mBinding.tvExpand.setText("展开");
                            mIsRecommendExpanded = false;
                            mRecommendContentHeight = mBinding.llRecommendContent.getHeight();
                            ViewGroup.LayoutParams params = mBinding.llRecommendContent.getLayoutParams();
                            params.height = 0;
                            mBinding.ivArrow.setRotation(0);
                            mBinding.llRecommendContent.setLayoutParams(params);
                            mBinding.llRecommendContent.setAlpha(1);
                            mBinding.llRecommendContent.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
                    // The second argument is true unless the course has ended.
                    mBinding.recommendCourse.setData(bean.getData().getRecommendCourse(), mIsLiveState != LIVE_STATE_END);
                }

                // Always requests autoplay. initPlayer may still hold playback for the mobile-data
                // prompt or skip it before the live starts.
                initPlayer(bean.getData().getUrl(), bean.getData().getImage(), true);
                initCommentInput();
                // Must follow initPlayer and initCommentInput, because it decides between socket
                // and paged comments using the state set above.
                initComment();

            } catch (Exception e) {
                // Fallback path: the screen becomes a playback of the config's video URL, with no
                // chat.
                e.printStackTrace();
                mBinding.tvFullTitle.setText("");
                mIsLiveState = LIVE_STATE_END;

                // Uses a cached local file when the cache reports the URL and gives a non-empty
                // file name. Otherwise it streams the original URL.
                if (!TextUtils.isEmpty(mConfig.videoUrl)) {
                    String url = mConfig.videoUrl;
                    boolean isCached = NetCatch.getInstance().isUrlCached(mConfig.videoUrl, Const.COURSE_VIDEO_CACHE);
                    String cachedUrl = NetCatch.getInstance().getCachedFileName(mConfig.videoUrl, Const.COURSE_VIDEO_CACHE);
                    if (isCached && !TextUtils.isEmpty(cachedUrl)) {
                        url = cachedUrl;
                    }
                    initPlayer(url, "", true);
                    // 回放没聊天
                } else {
                    // With neither course data nor a video URL there is nothing to play, so the
                    // screen shows a network error and closes.
                    KToast.show(mContext, "网络异常");
                    finish();
                }
            }
        });
        // The dialog appears before the request, and the observer dismisses it on both success and
        // failure paths.
        mLoadingDialog.show();
        mViewModel.loadData(mConfig.courseId, mConfig.videoId);
    }


    /**
     * Ended courses get no input bar. Otherwise the keyboard listener is registered and the send
     * button is wired.
     */
    private void initCommentInput() {
        if (mIsLiveState == LIVE_STATE_END) {
            mBinding.flCommentLayout.setVisibility(View.GONE);
        } else {
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
            mBinding.btnConfirmComment.setOnClickListener(v -> {
                // Text is sent only over an open socket. It is cleared and the keyboard hidden
                // either way, so text typed while offline is discarded.
                if (mWebSocket != null && mIsSocketOpened) {
                    mWebSocket.send(mBinding.etComment.getText().toString());
                }
                mBinding.etComment.setText("");
                ControlSoftInput.hideSoftInput(LivePlayerActivity.this);
            });
            mBinding.flCommentLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Wires the expand/collapse toggle of the recommend strip. The strip itself stays hidden until
     * the data observer finds a recommendation.
     */
    private void initRecommend() {
        /**
         * 推荐文章
         */
        mBinding.llRecommendArea.setVisibility(View.GONE);
        mBinding.llExpand.setOnClickListener(v -> {
            //设置展开视图的高度setLayoutParams
            //ObjectAnimator动画
            Expand expand = new Expand(mBinding.llRecommendContent);
            // Falls back to the current height when the pre-draw listener has not yet recorded
            // one.
            if (mRecommendContentHeight == 0) {
                mRecommendContentHeight = mBinding.llRecommendContent.getHeight();
            }
            // ObjectAnimator drives Expand through its height property, collapsing from the
            // measured height to 0 over 200 ms while the arrow rotates back to 0 degrees.
            if (mIsRecommendExpanded) {
                //收缩动画
                ObjectAnimator expandAnimator = ObjectAnimator.ofInt(expand, "height", mRecommendContentHeight, 0)
                        .setDuration(200);
                ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(mBinding.ivArrow, "rotation", 0)
                        .setDuration(200);
                rotateAnimator.start();

                expandAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Disabling the button for the length of the animation stops a second tap
                        // from starting a conflicting animation.
                        mBinding.llExpand.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mBinding.llExpand.setEnabled(true);
                        mBinding.tvExpand.setText("展开");
                        // The state flag flips only when the animation ends, so the next tap reads
                        // the settled state.
                        mIsRecommendExpanded = false;
                    }
                });
                expandAnimator.start();

            } else {
                //展开动画
                ObjectAnimator expandAnimator = ObjectAnimator.ofInt(expand, "height", 0, mRecommendContentHeight)
                        .setDuration(200);
                // Expanding grows from 0 to the measured height and turns the arrow to 180
                // degrees.
                ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(mBinding.ivArrow, "rotation", 180)
                        .setDuration(200);
                rotateAnimator.start();

                expandAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mBinding.llExpand.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mBinding.llExpand.setEnabled(true);
                        mBinding.tvExpand.setText("收起");
                        mIsRecommendExpanded = true;
                    }
                });
                expandAnimator.start();
            }
        });

    }

    /**
     * Sets up both tabs, both lists, the notice banner and the view-model observers, then starts
     * either the socket (live or not started) or the first playback pages (ended).
     */
    private void initComment() {
        // Opens on the chat tab for live or not-started courses and on the notice tab for
        // playback.
        mBinding.setIsComment(mIsLiveState != LIVE_STATE_END);
        // The input bar follows the chat tab, but only while the course has not ended.
        mBinding.llTabComment.setOnClickListener(v -> {
            mBinding.setIsComment(true);
            if (mIsLiveState != LIVE_STATE_END) {
                mBinding.flCommentLayout.setVisibility(View.VISIBLE);
            }
        });
        mBinding.llTabNotification.setOnClickListener(v -> {
            mBinding.setIsComment(false);
            if (mIsLiveState != LIVE_STATE_END) {
                mBinding.flCommentLayout.setVisibility(View.GONE);
            }
        });
        mBinding.tvCourseNotification.setVisibility(View.GONE);
        mBinding.rlPushArea.setVisibility(View.GONE);
        // Every dismiss signal, from the close timer or its interruption, hides the promotion
        // card.
        mPushDismissHandler.observe(this, data -> mBinding.rlPushArea.setVisibility(View.GONE));

        mLayoutManager = new LinearLayoutManager(mContext);
        mBinding.rvComment.setLayoutManager(mLayoutManager);
        // Both lists use the same adapter class. Row layouts are chosen per item by viewType.
        mAdapter = new DataAdapter(mContext, mList);
        mBinding.rvComment.setAdapter(mAdapter);

        mNotificationLayoutManager = new LinearLayoutManager(mContext);
        mBinding.rvNotification.setLayoutManager(mNotificationLayoutManager);
        mNotificationAdapter = new DataAdapter(mContext, mNotificationList);
        mBinding.rvNotification.setAdapter(mNotificationAdapter);

        // Shared hide task. Keeping one instance lets a new notice cancel the pending hide.
        Runnable runnable = () -> mCourseNotificationLiveData.postValue(false);

        // On true the banner is placed, any pending hide is cancelled, the banner is shown and a
        // hide is scheduled 5 s later. Back-to-back notices therefore stay up until 5 s after the
        // last one.
        mCourseNotificationLiveData.observe(this, data -> {
            if (data != null) {
                if (data) {
                    checkShowNotificationPosition();
                    mHandler.removeCallbacks(runnable);
                    mBinding.tvCourseNotification.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(runnable, 5000);
                } else {
                    mBinding.tvCourseNotification.setVisibility(View.GONE);
                }
            }
        });

        // Each load-more requests the page in mCommentPage.
        mBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> loadCommentData());

        // A non-empty page is appended and moves the page counter on. A null or empty page only
        // shows a failure toast and leaves the counter in place.
        mViewModel.getPlayBackCommentLiveData().observe(this, data -> {
            mBinding.refreshLayout.finishLoadMore();
            if (data != null && data.size() > 0) {
                mList.addAll(data);
                mAdapter.notifyDataSetChanged();
                mCommentPage++;
            } else {
                KToast.show(mContext, "加载讨论区失败");
            }
        });
        // An empty list keeps the existing notices, a null list shows a failure toast, and any
        // other list replaces the contents.
        mViewModel.getPlayBackNotificationLiveData().observe(this, data -> {
            if (data != null) {
                if (data.size() == 0) {
                    return;
                }
                mNotificationList.clear();
                mNotificationList.addAll(data);
                mNotificationAdapter.notifyDataSetChanged();
            } else {
                KToast.show(mContext, "加载课程公告失败");
            }
        });
        // The pair holds the show time in seconds (first) and the course (second). The message
        // starts the progress poll in handleMessage.
        mViewModel.getPlaybackPushCourseData().observe(this, data -> {
            mPlaybackPushCourseShowTime = data.first;
            mPlaybackPushCourse = data.second;
            mHandler.sendEmptyMessage(TYPE_REFRESH_PLAYBACK_AD);
        });

        // When the last page has been reached, load-more is switched off and a toast is shown.
        // Otherwise load-more is enabled.
        mViewModel.getIsEnd().observe(this, isEnd -> {
            if (isEnd != null && isEnd) {
                mBinding.refreshLayout.setEnableLoadMore(false);
                KToast.show(mContext, "已经是最后一页了");
            } else {
                mBinding.refreshLayout.setEnableLoadMore(true);
            }
        });

        // Live and not-started courses get chat from the socket. Ended courses request comment
        // page mCommentPage and notices with the same page value, which is still 1 here.
        if (mIsLiveState != LIVE_STATE_END) {
            startSocket();
        } else {
            loadCommentData();
            mViewModel.loadPlaybackNotificationData(mConfig.courseId, mConfig.videoId, mCommentPage);
        }
    }

    /**
     * In portrait the banner sits 17dp below the comment title's on-screen bottom. For example, a
     * title at y 900 px that is 120 px tall, with 17dp equal to 51 px, gives a translation of 1071
     * px. In landscape it is fixed at 48dp from the top.
     */
    private void checkShowNotificationPosition() {
        if (mScreenOrientationState) {
            int[] pos = new int[2];
            mBinding.llCommentTitle.getLocationOnScreen(pos);
            mBinding.tvCourseNotification.setTranslationY(pos[1] + mBinding.llCommentTitle.getHeight() + PixelUtils.dip2px(mContext, 17));
        } else {
            mBinding.tvCourseNotification.setTranslationY(PixelUtils.dip2px(mContext, 48));
        }

    }

    /**
     * Page numbers advance only in the playback comment observer, so repeated calls before a reply
     * ask for the same page.
     */
    private void loadCommentData() {
        mViewModel.loadPlaybackData(mConfig.courseId, mConfig.videoId, mCommentPage);
    }

    /**
     * Can run more than once, after the first load and after a socket-triggered reload, so it
     * first tears down any previous controller before building one for the current state.
     */
    private void initPlayer(String path, String coverImgUrl, boolean autoplay) {
        getIntent().putExtras(new Bundle());
        // The switcher is told whether this is live media (not ended) or playback.
        mBinding.playerView.videoViewSwitcher.init(mIsLiveState != LIVE_STATE_END);

        // Live and ended courses show the server cover image. A course that has not started shows
        // the built-in pre-live image.
        if (mIsLiveState == LIVE_STATE_END || mIsLiveState == LIVE_STATE_LIVING) {
            ImageLoaderUtils.loadImage(mBinding.playerView.ivCover, coverImgUrl);
        } else {
            mBinding.playerView.ivCover.setImageResource(R.drawable.icon_before_live);
        }
        // Playback-view analytics event, sent only for ended courses.
        if (mIsLiveState == LIVE_STATE_END) {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("living_liveradio_broadcastshow")
                    .eventType(EventType.GENERAL)
                    .eventParam("role", "your-value")
                    .eventParam("id", mConfig.courseId)
                    .eventParam("from", mConfig.from)
                    .build());
        }
        // Removing and clearing the old controller keeps repeated calls from stacking controllers
        // inside the container.
        if (mMediaController != null) {
            mBinding.playerView.flController.removeView(mMediaController);
            mMediaController.clear();
        }
        //没有结束，只有直播和开始
        if (mIsLiveState != LIVE_STATE_END) {
            mMediaController = new LiveMediaController(this);
        } else {
            // Playback gets speed control. The chosen speed is stored so it can be reapplied after
            // each prepare.
            mMediaController = new PlaybackMediaController(this);
            ((PlaybackMediaController) mMediaController).setOnPlaybackSpeedChangedListener(speed -> {
                mCurrentSpeed = speed;
                mBinding.playerView.videoViewSwitcher.setMediaPlaySpeed(mCurrentSpeed);
            });
        }
        mMediaController.setPlayButton(mBinding.playerView.ivPlayPause);
        mMediaController.setOnControllerDisplayListener(show -> {
            // The central play/pause icon follows the controller's visibility.
            mBinding.playerView.ivPlayPause.setVisibility(show ? View.VISIBLE : View.GONE);
        });
        mMediaController.setOnFullScreenClickListener(this::changeScreenOrientation);
        // FILL_PARENT is the older name for MATCH_PARENT, so the controller spans the container's
        // width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mBinding.playerView.flController.addView(mMediaController, params);
        mBinding.playerView.videoViewSwitcher.setMediaPlayController(mMediaController);
        // The controller also shows and hides the full-screen title bar with itself.
        mMediaController.setTopTitleView(mBinding.llFullTitle);

        // Tapping the player toggles the controller.
        mBinding.playerView.getRoot().setOnClickListener(v -> {
            if (mMediaController.isShowing()) {
                mMediaController.hide();
            } else {
                mMediaController.show();
            }
        });

        mBinding.playerView.videoViewSwitcher.setOnMediaPlayListener(new CommonMediaPlayListener() {

            @Override
            public void onMediaComplete() {
                mMediaController.setVideoComplete();
            }

            @Override
            public void onMediaPrepared(int duration) {
                // Applies the stored speed to each newly prepared source. The default is 1.
                mBinding.playerView.videoViewSwitcher.setMediaPlaySpeed(mCurrentSpeed);
            }

            @Override
            public void onMediaError(int what) {
                // On an error, playback stops and the user is told, with no retry.
                Log.e(TAG, "onError=" + what);
                mBinding.playerView.videoViewSwitcher.stopPlayMedia();
                KToast.show(mContext, "获取视频失败");
            }

        });
        //屏幕常亮
        mBinding.playerView.videoViewSwitcher.setKeepScreenLight(true);
        // The switcher manages the cover image and loading views during playback.
        mBinding.playerView.videoViewSwitcher.setCoverImageView(mBinding.playerView.ivCover);
        mBinding.playerView.videoViewSwitcher.setLoadingView(mBinding.playerView.videoLoading);

        // A course that has not started gets no URL, only a toast, and its spinner is hidden. All
        // other states load the URL.
        if (mIsLiveState == LIVE_STATE_NOT_START) {
            KToast.show(mContext, "直播未开始");
            mBinding.playerView.videoLoading.setVisibility(View.GONE);
        } else {
            mBinding.playerView.videoViewSwitcher.setMediaPlayUrl(path);
            if (BaseUtils.isNetConnect(this)) {
                // On a connection that is not Wi-Fi, playback is paused and a dialog asks the user
                // to continue or exit. Continuing starts playback, refreshes the play button, and
                // hides the controller and centre icon.
                if (!BaseUtils.isWifiConnected(this)) {
                    MyDailog.makeDialog(this, getString(R.string.live_media_play_not_wifi_message), () -> {
                        mBinding.playerView.videoViewSwitcher.startPlayMedia();
                        mMediaController.updatePausePlay();
                        mMediaController.hide();
                        mBinding.playerView.ivPlayPause.setVisibility(View.GONE);
                    }, "继续播放", this::finish, "退出");
                    mBinding.playerView.videoViewSwitcher.pausePlayMedia();
                } else {
                    if (autoplay) {
                        mBinding.playerView.videoViewSwitcher.startPlayMedia();
                    }
                }
            } else {
                // With no network detected, a start is still attempted when autoplay is set.
                if (autoplay) {
                    mBinding.playerView.videoViewSwitcher.startPlayMedia();
                }
            }
        }

        // Reacts to each purchase check that showPushCourse starts. It reads the field into a
        // local so later code uses one consistent course.
        mViewModel.getIsBuy().observe(this, isBuy -> {
            CommentContentBean.CourseBean mPlaybackPushCourse = this.mPlaybackPushCourse;
            if (mPlaybackPushCourse != null) {
                // Impression event for the promotion. The type label is picked from mIsLiveState
                // as written.
                if (mIsLiveState == LIVE_STATE_END) {
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("living_livepage_tanpaoshow")
                            .eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("id", mPlaybackPushCourse.getCourseDetail().getCourseId())
                            .eventParam("type", "living")
                            .build());
                } else {
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("living_livepage_tanpaoshow")
                            .eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("id", mPlaybackPushCourse.getCourseDetail().getCourseId())
                            .eventParam("type", "review")
                            .build());
                }
            }
            // The card is shown only for a course the user has not bought. Prices are divided by
            // 100 for display, so a pay price of 1990 shows as 19.9.
            if (mPlaybackPushCourse != null && isBuy != null && !isBuy) {
                mBinding.tvPushCoursePrice.setText("¥" + getPayPrice(mPlaybackPushCourse.getCourseDetail()) / 100f);
                mBinding.tvPushCourseTitle.setText(mPlaybackPushCourse.getCourseDetail().getTitle());
                // Only course type 1 with a positive start time shows a start-date tag. The value
                // is in seconds, so it is multiplied by 1000 before formatting.
                if (mPlaybackPushCourse.getCourseHead().getCourseType() == 1 && mPlaybackPushCourse.getCourseHead().getLiveStartTime() > 0) {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd开课", Locale.getDefault());
                    mBinding.tvPushTag1.setText(sdf.format(mPlaybackPushCourse.getCourseHead().getLiveStartTime() * 1000L));
                    mBinding.tvPushTag1.setVisibility(View.VISIBLE);
                } else {
                    mBinding.tvPushTag1.setVisibility(View.GONE);
                }
                mBinding.tvPushTag2.setText("共" + mPlaybackPushCourse.getCourseDetail().getTotalVideo() + "课时");
                // Close hides the card immediately. The 30 s timer below hides it as well.
                mBinding.ivPushClose.setOnClickListener(v -> mBinding.rlPushArea.setVisibility(View.GONE));
                mBinding.rlPushArea.setVisibility(View.VISIBLE);
                // Clicks log an event and then open the course. A non-empty jump URL is opened
                // through urlJump, and otherwise a purchase is started with the pay and VIP prices
                // divided by 100.
                mBinding.rlPushArea.setOnClickListener(v -> {
                    if (mIsLiveState == LIVE_STATE_END) {
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("living_livepage_tanpaoclick")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("id", mPlaybackPushCourse.getCourseDetail().getCourseId())
                                .eventParam("type", "living")
                                .build());
                    } else {
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("living_livepage_tanpaoclick")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("id", mPlaybackPushCourse.getCourseDetail().getCourseId())
                                .eventParam("type", "review")
                                .build());
                    }
                    // In landscape the screen first returns to portrait and waits 500 ms before
                    // jumping, so the rotation can finish first.
                    if (!mScreenOrientationState) {
                        //跳转
                        changeScreenOrientation();
                        mHandler.postDelayed(() -> {
                            if (!TextUtils.isEmpty(mPlaybackPushCourse.getJumpUrlNew())) {
                                IBaseModuleMigrationTempCallback callback = ApplicationDelegate.getInstance().getMigrationTempCallback();
                                if (callback != null) {
                                    callback.urlJump(mPlaybackPushCourse.getJumpType(), mPlaybackPushCourse.getJumpUrlNew(), "", 0L);
                                }
                            } else {
                                IBaseModuleMigrationTempCallback callback = ApplicationDelegate.getInstance().getMigrationTempCallback();
                                if (callback != null) {
                                    callback.startPay(mPlaybackPushCourse.getCourseDetail().getTitle(), mPlaybackPushCourse.getCourseDetail().getDescription(),
                                            "" + getPayPrice(mPlaybackPushCourse.getCourseDetail()) / 100f, "" + mPlaybackPushCourse.getCourseDetail().getVipPrice() / 100f,
                                            mPlaybackPushCourse.getCourseDetail().getCourseId(), "", 7);
                                }
                            }
                            //延迟启动
                        }, 500);
                    } else {
                        if (!TextUtils.isEmpty(mPlaybackPushCourse.getJumpUrlNew())) {
                            IBaseModuleMigrationTempCallback callback = ApplicationDelegate.getInstance().getMigrationTempCallback();
                            if (callback != null) {
                                callback.urlJump(mPlaybackPushCourse.getJumpType(), mPlaybackPushCourse.getJumpUrlNew(), "", 0L);
                            }
                        } else {
                            IBaseModuleMigrationTempCallback callback = ApplicationDelegate.getInstance().getMigrationTempCallback();
                            if (callback != null) {
                                callback.startPay(mPlaybackPushCourse.getCourseDetail().getTitle(), mPlaybackPushCourse.getCourseDetail().getDescription(),
                                        "" + getPayPrice(mPlaybackPushCourse.getCourseDetail()) / 100f, "" + mPlaybackPushCourse.getCourseDetail().getVipPrice() / 100f,
                                        mPlaybackPushCourse.getCourseDetail().getCourseId(), "", 7);
                            }
                        }
                    }
                });
                //30s消失
                new Thread(() -> {
                    try {
                        Thread.sleep(30 * 1000);
                        mPushDismissHandler.postValue("");
                    } catch (InterruptedException e) {
                        mPushDismissHandler.postValue("");
                        e.printStackTrace();
                    }
                }).start();
            }
        });
    }

    /**
     * Runs on mHandler's thread and returns true for every message, marking it handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case TYPE_SOCKET_RETRY:
                // Retry path: startSocket does nothing if a socket is already open.
                startSocket();
                break;
            case TYPE_REFRESH_PLAYBACK_AD:
                // Polls only while there is a positive show time, a course and a controller. Once
                // any of these is missing, polling stops.
                if (mPlaybackPushCourseShowTime > 0 && mPlaybackPushCourse != null && mMediaController != null) {
                    // Progress is in milliseconds and converted to whole seconds. For example, a
                    // progress of 95000 ms with a show time of 120 gives 95, which is not past
                    // 120, so the check is posted again 1 s later.
                    long mediaProgress = mMediaController.getMediaProgress() / 1000L;
                    if (mediaProgress > mPlaybackPushCourseShowTime) {
                        // When the position has passed the show time, the course is shown once. No
                        // further poll is scheduled after that.
                        if (!mIsPlaybackPushCourseShow) {
                            showPushCourse(mPlaybackPushCourse);
                            mIsPlaybackPushCourseShow = true;
                        }
                    } else {
                        // Pending copies are removed before re-posting, so overlapping triggers
                        // leave only one poll in the queue.
                        mHandler.removeMessages(TYPE_REFRESH_PLAYBACK_AD);
                        mHandler.sendEmptyMessageDelayed(TYPE_REFRESH_PLAYBACK_AD, 1000);
                    }

                }
                break;
        }
        return true;
    }

    /**
     * Guards against opening a second socket while one is open. It connects with the current
     * user's id and name.
     */
    private void startSocket() {
        if (mIsSocketOpened){
            return;
        }
        realStartSocket(BaseUtils.getUID(), BaseUtils.getUserName(mContext));
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground.
        mBinding.playerView.videoViewSwitcher.pausePlayMedia();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts on every return to the foreground, including the first resume after
        // onCreate.
        mBinding.playerView.videoViewSwitcher.startPlayMedia();
    }

    /**
     * Tears down in a fixed order: controller, screen-on flag, media and keyboard listener. Both
     * message types are then removed, so a queued retry cannot reopen the socket, and finally the
     * socket is closed with the normal close code 1000.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mMediaController) {
            mMediaController.clear();
        }
        mBinding.playerView.videoViewSwitcher.setKeepScreenLight(false);
        mBinding.playerView.videoViewSwitcher.stopPlayMedia();
        mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        mHandler.removeMessages(TYPE_REFRESH_PLAYBACK_AD);
        mHandler.removeMessages(TYPE_SOCKET_RETRY);
        if (mWebSocket != null) {
            mWebSocket.close(1000, "");
        }

    }

    /**
     * Decides from the orientation last requested, not from the device sensor. Full-screen flags
     * change first, and mScreenOrientationState is updated to match.
     */
    private void changeScreenOrientation() {
        if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setOrCancelFullScreen(false);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mScreenOrientationState = true;
        } else {
            setOrCancelFullScreen(true);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mScreenOrientationState = false;
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving the screen.
        if (!mScreenOrientationState) {
            changeScreenOrientation();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Enter or leave full screen. The controller, the full-screen title, the title bar and the
     * comment input all follow the mode.
     */
    private void setOrCancelFullScreen(boolean fullscreen) {
        if (null != mMediaController) {
            mMediaController.setFullScreen(fullscreen);
        }
        mBinding.llFullTitle.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
        mBinding.titleBar.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        int systemUiVisibility = mWindow.getDecorView().getSystemUiVisibility();
        if (fullscreen) {
            // KitKat and newer use sticky immersive flags that hide the status and navigation
            // bars. Older versions use the window's fullscreen flag instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN;
            } else {
                mParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
            // No-limits lets the player draw under the system bars while in full screen.
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mWindow.getDecorView().setSystemUiVisibility(systemUiVisibility);
            mWindow.setAttributes(mParams);

            mBinding.flCommentLayout.setVisibility(View.GONE);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                mParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // View.VISIBLE is 0, so this clears every system UI flag set on entry.
            mWindow.getDecorView().setSystemUiVisibility(View.VISIBLE);
            mWindow.setAttributes(mParams);

            // Re-applies the transparent status bar that clearing the flags removed.
            ScreenUtils.applyTransparentStatusbar(this);
            // The input bar is shown again on exit from full screen, whichever tab is active.
            mBinding.flCommentLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Resizes the player for the orientation requested by changeScreenOrientation and moves the
     * promotion card and notice banner to match.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ViewGroup.LayoutParams layoutParams = mBinding.playerView.getRoot().getLayoutParams();

        ViewGroup.MarginLayoutParams pushAreaParams = (ViewGroup.MarginLayoutParams)mBinding.rlPushArea.getLayoutParams();
        if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // The portrait metrics swap roles. For example, 1080x2340 metrics with a 126 px
            // navigation bar give a 2466x1080 player.
            layoutParams.height = mDisplayMetrics.widthPixels;
            //加上底部导航栏高度
            layoutParams.width = mDisplayMetrics.heightPixels + mNavigationBarHeight;
            ViewGroup.LayoutParams vidoeLayoutParams = mBinding.playerView.videoViewSwitcher.getLayoutParams();
            vidoeLayoutParams.height = layoutParams.height;
            vidoeLayoutParams.width = layoutParams.width;
            mBinding.playerView.videoViewSwitcher.setLayoutParams(vidoeLayoutParams);

            // In landscape the card starts halfway across the portrait height. In portrait it has
            // a 17dp margin.
            pushAreaParams.leftMargin = mDisplayMetrics.heightPixels/2;

            mBinding.rootView.setBackgroundColor(0xFF000000);

            ViewGroup.LayoutParams notificationLayoutParams = mBinding.tvCourseNotification.getLayoutParams();
            // The notice banner has a fixed 350dp width in landscape and wraps its content in
            // portrait.
            notificationLayoutParams.width = PixelUtils.dip2px(mContext, 350);
            mBinding.tvCourseNotification.setLayoutParams(notificationLayoutParams);
        } else {
            setDefaultVideoHeight(layoutParams);
            pushAreaParams.leftMargin = PixelUtils.dip2px(mContext, 17);

            mBinding.rootView.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.color.color_10));

            ViewGroup.LayoutParams notificationLayoutParams = mBinding.tvCourseNotification.getLayoutParams();
            notificationLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mBinding.tvCourseNotification.setLayoutParams(notificationLayoutParams);
            try {
                // Back in portrait, an open floating search window is dismissed and shown again.
                // Any error from this is logged and ignored.
                if (isFloatSearchOpen()) {
                    FloatWindowManager.getInstance().dismissWindow();
                    FloatWindowManager.getInstance().applyOrShowFloatWindow(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A visible banner is moved to the position for the new orientation.
        if (mBinding.tvCourseNotification.getVisibility() == View.VISIBLE) {
            checkShowNotificationPosition();
        }
        // 竖屏与横屏切换时，动态修改PushArea的leftMargin
        mBinding.rlPushArea.setLayoutParams(pushAreaParams);
    }

    /**
     * Returns false when no migration callback is registered.
     */
    private boolean isFloatSearchOpen() {
        IBaseModuleMigrationTempCallback callback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (callback == null) return false;
        return callback.isFloatSearchOpen();
    }

    /**
     * Full screen width with a 1080:608 aspect ratio. For example, a width of 1080 gives 608, and
     * 720 gives 405.33, truncated to 405. Both the root and the video switcher get the same size.
     */
    private void setDefaultVideoHeight(ViewGroup.LayoutParams layoutParams) {
        layoutParams.width = mDisplayMetrics.widthPixels;
        //1080 * 608
        layoutParams.height = (int) (mDisplayMetrics.widthPixels * 608 / 1080f);
        mBinding.playerView.getRoot().setLayoutParams(layoutParams);

        ViewGroup.LayoutParams vidoeLayoutParams = mBinding.playerView.videoViewSwitcher.getLayoutParams();
        vidoeLayoutParams.width = layoutParams.width;
        vidoeLayoutParams.height = layoutParams.height;
        mBinding.playerView.videoViewSwitcher.setLayoutParams(vidoeLayoutParams);
    }

    /**
     * Each attempt builds a new client with 3 s read, write and connect timeouts. The connection
     * opens asynchronously, so results arrive only through the listener.
     */
    private void realStartSocket(String uid, String userName) {
        mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(3, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(3, TimeUnit.SECONDS)//设置连接超时时间
                .build();
        String url = "wss://live.chat-service.example/live/chat";
        // The user name is URL-encoded. If encoding throws, the first URL assigned above is used.
        try {
            url = "ws://live.chat-service.example/live/chat?userId="+uid+"&userName="+
                    URLEncoder.encode(userName, "utf8")+"&chapterId="+mLiveId+"&userPic=asdfasdf";

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(url).build();
        EchoWebSocketListener socketListener = new EchoWebSocketListener();
        mOkHttpClient.newWebSocket(request, socketListener);
        mOkHttpClient.dispatcher().executorService().shutdown();
    }

    /**
     * The callbacks run on OkHttp threads. All list and view changes are therefore posted to
     * mHandler, while the socket fields are updated directly.
     */
    private final class EchoWebSocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // A successful open resets the retry budget and publishes the socket, which lets the
            // send button and startSocket see it.
            mSocketRetryTimes = 0;
            mWebSocket = webSocket;
            mIsSocketOpened = true;
            TextBean textBean = new TextBean();
            textBean.viewType = VIEW_TYPE_PURE_TEXT;
            textBean.text = "讨论区已连接";
            // The connected status line is appended on the main thread, and the list then scrolls
            // to it.
            mHandler.post(() -> {
                mList.add(textBean);
                mAdapter.notifyItemInserted(mList.size() - 1);
                mBinding.rvComment.post(() -> mBinding.rvComment.smoothScrollToPosition(mList.size() - 1));
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // Text frames hold comment JSON. Binary frames are ignored.
            parseCommentContentData(text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {

        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            Log.e(TAG, "onClosing");

            TextBean textBean = new TextBean();
            textBean.viewType = VIEW_TYPE_PURE_TEXT;
            textBean.text = "讨论区已断开";
            mHandler.post(() -> {
                mList.add(textBean);
                mAdapter.notifyItemInserted(mList.size() - 1);
                mBinding.rvComment.post(() -> mBinding.rvComment.smoothScrollToPosition(mList.size() - 1));
            });

        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            Log.e(TAG, "onClosed");
            // After a clean close the socket is cleared but no retry is scheduled.
            mIsSocketOpened = false;
            mWebSocket = null;
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Log.e(TAG, "onFailure ==> " + t.getMessage());
            mWebSocket = null;
            mIsSocketOpened = false;
            if (mSocketRetryTimes < MAX_SOCKET_RETRY_TIMES) {
                mHandler.sendEmptyMessageDelayed(TYPE_SOCKET_RETRY, 5000);
                mSocketRetryTimes++;
            }
        }
    }

    /**
     * Parses and dispatches the whole message on the main thread. Every message updates the online
     * count, and a message carrying a course goes to the promotion path instead of the role
     * switch.
     */
    private void parseCommentContentData(String data) {
        mHandler.post(() -> {
            CommentContentBean bean = mGson.fromJson(data, CommentContentBean.class);
            mBinding.tvTag2.setText(getString(R.string.live_views_num, bean.getOnlineCount()));
            if (bean.getCourse() != null) {
                showPushCourse(bean.getCourse());
            } else {
                // Dispatch by role: -2 ends the live, -1 reloads course data, 0 and 5 are plain
                // lines, 3 is a notice, and 1, 2 and 4 are chat bubbles. Any other role only
                // updates the count.
                switch (bean.getRole()) {
                    // Live ended: media stops, the after-live cover is shown and the user is told.
                    case -2:
                        mBinding.playerView.videoViewSwitcher.stopPlayMedia();
                        mBinding.playerView.ivCover.setImageResource(R.drawable.icon_after_live);
                        mBinding.playerView.ivCover.setVisibility(View.VISIBLE);
                        KToast.show(mContext, "直播已结束");
                        break;
                    // Reconnecting: media stops and the course data is reloaded. This re-runs the
                    // main observer and initPlayer with the fresh state.
                    case -1:
                        mBinding.playerView.videoViewSwitcher.stopPlayMedia();
                        KToast.show(mContext, "正在连接直播间...");
                        mViewModel.loadData(mConfig.courseId, mConfig.videoId);
                        break;
                    case 0:
                    case 5:
                        // Roles 0 and 5 become a plain text row at the bottom of the chat, which
                        // then scrolls to it.
                        TextBean textBean = new TextBean();
                        textBean.viewType = VIEW_TYPE_PURE_TEXT;
                        textBean.text = bean.getContent().getMessage();
                        mList.add(textBean);
                        mAdapter.notifyItemInserted(mList.size() - 1);
                        mBinding.rvComment.post(() -> mBinding.rvComment.smoothScrollToPosition(mList.size() - 1));
                        break;
                    case 3:
                        // A notice is added to the notice list and shown in the floating banner,
                        // where newlines become <br> for Html.fromHtml. Tapping the banner opens
                        // the notice's Android jump URL.
                        CommentBean commentBean = new CommentBean();
                        commentBean.viewType = VIEW_TYPE_COURSE_NOTIFICTAION;
                        commentBean.userName = bean.getUserName();
                        commentBean.avatar = bean.getPic();
                        commentBean.identity = bean.getRole();
                        commentBean.text = bean.getContent().getMessage();
                        commentBean.jumpType = bean.getContent().getJumpType();
                        commentBean.jumpUrl = bean.getContent().getJumpUrlAndroid();
                        mNotificationList.add(commentBean);
                        mNotificationAdapter.notifyDataSetChanged();
                        mBinding.rvNotification.post(() -> mBinding.rvNotification.smoothScrollToPosition(mNotificationList.size() - 1));

                        mBinding.tvCourseNotification.setText(Html.fromHtml(commentBean.text.replaceAll("\n", "<br>"), null, new LiveUserCommentHandler(mContext)));
                        mBinding.tvCourseNotification.setOnClickListener(v -> {
                            IBaseModuleMigrationTempCallback callback = ApplicationDelegate.getInstance().getMigrationTempCallback();
                            if (callback != null) {
                                callback.urlJump(bean.getContent().getJumpType(), bean.getContent().getJumpUrlAndroid(), "", 0L);
                            }
                        });
                        // There is no break here, so a notice also falls through into the bubble
                        // code below and appears in the chat.
                        mCourseNotificationLiveData.postValue(true);
                        // 公告同时显示在讨论区
                    case 1:
                    case 2:
                    case 4:
                        CommentBean mine = new CommentBean();
                        // Bubbles from the current user go on the right and all others on the
                        // left. A null sender id would throw here.
                        if (bean.getUserId().equals(BaseUtils.getUID())) {
                            mine.viewType = VIEW_TYPE_USER_RIGHT;
                        } else {
                            mine.viewType = VIEW_TYPE_USER_LEFT;
                        }

                        mine.userName = bean.getUserName();
                        mine.avatar = bean.getPic();
                        mine.identity = bean.getRole();
                        mine.text = bean.getContent().getMessage();
                        mine.jumpType = bean.getContent().getJumpType();
                        mine.jumpUrl = bean.getContent().getJumpUrlAndroid();
                        mList.add(mine);
                        mAdapter.notifyItemInserted(mList.size() - 1);
                        mBinding.rvComment.post(() -> mBinding.rvComment.smoothScrollToPosition(mList.size() - 1));
                        break;
                }
            }
        });
    }

    /**
     * Only stores the course and starts a purchase check. The card appears later from the isBuy
     * observer, and only if the course is not bought.
     */
    private void showPushCourse(CommentContentBean.CourseBean course) {
        mPlaybackPushCourse = course;
        mViewModel.checkIsBuy(course.getCourseDetail().getCourseId());
    }

    /**
     * Returns -1 when there is no detail. A limited-time price applies only while server time lies
     * within the inclusive limit window. For example, with sale 9900, VIP 6900 and limit 4900
     * inside the window, a non-VIP pays 4900 and a VIP pays 4900. Outside the window they pay 9900
     * and 6900.
     */
    private int getPayPrice(CommentContentBean.CourseBean.CourseDetailBean detail) {
        int price = -1;
        if (detail != null) {
            boolean isLimit = detail.getServerTime() >= detail.getLimitStartTime() && detail.getServerTime() <= detail.getLimitEndTime();
            if (isVip()) {
                if (isLimit) {
                    price = Math.min(detail.getLimitPrice(), detail.getVipPrice());
                } else {
                    price = detail.getVipPrice();
                }
            } else {
                if (isLimit) {
                    price = Math.min(detail.getLimitPrice(), detail.getSalePrice());
                } else {
                    price = detail.getSalePrice();
                }
            }
        }
        return price;
    }

    /**
     * Users count as non-VIP when no migration callback is registered.
     */
    private boolean isVip() {
        IBaseModuleMigrationTempCallback callback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (callback == null) return false;
        return callback.isVip();
    }

    /**
     * Adapter over a list it does not copy. Changes made by the activity show only after the
     * matching notify call.
     */
    class DataAdapter extends RecyclerView.Adapter<BaseBindingViewHolder> {
        private Context context;
        private List<MainContentBaseBean> list;
        private LayoutInflater inflate;

        public DataAdapter(Context context, List<MainContentBaseBean> data) {
            this.context = context;
            this.list = data;
            inflate = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public BaseBindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Maps each item's viewType to its row layout. Unknown types fall back to the
            // plain-text row.
            switch (viewType) {
                case VIEW_TYPE_PURE_TEXT:
                    return new PureTextViewHolder((ItemLiveCommentPureTextBinding) DataBindingUtil.inflate(inflate, R.layout.item_live_comment_pure_text, parent, false));
                case VIEW_TYPE_ICON_TEXT:
                    return new IconTextViewHolder((ItemLiveCommentIconTextBinding) DataBindingUtil.inflate(inflate, R.layout.item_live_comment_icon_text, parent, false));
                case VIEW_TYPE_USER_LEFT:
                    return new UserLeftViewHolder((ItemLiveCommentUserLeftBinding) DataBindingUtil.inflate(inflate, R.layout.item_live_comment_user_left, parent, false));
                case VIEW_TYPE_USER_RIGHT:
                    return new UserRightViewHolder((ItemLiveCommentUserRightBinding) DataBindingUtil.inflate(inflate, R.layout.item_live_comment_user_right, parent, false));
                case VIEW_TYPE_COURSE_NOTIFICTAION:
                    return new NotificationViewHolder((ItemLiveNotificationTextBinding) DataBindingUtil.inflate(inflate, R.layout.item_live_notification_text, parent, false));
                default:
                    return new PureTextViewHolder((ItemLiveCommentPureTextBinding) DataBindingUtil.inflate(inflate, R.layout.item_live_comment_pure_text, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseBindingViewHolder holder, int position) {
            holder.onBind(getItem(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The row type is the viewType stored on the bean, which the producers set from the
            // VIEW_TYPE constants.
            return getItem(position).viewType;
        }

        public MainContentBaseBean getItem(int position) {
            return list.get(position);
        }
    }

    class PureTextViewHolder extends BaseBindingViewHolder<ItemLiveCommentPureTextBinding, TextBean> {
        public PureTextViewHolder(ItemLiveCommentPureTextBinding binding) {
            super(binding);
        }

        @Override
        public void onBind(TextBean data) {
            // Executing pending bindings at once makes a recycled row show the new bean during the
            // same bind pass.
            mBinding.setBean(data);
            mBinding.executePendingBindings();
        }
    }

    class IconTextViewHolder extends BaseBindingViewHolder<ItemLiveCommentIconTextBinding, IconTextBean> {
        public IconTextViewHolder(ItemLiveCommentIconTextBinding binding) {
            super(binding);
        }

        @Override
        public void onBind(IconTextBean data) {
            mBinding.setBean(data);
            mBinding.executePendingBindings();
        }
    }

    class UserLeftViewHolder extends BaseBindingViewHolder<ItemLiveCommentUserLeftBinding, CommentBean> {
        public UserLeftViewHolder(ItemLiveCommentUserLeftBinding binding) {
            super(binding);
        }

        /**
         * Loads the avatar and renders the message as HTML with newlines turned into <br>. A tap
         * jumps only when jumpType is not -1.
         */
        @Override
        public void onBind(CommentBean data) {
            //设置头像
            ImageLoaderUtils.loadImage(mBinding.ivAvatar, data.avatar);
            //设置聊天内容
            mBinding.text.setText(Html.fromHtml(data.text.replaceAll("\n", "<br>"), null, new LiveUserCommentHandler(mContext)));

            mBinding.setBean(data);
            mBinding.executePendingBindings();
            mBinding.getRoot().setOnClickListener(v -> {
                if (data.jumpType != -1) {
                    IBaseModuleMigrationTempCallback callback = ApplicationDelegate.getInstance().getMigrationTempCallback();
                    if (callback != null) {
                        callback.urlJump(data.jumpType, data.jumpUrl, "", 0L);
                    }
                }
            });
        }
    }

    class UserRightViewHolder extends BaseBindingViewHolder<ItemLiveCommentUserRightBinding, CommentBean> {
        public UserRightViewHolder(ItemLiveCommentUserRightBinding binding) {
            super(binding);
        }

        @Override
        public void onBind(CommentBean data) {
            // Same binding and tap behaviour as the left bubble, but using the right-aligned
            // layout for the user's own messages.
            ImageLoaderUtils.loadImage(mBinding.ivAvatar, data.avatar);
            mBinding.text.setText(Html.fromHtml(data.text.replaceAll("\n", "<br>"), null, new LiveUserCommentHandler(mContext)));

            mBinding.setBean(data);
            mBinding.executePendingBindings();
            mBinding.getRoot().setOnClickListener(v -> {
                if (data.jumpType != -1) {
                    IBaseModuleMigrationTempCallback callback = ApplicationDelegate.getInstance().getMigrationTempCallback();
                    if (callback != null) {
                        callback.urlJump(data.jumpType, data.jumpUrl, "", 0L);
                    }
                }
            });
        }
    }

    class NotificationViewHolder extends BaseBindingViewHolder<ItemLiveNotificationTextBinding, CommentBean> {

        public NotificationViewHolder(ItemLiveNotificationTextBinding binding) {
            super(binding);
        }

        /**
         * Renders a notice row. It is used only by mNotificationAdapter, so first and last are
         * judged against mNotificationList.
         */
        @Override
        public void onBind(CommentBean data) {
            mBinding.setBean(data);

            mBinding.text.setText(Html.fromHtml(data.text.replaceAll("\n", "<br>"), null, new LiveUserCommentHandler(mContext)));

            mBinding.getRoot().setOnClickListener(v -> {
                if (data.jumpType != -1) {
                    IBaseModuleMigrationTempCallback callback = ApplicationDelegate.getInstance().getMigrationTempCallback();
                    if (callback != null) {
                        callback.urlJump(data.jumpType, data.jumpUrl, "", 0L);
                    }
                }
            });

            // The first and last flags let the layout mark the top and bottom rows of the list.
            mBinding.setIsFirst(getAdapterPosition() == 0);
            mBinding.setIsLast(getAdapterPosition() == mNotificationList.size() - 1);

            mBinding.executePendingBindings();
        }
    }


    /**
     * Estimates the keyboard height from each layout pass. The gap is root height minus the bottom
     * of the visible frame, minus the navigation bar unless it is ignored, and a gap over a
     * quarter of the root height counts as the keyboard being up.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect analysisRect = new Rect();
            mContentView.getWindowVisibleDisplayFrame(analysisRect);
            int screenHeight = mContentView.getRootView().getHeight();
            //如果是第一次进来的话判断xml视图是否和屏幕高度相同 得到是否要对高度进行判断
            if (!mIsFirstIn) {
                //如果视图高度一样就不要对bottom进行判断 因为那样会一直等于导航条高
                mIsNeedIgnoreNavigationBar = screenHeight == analysisRect.bottom;
                mIsFirstIn = true;
            }
            //得到最外层的实际高差（也就是阴影区域）
            int heightDifference = screenHeight - analysisRect.bottom + (mIsNeedIgnoreNavigationBar ? 0 : -mNavigationBarHeight);
            // Work is done only when the gap changes, so repeated layouts at the same size cost
            // nothing.
            if (mHeightDifference != heightDifference) {
                mHeightDifference = heightDifference;
                mSoftInputMovement = -mHeightDifference;
                if (mHeightDifference > screenHeight / 4) {
                    mIsSoftInputShow = true;
                } else {
                    // When the gap shrinks after the keyboard was shown, both lists jump to their
                    // last row. Any scroll error is only logged.
                    if (mIsSoftInputShow) {
                        try {
                            if (mList.size() > 0)
                                mBinding.rvComment.scrollToPosition(mList.size() - 1);
                            if (mNotificationList.size() > 0)
                                mBinding.rvNotification.scrollToPosition(mNotificationList.size() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

}
