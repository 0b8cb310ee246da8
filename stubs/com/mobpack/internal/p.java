// Stand-in for the mobpack ad plugin loader: the ad plugin is never loaded, so proxies have nothing to call.
package com.mobpack.internal;

/** Plugin class names are used as given. */
public class p {
    public static String b(String className) {
        return className;
    }
}
