package com.velberia.support.stat.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Device and app facts sent with the statistics, the session id of this process and the running
 * index of its events.
 */
public class AndroidUtils {

    /**
     * 32 hex characters, new for each process.
     */
    public static String sSessionID = Utils.uuid().replaceAll("-", "");
    private static final AtomicLong sEventIndex = new AtomicLong();

    /**
     * Starts at 1 and counts up for the life of the process. It is atomic, so concurrent callers
     * never get the same index.
     */
    public static long getEventIndex() {
        return sEventIndex.incrementAndGet();
    }

    /**
     * Empty until a guid is stored, and also while the SDK has no context.
     */
    public static String getGuid() {
        return PreUtils.getString("guid", "");
    }

    /**
     * The id that marks this install; the same value as the guid.
     */
    public static String getMarkId() {
        return getGuid();
    }

    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getCpuABI() {
        // The first listed ABI is the device's preferred one. An empty list gives an empty string.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isHarmonyOS() {
        try {
            // Looked up by reflection. Any Throwable, such as the class being absent on other
            // devices, gives false.
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getScreenSize(Context context) {
        if (context == null) {
            return "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels as width*height, for example 1080*2340.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getOperator(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when there is no telephony service or no operator name.
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Any failure, a null context included, gives an empty string. Non-string values come back as
     * text, so integer 5 becomes "5".
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }
}
