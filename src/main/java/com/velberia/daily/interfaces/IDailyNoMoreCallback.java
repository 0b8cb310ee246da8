package com.velberia.daily.interfaces;

/**
 * Reply callback that also signals no further data to load; the daily pages use it where the
 * shared reply adapter expects {@link com.velberia.interfaces.IDailyNoMoreCallback}.
 */
public interface IDailyNoMoreCallback extends com.velberia.interfaces.IDailyNoMoreCallback {

    void onNoMoreData();
}
