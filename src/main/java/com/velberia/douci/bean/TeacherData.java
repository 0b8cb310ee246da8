package com.velberia.douci.bean;

/**
 * A recommended video author.
 */
public class TeacherData {
    /**
     * Nothing in this class sets these fields, so without outside data they stay null.
     */
    private String uid;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }
}
