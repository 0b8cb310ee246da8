package com.velberia;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Open-screen ad of the third-party ad network, shown in the given container. No ad network SDK
 * is built into this app, so no ad can be fetched: the request reports a failure (on the main
 * thread, after the constructor returns) and the caller closes the ad page.
 */
public class SkyDexSplash {

    private final SkyDexSplashListenr mListener;

    public SkyDexSplash(Activity activity, ViewGroup container, SkyDexSplashListenr listener,
                        String appId, String adPlaceId, boolean canClick) {
        mListener = listener;
        // Posted, not called, so the listener never hears of the failure before the constructor
        // has returned and the caller holds the instance.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdFailed("no ad sdk for " + adPlaceId);
                }
            }
        });
    }
}
