package com.velberia.bean;

import java.io.Serializable;

/**
 * A reply under the daily sentence: its id, author, text and the name it answers.
 */
public class DailyReplyBean implements Serializable {

    /**
     * Unset fields read null, or 0 for id, so an id of 0 cannot be told from an unset reply.
     */
    private int id;
    private String name;
    private String content;
    private String replyName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }
}
