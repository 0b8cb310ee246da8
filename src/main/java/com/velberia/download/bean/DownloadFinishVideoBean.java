/*
 * Mutable holder pairing a course id with a chapter id.
 */
package com.velberia.download.bean;

public class DownloadFinishVideoBean {
    public String courseId;
    public String chapterId;
}
