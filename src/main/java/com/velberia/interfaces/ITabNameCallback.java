package com.velberia.interfaces;

/**
 * The tab host of a user action list: the count shown in the tab and like counts.
 */
public interface ITabNameCallback {
    /**
     * size is the count shown in the tab; refreshZanCount takes a comment id.
     */
    void setUserActionSize(int size);

    void refreshZanCount(String commentId);
}
