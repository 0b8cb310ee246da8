package com.velberia.support.stat.logic;

import com.velberia.support.stat.config.FrequentAgent;
import com.velberia.support.stat.logic.model.ExceptionRecord;
import com.velberia.support.stat.logic.model.dao.ExceptionDao;
import com.velberia.support.stat.utils.AndroidUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Records uncaught exceptions in the statistics database, then passes them on to the handler
 * that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init() {
        // Without this guard, a second init would store this handler as its own previous one, and
        // passing the crash on would recurse.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            return;
        }
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Everything is caught so that a failure while saving cannot keep the crash from reaching
        // the previous handler.
        try {
            StringWriter writer = new StringWriter();
            ex.printStackTrace(new PrintWriter(writer));
            ExceptionRecord record = new ExceptionRecord();
            long now = FrequentAgent.regulateTime();
            // A missing message becomes the text "null", e.g.
            // "java.lang.IllegalStateException:null".
            record.mExceptionKey = ex.getClass().getName() + ":" + String.valueOf(ex.getMessage());
            record.mExceptionStack = writer.toString();
            record.mExceptionExtend = "thread=" + (thread == null ? "" : thread.getName());
            record.mExceptionCount = 1;
            record.mExceptionFirstTime = now;
            record.mExceptionCurrentTime = now;
            record.mAppVersion = AndroidUtils.getVersionName(FrequentAgent.mConf == null ? null : FrequentAgent.mConf.getContext());
            ExceptionDao.getInstance().addOrUpdate(record);
        } catch (Throwable ignored) {
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
