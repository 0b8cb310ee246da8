package com.velberia.interfaces;

/**
 * Progress (percent) and failure of a download.
 */
public interface IDownloadProgressListener {
    /**
     * percent is a percentage; onError gets the failure as text.
     */
    void onProgress(int percent);

    void onError(String e);
}
