/*
 * Queue entry for one download URL: it holds the course details, the current status code and, once
 * started, its DownloadTask, and forwards pause, cancel and listener changes to that task.
 */
package com.velberia.course.download;

public class DownloadBean {

    /**
     * Status codes kept in status; DownloadManage uses STATUS_UNSTART only for URLs it has no
     * entry for.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_CANCEL = 1;
    public static final int STATUS_START = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_WAIT = 4;
    public static final int STATUS_FAIL = 5;
    public static final int STATUS_UNSTART = -1;

    /**
     * Null until start; each start replaces it with a new task.
     */
    private DownloadTask downloadTask;
    public String url;
    public int status;
    public OnDownloadListener onDownloadListener;
    String courseId;
    String chapterId;
    String videoTitle;
    String teacherName;
    String courseTitle;
    String remark;

    public void start(OnDownloadListener onDownloadListener) {
        downloadTask = new DownloadTask();
        downloadTask.setOnDownloadListener(onDownloadListener);
        downloadTask.start(url);
    }

    public void pause() {
        if (downloadTask != null) {
            downloadTask.pause();
        }
        // The task's own error path reports nothing on pause, so the pause event is raised here.
        if (onDownloadListener != null) {
            onDownloadListener.onPause(url);
        }
    }

    public void cancel() {
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    public void resetDownloadListener() {
        // Waiting entries have not started a task yet
        if (downloadTask != null) {
            downloadTask.setOnDownloadListener(null);
        }
    }

    public void setDownloadListener(OnDownloadListener listener) {

        if (downloadTask != null) {
            downloadTask.setOnDownloadListener(listener);
        }
    }
}
