/*
 * Signs outgoing OkHttp requests by merging the common parameters from Utils.getWpsNetParams with
 * the request's own parameters and adding a fixed key. It signs that map with
 * Utils.getSignatureWithPath, using the request URL and Crypto.getOxfordDownloadSecret(), and
 * attaches a cbAuthorization token header. GET requests get the missing parameters and the
 * signature appended to the query, POST form bodies are rebuilt from the merged map, and other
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
public class CourseNetParameterInterceptor implements Interceptor {

    private final String METHOD_GET = "GET";
    private final String METHOD_POST = "POST";
    private final Context context;

    public CourseNetParameterInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String method = request.method();
        // Only exact upper-case GET and POST are rewritten; methods such as PUT or DELETE reach
        // chain.proceed with no parameters, signature or header.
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
        LinkedHashMap<String, String> params = Utils.getWpsNetParams(context);

        HttpUrl httpUrl = request.url();
        //从url中找出所有的参数和值
        Set<String> queryParameterNames = httpUrl.queryParameterNames();
        for (String name : queryParameterNames) {
            // URL values replace common parameters of the same name, while the LinkedHashMap keeps
            // the common parameter's position; a repeated name contributes only its first value.
            params.put(name, httpUrl.queryParameter(name));
        }

        //计算签名
        params.put("key", "APP_KEY_PLACEHOLDER");
        // The signature covers the map including key, together with the original URL before
        // anything is appended to it.
        String signature = Utils.getSignatureWithPath(params, httpUrl.url().toString(), Crypto.getOxfordDownloadSecret());

        //重新拼装带参数的url
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String,String> entry : params.entrySet()) {
            String key = entry.getKey();
            //只存在于通用参数的才添加进http中
            if (queryParameterNames.contains(key)) {
                // Names already in the query are skipped so they are not added twice. With a URL
                // ending in ?id=5 and common parameters ver and uid, this appends ver, uid and
                // key, followed by signature.
                continue;
            }
            urlBuilder.addEncodedQueryParameter(key, entry.getValue());
        }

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
        LinkedHashMap<String, String> params = Utils.getWpsNetParams(context);

        RequestBody requestBody = request.body();

        // Only form bodies are rewritten; multipart and any other body is sent as-is, with just
        // the header added.
        if (requestBody instanceof FormBody) {
            //如果是 @FormUrlEncoded 注解
            FormBody body = (FormBody) requestBody;

            //重新拼装
            FormBody.Builder formBuilder = new FormBody.Builder();

            //添加原有的参数
            for (int index = 0; index < body.size(); index++) {
                // Original fields go into the shared map, so the rebuilt form carries each one
                // once, after the common parameters; a repeated field name keeps only its last
                // value.
                params.put(body.encodedName(index), body.encodedValue(index));
            }

            //添加通用参数
            //计算签名
            params.put("key", "APP_KEY_PLACEHOLDER");
            String signature = Utils.getSignatureWithPath(params, request.url().url().toString(), Crypto.getOxfordDownloadSecret());

            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                formBuilder.addEncoded(entry.getKey(), entry.getValue());
            }

            formBuilder.addEncoded("signature", signature);
            request = request.newBuilder().post(formBuilder.build()).build();

        } else if (requestBody instanceof MultipartBody) {
            //如果用了 @Multipart
        }
        //重新构造一个请求
        Request.Builder requestBuilder = request.newBuilder();
        //Add Authorization header
        requestBuilder.addHeader("cbAuthorization", Utils.getUserToken());
        // The request is rebuilt from its builder, so its method and body, including any rebuilt
        // form, are carried over.
        return requestBuilder.build();
    }
}
