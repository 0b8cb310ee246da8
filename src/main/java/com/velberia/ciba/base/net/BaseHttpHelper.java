package com.velberia.ciba.base.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Shared base of the module http helpers: the common request params, the request signature, a JSON
 * post and one Gson for parsing the responses.
 */
public class BaseHttpHelper {

    /**
     * One shared instance; Gson is thread-safe, so parsers on any thread may use it.
     */
    public static final Gson gson = new Gson();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The media type of a posted JSON string.
     */
    protected final MediaType mediaType = JSON;

    /**
     * One client for every post, so connections and threads are pooled across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Callbacks are posted here so they may touch views.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Gson getGson() {
        return gson;
    }

    /**
     * A new map on every call, so callers may add to it freely. It is empty when no migration
     * callback is installed.
     */
    public LinkedHashMap<String, String> getCommonParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        IBaseModuleMigrationTempCallback callback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (callback != null) {
            // Copied into the new map, so later puts never reach the callback's own map.
            params.putAll(callback.getCommonParams());
        }
        return params;
    }

    /**
     * Signs the params as they stand for the given url, so every param must be set before. Returns
     * an empty signature when no migration callback is installed.
     */
    public String getSignatureWithPath(Map<String, String> params, String url) {
        IBaseModuleMigrationTempCallback callback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (callback == null) {
            return "";
        }
        // Any param added after this call is not covered by the signature.
        return callback.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
    }

    /**
     * Builds "url?k1=v1&k2=v2" without URL-encoding. The trailing "&" is removed, and with no
     * params the "?" is removed instead.
     */
    public String appendParams(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // Keys and values go in as given, so they must already be URL-safe.
        builder.append(url).append("?");
        for (String key : params.keySet()) {
            builder.append(key).append("=").append(params.get(key)).append("&");
        }
        // Example: "a" with {x=1, y=2} gives "a?x=1&y=2"; with no params it gives "a".
        return builder.deleteCharAt(builder.length() - 1).toString();
    }

    /**
     * Posts the body as JSON. The callback runs on the main thread with status 1 and the response
     * body, 0 and the body for an unsuccessful http code, or -1 and the error message when the
     * request failed. A cancelled call reports nothing.
     *
     * @return the call, so the caller can cancel it
     */
    public Call postJsonBody(String url, Map<String, Object> body, Headers.Builder headers,
                             final Function2<Integer, String, Unit> callback) {
        Request request = new Request.Builder()
                .url(url)
                .headers(headers.build())
                .post(RequestBody.create(gson.toJson(body), JSON))
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call fails with an IOException; it is dropped so the caller hears
                // nothing after cancelling.
                if (call.isCanceled()) {
                    return;
                }
                // An IOException may have no message; "" keeps the callback's string non-null.
                final String msg = e.getMessage() == null ? "" : e.getMessage();
                mainHandler.post(() -> callback.invoke(-1, msg));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                // The body is read here on the OkHttp thread, since network reads are not allowed
                // on the main thread, and before close, which frees the body.
                final String json = responseBody == null ? "" : responseBody.string();
                // Only 2xx counts as success; the body of any other code is still passed on.
                final int status = response.isSuccessful() ? 1 : 0;
                response.close();
                // Checked after reading, so a call cancelled during the read reports nothing.
                if (call.isCanceled()) {
                    return;
                }
                mainHandler.post(() -> callback.invoke(status, json));
            }
        });
        return call;
    }

    /**
     * Translates the text from one language to another with the client translate API; the
     * callback gets the raw response (status 1 and type 0 carry the text in content.out).
     */
    public void translate(String content, String from, String to, StringCallback callback) {
        String url = UrlConst.FANYI_URL + "/index.php?c=trans&m=clientTrans";
        // Seconds, not milliseconds; the same value goes into the sign and the timestamp param.
        long time = System.currentTimeMillis() / 1000;
        // The sign covers the device id, the time and the text; changing the order or the parts
        // breaks it.
        String sign = MD5Calculator.calculateMD5("1" + BaseUtils.getUUID(ApplicationDelegate.getApplicationContext())
                + time + "SIGN_SALT_PLACEHOLDER" + content);
        if (sign.length() >= 16) {
            // Only the first 16 characters are sent; a shorter value is sent whole.
            sign = sign.substring(0, 16);
        }
        // Set after the common params so these keys win over any with the same name.
        LinkedHashMap<String, String> params = getCommonParams();
        params.put("auth_user", "key_ciba");
        params.put("sign", sign);
        params.put("from", from);
        params.put("to", to);
        params.put("q", content);
        params.put("timestamp", String.valueOf(time));
        OkHttpUtils.post().url(url).params(params).build().execute(callback);
    }
}
