package com.velberia.interfaces;

import com.velberia.bean.DictBean;

/**
 * Told when an offline dictionary has been updated.
 */
public interface IOfflineDictUpdateListener {
    /**
     * bean is the dictionary that has been updated.
     */
    void onUpdate(DictBean bean);
}
