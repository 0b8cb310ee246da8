/*
 * Backs the Zhuanlan module's callback interface: it opens the daily screen for a creation time or
 * the new detail screen, and returns that screen's class name. Both launches add
 * FLAG_ACTIVITY_NEW_TASK, so any context, including the application context, can start them.
 */
package com.velberia.migration;

import android.content.Context;
import android.content.Intent;

import com.velberia.NewDetailActivity;
import com.velberia.daily.activity.DailyActivityV11;
import com.velberia.zhuanlan.IZhuanlanModuleMigrationTempCallback;

public class ZhuanlanModuleMigration implements IZhuanlanModuleMigrationTempCallback {
    @Override
    public void toDailyActivity(Context context, long createTime) {
        Intent webnewIntent = new Intent(context, DailyActivityV11.class);
        webnewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webnewIntent.putExtra("date", createTime);
        context.startActivity(webnewIntent);
    }

    @Override
    public void toNewDetailActivity(Context context, int type, String param, String accountLevel, String extraInfo) {
        Intent webnewIntent = new Intent(context, NewDetailActivity.class);
        webnewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Arguments map to extras by position, not by name: param goes under commentUserId,
        // accountLevel under name, and extraInfo under id.
        webnewIntent.putExtra("type", type);
        webnewIntent.putExtra("commentUserId", param);
        webnewIntent.putExtra("name", accountLevel);
        webnewIntent.putExtra("id", extraInfo);
        context.startActivity(webnewIntent);
    }

    @Override
    public String getNewDetailActivityPath() {
        return NewDetailActivity.class.getCanonicalName();
    }
}
