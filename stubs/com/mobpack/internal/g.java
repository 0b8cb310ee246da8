// Stand-in for the mobpack ad plugin loader: the ad plugin is never loaded, so proxies have nothing to call.
package com.mobpack.internal;

/** Told whether the ad plugin was loaded. */
public interface g {
    void success();

    void failed();
}
