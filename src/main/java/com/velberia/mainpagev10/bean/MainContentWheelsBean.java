/*
 * Carousel block holding its item beans and an intervals value.
 */
package com.velberia.mainpagev10.bean;

import java.util.List;

public class MainContentWheelsBean extends MainContentBaseBean {
    public List<MainContentWheelsItemBean> itemList;
    public int intervals;
}
