/*
 * Runs HTTP GET and form POST requests on AsyncTask's thread pool and hands each body to a
 * Callback when the task completes. GET requests can be served from a file cache: the URL up to
 * its "timestamp" parameter forms a key, the static urlCacheTimeMap records when each key was
 * written, and a key younger than ten minutes is read back through NetCatch instead of the
 * network. Both kinds of request add a cbAuthorization header from Utils.getUserToken and resend
 * once on HTTP 408. Every outcome is wrapped in ClientResult, which onPostExecute unpacks into
 * onResult and, on failure, onFailed.
 */
package com.velberia.net;

import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

public class JSONClient {

    /**
     * 600,000 ms: a key written at time t is served until t + 599,999 ms and is removed on the
     * first lookup after that.
     */
    private static final int CACHE_DATA_TIMEOUT = 10 * 60 * 1000;// 10分钟

    private static boolean DEBUG_JSON = false;

    private static boolean DEBUG_JSONTIME = false;

    private static boolean DEBUG_CACHE = false;

    private static boolean DEBUG_RESPONSECODE = false;

    private static final String TAG = JSONClient.class.getSimpleName();

    /**
     * Shared by all instances and written from pool threads.
     */
    private static Map<String, Long> urlCacheTimeMap = new ConcurrentHashMap<String, Long>();

    /**
     * Both methods are called from onPostExecute. onResult always comes first, with null as the
     * body when the request failed; onFailed follows only on failure, so a subclass that overrides
     * only onResult must handle null.
     */
    public abstract static class Callback {
        public abstract void onResult(String response);

        public void onFailed(String errMsg) {

        }
    }

    /**
     * 异步网络访问请求，本方法会立刻返回，避免阻塞调用线程
     * 网络访问结果会通过callback.onResult方法通知回调方
     *
     * @param callback 回调方法
     */
    public static void requestJSON(final String url, final boolean useCache,
                                   final Callback callback) {
        new JSONClient().request(url, useCache, callback);
    }

    /**
     * 异步网络访问请求，本方法会立刻返回，避免阻塞调用线程
     * 网络访问结果会通过callback.onResult方法通知回调方
     *
     * @param callback 回调方法
     */
    public void request(final String url, final boolean useCache, final Callback callback) {

        if (DEBUG_JSONTIME) {
            Log.d(TAG, "start to request json data...");
        }

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    new GetJSONTask(callback, useCache).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, url);
                } catch (Throwable tr) {
                    Log.e(TAG, "request json failed", tr);
                }

            }
        };

        // On the main thread the task is started directly; from any other thread the start is
        // posted to the application's handler, so the task is created and executed where that
        // handler runs.
        boolean isMainThread = Thread.currentThread() == Looper
                .getMainLooper().getThread();
        if (isMainThread) {
            runnable.run();
        } else {
            KApp.getApplication().mHandler.post(runnable);
        }
    }

    /**
     * 异步网络访问请求，本方法会立刻返回，避免阻塞调用线程
     * 网络访问结果会通过callback.onResult方法通知回调方
     *
     * @param callback 回调方法
     */
    public void request(final String url, final Callback callback) {
        request(url, false, callback);
    }


    /**
     * 异步网络提交方法，提交的结果会通过callback.onResult方法进行回调
     *
     * @param url      提交的地址
     * @param params   提交的参数，key/value pair
     * @param callback 提交方法回调
     */
    public void post(final String url, final List<NameValue> params,
                     final Callback callback) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    new POSTTask(callback, params).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, url);
                } catch (Throwable tr) {
                    Log.e(TAG, "post failed", tr);
                }

            }
        };

        boolean isMainThread = Thread.currentThread() == Looper
                .getMainLooper().getThread();
        if (isMainThread) {
            runnable.run();
        } else {
            KApp.getApplication().mHandler.post(runnable);
        }
    }

    /**
     * 获取对应的url在cache缓冲里面对应的key
     */
    private String getCleanUrl(String url) {
        String clean = "";
        if (Utils.isNull(url)) {
            return clean;
        }

        if (url.indexOf("timestamp") != -1) {
            clean = url.substring(0, url.indexOf("timestamp"));
        }

        return clean;
    }

    private class GetJSONTask extends AsyncTask<String, Void, ClientResult> {
        private Callback callback = null;
        private boolean useCache = false;

        public GetJSONTask(Callback callback, boolean useCache) {
            this.callback = callback;
            this.useCache = useCache;
        }

        @Override
        protected ClientResult doInBackground(String... params) {
            if (params == null || params.length == 0 || Utils.isNull(params[0])) {
                return ClientResult.fail("url is null, failed get json.");
            }
            String url = params[0];

            // With useCache false the key stays empty and the cache branch below is skipped,
            // because its condition also tests useCache.
            String cleanUrl = "";
            if (useCache) {
                cleanUrl = getCleanUrl(url);
            }
            Long cacheTime = urlCacheTimeMap.get(cleanUrl);
            // Three outcomes: a fresh entry whose content reads back non-empty is returned at
            // once; a fresh entry with empty or unreadable content falls through to the network; a
            // stale entry is removed from the map and also falls through.
            if (useCache && cacheTime != null) {
                if ((System.currentTimeMillis() - cacheTime) < CACHE_DATA_TIMEOUT) {
                    // 检查缓存
                    try {
                        String netCache = NetCatch.getNetContent(cleanUrl);
                        if (!Utils.isNull(netCache)) {
                            return ClientResult.succeed(netCache);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    urlCacheTimeMap.remove(cleanUrl);
                    if (DEBUG_CACHE) {
                        Log.d(TAG, "url:" + cleanUrl + " cache expired!");
                    }
                }
            } else {
                if (DEBUG_CACHE) {
                    Log.d(TAG, "url:" + url + " NOT use cache.");
                }
            }

            try {

                okhttp3.Response response = createGetConnetion(url);
                int responseCode = response.code();
                // A 408 answer is resent exactly once, as for POST.
                if (responseCode == 408) {
                    // The first response is closed before resending so that its connection is
                    // released.
                    response.close();
                    response = createGetConnetion(url);
                    responseCode = response.code();
                }
                // A second 408 is only logged; its body is still read and returned as a success.
                if (responseCode == 408) {
                    Log.d(TAG, "get all retry failed!");
                }

                // readLine strips line breaks and the lines are appended without them, so a
                // multi-line body comes back as a single line.
                InputStream is = response.body().byteStream();
                // 构造一个流对象
                BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                String result = sb.toString();

                // The body is cached only when Utils.isNull rejects neither the body nor the key,
                // the SD card status check passes, and the reported free size divided by 1024
                // exceeds 1000. The time is recorded only after the file write succeeds, so a
                // failed write leaves no map entry.
                response.close();
                // 缓存
                if (!Utils.isNull(result) && !Utils.isNull(cleanUrl)
                        && Utils.getSDCardStatus()
                        && Utils.getAvailableExternalMemorySize() / 1024 > 1000) {
                    try {
                        if (DEBUG_CACHE) {
                            Log.d(TAG, "write cache for " + cleanUrl);
                        }
                        // The file is written under the MD5 of the key, not under the key itself.
                        NetCatch.saveJSONDataToFile(result,
                                MD5Calculator.calculateMD5(cleanUrl)
                        );
                        urlCacheTimeMap.put(cleanUrl, System.currentTimeMillis());
                    } catch (Exception ex) {
                        Log.w(TAG, "IOException", ex);
                    }

                } else {
                    if (DEBUG_CACHE) {
                        Log.d(TAG, cleanUrl + " can NOT cached!");
                    }
                }

                return ClientResult.succeed(result);


            }
            catch (OutOfMemoryError e) {
                // On OutOfMemoryError the image cache is cleared and a garbage collection is
                // requested before the failure is returned.
                Log.w(TAG, "OutOfMemoryError", e);
                ImageLoader.getInstances().clearCache();
                System.gc();

                return ClientResult.fail(e.getMessage());
            } catch (Throwable tr) {
                Log.w(TAG, "Throwable", tr);
                return ClientResult.fail(tr.getMessage());
            }
        }

        @Override
        protected void onCancelled(ClientResult result) {
            Log.d(TAG, "onCancelled ..." + result.errMsg);
        }

        @Override
        protected void onCancelled() {
            Log.d(TAG, "onCancelled() ...");
        }

        @Override
        protected void onPostExecute(ClientResult result) {
            if (DEBUG_JSONTIME) {
                Log.d(TAG, "json data is ready.");
            }

            // With a null callback the result is dropped without notice.
            if (callback != null) {
                callback.onResult(result.okJSONResult);
                if (result.failed) {
                    callback.onFailed(result.errMsg);
                }
            }
        }
    }

    /**
     * Sends the params as form fields through OkHttpUtils.post and reads the whole body as one
     * string.
     */
    private class POSTTask extends AsyncTask<String, Void, ClientResult> {
        private Callback callback = null;
        List<NameValue> params = null;

        public POSTTask(Callback callback, List<NameValue> params) {
            this.callback = callback;
            this.params = params;
        }

        @Override
        protected ClientResult doInBackground(String... urls) {
            if (urls == null || urls.length == 0 || Utils.isNull(urls[0])) {
                return ClientResult.fail("url is null, failed get json.");
            }
            String url = urls[0];

            try {
                PostFormBuilder postFormBuilder = OkHttpUtils
                        .post()
                        .url(url)
                        .addHeader("cbAuthorization",Utils.getUserToken());
                // params must not be null; a null list throws inside the try and comes back as a
                // failed result.
                for (NameValue pair : params) {
                    postFormBuilder.addParams(pair.name, pair.value);
                }

                okhttp3.Response response = postFormBuilder
                        .build()
                        .execute();

                // A 408 answer is resent exactly once, as for GET.
                if (response.code() == 408) { //当等于408的时候，重发一次请求
                    // The same builder is built again, so the resend carries the same header and
                    // fields.
                    response = postFormBuilder
                            .build()
                            .execute();
                }

                // Any status, including a second 408 or an error code, counts as success when a
                // body is present; only a missing body yields a failure, with an empty message.
                if (response.body() != null) {
                    String result = response.body().string();
                    return ClientResult.succeed(result);
                }
                return ClientResult.fail("");

            } catch (OutOfMemoryError e) {
                Log.w(TAG, "OutOfMemoryError", e);
                ImageLoader.getInstances().clearCache();
                System.gc();

                return ClientResult.fail(e.getMessage());
            } catch (Throwable tr) {
                Log.w(TAG, "Exception", tr);
                return ClientResult.fail(tr.getMessage());
            }
        }

        @Override
        protected void onPostExecute(ClientResult result) {
            if (callback != null) {
                callback.onResult(result.okJSONResult);
                if (result.failed) {
                    callback.onFailed(result.errMsg);
                }
            }
        }
    }

    /**
     * 网络提交方法，提交的结果会通过callback.onResult方法进行回调
     *
     * @param url      提交的地址
     * @param params   提交的参数，key/value pair
     * @param callback 提交方法回调
     */
    public static void postJSON(final String url, final List<NameValue> params,
                                final Callback callback) {
        JSONClient jc = new JSONClient();
        jc.post(url, params, callback);
    }

    /**
     * Pairs are added in the map's keySet order, so field order follows the map type; for example,
     * a LinkedHashMap keeps insertion order.
     */
    public static void postJSON(final String url,
                                final Map<String, String> map, final Callback callback) {
        List<NameValue> nvps = new ArrayList<NameValue>();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            nvps.add(new NameValue(key, map.get(key)));
        }

        postJSON(url, nvps, callback);

    }

    /**
     * Joins pairs with "&" and UTF-8 URL-encodes each name and value; for example (a,1),(b,"x y")
     * gives "a=1&b=x+y".
     */
    private String getQueryParam(List<NameValue> params) throws UnsupportedEncodingException {
        boolean head = true;
        StringBuilder urlBuilder = new StringBuilder();
        for (NameValue nv : params) {
            // 判断当前是不是第一个参数
            if (head) {
                head = false;
            } else {
                urlBuilder.append("&");
            }
            try {
                urlBuilder.append(URLEncoder.encode(nv.getName(), "UTF-8"));
                urlBuilder.append("=");
                urlBuilder.append(URLEncoder.encode(nv.getValue(), "UTF-8"));
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.d(TAG, "{name:" + nv.getName() + ",value:" + nv.getValue() + "}"
                        + ex.getMessage(), ex);
            }
        }
        return urlBuilder.toString();
    }

    /**
     * fail leaves okJSONResult null, and succeed sets errMsg to the empty string, so test failed
     * rather than errMsg to tell the cases apart.
     */
    static class ClientResult {
        boolean failed = false;
        String okJSONResult;
        String errMsg;

        public static ClientResult fail(String errMsg) {
            ClientResult ret = new ClientResult();
            ret.failed = true;
            ret.errMsg = errMsg;
            return ret;
        }

        public static ClientResult succeed(String okJSONResult) {
            ClientResult ret = new ClientResult();
            ret.failed = false;
            ret.errMsg = "";
            ret.okJSONResult = okJSONResult;
            return ret;
        }
    }

    /**
     * Executes synchronously on the calling thread, which is why it is only called from
     * doInBackground.
     */
    private okhttp3.Response createGetConnetion(String geturl) throws Exception {
        return OkHttpUtils
                .get()
                .url(geturl)
                .addHeader("cbAuthorization",Utils.getUserToken())
                .build()
                .execute();
    }

}
