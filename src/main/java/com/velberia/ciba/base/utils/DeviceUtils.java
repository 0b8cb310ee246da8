/*
 * Derives a device label from android.os.Build values, reading a hidden system property by
 * reflection when needed, and tests that label, the channel value and the manufacturer against one
 * vendor. Nothing is cached, so each call reads the values again.
 */
package com.velberia.ciba.base.utils;

import android.os.Build;

import com.velberia.ciba.base.ApplicationDelegate;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class DeviceUtils {
    public static String inquireDevicesType() {
        String mDeviceType = android.os.Build.MODEL;
        // matches() needs the whole model to fit, so this holds whenever the model begins with a
        // digit, e.g. "2201123C"; a model like "SM-G960" is kept as is.
        if (Pattern.compile("(\\d.*?)").matcher(mDeviceType).matches()) {
            mDeviceType = getSystemProperties("persist.sys.device_name");
        }
        if (BaseUtils.isNull(mDeviceType)) {
            mDeviceType = android.os.Build.MANUFACTURER;
        }
        return mDeviceType;
    }

    /**
     * 通过反射的方式读取系统属性，属性为空时返回空字符串，读取失败时返回 null
     */
    public static String getSystemProperties(String key) {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class);
            Object obj = method.invoke(spClz, key);
            if (obj == null) {
                return "";
            }
            return obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isHuawei() {
        String devicesType = inquireDevicesType();
        String MODEL = Build.MODEL;
        String MANUFACTURER = Build.MANUFACTURER;
        KLog.d("isHuawei  = " + devicesType + "  MODEL = " + MODEL + "   MANUFACTURER = " + MANUFACTURER);

        boolean n1 = inquireDevicesType().toLowerCase().contains("huawei");
        boolean n2 = "HuaWei_386".equals(BaseUtils.getChannelNumAll(ApplicationDelegate.getApplicationContext()));
        boolean n3 = MANUFACTURER.toLowerCase().contains("huawei");
        // Any one of the three checks is enough: the label, the value from
        // BaseUtils.getChannelNumAll compared exactly with a fixed string, or the manufacturer;
        // the label and manufacturer are lower-cased first.
        return n2 || n1 || n3;
    }

}
