/*
 * Wraps android.util.Log so that every level is written only while the static loggable flag is
 * true; it starts true, and this class never changes it.
 */
package com.velberia.util;

import android.util.Log;

public class PLog {
	
	private static boolean loggable = true;
	
	public static void e(String tag, String msg) {
		if (loggable) {
			Log.e(tag, msg);
		}
	}
	
	public static void d(String tag, String msg) {
		if (loggable) {
			Log.d(tag, msg);
		}
	}
	
	public static void v(String tag, String msg) {
		if (loggable) {
			Log.v(tag, msg);
		}
	}
	
	public static void i(String tag, String msg) {
		if (loggable) {
			Log.i(tag, msg);
		}
	}
	
	public static void w(String tag, String msg) {
		if (loggable) {
			Log.w(tag, msg);
		}
	}
}
