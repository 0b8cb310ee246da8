/*
 * Data for a view-more row: the current type and a count.
 */
package com.velberia.mainpagev10.bean;

public class MainContentViewMoreBean extends MainContentBaseBean {
    public int currentType;
    public int count;
}
