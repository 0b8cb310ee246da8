/*
 * Marker bean with no fields; only its getType code, 70, sets it apart.
 */
package com.velberia.longman.collobox.bean;

import com.velberia.bean.dict.LongmanBaseBean;

public class LongmanColloBoxTitleBean extends LongmanBaseBean{

    @Override
    public int getType() {
        return 70;
    }
}
