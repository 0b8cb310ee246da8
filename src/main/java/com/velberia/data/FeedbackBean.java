package com.velberia.data;

import java.io.Serializable;

public class FeedbackBean implements Serializable {

    private String content;
    /**
     * date is a long and type is an int. This class puts no range on either.
     */
    private long date;
    private int type;

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public long getDate() {
        return date;
    }

    public int getType() {
        return type;
    }
}
