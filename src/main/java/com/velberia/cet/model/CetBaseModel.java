package com.velberia.cet.model;

import com.velberia.cet.interfaces.IOnDataLoadCompleteListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one cet list; every request is tagged with its url and kept in mDownloadUrl until it
 * answers, so cancelRequest can stop the ones still running.
 */
public abstract class CetBaseModel {

    /**
     * A subclass must add each request's url here and tag the request with that same url, or
     * cancelRequest cannot stop it.
     */
    protected List<String> mDownloadUrl = new ArrayList<>();

    public abstract void loadData(IOnDataLoadCompleteListener onDataLoadCompleteListener, String type, String part);

    public void cancelRequest() {
        for (String url : mDownloadUrl) {
            OkHttpUtils.getInstance().cancelTag(url);
        }
        // Clearing means a second call does not cancel the same tags again.
        mDownloadUrl.clear();
    }
}
