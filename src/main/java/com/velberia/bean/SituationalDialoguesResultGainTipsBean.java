package com.velberia.bean;

import java.io.Serializable;
import java.util.List;

public class SituationalDialoguesResultGainTipsBean implements Serializable {

    /**
     * Holds lists of tip lists; the outer list starts null.
     */
    public List<SituationalDialoguesResultGainTipListBean> mSituationalDialoguesResultGainTipBeen;
    public String title;
    public String subTitle;

}
