/*
 * Hands out AdDownloader instances from a lazily created singleton. It hashes the URL with MD5 and
 * looks it up in the application-wide downloader map, reusing a downloader already registered for
 * that URL or returning a new one.
 */
package com.velberia.adstream;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.MD5Calculator;

public class AdDownloadManager {

    private static AdDownloadManager mInstance = null;

    private AdDownloadManager() {
    }

    public static AdDownloadManager getInstance() {
        if (mInstance == null) {
            mInstance = new AdDownloadManager();
        }
        return mInstance;
    }

    public AdDownloader createAdDownloader(String url) {
        String md5Url = MD5Calculator.calculateMD5(url);
        if (KApp.getApplication().mAdDownloaderMap.containsKey(md5Url)) {
            return KApp.getApplication().mAdDownloaderMap.get(md5Url);
        }

        return new AdDownloader();
    }
}
