/*
 * Mutable record of a user's speaking progress: health, stars, punch-in streaks, level, VIP and
 * newcomer flags, share and gambling details, and purchasable offers. Fields are private and
 * reached through getters and setters, which store values unchanged except for health, capped on
 * write. The offers are nested BuyBean objects, each owning a BuyInfoBean with the course, price
 * and activity window data.
 */
package com.velberia.oraltraining.bean;

import java.util.ArrayList;

public class SpokenRecordBean {
    private int healthValue;
    private int starNum;
    /**
     * Today's star count; the separate todayStarCountNem field below is read and written through
     * its own accessor pair.
     */
    private int todayStarNem;
    private int todayStarCountNem;
    private boolean isPunch;
    private long nextTimeMillis;
    private int remainingPunchDays;
    private int userLevel;
    private boolean isVip;
    private String sharePosterUrl;
    private boolean noob;
    private int shareOverplusNum;
    private long noobTime;
    private int gamblingStatus;
    private int gamblingReward;
    private String gamblingDesc;
    private int continuePunchDays;
    /**
     * Starts as an empty list, so getBuyList returns non-null until setBuyList replaces it,
     * possibly with null.
     */
    private ArrayList<BuyBean> buyList = new ArrayList<>();

    /**
     * A non-static inner class, so each BuyBean is created through an enclosing SpokenRecordBean
     * instance.
     */
    public class BuyBean {
        public String title;
        public int type;
        public String returnPrice;
        public String totalPrice;
        public String during;
        public String perMonthPrice;
        public String originalPerMonth;
        /**
         * Every BuyBean creates its own BuyInfoBean, so the course details are non-null unless the
         * field is reassigned.
         */
        public BuyInfoBean buyInfoBean = new BuyInfoBean();

        /**
         * Also non-static: a BuyInfoBean needs an enclosing BuyBean, which in turn needs a
         * SpokenRecordBean.
         */
        public class BuyInfoBean {
            public int courseId;
            public String courseTitle;
            public int price;
            public int activityPrice;
            public int firstPrice;
            public int vipPrice;
            public int validDay;
            /**
             * Start and end of the price activity, as long values; nothing here checks that start
             * precedes end.
             */
            public long activityStartTime;
            public long activityEndTime;

            public BuyInfoBean() {
            }
        }

        public BuyBean() {
        }
    }

    public SpokenRecordBean() {
    }

    public int getTodayStarCountNem() {
        return this.todayStarCountNem;
    }

    public void setTodayStarCountNem(int todayStarCountNem) {
        this.todayStarCountNem = todayStarCountNem;
    }

    public int getShareOverplusNum() {
        return this.shareOverplusNum;
    }

    public void setShareOverplusNum(int shareOverplusNum) {
        this.shareOverplusNum = shareOverplusNum;
    }

    public int getHealthValue() {
        return this.healthValue;
    }

    /**
     * Caps health at 3 but sets no lower bound: 5 is stored as 3, 2 stays 2, and -1 stays -1.
     */
    public void setHealthValue(int healthValue) {
        this.healthValue = healthValue > 3 ? 3 : healthValue;
    }

    public int getStarNum() {
        return this.starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public int getTodayStarNem() {
        return this.todayStarNem;
    }

    public void setTodayStarNem(int todayStarNem) {
        this.todayStarNem = todayStarNem;
    }

    public boolean isPunch() {
        return this.isPunch;
    }

    public void setPunch(boolean punch) {
        this.isPunch = punch;
    }

    public long getNextTimeMillis() {
        return this.nextTimeMillis;
    }

    public void setNextTimeMillis(long nextTimeMillis) {
        this.nextTimeMillis = nextTimeMillis;
    }

    public int getRemainingPunchDays() {
        return this.remainingPunchDays;
    }

    public void setRemainingPunchDays(int remainingPunchDays) {
        this.remainingPunchDays = remainingPunchDays;
    }

    public int getUserLevel() {
        return this.userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public boolean isVip() {
        return this.isVip;
    }

    public void setVip(boolean vip) {
        this.isVip = vip;
    }

    public String getSharePosterUrl() {
        return this.sharePosterUrl;
    }

    public void setSharePosterUrl(String sharePosterUrl) {
        this.sharePosterUrl = sharePosterUrl;
    }

    public boolean isNoob() {
        return this.noob;
    }

    public void setNoob(boolean noob) {
        this.noob = noob;
    }

    public long getNoobTime() {
        return this.noobTime;
    }

    public void setNoobTime(long noobTime) {
        this.noobTime = noobTime;
    }

    public int getGamblingStatus() {
        return this.gamblingStatus;
    }

    public void setGamblingStatus(int gamblingStatus) {
        this.gamblingStatus = gamblingStatus;
    }

    public int getGamblingReward() {
        return this.gamblingReward;
    }

    public void setGamblingReward(int gamblingReward) {
        this.gamblingReward = gamblingReward;
    }

    public String getGamblingDesc() {
        return this.gamblingDesc;
    }

    public void setGamblingDesc(String gamblingDesc) {
        this.gamblingDesc = gamblingDesc;
    }

    public ArrayList<BuyBean> getBuyList() {
        return this.buyList;
    }

    /**
     * Replaces the list reference itself; the caller's list is stored, not copied.
     */
    public void setBuyList(ArrayList<BuyBean> buyList) {
        this.buyList = buyList;
    }

    public int getContinuePunchDays() {
        return this.continuePunchDays;
    }

    public void setContinuePunchDays(int continuePunchDays) {
        this.continuePunchDays = continuePunchDays;
    }
}
