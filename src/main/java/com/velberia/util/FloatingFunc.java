package com.velberia.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮取词指针：把一个 View 作为悬浮窗显示在屏幕上，可拖动，位置存为 "floating_x"/"floating_y"。
 */
public class FloatingFunc {

    private static WindowManager wm;
    private static WindowManager.LayoutParams params;
    private static View floatView;

    private static float downRawX;
    private static float downRawY;
    private static int downX;
    private static int downY;

    /**
     * Shows view at position (x, y in screen pixels). A view already shown is removed first, so
     * calling it again only moves or replaces the pointer.
     */
    public static synchronized void show(Context context, View view, int[] position) {
        Context app = context.getApplicationContext();
        wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // A view already shown is removed before the new one is added, so there is never more than
        // one pointer.
        if (floatView != null) {
            removeView();
        }
        params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal: touches outside the pointer and key input go to the
        // app underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = position[0];
        params.y = position[1];
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        floatView = view;
        try {
            wm.addView(floatView, params);
        } catch (Exception e) {
            // No overlay permission: nothing is shown.
            e.printStackTrace();
            // Cleared so that the touch, alpha and close calls do nothing when the add failed.
            floatView = null;
        }
    }

    /**
     * Drags the pointer with the finger; the position is saved when the finger is lifted.
     */
    public static synchronized void onTouchEvent(MotionEvent event, View touchView, View view) {
        // Nothing is shown (the add failed or the pointer was closed), so the touch is ignored.
        if (floatView == null || params == null) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The finger's raw position and the window's position are kept, and each move adds
                // the finger's offset, so the pointer keeps its grip point.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                break;
            case MotionEvent.ACTION_MOVE:
                params.x = downX + (int) (event.getRawX() - downRawX);
                params.y = downY + (int) (event.getRawY() - downRawY);
                wm.updateViewLayout(floatView, params);
                break;
            case MotionEvent.ACTION_UP:
                // Saved once per drag, on lift, not on every move. The values are screen pixels
                // written as decimal strings.
                Utils.saveString(view.getContext(), "floating_x", String.valueOf(params.x));
                Utils.saveString(view.getContext(), "floating_y", String.valueOf(params.y));
                break;
            default:
                break;
        }
    }

    /**
     * @param alpha 0 (clear) to 255 (opaque)
     */
    public static synchronized void updateViewAlpha(int alpha) {
        if (floatView == null || params == null) {
            return;
        }
        // Float division: 128 gives about 0.50. Integer division would give only 0 or 1. Values
        // outside 0..255 are passed on unchecked.
        params.alpha = alpha / 255f;
        wm.updateViewLayout(floatView, params);
    }

    public static synchronized void close(Context context) {
        if (floatView != null) {
            removeView();
        }
    }

    private static void removeView() {
        try {
            wm.removeView(floatView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when removal throws, so a later show starts afresh.
        floatView = null;
    }
}
