/*
 * Marker bean with no data that only reports type 5 to LongmanBaseBean consumers.
 */
package com.velberia.bean;

import com.velberia.bean.dict.LongmanBaseBean;

public class LangWenShiyiEndBean extends LongmanBaseBean {

    @Override
    public int getType() {
        return 5;
    }

}
