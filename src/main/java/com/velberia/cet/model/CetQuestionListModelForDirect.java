/*
 * Fetches the direct special content list and flattens it into SpeListBean rows, with the same
 * grouping rules as CetQuestionListModel: a header row per non-empty group, then operational
 * controllers for groups 0 and 2 and special rows for group 1. Group 1 entries here become
 * CetQuestionListBean rows whose TbCetInfoBean is filled straight from the response, the same
 * shape CetQuestionListEachItemModel builds per section. There is no star lookup, so finishState
 * and starNum are not set. loadData signs the parameters, tracks the URL and issues a cached GET.
 * Its callback reports status 1 with the rows, or -1 with null.
 */
package com.velberia.cet.model;

import com.velberia.Application.KApp;
import com.velberia.cet.data.CetQuestionListBean;
import com.velberia.cet.data.SpeListBean;
import com.velberia.cet.data.TbCetInfoBean;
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

public class CetQuestionListModelForDirect extends CetBaseModel {

    @Override
    public void loadData(final IOnDataLoadCompleteListener onDataLoadCompleteListener, String type, String part) {
        final LinkedHashMap<String, String> commonParams = Utils.getCommonParams(KApp.getApplication());
        commonParams.put("type", type);
        commonParams.put("part", part);
        commonParams.put("key", "1000001");
        final String sourceUrl = UrlConst.WRITE_URL + "/write/exam/speDirectContentList";
        // The signature must be computed before "signature" joins the map, because it signs the
        // map as it is at that point.
        final String signature = Utils.getSignatureWithPath(commonParams, sourceUrl, Crypto.getOxfordDownloadSecret());
        commonParams.put("signature", signature);
        mDownloadUrl.add(sourceUrl);
        // The key has the same url+type+part form as CetQuestionListModel, but the different path
        // keeps the two cache entries apart.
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
        if (listArray != null && listArray.length() > 0) {
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject object = listArray.optJSONObject(i);
                JSONArray contentArray = object.optJSONArray("content");
                // An empty or missing content array skips the group's header too. Row kinds still
                // follow the raw index i.
                if (contentArray != null && contentArray.length() > 0) {
                    final SpeListBean headBean = new SpeListBean();
                    headBean.itemType = 0;
                    headBean.name = object.optString("title");
                    data.add(headBean);
                    for (int j = 0; j < contentArray.length(); j++) {
                        JSONObject content = contentArray.optJSONObject(j);
                        SpeListBean listBean = new SpeListBean();
                        // Indexes of 3 or more fall through both branches, leaving the row's
                        // itemType and object unset.
                        if (i == 0 || i == 2) {
                            listBean.itemType = 1;
                            // This is set in the JSON before the controller is built, so
                            // newInstance sees style "3" instead of the server's value.
                            content.put("recommendStyle", "3");
                            final OperationalController controller = OperationalController.newInstance(content);
                            listBean.object = controller;
                        } else if (i == 1) {
                            listBean.itemType = 2;
                            final CetQuestionListBean itemBean = new CetQuestionListBean();
                            itemBean.count = content.optInt("count");
                            itemBean.score = content.optInt("score");
                            itemBean.lisImage = content.optString("listImage");
                            itemBean.cetInfoBean = new TbCetInfoBean();
                            itemBean.cetInfoBean.analysisUrl = content.optString("analysisUrl");
                            itemBean.cetInfoBean.answer = content.optString("answer");
                            itemBean.cetInfoBean.cetDate = content.optString("cetDate");
                            itemBean.cetInfoBean.client = content.optInt("client");
                            itemBean.cetInfoBean.downUrl = content.optString("downUrl");
                            // sectionId maps to id, as in CetQuestionListEachItemModel, so both
                            // paths key the same section the same way.
                            itemBean.cetInfoBean.id = content.optInt("sectionId");
                            itemBean.cetInfoBean.imgUrl = content.optString("imageUrl");
                            itemBean.cetInfoBean.isFree = content.optInt("isFree");
                            itemBean.cetInfoBean.price = content.optDouble("price");
                            // The title here comes from "name", while CetQuestionListEachItemModel
                            // reads "title" for the same field.
                            itemBean.cetInfoBean.title = content.optString("name");
                            itemBean.cetInfoBean.type = content.optInt("type");
                            itemBean.cetInfoBean.updateTime = content.optLong("updateTime");
                            itemBean.cetInfoBean.voiceLength = content.optLong("voiceLength");
                            itemBean.cetInfoBean.voiceUrl = content.optString("voiceUrl");
                            itemBean.cetInfoBean.part = content.optString("part");
                            itemBean.cetInfoBean.partType = content.optInt("partType");
                            itemBean.cetInfoBean.speId = content.optInt("speId");
                            itemBean.cetInfoBean.clickCount = content.optInt("clickCount");
                            // permission is copied here but not by CetQuestionListEachItemModel.
                            itemBean.cetInfoBean.permission = content.optInt("permission");
                            // A missing or null clickUrls leaves clickUrlList unset. A present
                            // non-array value gives an empty list.
                            if (!content.isNull("clickUrls")) {
                                itemBean.cetInfoBean.clickUrlList = new ArrayList<>();
                                final JSONArray urlArray = content.optJSONArray("clickUrls");
                                if (urlArray != null) {
                                    for (int urlIndex = 0; urlIndex < urlArray.length(); urlIndex++) {
                                        itemBean.cetInfoBean.clickUrlList.add(urlArray.optString(urlIndex));
                                    }
                                }
                            }
                            listBean.object = itemBean;
                        }
                        data.add(listBean);
                    }

                }
            }
        }

    }
}
