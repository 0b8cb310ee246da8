package com.velberia.ciba.base.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Conversions between dp, sp and pixels using the display metrics.
 */
public class PixelUtils {

    public static int dpToPx(float dp, Context context) {
        // Truncates: 1.5 dp at density 2.625 is 3.94, which gives 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds positive values: 1.5 dp at density 2.625 gives 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float spToPx(float sp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static float dpToSp(float dp, Context context) {
        // The sp value that renders as large as dp; equal to dp at font scale 1, e.g. 10 dp at
        // font scale 1.3 gives about 7.7.
        return dp * context.getResources().getDisplayMetrics().density / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
