/*
 * Describes one chapter on the home list: its title, required level, lock state and sub-topic
 * groups, plus display data such as an ad, a blurred background and online figures. Per its own
 * comment, the type field chooses between showing a sub-topic and showing an ad, so
 * subListInforShow and adBean carry the payloads for those two cases. Every member is a plain
 * accessor with no checks.
 */
package com.velberia.oraltraining.bean.homedata;

import java.util.List;

public class SpeakListItemBean {
    private String chapterTitle;//章节标题。
    private int requireLevel;
    private boolean unlock;//是否解锁?
    private List<SubListInfor>  sectionInfoList;//章节子目录。
    /**
     * One group picked for display, held apart from sectionInfoList; nothing here requires it to
     * be an element of that list.
     */
    private SubListInfor subListInforShow;
    private  int  type;//0:显示子话题，1显示广告
    private ADBean  adBean;//广告

    public String getBlurringBkImage() {
        return blurringBkImage;
    }

    public void setBlurringBkImage(String blurringBkImage) {
        this.blurringBkImage = blurringBkImage;
    }

    private String blurringBkImage;
    private  int  NotOnLineNum;
    private  int onlineStatus;

    public int getNotOnLineNum() {
        return NotOnLineNum;
    }

    public void setNotOnLineNum(int notOnLineNum) {
        // The parameter differs from the capitalised field only in case, so the bare name on the
        // left already refers to the field.
        NotOnLineNum = notOnLineNum;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SubListInfor getSubListInforShow() {
        return subListInforShow;
    }

    public void setSubListInforShow(SubListInfor subListInforShow) {
        this.subListInforShow = subListInforShow;
    }

    public ADBean getAdBean() {
        return adBean;
    }

    public void setAdBean(ADBean adBean) {
        this.adBean = adBean;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public int getRequireLevel() {
        return requireLevel;
    }

    public void setRequireLevel(int requireLevel) {
        this.requireLevel = requireLevel;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public List<SubListInfor> getSectionInfoList() {
        return sectionInfoList;
    }

    public void setSectionInfoList(List<SubListInfor> sectionInfoList) {
        this.sectionInfoList = sectionInfoList;
    }
}
