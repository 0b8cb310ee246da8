package com.velberia.dailyfollow;

/**
 * One entry of the daily follow-reading ranking: the user, the score of the attempt, its
 * recording and its likes.
 */
public class RankBean {
    private String uid;
    private String name;
    private String iconUrl;
    /**
     * The score is kept as the string given; nothing here parses it as a number.
     */
    private String score;
    private String voiceUrl;
    private int attemptTime;
    private boolean isZan;
    private int zanNum;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getAttemptTime() {
        return attemptTime;
    }

    public void setAttemptTime(int attemptTime) {
        this.attemptTime = attemptTime;
    }

    /**
     * JavaBeans boolean naming: isZan() and setZan() make up the property "zan", not "isZan".
     */
    public boolean isZan() {
        return isZan;
    }

    public void setZan(boolean zan) {
        isZan = zan;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }
}
