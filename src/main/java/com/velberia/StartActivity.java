/*
 * Runs the app's launch screen: it sets up shared services once per process, runs one-time
 * migrations and cleanups, starts background requests, and then either shows the opening-screen ad
 * area or hands first-time users to the guide splash. The flow is onCreate, checkPermission,
 * startOthers; inside startOthers, checkNet reaches startRequestNet, which loads admobBean and
 * sets isAllowStartMain. The rest of the class relies on both of these: startMain,
 * startMainActivity and finish do nothing while isAllowStartMain is false. An ad is shown through
 * the handler message path showAdmob then initAdmobView; skip, click or timeout then leads to Main
 * through startMain or startMainActivity, with isClickAdmob keeping the timeout from firing a
 * second time. In-app APK downloads report progress through a notification keyed by the ad id.
 */
package com.velberia;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import carbon.shadow.ShadowGenerator;

import com.velberia.Application.KApp;
import com.velberia.admob.Admob;
import com.velberia.admob.AdmobBean;
import com.velberia.admob.AdmobDBManage;
import com.velberia.admob.AdmobStat;
import com.velberia.adstream.AdDownloadManager;
import com.velberia.adstream.AdDownloader;
import com.velberia.adstream.interfaces.IAdDownloadStat;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.crash.CrashHandler;
import com.velberia.ciba.base.net.NetCacheUtils;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.Statistic;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.MeasuredVideoView;
import com.velberia.comui.gdtad.GDTBaseRelativeLayout;
import com.velberia.file.KDMManage;
import com.velberia.file.SDFile;
import com.velberia.fragment.NewADFragment;
import com.velberia.guide.Guide;
import com.velberia.imageloader.CacheConfig;
import com.velberia.imageloader.DiskLruCache;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IMainViewController;
import com.velberia.net.Dao;
import com.velberia.service.NotificationService;
import com.velberia.receiver.SendDateReceiver;
import com.velberia.service.LockScreenService;
import com.velberia.startguide.SplashActivityV11;
import com.velberia.thread.ThreadPool;
import com.velberia.util.KCommand;
import com.velberia.util.NetCatch;
import com.velberia.util.PayManager;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.T;
import com.velberia.util.UseInfoStatistic;
import com.velberia.util.Utils;
import com.velberia.util.VIPCenter;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for its own handler, as the view controller the ad fragment talks to, and
 * as the close listener the fragment calls through onClose when its ad ends.
 */
public class StartActivity extends AppCompatActivity implements
        IMainViewController, Handler.Callback, NewADFragment.OnOpenScreenCloseListener {
    private Admob admob;

    private Guide guide;

    private boolean justCreated = true;

    static String TAG = "StartActivity";

    /**
     * Message codes for handleMessage: MSG_START_MAIN opens Main after msg.arg1 milliseconds,
     * MSG_SHOW_ADMOB renders the stored ad, and MSG_INIT_ADMOB_VIEW wires up the skip, click and
     * timeout behaviour.
     */
    private static final int MSG_START_MAIN = 0;

    private static final int MSG_SHOW_ADMOB = 1;

    private static final int MSG_INIT_ADMOB_VIEW = 2;

    Handler handler;

    // support theme
    public static int currentTheme;

    public static Boolean ajustLight = false;

    private FinishBroadcast finishBroadcast = null;

    /**
     * Set to true right after the first checkNet call in startOthers. checkNet returns at once
     * when it is true, so the network start inside checkNet happens at most once per instance.
     */
    boolean onceAgain = false;

    /**
     * Preference key read by the background runnable. While the stored value is false, the
     * runnable clears the cache directory once and then stores true.
     */
    public static String ISFIRSTSTART = "isFirstStart";

    private NotificationManager mNotificationManager;

    private NotificationCompat.Builder mBuilder;

    /**
     * Decoded still image of the current ad. It is kept so destoryAdmobBitmap can recycle it a few
     * seconds after the screen closes.
     */
    private Bitmap admobBitmap = null;

    private ImageView ivbg;

    private LinearLayout mLlAdCenterLayout;

    /**
     * Native ad item used when the ad type is 12. showAdmob, initAdmobView and clickAdmob call it
     * without a null check, so it must be set before any of them runs for that type.
     */
    private NativeADDataRef mGDTadItem;

    private AdDownloader mAdDownloader;
    /**
     * Time of the last progress notification update. inProgress uses it to refresh the
     * notification at most once every two seconds.
     */
    private long mLastUpdateTime;

    /**
     * Current opening-screen ad record, loaded by startRequestNet; null means there is no ad. Most
     * ad methods below read it without checking, so they must only run once it is set.
     */
    private AdmobBean admobBean;

    /**
     * Preference keys for the launch background and brand images. requestBackground writes the id,
     * URL and version; startOthers reads the URLs on the next launch, and the ids and versions are
     * sent back to the server.
     */
    private static final String STARTACTIVITY_BG_ID = "startactivity_bg_id";
    private static final String STARTACTIVITY_BG_URL = "startactivity_bg_url";
    private static final String STARTACTIVITY_BG_V = "startactivity_bg_v";
    private static final String STARTACTIVITY_BRAND_ID = "startactivity_brand_id";
    private static final String STARTACTIVITY_BRAND_URL = "startactivity_brand_url";
    private static final String STARTACTIVITY_BRAND_V = "startactivity_brand_v";

    /**
     * Becomes true when the user skips or clicks, or when startMainActivity runs. The delayed
     * auto-advance in initAdmobView checks it, so Main is not opened a second time after the user
     * has already left.
     */
    private boolean isClickAdmob = false;

    /**
     * Listener for the splash SDK. On dismissal or when no ad is available, it deletes the stored
     * record for the current ad id and moves on to Main. The other callbacks do nothing.
     */
    private SplashADListener mSplashADListener = new SplashADListener() {
        @Override
        public void onADDismissed() {
            if (admob != null && admobBean != null) {
                admob.deleteOnlyRecord(admobBean.getId());
            }
            startMainActivity();
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.e("onNoAd", "NOAD=" + adError.getErrorMsg());
            if (admob != null && admobBean != null) {
                admob.deleteOnlyRecord(admobBean.getId());
            }
            startMainActivity();
        }

        @Override
        public void onADClicked() {
        }

        @Override
        public void onADExposure() {
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
        }

        @Override
        public void onADPresent() {
        }

        @Override
        public void onADTick(long millisUntilFinished) {
        }
    };

    /**
     * Reads the default display's pixel size and stores it in the application object. It is called
     * once, from startOthers.
     */
    private void updateWindowSize() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int wWidth = outMetrics.widthPixels; // 屏幕宽度（像素）
        int wHeight = outMetrics.heightPixels; // 屏幕高度（像素）
        KApp.getApplication().setWindowSize(wWidth, wHeight);

    }
    private ListView mainContentListView;
    private SplashAD mSplashAD;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KApp.getApplication().addActivity(this);
        Utils.applyTransparentStatusbar(this);
        handler = new Handler(this);
        mContext = this;
        AdmobDBManage.getInstance(this).addADStartCount();
        checkPermission();
    }

    @Override
    public void onBackPressed() {

    }

    public static final String SRARCH = "search";

    /**
     * Goes straight on to startOthers; no permission is requested here.
     */
    private void checkPermission() {
        startOthers();
    }

    /**
     * Does the rest of launch on the main thread. initAllNeed runs first because later steps use
     * the image loader, the HTTP client and the database it prepares. checkNet must run before the
     * admobBean block further down, because startRequestNet loads admobBean synchronously inside
     * it. The method then takes one of two paths: returning users get the ad layout, and others
     * are sent to the guide splash while this activity ends.
     */
    private void startOthers() {
        // Stores the time of the first launch only once; later launches find the key and leave it
        // unchanged.
        if (!Utils.isContainString(mContext, "first_time_10_4_5")) {
            Utils.saveLong(mContext, "first_time_10_4_5", System.currentTimeMillis());
        }
        initAllNeed();
        // 另起新线程联网更新token,失败则清除用户数据退出登录
        updateToken();

        String channel = BaseUtils.getChannelNumAll(this);
        boolean firstOpen = SharedPreferencesHelper.getBoolean(this, "NewLockScreenSettingActivity", true);
        // The lock-screen service starts unless the channel is one of the three excluded names.
        // The flag defaults to true and is written back as true, so this runs on each launch
        // unless something else stores false.
        if (firstOpen && !"HuaWei_386".equals(channel) && !"Google_Market_408".equals(channel) && !"haixin".equals(channel)) {
            SharedPreferencesHelper.setBoolean(this, "NewLockScreenSettingActivity", true);
            LockScreenService.invoke(this, "StartActivity");
        }


        // Counts one display of the floating search entry when that feature is on.
        if (Utils.isFloatSearchOpen()) {
            Utils.addIntegerTimesAsync(KApp.getApplication(), "searchall_show", 1);
        }

        // Lets other components close this screen with a local broadcast whose action is
        // finishStartActivity. The receiver is unregistered either in FinishBroadcast itself or in
        // onDestroy.
        finishBroadcast = new FinishBroadcast();
        KLocalReceiverManager.registerReceiver(this, finishBroadcast,
                new IntentFilter("finishStartActivity"));

        // 设置当前主题
        currentTheme = Utils.getTheme(this);
        Utils.setCurrentTheme(this);

        // These resource booleans depend on the device configuration. On devices that cannot
        // rotate, the screen is pinned to portrait.
        boolean isPad = getResources().getBoolean(R.bool.is_pad);
        KApp.getApplication().setPad(isPad);
        boolean canTurnOrientation = getResources().getBoolean(
                R.bool.can_turn_orientation);
        if (!canTurnOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Utils.clearActivityAnimation(this);

        updateWindowSize();
        // Half a second after launch, a worker thread deletes old camera files. The done flag is
        // set only when deleteCameraFile returns true, so an attempt that throws is tried again on
        // the next launch.
        handler.postDelayed(() -> {
            boolean first = SharedPreferencesHelper.getBoolean(StartActivity.this, "first_start_for_target_28", false);
            if (!first) {
                new Thread(() -> {
                    if (deleteCameraFile()) {
                        SharedPreferencesHelper.setBoolean(StartActivity.this, "first_start_for_target_28", true);
                    }
                }).start();
            }
        }, 500);

        // Any intent extras mark this launch as coming from the widget or home entry.
        if (getIntent().getExtras() != null) {
            KApp.getApplication().setWidgethome(true);
        }

        Utils.saveInteger(this, "auto_net", 1);

        //还原数量问题
        Utils.saveInteger(this, "this_recite_count", 0);

        // Tells the ad database that the app has launched; this runs before checkNet loads the ad
        // record.
        AdmobDBManage.getInstance(KApp.getApplication()).onAppLaunch();

        // 检查网络状况
        checkNet();
        // Set after checkNet rather than before, so the first call does its work and any later
        // call returns immediately.
        onceAgain = true;
        // Sends the launch statistic event with code "1" and an empty extra value.
        Utils.sendStaticV10("1", "");


        // admobBean here is whatever startRequestNet loaded inside checkNet; it stays null if
        // checkNet never reached startRequestNet. The counters record reasons an ad may not show:
        // no network, a missing image file, or a type 1 ad whose file MD5 differs from the
        // recorded one.
        if (admobBean != null) {
            if (!Utils.isNetConnectNoMsg(getApplicationContext()))
                Utils.addIntegerTimesAsync(this, "startad-show-nonet", 1);
            // An ad allowed to show without network is flagged for that when the device is offline
            // or on 2G.
            if ((!Utils.isNetConnectNoMsg(getApplicationContext()) || Utils.is2GConnect(getApplicationContext())) && admobBean.getIsNoNetShow() == 1) {
                admobBean.setIsNetShow(true);
            }
            // bmpFile points at the ad image path when a record exists, and is cleared otherwise.
            bmpFile = new File(admobBean.getImgPath());
            if (!bmpFile.exists() || (!admobBean.getImgMd5().equals(Utils.getFileMD5(bmpFile)) && admobBean.getAdType() == 1)) {
                Utils.addIntegerTimesAsync(this, "startad-show-nopic", 1);
            }
        } else {
            bmpFile = null;
        }
        // Tracks the notification permission across launches. The first launch stores 0 or 1. If a
        // later launch finds 0 stored, notifications now enabled and a network connection, it
        // stores 2 and sends one report. For example: stored 0 and now enabled while online, so
        // the request goes out and the value becomes 2, which stops any further reports.
        boolean notificationEnable = Utils.checkNotificationPermission();
        int enable = 0;
        if (notificationEnable) {
            enable = 1;
        }

        if (Utils.isContainString(mContext, "firstNotificationEnable")) {
            if (enable != 0) {
                if (Utils.getInteger(mContext, "firstNotificationEnable", 0) == 0) {
                    if (Utils.isNetConnectNoMsg(getApplicationContext())) {
                        new Thread() {
                            @Override
                            public void run() {
                                // Stored before the request is sent, so a failed request is not
                                // repeated on later launches.
                                Utils.saveInteger(mContext, "firstNotificationEnable", 2);

                                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                                String url = UrlConst.LISTEN_URL + "/listening/push/get/version";

                                Map<String, String> params = Utils.getCommonParams(getApplicationContext());

                                params.put("client", String.valueOf(1));
                                params.put("timestamp", String.valueOf(timestamp));
                                params.put("uid", Utils.getUID(getApplication()));
                                params.put("uuid", Utils.getUUID(getApplication()));
                                params.put("v", Utils.getVersionName(getApplication()));
                                params.put("sv", T.getCurrentapiVersion());
                                params.put("key", "1000001");
                                params.putAll(Utils.getAllThirdAdParams());

                                // The signature is computed from the finished parameter map, the
                                // URL and a secret, and is then added as its own parameter.
                                String sign = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());

                                params.put("signature", sign);
                                // The response and any error are ignored; the request only needs
                                // to be sent.
                                OkHttpUtils.get()
                                        .url(url)
                                        .params(params)
                                        .build()
                                        .execute(
                                                new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int i) {

                                                    }

                                                    @Override
                                                    public void onResponse(String s) {
                                                    }
                                                }
                                        );

                            }
                        }.start();
                    }
                }

            }
        } else {
            Utils.saveInteger(mContext, "firstNotificationEnable", enable);
        }


        // Returning users, whose first_11 count is above 1, and test builds take the ad-layout
        // path. Everyone else goes to the guide splash in the else branch.
        if (Utils.getInteger(this, "first_11", 0) > 1 || KApp.isTesting()) {
            // 清除缓存
            if (Utils.getInteger(this, "first_10_4_1", 0) == 0) {
                new Thread() {
                    @Override
                    public void run() {
                        NetCacheUtils.clearNetCacheOnlyWord(StartActivity.this);
                        Utils.saveInteger(StartActivity.this, "first_10_4_1", 1);
                    }
                }.start();
            }
            setContentView(R.layout.admob);

            ImageView ivLoading = (ImageView) findViewById(R.id.image_loading);
            // The background and brand images come from URLs that requestBackground stored on an
            // earlier launch. With no stored URL, the layout's own images stay in place.
            String bg_url = Utils.getString(this,
                    STARTACTIVITY_BG_URL, "");
            if (!TextUtils.isEmpty(bg_url)) {
                ImageLoader.getInstances().displayImage(bg_url, ivLoading, false,
                        -1, -100);
            }
            ImageView ivCopyRight = findViewById(R.id.copy_right);
            String brand_url = Utils.getString(this, STARTACTIVITY_BRAND_URL, "");
            if (!TextUtils.isEmpty(brand_url)) {
                ImageLoader.getInstances().displayImage(brand_url, ivCopyRight, false,
                        -1, -100);
            }
            // The extra logo appears only for one fixed version name on one channel; every other
            // build hides it.
            ImageView shoufaLogo = findViewById(R.id.shoufa_logo);
            String version = Utils.getVersionName(this);
            String currentVersion = "9.2.2";
            if (currentVersion.equals(version) && "HuaWei_386".equals(channel)) {
                shoufaLogo.setVisibility(View.VISIBLE);
            } else {
                shoufaLogo.setVisibility(View.GONE);
            }
            // Image view for still-image ads. showAdmob fills it and places it in the ad area
            // later.
            ivbg = new ImageView(this);
            ivbg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mLlAdCenterLayout = (LinearLayout) findViewById(R.id.ad_center_layout);
            mLlAdCenterLayout.removeAllViews();


            // Decides whether this launch shows the ad fragment. It needs a network connection,
            // fewer successes than the stored capacity, and a start count that matches the
            // frequency. With frequency 2, starts 1, 4, 7 and so on match, because (start − 1) % 3
            // == 0. A frequency of 0 or less, or a first start, always matches. The default
            // capacity of 0 passes only if the success count is below 0.
            int successCount = AdmobDBManage.getInstance(this).getADSuccessCount();
            int v11Capacity = Utils.getInteger(this, "v11_capacity", 0);

            int startCount = AdmobDBManage.getInstance(this).getADStartCount();
            int v11Frequency = Utils.getInteger(this, "v11_frequency", 0);

            if (Utils.isNetConnectNoMsg(this) && successCount < v11Capacity
                    && (startCount <= 1 || v11Frequency <= 0 || (startCount - 1)
                    % (v11Frequency + 1) == 0)
                    ) {

                // commitAllowingStateLoss lets the transaction go through even after the activity
                // state has been saved, instead of throwing.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.ad_center_layout, new NewADFragment())
                        .commitAllowingStateLoss();
                // Generates a shadow for the elevation dimension on a worker thread; any Throwable
                // is printed and ignored.
                new Thread(() -> {
                    try {
                        ShadowGenerator.generateShadow(null, getResources().getDimensionPixelSize(R.dimen.scenetalk_elevation));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }).start();

            } else {
                // No ad this time, so onClose moves on to Main after its 300 ms delay.
                onClose();

            }


        } else {
            // First-time path: opens the guide splash and calls super.finish directly. This
            // bypasses the overridden finish, which ignores the call while isAllowStartMain is
            // false.
            startActivity(new Intent(mContext, SplashActivityV11.class));
            super.finish();
            // 清除缓存
            if (Utils.getInteger(this, "first_10_4_1", 0) == 0) {
                new Thread() {
                    @Override
                    public void run() {
                        NetCacheUtils.clearNetCacheOnlyWord(StartActivity.this);
                        Utils.saveInteger(StartActivity.this, "first_10_4_1", 1);
                    }
                }.start();
            }
        }


        // Counts launches in preferences: read, add one, write back.
        int startTimesCount = Utils.getInteger(getApplication(),
                "startTimesCount", 0);
        startTimesCount++;
        Utils.saveInteger(getApplication(), "startTimesCount",
                startTimesCount);

        // The background runnable runs only when the application allows network access.
        if (KApp.getApplication().canAccessNet()) {
            new Thread(runnable).start();
        }

        // Moves listening caches to their new folders once. The flag is set only when the
        // migration returns true, so a failed run is retried on the next launch.
        if (!SharedPreferencesHelper.getBoolean(this,
                "newListeningPath", false)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    boolean success = changeListeningFilePath();
                    if (success) {
                        SharedPreferencesHelper.setBoolean(
                                StartActivity.this,
                                "newListeningPath", true);
                    }
                }

            }).start();
        }


        // One-time step: clears the daily sentence cache and, when needed, removes a downloaded
        // native library so it can be fetched again.
        if (Utils.getInteger(this, "v913_first_daily", 0) == 0) {
            //清除每日一句缓存
            NetCatch.clearDailyCache(this);

            if (Utils.isNeedDownloadIflytekSo()) {
                File iflytekSoFile = KApp.getApplication().getApplicationContext()
                        .getDir("libs", Context.MODE_PRIVATE);
                File file = new File(iflytekSoFile, "libmsc_kingsoft.so");
                file.delete();
            }

            Utils.saveInteger(this, "v913_first_daily", 1);
        }

        // getUserType does network work and returns early for logged-out users, so it runs on its
        // own thread.
        new Thread() {
            @Override
            public void run() {
                getUserType();
            }
        }.start();

        if (SharedPreferencesHelper.getBoolean(this, "follow_reading_remind", false)) {
            Utils.addIntegerTimesAsync(KApp.getApplication().getApplicationContext(), "speak_result_set_click", 1);
        }
    }

    /**
     * Sets up application-wide services and skips everything when the application's isInit flag is
     * already true.
     */
    private void initAllNeed() {
        if (KApp.getApplication().isInit) {
            return;
        }

        Log.v(TAG, "initSearchEngine:start");

        // A failure to open the ad database is logged and launch continues.
        try {
            AdmobDBManage.getInstance(mContext).open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.v(TAG, "initSearchEngine:start database opened!");

        // The text disk cache and the net cache are prepared on a worker thread, so they may not
        // be ready yet when this method returns.
        new Thread(() -> {
            KApp.getApplication().mDiskLruCache = DiskLruCache.getTextCache(KApp.getApplication());
            NetCatch.getInstance().init(KApp.getApplication());
        }).start();
        Log.d(TAG, "Runtime.getRuntime().maxMemory():" + Runtime.getRuntime().maxMemory());
        // The memory cache is capped at one eighth of the VM heap limit; with a 256 MB maxMemory
        // that is 32 MB.
        ImageLoader.init(getApplicationContext(), new CacheConfig()
                .setDefaultResId(R.drawable.item_bg)
                .setMemoryCachelimit(Runtime.getRuntime().maxMemory() / 8)
                .setFileCachePath(Const.LOGO_DIRECTORY).setMemoryFileLimit(40));
        // Sets the shared HTTP client's cache path and a 5 second connect timeout for the requests
        // below.
        OkHttpUtils.getInstance().cachePath(Const.CET_CACHE)
                .context(KApp.getApplication())
                .setConnectTimeout(5000, TimeUnit.MILLISECONDS);
        // Order matters here: initSearchEngine fills _searchEngine, which m_KDManage.Init then
        // uses to build the dictionary group list.
        KApp.getApplication().dao = new Dao(mContext);
        KApp.getApplication().initSearchEngine();
        KApp.getApplication().m_KDManage = new KDMManage(mContext);
        KApp.getApplication().mDictGroupList = KApp.getApplication().m_KDManage.Init(KApp.getApplication()._searchEngine);
        Log.v(TAG, "init    mDictGroupList:" + KApp.getApplication().mDictGroupList);
        // Creates the shared thread pool with 10 threads.
        ThreadPool.initThreadPool(10);
    }

    /**
     * Worker task that downloads one ad image into a directory. It then reports the download time
     * for the ad id.
     */
    class WriteAdmobImage implements Runnable {
        private String filePath;
        private String url;
        private long id;

        public WriteAdmobImage(String path, String url, long id) {
            this.filePath = path;
            this.url = url;
            this.id = id;
        }

        @Override
        public void run() {
            String filePath = this.filePath;
            InputStream is = null;
            FileOutputStream fos = null;
            long startTime = System.currentTimeMillis();
            // 先下载到临时文件
            String fileName = Admob.url2FileName(url);
            fileName = fileName + ".tmp";
            try {
                // 写入数据
                File path = new File(filePath);
                path.mkdirs();

                // The directory and file name are joined by plain string concatenation, so the
                // directory path must end with a separator.
                filePath = this.filePath + fileName;
                File myCaptureFile = new File(filePath);

                if (myCaptureFile.exists()) {
                    return;
                }
                myCaptureFile.createNewFile();

                // The request runs synchronously on this worker thread and sends the user token
                // header.
                Response response= OkHttpUtils.get().url(url).addHeader("cbAuthorization", Utils.getUserToken()).build().execute();
                byte[] buf = new byte[1024];
                int len = 0;

                if (response != null) {
                    is = response.body().byteStream();
                    fos = new FileOutputStream(myCaptureFile);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                }
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
                response.close();
                // Renames the finished .tmp file to the final name that Admob.url2FileName gives
                // for the URL.
                File newFile = new File(this.filePath + Admob.url2FileName(url));
                myCaptureFile.renameTo(newFile);
                JSONObject urlJson = new JSONObject();
                String message = "";
                urlJson.put("image_url", url);
                message = urlJson.toString();
                long currentTime = System.currentTimeMillis();
                AdmobStat admobStat = new AdmobStat(mContext);
                // Reports the elapsed time in milliseconds with type 2 and the image URL as JSON.
                // For example, a start at 1000 and an end at 1800 report 800.
                admobStat.sendAdmobrequestTimeStat(id, 2, (currentTime - startTime), message);
                Statistic.addHotWordTime(mContext, id + "AD_down_success");
                Log.e("wzhz", "image download complete path = " + newFile.getPath());
            } catch (Exception e) {
                e.printStackTrace();
                // Once filePath holds the .tmp path, a failure deletes the partial file, so a
                // later run can download it again instead of returning early.
                try {
                    if (!Utils.isNull(filePath)) {
                        new File(filePath).delete();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Starts the download on a new thread only when the network is up; otherwise nothing is
     * queued.
     */
    public void downloadAdmobImage(String path, String url, long id) {
        try {
            if (Utils.isNetConnectNoMsg(getApplicationContext())) {
                Utils.addIntegerTimesAsync(KApp.getApplication().getApplicationContext(), "download-start-ad", 1);
                new Thread(new WriteAdmobImage(path, url, id)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * For logged-in users, asks the server for the community identity. It stores the identity as
     * my_user_type only when errno is 0; other replies and errors leave the stored value alone.
     */
    private void getUserType() {
        if (!BaseUtils.isLogin(this)) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("client", "1");
        String timestamp = "" + System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        params.put("sourceId", "2");
        params.put("uuid", Utils.getUUID(this));
        params.put("v", Utils.getVersionName(this));
        params.put("sv", "android" + android.os.Build.VERSION.RELEASE);
        params.put("key", "1000005");
        // Signed with MD5 over the key id, the timestamp and a secret, the same scheme used by
        // getDailyNoRead.
        String signature = MD5Calculator.calculateMD5("1000005"
                + timestamp + Crypto.getKey05Secret());
        params.put("signature", signature);
        params.put("uid", "" + Utils.getUID());

        String url = UrlConst.SERVICE_URL + "/community/get/identity";

        OkHttpUtils.post().url(url).params(params).build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);

                            int errno = json.getInt("errno");
                            if (errno == 0) {
                                int identity = json.getInt("identity");
                                Utils.saveInteger(KApp.getApplication().getApplicationContext(), "my_user_type", identity);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Refreshes payment and VIP data after startup. It runs on the worker thread started in
     * startRequestNet.
     */
    private void doThingsAfterAppStartup() {
        PayManager.getInstance().updateWeiXinPayInfo(this);
        PayManager.getInstance().updateTipData(this);
        VIPCenter.updateVipInfo(this);
        VIPCenter.getVipLevel(this);
        VIPCenter.checkNineDotNineVip(null);

    }

    /**
     * Wires up the on-screen ad after showAdmob has drawn it: a delayed skip button, click
     * targets, the label and the auto-advance timer. It does nothing when no ad record is loaded.
     */
    private void initAdmobView() {

        if (admobBean != null) {

            final Button skip = (Button) findViewById(R.id.skip);
            AlphaAnimation alpha = new AlphaAnimation(0, 1);
            alpha.setDuration(500);
            // The skip button appears after 1.5 seconds and fades in over 0.5 seconds, so the ad
            // is visible for a moment before it can be skipped.
            getUIHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    skip.setVisibility(View.VISIBLE);
                    skip.startAnimation(alpha);
                }
            }, 1500);
            // Skipping reports detail action 3, records the skip time and sets isClickAdmob so the
            // timer does not advance again. It then opens Main and finishes.
            skip.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Statistic.addHotWordTime(getApplicationContext(), admobBean.getId() + "AD_skip");
                    AdmobStat admobStat = new AdmobStat(StartActivity.this);
                    admobStat.sendAdmobDetailStat(admobBean.getId(), 1001, 3);
                    admob.addSkipTime(admobBean);
                    isClickAdmob = true;
                    startMain();
                    finish();
                }

            });
            // Type 12 ads set click targets by the kind of native item. Non-app ads make the whole
            // area and the more button clickable; app ads make only the picture, the more button
            // and the logo clickable. Other types use the whole area.
            if (admobBean.getAdType() == 12) {
                if (!mGDTadItem.isAPP()) {
                    mLlAdCenterLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            clickAdmob();

                        }
                    });
                    mLlAdCenterLayout.findViewById(R.id.btn_to_view_more).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            clickAdmob();

                        }
                    });
                } else {
                    mLlAdCenterLayout.findViewById(R.id.big_pic).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            clickAdmob();

                        }
                    });
                    mLlAdCenterLayout.findViewById(R.id.btn_to_view_more).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            clickAdmob();

                        }
                    });
                    mLlAdCenterLayout.findViewById(R.id.logo).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            clickAdmob();

                        }
                    });

                }

            } else {
                mLlAdCenterLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        clickAdmob();

                    }
                });
            }


            // INVISIBLE keeps the label's space in the layout when the ad has no tags, so the rest
            // of the layout does not shift.
            View admobAdvertTips = findViewById(R.id.admob_lable_area);
            String tags = admobBean.getTags();
            if (!TextUtils.isEmpty(tags)) {
                admobAdvertTips.setVisibility(View.VISIBLE);
                TextView admobBy = (TextView) findViewById(R.id.admob_by);
                admobBy.setText(admobBean.getTags());
            } else {
                admobAdvertTips.setVisibility(View.INVISIBLE);
            }


            ImageView copyRight = (ImageView) findViewById(R.id.copy_right);
            copyRight.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickAdmob();
                }
            });


            // After the ad's duration in seconds (for example 3 gives 3000 ms), the app moves on,
            // unless a skip or click has already set isClickAdmob.
            getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isClickAdmob == false) {
                        startMain();
                        finish();
                    }
                }
            }, admobBean.getDuration() * 1000);


        }
    }

    /**
     * Handles a tap on the ad. It does nothing when offline. Otherwise it opens Main, sends the
     * user to the ad target, fires the click tracking URLs and finishes.
     */
    private void clickAdmob() {
        if (!Utils.isNetConnectNoMsg(getApplicationContext())) {
            return;
        }
        // Ads without a landing URL are ignored unless they are type 12, which reports the click
        // through the native item instead.
        if (TextUtils.isEmpty(admobBean.getAdurl()) && admobBean.getAdType() != 12) {
            return;
        }
        PayTraceEditor.newInstance().addBuyTrace(admobBean);
        isClickAdmob = true;
        Statistic.addHotWordTime(getApplicationContext(), admobBean.getId() + "AD_click");
        startMain();
        Utils.addIntegerTimesAsync(KApp.getApplication().getApplicationContext(), "started_click", 1);
        KApp.getApplication().addBuyPath("1");
        // Three target kinds: a native item click, a deep link with fallbacks, or a plain URL jump
        // by the ad's jump type.
        if (admobBean.getAdType() == 12) {
            mGDTadItem.onClicked(mLlAdCenterLayout);
        } else if (admobBean.getIsDeepLink() != 0) {
            boolean b = Utils.urlJump(mContext, -1, "", admobBean.getScheme(), admobBean.getId(), false);
            if (!b) {
                // If the scheme jump fails, it falls back to a type 5 jump, unless the APK URL
                // ends in .apk and Wi-Fi is on. In that case the APK is downloaded in-app with a
                // progress notification.
                if (!admobBean.getApkUrl().endsWith(".apk") || !Utils.isWifiConnected(mContext)) {
                    Utils.urlJump(this, 5, admobBean.getApkUrl(), admobBean.getFinalUrl(), admobBean.getId());
                } else {
                    initDownload(admobBean.getId(), mContext, admobBean.getApkUrl());
                    doDownload(mContext, admobBean.getId(), admobBean.getApkUrl());
                }
            }
        } else {
            // GIF ads and video ads with a cached file count as video clicks; video ads without
            // the file count as spare clicks.
            if (admobBean.getImgUrl().toLowerCase().endsWith(".gif")) {
                Utils.addIntegerTimesAsync(KApp.getApplication().getApplicationContext(), "open_vido_click", 1);
            } else {
                if (admobBean.getIsVideo() != 0) {
                    if (Utils.isFileExist(admobBean.getImgPath())) {
                        Utils.addIntegerTimesAsync(KApp.getApplication().getApplicationContext(), "open_vido_click", 1);
                    } else {
                        Utils.addIntegerTimesAsync(KApp.getApplication().getApplicationContext(), "open_spare_click", 1);
                    }
                }
            }
            Utils.urlJump(this, admobBean.getIsJump(), admobBean.getAdurl(), admobBean.getFinalUrl(), admobBean.getId(), false);
        }

        // The click tracking field is a JSON array of URLs, and each non-empty one is hit on its
        // own thread. A malformed array sends the user to Main instead.
        String clickUrl = admobBean.getClickUrl();
        if (!TextUtils.isEmpty(clickUrl)) {
            try {
                JSONArray jsonArray = new JSONArray(clickUrl);

                for (int i = 0; i < jsonArray.length(); i++) {
                    final String link = jsonArray.optString(i);
                    if (!TextUtils.isEmpty(link)) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                Utils.doConnect(link);
                            }
                        }).start();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                startMainActivity();
            }
        }
        // Only type 1 ads report detail action 2 for a click.
        if (admobBean.getAdType() == 1) {
            AdmobStat admobStat = new AdmobStat(this);
            admobStat.sendAdmobDetailStat(admobBean.getId(), 1001, 2);
        }
        finish();
    }

    /**
     * Opens Main without finishing and without setting isClickAdmob; callers handle both. It does
     * nothing for flash launches or before startRequestNet has run.
     */
    public void startMain() {
        if (getIntent().getBooleanExtra("isFlash", false)) {
            return;
        }
        if (!isAllowStartMain) {
            return;
        }
        // On Wi-Fi, a video ad whose file is missing is queued for download so it is ready next
        // time.
        if (admobBean != null && admobBean.getIsVideo() != 0 && !Utils.isFileExist(admobBean.getImgPath()) && Utils.isWifiConnected(mContext)) {
            admob.downloadAdmobImage(admob.imgPath, admobBean.getImgUrl(), admobBean.getId());
        }
        Intent intent = new Intent(this, Main.class);
        // Passes on the AIDL marker so Main knows it was opened that way.
        if (getIntent().getBooleanExtra("AIDL", false)) {
            intent.putExtra("AIDL", true);
        }
        startActivity(intent);
    }

    /**
     * Chooses how launch proceeds. Without a preload flag or with the first-run flag set, it
     * starts network work at once. Otherwise, unless KApp.home is 2, it opens GuidActivity. In
     * that last case isAllowStartMain stays false, so startMain, startMainActivity and finish do
     * nothing.
     */
    private void checkNet() {
        boolean isFirst = SharedPreferencesHelper.getBoolean(this,
                GuidActivity.ISFIRST);
        boolean isFirstPreLoad = Utils.getPreload(this);

        // Returns immediately on any call after the first, because startOthers sets onceAgain
        // right after its call.
        if (onceAgain) {
            return;
        }

        if (!isFirstPreLoad) {
            startRequestNet();
            return;
        }

        if (isFirst) {
            startRequestNet();
        } else if (KApp.home != 2) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(),
                            GuidActivity.class);
                    startActivity(intent);
                }
            }).start();
        }

    }

    /**
     * Gate that startMain, startMainActivity and finish check; only startRequestNet sets it.
     */
    public boolean isAllowStartMain = false;

    /**
     * Allows leaving for Main and loads the ad record synchronously, so startOthers can read
     * admobBean right after checkNet returns. The remaining network work starts 500 ms later.
     */
    public void startRequestNet() {
        isAllowStartMain = true;
        admob = new Admob(getApplicationContext());
        admobBean = admob.getAdmob();
        handler.postDelayed(() -> {
            new Thread(sendUserInfoRunnable).start();
            new Thread(new getDailyNoRead()).start();
            // The device maker and model are sent only until sendCompanyRunnable records a success
            // with status 1.
            if (Utils.getInteger(StartActivity.this, "first_7_0_company", 0) == 0) {
                //一次性操作
                new Thread(sendCompanyRunnable).start();
            }
            // Startup refreshes and one-off reports run in order on one worker thread. An
            // exception in any of them skips the rest and is logged.
            new Thread(() -> {
                try {
                    doThingsAfterAppStartup();
                    requestDailySubscriptInterval();
                    requestAppInterval();
                    sendInfoStat();
                } catch (Exception e) {
                    Log.e(TAG, "doThingsAfterAppStartup exception", e);
                }
            }).start();
            requestBackground();
        }, 500);


    }

    /**
     * Fetches the launch interval and stores message.timeInterval as launch_interval when status
     * is 1. Errors and other statuses leave the stored value as it was.
     */
    private void requestAppInterval() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("client", "1");
        String timestamp = "" + System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        params.put("sv", "android" + Build.VERSION.RELEASE);
        params.put("v", KCommand.GetVersionName(this));
        params.put("uid", Utils.getUID());
        params.put("uuid", Utils.getUUID(this));
        String sign = Utils.getSign("", "1", timestamp);

        params.put("sign", sign);

        String url = UrlConst.SERVICE_URL + "/popo/open/interval";
        OkHttpUtils.get().url(url).params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject ob = new JSONObject(response);
                            int status = ob.optInt("status", 0);
                            if (status == 1) {
                                JSONObject message = ob.getJSONObject("message");
                                int launchIntervalTime = message.getInt("timeInterval");
                                Utils.saveInteger(KApp.getApplication().getApplicationContext(), "launch_interval", launchIntervalTime);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the daily subscription skip-day count from the sentence configs and stores it when
     * status is 1.
     */
    private void requestDailySubscriptInterval() {
        String url = UrlConst.DICT_MOBILE_URL + "/interface/index.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("c", "sentence");
        params.put("m", "getConfigs");
        params.put("uid", Utils.getUID());
        params.put("v", KCommand.GetVersionName(KApp.getApplication()));
        params.put("client", String.valueOf(1));
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("timestamp", timestamp);
        String sign = Utils.getSign("ad", "1", timestamp);
        params.put("sign", sign);
        params.put("sv", "android" + Build.VERSION.RELEASE);
        params.put("uuid", Utils.getUUID(KApp.getApplication()));
        OkHttpUtils.get().url(url).params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject ob = new JSONObject(response);
                            int status = ob.optInt("status", 0);
                            if (status == 1) {
                                int msg = ob.getInt("wechat_skip_days");
                                Utils.saveInteger(KApp.getApplication().getApplicationContext(), Const.DAILY_SUBSCRIPT_INTERVAL, msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens Main and finishes this screen. A flash launch only finishes. Before startRequestNet
     * has run, it does nothing.
     */
    private void startMainActivity() {

        if (getIntent().getBooleanExtra("isFlash", false)) {
            finish();
            return;
        }

        if (!isAllowStartMain) {
            return;
        }


        if (admobBean != null && admobBean.getIsVideo() != 0 && !Utils.isFileExist(admobBean.getImgPath()) && Utils.isWifiConnected(mContext)) {
            admob.downloadAdmobImage(admob.imgPath, admobBean.getImgUrl(), admobBean.getId());
        }
        // Setting this stops the auto-advance timer in initAdmobView from opening Main again.
        isClickAdmob = true;
        Intent intent = new Intent(this, Main.class);
        if (getIntent().getBooleanExtra("AIDL", false)) {
            intent.putExtra("AIDL", true);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 统计皮肤
     */
    private void statisticTheme() {
        // Counts the current theme once. Unknown themes count as light blue, the same as the
        // default theme.
        switch (currentTheme) {
            case R.style.Theme:
                Utils.addIntegerTimesAsync(this, "skin-lightblue", 1);
                break;
            case R.style.OxfordBlueTheme:
                Utils.addIntegerTimesAsync(this, "skin-sapphireblue", 1);
                break;
            case R.style.GreenTheme:
                Utils.addIntegerTimesAsync(this, "skin-green", 1);
                break;
            case R.style.RedTheme:
                Utils.addIntegerTimesAsync(this, "skin-pink", 1);
                break;
            case R.style.DarkTheme:
                Utils.addIntegerTimesAsync(this, "skin-nightblack", 1);
                break;
            default:
                Utils.addIntegerTimesAsync(this, "skin-lightblue", 1);
                break;
        }

        // Also counts users who turned on the automatic night theme.
        if (SharedPreferencesHelper.getBoolean(this, "confirm_start_check_night_theme", false)) {
            Utils.addIntegerTimesAsync(this, "skin-auto-nightmode", 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
       
    }

    @Override
    protected void onPause() {
        super.onPause();
       
    }

    /**
     * Flash launches always finish. Otherwise finishing is ignored until startRequestNet has set
     * isAllowStartMain, which keeps the launch screen up during the guide path.
     */
    @Override
    public void finish() {
        if (getIntent().getBooleanExtra("isFlash", false)) {
            super.finish();
            return;
        }
        if (!isAllowStartMain) {
            return;
        }

        // Unregisters the lock-screen view's receiver, if the guide created one, and clears it so
        // it is not unregistered twice.
        if (guide != null && guide.lockScreenView != null
                && guide.lockScreenView.receiver != null) {
            KLocalReceiverManager.unregisterReceiver(mContext, guide.lockScreenView.receiver);
            guide.lockScreenView.receiver = null;
        }
        super.finish();
        // Bitmap cleanup is scheduled for 3 seconds later; see destoryAdmobBitmap.
        destoryAdmobBitmap();
    }

    /**
     * Releases the bitmap, the local finish receiver and the activity's entries in the
     * application's lists. Unregistering is wrapped because the receiver may already have been
     * removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destoryAdmobBitmap();
        if (finishBroadcast != null) {

            try {
                KLocalReceiverManager.unregisterReceiver(mContext, finishBroadcast);
                finishBroadcast = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        KApp.getApplication().removeActivity(this);
        KApp.getApplication().removeNotifyActivity(this);
    }

    /**
     * Schedules, 3 seconds later, the recycling of the ad bitmap, the clearing of the image view
     * and the emptying of the ad area. It can run from both finish and onDestroy, and the null and
     * recycled checks make a second run harmless.
     */
    private void destoryAdmobBitmap() {
        try {
            getUIHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (admobBitmap != null && !admobBitmap.isRecycled()) {
                        admobBitmap.recycle();
                        admobBitmap = null;
                    }
                    if (ivbg != null) {
                        ivbg.setImageBitmap(null);
                    }
                    if (mLlAdCenterLayout != null) {
                        mLlAdCenterLayout.removeAllViews();
                    }
                    System.gc();
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trims log files: the error log is deleted at 100 KB or more. The word-note log is deleted at
     * 500 KB or more only when num_file is above 1, and the counter is then reset to 0.
     */
    protected void compareFileSize(StartActivity activity) {
        File powerword_error_file = new File(CrashHandler.LOG_FILE_DIR_PATH,
                "powerword_error.txt");
        File wordnote_file = new File(CrashHandler.LOG_FILE_DIR_PATH,
                "wordnote.txt");

        int numFile = SharedPreferencesHelper.getInt(this, "num_file",
                0);
        deleFile(powerword_error_file, 100);

        if (numFile > 1) {
            deleFile(wordnote_file, 500);
            SharedPreferencesHelper.setInt(activity, "num_file", 0);
        }

    }

    /**
     * Builds a request that reports the device maker and model, with the user token header.
     */
    public RequestCall createCompanyRequest() {
        return OkHttpUtils
                .get()
                .url(Utils.createCommonCategeryMethodRequestUrl(this,
                        Utils.getCommonInferface(), "collect", "androidpushtoken",
                        "company=" + T.getPhoneManufacture() + "&model=" + T.getPhoneType()))
                .addHeader("cbAuthorization", Utils.getUserToken())
                .build();
    }

    /**
     * Runs the maker and model request synchronously on its thread and sets first_7_0_company only
     * when the status is 1, so failures repeat on later launches.
     */
    Runnable sendCompanyRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                String resultStr = createCompanyRequest().execute().body().string();
                JSONObject object = new JSONObject(resultStr);
                int status = object.getInt("status");
                if (status == 1) {
                    Utils.saveInteger(StartActivity.this.getApplicationContext(), "first_7_0_company", 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Sends the user info request and ignores the reply; exceptions are printed.
     */
    Runnable sendUserInfoRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                RequestCall call = createuserInfoRequest();
                call.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 生成发送用户信息请求
     */
    public RequestCall createuserInfoRequest() {
        // The query is built by plain concatenation, with a fixed time window of 8 to 21, an empty
        // token, type 111 and the splash topic, plus the screen size in pixels.
        StringBuffer url = new StringBuffer();
        url.append(UrlConst.DICT_MOBILE_URL + "/msg/index.php?")
                .append("act=android").append("&starttime=8")
                .append("&endtime=21").append("&token=").append("&type=111")
                .append("&client=1")
                .append("&uid=" + Utils.getUID(this))
                .append("&uuid=" + Utils.getUUID(this))
                .append("&v=" + Utils.getVersionName(this))
                .append("&sv=android" + Build.VERSION.RELEASE)
                .append("&timestamp=" + System.currentTimeMillis() / 1000)
                .append("&topic=splash_admob")
                .append("&screen_width=" + Utils.getScreenMetrics(this).widthPixels)
                .append("&screen_height=" + Utils.getScreenMetrics(this).heightPixels);
        return OkHttpUtils.get().url(url.toString())
                .addHeader("cbAuthorization", Utils.getUserToken())
                .build();
    }


    /**
     * Stores today's date, marks the statistics as needing to be sent, cancels the pending alarm,
     * sends the receiver a broadcast at once, and lets the application schedule its delayed
     * intent.
     */
    public void sendUpdateBroadcastRepeat(Context context) {
        Utils.saveString(context, "send_stat_date", Utils.getCurrentDate());
        SharedPreferencesHelper.setBoolean(context, "needSend", true);
        cancelUpdateBroadcast(context);
        Intent intent = new Intent(context, SendDateReceiver.class);
        context.sendBroadcast(intent);
        KApp.getApplication().sendIntentDealy();

    }

    /**
     * An alarm matches this PendingIntent when it targets the same receiver with request code 0,
     * so only that scheduled broadcast is cancelled.
     */
    public static void cancelUpdateBroadcast(Context context) {
        Intent intent = new Intent(context, SendDateReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, 0);
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }

    /**
     * Blends two colours channel by channel at the given fraction and forces full alpha. For
     * example, from black to white at 0.5, each channel is (255 − 0) × 0.5 + 0 = 127.5, which
     * becomes 127.
     */
    private int getShadowColor(int oldValue, int newValue, float fraction) {
        int oldRed = Color.red(oldValue);
        int oldGreen = Color.green(oldValue);
        int oldBlue = Color.blue(oldValue);
        int r = (int) ((Color.red(newValue) - oldRed) * fraction + oldRed);
        int g = (int) ((Color.green(newValue) - oldGreen) * fraction + oldGreen);
        int b = (int) ((Color.blue(newValue) - oldBlue) * fraction + oldBlue);
        return Color.argb(255, r, g, b);
    }

    private void deleFile(File powerword_error_file, int num) {
        // 文件大小达到 num KB 时删除
        if (powerword_error_file.exists()
                && powerword_error_file.length() >= 1024 * num) {
            powerword_error_file.delete();
        }
    }

    /**
     * Fetches the unread notice count and stores it as my_message_no_red_count. Any failure, such
     * as a missing noticeCount field, leaves the stored count unchanged.
     */
    class getDailyNoRead implements Runnable {

        @Override
        public void run() {
            try {
                String timestamp = String
                        .valueOf(System.currentTimeMillis() / 1000);
                String signature = MD5Calculator
                        .calculateMD5("1000005" + timestamp
                                + Const.secret);
                StringBuffer sb = new StringBuffer(Const.MESSAGE_REPLY_URL)
                        .append("noticecount?uid=")
                        .append(Utils.getUID(StartActivity.this))
                        .append("&timestamp=").append(timestamp)
                        .append("&signature=").append(signature)
                        .append("&key=").append("1000005")
                        .append("&v=").append(KCommand.GetVersionName(KApp.getApplication()))
                        .append("&sv=").append("android" + android.os.Build.VERSION.RELEASE)
                        .append("&client=").append(1)
                        .append("&uuid=" + Utils.getUUID(KApp.getApplication()))
                        .append("&uid=" + Utils.getUID(KApp.getApplication()));
                String result = OkHttpUtils
                        .post()
                        .url(sb.toString())
                        .addHeader("cbAuthorization", Utils.getUserToken())
                        .build().execute().body().string();
                JSONObject jsonObject = new JSONObject(result);
                int number = jsonObject.getInt("noticeCount");
                Utils.saveInteger(StartActivity.this,
                        "my_message_no_red_count", number);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Builds the login refresh URL from the stored ck value. The signature is the MD5 of the key
     * id, a random nonce, the timestamp and the secret, and the nonce and timestamp are sent with
     * it.
     */
    private String getRefreshCKUrl() {
        StringBuffer url = new StringBuffer();
        String key = Crypto.getRefreshCkSecret();
        url.append(UrlConst.MY_URL
                + "/index.php?c=sso&m=refresh_ck&auth_key=1000013&ck="
                + SharedPreferencesHelper.getStringValue(this, "ck"));
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRomChar();
        String signature = MD5Calculator.calculateMD5("1000013" + nonce
                + timestamp + key);
        url.append("&auth_signature=" + signature);
        url.append("&auth_timestamp=" + timestamp);
        url.append("&auth_nonce=" + nonce);
        return url.toString();
    }

    /**
     * Ten random lowercase letters. Math.random() × 25 + 97 lies in [97, 122) and is truncated, so
     * each character is 'a' to 'y'.
     */
    private String getRomChar() {
        String rom = "";
        for (int i = 1; i <= 10; i++) {
            rom = rom + (char) (Math.random() * 25 + 97);
        }
        return rom;
    }

    /**
     * 清除热词统计数据，只清除一次
     */
    private void clearHotWordData() {
        // Runs only once per install: it deletes the statistics and error files and stored
        // strings, then sets clear_hot_once_more.
        if (SharedPreferencesHelper.getBoolean(this, "clear_hot_once_more")) {
            return;
        }
        File timeFile = new File(Statistic.FILE_PATH_TIME);
        timeFile.delete();

        File hotWordFile = new File(Statistic.FILE_PATH_HOT_WORD);
        hotWordFile.delete();

        File errorFile = new File(CrashHandler.LOG_FILE_DIR_PATH,
                "powerword_error.log");
        errorFile.delete();

        File hotWordFile1 = new File(Statistic.FILE_PATH);
        hotWordFile1.delete();

        BaseUtils.removeAllString(this);

        SharedPreferencesHelper.setBoolean(this, "clear_hot_once_more", true);
    }

    /**
     * Background startup work, started only when network access is allowed. It starts the
     * notification service, stores the screen size, trims logs, counts the theme, sets up the
     * statistics start time and runs the date broadcast.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            clearHotWordData();
            final StartActivity activity = StartActivity.this;
            startService(new Intent(StartActivity.this, NotificationService.class));

            // getWidth and getHeight give the display size in pixels, stored under width and
            // height.
            int width = getWindowManager().getDefaultDisplay().getWidth();
            int height = getWindowManager().getDefaultDisplay().getHeight();

            SharedPreferencesHelper.setInt(StartActivity.this, "width", width);
            SharedPreferencesHelper
                    .setInt(StartActivity.this, "height", height);

            // 更新时后台线程处理log文件。
            activity.compareFileSize(activity);
            // 统计皮肤
            statisticTheme();

            boolean isFirstEnter = SharedPreferencesHelper.getBoolean(
                    StartActivity.this, ISFIRSTSTART);

            SharedPreferences preferences = getSharedPreferences("powerword",
                    MODE_PRIVATE);
            // On the first run, statistic_next is 0, so it is set to now both in memory and in
            // preferences.
            Long time = preferences.getLong("statistic_next", 0L);
            if (time.longValue() == 0L) {
                time = Long.valueOf(System.currentTimeMillis());
                try {
                    SharedPreferences sp = getSharedPreferences("powerword",
                            MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putLong("statistic_next", System.currentTimeMillis());
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            int in;
            in = (int) (System.currentTimeMillis() - time) / 1000;

            // The first time ISFIRSTSTART is false, the cache directory is cleared and the flag is
            // stored.
            if (!isFirstEnter) {
                String fullFilePath = Const.CATCH_DIRECTORY + "cache";
                SDFile.deleFileSize(new File(fullFilePath));
                SharedPreferencesHelper.setBoolean(StartActivity.this,
                        ISFIRSTSTART, true);
            }

            activity.sendUpdateBroadcastRepeat(getApplication());

        }
    };

    /**
     * Moves listening files from the old folders into the new cache folders. It returns true
     * unless something throws. If listFiles returns null, the loop throws, the method returns
     * false, and the caller retries on the next launch.
     */
    private boolean changeListeningFilePath() {
        boolean success = false;
        try {
            File newDirFile = new File(Const.LISTENING_CACHE);
            // A plain file sitting where a cache folder should be is removed, so mkdirs can create
            // the folder.
            if (!newDirFile.isDirectory()) {
                newDirFile.delete();
            }
            if (!newDirFile.exists()) {
                newDirFile.mkdirs();
            }

            File newVoiceDirFile = new File(Const.LISTENING_VOICE_CACHE);
            if (!newVoiceDirFile.isDirectory()) {
                newVoiceDirFile.delete();
            }
            if (!newVoiceDirFile.exists()) {
                newVoiceDirFile.mkdirs();
            }

            File newContentDirFile = new File(Const.LISTENING_CONTENT_CACHE);
            if (!newContentDirFile.isDirectory()) {
                newContentDirFile.delete();
            }
            if (!newContentDirFile.exists()) {
                newContentDirFile.mkdirs();
            }

            File newLrcDirFile = new File(Const.LISTENING_LRC_CACHE);
            if (!newLrcDirFile.isDirectory()) {
                newLrcDirFile.delete();
            }
            if (!newLrcDirFile.exists()) {
                newLrcDirFile.mkdirs();
            }

            // Audio files ending in .kmp3 or .kmp3.tm move to the voice cache, and any file
            // already there with the same name is replaced.
            File fileSound = new File(Const.NET_DIRECTORY);
            if (fileSound.isDirectory()) {
                for (final File child : fileSound.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return file.getName().endsWith(".kmp3") || file.getName().endsWith(".kmp3.tm");
                    }
                })) {
                    File file = new File(Const.LISTENING_VOICE_CACHE + child.getName());
                    if (file.exists()) {
                        file.delete();
                    }
                    child.renameTo(file);
                }
                // The content folder is moved only when the old network folder is a directory, and
                // the emptied old folder is then removed.
                File fileVoa = new File(Const.VOA_CACHE);
                if (fileVoa.isDirectory()) {
                    for (final File child : fileVoa.listFiles()) {
                        File file = new File(Const.LISTENING_CONTENT_CACHE + child.getName());
                        if (file.exists()) {
                            file.delete();
                        }
                        child.renameTo(file);
                    }
                    fileVoa.delete();
                }
            }

            // Lyric files move to the new lyric cache, and the old folder is then removed.
            File fileLrc = new File(Const.LRC_DIRECTORY);
            if (fileLrc.isDirectory()) {
                for (final File child : fileLrc.listFiles()) {
                    File file = new File(Const.LISTENING_LRC_CACHE + child.getName());
                    if (file.exists()) {
                        file.delete();
                    }
                    child.renameTo(file);
                }
                fileLrc.delete();
            }
            success = true;
        } catch (Exception e) {
            Log.e(TAG, "changeVoicePathErr", e);
        }
        return success;
    }

    /**
     * 删除掉之前的拍题的so, 和md5文件
     *
     * @return 未发生异常时返回true
     */
    private boolean deleteCameraFile() {
        // Clears the private db folder and deletes two native libraries and their MD5 files from
        // the private libs directory. It returns false only when something throws.
        try {
            Utils.clearCache(this.getFilesDir().getPath() + "/db/");
            File md5File = new File(getFilesDir().getPath() + "/md5.txt");
            File iflytekSoFile = getDir("libs", Context.MODE_PRIVATE);

            File soFile32 = new File(iflytekSoFile, "libhw_instanttrans.so");
            File soFile64 = new File(iflytekSoFile, "libhwocr_cntools_shared.so");
            File md5File32 = new File(soFile32.getAbsolutePath() + ".md5");
            File md5File64 = new File(soFile64.getAbsolutePath() + ".md5");
            SDFile.deleFileSize(soFile32);
            SDFile.deleFileSize(soFile64);
            SDFile.deleFileSize(md5File32);
            SDFile.deleFileSize(md5File64);
            SDFile.deleFileSize(md5File);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void translateWord(String word) {

    }

    /**
     * Closes this screen on the finishStartActivity action. It unregisters itself first and clears
     * the field, so onDestroy does not unregister it again.
     */
    class FinishBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("finishStartActivity")) {
                try {
                    KLocalReceiverManager.unregisterReceiver(mContext, this);
                    finishBroadcast = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        }

    }

    /**
     * Creates an APK downloader for the URL and listens for the result. On success it opens the
     * package installer, fires the downloaded tracking URLs and remembers the ad by package name.
     * On error it only removes the progress notification.
     */
    private void initDownload(long id, Context context, String url) {
        mAdDownloader = AdDownloadManager.getInstance().createAdDownloader(url);
        mAdDownloader.registerListener(new IAdDownloadStat() {

            @Override
            public void onResponse(File file) {
                closeNotification();
                // Builds flagged as market builds stop after removing the notification and do not
                // open the installer.
                if (BaseUtils.isGoogleMarket()) {
                    return;
                }
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                Uri data;
                // From API 24 a file URI cannot be handed to another app, so the APK is shared
                // through the FileProvider with read and write grants; older versions use the file
                // URI directly.
                if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上
                    data = FileProvider.getUriForFile(mContext, "com.velberia.fileprovider", file);
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    installIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    installIntent.setDataAndType(data,
                            "application/vnd.android.package-archive");
                } else {
                    installIntent.setDataAndType(Uri.fromFile(file),
                            "application/vnd.android.package-archive");
                }
                // NEW_TASK is required because the installer is started from the application
                // context, not from an activity.
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                KApp.getApplication().startActivity(installIntent);

                String downloadedUrl = admobBean.getDownloadedUrl();
                if (!TextUtils.isEmpty(downloadedUrl)) {
                    try {
                        JSONArray jsonArray = new JSONArray(downloadedUrl);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            final String link = jsonArray.optString(i);
                            if (!TextUtils.isEmpty(link)) {
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Utils.doConnect(link);
                                    }
                                }).start();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        startMainActivity();
                    }
                }
                // The ad record is stored under package:<name> in the application's map.
                String packageStr = "package:" + admobBean.getPackageName();
                KApp.getApplication().openScreenApkDownloadPackageMap.put(packageStr, admobBean);
            }

            @Override
            public void onError(Call call, Exception e) {
                closeNotification();
            }

            // v is a fraction from 0 to 1, shown as a whole percent no more than once every 2
            // seconds. For example, 0.457 becomes 45.
            @Override
            public void inProgress(float v) {
                long current = System.currentTimeMillis();
                if (current - mLastUpdateTime > 2000) {
                    mLastUpdateTime = current;
                    int progress = (int) (v * 100);
                    updateProgress(progress);
                }
            }
        });
    }

    /**
     * Posts the download progress notification. Its id is the ad id plus a fixed offset, and
     * updateProgress and closeNotification use the same id. The title is the APK URL.
     */
    private void initNotification(Context paramcontext, String title) {
        this.mNotificationManager = ((NotificationManager) paramcontext.getSystemService(NOTIFICATION_SERVICE));
        mBuilder = new NotificationCompat.Builder(KApp.getApplication(), "com.powerword.notification_other");
        mBuilder.setContentTitle("正在下载")
                .setContentText(title)
                .setTicker("开始下载")
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setSmallIcon(R.drawable.icon_default_share).setProgress(100, 0, false);
        Notification n = mBuilder.build();
        // Assigning flags replaces all flags the builder set with FLAG_AUTO_CANCEL alone.
        n.flags = Notification.FLAG_AUTO_CANCEL;
        this.mNotificationManager.notify((int) (admobBean.getId() + 41766), n);
    }

    /**
     * Does nothing until initNotification has created the builder and manager.
     */
    private void updateProgress(int progress) {
        if (this.mBuilder == null || mNotificationManager == null) {
            return;
        }
        this.mBuilder.setProgress(100, progress, false);
        this.mNotificationManager.notify((int) (admobBean.getId() + 41766), this.mBuilder
                .build());

    }

    private void closeNotification() {
        if (mBuilder != null && mNotificationManager != null) {
            this.mNotificationManager.cancel((int) (admobBean.getId() + 41766));
        }
    }

    /**
     * Ignores the request while a download is already running. Otherwise it reports detail action
     * 4, shows the notification and starts the download.
     */
    private void doDownload(Context mContext, long id, String apkUrl) {
        if (mAdDownloader.isDownloading()) {
            return;
        }

        AdmobStat admobStat = new AdmobStat(mContext);
        admobStat.sendAdmobDetailStat(id, 1006, 4);

        initNotification(mContext, apkUrl);
        mAdDownloader.startDownload(apkUrl);
    }

    /**
     * Set in startOthers to the ad image file, or null when no ad record is loaded.
     */
    private File bmpFile;

    /**
     * Draws the current ad into the ad area: a native style view for type 12, a GIF, a video, or a
     * still image. It then updates show counts, wires the view, fires show tracking URLs and
     * counts today's shows. When the daily cap is reached or the image cannot be decoded, it goes
     * straight to Main.
     */
    private void showAdmob() {

        // The capacity value is "time:count". If the time is today and today's shows (default 1)
        // have reached the count, the record is deleted and Main opens. For example, a cap of 3
        // with 3 shows today skips the ad.
        String capacity = Utils.getString(mContext, "capacity", "");
        if (!TextUtils.isEmpty(capacity)) {
            String[] split = capacity.split(":");
            if (split.length > 1) {
                long time = Long.parseLong(split[0]);
                int count = Integer.parseInt(split[1]);
                if (count >= 0 && DateUtils.isToday(time)) {
                    int today_show = Utils.getInteger(mContext, "ad_today_show", 1);
                    if (today_show >= count) {
                        admob.deleteOnlyRecord(admobBean.getId());
                        startMainActivity();
                        return;
                    }
                }
            }
        }

        // Fade-in shared by whichever ad view is shown.
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(1300);

        boolean isGif = false;
        boolean isVideo = false;
        // Options stay null for GIF and video ads. Still ads decode at full size (sample size 1).
        // Video ads without a cached file fall back to the backup image.
        BitmapFactory.Options opt = null;
        if (admobBean.getImgUrl().toLowerCase().endsWith(".gif")) {
            isGif = true;
        } else {
            if (admobBean.getIsVideo() != 0 && Utils.isFileExist(admobBean.getImgPath())) {
                isVideo = true;
            } else {

                opt = new BitmapFactory.Options();
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                opt.inSampleSize = 1;
                if (admobBean.getIsVideo() == 0) {
                    admobBitmap = BitmapFactory.decodeFile(admobBean.getImgPath(), opt);
                } else {
                    admobBitmap = BitmapFactory.decodeFile(admobBean.getBackupImgPath(), opt);
                }
            }
        }

        // A still ad whose bitmap failed to decode is dropped in favour of Main.
        if (!isGif && !isVideo && (admobBitmap == null || admobBitmap.isRecycled())) {
            startMainActivity();
            return;
        }
        // Type 12 ads pick one of three layouts by SDK type when the background image file exists,
        // and use layout 1 otherwise. After adding the view, exposure is reported to the native
        // item.
        if (admobBean.getAdType() == 12) {
            Bitmap bitmap = null;
            GDTBaseRelativeLayout adView = null;
            File backgroundfiel = new File(admob.imgPath + Admob.url2FileName(admobBean.getBackgroundImage()));
            if (backgroundfiel.exists()) {
                bitmap = BitmapFactory.decodeFile(admob.imgPath + Admob.url2FileName(admobBean.getBackgroundImage()), opt);
                int type = admobBean.getSdkType();
                switch (type) {
                    case 1:
                        adView = (GDTBaseRelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_gdt_style_1, mLlAdCenterLayout, false);
                        break;
                    case 2:
                        adView = (GDTBaseRelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_gdt_style_2, mLlAdCenterLayout, false);
                        break;
                    case 3:
                        adView = (GDTBaseRelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_gdt_style_3, mLlAdCenterLayout, false);
                        break;
                    default:
                        adView = (GDTBaseRelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_gdt_style_1, mLlAdCenterLayout, false);
                        break;
                }
            } else {
                adView = (GDTBaseRelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_gdt_style_1, mLlAdCenterLayout, false);
            }
            adView.show(mGDTadItem.getTitle(), mGDTadItem.getIconUrl(), admobBitmap, alpha, mGDTadItem.isAPP(), bitmap);
            adView.setAnimation(alpha);
            mLlAdCenterLayout.addView(adView);
            mGDTadItem.onExposured(mLlAdCenterLayout);
        } else if (isGif) {
            final ImageView adGif = new ImageView(mContext);
            mLlAdCenterLayout.addView(adGif);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) adGif.getLayoutParams();
            mLlAdCenterLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    try {
                        lp.height = mLlAdCenterLayout.getHeight();
                        lp.weight = Utils.getScreenMetrics(mContext).widthPixels;
                        Log.e("open screen", "lp.height=" + lp.height);
                        adGif.setLayoutParams(lp);
                        ImageLoaderUtils.loadImageAsGif(adGif, admobBean.getImgPath());
                        mLlAdCenterLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
            Utils.addIntegerTimesAsync(KApp.getApplication().getApplicationContext(), "open_vido_show", 1);
        } else if (isVideo) {
            final MeasuredVideoView adGif = new MeasuredVideoView(mContext);
            adGif.setVisibility(View.GONE);
            mLlAdCenterLayout.addView(adGif);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) adGif.getLayoutParams();
            mLlAdCenterLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    lp.height = mLlAdCenterLayout.getHeight();
                    lp.weight = Utils.getScreenMetrics(mContext).widthPixels;
                    Log.e("open screen", "lp.height=" + lp.height);
                    adGif.setLayoutParams(lp);
                    adGif.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            mLlAdCenterLayout.removeAllViews();
                            startMainActivity();
                            return true;
                        }
                    });
                    adGif.setVideoPath(admobBean.getImgPath());
                    adGif.start();
                    adGif.setVisibility(View.VISIBLE);
                    mLlAdCenterLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
            Utils.addIntegerTimesAsync(KApp.getApplication().getApplicationContext(), "open_vido_show", 1);
        } else {
            ivbg.setImageBitmap(admobBitmap);
            ivbg.startAnimation(alpha);
            ivbg.setVisibility(View.INVISIBLE);
            mLlAdCenterLayout.addView(ivbg);
            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivbg.getLayoutParams();
            mLlAdCenterLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    lp.height = mLlAdCenterLayout.getHeight();
                    Log.e("open screen", "lp.height=" + lp.height);
                    ivbg.setLayoutParams(lp);
                    ivbg.setVisibility(View.VISIBLE);
                    mLlAdCenterLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
            Log.e("www", "mLlAdCenterLayout.getHeight()=" + mLlAdCenterLayout.getHeight());
        }
        // Records the show locally and in the ad store, including the new show count and the show
        // time.
        Statistic.addHotWordTime(getApplicationContext(), admobBean.getId() + "AD_show");
        admobBean.setShowCount(admobBean.getShowCount() + 1);
        admob.addAdmobShowCount(admobBean);
        admob.setAdmobShowTime(admobBean);
        Utils.addIntegerTimesAsync(KApp.getApplication().getApplicationContext(), "started_show", 1);

        initAdmobView();
        if (admobBean.getAdType() == 1) {
            admob.sendShowAdmobSuccess(admobBean);
            AdmobStat admobStat = new AdmobStat(this);
            admobStat.sendAdmobDetailStat(admobBean.getId(), 1001, 1);
        }
        // Records other than type 1 are deleted after one show; type 1 ads also report a show
        // success and detail action 1.
        if (admobBean.getAdType() != 1) {
            admob.deleteOnlyRecord(admobBean.getId());
        }

        // Show tracking works like the click tracking: each URL in the JSON array is hit on its
        // own thread, and a malformed array sends the user to Main.
        String showUrl = admobBean.getShowUrl();
        if (!TextUtils.isEmpty(showUrl)) {

            try {
                JSONArray jsonArray = new JSONArray(showUrl);

                for (int i = 0; i < jsonArray.length(); i++) {
                    final String link = jsonArray.optString(i);
                    if (!TextUtils.isEmpty(link)) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                Utils.doConnect(link);
                            }
                        }).start();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                startMainActivity();
            }
        }

        // Counts today's shows: the first show stores 1 and later shows add 1. showAdmob compares
        // this count against the daily cap at its start.
        if (Utils.isContainString(mContext, "ad_today_show")) {
            int today_show = Utils.getInteger(mContext, "ad_today_show", 1);
            Utils.saveInteger(mContext, "ad_today_show", today_show + 1);
        } else {
            Utils.saveInteger(mContext, "ad_today_show", 1);
        }

    }

    /**
     * Returns a new Handler on each call, bound to the calling thread's looper. The delayed tasks
     * posted through it are not tied to the handler field.
     */
    @Override
    public Handler getUIHandler() {
        return new Handler();
    }

    /**
     * Returning false lets the handler go on to its own default handling after these cases.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_MAIN:
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        startMainActivity();

                    }
                }, msg.arg1);
                break;
            case MSG_SHOW_ADMOB:
                showAdmob();
                break;
            case MSG_INIT_ADMOB_VIEW:
                initAdmobView();
                break;

            default:
                break;
        }
        return false;
    }


    /**
     * Sends the guide answers (sex, birth year, occupation, exam) once. It skips when all four are
     * empty and sets send_userinfo_stat only after a reply, so failures are retried.
     */
    private void sendInfoStat() {
        int send = Utils.getInteger(StartActivity.this, "send_userinfo_stat", 0);
        if (send != 0) {
            return;
        }
        StringBuffer url = new StringBuffer();
        url.append(UrlConst.DICT_MOBILE_URL + "/msg/index.php").append("?")
                .append("mod=").append("collect")
                .append("&act=").append("userinfo")
                .append("&client=1")
                .append("&uuid=").append(Utils.getUUID(getActivity()))
                .append("&v=" + Utils.getVersionName(getActivity()))
                .append("&sv=android " + android.os.Build.VERSION.RELEASE)
                .append("&remark=");
        // A LinkedHashMap keeps the parameters in insertion order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String sex = Utils.getString(StartActivity.this, "guide_sex", "");
        params.put("sex", sex);
        String guide_year = Utils.getString(StartActivity.this, "guide_year", "");
        params.put("birthday", guide_year);
        String guide_occ = Utils.getString(StartActivity.this, "guide_occ", "");
        params.put("occupy", guide_occ);
        String guide_test = Utils.getString(StartActivity.this, "guide_test", "");
        params.put("exam", guide_test);
        if (TextUtils.isEmpty(sex) && TextUtils.isEmpty(guide_year)
                && TextUtils.isEmpty(guide_occ) && TextUtils.isEmpty(guide_test)
                ) {
            return;
        }
        OkHttpUtils.get()
                .url(url.toString())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s) {
                        Utils.saveInteger(KApp.getApplication().getApplicationContext(), "send_userinfo_stat", 1);
                    }
                });

    }

    private boolean mHasSDKContent = true;


    /**
     * 更新用户使用信息
     */
    private void updateUseInfo() {
        int listentotal = SharedPreferencesHelper.getInt(KApp.getApplication(), Utils.getUID() + "listentotal", 0);
        int speaktotal = SharedPreferencesHelper.getInt(KApp.getApplication(), Utils.getUID() + "speaktotal", 0);
        int readtotal = SharedPreferencesHelper.getInt(KApp.getApplication(), Utils.getUID() + "readtotal", 0);

        if (BaseUtils.isLogin(this) && listentotal == 0 && speaktotal == 0 && readtotal == 0) {
            UseInfoStatistic.getonLineData(Utils.getUID());
        }
    }

    /**
     * On a worker thread, sends the stored background and brand ids and versions (default "0")
     * with the screen size. When the reply says statusBg or statusBrand is 1, it stores the new
     * id, version and URL, which startOthers shows on the next launch.
     */
    private void requestBackground() {
        new Thread(() -> {
            String url = UrlConst.DICT_MOBILE_URL + "/interface/index.php";
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("c", "open_screen");
            params.put("m", "backgroundV2");
            params.put("client", "1");
            params.put("uuid", Utils.getUUID(getApplicationContext()));
            params.put("uid", Utils.getUID(getApplicationContext()));
            params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            params.put("v", Utils.getVersionName(getApplicationContext()));
            params.put("sv", android.os.Build.VERSION.RELEASE);
            params.put("width", Utils.getScreenMetrics(getApplicationContext()).widthPixels + "");
            params.put("height", Utils.getScreenMetrics(getApplicationContext()).heightPixels + "");
            params.put("id", Utils.getString(this, STARTACTIVITY_BG_ID, "0"));
            params.put("version", Utils.getString(this, STARTACTIVITY_BG_V, "0"));

            params.put("brand_id", Utils.getString(this, STARTACTIVITY_BRAND_ID, "0"));
            params.put("brand_version", Utils.getString(this, STARTACTIVITY_BRAND_V, "0"));
            OkHttpUtils
                    .get().url(url).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {

                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optInt("status") == 1) {
                            JSONObject message = jsonObject.getJSONObject("message");
                            if (message != null) {
                                //启动页
                                if (message.optInt("statusBg") == 1) {
                                    JSONObject background = message.getJSONObject("background");
                                    String ad_id = background.getString("ad_id");
                                    String image_url = background.getString("image_url");
                                    String version = background.getString("version");
                                    Utils.saveString(KApp.getApplication().getApplicationContext(), STARTACTIVITY_BG_ID, ad_id);
                                    Utils.saveString(KApp.getApplication().getApplicationContext(), STARTACTIVITY_BG_V, version);
                                    Utils.saveString(KApp.getApplication().getApplicationContext(), STARTACTIVITY_BG_URL, image_url);
                                }
                                if (message.optInt("statusBrand") == 1) {
                                    JSONObject background = message.getJSONObject("brand");
                                    String ad_id = background.getString("ad_id");
                                    String image_url = background.getString("image_url");
                                    String version = background.getString("version");
                                    Utils.saveString(KApp.getApplication().getApplicationContext(), STARTACTIVITY_BRAND_ID, ad_id);
                                    Utils.saveString(KApp.getApplication().getApplicationContext(), STARTACTIVITY_BRAND_V, version);
                                    Utils.saveString(KApp.getApplication().getApplicationContext(), STARTACTIVITY_BRAND_URL, image_url);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }).start();
    }


    /**
     * Fetches a user token once per install for logged-in users. A network error or an unreadable
     * reply logs the user out and clears statistics. The once-only key is written whether or not
     * the user is logged in, so logged-out installs also skip this on later launches.
     */
    private void updateToken() {
        new Thread(() -> {
            if (!Utils.isContainString(mContext, "first_start_token_version")) {

                if (BaseUtils.isLogin(mContext)) {
                    StringBuffer url = new StringBuffer();
                    String secret = Const.AUTH_SECRET;
                    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                    String uuid = Utils.getUUID(this);
                    String signature = MD5Calculator.calculateMD5("1000005" + uuid + timestamp + secret);
                    url.append(UrlConst.MY_URL + "/index.php?c=sso&auth_key=").append("1000005")
                            .append("&auth_signature=").append(signature)
                            .append("&auth_timestamp=").append(timestamp)
                            .append("&auth_nonce=").append(uuid)
                            .append("&m=").append("get_token")
                            .append("&client=1")
                            .append("&uid=").append(Utils.getUID(this))
                            .append("&uuid=").append(uuid);
                    OkHttpUtils.post().url(url.toString()).build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    BaseUtils.exitAndClearStatistics(KApp.getApplication().getApplicationContext());
                                }

                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String token = jsonObject.optString("token");
                                        Utils.saveString(KApp.getApplication().getApplicationContext(), "user-token", token);
                                    } catch (Exception e) {
                                        BaseUtils.exitAndClearStatistics(KApp.getApplication().getApplicationContext());
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
                Utils.saveString("first_start_token_version", "true");

            }

        }).start();
    }



    /**
     * 检查登录状态，如果过期或登录错误，提示并清除用户数据
     */
    private void checkLoginState() {
        // For logged-in users who are online, asks the server to check the saved token. Any status
        // other than 1 shows an expiry message with the status and logs the user out.
        new Thread(() -> {

            if (BaseUtils.isLogin(mContext)) {
                if (Utils.isNetConnect(mContext)) {

                    StringBuffer url = new StringBuffer();
                    String secret = Const.AUTH_SECRET;
                    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                    String uuid = Utils.getUUID(this);
                    String signature = MD5Calculator.calculateMD5("1000005" + uuid + timestamp + secret);
                    url.append(UrlConst.MY_URL + "/index.php?c=sso&auth_key=").append("1000005")
                            .append("&auth_signature=").append(signature)
                            .append("&auth_timestamp=").append(timestamp)
                            .append("&auth_nonce=").append(uuid)
                            .append("&m=").append("check_token_login")
                            .append("&client=1")
                            .append("&uid=").append(Utils.getUID(this))
                            .append("&uuid=").append(uuid)
                            .append("&token=").append(Utils.getUserToken());
                    OkHttpUtils.post().url(url.toString()).build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                }

                                @Override
                                public void onResponse(String response) {
                                    new Thread(() -> {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            int status = jsonObject.optInt("status");
                                            if (status != 1) {
                                                // The toast and logout are posted to the field
                                                // handler, which was created in onCreate, so they
                                                // run on the main thread.
                                                handler.post(() -> {
                                                    KToast.show(KApp.getApplication().getApplicationContext(), "登录过期:" + status + "，请重新登录。");
                                                    BaseUtils.exitAndClearStatistics(KApp.getApplication().getApplicationContext());
                                                });
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }).start();
                                }
                            });
                }
            }
        }).start();
    }

    public void loadAD() {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Called by the ad fragment when its ad ends and by startOthers when no ad is due. After 300
     * ms it opens Main with a fade transition; exceptions are printed, not thrown.
     */
    @Override
    public void onClose() {
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        startMainActivity();
                        overridePendingTransition(R.anim.alpha_in_300, R.anim.alpha_out_300_start);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
