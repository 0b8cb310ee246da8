package com.velberia.bean.dict;

import java.util.Map;

import java.io.Serializable;
import java.util.List;

/**
 * Groups head beans, pos strings, and LongmanBean values keyed by string. Each setter keeps the
 * caller's list or map by reference, so later changes to it show through here.
 */
public class LongmanPosBean implements Serializable {

    private List<LongmanHeadBean> headList;
    private Map<String,LongmanBean> longmanBeanMap;
    private List<String> posList;

    public List<LongmanHeadBean> getHeadList() {
        return headList;
    }

    public void setHeadList(List<LongmanHeadBean> headList) {
        this.headList = headList;
    }

    public Map<String,LongmanBean> getLongmanBeanMap() {
        return longmanBeanMap;
    }

    public void setLongmanBeanMap(Map<String,LongmanBean> longmanBeanMap) {
        this.longmanBeanMap = longmanBeanMap;
    }

    public List<String> getPosList() {
        return posList;
    }

    public void setPosList(List<String> posList) {
        this.posList = posList;
    }

}
