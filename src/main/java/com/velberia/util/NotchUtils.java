/*
 * Detects whether the device reports a display notch by probing three vendor-specific system APIs
 * through reflection, and reads the notch width and height from whichever source applies.
 * isNotchScreen combines the three checks, and getNotchSize picks a size reader using the same
 * kind of checks. Each probe turns a lookup or invocation failure into false or {0, 0}. Callers on
 * devices that lack these APIs get a "no notch" answer instead of an exception.
 */
package com.velberia.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class NotchUtils {

    public static boolean isNotchScreen(Context context)
    {
        // Short-circuit order: the system property check runs first and needs no Context, and each
        // later probe only runs when the ones before it return false.
        return isNotchOfMI() || isNotchOfHw(context) || isNotchOfVIVO(context);
    }

    /**
     * Loads the vendor notch helper through the app's class loader and calls its static
     * hasNotchInScreen. A missing class or method is logged and yields false.
     */
    private static boolean isNotchOfHw(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The Class object is passed as the receiver, and invoke ignores the receiver for a
            // static method.
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }


    public static final int ROUNDED_IN_SCREEN_VIVO = 0x00000008;
    public static final int NOTCH_IN_SCREEN_VIVO = 0x00000020;
    /**
     * 判断vivo是否有刘海屏
     */
    private static boolean isNotchOfVIVO(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // Asks FtFeature.isFeatureSupport whether the feature id NOTCH_IN_SCREEN_VIVO is
            // supported, and unboxes the Boolean result into ret.
            ret = (Boolean) get.invoke(FtFeature, NOTCH_IN_SCREEN_VIVO);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    private static boolean isNotchOfMI() {
        boolean ret = false;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getInt = clazz.getMethod("getInt", String.class, int.class);
            // Reads the integer system property ro.miui.notch through SystemProperties.getInt,
            // defaulting to 0; only a value of exactly 1 counts as a notch.
            int result = (int) getInt.invoke(null, "ro.miui.notch", 0);
            ret = result == 1;
        } finally {
            return ret;
        }
    }

    /**
     * 获取刘海尺寸：width、height
     *
     * int[0]值为刘海宽度
     * int[1]值为刘海高度
     */
    public static int[] getNotchSize(Context context) {
        // There are only two size sources. A device that passes only the isNotchOfVIVO check, or
        // has no notch, gets {0, 0}. Here the Hw check runs before the MI one, the reverse of the
        // order in isNotchScreen.
        int[] ret = new int[]{0, 0};
        if (isNotchOfHw(context)) {
            return  getNotchSizeOfHw(context);
        } else if(isNotchOfMI()) {
            return getNotchSizeOfMI(context);
        }
        return ret;
    }

    private static int[] getNotchSizeOfHw(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // The helper's array is returned as it comes, read as [width, height]; any failure
            // keeps the {0, 0} default.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "getNotchSize Exception");
        } finally {
            return ret;
        }
    }

    private static int[] getNotchSizeOfMI(Context context) {
        int[] ret = new int[]{0, 0};
        // getIdentifier returns 0 when the framework defines no such dimen, so a missing dimension
        // stays 0 instead of throwing. For example, if only notch_height exists, the result is {0,
        // height}.
        int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
        int notchHeight = 0;
        if (resourceId > 0) {
            notchHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        resourceId = context.getResources().getIdentifier("notch_width", "dimen", "android");
        int notchWidth = 0;
        if (resourceId > 0) {
            notchWidth = context.getResources().getDimensionPixelSize(resourceId);
        }
        // Index 0 holds the width and index 1 the height, both in pixels, matching getNotchSize's
        // documented order.
        ret[0] = notchWidth;
        ret[1] = notchHeight;
        return ret;
    }
}
