// Stand-in for the Tencent GDT ad SDK: ad loads report that no ad is available.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    /** Error code given to onNoAD: no ad to fill. */
    public static final int ERROR_NO_AD = 5004;

    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    /** Nothing is shown; the listener hears onNoAD on the main thread. */
    public void fetchAndShowIn(ViewGroup container) {
        if (listener != null) {
            // This always reports no ad, code 5004, on the main thread, unlike the GDT SDK, which
            // fetches a splash ad and shows it.
            new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(ERROR_NO_AD, "no ad")));
        }
    }
}
