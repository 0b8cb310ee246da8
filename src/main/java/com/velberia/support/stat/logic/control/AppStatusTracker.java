package com.velberia.support.stat.logic.control;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.velberia.support.stat.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows the app's activities to know whether it is in front, and times the sessions of the
 * pages the app reports.
 */
public class AppStatusTracker implements Application.ActivityLifecycleCallbacks {

    private static final AppStatusTracker INSTANCE = new AppStatusTracker();

    private boolean mInitialized;
    /**
     * This counts started minus stopped activities; above 0 means at least one activity is
     * visible.
     */
    private int mStartedActivities;
    private final Map<String, Long> mSessionStarts = new HashMap<>();

    public static AppStatusTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // If the application context is not an Application, tracking never starts and isForeground
        // stays false.
        if (mInitialized || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        // The flag keeps the callbacks from being registered twice, which would count each start
        // twice.
        mInitialized = true;
    }

    public synchronized boolean isForeground() {
        return mStartedActivities > 0;
    }

    public synchronized void sessionStart(String page) {
        // A second start for the same page overwrites the first, so the session is timed from the
        // latest start.
        mSessionStarts.put(page, System.currentTimeMillis());
    }

    /**
     * Ends the page's session and returns its length in milliseconds (0 when it was not started).
     */
    public synchronized long sessionEnd(String page) {
        // Removing the entry means a second end for the same page returns 0.
        Long start = mSessionStarts.remove(page);
        // A start at 1 000 and an end at 4 500 give 3 500 ms.
        long duration = start == null ? 0 : System.currentTimeMillis() - start;
        LogUtil.d("session of {} lasted {} ms", page, duration);
        return duration;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        mStartedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // The count is floored at 0 because activities started before registration can stop
        // without a matching start.
        if (mStartedActivities > 0) {
            mStartedActivities--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
