/*
 * Extends the normal card with fields for a reading item, such as author, media, time and view
 * count, and adds no behaviour.
 */
package com.velberia.mainpagev10.bean;

public class MainContentReadingBean extends MainContentNormalBean {
    public int id;
    public String userId;
    public String description;
    public int showType;
    public int mediaType;
    public String userName;
    public String mediaUrl;
    public int resTime;
    public int views;
}
