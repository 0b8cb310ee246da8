/*
 * Plain getter and setter holder for the figures shown when sharing spoken practice: streak and
 * total punch-in days, skill points gained and in total, and today's and total speaking counts. No
 * setter checks or derives values; each field holds what it was last given, and zero until set.
 */
package com.velberia.oraltraining.bean;

public class SpokenShareBean {
    private int insistPunchDays;
    private int gainSkillPoints;
    private int totalSkillPoints;

    /**
     * Today's and total speaking counts, listed next to the total punch-in days.
     */
    private int todayVerbal;
    private int totalPunchDays;
    private int totalVerbal;

    public int getInsistPunchDays() {
        return insistPunchDays;
    }

    public void setInsistPunchDays(int insistPunchDays) {
        this.insistPunchDays = insistPunchDays;
    }

    public int getGainSkillPoints() {
        return gainSkillPoints;
    }

    public void setGainSkillPoints(int gainSkillPoints) {
        this.gainSkillPoints = gainSkillPoints;
    }

    public int getTotalSkillPoints() {
        return totalSkillPoints;
    }

    public void setTotalSkillPoints(int totalSkillPoints) {
        this.totalSkillPoints = totalSkillPoints;
    }

    public int getTodayVerbal() {
        return todayVerbal;
    }

    public void setTodayVerbal(int todayVerbal) {
        this.todayVerbal = todayVerbal;
    }

    public int getTotalPunchDays() {
        return totalPunchDays;
    }

    public void setTotalPunchDays(int totalPunchDays) {
        this.totalPunchDays = totalPunchDays;
    }

    public int getTotalVerbal() {
        return totalVerbal;
    }

    public void setTotalVerbal(int totalVerbal) {
        this.totalVerbal = totalVerbal;
    }
}
