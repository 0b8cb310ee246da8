/*
 * Shows one day's sentence page: a header with the sentence, its background image, speech
 * playback, a collect button, a follow-read entry and an expandable lecture section, above a reply
 * list with pull-to-refresh and load-more. init stores the date and collaborators, reads cached
 * JSON from the SD cache or the bundled assets, and parses it on a Handler one second later;
 * network results come back through notifyDataSetChanged, which parses again, caches good
 * responses and asks the loader for replies. Text replies and praises are posted with a signed
 * parameter map, and the fields replyName, replyId and commentId carry the current reply target
 * from onReplyPrepare or addZan to the post. Failed posts come back to handleMessage through the
 * same Handler. init has to run first, because the handler, views and dialogs used by almost every
 * other method are set up there.
 */
package com.velberia.daily.view;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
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
import com.velberia.audio_comment.DailyRecordFinishDialogFragment;
import com.velberia.audio_comment.DailySentenceRecordData;
import com.velberia.audio_comment.DailySentenceRecordDialogFragment;
import com.velberia.audio_comment.DailySentenceShareActivity;
import com.velberia.audio_comment.IAudioCommentSendListener;
import com.velberia.audio_comment.view.CommonRecordView;
import com.velberia.bean.ExpandRlEncapsulation;
import com.velberia.bean.SubscriptBean;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.share.ShareBean;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ColorUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.NewHighlightTagHandler;
import com.velberia.comui.voicereply.KVoiceReplyView;
import com.velberia.adapter.DailyReplyAdapter;
import com.velberia.bean.DailyBean;
import com.velberia.bean.DailyReplyBean;
import com.velberia.comui.dialog.DailyAudioCommentDialog;
import com.velberia.comui.dialog.DailyTextCommentDialog;
import com.velberia.comui.dialog.DailywordDialog;
import com.velberia.daily.interfaces.IDailyBeiwaiHost;
import com.velberia.daily.interfaces.IDailyCallback;
import com.velberia.daily.interfaces.IDailyLoadFinish;
import com.velberia.daily.interfaces.IDailyNoMoreCallback;
import com.velberia.daily.loader.DailyCollectLoader;
import com.velberia.daily.loader.DailyInfoLoad;
import com.velberia.daily.utils.DailyTodayContentPlayUtils;
import com.velberia.databinding.DailyTodayContentItem2Binding;
import com.velberia.databinding.DailyTodayContentItem3Binding;
import com.velberia.databinding.DailyTodayContentItem3ItemBinding;
import com.velberia.databinding.DailyTodayContentItem4ItemBinding;
import com.velberia.databinding.DailyTodayContentItem5Binding;
import com.velberia.file.SDFile;
import com.velberia.fragment.DailyFragment;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.INotifyDataSetChanged;
import com.velberia.interfaces.ReplyCallback;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.OnPermissionResult;
import com.velberia.util.PermissionUtils;
import com.velberia.util.Utils;
import com.velberia.zhuanlan.viewmodel.ZhuanlanCollectViewModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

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

public class DailyContentView extends RelativeLayout implements INotifyDataSetChanged, Handler.Callback, ReplyCallback,
        KMediaPlayer.IMediaPlayerInterface, MediaPlayer.OnCompletionListener, IDailyNoMoreCallback, IDailyBeiwaiHost {

    public static final String MAX_DATE = "9999-99-99";

    public static final String MIN_DATE = "0000-00-00";

    /**
     * Message.what for a failed reply or praise post; handleMessage shows msg.obj as a toast after
     * one second and removes the pending row at list index 1.
     */
    public static final int REPLY_ERROR = 1;

    static String TAG = DailyContentView.class.getSimpleName();

    /**
     * Page size passed to loadReply. It also caps how far case 1 of notifyDataSetChanged fills the
     * list: with page 1, parsed replies are appended only while the list holds at most 1 * 10 + 1
     * = 11 rows.
     */
    private static final int REPLY_SINGLE_PAGE_COUNT = 10;

    private static final int XIAOBIAN_ID = -1;

    // 评论接口的应用 key，同时参与签名
    private static final String REPLY_APP_KEY = "YOUR_APP_KEY";

    /**
     * When true, parseLoveJsonData logs each raw payload it receives.
     */
    private static boolean DEBUG_JSON = false;

    /**
     * Local reply rows. parseJsonData replaces it with a new empty list on every parse, sendReply
     * inserts a pending row, handleMessage removes that row on failure, and case 1 of
     * notifyDataSetChanged appends parsed replies.
     */
    protected ArrayList<DailyReplyBean> list;
    /**
     * Loader for the daily JSON and for reply pages; init hands it this view as its callback and
     * the date before any load call.
     */
    DailyInfoLoad load;
    FragmentActivity activityContext;
    /**
     * Reply page number; init resets it to 1, and it is used both for loadReply and for the row
     * limit in case 1 of notifyDataSetChanged.
     */
    int page = 0;
    /**
     * Player supplied by the host for the sentence audio; init marks it as a daily-voice source
     * before any playback.
     */
    KMediaPlayer mPlayer;
    DailyBean dailyBean;
    /**
     * Created in init with this view as its Handler.Callback, so REPLY_ERROR messages end in
     * handleMessage; it runs on the thread that called init, and UI updates from network callbacks
     * are posted through it.
     */
    Handler handler;
    ImageButton btnSpeak;
    private DailyAudioCommentDialog audioCommentDialog;
    /**
     * Name of the user being replied to; a non-empty value turns retype into "2" in every place
     * that builds reply parameters.
     */
    private String replyName = null;

    /**
     * Reply type from onReplyPrepare, default 1; it becomes retype unless replyName is non-empty.
     */
    private int replyType = 1;

    /**
     * Id of the reply being answered, sent as fid for text replies with a target.
     */
    private String replyId = null;

    /**
     * Comment a reply or praise is aimed at; praise sends it as fid, any non-empty value is also
     * sent as commentId, and a successful post clears it.
     */
    private String commentId = null;

    private ImageButton btnShoucang;

    private ImageView closeIv;
    private TextView dayTv;
    private TextView dataTv;
    private View ivTitleBg;
    private TextView titleTv;
    private RelativeLayout mainLayout;
    private ImageView ivLoading;
    private AnimationDrawable loadingAnim;
    private RelativeLayout errorLayout;
    private TextView tvLoadMsg;
    private SmartRefreshLayout refreshLayout;
    /**
     * Latest daily JSON text, from the cache in init or from the loader in notifyDataSetChanged;
     * parseJsonData and getLastRequestTime read it.
     */
    private String jsonData;
    /**
     * Weak reference to the host's load listener, told the bean id after a parse or told of
     * failure by loadFail.
     */
    private WeakReference<IDailyLoadFinish> iDailyLoadFinishRef;
    /**
     * Loading dialog built at the end of init; sendReply shows it before the POST and both
     * response paths dismiss it.
     */
    private Dialog mProgressDialog;

    private DailyReplyAdapter adapter;

    private ListView lvPinglun;
    private KVoiceReplyView.OnShowHideListener onShowHideListener;
    private CommonRecordView mVoiceReply;
    private View headerView;
    private TextView tvTitle;
    private ImageView ivImage;
    private TextView tvDate1;
    private TextView tvDate2;
    private TextView tvContent;

    private DailyTextCommentDialog textCommentDialog;
    private View viewReply;
    private View beiwaiContinueView;
    /**
     * True while playback started by the speak button is running; pause, error, completion and
     * iMediaPlayerInterface set it back to false.
     */
    public boolean isOnNet = false;
    /**
     * Set by destoryView and cleared again by init.
     */
    private boolean isDestory = false;
    /**
     * When empty, a successful network parse also requests the first reply page.
     */
    public String word = null;
    /**
     * True when init found cached JSON to show; a night view whose flag is still false is
     * re-initialised after this view parses network data.
     */
    public boolean isInit = false;
    /**
     * Voice-reply parameters filled by sendVoiceReply from the current reply target.
     */
    private Map<String, String> mParentParams = new HashMap<>();
    /**
     * Last title-bar alpha from the scroll listener, from 0 while the header is fully visible to 1
     * once it has scrolled up by a third of its height.
     */
    private float bgAlpha = 0;

    /**
     * Helper bound to the beiwai_layout part of the header in init; it receives the media
     * callbacks forwarded below and is torn down by destoryView.
     */
    private DailyBeiwaiView dailyBeiwaiView = new DailyBeiwaiView();

    /**
     * Requested day, used as the cache file name in init, for the loader, and for the adapter when
     * the sentence id changes.
     */
    public String date;

    // 日签分享
    private View dailyShareLayout;

    /**
     * Footer showing the translation, added at most once when pull-to-refresh is disabled for this
     * sentence.
     */
    private View xiaobianDeHua;

    private ShareBean shareBean;

    /**
     * Database helper fetched in init.
     */
    private DBManage db;

    // 今日内容
    private LinearLayout todayContent;
    /**
     * Cover over the collapsed lecture section; it is also one of the click targets that expands
     * it.
     */
    private View todayCoverView;
    private View coverShowAll;
    /**
     * Container that the expand animation resizes; its tag "true" marks it expanded and any other
     * tag, including none, counts as collapsed.
     */
    private LinearLayout todayContentParent;
    /**
     * Plays the lecture audio in the item2 row; destoryView tears it down.
     */
    private DailyTodayContentPlayUtils mDailyTodayContentPlayUtils = new DailyTodayContentPlayUtils();
    /**
     * Full measured height of the lecture content, captured once after the first layout pass; the
     * expand animation grows to it.
     */
    int maxHeigth = 0;
    private LinearLayout followReadLl;

    // 每日一句夜间模式
    public DailyContentView mNightView;

    /**
     * Mode from the host. 1 triggers an immediate network load and white or theme tints on the
     * collect icon; 0 applies dark colours to the send box and reads the love count from
     * message.night.
     */
    private int currentDailyMode;

    /**
     * Weak reference to the host callback, used for refresh completion and the subscript bean.
     */
    public WeakReference<IDailyCallback> callbackRef;

    /**
     * Bottom edge from the previous layout, -1 until the first one.
     */
    private int oldBottom = -1;

    /**
     * Installed on the player once the sentence audio is prepared, so a pause request from the
     * player clears DailyFragment.playUrl, stops or resets playback and puts the play icon back
     * through the handler.
     */
    KMediaPlayer.IMediaPlayerInterface iMediaPlayerInterface = new KMediaPlayer.IMediaPlayerInterface() {
        @Override
        public void onPauseMedia() {
            if (mPlayer != null) {
                DailyFragment.playUrl = "";
                isOnNet = false;
                // A playing player is paused then stopped; an idle one is reset instead, which
                // returns it to the state setDataSource needs.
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

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // An OutOfMemoryError while laying out children is printed and the rest of the method
        // still runs.
        try{
            super.onLayout(changed, l, t, r, b);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // The reply target resets when the bottom grows past 60% of the window height compared
        // with the last layout. With a 2000 px window and the bottom moving from 1100 to 1800,
        // 1800 > 1200 and 1800 > 1100, so setDefaultReply runs; the first layout only records the
        // value.
        if(b > KApp.getApplication().getWindowHeight() *0.6 && oldBottom != -1 && b > oldBottom){
            setDefaultReply();
        }
        oldBottom = b;

    }

    /**
     * 恢复默认回复
     */
    private void setDefaultReply(){
        Log.d(TAG, "setDefaultReply  ....");
        // replyName becomes "" rather than null; TextUtils.isEmpty treats both alike, so the next
        // post is sent as a top-level comment with retype 1.
        replyId = null;
        replyName = "";
    }

    public void setOnShowHideListener(KVoiceReplyView.OnShowHideListener onShowHideListener) {
        this.onShowHideListener = onShowHideListener;
    }

    public DailyContentView(Context context) {
        this(context, null);
    }

    public DailyContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Same fade formula as the scroll listener, with a guard for a header of zero height. With a
     * 900 px header, fullfade = 300: bottom 900 gives 1 - 1 = 0, bottom 750 gives 1 - 0.5 = 0.5,
     * and a bottom of 600 or less is clamped so the result is 1.
     */
    public float getBgAlpha(){
        if(headerView==null){
            return 0;
        }
        float fade = headerView.getBottom() - (2.0f/3.0f)*(headerView.getHeight());
        float fullfade = headerView.getHeight() - (2.0f/3.0f)*(headerView.getHeight());

        // A zero-height header would divide by zero; forcing both terms to 1 yields alpha 1 and a
        // returned value of 0.
        if(fullfade == 0){
            fade = 1;
            fullfade = 1;
        }
        float alpha = fade/fullfade;
        if(alpha < 0){
            alpha = 0;
        }
        alpha = 1- alpha;
        return alpha;
    }

    /**
     * Shows the dialog only when it exists and is not already showing; anything thrown by show is
     * printed and ignored.
     */
    private void showDialog() {
        try {
            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
                mProgressDialog.setCanceledOnTouchOutside(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from dismiss is printed and ignored, so callers on either response path do not
     * have to check the window state.
     */
    private void dismissDialog() {
        try {
            if(mProgressDialog == null){
                return;
            }
            mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void reInit() {
        // init runs again with the stored collaborators only when all six are set. The two weak
        // references may return null by then, and the lifecycle is not passed on, so the audio
        // comment dialog later gets null.
        if(date != null && mPlayer != null && callbackRef!= null && activityContext != null && iDailyLoadFinishRef != null && load !=null) {
            init(date, mPlayer, callbackRef.get(), activityContext, currentDailyMode, iDailyLoadFinishRef.get(), load, ivTitleBg, titleTv, closeIv);
        }
    }

    public void init(String date, KMediaPlayer player, IDailyCallback callback, FragmentActivity activityContext,
                     int currentDailyMode,IDailyLoadFinish iDailyLoadFinish, DailyInfoLoad load, View ivTitleBg, TextView titleTv, ImageView closeIv) {
        // Forwards with a null lifecycle, which reaches DailyAudioCommentDialog when it is
        // created.
        init(date, player, callback, activityContext, currentDailyMode, iDailyLoadFinish, load, ivTitleBg, titleTv, closeIv, null);
    }

    /**
     * Binds this view to a date and its collaborators, builds the header and list, and shows the
     * loading state. Cached JSON is used first: the SD cache file, then the bundled asset. It is
     * parsed one second later on the handler. Calling it again reuses the existing headerView and
     * does not add it to the list again.
     */
    public void init(String date, KMediaPlayer player, IDailyCallback callback, FragmentActivity activityContext,
                     int currentDailyMode, IDailyLoadFinish iDailyLoadFinish, DailyInfoLoad load, View ivTitleBg, TextView titleTv, ImageView closeIv,Lifecycle lifecycle) {
        Utils.reFreshMainDaiy(activityContext);
        // A new Handler on each call; tasks already posted to an earlier one still run there.
        handler = new Handler(this);
        this.lifecycle = lifecycle;
        isDestory = false;
        this.activityContext = activityContext;

        this.callbackRef = new WeakReference<>(callback);
        this.date = date;
        iDailyLoadFinishRef = new WeakReference<>(iDailyLoadFinish);
        this.page = 1;
        this.currentDailyMode = currentDailyMode;
        db = DBManage.getInstance(getContext());

        this.mPlayer = player;
        // The player belongs to the host, so the source type is set again each time the view is
        // bound.
        this.mPlayer.setMediaSourceType(KMediaPlayer.MediaSourceType.MEDIA_SOURCE_DAILY_VOICE);

        this.load = load;
        // load.init has to run before the load.load calls below and in loadFail.
        this.load.init(getContext(), this, date);
        this.ivTitleBg = ivTitleBg;
        this.closeIv = closeIv;
        this.titleTv = titleTv;
        // The cache file is named by date. saveRAMIndexInfo writes under the bean's date, taken
        // from the JSON title, so this read finds a file only when that title equals the requested
        // date.
        jsonData = SDFile.ReadSDFileByPath(Const.DAILY_CATCH + date);
        if (TextUtils.isEmpty(jsonData)) {
            jsonData = SDFile.ReadSDFileByAssets(getContext(), "daily" + File.separator + date);
        }
        // headerView survives repeated init calls; both branches inflate daily_head_view, and the
        // header's views and listeners are bound again by initHeadView each time.
        if (headerView == null) {
            if (this.currentDailyMode != 1 && isContextIsMain()) {
                headerView = DataBindingUtil.inflate(LayoutInflater.from(activityContext), R.layout.daily_head_view, null, false).getRoot();
            } else {
                headerView = DataBindingUtil.inflate(LayoutInflater.from(activityContext), R.layout.daily_head_view, null, false).getRoot();
            }
        }
        initHeadView(headerView);
        dailyShareLayout = headerView.findViewById(R.id.share_layout);
        View doshareView = headerView.findViewById(R.id.share_button);

        // Both the share button and the share_area inside the beiwai view open the share screen
        // for the current sentence.
        doshareView.setOnClickListener(v -> initShareLayout());
        View beiwai = headerView.findViewById(R.id.beiwai_layout);

        dailyBeiwaiView.init(activityContext, beiwai, this, date);
        View shareAreaView = dailyBeiwaiView.findViewById(R.id.share_area);
        if(shareAreaView != null){
            shareAreaView.setOnClickListener(v -> initShareLayout());
        }
        mainLayout = (RelativeLayout) findViewById(R.id.vdc_main);
        ivLoading = (ImageView) findViewById(R.id.error_image);
        tvLoadMsg = (TextView) findViewById(R.id.loading_msg);
        errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
        beiwaiContinueView = findViewById(R.id.beiwai_continue_buy_view);
        lvPinglun = (ListView) findViewById(R.id.vdc_list);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(true);
        // Fades the title bar, title and close icon in as the header scrolls away.
        lvPinglun.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int scrollState = 0;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // onScroll also fires while the list is idle, for example after a layout pass;
                // those calls are ignored, so the alpha changes only during real scrolling.
                if(this.scrollState == SCROLL_STATE_IDLE){
                    return;
                }
                float fade = headerView.getBottom() - (2.0f/3.0f)*(headerView.getHeight());
                float fullfade = headerView.getHeight() - (2.0f/3.0f)*(headerView.getHeight());
                // Same formula as getBgAlpha: with a 900 px header, a bottom of 750 gives 150 /
                // 300 = 0.5, so bgAlpha = 0.5.
                float alpha = fade/fullfade;
                if(alpha < 0){
                    alpha = 0;
                }
                if(ivTitleBg!=null){
                    bgAlpha = (1-alpha);
                    ivTitleBg.setAlpha(bgAlpha);
                }
                if(titleTv!=null){
                    titleTv.setAlpha(bgAlpha);
                }
                if(closeIv!=null){
                    if(bgAlpha<0)
                        bgAlpha = 0;
                    // The close icon tint blends from color_10 at bgAlpha 0 to color_3 at bgAlpha
                    // 1.
                    closeIv.setColorFilter(androidx.core.graphics.ColorUtils.blendARGB(ColorUtils.getColor(getContext(), R.color.color_10), ColorUtils.getColor(getContext(), R.color.color_3), bgAlpha), PorterDuff.Mode.SRC_ATOP);
                }
            }
        });
        // Keeps repeated init calls from adding the header a second time.
        if (lvPinglun.getHeaderViewsCount() == 0) {
            lvPinglun.addHeaderView(headerView);
        }
        // Pull-to-refresh reloads the replies and re-enables load-more, which onNoMoreData may
        // have turned off; the spinner stops after two seconds whatever the reload does.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            adapter.reload();
            refreshLayout.setEnableLoadMore(true);
            handler.postDelayed(() -> stopListViewRefresh(), 2000);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more needs a connection; without one it toasts and does not call the adapter.
            if (!Utils.isNetConnectNoMsg(getContext())) {
                KToast.show(getContext(), "无网络连接,无法加载");
                return;
            }
            adapter.loadMoreRecentsData();
        });
        loading();
        // Cached JSON is parsed with cache = true one second later, which skips loading the
        // background image; only a later network parse loads it.
        if (!TextUtils.isEmpty(jsonData)) {
            isInit = true;
            handler.postDelayed(() -> {
                parseJsonData(true);
                if (callback!=null) {
                    callback.onRefreshComplete();
                }
                // A cache that parses but yields no bean shows the failure screen.
                if (dailyBean != null) {
                    if (TextUtils.isEmpty(word)) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 1000);
                    }
                } else {
                    loadFail();
                }

            }, 1000);
        } else {
            isInit = false;
        }

        // Only mode 1 fetches from the network here, passing the ts value read from the cached
        // JSON, or "0".
        if (this.currentDailyMode == 1) {
            this.load.load(getLastRequestTime());
        }

        if(currentDailyMode == 0){
            setNightSendbox();
        }
        if(activityContext!=null)
        {
            try{
                // Built last, so showDialog and dismissDialog do nothing until init has reached
                // this point.
                mProgressDialog = LoadingDialog.createLoadingDialog(activityContext, activityContext.getResources().getString(R.string.bl_wait), LoadingDialog.doNothingCancelCb);
            }catch (Exception e){
                Log.d(TAG, "context is null!", e);
            }
        }
    }

    /**
     * Same work as pull-to-refresh, but the host callback is told after two seconds. If anything
     * throws first, for instance because the adapter is still null before the first parse, the
     * callback is told at once.
     */
    public void  refreshDataFromOutside(IDailyCallback callback){
        try {
            adapter.reload();
            refreshLayout.setEnableLoadMore(true);
            handler.postDelayed(() -> {
                stopListViewRefresh();
                if(callback!=null){
                    callback.onRefreshComplete();
                }
            }, 2000);
        }catch (Exception e){
            e.printStackTrace();
            if(callback!=null){
                callback.onRefreshComplete();
            }
        }
    }

    private void doSendAction(String text) {
        // Posting needs a logged-in user; otherwise the login screen opens and the text is
        // dropped.
        if (!BaseUtils.isLogin(getContext())) {
            Intent intent = new Intent(activityContext, Login.class);
            activityContext.startActivity(intent);
            KToast.show(activityContext, R.string.send_reply_pleasse_login);
            return;
        }
        sendReply(1,text);
    }

    public void hideShareLayout() {
        dailyShareLayout.setVisibility(GONE);
    }

    public void showShareLayout() {
        dailyShareLayout.setVisibility(VISIBLE);
    }

    /**
     * Used for praise (type 3), which has no text.
     */
    private void sendReply(int type){
        sendReply(type,"");
    }

    private void sendReply(int type, String text) {
        // An empty text reply only toasts. Any other type goes on: no connection or no bean ends
        // the call, and otherwise a pending row is shown before the POST, including an empty row
        // for a praise.
        if (TextUtils.isEmpty(text) && type == 1) {
            KToast.show(getContext(), R.string.please_input_reply);
        }else if(!Utils.isNetConnectNoMsg(getContext())){
            KToast.show(getContext(), R.string.not_found_net);
            return;
        }else{
            if(dailyBean == null){
                return;
            }

            DailyReplyBean replay = new DailyReplyBean();
            replay.setContent(text);
            // Display name for the pending row: the stored nickname, or when that is empty the
            // stored email, with the visitor string as the fallback for both.
            replay.setName(Utils.getString(getContext(), "nickname", "").equals("")
                    ? Utils.getString(getContext(), "email",
                    getResources().getString(R.string.visitor)) : Utils
                    .getString(getContext(), "nickname",
                            getResources().getString(R.string.visitor)));
            // Id -2 marks the local pending row that handleMessage removes when the post fails.
            replay.setId(-2);
            if (!TextUtils.isEmpty(replyName)) {
                replay.setReplyName(replyName);
            }

            // The pending row goes to index 1 when the list has rows and to index 0 when it is
            // empty; handleMessage removes only index 1, so a row placed at index 0 stays after a
            // failure.
            if (list != null && list.size() > 0) {
                list.add(1, replay);
            } else if (list.size() == 0) {
                list.add(replay);
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // isReply is worked out before getSendReplyParams posts the reset of replyName, so the
            // success toast reflects the target at the moment of sending.
            sendReply(type,!Utils.isNull(replyName),text);
        }
    }

    /**
     * Applies dark colours to the send box; init calls it for mode 0.
     */
    private void setNightSendbox(){
        findViewById(R.id.pl).setBackgroundColor(getResources().getColor(R.color.darktheme_color_3));
        findViewById(R.id.image_line).setBackgroundColor(getResources().getColor(R.color.darktheme_color_45));
    }

    /**
     * Updates the subscription dialog only while it is visible: unbound shows the bind area, bound
     * hides it and the copy tip and shows the bound text.
     */
    public void refreshSubscript(){
        if(mDailyDailog!= null && mDailyDailog.isVisible()){
            SubscriptBean subscriptBean = callbackRef.get().getSubscriptBean();
            if(!subscriptBean.isBind){
                mDailyDailog.noBindArea.setVisibility(View.VISIBLE);
            }else{
                mDailyDailog.noBindArea.setVisibility(View.INVISIBLE);
                mDailyDailog.tvBind.setText(R.string.binded);
                mDailyDailog.tvCopyTip.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initHeadView(View HeadView) {
        tvDate1 = (TextView) HeadView.findViewById(R.id.vdc_date_1);
        tvDate2 = (TextView) HeadView.findViewById(R.id.vdc_date_2);
        ivImage = (ImageView) HeadView.findViewById(R.id.vdc_image);
        dayTv = (TextView) HeadView.findViewById(R.id.day_tv);
        dataTv = (TextView) HeadView.findViewById(R.id.data_tv);
        todayCoverView = HeadView.findViewById(R.id.exchange_cover_view);
        coverShowAll = HeadView.findViewById(R.id.today_content_show_all_ll);
        // With a translucent status bar, the day label is pushed down by the status bar height so
        // it does not sit under it.
        if(Utils.needTranslucentStatusBar() && dayTv!=null){
            int height = Utils.getStatusBarHeight(activityContext);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dayTv.getLayoutParams();
            params.topMargin = height;
            dayTv.setLayoutParams(params);
        }

        // The display size is read through the view's context cast to Activity, so the view has to
        // be inflated with an Activity context.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;

        View imageSR = HeadView.findViewById(R.id.image_sr);
        ViewGroup.LayoutParams lpImageSR = imageSR.getLayoutParams();
        lpImageSR.width = screenW;
        // The image area keeps a 360:470 ratio at full screen width: 1080 px wide gives 1080 / 360
        // * 470 = 1410 px tall.
        lpImageSR.height = (int) (screenW / 360.0f * 470);

        tvContent = (TextView) HeadView.findViewById(R.id.vdc_content);
        btnSpeak = (ImageButton) HeadView.findViewById(R.id.vdc_speak);
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing, invalid or audio-less sentence only toasts; its tts is set to "" so
                // later checks see no audio.
                if (isDailyBeanInvalid() || Utils.isNull(dailyBean.getTts())) {
                    if(dailyBean != null){
                        dailyBean.setTts("");
                    }
                    KToast.show(getContext(), "今天的每日一句不含音频");
                    return;
                } else if (!Utils.isNetConnectNoMsg(getContext())) {
                    KToast.show(getContext(), "请检查网络");
                    return;
                } else if(!isContextIsMain()){
                    // Outside Main, FCActivity and DailyHaveReplyActivity, playback goes through
                    // iMediaPlayerInterface first, which stops or resets the player.
                    iMediaPlayerInterface.onPauseMedia();
                }
                // When the player is playing, the tap only pauses it.
                if(mPlayer != null && mPlayer.isPlaying()){
                    mPlayer.pause();
                    btnSpeak.setImageResource(R.drawable.voice_click);
                    isOnNet = false;
                    return;
                }
                // Reached only when the player is not playing, so this normally takes the prepare
                // branch; the else branch below only pauses and resets state.
                if (!isOnNet || !mPlayer.isPlaying()) {
                    try {
                        if (mPlayer.isPlaying()) {
                            mPlayer.pause();
                            isOnNet = false;
                            btnSpeak.setImageResource(R.drawable.voice_click);
                            return;
                        }

                        // reset puts the player back in the idle state MediaPlayer requires before
                        // setDataSource.
                        mPlayer.reset();
                        mPlayer.setDataSource(dailyBean.getTts());
                        mPlayer.setOnPreparedListener(new KMediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer player) {
                                // The pause interface, the playing URL, the pause icon and the
                                // spin animation are set only once preparation succeeds, so a
                                // failed prepare leaves the play icon in place.
                                mPlayer.setMediaPlayerInterface(iMediaPlayerInterface);
                                mPlayer.start();
                                // DailyFragment.playUrl records the URL that is playing; refresh
                                // compares it with the bean's tts to reset the icon when other
                                // audio has taken over.
                                DailyFragment.playUrl = dailyBean.getTts();
                                btnSpeak.setImageResource(R.drawable.voice_pause);

                                Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.my_study_rotate);
                                btnSpeak.startAnimation(rotate);
                                isOnNet = true;
                            }
                        });
                        // Returning true marks the error as handled, so MediaPlayer does not go on
                        // to call the completion listener.
                        mPlayer.setOnErrorListener(new KMediaPlayer.OnErrorListener() {

                            @Override
                            public boolean onError(MediaPlayer player, int what, int extra) {
                                // Without a network the error gets a connection toast; with one
                                // the toast depends on the error code, and an IO error also
                                // downloads the audio into the daily voice play path.
                                if (!Utils.isNetworkEnable(getContext())) {
                                    KToast.show(getContext(), R.string.login_network_check);
                                    btnSpeak.setImageResource(R.drawable.voice_click);
                                    if (getContext() instanceof Main) {
                                        ((Main) getContext()).stopThread();
                                    }
                                    isOnNet = false;
                                    mPlayer.pause();
                                } else {
                                    if (what == KMediaPlayer.MEDIA_ERROR_UNKNOWN) {
                                        KToast.show(getContext(), R.string.play_fail);
                                    } else if (what == KMediaPlayer.MEDIA_ERROR_SERVER_DIED
                                            || what == KMediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                                        KToast.show(getContext(), R.string.play_fail_check_net);

                                    } else if (what == KMediaPlayer.MEDIA_ERROR_IO) {
                                        KToast.show(getContext(), R.string.play_retry);
                                        DailyInfoLoad.downloadInfoMation(dailyBean.getTts(), Utils.getDailyVoicePlayPath(), Utils.getDailyVoicePlayName(dailyBean.getTts()));
                                    }
                                    if (getContext() instanceof Main) {
                                        ((Main) getContext()).stopThread();
                                    }
                                    btnSpeak.setImageResource(R.drawable.voice_click);
                                    isOnNet = false;
                                    mPlayer.pause();
                                }
                                return true;
                            }
                        });
                        // On completion the player is paused rather than reset, and the icon and
                        // isOnNet are put back so the next tap prepares again.
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                isOnNet = false;
                                mPlayer.pause();
                                btnSpeak.setImageResource(R.drawable.voice_click);
                                if (getContext() instanceof Main) {
                                    ((Main) getContext()).stopThread();
                                }
                            }
                        });
                        // Preparation is asynchronous; playback starts only in onPrepared above.
                        mPlayer.prepareAsync();
                    } catch (Exception e) {
                        KToast.show(getContext(), R.string.play_fail);
                        if (getContext() instanceof Main) {
                            ((Main) getContext()).stopThread();
                        }
                        isOnNet = false;
                        btnSpeak.setImageResource(R.drawable.voice_click);
                        e.printStackTrace();
                    }
                } else {
                    btnSpeak.setImageResource(R.drawable.voice_click);
                    try {
                        if (mPlayer.isPlaying()) {
                            mPlayer.pause();
                        }
                    } catch (Exception e) {
                        KToast.show(getContext(), R.string.play_fail);
                        if (getContext() instanceof Main) {
                            ((Main) getContext()).stopThread();
                        }
                        e.printStackTrace();
                    } finally {
                        isOnNet = false;
                        if (getContext() instanceof Main) {
                            ((Main) getContext()).stopThread();
                        }
                    }
                }
                // Logged only for taps that passed the early returns and did not simply pause
                // playback.
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("newdailysentence_newdailysentencepage_click")
                        .eventType(EventType.GENERAL).eventParam("btm", "play").build());
            }
        });
        tvTitle = (TextView) HeadView.findViewById(R.id.vdc_title);
        // Share taps are also counted under everyday_share_click.
        HeadView.findViewById(R.id.vdc_share).setOnClickListener(v -> {
            initShareLayout();
            Utils.addIntegerTimes(getContext(), "everyday_share_click", 1);
        });
        btnShoucang = (ImageButton) HeadView.findViewById(R.id.vdc_shoucang);
        // The icon flips at once, before the request, and the callback restores it if the request
        // fails; the bean's collect flag changes only on success.
        btnShoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDailyBeanInvalid()) {
                    return;
                }
                if(!BaseUtils.isLogin(activityContext)){
                    Utils.toLogin(activityContext);
                    return ;
                }
                if (dailyBean.isCollect()) {
                    btnShoucang.setImageResource(R.drawable.daily_star_unselected);
                    btnShoucang.setAlpha(1f);
                    if (DailyContentView.this.currentDailyMode == 1) {
                        btnShoucang.setColorFilter(activityContext.getResources().getColor(R.color.white));
                    }
                } else {
                    btnShoucang.setImageResource(R.drawable.daily_star_selected);
                    btnShoucang.setAlpha(1f);
                    if (DailyContentView.this.currentDailyMode == 1) {
                        btnShoucang.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.color.color_15));
                    }
                    // Collecting may open the subscription dialog; when doSubscript does not show
                    // it, the notification permission dialog is offered instead.
                    if(!doSubscript()){
                        Utils.preShowNotificationPermissionDialog(getContext(), 2);
                    }
                }

                // Sends 1 to collect when the bean is not collected and 0 to remove the collect.
                DailyCollectLoader.collect(dailyBean.getArticleId(), !dailyBean.isCollect() ? 1 : 0, collectResultBean -> {
                    if (collectResultBean.status == ZhuanlanCollectViewModel.Status.fail_collect) {
                        KToast.show(getContext(), "收藏失败");
                        btnShoucang.setImageResource(R.drawable.daily_star_unselected);
                        btnShoucang.setAlpha(1f);
                        if (DailyContentView.this.currentDailyMode == 1) {
                            btnShoucang.setColorFilter(activityContext.getResources().getColor(R.color.white));
                        }
                    } else if (collectResultBean.status == ZhuanlanCollectViewModel.Status.fail_unCollect) {
                        KToast.show(getContext(), "取消收藏失败");
                        btnShoucang.setImageResource(R.drawable.daily_star_selected);
                        btnShoucang.setAlpha(1f);
                        if (DailyContentView.this.currentDailyMode == 1) {
                            btnShoucang.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.color.color_15));
                        }
                    } else if (collectResultBean.status == ZhuanlanCollectViewModel.Status.collect) {
                        KToast.show(getContext(), "收藏成功");
                        if(dailyBean != null){
                            dailyBean.setCollect(true);
                        }
                    } else {
                        KToast.show(getContext(), "取消收藏成功");
                        dailyBean.setCollect(false);
                    }
                });
                Utils.addIntegerTimes(activityContext, "everyday-collect", 1);
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("newdailysentence_newdailysentencepage_click")
                        .eventType(EventType.GENERAL).eventParam("btm", "collectbutton").build());
            }
        });
        viewReply = HeadView.findViewById(R.id.vdc_reply);
        // An empty click listener still makes the reply area clickable, so taps stop there.
        viewReply.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // The follow-read row and the header image both ask for the record permission and start
        // follow-read once it is granted.
        followReadLl = (LinearLayout) HeadView.findViewById(R.id.follow_read_ll);
        followReadLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkMicPermission();
            }
        });

        ivImage.setOnClickListener((view) ->
                checkMicPermission()
        );

        // 今日内容
        todayContent = (LinearLayout) HeadView.findViewById(R.id.today_content);
        todayContentParent = (LinearLayout) HeadView.findViewById(R.id.today_content_parent);

    }

    /**
     * 检查麦克风权限，授权后开始跟读
     */
    private void checkMicPermission() {
        // A denial does nothing; follow-read starts only in onGranted.
        PermissionUtils.checkRecordPermission(activityContext, new OnPermissionResult() {
            @Override
            public void onGranted() {
                startFollowRead();
            }

            @Override
            public void onDenied(boolean isNeverAsker) {

            }
        });
    }

    /**
     * 开始跟读
     */
    private void startFollowRead() {

        // The bean and host are both needed to fill the record data and show the fragment.
        if (null == dailyBean || null == activityContext) {
            return;
        }

        DailySentenceRecordData data = new DailySentenceRecordData();
        data.id = dailyBean.getId();
        data.cn = dailyBean.getNote();
        data.en = dailyBean.getContent();
        data.ttsUrl = dailyBean.getTts();

        data.config = new Config();
        // zId "14" and replyType 1 match the values used for text replies in getSendReplyParams.
        data.config.zId = "14";
        data.config.wId = dailyBean.getId();
        data.config.replyType = 1;

        // The record data is handed over as a Gson JSON string.
        DailySentenceRecordDialogFragment fragment = DailySentenceRecordDialogFragment.newInstance((new Gson()).toJson(data));
        fragment.setDailySentenceRecordListener(() -> {
            // After a follow-read is sent, replies reload; the finish hint appears only while the
            // stored flag is 1 (its default) and the last hint time is not today, and that time is
            // then saved, so it shows once a day at most.
            adapter.reload();

            // 发送跟读后弹窗提示，每天最多一次
            if (Utils.getInteger(KApp.getApplication(), "key_daily_sentence_dialog_hint", 1)
                    == 1 && !DateUtils.isToday(Utils.getLong(KApp.getApplication(), "key_daily_sentence_dialog_hint_daily_time", 0L))) {

                DailyRecordFinishDialogFragment.newInstance(data.id).show(activityContext.getSupportFragmentManager(),"");
                Utils.saveLong(KApp.getApplication(), "key_daily_sentence_dialog_hint_daily_time", System.currentTimeMillis());
            }

        });
        fragment.show(activityContext.getSupportFragmentManager(),"");

        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("newdailysentence_newdailysentencepage_click")
                .eventType(EventType.GENERAL)
                .eventParam("btm", "followbutton")
                .build());
    }

    /**
     * Runs the chosen action once record permission is granted: type 0 starts a voice reply and
     * type 1 the beiwai path; other types and a denial do nothing, and a context that is not a
     * FragmentActivity skips the check.
     */
    public void checkMicPermission(int type, String title, String message) {
        if (getContext() instanceof FragmentActivity) {
            PermissionUtils.checkRecordPermission((FragmentActivity) getContext(), new OnPermissionResult() {
                @Override
                public void onGranted() {
                    switch (type) {
                        case 0:
                            realVoiceReplayClick();
                            break;
                        case 1:
                            realShowBeiwaiSendVoiceDialog();
                            break;
                    }
                }

                @Override
                public void onDenied(boolean isNeverAsker) {

                }
            });
        }
    }

    private void realVoiceReplayClick() {
        // Clears the reply target so the voice reply is a top-level comment with replyType 1.
        this.replyName = null;
        this.replyId = null;
        commentId = null;
        replyType = 1;
        sendVoiceReply();
        Utils.addIntegerTimes(activityContext, "everyday_comment_click", 1);
    }

    private void sendVoiceReply() {
        // dailyBean has to be set before this runs.
        mParentParams.put("wid", dailyBean.getId());
        mParentParams.put("fid", replyId);
        mParentParams.put("zid", "14");
        mParentParams.put("fname", replyName);
        String retype = replyType + "";
        if (!TextUtils.isEmpty(replyName)) {
            retype = "2";
        }
        Log.d(TAG, "retype:" + retype);
        mParentParams.put("retype", retype);
        // With no target commentId is null and String.valueOf gives the string "null";
        // makeAudioDialogConfig does the same.
        mParentParams.put("commentId", String.valueOf(commentId));
    }

    final boolean isDailyBeanInvalid() {
        // A null bean, a null id or the id "-1001" all count as no usable sentence; buttons, the
        // reply box and pull-to-refresh are turned off or skipped in that case.
        return dailyBean == null || dailyBean.getId() == null || dailyBean.getId().equals("-1001");
    }

    private void loading() {
        // Hides the content and shows the error layout with the frame animation as a spinner; the
        // layout is not clickable while loading.
        mainLayout.setVisibility(View.INVISIBLE);
        try {
            // The background is swapped before it is read back as an AnimationDrawable; a cast
            // failure or OutOfMemoryError is printed and the loading text still shows.
            ivLoading.setBackgroundResource(R.drawable.daily_loading_anim);
            // 通过ImageView对象拿到背景显示的AnimationDrawable
            loadingAnim = (AnimationDrawable) this.ivLoading.getBackground();
            loadingAnim.start();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvLoadMsg.setText(R.string.loading);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setClickable(false);

    }

    /**
     * The error layout becomes a retry button that shows the spinner again and loads using the ts
     * from the current JSON.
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

        // The host learns of the failure only while its weak reference is alive.
        if(iDailyLoadFinishRef != null && iDailyLoadFinishRef.get()!=null){
            iDailyLoadFinishRef.get().dailyLoadFail();
        }
    }

    public void loadDaily() {
        // Acts only after loading() has created the animation; it then shows the content and hides
        // the error layout.
        if (loadingAnim != null) {
            mainLayout.setVisibility(View.VISIBLE);
            ivLoading.setBackgroundResource(R.drawable.daily_no_result);
            loadingAnim.stop();
            tvLoadMsg.setText(R.string.daily_loading_fail);
            errorLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void destoryView() {
        Log.d(TAG, "destory DailyContentView :" + this);
        // Clearing the list and notifying empties the reply list on screen.
        if ((list != null) && (adapter != null)) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        isDestory = true;
        // Listeners and stored messages are dropped from the dialog, while the dialog itself is
        // not dismissed here.
        if (mProgressDialog != null) {
            mProgressDialog.setOnCancelListener(null);
            mProgressDialog.setOnDismissListener(null);
            mProgressDialog.setCancelMessage(null);
            mProgressDialog.setDismissMessage(null);
        }
        if(dailyBeiwaiView != null){
            dailyBeiwaiView.onDestory();
        }
        if(mDailyTodayContentPlayUtils!=null){
            mDailyTodayContentPlayUtils.onDestory();
        }
    }

    /**
     * type 0 carries daily JSON, type 1 a reply page and type 2 the love count; other types are
     * ignored.
     */
    @Override
    public void notifyDataSetChanged(int type, Object result, int index, int size) {
        switch (type) {
            case 0:
                if (callbackRef!=null) {
                    IDailyCallback iDailyCallback = callbackRef.get();
                    if(iDailyCallback != null){
                        iDailyCallback.onRefreshComplete();
                    }
                }
                // The result is stored as text even when it is null, which becomes "null"; that
                // fails to parse, parseJsonData returns "-1", and whatever bean was already set
                // stays.
                jsonData = String.valueOf(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String code = "-1";
                        if (!TextUtils.isEmpty(jsonData)) {
                            code = parseJsonData(false);
                        }
                        // dailyBean being null after the parse means failure; when the date equals
                        // Utils.getStrDateFromString(0), the host is told the refresh finished and
                        // the local rows are cleared.
                        if (dailyBean == null) {
                            loadFail();
                            if (date != null && date.equals(Utils.getStrDateFromString(0))) {
                                if (callbackRef!=null) {
                                    IDailyCallback iDailyCallback = callbackRef.get();
                                    if(iDailyCallback != null){
                                        iDailyCallback.onRefreshComplete();
                                    }
                                }
                                if (list != null) {
                                    list.clear();
                                }
                            }
                        } else if (dailyBean != null
                                && !TextUtils.isEmpty(jsonData)) {
                            // The first reply page is requested only when word is empty.
                            if (TextUtils.isEmpty(word)) {
                                load.loadReply(dailyBean.getId(), page, REPLY_SINGLE_PAGE_COUNT);
                            }
                            // The raw JSON is cached under the bean's date, so the next init for
                            // that date can show it offline. Only a parse with code "0" is cached.
                            if ("0".equals(code)) {
                                saveRAMIndexInfo(jsonData);
                            }
                            loadDaily();
                            // A night view that had nothing cached is re-initialised and shown
                            // once this view has network data.
                            if(mNightView!=null && !mNightView.isInit){
                                mNightView.reInit();
                                mNightView.loadDaily();
                                if (mNightView.callbackRef!=null) {
                                    IDailyCallback iDailyCallback = mNightView.callbackRef.get();
                                    if(iDailyCallback != null){
                                        iDailyCallback.onRefreshComplete();
                                    }
                                }
                            }
                        }
                    }
                });
                break;
            case 1:
                // Reply pages are parsed one second after they arrive, on the handler; any parse
                // error is printed and the rest of the page is dropped.
                final String data = String.valueOf(result);
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if (list == null) {
                                return;
                            }

                            final JSONObject object = new JSONObject(data);
                            // A status of 0 or 2 carries no replies to add.
                            if (object.getInt("status") == 0) {
                                return;
                            }
                            if (object.getInt("status") == 2) {
                                return;
                            }
                            int temppage = page;
                            int currentSize = list.size();
                            // Stops the list from growing past the current page: with page 1 and
                            // 12 rows already present, 12 > 11 and the page is skipped.
                            if (currentSize > (temppage * REPLY_SINGLE_PAGE_COUNT + 1)) {
                                return;
                            }
                            JSONObject messageObj = object.getJSONObject("message");
                            JSONArray array = messageObj.getJSONArray("data");
                            // count is read but not kept; a missing count throws and no replies
                            // are added.
                            messageObj.getInt("count");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                DailyReplyBean replay = new DailyReplyBean();
                                replay.setContent(obj.getString("restext"));
                                replay.setId(obj.getInt("id"));
                                replay.setName(obj.getString("user_name"));
                                replay.setReplyName(obj.getString("reply_name"));
                                // Rows are appended without notifying the adapter here.
                                list.add(replay);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.w(TAG, "Exception ddd", e);
                        }
                    }
                }, 1000);
                break;
            case 2:
                // Sets the love count on the current bean; the empty posted runnable does nothing.
                parseLoveJsonData((String) result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

                break;

            default:
                break;
        }
    }

    private void saveRAMIndexInfo(String jsonData) {
        try {
            // DAILY_CATCH has to be a directory: a plain file at that path is deleted, then the
            // directory is created if missing.
            File jsonFile = new File(Const.DAILY_CATCH);
            if (!jsonFile.isDirectory()) {
                jsonFile.delete();
            }
            if (!jsonFile.exists()) {
                jsonFile.mkdir();
            }
            // The file is named by the bean's date, the same name init reads back for that date.
            SDFile.WriteSDFile(jsonData, Const.DAILY_CATCH, dailyBean.getDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only status "1" updates the count; mode 0 reads message.night.love, other modes
     * message.love. JSON errors are logged and leave the count unchanged.
     */
    private void parseLoveJsonData(String data) {
        if (DEBUG_JSON) {
            Log.d(TAG, "parseLoveJsonData" + data);
        }
        try {
            if(TextUtils.isEmpty(data)){
                return;
            }
            JSONObject jsonObject = new JSONObject(data);
            String result = jsonObject.getString("status");
            if(result.equals("1")) {
                JSONObject dataObj = jsonObject.getJSONObject("message");
                if(currentDailyMode == 0){
                    dataObj = jsonObject.getJSONObject("message").getJSONObject("night");
                }
                dailyBean.setLoveNum(dataObj.getInt("love"));
            }

        } catch (JSONException e) {
            Log.w(TAG, "JSONException", e);
        }
    }

    /**
     * Expects code "0" with data.sentenceViewList[0] holding dailysentence, sentenceLecture and
     * titleDtoCls. Any other code is returned with the bean, list and adapter untouched; an empty
     * list returns "-1". The returned code lets the caller cache only successful responses.
     */
    private String parseJsonData(boolean cache) {
        String code = "-1";
        try {
            if (TextUtils.isEmpty(jsonData)) {
                return code;
            }
            JSONObject jsonObject = new JSONObject(jsonData);
            code = jsonObject.optString("code");
            if (!code.equals("0")) {
                return code;
            }
            if (code.equals("0")) {
                JSONObject object = jsonObject.getJSONObject("data");
                JSONArray array = object.optJSONArray("sentenceViewList");
                if (array == null || array.length() <= 0) {
                    return "-1";
                }
                JSONObject object1 = array.optJSONObject(0).optJSONObject("dailysentence");
                JSONObject daily = array.optJSONObject(0).optJSONObject("sentenceLecture");
                JSONObject titleDtoCls = array.optJSONObject(0).optJSONObject("titleDtoCls");
                dayTv.setText(titleDtoCls.optString("title"));
                dataTv.setText(titleDtoCls.optString("desc"));
                dailyBean = new DailyBean();
                dailyBean.setArticleId(array.optJSONObject(0).optString("articleId"));
                dailyBean.setCollect(array.optJSONObject(0).optBoolean("hasCollect"));
                // The bean is replaced before its fields are read, so a JSONException part way
                // through leaves a bean with only some fields set.
                dailyBean.setId(object1.getString("sid"));
                // An invalid id takes the requested date and hides the send box; a valid one takes
                // its date from the sentence title.
                if(isDailyBeanInvalid()){
                    dailyBean.setDate(date);
                    try{
                        findViewById(R.id.pl).setVisibility(GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }else {
                    dailyBean.setDate(object1.getString("title"));
                }
                dailyBean.setContent(object1.getString("content"));

                // Network parses clear the ImageLoader cache entry for the background URL before
                // the image is loaded below; cache parses leave it.
                if(!cache){
                    String bgImageUrl = object1.getString("bgImgUrl");
                    ImageLoader.getInstances().clearCacheOfUrl(bgImageUrl);
                }

                dailyBean.setPicture(object1.getString("bgImgUrl"));
                dailyBean.setNote(object1.getString("note"));
                dailyBean.setShareText(object1.optString("shareText", "分享给朋友"));
                dailyBean.setShareImage(object1.optString("picture_share", ""));
                dailyBean.setLoveNum(object1.getInt("love"));

                dailyBean.setTts(object1.getString("tts"));
                if(!object1.isNull("url")){
                    dailyBean.setUrl(object1.getString("url"));
                }
                if(!object1.isNull("ttsMd5")){
                    // A JSON null ttsMd5 is stored as "" so the bean never holds null there.
                    dailyBean.setTtsMd5(object1.getString("ttsMd5"));
                }else {
                    dailyBean.setTtsMd5("");
                }
                dailyBean.setTranslate(object1.getString("translation"));

                dailyBean.setCurrentMode(currentDailyMode);

                // The collect icon is set through the handler; mode 1 also tints it with the theme
                // colour when collected and white when not.
                if (dailyBean.isCollect()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            btnShoucang.setImageResource(R.drawable.daily_star_selected);
                            btnShoucang.setAlpha(1f);
                            if (DailyContentView.this.currentDailyMode == 1) {
                                btnShoucang.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.color.color_15));
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            btnShoucang.setImageResource(R.drawable.daily_star_unselected);
                            btnShoucang.setAlpha(1f);
                            if (DailyContentView.this.currentDailyMode == 1) {
                                btnShoucang.setColorFilter(activityContext.getResources().getColor(R.color.white));
                            }
                        }
                    });

                }

                // Without a lecture object the cover and show-all control are hidden instead of
                // being built.
                if(daily!=null){
                    addTodayContent(daily);
                } else{
                    todayCoverView.setVisibility(View.GONE);
                    coverShowAll.setVisibility(View.GONE);
                }
            }
            // A fresh list on every successful parse; adapter rows come from the adapter's own
            // loading.
            list = new ArrayList<>();
            // The adapter is made once and then reused: a changed, valid sentence id reloads it,
            // id -1001 clears it and reloads, and the same id leaves it alone.
            if(adapter == null){
                adapter = new DailyReplyAdapter(getContext(), dailyBean.getDate(), dailyBean.getId()+"", currentDailyMode, this);
                adapter.setScrollToSpecificItemListener(i -> lvPinglun.setSelection(i));
                lvPinglun.setAdapter(adapter);
                adapter.init();
            }else if(adapter!=null && !adapter.getWid().equals(dailyBean.getId()) && !"-1001".equals(dailyBean.getId())){
                adapter.setDate(date);
                adapter.setWid(dailyBean.getId());
                adapter.reload(); // 更新数据
            }else if("-1001".equals(dailyBean.getId())){
                adapter.setDate(date);
                adapter.setWid(dailyBean.getId());
                adapter.clearAll();
                adapter.reload();
            }
            // The two default picture names map to a local drawable; other URLs load only on
            // network parses.
            if (dailyBean.getPicture().equals("default_618")) {
                ivImage.setImageResource(R.drawable.item_bg);
            } else if (dailyBean.getPicture().equals("default_9")) {
                ivImage.setImageResource(R.drawable.item_bg);
            } else {
                if(!cache){
                    ImageLoaderUtils.loadImage(ivImage, dailyBean.getPicture(), false, R.drawable.item_bg);
                }
            }
            // Pull-to-refresh is off for an invalid sentence or a host outside the three accepted
            // activities, and the translation footer is added once, without top padding when the
            // beiwai view is showing.
            if (isDailyBeanInvalid() || !isContextIsMain()) {
                refreshLayout.setEnableRefresh(false);
                if(lvPinglun.getFooterViewsCount() == 0 && dailyBean != null && !Utils.isNull(dailyBean.getTranslate())){
                    xiaobianDeHua = LayoutInflater.from(activityContext).inflate(R.layout.daily_xiaobian_words,null);
                    TextView xiaobianWord = (TextView) xiaobianDeHua.findViewById(R.id.xiaobian_de_hua);
                    if(this.dailyBeiwaiView != null && this.dailyBeiwaiView.isShow()){
                        xiaobianDeHua.setPadding(0, 0,0, 0);
                    }
                    xiaobianWord.setText(dailyBean.getTranslate());
                    lvPinglun.addFooterView(xiaobianDeHua);
                }
            }
            // The host receives the sentence id after each successful parse.
            if(iDailyLoadFinishRef != null && iDailyLoadFinishRef.get()!=null){
                iDailyLoadFinishRef.get().dailyLoadFinish(dailyBean.getId());
            }
            postInvalidate();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError while parsing triggers a GC request and the code reached so far
            // is returned.
            System.gc();
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Builds the lecture rows in todayContent: the player row, the description, glossary and
     * example blocks, then the show-all footer. Any exception, including a lectureBgColor that
     * Color.parseColor rejects, hides the cover and control and removes all rows.
     */
    private void addTodayContent(JSONObject daily){
        try {
            todayCoverView.setVisibility(View.VISIBLE);
            coverShowAll.setVisibility(View.VISIBLE);
            // Removes rows from a previous parse, since this runs on every successful parse.
            todayContent.removeAllViews();
            int startColor = Color.parseColor(daily.optString("lectureBgColor"));
            int endColor = Color.argb(0, Color.red(startColor),Color.green(startColor),Color.blue(startColor));
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ColorUtils.getColor(getContext(), R.color.color_10,0), ColorUtils.getColor(getContext(), R.color.color_10), ColorUtils.getColor(getContext(), R.color.color_10)});
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            todayCoverView.setBackgroundDrawable(gd);
            // The length arrives in milliseconds: 95000 becomes 95 seconds for the label and the
            // player.
            int lectureAudioLen = daily.optInt("lectureAudioLen") / 1000;
            String lectureAudioUrl = daily.optString("lectureAudioUrl");
            String lectureDesc = daily.optString("lectureDesc");
            // The player row is added first, with its elapsed time starting at 00:00.
            DailyTodayContentItem2Binding item2Binding = DataBindingUtil.inflate(LayoutInflater.from(activityContext), R.layout.daily_today_content_item2, todayContent, true);
            item2Binding.mediaLengthTv.setText("时长 00:00/"+Utils.formatSeconds(lectureAudioLen,false));
            mDailyTodayContentPlayUtils.init(activityContext, item2Binding.todayContentPalyIv, item2Binding.mediaLengthTv, lectureAudioLen, lectureAudioUrl, item2Binding.seekBar);
            View item1 = null;
            // The description row is added only when lectureDesc is not empty, and its item1 view
            // is also a tap target for expanding.
            if(!Utils.isNull(lectureDesc)){
                item1 = View.inflate(activityContext,R.layout.daily_today_content_item1,null);
                todayContent.addView(item1);
                TextView lectureDescTv = (TextView) item1.findViewById(R.id.lectureDesc_tv);
                lectureDescTv.setText(lectureDesc);
            }
            JSONArray array = daily.optJSONArray("lectureConfigList");
            if(array != null && array.length() > 0){
                for(int i = 0; i < array.length(); i++){
                    JSONObject moudle = array.optJSONObject(i);
                    // blockType 0 is a word glossary and 1 a set of example sentences with
                    // highlighted words; blocks with another type or an empty paraphraseList add
                    // nothing.
                    int blockType = moudle.optInt("blockType", -1);
                    JSONArray paraphraseList = moudle.optJSONArray("paraphraseList");
                    if(paraphraseList != null && paraphraseList.length() > 0){
                        if(blockType == 0){
                            // type = 0 单词释义
                            String blockTitle = moudle.optString("blockTitle");
                            DailyTodayContentItem3Binding item3Binding = DataBindingUtil.inflate(LayoutInflater.from(activityContext), R.layout.daily_today_content_item3, todayContent, true);
                            item3Binding.type3TitleTv.setText(blockTitle);
                            item3Binding.type3TitleTvHolder.setText(blockTitle);
                            item3Binding.tvCount.setText(paraphraseList.length()+"");
                            if(paraphraseList != null && paraphraseList.length() > 0){
                                for(int j = 0; j < paraphraseList.length(); j++){
                                    JSONObject word = paraphraseList.optJSONObject(j);
                                    DailyTodayContentItem3ItemBinding item3Item = DataBindingUtil.inflate(LayoutInflater.from(activityContext), R.layout.daily_today_content_item3_item, item3Binding.itemLl, true);
                                    item3Item.item3WordTv.setText(word.optString("sentence"));
                                    item3Item.symbolTv.setText(word.optString("symbol"));
                                    item3Item.shiyiTv.setText(word.optString("paraphrase"));
                                }
                            }
                        } else if(blockType == 1){
                            // type = 1 例句，高亮其中的单词
                            String blockTitle = moudle.optString("blockTitle");
                            DailyTodayContentItem3Binding dailyTodayContentItem3Binding = DataBindingUtil.inflate(LayoutInflater.from(activityContext), R.layout.daily_today_content_item3, todayContent, true);
                            dailyTodayContentItem3Binding.type3TitleTv.setText(blockTitle);
                            dailyTodayContentItem3Binding.type3TitleTvHolder.setText(blockTitle);
                            dailyTodayContentItem3Binding.tvCount.setText(paraphraseList.length()+"");
                            if(paraphraseList != null && paraphraseList.length() > 0){
                                for(int j = 0; j < paraphraseList.length(); j++){
                                    JSONObject word = paraphraseList.optJSONObject(j);
                                    DailyTodayContentItem4ItemBinding dailyTodayContentItem4ItemBinding = DataBindingUtil.inflate(LayoutInflater.from(activityContext), R.layout.daily_today_content_item4_item, dailyTodayContentItem3Binding.itemLl, true);
                                    dailyTodayContentItem4ItemBinding.item4SentenceTv.setText(word.optString("sentence"));
                                    JSONArray highlightWords = word.optJSONArray("highlightWords");
                                    String targetStr = word.optString("sentence");
                                    dailyTodayContentItem4ItemBinding.item4ParaphraseTv.setText(word.optString("paraphrase"));
                                    if(highlightWords != null && highlightWords.length() > 0){
                                        for(int k = 0; k < highlightWords.length(); k++){
                                            targetStr = targetStr.replaceAll("\\b"+highlightWords.optString(k)+"\\b" ,"<KPreTag><Khighlight>"+highlightWords.optString(k)+"</KPreTag></Khighlight>");
                                        }
                                        // Html.fromHtml replaces the plain sentence only for items
                                        // that have highlight words.
                                        dailyTodayContentItem4ItemBinding.item4SentenceTv.setText(Html.fromHtml(targetStr, null, new NewHighlightTagHandler(activityContext, dailyTodayContentItem4ItemBinding.item4ParaphraseTv.getTextSize(), ThemeUtil.getThemeColor(activityContext, R.color.color_15, 128))));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            DailyTodayContentItem5Binding item5Binding = DataBindingUtil.inflate(LayoutInflater.from(activityContext), R.layout.daily_today_content_item5, todayContent, true);
            // Runs after layout so the measured height is real; the first run stores it in
            // maxHeigth, then the container collapses to 112 dp.
            todayContent.post(new Runnable() {
                @Override
                public void run() {
                    if(maxHeigth==0)
                        maxHeigth = todayContent.getMeasuredHeight();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(activityContext, 112));
                    todayContentParent.setLayoutParams(layoutParams);
                }
            });
            // The animators drive a "height" property through ExpandRlEncapsulation, which wraps
            // the container.
            final ExpandRlEncapsulation layout = new ExpandRlEncapsulation(todayContentParent);
            final DailyTodayContentItem5Binding finalItem5Binding = item5Binding;
            View.OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimatorSet set = new AnimatorSet();
                    ObjectAnimator heightAnim;
                    ObjectAnimator rotateAnim;
                    // Tag "true" means expanded: collapse from maxHeigth to 122 dp and turn the
                    // arrow from -180 to 0. Otherwise expand from 122 dp to maxHeigth, logging a
                    // tap on the description or the cover as unfoldarea and any other tap as
                    // unfoldbutton.
                    if ("true".equals(todayContentParent.getTag())) {
                        heightAnim = ObjectAnimator.ofInt(layout, "height", maxHeigth, Utils.dip2px(activityContext, 122)).setDuration(200);
                        rotateAnim = ObjectAnimator.ofFloat(finalItem5Binding.item2ShowIv, "rotation", -180, 0).setDuration(200);
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("newdailysentence_newdailysentencepage_click")
                                .eventType(EventType.GENERAL).eventParam("btm", "packupbutton").build());
                    } else {
                        heightAnim = ObjectAnimator.ofInt(layout, "height", Utils.dip2px(activityContext, 122), maxHeigth).setDuration(200);
                        rotateAnim = ObjectAnimator.ofFloat(finalItem5Binding.item2ShowIv, "rotation", 0, -180).setDuration(200);
                        if(v.getId() == R.id.item1 || v.getId() == R.id.exchange_cover_view){
                            KsoStatic.onEvent(EventParcel.newBuilder()
                                    .eventName("newdailysentence_newdailysentencepage_click")
                                    .eventType(EventType.GENERAL).eventParam("btm", "unfoldarea").build());
                        } else {
                            KsoStatic.onEvent(EventParcel.newBuilder()
                                    .eventName("newdailysentence_newdailysentencepage_click")
                                    .eventType(EventType.GENERAL).eventParam("btm", "unfoldbutton").build());
                        }
                    }
                    set.playTogether(heightAnim, rotateAnim);
                    set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The tag, label and cover visibility flip only when the 200 ms
                            // animation ends.
                            if ("true".equals(todayContentParent.getTag())) {
                                todayContentParent.setTag("false");
                                finalItem5Binding.item2ShowTv.setText("展开");
                                todayCoverView.setVisibility(View.VISIBLE);
                                coverShowAll.setVisibility(View.VISIBLE);
                            } else {
                                todayContentParent.setTag("true");
                                finalItem5Binding.item2ShowTv.setText("收起");
                                todayCoverView.setVisibility(View.GONE);
                                coverShowAll.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    set.start();
                }
            };
            item5Binding.todayContentShowAllLl.setOnClickListener(onClickListener);
            if(item1!=null){
                item1.findViewById(R.id.item1).setOnClickListener(onClickListener);
            }
            todayCoverView.setOnClickListener(onClickListener);
        }catch (Exception e){
            e.printStackTrace();
            todayCoverView.setVisibility(View.GONE);
            coverShowAll.setVisibility(View.GONE);
            todayContent.removeAllViews();
        }
    }

    private void initShareLayout() {
        // Needs a parsed bean and a host activity; otherwise the tap does nothing.
        if(dailyBean == null || activityContext == null){
            return;
        }
        DailySentenceShareActivity.startActivity(activityContext, dailyBean.getId());
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("newdailysentence_newdailysentencepage_click")
                .eventType(EventType.GENERAL).eventParam("btm", "sharebutton").build());
    }

    public void refresh() {
        // When the shared playUrl is no longer this bean's audio, the icon and isOnNet are reset;
        // the adapter is then re-initialised.
        if (dailyBean != null && !DailyFragment.playUrl.equals(dailyBean.getTts())) {
            btnSpeak.setImageResource(R.drawable.voice_click);
            isOnNet = false;
        }
        if (adapter != null) {
            adapter.init();
        }
    }

    private void myDailyLikeToweb() {
        // Builds a praise GET request with a timestamp in seconds, a sign from Utils.getSign, the
        // ids and the user token header; both callbacks are empty, so the outcome is not used.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String url = Const.baseUrl + "?"
                + "client=1"
                + "&type=1"
                + "&c=sentence"
                + "&timestamp=" + timestamp
                + "&sign=" + Utils.getSign("sentence", "1", timestamp, "praise")
                + "&id=" + dailyBean.getId()
                + "&uid=" + Utils.getUID(getContext())
                + "&uuid=" + Utils.getUUID(getContext())
                + "&m=praise"
                + "&id=" + dailyBean.getId();
        OkHttpUtils.get().url(url).addHeader("cbAuthorization", Utils.getUserToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }

    private void sendReply(int type, boolean isReply,String text){
        // The dialog is shown through the handler; both response paths dismiss it.
        handler.post(() -> DailyContentView.this.showDialog());

        String url = Const.DAILY_REPLY_URL + "v2/post/one";

        OkHttpUtils.post().url(url).params(getSendReplyParams(type,text)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Message message = new Message();
                message.what = REPLY_ERROR;
                // Type 3 failures report the praise-failed text, all others the comment-failed
                // text; handleMessage shows it and removes the pending row.
                if (type == 3) {
                    message.obj = "点赞失败";
                } else {
                    message.obj = "评论失败";
                }
                handler.sendMessage(message);
                dismissDialog();
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // errno 0 is success: praise is recorded against commentId in the "zans"
                    // store, and text posts toast as a comment or a reply depending on isReply.
                    if (jsonObject.has("errno") && jsonObject.getInt("errno") == 0) {
                        if (type == 3) {
                            KToast.show(KApp.getApplication().getApplicationContext(), "点赞成功!");
                            Utils.noteDianZan(KApp.getApplication().getApplicationContext(), "zans", commentId);
                        } else if (type == 1) {
                            if (!isReply) {
                                KToast.show(KApp.getApplication().getApplicationContext(), "评论成功!");
                            } else {
                                KToast.show(KApp.getApplication().getApplicationContext(), "回复成功!");
                            }
                        }
                        Log.d(TAG, "评论成功!");
                        // commentId is copied before the fields are cleared, so the posted reload
                        // refreshes the comment that was targeted.
                        String cmtId = commentId;
                        commentId = null;
                        replyName = null;
                        replyId = null;

                        handler.post(() -> {
                            if (adapter != null)
                                adapter.reloadOneComment(cmtId);
                        });


                    } else {
                        //评论失败
                        Message message = new Message();
                        message.what = REPLY_ERROR;
                        if (jsonObject.has("errmsg")) {
                            String errmsg = jsonObject.getString("errmsg");
                            message.obj = errmsg;
                            // An errmsg containing that phrase reloads the whole list, so the view
                            // reflects the praise state the server holds.
                            if(errmsg != null && errmsg.contains("点过赞")){
                                handler.post(() -> {
                                    if (adapter != null)
                                        adapter.reload();
                                });
                            }
                        } else {
                            // Without errmsg the raw JSON is appended to the message shown.
                            message.obj = "未知网络异常" + jsonObject.toString();
                        }

                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //评论失败
                    Message message = new Message();
                    message.what = REPLY_ERROR;
                    if (type == 3) {
                        message.obj = "点赞失败";
                    } else {
                        message.obj = "评论失败";
                    }
                    handler.sendMessage(message);
                } finally {
                    handler.post(() -> {
                        DailyContentView.this.dismissDialog();
                    });
                }
            }

        });

    }

    public Map<String, String> getSendReplyParams(int type, String text) {

        // LinkedHashMap keeps the parameters in insertion order.
        Map<String, String>  map = new LinkedHashMap();
        // Text is blanked for non-text types, so for a praise the signature covers the key,
        // timestamp and secret only.
        if (type != 1) {
            text = "";
        }

        map.put("client" , String.valueOf(1));
        // Seconds since the epoch; 12345678 ms gives "12345". The same value goes into the MD5
        // signature and the timestamp parameter.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        StringBuilder testBuilder = new StringBuilder();
        testBuilder.append(REPLY_APP_KEY).append(timestamp).append(Const.secret).append(text);
        String temp = MD5Calculator.calculateMD5(testBuilder.toString());
        map.put("timestamp", timestamp);
        map.put("sourceId", "2");
        map.put("uuid", Utils.getUUID(activityContext));
        map.put("v", Utils.getVersionName(activityContext));
        map.put("sv", "android" + Build.VERSION.RELEASE);
        map.put("signature", temp);
        map.put("key", REPLY_APP_KEY);
        String uid = Utils.getUID(activityContext);
        // uid is sent only when it is not empty.
        if (uid.length() > 0) {
            map.put("uid", uid);
        }
        map.put("zid", "14");
        map.put("wid", dailyBean.getId());
        // Text posts send retype 1 with empty fname and fid, or retype 2 with the target's name
        // and id; praise sends praise=1, retype 2 and fid = commentId, which is "null" when
        // commentId is null.
        if (type == 1) {
            if (TextUtils.isEmpty(replyName)) {

                map.put("retype", "1");
                map.put("fname", "");
                map.put("fid", "");

            } else {

                map.put("retype", "2");
                map.put("fname", replyName);
                map.put("fid", replyId);

            }
            map.put("text", text);

        } else if (type == 3) {

            map.put("praise", "1");
            map.put("retype", "2");
            map.put("fid", String.valueOf(commentId));

        }
        // contentType carries the raw type, 1 for text and 3 for praise; commentId is added only
        // when non-empty.
        map.put("contentType", String.valueOf(type));
        if (!TextUtils.isEmpty(commentId)) {
            map.put("commentId", String.valueOf(commentId));
        }

        // The target is cleared through the handler, after the map is built; commentId is left for
        // the response handler.
        handler.post(() -> {
            DailyContentView.this.replyName = null;
            DailyContentView.this.replyId = null;
        });
        return map;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The toast waits one second, and the pending row at index 1 is removed only when the list
        // has more than one row.
        if (msg.what == REPLY_ERROR) {
            final String message = (String) msg.obj;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KToast.show(getContext(), message);
                }
            }, 1000);
            if (list.size() > 1) {
                list.remove(1);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Returning false lets Handler.handleMessage run after this callback.
        return false;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // A drawing failure from an ImageView child, or one whose message mentions "recycled",
        // clears the header image and counts as drawn; anything else is thrown again.
        try {
            return super.drawChild(canvas, child, drawingTime);
        } catch (Exception e) {
            e.printStackTrace();
            String msg = e.getMessage();
            if (child instanceof ImageView || msg.contains("recycled")) {
                if (ivImage != null) {
                    ivImage.setImageBitmap(null);
                }
            } else {
                throw e;
            }
        }
        return true;
    }

    @Override
    public void onReplyPrepare(String replyId, String name, String commentId, String content,String replytime,int replyType) {
        Log.d(TAG, "onReplyPrepare  replyId:" + replyId + ", replyName:" + name + ", commentId:" + commentId + ",replyType:" + replyType);
        // The reply target is stored for the text and audio dialogs and for getSendReplyParams.
        replyName = name;
        this.replyId = replyId;
        this.commentId = commentId;
        this.replyType = replyType;
        String retype = replyType + "";
        if (!TextUtils.isEmpty(replyName)) {
            retype = "2";
        }
        // isReply and cmtId are captured by the audio listener, which is created only once
        // together with the dialogs, so later calls keep the values from the first one.
        boolean isReply = retype.equals("2");
        String cmtId = commentId;
        if(textCommentDialog==null){
            textCommentDialog = new DailyTextCommentDialog(getContext());
            textCommentDialog.setCommentCallback(new DailyTextCommentDialog.OnCommentCallback() {
                @Override
                public void onComment(String text) {
                    doSendAction(text);
                }

                @Override
                public void onSwitchAudioDialog() {
                    if(audioCommentDialog==null){
                        audioCommentDialog = new DailyAudioCommentDialog(getContext(),lifecycle);
                        audioCommentDialog.setAudioSendListener(new IAudioCommentSendListener() {
                            @Override
                            public void onSendSuccess(String result) {
                                audioCommentDialog.dismiss();
                                if(isReply){
                                    adapter.reloadOneComment(cmtId);
                                } else {
                                    adapter.reload();
                                }
                            }

                            @Override
                            public void onSendFailed(int errorCode, String msg) {

                            }
                        });
                        // From the audio dialog, the user can go back to the text dialog for the
                        // same name.
                        audioCommentDialog.setCommentCallback(() -> textCommentDialog.showDialog(name));
                    }
                    audioCommentDialog.showDialog(makeAudioDialogConfig());
                }

            });
        }
        // The text dialog is reused and shown with the target name; its send goes through
        // doSendAction.
        textCommentDialog.showDialog(name);
    }

    private Config makeAudioDialogConfig() {
        // replyType is used unless replyName is non-empty, in which case 2 is used; the commentId
        // string is "null" when there is no target.
        String retype = replyType + "";
        if (!TextUtils.isEmpty(replyName)) {
            retype = "2";
        }
        Config config = new Config();
        config.commentUserId = "";
        config.replyId = replyId;
        config.zId = String.valueOf(14);
        config.wId = dailyBean.getId();
        config.replyName = replyName;
        config.replyType = Integer.parseInt(retype);
        config.commentId = String.valueOf(commentId);
        return config;
    }

    @Override
    public void addZan(String replyId, String commentId, String content) {
        // Praise targets a comment by id; sendReply(3) posts it with no text.
        this.commentId = commentId;
        sendReply(3);
    }

    @Override
    public void loadCommentsFinished(boolean isMore) {
        // Stops both spinners when the adapter finishes loading.
        stopListViewRefresh();
    }

    private void stopListViewRefresh() {
        try {
            // finishLoadMore(0) ends the load-more spinner at once; any exception, such as a
            // refreshLayout not yet bound, is printed.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 宿主页面是否为 Main、FCActivity 或 DailyHaveReplyActivity
     *
     * @return
     */
    private boolean isContextIsMain() {
        if (activityContext != null) {
            if (activityContext instanceof Main) {
                return true;
            }
        }
        if (activityContext != null) {
            if (activityContext instanceof FCActivity) {
                return true;
            }
        }
        if (activityContext != null) {
            if (activityContext instanceof DailyHaveReplyActivity) {
                return true;
            }
        }
        return false;
    }

    private String getLastRequestTime() {
        // Reads message.ts from the current JSON and returns "0" when the JSON is empty, the field
        // is missing or null, or parsing fails.
        String ts = "0";
        if(!TextUtils.isEmpty(jsonData)){
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                jsonObject = jsonObject.getJSONObject("message");
                if(!jsonObject.isNull("ts")){
                    ts = jsonObject.getString("ts");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return ts;
    }

    public DailyBean getDailyBean(){
        return dailyBean;
    }

    public void setListviewZeroScroll(){
        if(lvPinglun!=null){
            lvPinglun.setSelection(0);
        }
    }

    /**
     * Made lazily by doSubscript and updated by refreshSubscript while visible.
     */
    private DailywordDialog mDailyDailog;

    private boolean doSubscript(){
        // 判断是否订阅公众号 弹窗引导
        SubscriptBean subscriptBean = callbackRef.get().getSubscriptBean();
        long time = Utils.getLong(activityContext, Const.DAILY_SUBSCRIPT_PRE_SHOW_TIME, 0l);
        int interval = Utils.getInteger(activityContext, Const.DAILY_SUBSCRIPT_INTERVAL, 3);
        // 已登录、未绑定且距上次提醒超过间隔天数时弹窗提醒
        if(BaseUtils.isLogin(activityContext) && subscriptBean != null && !subscriptBean.isBind && (System.currentTimeMillis() - time) > interval * 24 * 60 * 60 * 1000){
            if(mDailyDailog == null){
                mDailyDailog = new DailywordDialog();
                mDailyDailog.from = 0;
            }
            mDailyDailog.wxToken = callbackRef.get().getSubscriptBean().wxToken;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Shown one second later; the time is saved at once, so calls within the
                    // interval return false.
                    mDailyDailog.show(activityContext);
                }
            }, 1000);
            Utils.saveLong(activityContext, Const.DAILY_SUBSCRIPT_PRE_SHOW_TIME, System.currentTimeMillis());
            Utils.addIntegerTimes(activityContext, "everyday_remind_show", 1);
            return true;
        }
        return false;
    }

    public void onReceiver(Context context, Intent intent) {
        // Counts share success for types 0 to 3, each under its own key with the same event; any
        // share success then tries the subscription dialog, and exceptions from that are printed.
        if (intent.getAction().equals("share_succeefull")) {
            int type = intent.getIntExtra("type", -1);
            switch (type) {
                case 0:
                    Utils.addIntegerTimes(activityContext,"everyday_share_weixin_success",1);
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("sharing_result")
                            .eventType(EventType.GENERAL)
                            .eventParam("type", "success")
                            .eventParam("where", "onesentence").build());
                    break;
                case 1:
                    Utils.addIntegerTimes(activityContext,"everyday_share_pengyouquan_success",1);
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("sharing_result")
                            .eventType(EventType.GENERAL)
                            .eventParam("type", "success")
                            .eventParam("where", "onesentence").build());
                    break;
                case 2:
                    Utils.addIntegerTimes(activityContext,"everyday_share_weibo_success",1);
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("sharing_result")
                            .eventType(EventType.GENERAL)
                            .eventParam("type", "success")
                            .eventParam("where", "onesentence").build());
                    break;
                case 3:
                    Utils.addIntegerTimes(activityContext,"everyday_share_qqzone_success",1);
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("sharing_result")
                            .eventType(EventType.GENERAL)
                            .eventParam("type", "success")
                            .eventParam("where", "onesentence").build());
                    break;
            }
            try {
                doSubscript();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Passed to DailyAudioCommentDialog when it is first created.
     */
    private Lifecycle lifecycle;

    public void setReplyViewGone(){
        if(viewReply!=null){
            viewReply.setVisibility(GONE);
        }
    }

    public void realShowBeiwaiSendVoiceDialog() {
        Map<String, String> params = new HashMap<>();
        params.put("date", date);
    }

    public void showBeiwaiSendVoiceDialog() {
        // Asks for record permission and runs the type 1 action once it is granted.
        checkMicPermission(1, "发表跟读需要您的麦克风权限", "发表跟读需要您的麦克风权限, 点击确定去设置,然后重试");
    }

    public void initBeiwaiContinueView(String price,String text,String url){
        // The price is formatted through R.string.rmb, and a tap anywhere on the bar opens the
        // given URL through Utils.urlJump.
        if(beiwaiContinueView!=null){
            beiwaiContinueView.setVisibility(View.VISIBLE);
            TextView beiwaiContinuePriceTv = beiwaiContinueView.findViewById(R.id.bcbv_price);
            beiwaiContinuePriceTv.setText(activityContext.getString(R.string.rmb, price));
            TextView beiwaiContinueTextTv = beiwaiContinueView.findViewById(R.id.bcbv_text);
            beiwaiContinueTextTv.setText(text);
            TextView beiwaiContinueBuyTv = beiwaiContinueView.findViewById(R.id.bcbv_buy);
            beiwaiContinueView.setOnClickListener(v -> {
                Utils.urlJump(activityContext, 0, url,"",-1L);
            });
        }

    }

    public void hideBeiwaiContinueView(){
        if(beiwaiContinueView!=null){
            beiwaiContinueView.setVisibility(View.GONE);
        }
    }


    public void reloadBeiwaiContentView(){
        // Reloads the beiwai content only when the continue bar exists in this layout.
        if(beiwaiContinueView!=null){
            dailyBeiwaiView.loadData(activityContext,date);
        }
    }

    @Override
    public void refreshTabTitle() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Player callbacks are forwarded to the beiwai view, which owns its own audio.
     */
    @Override
    public void onPauseMedia() {
        if(dailyBeiwaiView != null){
            dailyBeiwaiView.onPauseMedia();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if(dailyBeiwaiView != null){
            dailyBeiwaiView.onCompletion(mp);
        }
    }

    @Override
    public void onNoMoreData() {
        // Load-more stays off until a pull-to-refresh or refreshDataFromOutside turns it on again.
        refreshLayout.setEnableLoadMore(false);
    }

    public void onBeiwaiViewShow(){
        // When the beiwai view shows, the footer's top padding goes and the share layout is
        // hidden.
        if(xiaobianDeHua!=null){
            xiaobianDeHua.setPadding(0, 0,0, 0);
        }
        hideShareLayout();
    }

}
