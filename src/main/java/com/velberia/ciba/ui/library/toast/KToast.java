/*
 * Shows toasts through one shared slot: each overload cancels the toast held in toastRef, shows a
 * new one built from the application context and stores it back. Calls from other threads repost
 * themselves to the main looper and run the same overload there. showCenterView builds a styled
 * TextView and hands it to the view overload with center gravity. A null context makes every show
 * method return without showing anything.
 */
package com.velberia.ciba.ui.library.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class KToast {

    /**
     * Holds the last shown toast weakly. Once it has been collected, get() returns null and
     * nothing is cancelled before the next toast.
     */
    private static WeakReference<Toast> toastRef;

    public static void show(Context context, String msg) {
        if (context == null) {
            return;
        }
        // The application context is passed on to the toast and to any repost, so neither keeps
        // the caller's Activity.
        final Context appContext = context.getApplicationContext();

        // Off the main thread the call is posted to the main looper with appContext, and the
        // reposted call then takes this branch.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Toast toast = null;
            if (toastRef != null) {
                toast = toastRef.get();
            }

            if (toast != null) {
                toast.cancel();
            }

            toast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
            toast.show();
            toastRef = new WeakReference<>(toast);
        } else {
            (new Handler(Looper.getMainLooper())).post(() -> show(appContext, msg));
        }

    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Toast toast = null;
            if (toastRef != null) {
                toast = toastRef.get();
            }

            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(appContext, resId, Toast.LENGTH_SHORT);
            toast.show();
            toastRef = new WeakReference<>(toast);
        } else {
            (new Handler(Looper.getMainLooper())).post(() -> show(appContext, resId));

        }

    }

    /**
     * Custom-view toast, centered vertically with zero offsets and short duration.
     */
    public static void show(Context context, View view) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Toast toast = null;
            if (toastRef != null) {
                toast = toastRef.get();
            }

            if (toast != null) {
                toast.cancel();
            }
            toast = new Toast(appContext);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
            toastRef = new WeakReference<>(toast);
        } else {
            (new Handler(Looper.getMainLooper())).post(() -> show(appContext, view));
        }
    }

    /**
     * Gravity and duration come from the caller; the offsets are always zero.
     */
    public static void show(Context context, View view, int gravity, int duration) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Toast toast = null;
            if (toastRef != null) {
                toast = toastRef.get();
            }

            if (toast != null) {
                toast.cancel();
            }
            toast = new Toast(appContext);
            toast.setGravity(gravity, 0, 0);
            toast.setDuration(duration);
            toast.setView(view);
            toast.show();
            toastRef = new WeakReference<>(toast);
        } else {
            (new Handler(Looper.getMainLooper())).post(() -> show(appContext, view, gravity, duration));
        }
    }

    /**
     * Shows the message in the middle of the screen as white text on a dark rounded box.
     */
    public static void showCenterView(Context context, LayoutInflater inflater, String msg) {
        if (context == null) {
            return;
        }
        // The inflater's context, when given, creates the TextView and supplies the display
        // metrics for the padding.
        Context themed = inflater != null ? inflater.getContext() : context;
        // 12dp in pixels. At density 2 that is 24px, giving 48px side padding, 24px top and bottom
        // padding and a 12px corner radius.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, themed.getResources().getDisplayMetrics());
        TextView text = new TextView(themed);
        text.setText(msg);
        text.setTextColor(0xFFFFFFFF);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        text.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xCC is 204 of 255, about 80% opaque black behind the fully opaque white
        // text.
        background.setColor(0xCC000000);
        background.setCornerRadius(padding / 2f);
        text.setBackground(background);
        // The original context, not themed, goes on to show, so the null check and main-thread
        // handling apply as in the other overloads.
        show(context, text, Gravity.CENTER, Toast.LENGTH_SHORT);
    }
}
