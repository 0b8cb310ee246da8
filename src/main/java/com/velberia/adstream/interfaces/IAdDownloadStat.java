package com.velberia.adstream.interfaces;

import java.io.File;

import okhttp3.Call;

/**
 * Progress and result of an ad's apk download.
 */
public interface IAdDownloadStat {

    void onResponse(File file);

    /**
     * Gets the okhttp call that failed and the exception raised.
     */
    void onError(Call call, Exception e);

    void inProgress(float progress);
}
