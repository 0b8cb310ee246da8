/*
 * Displays one day's daily sentence as a scrolling page: a list header holds the picture,
 * sentence, audio button, favourite star, follow-read entry and an expandable lecture section, and
 * the list rows below it are replies. The host calls init first, which creates the handler every
 * later step posts to, wires the header, shows the loading state, and parses any JSON cached on
 * disk or in assets after a one-second delay. Fresh data comes back through notifyDataSetChanged
 * from the DailyInfoLoad that init hands this view to; a successful parse builds the DailyBean,
 * rebinds the reply adapter, caches the raw JSON and asks for the first page of replies. Replies
 * and likes are posted with signed parameters built from shared fields (replyName, replyId,
 * commentId, replyType) that onReplyPrepare, addZan and onLayout set and that a successful send
 * clears. Send failures come back as REPLY_ERROR messages that handleMessage turns into a delayed
 * toast and the removal of the row added before sending.
 */
package com.velberia.comui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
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
import com.velberia.adapter.DailyReplyAdapter;
import com.velberia.audio_comment.Config;
import com.velberia.audio_comment.DailyRecordFinishDialogFragment;
import com.velberia.audio_comment.DailySentenceRecordData;
import com.velberia.audio_comment.DailySentenceRecordDialogFragment;
import com.velberia.audio_comment.DailySentenceShareActivity;
import com.velberia.audio_comment.IAudioCommentSendListener;
import com.velberia.audio_comment.view.CommonRecordView;
import com.velberia.bean.DailyBean;
import com.velberia.bean.DailyReplyBean;
import com.velberia.bean.ExpandRlEncapsulation;
import com.velberia.bean.ShareBean;
import com.velberia.bean.SubscriptBean;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.comui.dialog.DailyAudioCommentDialog;
import com.velberia.comui.dialog.DailyTextCommentDialog;
import com.velberia.comui.dialog.DailywordDialog;
import com.velberia.comui.voicereply.KVoiceReplyView;
import com.velberia.daily.interfaces.IDailyBeiwaiHost;
import com.velberia.daily.view.DailyBeiwaiView;
import com.velberia.databinding.DailyTodayContentItem2Binding;
import com.velberia.databinding.DailyTodayContentItem3Binding;
import com.velberia.databinding.DailyTodayContentItem3ItemBinding;
import com.velberia.databinding.DailyTodayContentItem4ItemBinding;
import com.velberia.databinding.DailyTodayContentItem5Binding;
import com.velberia.file.SDFile;
import com.velberia.fragment.DailyFragment;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IDailyCallback;
import com.velberia.interfaces.IDailyLoadFinish;
import com.velberia.interfaces.IDailyNoMoreCallback;
import com.velberia.interfaces.INotifyDataSetChanged;
import com.velberia.interfaces.ReplyCallback;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Const;
import com.velberia.daily.loader.DailyInfoLoad;
import com.velberia.util.DailyTodayContentPlayUtils;
import com.velberia.util.ImageLoaderUtils;
import com.velberia.util.KsoStatic;
import com.velberia.util.MD5Calculator;
import com.velberia.util.SharedPreferencesHelper;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyContentView extends RelativeLayout implements INotifyDataSetChanged, Handler.Callback, ReplyCallback, KMediaPlayer.IMediaPlayerInterface, MediaPlayer.OnCompletionListener , IDailyNoMoreCallback, IDailyBeiwaiHost {
    /**
     * Gates the raw-JSON debug log in parseLoveJsonData.
     */
    private static boolean DEBUG_JSON;
    public static final String MAX_DATE = "9999-99-99";
    public static final String MIN_DATE = "0000-00-00";
    private static final int XIAOBIAN_ID = -1;

    static String TAG = "DailyContentView";

    /**
     * Loader given this view and the date in init; this view starts its load(ts) and loadReply(id,
     * page, count) requests.
     */
    DailyInfoLoad load;

    private RelativeLayout mainLayout;
    /**
     * Built anew only when parseJsonData reads a response with code "0", so a later failed parse
     * leaves the previous bean in place.
     */
    DailyBean dailyBean;
    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvContent;
    ImageButton btnSpeak;
    private ImageButton btnShoucang;
    private View viewReply;
    private ListView lvPinglun;
    private TextView titleTv;
    /**
     * Reply rows shown by the adapter. sendReply inserts a local row at index 1 before the
     * request, and handleMessage removes index 1 again when the request fails.
     */
    protected ArrayList<DailyReplyBean> list;

    private DailyReplyAdapter adapter;

    private ImageView ivLoading;
    private AnimationDrawable loadingAnim;
    private TextView tvLoadMsg;
    private TextView tvDate1;
    private TextView tvDate2;

    /**
     * Weak references let the host be collected while this view is alive; every use checks get()
     * for null except refreshSubscript and doSubscript.
     */
    public WeakReference<IDailyCallback> callbackRef;
    private WeakReference<IDailyLoadFinish> iDailyLoadFinishRef;

    /**
     * Raw daily JSON: first what init read from the disk cache or assets, then the latest string
     * delivered by the loader with what 0.
     */
    private String jsonData;

    private RelativeLayout errorLayout;

    /**
     * Reply page number, reset to 1 by init; with REPLY_SINGLE_PAGE_COUNT it caps how many replies
     * notifyDataSetChanged(1) appends.
     */
    int page = 0;
    public String date;
    FragmentActivity activityContext;
    public static final int REPLY_ERROR = 1;

    /**
     * Mode 0 gets the dark send box and reads the like count from the "night" object; mode 1 loads
     * from the network at once in init and tints the favourite star.
     */
    private int currentDailyMode;
    private static final int REPLY_SINGLE_PAGE_COUNT = 10;//单页加载评论数
    /**
     * Created in init with this view as its Handler.Callback, so REPLY_ERROR messages land in
     * handleMessage; methods that post to it need init to have run.
     */
    Handler handler;
    /**
     * Target of the next reply: a non-empty replyName makes it a second-level reply (retype "2")
     * to replyId; onReplyPrepare sets these fields, and a successful send, getSendReplyParams and
     * setDefaultReply reset them.
     */
    private String replyName = null;

    //回复类型
    private int replyType = 1;

    //回复Id
    private String replyId = null;

    /**
     * Shared player passed in by init; the speak button starts and stops the daily sentence audio
     * on it.
     */
    KMediaPlayer mPlayer;
    /**
     * Play toggle for the speak button: false means the next click starts playback, true means it
     * stops it.
     */
    public boolean isOnNet = false;
    /**
     * Set by destoryView and cleared by init; a playback post that runs after destruction stops
     * the player again.
     */
    private boolean isDestory = false;
    /**
     * When non-empty, init and the what-0 path skip the automatic reply request.
     */
    public String word = null;

    private SmartRefreshLayout refreshLayout;

    private ImageView closeIv;
    private View ivTitleBg;

    private DBManage db;
    /**
     * Comment id that a like or reply refers to; addZan and onReplyPrepare set it, and a
     * successful send clears it.
     */
    private String commentId = null;
    /**
     * True when init found cached JSON; the what-0 path of another view checks it on mNightView to
     * decide whether that view needs reInit.
     */
    public boolean isInit = false;
    /**
     * Parameters for a voice reply, filled by sendVoiceReply.
     */
    private Map<String, String> mParentParams = new HashMap<>();

    /**
     * Title-bar alpha last computed by the scroll listener, from 0 with the header fully shown
     * toward 1 as it scrolls away.
     */
    private float bgAlpha = 0;

    private View headerView;

    /**
     * Companion view that the what-0 path re-initialises and notifies once this view has loaded
     * real data.
     */
    public DailyContentView mNightView;
    private View beiwaiContinueView;

    private DailyBeiwaiView dailyBeiwaiView = new DailyBeiwaiView();

    private CommonRecordView mVoiceReply;
    private DailyTodayContentPlayUtils mDailyTodayContentPlayUtils = new DailyTodayContentPlayUtils();

    /**
     * Full height of the lecture section, measured once after its first layout; the expand
     * animation grows to it.
     */
    int maxHeigth = 0;
    private LinearLayout todayContent;
    private LinearLayout todayContentParent;
    private View todayCoverView;
    private View coverShowAll;
    private TextView dayTv;
    private TextView dataTv;
    private ImageView dailyFollowTipsIv;
    private DailywordDialog mDailyDailog;
    /**
     * Footer holding the translation text, added once to the list when refresh is turned off.
     */
    private View xiaobianDeHua;
    private ShareBean shareBean;

    public void setOnShowHideListener(KVoiceReplyView.OnShowHideListener onShowHideListener) {
        this.onShowHideListener = onShowHideListener;
    }

    private KVoiceReplyView.OnShowHideListener onShowHideListener;
    private View dailyShareLayout;
    private Dialog mProgressDialog;
    private LinearLayout followReadLl;
    private DailyAudioCommentDialog audioCommentDialog;
    private DailyTextCommentDialog textCommentDialog;
    private Lifecycle lifecycle;

    /**
     * Fraction of the header scrolled past its top third, as title alpha. For a 300 px header:
     * bottom 300 gives (300-200)/(300-200)=1, returned as 0; bottom 250 gives 0.5; bottom 150
     * gives -0.5, clamped to 0, so 1. A zero-height header forces both terms to 1 and returns 0.
     */
    public float getBgAlpha() {
        if (headerView == null) return 0;
        float currTop = headerView.getBottom() - (headerView.getHeight() / 3f * 2);
        float percfect = headerView.getHeight() - (headerView.getHeight() / 3f * 2);
        if (percfect == 0) {
            percfect = currTop = 1;
        }
        float percent = currTop / percfect;

        return 1 - (percent < 0 ? 0 : percent);
    }

    public DailyContentView(Context context) {
        super(context);
    }

    public DailyContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the progress dialog only when it exists and is not already up; any exception from show
     * is printed and swallowed.
     */
    private void showDialog() {
        try {
            if (mProgressDialog == null) {
                return;
            }

            if (mProgressDialog.isShowing()) {
                return;
            }

            mProgressDialog.show();
            mProgressDialog.setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress dialog if one was created; exceptions are printed, not thrown.
     */
    private void dismissDialog() {
        try {
            if (mProgressDialog == null) {
                return;
            }
            mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays init with the stored arguments, but only when every one of them is still set; the
     * 10-argument init passes a null lifecycle.
     */
    public void reInit() {
        if (date != null && mPlayer != null && callbackRef != null && activityContext != null && iDailyLoadFinishRef != null && load != null) {
            init(date, mPlayer, callbackRef.get(), activityContext, currentDailyMode, iDailyLoadFinishRef.get(), load, ivTitleBg, titleTv, closeIv);
        }
    }

    /**
     * Stop handler for the daily sentence audio: it clears the shared playUrl and isOnNet, stops a
     * playing player or resets an idle one, and posts the speak icon back to its idle image.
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
                    btnSpeak.setImageResource(R.drawable.voice_click);
                }
            });
        }
    };

    /**
     * Same as the full init with no lifecycle; audioCommentDialog then receives a null lifecycle.
     */
    public void init(String date, KMediaPlayer mPlayer, IDailyCallback callback, FragmentActivity paramContext, final int currentDailyMode, IDailyLoadFinish iDailyLoadFinish, DailyInfoLoad load, View ivTitleBg, TextView titleTv, ImageView closeIv) {
        init(date, mPlayer, callback, paramContext, currentDailyMode, iDailyLoadFinish, load, ivTitleBg, titleTv, closeIv, null);
    }

    /**
     * Binds this view to one date. The order matters: the handler is created before any lambda
     * that posts to it, the loader and the cached JSON are set before loading() and the delayed
     * parse, and the header must be inflated before it is added to the list.
     */
    public void init(String date, KMediaPlayer mPlayer, IDailyCallback callback, FragmentActivity paramContext, final int currentDailyMode, IDailyLoadFinish iDailyLoadFinish, DailyInfoLoad load, View ivTitleBg, TextView titleTv, ImageView closeIv,Lifecycle lifecycle) {
        Utils.reFreshMainDaiy(paramContext);

        // A new handler on each init; the delayed runnables below are posted to this one.
        handler = new Handler(this);
        this.lifecycle = lifecycle;
        isDestory = false;
        activityContext = paramContext;
        this.callbackRef = new WeakReference<>(callback);
        this.date = date;
        this.iDailyLoadFinishRef = new WeakReference<>(iDailyLoadFinish);
        // Replies start again at page 1 for every init.
        page = 1;
        this.currentDailyMode = currentDailyMode;
        db = DBManage.getInstance(getContext());
        this.mPlayer = mPlayer;
        this.mPlayer.setMediaSourceType(KMediaPlayer.MediaSourceType.MEDIA_SOURCE_DAILY_VOICE);
        this.load = load;
        // The loader receives this view as its INotifyDataSetChanged target for the date.
        this.load.init(getContext(), this, date);
        this.ivTitleBg = ivTitleBg;
        this.closeIv = closeIv;
        this.titleTv = titleTv;

        // Prefers the file cached under Const.DAILY_CATCH plus the date; the bundled asset under
        // daily/ is tried only when that file is empty or missing.
        jsonData = SDFile.ReadSDFileByPath(Const.DAILY_CATCH + date);
        if (TextUtils.isEmpty(jsonData))
            jsonData = SDFile.ReadSDFileByAssets(getContext(), "daily" + File.separator + date);

        // The header is inflated once per view and reused, so a reInit rebinds the same header
        // instead of creating another.
        if (headerView == null) {

            if (currentDailyMode != 1 && isContextIsMain()) {
                headerView = DataBindingUtil.inflate(LayoutInflater.from(activityContext), R.layout.daily_head_view, null, false).getRoot();
            }else {
                headerView = DataBindingUtil.inflate(LayoutInflater.from(activityContext), R.layout.daily_head_view, null, false).getRoot();
            }
        }

        initHeadView(headerView);
        dailyShareLayout = headerView.findViewById(R.id.share_layout);
        View shareBtn = headerView.findViewById(R.id.share_button);
        shareBtn.setOnClickListener(v -> initShareLayout());

        View beiwaiLayout = headerView.findViewById(R.id.beiwai_layout);
        // The beiwai section lives inside the header and receives this view as its host; its share
        // area, when present, opens the same share screen as the header button.
        dailyBeiwaiView.init(activityContext, beiwaiLayout, this, date);
        View shareArea = dailyBeiwaiView.findViewById(R.id.share_area);
        if (null != shareArea) {
            shareArea.setOnClickListener(v -> {
                initShareLayout();
            });
        }
        mainLayout = (RelativeLayout) findViewById(R.id.vdc_main);
        ivLoading = (ImageView) findViewById(R.id.error_image);
        tvLoadMsg = (TextView) findViewById(R.id.loading_msg);
        errorLayout = (RelativeLayout) findViewById(R.id.error_layout);

        this.beiwaiContinueView = findViewById(R.id.beiwai_continue_buy_view);

        lvPinglun = (ListView) findViewById(R.id.vdc_list);

        // Pull refresh and load more both start enabled; onNoMoreData turns load more off and a
        // pull refresh turns it back on.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);

        // Moves the title bar from transparent to opaque while the header scrolls away, using the
        // same top-third formula as getBgAlpha; calls that arrive while the list is idle are
        // ignored.
        lvPinglun.setOnScrollListener(new AbsListView.OnScrollListener() {
            int scrollState = SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if (this.scrollState == SCROLL_STATE_IDLE) {
                    return;
                }
                float currTop = headerView.getBottom() - (headerView.getHeight() / 3f * 2);
                float percfect = headerView.getHeight() - (headerView.getHeight() / 3f * 2);
                float percent = currTop / percfect;
                if (percent < 0) {
                    percent = 0;
                }
                // ivTitleBg, titleTv and closeIv are the init parameters captured by this
                // listener, not the fields.
                if (ivTitleBg != null) {
                    float alpha = 1 - percent;
                    bgAlpha = alpha;
                    ivTitleBg.setAlpha(bgAlpha);
                }

                if (titleTv != null) {
                    titleTv.setAlpha(bgAlpha);
                }
                if (closeIv != null) {
                    // If the header's top is below zero the fraction exceeds 1 and alpha turns
                    // negative, so it is clamped to 0 before blending.
                    if ( bgAlpha < 0) bgAlpha = 0;
                    // The close icon goes from white at alpha 0 to black at alpha 1; 0.5 gives a
                    // mid grey.
                    closeIv.setColorFilter(ColorUtils.blendARGB(0xFFFFFFFF,0xFF000000,bgAlpha), PorterDuff.Mode.SRC_ATOP);
                }
            }
        });
        // Adding the header only when none is present stops repeated init calls from stacking
        // copies of it.
        if (lvPinglun.getHeaderViewsCount() == 0) {
            lvPinglun.addHeaderView(headerView);
        }

        // Pull to refresh reloads the replies and always ends the spinner after 2000 ms, whether
        // or not the reload has finished.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            this.adapter.reload();
            refreshLayout.setEnableLoadmore(true);
            handler.postDelayed(() -> {
                stopListViewRefresh();
            }, 2000);
        });
        // Load more needs a network; without one it shows a toast and makes no request.
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            if (!Utils.isNetConnectNoMsg(getContext())) {
                KToast.show(getContext(), "无网络连接,无法加载");
                return;
            }
            this.adapter.loadMoreRecentsData();
        });

        // Shows the loading animation until a parse succeeds or loadFail runs.
        loading();
        if (TextUtils.isEmpty(jsonData))
            isInit = false;
        else {
            isInit = true;
            // The cached data is parsed one second after init, and the first reply page is
            // requested a further second after that when no word is set; a null bean at that point
            // shows the failure state.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    parseJsonData(true);
                    if (callback != null) {
                        callback.onRefreshComplete();
                    }
                    if (dailyBean != null ) {
                        if (TextUtils.isEmpty(word)) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (dailyBean != null) {
                                        DailyContentView.this.load.loadReply(dailyBean.getId(), page, REPLY_SINGLE_PAGE_COUNT);
                                    }
                                }
                            }, 1000);
                        }
                    } else {
                        loadFail();
                    }
                }
            }, 1000);
        }
        // Mode 1 always asks the network too, passing the "ts" value read from the cached JSON, or
        // "0" when it has none.
        if (currentDailyMode == 1) {
            this.load.load(this.getLastRequestTime());
        }

        if (currentDailyMode == 0) {
            setNightSendbox();
        }
        if (activityContext != null) {
            try{
                // The progress dialog shown while a reply is sent; creation errors are only
                // logged, and showDialog and dismissDialog then do nothing.
                mProgressDialog = LoadingDialog.createLoadingDialog(activityContext, activityContext.getResources().getString(R.string.bl_wait), LoadingDialog.doNothingCancelCb);
            }catch (Exception e){
                Log.d(TAG, "context is null!",e);
            }
        }
    }

    /**
     * Reloads replies for the host and reports completion after 2000 ms; if the reload throws, for
     * example because no adapter exists before the first parse, completion is reported at once.
     */
    public void refreshDataFromOutside(IDailyCallback callback) {
        try {
            this.adapter.reload();
            refreshLayout.setEnableLoadmore(true);
            handler.postDelayed(() -> {
                stopListViewRefresh();
                if (callback != null) {
                    callback.onRefreshComplete();
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onRefreshComplete();
            }
        }
    }

    /**
     * Sending text needs a logged-in user; otherwise the login screen opens with a toast and
     * nothing is sent.
     */
    private void doSendAction(String comment) {
        if (!Utils.isLogin(getContext())) {
            Intent intent = new Intent(activityContext, Login.class);
            activityContext.startActivity(intent);
            KToast.show(activityContext, R.string.send_reply_pleasse_login);
        } else {
            sendReply(1, comment);
        }
    }

    public void hideShareLayout() {
        dailyShareLayout.setVisibility(View.GONE);
    }

    public void showShareLayout() {
        dailyShareLayout.setVisibility(View.VISIBLE);
    }

    private void sendReply(int replyType) {
        sendReply(replyType, "");
    }

    /**
     * Adds the comment to the list before the request goes out. Empty text is refused only for
     * type 1, so a like (type 3, empty content) also inserts a row; no network or no bean stops
     * the send.
     */
    private void sendReply(final int replyType, final String content) {
        if (TextUtils.isEmpty(content) && replyType == 1) {
            KToast.show(getContext(), R.string.please_input_reply);
        } else {
            if (!Utils.isNetConnectNoMsg(getContext())) {
                KToast.show(getContext(), R.string.not_found_net);
                return;
            } else {
                if (dailyBean == null) {
                    return;
                }

                DailyReplyBean replyBean = new DailyReplyBean();
                replyBean.setContent(content);
                // The shown name is the stored nickname, falling back to the email and then to the
                // visitor string.
                replyBean.setName(Utils.getString(getContext(), "nickname", "").equals("") ? Utils.getString(getContext(), "email", getResources().getString(R.string.visitor)) : Utils.getString(getContext(), "nickname", getResources().getString(R.string.visitor)));
                replyBean.setId(-2);
                if (!TextUtils.isEmpty(replyName))
                    replyBean.setReplyName(replyName);

                // A non-empty list takes the new row at index 1, keeping row 0 in place; an empty
                // list takes it as its only row.
                if (list != null && list.size() > 0) {
                    list.add(1, replyBean);
                } else if (list.size() == 0) {
                    list.add(replyBean);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // isReply is true when a replyName is set, which decides the success toast in the
                // three-argument sendReply.
                sendReply(replyType, !Utils.isNull(replyName), content);
            }
        }
    }

    /**
     * Dark colours for the send box and its divider, applied by init in mode 0 only.
     */
    private void setNightSendbox() {
        findViewById(R.id.pl).setBackgroundColor(getResources().getColor(R.color.darktheme_color_3));
        findViewById(R.id.image_line).setBackgroundColor(getResources().getColor(R.color.darktheme_color_45));
    }

    /**
     * Updates the subscription dialog, only while it is visible, to match the host's current bind
     * state.
     */
    public void refreshSubscript() {
        if (mDailyDailog != null && mDailyDailog.isVisible()) {
            if (!callbackRef.get().getSubscriptBean().isBind) {
                mDailyDailog.noBindArea.setVisibility(VISIBLE);
            } else {
                mDailyDailog.noBindArea.setVisibility(INVISIBLE);
                mDailyDailog.tvBind.setText(R.string.binded);
                mDailyDailog.tvCopyTip.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Finds the header's views and attaches their click handlers; it reads activityContext and
     * date, so init has set both before calling it.
     */
    private void initHeadView(View headerView) {
        tvDate1 = (TextView) headerView.findViewById(R.id.vdc_date_1);
        tvDate2 = (TextView) headerView.findViewById(R.id.vdc_date_2);
        ivImage = (ImageView) headerView.findViewById(R.id.vdc_image);
        dayTv = headerView.findViewById(R.id.day_tv);
        dataTv = headerView.findViewById(R.id.data_tv);
        dailyFollowTipsIv = headerView.findViewById(R.id.daily_follow_tips_iv);
        todayCoverView = headerView.findViewById(R.id.exchange_cover_view);
        coverShowAll = headerView.findViewById(R.id.today_content_show_all_ll);
        // The follow-read tip stays only until it has been clicked once, and only on the page
        // whose date equals the date for offset 0, which the load-failure branch treats as today.
        if(SharedPreferencesHelper.getBoolean(activityContext,"daily_follow_click",false) ||
                !Utils.getStrDateFromString(0).equals(this.date)){
            dailyFollowTipsIv.setVisibility(GONE);
        }
        // With a translucent status bar the day label is pushed down by the status bar height so
        // it is not drawn under it.
        if (Utils.needTranslucentStatusBar()) {
            if (dayTv != null) {
                int statusHeight = Utils.getStatusBarHeight(activityContext);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dayTv.getLayoutParams();
                layoutParams.topMargin = statusHeight;
                dayTv.setLayoutParams(layoutParams);
            }
        }

        // The picture area is as wide as the screen with a 360:470 ratio; a 1080 px screen gives
        // 1080 / 360 × 470 = 1410 px.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams lp = headerView.findViewById(R.id.image_sr).getLayoutParams();
        lp.width = dm.widthPixels;
        lp.height = (int) (lp.width / 360.0f * 470.0f);
        tvContent = (TextView) headerView.findViewById(R.id.vdc_content);
        btnSpeak = (ImageButton) headerView.findViewById(R.id.vdc_speak);
        // Toggles the daily audio. The first click counts the play, records the URL in
        // DailyFragment.playUrl and posts the start; the next click stops it through
        // iMediaPlayerInterface.
        btnSpeak.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isDailyBeanInvalid())// 一些约束的问题,开始阶段不能播放音频
                    return;

                if (isOnNet == false) {
                    isOnNet = true;
                    Utils.addIntegerTimes(activityContext, "everyday_voice_play", 1);
                    Utils.addIntegerTimes(getContext(), "everyday_voice_play1", 1);
                    DailyFragment.playUrl = dailyBean.getTts();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mPlayer == null)
                                return;
                            KsoStatic.playVoiceWithUrl(mPlayer, dailyBean.getTts(), iMediaPlayerInterface, "daily_new", DailyContentView.this, dailyBean.getTtsMd5());
                            // If destoryView ran before this post, playback that was just started
                            // is stopped again.
                            if (isDestory) {
                                mPlayer.stop();
                                return;
                            }
                        }
                    });
                } else {
                    isOnNet = false;
                    DailyFragment.playUrl = "";
                    iMediaPlayerInterface.onPauseMedia();
                }

            }
        });
        tvTitle = (TextView) headerView.findViewById(R.id.vdc_title);
        headerView.findViewById(R.id.vdc_share).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                initShareLayout();
                Utils.addIntegerTimes(getContext(), "everyday_share_click", 1);
            }
        });

        // Toggles the favourite in the local database and updates the star; in mode 1 the star is
        // also tinted white or with the theme colour.
        btnShoucang = (ImageButton) headerView.findViewById(R.id.vdc_shoucang);
        btnShoucang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDailyBeanInvalid())// 一些约束的问题，开始阶段不能收藏
                    return;
                if (db.isMyDailyFav(dailyBean)) {
                    db.deleteMyDailyFav(dailyBean);
                    btnShoucang.setImageResource(R.drawable.daily_star_unselected);
                    btnShoucang.setAlpha(1.0f);
                    if (currentDailyMode == 1) {
                        btnShoucang.setColorFilter(activityContext.getResources().getColor(R.color.white));
                    }
                    KToast.show(getContext(), R.string.cancel_fav_success);
                } else {
                    db.addDailyFav(dailyBean);
                    btnShoucang.setImageResource(R.drawable.daily_star_selected);
                    btnShoucang.setAlpha(1.0f);
                    if (currentDailyMode == 1) {
                        btnShoucang.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.attr.color_68));
                    }
                    KToast.show(getContext(), R.string.add_fav_success);
                    // Adding a favourite also sends a like to the server, records a local like,
                    // and shows the subscription prompt or, when that is not shown, the
                    // notification permission prompt.
                    myDailyLikeToweb();
                    // 每日一句增加到我的收藏列表
                    db.addDailylike(dailyBean);

                    // 收藏成功，判断用户是否需要去关注公众号
                    if (!doSubscript()) {
                        Utils.preShowNotificationPermissionDialog(getContext(), 2);
                    }
                }
                // Each tap is counted and reported, whether it added or removed the favourite.
                Utils.addIntegerTimes(activityContext, "everyday-collect", 1);
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("newdailysentence_newdailysentencepage_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("btm", "collectbutton")
                        .build());
            }
        });

        viewReply = headerView.findViewById(R.id.vdc_reply);
        viewReply.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // The follow-read row and the picture both begin follow-read, after the microphone
        // permission check.
        followReadLl = headerView.findViewById(R.id.follow_read_ll);
        followReadLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkMicPermission();
            }
        });

        ivImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                checkMicPermission();
            }
        });

        todayContent = headerView.findViewById(R.id.today_content);
        todayContentParent = headerView.findViewById(R.id.today_content_parent);
    }

    /**
     * Requests microphone access: granted starts follow-read, a refusal that can still be
     * explained gets an info dialog, and a permanent refusal gets a dialog that opens the app
     * settings.
     */
    private void checkMicPermission() {
        RxPermissions rxPermissions = new RxPermissions(activityContext);
        rxPermissions.requestEachCombined(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) {
                if (permission.granted) {
                    startFollowRead();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    MyDailog.makeDialogOneButton(activityContext, "权限申请", (CharSequence) ("每日一句" + "需要您的麦克风权限"), null, "确定");
                } else {
                    MyDailog.makeDialogOneButton(activityContext, "权限申请", (CharSequence) ("每日一句" + "需要您的麦克风权限, 点击确定去设置,然后重试"), () -> {
                        Utils.showApplicationSettingInterface(activityContext);
                    }, "确定");
                }
            }
        });
    }

    /**
     * Opens the follow-read recorder for the current sentence, passing its id, texts and audio URL
     * as JSON; zId "14" and wId match the values used for replies. It needs both the bean and the
     * activity.
     */
    private void startFollowRead(){
        if(dailyBean != null && activityContext != null){
            DailySentenceRecordData recordData = new DailySentenceRecordData();
            recordData.id = dailyBean.getId();
            recordData.cn = dailyBean.getNote();
            recordData.en = dailyBean.getContent();
            recordData.ttsUrl = dailyBean.getTts();
            recordData.config = new Config();
            recordData.config.zId = "14";
            recordData.config.wId = dailyBean.getId();
            recordData.config.replyType = 1;

            DailySentenceRecordDialogFragment dialogfragment = DailySentenceRecordDialogFragment.newInstance(new Gson().toJson(recordData));
            // After a recording the replies reload; the finish dialog appears at most once per
            // calendar day, and only while the hint setting keeps its default of 1.
            dialogfragment.setDailySentenceRecordListener(()->{
                adapter.reload();
                boolean needHint = Utils.getInteger(KApp.getApplication(),"key_daily_sentence_dialog_hint",1)==1;
                // A stored time of 0 is never today, so the first recording shows the dialog.
                if(needHint && !DateUtils.isToday(Utils.getLong(KApp.getApplication(),"key_daily_sentence_dialog_hint_daily_time",0))){
                    DailyRecordFinishDialogFragment dailyRecordFinishDialogFragment = DailyRecordFinishDialogFragment.newInstance(recordData.id);
                    dailyRecordFinishDialogFragment.show(activityContext.getSupportFragmentManager(),"");
                    Utils.saveLong(KApp.getApplication(),"key_daily_sentence_dialog_hint_daily_time",System.currentTimeMillis());
                }
            });
            dialogfragment.show(activityContext.getSupportFragmentManager(),"");

            // Recording that follow-read was used hides the tip on this and later pages.
            SharedPreferencesHelper.setBoolean(activityContext,"daily_follow_click",true);
            dailyFollowTipsIv.setVisibility(GONE);

            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("newdailysentence_newdailysentencepage_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btm", "followbutton")
                    .build());
        }
    }

    /**
     * Microphone check for the caller's action: type 0 starts a voice reply and type 1 the beiwai
     * dialog, other types do nothing when granted, and nothing happens unless the context is a
     * FragmentActivity.
     */
    public void checkMicPermission(int type, String rationale, String denied) {
        if (getContext() instanceof FragmentActivity) {
            RxPermissions rxPermissions = new RxPermissions((FragmentActivity) getContext());
            rxPermissions.requestEachCombined(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) {
                    if (permission.granted) {
                        switch (type) {
                            case 0:
                                realVoiceReplayClick();
                                break;
                            case 1:
                                realShowBeiwaiSendVoiceDialog();
                                break;
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        MyDailog.makeDialogOneButton(getContext(), "权限申请", (CharSequence) (rationale), null, "确定");
                    } else {

                        MyDailog.makeDialogOneButton(getContext(), "权限申请", (CharSequence) denied, () -> {
                            Utils.showApplicationSettingInterface(getContext());
                        }, "确定");
                    }
                }
            });
        }
    }

    /**
     * A voice reply from the main button targets the sentence itself, so every reply target field
     * is cleared before the parameters are built.
     */
    private void realVoiceReplayClick() {
        replyName = null;
        replyId = null;
        commentId = null;
        replyType = 1;
        sendVoiceReply();
        Utils.addIntegerTimes(activityContext, "everyday_comment_click", 1);
    }

    /**
     * Fills mParentParams for a voice reply from the reply target fields; as in
     * getSendReplyParams, a non-empty replyName forces retype "2". String.valueOf turns a null
     * commentId into the text "null".
     */
    private void sendVoiceReply() {
        mParentParams.put("wid", dailyBean.getId());
        mParentParams.put("fid", replyId);
        mParentParams.put("zid", "14");
        mParentParams.put("fname", replyName);
        String replyType = "" + this.replyType;
        //判断是否为二级回复
        if (!TextUtils.isEmpty(replyName)) {
            replyType = "2";
        }
        Log.d(TAG, "retype:" + replyType);
        boolean isReply = replyType.equals("2");
        String cmtId = this.commentId;
        mParentParams.put("retype", replyType);
        mParentParams.put("commentId", String.valueOf(this.commentId));
    }


    /**
     * A bean counts as unusable when it is missing, has no id, or has the id "-1001"; play,
     * favourite and list refresh are refused for it.
     */
    final boolean isDailyBeanInvalid() {
        return dailyBean == null || dailyBean.getId() == null || dailyBean.getId().equals("-1001");
    }

    /**
     * Hides the content and shows the animated loading state; an OutOfMemoryError or exception
     * while starting the animation is printed, and the message and layout are still shown.
     */
    private void loading() {
        mainLayout.setVisibility(INVISIBLE);
        try {
            ivLoading.setBackgroundResource(R.anim.daily_loading_anim);
            loadingAnim = (AnimationDrawable) ivLoading.getBackground();
            loadingAnim.start();
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }

        tvLoadMsg.setText(R.string.loading);
        errorLayout.setVisibility(VISIBLE);
        errorLayout.setClickable(false);

    }

    /**
     * Shows the failure state and lets a tap on it restart loading with the last request time; the
     * load-finish listener is told of the failure.
     */
    private void loadFail() {
        mainLayout.setVisibility(INVISIBLE);

        ivLoading.setBackgroundResource(R.drawable.daily_no_result);
        if (loadingAnim != null) {
            loadingAnim.stop();
        }
        tvLoadMsg.setText(R.string.daily_loading_fail);
        errorLayout.setVisibility(VISIBLE);
        errorLayout.setClickable(true);
        errorLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loading();
                DailyContentView.this.load.load(getLastRequestTime());
            }
        });
        if (iDailyLoadFinishRef != null && iDailyLoadFinishRef.get() != null) {
            iDailyLoadFinishRef.get().dailyLoadFail();
        }
    }

    /**
     * Shows the content and hides the loading layout, but only if loading() created the animation;
     * the text is set to the failure message so a later show of the layout already carries it.
     */
    public void loadDaily() {
        if (loadingAnim != null) {
            mainLayout.setVisibility(VISIBLE);
            ivLoading.setBackgroundResource(R.drawable.daily_no_result);
            loadingAnim.stop();
            tvLoadMsg.setText(R.string.daily_loading_fail);
            errorLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Empties the reply list, detaches the progress dialog listeners and stops the beiwai and
     * lecture audio helpers; isDestory stops a pending playback post from going on.
     */
    public void destoryView() {
        Log.d(TAG, "destory DailyContentView :" + this);
        if (list != null && adapter != null) {
            list.clear();
            adapter.notifyDataSetChanged();
        }

        isDestory = true;
        if(mProgressDialog != null){
            mProgressDialog.setOnCancelListener(null);
            mProgressDialog.setOnDismissListener(null);
            mProgressDialog.setCancelMessage(null);
            mProgressDialog.setDismissMessage(null);
        }

        if(dailyBeiwaiView != null){
            dailyBeiwaiView.onDestory();
        }

        if(mDailyTodayContentPlayUtils != null){
            mDailyTodayContentPlayUtils.onDestory();
        }
    }

    @Override
    public void notifyDataSetChanged(int what, Object obj, int p1, int p2) {
        switch (what) {
            case 0:
                if (callbackRef != null) {
                    IDailyCallback callback = callbackRef.get();
                    if (callback != null) {
                        callback.onRefreshComplete();
                    }
                }
                // The response replaces jsonData before the post, so the parse on the handler
                // reads the new text.
                jsonData = String.valueOf(obj);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty response keeps code "-1", which never matches "0", so it is
                        // never cached.
                        String code = "-1";
                        if (!TextUtils.isEmpty(jsonData)) {
                            code = parseJsonData(false);
                        }

                        // dailyBean is only replaced by a successful parse, so null here means
                        // nothing usable has been loaded, from the cache or the network.
                        if (dailyBean == null) {
                            loadFail();
                            if (date != null) {
                                // When today's page fails, the host's refresh is ended and the
                                // reply list emptied.
                                if (date.equals(Utils.getStrDateFromString(0))) {//加载当日数据失败了
                                    if (callbackRef != null) {
                                        IDailyCallback callback = callbackRef.get();
                                        if (callback != null) {
                                            callback.onRefreshComplete();
                                        }
                                    }
                                    if (list != null) {
                                        list.clear();
                                    }

                                }
                            }
                            return;
                        } else {
                            // Replies are only requested when no word is set. The raw JSON is
                            // cached to disk only after a parse returned code "0", so a bad
                            // response never overwrites the cache file.
                            if (dailyBean != null && !TextUtils.isEmpty(jsonData)) {
                                if (TextUtils.isEmpty(word)) {
                                    DailyContentView.this.load.loadReply(dailyBean.getId(), page, REPLY_SINGLE_PAGE_COUNT);
                                }
                                if ("0".equals(code)) {
                                    saveRAMIndexInfo(jsonData);
                                }
                                // Shows the content and hides the loading layout.
                                loadDaily();
                                //重新加载夜间版
                                if (mNightView != null && !mNightView.isInit) {
                                    mNightView.reInit();
                                    mNightView.loadDaily();
                                    if (mNightView.callbackRef != null) {
                                        IDailyCallback callback = mNightView.callbackRef.get();
                                        if (callback != null) {
                                            callback.onRefreshComplete();
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                break;
            case 1:
                // Reply pages are handled a second later. Status 0 or 2 is ignored, and so is a
                // page arriving when the list already holds more than 10 × page + 1 rows, e.g.
                // more than 11 on page 1; otherwise each item's text, id, user name and reply name
                // are appended.
                final String data = String.valueOf(obj);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            if (list == null) {
                                return;
                            }

                            final JSONObject json = new JSONObject(data);
                            if (json.getInt("status") == 0) {
                                return;
                            } else if (json.getInt("status") == 2) {
                                return;
                            } else if (list.size() > REPLY_SINGLE_PAGE_COUNT * page + 1) {
                                return;
                            }
                            JSONObject message = json.getJSONObject("message");
                            JSONArray array = message.getJSONArray("data");
                            int count = message.getInt("count");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                DailyReplyBean bean = new DailyReplyBean();
                                bean.setContent(obj.getString("restext"));
                                bean.setId(obj.getInt("id"));
                                bean.setName(obj.getString("user_name"));
                                bean.setReplyName(obj.getString("reply_name"));
                                list.add(bean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.w(TAG, "Exception ddd", e);
                        }
                    }
                }, 1000);
                break;
            case 2:
                // The like count is read into the current bean.
                parseLoveJsonData((String) obj);
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        DailyBean bean = dailyBean;
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Writes the raw JSON to the cache folder under the bean's date; a plain file with the
     * folder's name is deleted first, and mkdir creates only the last path level. Errors are
     * printed and the write is skipped.
     */
    private void saveRAMIndexInfo(final String jsonData) {
        try {
            File dir = new File(Const.DAILY_CATCH);
            if (!dir.isDirectory()) {
                dir.delete();
            }
            if (!dir.exists()) {
                dir.mkdir();
            }
            SDFile.WriteSDFile(jsonData, Const.DAILY_CATCH, dailyBean.getDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the like count from message.love, or from message.night.love in mode 0, but only when
     * status is "1"; JSON errors are logged and the count is left unchanged.
     */
    private void parseLoveJsonData(final String jsonData) {
        if (DEBUG_JSON)
            Log.d(TAG, "parseLoveJsonData" + jsonData);
        try {
            if (TextUtils.isEmpty(jsonData)) {
                return;
            }
            JSONObject json = new JSONObject(jsonData);
            if (json.getString("status").equals("1")) {
                json = json.getJSONObject("message");

                if (currentDailyMode == 0) {
                    JSONObject messageObj = json.getJSONObject("night");
                    dailyBean.setLoveNum(messageObj.getInt("love"));
                } else
                    dailyBean.setLoveNum(json.getInt("love"));
            }
        } catch (JSONException e) {
            Log.w(TAG, "JSONException", e);
        }

    }

    /**
     * Parses jsonData and returns its code: "-1" for empty data or an empty sentenceViewList, any
     * other code unchanged, and "0" after a successful build. isCache true skips clearing and
     * loading the picture, so cached data shows no remote image here.
     */
    private String parseJsonData(boolean isCache) {

        String code = "-1";
        try {
            if (TextUtils.isEmpty(jsonData)) {
                return "-1";
            }

            JSONObject json = new JSONObject(jsonData);
            // optString yields "" when "code" is absent, which is returned as a non-zero code.
            code = json.optString("code");
            if (!code.equals("0")) {
                return code;
            }
            final JSONObject data = json;
            String state = code;
            if (state.equals("0")) {
                final JSONObject message = data.getJSONObject("data");
                JSONArray dataOB = message.optJSONArray("sentenceViewList");
                // Only the first entry of sentenceViewList is used; its title object fills the day
                // and date labels.
                if(null != dataOB && dataOB.length() > 0){
                    // 每日一句
                    JSONObject oneSentenceOB = dataOB.optJSONObject(0).optJSONObject("dailysentence");
                    //每日一句讲解
                    JSONObject lectureOB = dataOB.optJSONObject(0).optJSONObject("sentenceLecture");
                    //每日一句标题
                    JSONObject titleDtoClsOB = dataOB.optJSONObject(0).optJSONObject("titleDtoCls");

                    String message_title = titleDtoClsOB.optString("title");
                    String message_desc = titleDtoClsOB.optString("desc");
                    dayTv.setText(message_title);
                    dataTv.setText(message_desc);

                    dailyBean = new DailyBean();
                    dailyBean.setId(oneSentenceOB.getString("sid"));

                    // For an unusable id the bean takes the requested date and the reply box is
                    // hidden; otherwise the date comes from the sentence's "title".
                    if (isDailyBeanInvalid()) {
                        dailyBean.setDate(date);
                        try {
                            findViewById(R.id.pl).setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        dailyBean.setDate(oneSentenceOB.getString("title"));
                    }
                    dailyBean.setContent(oneSentenceOB.getString("content"));
                    // Fresh data drops the image loader's cache for the picture URL before the new
                    // bean uses it.
                    if (!isCache) {
                        final String targetImg = oneSentenceOB.getString("bgImgUrl");
                        ImageLoader.getInstances().clearCacheOfUrl(targetImg);
                    }
                    dailyBean.setPicture(oneSentenceOB.getString("bgImgUrl"));
                    dailyBean.setNote(oneSentenceOB.getString("note"));
                    dailyBean.setShareText(oneSentenceOB.optString("shareText", "分享给朋友"));
                    dailyBean.setShareImage(oneSentenceOB.optString("picture_share", ""));
                    dailyBean.setLoveNum(oneSentenceOB.getInt("love"));
                    dailyBean.setTts(oneSentenceOB.getString("tts"));
                    if (!oneSentenceOB.isNull("url"))
                        dailyBean.setUrl(oneSentenceOB.getString("url"));
                    // A missing or null ttsMd5 is stored as an empty string.
                    if (!oneSentenceOB.isNull("ttsMd5"))
                        dailyBean.setTtsMd5(oneSentenceOB.getString("ttsMd5"));
                    else
                        dailyBean.setTtsMd5("");
                    dailyBean.setTranslate(oneSentenceOB.getString("translation"));
                    dailyBean.setCurrentMode(currentDailyMode);
                    // The star is set on the handler to match whether this bean is already a
                    // favourite.
                    if (db.isMyDailyFav(dailyBean)) {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                btnShoucang.setImageResource(R.drawable.daily_star_selected);
                                btnShoucang.setAlpha(1.0f);
                                if (currentDailyMode == 1) {
                                    btnShoucang.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.attr.color_68));
                                }
                            }
                        });
                    } else {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                btnShoucang.setImageResource(R.drawable.daily_star_unselected);
                                btnShoucang.setAlpha(1.0f);
                                if (currentDailyMode == 1) {
                                    btnShoucang.setColorFilter(activityContext.getResources().getColor(R.color.white));
                                }
                            }
                        });
                    }

                    // Without a lecture object the lecture cover and its show-all row are hidden.
                    if(lectureOB != null){
                        addTodayContent(lectureOB);
                    } else {
                        todayCoverView.setVisibility(GONE);
                        coverShowAll.setVisibility(GONE);
                    }

                } else {
                    return "-1";
                }
                // The reply list is replaced on every successful parse.
                list = new ArrayList<DailyReplyBean>();
                // The first parse creates and attaches the adapter. After that it is pointed at a
                // new id and reloaded only when the id changed and is not "-1001"; "-1001" clears
                // it before reloading, and an unchanged id leaves it as is.
                if (adapter == null) {
                    adapter = new DailyReplyAdapter(getContext(), dailyBean.getDate(), dailyBean.getId() + "", currentDailyMode, DailyContentView.this);
                    adapter.setScrollToSpecificItemListener(pos -> lvPinglun.setSelection(pos));
                    lvPinglun.setAdapter(adapter);
                    adapter.init();
                } else if (adapter != null && !adapter.getWid().equals(dailyBean.getId()) && !"-1001".equals(dailyBean.getId())) {
                    adapter.setDate(date);
                    adapter.setWid(dailyBean.getId());
                    adapter.reload();
                } else if ("-1001".equals(dailyBean.getId())) {
                    adapter.setDate(date);
                    adapter.setWid(dailyBean.getId());
                    adapter.clearAll();
                    adapter.reload();
                }

                // The picture values "default_618" and "default_9" use the bundled background
                // instead of a download.
                if (dailyBean.getPicture().equals("default_618")) {
                    ivImage.setImageResource(R.drawable.item_bg);
                } else if (dailyBean.getPicture().equals("default_9"))
                    ivImage.setImageResource(R.drawable.item_bg);
                else {

                    if (!isCache) {
                        ImageLoaderUtils.loadImage(ivImage, dailyBean.getPicture(), false, R.drawable.round_item_bg);
                    }
                }
            }

            //默认的daily-id或不在主页时,不再刷新列表
            if (isDailyBeanInvalid() || !isContextIsMain()) {
                // With refresh turned off, the translation is shown as a footer, added once and
                // only when the translation is not empty; it loses its padding when the beiwai
                // section is showing.
                refreshLayout.setEnableRefresh(false);

                if (lvPinglun.getFooterViewsCount() == 0 && dailyBean != null && !Utils.isNull(dailyBean.getTranslate())) {

                    xiaobianDeHua = LayoutInflater.from(activityContext).inflate(R.layout.daily_xiaobian_words, null);
                    TextView dehua = (TextView) xiaobianDeHua.findViewById(R.id.xiaobian_de_hua);
                    if (dailyBeiwaiView != null && dailyBeiwaiView.isShow()) {
                        xiaobianDeHua.setPadding(0, 0, 0, 0);
                    }
                    dehua.setText(this.dailyBean.getTranslate());
                    lvPinglun.addFooterView(xiaobianDeHua);

                }
            }
            // The load-finish listener receives the new id after every successful parse.
            if (iDailyLoadFinishRef != null && iDailyLoadFinishRef.get() != null) {
                iDailyLoadFinishRef.get().dailyLoadFinish(dailyBean.getId());
            }

            postInvalidate();
        } catch (JSONException e) {
            // A JSON error part way returns the code already read, so a "0" response that fails
            // mid-parse still reports "0". An OutOfMemoryError triggers a gc request and is
            // swallowed.
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Rebuilds the lecture section: an audio row, an optional description, one titled block per
     * non-empty blockType 0 or 1 entry, and a show-all row. After its first layout the section
     * collapses to a fixed height, and taps animate it between collapsed and its full measured
     * height; any exception hides and empties the section.
     */
    private void addTodayContent(JSONObject lectureData){
        try {
            todayCoverView.setVisibility(VISIBLE);
            coverShowAll.setVisibility(VISIBLE);

            todayContent.removeAllViews();
            //遮罩层背景颜色
            String lectureBgColor = lectureData.optString("lectureBgColor");
            // Color.parseColor throws for an empty or malformed value, which sends the whole
            // section to the catch below.
            int bgColor = Color.parseColor(lectureBgColor);
            int startColor = Color.argb(0,Color.red(bgColor) ,Color.green(bgColor),Color.blue(bgColor));
            int[] colors = new int[3];
            colors[0] = 0x01FFFFFF;
            colors[1] = Color.WHITE;
            colors[2] = Color.WHITE;
            // The cover fades from almost transparent white at the top to white, hiding the
            // collapsed part.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            todayCoverView.setBackgroundDrawable(gradientDrawable);

            //时长
            int audioLen = (lectureData.optInt("lectureAudioLen"))/1000;
            int lengthSec = audioLen;
            //音频链接
            String audioUrl = lectureData.optString("lectureAudioUrl");
            //介绍
            String lectureDesc = lectureData.optString("lectureDesc");

            DailyTodayContentItem2Binding dailyTodayContentItem2Binding = DataBindingUtil.inflate(LayoutInflater.from(activityContext), R.layout.daily_today_content_item2, todayContent, true);
            String timeStr = "时长 00:00/" + Utils.formatSeconds(audioLen,false);
            dailyTodayContentItem2Binding.mediaLengthTv.setText(timeStr);

            // The play helper drives the button, time label and seek bar with the length and URL;
            // destoryView stops it.
            mDailyTodayContentPlayUtils.init(activityContext,dailyTodayContentItem2Binding.todayContentPalyIv,dailyTodayContentItem2Binding.mediaLengthTv,lengthSec,audioUrl,dailyTodayContentItem2Binding.seekBar);
            // 介绍
            View dailyTodayContentItem1View = null;
            if(!Utils.isNull(lectureDesc)) {
                dailyTodayContentItem1View = View.inflate(activityContext, R.layout.daily_today_content_item1, null);
                todayContent.addView(dailyTodayContentItem1View);
                TextView lecture_desc_tv = (TextView) dailyTodayContentItem1View.findViewById(R.id.lectureDesc_tv);
                lecture_desc_tv.setText(lectureDesc);
            }

            JSONArray lectureConfigList = lectureData.optJSONArray("lectureConfigList");

            if(lectureConfigList != null && lectureConfigList.length() > 0) {
                for (int blockIndex = 0; blockIndex < lectureConfigList.length(); blockIndex++) {
                    JSONObject block = lectureConfigList.optJSONObject(blockIndex);
                    // Blocks without blockType get -1 and are skipped, as are blocks whose
                    // paraphraseList is missing or empty.
                    int blockType = block.optInt("blockType",-1);
                    JSONArray paraphraseList = block.optJSONArray("paraphraseList");

                    if(paraphraseList != null && paraphraseList.length() > 0){
                        // Type 0 blocks list entries with sentence, phonetic symbol and meaning,
                        // under a title with the item count.
                        if (blockType == 0) {

                            String blockTitle = block.optString("blockTitle");
                            //模块标题
                            DailyTodayContentItem3Binding dailyTodayContentItem3Binding = DataBindingUtil.inflate(LayoutInflater.from(activityContext), R.layout.daily_today_content_item3, todayContent, true);
                            dailyTodayContentItem3Binding.type3TitleTv.setText(blockTitle);
                            dailyTodayContentItem3Binding.type3TitleTvHolder.setText(blockTitle);
                            dailyTodayContentItem3Binding.tvCount.setText("" + paraphraseList.length());

                            if (paraphraseList != null && paraphraseList.length() > 0) {
                                for (int i = 0; i < paraphraseList.length(); i++) {
                                    JSONObject paraphrase = paraphraseList.optJSONObject(i);
                                    DailyTodayContentItem3ItemBinding dailyTodayContentItem3ItemBinding = DataBindingUtil.inflate(LayoutInflater.from(activityContext), R.layout.daily_today_content_item3_item, dailyTodayContentItem3Binding.itemLl, true);
                                    dailyTodayContentItem3ItemBinding.item3WordTv.setText(paraphrase.optString("sentence"));
                                    dailyTodayContentItem3ItemBinding.symbolTv.setText(paraphrase.optString("symbol"));
                                    dailyTodayContentItem3ItemBinding.shiyiTv.setText(paraphrase.optString("paraphrase"));
                                }
                            }
                        } else if (blockType == 1) {
                            String blockTitle = block.optString("blockTitle");
                            DailyTodayContentItem3Binding dailyTodayContentItem3Binding = DataBindingUtil.inflate(LayoutInflater.from(activityContext), R.layout.daily_today_content_item3, todayContent, true);
                            dailyTodayContentItem3Binding.type3TitleTv.setText(blockTitle);
                            dailyTodayContentItem3Binding.type3TitleTvHolder.setText(blockTitle);
                            dailyTodayContentItem3Binding.tvCount.setText("" + paraphraseList.length());

                            if (paraphraseList != null && paraphraseList.length() > 0) {
                                for (int i = 0; i < paraphraseList.length(); i++) {
                                    JSONObject paraphrase = paraphraseList.optJSONObject(i);
                                    DailyTodayContentItem4ItemBinding dailyTodayContentItem4ItemBinding = DataBindingUtil.inflate(LayoutInflater.from(activityContext), R.layout.daily_today_content_item4_item, dailyTodayContentItem3Binding.itemLl, true);
                                    dailyTodayContentItem4ItemBinding.item4SentenceTv.setText(paraphrase.optString("sentence"));

                                    JSONArray highlightwords = paraphrase.optJSONArray("highlightWords");
                                    String sentence = paraphrase.optString("sentence");
                                    String paraphraseStr = paraphrase.optString("paraphrase");
                                    dailyTodayContentItem4ItemBinding.item4ParaphraseTv.setText(paraphraseStr);

                                    if(highlightwords != null && highlightwords.length() > 0){
                                        for (int k = 0; k < highlightwords.length(); k++) {
                                            // 为高亮词汇加上标记
                                            String keyword = highlightwords.optString(k);
                                            // Each keyword is matched as a whole word and wrapped
                                            // in the custom tags that NewHighlightTagHandler
                                            // renders, using the paraphrase text size and the
                                            // theme colour at alpha 128.
                                            sentence = sentence.replaceAll("\\b" + keyword + "\\b", "<KPreTag><Khighlight>" + keyword + "</KPreTag></Khighlight>");
                                        }
                                        // Without highlight words the plain sentence set above
                                        // stays.
                                        dailyTodayContentItem4ItemBinding.item4SentenceTv.setText(Html.fromHtml(sentence , null , new NewHighlightTagHandler(activityContext, dailyTodayContentItem4ItemBinding.item4ParaphraseTv.getTextSize(), ThemeUtil.getThemeColor(activityContext,R.attr.color_68,128))));
                                    }
                                }
                            }

                        }
                    }
                }
            }

            DailyTodayContentItem5Binding dailyTodayContentItem5Binding = DataBindingUtil.inflate(LayoutInflater.from(activityContext), R.layout.daily_today_content_item5, todayContent, true);
            // Runs after layout so the full height can be measured; maxHeigth is kept from the
            // first measurement, and the parent is then collapsed to 112 dp.
            todayContent.post(new Runnable() {
                @Override
                public void run() {
                    if(maxHeigth == 0) {
                        maxHeigth = todayContent.getMeasuredHeight();
                    }

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Utils.dip2px(activityContext,112));
                    todayContentParent.setLayoutParams(layoutParams);
                }
            });

            // Wraps the parent so ObjectAnimator can drive its "height" property.
            ExpandRlEncapsulation layout=new ExpandRlEncapsulation(todayContentParent);
            View.OnClickListener showAllListener = new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    AnimatorSet animSet = new AnimatorSet();

                    ObjectAnimator goUpOrGoDown;
                    ObjectAnimator rotate;
                    // The parent's tag "true" means expanded; a null tag, before any toggle,
                    // counts as collapsed.
                    if(!"true".equals(todayContentParent.getTag())){
                        //现在已收起需执行展开
                        goUpOrGoDown = ObjectAnimator.ofInt(layout, "height", Utils.dip2px(activityContext,122),maxHeigth).setDuration(200);
                        rotate = ObjectAnimator.ofFloat(dailyTodayContentItem5Binding.item2ShowIv, "rotation", 0f, -180f).setDuration(200);

                        // The event reports whether the expand came from the description row or
                        // the cover, or from the show-all button.
                        if(view.getId() == R.id.item1 ||view.getId() == R.id.exchange_cover_view){
                            // 点击听力区域/其他区域
                            KsoStatic.onEvent(EventParcel.newBuilder()
                                    .eventName("newdailysentence_newdailysentencepage_click")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("btm", "unfoldarea")
                                    .build());
                        } else { // 点击展开按钮
                            KsoStatic.onEvent(EventParcel.newBuilder()
                                    .eventName("newdailysentence_newdailysentencepage_click")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("btm", "unfoldbutton")
                                    .build());
                        }

                    } else {
                        // 现在已展开需执行收起
                        goUpOrGoDown = ObjectAnimator.ofInt(layout, "height",maxHeigth,Utils.dip2px(activityContext,122)).setDuration(200);
                        rotate = ObjectAnimator.ofFloat(dailyTodayContentItem5Binding.item2ShowIv, "rotation", -180f, 0f).setDuration(200);
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("newdailysentence_newdailysentencepage_click")
                                .eventType(EventType.GENERAL)
                                .eventParam("btm", "packupbutton")
                                .build());
                    }

                    // Height and arrow rotation run together for 200 ms.
                    animSet.playTogether(goUpOrGoDown, rotate);
                    animSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The tag, label and cover flip only when the animation ends, so a tap
                            // during it picks its direction from the old state.
                            if("true".equals(todayContentParent.getTag())){
                                todayContentParent.setTag("false");
                                dailyTodayContentItem5Binding.item2ShowTv.setText("展开");
                                todayCoverView.setVisibility(VISIBLE);
                                coverShowAll.setVisibility(VISIBLE);
                            } else {
                                todayContentParent.setTag("true");
                                dailyTodayContentItem5Binding.item2ShowTv.setText("收起");
                                todayCoverView.setVisibility(GONE);
                                coverShowAll.setVisibility(GONE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animSet.start();
                }
            };
            // The show-all row, the description row and the cover all share the toggle.
            dailyTodayContentItem5Binding.todayContentShowAllLl.setOnClickListener(showAllListener);
            if(null != dailyTodayContentItem1View){
                dailyTodayContentItem1View.findViewById(R.id.item1).setOnClickListener(showAllListener);
            }
            todayCoverView.setOnClickListener(showAllListener);
        } catch (Exception e) {
            e.printStackTrace();
            todayCoverView.setVisibility(GONE);
            coverShowAll.setVisibility(GONE);
            todayContent.removeAllViews();
        }
    }

    /**
     * Opens the share screen for the current sentence and reports the tap; it does nothing before
     * a bean or activity exists.
     */
    private void initShareLayout(){
        if(this.dailyBean != null && activityContext != null){
            DailySentenceShareActivity.startActivity(activityContext, this.dailyBean.getId());
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("newdailysentence_newdailysentencepage_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btm", "sharebutton")
                    .build());
        }
    }

    /**
     * If the global playing URL is no longer this sentence's audio, the speak button returns to
     * idle; the adapter is re-initialised when one exists.
     */
    public void refresh() {
        if (dailyBean != null && !DailyFragment.playUrl.equals(dailyBean.getTts())) {
            btnSpeak.setImageResource(R.drawable.voice_click);
            isOnNet = false;
        }
        if (adapter != null) {
            adapter.init();
        }
    }

    /**
     * 我的每日一句点赞
     */
    private void myDailyLikeToweb() {
        // Sends a like for the current sentence as a GET request signed with the seconds
        // timestamp; the response and errors are ignored.
        String url = Const.baseUrl + "?";
        url += "client=" + 1;
        url += "&type=" + 1;
        url += "&c=sentence";
        String unixTime = String.valueOf(System.currentTimeMillis() / 1000);
        url += "&timestamp=" + unixTime;
        url += "&sign=" + Utils.getSign("sentence",
                "1", unixTime, "praise");
        url += "&id=" + dailyBean.getId();
        url += "&uid=" + Utils.getUID(getContext());
        url += "&uuid=" + Utils.getUUID(getContext());
        url += "&m=praise";
        url += "&id=" + dailyBean.getId();
        OkHttpUtils.get().url(url)
                .addHeader("cbAuthorization", Utils.getUserToken())
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {

            }
        });

    }

    /**
     * Player pause and completion events are passed on to the beiwai section.
     */
    @Override
    public void onPauseMedia() {
        if (dailyBeiwaiView != null)
            dailyBeiwaiView.onPauseMedia();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (dailyBeiwaiView != null)
            dailyBeiwaiView.onCompletion(mediaPlayer);
    }

    /**
     * Turns off load more when the adapter has no more pages; the next pull refresh turns it back
     * on.
     */
    @Override
    public void onNoMoreData() {
        refreshLayout.setEnableLoadmore(false);
    }


    /**
     * Posts a comment (type 1) or a like (type 3). On errno 0 it shows a toast, records a liked
     * comment id under "zans", clears the reply target and reloads that one comment; other
     * outcomes send REPLY_ERROR so the added row is removed. The progress dialog is always
     * dismissed.
     */
    private void sendReply(final int contentType, boolean isReply, final String content) {
        handler.post(() -> DailyContentView.this.showDialog());

        // Parameters are built now, before the request, from the reply target fields as they are
        // at this moment.
        OkHttpUtils.post().url(Const.DAILY_REPLY_URL + "v2/post/one").params(getSendReplyParams(contentType, content)).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception exception, int id) {
                Message message = new Message();
                message.what = REPLY_ERROR;
                if (contentType == 3) {
                    message.obj = "点赞失败";
                } else {
                    message.obj = "评论失败";
                }
                handler.sendMessage(message);
                dismissDialog();
            }

            @Override
            public void onResponse(String data) {
                try {
                    try {
                        JSONObject json = new JSONObject(data);
                        if (json.has("errno") && json.getInt("errno") == 0) {
                            if (contentType == 3) {
                                KToast.show(KApp.getApplication().getApplicationContext(), "点赞成功!");
                                //点赞成功记录点赞评论的Id
                                Utils.noteDianZan(KApp.getApplication().getApplicationContext(), "zans", commentId);
                            } else if (contentType == 1) {
                                if (isReply) {
                                    KToast.show(KApp.getApplication().getApplicationContext(), "回复成功!");
                                } else {
                                    KToast.show(KApp.getApplication().getApplicationContext(), "评论成功!");
                                }
                            }
                            Log.d(TAG, "评论成功!");
                            // The id is copied before the fields are cleared, because the reload
                            // runs later on the handler.
                            final String cmtId = commentId;
                            commentId = null;
                            replyName = null;
                            replyId = null;

                            handler.post(() -> {
                                if (adapter != null)
                                    adapter.reloadOneComment(cmtId);
                            });

                        } else {
                            Message message = new Message();
                            message.what = REPLY_ERROR;
                            String msg = "";
                            if (json.has("errmsg")) {
                                msg = json.getString("errmsg");
                                message.obj = msg;
                                // An error saying the comment was already liked reloads the whole
                                // list so it matches the server.
                                if (msg != null && msg.contains("点过赞")) {
                                    handler.post(() -> {
                                        if (adapter != null) {
                                            adapter.reload();
                                        }
                                    });
                                }
                            } else {
                                message.obj = "未知网络异常" + json.toString();
                            }
                            handler.sendMessage(message);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Message message = new Message();
                        message.what = REPLY_ERROR;
                        if (contentType == 3) {
                            message.obj = "点赞失败";
                        } else {
                            message.obj = "评论失败";
                        }
                        handler.sendMessage(message);
                    }
                } finally {
                    handler.post(() -> DailyContentView.this.dismissDialog());
                }

            }

        });
    }

    /**
     * @param content     回复内容
     */
    public Map<String, String> getSendReplyParams(int contentType, String content) {
        // Builds the form for a reply or like. LinkedHashMap keeps the insertion order. Content is
        // blanked for types other than 1 before the signature, an MD5 of the key, seconds
        // timestamp, secret and content, is computed. uid is added only when non-empty, and
        // commentId only when set.
        final Map<String, String> params = new LinkedHashMap<>();

        if (contentType != 1) {
            content = "";
        }
        params.put("client", String.valueOf(1));
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String str = "YOUR_APP_KEY" + time + Const.secret + content;
        final String md5 = MD5Calculator.calculateMD5(str);
        params.put("timestamp", time);
        params.put("sourceId", "2");
        params.put("uuid", Utils.getUUID(activityContext));
        params.put("v", Utils.getVersionName(activityContext));
        params.put("sv", "android" + Build.VERSION.RELEASE);
        params.put("signature", md5);
        params.put("key", "YOUR_APP_KEY");
        String currentUid = Utils.getUID(activityContext);
        if (currentUid.length() > 0)
            params.put("uid", currentUid);
        params.put("zid", "14");
        params.put("wid", dailyBean.getId());
        // A comment with no replyName is top-level (retype 1, empty fname and fid); a replyName
        // makes it a reply to replyId (retype 2).
        if (contentType == 1) {
            if (TextUtils.isEmpty(replyName)) {
                //通过评论直接回复的不需要 fname

                params.put("retype", "1");
                params.put("fname", "");
                params.put("fid", "");
            } else {
                params.put("retype", "2");
                params.put("fname", replyName);
                params.put("fid", replyId);
            }

            params.put("text", content);
        } else if (contentType == 3) {
            params.put("praise", "1");
            params.put("retype", "2");
            params.put("fid", String.valueOf(commentId));
        }
        params.put("contentType", String.valueOf(contentType));

        //回复某一条评论 添加commentId参数
        if (!TextUtils.isEmpty(commentId))
            params.put("commentId", String.valueOf(commentId));

        // The target is cleared on the handler, after this method returns, so values already read
        // for this request are kept.
        handler.post(() -> {
            replyName = null;
            replyId = null;
        });
        return params;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == REPLY_ERROR) {
            final String str = (String) msg.obj;
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    KToast.show(getContext(), str);
                }
            }, 1000);
            if (list.size() > 1) {
                list.remove(1);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        return false;
    }

    /**
     * Bottom edge from the previous layout; -1 until the first one.
     */
    private int oldBottom = -1;

    @Override
    protected void onLayout(boolean changed, final int l, final int t, final int r, final int b) {

        try {
            super.onLayout(changed, l, t, r, b);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (b > KApp.getApplication().getWindowHeight() * 0.6 && (oldBottom != -1) && b > oldBottom) {
            setDefaultReply();
        }
        oldBottom = b;
    }

    //默认设置评论状态为文章评论
    private void setDefaultReply() {
        Log.d(TAG, "setDefaultReply  ....");
        replyId = null;
        replyName = "";
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {

        try {
            return super.drawChild(canvas, child, drawingTime);
        } catch (Exception e) {
            e.printStackTrace();
            String msg = e.getMessage();
            if (child instanceof ImageView || msg.contains("recycled")) {
                if (ivImage != null) {
                    ivImage.setImageBitmap(null);
                }
                return true;
            } else {
                throw e;
            }
        }
    }

    @Override
    public void onReplyPrepare(String replyId, String replyName, String commentId, String parentId, String parentUser,
                               int replyType) {
        Log.d(TAG, "onReplyPrepare  replyId:" + replyId + ", replyName:" + replyName + ", commentId:" + commentId + ",replyType:" + replyType);
        this.replyName = replyName;
        this.replyId = replyId;
        this.commentId = commentId;
        this.replyType = replyType;

        String replyTypeStr = "" + replyType;
        if (!TextUtils.isEmpty(this.replyName)) {
            replyTypeStr = "2";
        }
        boolean isReply = replyTypeStr.equals("2");
        String cmtId = this.commentId;

        if(textCommentDialog == null){
            textCommentDialog = new DailyTextCommentDialog(getContext());
            textCommentDialog.setCommentCallback(new DailyTextCommentDialog.OnCommentCallback() {
                @Override
                public void onComment(String content) {
                    doSendAction(content);
                }

                @Override
                public void onSwitchAudioDialog() {
                    if(audioCommentDialog == null){
                        audioCommentDialog = new DailyAudioCommentDialog(getContext(),lifecycle);

                        audioCommentDialog.setAudioSendListener(new IAudioCommentSendListener() {
                            @Override
                            public void onSendSuccess(String message) {
                                audioCommentDialog.dismiss();
                                if(isReply){
                                    adapter.reloadOneComment(cmtId);
                                } else {
                                    adapter.reload();
                                }
                            }

                            @Override
                            public void onSendFailed(int code, String errmsg) {

                            }
                        });
                        // Switching back from audio reopens the text dialog for the current
                        // replyName.
                        audioCommentDialog.setCommentCallback(()->{
                            textCommentDialog.showDialog(replyName);
                        });
                    }

                    audioCommentDialog.showDialog(makeAudioDialogConfig());
                }
            });
        }
        textCommentDialog.showDialog(replyName);
    }

    /**
     * Audio comment settings from the current target; retype is 2 whenever replyName is non-empty,
     * and String.valueOf gives "null" for an unset commentId.
     */
    private Config makeAudioDialogConfig(){
        String replyTypeStr = "" + replyType;
        if (!TextUtils.isEmpty(this.replyName)) {
            replyTypeStr = "2";
        }
        Config config = new Config();
        config.commentUserId = "";
        config.replyId = replyId;
        config.zId = String.valueOf(14);
        config.wId = dailyBean.getId();
        config.replyName = replyName;
        config.replyType = Integer.parseInt(replyTypeStr);
        config.commentId = String.valueOf(commentId);
        return config;
    }

    @Override
    public void addZan(String id, String commentId, String replyName) {
        this.commentId = commentId;
        sendReply(3);
    }

    @Override
    public void loadCommentsFinished(boolean isSuccess) {
        stopListViewRefresh();
    }

    /**
     * Load more is ended with no delay; exceptions from the layout are printed and ignored.
     */
    private void stopListViewRefresh() {
        try {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回Context对象是否为Main
     */
    private boolean isContextIsMain() {
        if (this.activityContext != null && this.activityContext instanceof Main) {
            return true;
        }

        if (this.activityContext != null && this.activityContext instanceof FCActivity) {
            return true;
        }

        if (this.activityContext != null && this.activityContext instanceof DailyHaveReplyActivity) {
            return true;
        }
        return false;
    }

    /**
     * 获取每日一句上一次请求的时间点
     */
    private String getLastRequestTime() {
        String result = "0";
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject json = new JSONObject(jsonData);
                JSONObject message = json.getJSONObject("message");
                if (!message.isNull("ts")) {
                    result = message.getString("ts");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public DailyBean getDailyBean(){
        return dailyBean;
    }

    /**
     * Jumps the list to position 0, the header.
     */
    public void setListviewZeroScroll(){
        if(this.lvPinglun != null){
            this.lvPinglun.setSelection(0);
        }
    }


    /**
     * Shows the subscription dialog one second later when the user is logged in, the host's bean
     * exists and is unbound, and more than the stored interval of days (default 3, i.e.
     * 259,200,000 ms) has passed since it was last shown; the show time is stored at once. Returns
     * whether it was shown.
     */
    private boolean doSubscript() {
        SubscriptBean subscriptBean = callbackRef.get().getSubscriptBean();
        long firstShowTime = Utils.getLong(this.activityContext, Const.DAILY_SUBSCRIPT_PRE_SHOW_TIME, 0);
        int interval = Utils.getInteger(this.activityContext, Const.DAILY_SUBSCRIPT_INTERVAL, 3);

        // 登录了，当前公账号没有绑定，且当前时间与上次展示时间超过间隔天数，显示绑定公众号
        if (Utils.isLogin(this.activityContext)
                && null != subscriptBean
                && !subscriptBean.isBind
                && (System.currentTimeMillis() - firstShowTime) > interval * 24 * 60 * 60 * 1000) {

            if(mDailyDailog == null){
                mDailyDailog = new DailywordDialog();
                mDailyDailog.from = 0; // 每日一句
            }
            mDailyDailog.wxToken = callbackRef.get().getSubscriptBean().wxToken;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDailyDailog.show(activityContext);
                }
            }, 1000);

            Utils.saveLong(activityContext, Const.DAILY_SUBSCRIPT_PRE_SHOW_TIME, System.currentTimeMillis());
            Utils.addIntegerTimes(activityContext, "everyday_remind_show", 1);

            return true;
        }
        return false;
    }

    /**
     * Counts a share success per channel, types 0 to 3, each reporting the same event, and then
     * may offer the subscription dialog; unknown types skip the counting but still reach it.
     */
    public void onReceiver(Context context, Intent intent) {
        if (intent.getAction().equals("share_succeefull")) {
            int type = intent.getIntExtra("type", -1);
            switch (type) {
                case 0:
                    //分享每日一句微信成功次数；
                    Utils.addIntegerTimes(activityContext, "everyday_share_weixin_success", 1);

                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("sharing_result")
                            .eventType(EventType.GENERAL)
                            .eventParam("type", "success")
                            .eventParam("where", "onesentence")
                            .build());

                    break;
                case 1:
                    // 分享微信朋友圈成功次数
                    Utils.addIntegerTimes(activityContext, "everyday_share_pengyouquan_success", 1);

                    // 分享微信朋友圈成功次数埋点上报
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("sharing_result")
                            .eventType(EventType.GENERAL)
                            .eventParam("type", "success")
                            .eventParam("where", "onesentence")
                            .build());
                    break;
                case 2:
                    // 分享微博成功次数
                    Utils.addIntegerTimes(activityContext, "everyday_share_weibo_success", 1);

                    // 分享微博成功埋点上报
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("sharing_result")
                            .eventType(EventType.GENERAL)
                            .eventParam("type", "success")
                            .eventParam("where", "onesentence")
                            .build());
                    break;

                case 3:
                    // 分享QQ空间成功次数
                    Utils.addIntegerTimes(activityContext, "everyday_share_qqzone_success", 1);
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("sharing_result")
                            .eventType(EventType.GENERAL)
                            .eventParam("type", "success")
                            .eventParam("where", "onesentence")
                            .build());

                    break;
            }

            try {
                doSubscript();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Hides the reply entry in the header, when it has been bound.
     */
    public void setReplyViewGone() {
        if (viewReply != null) {
            viewReply.setVisibility(GONE);
        }
    }

    public void realShowBeiwaiSendVoiceDialog() {
        Map<String, String> params = new HashMap<>();
        params.put("date", date);
    }

    /**
     * Needs the microphone before the beiwai dialog path (type 1) runs.
     */
    public void showBeiwaiSendVoiceDialog() {
        checkMicPermission(1, "发表跟读需要您的麦克风权限", "发表跟读需要您的麦克风权限, 点击确定去设置,然后重试");
    }

    /**
     * Shows the buy prompt with the price formatted by the currency string and the description; a
     * tap anywhere on it follows the URL.
     */
    public void initBeiwaiContinueView(String price, String desc, String url) {
        if (beiwaiContinueView != null) {
            beiwaiContinueView.setVisibility(View.VISIBLE);
            TextView priceView = beiwaiContinueView.findViewById(R.id.bcbv_price);
            priceView.setText(activityContext.getString(R.string.rmb, price));
            TextView descView = beiwaiContinueView.findViewById(R.id.bcbv_text);
            descView.setText(desc);
            TextView buyView = beiwaiContinueView.findViewById(R.id.bcbv_buy);
            beiwaiContinueView.setOnClickListener(v -> {
                Utils.urlJump(activityContext, 0, url, "", -1);
            });
        }
    }

    public void hideBeiwaiContinueView() {
        if (beiwaiContinueView != null) {
            beiwaiContinueView.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the beiwai section for the current date, and only when the buy prompt view exists.
     */
    public void reloadBeiwaiContentView() {
        if (beiwaiContinueView != null) {
            this.dailyBeiwaiView.loadData(activityContext, date);
        }
    }

    /**
     * With the beiwai section shown, the translation footer loses its padding and the share row is
     * hidden.
     */
    public void onBeiwaiViewShow() {
        if(this.xiaobianDeHua != null){
            xiaobianDeHua.setPadding(0, 0, 0, 0);
        }
        hideShareLayout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void refreshTabTitle() {

    }
}
