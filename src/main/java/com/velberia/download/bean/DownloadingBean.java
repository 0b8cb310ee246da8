/*
 * Mutable record of one download: video URL, course and chapter ids and titles, teacher name, a
 * listener, and progress and status integers.
 */
package com.velberia.download.bean;

import com.velberia.download.OnDownloadListener;

public class DownloadingBean {
    public String videoUrl;
    public String courseId;
    public String chapterId;
    public String courseTitle;
    public String teacherName;
    public String chapterTitle;
    public OnDownloadListener onDownloadListener;
    public int progress;
    public int status;
}
