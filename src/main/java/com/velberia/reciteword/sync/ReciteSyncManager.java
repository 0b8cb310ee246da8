/*
 * Runs a two-way sync of recite word books between the local database and the server, as a
 * singleton driving a chain of asynchronous callbacks. checkIsFirstSync starts a run: an optional
 * initial-state request, then a wrong-word update that must succeed before local data is posted,
 * then a JSON upload of dirty books. If the server's reply lists books, they go into a queue that
 * continueDownloadDicFile drains one by one, deleting, overwriting or downloading and parsing each
 * book. isProcessing, itemList, currentSyncBean and the last server sync values are shared across
 * these steps. Every error ends in dealFailedTask, which resets them; a full run ends in
 * dealSyncComplete, which records the sync and clears dirty flags.
 */
package com.velberia.reciteword.sync;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.glossary.GlossaryUtils;
import com.velberia.glossary.interfaces.OnGlossaryCreateProcessing;
import com.velberia.reciteword.ErrorReportHelper;
import com.velberia.reciteword.database.ReciteDataBase;
import com.velberia.reciteword.model.ReciteWordBookModel;
import com.velberia.reciteword.sync.bean.ReciteBookSyncBean;
import com.velberia.reciteword.sync.bean.ReciteSyncData;
import com.velberia.reciteword.sync.bean.ReciteWrongWordUpdateBean;
import com.velberia.reciteword.sync.intefaces.IReciteSyncStateCallback;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileResumeCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

public class ReciteSyncManager {

    /**
     * Preference key for the wrong-word anchor taken from the last wrong-word response and sent
     * back as the anchor parameter; it is read with a default of 0.
     */
    private static final String SP_KEY_ANCHOR = "anchor";

    /**
     * Preference key read with a default of true; while true, a run first asks the server whether
     * it was initialised, and it is set to false once that reply parses as JSON.
     */
    public static final String SP_KEY_FIRST_SYNC = "first_sync";

    private static volatile ReciteSyncManager instance;

    private static final String GET_SYNC_STATUS_URL = UrlConst.SERVICE_URL + "/scb/recite/sync/initial/state";
    private static final String POST_SYNC_DATA_URL = UrlConst.SERVICE_URL + "/scb/recite/sync";

    private static final String WRONG_WORD_UPDATE_URL = UrlConst.SERVICE_URL + "/scb/recite/word/book/sync";

    /**
     * Built once in the static block below: the sync URL with the common parameters appended as a
     * query string.
     */
    private static final String postUrl;

    private static final String GET_BOOK_DOWNLOAD_URL = UrlConst.SERVICE_URL + "/scb/recite/plan/download/url";

    /**
     * Set to true only in prepareForDownload and cleared by dealSyncComplete or dealFailedTask, so
     * it covers the download phase but not the upload phase; while true, checkIsFirstSync starts
     * nothing and realPostData ignores replies.
     */
    private boolean isProcessing = false;

    /**
     * The server's sync time and update count from an accepted upload reply; dealSyncComplete
     * writes them only when the time is above 0, and reset sets both back to 0.
     */
    private long lastSyncTimeFromServer;
    private int lastSyncSNFromServer;
    /**
     * The record that was uploaded, kept so dealSyncComplete can clear the dirty flags of exactly
     * those books.
     */
    private ReciteSyncData lastPrepareUploadData;

    private final HashSet<IReciteSyncStateCallback> stateCallbacks = new HashSet<IReciteSyncStateCallback>();

    /**
     * Books from the server still waiting to be processed; continueDownloadDicFile pops them from
     * the head, so they are handled in server order.
     */
    private LinkedList<ReciteBookSyncBean> itemList = new LinkedList<ReciteBookSyncBean>();

    /**
     * The book popped most recently, added in front of the queue when the pending list is
     * announced again.
     */
    private ReciteBookSyncBean currentSyncBean;

    /**
     * The last parse task started, kept so that a failure can cancel it.
     */
    private AsyncTask<File, Integer, Boolean> task;

    static {
        // The common parameters are joined as key=value pairs, each followed by "&", and the final
        // "&" is cut off: for params {a=1, b=2} the result is SERVICE_URL +
        // "/scb/recite/sync?a=1&b=2".
        LinkedHashMap<String, String> commonParams = Utils.getCommonParams(KApp.getApplication());
        StringBuilder builder = new StringBuilder();
        builder.append(POST_SYNC_DATA_URL);
        builder.append("?");
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
            builder.append("&");
        }
        String url = builder.toString();
        postUrl = url.substring(0, url.lastIndexOf("&"));
    }

    private ReciteSyncManager() {

    }

    /**
     * Double-checked locking: the volatile field lets a second thread see the fully built instance
     * without locking, and the lock makes sure only one instance is created.
     */
    public static ReciteSyncManager getInstance() {
        if (instance == null) {
            synchronized (ReciteSyncManager.class) {
                if (instance == null) {
                    instance = new ReciteSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * 同步流程
     * 1 检查sharePreference 中的标志
     *   1.1 标记为true时 发送get请求给服务器 检查服务器是否初始化过
     *   1.2 标记为false时 不进行任何提示 直接进行增量的同步
     */
    public void checkIsFirstSync() {
        // While a download run is active, no new sync is started; if books are still pending, the
        // current one plus the queue is sent again through onPreSyncBookList, so a caller that
        // asks mid-run can show the list.
        if (isProcessing) {   // 正在处理中
            if (!itemList.isEmpty()) { // 正在同步中的再去通知一次
                List<ReciteBookSyncBean> localNeedSyncItemList = new ArrayList<ReciteBookSyncBean>();
                if (currentSyncBean != null) {
                    localNeedSyncItemList.add(currentSyncBean);
                }
                localNeedSyncItemList.addAll(itemList);
                for (IReciteSyncStateCallback callback : stateCallbacks) {
                    callback.onPreSyncBookList(localNeedSyncItemList);
                }

            }
            return;
        }

        boolean isFirstSync = SharedPreferencesHelper.getBoolean(KApp.getApplication(), SP_KEY_FIRST_SYNC, true);
        if (!isFirstSync) {
            beforeUploadLocalData(true);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("uid", Utils.getUID());
        OkHttpUtils.get()
            .url(GET_SYNC_STATUS_URL)
            .params(map)
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    // A null name and an id of -1 make dealFailedTask skip the per-book -1
                    // callback and report only onSyncFailed.
                    dealFailedTask(null, -1, e);
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONObject message = object.optJSONObject("message");
                        // The flag is cleared as soon as the reply parses as JSON, even when
                        // message is missing and the run fails below, so later runs skip this
                        // request.
                        SharedPreferencesHelper.setBoolean(KApp.getApplication(), SP_KEY_FIRST_SYNC, false);
                        if (message != null) {
                            // optBoolean gives false when the key is absent, so a message without
                            // "initialized" is handled as a server that was never initialised.
                            boolean initialized = message.optBoolean("initialized");
                            beforeUploadLocalData(initialized);
                        } else {
                            // 服务器返回为null
                            dealFailedTask(null, -1, new RuntimeException(" sync status message is NULL"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dealFailedTask(null, -1, e);
                    }
                }
            });
    }

    /**
     * Picks one of four paths. Initialised with no local books: onSyncStart, then the sync record
     * is posted with no book list attached here. Initialised with local books: incremental upload
     * with true, so no onSyncStart fires. Not initialised with no local books: only
     * onLocalNoReciteBook fires, and the run stops without a request or a completion callback. Not
     * initialised with local books: incremental upload with false, which fires onSyncStart.
     */
    private void realUploadLocalData(boolean isInitialized) {
        if (isInitialized) { // 服务器初始化过的 直接增量更新就行了
            if (!hasLocalReciteBook()) {
                for (IReciteSyncStateCallback callback : stateCallbacks) {
                    callback.onSyncStart();
                }
                ReciteSyncData reciteSyncData = ReciteDataBase.getInstance().getReciteSyncData();
                postJsonDataToServer(reciteSyncData);
            } else {
                uploadIncrementalData(true);
            }
        } else { // 服务器没有初始化过
            if (!hasLocalReciteBook()) { // 本地没有单词书 通知回调
                for (IReciteSyncStateCallback callback : stateCallbacks) {
                    callback.onLocalNoReciteBook();
                }
            } else { // 本地有单词书 上传本地的增量数据
                uploadIncrementalData(false);
            }
        }
    }

    /**
     * 在上传本地进度之前 先处理错词的更新
     */
    private void beforeUploadLocalData(boolean isInitialized) {
        // realUploadLocalData is called only from the success path of the wrong-word request, so a
        // failed wrong-word step ends the whole run before any upload.
        checkIfHasWrongWordUpdate(isInitialized);
    }

    private void checkIfHasWrongWordUpdate(boolean isInitialized) {
        LinkedHashMap<String, String> commonParams = Utils.getCommonParams(KApp.getApplication());
        // The anchor starts at 0 on a device that never got a wrong-word reply.
        commonParams.put("anchor", String.valueOf(SharedPreferencesHelper.getInt(KApp.getApplication(), SP_KEY_ANCHOR, 0)));

        OkHttpUtils.get()
            .params(commonParams)
            .url(WRONG_WORD_UPDATE_URL)
            .build()
            .execute(new StringCallback() {


                @Override
                public void onError(Call call, Exception e, int id) {
                    dealFailedTask(null, -1, e);
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject message = jsonObject.optJSONObject("message");
                        if (message != null) {
                            ReciteWrongWordUpdateBean syncData = new Gson().fromJson(message.toString(), ReciteWrongWordUpdateBean.class);
                            if (syncData != null) {
                                // The anchor is stored before the wrong words are written and
                                // before the upload, so the next request sends the new value even
                                // if a later step fails.
                                SharedPreferencesHelper.setInt(KApp.getApplication(), SP_KEY_ANCHOR, syncData.anchor); //更新错词本的锚点
                                if (syncData.list != null && !syncData.list.isEmpty()) {
                                    updateLocalWrongWord(syncData);
                                }
                                realUploadLocalData(isInitialized);
                            } else {
                                dealFailedTask(null, -1, new NullPointerException("ReciteWrongWordUpdateBean is null"));
                            }
                        } else {
                            dealFailedTask(null, -1, new NullPointerException("message is null"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dealFailedTask(null, -1, e);
                    }
                }
            });
    }

    /**
     * Returns without touching the database on a null bean, a null list or an empty list.
     */
    private void updateLocalWrongWord(ReciteWrongWordUpdateBean syncData) {
        if (syncData == null) {
            return;
        }
        if (syncData.list == null) {
            return;
        }
        if (syncData.list.isEmpty()) {
            return;
        }
        ReciteDataBase.getInstance().updateWrongWordBatch(syncData.list);
    }

    private void uploadIncrementalData(boolean isInitialized) {
        if (!isInitialized) { // 如果没初始化过是没有通知过的 这里才需要去通知一个
            for (IReciteSyncStateCallback callback : stateCallbacks) {
                callback.onSyncStart();
            }
        }

        // Each dirty book, in the order the database gives by time, is reloaded with full data and
        // turned into an upload bean; all beans are collected into one list and attached to the
        // stored sync record. The work runs on the io scheduler and the result is delivered on the
        // main thread. With no dirty books, an empty list is still posted. Any error in the chain
        // is wrapped and sent to dealFailedTask.
        Observable.fromIterable(ReciteDataBase.getInstance().getAllDirtyBookListOrderByTime()) // 取出所有需要同步的单词书
            .map(reciteWordBook -> ReciteDataBase.getInstance().getReciteBook(reciteWordBook.getBookName(), reciteWordBook.getBookId(),
                System.currentTimeMillis(), true, true))
            .map(reciteWordBook -> reciteWordBook.cloneFieldFromReciteModel())
            .collect(ArrayList<ReciteBookSyncBean>::new, (arrayList, bookSyncBean) -> arrayList.add(bookSyncBean))
            .map(arrayList -> {
                ReciteSyncData reciteSyncData = ReciteDataBase.getInstance().getReciteSyncData(); // 这里还需要取出syncTime 和 SN
                reciteSyncData.setReciteWordBookList(arrayList);
                return reciteSyncData;
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(reciteSyncData -> postJsonDataToServer(reciteSyncData),
                throwable -> dealFailedTask(null, -1, new RuntimeException(throwable)));
    }


    /**
     * Uploads a single book outside a full run: returns silently if the book is missing or not
     * dirty. It neither checks isProcessing nor fires onSyncStart, but its reply goes through the
     * same handling as a full upload.
     */
    public void uploadIncrementalDataByBookName(String bookName, int bookId) {
        ReciteWordBookModel reciteWordBook = ReciteDataBase.getInstance().getReciteBook(bookName, bookId,
            System.currentTimeMillis(), true, true); // 先把脏的拿出来
        if (reciteWordBook == null) {
            return;
        }
        if (!reciteWordBook.isDirty()) {
            return;
        }
        ReciteBookSyncBean reciteBookSyncBean = reciteWordBook.cloneFieldFromReciteModel(); // 再转成上传的
        List<ReciteBookSyncBean> list = new ArrayList<>();
        list.add(reciteBookSyncBean);

        ReciteSyncData reciteSyncData = ReciteDataBase.getInstance().getReciteSyncData();
        reciteSyncData.setReciteWordBookList(list);
        postJsonDataToServer(reciteSyncData);
    }

    private void postJsonDataToServer(ReciteSyncData prepareUploadbean) {
        // Moves the serialising and posting onto a thread from the io pool, so callers on the main
        // thread are not blocked.
        PowerThreadPool.ioThread(() -> realPostData(prepareUploadbean));
    }

    private void realPostData(ReciteSyncData prepareData) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Null fields are written as JSON null rather than dropped, so the server gets every field
        // of the record.
        gsonBuilder.serializeNulls();
        Gson gson = gsonBuilder.create();
        String jsonString = gson.toJson(prepareData);

        OkHttpUtils
            .postString()
            .url(postUrl)
            .content(jsonString)
            .mediaType(MediaType.parse("application/json; charset=utf-8"))
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dealFailedTask(null, -1, e);
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        int status = object.optInt("status");
                        // Any status other than 1 fails the run with the server's message, or with
                        // a default message about one account syncing on several devices at once
                        // when the message is empty.
                        if (status != 1) {
                            String message = object.optString("message");
                            if (TextUtils.isEmpty(message)) {
                                message = "相同的账号不能在多个设备上同时同步!";
                            }
                            IllegalStateException state = new IllegalStateException(message);
                            dealFailedTask(null, -1, state);
                            return;
                        }
                        JSONObject jsonObject = object.optJSONObject("message");
                        if (jsonObject != null) {
                            ReciteSyncData syncData = new Gson().fromJson(jsonObject.toString(), ReciteSyncData.class);
                            if (syncData != null) {
                                // If a download run is already active, the reply is dropped: its
                                // sync time, update count and uploaded data are not stored, and no
                                // callback fires.
                                if (isProcessing) { // 正在下载中 不覆盖当前同步的记录
                                    return;
                                }
                                lastSyncTimeFromServer = syncData.getSyncTime();
                                lastSyncSNFromServer = syncData.getUpdateCount();
                                // Stored only after the server returns sync data; dealSyncComplete
                                // later uses it to clear dirty flags.
                                lastPrepareUploadData = prepareData; // 拿到才算成功 保存上传的数据 最后更新本地需要上传的数据
                                // A non-empty book list from the server starts a download run;
                                // otherwise the run is complete at once.
                                if (syncData.getReciteWordBookList() != null && !syncData.getReciteWordBookList().isEmpty()) {
                                    prepareForDownload(syncData.getReciteWordBookList());
                                } else { // 这个地方可能是不需要下载的更新
                                    dealSyncComplete();
                                }
                            } else {
                                RuntimeException exception = new RuntimeException("return syncData is null ");
                                dealFailedTask(null, -1, exception);
                            }
                        } else { // 这个地方就不合理
                            RuntimeException exception = new RuntimeException("post sync data message is null ");
                            dealFailedTask(null, -1, exception);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dealFailedTask(null, -1, e);
                    }
                }

                @Override
                public void inProgress(float progress) {
                    super.inProgress(progress);
                    // Upload progress is only logged, not passed to the callbacks.
                    Log.i("SyncManager", "progress = " + progress);
                }
            });
    }

    private boolean hasLocalReciteBook() {
        return ReciteDataBase.getInstance().getAllReciteBookCountByUid() > 0;
    }


    /**
     * Guards again against a running download or an empty list, then refills the queue, fires
     * onSyncStart and onPreSyncBookList with the full list, and sets isProcessing before the first
     * item is handled, so the flag is already set while books are processed.
     */
    private void prepareForDownload(List<ReciteBookSyncBean> list) {
        if (isProcessing) { //目前还是最好控制一下 只能有一个正在同步的
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }

        currentSyncBean = null;
        itemList.clear();
        itemList.addAll(list);

        for (IReciteSyncStateCallback callback : stateCallbacks) {
            callback.onSyncStart();
        }

        for (IReciteSyncStateCallback callback : stateCallbacks) {
            callback.onPreSyncBookList(list);
        }
        isProcessing = true;
        continueDownloadDicFile();
    }

    /**
     * Used when a book has no usable download URL: the server's message field is taken as the URL,
     * saved to the database for that book and then downloaded.
     */
    private void getReciteBookDownloadUrl(ReciteBookSyncBean bookSyncBean) {
        Map<String, String> map = new HashMap<>();
        map.put("bookId", String.valueOf(bookSyncBean.bookId));
        map.put("bookName", bookSyncBean.bookName);
        OkHttpUtils.get()
            .url(GET_BOOK_DOWNLOAD_URL)
            .params(map)
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dealFailedTask(bookSyncBean.bookName, bookSyncBean.bookId, e);
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        String downLoadUrl = object.optString("message");
                        ReciteDataBase.getInstance().updateReciteBookDownloadUrl(bookSyncBean.bookName, bookSyncBean.bookId, downLoadUrl);
                        startDownLoadDicFile(downLoadUrl, bookSyncBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dealFailedTask(bookSyncBean.bookName, bookSyncBean.bookId, e);
                    }
                }
            });
    }

    private void startDownLoadDicFile(String url, ReciteBookSyncBean syncBean) {
        // The local file name is the MD5 of the URL, so the same URL always maps to the same file
        // name.
        String fileName = new Md5FileNameGenerator().generate(url);
        File file = new File(Const.NET_DIRECTORY, fileName);
        String rangeStr = null;
        // If a file of that name already exists under NET_DIRECTORY, a Range header asks only for
        // the bytes after it: an existing file of 4096 bytes gives "bytes=4096-".
        if (file.exists()) {
            rangeStr = "bytes=" + file.length() + "-";
        }

        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(rangeStr)) {
            headers.put("Range", rangeStr);
        }
        // The URL is used as the request tag, so this request can be identified by its URL.
        OkHttpUtils.get()
            .url(url)
            .tag(url)
            .headers(headers)
            .build()
            .execute(new FileResumeCallBack(Const.APK_DIRECTORY, fileName + ".powerword_apk") {
                @Override
                public void inProgress(float progress, long total) {
                    // Download fills the first 10 points of the per-book progress: a fraction of
                    // 0.55 gives 5, and 1.0 gives 10.
                    int progressInt = (int) (progress * 10); // 下载占总进度的10% 解析入库占90%
                    updateProgress(syncBean.bookName, syncBean.bookId, progressInt);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    dealFailedTask(syncBean.bookName, syncBean.bookId, e);
                }

                @Override
                public void onResponse(File response) {
                    // The finished file is renamed to the bare MD5 name and then parsed.
                    File newFile = new File(Const.APK_DIRECTORY, fileName);
                    response.renameTo(newFile);
                    createRecommendGlossary(newFile, syncBean);
                }
            });
    }

    /**
     * Reports a book in state 1 (in progress) with its percent; the states used in this class are
     * 0 started, 1 in progress, 2 done and -1 failed.
     */
    private void updateProgress(String bookName, int bookId, int progressInt) {
        for (IReciteSyncStateCallback callback : stateCallbacks) {
            callback.onSpecificBookSync(bookName, bookId, 1, progressInt);
        }
    }

    private void createRecommendGlossary(File object, ReciteBookSyncBean syncBean) {
        // The task is stored before it runs, so dealFailedTask can cancel it while it is parsing.
        ParseDicFileTask task = new ParseDicFileTask(syncBean);
        this.task = task.execute(object);
    }

    public boolean isSyncing() {
        return isProcessing;
    }

    /**
     * Handles one book and moves on. With an empty queue the run completes. A book in state 2 is
     * deleted locally. A book already in the database gets the server's progress written over it.
     * Either way it is reported as done and the method calls itself for the next book. Any other
     * book is downloaded, from its own URL when that starts with "http", which also covers https,
     * or after fetching a URL. That path continues only from ParseDicFileTask.onPostExecute.
     */
    private void continueDownloadDicFile() {
        if (itemList.isEmpty()) { // 没有数据了 证明收完了
            dealSyncComplete();
            return;
        }
        currentSyncBean = itemList.pop();
        String bookName = currentSyncBean.bookName;
        int bookId = currentSyncBean.bookId;
        for (IReciteSyncStateCallback callback : stateCallbacks) {
            callback.onSpecificBookSync(bookName, bookId, 0, 0);
        }

        if (currentSyncBean.state == 2) { // 2代表删除状态 直接删本地
            ReciteDataBase.getInstance().deleteReciteBook(bookName, bookId, false);
            for (IReciteSyncStateCallback callback : stateCallbacks) {
                callback.onSpecificBookSync(bookName, bookId, 2, 0);
            }
            continueDownloadDicFile();
        } else {
            // 本地已有该单词书 则用云端的数据覆盖本地进度 否则下载词典文件
            if (ReciteDataBase.getInstance().checkReciteWordBookAlreadyExist(bookName, bookId)) {
                if (currentSyncBean != null) {
                    for (IReciteSyncStateCallback callback : stateCallbacks) {
                        callback.onSpecificBookSync(bookName, bookId, 1, 0);
                    }
                    ReciteDataBase.getInstance().coverLocalReciteWordFromSync(currentSyncBean);
                }
                for (IReciteSyncStateCallback callback : stateCallbacks) {
                    callback.onSpecificBookSync(bookName, bookId, 2, 0);
                }
                continueDownloadDicFile();
            } else {
                if (!TextUtils.isEmpty(currentSyncBean.downloadUrl)
                    && currentSyncBean.downloadUrl.startsWith("http")) {
                    startDownLoadDicFile(currentSyncBean.downloadUrl, currentSyncBean);
                } else {
                    getReciteBookDownloadUrl(currentSyncBean);
                }
            }
        }
    }

    /**
     * Callbacks live in a HashSet, so adding the same one twice keeps a single entry, and they are
     * notified in no fixed order.
     */
    public void registerSyncStateCallback(IReciteSyncStateCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("IReciteSyncStateCallback can not be NULL");
        }
        stateCallbacks.add(callback);
    }

    public void unRegisterSyncStateCallback(IReciteSyncStateCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("IReciteSyncStateCallback can not be NULL");
        }
        stateCallbacks.remove(callback);
    }

    /**
     * Order matters: isProcessing is cleared first so a new run can start, then the book is
     * reported as -1 only when there is a name and an id above 0, then every callback gets
     * onSyncFailed, the parse task is cancelled, the error is reported and the state is reset.
     * Because reset drops the uploaded record, dirty flags stay set and those books are sent again
     * on the next run.
     */
    private void dealFailedTask(String bookName, int bookId, Exception exception) {
        Log.i("ReciteSync", "同步失败 ： " + exception.getMessage());
        isProcessing = false;
        if (!TextUtils.isEmpty(bookName) && bookId > 0) {
            for (IReciteSyncStateCallback callback : stateCallbacks) {
                callback.onSpecificBookSync(bookName, bookId, -1, 0);
            }
        }

        for (IReciteSyncStateCallback callback : stateCallbacks) {
            callback.onSyncFailed(exception);
        }

        if (task != null) {
            task.cancel(true);
        }

        ErrorReportHelper.uploadReciteSyncError(exception.getMessage());
        reset();
    }

    /**
     * Clears only per-run data; isProcessing, the callbacks and the stored preferences are left as
     * they are.
     */
    private void reset() {
        lastPrepareUploadData = null;
        lastSyncTimeFromServer = 0;
        lastSyncSNFromServer = 0;
        currentSyncBean = null;
        itemList.clear();
    }

    /**
     * Callbacks hear onSyncComplete before the database is updated. The sync time and update count
     * are written only when an upload reply was accepted in this run, which is when the time is
     * above 0. Dirty flags are cleared last, from the record that was uploaded.
     */
    private void dealSyncComplete() {
        isProcessing = false;
        for (IReciteSyncStateCallback callback : stateCallbacks) {
            callback.onSyncComplete();
        }

        // 同步成功 更新记录数据
        if (lastSyncTimeFromServer > 0) {
            ReciteDataBase.getInstance().insertOrUpdateSyncData(lastSyncTimeFromServer, lastSyncSNFromServer);
        }
        // 最后才重置脏数据标识位
        ReciteDataBase.getInstance().updateLocalDirtyValueAfterSync(lastPrepareUploadData);
    }


    /**
     * Reads the downloaded file line by line, trimming each line and keeping lines that become
     * empty, and builds a glossary from the words in the background. Progress from 10 to 100 is
     * sent to the callbacks, and on success the next queued book is started.
     */
    private class ParseDicFileTask extends AsyncTask<File, Integer, Boolean> {

        private ReciteBookSyncBean bookSyncBean;

        public ParseDicFileTask(ReciteBookSyncBean object) {
            bookSyncBean = object;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            updateProgress(bookSyncBean.bookName, bookSyncBean.bookId, values[0]);
        }

        /**
         * A field rather than a local so the anonymous glossary callbacks can set it;
         * doInBackground returns it right after createNewReciteGlossary, so only callbacks that
         * run before that call returns affect the result.
         */
        boolean done = false;

        @Override
        protected Boolean doInBackground(File... params) {
            done = false;
            // A task cancelled before it starts reports false without reading the file.
            if (isCancelled()) {
                return done;
            }
            try {
                List<String> wordList = new ArrayList<>();
                FileInputStream fileInputStream = new FileInputStream(params[0]);
                InputStreamReader inputStreamReaderInputStreamReader = new InputStreamReader(fileInputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReaderInputStreamReader);

                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    String chine = line.trim();
                    wordList.add(chine);
                }

                // Closing the file stream also releases the file handle used by the reader chain.
                fileInputStream.close();

                if (wordList.isEmpty()) {
                    // This failure is reported on the main thread before the task finishes. The
                    // cancel in dealFailedTask keeps onPostExecute from reporting it a second time.
                    AndroidSchedulers.mainThread().scheduleDirect(() -> dealFailedTask(bookSyncBean.bookName, bookSyncBean.bookId, new RuntimeException(bookSyncBean.bookName + " parse word list null or empty")));
                    return false;
                }

                GlossaryUtils.createNewReciteGlossary(bookSyncBean, wordList, new OnGlossaryCreateProcessing() {
                    // Glossary progress from 0 to 1 is mapped onto points 10 to 100: a progress of
                    // 0.5 gives 55.
                    @Override
                    public void onProgress(float progress) {
                        // 下载已占10% 解析占剩余的90%
                        publishProgress((int) (progress * 90.0F) + 10);
                    }

                    @Override
                    public void onSuccess() {
                        done = true;
                    }

                    @Override
                    public void onFail() {
                        done = false;
                    }

                    // Always returns false, so glossary creation is not stopped when this task is
                    // cancelled.
                    @Override
                    public boolean isCancel() {
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                done = false;
            }
            return done;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // A task cancelled by dealFailedTask neither reports a result nor starts the next
            // book.
            if (isCancelled()) {
                return;
            }
            // Success marks the book done (state 2) and moves to the next queued book; failure
            // ends the whole run through dealFailedTask.
            if (aBoolean) {
                Log.i("ReciteSync", "sync complete , coverLocal data Success ");
                for (IReciteSyncStateCallback callback : stateCallbacks) {
                    callback.onSpecificBookSync(bookSyncBean.bookName, bookSyncBean.bookId, 2, 0);
                }
                continueDownloadDicFile();
            } else {
                Log.i("ReciteSync", "sync complete , coverLocal data Failed ");
                dealFailedTask(bookSyncBean.bookName, bookSyncBean.bookId, new RuntimeException(bookSyncBean.bookName + " coverLocal data Failed"));
            }
        }

        /**
         * Adds nothing to the base behaviour; cleanup on cancel is done by dealFailedTask.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

}
