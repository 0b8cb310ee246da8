/*
 * A Longman entry bean that groups grammar boxes. Its list starts empty and is filled through the
 * returned reference, and its type code is fixed.
 */
package com.velberia.longman.grambox;

import com.velberia.bean.dict.LongmanBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 长曼——语法相关的数据bean
 * */
public class GramBoxTypeBean extends LongmanBaseBean {
    private List<GramBoxBean> boxList = new ArrayList<>();


    public List<GramBoxBean> getBoxList() {
        return boxList;
    }

    @Override
    public int getType() {
        return 100;
    }
}
