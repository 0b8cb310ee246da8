package com.velberia.bean;

import java.io.Serializable;
import java.util.List;

public class SituationalDialoguesResultGainTipListBean implements Serializable {

    /**
     * The list starts null; check before iterating.
     */
    public List<SituationalDialoguesResultGainTipBean> mSituationalDialoguesResultGainTipBeen;

}
