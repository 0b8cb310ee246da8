/*
 * Groups topics under one sub-topic heading: a title plus the list of ItemInfo tiles, both stored
 * and returned by reference through plain accessors.
 */
package com.velberia.oraltraining.bean.homedata;

import java.util.List;

public class SubListInfor {
    private  String sectionTitle;//子话题的标题。
    private List<ItemInfo> topicInfoList;//子话题下面的信息。

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public List<ItemInfo> getTopicInfoList() {
        return topicInfoList;
    }

    public void setTopicInfoList(List<ItemInfo> topicInfoList) {
        this.topicInfoList = topicInfoList;
    }
}
