/*
 * Shows one day's daily sentence page: a header with the picture, title, date, speak, share,
 * collect, follow-read and reminder buttons, above a pull-to-refresh list of comments. init wires
 * the views and starts the DailyInfoLoad, which reports back through notifyDataSetChanged: code 0
 * carries the sentence JSON, 1 a reply page and 2 a like count. parseJsonData turns the sentence
 * JSON into dailyBean and creates or rebinds the DailyReplyAdapter. The reply target (replyName,
 * replyId, commentId, replyType) is set by onReplyPrepare and addZan, read by sendReply and
 * getSendReplyParams, and cleared once a send succeeds. The Handler made in init moves work from
 * network and playback threads back to the thread that called init, so init must run before any
 * other method.
 */
package com.velberia.daily.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.FCActivity;
import com.velberia.Login;
import com.velberia.Main;
import com.velberia.R;
import com.velberia.activitys.DailyHaveReplyActivity;
import com.velberia.audio_comment.Config;
import com.velberia.audio_comment.DailySentenceRecordData;
import com.velberia.audio_comment.DailySentenceRecordDialogFragment;
import com.velberia.audio_comment.DailySentenceShareActivity;
import com.velberia.audio_comment.IAudioCommentSendListener;
import com.velberia.audio_comment.view.CommonRecordView;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableImageButton;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.adapter.DailyReplyAdapter;
import com.velberia.bean.DailyBean;
import com.velberia.bean.DailyReplyBean;
import com.velberia.comui.dialog.DailyAudioCommentDialog;
import com.velberia.daily.dialog.DailyCalendarWindow;
import com.velberia.comui.dialog.DailyTextCommentDialog;
import com.velberia.comui.dialog.DailywordDialog;
import com.velberia.daily.interfaces.DailyPageMoveListener;
import com.velberia.daily.interfaces.IDailyLoadFinishV11;
import com.velberia.daily.interfaces.IDailyNoMoreCallback;
import com.velberia.daily.loader.DailyCollectLoader;
import com.velberia.daily.loader.DailyInfoLoad;
import com.velberia.file.SDFile;
import com.velberia.fragment.DailyFragment;
import com.velberia.interfaces.INotifyDataSetChanged;
import com.velberia.interfaces.ReplyCallback;
import com.velberia.setting.RemindActivity;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.OnPermissionResult;
import com.velberia.util.PermissionUtils;
import com.velberia.util.Utils;
import com.velberia.zhuanlan.viewmodel.ZhuanlanCollectViewModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As INotifyDataSetChanged it receives loader results, as Handler.Callback it handles REPLY_ERROR
 * messages, and as ReplyCallback it gets reply, like and load-finished events from the adapter.
 */
public class DailyContentViewV11 extends RelativeLayout implements INotifyDataSetChanged,
        Handler.Callback, ReplyCallback, KMediaPlayer.IMediaPlayerInterface,
        MediaPlayer.OnCompletionListener, IDailyNoMoreCallback
{
    static String TAG = DailyContentViewV11.class.getSimpleName();
    /**
     * Only gates the debug log of the raw like JSON in parseLoveJsonData.
     */
    private static boolean DEBUG_JSON = false;

    private RelativeLayout mainLayout;
    private RelativeLayout errorLayout;
    private ImageView ivLoading;
    private TextView tvLoadMsg;
    private AnimationDrawable loadingAnim;
    /**
     * Always has the inflated header view added in init, so comment rows sit under it.
     */
    private ListView lvPinglun; // 评论列表
    private ImageView ivImage; // 图片信息
    private DailyReplyAdapter adapter;
    private View headerView;
    private Dialog mProgressDialog;

    private StylableImageButton vdcNotifiImage;
    private TextView dayTv;
    private TextView dataTv;
    private LinearLayout dataTvLl;
    /**
     * Its image shows the playback state: a speaker icon, a running frame animation while loading
     * or playing, and the default selector after completion, failure or pause.
     */
    ImageButton btnSpeak;
    private ImageButton btnShoucang;

    //跟读按钮
    private LinearLayout followReadLl;

    /**
     * handler 帮助类，用户子线程与UI线程通信
     **/
    Handler handler; // 多线程处理器
    /**
     * Reply beans for the list; parseJsonData makes a new one on each successful parse, sendReply
     * inserts a local entry at index 1 and handleMessage removes index 1 when sending fails.
     */
    protected ArrayList<DailyReplyBean> list; // 评论列表
    /**
     * Set to 1 by init; used as the reply page to load and in the size cap applied to code 1
     * results.
     */
    private int page = 0; // 评论页页码 新版评论一页10条
    /**
     * 评论时使用，显示评论对象（可以为null）
     **/
    private String replyName = null;
    /**
     * Taken from the adapter's isCust value in onReplyPrepare and reset to 1 for a plain voice
     * comment; wherever a retype is built, a non-empty replyName overrides it with 2.
     */
    private int replyType = 1;// 1是评论，2是回复
    /**
     * 评论时使用，评论对象id
     **/
    private String replyId = null;

    public String date;
    /**
     * 是否是播放网络信息
     **/
    public boolean isOnNet = false;
    /**
     * While this is empty, a successful sentence load also requests the first reply page.
     */
    public String word = null;
    private String commentId = null;
    /**
     * Filled by sendVoiceReply with the voice reply target; keys are wid, fid, zid, fname, retype
     * and commentId.
     */
    private Map<String, String> mParentParams = new HashMap<>();
    private IDailyLoadFinishV11 iDailyLoadFinishV11;
    /**
     * Bottom edge from the previous layout pass; -1 means no pass has run yet, so the first layout
     * never resets the reply target.
     */
    private int oldBottom = -1;
    private Lifecycle lifecycle;
    private DailywordDialog mDailyDailog;

    private SmartRefreshLayout refreshLayout;

    private FragmentActivity activityContext;
    private DailyPageMoveListener dailyPageMoveListener;

    private CommonRecordView mVoiceReply;

    /**
     * Null until a sentence parse succeeds; most click handlers and send paths return early while
     * it is null.
     */
    DailyBean dailyBean;

    private DailyInfoLoad load;

    /**
     * Replies per page requested from the loader and used in the page size cap in
     * notifyDataSetChanged.
     */
    private static final int REPLY_SINGLE_PAGE_COUNT = 10;

    private DailyTextCommentDialog textCommentDialog;
    /**
     * Message code that handleMessage turns into a toast plus removal of the local reply entry.
     */
    public static final int REPLY_ERROR = 1;

    KMediaPlayer mPlayer;
    /**
     * Raw sentence JSON from the last code 0 result; read by parseJsonData and getLastRequestTime.
     */
    private String jsonData;
    private DailyAudioCommentDialog audioCommentDialog;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public DailyContentViewV11(Context context, AttributeSet attrs) {
        // Sets no state; init must be called before the view is used.
        super(context, attrs);

    }

    public DailyContentViewV11(Context context) {
        this(context, null);
    }

    /**
     * Shows the progress dialog only when init created it and it is not already showing; any
     * exception from showing it is printed and dropped.
     */
    private void showDialog() {
        try {
            if (this.mProgressDialog != null && !this.mProgressDialog.isShowing()) {
                mProgressDialog.show();
                mProgressDialog.setCanceledOnTouchOutside(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A no-op until init has created the dialog.
     */
    private void dismissDialog() {
        try {
            if (this.mProgressDialog == null) {
                return;
            }
            mProgressDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化部分界面控件及变量
     */
    public void init(String date, KMediaPlayer mPlayer, FragmentActivity activityContext,
                     DailyInfoLoad load, Lifecycle lifecycle, IDailyLoadFinishV11 iDailyLoadFinishV11,
                     DailyPageMoveListener dailyPageMoveListener) {
        Utils.reFreshMainDaiy(activityContext);
        // Handler(Callback) binds to the looper of the calling thread and sends messages to
        // handleMessage; every handler.post in this class runs there.
        handler = new Handler(this);
        this.iDailyLoadFinishV11 = iDailyLoadFinishV11;
        this.lifecycle = lifecycle;
        this.activityContext = activityContext;
        this.date = date;
        // The first reply page is 1, not 0.
        page = 1;
        this.mPlayer = mPlayer;
        mPlayer.setMediaSourceType(KMediaPlayer.MediaSourceType.MEDIA_SOURCE_DAILY_VOICE);
        this.load = load;
        // The loader gets this view as its result listener, so later results arrive in
        // notifyDataSetChanged.
        load.init(getContext(), this, date);

        // The header is inflated once and kept, so calling init again reuses the same header view.
        if (headerView == null) {
            headerView = DataBindingUtil.inflate(LayoutInflater.from(activityContext), R.layout.daily_head_view_v11, null, false).getRoot();
        }
        // initHeadView must run before the header is added to the list, because it finds the
        // header's child views and attaches their listeners.
        initHeadView(headerView);

        mainLayout = (RelativeLayout) findViewById(R.id.vdc_main);
        ivLoading = (ImageView) findViewById(R.id.error_image);
        tvLoadMsg = (TextView) findViewById(R.id.loading_msg);
        errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
        lvPinglun = (ListView) findViewById(R.id.vdc_list);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(true);
        lvPinglun.addHeaderView(headerView);
        // Pull to refresh reloads the comments, turns load-more back on after onNoMoreData turned
        // it off, and stops the spinner after 2000 ms whether or not loadCommentsFinished has
        // fired.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            adapter.reload();
            refreshLayout.setEnableLoadMore(true);
            handler.postDelayed(() -> {
                stopListViewRefresh();
            }, 2000);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Loading more needs a network connection; without one only a toast is shown.
            if (Utils.isNetConnectNoMsg(getContext()) == false) {
                KToast.show(getContext(), "无网络连接,无法加载");
                return;
            }
            adapter.loadMoreRecentsData();
        });
        // The loading overlay is shown before the request; on the first init jsonData is still
        // empty, so getLastRequestTime passes "0".
        loading();
        this.load.load(getLastRequestTime());
        if (this.activityContext != null) {
            try {
                // Until this succeeds, showDialog and dismissDialog do nothing.
                mProgressDialog = LoadingDialog.createLoadingDialog(
                        this.activityContext, this.activityContext.getResources().getString(R.string.bl_wait), LoadingDialog.doNothingCancelCb);
            } catch (Exception ex) {
                Log.d(TAG, "context is null!",ex);
            }
        }
        this.dailyPageMoveListener = dailyPageMoveListener;

    }

    /**
     * Text comments require a login; without one the Login activity opens and a toast asks the
     * user to sign in.
     */
    private void doSendAction(String content) {
        if (!BaseUtils.isLogin(getContext())) {
            Intent intent = new Intent(activityContext, Login.class);
            activityContext.startActivity(intent);
            KToast.show(activityContext, R.string.send_reply_pleasse_login);
            return;
        }
        sendReply(1, content);
    }

    /**
     * 发送点赞
     *
     * @param type 1:评论，3:点赞
     */
    private void sendReply(int type) {
        // Passes empty content, which sendReply only accepts for type 3 (like), because empty text
        // comments are rejected.
        sendReply(type, "");
    }

    /**
     * Checks run in this order: empty text comment, then network, then a loaded dailyBean; each
     * failure returns before the list changes.
     */
    private void sendReply(int type, String content) {
        if (TextUtils.isEmpty(content) && type == 1) {
            KToast.show(getContext(), R.string.please_input_reply);
            return;
        }
        if (Utils.isNetConnectNoMsg(getContext()) == false) {
            KToast.show(getContext(),R.string.not_found_net);
            return;
        }
        if (dailyBean == null) {
            return;
        }
        DailyReplyBean reply = new DailyReplyBean();
        reply.setContent(content);
        // Display name falls back from the stored nickname to the stored email and then to the
        // visitor string.
        reply.setName(Utils.getString(getContext(),
                "nickname", "").equals("") ? Utils.getString(
                getContext(), "email",
                getResources().getString(R.string.visitor)) : Utils
                .getString(getContext(), "nickname",
                        getResources().getString(R.string.visitor)));
        // The local entry gets id -2 instead of a server id.
        reply.setId(-2);
        if (!TextUtils.isEmpty(replyName)) {
            reply.setReplyName(replyName);
        }
        // A non-empty list gets the local entry at index 1, the slot handleMessage removes if
        // sending fails; an empty list gets it at index 0.
        if (list != null && list.size() > 0) {
            list.add(1, reply);
        } else if (list.size() == 0) {
            list.add(reply);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The boolean is the negation of Utils.isNull(replyName) and only chooses between the
        // comment and reply success toasts.
        sendReply(type, !Utils.isNull(replyName), content);

    }

    // 初始化头部视图
    private void initHeadView(View headerView) {
        ivImage = (ImageView) headerView.findViewById(R.id.vdc_image);
        dayTv = (TextView) headerView.findViewById(R.id.day_tv);
        dataTv = (TextView) headerView.findViewById(R.id.data_tv);
        vdcNotifiImage = (StylableImageButton) headerView.findViewById(R.id.vdc_notifi);
        dataTvLl = (LinearLayout) headerView.findViewById(R.id.data_tv_ll);
        // With a translucent status bar, the date row's top margin is set to the status bar height
        // so it starts below the bar.
        if (Utils.needTranslucentStatusBar()) {
            if (dataTvLl != null) {
                int statusHeight = Utils.getStatusBarHeight(activityContext);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dataTvLl.getLayoutParams();
                params.topMargin = statusHeight;
                dataTvLl.setLayoutParams(params);
            }
        }
        // The image area keeps a 360:470 width to height ratio at full screen width; a 1080 px
        // wide screen gives 1080 / 360 * 470 = 1410 px. The view's context must be an Activity for
        // the cast below.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ViewGroup.LayoutParams m = headerView.findViewById(R.id.image_sr).getLayoutParams();
        m.width = metrics.widthPixels;
        m.height = (int) (m.width / 360f * 470);


        btnSpeak = (ImageButton) headerView.findViewById(R.id.vdc_speak);
        btnSpeak.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("unused")
            public void onClick(View v) {
                if (isDailyBeanInvalid()) {
                    return;
                }
                // The cached audio file is named by the MD5 of the TTS URL inside
                // Const.VOICE_DIRECTORY.
                String fileName = MD5Calculator.calculateMD5(dailyBean.getTts());
                File voiceFile = new File(Const.VOICE_DIRECTORY + fileName);
                // Without a network connection playback is only allowed when the cached file
                // already exists.
                if (!Utils.isNetConnectNoMsg(getContext()) && !voiceFile.exists()) {
                    KToast.show(getContext(), R.string.not_found_net);
                    return;
                }
                if (isOnNet) { // 如果正在播放
                    return;
                }
                isOnNet = true;
                if (dailyBean == null) {
                    return;
                }
                // Any current playback is paused before new listeners are set on the shared
                // player.
                if (mPlayer != null) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                    }
                }
                if (mPlayer != null) {
                    // Completion restores the icon on the handler thread and clears both the
                    // shared playUrl and isOnNet.
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    btnSpeak.setImageResource(R.drawable.selector_daily_voice_bg);
                                }
                            });
                            DailyFragment.playUrl = "";
                            isOnNet = false;
                        }
                    });
                    // Once prepared, the icon switches to the frame animation and starts it on the
                    // handler thread.
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    btnSpeak.setImageResource(R.drawable.daily_voice_anim);
                                    ((AnimationDrawable) btnSpeak.getDrawable()).start();
                                }
                            });
                        }
                    });
                    mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            DailyFragment.playUrl = "";
                            isOnNet = false;
                            return false;
                        }
                    });

                    // Gives the player this view's pause handler, which resets playback state when
                    // playback is paused from outside.
                    mPlayer.setMediaPlayerInterface(iMediaPlayerInterface);
                    // DailyFragment.playUrl is static and names the TTS URL loaded into the
                    // player; when it matches this page the tap toggles pause and resume without
                    // reloading.
                    if (!DailyFragment.playUrl.isEmpty() && DailyFragment.playUrl.equals(dailyBean.getTts())) {
                        if (mPlayer.isPlaying()) {
                            mPlayer.pause();
                            handler.post(() -> {
                                btnSpeak.setImageResource(R.drawable.selector_daily_voice_bg);
                            });
                        } else {
                            mPlayer.start();
                            handler.post(() -> {
                                btnSpeak.setImageResource(R.drawable.library_icon_50_new_volume_02);
                            });
                        }
                    } else {
                        // A different URL is recorded, the player is stopped and reset, and the
                        // file is fetched and prepared on a background thread.
                        DailyFragment.playUrl = dailyBean.getTts();
                        if (mPlayer != null) {
                            if (mPlayer.isPlaying()) {
                                mPlayer.pause();
                                mPlayer.stop();
                            }
                        }
                        mPlayer.reset();
                        new Thread(() -> {
                            try {
                                boolean isvssall = false;
                                // On a cache miss the toast and animation are posted to the
                                // handler thread, then the file is downloaded on this background
                                // thread.
                                if (!voiceFile.exists()) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            KToast.show(
                                                    getContext(),
                                                    R.string.voice_net_connection);
                                            btnSpeak.setImageResource(R.drawable.daily_voice_anim);
                                            ((AnimationDrawable) btnSpeak.getDrawable()).start();
                                        }
                                    });
                                    isvssall = Utils.saveNetFile2SDCard(dailyBean.getTts(), Const.VOICE_DIRECTORY, fileName);
                                } else {
                                    isvssall = true;
                                }
                                // A failed download resets the icon, playUrl and isOnNet and
                                // returns before the player is touched.
                                if (!isvssall) {
                                    handler.post(() -> {
                                        KToast.show(getContext(), R.string.play_fail_service);
                                        btnSpeak.setImageResource(R.drawable.selector_daily_voice_bg);
                                        DailyFragment.playUrl = "";
                                        isOnNet = false;
                                    });
                                    return;
                                }
                                File f = new File(Const.VOICE_DIRECTORY + fileName);
                                String md5;
                                if ((md5 = Utils.getFileMD5(f)) == null) {
                                    md5 = "";
                                }
                                // An empty expected hash counts as a match; otherwise the file's
                                // MD5 must equal ttsMd5, and on a mismatch the file is deleted and
                                // no data source is set.
                                if (md5.equals(dailyBean.getTtsMd5()) || TextUtils.isEmpty(dailyBean.getTtsMd5())) {
                                    mPlayer.setDataSource(Const.VOICE_DIRECTORY + fileName);
                                } else {
                                    try {
                                        if (f.exists()) {
                                            f.delete();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // prepare runs on the background thread; only start is posted to
                                // the handler thread.
                                mPlayer.prepare();
                                handler.post(() -> {
                                    mPlayer.start();
                                });
                            } catch (Exception e) {
                                Log.w(TAG,"Exception",e);
                                handler.post(() -> {
                                    KToast.show(getContext(), R.string.play_fail);
                                    btnSpeak.setImageResource(R.drawable.selector_daily_voice_bg);
                                    DailyFragment.playUrl = "";
                                    isOnNet = false;
                                });
                                try {
                                    String fName = MD5Calculator.calculateMD5(dailyBean.getTts());
                                    File fl = new File(Const.VOICE_DIRECTORY + fName);
                                    if (fl.exists()) {
                                        fl.delete();
                                    }
                                } catch (Exception e1) {

                                    e1.printStackTrace();
                                }
                                e.printStackTrace();
                            }
                        }).start();
                    }
                }
            }
        });

        headerView.findViewById(R.id.vdc_share)
                .setOnClickListener(v -> initShareLayout());

        btnShoucang = headerView.findViewById(R.id.vdc_shoucang);
        // The icon flips at once to the new state; the callback reverts it when the request fails.
        btnShoucang.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if (isDailyBeanInvalid()) {
                    return;
                }
                if (!BaseUtils.isLogin(activityContext)) {
                    Utils.toLogin(activityContext);
                    return;
                }
                if (dailyBean.isCollect()) {
                    btnShoucang.setImageResource(R.drawable.library_icon_50_collect_default);
                    btnShoucang.setAlpha(1.0f);
                    btnShoucang.setColorFilter(activityContext.getResources().getColor(R.color.white));
                } else {
                    btnShoucang.setImageResource(R.drawable.library_icon_50_collect_active);
                    btnShoucang.setAlpha(1.0f);
                    btnShoucang.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.color.color_15));
                }
                // Sends 0 (remove) when the item is already collected, else 1 (add); dailyBean's
                // flag changes only when the request succeeds, so it follows the server state.
                DailyCollectLoader.collect(dailyBean.getArticleId(), dailyBean.isCollect() ? 0 : 1, dataObserverBaseBean -> {
                    if (dataObserverBaseBean.status == ZhuanlanCollectViewModel.Status.fail_collect) {
                        //收藏失败
                        KToast.show(getContext(), "收藏失败");
                        btnShoucang.setImageResource(R.drawable.library_icon_50_collect_default);
                        btnShoucang.setAlpha(1.0f);
                        btnShoucang.setColorFilter(activityContext.getResources().getColor(R.color.white));

                    } else if (dataObserverBaseBean.status == ZhuanlanCollectViewModel.Status.fail_unCollect) {
                        KToast.show(getContext(), "取消收藏失败");
                        btnShoucang.setImageResource(R.drawable.library_icon_50_collect_active);
                        btnShoucang.setAlpha(1.0f);
                        btnShoucang.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.color.color_15));
                    } else if (dataObserverBaseBean.status == ZhuanlanCollectViewModel.Status.collect) {
                        KToast.show(getContext(), "收藏成功");
                        if (dailyBean != null) {
                            dailyBean.setCollect(true);
                        }
                    } else {
                        KToast.show(getContext(), "取消收藏成功");
                        dailyBean.setCollect(false);
                    }
                });
            }
        });

        // Follow-read and a tap on the picture both start recording through the microphone
        // permission check.
        followReadLl = headerView.findViewById(R.id.follow_read_ll);
        followReadLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                checkMicPermission();
            }
        });

        ivImage.setOnClickListener(v -> {
            checkMicPermission();
        });

        // The chosen calendar date becomes an int distance from the current time, which the page
        // move listener uses to move pages.
        View.OnClickListener dataClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyCalendarWindow calendarWindow = new DailyCalendarWindow();
                calendarWindow.show(date, activityContext.getSupportFragmentManager());
                calendarWindow.setDateSelectedListener(selectedDate -> {
                    int distance = (int) Utils.getTimeDistance(selectedDate, new Date(System.currentTimeMillis()));
                    if (dailyPageMoveListener != null)
                        dailyPageMoveListener.movePosition(distance);
                });
            }
        };
        dataTvLl.setOnClickListener(dataClickListener);
        dataTv.setOnClickListener(dataClickListener);

        vdcNotifiImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activityContext, RemindActivity.class);
                activityContext.startActivity(intent);
            }
        });

    }

    /**
     * Starts follow-read only after the record permission is granted; a denial does nothing.
     */
    private void checkMicPermission() {
        PermissionUtils.checkRecordPermission(activityContext, new OnPermissionResult() {
            @Override
            public void onGranted() {
                startFollowRead();
            }

            @Override
            public void onDenied(boolean alwaysDenied) {

            }
        });
    }

    /**
     * Needs both a loaded sentence and a host activity.
     */
    private void startFollowRead() {
        if (dailyBean == null || activityContext == null) {
            return;
        }

        // Record data takes the sentence id, Chinese note, English content and TTS URL; the config
        // uses zId "14", wId set to the sentence id and replyType 1.
        DailySentenceRecordData data = new DailySentenceRecordData();
        data.id = dailyBean.getId();
        data.cn = dailyBean.getNote();
        data.en = dailyBean.getContent();
        data.ttsUrl = dailyBean.getTts();
        data.config = new Config();
        data.config.zId = "14";
        data.config.wId = dailyBean.getId();
        data.config.replyType = 1;

        // The dialog fragment receives the data as a Gson JSON string; when a recording is posted
        // the comment list reloads.
        String jsonString = new Gson().toJson(data);

        DailySentenceRecordDialogFragment fragment = DailySentenceRecordDialogFragment.newInstance(jsonString);
        fragment.setDailySentenceRecordListener(() -> {
            //评论成功
            adapter.reload();
        });
        fragment.show(activityContext.getSupportFragmentManager(), "");

        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("newdailysentence_newdailysentencepage_click")
                .eventType(EventType.GENERAL)
                .eventParam("btm", "followbutton")
                .build());
    }

    /**
     * Works only when the view's context is a FragmentActivity. Once permission is granted, type 0
     * starts a voice reply, type 1 calls realShowBeiwaiSendVoiceDialog, and any other type does
     * nothing.
     */
    public void checkMicPermission(int type, String shareId ,String shareParams){

        if (getContext() instanceof FragmentActivity) {
            PermissionUtils.checkRecordPermission((FragmentActivity) getContext(), new OnPermissionResult() {
                @Override
                public void onGranted() {
                    switch (type){
                        case 0:
                            realVoiceReplayClick();
                            break;
                        case 1:
                            realShowBeiwaiSendVoiceDialog();
                            break;
                    }

                }

                @Override
                public void onDenied(boolean alwaysDenied) {
                }
            });
        }
    }

    /**
     * Clears the reply target first so the voice message is a top-level comment with replyType 1.
     */
    private void realVoiceReplayClick() {
        replyName = null;
        replyId = null;
        commentId = null;
        replyType = 1;
        sendVoiceReply();
    }

    /**
     * Needs a loaded dailyBean. retype is "2" when replyName is non-empty, otherwise replyType; a
     * null commentId is stored as the string "null" by String.valueOf.
     */
    private void sendVoiceReply() {
        mParentParams.put("wid", dailyBean.getId());
        mParentParams.put("fid", replyId);
        mParentParams.put("zid", "14");
        mParentParams.put("fname", replyName);
        String reType = replyType + "";
        if (!TextUtils.isEmpty(replyName)) {//有评论人名字 说明是回复评论的
            reType = "2";
        }
        Log.d(TAG, "retype:" + reType);
        reType.equals("2");
        mParentParams.put("retype", reType);
        mParentParams.put("commentId", String.valueOf(commentId));
    }

    /**
     * The sentence is invalid when the bean or its id is null, or the id is "-1001", the value
     * parseJsonData also treats as invalid.
     */
    final boolean isDailyBeanInvalid() {
        if (dailyBean == null || dailyBean.getId() == null || dailyBean.getId().equals("-1001")) {
            return true;
        }
        return false;
    }

    /**
     * Hides the content, runs the loading animation on the overlay and makes the overlay
     * non-clickable; a failure to load the animation, including OutOfMemoryError, is only printed.
     */
    @SuppressWarnings("deprecation")
    private void loading() {
        mainLayout.setVisibility(View.INVISIBLE);
        try {
            ivLoading.setBackgroundResource(R.drawable.daily_loading_anim);
            loadingAnim = (AnimationDrawable) ivLoading.getBackground();
            loadingAnim.start();
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
        tvLoadMsg.setText(R.string.loading);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setClickable(false);
    }

    /**
     * Shows the failure image and text and turns the overlay into a retry button that shows
     * loading again and repeats the load.
     */
    private void loadFail() {
        mainLayout.setVisibility(View.INVISIBLE);
        ivLoading.setBackgroundResource(R.drawable.daily_no_result);
        if (loadingAnim != null) {
            loadingAnim.stop();
        }
        tvLoadMsg.setText(R.string.daily_loading_fail);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setClickable(true);
        errorLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loading();
                load.load(getLastRequestTime());
            }
        });

    }

    /**
     * Acts only when loading() created the animation: it shows the content and hides the overlay
     * after resetting the overlay's image and text.
     */
    @SuppressWarnings("deprecation")
    public void loadDaily() {
        if (loadingAnim != null) {
            mainLayout.setVisibility(View.VISIBLE);
            ivLoading.setBackgroundResource(R.drawable.daily_no_result);
            loadingAnim.stop();
            tvLoadMsg.setText(R.string.daily_loading_fail);
            errorLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empties the reply list and removes the progress dialog's listeners and messages.
     */
    public void destoryView() {
        Log.d(TAG, "destory DailyContentView :" + this);
        if (list != null && adapter != null) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        if (mProgressDialog != null) {
            mProgressDialog.setOnCancelListener(null);
            mProgressDialog.setOnDismissListener(null);
            mProgressDialog.setCancelMessage(null);
            mProgressDialog.setDismissMessage(null);
        }
    }

    /**
     * handler监听方法，根据msg.what取值分类处理数据
     **/
    @Override
    public void notifyDataSetChanged(int what, Object obj, int arg1, int arg2) {
        // obj 解析后的json对象
        // what 0为新版电台（包含音频，标题，内容，语句），1为评论，2为点赞
        if (what == 0) {// 一句话
            // The JSON is stored in the field before posting, so parseJsonData can read it on the
            // handler thread.
            jsonData = String.valueOf(obj);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(jsonData)) {
                        parseJsonData();
                    }
                    // When parsing left dailyBean null, the failure view is shown, and for the
                    // date equal to Utils.getStrDateFromString(0) the reply list is cleared too.
                    if (dailyBean == null) {
                        loadFail();
                        if (date != null && date.equals(Utils.getStrDateFromString(0))) {
                            if (list != null) {
                                list.clear();
                            }
                        }
                    } else {
                        // After a successful parse the first reply page is requested unless word
                        // is set, then the content is shown.
                        if (dailyBean != null && !TextUtils.isEmpty(jsonData)) {
                            // 加载评论列表
                            if (TextUtils.isEmpty(word)) {
                                load.loadReply(dailyBean.getId(), page, REPLY_SINGLE_PAGE_COUNT);
                            }
                            loadDaily();
                        }
                    }
                }
            });
        } else if (what == 1) {// 评论更新
            final String data = String.valueOf(obj);
            // Reply pages are handled 1000 ms later on the handler thread; status 0 or 2 is
            // ignored.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (list == null) {
                            return;
                        }
                        JSONObject json = new JSONObject(data);
                        int status = json.getInt("status");
                        if (status == 0) {
                            return;
                        } else if (json.getInt("status") == 2) {
                            return;
                        }
                        // Stops appending once the list passes one page plus one entry; with page
                        // 1 that is more than 10 + 1 = 11 entries.
                        if (list.size() > ((page * REPLY_SINGLE_PAGE_COUNT) + 1)) {
                            return;
                        }
                        JSONObject object = json.getJSONObject("message");
                        JSONArray array = object.getJSONArray("data");
                        object.getInt("count");
                        // Each item maps restext, id, user_name and reply_name onto a new bean
                        // appended to the end; any JSON error stops the loop and is logged.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            DailyReplyBean reply = new DailyReplyBean();
                            reply.setContent(item.getString("restext"));
                            reply.setId(item.getInt("id"));
                            reply.setName(item.getString("user_name"));
                            reply.setReplyName(item.getString("reply_name"));
                            list.add(reply);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.w(TAG, "Exception ddd", e);
                    }
                }
            }, 1000);

        } else if (what == 2) {
            // The like count is read first; the posted runnable is empty.
            parseLoveJsonData((String) obj);
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * 按照路径存储缓存
     *
     * @param str 要写入的内容
     */
    private void saveRAMIndexInfo(String str) {
        // Makes sure Const.DAILY_CATCH is a directory, deleting anything else at that path first,
        // then writes str to a file named after the sentence date.
        try {
            File f = new File(Const.DAILY_CATCH);
            if (!f.isDirectory()) {
                f.delete();
            }
            if (!f.exists()) {
                f.mkdir();
            }
            SDFile.WriteSDFile(str, Const.DAILY_CATCH, dailyBean.getDate());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void parseLoveJsonData(String json) {
        if (DEBUG_JSON) {
            Log.d(TAG, "parseLoveJsonData" + json);
        }
        try {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject object = new JSONObject(json);
            String status = object.getString("status");

            // Only status "1" updates the like count on dailyBean.
            if (status.equals("1")) {
                JSONObject message = object.getJSONObject("message");
                dailyBean.setLoveNum(message.getInt("love"));
            }
        } catch (JSONException e) {
            Log.w(TAG, "JSONException", e);
        }
    }

    private String parseJsonData() {
        // Returns the response code, or "-1" when there is no JSON or no sentence; header views
        // are updated directly, so it must run on the handler thread.
        String status = "-1";
        try {
            if (TextUtils.isEmpty(jsonData)) {
                return status;
            }
            JSONObject object = new JSONObject(jsonData);
            status = object.optString("code");
            // Any code other than "0" returns before the header, dailyBean or adapter change.
            if (!status.equals("0")) {
                return status;
            }
            if (status.equals("0")) {
                JSONObject messageJ = object.getJSONObject("data");
                JSONArray sentenceViewList = messageJ.optJSONArray("sentenceViewList");
                if (sentenceViewList == null || sentenceViewList.length() <= 0) {
                    return "-1";
                }
                // Only the first entry of sentenceViewList is used.
                JSONObject message = sentenceViewList.optJSONObject(0).optJSONObject("dailysentence");
                sentenceViewList.optJSONObject(0).optJSONObject("sentenceLecture");
                JSONObject titleDtoCls = sentenceViewList.optJSONObject(0).optJSONObject("titleDtoCls");
                String title = titleDtoCls.optString("title");
                String desc = titleDtoCls.optString("desc");

                // txStatus chooses the bell on or off icon for the reminder button.
                boolean txStatus = sentenceViewList.optJSONObject(0).optBoolean("txStatus");
                vdcNotifiImage.setImageResource(txStatus ? R.drawable.library_icon_50_bell_on : R.drawable.library_icon_50_bell_off);
                dayTv.setText(title);
                dataTv.setText(desc);
                if (iDailyLoadFinishV11 != null) {
                    iDailyLoadFinishV11.dailyLoadFinish(title, desc, dataTvLl);
                }

                // A new bean replaces the previous one on each successful parse.
                dailyBean = new DailyBean();
                dailyBean.setArticleId(sentenceViewList.optJSONObject(0).optString("articleId"));
                dailyBean.setCollect(sentenceViewList.optJSONObject(0).optBoolean("hasCollect"));
                dailyBean.setId(message.getString("sid"));

                // For an invalid id the bean takes the view's date and the comment area R.id.pl is
                // hidden; otherwise the date comes from the message title.
                if (isDailyBeanInvalid()) {
                    dailyBean.setDate(date);
                    try {
                        findViewById(R.id.pl).setVisibility(View.GONE);// 数据无效时去掉评论
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dailyBean.setDate(message.getString("title"));
                }
                dailyBean.setContent(message.getString("content"));
                dailyBean.setPicture(message.getString("bgImgUrl"));
                dailyBean.setNote(message.getString("note"));
                // Share text and share image fall back to defaults when absent.
                dailyBean.setShareText(message.optString("shareText", "分享给朋友"));
                dailyBean.setShareImage(message.optString("picture_share", ""));
                dailyBean.setLoveNum(message.getInt("love"));
                dailyBean.setTts(message.getString("tts"));
                if (!message.isNull("url")) {
                    dailyBean.setUrl(message.getString("url"));
                }
                // A null ttsMd5 becomes "", which makes playback skip the hash check.
                if (!message.isNull("ttsMd5")) {
                    dailyBean.setTtsMd5(message.getString("ttsMd5"));
                } else {
                    dailyBean.setTtsMd5("");
                }
                dailyBean.setTranslate(message.getString("translation"));

                // The collect icon is set through the handler to match hasCollect.
                if (dailyBean.isCollect()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            btnShoucang.setImageResource(R.drawable.library_icon_50_collect_active);
                            btnShoucang.setAlpha(1.0f);
                            btnShoucang.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.color.color_15));
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            btnShoucang.setImageResource(R.drawable.library_icon_50_collect_default);
                            btnShoucang.setAlpha(1.0f);
                            btnShoucang.setColorFilter(activityContext.getResources().getColor(R.color.white));
                        }
                    });

                }
            }
            /**解析评论内容**/
            list = new ArrayList<DailyReplyBean>();
            // The adapter is made once, with this sentence's date and id. Later parses rebind it:
            // a different valid id updates date and wid and reloads, id "-1001" clears and
            // reloads, and the same id leaves it unchanged.
            if (adapter == null) {
                adapter = new DailyReplyAdapter(getContext(), dailyBean.getDate(), dailyBean.getId() + "", 1, this);
                adapter.setScrollToSpecificItemListener(pos -> lvPinglun.setSelection(pos));
                lvPinglun.setAdapter(adapter);
                adapter.init();
            } else {
                if (adapter != null && !adapter.getWid().equals(dailyBean.getId())
                        && !"-1001".equals(dailyBean.getId())) {
                    adapter.setDate(date);
                    adapter.setWid(dailyBean.getId());
                    adapter.reload();
                } else if ("-1001".equals(dailyBean.getId())) {
                    adapter.setDate(date);
                    adapter.setWid(dailyBean.getId());
                    adapter.clearAll();
                    adapter.reload();
                }

            }

            /** 加载图片 **/
            ImageLoaderUtils.loadImage(ivImage, dailyBean.getPicture(), false, R.drawable.square_item_bg);

            // Pull to refresh is turned off for an invalid sentence, or when the host activity is
            // not Main, FCActivity or DailyHaveReplyActivity.
            if (isDailyBeanInvalid() || !isContextIsMain()) {
                refreshLayout.setEnableRefresh(false);
            }


            postInvalidate();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 显示分享界面
     */
    private void initShareLayout() {
        // Opens the share screen for the sentence id and logs a share-button event; needs both a
        // loaded sentence and a host activity.
        if (dailyBean != null) {
            if (activityContext != null) {
                DailySentenceShareActivity.startActivity(activityContext, dailyBean.getId());
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("newdailysentence_newdailysentencepage_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("btm", "sharebutton")
                        .build());
            }
        }
    }

    public void refresh() {
        // Clears the playback guard and restarts the adapter's loading.
        isOnNet = false;
        if (adapter != null) {
            adapter.init();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }


    @Override
    public void onNoMoreData() {
        // Turns load-more off until a pull to refresh turns it on again.
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 发送评论或点赞请求，并处理返回结果
     *
     * @param contentType 1是评论，3是点赞
     */
    private void sendReply(final int contentType, final boolean firstReply, final String word) {
        // The progress dialog is shown through the handler; the request parameters are built now,
        // before getSendReplyParams' posted reset of the reply target runs.
        handler.post(() -> showDialog());

        OkHttpUtils
                .post()
                .url(Const.DAILY_REPLY_URL + "v2/post/one")
                    .params(getSendReplyParams(contentType , word)).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure sends REPLY_ERROR with a like or comment failure text;
                // handleMessage shows it and removes the local entry.
                Message msg = new Message();
                msg.what = REPLY_ERROR;
                if (contentType == 3) {
                    msg.obj = "点赞失败";
                } else {
                    msg.obj = "评论失败";
                }
                handler.sendMessage(msg);
                dismissDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responseObject = new JSONObject(response);

                    // errno 0 means success; a like shows a toast and records commentId through
                    // Utils.noteDianZan under "zans".
                    if (responseObject.has("errno") && responseObject.getInt("errno") == 0) {
                        if (contentType == 3) {
                            KToast.show(KApp.getApplication().getApplicationContext(), "点赞成功!");
                            Utils.noteDianZan(KApp.getApplication().getApplicationContext(),"zans", DailyContentViewV11.this.commentId);

                        } else if (contentType == 1) {
                            if (!firstReply) {
                                KToast.show(KApp.getApplication().getApplicationContext(), "评论成功!");
                            } else {
                                KToast.show(KApp.getApplication().getApplicationContext(), "回复成功!");
                            }
                        }
                        Log.d(TAG, "评论成功!");
                        // commentId is copied to a local before the fields are cleared, so the
                        // posted reload refreshes the comment this request was about.
                        String commentId = DailyContentViewV11.this.commentId;
                        DailyContentViewV11.this.commentId = null;
                        DailyContentViewV11.this.replyName = null;
                        DailyContentViewV11.this.replyId = null;
                        handler.post(() -> {
                            if (adapter != null) {
                                adapter.reloadOneComment(commentId);
                            }
                        });
                    } else {
                        Message msg = new Message();
                        msg.what = REPLY_ERROR;

                        // The server's errmsg becomes the toast text; a message containing "点过赞"
                        // also reloads the list so the server's state is shown.
                        if (responseObject.has("errmsg")) {
                            final String resultText = responseObject.getString("errmsg");
                            msg.obj = resultText;
                            if (resultText != null && resultText.contains("点过赞")) {
                                handler.post(() -> {
                                    if (adapter != null) {
                                        adapter.reload();
                                    }
                                });
                            }
                        } else {
                            // Without errmsg the toast text is a fixed prefix plus the raw
                            // response JSON.
                            msg.obj = "未知网络异常" + responseObject.toString();
                        }
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = REPLY_ERROR;
                    if (contentType == 3) {
                        msg.obj = "点赞失败";
                    } else {
                        msg.obj = "评论失败";
                    }
                    handler.sendMessage(msg);
                } finally {
                    // The progress dialog is dismissed through the handler on every outcome of a
                    // parsed or unparsed response.
                    handler.post(() -> dismissDialog());
                }
            }
        });
    }

    public Map<String, String> getSendReplyParams(int contentType, String word) {
        // A LinkedHashMap keeps the parameters in the order they are put.
        Map map = new LinkedHashMap();
        // For anything but a text comment the text is empty, so the signature is computed over an
        // empty word.
        if (contentType != 1) {
            word = "";//sign的处理
        }
        map.put("client", String.valueOf(1));
        // The timestamp is in seconds; 123456789012 ms becomes "123456789".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature is the MD5 of the key literal, the timestamp, Const.secret and the text in
        // that order, so it must use the same key, timestamp and text that are sent.
        String signature = MD5Calculator.calculateMD5("YOUR_APP_KEY" + timestamp + Const.secret + word);
        map.put("timestamp", timestamp);
        map.put("sourceId", "2");
        map.put("uuid", Utils.getUUID(activityContext));
        map.put("v", Utils.getVersionName(activityContext));
        map.put("sv", "android" + Build.VERSION.RELEASE);
        map.put("signature", signature);
        map.put("key", "YOUR_APP_KEY");
        String uid = Utils.getUID(activityContext);
        // uid is sent only when the stored one is non-empty.
        if (uid.length() > 0) {
            map.put("uid", uid);
        }
        map.put("zid", "14");
        map.put("wid", dailyBean.getId());
        // A text comment without replyName is sent with retype 1 and empty fname and fid; with a
        // replyName it is a reply with retype 2 naming that target.
        if (contentType == 1) {
            if (TextUtils.isEmpty(replyName)) {
                map.put("retype", "1");
                map.put("fname", "");
                map.put("fid", "");
            } else {
                map.put("retype", "2");
                map.put("fname", replyName);
                map.put("fid", replyId);
            }
            map.put("text", word);
        } else if (contentType == 3) {
            map.put("praise", "1");
            map.put("retype", "2");
            map.put("fid", String.valueOf(commentId));
        }
        map.put("contentType", String.valueOf(contentType));
        // commentId is only added as its own parameter when it is non-empty.
        if (!TextUtils.isEmpty(commentId)) {
            map.put("commentId", String.valueOf(commentId));
        }
        // replyName and replyId are cleared later on the handler thread, after this map has been
        // returned; commentId is left as it is.
        handler.post(() -> {
            replyName = null;
            replyId = null;
        });
        return map;
    }



    /**
     * handler监听方法，根据msg.what取值分类处理数据
     */
    @Override
    public boolean handleMessage(Message msg) {
        // For REPLY_ERROR the toast appears 1000 ms later, and index 1, where sendReply puts its
        // local entry in a non-empty list, is removed when the list holds more than one entry.
        switch (msg.what) {
            case REPLY_ERROR:
                final String msgS = (String) msg.obj;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KToast.show(getContext(), msgS);
                    }
                }, 1000);
                if (list.size() > 1) {
                    list.remove(1);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            default:
                break;
        }
        return false;
    }


    /* (non-Javadoc)
     * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // An OutOfMemoryError during layout is printed and the bottom check still runs.
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // When the bottom edge grows past 60% of the window height compared with the last pass,
        // the reply target is reset; with a 2000 px window the limit is 1200, so a bottom going
        // from 1100 to 1900 resets it.
        if (b > KApp.getApplication().getWindowHeight() * 0.6) {
            if (oldBottom != -1 && b > oldBottom) {
                setDefaultReply();
            }
        }
        oldBottom = b;
    }

    /**
     * 设置默认的回复
     */
    private void setDefaultReply() {
        // An empty replyName counts as no reply target in every isEmpty check, so the next text or
        // voice message is a plain comment.
        Log.d(TAG, "setDefaultReply  ....");
        replyId = null;
        replyName = "";
    }

    /* (non-Javadoc)
     * @see android.view.ViewGroup#drawChild(android.graphics.Canvas, android.view.View, long)
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // An exception while drawing an ImageView child, or one whose message contains "recycled",
        // clears the picture and skips that draw; any other exception is rethrown.
        try {
            return super.drawChild(canvas, child, drawingTime);
        } catch (Exception e) {
            e.printStackTrace();
            String message = e.getMessage();
            if (child instanceof ImageView || (message != null && message.contains("recycled"))) {
                if (ivImage != null) {
                    ivImage.setImageBitmap(null);
                }
                return true;
            } else {
                throw e;
            }
        }
    }

    // 准备评论
    @Override
    public void onReplyPrepare(String fId, String fName, String commentId, String replyType, String originalCommentId, int isCust) {
        Log.d(TAG, "onReplyPrepare  replyId:" + fId + ", replyName:" + fName + ", commentId:" + commentId + ",replyType:" + isCust);

        // The target is stored for the send paths; replyType takes the adapter's isCust value.
        this.replyName = fName;
        this.replyId = fId;
        this.commentId = commentId;

        this.replyType = isCust;

        String reType = isCust + "";
        if (!TextUtils.isEmpty(this.replyName)) {//有评论人名字 说明是回复评论的
            reType = 2 + "";
        }
        // firstReply is true when a named comment is being answered; the audio send success then
        // reloads only that comment, otherwise the whole list.
        boolean firstReply = reType.equals(2 + "");

        String cmtId = this.commentId;
        // The text dialog, and the audio dialog reached from it, are made once and reused; the
        // audio dialog can switch back to the text dialog.
        if (textCommentDialog == null) {
            textCommentDialog = new DailyTextCommentDialog(getContext());
            textCommentDialog.setCommentCallback(new DailyTextCommentDialog.OnCommentCallback() {
                @Override
                public void onComment(String content) {
                    //文本评论
                    doSendAction(content);
                }

                @Override
                public void onSwitchAudioDialog() {
                    //跳转到语音评论
                    if (audioCommentDialog == null) {
                        audioCommentDialog = new DailyAudioCommentDialog(getContext(), lifecycle);
                        audioCommentDialog.setAudioSendListener(new IAudioCommentSendListener() {
                            @Override
                            public void onSendSuccess(String filePath) {
                                audioCommentDialog.dismiss();
                                if (firstReply) {
                                    //回复
                                    adapter.reloadOneComment(cmtId);
                                } else {
                                    adapter.reload();
                                }
                            }

                            @Override
                            public void onSendFailed(int code, String failMsg) {

                            }
                        });
                        audioCommentDialog.setCommentCallback(() -> textCommentDialog.showDialog(fName));

                    }

                    audioCommentDialog.showDialog(makeAudioDialogConfig());
                }
            });
        }
        // The text dialog is shown with the target's name on every call.
        textCommentDialog.showDialog(fName);
    }

    /**
     * Uses the same retype rule as the other send paths: 2 when replyName is non-empty, otherwise
     * replyType; a null commentId becomes "null".
     */
    private Config makeAudioDialogConfig() {
        String reType = replyType + "";
        if (!TextUtils.isEmpty(replyName)) {//有评论人名字 说明是回复评论的
            reType = 2 + "";
        }

        Config config = new Config();
        config.commentUserId = "";
        config.replyId = replyId;
        config.zId = String.valueOf(14);
        config.wId = dailyBean.getId();
        config.replyName = replyName;
        config.replyType = Integer.parseInt(reType);
        config.commentId = String.valueOf(commentId);

        return config;
    }

    // 点赞
    @Override
    public void addZan(String wid, String commentId, String zanStr) {

        // The comment id is stored first because getSendReplyParams uses it as fid for the like.
        this.commentId = commentId;
        sendReply(3);
    }

    @Override
    public void loadCommentsFinished(boolean result) {
        // Called when the adapter finishes loading comments; stops both refresh and load-more
        // spinners.
        stopListViewRefresh();


    }

    @Override
    public void refreshTabTitle() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * finishLoadMore(0) ends the load-more spinner with no delay; errors from the layout are
     * printed.
     */
    private void stopListViewRefresh() {
        try {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前上下文activity是否是Main、FCActivity或DailyHaveReplyActivity
     *
     * @return boolean
     */
    private boolean isContextIsMain() {
        // Returns true only for a Main, FCActivity or DailyHaveReplyActivity host; parseJsonData
        // turns pull to refresh off otherwise.
        if (activityContext != null && activityContext instanceof Main) {
            return true;
        }
        if (activityContext != null && activityContext instanceof FCActivity) {
            return true;
        }
        if (activityContext != null && activityContext instanceof DailyHaveReplyActivity) {
            return true;
        }
        return false;
    }

    /**
     * 获取列表的最新的加载时间 在开始加载绑定控件的时候就需要
     */
    private String getLastRequestTime() {
        // Returns "0" when there is no stored JSON, no message.ts, or the JSON cannot be parsed.
        String time = "0";
        if (TextUtils.isEmpty(jsonData)) {
            return time;
        }
        try {
            JSONObject object = new JSONObject(jsonData);
            JSONObject message = object.getJSONObject("message");
            if (!message.isNull("ts")) {
                time = message.getString("ts");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 接收广播，该广播为分享成功时的广播，里面有个type结果
     * @param context  上下文
     * @param intent  intent
     */
    public void onReceiver(Context context, Intent intent) {
        // Only the "share_succeefull" action is handled; share types 0 to 3 each log the same
        // success event, and other types log nothing.
        String action = intent.getAction();
        if (action.equals("share_succeefull")) {
            int type = intent.getIntExtra("type", -1);
            switch (type) {
                case 0:
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("sharing_result")
                            .eventType(EventType.GENERAL)
                            .eventParam("type", "success")
                            .eventParam("where", "onesentence")
                            .build());
                    break;
                case 1:
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("sharing_result")
                            .eventType(EventType.GENERAL)
                            .eventParam("type", "success")
                            .eventParam("where", "onesentence")
                            .build());
                    break;
                case 2:
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("sharing_result")
                            .eventType(EventType.GENERAL)
                            .eventParam("type", "success")
                            .eventParam("where", "onesentence")
                            .build());
                    break;
                case 3:
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("sharing_result")
                            .eventType(EventType.GENERAL)
                            .eventParam("type", "success")
                            .eventParam("where", "onesentence")
                            .build());
                    break;
            }
        }
    }

    public void realShowBeiwaiSendVoiceDialog() {
        Map<String, String> params = new HashMap<>();
        params.put("date", date);
    }

    /**
     * The player gets the separate iMediaPlayerInterface field below, not this method.
     */
    @Override
    public void onPauseMedia() {
    }

    /**
     * Set on the player by the speak click. A pause request clears playUrl and isOnNet, stops a
     * playing player or resets an idle one, then restores the speaker icon on the handler thread.
     */
    KMediaPlayer.IMediaPlayerInterface iMediaPlayerInterface = new KMediaPlayer.IMediaPlayerInterface() {
        @Override
        public void onPauseMedia() {
            if (mPlayer != null) {
                DailyFragment.playUrl = "";
                isOnNet = false;
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    mPlayer.stop();
                } else {
                    mPlayer.reset();
                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    btnSpeak.setImageResource(R.drawable.library_icon_50_volume_01);
                }
            });
        }
    };
}
