package com.velberia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Native (feed) ads of the third-party ad network. No ad network SDK is built into this app, so a
 * request loads nothing: the listener is told it failed (on the main thread).
 */
public class SkyDexFeed {

    public interface SkyDexFeedNetworkListener {
        void onNativeLoad(List<SkyDexFeedNetworkResponse> responseList);

        void onNativeFail(String reason);
    }

    private final String mAdPlaceId;
    private final SkyDexFeedNetworkListener mListener;

    /**
     * context and appId are not kept.
     */
    public SkyDexFeed(Context context, String appId, String adPlaceId, SkyDexFeedNetworkListener listener) {
        mAdPlaceId = adPlaceId;
        mListener = listener;
    }

    public void makeRequest(SkyDexFeedRequestParameters parameters) {
        // Posting instead of calling means the failure always arrives later on the main thread,
        // never inside makeRequest, even when that is called from another thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onNativeFail("no ad sdk for " + mAdPlaceId);
                }
            }
        });
    }
}
