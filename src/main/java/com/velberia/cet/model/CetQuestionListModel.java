/*
 * Fetches the spelist and flattens it into one list of SpeListBean rows for a grouped list. Each
 * group with content adds a header row (itemType 0) carrying its title, followed by one row per
 * content entry. The group's position in the response decides the row kind: groups 0 and 2 give
 * operational controllers (itemType 1), and group 1 gives SpeItemBean specials (itemType 2).
 * loadData signs the parameters, tracks the URL in mDownloadUrl and issues a cached GET. Its
 * callback reports status 1 with the rows, or -1 with null on a request or JSON failure.
 */
package com.velberia.cet.model;

import com.velberia.Application.KApp;
import com.velberia.cet.data.SpeItemBean;
import com.velberia.cet.data.SpeListBean;
import com.velberia.cet.interfaces.IOnDataLoadCompleteListener;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.operational.OperationalController;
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

public class CetQuestionListModel extends CetBaseModel {

    @Override
    public void loadData(final IOnDataLoadCompleteListener onDataLoadCompleteListener, String type, String part) {
        final LinkedHashMap<String, String> commonParams = Utils.getCommonParams(KApp.getApplication());
        commonParams.put("type", type);
        commonParams.put("part", part);
        commonParams.put("key", "1000001");
        final String sourceUrl = UrlConst.WRITE_URL + "/write/exam/spelist";
        // Signed before "signature" is added, so the signature covers only type, part, key and the
        // common parameters.
        final String signature = Utils.getSignatureWithPath(commonParams, sourceUrl, Crypto.getOxfordDownloadSecret());
        commonParams.put("signature", signature);
        mDownloadUrl.add(sourceUrl);
        // The cache key is url+type+part with no suffix, because this endpoint takes no further
        // parameters.
        OkHttpUtils.get().url(sourceUrl).params(commonParams).tag(sourceUrl).build().cache(MD5Calculator.calculateMD5(sourceUrl + type + part)).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onDataLoadCompleteListener.onComplete(-1, "", null);
            }

            @Override
            public void onResponse(String response) {
                mDownloadUrl.remove(sourceUrl);
                List<Object> data = new ArrayList<>();
                try {
                    parseJson(response, data);
                    onDataLoadCompleteListener.onComplete(1, "", data);

                } catch (JSONException e) {
                    onDataLoadCompleteListener.onComplete(-1, "", null);
                    e.printStackTrace();
                }
            }
        });
    }

    private void parseJson(String response, List<Object> data) throws JSONException {
        final JSONObject rootObject = new JSONObject(response);
        final JSONArray listArray = rootObject.optJSONArray("list");
        // Groups whose content is missing or empty add nothing, not even a header. The row kind
        // still follows the raw index i, so a skipped group 0 does not make group 1 produce
        // controllers.
        if (listArray != null && listArray.length() > 0) {
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject object = listArray.optJSONObject(i);
                JSONArray contentArray = object.optJSONArray("content");
                if (contentArray != null && contentArray.length() > 0) {
                    int lastIndex = data.size();
                    final SpeListBean headBean = new SpeListBean();
                    headBean.itemType = 0;
                    headBean.name = object.optString("title");
                    data.add(headBean);
                    for (int j = 0; j < contentArray.length(); j++) {
                        JSONObject content = contentArray.optJSONObject(j);
                        SpeListBean listBean = new SpeListBean();
                        // Groups at index 3 or later still add a row per entry, but neither branch
                        // sets that row's itemType or object.
                        if (i == 0 || i == 2) {
                            listBean.itemType = 1;
                            // Writing recommendStyle into the JSON before newInstance makes the
                            // controller use style "3", whatever the server sent.
                            content.put("recommendStyle", "3");
                            final OperationalController controller = OperationalController.newInstance(content);
                            listBean.object = controller;
                        } else if (i == 1) {
                            listBean.itemType = 2;
                            final SpeItemBean itemBean = new SpeItemBean();
                            itemBean.speId = content.optInt("speId");
                            itemBean.name = content.optString("name");
                            itemBean.imageUrl = content.optString("imageUrl");
                            itemBean.free = content.optInt("free");
                            itemBean.price = content.optDouble("price");
                            itemBean.clickCount = content.optInt("clickCount");
                            itemBean.type = content.optInt("type");
                            itemBean.part = content.optString("part");
                            itemBean.totalNum = content.optInt("totalNum");
                            itemBean.permission = content.optInt("permission");
                            // A missing or null clickUrls leaves clickUrlList unset. A non-array
                            // value gives an empty list, because optJSONArray returns null.
                            if (!content.isNull("clickUrls")) {
                                itemBean.clickUrlList = new ArrayList<>();
                                final JSONArray urlArray = content.optJSONArray("clickUrls");
                                if (urlArray != null) {
                                    for (int urlIndex = 0; urlIndex < urlArray.length(); urlIndex++) {
                                        itemBean.clickUrlList.add(urlArray.optString(urlIndex));
                                    }
                                }
                            }
                            listBean.object = itemBean;
                        }
                        // Each row is added after its branch, so row order matches the content
                        // order within each group.
                        data.add(listBean);
                    }

                }
            }
        }

    }
}
