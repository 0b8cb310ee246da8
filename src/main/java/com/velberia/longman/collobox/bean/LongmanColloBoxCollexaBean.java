/*
 * Holds an example sentence and its translation for a collocation box; getType returns 71, unique
 * among these beans.
 */
package com.velberia.longman.collobox.bean;

import com.velberia.bean.dict.LongmanBaseBean;

public class LongmanColloBoxCollexaBean extends LongmanBaseBean{
    /**
     * 例句
     */
    public String collexa;
    /**
     * 例句翻译
     */
    public String collexatran;

    @Override
    public int getType() {
        return 71;
    }
}
