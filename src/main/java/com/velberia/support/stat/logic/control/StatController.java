/*
 * Acts as the single entry point that starts the statistics modules and turns incoming event
 * parcels into timestamped records. init checks the config, fills a blank channel id from manifest
 * metadata, publishes the config through FrequentAgent.mConf, and then starts the modules either
 * at once or only after collection has been allowed. delayInit starts the same modules without
 * lifecycle tracking. onEvent and onAnonymousEvent filter events against the disabled list and the
 * send permissions, stamp them with regulated time, session and index, and hand them to the event
 * producer. Most methods read FrequentAgent.mConf, so init must run first.
 */
package com.velberia.support.stat.logic.control;

import android.app.ActivityManager;
import android.content.Context;

import com.velberia.support.stat.CollectMode;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.StatAgent;
import com.velberia.support.stat.StatConfig;
import com.velberia.support.stat.config.FrequentAgent;
import com.velberia.support.stat.config.TimePicker;
import com.velberia.support.stat.logic.ApiManager;
import com.velberia.support.stat.logic.CrashHandler;
import com.velberia.support.stat.logic.dynamic.DynamicParamParser;
import com.velberia.support.stat.logic.event.EventInstanceFactory;
import com.velberia.support.stat.logic.event.EventPredefine;
import com.velberia.support.stat.logic.event.EventProducer;
import com.velberia.support.stat.logic.event.EventSender;
import com.velberia.support.stat.logic.model.DateX;
import com.velberia.support.stat.logic.model.DynamicParam;
import com.velberia.support.stat.logic.model.EventRecord;
import com.velberia.support.stat.utils.AndroidUtils;
import com.velberia.support.stat.utils.LogUtil;
import com.velberia.support.stat.utils.NetUtils;
import com.velberia.support.stat.utils.PreUtils;
import com.velberia.support.stat.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * Singleton whose producer is fetched once at construction and reused for every record.
 */
final class StatController implements Controller {
    private EventProducer mProducer;

    private StatController() {
        this.mProducer = EventInstanceFactory.getEventProducerInstance();
    }

    /**
     * Holder idiom: the class loader creates the instance on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        private static Controller sInstance;

        static {
            sInstance = new StatController();
        }
    }

    public static Controller getInstance() {
        return InstanceHolder.sInstance;
    }

    @Override
    public void init(StatConfig mConf) {
        // Both checks fail fast because every later step, including module start-up, reads the
        // context from this config.
        if (mConf == null) {
            throw new NullPointerException("StateConfig must not be null.");
        }
        if (mConf.getContext() == null) {
            throw new NullPointerException("StateConfig.Content must not be null, you must invoke setContext()");
        }
        // Only a blank channel id is replaced, so a value the caller set is kept.
        if (Utils.isEmpty(mConf.getChannelId())) {
            // 从AndroidManifest.xml读取渠道号
            mConf.setChannelId(AndroidUtils.getAppMetaData(mConf.getContext(), "KINGSOFT_STAT_CHANNEL"));
        }

        // Published before any module starts, because initMoudles and the event methods read the
        // context and the collect mode from this static field.
        FrequentAgent.mConf = mConf;
        // Internal builds in Normal mode start at once with lifecycle tracking. Every other case
        // depends on the stored allow_collect flag, which defaults to false, so on a fresh install
        // this call starts no modules.
        if (mConf.isInternal() && mConf.getCollectMode() == CollectMode.Normal) {
            initMoudles(true);
        } else {
            final boolean canUpload = PreUtils.getBoolean("allow_collect", false);
            if (canUpload) {
                initMoudles(true);
            }
        }

        LogUtil.d("dw-android-sdk init finish.");
    }

    @Override
    public void delayInit() {
        // Starts the same modules as init but never registers the app lifecycle tracker.
        initMoudles(false);
    }

    /**
     * A non-empty cached parameter string is parsed synchronously. The network request is made
     * only when the cache is empty, so the cache wins at start-up.
     */
    private void initMoudles(boolean shouldTrackAppActivity) {
        // 请求参数优先从cache缓存读取，无缓存请求接口
        if (!Utils.isEmpty(PreUtils.getString("stat_dynamic_param", ""))) {
            DynamicParamParser.parseParams(PreUtils.getString("stat_dynamic_param", ""));
        } else {
            ApiManager.reqDynamicParams();
        }

        // 初始化用户唯一标识guid
        if (Utils.isEmpty(PreUtils.getString("guid", null))) {
            // Dashes are removed and letters lowercased. The value is written only when none is
            // stored, so it persists across starts.
            final String guid = Utils.uuid().replaceAll("-", "").toLowerCase();
            PreUtils.putString("guid", guid);
        }

        // 以可信赖的网络时间为基准
        TimeRegulater.getInstance().init(FrequentAgent.mConf.getContext());

        if (shouldTrackAppActivity) {
            // 跟踪App生命周期
            AppStatusTracker.getInstance().init(FrequentAgent.mConf.getContext());
        }
        // 捕获Crash
        CrashHandler.getInstance().init();
        // 记录当前进程id
        saveProcessId(FrequentAgent.mConf.getContext());
    }

    // 根据进程id获取进程名称
    private String getProcessNameByPid(Context context, int pid) {
        // Scans the running processes for the given pid. An empty list or no match yields an empty
        // string, which the caller then treats as not the main process.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        if (Utils.isEmpty(processInfoList)) {
            return "";
        } else {
            final int size = processInfoList.size();
            for (int i = 0; i < size; ++i) {
                if (processInfoList.get(i).pid == pid) {
                    return processInfoList.get(i).processName;
                }
            }
        }
        return "";
    }

    /**
     * The main process is recognised by its process name being identical to the package name.
     * Secondary processes store nothing.
     */
    private void saveProcessId(Context context) {
        // 取当前进程id
        int pid = android.os.Process.myPid();
        // 取包名
        String mainProcessName = context.getPackageName();
        // 获取当前正在执行程序进程名
        String currentRunningProcessName = getProcessNameByPid(context, pid);
        // 如果执行程序的进程是主进程
        if (mainProcessName != null && mainProcessName.equals(currentRunningProcessName)) {
            // Writes a freshly generated uuid, not the numeric pid, so the stored value changes on
            // every main-process start.
            PreUtils.putString("stat_main_process_id", Utils.uuid());
        }
    }

    @Override
    public void onEvent(EventParcel eventParcel) {
        if (eventParcel == null || !eventParcel.available() || checkEventDisabled(eventParcel.getEventName())) {
            LogUtil.d("EventParcel is null or EventName is empty.");
            return;
        }

        // Together with the next check: when custom sending is not allowed, only an internal build
        // in Normal mode gets past this block, and there only system events survive the next
        // check. Example: an internal build in Normal mode, with sending not allowed, records a
        // system event; the same event in Strict mode is dropped here.
        if ((FrequentAgent.mConf.isInternal() && FrequentAgent.mConf.getCollectMode() == CollectMode.Strict)
                || !FrequentAgent.mConf.isInternal()) {
            if (!StatAgent.isAllowCustomEventSend()) {
                return;
            }
        }

        if (!StatAgent.isAllowCustomEventSend() && !EventSender.isSystemEvent(eventParcel.getEventName())) {
            return;
        }

        EventRecord eventRecord = EventRecord.wrapToEventParcel(eventParcel);
        // 使用当前人可信赖的本地时间作为事件时间
        DateX dateRegular = TimePicker.getDateX();
        eventRecord.mEventTime = dateRegular.localTime;
        eventRecord.mSessionId = AndroidUtils.sSessionID;
        eventRecord.mEventLogicId = Utils.uuid();
        eventRecord.mSendTimely = eventParcel.getSendTimely();

        eventRecord.mOriginParams.put("_event_index", String.valueOf(AndroidUtils.getEventIndex()));
        // The regulated server time is kept beside the local event time; both the index and the
        // server time go into the original params as strings.
        eventRecord.mOriginParams.put("_server_time", String.valueOf(dateRegular.serverTime));
        mProducer.produce(eventRecord);
    }

    @Override
    public void onAnonymousEvent(EventParcel eventParcel) {
        // Anonymous events share the null, availability and disabled checks but skip the
        // permission and collect-mode gate, so they are recorded even when custom sending is off.
        if (eventParcel == null || !eventParcel.available() || checkEventDisabled(eventParcel.getEventName())) {
            LogUtil.d("EventParcel is null or EventName is empty.");
            return;
        }

        EventRecord eventRecord = EventRecord.wrapToEventParcel(eventParcel);
        DateX dateRegular = TimePicker.getDateX();
        eventRecord.mEventTime = dateRegular.localTime;
        eventRecord.mSessionId = AndroidUtils.sSessionID;
        eventRecord.mEventLogicId = Utils.uuid();
        eventRecord.mSendTimely = eventParcel.getSendTimely();
        eventRecord.mOriginParams.put("_event_index", String.valueOf(AndroidUtils.getEventIndex()));
        eventRecord.mOriginParams.put("_server_time", String.valueOf(dateRegular.serverTime));
        mProducer.produce(eventRecord);
    }

    @Override
    public void onAppExit() {
        // App exit and an explicit flush share one path; both return without sending when there is
        // no config context or no network.
        sendDataIfAllowable();
    }

    @Override
    public void sendCollectedData() {
        sendDataIfAllowable();
    }

    @Override
    public boolean queryABTestByName(String abName) {
        return false;
    }

    @Override
    public void updateAccountId(String accountId) {
        // Account and app parameter updates are silently ignored until init has set the config.
        if (FrequentAgent.mConf != null) {
            FrequentAgent.mConf.setAccountId(accountId);
        }
    }

    @Override
    public void updateAppParam(String key, Object value) {
        if (FrequentAgent.mConf != null) {
            FrequentAgent.mConf.setAppParam(key, value);
        }
    }

    @Override
    public void updateAppParams(Map<String, ? extends Object> params) {
        if (FrequentAgent.mConf != null) {
            FrequentAgent.mConf.setAppParams(params);
        }
    }

    @Override
    public void customizeAppActive() {
        // 触发_app_start
        final EventParcel eventParcel = EventPredefine.eventAppStart(
                false, 2,
                false, false);
        // Goes through the singleton's onEvent, so the app start event passes the same disabled
        // and permission gates as any other event.
        StatController.getInstance().onEvent(eventParcel);

        // Saves the regulated time of this start under that key.
        PreUtils.putLong("stat_app_last_start_time", FrequentAgent.regulateTime());
    }

    @Override
    public void recordStart(String pageName) {
        AppStatusTracker.getInstance().sessionStart(pageName);
    }

    @Override
    public void recordEnd(String pageName) {
        AppStatusTracker.getInstance().sessionEnd(pageName);
    }

    /**
     * An event counts as disabled only when the dynamic config has an entry for its name with
     * disable set. No config or no entry returns false.
     */
    private boolean checkEventDisabled(String eventName) {
        Map<String, DynamicParam.Event> events = FrequentAgent.mEvents;
        boolean disabled = false;

        if (!Utils.isEmpty(events)) {
            DynamicParam.Event e = events.get(eventName);
            if (e != null) {
                disabled = e.disable;
            }
        }
        return disabled;
    }

    private void sendDataIfAllowable() {
        // Allow send cached data at determined status
        final Context c = FrequentAgent.mConf == null ? null : FrequentAgent.mConf.getContext();
        // Without a config context or a reachable network this returns without sending anything.
        if (c != null && NetUtils.isNetAvailable(c)) {
            EventSender.send();
        }
    }
}
