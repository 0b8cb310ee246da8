/*
 * Holds the settings for the statistics SDK: context, app key, channel, account, debug switches,
 * extra app parameters, collect mode and collection limits. It is built through the nested
 * Builder, whose defaults (Normal mode, internal true, an empty parameter map) feed the public
 * constructor. The string getters turn null into "", and getCollectMode forces Strict whenever the
 * config is not internal. The config owns its app-parameter map, which can keep growing after
 * construction through setAppParam and setAppParams.
 */
package com.velberia.support.stat;

import android.content.Context;

import com.velberia.support.stat.utils.LogUtil;
import com.velberia.support.stat.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 配置信息，用于初始化StatService
 */
public class StatConfig {


    /**
     * Bit for the disable-collect mask returned by getDisableCollectFlag; any flag value with this
     * bit set includes it.
     */
    public static final int DISABLE_COLLECT_CARRIER = 0x01;
    private Context mContext;
    private String mAppKey;
    private String mChannelId;
    private String mAccountId;
    private boolean mDebug;
    private String mDebugUrl;
    private boolean mInternal;
    /**
     * The constructor always creates this map, so setAppParam can put into it without a null
     * check.
     */
    private Map<String, Object> mAppPrams;
    /**
     * Read only through getCollectMode, which overrides it for non-internal configs.
     */
    private CollectMode collectMode;//是否严格模式收集
    private Set<String> mControversialActiveActivities;//有争议的活跃界面列表
    private int mDisableCollectFlag;//防止采集标志位，例如Carrier等信息数据

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public String getChannelId() {
        return mChannelId == null ? "" : mChannelId;
    }

    public Context getContext() {
        return mContext;
    }

    public String getAppKey() {
        return mAppKey == null ? "" : mAppKey;
    }

    public void setAccountId(String accountId) {
        this.mAccountId = accountId;
    }

    public String getAccountId() {
        return mAccountId == null ? "" : mAccountId;
    }

    public void setDebug(boolean debug) {
        // Also changes LogUtil's static debug setting, not just this config's field.
        LogUtil.setDebug(debug);
        this.mDebug = debug;
    }

    public boolean getDebug() {
        return mDebug;
    }

    public String getDebugUrl() {
        return mDebugUrl;
    }

    public void setDebugUrl(String debugUrl) {
        this.mDebugUrl = debugUrl;
    }

    public void setAppParam(String key, Object value) {
        mAppPrams.put(key, value);
    }

    public void setAppParams(Map<String, ? extends Object> params) {
        // A null or empty map is ignored, and keys that already exist are overwritten.
        if (!Utils.isEmpty(params)) {
            mAppPrams.putAll(params);
        }
    }

    public Map<String, Object> getAppParams() {
        return mAppPrams;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public CollectMode getCollectMode() {
        // Example: internal false with Normal set still yields Strict; internal true returns
        // whatever was stored, which is null if the constructor received null.
        if (!isInternal()) {//非内部渠道，统一使用严格模式
            return CollectMode.Strict;
        }
        return collectMode;
    }

    public void setCollectMode(CollectMode collectMode) {
        this.collectMode = collectMode;
    }

    public boolean isInternal() {
        return mInternal;
    }

    public void setInternal(boolean internal) {
        mInternal = internal;
    }

    public Set<String> getControversialActiveActivities() {
        return mControversialActiveActivities;
    }

    public int getDisableCollectFlag() {
        return mDisableCollectFlag;
    }

    public static class Builder {
        private Context context;
        private String appKey;
        private String channelId;
        private String accountId;
        private boolean debug;
        private String debugUrl = "(http://ipv6-test02.example)";
        private CollectMode collectMode = CollectMode.Normal;
        private boolean internal = true;
        private Set<String> mControversialActiveActivities;//有争议的活跃界面列表
        private int mDisableCollectFlag = 0;

        /**
         * The constructor copies these entries, so later changes to the Builder's map do not reach
         * configs already built.
         */
        private Map<String, Object> mAppPrams = new HashMap<>();

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            // Changes LogUtil at once, before build is called.
            LogUtil.setDebug(debug);
            this.debug = debug;
            return this;
        }

        public Builder setAppParam(String key, Object value) {
            mAppPrams.put(key, value);
            return this;
        }

        public Builder setAppParams(Map<String, ? extends Object> params) {
            if (!Utils.isEmpty(params)) {
                mAppPrams.putAll(params);
            }
            return this;
        }

        public Builder setCollectMode(CollectMode collectMode) {
            this.collectMode = collectMode;
            return this;
        }

        public Builder setDebugUrl(String debugUrl) {
            this.debugUrl = debugUrl;
            return this;
        }

        public Builder setInternal(boolean internal) {
            this.internal = internal;
            return this;
        }

        public Builder setControversialActiveActivities(Set<String> controversialActiveActivities) {
            mControversialActiveActivities = controversialActiveActivities;
            return this;
        }

        public Builder setDisableCollectFlag(int disableCollectFlag) {
            mDisableCollectFlag = disableCollectFlag;
            return this;
        }

        public StatConfig build() {
            // The context is not checked here; StatAgent.init is where a null one is rejected.
            return new StatConfig(context, appKey, channelId, accountId, debug, mAppPrams, collectMode, debugUrl, internal, mControversialActiveActivities, mDisableCollectFlag);
        }
    }

    /**
     * 建议使用StatConfig.Builder进行构造
     */
    public StatConfig(Context context, String appKey, String channelId, String accountId, boolean debug, Map<String, Object> appPrams, CollectMode collectMode, String debugUrl, boolean internal, Set<String> controversialActiveActivities, int disableCollectFlag) {
        mContext = context;
        mAppKey = appKey;
        mChannelId = channelId;
        mAccountId = accountId;
        mDebug = debug;
        mDebugUrl = debugUrl;
        mInternal = internal;
        // The field has no initializer, so a fresh map is always created here; entries are copied
        // in, and the caller's map is not shared.
        if (mAppPrams == null) {
            mAppPrams = new HashMap<>();
        }
        if (!Utils.isEmpty(appPrams)) {
            mAppPrams.putAll(appPrams);
        }
        this.collectMode = collectMode;
        // The set is kept by reference, unlike the app parameters, which are copied.
        mControversialActiveActivities = controversialActiveActivities;
        mDisableCollectFlag = disableCollectFlag;
    }
}
