/*
 * Operations that the host supplies through ZhuanlanAppDelegate.init; list rows call
 * toNewDetailActivity to open an item's detail screen.
 */
package com.velberia.zhuanlan;

import android.content.Context;

public interface IZhuanlanModuleMigrationTempCallback {
    void toDailyActivity(Context context, long publishTime);
    void toNewDetailActivity(Context context, int type, String commentUserId, String title, String id);
    String getNewDetailActivityPath();
}
