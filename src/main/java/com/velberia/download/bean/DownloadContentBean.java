/*
 * Plain mutable holder pairing a content string with its course id.
 */
package com.velberia.download.bean;

public class DownloadContentBean {
    public String content;
    public String courseId;
}
