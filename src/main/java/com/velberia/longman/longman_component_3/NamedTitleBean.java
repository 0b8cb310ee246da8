/*
 * A list row that carries only a title string, such as the register heading added by
 * F2NComponentParser, and reports view type 83.
 */
package com.velberia.longman.longman_component_3;

import com.velberia.bean.dict.LongmanBaseBean;

public class NamedTitleBean extends LongmanBaseBean {
    public String title = "";
    public NamedTitleBean(String title) {
        this.title = title;
    }

    @Override
    public int getType() {
        return 83;
    }
}
