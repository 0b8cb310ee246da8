/*
 * Events a download reports, each keyed by URL; onProgress alone has an empty default, so
 * implementers may ignore progress.
 */
package com.velberia.course.download;

public interface OnDownloadListener {
    void onStart(String url);

    void onPause(String url);

    void onCancel(String url);

    void onSuccess(String url, String file);

    void onFail(String url);

    default void onProgress(String url, int progress, long speed) {

    }

    void onWait(String url);
}
