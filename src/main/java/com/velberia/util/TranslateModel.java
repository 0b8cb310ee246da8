/*
 * Keeps one shared instance that supplies the app's hot words, search-index suggestions, word-line
 * lookups, clipboard and feedback records, and history writes. Hot words come from a network
 * request, from a cached JSON file or from resource defaults, and the chosen next-startup word is
 * persisted through Utils. Suggestions race a network reply against a timer on the UI-thread
 * handler, and local lookups run on a single static worker thread. The caches and hot-word lists
 * are read and written from both threads. Callers obtain the object with getInstance() and call
 * preload() or init() before relying on the configured lookup count.
 */
package com.velberia.util;

import com.velberia.ciba.ocr.data.TranslateData;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.file.SDFile;
import com.velberia.interfaces.NetChangeListener;
import com.velberia.net.JSONClient;
import com.velberia.searchengine.KSearchEngine;
import com.velberia.searchengine.WordLine;
import com.velberia.sqlite.DBManage;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 这个类统一管理数据加载，涉及到数据本身和UI展示都由此完成；而View只需要调用，然后传入指定的ViewCallback回调接口而已，
 */
public final class TranslateModel implements NetChangeListener{
    private static final String TAG = "TranslateModel";

    /**
     * Preference keys for the word and the input last passed to saveLastFeedback.
     */
    private static final String SP_LAST_LASTFB_WORD = "last_feedback_word";

    private static final String SP_LAST_LASTFB_INPUT = "last_feedback_input";

    /**
     * Key for the text written by saveClipText; its timestamp goes under the key below.
     */
    private static final String SP_LAST_CLIP_TEXT = "last_clip_text";

    private static final String SP_LAST_CLIP_TIME = "last_clip_time";

    /**
     * 保存上一次成功解析并展示过的剪切板词
     */
    public static final String SP_LAST_PROCEED_CLIPTEXT = "last_proceed_cliptext";

    /**
     * Created lazily by the synchronized getInstance(), so every caller shares this one instance.
     */
    private static TranslateModel sInstance = null;

    /**
     * Position in netHotWords of the last hot word returned by getNextHotWord; restored from
     * "random_net_word_index" in checkHotwords so the next pick can differ from it.
     */
    private int mCurrentTopIndex = 0;//当前显示的热词index

    private int mFirstLevel = 0;

    /**
     * Upper bound for random picks among the first hot words; saveNetHotworForNextStartup lowers
     * it to the list size when it is larger, and that lowered value stays in the field.
     */
    private int mSecondLevel = 6;

    /**
     * Guards the body of preload so the saved random word is read once.
     */
    private boolean mProloaded = false;

    /**
     * The application context taken in getInstance; it is used for resources, preferences and the
     * database.
     */
    private Context mContext;

    /**
     * The next-startup word that saveRandomWordForNextTime stored under "random_net_word", read
     * back in preload.
     */
    private String mLastRandomNetWord = "";

    /**
     * Guards init so the resource lookup and the net-change registration happen once.
     */
    private boolean mInit = false;

    /**
     * Held weakly so this long-lived singleton does not keep the receiver alive;
     * EVENT_SHOW_CLIP_TEXT reads it.
     */
    public void setAfterCheckClipBroad(IAfterCheckClipBroad afterCheckClipBroad) {
        mAfterCheckClipBroadWeakReference = new WeakReference<IAfterCheckClipBroad>(afterCheckClipBroad);
    }

    private static final boolean DEBUG = false;

    /** 加载指定时间，就去更新一次联网了，单位：毫秒 */
    private static final int UPDATE_TIME_MILLISEC = 3600 * 1000;

    /**
     * Milliseconds before EVENT_DO_SEARCH_INDEX fires when suggestions come only from the local
     * engine.
     */
    private static final int WAIT_INPUT_FINISH_TIME = 80;

    /**
     * Delay in milliseconds before checkHotwords runs on the worker thread.
     */
    private static final int LOADING_AFTER_CREATE_DELAY = 50;

    private static final int SHIYI_CONTENT_VIEW_CACHE_SIZE = 6;

    private static List<String> hotwordList = new ArrayList<String>();

    /**
     * Time in milliseconds that showIndexSuggestion waits for a network suggestion reply: 800 when
     * recent replies were fast, 200 when they were slow, so a slow network costs less waiting.
     */
    private static final int WAIT_WIFI_INDEX_TIMEOUT_GOODCONDITION = 800;

    private static final int WAIT_WIFI_INDEX_TIMEOUT_BADCONDITION = 200;

    /**
     * Number of suggestions requested; 20 until init replaces it with the resource integer. It is
     * sent as "nums" and passed to FindWordList.
     */
    private int mIndexWordCount = 20;

    /**
     * Filled by loadDefaultWords from the default-words resource array.
     */
    private String[] defaultWordArray = null;

    /**
     * Picks a random element through getRandomIndex. For an empty list getRandomIndex returns 0,
     * which is not below size 0, so the result is null instead of an exception.
     */
    private String getWord(List<String> list) {
        int index = getRandomIndex(list);
        if (index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    private static final int TRANSLATE_CLIPTEXT_DELAYTIME = 20;

    /**
     * File id for the cached hot-word JSON, read in checkHotwords and written in parseJSONData.
     */
    private static final String GET_HOTWORD_ID = "GET_HOTWORD_v813";
    
    public static final int MAX_INDEX_WORDLIST_NUM = 20;

    /**
     * Preference key holding the millisecond time of the last saved network hot-word result;
     * needUpdateNow compares against it.
     */
    private static final String LAST_GET_HOTWORD_TIME = "LAST_GET_HOTWORD_TIME";

    private static final String NONUI_THREAD_NAME = "non-ui worker thread";

    /**
     * Filter list for isBadWord; while it is null or empty no word is filtered.
     */
    private String[] badWordArray = null;

    /**
     * Fetched lazily from KApp by getSearchEngine.
     */
    private KSearchEngine searchEngine = null;

    /**
     * Text passed to the clip callback when EVENT_SHOW_CLIP_TEXT is handled.
     */
    private CharSequence mClipText = null;

    /**
     * Message codes for mHandler on the UI side; QUERY_WORDLINE below shares the value 1 but goes
     * to a different handler.
     */
    private static final int EVENT_DO_SEARCH_INDEX = 1;

    private static final int SHOW_HISTORY_WORD = 2;

    private static final int EVENT_SHOW_CLIP_TEXT = 3;

    private static final int REFRESH_NET_HOTWORD = 4;

    /**
     * Index of the last random pick, shared by getRandomIndex and getRandomWordTry so that two
     * picks in a row differ.
     */
    private int mIndex = 0;

    /**
     * Replaced as a whole in parseJSONData while holding its own lock; being final lets it serve
     * as the monitor.
     */
    private final ArrayList<HistoryWord> netHotWords = new ArrayList<HistoryWord>();

    /**
     * Fallback words with a valid local meaning, used when no network hot words are loaded.
     */
    private ArrayList<HistoryWord> defaultHotWords = new ArrayList<HistoryWord>();

    /**
     * Holds at most one entry, because putTranslateData clears it before each put.
     */
    private HashMap<String, TranslateData> translateDataMap = new HashMap<>();

    /**
     * Word lines preloaded on the worker thread; cleared after each getWordLineForWord and
     * whenever it grows past 3 entries.
     */
    private HashMap<String, WordLine> wordLineCache = new HashMap<String, WordLine>();

    /**
     * Suggestion lists keyed by input, filled by the local worker lookup or by a timely network
     * reply; cleared on every new query and after every read.
     */
    private HashMap<String, ArrayList<String>> indexDataCache = new HashMap<String, ArrayList<String>>();

    /**
     * Note-book membership per word, filled by asyncCheckInNote on the worker thread or set
     * directly by setInNote.
     */
    private HashMap<String, Boolean> wordInNoteCache = new HashMap<String, Boolean>();

    /**
     * Paraphrase for each network suggestion key, capped at 100 entries; the entry inserted
     * earliest is dropped first.
     */
    public Map<String, String> indexExplain = new LimitedMap<String, String>(100);

    /**
     * Size sent with each hot-word request; getNextHotWord's random range of 30 matches it.
     */
    private static final int HOT_WORD_SIZE = 30;

    /**
     * Code for worker messages whose obj is the input string whose word line should be preloaded.
     */
    private static final int QUERY_WORDLINE = 1;

    /**
     * One worker thread for the whole process; every instance posts lookups and database work to
     * it, so these tasks run one at a time in posting order.
     */
    private static HandlerThread sWorkerThread = new HandlerThread(NONUI_THREAD_NAME);

    private WeakReference<ViewCallback> viewCallbackRef;

    private WeakReference<IAfterCheckClipBroad> mAfterCheckClipBroadWeakReference;

    private IAfterCheckClipBroad mAfterCheckClipBroad;

    static {
        // Started in the static initializer because getLooper() on a HandlerThread that has not
        // started returns null, and sWorkerHandler is built from that looper.
        sWorkerThread.start();
    }

    /**
     * Per-instance handler on the shared worker looper; it handles only QUERY_WORDLINE, and other
     * work reaches it through post().
     */
    private final Handler sWorkerHandler = new Handler(sWorkerThread.getLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == QUERY_WORDLINE) {
                String inputStr = (String) msg.obj;
                preloadWordLine(inputStr);
            }
        }
    };

    private Bitmap cachedMainContentDailyWordBitmap = null;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the instance; the suggestion timer, clip display and hourly refresh run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_DO_SEARCH_INDEX:
                    // 请求显示联想索引单词数据的定时器到时
                    if (viewCallbackRef != null) {
                        final ViewCallback callback = viewCallbackRef.get();
                        if (callback != null) {
                            callback.showSearchIndex();
                        }
                    }
                    break;
                case EVENT_SHOW_CLIP_TEXT:
                    if (mAfterCheckClipBroadWeakReference != null) {
                        IAfterCheckClipBroad callback = mAfterCheckClipBroadWeakReference.get();
                        if (callback != null) {
                            callback.showClipText(mClipText.toString());
                        }
                    }
                    break;
                case REFRESH_NET_HOTWORD:
                    // The hourly loop: refreshNetHotword calls requestNetHotword, which re-arms
                    // this message through setNextRefreshTime.
                    refreshNetHotword();
                    break;
                default:
                    break;

            }
        }
    };

    /** 保存最近网络数据的获取的时间 以及时间消耗 ，用于判断当前的 Wifi 状况是否良好 */
    private List<NetDataTimeUsage> netDataTimeUsageList = new ArrayList<NetDataTimeUsage>();

    /**
     * Set once checkHotwords has run, so later calls return at once.
     */
    private boolean hotWordsChecked = false;

    private TranslateModel(Context context) {
        mContext = context;
    }

    /**
     * Reads the suggestion count from resources and registers this instance for network changes,
     * once per process.
     */
    private void init() {
        if (mInit) {
            return;
        }
        mIndexWordCount = mContext.getResources().getInteger(R.integer.config_index_query_word_count);
        mInit = true;
        KApp.getApplication().addNetChangeListener(this);
    }

    /**
     * Calls init first, then loads the word saved for this startup by saveRandomWordForNextTime.
     */
    public void preload() {
        init();
        if (mProloaded) {
            return;
        }
        mLastRandomNetWord = Utils.getString(mContext, "random_net_word", "");
        log("mLastRandomNetWord:" + mLastRandomNetWord);
        mProloaded = true;
    }

    /**
     * Waits 30 seconds after a network change so the connection can settle, then refreshes only if
     * the last saved result is over an hour old and the network reports connected.
     */
    @Override
    public void onNetChange() {
        Log.d(TAG,"net changed.");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (needUpdateNow() && Utils.isNetConnectNoMsg(mContext)) {
                    Log.d(TAG,"need update net hotword...");
                    refreshNetHotword();
                }
            }
        }, 30 * 1000);
    }

    /**
     * 预加载系统默认词列表
     */
    private void loadDefaultWords() {
        // Keeps a default word only if Utils.getWordMean gives a meaning that isWordMeaningValid
        // accepts, so every entry in defaultHotWords can be shown with a meaning.
        defaultWordArray = mContext.getResources().getStringArray(R.array.default_history_words);
        badWordArray = mContext.getResources().getStringArray(R.array.bad_words);

        if (defaultWordArray != null) {
            for (int i = 0; i < defaultWordArray.length; i++) {
                HistoryWord hw = new HistoryWord();
                hw.word = defaultWordArray[i];
                hw.meaning = Utils.getWordMean(hw.word, mContext.getApplicationContext());
                if (Utils.isNull(hw.meaning)) {
                    continue;
                }
                if (!isWordMeaningValid(hw.meaning)) {
                    continue;
                }
                defaultHotWords.add(hw);
            }
        }
        log("load default words finished.  defaultHotWords.size" + defaultHotWords.size());
    }

    /**
     * 判断单词是否不适宜展示，如敏感词
     */
    private boolean isBadWord(String word) {
        // With no filter list, even a null word passes. Otherwise a null or blank word counts as
        // bad, and the trimmed word is compared without case, so "  Foo " matches an entry "foo".
        if (badWordArray == null || badWordArray.length == 0) {
            return false;
        }
        if (Utils.isNull(word)) {
            return true;
        }
        word = word.trim();
        for (String w : badWordArray) {
            if (word.equalsIgnoreCase(w)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized so that two threads calling it first cannot create two instances.
     */
    public synchronized static TranslateModel getInstance() {
        if (sInstance == null) {
            sInstance = new TranslateModel(KApp.getApplication().getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Held weakly, so a destroyed view stops receiving suggestion and word-line callbacks.
     */
    public void setViewCallback(ViewCallback callback) {
        viewCallbackRef = new WeakReference<ViewCallback>(callback);
    }

    private void refreshNetHotword() {
        requestNetHotword(HOT_WORD_SIZE);
    }

    /**
     * Removing any pending refresh first leaves at most one queued, firing 3,600,000 ms (one hour)
     * from now.
     */
    private void setNextRefreshTime() {
        mHandler.removeMessages(REFRESH_NET_HOTWORD);
        mHandler.sendEmptyMessageDelayed(REFRESH_NET_HOTWORD, UPDATE_TIME_MILLISEC);
    }

    /**
     * The kind of hot words requested (the server's wtype); 2 until the user picks another.
     */
    private int mHotwordType = 2;

    /**
     * Switches the hot words to the kind type and requests them again.
     */
    public void changeHotwordType(int type) {
        // Requests again only when the type really changes, so repeated selections of the same
        // type cost no network call.
        if (mHotwordType == type) {
            return;
        }
        mHotwordType = type;
        requestNetHotword(HOT_WORD_SIZE);
    }

    /**
     * Returns without scheduling when the network reports no connection. Otherwise the reply is
     * parsed as network data, so a good result is cached and timestamped, and the next hourly
     * refresh is armed at once after sending, whatever the reply turns out to be.
     */
    public void requestNetHotword(final int count) {
        log("requestNetHotword() ....count:" + count);
        if (!Utils.isNetConnectNoMsg(mContext)) {
            log(TAG, "network is not connected. no hotword request.");
            return;
        }

        // With the default type and HOT_WORD_SIZE this gives "&wtype=2&size=30&lang=1", which
        // Utils wraps into the full hot-word request URL.
        String url = "&wtype=" + mHotwordType + "&size=" + count + "&lang=1";
        url = Utils.createCommonCategeryMethodRequestUrl(mContext, Utils.getCommonInferface(), "hotword", "getword", url);

        new JSONClient().request(url, new JSONClient.Callback() {

            @Override
            public void onResult(String result) {
                if (result == null || result.trim().length() == 0) {
                    Log.e(TAG, "onNetIndexResult  resultData is null. ");
                    return;
                }
                boolean parseSucceed = parseJSONData(result, true);
                if (!parseSucceed) {
                    log("netResult() ....parse json data failed.");
                    return;
                }
            }
        });
        setNextRefreshTime();
    }

    /**
     * Decides by thread name: any thread whose lower-cased name contains "main" counts as the UI
     * thread.
     */
    private boolean runInNonUiThread() {
        return !Thread.currentThread().getName().toLowerCase().contains("main");
    }

    /**
     * Casts the application context to KApp, so it depends on KApp being the application class.
     */
    public KSearchEngine getSearchEngine() {
        if (this.searchEngine == null) {
            KApp app = (KApp) mContext.getApplicationContext();
            this.searchEngine = app.getKSearchEngine();
        }
        return this.searchEngine;
    }

    /**
     * Runs on the worker thread about 300 ms after the query was queued; it skips the lookup when
     * the user's current input no longer equals the queued word.
     */
    private void preloadWordLine(String inputStr) {
        log(TAG, "preload wordline for word:" + inputStr);
        if (viewCallbackRef == null) {
            return;
        }
        ViewCallback callback = viewCallbackRef.get();
        if (callback == null) {
            return;
        }
        String currentInput = callback.getCurrentInput();
        if (!inputStr.equals(currentInput)) {
            log(TAG, "input is changed, no need to preload.");
            return;
        }

        if (!wordLineCache.containsKey(inputStr)) {
            log(TAG, "not in cache, will preload.");
            if (this.getSearchEngine() != null) {
                WordLine wordLine = getSearchEngine().getWordLine(inputStr);
                wordLineCache.put(inputStr, wordLine);
            }
        } else {
            log(TAG, "bingo in cache!");
        }
    }

    /**
     * Cancels any pending word-line preload and clears old suggestions before posting the local
     * lookup. Because the worker thread is serial, the lookup posted here finishes before the
     * preload queued 300 ms later.
     */
    public void startQueryIndexWordlist(final String inputWord) {
        sWorkerHandler.removeMessages(QUERY_WORDLINE);
        indexDataCache.clear();
        sWorkerHandler.post(new Runnable() {
            public void run() {
                log(TAG, "query index word list ...");
                try {
                    if (!indexDataCache.containsKey(inputWord)) {
                        if (getSearchEngine() != null) {
                            ArrayList<String> list = getSearchEngine().FindWordList(Utils.trim(inputWord),
                                    mIndexWordCount);
                            indexDataCache.put(inputWord, list);
                        }
                    }
                } catch (Exception e) {

                }
                log(TAG, "query index word list finish");
            }
        });

        // Keeps the preload cache small: once it holds more than 3 entries it is emptied before
        // the next preload.
        if (wordLineCache.size() > 3) {
            wordLineCache.clear();
        }
        Message msg = Message.obtain();
        msg.what = QUERY_WORDLINE;
        msg.obj = inputWord;
        sWorkerHandler.sendMessageDelayed(msg, 300);

    }

    /**
     * Sends the request from the worker thread; the logged time covers only the request call, and
     * the reply arrives in the callback.
     */
    public void startWordListFromNet(final String inputWord) {
        sWorkerHandler.post(new Runnable() {
            public void run() {
                log(TAG, "start query suggestion online. [" + inputWord + "]");
                long start = System.currentTimeMillis();
                requestNetIndexWords(inputWord);
                long end = System.currentTimeMillis();
                log(TAG, "send query online request use:" + (end - start) + "ms  [" + inputWord + "]");
            }
        });
    }

    /**
     * Encodes the word with the one-argument URLEncoder.encode, which uses the platform default
     * charset, then asks the suggest service for mIndexWordCount entries.
     */
    private void requestNetIndexWords(final String word) {
        String parameters = URLEncoder.encode(word);
        parameters = "word=" + parameters + "&nums=" + mIndexWordCount;
        String url = Utils.createSearchIndexSuggestMethodRequestUrl(mContext, Const.NEW_WORD_SEARCH_INDEX_SUGGEST_URL,
                "word", "getsuggest", parameters);
        log("requestNetHotword() ....url:" + url);

        final long startTime = System.currentTimeMillis();
        new JSONClient().request(url, new JSONClient.Callback() {

            @Override
            public void onResult(String result) {
                if (result == null || result.trim().length() == 0) {
                    Log.e(TAG, "onNetIndexResult  resultData is null. ");
                    return;
                }

                ArrayList<String> data = new ArrayList<String>();
                JSONObject resultJO;
                try {
                    resultJO = new JSONObject(result);
                    int status = 0;
                    // A missing status stays 0, so only an explicit status of 1 with a message
                    // array counts as success.
                    if (!resultJO.isNull("status")) {
                        status = resultJO.getInt("status");
                    }
                    if (status != 1 || resultJO.isNull("message")) {
                        Log.e(TAG, "net index query failed!");
                        // On a failed reply, if the timer is still pending it is cancelled and the
                        // list is shown at once, so the view falls back to local data without
                        // waiting out the timeout.
                        if (isWaitingIndexData()) {
                            stopShowIndex();
                            if (viewCallbackRef != null) {
                                final ViewCallback callback = viewCallbackRef.get();
                                if (callback != null) {
                                    callback.showSearchIndex();
                                }
                            }
                        }
                        return;
                    }
                    JSONArray keys = (JSONArray) resultJO.get("message");
                    for (int i = 0; i < keys.length(); i++) {
                        JSONObject msg = (JSONObject) keys.get(i);
                        String str = msg.getString("key");
                        data.add(str);
                        // Saves each key's paraphrase for display; optString yields an empty
                        // string when the field is absent.
                        indexExplain.put(msg.optString("key"), msg.optString("paraphrase"));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception of get json data:" + result, e);
                    return;
                }

                if (viewCallbackRef == null) {
                    return;
                }
                ViewCallback callback = viewCallbackRef.get();
                if (callback == null) {
                    return;
                }
                final String currentInput = callback.getCurrentInput();
                if (data.size() == 0) {
                    Log.e(TAG, "net data is null!");
                    return;
                }

                // Measured from before the request to this callback; only successful non-empty
                // replies are recorded, including replies for input that has since changed.
                long endTime = System.currentTimeMillis();
                int timeUsedMilliseconds = (int) (endTime - startTime);
                noteWifiIndexDataUsage(word, timeUsedMilliseconds);

                // Drops replies for a word the user has already edited away from.
                if (word == null || !word.equals(currentInput)) {
                    Log.e(TAG, "net data is expired!");
                    return;
                }
                // Race with the timer: if EVENT_DO_SEARCH_INDEX is still queued, the network list
                // wins, goes into indexDataCache so getIndexWordListForWord returns it, and is
                // shown now. If the timer already fired, the local list was shown and this reply
                // is discarded.
                if (isWaitingIndexData()) {
                    Log.d(TAG, "net result comes before timeout, will show...");
                    stopShowIndex();
                    indexDataCache.put(word, data);
                    callback.showSearchIndex();
                } else {
                    Log.e(TAG, "net result too late, index view is show already.");
                }
            }
        });
    }

    /**
     * Arms the suggestion timer; with useNet the wait depends on recent network speed, otherwise
     * it is the short local-input delay.
     */
    public void showIndexSuggestion(boolean useNet) {
        if (useNet) {
            int delay = getWifiOnWaitIndexTime();
            mHandler.sendEmptyMessageDelayed(EVENT_DO_SEARCH_INDEX, delay);
        } else {
            mHandler.sendEmptyMessageDelayed(EVENT_DO_SEARCH_INDEX, WAIT_INPUT_FINISH_TIME);
        }

    }

    public int getWifiOnWaitIndexTime() {
        return isInGoodWifiCondition() ? WAIT_WIFI_INDEX_TIMEOUT_GOODCONDITION : WAIT_WIFI_INDEX_TIMEOUT_BADCONDITION;
    }

    /**
     * Fewer than 3 samples count as good. Otherwise the single largest sample is dropped and the
     * rest averaged. Samples 300, 500 and 2000 give (2800 − 2000) / 2 = 400, which is good;
     * samples 900, 1000 and 1200 give 1900 / 2 = 950, which is not, so the wait becomes 200 ms.
     */
    private boolean isInGoodWifiCondition() {
        try {
            int logListSizeCount = netDataTimeUsageList.size();
            if (logListSizeCount < 3) {
                return true;
            }

            int timeUsedAvg = 0;
            long countUsed = 0;

            int maxTimeUsed = 0;
            for (int i = netDataTimeUsageList.size() - 1; i >= 0; i--) {
                NetDataTimeUsage timeUsage = netDataTimeUsageList.get(i);
                countUsed += timeUsage.timeUsedMilliseconds;
                if (maxTimeUsed < timeUsage.timeUsedMilliseconds) {
                    maxTimeUsed = timeUsage.timeUsedMilliseconds;
                }
            }
            countUsed -= maxTimeUsed;
            timeUsedAvg = (int) (countUsed / (logListSizeCount - 1));
            return timeUsedAvg < WAIT_WIFI_INDEX_TIMEOUT_GOODCONDITION ? true : false;
        } catch (Throwable e) {
            Log.w(TAG, "exception when check wifi condition", e);
        }
        return true;
    }

    /**
     * Newest sample goes first; then every sample more than 30,000 ms older than now is removed.
     * The loop walks backwards so that removals do not shift the samples still to be visited.
     */
    public void noteWifiIndexDataUsage(String word, int timeUsedMilliseconds) {
        long systemtime = System.currentTimeMillis();
        NetDataTimeUsage tu = new NetDataTimeUsage();
        tu.systime = systemtime;
        tu.timeUsedMilliseconds = timeUsedMilliseconds;
        netDataTimeUsageList.add(0, tu);

        // remove older data
        int logListSizeCount = netDataTimeUsageList.size();
        // remove log 30 seconds before
        for (int i = logListSizeCount - 1; i >= 0; i--) {
            NetDataTimeUsage timeUsage = netDataTimeUsageList.get(i);
            if (systemtime - timeUsage.systime > 30000) {
                netDataTimeUsageList.remove(i);
            }
        }
    }

    /**
     * Defers checkHotwords onto the worker thread so the resource and file work stays off the
     * calling thread.
     */
    private void startLoadWord() {
        sWorkerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkHotwords();
            }
        }, LOADING_AFTER_CREATE_DELAY);
    }

    /**
     * Arms the hourly refresh, loads the defaults and restores the last top index. If the saved
     * data is stale and the network is up, it requests fresh words and saves a default word for
     * the next startup without reading the file. Otherwise it parses the cached JSON without
     * saving it again, and requests from the network when the file is empty or unparsable.
     */
    private void checkHotwords() {
        if (hotWordsChecked) {
            return;
        }
        setNextRefreshTime();
        loadDefaultWords();
        mCurrentTopIndex = Utils.getInteger(mContext, "random_net_word_index", 0);
        hotWordsChecked = true;
        if (needUpdateNow() && Utils.isNetConnectNoMsg(mContext)) {
            log("local data is out of date.");
            requestNetHotword(HOT_WORD_SIZE);
            if (defaultHotWords != null && defaultHotWords.size() > 0) {
                HistoryWord deHw = getRandomWord(defaultHotWords, "");
                saveRandomWordForNextTime(deHw);
            }
            return;
        }

        String data = null;
        try {
            data = SDFile.ReadRAMFile(mContext, GET_HOTWORD_ID);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "expcetion when parse local data", e);
        }
        if (data != null && data.length() != 0) {
            boolean parseSucceed = parseJSONData(data, false);
            if (!parseSucceed) {
                log("local data parse failed.");
                requestNetHotword(HOT_WORD_SIZE);
            } else {
                log("local data parse succeed!");
            }
        } else {
            log("local data is null.");
            requestNetHotword(HOT_WORD_SIZE);
        }

        // If no network words were parsed, a default word is saved so the next startup still has
        // one to show.
        if (netHotWords.size() == 0) {
            HistoryWord deHw = getRandomWord(defaultHotWords, "");
            saveRandomWordForNextTime(deHw);
        }
    }

    /**
     * With no saved time the default 0 makes the difference huge, so a first run always counts as
     * stale.
     */
    private boolean needUpdateNow() {
        long lastUpdateTime = Utils.getLong(mContext, LAST_GET_HOTWORD_TIME, 0);
        return System.currentTimeMillis() - lastUpdateTime > UPDATE_TIME_MILLISEC;
    }

    /**
     * Picks two neighbouring words, index1 and the next one with wrap-around: for size 5 and
     * index1 4, index2 is 0. The loop tries 11 times because the post-decrement checks the values
     * 10 down to 0. Its result is null when no pair differs from both old words; with an empty
     * list nextInt(0) throws IllegalArgumentException, which is caught and gives null.
     */
    public HistoryWord[] getNextHotWordPair(String oldWord1, String oldWord2) {
        log(TAG, "getNextHotWordPair ... oldWord1:" + oldWord1 + ", oldWord2:" + oldWord2);
        try {
            ArrayList<HistoryWord> mixedWords = new ArrayList<HistoryWord>();
            mixedWords.addAll(netHotWords);
            // Default words are used only when no network words are loaded.
            if (netHotWords.size() == 0 && mixedWords.size() == 0 && defaultHotWords != null
                    && defaultHotWords.size() > 0) {
                mixedWords.addAll(defaultHotWords);
            }
            int rtryCount = 10;
            while (rtryCount-- >= 0) {
                int index1 = new Random().nextInt(mixedWords.size());
                int index2 = (index1 + 1) % (mixedWords.size());
                HistoryWord hw1 = mixedWords.get(index1);
                HistoryWord hw2 = mixedWords.get(index2);
                if (hw1 != null && hw2 != null && !hw1.word.equals(oldWord1) && !hw2.word.equals(oldWord2)) {
                    return new HistoryWord[] {
                            hw1, hw2
                    };
                }
            }

            return null;
        } catch (Exception e) {
            // do nothing
            return null;
        }
    }

    /**
     * Static count of getNextHotWord calls, incremented in the finally block on every exit; values
     * 0 and 1 select the first two stages below.
     */
    private static int showTimes = 0;

    /**
     * Goes through stages until one yields a word: a pick among the first mSecondLevel words on
     * the first call while an ad word has showings left, then a pick across 30 positions, then a
     * filtered random word when more than 20 network words exist, then any word from the network
     * or default list.
     */
    public HistoryWord getNextHotWord(String oldWord) {
        log(TAG, "getNextHotWord ..., oldWord:" + oldWord);
        try {
            int advTimes = Utils.getInteger(KApp.getApplication().getApplicationContext(), "CURRENT_ADV_HOTWORD_TIMES",
                    0);
            log(TAG, "getNextHotWord ...mCurrentTopIndex:" + mCurrentTopIndex + ", netHotWords.size():"
                    + netHotWords.size() + ", advTimes:" + advTimes);
            // 第一次，如果有广告词，就显示广告词
            if (showTimes == 0 && advTimes > 0) {
                // Rerolls until the index differs from the current top word, but only while more
                // than one choice exists, so mSecondLevel of 1 cannot loop forever.
                int index = new Random().nextInt(mSecondLevel);
                log(TAG, "getNextHotWord ...index" + index);
                while (index == mCurrentTopIndex && mSecondLevel > 1) {
                    index = new Random().nextInt(mSecondLevel);
                }
                if (netHotWords.size() > index) {
                    HistoryWord hw = netHotWords.get(index);
                    if (hw != null && !hw.word.equals(oldWord)) {
                        log(TAG, "getNextHotWord ...return hot word:" + hw.word + "(" + index + "):" + hw.meaning);
                        mCurrentTopIndex = index;
                        return hw;
                    }
                }
            }

            // 第二次或者没有广告词，就随机显示全部热词
            if (showTimes == 1 || advTimes == 0) {
                // Draws from 0–29; rerolls only when the index falls inside the first mSecondLevel
                // and repeats the current top. An index past the list size skips this stage.
                int index = new Random().nextInt(30);
                log(TAG, "getNextHotWord .....index:" + index);
                while (index < mSecondLevel && mSecondLevel < 30 && index == mCurrentTopIndex) {
                    index = new Random().nextInt(30);
                }
                if (netHotWords.size() > index) {
                    HistoryWord hw = netHotWords.get(index);
                    if (hw != null && !hw.word.equals(oldWord)) {
                        log(TAG, "getNextHotWord .....return hot word:" + hw.word + "(" + index + "):" + hw.meaning);
                        mCurrentTopIndex = index;
                        return hw;
                    }
                }
            }

            // This fallback applies only when more than 20 network words are loaded, and its pick
            // must also differ from oldWord.
            synchronized (netHotWords) {
                if (this.netHotWords.size() > 20) {
                    HistoryWord randomHw = getRandomWord(this.netHotWords, oldWord);
                    if (randomHw != null && !randomHw.word.equals(oldWord)) {
                        return randomHw;
                    }
                }
            }

            log(TAG, "getNextHotWord, net hot word is empty.");

            // The last fallback: network words if any, else defaults, picked with no old-word
            // check.
            ArrayList<HistoryWord> mixedWords = new ArrayList<HistoryWord>();
            mixedWords.addAll(netHotWords);
            if (mixedWords.size() == 0 && defaultHotWords != null && defaultHotWords.size() > 0) {
                mixedWords.addAll(defaultHotWords);
            }

            log(TAG, "mix words size:" + mixedWords.size());

            if (mixedWords.size() > 0) {
                HistoryWord deHw = getRandomWord(mixedWords, "");
                if (deHw != null) {
                    return deHw;
                }
            }

            log(TAG, "getNextHotWord, default words is empty.");
            return null;
        } catch (Exception e) {
            // do nothing
            return null;
        } finally {
            showTimes++;
        }
    }

    /**
     * Lists of size 0 or 1 give 0 without touching mIndex. Otherwise a repeat of the previous
     * index steps forward with wrap-around: for size 4, previous 3 and roll 3, the result is 4 % 4
     * = 0.
     */
    private int getRandomIndex(List list) {
        if (list == null || list.size() <= 1) {
            return 0;
        }
        int size = list.size();
        int index = new Random().nextInt(size);
        // not same
        if (mIndex == index) {
            index++;
            index %= list.size();
        }
        mIndex = index;
        return index;
    }

    /**
     * Up to 10 random attempts; a pick is skipped when it is null or blank, a bad word, lacks a
     * valid meaning, or equals oldWord, and null is returned if every attempt is skipped.
     */
    private HistoryWord getRandomWord(ArrayList<HistoryWord> wordList, String oldWord) {
        if (wordList == null) {
            return null;
        }
        int rtryCount = 10;

        while (rtryCount > 0) {
            rtryCount--;
            if (wordList.size() <= 0) {
                break;
            }
            HistoryWord rdHw = getRandomWordTry(wordList);
            if (rdHw == null || Utils.isNull(rdHw.word)) {
                continue;
            }
            if (isBadWord(rdHw.word)) {
                continue;
            }
            if (!isWordMeaningValid(rdHw.meaning)) {
                continue;
            }
            if (rdHw.word.equals(oldWord)) {
                continue;
            }
            return rdHw;
        }
        return null;
    }

    /**
     * Uses the same repeat-avoiding step as getRandomIndex. A word whose meaning is invalid gets a
     * local lookup, and the result is written back into that shared HistoryWord even if it is
     * still invalid.
     */
    private HistoryWord getRandomWordTry(ArrayList<HistoryWord> wordList) {
        if (wordList == null || wordList.size() == 0) {
            return null;
        }
        int index = new Random().nextInt(wordList.size());
        // not same
        if (mIndex == index) {
            index++;
            index %= wordList.size();
        }
        mIndex = index;
        HistoryWord rdHw = null;
        if (index < wordList.size() && index >= 0) {
            rdHw = wordList.get(index);
        }
        log(TAG, "random mIndex:" + mIndex + ", list.size():" + wordList.size());
        if (rdHw == null) {
            rdHw = wordList.get(0);
        }
        if (rdHw == null || Utils.isNull(rdHw.word)) {
            return null;
        }

        if (!isWordMeaningValid(rdHw.meaning)) {
            String meaning = Utils.getWordMean(rdHw.word, mContext.getApplicationContext());
            rdHw.meaning = meaning;
            if (!isWordMeaningValid(meaning)) {
                return null;
            }
        }
        return rdHw;
    }

    /**
     * False for a meaning Utils.isNull rejects and for the fixed no-data marker text, so that
     * marker is never shown as a meaning.
     */
    public boolean isWordMeaningValid(String meaning) {
        if (Utils.isNull(meaning) || "本地词典无数据".equals(meaning)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the preloaded line when present; otherwise it cancels any pending preload and looks the
     * word up on the calling thread. The cache is cleared either way, so each preloaded line is
     * used at most once.
     */
    public WordLine getWordLineForWord(String word) {
        WordLine wordLine = wordLineCache.get(word);
        if (wordLine == null) {
            sWorkerHandler.removeMessages(QUERY_WORDLINE);
            if (this.getSearchEngine() != null) {
                wordLine = getSearchEngine().getWordLine(word);
            }
        }
        // remove the cache
        wordLineCache.clear();
        return wordLine;
    }

    public boolean isTranslatable(String input) {
        if (Utils.isNull(input)) {
            return false;
        }
        input = input.trim();
        if (BaseUtils.hasChinese(input)) {
            return false;
        }
        if (!Utils.hasLatinChar(input)) {
            return false;
        }
        // 有http，https, www开头的不翻译
        input = input.toLowerCase();
        if (input.startsWith("http") || input.startsWith("https") || input.startsWith("www.") || input.endsWith(".com")
                || input.endsWith(".cn")) {
            return false;
        }
        return true;
    }

    /**
     * True only when the text equals the clip text last stored by saveProceedClipText.
     */
    public boolean isClipTextProcessed(String clipText) {
        if (Utils.getString(mContext, SP_LAST_PROCEED_CLIPTEXT, "").equals(clipText)) {
            return true;
        }
        return false;
    }

    public void saveProceedClipText(String clipText) {
        Utils.saveString(mContext, SP_LAST_PROCEED_CLIPTEXT, clipText.toString());
    }

    /**
     * Stores the clip text together with the current time in milliseconds.
     */
    private void saveClipText(String clipString) {
        Utils.saveString(mContext, SP_LAST_CLIP_TEXT, clipString);
        Utils.saveLong(mContext, SP_LAST_CLIP_TIME, System.currentTimeMillis());
    }

    /**
     * Returns Long.MAX_VALUE when no clip time has been saved.
     */
    private long getLastClipTime() {
        return Utils.getLong(mContext, SP_LAST_CLIP_TIME, Long.MAX_VALUE);
    }

    private String getLastClipText() {
        return Utils.getString(mContext, SP_LAST_CLIP_TEXT, "");
    }

    /**
     * Stores the word and the input together so isLastFeedbackWord and getLastFeedbackInput read a
     * matching pair.
     */
    public void saveLastFeedback(String word, String input) {
        Utils.saveString(mContext, SP_LAST_LASTFB_WORD, word);
        Utils.saveString(mContext, SP_LAST_LASTFB_INPUT, input);
    }

    public boolean isLastFeedbackWord(String word) {
        String lastWord = Utils.getString(mContext, SP_LAST_LASTFB_WORD, "");
        if (lastWord == null) {
            return false;
        }
        if (lastWord.equals(word)) {
            return true;
        }
        return false;
    }

    public String getLastFeedbackInput() {
        return Utils.getString(mContext, SP_LAST_LASTFB_INPUT, "");
    }

    /**
     * Returns the cached list, or runs the local lookup on the calling thread when none is cached;
     * the cache is cleared after every read, so a list is consumed once.
     */
    public ArrayList<String> getIndexWordListForWord(String inputStr) {
        ArrayList<String> stringList = null;
        stringList = indexDataCache.get(inputStr);
        if (stringList == null) {
            if (getSearchEngine() != null) {
                stringList = getSearchEngine().FindWordList(Utils.trim(inputStr), mIndexWordCount);
            }
        }
        indexDataCache.clear();
        return stringList;
    }

    public void setInNote(String trim, boolean inNote) {
        wordInNoteCache.put(trim, inNote);
    }

    /**
     * Clears earlier answers first, so until the worker finishes the word has no entry at all.
     */
    public void asyncCheckInNote(final String word) {
        wordInNoteCache.clear();
        sWorkerHandler.post(new Runnable() {
            public void run() {
                boolean isInNote = checkInNote(word);
                wordInNoteCache.put(word, isInNote);
            }
        });
    }

    private boolean checkInNote(String word) {
        boolean isInNote = DBManage.getInstance(mContext).fetchNewWordExist(word);
        log(TAG, "check word[" + word + "] finish. isInNote :" + isInNote);
        return isInNote;
    }

    /**
     * True only when every character is an ASCII letter, so "hello world" (space) and "café"
     * (accent) both return false, as do null and blank input.
     */
    public boolean isEnglishWords(String mainWord) {
        if (mainWord == null || (mainWord.trim().length() == 0)) {
            return false;
        }
        char[] charArray = mainWord.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            char c = charArray[i];
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Words containing Chinese are never recorded for display. On the worker thread, a word
     * already in history is updated, and its search count is raised by one only when addSearchTime
     * is set (−1 is passed otherwise). A new word is inserted only with a non-blank explanation,
     * after deleting the oldest entry once history holds 500 or more rows.
     */
    public void insertOrUpdateWordInfo(final String word, final String explain, final String webProviderName,
            final boolean addSearchTime, boolean recordshow) {
        if (word == null || word.trim().length() == 0) {
            return;
        }
        if (BaseUtils.hasChinese(word)) {
            recordshow = false;
        }
        final boolean show = recordshow;
        sWorkerHandler.post(() -> {
            String paraphrase2 = explain == null ? "" : explain.trim();
            DBManage manage = DBManage.getInstance(mContext);
            if (manage.isWordInHistory(word)) {
                int searchTimes = -1;
                if (addSearchTime) {
                    searchTimes = manage.getSearchTimesForWord(word) + 1;
                }
                manage.updateWordInfo(word, paraphrase2, webProviderName, searchTimes);
            } else if (paraphrase2 != null && paraphrase2.trim().length() > 0) {
                Cursor hiscursor = manage.fetchAllHistoryOrderDate();
                if (hiscursor != null && hiscursor.getCount() >= 500) {
                    manage.deleteMaxOldHistory();
                }
                if (hiscursor != null) {
                    hiscursor.close();
                }
                manage.insertHistory(word, paraphrase2, webProviderName, show);
            }
        });
    }

    /**
     * A pending timer means the suggestion list has not been shown for the current input yet.
     */
    public boolean isWaitingIndexData() {
        return mHandler.hasMessages(EVENT_DO_SEARCH_INDEX);
    }

    public void stopShowIndex() {
        mHandler.removeMessages(EVENT_DO_SEARCH_INDEX);
    }

    private void log(String tag, String log) {
        Log.d(tag, log);
    }

    private void log(String log) {
        Log.d(TAG, log);
    }

    /**
     * 解析加载进来的网络数据，设置给 hot words.
     * 
     * @param resultData
     * @param netData
     *            数据是否来自于网络
     * @return
     */
    private boolean parseJSONData(final String resultData, boolean netData) {
        // Accepts only status 1 with a JSON array under "message". On success it swaps the whole
        // list under the lock, caches network data, resets the ad keys when no ad word is present,
        // and picks the word for the next startup.
        Log.d(TAG, "parseJSONData  netData:" + netData);
        ArrayList<HistoryWord> data = new ArrayList<HistoryWord>();
        JSONObject resultJO = null;
        try {
            resultJO = new JSONObject(resultData);
            int status = 0;
            if (!resultJO.isNull("status")) {
                status = resultJO.getInt("status");
            }
            if (status != 1 || resultJO.isNull("message")) {
                Log.e(TAG, "net hot word data invalid!");
                return false;
            }

            Object object = resultJO.get("message");
            if (object instanceof JSONArray) {
                // only this format can be parsed
                parseJSONDataOfArrayFormat((JSONArray) object, data);
            } else {
                Log.e(TAG, "message format is invalid. can not be parsed!");
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception of parse json data:" + resultData, e);
            return false;
        }

        synchronized (netHotWords) {
            netHotWords.clear();
            netHotWords.addAll(data);
        }
        Log.d(TAG, "net hot word size:" + netHotWords.size());

        // Only network results with at least 10 words are cached and timestamped; the written JSON
        // includes paraphrases filled in during parsing.
        if (netData && netHotWords.size() >= 10) {
            String nowDate = resultJO.toString();
            SDFile.WriteRAMFile(mContext, nowDate, GET_HOTWORD_ID);
            Utils.saveLong(mContext, LAST_GET_HOTWORD_TIME, System.currentTimeMillis());
        }

        boolean isAdv = isAdv();
        Log.d(TAG, "是否有推广热词:" + isAdv);
        // Without an ad word in the new list, the stored ad word and its remaining count are
        // reset, so getNextHotWord skips its ad stage.
        if (!isAdv) {
            Utils.saveString("CURRENT_ADV_HOTWORD", "");
            Utils.saveInteger("CURRENT_ADV_HOTWORD_TIMES", 0);
        }

        synchronized (netHotWords) {
            if (this.netHotWords.size() > 0) {
                saveNetHotworForNextStartup();
            }
            return true;
        }
    }

    private boolean isAdv() {
        for (HistoryWord hw : netHotWords) {
            if (hw.isAdv()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes each entry's array position as its index, so skipped entries leave gaps in
     * HistoryWord.index.
     */
    private void parseJSONDataOfArrayFormat(JSONArray resultData, ArrayList<HistoryWord> data) throws Exception {
        for (int i = 0; i < resultData.length(); i++) {
            JSONObject word = (JSONObject) resultData.get(i);
            addJSONMessageEntryToList(i, word, data);
        }

    }

    /**
     * Entries with no word, a blank word or a bad word are dropped. A word is added to data only
     * with a valid meaning, taken from "paraphrase" or from the local dictionary; the HistoryWord
     * is returned even when it was not added.
     */
    private HistoryWord addJSONMessageEntryToList(int index, JSONObject word, ArrayList<HistoryWord> data)
            throws Exception {
        if (word == null || word.isNull("word")) {
            return null;
        }
        HistoryWord hw = new HistoryWord();
        hw.word = word.getString("word");
        hw.index = index;
        if (Utils.isNull(hw.word)) {
            return null;
        }
        if (isBadWord(hw.word)) {
            return null;
        }
        hw.word = hw.word.trim();

        try {
            if (word.has("word_url")) {
                String webUrl = word.getString("word_url");
                if (!Utils.isNull(webUrl)) {
                    hw.webUrl = webUrl;
                }
            }

            if (word.has("frequency")) {
                String times = word.getString("frequency");
                if (!Utils.isNull(times)) {
                    try {
                        hw.advTimes = Integer.parseInt(times);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            // An entry with a positive frequency is an ad word. The stored remaining count is
            // reset only for a different ad word, so refetching the same one does not restore
            // showings already used.
            if (hw.isAdv()) {
                hw.advTimes = hw.advTimes == 0 ? 1 : hw.advTimes;
                // 只有新的推广词才重置剩余显示次数
                if (!Utils.getString(KApp.getApplication().getApplicationContext(), "CURRENT_ADV_HOTWORD", "")
                        .equals(hw.word)) {
                    Utils.saveString("CURRENT_ADV_HOTWORD", hw.word);
                    Utils.saveInteger("CURRENT_ADV_HOTWORD_TIMES", hw.advTimes);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (word.has("paraphrase")) {
            hw.meaning = word.getString("paraphrase");
        }
        if (Utils.isNull(hw.meaning)) {
            String meaning = Utils.getWordMean(hw.word, mContext.getApplicationContext());
            hw.meaning = meaning;
            if (isWordMeaningValid(hw.meaning)) {
                // Writing the looked-up meaning back into the JSON object lets the cached file
                // carry it, so the next startup needs no lookup.
                word.put("paraphrase", hw.meaning);
            }
        }

        if (!Utils.isNull(hw.word) && isWordMeaningValid(hw.meaning)) {
            hw.type = "nethot";
            data.add(hw);
        }
        return hw;
    }

    /**
     * One displayable hot word; type is "normal" by default and "nethot" for words parsed from the
     * server.
     */
    public static class HistoryWord {
        public String word;

        public String meaning;

        public String webUrl;

        public String type = "normal";

        /**
         * Showings requested by the server's "frequency"; above 0 marks an ad word.
         */
        public int advTimes = 0;

        /**
         * Position of the entry in the server array; saved as "random_net_word_index" and restored
         * as mCurrentTopIndex.
         */
        public int index;

        public boolean isAdv() {
            return advTimes > 0;
        }

        @Override
        public String toString() {
            return word + ":" + meaning;
        }
    }

    /**
     * Persists word, meaning, URL, type and index under the "random_net_word" keys; preload reads
     * the word back on the next start.
     */
    private void saveRandomWordForNextTime(HistoryWord randomHw) {
        if (randomHw != null) {
            Log.d(TAG, "save random word for next time startup:" + randomHw.word + "(" + randomHw.index + ")");
            Utils.saveInteger(mContext, "random_net_word_index", randomHw.index);
            Utils.saveString(mContext, "random_net_word", randomHw.word);
            Utils.saveString(mContext, "random_net_word_meaning", randomHw.meaning);
            Utils.saveString(mContext, "random_net_word_weburl", randomHw.webUrl);
            Utils.saveString(mContext, "random_net_word_type", randomHw.type);
        } else {
            Log.w(TAG, "randomHw is null");
        }
    }

    /**
     * One timing sample for a network suggestion reply, kept for 30 seconds by
     * noteWifiIndexDataUsage.
     */
    static class NetDataTimeUsage {
        long systime = 0;

        int timeUsedMilliseconds;
    }

    /**
     * Implemented by the view; getCurrentInput lets the model drop stale lookups and replies.
     */
    public interface ViewCallback {
        void showSearchIndex();

        String getCurrentInput();

        void showClipText(String clipText);
    }

    /**
     * Keeps only the latest input's translation, since the map is cleared before each put.
     */
    public void putTranslateData(String input, TranslateData data) {
        translateDataMap.clear();
        translateDataMap.put(input, data);
    }

    public TranslateData getTranslateData(String input) {
        return translateDataMap.get(input);
    }

    /**
     * Linear search by exact word; null or empty input returns null.
     */
    private HistoryWord getHistoryWordByWord(String word) {
        if (Utils.isNull(word)) {
            return null;
        }
        for (HistoryWord hw : netHotWords) {
            if (word.equals(hw.word)) {
                return hw;
            }
        }
        return null;
    }

    /**
     * An ad word still in the list with showings left is saved as the next startup word. Otherwise
     * a random word among the first mSecondLevel is chosen: with 30 words and mSecondLevel 6 the
     * index is 0–5. An empty list falls back to a default word.
     */
    public void saveNetHotworForNextStartup() {
        if (isAdv()) {
            String advtiseWord = Utils.getString(KApp.getApplication().getApplicationContext(),
                    "CURRENT_ADV_HOTWORD", "");
            HistoryWord hw = getHistoryWordByWord(advtiseWord);
            if (hw != null) {
                int advTimes = Utils.getInteger(KApp.getApplication().getApplicationContext(),
                        "CURRENT_ADV_HOTWORD_TIMES", 0);
                if (advTimes > 0) {
                    Log.d(TAG, "advTimes:" + advTimes + ",下次还需要继续显示:" + advtiseWord + ", hw.word:" + hw.word);
                    saveRandomWordForNextTime(hw);
                    return;
                }
            }
        }
        if (mSecondLevel <= 0 || mSecondLevel > netHotWords.size()) {
            mSecondLevel = netHotWords.size();
        }

        if (netHotWords.size() > 0 && mSecondLevel > 0) {
            int nextNetIndex = new Random().nextInt(mSecondLevel);
            if (nextNetIndex < netHotWords.size()) {
                Log.d(TAG, "使用随机的第" + nextNetIndex + "个热词(" + nextNetIndex + "/" + mSecondLevel + "):"
                        + netHotWords.get(nextNetIndex).word);
                saveRandomWordForNextTime(netHotWords.get(nextNetIndex));
            }
        } else {
            HistoryWord deHw = getRandomWord(defaultHotWords, "");
            saveRandomWordForNextTime(deHw);
        }
    }

    /**
     * Only the stored ad word counts down. A count of 1 becomes 0 and is saved, after which
     * saveNetHotworForNextStartup picks an ordinary word; a stored 0 would become −1 and is not
     * saved, so it never goes below 0.
     */
    public void decreaseAdvTimes(String word) {
        if (Utils.isNull(word)) {
            return;
        }
        String advWord = Utils.getString(KApp.getApplication().getApplicationContext(), "CURRENT_ADV_HOTWORD", "");
        if (!word.equals(advWord)) {
            return;
        }
        int times = Utils.getInteger(KApp.getApplication().getApplicationContext(), "CURRENT_ADV_HOTWORD_TIMES", 0);
        times--;
        if (times >= 0) {
            Utils.saveInteger("CURRENT_ADV_HOTWORD_TIMES", times);
        }
        Log.d(TAG, "当前热词还需要显示:" + times + "次!");
        saveNetHotworForNextStartup();
    }

    public Bitmap getCachedMainContentDailyWordBitmap() {
        return cachedMainContentDailyWordBitmap;
    }

    public void setCachedMainContentDailyWordBitmap(Bitmap cachedMainContentDailyWordBitmap) {
        this.cachedMainContentDailyWordBitmap = cachedMainContentDailyWordBitmap;
    }

    /**
     * Insertion-ordered map whose removeEldestEntry is consulted after each put; once the size
     * reaches limit + 1 (101 for indexExplain), the oldest entry is removed.
     */
    private class LimitedMap<E, B> extends LinkedHashMap<E, B> {
        private int limit;

        public LimitedMap(int limit) {
            this.limit = limit;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<E, B> eldest) {
            return size() > limit;
        }

    }

    /**
     * Receives clip text when EVENT_SHOW_CLIP_TEXT is handled; registered weakly through
     * setAfterCheckClipBroad.
     */
    public interface IAfterCheckClipBroad{
        void showClipText(String clipString);
    }

}
