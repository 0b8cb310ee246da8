/*
 * List entry that carries banner header items and always reports item type 1 to a multi-type
 * adapter.
 */
package com.velberia.course;

import com.velberia.bean.EbookHeadBean;
import com.velberia.oraltraining.adapter.MultipleType;

import java.util.ArrayList;

public class WpsCourseBannerBean implements MultipleType {
    public ArrayList<EbookHeadBean> headBeanList;


    @Override
    public int getItemType() {
        return 1;
    }
}
