/*
 * Data holder for one recorded exception: its key, extend text, stack, count, and first and latest
 * times; the constructor fills the app version from the configured context, or passes null when no
 * configuration is set.
 */
package com.velberia.support.stat.logic.model;

import com.velberia.support.stat.config.FrequentAgent;
import com.velberia.support.stat.utils.AndroidUtils;

public class ExceptionRecord {
    public int id;
    public String mAppVersion;
    public long mExceptionFirstTime;
    public long mExceptionCurrentTime;
    public String mExceptionKey;
    public String mExceptionExtend;
    public String mExceptionStack;
    public int mExceptionCount;

    public ExceptionRecord() {
        mAppVersion = AndroidUtils.getVersionName(FrequentAgent.mConf == null ? null : FrequentAgent.mConf.getContext());
    }
}
