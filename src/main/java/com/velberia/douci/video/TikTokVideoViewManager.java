/*
 * Maps string keys to weak references of video views and forwards player events to the view under
 * a key; TikTokVideoView.realPlay registers each view under its context's hash. Every forwarding
 * method looks the view up first. It does nothing when the key is missing or the view has been
 * collected, so events for views that are gone are dropped.
 */
package com.velberia.douci.video;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps weak references to video views by key and forwards playback events to them.
 */
public class TikTokVideoViewManager {

    private static final String TAG = "TikTokVideoViewManager";

    /**
     * Weak references let views be collected while still listed here, and loadVideoView then
     * returns null for them.
     */
    private static ConcurrentHashMap<String, WeakReference<TikTokVideoView>> sVideoViewMap =
            new ConcurrentHashMap<>();

    public static TikTokVideoView loadVideoView(String key) {
        WeakReference<TikTokVideoView> weakReference = sVideoViewMap.get(key);
        if (weakReference  ==null){
            return null;
        }
        return weakReference.get();
    }

    public static void setVideoView(String key, TikTokVideoView videoView) {
        Log.e(TAG, "setVideoView key=" + key);
        // A later call with the same key replaces the earlier view, so each key routes to the view
        // that most recently started playing.
        sVideoViewMap.put(key, new WeakReference<>(videoView));
    }

    public static void release(String key) {
        Log.e(TAG, "release key=" + key);
        TikTokVideoView videoView = loadVideoView(key);
        // The entry is removed only when its view is still reachable.
        if (videoView != null) {
            videoView.release();
            sVideoViewMap.remove(key);
        }
    }

    public static void uploadProgress(String key){
        TikTokVideoView videoView = loadVideoView(key);
        if (videoView != null) {
            videoView.doUploadProgress();
        }
    }

    public static void viewStarted(String key) {
        Log.e(TAG, "viewStarted key=" + key);
        TikTokVideoView videoView = loadVideoView(key);
        if (videoView != null) {
            videoView.onStarted();
        }
    }

    public static void viewPrepared(String key) {
        Log.e(TAG, "viewPrepared key=" + key);
        TikTokVideoView videoView = loadVideoView(key);
        if (videoView != null) {
            videoView.onPrepared();
        }
    }

    public static void viewEnded(String key) {
        Log.e(TAG, "viewEnded key=" + key);
        TikTokVideoView videoView = loadVideoView(key);
        if (videoView != null) {
            videoView.onEnded();
        }
    }

    public static void viewPaused(String key) {
        Log.e(TAG, "viewPaused key=" + key);
        TikTokVideoView videoView = loadVideoView(key);
        if (videoView != null) {
            videoView.onPaused();
        }
    }

    public static void viewResumed(String key) {
        Log.e(TAG, "viewResumed key=" + key);
        TikTokVideoView videoView = loadVideoView(key);
        if (videoView != null) {
            videoView.onResumed();
        }
    }

    public static void setRelease() {
        Log.e(TAG, "setRelease key=");
        // Iterates a copy of the entries, then marks each live view RELEASE without stopping it,
        // so its next onResumed calls play rather than doRestart.
        Set<Map.Entry<String, WeakReference<TikTokVideoView>>> entries = new HashSet<>(sVideoViewMap.entrySet());
        for (Map.Entry<String, WeakReference<TikTokVideoView>> entry : entries) {
            WeakReference<TikTokVideoView> value = entry.getValue();
            if (value != null) {
                TikTokVideoView videoView = value.get();
                if (videoView != null) {
                    videoView.setState(VideoState.RELEASE);
                }
            }
        }
    }

    public static void onVideoSizeChanged(String key,float widthHeightRatio) {
        TikTokVideoView videoView = loadVideoView(key);
        if (videoView != null) {
            // Passes resize mode 0 along with the player's width-to-height ratio.
            videoView.onVideoSizeChanged(0,widthHeightRatio);
        }
    }

    public static void onRepeat(String key) {
        TikTokVideoView videoView = loadVideoView(key);
        if (videoView != null) {
            videoView.onRepeat();
        }
    }

}
