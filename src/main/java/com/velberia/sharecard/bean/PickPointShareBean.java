package com.velberia.sharecard.bean;

/**
 * Check-in (punch) state that comes with a practice result: whether today is punched,
 * the run length and the two lines shown on the check-in card.
 */
public class PickPointShareBean {
    /**
     * Unlike PickPointBean this class is not Serializable, so it cannot be put into an intent
     * extra as a Serializable.
     */
    private int already;
    private int condition;
    private String content1;
    private String content2;
    /**
     * A String here but an int in PickPointBean; carrying it across needs a parse, which fails on
     * empty or non-numeric text.
     */
    private String continuousPunchNum;
    private String description;
    /**
     * An int flag, not a boolean; this class neither checks nor maps its values.
     */
    private int isTodayPunch;
    private int source;
    private String title;

    public int getAlready() {
        return already;
    }

    public void setAlready(int already) {
        this.already = already;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public String getContinuousPunchNum() {
        return continuousPunchNum;
    }

    public void setContinuousPunchNum(String continuousPunchNum) {
        this.continuousPunchNum = continuousPunchNum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIsTodayPunch() {
        return isTodayPunch;
    }

    public void setIsTodayPunch(int isTodayPunch) {
        this.isTodayPunch = isTodayPunch;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
