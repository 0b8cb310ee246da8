package com.velberia.protect.permission;

import android.content.Context;
import android.provider.Settings;

public class MEIZUAutoStartPermission {
    private static final String CONTENT_URI = "content://com.lenovo.lsf.bwprovider/app_permissions_user_settings";

    public static boolean getAutoRunStatus(Context context) {
        boolean isforbid = false;
        try {
            String autoStart = context.getPackageName().toString() + "_op_65";
            int mode = Settings.Secure.getInt(context.getContentResolver(), autoStart);
            if (mode == 4) {
                isforbid = true;
            }
        } catch (Settings.SettingNotFoundException e) {
        }
        return isforbid;
    }
}
