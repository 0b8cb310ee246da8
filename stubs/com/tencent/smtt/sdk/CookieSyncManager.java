// Replacement for the X5 web view SDK over the system android.webkit.WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.webkit.CookieManager;

/** The system cookie store saves by itself; sync() flushes it to disk. */
public class CookieSyncManager {
    private static CookieSyncManager sInstance;

    private CookieSyncManager() {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CookieSyncManager();
        }
        return sInstance;
    }

    public static synchronized CookieSyncManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("CookieSyncManager::createInstance() needs to be called before CookieSyncManager::getInstance()");
        }
        return sInstance;
    }

    public void sync() {
        CookieManager.getInstance().flush();
    }
}
