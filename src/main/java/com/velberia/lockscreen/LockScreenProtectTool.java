/*
 * Wraps the system KeyguardManager so the app can disable and later re-enable the system lock
 * screen through one shared KeyguardLock. It also checks whether any package in a fixed list is
 * installed.
 */
package com.velberia.lockscreen;

import android.app.KeyguardManager;
import android.content.Context;

import com.velberia.util.Utils;

public class LockScreenProtectTool {
    private static final String[] LOCK_APP_PACKAGE_NAME = {"com.coohuaclient", "com.huaqian"};

    /**
     * Creates the KeyguardLock lazily on the first call and reuses it afterwards.
     * enableSystemLockView therefore does nothing until this has run at least once. Any exception
     * is printed and ignored.
     */
    public static void closeSystemLockView(Context context){
        try {
            KeyguardManager keyguardManager = null;
            if (mKeyguardLock == null) {
                keyguardManager = (KeyguardManager) context
                        .getSystemService(Context.KEYGUARD_SERVICE);
                mKeyguardLock = keyguardManager.newKeyguardLock("IN");
            }
            mKeyguardLock.disableKeyguard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void enableSystemLockView() {
        if (mKeyguardLock == null) {
            return;
        }
        try {
            mKeyguardLock.reenableKeyguard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Stops at the first installed package in the list and returns false when none is installed.
     */
    public static boolean isLockAppInstall(Context context) {
        boolean hasInstalled = false;
        for (String pkg : LOCK_APP_PACKAGE_NAME) {
            hasInstalled = Utils.isAppInstalled(context, pkg);
            if (hasInstalled) {
                break;
            }
        }
        return hasInstalled;
    }
}
