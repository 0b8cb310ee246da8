package com.velberia.protect.permission;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

public class LenovoAutoStartPermission {
    private static final String CONTENT_URI = "content://com.lenovo.lsf.bwprovider/app_permissions_user_settings";

    public static boolean getAutoRunStatus(Context context) {
        boolean isProcured = false;
        try {
            Uri uri = Uri.parse(CONTENT_URI);
            ContentValues contentValues = new ContentValues();
            contentValues.put("permission_status", 1);
            int count = context.getContentResolver().update(uri, contentValues, "package=?", new String[]{context.getPackageName()});
            if (count > 0) {
                isProcured = true;
            }
        } catch (Exception e) {
        }
        return isProcured;
    }
}
