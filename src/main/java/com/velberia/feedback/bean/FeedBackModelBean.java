package com.velberia.feedback.bean;

/**
 * One choice of the feedback form's pickers (a feedback type or the app module it is about):
 * the id sent to the server and the text shown.
 */
public class FeedBackModelBean {
    private final int id;
    private final String des;

    public FeedBackModelBean(int id, String des) {
        this.id = id;
        this.des = des;
    }

    public int getId() {
        return id;
    }

    public String getDes() {
        return des;
    }
}
