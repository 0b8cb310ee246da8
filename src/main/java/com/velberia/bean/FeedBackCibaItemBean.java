package com.velberia.bean;

import java.io.Serializable;

public class FeedBackCibaItemBean implements Serializable {

    public String id;
    public String word;
    /**
     * content is public and also has accessors; both reach the same field.
     */
    public String content;
    public String type;
    public String path;
    public String s_path;
    public int progressPrecent;
    public int showProcess;
    private String avatar;
    private String dateline;
    /**
     * imagePath and status start as empty strings rather than null, so they need no null check
     * until a setter stores null.
     */
    private String imagePath = "";
    private String nickname;
    private String role;
    private String status = "";

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
