/*
 * Plain holder for a course video's identifiers and URL; from defaults to lessonpage.
 */
package com.velberia.course.livemediaplayer;

public class LivePlayerConfig {
    public String from = "lessonpage";
    public String courseId;
    public String videoId;
    public String videoUrl;
}
