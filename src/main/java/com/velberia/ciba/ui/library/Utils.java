package com.velberia.ciba.ui.library;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

/**
 * Small helpers shared by the UI library's views.
 */
public class Utils {

    private Utils() {
    }

    /**
     * True for null, blank text and the literal "null" that some servers send for a missing value.
     */
    public static boolean isNull2(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static int dpToPx(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The text size in sp that shows as large as the given dp with the current font scale.
     */
    public static float dpToSp(float dp, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dp * dm.density / dm.scaledDensity;
    }

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static DisplayMetrics getScreenMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return dpToPx(25, context);
    }

    /**
     * Views are drawn behind the status bar from KitKat on, so a holder has to reserve its height.
     */
    public static boolean needTranslucentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
