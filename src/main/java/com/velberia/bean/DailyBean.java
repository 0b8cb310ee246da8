package com.velberia.bean;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so any change to the field list changes the stream format
 * and older saved copies fail to read back.
 */
public class DailyBean implements Serializable {

    private String content;
    private int currentMode;
    private String date;
    /**
     * id is a String here, unlike the int ids in several other beans.
     */
    private String id;
    private int loveNum;
    private String note;
    private String picture;
    private String shareImage;
    private String shareText;
    private String translate;
    private String tts;
    /**
     * ttsMd5 is only stored beside tts; this class never computes it or checks it against the
     * audio.
     */
    private String ttsMd5;
    private String url;
    private String articleId;
    /**
     * collect starts false; isCollect is the getter name bean-style tools expect for a boolean.
     */
    private boolean collect;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoveNum(int loveNum) {
        this.loveNum = loveNum;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public String getTts() {
        return tts;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }

    public String getTtsMd5() {
        return ttsMd5;
    }

    public void setTtsMd5(String ttsMd5) {
        this.ttsMd5 = ttsMd5;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
