/*
 * Wraps one row to display: a type code, a single SubListInfor and a list of SpeakListItemBean.
 * Nothing here ties the type value to which of the other two fields is filled, and neither has a
 * default, so either may be null.
 */
package com.velberia.oraltraining.bean.homedata;

import java.util.List;

public class ShowItemBean {
    private SubListInfor subListInfor;
    private int type;
    private List<SpeakListItemBean> speakListItemBeansList;

    public SubListInfor getSubListInfor() {
        return subListInfor;
    }

    public void setSubListInfor(SubListInfor subListInfor) {
        this.subListInfor = subListInfor;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<SpeakListItemBean> getSpeakListItemBeansList() {
        return speakListItemBeansList;
    }

    public void setSpeakListItemBeansList(List<SpeakListItemBean> speakListItemBeansList) {
        this.speakListItemBeansList = speakListItemBeansList;
    }
}
