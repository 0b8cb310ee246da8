package com.velberia.sharecard.bean;

import java.io.Serializable;

/**
 * Result of a daily check-in (punch): run and total counts, the result type (1 = a reward
 * to claim) and the texts the success dialog shows. Passed between screens as an intent extra.
 */
public class PickPointBean implements Serializable {
    /**
     * Travels as a Serializable intent extra, so every field must stay a serializable type;
     * adding, removing or retyping a field changes the class's default serialized form.
     */
    private int continuousPunchNum;
    private int totalPunchNum;
    /**
     * No range is enforced; any int is stored as given, and an unset value reads as 0.
     */
    private int type;
    private String intro;
    private String awardIntro;

    public int getContinuousPunchNum() {
        return continuousPunchNum;
    }

    public void setContinuousPunchNum(int continuousPunchNum) {
        this.continuousPunchNum = continuousPunchNum;
    }

    public int getTotalPunchNum() {
        return totalPunchNum;
    }

    public void setTotalPunchNum(int totalPunchNum) {
        this.totalPunchNum = totalPunchNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAwardIntro() {
        return awardIntro;
    }

    public void setAwardIntro(String awardIntro) {
        this.awardIntro = awardIntro;
    }
}
