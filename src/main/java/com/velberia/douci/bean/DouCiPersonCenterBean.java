/*
 * Holds one user's profile page: profile fields and counts, plus two paged video lists, works and
 * liked videos. Each list has a next-page video id and an end flag. Both lists start empty rather
 * than null.
 */
package com.velberia.douci.bean;

import com.velberia.douci.video.TikTokListVideoData;

import java.io.Serializable;
import java.util.ArrayList;

public class DouCiPersonCenterBean implements Serializable {
    public boolean attention;
    public int attentionNum;
    public String description;
    public int fansNum;
    public boolean likesEnd;
    public int likeVideoNum;
    public ArrayList<TikTokListVideoData> likeVideoList = new ArrayList<>();
    public int nextLikesPageVideoId;
    public int nextWorksPageVideoId;
    public int personalVideoNum;
    public String pic;
    public int praiseNum;
    public String useName;
    public String useUid;
    public ArrayList<TikTokListVideoData> videoList = new ArrayList<>();
    public boolean worksEnd;
}
