package com.velberia.ciba.base.swipeback;

/**
 * The SwipeBackActivityBase
 */
public interface SwipeBackActivityBase {

    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    SwipeBackLayout getSwipeBackLayout();

    /**
     * Just set SwipeBackLayout enable action
     * @param enable
     */
    void setSwipeBackEnable(boolean enable);

    /**
     * Return to the previous Activity
     */
    void scrollToFinishActivity();
}
