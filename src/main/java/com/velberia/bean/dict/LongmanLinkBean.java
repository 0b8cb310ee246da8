package com.velberia.bean.dict;

import java.io.Serializable;
import java.util.List;

public class LongmanLinkBean implements Serializable {

    private List<String> linkList;

    public List<String> getLinkList() {
        return linkList;
    }

    public void setLinkList(List<String> linkList) {
        this.linkList = linkList;
    }

}
