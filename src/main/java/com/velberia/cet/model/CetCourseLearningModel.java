/*
 * Fetches the advance list with advanceType 2 from the write service and turns each entry into an
 * operational controller tagged with the request's type, part and subType 2. loadData builds
 * signed query parameters, records the URL in the inherited mDownloadUrl and issues a cached GET.
 * The response callback removes that URL, fills a fresh list through parseJson, and reports status
 * 1 with the list, or -1 with null when the request or the JSON fails. CetScoreSkillModel follows
 * the same path with advanceType and subType 1.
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

public class CetCourseLearningModel extends CetBaseModel {

    @Override
    public void loadData(final IOnDataLoadCompleteListener onDataLoadCompleteListener, String type, String part) {
        final LinkedHashMap<String, String> commonParams = Utils.getCommonParams(KApp.getApplication());
        commonParams.put("type", type);
        commonParams.put("part", part);
        commonParams.put("key", "1000001");
        commonParams.put("advanceType", "2");
        final String sourceUrl = UrlConst.WRITE_URL + "/write/exam/advance";
        // The signature covers only the parameters already in the map, so type, part, key and
        // advanceType must be added first and "signature" itself only afterwards.
        final String signature = Utils.getSignatureWithPath(commonParams, sourceUrl, Crypto.getOxfordDownloadSecret());
        commonParams.put("signature", signature);
        // Marks the request as in flight; onResponse removes it again.
        mDownloadUrl.add(sourceUrl);
        // The cache key ends with the advanceType, so this request and CetScoreSkillModel's
        // request to the same URL with the same type and part get separate entries, for example
        // url+"4"+"1"+"2" here against url+"4"+"1"+"1" there.
        OkHttpUtils.get().url(sourceUrl).params(commonParams).tag(sourceUrl).build().cache(MD5Calculator.calculateMD5(sourceUrl + type + part + "2")).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onDataLoadCompleteListener.onComplete(-1, "", null);
            }

            @Override
            public void onResponse(String response) {
                mDownloadUrl.remove(sourceUrl);
                List<Object> data = new ArrayList<>();
                try {
                    // parseJson fills data in place; on a JSONException the partly filled list is
                    // dropped and the listener gets -1 with null.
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
                // An entry holding a "news" object becomes a reading controller; any other entry
                // is built from its "ad" object.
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
                // subType 2 matches the advanceType sent with the request.
                controller.subType = 2;
                data.add(controller);
            }
        }

    }
}
