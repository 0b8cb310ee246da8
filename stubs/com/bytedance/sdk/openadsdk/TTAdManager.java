// Stand-in for the Pangle (bytedance) ad SDK: ad loads report that no ad is available.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    /** Error code given to onError: no ad to fill. */
    public static final int ERROR_NO_AD = 20001;

    /** Every load answers onError on the main thread. */
    public TTAdNative createAdNative(Context context) {
        return (adSlot, listener, timeout) -> {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onError(ERROR_NO_AD, "no ad"));
            }
        };
    }
}
