package com.velberia.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 取词结果悬浮窗（OutService）：显示、拖动、横竖屏宽度调整和关闭。
 * 触摸时显示标题栏，松手 3 秒后通过 handler 的消息 0 再隐藏。
 */
public class FloatingFun {

    /**
     * Time from lifting the finger to the header being hidden. Whoever handles message 0 on the
     * handler does the hiding.
     */
    private static final long HIDE_HEADER_DELAY = 3000;

    private static WindowManager wm;
    private static WindowManager.LayoutParams params;
    private static View floatView;
    private static Context appContext;

    private static float downRawX;
    private static float downRawY;
    private static int downX;
    private static int downY;

    /**
     * @param position screen position [left, top]
     * @param orientation 0 landscape, anything else portrait
     */
    public static synchronized void show(Context context, View view, int[] position, int orientation) {
        // popupWidth reads display metrics from this context later, and the application context
        // outlives the caller.
        appContext = context.getApplicationContext();
        wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        // Only one popup exists at a time, so a popup already shown is taken off the window before
        // the new one is added.
        if (floatView != null) {
            removeView();
        }
        params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so key input and touches outside the popup reach the
        // app underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = position[0];
        params.y = position[1];
        params.width = popupWidth(orientation);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        floatView = view;
        try {
            wm.addView(floatView, params);
        } catch (Exception e) {
            // No overlay permission: nothing is shown.
            e.printStackTrace();
            // Cleared so that updateViewW, onTouchEvent and close do nothing for a popup that
            // never appeared.
            floatView = null;
        }
    }

    /**
     * Width for the orientation: 0 landscape (half the screen), otherwise the full width less a
     * small margin.
     */
    public static synchronized void updateViewW(int orientation) {
        if (floatView == null || params == null) {
            return;
        }
        params.width = popupWidth(orientation);
        wm.updateViewLayout(floatView, params);
    }

    private static int popupWidth(int orientation) {
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        if (orientation == 0) {
            // Example: a 1920-pixel-wide landscape screen gives 960. In portrait, 1080 pixels at
            // density 3.0 gives 1080 - 60 = 1020.
            return screenWidth / 2;
        }
        return screenWidth - (int) (20 * dm.density);
    }

    /**
     * Drags the popup; a touch shows the header (settings button and logo) and hides it again 3 s
     * after the finger is lifted.
     */
    public static synchronized void onTouchEvent(MotionEvent event, View touchView, View view, Timer timer,
                                                 final Handler handler, RelativeLayout header, Button setting,
                                                 ImageView logo, Button goPowerword, Button close) {
        if (floatView == null || params == null) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The drag origin is the finger's raw screen position and the window position at
                // touch-down. Each move adds the finger's offset to that position, so the popup
                // does not jump to the finger.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                header.setVisibility(View.VISIBLE);
                setting.setVisibility(View.VISIBLE);
                logo.setVisibility(View.VISIBLE);
                goPowerword.setVisibility(View.GONE);
                close.setVisibility(View.GONE);
                break;
            case MotionEvent.ACTION_MOVE:
                params.x = downX + (int) (event.getRawX() - downRawX);
                params.y = downY + (int) (event.getRawY() - downRawY);
                wm.updateViewLayout(floatView, params);
                break;
            case MotionEvent.ACTION_UP:
                // Every lift schedules another task and none is cancelled here, so several quick
                // touches send message 0 once per lift.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                }, HIDE_HEADER_DELAY);
                break;
            default:
                break;
        }
    }

    public static synchronized void close(Context context) {
        if (floatView != null) {
            removeView();
        }
    }

    /**
     * Callers hold the class lock. floatView is cleared even when removal throws, so the next show
     * adds a fresh window.
     */
    private static void removeView() {
        try {
            wm.removeView(floatView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        floatView = null;
    }
}
