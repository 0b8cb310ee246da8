/*
 * Plain holder pairing a course id with a chapter id.
 */
package com.velberia.course.download.bean;

/**
 * @desc：下载完毕的课程
 */

public class DownloadFinishVideoBean {
    public String courseId;
    public String chapterId;
}
