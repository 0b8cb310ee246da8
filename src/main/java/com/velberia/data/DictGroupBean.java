package com.velberia.data;

import com.velberia.bean.DictBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A named group of dictionaries, as listed in the dictionary manager.
 */
public class DictGroupBean implements Serializable {

    private String iD;
    private String title;
    /**
     * items is final and created empty, so it is never null. It only grows, because the class
     * offers no removal.
     */
    private final ArrayList<DictBean> items = new ArrayList<>();

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void AddDictBean(DictBean bean) {
        items.add(bean);
    }

    public int ItemSize() {
        return items.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to ItemSize()-1.
     */
    public DictBean get(int index) {
        return items.get(index);
    }
}
