/*
 * Item of type TYPE_TAG that holds a list of LongmanInflectionBean, which stays null until
 * setBeanList is called.
 */
package com.velberia.bean.dict;

import java.util.List;

public class LongmanTagBean extends LongmanBaseBean {
    private List<LongmanInflectionBean> beanList;

    public List<LongmanInflectionBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<LongmanInflectionBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public int getType() {
        return TYPE_TAG;
    }
}
