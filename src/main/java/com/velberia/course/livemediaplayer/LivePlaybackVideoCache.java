/*
 * Lazily creates one SimpleCache shared by all callers, evicting least recently used data beyond
 * 1024 * 1024 * 500 = 524,288,000 bytes.
 */
package com.velberia.course.livemediaplayer;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.velberia.ciba.base.utils.Const;

import java.io.File;

/**
 * Video cache instance creator.
 *
 */
public class LivePlaybackVideoCache {

    private static volatile SimpleCache instance;

    public static SimpleCache getInstance() {
        if (instance == null) {
            // Double-checked locking on the volatile field yields a single instance, which
            // SimpleCache needs because it allows only one instance per directory.
            synchronized (LivePlaybackVideoCache.class) {
                if (instance == null) {
                    //500M
                    instance= new SimpleCache(new File(Const.COURSE_VIDEO_CACHE),new LeastRecentlyUsedCacheEvictor(1024 * 1024 * 500));
                }
            }
        }
        return instance;
    }
}
