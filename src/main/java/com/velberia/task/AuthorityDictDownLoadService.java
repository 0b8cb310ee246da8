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

/**
 * Downloads authority dict files by url into the cache directory with resume support. Tasks are
 * keyed by the dict's custom id, and progress and results are reported under the url through one
 * static listener.
 */
public class AuthorityDictDownLoadService extends Service {
    private static final String TAG = AuthorityDictDownLoadService.class.getSimpleName();
    private static final String DICT_DIRECTORY = Const.CATCH_DIRECTORY + "authority_dict" + File.separator;
    // 任务下载列表 customid -> 状态，一个任务只会出现一次
    private static Map<String, Integer> mTaskDownList;

    /**
     * Static and shared, so the last listener set gets the reports of every task, keyed by url
     * rather than customid.
     */
    private static AuthorityDictDownLoadManager.ITaskDownloadProgressInterface mDownLoadProgressInterface;

    private final IBinder mBinder = new LocalBinder();

    private Md5FileNameGenerator cacheFileNameGenerator;

    @Override
    public IBinder onBind(final Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The task map is created here. Every task method except checkVideoDownLoadState expects
        // it to exist.
        mTaskDownList = new HashMap<String, Integer>();
        cacheFileNameGenerator = new Md5FileNameGenerator();
    }

    public class LocalBinder extends Binder {
        public AuthorityDictDownLoadService getService() {
            return AuthorityDictDownLoadService.this;
        }
    }

    public void setIVideoDownloadProgressInterface(AuthorityDictDownLoadManager.ITaskDownloadProgressInterface iTaskDownloadProgressInterface) {
        mDownLoadProgressInterface = iTaskDownloadProgressInterface;
    }

    public int checkVideoDownLoadState(String customid) {
        // Before onCreate, or for an id with no task, the state reads as TASK_DOWNLOAD_NORMAL.
        if (mTaskDownList != null && mTaskDownList.get(customid) != null) {
            return mTaskDownList.get(customid);
        }
        return AuthorityDictDownLoadManager.TASK_DOWNLOAD_NORMAL;
    }

    /**
     * 更改词典下载的状态；unique 为下载地址，label 为词典名（写入日志）
     */
    public void changeVideoDownloadState(String unique, int state, String customid, String label) {
        switch (state) {
            case AuthorityDictDownLoadManager.TASK_DOWNLOAD_DOWNLOADING:
                // Starts only when the id has no task yet, so one customid never downloads twice
                // at once.
                if (mTaskDownList.get(customid) == null) {
                    addTaskToDownload(unique, customid, label);
                }
                break;
            case AuthorityDictDownLoadManager.TASK_DOWNLOAD_NORMAL:
                // Cancels by tag, which is the customid. States other than DOWNLOADING and NORMAL
                // are ignored.
                if (mTaskDownList.get(customid) != null) {
                    mTaskDownList.remove(customid);
                    OkHttpUtils.getInstance().cancelTag(customid);
                }
                break;
        }
    }

    public void removeAllTask() {
        for (String key : mTaskDownList.keySet()) {
            OkHttpUtils.getInstance().cancelTag(key);
        }
        mTaskDownList.clear();
    }

    private void addTaskToDownload(final String url, final String customid, final String label) {
        // Marked before the request is built, so a repeat start sees the task at once.
        mTaskDownList.put(customid, AuthorityDictDownLoadManager.TASK_DOWNLOAD_DOWNLOADING);
        // The name is the MD5 of the url, so the same url always resumes the same .part file.
        final String fileName = cacheFileNameGenerator.generate(url);
        File partFile = new File(DICT_DIRECTORY, fileName + ".part");
        String range = null;
        if (partFile.exists()) {
            // Resumes from the bytes already on disk; a 1048576-byte part sends "bytes=1048576-".
            range = "bytes=" + partFile.length() + "-";
        }
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(range)) {
            headers.put("Range", range);
        }
        OkHttpUtils
                .get()
                .url(url)
                .tag(customid)
                .headers(headers)
                .build().execute(new FileResumeCallBack(DICT_DIRECTORY, fileName + ".part") {
            @Override
            public void inProgress(final float progress, final long total) {
                if (mDownLoadProgressInterface != null) {
                    // Progress runs from 0 to 1 and is reported as a whole percent, so 0.375
                    // becomes 37.
                    mDownLoadProgressInterface.downloadProgress(url, (int) (progress * 100));
                    mDownLoadProgressInterface.downloadTotalSize(url, total);
                }
            }

            @Override
            public void onError(final Call call, Exception e, int id) {
                if (mDownLoadProgressInterface != null) {
                    // Cancelled calls report CANCEL and are not sent as exceptions. Other errors
                    // report FAIL.
                    if (call.isCanceled()) {
                        mDownLoadProgressInterface.downLoadResult(url, AuthorityDictDownLoadManager.TASK_DOWNLOAD_CANCEL);
                    } else {
                        mDownLoadProgressInterface.downLoadResult(url, AuthorityDictDownLoadManager.TASK_DOWNLOAD_FAIL);
                    }
                }
                // The task is removed either way, so the same customid can start again.
                mTaskDownList.remove(customid);
                if (!call.isCanceled()) {
                    Utils.sendException(e, url, "权威词典下载 " + label);
                }
            }

            @Override
            public void onResponse(File response) {
                // The finished part file takes the final name, without ".part".
                response.renameTo(new File(DICT_DIRECTORY, fileName));
                mTaskDownList.remove(customid);
                if (mDownLoadProgressInterface != null) {
                    mDownLoadProgressInterface.downLoadResult(url, AuthorityDictDownLoadManager.TASK_DOWNLOAD_COMPLETE);
                }
            }
        });
    }
}
