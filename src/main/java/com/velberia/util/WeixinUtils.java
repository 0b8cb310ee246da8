/*
 * Opens WeChat by package name with an extra for its scanner shortcut, and shows a toast if
 * launching fails.
 */
package com.velberia.util;

import android.content.Context;
import android.content.Intent;

import com.velberia.ciba.ui.library.toast.KToast;

public class WeixinUtils {

    /**
     * 打开微信扫一扫
     */
    public static void openWeixinToQECode(Context context) {
        try {
            // Returns null when the package has no launch intent. putExtra then throws, and the
            // catch shows the toast.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            context.startActivity(intent);
        } catch (Exception e) {
            KToast.show(context, "打开微信扫一扫失败");
        }
    }

}
