/*
 * Carries a collocation section's subheading, which ColloBoxSectionSecheadingHolder binds as plain
 * text; getType returns 75.
 */
package com.velberia.longman.collobox.bean;

import com.velberia.bean.dict.LongmanBaseBean;

public class LongmanColloBoxSectionSecheadingBean extends LongmanBaseBean {

    /**
     * 搭配小标题
     */
    public String text;

    @Override
    public int getType() {
        return 75;
    }
}
