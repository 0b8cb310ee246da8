// Stand-in for the Tencent GDT ad SDK: ad loads report that no ad is available.
package com.qq.e.ads.nativ;

import android.view.View;

/** One native ad's data; none is ever delivered. */
public interface NativeADDataRef {
    String getTitle();

    String getIconUrl();

    boolean isAPP();

    void onExposured(View view);

    void onClicked(View view);
}
