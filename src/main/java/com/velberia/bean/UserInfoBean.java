package com.velberia.bean;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID: adding or renaming a field changes the default one, so
 * older serialized copies fail to read back.
 */
public class UserInfoBean implements Serializable {

    private boolean alarm;
    private String bgUrl;
    private boolean bind;
    /**
     * Counts are ints defaulting to 0; no setter rejects negative values.
     */
    private int fansNum;
    private int flowerNum;
    /**
     * isConcern is an int read through getIsConcern, unlike alarm and bind, which are booleans
     * read through isAlarm and isBind.
     */
    private int isConcern;
    private String logoUrl;
    private int priseNum;
    private int score;
    private int tipNum;
    private String uid;
    private String userSign;
    private String username;
    /**
     * wxToken is not transient, so it is serialized with the rest of the bean.
     */
    private String wxToken;

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFlowerNum() {
        return flowerNum;
    }

    public void setFlowerNum(int flowerNum) {
        this.flowerNum = flowerNum;
    }

    public int getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(int isConcern) {
        this.isConcern = isConcern;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getPriseNum() {
        return priseNum;
    }

    public void setPriseNum(int priseNum) {
        this.priseNum = priseNum;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTipNum() {
        return tipNum;
    }

    public void setTipNum(int tipNum) {
        this.tipNum = tipNum;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getWxToken() {
        return wxToken;
    }

    public void setWxToken(String wxToken) {
        this.wxToken = wxToken;
    }

}
