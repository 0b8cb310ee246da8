package com.velberia.bean;

import java.io.Serializable;

public class UserFollow implements Serializable {

    private String id;
    /**
     * identity and lastTime are longs and read 0 when unset; this class attaches no unit to them.
     */
    private long identity;
    private long lastTime;
    private String messageId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

}
