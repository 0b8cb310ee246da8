package com.velberia.ciba.base.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colors from resources, with an optional alpha.
 */
public class ColorUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * The color with its alpha replaced; alpha is 0..255.
     */
    public static int getColor(Context context, int colorRes, int alpha) {
        return setAlphaComponent(getColor(context, colorRes), alpha);
    }

    public static int setAlphaComponent(int color, int alpha) {
        // Keeps the RGB bits and puts the low 8 bits of alpha on top, e.g. 0xFF336699 with alpha
        // 128 gives 0x80336699.
        return (color & 0x00ffffff) | ((alpha & 0xff) << 24);
    }

    public static String getColorHexString(Context context, int colorRes) {
        // Always eight hex digits with alpha first, e.g. "#FF336699".
        return String.format("#%08X", getColor(context, colorRes));
    }
}
