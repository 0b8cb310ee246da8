/*
 * Holds one video download: its metadata, a status code, the listener wrapper from the manager,
 * and the DownloadTask that runs it. start creates the task; pause, cancel and both listener
 * setters forward to that task and do nothing to it before start has run.
 */
package com.velberia.download;

public class DownloadBean {
    public final static int STATUS_SUCCESS = 0;//下载成功
    public final static int STATUS_UNSTART = -1;//未开始
    public final static int STATUS_CANCEL = 1;//取消
    public final static int STATUS_START = 2;//开始
    public final static int STATUS_PAUSE = 3;//暂停中
    public final static int STATUS_WAIT = 4;//等待中
    public final static int STATUS_FAIL = 5;//失败


    /**
     * Begins at 0, the value of STATUS_SUCCESS, until the manager assigns a status.
     */
    public int status;//状态
    String courseId, chapterId, videoTitle, courseTitle, teacherName, remark;
    public OnDownloadListener onDownloadListener;//回调
    public String url;
    private DownloadTask downloadTask;


    /**
     * 开始下载回调；
     */
    public void start(OnDownloadListener onDownloadListener) {
        // A new task on every start, since an AsyncTask can be executed only once.
        downloadTask = new DownloadTask();
        downloadTask.setOnDownloadListener(onDownloadListener);
        downloadTask.start(url);
    }

    /**
     * 暂停
     */
    public void pause() {
        if (downloadTask != null) {
            downloadTask.pause();
        }
        // The task's error handler reports nothing after a pause, so the pause event is raised
        // here instead.
        if (onDownloadListener != null) {
            onDownloadListener.onPause(url);
        }
    }

    ;

    /**
     * 取消
     */
    public void cancel() {
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }


    public void resetDownloadListener() {
        if (downloadTask != null) {
            downloadTask.setOnDownloadListener(null);
        }
    }

    public void setDownloadListener(OnDownloadListener onDownloadListener) {
        if (downloadTask != null) {
            downloadTask.setOnDownloadListener(onDownloadListener);
        }
    }
}
