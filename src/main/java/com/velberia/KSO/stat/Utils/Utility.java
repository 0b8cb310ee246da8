/*
 * Small static helpers for the statistics code, covering Wi-Fi connectivity, whether the build's
 * channel marks it as a test package, a manual log switch, and null-to-empty string conversion.
 */
package com.velberia.KSO.stat.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.velberia.KSO.stat.KSOStat;

public class Utility {

    private static final String TAG = KSOStat.TAG;

    /**
     * 检查是否有网络可用(连接上了wifi热点)
     */
    public static boolean isWifiAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo can return null on devices without Wi-Fi, which counts as unavailable; a
        // Wi-Fi that is still connecting or is disconnected also gives false.
        if (info != null) {
            return info.getState() == NetworkInfo.State.CONNECTED;
        }
        return false;
    }

    /**
     * 检测当前是否是测试包
     */
    public static boolean isChannelDebug(Context context) {
        String channelName = AppDeviceInfo.getInstance(context).getAppChannelName();
        // A null or empty channel name also counts as debug, as does DEBUG in any letter case.
        return "DEBUG".equalsIgnoreCase(channelName) || TextUtils.isEmpty(channelName);
    }

    /**
     * 手动打开日志
     */
    public static boolean isManualDebug() {
        // 1.在Application的onCreate中调用LogUtil.setLoggable(Utility.isManualDebug())
        // 2.在本方法中返回true
        // 3.通过adb shell setprop log.tag.WPSEmail (Error/Warn/Info/Debug/Verbose)打开log
        // 4.如果使用第3种方式，通过adb shell setprop log.tag.WPSEmail ASSERT可以关闭log
        return false;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
