/*
 * Mutable holder for one share card's values, filled from the response's "data" object by
 * ShareCardModel.getShareCardData and then read again when the QR code and share image are
 * downloaded. It has only fields with matching getters and setters, and no validation or defaults
 * beyond Java's own zero and null.
 */
package com.velberia.sharecard.bean;

public class ShareCardBean {
    /**
     * Filled from "laveAwardDays"; 0 when the key is missing, because the model reads it with
     * optInt.
     */
    private int laveAwardDays;
    /**
     * Note the key mismatch: the model fills this from the plural "awardLimitDays" key.
     */
    private int awardLimitDay;
    /**
     * URL of the background image; ShareCardModel.downShareImageData trims it, so it must not be
     * null when that method runs.
     */
    private String bkImage;
    private int learnNum;
    private int firstToNowDays;
    private String intro;
    private int totalPunchNum;
    private String currentTitle;
    private String subTitle;
    private String subDesc;
    /**
     * URL that ShareCardModel.downQrCode passes on to download the QR bitmap.
     */
    private String qrCodeImage;
    private String dailySentence;

    public int getLaveAwardDays() {
        return laveAwardDays;
    }

    public void setLaveAwardDays(int laveAwardDays) {
        this.laveAwardDays = laveAwardDays;
    }

    public int getAwardLimitDay() {
        return awardLimitDay;
    }

    public void setAwardLimitDay(int awardLimitDay) {
        this.awardLimitDay = awardLimitDay;
    }

    public String getBkImage() {
        return bkImage;
    }

    public void setBkImage(String bkImage) {
        this.bkImage = bkImage;
    }

    public int getLearnNum() {
        return learnNum;
    }

    public void setLearnNum(int learnNum) {
        this.learnNum = learnNum;
    }

    public int getFirstToNowDays() {
        return firstToNowDays;
    }

    public void setFirstToNowDays(int firstToNowDays) {
        this.firstToNowDays = firstToNowDays;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getTotalPunchNum() {
        return totalPunchNum;
    }

    public void setTotalPunchNum(int totalPunchNum) {
        this.totalPunchNum = totalPunchNum;
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubDesc() {
        return subDesc;
    }

    public void setSubDesc(String subDesc) {
        this.subDesc = subDesc;
    }

    public String getQrCodeImage() {
        return qrCodeImage;
    }

    public void setQrCodeImage(String qrCodeImage) {
        this.qrCodeImage = qrCodeImage;
    }

    public String getDailySentence() {
        return dailySentence;
    }

    public void setDailySentence(String dailySentence) {
        this.dailySentence = dailySentence;
    }
}
