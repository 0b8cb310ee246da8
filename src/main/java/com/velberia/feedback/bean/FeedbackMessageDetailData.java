package com.velberia.feedback.bean;

/**
 * One message of a feedback conversation. T is the content type (text or image Uri); the view
 * type picks the adapter's holder, and the time is the server's createTime string.
 */
public abstract class FeedbackMessageDetailData<T> {

    private String time;

    public abstract T getMessageContent();

    public abstract int getViewType();

    public abstract boolean isText();

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
