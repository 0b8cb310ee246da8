/*
 * Singleton that shows at most one floating panel over an activity's window and removes it.
 * showWindow builds layout params, restores the last position from shared preferences or picks a
 * default near the bottom right, adds a new float view and clears the dismissed flag. The view's
 * close listener calls dismissWindow, which sets the flag again and removes the view. The jump
 * callback is handed to each new float view when it is shown.
 */
package com.jalrevo;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.R;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;

public class FloatWindowManager {
    private static final String TAG = "FloatWindowManager";
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built object.
     */
    private static volatile FloatWindowManager instance;
    /**
     * True while no view is in the window; it starts true and guards against adding twice or
     * removing twice.
     */
    private boolean isWindowDismiss = true;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams mParams = null;
    private AVCallFloatView floatView = null;
    private OnFloatSearchJumpCallback floatSearchJumpCallback;

    public void setFloatSearchJumpCallback(OnFloatSearchJumpCallback floatSearchJumpCallback) {
        this.floatSearchJumpCallback = floatSearchJumpCallback;
    }

    public static FloatWindowManager getInstance() {

        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    public void applyOrShowFloatWindow(Activity a) {
        showWindow(a);

    }


    public void showWindow(Activity activity) {
        if (!isWindowDismiss) {
            Log.e(TAG, "view is already added here");
            return;
        }
        // Fetched from the application context on the first show and reused after that.
        if (windowManager == null) {
            windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }

        Point realSize = new Point();
        Display display = windowManager.getDefaultDisplay();
        display.getSize(realSize);
        final int screenWidth = realSize.x;
        final int screenHeight = realSize.y;
        //设置LayoutParam
        mParams = new WindowManager.LayoutParams();
        mParams.packageName = activity.getPackageName();
        mParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Not focusable, so key input stays with the activity; not touch modal, so touches outside
        // the panel reach the windows below.
        mParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        // A panel window needs its parent's token, set from the activity's decor view below, so
        // the activity window must already be attached.
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;

        mParams.format = PixelFormat.RGBA_8888;
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        PixelUtils.dpToPx(15, activity);

        int oldX = SharedPreferencesHelper.getInt(activity, "floatWindowX", 0);
        int oldY = SharedPreferencesHelper.getInt(activity, "floatWindowY", 0);
        // A stored 0 counts as no value. The default on a 1080 by 1920 px screen at density 3 puts
        // x at 1080 - 159 = 921 and y at 1920 - 453 = 1467.
        mParams.x = oldX == 0 ? (screenWidth - PixelUtils.dpToPx(53, activity)) : oldX;
        mParams.y = oldY == 0 ? (screenHeight - dp2px(activity, 151)) : oldY;
        mParams.token = activity.getWindow().getDecorView().getWindowToken();
        floatView = new AVCallFloatView(activity);
        floatView.setFloatSearchJumpCallback(floatSearchJumpCallback);
        floatView.setParams(mParams);
        floatView.setIsShowing(true);
        if (mParams.x > screenWidth / 2) {
            mParams.windowAnimations = R.style.ResultMicAnimator;
        } else {
            mParams.windowAnimations = R.style.ResultMicAnimator;
        }
        // The flag is cleared only after addView returns, so a failed add leaves the manager still
        // counted as dismissed.
        windowManager.addView(floatView, mParams);
        isWindowDismiss = false;

        // The close listener is attached after the view is added; closing from the view goes
        // through the same guard as an outside call.
        floatView.setOnCloseListener(new AVCallFloatView.CloseListener() {
            @Override
            public void close() {
                dismissWindow();
            }
        });
    }


    public void dismissWindow() {
        if (isWindowDismiss) {
            Log.e(TAG, "window can not be dismiss cause it has not been added");
            return;
        }
        isWindowDismiss = true;
        // floatView is nulled below, so the next showWindow builds a fresh view.
        floatView.setIsShowing(false);
        if (windowManager != null && floatView != null) {
            // Removed at once rather than on the next frame.
            windowManager.removeViewImmediate(floatView);
            floatView = null;
        }

    }

    private int dp2px(Context context, float dipValue) {
        float m = context.getResources().getDisplayMetrics().density;
        // The 0.5 rounds to the nearest pixel: 151 dp at density 3 gives 453.5, cast to 453.
        return (int) (dipValue * m + 0.5f);
    }

    public static boolean isFloatSearchOpen() {
        // The float search counts as open when the preference was never stored.
        return SharedPreferencesHelper.getBoolean(ApplicationDelegate.getApplicationContext(),
                "floatSearchOpen", true);
    }
}
