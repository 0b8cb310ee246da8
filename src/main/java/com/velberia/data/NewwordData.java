package com.velberia.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewwordData implements Serializable {

    /**
     * Starts as an empty list, so getList does not return null unless the field is replaced from
     * outside.
     */
    private List<NewwordBean> list = new ArrayList<>();
    private String mark;

    public List<NewwordBean> getList() {
        return list;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

}
