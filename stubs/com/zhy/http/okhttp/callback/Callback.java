// Replacement for the okhttputils wrapper: base callback; parseNetworkResponse runs on the worker thread, the rest on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Upload or download progress, 0..1. */
    public void inProgress(float progress) {
    }

    /** Upload or download progress, 0..1, with the total byte count. */
    public void inProgress(float progress, long total) {
        inProgress(progress);
    }

    /** Called after onResponse or onError. */
    public void onAfter() {
    }

    /** Turns the response into the result; runs on the worker thread. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /** id is the HTTP status code, or 0 when no response arrived. */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response);
}
