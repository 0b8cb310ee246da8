/*
 * Pairs a pos string, a head phonogram and a part bean, set once by the constructor and read
 * through getters. The fields are final, but the part bean itself stays mutable.
 */
package com.velberia.dictionary.oxford.bean;

public class OxfordPosBean {
    private final String pos;
    private final String headPhonogram;
    private final OxfordPartBean partBean;

    public OxfordPosBean(String pos, String headPhonogram, OxfordPartBean partBean) {
        this.pos = pos;
        this.partBean = partBean;
        this.headPhonogram = headPhonogram;
    }

    public String getHeadPhonogram() {
        return headPhonogram;
    }

    public String getPos() {
        return pos;
    }

    public OxfordPartBean getPartBean() {
        return partBean;
    }
}
