/*
 * Singleton bridge between callers and TaskDownLoadService that binds the service on demand and
 * keeps its instance in a static field, which each request checks before forwarding. A progress
 * callback set before the connection is parked and handed to the service in onServiceConnected.
 * checkVideoDownloadState first looks for a finished file on disk and then asks the service's
 * in-memory task map. Changes and removals made while unbound return false and start a bind
 * without being queued, so callers must retry after connecting.
 */
package com.velberia.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;

import java.io.File;

public class TaskDownLoadManager implements ServiceConnection {
    private static final String TAG = TaskDownLoadManager.class.getSimpleName();


    public static final int TASK_DOWNLOAD_COMPLETE = 0;
    public static final int TASK_DOWNLOAD_WAITING = 1;
    public static final int TASK_DOWNLOAD_DOWNLOADING = 2;
    public static final int TASK_DOWNLOAD_PAUSE = 3;
    public static final int TASK_DOWNLOAD_CANCEL = 4;
    public static final int TASK_DOWNLOAD_FAIL = 5;
    /**
     * NORMAL (-1) matches the service's answer for an unknown url and is also returned when the
     * service is not bound.
     */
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
         * @param errorCode 0 下载完成 4 用户取消 5 下载失败
         */
        void downLoadResult(String task, int errorCode);
    }


    private static TaskDownLoadManager mInstance = new TaskDownLoadManager();
    private Context mContext;

    /**
     * Pending callback, cleared after it is handed to the service.
     */
    private static ITaskDownloadProgressInterface iTaskDownloadProgressInterface;

    private static TaskDownLoadService taskDownLoadService = null;

    public void setIVideoDownloadProgressInterface(ITaskDownloadProgressInterface iTaskDownloadProgressInterface) {
        if (taskDownLoadService != null) {
            taskDownLoadService.setIVideoDownloadProgressInterface(iTaskDownloadProgressInterface);
            TaskDownLoadManager.iTaskDownloadProgressInterface = null;
        } else {
            // 服务尚未绑定，先保存，连接后再设置
            TaskDownLoadManager.iTaskDownloadProgressInterface = iTaskDownloadProgressInterface;
        }
    }


    public static TaskDownLoadManager getInstance() {
        // Overwrites the context on each call with the application context used for binding.
        mInstance.mContext = KApp.getApplication().getApplicationContext();
        return mInstance;
    }


    public void startService() {
        if (taskDownLoadService == null) {
            startAndBindMediaService();
        }
    }


    private void startAndBindMediaService() {
        Intent taskDownloader = new Intent(mContext, TaskDownLoadService.class);
        // Binding is asynchronous: the service reference is set later in onServiceConnected, so
        // requests made right after this still see null.
        mContext.bindService(taskDownloader, this, Context.BIND_AUTO_CREATE);
    }


    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        taskDownLoadService = ((TaskDownLoadService.LocalBinder) iBinder).getService();
        if (iTaskDownloadProgressInterface != null) {
            taskDownLoadService.setIVideoDownloadProgressInterface(iTaskDownloadProgressInterface);
            iTaskDownloadProgressInterface = null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Dropping the reference makes later requests rebind instead of calling a disconnected
        // service.
        taskDownLoadService = null;
    }


    public int checkVideoDownloadState(String customid) {
        // A finished download is found under the MD5 of customid in APK_DIRECTORY and reports
        // COMPLETE even when the service is not bound; an empty customid skips this check.
        File f = new File(Const.APK_DIRECTORY, MD5Calculator.calculateMD5(customid));
        if (!TextUtils.isEmpty(customid) && f.exists()) {
            return TASK_DOWNLOAD_COMPLETE;
        }
        if (taskDownLoadService != null) {
            // Only tasks still in flight are in the service's map, so a stopped, failed or
            // finished task falls through to -1 there.
            return taskDownLoadService.checkVideoDownLoadState(customid);
        }
        return TASK_DOWNLOAD_NORMAL;
    }

    /**
     * @param state 2 开始下载
     *              -1 停止下载
     * @return 服务未绑定时返回 false 并开始绑定
     */
    public boolean changeVideoDownloadState(String url, int state) {
        if (taskDownLoadService != null) {
            taskDownLoadService.changeVideoDownloadState(url, state);
            return true;
        }

        // A state of 2 or -1 sent now is not applied; only binding starts.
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
