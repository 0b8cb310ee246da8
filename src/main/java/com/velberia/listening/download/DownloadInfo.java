package com.velberia.listening.download;

/**
 * Carries one wrapper's download state from the service to the list screens.
 */
public class DownloadInfo {
    public RequestWrapper requestWrapper;
    /**
     * {@link android.app.DownloadManager#STATUS_PAUSED}
     * {@link android.app.DownloadManager#STATUS_PENDING}
     * {@link android.app.DownloadManager#STATUS_RUNNING}
     * {@link android.app.DownloadManager#STATUS_SUCCESSFUL}
     * {@link android.app.DownloadManager#STATUS_FAILED}
     */
    public int status;

    /**
     * Download progress as a fraction from 0 to 1, as passed to onProgress, not a percentage.
     */
    public int progress;
}
