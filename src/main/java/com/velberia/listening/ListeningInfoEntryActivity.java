/*
 * Shows one listening item, chosen from the JSON in the intent's "bean" extra, as a video, as an
 * audio track with a time-synced transcript, or as text only. parseIntent decodes the item, picks
 * the mode and layout, then init wires the views and loads the transcript, either from a file
 * cache on a worker thread or from the network. analysisJson parses the response off the main
 * thread and hands the results to a main-looper handler: message 0 reveals the content, message 1
 * handles failure, and message 6 ends the fling state. In audio mode, playback progress drives
 * updateLrcPosition, which highlights and scrolls the matching row of ListeningContentAdapter
 * using the lyrics read by loadAndAnalysisLrc.
 */
package com.velberia.listening;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import com.evromex.media.core.audio.IAudioModule;
import com.evromex.media.ui.DefaultBackgroundAudioView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bbcplayer.BBCMediaPlayerView;
import com.velberia.bean.VoalistItembean;
import com.velberia.cet.v10.listening.datasource.VoaListeningDataSourceImpl;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.comui.ListeningScrollView;
import com.velberia.ciba.base.view.AudioTimeTerminalWindow;
import com.velberia.databinding.ListeningContentListItemBinding;
import com.velberia.file.SDFile;
import com.velberia.mainpagev10.StatUtilsV10;
import com.velberia.player.ListeningRadioPlayView;
import com.velberia.player.PlaybackManager;
import com.velberia.situationaldialogues.NewSituationalDialoguesStatistics;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.LrcRead;
import com.velberia.util.LyricContent;
import com.velberia.util.NetCatch;
import com.velberia.util.UseInfoStatistic;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own Handler.Callback, so every message sent to the handler field, whether
 * from network callbacks, worker threads or scroll events, is dispatched to handleMessage on the
 * main thread.
 */
public class ListeningInfoEntryActivity extends BaseActivity implements Handler.Callback {

    private static final String TAG = ListeningInfoEntryActivity.class.getSimpleName();

    //音视频类型
    private int mType = 0;
    // 音频
    private DefaultBackgroundAudioView audioControllerView;
    // 从收藏页面进入
    private boolean isFromFav = false;
    // 视频播放控件
    private BBCMediaPlayerView mBbcMediaPlayerView = null;

    Context mContext;
    DBManage mDBManage;
    //ListView
    private ListView mContentListView;
    //绑定的数据
    private ArrayList<ListeningContentItemBean> mListeningContentList;
    //ListView适配器
    private ListeningContentAdapter mListeningContentAdapter;
    //整个bean
    VoalistItembean mListeningItemBean;

    /**
     * Holds the JSON read from the content cache file. While it is non-null, analysisJson does not
     * write responses back to the cache, so a later network response is not cached once a cache
     * read has happened.
     */
    private String mJsonData = null;
    /**
     * True while the content being parsed came from the local cache. A failure message then
     * retries over the network instead of showing the error page.
     */
    private boolean mLocalState = false;

    /**
     * Delay in milliseconds after a scroll goes idle before message 6 clears mFlyingState and
     * automatic lyric scrolling resumes.
     */
    private static final int UPDATE_FLYING_STATE_DELAY_TIME = 200;
    private static final int SLEEP_TIEM = 5000;
    /**
     * Created in a field initializer while the activity is built on the main thread, so the
     * handler is bound to the main looper, and posts from worker threads run on the UI thread.
     */
    private Handler handler = new Handler(this);

    private TextView mTitle, mPublishTime;
    private String mPicUrl = null, mOnlineTime = "";
    private ImageView mCoverView;
    private View mCoverLayout;
    private boolean mSamePlaying = false;
    private boolean mIsScrollLrc = false;
    /**
     * True while the user is dragging or flinging the list; updateLrcPosition still highlights
     * rows but does not auto-scroll while it is set.
     */
    private boolean mFlyingState = false;

    private LrcRead mLrcRead; //歌词
    /**
     * Parsed lyric lines in time order. Index i is assumed to line up with transcript row i in the
     * adapter, which uses it to show the jump control and to seek.
     */
    private List<LyricContent> mLyricList = new ArrayList<>(); //存放歌词数据,

    private int lrcVisibleCount = 0;
    private int mFirstVisblePosition = 0;
    private String mFromTableType = "";
    private boolean mIsLoadFinish = true;
    private boolean mIsNextEnable = true;
    private ListeningScrollView mListeningScrollView;
    private View mHeadView;
    private boolean isHighScore = false;
    private String publication = "";
    private int likelyJumpToPosition = -1;
    private boolean mIsAutoPlay = false;
    /**
     * Formats the media duration in minutes and seconds; init sets it to UTC so the local offset
     * does not shift the result.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
    private long lastUpdateTime = 0;
    private ObservableBoolean isPlaying = new ObservableBoolean(false);

    /**
     * Resource id of the content view currently set, or -1 before the first setContentView.
     * parseIntent compares against it so a repeated intent with the same layout does not rebuild
     * the view tree.
     */
    private int layoutId = -1;

    /**
     * Static, so it outlives any single activity instance; it holds weak references so cached play
     * views can still be garbage-collected.
     */
    private static List<WeakReference<ListeningRadioPlayView>> listeningRadioPlayViewCacheList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before anything else, each play view still referenced in the shared cache list has
        // onDestroy called on it, and cleared references are skipped.
        for (WeakReference<ListeningRadioPlayView> weakReference : listeningRadioPlayViewCacheList) {
            if (weakReference.get() != null) {
                weakReference.get().onDestroy();
            }
        }
        StatUtilsV10.saveTop5Page(6);
        if (getIntent().getBooleanExtra("clear", false)) {
            Utils.clearActivityAnimation(this);
        }
        UseInfoStatistic.addReadTime(1);

        // The media service setup and the cache directories must exist before parseIntent, because
        // init may read or write cache files right away.
        PlaybackManager.getInstance().setUpMediaPlayerServiceIfNeed();
        mContext = this;
        createListeningCatchPath();
        // Registered before the intent is parsed; the callback checks mListeningItemBean against
        // null itself, because the field is only set inside parseIntent.
        registerDataLoadedCallback();
        parseIntent(getIntent());
    }

    /**
     * Reads the flags and the item from the intent, chooses mType and the layout, sends the show
     * events, then calls init. It runs from onCreate and again from onNewIntent, so every field it
     * sets is overwritten for the new item.
     */
    private void parseIntent(Intent intent) {
        isHighScore = intent.getBooleanExtra("is_high_score", false);
        publication = intent.getStringExtra("publication");
        mIsAutoPlay = intent.getBooleanExtra("isAutoPlay", false);
        // Without a "bean" extra the activity finishes and nothing below runs.
        if (intent != null && intent.hasExtra("bean")) {
            mListeningItemBean = new VoalistItembean(intent.getStringExtra("bean"));
            // Decodes the default notification icon and attaches it to the item as its fallback
            // bitmap.
            mListeningItemBean.fallbackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_audio_notification_default);
            //来源
            mListeningItemBean.mFromTypeString = intent.getStringExtra("fromType");
            mListeningItemBean.mFromTableType = intent.getStringExtra("fromTableType");
            mIsNextEnable = intent.getBooleanExtra("next_enable", true);

            // autoPlay is copied only when present, so the item's own isAutoPlay value is kept
            // when the extra is missing.
            if (intent.hasExtra("autoPlay")) {
                boolean autoPlay = intent.getBooleanExtra("autoPlay", false);
                mListeningItemBean.isAutoPlay = autoPlay;
            }

            NewSituationalDialoguesStatistics.sendListenStat("listen_show", mListeningItemBean.getId(), mListeningItemBean.typeId);
        } else {
            finish();
            return;
        }

        // Reset on each call so a previous item's lyric state does not carry over when onNewIntent
        // reuses the activity.
        mIsScrollLrc = false;
        mLyricList = new ArrayList<>();

        // Video mode needs mediaType exactly "2" and a non-empty media URL. Example: mediaType "2"
        // with an empty URL falls through to the text-only branch, not to audio.
        if (!TextUtils.isEmpty(mListeningItemBean.mediaType) && mListeningItemBean.mediaType.equals("2") && !TextUtils.isEmpty(mListeningItemBean.mediaUrl)) {
            if (layoutId != R.layout.activity_listening) {
                layoutId = R.layout.activity_listening;
                setContentView(R.layout.activity_listening);
            }
            mType = 2;

        } else if ((TextUtils.isEmpty(mListeningItemBean.mediaType) || mListeningItemBean.mediaType.equals("1")) && !TextUtils.isEmpty(mListeningItemBean.mediaUrl)) {
            mType = 1;

            if (!TextUtils.isEmpty(mListeningItemBean.mediaLrc)) {
                // Compares this item's playing id with the one the application records as
                // currently playing.
                if (mListeningItemBean.getPlayingID().equals(KApp.getApplication().getListeningPlayingID())) {//与当前正在播放的是同一条
                    mSamePlaying = true;
                }
                mIsScrollLrc = true;
            }
            if (layoutId != R.layout.activity_listening_radio) {
                layoutId = R.layout.activity_listening_radio;
                setContentView(R.layout.activity_listening_radio);
            }

        } else {
            // No usable media: text-only mode, which still uses the radio layout but gets no audio
            // wiring.
            mType = 0;
            if (layoutId != R.layout.activity_listening_radio) {
                layoutId = R.layout.activity_listening_radio;
                setContentView(R.layout.activity_listening_radio);
            }
        }

        if (isHighScore) {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("listening_datail_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("from", "highscore")
                    .eventParam("role", "your-value")
                    .eventParam("title", mListeningItemBean.getTitle())
                    .eventParam("id", mListeningItemBean.getId())
                    .eventParam("publication", publication)
                    .build());

        }

        //埋点：听力文章页展示
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("listen_everyday_articleshow")
                .eventType(EventType.GENERAL)
                .eventParam("id", mListeningItemBean.getId())
                .eventParam("title", mListeningItemBean.getTitle())
                .build());

        init(intent);
    }

    /**
     * Puts a filled-star toolbar button in place. When the item is opened from the favorites list,
     * removing it first asks for confirmation and then closes the page; otherwise it removes the
     * favorite and swaps to the empty-star button through buildIconNotInFavorite.
     */
    private void buildIconInFavorite() {
        addRightTools(new ButtonBuilder(mContext).setIcon(R.drawable.library_icon_large_lightstar).setOnItemClickListener(v -> {
            if (mDBManage.isMyListeningFav(mListeningItemBean)) {
                if (isFromFav) {
                    if (mDBManage.isMyListeningFav(mListeningItemBean)) {
                        MyDailog.makeDialog(mContext, mContext.getString(R.string.cancel_collect_back_to_list), new Runnable() {
                            @Override
                            public void run() {
                                mDBManage.deleteFromListeningFav(mListeningItemBean);
                                KToast.show(mContext, getString(R.string.cancel_fav_success));
                                finish();
                            }
                        }, null);
                    }
                } else {
                    mDBManage.deleteFromListeningFav(mListeningItemBean);
                    KToast.show(mContext, getString(R.string.cancel_fav_success));
                    buildIconNotInFavorite();
                }
            }
        }).build());
    }

    /**
     * Empty-star counterpart of buildIconInFavorite: adds the favorite, shows a toast, may prompt
     * for notification permission, then swaps to the filled-star button.
     */
    private void buildIconNotInFavorite() {
        addRightTools(new ButtonBuilder(mContext).setIcon(R.drawable.library_icon_large_darkstar).setOnItemClickListener(v -> {
            mDBManage.addToListeningFav(mListeningItemBean);
            KToast.show(mContext, getString(R.string.add_fav_success));
            Utils.preShowNotificationPermissionDialog(mContext, 1);
            buildIconInFavorite();
        }).build());
    }

    //初始化
    private void init(Intent intent) {
        setStartMainState(true);
        mDBManage = DBManage.getInstance(this);
        isFromFav = intent.getBooleanExtra("fromfav", false);
        mContentListView = findViewById(R.id.listening_list_view);
        // The list stays hidden until message 0 arrives, so a half-filled transcript is never
        // shown.
        mContentListView.setVisibility(View.GONE);
        // 底部音频播放控件
        audioControllerView = findViewById(R.id.voa_audio_view);

        // Video mode uses the layout's own title, cover and favorite views. The other modes build
        // these inside a list header view instead.
        if (mType == 2) {
            mTitle = findViewById(R.id.listening_title);
            mTitle.setText(mListeningItemBean.getTitle());
            mPublishTime = findViewById(R.id.listening_public_time);

            if (!TextUtils.isEmpty(mListeningItemBean.onlineTime)) {
                mPublishTime.setText(getTime(mListeningItemBean.onlineTime, "yyyy-MM-dd  HH:mm"));
            }
            mCoverLayout = findViewById(R.id.listening_cover_layout);
            mCoverView = findViewById(R.id.listening_cover_image);

            //计算出高度
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            ViewGroup.LayoutParams params = mCoverLayout.getLayoutParams();
            LinearLayout parentLayout = findViewById(R.id.listening_info_linearlayout);
            // The cover fills the screen width minus the parent's horizontal padding, and its
            // height keeps a 16:10 ratio. Example: 1080 px wide with 32 px padding on each side
            // gives 1016 px wide and 1016 * 10 / 16 = 635 px high.
            params.width = dm.widthPixels - parentLayout.getPaddingLeft() - parentLayout.getPaddingRight();
            params.height = params.width * 10 / 16;
            mCoverLayout.setLayoutParams(params);

            // bbc滚动视图
            mListeningScrollView = findViewById(R.id.listening_scrollview);
            mListeningScrollView.setVisibility(View.GONE);
            // The scroll view is given the list and the cover view so that it can coordinate them
            // while scrolling.
            mListeningScrollView.setChildView(mContentListView);
            mListeningScrollView.setMoveTopView(mCoverLayout);
            // 视频播放界面
            mBbcMediaPlayerView = findViewById(R.id.listening_media_player_view);
            mBbcMediaPlayerView.setVisibility(View.VISIBLE);
            // mediaType is known to be "2" here, so Integer.valueOf cannot fail on this path.
            mBbcMediaPlayerView.setMediaInformation(Integer.valueOf(mListeningItemBean.mediaType), mListeningItemBean.mediaUrl, 0);
            mBbcMediaPlayerView.setDBManage(mDBManage);
            mBbcMediaPlayerView.setVoaListItemBean(mListeningItemBean);

            //设置类型
            TextView typeTextView = findViewById(R.id.listening_view_type);
            if (TextUtils.isEmpty(mListeningItemBean.typeName)) {
                typeTextView.setVisibility(View.GONE);
            } else {
                typeTextView.setVisibility(View.VISIBLE);
                typeTextView.setText(mListeningItemBean.typeName);
            }

            TextView favoriteTextView = findViewById(R.id.listening_favorite);

            // The label text is taken from the database state when the view is built and is then
            // updated locally on each click.
            if (mDBManage.isMyListeningFav(mListeningItemBean)) {
                favoriteTextView.setText("取消收藏");
            } else {
                favoriteTextView.setText("收藏");
            }
            // Toggles the favorite state. When the page was opened from the favorites list,
            // removing asks for confirmation and closes the page, and the label is left unchanged.
            // Adding also raises a local like counter.
            favoriteTextView.setOnClickListener(v -> {
                if (mDBManage.isMyListeningFav(mListeningItemBean)) {
                    if (isFromFav) {
                        if (mDBManage.isMyListeningFav(mListeningItemBean)) {
                            MyDailog.makeDialog(mContext, mContext.getString(R.string.cancel_collect_back_to_list), new Runnable() {
                                @Override
                                public void run() {
                                    mDBManage.deleteFromListeningFav(mListeningItemBean);
                                    KToast.show(mContext, getString(R.string.cancel_fav_success));
                                    finish();
                                }
                            }, null);
                        }
                    } else {
                        mDBManage.deleteFromListeningFav(mListeningItemBean);
                        KToast.show(mContext, getString(R.string.cancel_fav_success));
                        favoriteTextView.setText("收藏");
                    }
                } else {
                    favoriteTextView.setText("取消收藏");
                    mDBManage.addToListeningFav(mListeningItemBean);
                    KToast.show(mContext, getString(R.string.add_fav_success));
                    Utils.addIntegerTimesAsync(KApp.getApplication(), "feed-listencontent-like", 1);
                }
            });

        } else {
            if (mType == 1) {//音频

                // Registering the audio view as a lifecycle observer lets it follow this
                // activity's lifecycle events.
                getLifecycle().addObserver(audioControllerView);

                audioControllerView.setTerminalClickAction(() -> new AudioTimeTerminalWindow().show(getSupportFragmentManager()));

                audioControllerView.applyAudioData(mListeningItemBean);

                // Progress ticks move the lyric highlight only while audio is actually playing, so
                // ticks delivered during a pause do not move it.
                audioControllerView.setProgressUpdateListener((position, duration) -> {
                    if (!audioControllerView.isPlaying()) {
                        return;
                    }
                    updateLrcPosition(position);
                });
            }
            // On a repeated intent the old header is removed first, so the list never carries two
            // headers.
            if (mHeadView != null) {
                mContentListView.removeHeaderView(mHeadView);
            }
            mHeadView = getLayoutInflater().inflate(R.layout.listening_content_radio_head_view, null);
            mTitle = mHeadView.findViewById(R.id.listening_radio_head_view_title);
            mPublishTime = mHeadView.findViewById(R.id.listening_radio_head_view_public_time);
            TextView mDurationTime = mHeadView.findViewById(R.id.listening_radio_head_duration);
            TextView mTypeRadioTextView = mHeadView.findViewById(R.id.listening_radio_head_view_type);
            try {
                mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // mediaTime is taken as whole seconds. Example: "125" gives 125000 ms, shown as
                // "02:05". A non-numeric value is caught and the label is left without a duration.
                mDurationTime.setText("时长:" + mSimpleDateFormat.format(Integer.parseInt(mListeningItemBean.mediaTime) * 1000L));
            } catch (Exception e) {
                e.printStackTrace();
            }

            //设置类型
            if (TextUtils.isEmpty(mListeningItemBean.typeName)) {
                mTypeRadioTextView.setVisibility(View.GONE);
            } else {
                mTypeRadioTextView.setVisibility(View.VISIBLE);
                mTypeRadioTextView.setText(mListeningItemBean.typeName);
            }
            TextView favoriteTextViewForRadio = mHeadView.findViewById(R.id.listening_radio_head_favorite);

            if (mDBManage.isMyListeningFav(mListeningItemBean)) {
                favoriteTextViewForRadio.setText("取消收藏");
            } else {
                favoriteTextViewForRadio.setText("收藏");
            }

            favoriteTextViewForRadio.setOnClickListener(v -> {
                if (mDBManage.isMyListeningFav(mListeningItemBean)) {
                    if (isFromFav) {
                        if (mDBManage.isMyListeningFav(mListeningItemBean)) {
                            MyDailog.makeDialog(mContext, mContext.getString(R.string.cancel_collect_back_to_list), new Runnable() {
                                @Override
                                public void run() {
                                    mDBManage.deleteFromListeningFav(mListeningItemBean);
                                    KToast.show(mContext, getString(R.string.cancel_fav_success));
                                    finish();
                                }
                            }, null);
                        }
                    } else {
                        mDBManage.deleteFromListeningFav(mListeningItemBean);
                        KToast.show(mContext, getString(R.string.cancel_fav_success));
                        favoriteTextViewForRadio.setText("收藏");
                    }
                } else {
                    favoriteTextViewForRadio.setText("取消收藏");
                    mDBManage.addToListeningFav(mListeningItemBean);
                    KToast.show(mContext, getString(R.string.add_fav_success));
                    Utils.addIntegerTimesAsync(KApp.getApplication(), "feed-listencontent-like", 1);
                }
            });

            if (!TextUtils.isEmpty(mListeningItemBean.onlineTime)) {
                mPublishTime.setText(getTime(mListeningItemBean.onlineTime, "yyyy-MM-dd  HH:mm"));
            }
            mTitle.setText(mListeningItemBean.getTitle());
            // The header takes list position 0, so transcript row i sits at list position i + 1;
            // lrcMove and the item click handler depend on this offset.
            mContentListView.addHeaderView(mHeadView);
            mCoverLayout = mHeadView.findViewById(R.id.listening_cover_layout);
            mCoverView = mHeadView.findViewById(R.id.listening_cover_image);
            // 计算出高度
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            ViewGroup.LayoutParams params = mCoverLayout.getLayoutParams();
            LinearLayout parentLayoutForRadio = (LinearLayout) mHeadView;
            // Same 16:10 sizing as the video cover, measured against the header's own padding,
            // which requires the header root to be a LinearLayout.
            params.width = dm.widthPixels - parentLayoutForRadio.getPaddingLeft() - parentLayoutForRadio.getPaddingRight();
            params.height = params.width * 10 / 16;
            mCoverLayout.setLayoutParams(params);
        }

        // A fresh list and adapter are created on each init, so rows from a previous item are
        // dropped.
        mListeningContentList = new ArrayList<>();
        mListeningContentAdapter = new ListeningContentAdapter(mContext, mListeningContentList);
        mContentListView.setAdapter(mListeningContentAdapter);

        mLoadingDialog = LoadingDialog.createLoadingDialog(this, getString(R.string.bl_wait));

        mLoadingDialog.show();
        // Touches outside the dialog do not dismiss it; it closes only through dismissShowDialog.
        mLoadingDialog.setCanceledOnTouchOutside(false);

        // The cache file name is the MD5 of the item id. If the file exists it is read and parsed
        // on a worker thread; otherwise the content is fetched when online, or the error view is
        // shown at once.
        if (SDFile.isCacheFilseExists(Const.LISTENING_CONTENT_CACHE + MD5Calculator.calculateMD5(mListeningItemBean.getId()))) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Set before parsing so that a parse failure, which arrives as message 1,
                    // triggers a network retry.
                    mLocalState = true;
                    mJsonData = SDFile.ReadSDFileByPath(Const.LISTENING_CONTENT_CACHE + MD5Calculator.calculateMD5(mListeningItemBean.getId()));
                    analysisJson(mJsonData);

                }

            }).start();
        } else if (Utils.isNetConnectNoMsg(mContext)) {
            startGetContent();
        } else {
            showViewForGetContentFailed();
        }
        // 有歌词时启用歌词滚动
        if (mIsScrollLrc) {
            initScrollLrcFunction();
        }
    }

    private void registerDataLoadedCallback() {
        // Looks up the "voa_audio" module; when the module or its data source is missing, no
        // callback is registered.
        IAudioModule listeningIModule = KApp.getApplication().getAudioInit().lookUp("voa_audio");
        if (listeningIModule == null || listeningIModule.dataSource() == null) {
            return;
        }
        VoaListeningDataSourceImpl dataSource = (VoaListeningDataSourceImpl) listeningIModule.dataSource();
        // Fires when the audio data source loads an item. An item whose id matches the one on
        // screen is ignored; any other item, such as the next track, is opened in this activity
        // with the same source extras and its own autoPlay flag.
        dataSource.registerDataLoadedCallback(info -> {

            if (info == null) {
                return;
            }

            if (mListeningItemBean != null && mListeningItemBean.getId().equals(info.mediaId())) {
                return;
            }

            Log.d(TAG, String.format("registerDataLoadedCallback: %s ; %s", info.mediaTitle(), info.mediaSubTitle()));

            VoalistItembean listenInfo = (VoalistItembean) info;

            Intent intent = new Intent(mContext, ListeningInfoEntryActivity.class);
            intent.putExtra("bean", listenInfo.jsonString);
            intent.putExtra("fromType", mListeningItemBean.mFromTypeString);
            intent.putExtra("fromTableType", mListeningItemBean.mFromTableType);
            intent.putExtra("notification", true);
            intent.putExtra("autoPlay", listenInfo.isAutoPlay);

            mContext.startActivity(intent);

        });
    }

    /**
     * Clears the callback by registering null, so the data source no longer refers to this
     * activity after it is destroyed.
     */
    private void unregisterDataLoadedCallback() {
        IAudioModule listeningIModule = KApp.getApplication().getAudioInit().lookUp("voa_audio");
        if (listeningIModule == null || listeningIModule.dataSource() == null) {
            return;
        }
        VoaListeningDataSourceImpl dataSource = (VoaListeningDataSourceImpl) listeningIModule.dataSource();
        dataSource.registerDataLoadedCallback(null);
    }

    /**
     * Sets up lyric mode: loads the lyrics, tracks scroll state to pause auto-scroll during user
     * gestures, forwards row taps to the English text view, and refreshes rows when play or pause
     * changes.
     */
    private void initScrollLrcFunction() {
        mLrcRead = new LrcRead();
        loadAndAnalysisLrc();
        mContentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // A new drag or fling cancels any pending reset, so mFlyingState stays
                        // true until the list has been idle for the full delay.
                        handler.removeMessages(6);
                        mFlyingState = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        handler.sendEmptyMessageDelayed(6, UPDATE_FLYING_STATE_DELAY_TIME);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lrcVisibleCount = visibleItemCount;
                mFirstVisblePosition = firstVisibleItem;
            }
        });

        mContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the header and is ignored. A missing text view or an error in its
                // click handler is logged rather than propagated.
                if (position > 0) {
                    try {
                        view.findViewById(R.id.listening_content_item_en).callOnClick();
                    } catch (Exception e) {
                        Log.e(TAG, "Show message err ", e);
                    }
                }
            }
        });

        // Rows bind the play state when they are drawn, so a play/pause change requires a full
        // refresh to update their icons.
        audioControllerView.addPlayPauseChangedListener(playing -> {
            if (mListeningContentAdapter != null) {
                //刷新listView的内容
                mListeningContentAdapter.notifyDataSetChanged();
            }

        });
    }

    private void updateLrcPosition(long currentPosition) {
        if (mListeningContentAdapter == null) {
            return;
        }

        for (int i = 0; i < mLyricList.size(); i++) {
            LyricContent mLyricContent = mLyricList.get(i);

            if (i + 1 < mLyricList.size() && currentPosition >= mLyricContent.getLyricTime() && currentPosition < mLyricList.get(i + 1).getLyricTime()
                    && mListeningContentAdapter.getIndex() != i) {
                mListeningContentAdapter.setIndex(i);
                mListeningContentAdapter.notifyDataSetChanged();
                // Auto-scroll is skipped while the user is scrolling or while the application
                // holds a hyperlink text view, so the list does not jump away from what the user
                // is looking at.
                if (!mFlyingState
                        && KApp.getApplication().getHyperLinkTextView() == null) {
                    lrcMove(i + 1);
                }
                return;
            }
        }
    }

    //歌词移动
    private void lrcMove(int index) {
        //第一个参数是滚动item的position，第二个参数表示屏幕高 1/3
        mContentListView.smoothScrollToPositionFromTop(index, Utils.getScreenMetrics(mContext).heightPixels / 3);
    }

    /**
     * Example: typeId 5 gives LISTENING_URL followed by "/5/content".
     */
    private String createUrlString() {
        String resultUrl = Const.LISTENING_URL;
        resultUrl += "/" + mListeningItemBean.typeId + "/content";
        return resultUrl;
    }

    /**
     * Adds catid, id and key to the common parameters, then the signature. The signature is
     * computed from the map and the URL at that point, so it comes after the other entries are in
     * place.
     */
    private Map<String, String> getRequestMap() {
        Map<String, String> params = Utils.getCommonParams(mContext);

        params.put("catid", mListeningItemBean.catid + "");
        params.put("id", mListeningItemBean.getId() + "");
        params.put("key", "your-app-key");
        params.put("signature", Utils.getSignatureWithPath(params, createUrlString(), Crypto.getOxfordDownloadSecret()));

        return params;
    }

    /**
     * Fetches the content from the network. A transport error becomes message 1; a response is
     * parsed on a new thread so JSON work and the cache write stay off the main thread.
     */
    private void startGetContent() {
        // Cleared so that a later failure shows the error page instead of retrying again.
        mLocalState = false;
        OkHttpUtils.get().url(createUrlString()).params(getRequestMap()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "Get content err " + call.toString(), e);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(final String response) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //获得json数据
                        analysisJson(response);
                    }
                }).start();
            }
        });
    }

    /**
     * Runs on a worker thread. Status "1" means success: the raw response may be cached, pic and
     * onlineTime are stored, and the content array is handed to the main thread. Any other status,
     * or a missing field, sends message 1.
     */
    private void analysisJson(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            if (status.equals("1")) {
                //写入本地
                if (mJsonData == null) {
                    SDFile.WriteSDFile(response, Const.LISTENING_CONTENT_CACHE, MD5Calculator.calculateMD5(mListeningItemBean.getId()));
                }
                //获得json数据中的message部分
                JSONObject msg = json.getJSONObject("message");
                mPicUrl = msg.optString("pic");
                mOnlineTime = msg.optString("onlineTime");
                // Any failure reading message or content throws before the handler post, so
                // neither rows nor message 0 are queued on that path.
                final JSONArray mArray = msg.getJSONArray("content");

                //根据json内容创建数据
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < mArray.length(); i++) {
                            try {
                                JSONObject mObject = mArray.getJSONObject(i);
                                ListeningContentItemBean tBean = new ListeningContentItemBean();
                                tBean.contentEn = mObject.optString("en");
                                tBean.contentZh = mObject.optString("zh");

                                // Entries whose English text is empty or only whitespace are
                                // skipped, so every row has English text to show.
                                if (TextUtils.isEmpty(tBean.contentEn) || TextUtils.isEmpty(tBean.contentEn.trim())) {
                                    continue;
                                }
                                mListeningContentList.add(tBean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A bad entry sends message 1 but the loop continues with the
                                // rest, and message 0 is still sent afterwards.
                                handler.sendEmptyMessage(1);
                                Log.e(TAG, "Analysis listening json string failed", e);
                            }
                        }
                        mListeningContentAdapter.notifyDataSetChanged();
                    }
                });

                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
            Log.e(TAG, "Analysis listening json string failed", e);
        }
    }

    //创建listening 接口、音频、歌词 缓存路径
    private void createListeningCatchPath() {
        File catchPathForContent = new File(Const.LISTENING_CONTENT_CACHE);

        if (!catchPathForContent.isDirectory()) {
            catchPathForContent.delete();
        }

        if (!catchPathForContent.exists()) {
            catchPathForContent.mkdirs();
        }

        File catchPathForVoice = new File(Const.LISTENING_VOICE_CACHE);

        if (!catchPathForVoice.isDirectory()) {
            catchPathForVoice.delete();
        }

        if (!catchPathForVoice.exists()) {
            catchPathForVoice.mkdirs();
        }

        File catchPathForLrc = new File(Const.LISTENING_LRC_CACHE);

        if (!catchPathForLrc.isDirectory()) {
            catchPathForLrc.delete();
        }

        if (!catchPathForLrc.exists()) {
            catchPathForLrc.mkdirs();
        }

        File catchPathForMedia = new File(Const.MEDIA_CACHE_TINGLI_VOA);

        if (!catchPathForMedia.isDirectory()) {
            catchPathForMedia.delete();
        }

        if (!catchPathForMedia.exists()) {
            catchPathForMedia.mkdirs();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mBbcMediaPlayerView) {
            mBbcMediaPlayerView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the error page is showing and the network is back, the content is fetched again
        // without waiting for a tap.
        if (Utils.isNetConnectNoMsg(this) && errorPage.getVisibility() == View.VISIBLE) {
            hideErrorPage();
            if (mLoadingDialog != null) mLoadingDialog.show();
            startGetContent();
        }
        if (null != mBbcMediaPlayerView) {
            mBbcMediaPlayerView.onResume();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance goes through the full parseIntent and init path again for the new
        // item.
        parseIntent(intent);
    }

    @Override
    protected void onDestroy() {
        if (null != mBbcMediaPlayerView) {
            mBbcMediaPlayerView.onDestroy();
        }
        // Unregistered before super.onDestroy so that no new-item callback can start an activity
        // from this instance once it is going away.
        unregisterDataLoadedCallback();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses an active hyperlink popup; only when none is registered does it
        // close the page.
        if (KApp.getApplication().getHyperLinkTextView() != null) {
            KApp.getApplication().getHyperLinkTextView().removeView(null);
        } else {
            super.finish();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false, so the Handler's own handleMessage also runs after this one.
        switch (msg.what) {
            case 0:
                dismissShowDialog();
                // Reveals the views that belong to the current mode; the audio bar is shown only
                // in audio mode and the scroll container only in video mode.
                switch (mType) {
                    case 0:
                        mContentListView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        audioControllerView.setVisibility(View.VISIBLE);
                        mContentListView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mContentListView.setVisibility(View.VISIBLE);
                        mListeningScrollView.setVisibility(View.VISIBLE);
                        break;
                }
                // Without a picture URL the whole cover area is hidden rather than left as an
                // empty box.
                if (!TextUtils.isEmpty(mPicUrl)) {
                    mCoverView.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadImage(mCoverView, mPicUrl, Utils.dpToPx(7, this));
                } else {
                    mCoverLayout.setVisibility(View.GONE);
                }
                // onlineTime from the content response replaces the time shown from the intent,
                // when it is present.
                if (!TextUtils.isEmpty(mOnlineTime)) {
                    mPublishTime.setText(getTime(mOnlineTime, "yyyy-MM-dd  HH:mm"));
                }
                break;
            case 1:
                // A failed cache read falls back to the network once; a network failure, or a
                // cache failure while offline, shows the error page.
                if (mLocalState && Utils.isNetConnectNoMsg(mContext)) {
                    startGetContent();
                } else {
                    dismissShowDialog();
                    showViewForGetContentFailed();
                }
                break;
            case 6:
                mFlyingState = false;
                break;
        }
        return false;
    }

    //隐藏进度条
    private void dismissShowDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
                Log.e(TAG, "Dismiss show dialog failed", e);
            }
        }
    }

    /**
     * Shows the network-failure page with a refresh action that hides it, reopens the loading
     * dialog and fetches again.
     */
    private void showViewForGetContentFailed() {
        dismissShowDialog();
        setErrorPageStatus(ErrorPage.STATUS.STATUS_NET_FAIL);

        setErrorPageRefreshListener(view -> {
            hideErrorPage();
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
            startGetContent();
        });

        // For audio whose media file is already in the local media cache, the player and the list
        // stay usable and only the cover is hidden, so the track can still be played without the
        // transcript.
        if (mType == 1 && mListeningItemBean != null && !TextUtils.isEmpty(mListeningItemBean.mediaUrl) && NetCatch.getInstance().isUrlCached(mListeningItemBean.mediaUrl, Const.MEDIA_CACHE_TINGLI_VOA)) {
            if (audioControllerView != null)
                audioControllerView.setVisibility(View.VISIBLE);
            if (mContentListView != null)
                mContentListView.setVisibility(View.VISIBLE);
            if (mCoverView != null)
                mCoverView.setVisibility(View.GONE);

            KToast.show(mContext, R.string.listening_get_content_err_with_voice_show);
        }

    }

    //单条中英文内容
    private class ListeningContentItemBean {
        String contentEn;
        String contentZh;
    }

    //数据绑定适配器
    private class ListeningContentAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private ArrayList<ListeningContentItemBean> mArrayList;
        private ViewHolder viewHolder = null;
        private int index = -1;

        public ListeningContentAdapter(Context context, ArrayList<ListeningContentItemBean> arrayList) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
            mArrayList = arrayList;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int ji) {
            index = ji;
        }

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return mArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            ListeningContentListItemBinding itemBinding;
            if (convertView == null) {
                itemBinding = DataBindingUtil.inflate(mLayoutInflater, R.layout.listening_content_list_item, parent, false);
                convertView = itemBinding.getRoot();
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();

                // A recycled row gets its binding again with DataBindingUtil.bind, so the
                // selection and play flags can be set on either path.
                itemBinding = DataBindingUtil.bind(convertView);
            }

            viewHolder.textViewEn = convertView.findViewById(R.id.listening_content_item_en);

            viewHolder.textViewZh = convertView.findViewById(R.id.listening_content_item_zh);
            viewHolder.tvTime = convertView.findViewById(R.id.tv_item_time);

            viewHolder.llLrcJump = convertView.findViewById(R.id.ll_lrc_jump);
            viewHolder.llLrcJump.setVisibility(View.GONE);
            viewHolder.llLrcJump.setOnClickListener(null);
            viewHolder.tvTime.setText("");
            viewHolder.ivPlayPause = convertView.findViewById(R.id.iv_item_play_pause);

            viewHolder.tvTime.setVisibility(View.GONE);
            // The jump control appears only when a lyric line exists at the same index as this
            // row.
            if (mLyricList != null && mLyricList.size() > position) {
                LyricContent mLyricContent = mLyricList.get(position);
                if (mLyricContent != null) {
                    viewHolder.llLrcJump.setVisibility(View.VISIBLE);
                }
            }
            // Tapping the jump control seeks to that lyric's time, starts playback if paused,
            // highlights the row and scrolls to position + 1 to account for the header.
            viewHolder.llLrcJump.setOnClickListener(v123 -> {
                LyricContent lyricContent = mLyricList.get(position);
                audioControllerView.seekTo(lyricContent.getLyricTime());
                if (!audioControllerView.isPlaying()) {
                    audioControllerView.play();
                }
                setIndex(position);
                notifyDataSetChanged();
                lrcMove(position + 1);

            });
            ListeningContentItemBean mListeningContentItemBean = mArrayList.get(position);

            // Curly apostrophes are turned into plain ASCII ones before the English text is set as
            // spannable text.
            viewHolder.textViewEn.setText(mListeningContentItemBean.contentEn.replace("’", "'"), TextView.BufferType.SPANNABLE);
            if (!TextUtils.isEmpty(mListeningContentItemBean.contentZh)) {
                viewHolder.textViewZh.setVisibility(View.VISIBLE);
                viewHolder.textViewZh.setText(mListeningContentItemBean.contentZh);
            } else {
                viewHolder.textViewZh.setVisibility(View.GONE);
            }
            // Highlighting and the hyperlink setup apply only in lyric mode; other modes show
            // plain rows.
            if (mIsScrollLrc) {
                viewHolder.textViewEn.hyperLinkInit();
                viewHolder.textViewEn.setmVoaState(true);

                if (position == index) {
                    viewHolder.textViewEn.setTextColor(getResources().getColor(R.color.color_11));
                    viewHolder.textViewZh.setTextColor(getResources().getColor(R.color.color_11));
                    viewHolder.ivPlayPause.setImageResource(R.drawable.library_icon_small_listen_v11_pause);
                    itemBinding.setIsSelected(true);
                } else {

                    viewHolder.textViewEn.setTextColor(getResources().getColor(R.color.color_3));
                    viewHolder.textViewZh.setTextColor(getResources().getColor(R.color.color_5));
                    viewHolder.ivPlayPause.setImageResource(R.drawable.library_icon_30_player_play);
                    itemBinding.setIsSelected(false);
                }
                itemBinding.setIsPlaying(new ObservableBoolean(audioControllerView.isPlaying()));

            }
            // The bottom padding is set again from a dimension resource on every bind, so a
            // recycled view always ends up with the same spacing.
            convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), convertView.getPaddingRight(), mContext.getResources().getDimensionPixelOffset(R.dimen.listening_content_list_child_padding));

            return convertView;
        }

        class ViewHolder {
            HyperLinkTextView textViewEn;
            TextView textViewZh;
            TextView tvTime;
            View llLrcJump;
            ImageView ivPlayPause;
        }
    }

    /**
     * timestamp is in whole seconds and is multiplied by 1000 for Date. It must be a decimal
     * number, because Long.parseLong throws otherwise and nothing here catches that. The pattern
     * is formatted in the device's default time zone.
     */
    public String getTime(String timestamp, String pattern) {
        Long time = Long.parseLong(timestamp) * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(time));
    }

    /**
     * Reads lyrics from a cache file named by the MD5 of getCutLrcUrl. When the file is missing
     * and the device is online with a usable card, it downloads first. From the main thread, which
     * is the path taken when called from init, the download and parse run on a worker thread, so
     * mLyricList is filled some time after this returns.
     */
    private void loadAndAnalysisLrc() {
        File lrcFile = new File(Const.LISTENING_LRC_CACHE + MD5Calculator.calculateMD5(mListeningItemBean.getCutLrcUrl()));
        if (lrcFile.exists()) {
            try {
                FileInputStream streamReader = new FileInputStream(lrcFile);
                mLrcRead.Read(streamReader);
                streamReader.close();
                mLyricList = mLrcRead.GetLyricContent();
            } catch (Exception e) {
                // A file that fails to parse is handed to SDFile.deleFileSize, and the lyric list
                // keeps its previous contents.
                SDFile.deleFileSize(lrcFile);
                Log.e(TAG, "Analysis lrc failed", e);
            }
        } else if (Utils.isNetConnectNoMsg(this) && Utils.getFreeSpaceOfSDCard() != -1 && !lrcFile.exists()) {
            // Checks whether the caller is on the main thread, so that network work is moved to a
            // worker thread there and done inline otherwise.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.saveNetFile2SDCard(mListeningItemBean.mediaLrc, Const.LISTENING_LRC_CACHE, MD5Calculator.calculateMD5(mListeningItemBean.getCutLrcUrl()));
                        File lrcFile = new File(Const.LISTENING_LRC_CACHE + MD5Calculator.calculateMD5(mListeningItemBean.getCutLrcUrl()));
                        if (lrcFile.exists()) {
                            try {
                                FileInputStream streamReader = new FileInputStream(lrcFile);
                                mLrcRead.Read(streamReader);
                                streamReader.close();
                                mLyricList = mLrcRead.GetLyricContent();
                            } catch (Exception e) {
                                SDFile.deleFileSize(lrcFile);
                                Log.e(TAG, "Load lrc file failed", e);
                            }
                        }
                    }
                }).start();
            } else {
                Utils.saveNetFile2SDCard(mListeningItemBean.mediaLrc, Const.LISTENING_LRC_CACHE, MD5Calculator.calculateMD5(mListeningItemBean.mediaLrc));
                lrcFile = new File(Const.LISTENING_LRC_CACHE + MD5Calculator.calculateMD5(mListeningItemBean.getCutLrcUrl()));
                if (lrcFile.exists()) {
                    try {
                        FileInputStream streamReader = new FileInputStream(lrcFile);
                        mLrcRead.Read(streamReader);
                        streamReader.close();
                        mLyricList = mLrcRead.GetLyricContent();
                    } catch (Exception e) {
                        SDFile.deleFileSize(lrcFile);
                        Log.e(TAG, "Load lrc file failed", e);
                    }
                }
            }
        }
    }
}
