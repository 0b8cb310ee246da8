package com.velberia.protect;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.service.LockScreenService;

public class KProtectJobService extends JobService {

    private static final String TAG = KProtectJobService.class.getSimpleName();
    private static final int JOB_ID = 1;
    private static final int JOB_PERIODIC = 10000;
    private static boolean DEBUG_LOG = false;
    private static boolean mStopped = true;

    public KProtectJobService() {
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        showDebugLog("onStartJob");
        boolean ret = SharedPreferencesHelper.getBoolean(KProtectJobService.this,
                "NewLockScreenSettingActivity", false);
        if (ret) {
            LockScreenService.invoke(KProtectJobService.this, "JobService onStartJob");
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        showDebugLog("onStopJob");
        boolean ret = SharedPreferencesHelper.getBoolean(KProtectJobService.this,
                "NewLockScreenSettingActivity", false);
        if (ret) {
            LockScreenService.invoke(KProtectJobService.this, "JobService onStopJob");
        }
        return false;
    }

    public static void start(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            showDebugLog("start failed API version is too old " + Build.VERSION.SDK_INT);
            return;
        }
        boolean hasPermission = context.checkPermission("android.permission.RECEIVE_BOOT_COMPLETED", Binder.getCallingPid(), Binder.getCallingUid()) == PackageManager.PERMISSION_GRANTED;
        showDebugLog("start with permission state " + hasPermission);
        if (hasPermission && mStopped) {
            try {
                mStopped = false;
                JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(context, KProtectJobService.class));
                builder.setPeriodic(JOB_PERIODIC);
                builder.setPersisted(true);
                ((JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE)).schedule(builder.build());
                showDebugLog("start success");
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    public static void stop(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            showDebugLog("stop failed API version is too old " + Build.VERSION.SDK_INT);
            return;
        }
        mStopped = true;
        ((JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE)).cancel(JOB_ID);
        showDebugLog("stop service by user");
    }

    private static void showDebugLog(String msg) {
        if (DEBUG_LOG) {
            Log.i(TAG, msg);
        }
    }
}
