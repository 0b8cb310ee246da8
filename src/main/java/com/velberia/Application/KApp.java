package com.velberia.Application;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.renderscript.RenderScript;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableFloat;

import com.danikula.videocache.HttpProxyCacheServer;
import com.evromex.media.core.audio.AudioInit;
import com.sankuai.waimai.router.service.ServiceLoader;
import com.velberia.SearchEngineDelegate;
import com.velberia.ai.delegate.AIAppDelegate;
import com.velberia.api.recognize.ISpeechApplication;
import com.velberia.api.tiktok.ITikApplication;
import com.velberia.bean.DictBean;
import com.velberia.bean.DictGroupBean;
import com.velberia.bean.NewwordBean;
import com.velberia.cet.v10.listening.datasource.VoaAudioModule;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ocr.ocr.OcrAppDelegate;
import com.velberia.ciba.zhuanlan.audio.ZhuanLanAudioModule;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.course.play.CourseAudioModule;
import com.velberia.docTrans.delegate.DocTransAppDelegate;
import com.velberia.file.KDMManage;
import com.velberia.fragment.OfflineDicManageFragment;
import com.velberia.interfaces.IOfflineDictUpdateListener;
import com.velberia.listening.datasource.TextbookAudioModule;
import com.velberia.migration.AIMigration;
import com.velberia.migration.DocTransMigration;
import com.velberia.migration.NoteModuleMigration;
import com.velberia.migration.OcrModuleMigration;
import com.velberia.migration.ProofreadModuleMigration;
import com.velberia.migration.ReadModuleMigration;
import com.velberia.migration.TikModuleMigration;
import com.velberia.migration.WalkmanModuleMigration;
import com.velberia.migration.WordMainMigration;
import com.velberia.migration.WordPracticeMigration;
import com.velberia.migration.XiaobaiLibBoundaryImpl;
import com.velberia.migration.ZhuanlanModuleMigration;
import com.velberia.migration.speech.SpeechModuleBoundaryImpl;
import com.velberia.net.JSONClient;
import com.velberia.note.NoteAppDelegate;
import com.velberia.proofread.ProofreadAppDelegate;
import com.velberia.read.ReadModuleAppDelegate;
import com.velberia.sqlite.DBManage;
import com.velberia.walkman.WalkmanAppDelegate;
import com.velberia.walkman.player.WalkmanAudioModule;
import com.velberia.wordPractice.delegate.WordPracticeAppDelegate;
import com.velberia.word_main.delegate.WordMainAppDelegate;
import com.velberia.zhuanlan.ZhuanlanAppDelegate;
import com.velberia.admob.AdmobBean;
import com.velberia.adstream.AdDownloader;
import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.bean.WordDictBean;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.di.MigrationManager;
import com.velberia.comui.video.OnVideoPlayListener;
import com.velberia.dynamicconfiger.KsDynamic;
import com.velberia.dynamicconfiger.operation.privacy.PrivacyModule;
import com.velberia.ebookaudio.EbookAudioDownload;
import com.velberia.imageloader.DiskLruCache;
import com.velberia.interfaces.IDestoryable;
import com.velberia.interfaces.IOnWordAdded;
import com.velberia.interfaces.ISDCardStateListener;
import com.velberia.interfaces.ISoftInputStateChangeListener;
import com.velberia.interfaces.NetChangeListener;
import com.velberia.net.Dao;
import com.velberia.receiver.SendDateReceiver;
import com.velberia.searchengine.KSearchEngine;
import com.velberia.util.ColorFactory;
import com.velberia.util.Config;
import com.velberia.util.NoticeWindow;
import com.velberia.util.TriangleBitmapFactory;
import com.velberia.util.Utils;
import com.velberia.voiceengine.KVoiceEngine;

import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.inject.Inject;

import dagger.hilt.android.HiltAndroidApp;

/**
 * The application: holds the app-wide state the screens share (window size, running activities,
 * what is playing, the hyperlink words of the open result pages, ...), the dictionary and voice
 * engines, the modules' delegates, and the paid state of the offline dictionaries.
 */
@HiltAndroidApp
public class KApp extends Hilt_KApp {
    private static final String TAG = "KApp";

    /**
     * Listening speeds picked by index 0..4 in the speed chooser (0.5x, 0.75x, 1x, 1.25x, 1.5x).
     */
    private static final float[] LISTEN_SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f};

    public static KApp application;
    /**
     * How the main screen was reached: 1 after the guide page was accepted, 2 from the home widget.
     */
    public static int home;
    public static boolean webViewLoading;
    private static boolean sTesting;

    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public final List<Activity> startedActivities = Collections.synchronizedList(new ArrayList<Activity>());
    private final List<Activity> mNotifyActivities = Collections.synchronizedList(new ArrayList<Activity>());
    public Activity lockActivity;

    public final List<IOnWordAdded> mOnWordAddedList = new ArrayList<>();
    public final Set<String> allRequestSet = Collections.synchronizedSet(new HashSet<String>());
    public final Set<String> allLockScreenRequestSet = Collections.synchronizedSet(new HashSet<String>());
    public final List<String> hotWordList = new ArrayList<>();
    public final List<Integer> needDeleteAd = new ArrayList<>();
    public final HashMap<String, String> ebookIds = new HashMap<>();
    public HashMap<Integer, Boolean> errorQuestion = new HashMap<>();
    public List<Integer> resultErrorQuestion = new ArrayList<>();

    public final ObservableBoolean isListeningLoop = new ObservableBoolean(false);
    public final ObservableFloat listeningSpeed = new ObservableFloat(1.0f);
    public final ObservableFloat tikWordSpeed = new ObservableFloat(1.0f);

    public RenderScript sRenderScript;

    @Inject
    MigrationManager migrationManager;
    public final Map<String, ADStreamBean> apkDownloadPackageMap = new HashMap<>();

    public KSearchEngine _searchEngine;
    public KVoiceEngine _voiceEngine;
    public DiskLruCache mDiskLruCache;
    public List<WordDictBean> mWordDictBeanList;
    public Config config;
    public final ColorFactory colorFactory = new ColorFactory();
    public NoticeWindow mNoticeWindow;
    public EbookAudioDownload ebookAudioDownload;
    public final Map<String, AdDownloader> mAdDownloaderMap = new HashMap<>();
    public final Map<String, AdmobBean> openScreenApkDownloadPackageMap = new HashMap<>();

    public Dao dao;
    public KDMManage m_KDManage;
    public ArrayList<DictGroupBean> mDictGroupList;
    public List<NewwordBean> beanList = new ArrayList<>();

    public boolean isInit;
    public boolean initProtocolData;
    public boolean isNewStartActivity;
    public boolean isSmartBar;
    public boolean isLand;
    public boolean isIflytekSdk;
    public boolean isEnterTranslatePage;
    public boolean isGlossaryBrowserActivityRunning;
    public boolean hyperLinkIsColor = true;
    public String hyperLinkTextViewHighlightColor;
    public String searchIndexTextColor;
    public boolean loadImageFalse;
    public boolean redEnvelopesIsClick;
    public boolean mBookReadingReCreate;
    public boolean needUpdataOcr;
    public boolean mDevHelpToolEnable;
    public String protocolChangeInfo = "";
    public String soFilePath;
    public int bookId;
    public int currentGlossaryId = -1;
    public int startPostion;
    public float mediaPlayerProgressFloat;
    public String mediaPlayerProgressText;

    private int mWindowWidth;
    private int mWindowHeight;
    private boolean mIsPad;
    private boolean mWidgethome;
    private boolean mSoftInputShown;
    private boolean mLoadState;
    private String mCurrentWord = "";
    private String mCurrentFragmentName = "";
    private String mCurrentReadingBookMenu;
    private String mShareFromActivity;
    private String mListeningFromType;
    private String mListeningPlayingID = "";
    private String mListeningPlayingTitle = "";
    private boolean mListeningPlayingState;
    private String mVoaPlayingPosition = "";
    private String mVoicePlayingUrl;
    private Bitmap mUserbitmap;
    private Bitmap mSpotImageBitmap;
    private Typeface mNumTypeface;
    private TriangleBitmapFactory mTbFactory;
    private final Map<Integer, String> mHyperLinkWords = new HashMap<>();
    private final Map<Integer, String> mHyperLinkOthers = new HashMap<>();
    private final List<String> mBuyPath = new ArrayList<>();
    private Toast mBackgroundToast;
    private OnVideoPlayListener mVideoPlayListener;
    private KMediaPlayer mMediaPlayer;
    private KMediaPlayer mFullMediaPlayer;
    private AdmobBean mAdmobBean;
    private final List<ISDCardStateListener> mSDCardStateListeners = new ArrayList<>();
    private final List<IOfflineDictUpdateListener> mOfflineDictListeners = new ArrayList<>();
    private HyperLinkTextView mHyperLinkTextView;
    /**
     * The hyperlink view of each page that opened one, so a page reuses its own.
     */
    private final Map<Context, HyperLinkTextView> mHyperLinkTextViews = new WeakHashMap<>();
    private AudioInit mAudioInit;
    private HttpProxyCacheServer mProxy;
    private boolean mPingFailed;
    private final List<IDestoryable> mDestroyables = new ArrayList<>();
    private final List<NetChangeListener> mNetChangeListeners = new ArrayList<>();
    private final Map<Integer, ISoftInputStateChangeListener> mSoftInputListeners = new HashMap<>();

    public KApp() {
        application = this;
    }

    public static KApp getApplication() {
        return application;
    }

    /**
     * True in a debuggable (test) build: feedback and error reports are not sent and the first-run
     * pages are skipped.
     */
    public static boolean isTesting() {
        return sTesting;
    }

    /**
     * The local proxy that caches streamed audio and video; one per process.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        KApp app = (KApp) context.getApplicationContext();
        if (app.mProxy == null) {
            try {
                app.mProxy = new HttpProxyCacheServer(app);
                app.mPingFailed = false;
            } catch (RuntimeException e) {
                // The proxy could not start; isPingFailed() tells later callers to use the plain
                // urls.
                Log.e(TAG, "proxy cache server not started", e);
                app.mPingFailed = true;
                throw e;
            }
        }
        return app.mProxy;
    }

    /**
     * True when the local cache proxy could not be started, so urls are used directly.
     */
    public boolean isPingFailed() {
        return mPingFailed;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        sTesting = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        CatchHandler.getInstance().init(this);
        // Sets up the base and course modules' delegates with their callbacks.
        migrationManager.init();
        config = new Config();
        config.readConfig(this);
        // The word database is one connection for the whole process; screens read it without
        // opening it themselves.
        DBManage.getInstance(this).open();
        initModules();
        try {
            sRenderScript = RenderScript.create(this);
        } catch (Throwable e) {
            Log.e(TAG, "RenderScript not available", e);
        }
        mAudioInit = new AudioInit(new VoaAudioModule(this), new TextbookAudioModule(),
                new ZhuanLanAudioModule(), new CourseAudioModule(), new WalkmanAudioModule());
        registerSystemReceivers();
        // The privacy notice data is only fetched once the user has accepted the protocol.
        if (Utils.getCibaProtocolState()) {
            initProtocolData();
        }
    }

    /**
     * Hands each feature module its bridge back into the app; the modules found through the
     * router's service loader get theirs in onInit.
     */
    private void initModules() {
        SearchEngineDelegate.registerSearchEngineBoundary(new XiaobaiLibBoundaryImpl());
        ZhuanlanAppDelegate.init(this, new ZhuanlanModuleMigration());
        ReadModuleAppDelegate.init(this, new ReadModuleMigration());
        OcrAppDelegate.Companion.init(this, new OcrModuleMigration());
        WalkmanAppDelegate.Companion.init(this, new WalkmanModuleMigration());
        NoteAppDelegate.Companion.init(this, new NoteModuleMigration());
        ProofreadAppDelegate.Companion.init(this, new ProofreadModuleMigration());
        AIAppDelegate.Companion.init(this, new AIMigration());
        WordMainAppDelegate.Companion.init(this, new WordMainMigration());
        WordPracticeAppDelegate.Companion.init(this, new WordPracticeMigration());
        DocTransAppDelegate.Companion.init(this, new DocTransMigration());
        for (ITikApplication tik : ServiceLoader.getAll(ITikApplication.class)) {
            tik.onInit(this, new TikModuleMigration());
        }
        // The router registers the speech module under its own service type.
        for (ISpeechApplication speech : ServiceLoader.getAll(com.velberia.speechrecognize.ISpeechApplication.class)) {
            speech.onInit(this, new SpeechModuleBoundaryImpl());
        }
    }

    private void registerSystemReceivers() {
        IntentFilter netFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                for (NetChangeListener listener : new ArrayList<>(mNetChangeListeners)) {
                    listener.onNetChange();
                }
            }
        }, netFilter);

        IntentFilter sdFilter = new IntentFilter();
        sdFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        sdFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        sdFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        sdFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        sdFilter.addDataScheme("file");
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean mounted = Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction());
                boolean pathExist = new File(com.velberia.util.Const.DICT_DIRECTORY).exists();
                for (ISDCardStateListener listener : new ArrayList<>(mSDCardStateListeners)) {
                    listener.onChanged(mounted, pathExist);
                }
            }
        }, sdFilter);

        // An installed ad app is no longer waited for; the start screen's ad reports its install
        // the way the start screen reported its download.
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addDataScheme("package");
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getDataString();
                apkDownloadPackageMap.remove(data);
                AdmobBean admob = openScreenApkDownloadPackageMap.remove(data);
                if (admob != null && !TextUtils.isEmpty(admob.getInstalledUrl())) {
                    try {
                        org.json.JSONArray installedUrls = new org.json.JSONArray(admob.getInstalledUrl());
                        for (int i = 0; i < installedUrls.length(); i++) {
                            Utils.doConnect(installedUrls.optString(i));
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, packageFilter);
    }

    /**
     * Starts the dynamic configuration; its privacy module hands over a changed privacy notice,
     * which the start screens then show.
     */
    public void initProtocolData() {
        initProtocolData = true;
        KsDynamic dynamic = KsDynamic.get(this);
        dynamic.configGlobalParams("uniqueId", Utils.getUUID(this));
        dynamic.register(2, new PrivacyModule(dynamic.getConfigContext()));
        dynamic.getConfigContext().setOnCompleteExecuteListener((type, data) -> {
            if (type == 2 && data instanceof String) {
                protocolChangeInfo = (String) data;
            }
        });
        dynamic.withLoader(loader -> OkHttpUtils.get()
                .url(UrlConst.DICT_URL + "/dynamic/config")
                .params(loader.getParams())
                .build()
                .execute(new ConfigStringCallback(this, loader)));
        dynamic.start();
    }

    /**
     * Schedules the daily statistics broadcast again for a day later.
     */
    public void sendIntentDealy() {
        Intent intent = new Intent(this, SendDateReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.set(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    // <editor-fold desc="dictionary and voice engines">
    /**
     * Creates the engines once per process; the start screen then registers the dictionaries and
     * skips all of it on later starts.
     */
    public void initSearchEngine() {
        if (_searchEngine == null) {
            _searchEngine = new KSearchEngine(this);
        }
        if (_voiceEngine == null) {
            _voiceEngine = new KVoiceEngine();
        }
        isInit = true;
    }

    /**
     * Stops the sound of the dictionaries when the app is left.
     */
    public void PauseAllDict() {
        stopVoicePlayerIfNeed();
    }

    /**
     * Sets up the engines and registers the installed dictionaries with them.
     */
    public void Init() {
        initSearchEngine();
        m_KDManage = new KDMManage(this);
        mDictGroupList = m_KDManage.Init(_searchEngine);
    }

    /**
     * Reloads the dictionaries after their files were copied or updated.
     */
    public void ResInit() {
        _searchEngine = null;
        _voiceEngine = null;
        Init();
    }

    /**
     * Drops every registered dictionary; they come back with the next Init().
     */
    public void ClearAllDict() {
        _searchEngine = null;
        _voiceEngine = null;
        m_KDManage = null;
        mDictGroupList = null;
        isInit = false;
    }

    public KDMManage getKDManage() {
        if (m_KDManage == null) {
            Init();
        }
        return m_KDManage;
    }

    public ArrayList<DictGroupBean> getDictGroupList() {
        if (mDictGroupList == null) {
            Init();
        }
        return mDictGroupList;
    }

    public AudioInit getAudioInit() {
        return mAudioInit;
    }

    public KSearchEngine getKSearchEngine() {
        if (_searchEngine == null) {
            Init();
        }
        return _searchEngine;
    }
    // </editor-fold>

    // <editor-fold desc="text cache">
    public String getTextData(String key) {
        return DiskLruCache.getCachedTextData(mDiskLruCache, key);
    }

    public void saveTextData(String key, String data) {
        if (mDiskLruCache == null || data == null) {
            return;
        }
        DiskLruCache.Editor editor = null;
        try {
            editor = mDiskLruCache.edit(DiskLruCache.hashKeyForDisk(key));
            OutputStream os = editor.newOutputStream(0);
            os.write(data.getBytes(StandardCharsets.UTF_8));
            os.close();
            editor.commit();
            mDiskLruCache.flush();
        } catch (Exception e) {
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
    // </editor-fold>

    // <editor-fold desc="activities">
    public void addActivity(Activity activity) {
        if (!startedActivities.contains(activity)) {
            startedActivities.add(activity);
        }
        if (!mNotifyActivities.contains(activity)) {
            mNotifyActivities.add(activity);
        }
    }

    /**
     * Called when an activity finishes; it still counts as open for notifications until destroyed.
     */
    public void removeActivity(Activity activity) {
        startedActivities.remove(activity);
    }

    public void removeNotifyActivity(Activity activity) {
        mNotifyActivities.remove(activity);
        if (mNotifyActivities.isEmpty()) {
            destroyAll();
        }
    }

    /**
     * Objects that hold on to screens (dialogs, lists) are let go once no screen is left.
     */
    public void addDestroyable(IDestoryable destroyable) {
        synchronized (mDestroyables) {
            if (!mDestroyables.contains(destroyable)) {
                mDestroyables.add(destroyable);
            }
        }
    }

    private void destroyAll() {
        List<IDestoryable> destroyables;
        synchronized (mDestroyables) {
            destroyables = new ArrayList<>(mDestroyables);
            mDestroyables.clear();
        }
        for (IDestoryable destroyable : destroyables) {
            try {
                destroyable.destroySomething();
            } catch (Exception e) {
                Log.e(TAG, "destroySomething", e);
            }
        }
    }

    public int getNotifiActivitySize() {
        return mNotifyActivities.size();
    }

    public Activity getActivity(int index) {
        synchronized (startedActivities) {
            return index >= 0 && index < startedActivities.size() ? startedActivities.get(index) : null;
        }
    }

    public void clearAllActivityList() {
        List<Activity> activities;
        synchronized (startedActivities) {
            activities = new ArrayList<>(startedActivities);
            startedActivities.clear();
        }
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open activity, then the given one, and ends the process.
     */
    public void terminateApp(Activity activity) {
        clearAllActivityList();
        if (activity != null) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    // </editor-fold>

    // <editor-fold desc="screen">
    public void setWindowSize(int width, int height) {
        mWindowWidth = width;
        mWindowHeight = height;
    }

    public int getWindowWidth() {
        if (mWindowWidth <= 0) {
            return getResources().getDisplayMetrics().widthPixels;
        }
        return mWindowWidth;
    }

    public int getWindowHeight() {
        if (mWindowHeight <= 0) {
            return getResources().getDisplayMetrics().heightPixels;
        }
        return mWindowHeight;
    }

    public float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    public boolean isPad() {
        return mIsPad;
    }

    public void setPad(boolean pad) {
        mIsPad = pad;
    }

    public void setWidgethome(boolean widgethome) {
        mWidgethome = widgethome;
    }

    public boolean isSoftInputShown() {
        return mSoftInputShown;
    }

    public void setSoftInputShown(boolean shown) {
        mSoftInputShown = shown;
        for (ISoftInputStateChangeListener listener : new ArrayList<>(mSoftInputListeners.values())) {
            if (shown) {
                listener.onSoftInputShow();
            } else {
                listener.onSoftInputHide();
            }
        }
    }

    /**
     * One listener per key; a new one under the same key replaces the old.
     */
    public void addSoftInputStateChangeListener(int key, ISoftInputStateChangeListener listener) {
        mSoftInputListeners.put(key, listener);
    }

    /**
     * Drops the listener if it is still the one under the key.
     */
    public void removeSoftInputStateChangeListener(int key, ISoftInputStateChangeListener listener) {
        mSoftInputListeners.remove(key, listener);
    }

    public Typeface getNumTypeface() {
        if (mNumTypeface == null) {
            try {
                mNumTypeface = Typeface.createFromAsset(getAssets(), "fonts/num.otf");
            } catch (RuntimeException e) {
                Log.e(TAG, "fonts/num.otf not found", e);
                mNumTypeface = Typeface.DEFAULT;
            }
        }
        return mNumTypeface;
    }

    /**
     * Typeface for phonetic symbols; the system sans-serif covers the IPA characters.
     */
    public Typeface getTypeface() {
        return Typeface.SANS_SERIF;
    }

    public TriangleBitmapFactory getTbFactory() {
        if (mTbFactory == null) {
            mTbFactory = new TriangleBitmapFactory();
        }
        return mTbFactory;
    }
    // </editor-fold>

    // <editor-fold desc="network">
    public boolean canAccessNet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void addNetChangeListener(NetChangeListener listener) {
        if (!mNetChangeListeners.contains(listener)) {
            mNetChangeListeners.add(listener);
        }
    }
    // </editor-fold>

    // <editor-fold desc="current word / page">
    public String getCurrentWord() {
        return mCurrentWord;
    }

    public void setCurrentWord(String word) {
        mCurrentWord = word == null ? "" : word;
    }

    public void setCurrentFragmentName(String name) {
        mCurrentFragmentName = name;
    }

    public String getCurrentReadingBookMenu() {
        return mCurrentReadingBookMenu;
    }

    public void setCurrentReadingBookMenu(String menu) {
        mCurrentReadingBookMenu = menu;
    }

    public String getShareFromActivity() {
        return mShareFromActivity;
    }

    public void setShareFromActivity(String from) {
        mShareFromActivity = from;
    }

    public Bitmap getUserbitmap() {
        return mUserbitmap;
    }

    public void setUserbitmap(Bitmap bitmap) {
        mUserbitmap = bitmap;
    }

    public Bitmap getSpotImageBitmap() {
        return mSpotImageBitmap;
    }

    public void setSpotImageBitmap(Bitmap bitmap) {
        mSpotImageBitmap = bitmap;
    }

    public boolean getLoadState() {
        return mLoadState;
    }

    public void setLoadState(boolean loaded) {
        mLoadState = loaded;
    }
    // </editor-fold>

    // <editor-fold desc="hyperlink words of the result pages, by page key">
    public String getHyperLinkWord(int key) {
        String words = mHyperLinkWords.get(key);
        return words == null ? "" : words;
    }

    /**
     * Adds the word to those recorded for the page.
     */
    public void setHyperLinkWord(int key, String word) {
        mHyperLinkWords.put(key, getHyperLinkWord(key) + word + ",");
    }

    public void removeHyperLinkWord(int key) {
        mHyperLinkWords.remove(key);
    }

    public String getHyperLinkOther(int key) {
        String other = mHyperLinkOthers.get(key);
        return other == null ? "" : other;
    }

    public void setHyperLinkOther(int key, String other) {
        mHyperLinkOthers.put(key, other);
    }

    public void removeHyperLinkOther(int key) {
        mHyperLinkOthers.remove(key);
    }

    // </editor-fold>

    // <editor-fold desc="what is playing">
    public String getListeningFromType() {
        return mListeningFromType;
    }

    public void setListeningFromType(String type) {
        mListeningFromType = type;
    }

    public String getListeningPlayingID() {
        return mListeningPlayingID;
    }

    public void setListeningPlayingID(String id) {
        mListeningPlayingID = id;
    }

    public String getListerningPlayingTitle() {
        return mListeningPlayingTitle;
    }

    public void setListeningPlayingTitle(String title) {
        mListeningPlayingTitle = title;
    }

    public boolean getListeningPlayingState() {
        return mListeningPlayingState;
    }

    public void setListeningPlayingState(boolean playing) {
        mListeningPlayingState = playing;
    }

    public void setListenSpeed(int index) {
        listeningSpeed.set(LISTEN_SPEEDS[index]);
    }

    public String getVoaPlayingPosition() {
        return mVoaPlayingPosition;
    }

    public void setVoaPlayingPosition(String position) {
        mVoaPlayingPosition = position;
    }

    public String getVoicePlayingUrl() {
        return mVoicePlayingUrl;
    }

    public void setVoicePlayingUrl(String url) {
        mVoicePlayingUrl = url;
    }
    // </editor-fold>

    // <editor-fold desc="players">
    public KMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * The player of the voice that plays now; a new one stops the one before.
     */
    public void saveKMediaPlayer(KMediaPlayer player) {
        if (mMediaPlayer != null && mMediaPlayer != player) {
            stopVoicePlayerIfNeed();
        }
        mMediaPlayer = player;
    }

    public void stopVoicePlayerIfNeed() {
        if (mMediaPlayer != null) {
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                Log.e(TAG, "stopVoicePlayerIfNeed", e);
            }
        }
        mVoicePlayingUrl = null;
    }

    public KMediaPlayer getFullMediaPlayer() {
        return mFullMediaPlayer;
    }

    /**
     * The video player handed over to the full screen page.
     */
    public void saveFullKMediaPlayer(KMediaPlayer player) {
        mFullMediaPlayer = player;
    }

    public void stopVideoPlayerIfNeed() {
        if (mFullMediaPlayer != null) {
            try {
                if (mFullMediaPlayer.isPlaying()) {
                    mFullMediaPlayer.pause();
                }
            } catch (IllegalStateException e) {
                Log.e(TAG, "stopVideoPlayerIfNeed", e);
            }
        }
    }

    public OnVideoPlayListener getVideoPlayListener() {
        return mVideoPlayListener;
    }

    public void saveOnVideoPlayListener(OnVideoPlayListener listener) {
        mVideoPlayListener = listener;
    }
    // </editor-fold>

    // <editor-fold desc="listeners">
    public HyperLinkTextView getHyperLinkTextView() {
        return mHyperLinkTextView;
    }

    public void saveHyperLinkTextView(HyperLinkTextView hyperLinkTextView) {
        mHyperLinkTextView = hyperLinkTextView;
    }

    public HyperLinkTextView getHyperLinkTextView(Context context) {
        return mHyperLinkTextViews.get(context);
    }

    public void saveHyperLinkTextView(Context context, HyperLinkTextView hyperLinkTextView) {
        mHyperLinkTextViews.put(context, hyperLinkTextView);
    }

    public void addOfflineDictDownloadListener(IOfflineDictUpdateListener listener) {
        if (!mOfflineDictListeners.contains(listener)) {
            mOfflineDictListeners.add(listener);
        }
    }

    public void removeOfflineDictDownloadListener(IOfflineDictUpdateListener listener) {
        mOfflineDictListeners.remove(listener);
    }

    public void notifyOfflineDictUpdateListeners(DictBean bean) {
        for (IOfflineDictUpdateListener listener : new ArrayList<>(mOfflineDictListeners)) {
            listener.onUpdate(bean);
        }
    }

    public void registerSDCardStateListener(ISDCardStateListener listener) {
        if (!mSDCardStateListeners.contains(listener)) {
            mSDCardStateListeners.add(listener);
        }
    }

    public void unRegisterSDCardStateListener(ISDCardStateListener listener) {
        mSDCardStateListeners.remove(listener);
    }
    // </editor-fold>

    // <editor-fold desc="ads">
    public AdmobBean getAdmobBean() {
        return mAdmobBean;
    }

    public void setAdmobBean(AdmobBean admobBean) {
        mAdmobBean = admobBean;
    }
    // </editor-fold>

    // <editor-fold desc="paid state">
    /**
     * Oxford and Collins state replies: {"errno":0,"is_buy":1,"is_expire":0,"expire_days":12,
     * "exceed_limit":0}. The state is kept per user.
     */
    public void handleOxfordStateJSON(JSONObject json, boolean save) {
        handleDictStateJSON("OXFORD", json, save);
    }

    public void handleCollinsStateJSON(JSONObject json, boolean save) {
        handleDictStateJSON("COLLINS", json, save);
    }

    private void handleDictStateJSON(String dict, JSONObject json, boolean save) {
        if (json == null || json.optInt("errno", -1) != 0 || !save) {
            return;
        }
        String uid = Utils.getUID();
        Utils.saveInteger(this, dict + "_PAID_" + uid, json.optInt("is_buy", 0) == 1 ? 1 : 0);
        Utils.saveInteger(this, dict + "_EXPIRED_" + uid, json.optInt("is_expire", 0) == 1 ? 1 : 0);
        Utils.saveInteger(this, dict + "_EXPIRE", json.optInt("expire_days", 0));
        Utils.saveInteger(this, dict + "_EXCEEDLIMIT", json.optInt("exceed_limit", 0) == 1 ? 1 : 0);
    }

    public boolean isOxfordPaid() {
        return Utils.getInteger(this, "OXFORD_PAID_" + Utils.getUID(), 0) == 1;
    }

    public boolean isOxfordExpired() {
        return Utils.getInteger(this, "OXFORD_EXPIRED_" + Utils.getUID(), 0) == 1;
    }

    public boolean isOxfordExceedDeviceLimit() {
        return Utils.getInteger(this, "OXFORD_EXCEEDLIMIT", 0) == 1;
    }

    public boolean isCollinsPaid() {
        return Utils.getInteger(this, "COLLINS_PAID_" + Utils.getUID(), 0) == 1;
    }

    public boolean isCollinsExpired() {
        return Utils.getInteger(this, "COLLINS_EXPIRED_" + Utils.getUID(), 0) == 1;
    }

    public boolean isCollinsExceedDeviceLimit() {
        return Utils.getInteger(this, "COLLINS_EXCEEDLIMIT", 0) == 1;
    }

    public boolean isCollinsDlFinished() {
        return Utils.getInteger(this, "COLLINS_DL_" + Utils.getUID(), 0) == 1;
    }

    public void checkOxfordBuyingState() {
        JSONClient.requestJSON(OfflineDicManageFragment.createOxfordStateCheckUrl(), false, new JSONClient.Callback() {
            @Override
            public void onResult(String text) {
                if (!Utils.isNull(text)) {
                    try {
                        handleOxfordStateJSON(new JSONObject(text), true);
                    } catch (Exception e) {
                        Log.e(TAG, "oxford state", e);
                    }
                }
            }
        });
    }

    public void checkCollinsBuyingState() {
        LinkedHashMap<String, String> params = OfflineDicManageFragment.createCollinsStateCheckUrl();
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put("signature", params.remove("signature"));
        headers.put("nonce_str", params.remove("nonce_str"));
        JSONClient.postJSON(Utils.buildGetUrl(Const.COLLINS_OFFLINEDICT_INTERFACE_URL, params), headers, new JSONClient.Callback() {
            @Override
            public void onResult(String text) {
                if (!Utils.isNull(text)) {
                    try {
                        handleCollinsStateJSON(new JSONObject(text), true);
                    } catch (Exception e) {
                        Log.e(TAG, "collins state", e);
                    }
                }
            }
        });
    }

    public boolean isExamPaid(int examId) {
        String uid = Utils.getUID();
        return Utils.getInteger(this, "EXAM_PAYSTATE_" + examId + "_" + uid, 0) == 1
                || DBManage.getInstance(this).isExamPaid(examId, uid);
    }

    /**
     * The VIP level when the stored one is not available: 1 for a VIP, 0 otherwise.
     */
    public int getVipStat() {
        return Utils.isVip() ? 1 : 0;
    }
    // </editor-fold>

    // <editor-fold desc="buy path">
    /**
     * Records where a purchase flow was entered from; the last entries go with the order.
     */
    public void addBuyPath(String path) {
        synchronized (mBuyPath) {
            mBuyPath.add(path);
            if (mBuyPath.size() > 20) {
                mBuyPath.remove(0);
            }
        }
    }

    public void addNewBuyPath(String payTrace) {
        addBuyPath(payTrace);
    }

    public String getBuyPath() {
        synchronized (mBuyPath) {
            return TextUtils.join("_", mBuyPath);
        }
    }
    // </editor-fold>

    // <editor-fold desc="toasts">
    public void showToast(String content) {
        mHandler.post(() -> Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT).show());
    }

    /**
     * Shows a custom-view toast from any thread, centred vertically and short, like the one
     * KToast builds on the main thread.
     */
    public void showToast(android.view.View view) {
        showToast(view, android.view.Gravity.CENTER_VERTICAL, Toast.LENGTH_SHORT);
    }

    public void showToast(android.view.View view, int gravity, int duration) {
        mHandler.post(() -> {
            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(gravity, 0, 0);
            toast.setDuration(duration);
            toast.setView(view);
            toast.show();
        });
    }

    private final Runnable mBackgroundToastRunnable = new Runnable() {
        @Override
        public void run() {
            mBackgroundToast = Toast.makeText(getApplicationContext(),
                    getApplicationInfo().loadLabel(getPackageManager()) + "已进入后台运行", Toast.LENGTH_LONG);
            mBackgroundToast.show();
        }
    };

    /**
     * Tells the user, a moment later, that the app went to the background (a sign-in page left
     * for another app); cancelBackgroundToast() withdraws it when the page left for our own
     * sign-in flow.
     */
    public void sendBackgroundToast() {
        mHandler.removeCallbacks(mBackgroundToastRunnable);
        mHandler.postDelayed(mBackgroundToastRunnable, 500);
    }

    public void cancelBackgroundToast() {
        mHandler.removeCallbacks(mBackgroundToastRunnable);
        if (mBackgroundToast != null) {
            mBackgroundToast.cancel();
            mBackgroundToast = null;
        }
    }
    // </editor-fold>
}
