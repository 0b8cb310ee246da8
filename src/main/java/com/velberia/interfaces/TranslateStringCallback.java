package com.velberia.interfaces;

import android.content.Context;

import com.zhy.http.okhttp.callback.StringCallback;

/**
 * Carries extra per-request fields alongside the string response.
 */
public abstract class TranslateStringCallback extends StringCallback {
    public static final int NET_SEARCH_TYPE=0;
    public boolean needUpdateSearchTimes=false;
    public String _id=null;

    public TranslateStringCallback() {
    }

    /**
     * The page's context is taken for the callers' convenience; the callback itself needs none.
     */
    public TranslateStringCallback(Context context) {
        this();
    }
}
