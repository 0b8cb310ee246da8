package com.velberia.mainpagev10.bean;

import com.velberia.bean.RecentWatching;

import java.util.List;

/**
 * The "related to me" card of the main page (read by Gson). relatedType 0 is a message with a
 * jump, 1 the item watched last (watching), -2 nothing to show.
 */
public class MainContentRelatedMe extends MainContentBaseBean {
    private String title;
    private String content;
    private int itemType;
    private int jumpType;
    private String jumpAndroidUrl;
    private List<String> showUrl;
    private List<String> clickUrl;
    /**
     * An unset relatedType is 0, so a card built without it counts as a message with a jump.
     */
    public int relatedType;
    /**
     * This is read for relatedType 1. For other types it may be null.
     */
    public RecentWatching watching;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpAndroidUrl() {
        return jumpAndroidUrl;
    }

    public List<String> getShowUrl() {
        return showUrl;
    }

    public List<String> getClickUrl() {
        return clickUrl;
    }
}
