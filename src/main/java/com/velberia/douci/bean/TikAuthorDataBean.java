package com.velberia.douci.bean;

/**
 * An author row of the author lists and search; concern is whether the user follows the author.
 */
public class TikAuthorDataBean extends TikContentBaseBean {
    private String authorId;
    private boolean concern;

    public String getAuthorId() {
        return authorId;
    }

    public boolean isConcern() {
        return concern;
    }

    public void setConcern(boolean concern) {
        this.concern = concern;
    }
}
