/*
 * Marker bean with no data that only reports type 4 to LongmanBaseBean consumers.
 */
package com.velberia.bean;

import com.velberia.bean.dict.LongmanBaseBean;

public class LangWenShiyiTitleBean extends LongmanBaseBean {

    @Override
    public int getType() {
        return 4;
    }

}
