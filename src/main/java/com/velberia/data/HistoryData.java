package com.velberia.data;

import java.io.Serializable;
import java.util.List;

public class HistoryData implements Serializable {

    /**
     * list has no initializer or setter, so it is null unless filled from outside.
     */
    private List<HistoryBean> list;
    private String mark;

    public List<HistoryBean> getList() {
        return list;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

}
