/*
 * Wraps a list of F2NBean entries as a LongmanBaseBean that reports the type code 80.
 */
package com.velberia.longman.longman_component_3.bean;

import com.velberia.bean.dict.LongmanBaseBean;

import java.util.ArrayList;
import java.util.List;

public class F2NParentBean extends LongmanBaseBean {
    @Override
    public int getType() {
        return 80;
    }

    public List<F2NBean> list = new ArrayList<>();
}
