package com.velberia;

/**
 * Callbacks of a {@link SkyDexSplash}: shown, clicked, dismissed, or failed with a reason.
 */
public interface SkyDexSplashListenr {

    void onAdPresent();

    void onAdDismissed();

    /**
     * SkyDexSplash only ever calls this one, with text naming the ad place.
     */
    void onAdFailed(String reason);

    void onAdClick();
}
