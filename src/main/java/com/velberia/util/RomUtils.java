package com.velberia.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the phone maker's system (EMUI, MIUI, ColorOS, Funtouch) from its system properties and
 * build brand.
 */
public class RomUtils {

    public static boolean isEmui() {
        // Either the system property or the brand is enough, so a Honor device counts even without
        // the property.
        return !TextUtils.isEmpty(getProp("ro.build.version.emui")) || isBrand("huawei", "honor");
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name")) || isBrand("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(getProp("ro.build.version.opporom")) || isBrand("oppo", "realme");
    }

    public static boolean isVivo() {
        return !TextUtils.isEmpty(getProp("ro.vivo.os.version")) || isBrand("vivo");
    }

    /**
     * MIUI with full-screen gestures: the navigation bar is hidden ("force_fsg_nav_bar" is 1).
     */
    public static boolean isMiHideNavigationBar(Context context) {
        if (context == null || !isMiui()) {
            return false;
        }
        // Reads 0 when the setting is absent, which counts as the bar being shown.
        return Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
    }

    private static boolean isBrand(String... names) {
        for (String name : names) {
            // Matched case-insensitively against both MANUFACTURER and BRAND.
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    private static String getProp(String key) {
        try {
            // SystemProperties is reached by reflection. Any failure returns null, which callers
            // treat like an empty, absent property.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
