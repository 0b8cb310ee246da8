/*
 * Sends a course search query and hands back the matching titles as strings. getSearchData signs
 * the query parameters, issues an asynchronous GET through OkHttpUtils and forwards the parsed
 * reply to a SearchDataResult listener. getdata only shows a fixed toast.
 */
package com.velberia.course.findcourse.model;

import android.content.Context;
import android.text.TextUtils;

import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCourseSearchActivityModel {
    public void getdata(Context context) {
        KToast.show(context, "假装有数据");
    }

    /**
     * 课程搜索
     */
    public void getSearchData(Context context, String url, String q, SearchDataResult resultData) {
        try {
            String currentTime = String.valueOf(System.currentTimeMillis() / 1000);
            Map<String, String> params = Utils.getCommonParams(context);
            // Appending an empty string turns a null q into the text "null" instead of failing.
            params.put("q", q + "");
            String mKey = "1000001";
            String mSignKey = Crypto.getOxfordDownloadSecret();
            params.put("key", mKey);
            // key is already in the map when the signature is computed, so it is among the signed
            // parameters.
            params.put("signature", Utils.getSignatureWithPath(params, url, mSignKey));

            String key = Crypto.getOxfordDownloadSecret();
            OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (e != null) {
                        resultData.callBackSearchError(e);
                    }
                }

                @Override
                public void onResponse(String response) {
                    // Created before parsing so that the non-success branch can pass an empty
                    // list.
                    List<String> list = new ArrayList<>();
                    try {
                        JSONObject json = new JSONObject(response);
                        if (1 == json.optInt("status")) {
                            // getJSONArray throws when message is missing or not an array; that
                            // exception is reported through the error callback.
                            JSONArray jsonArray = json.getJSONArray("message");

                            // When message is an empty array, no callback fires at all and the
                            // listener hears nothing for that search.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Object object = jsonArray.get(i);
                                    String title = object.toString();
                                    // Each element becomes text through toString, so numbers or
                                    // objects turn into their text form, and empty strings are
                                    // dropped; for example, ["a","","b"] yields [a, b].
                                    if (!TextUtils.isEmpty(title)) {
                                        list.add(title);
                                    }
                                }
                                resultData.callBackSearchDataResultList(list);
                            }
                        } else {
                            int status = json.optInt("status");
                            // The list passed here is always empty; status carries the server
                            // code, or 0 when it was missing.
                            resultData.callBackSearchNoDataResult(list, status);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resultData.callBackSearchError(e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            resultData.callBackSearchError(e);
        }
    }

    /**
     * Listener for getSearchData: a title list on success, an empty list plus the status when the
     * status is not 1, and an exception for network or JSON failures.
     */
    public interface SearchDataResult {
        void callBackSearchDataResultList(List<String> list);

        void callBackSearchNoDataResult(List<String> list, int status);

        void callBackSearchError(Exception e);
    }
}
