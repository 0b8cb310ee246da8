/*
 * Network calls for the spoken-training home screen. One GET fetches the home data as a
 * SpeakHomeDataBean via Gson, and one POST reports a shared topic and reads back a boolean with
 * org.json. Both sign the common parameters plus a fixed key for their endpoint. Both answer
 * asynchronously through the nested callback interface passed in and report every failure with the
 * literal "fail". The class keeps no state between calls.
 */
package com.velberia.oraltraining.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.oraltraining.bean.homedata.SpeakHomeDataBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SpokenTrainingModel {

    /**
     * Success needs only a non-empty body that Gson maps to a non-null bean. Any exception in
     * parsing, or in getDataCallBackSuccess itself, ends in getDataCallBackFail.
     */
    public void getSpeakHomeData(Context mContext, SpokenTrainingModelCallIn spokenTrainingCallBackInter) {

        Map<String, String> params = Utils.getCommonParams(mContext);
        params.put("key", "1000001");
        // The signature is added after the other entries because it is computed from the map as it
        // stands at this point.
        params.put("signature", Utils.getSignatureWithPath(params, Const.NEW_SPOKEN_GET_HOME_DATA, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get()
                .url(Const.NEW_SPOKEN_GET_HOME_DATA)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        spokenTrainingCallBackInter.getDataCallBackFail("fail");

                    }

                    @Override
                    public void onResponse(String response) {

                        if (!TextUtils.isEmpty(response)) {
                            try {
                                Gson gson = new Gson();
                                SpeakHomeDataBean spokenUserLevelBean = gson.fromJson(response, SpeakHomeDataBean.class);
                                if (spokenUserLevelBean != null) {

                                    spokenTrainingCallBackInter.getDataCallBackSuccess(spokenUserLevelBean);
                                } else {
                                    spokenTrainingCallBackInter.getDataCallBackFail("fail");

                                }
                            } catch (Exception e) {
                                spokenTrainingCallBackInter.getDataCallBackFail("fail");
                            }
                        } else {
                            spokenTrainingCallBackInter.getDataCallBackFail("fail");

                        }


                    }
                });


    }

    public interface SpokenTrainingModelCallIn {
        void getDataCallBackSuccess(SpeakHomeDataBean speakHomeDataBean);

        void getDataCallBackFail(String state);

    }

    /**
     * Reports a share of topic showId; for example, 42 is sent as topicId "42".
     */
    public void shareSucess(Context mContext, int showId, ShareSuccessCallBackIm shareSuccessCallBackIm) {

        Map<String, String> params = Utils.getCommonParams(mContext);
        params.put("topicId", showId + "");
        params.put("key", "1000001");
        params.put("signature", Utils.getSignatureWithPath(params, Const.NEW_SPOKEN_SHARE_SUCCESS, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.post()
                .url(Const.NEW_SPOKEN_SHARE_SUCCESS)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        shareSuccessCallBackIm.getDataCallBackFail("fail");

                    }

                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject responseJson = new JSONObject(response);
                                // A missing or non-numeric code reads as 0 and so counts as
                                // success.
                                if (responseJson.optInt("code") == 0) {
                                    // The explicit false default matches optBoolean's own default,
                                    // so {"code":0} reports getShareCallBackSuccess(false).
                                    boolean data = responseJson.optBoolean("data", false);
                                    shareSuccessCallBackIm.getShareCallBackSuccess(data);
                                } else {
                                    shareSuccessCallBackIm.getDataCallBackFail("fail");
                                }
                            } catch (JSONException e) {
                                // Only JSONException is caught; other exceptions raised within the
                                // try leave onResponse uncaught.
                                shareSuccessCallBackIm.getDataCallBackFail("fail");
                                e.printStackTrace();
                            }
                        } else {
                            shareSuccessCallBackIm.getDataCallBackFail("fail");


                        }
                    }
                });
    }

    /**
     * Its failure method shares a name with the one in SpokenTrainingModelCallIn, but the two
     * interfaces are unrelated types.
     */
    public interface ShareSuccessCallBackIm {
        void getShareCallBackSuccess(boolean isSucess);

        void getDataCallBackFail(String s);
    }
}
