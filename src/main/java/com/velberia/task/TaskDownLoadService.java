/*
 * Bound service that downloads urls with OkHttpUtils into Const.APK_DIRECTORY and keeps a static
 * map from url to state for tasks in flight. changeVideoDownloadState with 2 adds an absent url
 * and starts a request tagged with that url; with -1 it removes the url and cancels by tag, and
 * removeAllTask cancels every tag in the map. Each request resumes a partial temporary file with a
 * Range header and, on success, renames it to the generated name without its suffix. Progress and
 * results go to the single static callback, and each finished, failed or cancelled task leaves the
 * map.
 */
package com.velberia.task;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.velberia.ciba.base.utils.Const;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileResumeCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class TaskDownLoadService extends Service {
    private static final String TAG = TaskDownLoadService.class.getSimpleName();
    // 任务下载列表  一个任务只会出现一次
    private static Map<String, Integer> mTaskDownList;

    /**
     * Static and shared; while it is null, progress and results are not reported.
     */
    private static TaskDownLoadManager.ITaskDownloadProgressInterface mDownLoadProgressInterface;

    private final IBinder mBinder = new LocalBinder();

    private Md5FileNameGenerator cacheFileNameGenerator;

    @Override
    public IBinder onBind(final Intent intent) {
        return mBinder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Recreated each time the service is created, so tasks from an earlier instance are
        // forgotten.
        mTaskDownList = new HashMap<String, Integer>();
        cacheFileNameGenerator = new Md5FileNameGenerator();
    }


    /**
     * Lets in-process clients reach the service object directly through the binder.
     */
    public class LocalBinder extends Binder {
        public TaskDownLoadService getService() {
            return TaskDownLoadService.this;
        }
    }


    public void setIVideoDownloadProgressInterface(TaskDownLoadManager.ITaskDownloadProgressInterface iTaskDownloadProgressInterface) {
        mDownLoadProgressInterface = iTaskDownloadProgressInterface;
    }



    public int checkVideoDownLoadState(String url) {
        if (mTaskDownList != null && mTaskDownList.get(url) != null) {
            return mTaskDownList.get(url);
        }

        // -1 equals TaskDownLoadManager.TASK_DOWNLOAD_NORMAL.
        return -1;
    }

    /**
     * 更改独立任务下载的状态
     */
    public void changeVideoDownloadState(String url, int state) {
        // Other state values are ignored, and a second start for a url already in the map does
        // nothing.
        switch (state) {
            case 2:
                // 开始下载 正常添加
                if (mTaskDownList == null || mTaskDownList.get(url) == null) {
                    addTaskToDownload(url);
                }
                break;
            case -1:
                // 停止下载
                if (mTaskDownList != null && mTaskDownList.get(url) != null) {
                    mTaskDownList.remove(url);
                    OkHttpUtils.getInstance().cancelTag(url);
                }
                break;
        }
    }

    public void removeAllTask() {
        // Cancels by tag before clearing, because each request is tagged with its url key.
        for (String key : mTaskDownList.keySet()) {
            OkHttpUtils.getInstance().cancelTag(key);
        }
        mTaskDownList.clear();
    }


    /**
     * 添加新的任务进队列，已有部分文件时断点续传
     */
    private void addTaskToDownload(final String url) {
        mTaskDownList.put(url, TaskDownLoadManager.TASK_DOWNLOAD_DOWNLOADING);
        // Partial data lives under the generated name plus .powerword_apk, which is separate from
        // the finished file's name.
        File mp4case = new File(Const.APK_DIRECTORY, cacheFileNameGenerator.generate(url)+".powerword_apk");
        String range = null;
        if (mp4case.exists()) {
            long downloadLengthtemp = mp4case.length();
            // For example, a 1024-byte partial file yields "bytes=1024-", asking the server for
            // the remaining bytes.
            range = "bytes=" + downloadLengthtemp + "-";
        }
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(range)) {
            headers.put("Range", range);
        }
        OkHttpUtils
                .get()
                .url(url)
                .tag(url)
                .headers(headers)
                .build().execute(new FileResumeCallBack(Const.APK_DIRECTORY, cacheFileNameGenerator.generate(url)+".powerword_apk") {
            @Override
            public void inProgress(final float progress, final long total) {
                if (mDownLoadProgressInterface != null) {
                    // progress is a 0-1 fraction; 0.456 becomes 45 because the cast truncates.
                    mDownLoadProgressInterface.downloadProgress(url, (int) (progress * 100));
                    mDownLoadProgressInterface.downloadTotalSize(url, total);
                }
            }

            @Override
            public void onError(final Call call, Exception e, int id) {

                if (mDownLoadProgressInterface != null) {
                    // A cancel from a -1 state change or from removeAllTask arrives here as a
                    // cancelled call and is reported as CANCEL rather than FAIL.
                    if (call.isCanceled()) {
                        mDownLoadProgressInterface.downLoadResult(url, TaskDownLoadManager.TASK_DOWNLOAD_CANCEL);
                    } else {
                        mDownLoadProgressInterface.downLoadResult(url, TaskDownLoadManager.TASK_DOWNLOAD_FAIL);
                    }
                }
                mTaskDownList.remove(url);
                if (!call.isCanceled()) {
                    // Only real failures are sent as exceptions; cancels are expected.
                    Utils.sendException(e, url, "任务APP下载");
                }
            }

            @Override
            public void onResponse(File response) {
                // Dropping the suffix marks the file as complete.
                response.renameTo(new File(Const.APK_DIRECTORY, cacheFileNameGenerator.generate(url)));
                mTaskDownList.remove(url);
                if (mDownLoadProgressInterface != null) {
                    mDownLoadProgressInterface.downLoadResult(url, TaskDownLoadManager.TASK_DOWNLOAD_COMPLETE);
                }
            }
        });
    }


}
