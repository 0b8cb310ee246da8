/*
 * Carries a collocation-error section's subheading, which its holder binds as plain text; getType
 * returns 72.
 */
package com.velberia.longman.collobox.bean;

import com.velberia.bean.dict.LongmanBaseBean;

public class LongmanColloBoxErrorBoxSecheadingBean extends LongmanBaseBean{
    /**
     * 错误搭配小标题
     */
    public String secheadingText;

    @Override
    public int getType() {
        return 72;
    }
}
