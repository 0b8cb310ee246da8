/*
 * Network layer for the spoken-test screen. Each network method builds the common parameters, adds
 * a fixed key and any method-specific values, signs the map for its endpoint, and sends it through
 * OkHttpUtils as a GET or a POST. Replies arrive asynchronously in an anonymous StringCallback.
 * The callback either maps the body with Gson into a bean or reads code and data with org.json,
 * then reports to the caller-supplied interface nested beside the method. Every failure path
 * reports the literal "fail", so callers cannot tell causes apart. The class holds no state, and
 * preAnimator is the only method that answers without a request.
 */
package com.velberia.oraltraining.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.oraltraining.bean.homedata.ItemTestReasultBean;
import com.velberia.oraltraining.bean.homedata.SpokenUserLevelBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeakStartTestActivityModel {
    /**
     * Does no work of its own: the callback fires immediately, on the calling thread and before
     * this method returns, with a fixed status string.
     */
    public void preAnimator(SpeakStartTestActivityModelCallIn speakStartTestActivityModelCallIn) {

        speakStartTestActivityModelCallIn.getDataCallBack("动画准备完毕");

    }

    public interface SpeakStartTestActivityModelCallIn {
        void getDataCallBack(String state);
    }

    /**
     * Reads the level state with a GET to the same endpoint that postUserData writes with a POST;
     * the bean's data field is reduced to a boolean for getUserLeaveSucess.
     */
    public void getUserLeave(Context mContext, GetUserLeavel upsUserLeavelDataCallBack) {
        Map<String, String> params = Utils.getCommonParams(mContext);
        params.put("key", "1000001");
        // The signature is computed from the map as it stands here, so it must be the last entry
        // added; a parameter put after this line would be sent without having been passed to the
        // signature computation.
        params.put("signature", Utils.getSignatureWithPath(params, Const.NEW_SPOKEN_UP_USER_LEVEL, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get()
                .url(Const.NEW_SPOKEN_UP_USER_LEVEL)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures such as no connection or a timeout end here with the
                        // same "fail" string as parse failures.
                        upsUserLeavelDataCallBack.getUserLeaveFail("fail");

                    }

                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            // The catch covers Gson syntax errors and also anything thrown by
                            // getUserLeaveSucess itself, so a throwing success handler is followed
                            // by a getUserLeaveFail call.
                            try {
                                Gson gson = new Gson();
                                // Gson returns null for a body that is just the JSON literal null,
                                // which the check below routes to the failure callback.
                                SpokenUserLevelBean spokenUserLevelBean = gson.fromJson(response, SpokenUserLevelBean.class);
                                if (spokenUserLevelBean != null) {
                                    boolean data;

                                    // Any non-zero data counts as true: data 1 or 2 gives true and
                                    // data 0 gives false; unlike the org.json methods, no code
                                    // field is checked on this path.
                                    data = spokenUserLevelBean.getData() != 0;

                                    upsUserLeavelDataCallBack.getUserLeaveSucess(data);
                                }else{
                                    upsUserLeavelDataCallBack.getUserLeaveFail("fail");
                                }
                            } catch (Exception e) {
                                upsUserLeavelDataCallBack.getUserLeaveFail("fail");
                            }
                        }else{
                            upsUserLeavelDataCallBack.getUserLeaveFail("fail");

                        }
                    }
                });
    }

    /**
     * Result contract carrying a full ItemTestReasultBean on success and a status string on
     * failure.
     */
    public interface UpsUserLeavelDataCallBack {
        void upUserLeaveSucess(ItemTestReasultBean itemTestReasultBean);

        void upUserLeaveFail(String state);
    }
    /**
     * Callback for getUserLeave; isTest receives the data != 0 result.
     */
    public interface GetUserLeavel{
        void getUserLeaveSucess(boolean isTest);

        void getUserLeaveFail(String state);
    }


    /**
     * Posts the chosen level as setLevel to the level endpoint; the reply's data boolean is handed
     * to jumpCallBackSucess.
     */
    public void postUserData(Context mContext, boolean isExercise, int level, JumpTestSpoken jumpTestSpoken) {
        Map<String, String> params = Utils.getCommonParams(mContext);
        // The int becomes its decimal text, so 3 is sent as "3", because the parameter map holds
        // only strings.
        params.put("setLevel", level + "");
        params.put("key", "1000001");
        params.put("signature", Utils.getSignatureWithPath(params, Const.NEW_SPOKEN_UP_USER_LEVEL, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.post()
                .url(Const.NEW_SPOKEN_UP_USER_LEVEL)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        jumpTestSpoken.jumpCallBackFail("fail");
                    }

                    @Override
                    public void onResponse(String response) {
                        if(!TextUtils.isEmpty(response)){
                            try {
                                JSONObject  responseJson= new JSONObject(response);
                                // optInt returns 0 when code is missing or not numeric, so a body
                                // like {} passes as success, while {"code":1,"data":true} goes to
                                // jumpCallBackFail.
                                if(responseJson.optInt("code")==0){
                                    // optBoolean yields false when data is absent or not a
                                    // boolean, so {"code":0} reaches jumpCallBackSucess(false).
                                    boolean data =responseJson.optBoolean("data");
                                    jumpTestSpoken.jumpCallBackSucess(data);

                                }else{
                                    jumpTestSpoken.jumpCallBackFail("fail");

                                }

                            } catch (JSONException e) {

                                // Only JSONException is caught, so a body that is not a JSON
                                // object, such as an array, ends here. Other exceptions thrown
                                // inside the try, including any from jumpCallBackSucess, propagate
                                // out of onResponse.
                                jumpTestSpoken.jumpCallBackFail("fail");
                                e.printStackTrace();
                            }
                        }else{
                            jumpTestSpoken.jumpCallBackFail("fail");

                        }
                    }
                });

    }
    /**
     * Callback for postUserData; data carries the reply's data boolean.
     */
    public  interface  JumpTestSpoken{
        void  jumpCallBackSucess(boolean data);
        void  jumpCallBackFail(String state);

    }
    /**
     * Sends the plan count as planNum with a POST to the plan endpoint that getUserPlan reads with
     * a GET.
     */
    public void postUserPlan(Context mContext, int learn, postUserPlan getUserPalnCallback) {

        Map<String, String> params = Utils.getCommonParams(mContext);
        params.put("key", "1000001");
        // A value of 20 is sent as "20"; no range check is made before sending.
        params.put("planNum", learn + "");
        params.put("signature", Utils.getSignatureWithPath(params, Const.NEW_SPOKEN_GET_USER_PALN, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.post()
                .url(Const.NEW_SPOKEN_GET_USER_PALN)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getUserPalnCallback.postUserFail("fail");

                    }

                    @Override
                    public void onResponse(String response) {
                        if(!TextUtils.isEmpty(response)){
                            try {
                                JSONObject responseJson = new JSONObject(response);
                                if(responseJson.optInt("code")==0){
                                    // A missing data field gives false, as in postUserData.
                                    boolean data = responseJson.optBoolean("data");
                                    getUserPalnCallback.postUserSuccess(data);

                                }else{
                                    getUserPalnCallback.postUserFail("fail");

                                }
                            } catch (JSONException e) {
                                getUserPalnCallback.postUserFail("fail");
                                e.printStackTrace();
                            }
                        }else{
                            getUserPalnCallback.postUserFail("fail");

                        }
                    }
                });
    }
    /**
     * Callback for postUserPlan; it may share that method's name because Java keeps type and
     * method names apart.
     */
    public interface postUserPlan{
        void postUserSuccess(boolean state);
        void postUserFail(String state);
    }

    /**
     * Reads the stored plan with a GET; the integer data value is passed to getUserSuccess as
     * learnTime.
     */
    public void getUserPlan(Context mContext, getUserPalnCallback getUserPalnCallback) {
        Map<String, String> params = Utils.getCommonParams(mContext);
        params.put("key", "1000001");
        params.put("signature", Utils.getSignatureWithPath(params, Const.NEW_SPOKEN_GET_USER_PALN, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get()
                .url(Const.NEW_SPOKEN_GET_USER_PALN)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getUserPalnCallback.getUserFail("fail");

                    }

                    @Override
                    public void onResponse(String response) {
                        if(!TextUtils.isEmpty(response)){
                            try {
                                JSONObject responseJson = new JSONObject(response);
                                if(responseJson.optInt("code")==0){
                                    // optInt gives 0 when data is missing or non-numeric, so
                                    // {"code":0} yields getUserSuccess(0), indistinguishable from
                                    // a real zero.
                                    int studyTime = responseJson.optInt("data");
                                    getUserPalnCallback.getUserSuccess(studyTime);

                                }else{
                                    getUserPalnCallback.getUserFail("fail");

                                }
                            } catch (JSONException e) {
                                getUserPalnCallback.getUserFail("fail");
                                e.printStackTrace();
                            }
                        }else{
                            getUserPalnCallback.getUserFail("fail");

                        }
                    }
                });

    }
    /**
     * Callback for getUserPlan; learnTime receives the data integer.
     */
    public interface getUserPalnCallback{
        void getUserSuccess(int learnTime);
        void getUserFail(String state);
    }

    /**
     * Posts correctNum unchanged as the Score parameter and returns the whole reply as an
     * ItemTestReasultBean. No code field is checked, so any JSON object Gson can map reaches the
     * success callback.
     */
    public void getSpokenTestLevel(Context mContext, String correctNum, getUserSpokenLevel getUserSpokenLevelCallback) {
        Map<String, String> params = Utils.getCommonParams(mContext);
        params.put("key", "1000001");
        params.put("Score", correctNum);
        params.put("signature", Utils.getSignatureWithPath(params, Const.NEW_SPOKEN_GET_USER_LEVEL_RESULT, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.post()
                .url(Const.NEW_SPOKEN_GET_USER_LEVEL_RESULT)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getUserSpokenLevelCallback.getUserSpokenLevelFail("fail");

                    }

                    @Override
                    public void onResponse(String response) {
                        if(!TextUtils.isEmpty(response)){
                            try {
                                Gson gson = new Gson();
                                ItemTestReasultBean spokenUserLevelBean = gson.fromJson(response, ItemTestReasultBean.class);
                                // A null bean arises from a body such as the JSON literal null.
                                if(spokenUserLevelBean!=null){
                                    getUserSpokenLevelCallback.getUserSpokenLevelSuccess(spokenUserLevelBean);

                                }else{
                                    getUserSpokenLevelCallback.getUserSpokenLevelFail("fail");

                                }
                            } catch (Exception e) {
                                getUserSpokenLevelCallback.getUserSpokenLevelFail("fail");

                            }
                        }else{
                            getUserSpokenLevelCallback.getUserSpokenLevelFail("fail");

                        }
                    }
                });
    }
    /**
     * Callback for getSpokenTestLevel.
     */
    public interface getUserSpokenLevel{
        void getUserSpokenLevelSuccess(ItemTestReasultBean itemTestReasultBean);
        void getUserSpokenLevelFail(String state);
    }
}
