/*
 * Converts server JSON objects into beans, using opt* getters so that missing keys become defaults
 * (empty string or 0) instead of exceptions. Two shapes are handled: the general operational bean
 * and the reading bean, which uses different key names.
 */
package com.velberia.operational;

import com.velberia.cet.data.CetScoreSkillBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OperationalUtils {
    /**
     * A null object gives a null bean; every individual field is optional.
     */
    public static OperationalBean createNormalOperationalBean(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        OperationalBean operationalBean = new OperationalBean();
        operationalBean.description = jsonObject.optString("description");
        operationalBean.imgUrl = jsonObject.optString("imageUrl");
        operationalBean.link = jsonObject.optString("jumpUrl");
        operationalBean.title = jsonObject.optString("title");
        operationalBean.jumpType = jsonObject.optString("jumpType");
        operationalBean.id = jsonObject.optLong("id");
        operationalBean.style = jsonObject.optString("recommendStyle");
        operationalBean.speId = jsonObject.optInt("speId");
        operationalBean.clickCount = jsonObject.optInt("clickCount");

        // isNull is true for both a missing key and a JSON null, and in that case the list stays
        // null. A present value that is not an array gives an empty list, because optJSONArray
        // returns null. Example: "showUrl": ["a","b"] gives a list of two strings.
        if (!jsonObject.isNull("showUrl")) {
            operationalBean.showUrlList = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("showUrl");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    operationalBean.showUrlList.add(array.optString(i));

                }
            }

        }
        if (!jsonObject.isNull("clickUrl")) {
            operationalBean.clickUrlList = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("clickUrl");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    operationalBean.clickUrlList.add(array.optString(i));

                }
            }

        }

        return operationalBean;
    }

    /**
     * 该格式和普通运营格式不同
     */
    public static CetScoreSkillBean createNormalReadingBean(JSONObject jsonObject) {
        // Unlike createNormalOperationalBean, this method has no null check, so callers must pass
        // a non-null object. Key names also differ: imageUrl fills imgUrl and v9NewsId fills
        // newsId.
        CetScoreSkillBean mBean = new CetScoreSkillBean();
        mBean.client = jsonObject.optInt("client");
        mBean.id = jsonObject.optInt("id");
        mBean.title = jsonObject.optString("title");
        mBean.type = jsonObject.optInt("type");
        mBean.updateTime = jsonObject.optLong("updateTime");
        mBean.advanceOrder = jsonObject.optInt("advanceOrder");
        mBean.description = jsonObject.optString("description");
        mBean.jumpType = jsonObject.optInt("jumpType");
        mBean.subTitle = jsonObject.optString("subTitle");
        mBean.part = jsonObject.optString("part");
        mBean.jumpUrl = jsonObject.optString("jumpUrl");
        mBean.imgUrl = jsonObject.optString("imageUrl");
        mBean.newsId = jsonObject.optString("v9NewsId");
        mBean.count = jsonObject.optInt("count");
        // Same list rule as the operational bean: a missing or null clickUrl leaves the list null.
        // showUrl is not read for this shape.
        if (!jsonObject.isNull("clickUrl")) {
            mBean.clickUrlList = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("clickUrl");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    mBean.clickUrlList.add(array.optString(i));

                }
            }

        }
        return mBean;
    }


}
