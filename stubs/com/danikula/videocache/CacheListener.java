// Replacement for the AndroidVideoCache proxy: media urls are downloaded into a cache file in the background; once complete, getProxyUrl answers the local file.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);

    /**
     * Not in the library's CacheListener, which declares only onCacheAvailable.
     */
    void onPinFailed();
}
