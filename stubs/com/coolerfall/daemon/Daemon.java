// Stand-in for the coolerfall daemon library: starts no native watchdog process; the service stays an ordinary service.
package com.coolerfall.daemon;

import android.content.Context;

/**
 * Empty body: starts nothing, unlike the library, which runs a native process that restarts the
 * service.
 */
public class Daemon {
    public static void run(Context context, Class<?> daemonServiceClazz, int interval) {
    }
}
