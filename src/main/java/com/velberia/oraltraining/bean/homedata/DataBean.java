/*
 * Plain holder pairing an ad with its SectionInfo, with one getter and setter per field and no
 * other logic.
 */
package com.velberia.oraltraining.bean.homedata;

public class DataBean {

     private ADBean   ad;
     private SectionInfo sectionInfo;

    public ADBean getAd() {
        return ad;
    }

    public void setAd(ADBean ad) {
        this.ad = ad;
    }

    public SectionInfo getSectionInfo() {
        return sectionInfo;
    }

    public void setSectionInfo(SectionInfo sectionInfo) {
        this.sectionInfo = sectionInfo;
    }
}
