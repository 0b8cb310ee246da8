package com.velberia.interfaces;

/**
 * Told when an advertised APK has finished downloading.
 */
public interface IOnApkDownloadComplete {
    /**
     * Called after the download finishes; no result is passed.
     */
    void onComplete();
}
