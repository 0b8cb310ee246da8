package com.velberia.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The favourites saved under one group name (gname).
 */
public class FavoriteGroupBean implements Serializable {

    private final String title;
    /**
     * items is never null and keeps insertion order. Duplicates are allowed, because add does no
     * check.
     */
    private final ArrayList<FavoriteBean> items = new ArrayList<>();

    public FavoriteGroupBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void add(FavoriteBean bean) {
        items.add(bean);
    }

    public int ItemSize() {
        return items.size();
    }

    public FavoriteBean get(int index) {
        return items.get(index);
    }
}
