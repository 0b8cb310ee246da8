package com.velberia.data;

import java.io.Serializable;

/**
 * Holds a word with two pairs of fields, one En and one US each: an Mp3 and a yinBiao. cri can be
 * set here but has no getter.
 */
public class BaseInfoBean implements Serializable {

    private String cri;
    private String enMp3;
    private String usMp3;
    private String word;
    private String yinBiaoEn;
    private String yinBiaoUS;

    public void setCri(String cri) {
        this.cri = cri;
    }

    public String getEnMp3() {
        return enMp3;
    }

    public void setEnMp3(String enMp3) {
        this.enMp3 = enMp3;
    }

    public String getUsMp3() {
        return usMp3;
    }

    public void setUsMp3(String usMp3) {
        this.usMp3 = usMp3;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getYinBiaoEn() {
        return yinBiaoEn;
    }

    public void setYinBiaoEn(String yinBiaoEn) {
        this.yinBiaoEn = yinBiaoEn;
    }

    public String getYinBiaoUS() {
        return yinBiaoUS;
    }

    public void setYinBiaoUS(String yinBiaoUS) {
        this.yinBiaoUS = yinBiaoUS;
    }

}
