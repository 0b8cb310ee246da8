package com.velberia.daily.interfaces;

import com.velberia.interfaces.ReplyCallback;

/**
 * Reply callback that also signals no further data to load.
 */
public interface IDailyNoMoreCallback extends ReplyCallback {

    void onNoMoreData();
}
