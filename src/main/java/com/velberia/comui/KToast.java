/*
 * Shows short toasts from anywhere in the app, each one replacing the previous toast shown here.
 * On the main thread every overload cancels the last toast if its weak reference still holds it,
 * then shows a new one and remembers it. On any other thread the request goes to the application's
 * showToast instead. The overloads differ only in how the toast is built: from text, from a string
 * resource, or from a custom view with default or given gravity and duration.
 */
package com.velberia.comui;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.velberia.Application.KApp;

import java.lang.ref.WeakReference;

public class KToast {

	/**
	 * The toast is held weakly, so one that has been collected is simply not cancelled and is
	 * never kept alive by this class.
	 */
	private static WeakReference<Toast> toastRef;

	public static void show(Context context, String content) {
		// A null context drops the message silently, even off the main thread.
		if (context == null) {
			return;
		}
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			Toast toast = null;
			if (toastRef != null) {
				toast = toastRef.get();
			}
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
			toast.show();
			toastRef = new WeakReference<Toast>(toast);
		} else {
			KApp.getApplication().showToast(content);
		}
	}

	public static void show(String content) {
		// This overload uses the application as its context, so it needs no null check.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			Toast toast = null;
			if (toastRef != null) {
				toast = toastRef.get();
			}
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(KApp.getApplication(), content, Toast.LENGTH_SHORT);
			toast.show();
			toastRef = new WeakReference<Toast>(toast);
		} else {
			KApp.getApplication().showToast(content);
		}
	}

	public static void show(Context context, int stringRes) {
		if (context == null) {
			return;
		}
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			Toast toast = null;
			if (toastRef != null) {
				toast = toastRef.get();
			}
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(context, context.getString(stringRes), Toast.LENGTH_SHORT);
			toast.show();
			toastRef = new WeakReference<Toast>(toast);
		} else {
			// Off the main thread the string is resolved against the application's resources, not
			// the given context.
			KApp.getApplication().showToast(KApp.getApplication().getApplicationContext().getResources().getString(stringRes));
		}
	}

	public static void show(Context context, View view) {
		if (context == null) {
			return;
		}
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			Toast toast = null;
			if (toastRef != null) {
				toast = toastRef.get();
			}
			if (toast != null) {
				toast.cancel();
			}
			toast = new Toast(context);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(view);
			toast.show();
			toastRef = new WeakReference<Toast>(toast);
		} else {
			KApp.getApplication().showToast(view);
		}
	}

	public static void show(Context context, View view, int gravity, int duration) {
		if (context == null) {
			return;
		}
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			Toast toast = null;
			if (toastRef != null) {
				toast = toastRef.get();
			}
			if (toast != null) {
				toast.cancel();
			}
			toast = new Toast(context);
			toast.setGravity(gravity, 0, 0);
			toast.setDuration(duration);
			toast.setView(view);
			toast.show();
			toastRef = new WeakReference<Toast>(toast);
		} else {
			KApp.getApplication().showToast(view, gravity, duration);
		}
	}

}
