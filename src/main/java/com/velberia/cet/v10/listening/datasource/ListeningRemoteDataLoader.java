/*
 * Asks the server for the item after or before the current one and turns the reply into a playable
 * bean. onNext and onPrev send a blocking GET on the calling thread to a path built from the
 * item's typeId. The signed query parameters of the two calls differ only by prev=1. A 200 reply
 * goes to analysisJson, which builds the bean from the message object and copies the source tags
 * over so later steps stay remote. It also records the item in play history through DBManage.
 */
package com.velberia.cet.v10.listening.datasource;

import android.content.Context;

import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

class ListeningRemoteDataLoader {
    private final Context context;
    private final DBManage mDBManage;

    public ListeningRemoteDataLoader(Context context) {
        this.context = context.getApplicationContext();
        mDBManage = DBManage.getInstance(context.getApplicationContext());
    }

    public VoalistItembean onNext(VoalistItembean bean) {
        VoalistItembean item = null;
        try {
            Response response = OkHttpUtils.get()
                    .url(createUrlString(bean))
                    .params(getNextRequestMap(bean))
                    .build().execute();
            // A non-200 status or an IOException leaves item null, so the caller sees no
            // neighbour.
            if (response.code() == 200) {
                String text = response.body().string();
                item = analysisJson(text, bean.mFromTypeString, bean.mFromTableType);
                if (item != null) {
                    item.isAutoPlay = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return item;
    }

    public VoalistItembean onPrev(VoalistItembean bean) {
        VoalistItembean item = null;
        try {
            Response response = OkHttpUtils.get()
                    .url(createUrlString(bean))
                    .params(getPreRequestMap(bean))
                    .build().execute();
            if (response.code() == 200) {
                String text = response.body().string();
                item = analysisJson(text, bean.mFromTypeString, bean.mFromTableType);
                if (item != null) {
                    item.isAutoPlay = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return item;
    }

    //json解析
    private VoalistItembean analysisJson(String text, String fromeStr, String fromTableType) {
        VoalistItembean bean = null;
        try {
            JSONObject json = new JSONObject(text);
            // getString throws when status is absent, and the catch turns that into a null result;
            // any status other than "1" also gives null.
            if (json.getString("status")
                    .equals("1")) {
                JSONObject jsonMessage = json.getJSONObject("message");
                bean = new VoalistItembean(jsonMessage.toString());
                bean.mFromTypeString = fromeStr;
                bean.mFromTableType = fromTableType;
                // The history type passed is 1 for typeId "cri" and 3 otherwise. If
                // Integer.valueOf fails on a non-numeric id, bean is already set and is still
                // returned, just without the history entry.
                if ("cri".equals(bean.typeId)) {
                    mDBManage.addOrUpdatePlayHistory(Integer.valueOf(bean.getId()), bean.jsonString, 1, bean.typeId);
                } else {
                    mDBManage.addOrUpdatePlayHistory(Integer.valueOf(bean.getId()), bean.jsonString, 3, bean.typeId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    private String createUrlString(VoalistItembean mCurrentData) {
        StringBuilder url = new StringBuilder();
        // With typeId t the path is LISTENING_URL + "/t/notify". The same string is passed to the
        // signature in both request maps.
        url.append(Const.LISTENING_URL).append("/").append(mCurrentData.typeId).append("/notify");
        return url.toString();
    }

    private Map<String, String> getNextRequestMap(VoalistItembean bean) {
        LinkedHashMap params = Utils.getCommonParams(context);
        // String concatenation turns a null id or source tag into the text "null" instead of
        // leaving the parameter out.
        params.put("catid", "" + bean.catid);
        params.put("id", "" + bean.getId());
        params.put("onlineTime", bean.onlineTime + "");
        params.put("from", bean.mFromTypeString + "");
        params.put("key", "1000001");

        // The signature covers the URL path and every parameter put before it, so a new parameter
        // must be added before signing to be covered.
        String sign = Utils.getSignatureWithPath(params, createUrlString(bean), Crypto.getOxfordDownloadSecret());
        params.put("signature", sign);
        return params;
    }

    private Map<String, String> getPreRequestMap(VoalistItembean bean) {
        LinkedHashMap params = Utils.getCommonParams(context);
        params.put("catid", "" + bean.catid);
        params.put("id", "" + bean.getId());
        params.put("onlineTime", bean.onlineTime + "");
        params.put("from", bean.mFromTypeString + "");
        params.put("key", "1000001");
        // prev=1 is the only difference from getNextRequestMap, and it is set before signing so
        // the signature includes it.
        params.put("prev", "1");
        String sign = Utils.getSignatureWithPath(params, createUrlString(bean), Crypto.getOxfordDownloadSecret());
        params.put("signature", sign);
        return params;
    }
}
