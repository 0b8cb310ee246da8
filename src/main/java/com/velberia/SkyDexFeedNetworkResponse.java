package com.velberia;

import android.view.View;

/**
 * One loaded native ad: its title and image, and the impression and click reports for the view
 * it is shown in.
 */
public interface SkyDexFeedNetworkResponse {

    String getTitle();

    String getImageUrl();

    /**
     * Called with the view that displays this ad.
     */
    void recordImpression(View view);

    void handleClick(View view);
}
