package com.velberia.bean.dict;

import java.io.Serializable;
import java.util.List;

/**
 * A label with its list of inflected forms. The setter keeps the caller's list as it is, without
 * copying it.
 */
public class LongmanInflectionBean implements Serializable {

    private List<String> inflectionList;
    private String label;

    public List<String> getInflectionList() {
        return inflectionList;
    }

    public void setInflectionList(List<String> inflectionList) {
        this.inflectionList = inflectionList;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
