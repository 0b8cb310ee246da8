package com.velberia.humantranslate;

/**
 * One open translation order in the translator's order list; publishTime is in milliseconds,
 * type says whether the order is text or a picture (url).
 */
public class NewDingdanItemBean {
    /**
     * No field has a default: strings stay null and numbers zero until set.
     */
    private int askId;
    private int askUid;
    private String askUserName;
    private String askAvatar;
    private String askTitle;
    private int wordNum;
    private float basePrice;
    private float addPrice;
    /**
     * basePrice, addPrice and cibaAward are stored apart; this class never adds them up.
     */
    private float cibaAward;
    private String sourceLanguage;
    private String destLanguage;
    /**
     * sorece and dest are kept apart from sourceLanguage and destLanguage, and both pairs are
     * stored as given.
     */
    private String sorece;
    private String dest;
    /**
     * Milliseconds in a long, unlike the int seconds in MyTranslateUserDetailBean. Convert before
     * comparing: 1,000 s is 1,000,000 ms.
     */
    private long publishTime;
    /**
     * Tells a text order from a picture order. url only matters for the picture kind.
     */
    private int type;
    private String url;

    public int getAskId() {
        return askId;
    }

    public void setAskId(int askId) {
        this.askId = askId;
    }

    public int getAskUid() {
        return askUid;
    }

    public void setAskUid(int askUid) {
        this.askUid = askUid;
    }

    public String getAskUserName() {
        return askUserName;
    }

    public void setAskUserName(String askUserName) {
        this.askUserName = askUserName;
    }

    public String getAskAvatar() {
        return askAvatar;
    }

    public void setAskAvatar(String askAvatar) {
        this.askAvatar = askAvatar;
    }

    public String getAskTitle() {
        return askTitle;
    }

    public void setAskTitle(String askTitle) {
        this.askTitle = askTitle;
    }

    public int getWordNum() {
        return wordNum;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }

    public float getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(float basePrice) {
        this.basePrice = basePrice;
    }

    public float getAddPrice() {
        return addPrice;
    }

    public void setAddPrice(float addPrice) {
        this.addPrice = addPrice;
    }

    public float getCibaAward() {
        return cibaAward;
    }

    public void setCibaAward(float cibaAward) {
        this.cibaAward = cibaAward;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public void setSourceLanguage(String sourceLanguage) {
        this.sourceLanguage = sourceLanguage;
    }

    public String getDestLanguage() {
        return destLanguage;
    }

    public void setDestLanguage(String destLanguage) {
        this.destLanguage = destLanguage;
    }

    public String getSorece() {
        return sorece;
    }

    public void setSorece(String sorece) {
        this.sorece = sorece;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
