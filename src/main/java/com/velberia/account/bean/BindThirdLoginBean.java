package com.velberia.account.bean;

import java.io.Serializable;

/**
 * Serializable result of binding a third-party login. It carries the type, a message, a merged
 * user id and whether bind info should be shown.
 */
public class BindThirdLoginBean implements Serializable {

    private int logcombine;
    private String mergedUserId;
    private String message;
    private boolean needShowBindInfo;
    private int type;
    private String userid;

    public int getLogcombine() {
        return logcombine;
    }

    public void setLogcombine(int logcombine) {
        this.logcombine = logcombine;
    }

    public String getMergedUserId() {
        return mergedUserId;
    }

    public void setMergedUserId(String mergedUserId) {
        this.mergedUserId = mergedUserId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isNeedShowBindInfo() {
        return needShowBindInfo;
    }

    public void setNeedShowBindInfo(boolean needShowBindInfo) {
        this.needShowBindInfo = needShowBindInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
