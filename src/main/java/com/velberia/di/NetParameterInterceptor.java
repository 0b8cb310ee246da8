/*
 * Signs outgoing OkHttp requests with the common parameters from Utils.getCommonParams. intercept
 * sends GET requests to a helper that rewrites the query and POST requests to one that rebuilds
 * form bodies; both add a cbAuthorization header from Utils.getUserToken(). Each helper merges the
 * request's own parameters into the common map, adds a fixed key, and signs the result with
 * Utils.getSignatureWithPath, using the request URL and Crypto.getOxfordDownloadSecret(). Other
 * methods are forwarded untouched.
 */
package com.velberia.di;

import android.content.Context;

import com.velberia.ciba.base.utils.Crypto;
import com.velberia.util.Utils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Retrofit的网络请求拦截器
 */
public class NetParameterInterceptor implements Interceptor {

    private final String METHOD_GET = "GET";
    private final String METHOD_POST = "POST";
    private final Context context;

    public NetParameterInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String method = request.method();
        // The comparison is exact and case-sensitive, so only GET and POST written that way are
        // rewritten.
        if (METHOD_GET.equals(method)) {
            request = appendCommonParametersForGet(request);
        } else if (METHOD_POST.equals(method)) {
            request = appendCommonParametersForPost(request);
        }
        return chain.proceed(request);
    }

    /**
     * 为GET表单请求统一添加一些或全部固定的参数
     */
    private Request appendCommonParametersForGet(Request request) {
        //通用参数
        LinkedHashMap<String, String> params = Utils.getCommonParams(context);

        HttpUrl httpUrl = request.url();
        //从url中找出所有的参数和值
        Set<String> queryParameterNames = httpUrl.queryParameterNames();
        for (String name : queryParameterNames) {
            // A query value replaces a common parameter of the same name, keeping the common
            // parameter's position in the LinkedHashMap; a repeated query name contributes only
            // its first value.
            params.put(name, httpUrl.queryParameter(name));
        }

        //计算签名
        params.put("key", "APP_KEY_PLACEHOLDER");
        // The URL passed for signing is the original one, before any parameters are appended.
        String signature = Utils.getSignatureWithPath(params, httpUrl.url().toString(), Crypto.getOxfordDownloadSecret());

        //重新拼装带参数的url
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        // Entries are added as already encoded, so existing % escapes stay as they are.
        for (Map.Entry<String,String> entry : params.entrySet()) {
            //往url中添加
            urlBuilder.addEncodedQueryParameter(entry.getKey(), entry.getValue());
        }

        urlBuilder.addEncodedQueryParameter("key", "APP_KEY_PLACEHOLDER");
        urlBuilder.addEncodedQueryParameter("signature", signature);

        HttpUrl newUrl = urlBuilder.build();
        //重新构造一个请求
        Request.Builder requestBuilder = request.newBuilder().url(newUrl);
        //Add Authorization header
        requestBuilder.addHeader("cbAuthorization", Utils.getUserToken());
        return requestBuilder.build();
    }

    /**
     * 为POST请求添加认证头，表单请求还会计算通用参数与签名
     */
    private Request appendCommonParametersForPost(Request request) {
        //通用参数
        LinkedHashMap<String, String> params = Utils.getCommonParams(context);

        RequestBody requestBody = request.body();

        // Only form-encoded bodies are rebuilt; multipart and other bodies are passed on
        // unchanged, gaining only the header.
        if (requestBody instanceof FormBody) {
            //如果是 @FormUrlEncoded 注解
            FormBody body = (FormBody) requestBody;

            //重新拼装
            FormBody.Builder formBuilder = new FormBody.Builder();

            //添加原有的参数
            for (int index = 0; index < body.size(); index++) {
                String name= body.encodedName(index);
                String value = body.encodedValue(index);
                formBuilder.addEncoded(name, value);
                params.put(name, value);
            }

            //添加通用参数
            //计算签名
            params.put("key", "APP_KEY_PLACEHOLDER");
            // The signature is computed once every original field and key are in the map, so
            // changing any of them changes the signature.
            String signature = Utils.getSignatureWithPath(params, request.url().url().toString(), Crypto.getOxfordDownloadSecret());

            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                formBuilder.addEncoded(entry.getKey(), entry.getValue());
            }

            formBuilder.addEncoded("key", "APP_KEY_PLACEHOLDER");
            formBuilder.addEncoded("signature", signature);
            // post() swaps in the rebuilt form body, while the URL and headers of the original
            // request are kept.
            request = request.newBuilder().post(formBuilder.build()).build();

        } else if (requestBody instanceof MultipartBody) {
            //如果用了 @Multipart
        }
        //重新构造一个请求
        Request.Builder requestBuilder = request.newBuilder();
        //Add Authorization header
        requestBuilder.addHeader("cbAuthorization", Utils.getUserToken());
        // The returned request carries the rebuilt form body, or the original body otherwise.
        return requestBuilder.build();
    }
}
