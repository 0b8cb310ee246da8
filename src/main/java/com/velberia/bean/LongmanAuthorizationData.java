package com.velberia.bean;

import com.velberia.interfaces.ILongmanAuthorizationData;

import java.io.Serializable;

/**
 * The server's reply about the Longman dictionary: code 0 with data when it succeeded; data says
 * whether the user may use it and what the entry card shows.
 */
public class LongmanAuthorizationData implements ILongmanAuthorizationData, Serializable {

    private int code;
    private Data data;

    /**
     * Unfilled fields leave the Strings null and permission 0.
     */
    public static class Data implements Serializable {
        public int permission;
        public String noPermissionFirstText;
        public String noPermissionSecondText;
        public String hasPermissionText;
        public String img;
        public String jumpUrl;
        public String payTrace;
    }

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    @Override
    public int permission() {
        // A reply without data counts as NO_PERMISSION, so only a present data object can grant
        // access.
        return data == null ? NO_PERMISSION : data.permission;
    }

    @Override
    public String noPermissionFirstText() {
        // Each text accessor returns null when data is missing; callers must handle null, not an
        // empty string.
        return data == null ? null : data.noPermissionFirstText;
    }

    @Override
    public String noPermissionSecondText() {
        return data == null ? null : data.noPermissionSecondText;
    }

    @Override
    public String hasPermissionText() {
        return data == null ? null : data.hasPermissionText;
    }

    @Override
    public String img() {
        return data == null ? null : data.img;
    }

    @Override
    public String jumpUrl() {
        return data == null ? null : data.jumpUrl;
    }

    @Override
    public String getPayTrace() {
        return data == null ? null : data.payTrace;
    }
}
