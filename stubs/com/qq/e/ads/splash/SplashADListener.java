// Stand-in for the Tencent GDT ad SDK: ad loads report that no ad is available.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    default void onADExposure() {
    }

    default void onADLoaded(long expireTimestamp) {
    }

    default void onADTick(long millisUntilFinished) {
    }
}
