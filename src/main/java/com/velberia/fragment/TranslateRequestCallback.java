/*
 * Forwards a translate request's outcome to the fragment's netResult. Both paths build a
 * RequestEntry from the inherited _id and needUpdateSearchTimes; success passes the response body
 * and error passes null, so the null body is the only difference netResult sees.
 */
package com.velberia.fragment;

import com.velberia.interfaces.TranslateStringCallback;
import com.velberia.net.RequestEntry;

import okhttp3.Call;

class TranslateRequestCallback extends TranslateStringCallback {
    final NewTranslateFragment fragment;

    TranslateRequestCallback(NewTranslateFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        RequestEntry entry = new RequestEntry(0, _id, null);
        entry.needUpdateSearchTimes = needUpdateSearchTimes;
        this.fragment.netResult(entry, null);
    }

    @Override
    public void onResponse(String response) {
        RequestEntry entry = new RequestEntry(0, _id, null);
        entry.needUpdateSearchTimes = needUpdateSearchTimes;
        this.fragment.netResult(entry, response);
    }
}
