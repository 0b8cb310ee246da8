// Replacement for the AndroidVideoCache proxy: media urls are downloaded into a cache file in the background; once complete, getProxyUrl answers the local file.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    private static final String INDIVIDUAL_DIR_NAME = "video-cache";

    /** The app's own cache directory for media, created if missing. */
    public static File getIndividualCacheDirectory(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File dir = new File(cacheDir, INDIVIDUAL_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
