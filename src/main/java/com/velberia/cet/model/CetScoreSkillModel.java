/*
 * Fetches the advance list with advanceType 1 from the write service and turns each entry into an
 * operational controller tagged with the request's type, part and subType 1. loadData signs the
 * parameters, records the URL in the inherited mDownloadUrl and issues a cached GET. The response
 * callback removes that URL, fills a fresh list through parseJson, and reports status 1 with the
 * list, or -1 with null on failure. CetCourseLearningModel follows the same path with advanceType
 * and subType 2.
 */
package com.velberia.cet.model;

import com.velberia.Application.KApp;
import com.velberia.cet.OperationalBaseController;
import com.velberia.cet.interfaces.IOnDataLoadCompleteListener;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.operational.OperationalController;
import com.velberia.operational.OperationalReadingController;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CetScoreSkillModel extends CetBaseModel {

    @Override
    public void loadData(final IOnDataLoadCompleteListener onDataLoadCompleteListener, String type, String part) {
        final LinkedHashMap<String, String> commonParams = Utils.getCommonParams(KApp.getApplication());
        commonParams.put("type", type);
        commonParams.put("part", part);
        commonParams.put("key", "1000001");
        commonParams.put("advanceType", "1");
        final String sourceUrl = UrlConst.WRITE_URL + "/write/exam/advance";
        // The signature is computed over the map before "signature" is added, so every other
        // parameter must be put first.
        final String signature = Utils.getSignatureWithPath(commonParams, sourceUrl, Crypto.getOxfordDownloadSecret());
        commonParams.put("signature", signature);
        mDownloadUrl.add(sourceUrl);
        // The trailing "1" keeps this cache entry apart from CetCourseLearningModel's request to
        // the same URL, which ends with "2".
        OkHttpUtils.get().url(sourceUrl).params(commonParams).tag(sourceUrl).build().cache(MD5Calculator.calculateMD5(sourceUrl + type + part + "1")).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onDataLoadCompleteListener.onComplete(-1, "", null);
            }

            @Override
            public void onResponse(String response) {
                mDownloadUrl.remove(sourceUrl);
                List<Object> data = new ArrayList<>();
                try {
                    // On a JSONException the list built so far is dropped and the listener
                    // receives -1 with null.
                    parseJson(response, data, type, part);
                    onDataLoadCompleteListener.onComplete(1, "", data);

                } catch (JSONException e) {
                    onDataLoadCompleteListener.onComplete(-1, "", null);
                    e.printStackTrace();
                }
            }
        });
    }

    private void parseJson(String response, List<Object> data, String type, String part) throws JSONException {
        final JSONObject rootObject = new JSONObject(response);
        final JSONArray listArray = rootObject.optJSONArray("list");
        if (listArray != null && listArray.length() > 0) {
            for (int i = 0; i < listArray.length(); i++) {
                // Entries with a "news" object become reading controllers; all others are built
                // from their "ad" object.
                JSONObject jsStories = listArray.optJSONObject(i).optJSONObject("news");
                OperationalBaseController controller;
                if (jsStories != null) {
                    controller = OperationalReadingController.newInstance(jsStories);
                    ((OperationalReadingController) controller).isFromList = true;
                } else {
                    controller = OperationalController.newInstance(listArray.optJSONObject(i).optJSONObject("ad"));
                    ((OperationalController) controller).isFromList = true;
                }
                controller.type = type;
                controller.part = part;
                // subType 1 mirrors the advanceType sent in the request.
                controller.subType = 1;
                data.add(controller);
            }
        }

    }
}
