/*
 * Plain data holder for one list entry, with public mutable fields that default to empty strings,
 * zeros and false, except attemptTime, which starts at 1.
 */
package com.velberia.dailyfollow;

public class MyDailyFollowBean {
    public int labelId;
    public String uid = "";// 用户id
    public int contentId = 0;// 篇章id
    public int score = 0;// 跟读得分
    public int rank = 0;// 排名
    public String userName = "";// 用户名
    public String avatar = "";
    public String voiceUrl = "";
    public long voiceLength = 0;
    public long readingTime = 0;
    public int praiseCount = 0;
    public String resultInfo = "";
    public String imageResult = "";
    public String comeFrom = "";
    public String repeatResult = "";
    public int attemptTime = 1;

    public String title = "";
    public int type = 0;
    public int contentType = 0;
    public int dialogueStatus = 0;
    public int composeUid = 0;
    public long titleTime = 0;
    public boolean isFirst = false;
    public boolean isBottom= false;
}
