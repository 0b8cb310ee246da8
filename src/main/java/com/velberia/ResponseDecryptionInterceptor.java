/*
 * Rewrites marked HTTP responses. When the isEncryption header is exactly "encryption", the JSON
 * body is rebuilt with code, serialNumber, msg and a decrypted data field, and the header is
 * dropped. Every other response passes through unchanged.
 */
package com.velberia;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ResponseDecryptionInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        final Request request = chain.request();
        Response response = chain.proceed(request);
        String isEncryptionHeader = response.headers().get("isEncryption");
        if (!TextUtils.isEmpty(isEncryptionHeader) && "encryption".equals(isEncryptionHeader)) {
            // string() uses up the body stream, so each path below must attach a new body built
            // from bodyString.
            String bodyString = response.body().string();
            try {
                JSONObject jsonObject = new JSONObject(bodyString);
                com.google.gson.JsonObject resultBodyJsonObject = new com.google.gson.JsonObject();
                // optInt yields 0 when code is missing or not a number, so the output always
                // carries a code.
                resultBodyJsonObject.addProperty("code", jsonObject.optInt("code"));
                if (jsonObject.has("serialNumber")) {
                    resultBodyJsonObject.addProperty("serialNumber", jsonObject.optString("serialNumber"));
                }
                if (jsonObject.has("msg")) {
                    resultBodyJsonObject.addProperty("msg", jsonObject.optString("msg"));
                }
                if (jsonObject.has("data")) {
                    // The data string goes through BaseUtils.desEncrypt with the privacy key. The
                    // result is then parsed so that nested JSON stays structured.
                    String decryptData = BaseUtils.desEncrypt(jsonObject.optString("data"), Crypto.getKeyForPrivacy());
                    try {
                        JsonElement k = JsonParser.parseString(decryptData);
                        resultBodyJsonObject.add("data", k);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the result is not valid JSON, it is kept as a plain string property.
                        resultBodyJsonObject.addProperty("data", decryptData);
                    }
                }
                Response.Builder responseBuilder = response.newBuilder();
                responseBuilder.removeHeader("isEncryption");
                responseBuilder.body(ResponseBody.create(resultBodyJsonObject.toString(), MediaType.get("application/json; charset=UTF-8")));
                return responseBuilder.build();
            } catch (Exception e) {
                e.printStackTrace();
                Response.Builder responseBuilder = response.newBuilder();
                responseBuilder.body(ResponseBody.create(bodyString, MediaType.get("application/json; charset=UTF-8")));
                return responseBuilder.build();
            }
        }
        return response;
    }
}
