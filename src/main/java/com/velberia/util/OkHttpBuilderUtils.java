/*
 * Builds signed OkHttpUtils GET and POST calls, including one with an auth header and a
 * file-upload form. Each builder runs the caller's parameters through signParams, which merges
 * them into the app's common parameters, adds a fixed "key" entry and then a "signature" computed
 * over that map and the URL. The Context overloads ignore the context and delegate.
 */
package com.velberia.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class OkHttpBuilderUtils {
    public static RequestCall get(@NonNull Context context, @NonNull String url, @NonNull Map<String, String> params) {
        return get(url, params);
    }

    public static RequestCall get(@NonNull String url, @NonNull Map<String, String> params) {
        GetBuilder get = OkHttpUtils.get();
        get.url(url);
        Map<String, String> result = signParams(url, params);
        get.params(result);
        RequestCall requestCall=get.build();
        return requestCall;
    }

    public static RequestCall getCbAuthorization(@NonNull String url, @NonNull Map<String, String> params) {
        GetBuilder get = OkHttpUtils.get();
        get.url(url);
        Map<String, String> result = signParams(url, params);
        get.params(result);
        // Same signed GET as above plus a cbAuthorization header carrying the current user token.
        get.addHeader("cbAuthorization", BaseUtils.getUserToken());
        return get.build();
    }

    public static RequestCall post(@NonNull Context context, @NonNull String url, @NonNull Map<String, String> params) {
        return post(url, params);
    }

    public static RequestCall post(@NonNull String url, @NonNull Map<String, String> params) {
        PostFormBuilder post = OkHttpUtils.post();
        post.url(url);
        Map<String, String> result = signParams(url, params);
        post.params(result);
        RequestCall requestCall=post.build();
        return requestCall;
    }

    public static Map<String, String> signParams(String url, @NonNull Map<String, String> params) {
        // Caller parameters are put after the common ones, so a caller key with the same name
        // overrides the common value.
        LinkedHashMap<String, String> ret = ApplicationDelegate.getInstance().getMigrationTempCallback().getCommonParams();
        ret.putAll(params);
        ret.put("key", "APP_KEY_PLACEHOLDER");
        // The signature is computed after "key" is added and before "signature" is put, so it
        // covers every other entry and the URL but not itself.
        String signature = ApplicationDelegate.getInstance().getMigrationTempCallback().getSignatureWithPath(ret, url, Crypto.getOxfordDownloadSecret());
        ret.put("signature", signature);
        return ret;
    }

    public static RequestCall uploadFile(@NonNull String url, @NonNull String picPath, @NonNull Map<String, String> params) {
        PostFormBuilder post = OkHttpUtils.post();
        post.url(url);
        Map<String, String> result = signParams(url, params);
        post.params(result);

        File file = new File(picPath);
        // Takes the text after the last slash as the upload name; a path with no slash gives
        // lastIndexOf -1, so the whole string is used.
        String fileNames = picPath.substring(picPath.lastIndexOf("/") + 1);
        post.addFile("file", fileNames, file);
        RequestCall requestCall = post.build();
        // Connect timeout is raised to 60 seconds for uploads; the plain get and post calls keep
        // the library default.
        requestCall.connTimeOut(60*1000);
        return requestCall;
    }
}
