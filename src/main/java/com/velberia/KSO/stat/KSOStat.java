/*
 * Static entry point for the statistics library, holding all of its state in static fields shared
 * by every caller in the process. KSOStatInit must run first: it stores the application context,
 * opens the statistics database helper, installs the crash handler and registers the activity
 * lifecycle callbacks. KSOStatUploaderInit returns early while the context is still null. Once it
 * runs, it records the client identifiers, syncs the event-frequency config, uploads base data on
 * a background thread and schedules a repeating upload timer. Event methods write rows through the
 * database helper, most of them by queuing work on one single-thread executor, so those inserts
 * run one at a time in submission order.
 */
package com.velberia.KSO.stat;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velberia.KSO.stat.CustomEvent.ClientDefinedCustomEvent;
import com.velberia.KSO.stat.CustomEvent.CustomFieldsCallback;
import com.velberia.KSO.stat.Events.KSODataUtil;
import com.velberia.KSO.stat.Events.UserClickEventInfo;
import com.velberia.KSO.stat.Utils.AppDeviceInfo;
import com.velberia.KSO.stat.Utils.EncryptUtils;
import com.velberia.KSO.stat.Utils.EventFrequencySyncUtil;
import com.velberia.KSO.stat.Utils.LogUtil;
import com.velberia.KSO.stat.Utils.Utility;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * KSO的统计类，外部调用KSOStat.onEventHappened(eventID, tag)
 */
public class KSOStat {
    public static String TAG = "KSO_STAT";
    /**
     * Set only by init. Several public methods treat null here as "KSOStatInit has not run" and
     * return early.
     */
    private static Context mContext; // Maybe leaked, actually did not
                                     // leaked.

    private static List<String> mCompetingProductNameList; // Here we must use
                                                           // setter and getter
    private static final long BASE_DATA_UPLOAD_DELAY_TIME = 10 * 1000;
    /**
     * Shared by onEventHappened and insertType3Event, so their database inserts leave the caller's
     * thread and never run concurrently with each other.
     */
    private static ExecutorService mSingleThreadExecutor = Executors
            .newSingleThreadExecutor();

    /**
     * Set only after a successful init, so a call with a null application leaves it false and a
     * later call can still initialize.
     */
    private static boolean isKSOStatInit = false; // KSOStatInit first
    /**
     * Set only at the end of a successful KSOStatUploaderInit; any rejected argument leaves it
     * false so a corrected call can retry.
     */
    private static boolean isUploaderInit = false; // KSOStatUploaderInit second

    /**
     * These four identifiers are overwritten by both KSOStatUploaderInit and manualUploadData.
     */
    public static int sCid; // 客户端编号
    public static String sSubCID; // 客户端子编号
    public static KSOStat.UUID_TYPE sUUIDType; // UUID_TYPE的类型
    public static String sUUID; // UUID值
    public static List<ClientDefinedCustomEvent> mClientDefinedCustomEventList = null;
    public static CustomFieldsCallback customFieldsCallback = null;
    public static KSOStatActivityLifecycleCallbacks ksoStatActivityLifecycleCallbacks = null;
    /**
     * Obtained in init; every insert and update path in this class checks it for null first and
     * skips the write if init has not happened.
     */
    private static StatisticsDatabaseHelper mStatisticsDatabaseHelper;

    // 供第三方程序使用的UUID_TYPE
    public enum UUID_TYPE {
        ANDROID_ID, MAC_ADDRESS
    }

    /**
     * Runs its body at most once per process after success. subCID must be non-null but may be
     * empty, and at least one of uuid or uuidType must be supplied.
     */
    public static synchronized void KSOStatUploaderInit(boolean isOKToUpload, int cid, String subCID,
                                                        String uuid, UUID_TYPE uuidType, String channel) {
        if (isUploaderInit) {
            return;
        }

        if (mContext == null) {
            LogUtil.e(TAG, "Not init yet. Throw runtime exception.");
            return;
        }

        if (subCID == null) {
            LogUtil.e(TAG, "Invalidate subCID");
            return;
        }

        if (uuidType == null && TextUtils.isEmpty(uuid)) {
            LogUtil.e(TAG, "Please input uuid or uuid type, if you passed in both of them, uuid will be used");
            return;
        }

        // The channel is stored on the device-info singleton before syncEventConfig, which
        // receives it back through getAppChannelName.
        AppDeviceInfo deviceInfo = AppDeviceInfo.getInstance(mContext);
        deviceInfo.setAppChannelName(channel);

        sSubCID = subCID;
        sUUIDType = uuidType;
        sUUID = uuid;
        sCid = cid;

        EventFrequencySyncUtil.syncEventConfig(sCid, sSubCID, deviceInfo.getAppChannelName(),
                mContext);

        // The base-data upload thread starts before the periodic timer is scheduled, so both can
        // call tryToUploadData.
        uploadBaseData(isOKToUpload, deviceInfo);

        // 启动KSODataUploader
        initKSODataUploader(isOKToUpload);
        isUploaderInit = true;
    }
    
    public static synchronized void KSOStatInit(Application context) {
        if (isKSOStatInit) {
            return;
        }

        // Returning here leaves isKSOStatInit false, so the call can be repeated with a valid
        // application.
        if (context == null) {
            LogUtil.e(TAG, "The input application is null, init fail");
            return;
        }

        // Without an interval the callbacks keep their default exit delay of 2000 ms. The static
        // field is set so manualOnResumed and manualOnPaused can reach the same instance.
        ksoStatActivityLifecycleCallbacks = new KSOStatActivityLifecycleCallbacks(
                context.getApplicationContext());
        init(context, ksoStatActivityLifecycleCallbacks);

        isKSOStatInit = true;
    }

    /**
     * 内部添加延迟检测app推出
     * @param context
     * @param interval >=0
     */
    public static synchronized void KSOStatInit(Application context, long interval) {
        if (isKSOStatInit) {
            return;
        }

        if (context == null) {
            LogUtil.e(TAG, "The input application is null, init fail");
            return;
        }

        // A negative interval makes this constructor throw a RuntimeException out of KSOStatInit
        // before isKSOStatInit is set.
        ksoStatActivityLifecycleCallbacks = new KSOStatActivityLifecycleCallbacks(
            context.getApplicationContext(), interval);

        init(context, ksoStatActivityLifecycleCallbacks);
        isKSOStatInit = true;
    }

    /**
     * mContext and the database helper are set before initCrashDataCollector because its
     * background thread reads both to move saved crash files into the database.
     */
    private static void init(Application context, KSOStatActivityLifecycleCallbacks activityLifecycleCallbacks) {
        mContext = context.getApplicationContext();
        mStatisticsDatabaseHelper = StatisticsDatabaseHelper.getInstance(mContext);
        initCrashDataCollector();

        context.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        LogUtil.i(TAG, "Init kso stat success!");
    }

    /**
     * The first upload runs after the delay KSODataUtil computes. After that it runs every 8 ×
     * 3,600,000 = 28,800,000 ms, or every 120,000 ms when manual debug is on. Each run happens on
     * the Timer's own thread.
     */
    private static void initKSODataUploader(final boolean isOKToUpload) {
        LogUtil.i(TAG, "Start init KSODataUploader");
        long delay = KSODataUtil.getNextUploadDelayTime(mContext);

        // 1小时
        long period = 60 * 1000 * 60;
        // 实际上是8小时
        period *= 8;

        if (Utility.isManualDebug()) {
            // 2分钟
            period = 60 * 1000 * 2;
        }

        Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                KSODataUtil.getInstance(mContext).tryToUploadData(isOKToUpload);
            }
        }, delay, period);

        LogUtil.i(TAG, "Init kso data uploader success!");
    }

    /**
     * Runs only when isUploadBaseData says base data is due. On a new thread it queues the
     * encrypted identifier event, then makes at most three upload attempts, pausing 10,000 ms
     * after each failed one.
     */
    private static void uploadBaseData(final boolean isOKToUpload, final AppDeviceInfo appDeviceInfo) {
        if (KSODataUtil.isUploadBaseData(mContext)) {
            new Thread() {
                @Override
                public void run() {
                    KSODataUtil dataUtil = KSODataUtil.getInstance(mContext);
                    setBaseDataType3(appDeviceInfo);
                    // 失败重试3次
                    for (int i = 0; i < 3; i++) {
                        LogUtil.i(TAG, "Start to upload base data...");
                        boolean baseDataUploadSuccess = dataUtil.tryToUploadData(isOKToUpload);
                        if (baseDataUploadSuccess) {
                            LogUtil.i(TAG, "Upload base data success, stop try");
                            break;
                        }
                        // 上传失败，等10s
                        LogUtil.e(TAG, "Upload base data failed, wait for 10s");
                        try {
                            Thread.sleep(BASE_DATA_UPLOAD_DELAY_TIME);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();

        }
    }

    /**
     * 事件发生后，调用此接口
     * 
     * @param eventID
     *            事件ID
     * @param tag
     *            事件标签
     */
    public static void onEventHappened(String eventID, String tag) {
        // Validation runs on the caller's thread. A null or empty eventID is dropped, while a null
        // tag is passed through unchanged.
        if (mContext == null) {
            LogUtil.e(TAG, "Not init yet. Throw runtime exception.");
            return;
        }

        if (eventID == null || eventID.isEmpty()) {
            LogUtil.e(TAG, "Invalidate eventID");
            return;
        }

        final UserClickEventInfo event = new UserClickEventInfo(tag, eventID);
        // The insert runs on the shared executor, so this method returns before the row is
        // written.
        mSingleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mStatisticsDatabaseHelper == null) {
                    Log.d("KSOStat", "mStatisticsDatabaseHelper is null may be it not init");
                    return;
                }
                mStatisticsDatabaseHelper.insertUserClickEvent(event);
            }
        });
    }

    /**
     * 设置竞争对手的名称
     * 
     * @param nameList
     *            竞争对手名称列表
     */
    public static void setCompetingProductNameList(List<String> nameList) {
        // Keeps the caller's list reference as given, so later changes the caller makes to that
        // list are seen by getCompetingProductNameList.
        mCompetingProductNameList = nameList;
    }

    /**
     * 内部使用，获取竞争对手的名称
     * 
     * @return 竞争对手名称列表
     */
    public static List<String> getCompetingProductNameList() {
        return mCompetingProductNameList;
    }

    /**
     * 初始化是实时获取一份
     */
    private static void initCrashDataCollector() {
        // The previous default handler is read first and handed to the new handler. Crash files
        // left by earlier runs are then moved into the database on a separate thread so init does
        // not wait for file I/O.
        Thread.UncaughtExceptionHandler exceptionHandler = Thread
                .getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new KSUncaughtExceptionHandler(mContext,
                exceptionHandler));
        // 另起一个线程，防止获取的过程中耽误时间
        Thread pushCrashDataThread = new Thread() {
            @Override
            public void run() {
                collectUnPushedCrashInfoToDataBase();
            }
        };

        pushCrashDataThread.start();
    }

    /**
     * Each saved crash file is loaded as Properties, wrapped in a MailError, stamped with the app
     * version current at collection time, inserted, and then deleted. An exception on one file is
     * caught and the loop moves on, but a null database helper ends the whole loop.
     */
    private static void collectUnPushedCrashInfoToDataBase() {
        String[] fileList = KSUncaughtExceptionHandler.getCrashFiles(mContext);
        if (fileList == null) {
            return;
        }

        for (String file : fileList) {
            Properties props = new Properties();
            InputStream is;
            try {
                is = mContext.openFileInput(file);
                props.load(is);
                MailError crashInfo = new MailError(props);
                crashInfo.setCrashVersion(AppDeviceInfo.getInstance(mContext).getAppVersionName());

                if (mStatisticsDatabaseHelper == null) {
                    Log.d("KSOStat", "mStatisticsDatabaseHelper is null may be it not init");
                    return;
                }
                mStatisticsDatabaseHelper.insertCrashInfo(crashInfo);
                File crashDataFile = new File(mContext.getFilesDir(), file);
                crashDataFile.delete();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置客户自定义事件数据的回调
     * 
     * @param clientDefinedCustomEvent
     *            回调实例
     */
    public static void setCustomEventCallback(
            ClientDefinedCustomEvent clientDefinedCustomEvent) {
        // Null is ignored and the list is created on first use; registering the same instance
        // twice adds it twice.
        if (clientDefinedCustomEvent != null) {
            if (mClientDefinedCustomEventList == null) {
                mClientDefinedCustomEventList = new ArrayList<ClientDefinedCustomEvent>();
            }
            mClientDefinedCustomEventList.add(clientDefinedCustomEvent);
        }
    }

    /**
     * Repeats the argument checks of KSOStatUploaderInit but has no run-once guard. It overwrites
     * the static identifiers on each call and returns startUploadData's result on the calling
     * thread.
     */
    public static boolean manualUploadData(int cid, String subCID,
            String uuid, KSOStat.UUID_TYPE uuidType, String channel) {
        if (mContext == null) {
            LogUtil.e(TAG, "Not init yet. context is null.");
            return false;
        }

        if (subCID == null) {
            LogUtil.e(TAG, "Invalidate subCID");
            return false;
        }

        if (uuidType == null && TextUtils.isEmpty(uuid)) {
            LogUtil.e(TAG, "Please input uuid or uuid type, if you passed in both of them, uuid will be used");
            return false;
        }

        AppDeviceInfo deviceInfo = AppDeviceInfo.getInstance(mContext);
        deviceInfo.setAppChannelName(channel);
        sSubCID = subCID;
        sUUIDType = uuidType;
        sUUID = uuid;
        sCid = cid;
        KSODataUtil dataUtil = KSODataUtil.getInstance(mContext);
        EventFrequencySyncUtil.syncEventConfig(sCid, sSubCID, deviceInfo.getAppChannelName(),
                mContext);
        return dataUtil.startUploadData();
    }

    /**
     * 在过程中使用此接口，累计数字到服务器上。
     */
    public static void setCountEvent(String eventID, int count, String tag) {
        // Example: setCountEvent("x", 0, null) is dropped because count must be positive. With
        // count 5 and a null tag it is stored with the label "".
        if (TextUtils.isEmpty(eventID) || count <= 0) {
            return;
        }

        String label = "";
        if (tag != null) {
            label = tag;
        }

        // Unlike the executor-based inserts, this write happens on the caller's thread.
        if (mStatisticsDatabaseHelper == null) {
            Log.d("KSOStat", "mStatisticsDatabaseHelper is null may be it not init");
            return;
        }
        mStatisticsDatabaseHelper.insertCountEvent(eventID, count, label);
    }

    /**
     * 在进程退出的地方调用这个接口
     */
    public static void saveAppExitTimeWhenProcessExit() {
        // The id is -1 if the lifecycle callbacks have not yet opened a session. The session end
        // is set to now before all statuses are marked done.
        long usageHistoryId = KSOStatActivityLifecycleCallbacks.getUsageHistoryId();
        if (mStatisticsDatabaseHelper == null) {
            Log.d("KSOStat", "mStatisticsDatabaseHelper is null may be it not init");
            return;
        }

        mStatisticsDatabaseHelper.updateUsageHistoryEndTime(usageHistoryId,
                System.currentTimeMillis());
        mStatisticsDatabaseHelper.updateAllStatusAsDone();
    }

    public static void setLoggable(boolean loggable) {
        LogUtil.setLoggable(loggable);
    }

    /**
     * The timestamp is taken at call time rather than when the queued insert runs. An empty
     * eventName or an empty JSON object is dropped, and an empty or null account is stored as "".
     */
    public static void insertType3Event(String account, final String eventName,
            final JSONObject jsonObject) {
        if (TextUtils.isEmpty(eventName) || jsonObject.length() <= 0) {
            return;
        }
        final long currentTime = System.currentTimeMillis();
        final String accountName = TextUtils.isEmpty(account) ? "" : account;
        mSingleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mStatisticsDatabaseHelper == null) {
                    Log.d("KSOStat", "mStatisticsDatabaseHelper is null may be it not init");
                    return;
                }
                mStatisticsDatabaseHelper.insertType3Event(eventName, jsonObject.toString(),
                        accountName, currentTime);
            }
        });
    }

    /**
     * Synchronized so one caller's generateKey/getKey pair is not interleaved with another's. The
     * resulting JSON holds is_encrypted 1, encryption_version, encryption_key and each field's
     * encrypted value under its original key; a field with one of those marker names overwrites
     * the marker. Any Throwable is caught and the event is dropped.
     */
    public static synchronized void insertType3EventWithEncryption(String account, final String eventName,
            Map<String, String> fieldsMap) {
        if (TextUtils.isEmpty(eventName) || fieldsMap.size() == 0) {
            return;
        }
        try {
            EncryptUtils.generateKey();
            String key = EncryptUtils.getKey();
            String version = EncryptUtils.getEncryptionVersion();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_encrypted", 1);// 标识字段，表示这条数据是加密过的
            jsonObject.put("encryption_version", version);
            jsonObject.put("encryption_key", key);

            for (Map.Entry<String, String> entry : fieldsMap.entrySet()) {
                String value = EncryptUtils.encrypt(entry.getValue());
                jsonObject.put(entry.getKey(), value);
            }

            insertType3Event(account, eventName, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * If both registerId and registerInfo are null, org.json's put removes those keys. The object
     * stays empty and insertType3Event then drops it.
     */
    public static void setMiPushRegisterInfo(String account, String registerId, JSONArray registerInfo) {
        JSONObject object = new JSONObject();
        try {
            object.put("registerId", registerId);
            object.put("allTopic", registerInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        insertType3Event(account, "MiPushRegisterInfo", object);
    }

    public static void registerCustomFieldCallback(CustomFieldsCallback callback) {
        // Replaces any earlier callback; passing null clears it.
        customFieldsCallback = callback;
    }

    /**
     * 手动调用获取收集的数据频率
     *
     * @param cid
     * @param subCid
     * @param uuid
     * @return
     */
    public static JSONObject getCollectDataFrequency(int cid, String subCid,
            String uuid) {
        // Makes up to three sync attempts. The first response whose "success" is true has its
        // "data" object returned. An exception on any attempt leaves the loop and yields null.
        if (mContext == null) {
            LogUtil.e(TAG, "Not init yet. context is null.");
            return null;
        }
        JSONObject result = null;
        try {
            String appVersion = AppDeviceInfo.getInstance(mContext).getAppVersionName();
            for (int i = 0; i < 3; i++) {
                JSONObject requestResult = EventFrequencySyncUtil.syncWithServer(
                        cid, subCid, uuid, appVersion);
                if (requestResult != null && requestResult.getBoolean("success")) {
                    result = requestResult.getJSONObject("data");
                    if (result == null) {
                        LogUtil.e(TAG, "There is no event on the server.");
                    }
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e(TAG, "Request collect frequency fail.");
        return result;
    }

    public static void manualOnResumed(String activityName) {
        // The callbacks object exists only after KSOStatInit, so this check enforces that order.
        // Timing uses the current wall-clock time.
        if (ksoStatActivityLifecycleCallbacks == null) {
            LogUtil.e(TAG, "SDK is not initialized, please run the KSOStatInit first.");
            return;
        }
        if (activityName == null) {
            LogUtil.e(TAG, "ActivityName can't be null!");
            return;
        }
        ksoStatActivityLifecycleCallbacks
            .onResumed(activityName, System.currentTimeMillis());
    }

    public static void manualOnPaused(String activityName) {
        // This is the counterpart of manualOnResumed and must be called with the same name for the
        // screen duration to be recorded.
        if (ksoStatActivityLifecycleCallbacks == null) {
            LogUtil.e(TAG, "SDK is not initialized, please run the KSOStatInit first.");
            return;
        }
        if (activityName == null) {
            LogUtil.e(TAG, "ActivityName can't be null!");
            return;
        }
        ksoStatActivityLifecycleCallbacks
            .onPaused(activityName, System.currentTimeMillis());
    }

    /**
     * set base data type 3
     */
    private static void setBaseDataType3(AppDeviceInfo appDeviceInfo) {
        // Puts the MAC address, IMEI and IMSI under keys "c", "e" and "s". They are encrypted and
        // stored as event "bd_type3" with an empty account.
        Map<String, String> baseDataMap = new HashMap<>();
        baseDataMap.put("c", appDeviceInfo.getMacAddress());
        baseDataMap.put("e", appDeviceInfo.getDeviceIMEI());
        baseDataMap.put("s", appDeviceInfo.getDeviceIMSI());
        insertType3EventWithEncryption("", "bd_type3", baseDataMap);
    }
}
