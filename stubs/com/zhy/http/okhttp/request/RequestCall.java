// Replacement for the okhttputils wrapper: runs a built request (async with callback on the main thread, or sync), with per-call timeouts and a file cache.
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;

public class RequestCall {
    private final OkHttpRequest okHttpRequest;
    private Request request;
    private Call call;

    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;

    /** File name under OkHttpUtils' cache path where a successful response is stored. */
    private String cacheKey;
    /** When the cache file exists, answer from it without going to the network. */
    private boolean cacheFirst;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public RequestCall cache(String key) {
        this.cacheKey = key;
        return this;
    }

    public RequestCall cacheFirst(boolean cacheFirst) {
        this.cacheFirst = cacheFirst;
        return this;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    private Call buildCall(Callback<?> callback) {
        request = okHttpRequest.generateRequest(callback);
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // A timeout left at 0 keeps the shared client's value; the library sets each unset one to
        // its 10-second default.
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (readTimeOut > 0) {
                builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            if (writeTimeOut > 0) {
                builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            }
            if (connTimeOut > 0) {
                builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        call = client.newCall(request);
        return call;
    }

    /** Runs the request on the calling thread. */
    public Response execute() throws IOException {
        buildCall(null);
        return call.execute();
    }

    /** Runs the request in the background; the callback's results arrive on the main thread. */
    public <T> void execute(final Callback<T> callback) {
        buildCall(callback);
        final File cacheFile = cacheKey == null ? null : new File(OkHttpUtils.getInstance().getCachePath(), cacheKey);
        if (cacheFirst && cacheFile != null && cacheFile.isFile()) {
            OkHttpUtils.getInstance().getOkHttpClient().dispatcher().executorService().execute(new Runnable() {
                @Override
                public void run() {
                    Response cached;
                    try {
                        cached = new Response.Builder()
                                .request(request)
                                .protocol(Protocol.HTTP_1_1)
                                .code(200)
                                .message("OK")
                                .body(ResponseBody.create(null, cacheFile.length(), Okio.buffer(Okio.source(cacheFile))))
                                .build();
                    } catch (IOException e) {
                        sendFailure(call, e, callback, 0);
                        return;
                    }
                    handleResponse(call, cached, callback, null);
                }
            });
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(call, e, callback, 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                handleResponse(call, response, callback, cacheFile);
            }
        });
    }

    private <T> void handleResponse(Call call, Response response, Callback<T> callback, File cacheFile) {
        int code = response.code();
        try {
            if (call.isCanceled()) {
                sendFailure(call, new IOException("Canceled!"), callback, code);
                return;
            }
            if (!response.isSuccessful()) {
                sendFailure(call, new IOException("request failed , response's code is : " + code), callback, code);
                return;
            }
            if (cacheFile != null) {
                byte[] bytes = response.body().bytes();
                MediaType type = response.body().contentType();
                writeCache(cacheFile, bytes);
                response = response.newBuilder().body(ResponseBody.create(type, bytes)).build();
            }
            if (callback == null) {
                return;
            }
            T result = callback.parseNetworkResponse(response);
            sendSuccess(result, callback);
        } catch (Exception e) {
            sendFailure(call, e, callback, code);
        } finally {
            if (response.body() != null) {
                response.body().close();
            }
        }
    }

    private static void writeCache(File file, byte[] bytes) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(bytes);
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            tmp.renameTo(file);
        }
    }

    private static <T> void sendFailure(final Call call, final Exception e, final Callback<T> callback, final int id) {
        if (callback == null) {
            return;
        }
        Handler delivery = OkHttpUtils.getInstance().getDelivery();
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter();
            }
        });
    }

    private static <T> void sendSuccess(final T result, final Callback<T> callback) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result);
                callback.onAfter();
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
