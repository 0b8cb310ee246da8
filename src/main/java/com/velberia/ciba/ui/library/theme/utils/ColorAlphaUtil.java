/*
 * Helpers that cannot be instantiated. They load a color resource and return it with an alpha
 * chosen by the caller, given either as 0–255 or as a fraction from 0 to 1.
 */
package com.velberia.ciba.ui.library.theme.utils;

import android.content.Context;
import android.graphics.Color;

public class ColorAlphaUtil {
    private ColorAlphaUtil() {
    }

    /**
     * 获取颜色的全透明度值
     * @param context
     * @param colorResId
     * @param alpha
     * @return
     */
    public static int getAlphaColor(Context context, int colorResId, int alpha) {
        int color = context.getResources().getColor(colorResId);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * 获取颜色的全透明度值
     * @param context
     * @param colorResId
     * @param alpha
     * @return
     */
    public static int getAlphaColor(Context context, int colorResId, float alpha) {
        int color = context.getResources().getColor(colorResId);
        // The fraction becomes a byte by truncation: 0.5 gives 127, and 1.0 gives 255.
        int transparentColor = (int)(255 * alpha);
        return Color.argb(transparentColor, Color.red(color), Color.green(color), Color.blue(color));
    }
}
