package com.velberia.operational.interfaces;

import com.velberia.operational.OperationalBean;

/**
 * Told which operational item was tapped.
 */
public interface IOnOperationalItemClickListener {
    /**
     * Called with the bean of the tapped item.
     */
    void onItemClick(OperationalBean bean);
}
