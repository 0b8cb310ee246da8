package com.velberia.bean;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID: changing fields breaks reading of previously serialized
 * copies.
 */
public class MessageBean implements Serializable {

    private String content;
    private String endtime;
    private String id;
    private String img;
    /**
     * isread is a String, not a boolean; its accepted values are not checked here.
     */
    private String isread;
    private String link;
    /**
     * starttime, endtime and time stay raw strings; no parsing or ordering happens in this class.
     */
    private String starttime;
    private String time;
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
