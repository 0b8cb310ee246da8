/*
 * Runs one HTTP download that resumes from a partial file in the video cache directory and reports
 * through a single OnDownloadListener. start either reports success at once for a finished file or
 * builds a ranged GET and executes the AsyncTask, whose background step hands the request to a
 * FileResumeCallBack writing the MD5(url).w file. pause and cancel both cancel the request and
 * record why in failStatus, which the error handler reads to choose what to report. A finished
 * body is renamed to the name without .w.
 */
package com.velberia.download;

import android.os.AsyncTask;

import com.velberia.util.Const;
import com.velberia.util.MD5Calculator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileResumeCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.Call;

public class DownloadTask extends AsyncTask<String, Integer, Integer> {

    private static final int FAIL_STATUS_CANCEL = 2;
    private static final int FAIL_STATUS_PAUSE = 1;
    private RequestCall requestCall;
    private OnDownloadListener onDownloadListener;//下载回调
    /**
     * -1 means no stop was requested, so an error counts as a real failure; pause and cancel
     * overwrite it.
     */
    private int failStatus = -1;


    @Override
    protected Integer doInBackground(String... params) {
        String url = params[0];
        download(url);
        return 1;
    }

    private void download(final String url) {

        // Only start builds the request, so a task executed any other way does nothing.
        if (requestCall == null) {
            return;
        }
        // A plain file at the cache path is replaced by a directory before writing.
        File file = new File(Const.COURSE_VIDEO_CACHE);
        if (file.exists()) {
            if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
        } else {
            file.mkdirs();
        }

        requestCall.execute(new FileResumeCallBack(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url) + ".w") {
            /**
             * 上次回调进度的时间
             */
            long progressTime = 0;

            @Override
            public void inProgress(float progress, long waitTime) {
                //每秒最多回调一次进度
                if (System.currentTimeMillis() - progressTime < 1000) {
                    return;
                }
                progressTime = System.currentTimeMillis();
                if (onDownloadListener != null) {
                    // progress is a fraction, so 0.427 becomes (int) 42.7 = 42 percent.
                    onDownloadListener.onProgress(url, (int) (100 * progress));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (onDownloadListener != null) {
                    // After a pause nothing is reported here, since DownloadBean raises onPause
                    // itself; after a cancel the partial and finished files are deleted through
                    // the manager.
                    if (failStatus == -1) {
                        onDownloadListener.onFail(url);
                    }
                    if (failStatus == FAIL_STATUS_CANCEL) {
                        onDownloadListener.onCancel(url);
                        DownloadManage.getInstance().delete(url);
                    }

                }

            }

            @Override
            public void onResponse(final File response) {
                File newFile = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url));
                // The name without .w is what start and getStatus check to treat a URL as
                // finished.
                response.renameTo(newFile);
                if (onDownloadListener != null) {
                    onDownloadListener.onSuccess(url, newFile.getAbsolutePath());
                }
            }
        });
    }

    /**
     * 设置监听
     */
    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    /**
     * 开始下载
     */
    public void start(String url) {
        File file = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url));
        // A finished file short-circuits: onSuccess fires synchronously and the AsyncTask is never
        // executed.
        if (file.exists()) {
            if (onDownloadListener != null) {
                onDownloadListener.onSuccess(url, file.getAbsolutePath());
            }
        } else {
            requestCall = OkHttpUtils
                    .get()
                    .url(url)
                    .addHeader("RANGE", "bytes=" + getDownloadLength(url) + "-")
                    .build()
                    .connTimeOut(20 * 1000)
                    .readTimeOut(20 * 1000);
            this.execute(url);
            // onStart fires only after execute has been called.
            if (onDownloadListener != null) {
                onDownloadListener.onStart(url);
            }

        }
    }

    /**
     * 暂停
     */
    public void pause() {
        failStatus = FAIL_STATUS_PAUSE;
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

    /**
     * 取消
     */
    public void cancel() {
        failStatus = FAIL_STATUS_CANCEL;
        if (requestCall != null) {
            requestCall.cancel();
        }
    }


    /**
     * 获取下载缓存大小
     */
    public long getDownloadLength(String url) {
        File file = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url) + ".w");
        if (file.exists()) {
            return file.length();
        } else {
            return 0;
        }

    }

}
