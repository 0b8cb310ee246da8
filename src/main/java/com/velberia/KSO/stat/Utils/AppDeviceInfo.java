package com.velberia.KSO.stat.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.velberia.KSO.stat.KSOStat;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * What the statistics data says about the app and the device. Identifiers the system does not
 * give out (no permission, newer Android) come back as "".
 */
public class AppDeviceInfo {

    private static AppDeviceInfo sInstance;

    private final Context mContext;
    private String mAppChannelName = "";

    private AppDeviceInfo(Context context) {
        // Only the application context is kept, so no activity is held by the singleton.
        mContext = context.getApplicationContext();
    }

    public static synchronized AppDeviceInfo getInstance(Context context) {
        // A null context before the first instance exists returns null; a later call with a
        // context still creates it.
        if (sInstance == null && context != null) {
            sInstance = new AppDeviceInfo(context);
        }
        return sInstance;
    }

    public String getAppChannelName() {
        return mAppChannelName;
    }

    public void setAppChannelName(String appChannelName) {
        // Null is stored as "", so the getter never returns null.
        mAppChannelName = appChannelName == null ? "" : appChannelName;
    }

    public String getAppPackageName() {
        return mContext.getPackageName();
    }

    /**
     * The app's label.
     */
    public String getAppProductName() {
        CharSequence label = mContext.getApplicationInfo().loadLabel(mContext.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public String getAppVersionName() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public int getAndroidSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Screen size as "width*height" in pixels.
     */
    public String getDevicePixel() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // For example "1080*1920".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * The Android id.
     */
    @SuppressLint("HardwareIds")
    public String getDeviceID() {
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Without the phone-state permission, or on newer Android for ordinary apps, these calls
     * throw; both that and a null result give "".
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public String getDeviceIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public String getDeviceIMSI() {
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The Wi-Fi interface's hardware address.
     */
    public String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 counts. If it has no hardware address, "" is
                // returned at once; if it is absent, the loop ends and "" follows.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // The mask turns the byte into an int from 0 to 255, so -16 prints as "f0"
                    // rather than eight digits. The result reads like "aa:bb:cc:dd:ee:ff".
                    sb.append(String.format(Locale.US, "%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The device's first non-loopback IPv4 address.
     */
    public String getDeviceIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Four address bytes mean IPv4 (IPv6 has 16). Interfaces are taken in
                    // enumeration order, and the first match wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * "wifi", "mobile", another connection type name, or "" when offline.
     */
    @SuppressLint("MissingPermission")
    public String getNetType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "";
            }
            // Locale.US keeps the lower-casing independent of the device language; "WIFI" becomes
            // "wifi".
            return info.getTypeName().toLowerCase(Locale.US);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The device identifier of the given kind, used as the uuid when the app gives none.
     */
    public String getUUIDByType(KSOStat.UUID_TYPE type) {
        // Every type other than MAC_ADDRESS, null included, yields the Android id.
        if (type == KSOStat.UUID_TYPE.MAC_ADDRESS) {
            return getMacAddress();
        }
        return getDeviceID();
    }
}
