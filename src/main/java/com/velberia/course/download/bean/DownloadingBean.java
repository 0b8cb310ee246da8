package com.velberia.course.download.bean;

/**
 * @desc：现在正在下载的
 */

public class DownloadingBean {
    public String courseId;//课程id
    public String chapterId;//章节id
    /**
     * Raw int status with no constants here; its meaning comes from whoever sets it.
     */
    public int status;
    public int progress;//进度
    public String courseTitle;//课程标题
    public String chapterTitle;//章节标题
    public String teacherName;//老师名字
    public String videoUrl;//视频url
}
