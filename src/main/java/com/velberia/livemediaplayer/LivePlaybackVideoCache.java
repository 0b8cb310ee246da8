/*
 * Lazily builds one shared SimpleCache in the Const.COURSE_VIDEO_CACHE folder, capped by
 * least-recently-used eviction.
 */
package com.velberia.livemediaplayer;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.velberia.ciba.base.utils.Const;

import java.io.File;

public class LivePlaybackVideoCache {

    private static volatile SimpleCache instance;

    public static SimpleCache getInstance() {
        // Double-checked locking with a volatile field, so two threads cannot each build a cache
        // on the same folder.
        if (instance == null) {
            synchronized (LivePlaybackVideoCache.class) {
                if (instance == null) {
                    instance = new SimpleCache(new File(Const.COURSE_VIDEO_CACHE),
                            new LeastRecentlyUsedCacheEvictor(500 * 1024 * 1024));
                }
            }
        }
        return instance;
    }

}
