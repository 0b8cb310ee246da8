/*
 * Singleton bridge between callers and AuthorityDictDownLoadService. getInstance supplies the
 * application context, and startService or a request made while unbound starts a bind;
 * onServiceConnected then stores the service in a static field that every request method checks
 * first. A progress callback given before the connection is parked in a static field and handed
 * over once the service connects. While unbound, state queries report TASK_DOWNLOAD_NORMAL, and
 * state-changing requests return false after starting a bind, so callers must repeat them once
 * connected because requests are not queued.
 */
package com.velberia.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velberia.Application.KApp;

public class AuthorityDictDownLoadManager implements ServiceConnection {
    private static final String TAG = AuthorityDictDownLoadManager.class.getSimpleName();


    /**
     * Download states passed to downLoadResult; NORMAL (-1) is also what checkVideoDownloadState
     * reports when the service is not bound.
     */
    public static final int TASK_DOWNLOAD_COMPLETE = 0;
    public static final int TASK_DOWNLOAD_WAITING = 1;
    public static final int TASK_DOWNLOAD_DOWNLOADING = 2;
    public static final int TASK_DOWNLOAD_PAUSE = 3;
    public static final int TASK_DOWNLOAD_CANCEL = 4;
    public static final int TASK_DOWNLOAD_FAIL = 5;
    public static final int TASK_DOWNLOAD_NORMAL = -1;


    /**
     * 用于业务层回调
     */
    public interface ITaskDownloadProgressInterface {
        /**
         * 给出下载的进度
         *
         * @param percent 0 - 100 的进度值
         */
        void downloadProgress(String videoId, int percent);


        /**
         * 文件的总长度
         */
        void downloadTotalSize(String videoId, long totalSize);

        /**
         * 用于返回下载结果
         *
         * @param errorCode TASK_DOWNLOAD_* 状态值
         */
        void downLoadResult(String task, int errorCode);
    }


    private static AuthorityDictDownLoadManager mInstance = new AuthorityDictDownLoadManager();
    private Context mContext;

    /**
     * Callback waiting for the service to connect; it is cleared once forwarded so a later
     * reconnect does not apply it again.
     */
    private static ITaskDownloadProgressInterface iTaskDownloadProgressInterface;

    /**
     * Static, so it is shared by every manager instance; it is null until onServiceConnected and
     * becomes null again after onServiceDisconnected.
     */
    private static AuthorityDictDownLoadService taskDownLoadService = null;

    public void setIVideoDownloadProgressInterface(ITaskDownloadProgressInterface iTaskDownloadProgressInterface) {
        if (taskDownLoadService != null) {
            taskDownLoadService.setIVideoDownloadProgressInterface(iTaskDownloadProgressInterface);
            AuthorityDictDownLoadManager.iTaskDownloadProgressInterface = null;
        } else {
            // 服务尚未绑定，先保存，连接后再设置
            AuthorityDictDownLoadManager.iTaskDownloadProgressInterface = iTaskDownloadProgressInterface;
        }
    }


    public static AuthorityDictDownLoadManager getInstance() {
        // Refreshed on every call with the application context, so binding is not tied to any
        // single activity.
        mInstance.mContext = KApp.getApplication().getApplicationContext();
        return mInstance;
    }


    public void startService() {
        if (taskDownLoadService == null) {
            startAndBindMediaService();
        }
    }


    private void startAndBindMediaService() {
        Intent taskDownloader = new Intent(mContext, AuthorityDictDownLoadService.class);
        // BIND_AUTO_CREATE creates the service if needed; the service arrives asynchronously in
        // onServiceConnected, not here.
        mContext.bindService(taskDownloader, this, Context.BIND_AUTO_CREATE);
    }


    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast expects the service's LocalBinder, so the service must run in this process.
        taskDownLoadService = ((AuthorityDictDownLoadService.LocalBinder) iBinder).getService();
        if (iTaskDownloadProgressInterface != null) {
            taskDownLoadService.setIVideoDownloadProgressInterface(iTaskDownloadProgressInterface);
            iTaskDownloadProgressInterface = null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        taskDownLoadService = null;
    }


    public int checkVideoDownloadState(String customid) {
        if (taskDownLoadService != null) {
            return taskDownLoadService.checkVideoDownLoadState(customid);
        }
        return TASK_DOWNLOAD_NORMAL;
    }

    /**
     * @param state TASK_DOWNLOAD_* 状态值
     * @return 服务未绑定时返回 false 并开始绑定
     */
    public boolean changeVideoDownloadState(String unique, int state, String customid, String label) {
        if (taskDownLoadService != null) {
            taskDownLoadService.changeVideoDownloadState(unique, state, customid, label);
            return true;
        }

        // The request itself is dropped here; only the bind is started.
        startAndBindMediaService();
        return false;
    }

    public boolean removeAllTask() {
        if (taskDownLoadService != null) {
            taskDownLoadService.removeAllTask();
            return true;
        }

        startAndBindMediaService();
        return false;
    }

}
