/*
 * Sets the system navigation bar color from Lollipop on and, on Android 8.0 and above, switches
 * the bar's icons between dark and light.
 */
package com.velberia.util

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.Window
import androidx.annotation.ColorInt

object NavigationBarUtil {
    /**
     * 设置底部系统导航栏颜色
     */
    fun setNavigationBarColor(activity: Activity, @ColorInt color: Int, lightIcons: Boolean) {
        // A finishing or destroyed activity is skipped, so nothing is applied to its window.
        if (!activity.isFinishing && !activity.isDestroyed) {
            val window = activity.window
            setNavigationBarColor(window, color, lightIcons)
        }
    }

    /**
     * 设置底部系统导航栏颜色
     */
    fun setNavigationBarColor(window: Window, @ColorInt color: Int, lightIcons: Boolean) {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置底部导航栏颜色
            window.navigationBarColor = color
            // Android 8.0+ 设置导航栏图标颜色
            if (sdkInt >= Build.VERSION_CODES.O) {
                val decorView = window.decorView
                // The current visibility flags are read and only the light-navigation bit is set
                // or cleared, so other system UI flags are kept; for example lightIcons true ORs
                // the bit in, which gives dark icons on a light bar.
                var flags = decorView.systemUiVisibility
                flags = if (lightIcons) {
                    // 浅色导航栏（深色图标）
                    flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                } else {
                    // 深色导航栏（浅色图标）
                    flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                }
                decorView.systemUiVisibility = flags
            }
        }
    }
}
