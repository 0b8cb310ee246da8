/*
 * Events a download reports, each keyed by URL; progress is a whole percent and success carries
 * the finished file path.
 */
package com.velberia.download;

public interface OnDownloadListener {
    void onStart(String url);
    void onPause(String url);
    void onCancel(String url);
    void onSuccess(String url, String filePath);
    void onFail(String url);
    void onProgress(String url, int progress);
    void onWait(String url);

}
