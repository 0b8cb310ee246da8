/*
 * Groups the parts of a recommend response: video type label strings, recommended teachers and
 * videos. No list is initialised, so each getter returns null until its setter has been called.
 */
package com.velberia.douci.bean;

import com.velberia.douci.video.TikTokListVideoData;

import java.util.List;

public class TickRecommendListData {

    private List<String> videoTypeMsg;
    private List<TeacherData> teacher;
    private List<TikTokListVideoData> video;

    public List<String> getVideoTypeMsg() {
        return videoTypeMsg;
    }

    public void setVideoTypeMsg(List<String> videoTypeMsg) {
        this.videoTypeMsg = videoTypeMsg;
    }

    public List<TeacherData> getTeacher() {
        return teacher;
    }

    public void setTeacher(List<TeacherData> teacher) {
        this.teacher = teacher;
    }

    public List<TikTokListVideoData> getVideo() {
        return video;
    }

    public void setVideo(List<TikTokListVideoData> video) {
        this.video = video;
    }
}
