/*
 * Load-finish callback with the sender, the content and a view, used for the tips dialog.
 */
package com.velberia.daily.interfaces;

import android.view.View;

public interface IDailyLoadFinishV11 {

    void dailyLoadFinish(String daySender, String content, View view);
}
