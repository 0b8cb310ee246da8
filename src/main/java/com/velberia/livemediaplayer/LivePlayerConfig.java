/*
 * Plain holder of course and video ids, URL and source tag.
 */
package com.velberia.livemediaplayer;

public class LivePlayerConfig {

    public String courseId;
    public String videoId;
    public String videoUrl;
    public String from = "lessonpage";
}
