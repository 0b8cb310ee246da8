/*
 * Holds three daily statistics counters behind plain getters and setters, with no validation. Each
 * counter starts at 0 until its setter is called.
 */
package com.velberia.bean;

/**
 * @brief 每日开口统计信息（平时打卡天数，搜索读书总人数）
 */
public class DailyStatInfo
{
    private int totalFollowDays;
    private int viewCount;
    /**
     * Set independently of totalFollowDays, and nothing here keeps the two consistent.
     */
    private int continuousDays;

    public int getTotalFollowDays() {
        return totalFollowDays;
    }

    public void setTotalFollowDays(int totalFollowDays) {
        this.totalFollowDays = totalFollowDays;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
    
    public int getContinuousDays() {
        return continuousDays;
    }

    public void setContinuousDays(int continuousDays) {
        this.continuousDays = continuousDays;
    }
}
