/*
 * Downloads one APK per URL through OkHttpUtils into Const.APK_DIRECTORY, naming the file after
 * the URL's MD5. While a download runs, the instance sits in the application's mAdDownloaderMap
 * under that MD5, so AdDownloadManager can hand the same downloader to later callers. The map
 * entry is removed and the busy flag cleared on both success and error. Progress and outcome go to
 * a single registered IAdDownloadStat.
 */
package com.velberia.adstream;

import com.velberia.Application.KApp;
import com.velberia.adstream.interfaces.IAdDownloadStat;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class AdDownloader {

    private IAdDownloadStat mAdDownloadStat;
    private boolean mIsDownloading = false;
    private float mProgress = 0f;

    public float getProgress() {
        return mProgress;
    }

    public boolean isDownloading() {
        return mIsDownloading;
    }

    /**
     * A null listener is ignored and the earlier one is kept. A non-null one replaces it, so only
     * the most recent registrant hears events.
     */
    public void registerListener(IAdDownloadStat adDownloadStat) {
        if (adDownloadStat != null) {
            this.mAdDownloadStat = adDownloadStat;
        }
    }

    /**
     * Returns silently when offline or already busy, so a second call during a download starts
     * nothing.
     */
    public void startDownload(String url) {
        if (!Utils.isNetConnectNoMsg(KApp.getApplication())) return;

        if (mIsDownloading) return;
        final String md5Url = MD5Calculator.calculateMD5(url);
        // Registered before the request starts, so a view asking for the same URL gets this
        // running instance.
        KApp.getApplication().mAdDownloaderMap.put(md5Url, AdDownloader.this);

        mIsDownloading = true;
        // Connect timeout is 20 s and read timeout 300 s. The URL doubles as the request tag.
        OkHttpUtils.get().url(url).tag(url).build().connTimeOut(20000).readTimeOut(300000).execute(new FileCallBack(Const.APK_DIRECTORY, md5Url + ".apk") {

            @Override
            public void inProgress(float progress, long total) {
                // Kept so getProgress() reports the latest fraction even to code that registered
                // no listener.
                mProgress = progress;
                if (mAdDownloadStat != null) {
                    mAdDownloadStat.inProgress(progress);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (mAdDownloadStat != null) {
                    mAdDownloadStat.onError(call, e);
                }

                KApp.getApplication().mAdDownloaderMap.remove(md5Url);
                mIsDownloading = false;
            }

            @Override
            public void onResponse(File response) {
                if (mAdDownloadStat != null) {
                    mAdDownloadStat.onResponse(response);
                }

                KApp.getApplication().mAdDownloaderMap.remove(md5Url);
                mIsDownloading = false;
            }

            // Left empty; only the two-argument progress callback drives updates.
            @Override
            public void inProgress(float progress) {
            }
        });
    }
}
