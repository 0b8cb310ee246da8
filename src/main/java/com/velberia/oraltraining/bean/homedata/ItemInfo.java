/*
 * Plain holder for one topic tile: its id, title, star counts, two background images, intro and
 * two lock flags. Each field is reached through a getter and setter with no validation.
 */
package com.velberia.oraltraining.bean.homedata;

public class ItemInfo {
    private  int topicId;
    private  String topicTitle;
    /**
     * maxStar and havingStar are stored independently, and nothing here keeps havingStar between
     * zero and maxStar. A reading such as 2 of 3 stars therefore depends on the supplier sending
     * consistent numbers.
     */
    private  int maxStar;
    private  int havingStar;
    private  String bkImage;
    private  boolean  unlock;//解锁？
    private  boolean  unlockLevel;//出现在醒目的位置。

    /**
     * These accessors sit above the declaration of blurringBkImage; Java lets members refer to a
     * field declared later in the class.
     */
    public String getBlurringBkImage() {
        return blurringBkImage;
    }

    public void setBlurringBkImage(String blurringBkImage) {
        this.blurringBkImage = blurringBkImage;
    }

    private  String blurringBkImage;//模糊的背景图片。
    private  String topicIntro;//话题介绍。

    public String getTopicIntro() {
        return topicIntro;
    }

    public void setTopicIntro(String topicIntro) {
        this.topicIntro = topicIntro;
    }

    /**
     * unlockLevel is kept apart from unlock and each is set on its own, so a topic can carry
     * either flag without the other.
     */
    public boolean isUnlockLevel() {
        return unlockLevel;
    }

    public void setUnlockLevel(boolean unlockLevel) {
        this.unlockLevel = unlockLevel;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public int getMaxStar() {
        return maxStar;
    }

    public void setMaxStar(int maxStar) {
        this.maxStar = maxStar;
    }

    public int getHavingStar() {
        return havingStar;
    }

    public void setHavingStar(int havingStar) {
        this.havingStar = havingStar;
    }

    public String getBkImage() {
        return bkImage;
    }

    public void setBkImage(String bkImage) {
        this.bkImage = bkImage;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }
}
