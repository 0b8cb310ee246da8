package com.velberia.daily.bean;

import java.io.Serializable;

/**
 * A reply to one of the user's comments, as listed in the message centre: who replied and when,
 * what (text, voice or a like), and the comment and item it answers.
 */
public class DailyReplyBean implements Serializable {

    /**
     * Serializable with no serialVersionUID, so the JVM derives one from the class's fields and
     * members; changing them makes copies serialized earlier unreadable.
     */
    private String name;
    private String userId;
    private String strDate;
    private String content;
    private String commentId;
    /** 1 text, 2 voice, 3 like. */
    private int type;
    private String iconImageUrl;
    private String dailyId;
    private String voiceUrl;
    private long voiceLength;
    /** The kind of item commented on. */
    private int zid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * The value is kept as received, so anything other than 1, 2 or 3 passes through unchecked.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public String getDailyId() {
        return dailyId;
    }

    public void setDailyId(String dailyId) {
        this.dailyId = dailyId;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public long getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(long voiceLength) {
        this.voiceLength = voiceLength;
    }

    public int getZid() {
        return zid;
    }

    public void setZid(int zid) {
        this.zid = zid;
    }
}
