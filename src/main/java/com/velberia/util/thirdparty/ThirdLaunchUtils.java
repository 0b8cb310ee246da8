package com.velberia.util.thirdparty;

import android.content.Context;
import android.content.Intent;

import com.velberia.ciba.ui.library.toast.KToast;

/**
 * Opens other apps installed on the device.
 */
public class ThirdLaunchUtils {

    private static final String WX_PACKAGE = "com.tencent.mm";

    /**
     * Opens WeChat's launcher screen; shows a toast when it is not installed.
     */
    public static void startWxApp(Context context) {
        // A null launch intent means the package is missing or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE);
        if (intent == null) {
            KToast.show(context, "请先安装微信");
            return;
        }
        // Needed when context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
