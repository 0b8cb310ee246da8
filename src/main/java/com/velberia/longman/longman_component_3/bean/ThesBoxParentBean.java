/*
 * Carries a list of ThesBoxBean entries as a LongmanBaseBean that reports the type code 82.
 */
package com.velberia.longman.longman_component_3.bean;

import com.velberia.bean.dict.LongmanBaseBean;

import java.util.ArrayList;
import java.util.List;

public class ThesBoxParentBean extends LongmanBaseBean{
    @Override
    public int getType() {
        return 82;
    }

    public List<ThesBoxBean> list = new ArrayList<>();
}
