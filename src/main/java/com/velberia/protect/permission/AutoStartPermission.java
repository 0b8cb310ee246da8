package com.velberia.protect.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class AutoStartPermission {
    private static String[] intents = {
            "#Intent;action=miui.intent.action.APP_PERM_EDITOR;component=com.android.settings/com.miui.securitycenter.permission.AppPermissionsEditor;S.extra_package_uid=$uid@;end",
            "#Intent;action=android.intent.action.MAIN;component=com.miui.securitycenter/com.miui.permcenter.autostart.AutoStartManagementActivity;end",
            "#Intent;action=com.meizu.safe.security.SHOW_APPSEC;S.packageName=com.velberia;end",
            "#Intent;action=android.intent.action.MAIN;component=com.oppo.safe/.permission.startup.StartupAppListActivity;end",
            "#Intent;action=android.intent.action.MAIN;component=com.color.safecenter/.permission.startup.StartupAppListActivity;end",
            "#Intent;action=android.intent.action.MAIN;component=com.coloros.safecenter/.permission.startup.StartupAppListActivity;end",
            "#Intent;action=android.intent.action.MAIN;component=com.coloros.safecenter/.startupapp.StartupAppListActivity;end"
    };

    private static final String MEIZU_JUMP_INTENT = "package:com.velberia#Intent;action=android.settings.APPLICATION_DETAILS_SETTINGS;end";

    /**
     * Checks the brand-specific auto-start state of this app; unknown brands report false.
     */
    public static boolean getAutoStart(Context context) {
        boolean canAutoRun = false;
        String brand = Build.BRAND;

        if (TextUtils.isEmpty(brand)) {
            return false;
        }
        switch (brand.toLowerCase()) {
            case "meizu"://魅族
                canAutoRun = MEIZUAutoStartPermission.getAutoRunStatus(context);
                break;
            case "vivo":
                canAutoRun = VIVOAutoStartPermission.getAutoRunStatus(context);
                break;
            case "lenovo":
                canAutoRun = LenovoAutoStartPermission.getAutoRunStatus(context);
                break;
            case "oppo":
                if (context.getPackageName().startsWith("com.oppo.camera.")) {
                    canAutoRun = true;
                }
                break;
            case "leeco":
            case "letv"://乐视
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                    int mode = appOpsManager.checkOp("android:boot_completed", Binder.getCallingUid(), context.getPackageName());
                    canAutoRun = mode == AppOpsManager.MODE_ALLOWED;
                }
                break;
            default://其他
                break;
        }
        return canAutoRun;
    }

    public static Intent getAutoStartJumpIntent(Context context) {
        ArrayList<String> mIntentList = new ArrayList<>();
        for (String intent : intents) {
            mIntentList.add(intent);
        }
        if ("meizu".equals(Build.BRAND.toLowerCase())) {
            mIntentList.add(MEIZU_JUMP_INTENT);
        }
        for (String intent : mIntentList) {
            String targetUid = intent;
            if (targetUid.contains("$uid")) {
                String uid = "";
                try {
                    uid = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.uid;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                targetUid = targetUid.replace("$uid", uid);
            }
            try {
                Intent it = Intent.parseUri(targetUid, 0);
                if (isActivityExisting(context, it)) {
                    return it;
                }
            } catch (URISyntaxException ex) {
            }
        }
        return null;
    }

    private static boolean isActivityExisting(Context context, Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        if (list.size() > 0) {
            ResolveInfo resolveInfo = list.get(0);
            return resolveInfo.activityInfo.exported;
        }
        return false;
    }


}
