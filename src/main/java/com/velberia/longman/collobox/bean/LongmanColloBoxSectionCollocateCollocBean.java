/*
 * Carries one collocation string with inline tags that ColloBoxSectionCollocateCollocHolder turns
 * into markup; getType returns 74.
 */
package com.velberia.longman.collobox.bean;

import com.velberia.bean.dict.LongmanBaseBean;

public class LongmanColloBoxSectionCollocateCollocBean extends LongmanBaseBean{
    /**
     * 搭配
     */
    public String collocText;

    @Override
    public int getType() {
        return 74;
    }
}
