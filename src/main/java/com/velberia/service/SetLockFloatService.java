/*
 * Puts a full-screen, non-focusable overlay window on screen holding an ActivationLayout whose
 * animation is started with a 15-second duration. The window is added in onCreate and removed in
 * onDestroy, and startFloatService and stopFloatService start or stop this service from any
 * Context.
 */
package com.velberia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.velberia.R;
import com.velberia.accessibility.ActivationLayout;

public class SetLockFloatService extends Service {

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;
    private View  mInflate;

    public SetLockFloatService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        initWindowsManager();
    }

    private void initWindowsManager() {
        windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.BOTTOM ;
        // Match-parent width and height make the overlay cover the whole screen, so the bottom
        // gravity does not change its size.
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.type = 2002;
        // Not focusable, so key input keeps going to the window underneath, while touches outside
        // are still reported; keep-screen-on holds the display awake while the overlay is shown.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.windowAnimations = 0;
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Inflated with no parent, so the layout params passed to addView decide the window size.
        mInflate = LayoutInflater.from(this).inflate(R.layout.access_activation_activity_layout, null);
        ActivationLayout activationLayout = mInflate.findViewById(R.id.activationLayout);
        activationLayout.startAnimation(15 * 1000L);

        // An empty click listener makes the root clickable, so taps on the overlay are consumed
        // here instead of being ignored by the view.
        mInflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        windowManager.addView(mInflate, windowParams);
    }

    @Override
    public void onDestroy() {
        // Wrapped because removeView throws when the view is not attached to the window manager.
        try {
            windowManager.removeView(mInflate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public static void startFloatService(Context ctx){
        Intent intent = new Intent(ctx, SetLockFloatService.class);
        ctx.startService(intent);
    }

    public static void stopFloatService(Context ctx){
        Intent intent = new Intent(ctx, SetLockFloatService.class);
        ctx.stopService(intent);
    }
}
