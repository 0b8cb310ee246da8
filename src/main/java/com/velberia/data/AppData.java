package com.velberia.data;

import java.util.ArrayList;

import java.io.Serializable;
import java.util.List;

/**
 * appList has no setter and no initializer, so it stays null unless it is filled from outside this
 * class.
 */
public class AppData implements Serializable {

    private ArrayList<AppBean> appList;
    private String mark;

    public ArrayList<AppBean> getAppList() {
        return appList;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

}
