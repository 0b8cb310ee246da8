/*
 * Turns resume and pause notifications, from the framework or from KSOStat's manual calls, into
 * usage sessions and per-screen durations. Both paths queue onto one single-thread executor, so
 * notifications are handled in arrival order. A pause schedules a delayed exit on the main looper,
 * and a resume within the interval cancels it, so moving between screens stays in one session. A
 * longer gap ends the session, and the next resume inserts a new usage-history row. That row id is
 * static so KSOStat can close it at process exit.
 */
package com.velberia.KSO.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.velberia.KSO.stat.Utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class KSOStatActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private StatisticsDatabaseHelper statisticsDatabaseHelper;
    /**
     * Stays -1 until the first session row is inserted, and is replaced by each later session.
     */
    private static long mUsageHistoryId = -1;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Gap in milliseconds after a pause before the app counts as exited; the interval constructor
     * replaces it.
     */
    private long mInterval = 2000;//2s
    //是否是一个新的启动
    private boolean isNewSession = true;
    private ExecutorService mSingleThreadExecutor = Executors
            .newSingleThreadExecutor();
    /**
     * The enter time and name of the last resumed screen, read and written only inside the
     * synchronized enter/exit methods.
     */
    private long mEnterTime = -1;
    private String mActivityName = "";
    private final String ACTIVITY_DURATION_EVENT_KEY = "activity_duration";
    private final String ENTER_ACTIVITY_PREFIX = "enter_";
    private final String EXIT_ACTIVITY_PREFIX = "exit_";

    public static long getUsageHistoryId(){
        return mUsageHistoryId;
    }

    /**
     * An interval of zero is accepted; a negative interval or null context throws.
     */
    public KSOStatActivityLifecycleCallbacks(Context context, long interval) {
        if (interval < 0) {
            throw new RuntimeException("Input interval is illegal");
        }
        if (context == null) {
            throw new RuntimeException("Input context is illegal");
        }
        initDatabaseHelper(context);
        this.mInterval = interval;
    }

    public KSOStatActivityLifecycleCallbacks(Context context) {
        if (context == null) {
            throw new RuntimeException("Input context is illegal");
        }
        initDatabaseHelper(context);
    }
    Runnable mExitRunnable = new Runnable() {
        @Override
        public void run() {
            onAppExit();
        }
    };

    /**
     * Always posts the same Runnable, so removeExitMessage cancels every pending post of it at
     * once.
     */
    public void sendExitMessage() {
        mHandler.postDelayed(mExitRunnable,mInterval);
    }

    public void removeExitMessage(){
        mHandler.removeCallbacks(mExitRunnable);
    }

    /**
     * The first end time is a placeholder of start + 1500 ms: a resume at 10,000 gives a row
     * 10,000–11,500, which the next pause overwrites.
     */
    private void onAppStart(long eventTime){
        if (this.isNewSession) {
            LogUtil.i(KSOStat.TAG, "Is a new start, update all status as done and insert a new session");
            statisticsDatabaseHelper.updateAllStatusAsDone();
            mUsageHistoryId = statisticsDatabaseHelper.insertNewUsageHistory(eventTime, eventTime + 3 * 500L);
        }
    }

    /**
     * Runs on the main looper. It does not touch the end time, which the preceding pause already
     * wrote.
     */
    private void onAppExit() {
        this.isNewSession = true;
        LogUtil.i(KSOStat.TAG, "App exit, update the end time and set all status as done");
        statisticsDatabaseHelper.updateAllStatusAsDone();
    }

    private synchronized void enterActivity(String activityName, long eventTime) {
        mActivityName = activityName;
        mEnterTime = eventTime;
    }

    /**
     * Records only when the name matches the last resume and time has advanced; a pause for a
     * different screen records nothing. Example: com.a.Main entered at 1,000 and left at 3,200
     * gives 2.2 s, rounded up to {"com_a_Main":3}.
     */
    private synchronized void exitActivity(String activityName, long eventTime) {
        if (mActivityName.equals(activityName) && mEnterTime < eventTime) {
            JSONObject eventJsonObject = new JSONObject();
            try {
                eventJsonObject.put(mActivityName.replace(".","_"), (int) Math.ceil((eventTime - mEnterTime) / 1000.0F));
                KSOStat.insertType3Event("", ACTIVITY_DURATION_EVENT_KEY, eventJsonObject);
            } catch (JSONException e) {
                LogUtil.e(KSOStat.TAG,
                        "insert activity duration event failed. error message: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private void initDatabaseHelper(Context context) {
        statisticsDatabaseHelper = StatisticsDatabaseHelper.getInstance(context);
        LogUtil.i(KSOStat.TAG, "Init KSOStatActivityLifecycleCallbacks success");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onResumed(activity.getLocalClassName(), System.currentTimeMillis());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        onPaused(activity.getLocalClassName(), System.currentTimeMillis());
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * The pending exit is cancelled before onAppStart checks isNewSession, so a quick return to
     * the app keeps the current session.
     */
    public void onResumed(final String activityName, final long startTime) {
        mSingleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                KSOStat.onEventHappened(ENTER_ACTIVITY_PREFIX + activityName, "");
                enterActivity(activityName,startTime);
                removeExitMessage();
                onAppStart(startTime);
            }
        });
    }

    /**
     * Marks the session as ongoing, so the next resume inserts no new row unless the exit runnable
     * runs first. The end time is written on every pause.
     */
    public void onPaused(final String activityName, final long endTime) {
        mSingleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                KSOStat.onEventHappened(EXIT_ACTIVITY_PREFIX + activityName, "");
                exitActivity(activityName,endTime);
                isNewSession = false;
                statisticsDatabaseHelper.updateUsageHistoryEndTime(mUsageHistoryId, endTime);
                sendExitMessage();
            }
        });
    }
}
