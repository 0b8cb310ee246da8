/*
 * Posts a result to the handler OkHttpUtils supplies for delivery, where onResponse and then
 * onAfter run on that handler's thread.
 */
package com.zhy.http.okhttp.callback;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;

public abstract class UICallback<T> extends Callback<T>
{

    /**
     * Looked up once per instance at construction and reused by every postResult call.
     */
    private final Handler mainHandler = OkHttpUtils.getInstance().getDelivery();

    protected void postResult(final T result)
    {
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                UICallback.this.onResponse(result);
                UICallback.this.onAfter();
            }
        });
    }

}
