/*
 * Groups UsageBoxWithHeadingBean entries under a LongmanBaseBean reporting type code 81, so each
 * entry nests its own list of UsageBoxBean.
 */
package com.velberia.longman.longman_component_3.bean;

import com.velberia.bean.dict.LongmanBaseBean;

import java.util.ArrayList;
import java.util.List;

public class UsageBoxParentBean extends LongmanBaseBean {
    @Override
    public int getType() {
        return 81;
    }

    public List<UsageBoxWithHeadingBean> list = new ArrayList<>();
}
