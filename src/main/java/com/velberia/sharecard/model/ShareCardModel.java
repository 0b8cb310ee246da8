/*
 * Talks to the punch service and prepares share images, reporting each result through one of four
 * callback interfaces. The usual chain is getShareCardData to get a ShareCardBean, downQrCode to
 * get the QR bitmap from that bean, then downShareImageData to get the image file paths. Both
 * requests build the common parameters, add "source", sign that map and then append the signature.
 * The only state the methods share is source: getShareCardData stores it and downShareImageData
 * forwards it. That makes the call order matter, and the value stays 0 if no card data was fetched
 * first.
 */
package com.velberia.sharecard.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.sharecard.activity.ShareCardActivity;
import com.velberia.sharecard.bean.PickPointBean;
import com.velberia.sharecard.bean.ShareCardBean;
import com.velberia.sharecard.utils.ShareCardUtils;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCardModel {

    /**
     * One helper per model instance, used for both the QR download and the share-image download.
     */
    ShareCardUtils shareCardUtils = new ShareCardUtils();
    /**
     * Last source passed to getShareCardData; postPickPoint neither reads nor changes it.
     */
    private int source = 0;

    /**
     * Sends a GET and reports success only when the body is non-empty, parses as JSON, has errno 0
     * and contains a "data" object. Any other outcome, including a network error, calls
     * shareCardCallBackFail with no detail.
     */
    public void getShareCardData(Context context, int source, final CallBackShareCard callBackShareCard) {
        this.source = source;
        Map<String, String> commonParams = Utils.getCommonParams(context);
        commonParams.put("source", source + "");
        // The signature covers the map as it stands here, with "source" already added; any
        // parameter put after this line, including the signature itself, is outside it.
        String signPath = Utils.getSignatureWithPath(commonParams, Const.NEW_SPOKEN_UP_USER_LEVEL, Crypto.getOxfordDownloadSecret());
        commonParams.put("signature", signPath);
        final String url = "https://grow.example/grow/punch/share";
        OkHttpUtils.get()
                .url(url)
                .params(commonParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBackShareCard.shareCardCallBackFail();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optInt returns 0 when "errno" is missing or not numeric, so such
                                // a response is treated as success.
                                int error = jsonObject.optInt("errno");
                                if (error == 0) {
                                    ShareCardBean bean = new ShareCardBean();
                                    // A response with errno 0 but no "data" object throws
                                    // JSONException here, which the handler below turns into a
                                    // fail callback.
                                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                                    // optString and optInt turn missing keys into "" and 0, so an
                                    // incomplete "data" object still yields a bean and a success
                                    // callback.
                                    bean.setBkImage(dataJsonObject.optString("bkImage"));
                                    bean.setCurrentTitle(dataJsonObject.optString("currentTitle"));
                                    bean.setFirstToNowDays(dataJsonObject.optInt("firstToNowDays"));
                                    bean.setIntro(dataJsonObject.optString("intro"));
                                    bean.setLearnNum(dataJsonObject.optInt("learnNum"));
                                    bean.setQrCodeImage(dataJsonObject.optString("qrCodeImage"));
                                    bean.setSubDesc(dataJsonObject.optString("subDesc"));
                                    bean.setSubTitle(dataJsonObject.optString("subTitle"));
                                    bean.setTotalPunchNum(dataJsonObject.optInt("totalPunchNum"));
                                    bean.setLaveAwardDays(dataJsonObject.optInt("laveAwardDays"));
                                    bean.setAwardLimitDay(dataJsonObject.optInt("awardLimitDays"));
                                    bean.setDailySentence(dataJsonObject.optString("dailySentence"));
                                    callBackShareCard.shareCardCallBackSucess(bean);
                                } else {
                                    callBackShareCard.shareCardCallBackFail();
                                }
                            } catch (JSONException e) {
                                callBackShareCard.shareCardCallBackFail();
                                // The fail callback runs before the stack trace is printed.
                                e.printStackTrace();
                            }
                        } else {
                            callBackShareCard.shareCardCallBackFail();
                        }
                    }
                });
    }

    /**
     * POSTs one punch with the same parameter-and-signature steps as getShareCardData. On success
     * it delivers a PickPointBean whose type later selects the layout in PickPointSuccessDialog.
     */
    public void postPickPoint(Context context,int source,final CallBackPickPoint callBackPickPoint){
        Map<String, String> commonParams = Utils.getCommonParams(context);
        commonParams.put("source", source + "");
        String signPath = Utils.getSignatureWithPath(commonParams, Const.NEW_SPOKEN_UP_USER_LEVEL, Crypto.getOxfordDownloadSecret());
        commonParams.put("signature", signPath);
        final String url = "https://grow.example/grow/punch/doPunch";
        OkHttpUtils.post()
                .url(url)
                .params(commonParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBackPickPoint.pickPointCallBackFail();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int error = jsonObject.optInt("errno");
                                if (error == 0) {
                                    // A missing "data" object throws here and ends in
                                    // pickPointCallBackFail through the catch below.
                                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                                    PickPointBean bean = new PickPointBean();
                                    bean.setContinuousPunchNum(dataJsonObject.optInt("continuousPunchNum"));
                                    bean.setTotalPunchNum(dataJsonObject.optInt("totalPunchNum"));
                                    // Defaults to 0 when absent, which the dialog handles like any
                                    // type other than 1.
                                    bean.setType(dataJsonObject.optInt("type"));
                                    bean.setIntro(dataJsonObject.optString("intro"));
                                    bean.setAwardIntro(dataJsonObject.optString("awardIntro"));
                                    callBackPickPoint.pickPointCallBackSucess(bean);
                                }else {
                                    callBackPickPoint.pickPointCallBackFail();
                                }
                            } catch (JSONException e) {
                                callBackPickPoint.pickPointCallBackFail();
                                e.printStackTrace();
                            }
                        }else {
                            callBackPickPoint.pickPointCallBackFail();
                        }
                    }
                });
    }

    /**
     * Hands the bean's QR image URL to ShareCardUtils and relays its outcome; the bean must be
     * non-null, and failure always passes a null bitmap.
     */
    public void downQrCode(Context context,ShareCardBean bean,final DownQrCodeCallBack downQrCodeCallBack){
        shareCardUtils.downLoadBitmapQrCode(context, bean.getQrCodeImage(), new ShareCardActivity.OnDownloadImageQrCODEListener() {
            @Override
            public void onDownloadFinishListener(Bitmap qrCode) {
                downQrCodeCallBack.downQrCodeCallBackSuccess(qrCode);
            }

            @Override
            public void onDownloadFailListener() {
                downQrCodeCallBack.downQrCodeCallBackFail(null);
            }
        });
    }


    /**
     * Builds the share image from the trimmed background URL, the bean and the QR bitmap, and
     * forwards the stored source.
     */
    public void downShareImageData(Context context, ShareCardBean bean,Bitmap qrCode, final DownShareImageCallBack downShareImageCallBack){

        // trim() needs a non-null bkImage; a bean built by getShareCardData always has one because
        // optString never returns null.
        String bkUrl = bean.getBkImage().trim();
        shareCardUtils.getShareData(context, bkUrl, bean, qrCode, new ShareCardActivity.OnDownloadImageListener() {
            @Override
            public void onDownloadFinishListener(String filePath, String filePreViewPath, final ShareCardBean bean) {
                downShareImageCallBack.downShareImageCallBackSuccess(filePath,filePreViewPath,bean);
            }
            @Override
            public void onDownloadFailListener() {
                // Failure always reports empty paths and a null bean, then shows a toast through
                // the same context.
                downShareImageCallBack.downShareImageCallBackFail("","",null);
                KToast.show(context, "数据有误，请重试");
            }
        },source);
    }

    public interface CallBackShareCard{
        void shareCardCallBackSucess(ShareCardBean shareCardBean);
        void shareCardCallBackFail();
    }

    public interface CallBackPickPoint{
        void pickPointCallBackSucess(PickPointBean pickPointBean);
        void pickPointCallBackFail();
    }
    public interface DownShareImageCallBack{
        void downShareImageCallBackSuccess(String filePath, String filePreViewPath, final ShareCardBean bean);
        /**
         * The failure form takes the same arguments as success; this model always passes "", ""
         * and null.
         */
        void downShareImageCallBackFail(String filePath, String filePreViewPath, final ShareCardBean bean);
    }

    public interface DownQrCodeCallBack{
        void downQrCodeCallBackSuccess(Bitmap qrCode);
        /**
         * The model always calls this with null.
         */
        void downQrCodeCallBackFail(Bitmap qrCode);
    }
}
