/*
 * Plain holder pairing a course id with a content string.
 */
package com.velberia.course.download.bean;

/**
 * @desc：下载视频内容
 */

public class DownloadContentBean {
    public String courseId;
    public String content;
}
