// Stand-in for the mobpack ad plugin loader: the ad plugin is never loaded, so proxies have nothing to call.
package com.mobpack.internal;

import android.util.Log;

/** Logging. */
public class f {
    public static void b(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.w(tag, msg);
    }
}
