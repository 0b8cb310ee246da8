// Stand-in for the mobpack ad plugin loader: the ad plugin is never loaded, so proxies have nothing to call.
package com.mobpack.internal;

import android.content.Context;

/** Loads the ad plugin; its class loader would be V. There is no plugin here: the listener hears failed(). */
public class i {
    public static ClassLoader V;

    public i(Context context, g listener) {
        if (listener != null) {
            listener.failed();
        }
    }

    /** Passes the show-when-locked setting to the loaded plugin (none). */
    public static void b() {
    }

    /** Passes the action bar theme to the loaded plugin (none). */
    public static void c() {
    }
}
