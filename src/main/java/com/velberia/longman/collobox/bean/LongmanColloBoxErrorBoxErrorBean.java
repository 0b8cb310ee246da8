/*
 * Carries one collocation-error text whose inline tags ColloBoxErrorBoxErrorHolder rewrites;
 * getType returns 76.
 */
package com.velberia.longman.collobox.bean;

import com.velberia.bean.dict.LongmanBaseBean;

public class LongmanColloBoxErrorBoxErrorBean extends LongmanBaseBean{
    /**
     * 搭配错误信息
     */
    public String errorText;

    @Override
    public int getType() {
        return 76;
    }
}
