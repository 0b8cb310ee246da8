/*
 * Static entry point of the statistics SDK. init stores the configuration in FrequentAgent.mConf
 * and passes it to the single Controller from StatControllerFactory, and most other methods
 * forward to that controller or to InnerActivityLifecycle. init must run first, because accept,
 * refuse, onEvent, onAnonymousEvent and onSafeAppExit return without effect while mConf is null.
 * Consent to custom events is kept in the persisted "allow_collect" flag through PreUtils, and
 * accept and refuse act only when that flag actually changes. The collect mode decides whether a
 * consent change sends a special start event and flushes at once (Normal) or runs the controller's
 * delayed init and a regular start event.
 */
package com.velberia.support.stat;

import android.os.Handler;

import com.velberia.support.stat.config.FrequentAgent;
import com.velberia.support.stat.config.OnetimeCache;
import com.velberia.support.stat.logic.control.AppExitCallback;
import com.velberia.support.stat.logic.control.Controller;
import com.velberia.support.stat.logic.control.InnerActivityLifecycle;
import com.velberia.support.stat.logic.control.StatControllerFactory;
import com.velberia.support.stat.logic.event.EventPredefine;
import com.velberia.support.stat.logic.event.EventSender;
import com.velberia.support.stat.utils.AndroidUtils;
import com.velberia.support.stat.utils.PreUtils;
import com.velberia.support.stat.utils.Utils;

import java.util.Map;

/**
 * 统计代理类，是统计SDK对外的主要接口契约
 */
public class StatAgent {


    /**
     * Fetched once at class load and shared by all static methods; calls that do not check mConf
     * reach this controller even before init.
     */
    private static Controller sStatController = StatControllerFactory.getStatController();

    /**
     * 初始化SDK，建议在Application.onCreate中调用
     */
    public static void init(StatConfig config) {
        // A null config or Context is rejected with NullPointerException before any state changes.
        if (config == null) {
            throw new NullPointerException("StatConfig must not be null.");
        }
        if (config.getContext() == null) {
            throw new NullPointerException("StatConfig.Context must not be null,you must invoke setContext()");
        }
        // An empty channel is filled from the app's manifest meta-data under a fixed key;
        // getChannelId returns "" for null, so an unset channel is covered too.
        if (Utils.isEmpty(config.getChannelId())) {
            config.setChannelId(AndroidUtils.getAppMetaData(config.getContext(), "KINGSOFT_STAT_CHANNEL"));
        }
        // Setting mConf here is what lets the guarded methods below do their work.
        FrequentAgent.mConf = config;
        sStatController.init(config);
    }

    /**
     * 开始工作，等同于accept()
     */
    @Deprecated
    public static synchronized void start() {
        accept();
    }

    /**
     * 设置允许自定义事件发送，标志位持久化保存，安装后初次为false
     */
    public static synchronized void accept() {
        if (FrequentAgent.mConf == null || FrequentAgent.mConf.getContext() == null) {
            return;
        }
        // The default false means a fresh install starts without consent; a second accept returns
        // here and sends nothing.
        if (PreUtils.getBoolean("allow_collect", false)) {//已经允许发送自定义事件
            return;
        }
        PreUtils.putBoolean("allow_collect", true);
        if (FrequentAgent.mConf == null || FrequentAgent.mConf.getContext() == null) {
            return;
        }
        // getCollectMode returns Strict for any non-internal config, so this branch runs only for
        // an internal config set to Normal.
        if (FrequentAgent.mConf.getCollectMode() == CollectMode.Normal) {
            //立刻开始启动工作，且仅仅发送启动事件
            sStatController.onEvent(EventPredefine.eventAppStartSpecial(false, 0, false, false));
            //发送并刷新事件
            EventSender.send();
        } else {
            // In the other modes, consent starts the controller's deferred init and then a start
            // event; "stat_app_started" defaults to true, so only the first accept after install
            // reports isFirst as true.
            sStatController.delayInit();
            //发送启动事件，首次启动标志仅第一次为true
            boolean isFirst = PreUtils.getBoolean("stat_app_started", true);
            if (isFirst) {
                PreUtils.putBoolean("stat_app_started", false);
            }
            sStatController.onEvent(EventPredefine.eventAppStart(isFirst, 1, false, false));
        }
    }

    /**
     * 暂停工作，等同于refuse()
     */
    @Deprecated
    public static synchronized void stop() {
        refuse();
    }

    public static synchronized void refuse() {//拒绝允许自定义事件发送
        if (FrequentAgent.mConf == null || FrequentAgent.mConf.getContext() == null) {
            return;
        }
        // Here the default is true, so when no flag is stored, refuse goes on and writes false.
        if (!PreUtils.getBoolean("allow_collect", true)) {//已经拒绝发送自定义事件
            return;
        }
        PreUtils.putBoolean("allow_collect", false);
        if (FrequentAgent.mConf == null || FrequentAgent.mConf.getContext() == null) {
            return;
        }
        // Only Normal mode sends anything on refusal; in other modes the flag change is the whole
        // effect.
        if (FrequentAgent.mConf.getCollectMode() == CollectMode.Normal) {
            //立刻开始启动工作，且仅仅发送启动事件
            sStatController.onEvent(EventPredefine.eventAppStartSpecial(false, 0, false, false));
            //发送并刷新事件
            EventSender.send();
        }
    }

    /**
     * 是否允许自定义事件发送
     */
    public static boolean isAllowCustomEventSend() {
        // Reads the flag directly, so it works before init and reports false until accept has run.
        return PreUtils.getBoolean("allow_collect", false);
    }

    /**
     * 发送指定事件
     */
    public static void onEvent(EventParcel parcel) {
        if (FrequentAgent.mConf != null) {
            sStatController.onEvent(parcel);
        }
    }

    /**
     * 客户端发送匿名事件
     */
    public static void onAnonymousEvent(EventParcel parcel) {
        // Anonymous events are dropped unless the mode is Normal, which by getCollectMode needs an
        // internal config.
        if (FrequentAgent.mConf != null && FrequentAgent.mConf.getCollectMode() == CollectMode.Normal) {
            sStatController.onAnonymousEvent(parcel);
        }
    }

    /**
     * 简单事件发送
     */
    public static void onSimpleEvent(String eventName) {
        onSimpleEvent(eventName, EventType.GENERAL);
    }

    /**
     * 简单事件发送
     */
    public static void onSimpleEvent(String eventName, String paramKey, String paramValue) {
        // Each simple variant builds a parcel and goes through onEvent, so each one is also
        // dropped before init.
        onEvent(EventParcel.newBuilder().eventName(eventName).eventType(EventType.GENERAL).eventParam(paramKey, paramValue).build());
    }

    /**
     * 简单事件发送
     */
    public static void onSimpleEvent(String eventName, Map<String, ? extends Object> params) {
        onEvent(EventParcel.newBuilder().eventName(eventName).eventType(EventType.GENERAL).eventParams(params).build());
    }

    /**
     * 简单事件发送
     */
    public static void onSimpleEvent(String eventName, EventType type) {
        onEvent(EventParcel.newBuilder().eventName(eventName).eventType(type).build());
    }

    /**
     * 统计数值
     */
    public static void onCountEvent(String eventName) {
        onSimpleEvent(eventName, EventType.COUNT);
    }

    /**
     * 按名称查询AB测试
     *
     * @param abKey AB符号
     */
    public boolean queryABTestByName(String abKey) {
        // Unlike the other methods this one is not static, so it must be called on an instance.
        return sStatController.queryABTestByName(abKey);
    }

    /**
     * 通知应用退出
     */
    public static void onAppExit() {
        sStatController.onAppExit();
    }

    /**
     * 安全的进程退出，通知应用退出后延迟2秒再执行退出回调
     */
    public static void onSafeAppExit(final AppExitCallback callback) {
        // Without a config there is no Context to get the main looper from, so neither the exit
        // notice nor the callback happens.
        if (FrequentAgent.mConf == null || FrequentAgent.mConf.getContext() == null) {
            return;
        }
        sStatController.onAppExit();

        // The callback is posted to the main looper instead of running inline, so it fires 2000 ms
        // later on the main thread whatever thread called this.
        new Handler(FrequentAgent.mConf.getContext().getMainLooper())
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.doAppExit();
                    }
                }, 2000);
    }

    /**
     * 更新AccountId
     */
    public static void updateAccountId(String newAccountId) {
        sStatController.updateAccountId(newAccountId);
    }

    /**
     * 更新自定义应用参数
     */
    public static void updateAppParam(String key, String value) {
        sStatController.updateAppParam(key, value);
    }

    /**
     * 更新自定义应用参数
     */
    public static void updateAppParams(Map<String, ? extends Object> params) {
        sStatController.updateAppParams(params);
    }

    /**
     * 主动触发应用启动
     */
    public static void customizeAppActive() {
        sStatController.customizeAppActive();
    }

    /**
     * 界面路径统计埋点
     *
     * @param referrer 目标引荐参数，目标航标
     */
    public static void onResume(final String referrer) {
        // Marks the component as "0" (Activity, per setReferrerInfoBeforeInit's doc) and stores
        // the referrer as start class before the lifecycle tracker and controller see the resume.
        OnetimeCache.setComponentType("0");
        OnetimeCache.setStartClass(referrer);
        InnerActivityLifecycle.getInstance().onActivityResumed(referrer);
        // 记录起始页信息
        sStatController.recordStart(referrer);
    }

    /**
     * 界面路径统计埋点
     *
     * @param referrer 目标引荐参数，目标航标
     */
    public static void onPause(final String referrer) {
        // Mirrors onResume in reverse but leaves OnetimeCache unchanged.
        InnerActivityLifecycle.getInstance().onActivityPaused(referrer);
        sStatController.recordEnd(referrer);
    }

    /**
     * Activity onCreate
     *
     * @param referrer 目标引荐参数，目标航标
     * @param preReferer 原始引荐参数，原始航标
     */
    public static void onCreate(final String referrer, final String preReferer) {
        InnerActivityLifecycle.getInstance().onActivityCreated(referrer, preReferer);
    }

    /**
     * Activity onStart
     *
     * @param referrer 目标引荐参数，目标航标
     * @param preReferer 原始引荐参数，原始航标
     */
    public static void onStart(final String referrer, final String preReferer) {
        InnerActivityLifecycle.getInstance().onActivityStarted(referrer, preReferer);
    }

    /**
     * Activity onStop
     *
     * @param referrer 目标引荐参数，目标航标
     */
    public static void onStop(final String referrer) {
        InnerActivityLifecycle.getInstance().onActivityStopped(referrer);
    }

    public static String getGuid() {
        return AndroidUtils.getGuid();
    }

    /**
     * Activity 启动参数注入
     * @param componentType  组件类型，0:Activity，统计用
     * @param startClass 目标引荐参数，目标航标
     * @param referrer 原始引荐参数，原始航标
     */
    public static void setReferrerInfoBeforeInit(String componentType, String startClass, String referrer) {
        // Fills the same OnetimeCache slots that onResume overwrites, plus the referrer, which
        // onResume does not touch.
        OnetimeCache.setComponentType(componentType);
        OnetimeCache.setStartClass(startClass);
        OnetimeCache.setReferrer(referrer);
    }

    /**
     * 设置是否使用DNS缓存
     */
    public static void isUseDNSCache(boolean bool) {
        // Writes a static flag directly, so it needs no init.
        FrequentAgent.useDNSCache = bool;
    }


}
