/*
 * OkHttp interceptor that adds a header to every request and logs its parameters at debug level
 * under the OkInterceptor tag. GET requests log the URL query parameters. POST requests log fields
 * only when the body is a FormBody, and then in encoded form. The response is returned unchanged.
 */
package com.velberia.util;

import android.util.Log;

import java.io.IOException;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 添加请求头并打印请求参数
 */
public class ParameterEncodeDecodeInterceptor implements Interceptor{

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request with the added header is the one passed on, so later interceptors and the
        // server see that header.
        Request request = beforeRequest(chain.request());
        return afterResponse(chain.proceed(request));
    }

    private Request beforeRequest(Request request) {
        Request.Builder builder = request.newBuilder();
        // addHeader appends, so a header of the same name that is already set stays as a further
        // value.
        builder.addHeader("Jsonhu", "Test Value");
        request = builder.build();
        // Method names are matched exactly; any other method passes through without logging.
        switch (request.method()) {
            case "GET":
                interceptGetRequest(request);
                break;
            case "POST":
                interceptPostRequest(request);
                break;
            default:
                break;
        }
        return request;
    }

    /**
     * 拦截GET请求参数并打印
     */
    private void interceptGetRequest(Request request) {
        HttpUrl url = request.url();
        StringBuilder paramsBuilder = new StringBuilder();
        Set<String> queryParameterNames = url.queryParameterNames();
        if(queryParameterNames != null && !queryParameterNames.isEmpty()) {
            for (String queryParameterName : queryParameterNames) {
                paramsBuilder.append(queryParameterName);
                paramsBuilder.append("=");
                paramsBuilder.append(url.queryParameter(queryParameterName));
                paramsBuilder.append("&");
            }
            Log.d("OkInterceptor", "get params=>{ "+paramsBuilder.substring(0, paramsBuilder.lastIndexOf("&"))+" }");
        }
    }

    /**
     * 拦截POST表单请求参数并打印
     */
    private void interceptPostRequest(Request request) {
        RequestBody requestBody = request.body();
        // 只有FormBody才能读取表单参数

        if(requestBody instanceof FormBody) {
            StringBuilder paramsBuilder = new StringBuilder();
            FormBody formBody = (FormBody) requestBody;
            for (int i = 0, l = formBody.size(); i < l; i++) {
                String encodedName = formBody.encodedName(i);
                String encodedValue = formBody.encodedValue(i);
                paramsBuilder.append(encodedName);
                paramsBuilder.append("=");
                paramsBuilder.append(encodedValue);
                paramsBuilder.append("&");
            }
            if (paramsBuilder.length() > 0) {
                Log.d("OkInterceptor", "post params=>{ "+paramsBuilder.substring(0, paramsBuilder.lastIndexOf("&"))+" }");
            }
        }
    }

    /**
     * Returns the response as it is.
     */
    private Response afterResponse(Response response) {
        return response;
    }
}
