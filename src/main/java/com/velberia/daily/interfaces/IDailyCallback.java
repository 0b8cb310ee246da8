/*
 * Contract for refresh completion, loading follow info and supplying subscription data.
 */
package com.velberia.daily.interfaces;

import com.velberia.bean.SubscriptBean;

public interface IDailyCallback {
    void onRefreshComplete();

    void loadDailyFollowInfo();

    SubscriptBean getSubscriptBean();
}
