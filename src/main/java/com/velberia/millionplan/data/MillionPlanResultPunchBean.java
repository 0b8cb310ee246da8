package com.velberia.millionplan.data;

import java.util.List;

/**
 * Check-in card of a challenge result as the server sends it (read with Gson).
 */
public class MillionPlanResultPunchBean {
    private String title;
    /**
     * The counts are kept as strings, exactly as sent.
     */
    private String learnNum;
    private String totalPunchNum;
    /**
     * isTodayPunch is an int flag and is 0 when absent. There are no setters, so every field comes
     * from the JSON.
     */
    private int isTodayPunch;
    private List<String> shareDescription;
    private String note;
    private String content;
    private String image;
    private String qrcode;

    public String getTitle() {
        return title;
    }

    public String getLearnNum() {
        return learnNum;
    }

    public String getTotalPunchNum() {
        return totalPunchNum;
    }

    public int getIsTodayPunch() {
        return isTodayPunch;
    }

    public List<String> getShareDescription() {
        return shareDescription;
    }

    public String getNote() {
        return note;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getQrcode() {
        return qrcode;
    }
}
