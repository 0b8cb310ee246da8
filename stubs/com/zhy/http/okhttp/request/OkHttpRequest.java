// Replacement for the okhttputils wrapper: one request's url, tag, params and headers, turned into an okhttp3 Request.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;

    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        builder.url(url).tag(tag);
        appendHeaders();
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    /** Lets a request report upload progress; the default sends the body as it is. */
    protected RequestBody wrapRequestBody(RequestBody requestBody, Callback<?> callback) {
        return requestBody;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    public Request generateRequest(Callback<?> callback) {
        RequestBody requestBody = buildRequestBody();
        RequestBody wrapped = wrapRequestBody(requestBody, callback);
        return buildRequest(wrapped);
    }

    protected void appendHeaders() {
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers == null || headers.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            headerBuilder.add(entry.getKey(), entry.getValue());
        }
        builder.headers(headerBuilder.build());
    }
}
