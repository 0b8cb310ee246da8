/*
 * Loads one special's content for a given speId and builds a SpeContentBean from it: head details,
 * an optional operation entry, an image list and the list of cet sections. After parsing, the
 * section list is walked against star records stored through DBManage to mark finished sections
 * and find the first unfinished one. Unlike the CetBaseModel subclasses, it keeps its own
 * mDownloadUrl list and reports through IOnSpeDataLoadCompleteListener. The network callback is
 * the only caller of parseJson.
 */
package com.velberia.cet.model;

import com.velberia.Application.KApp;
import com.velberia.cet.data.CetQuestionListBean;
import com.velberia.cet.data.SpeContentBean;
import com.velberia.cet.data.SpeContentHeadBean;
import com.velberia.cet.data.TbCetInfoBean;
import com.velberia.cet.interfaces.IOnSpeDataLoadCompleteListener;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.operational.OperationalController;
import com.velberia.sqlite.DBManage;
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

public class CetQuestionListEachItemModel {
    /**
     * URLs of requests in flight: added just before a request starts and removed when its response
     * arrives.
     */
    public List<String> mDownloadUrl = new ArrayList<>();

    public void loadData(final IOnSpeDataLoadCompleteListener onDataLoadCompleteListener, String type, String part, String speId) {
        final LinkedHashMap<String, String> commonParams = Utils.getCommonParams(KApp.getApplication());
        commonParams.put("type", type);
        commonParams.put("part", part);
        commonParams.put("key", "1000001");
        commonParams.put("speId", speId);
        final String sourceUrl = UrlConst.WRITE_URL + "/write/exam/speContent";
        // The signature is computed before "signature" is put, so speId and the other parameters
        // must already be in the map.
        final String signature = Utils.getSignatureWithPath(commonParams, sourceUrl, Crypto.getOxfordDownloadSecret());
        commonParams.put("signature", signature);
        mDownloadUrl.add(sourceUrl);
        // speId is part of the cache key, so each special keeps its own cached response for the
        // same type and part.
        OkHttpUtils.get().url(sourceUrl).params(commonParams).tag(sourceUrl).build().cache(MD5Calculator.calculateMD5(sourceUrl + type + part + speId)).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onDataLoadCompleteListener.onComplete(-1, "", null);
            }

            @Override
            public void onResponse(String response) {
                mDownloadUrl.remove(sourceUrl);
                try {
                    // A JSONException from parsing turns into status -1 with a null bean instead
                    // of a partly built one.
                    SpeContentBean data = parseJson(response);
                    onDataLoadCompleteListener.onComplete(1, "", data);

                } catch (JSONException e) {
                    onDataLoadCompleteListener.onComplete(-1, "", null);
                    e.printStackTrace();
                }
            }
        });
    }

    private SpeContentBean parseJson(String response) throws JSONException {
        final JSONObject rootObject = new JSONObject(response);
        SpeContentBean speContentBean = new SpeContentBean();
        // Without a "head" object, headBean is not assigned here and keeps whatever SpeContentBean
        // gives it.
        final JSONObject headObject = rootObject.optJSONObject("head");
        if (headObject != null) {
            speContentBean.headBean = new SpeContentHeadBean();
            speContentBean.headBean.image = headObject.optString("imageUrl");
            speContentBean.headBean.completeNum = headObject.optInt("completeNum");
            speContentBean.headBean.count = headObject.optInt("count");
            speContentBean.headBean.needUnlock = headObject.optInt("needUnlock");
            speContentBean.headBean.title = headObject.optString("title");
            speContentBean.headBean.totalNum = headObject.optInt("totalNum");
        }
        final JSONObject operationalObject = rootObject.optJSONObject("operation");
        if (operationalObject != null) {
            // The operation entry here uses its own display style
            operationalObject.put("recommendStyle", "-10");
            speContentBean.operationalController = OperationalController.newInstance(operationalObject);
        }
        final JSONArray imageArray = rootObject.optJSONArray("image");
        // When "image" is missing or empty, images is not assigned.
        if (imageArray != null && imageArray.length() > 0) {
            speContentBean.images = new ArrayList<>();
            for (int i = 0; i < imageArray.length(); i++) {
                speContentBean.images.add(imageArray.optString(i));
            }
        }
        final JSONArray listArray = rootObject.optJSONArray("cet");
        if (listArray != null && listArray.length() > 0) {
            speContentBean.listBeanList = new ArrayList<>();
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject content = listArray.optJSONObject(i);
                CetQuestionListBean bean = new CetQuestionListBean();
                bean.count = content.optInt("count");
                bean.score = content.optInt("score");
                bean.lisImage = content.optString("listImage");
                bean.cetInfoBean = new TbCetInfoBean();
                bean.cetInfoBean.analysisUrl = content.optString("analysisUrl");
                bean.cetInfoBean.answer = content.optString("answer");
                bean.cetInfoBean.cetDate = content.optString("cetDate");
                bean.cetInfoBean.client = content.optInt("client");
                bean.cetInfoBean.downUrl = content.optString("downUrl");
                // The server's sectionId becomes id; together with speId it is the key for the
                // star lookup below.
                bean.cetInfoBean.id = content.optInt("sectionId");
                bean.cetInfoBean.imgUrl = content.optString("imageUrl");
                bean.cetInfoBean.isFree = content.optInt("isFree");
                bean.cetInfoBean.price = content.optDouble("price");
                bean.cetInfoBean.title = content.optString("title");
                bean.cetInfoBean.type = content.optInt("type");
                bean.cetInfoBean.updateTime = content.optLong("updateTime");
                bean.cetInfoBean.voiceLength = content.optLong("voiceLength");
                bean.cetInfoBean.voiceUrl = content.optString("voiceUrl");
                bean.cetInfoBean.part = content.optString("part");
                bean.cetInfoBean.partType = content.optInt("partType");
                bean.cetInfoBean.speId = content.optInt("speId");
                bean.cetInfoBean.clickCount = content.optInt("clickCount");
                // isNull is true for both a missing key and a JSON null. If the value is present
                // but not an array, optJSONArray returns null and the list stays empty.
                if (!content.isNull("clickUrls")) {
                    bean.cetInfoBean.clickUrlList = new ArrayList<>();
                    final JSONArray urlArray = content.optJSONArray("clickUrls");
                    if (urlArray != null) {
                        for (int j = 0; j < urlArray.length(); j++) {
                            bean.cetInfoBean.clickUrlList.add(urlArray.optString(j));
                        }
                    }

                }
                speContentBean.listBeanList.add(bean);
            }
            // Sections are walked in order. Each one with a stored star gets that star and
            // finishState 2. The first with -1 gets finishState 1, becomes currentPosition, and
            // stops the walk, leaving later sections untouched. For example, stars 3, 2, -1 mark
            // sections 0 and 1 as finished and set currentPosition to 2.
            for (int i = 0; i < speContentBean.listBeanList.size(); i++) {
                CetQuestionListBean bean = (CetQuestionListBean) speContentBean.listBeanList.get(i);
                // One database query per section, keyed by speId and section id; -1 is treated as
                // "no result yet".
                int star = DBManage.getInstance(KApp.getApplication()).getSpeRecordStar(bean.cetInfoBean.speId, bean.cetInfoBean.id);
                if (star == -1) {
                    bean.cetInfoBean.finishState = 1;
                    speContentBean.currentPosition = i;
                    break;
                }
                bean.cetInfoBean.starNum = star;
                bean.cetInfoBean.finishState = 2;
                // This is reached only if every section had a star. currentPosition then becomes
                // the size, one past the last index; for four finished sections it is 4.
                if (i == speContentBean.listBeanList.size() - 1) {
                    speContentBean.currentPosition = speContentBean.listBeanList.size();
                }

            }
        }
        return speContentBean;
    }
}
