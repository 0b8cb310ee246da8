package com.velberia.interfaces;

import com.velberia.bean.SubscriptBean;

/**
 * The host of the daily pages: reloads the follow info, ends a refresh, and holds the
 * subscription state.
 */
public interface IDailyCallback {
    void loadDailyFollowInfo();

    void onRefreshComplete();

    /**
     * Returns the subscription state that the host holds.
     */
    SubscriptBean getSubscriptBean();
}
