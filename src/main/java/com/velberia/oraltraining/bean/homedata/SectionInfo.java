/*
 * Holds the chapter entries for the home list together with an online count. The getter hands back
 * the same list reference it was given, so changes made through it alter this object.
 */
package com.velberia.oraltraining.bean.homedata;

import java.util.List;

public class SectionInfo {
    private List<SpeakListItemBean> sections;
    private int stayOnlineNum;

    public List<SpeakListItemBean> getSections() {
        return sections;
    }

    public void setSections(List<SpeakListItemBean> sections) {
        this.sections = sections;
    }

    public int getStayOnlineNum() {
        return stayOnlineNum;
    }

    public void setStayOnlineNum(int stayOnlineNum) {
        this.stayOnlineNum = stayOnlineNum;
    }
}
