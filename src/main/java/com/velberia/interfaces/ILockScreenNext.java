/*
 * Lock-screen paging contract: scroll completion, data presence, wake-up spot flags, and advancing
 * to the next item.
 */
package com.velberia.interfaces;

public interface ILockScreenNext {
    boolean isScrollFinish();
    void setWeakupSpotClick(boolean click);
    boolean isWeakupSpotShow();
    void setWeakupSpotShow(boolean show);
    boolean isWeakupSpotClick();
    boolean isHasData();
    void moveToNext();
}
