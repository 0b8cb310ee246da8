/*
 * Carries a collocation box's main heading, which ColloBoxHeadingHolder binds unchanged; getType
 * returns 73.
 */
package com.velberia.longman.collobox.bean;

import com.velberia.bean.dict.LongmanBaseBean;

public class LongmanColloBoxHeadingBean extends LongmanBaseBean {
    /**
     * 搭配大标题
     */
    public String text;

    @Override
    public int getType() {
        return 73;
    }
}
