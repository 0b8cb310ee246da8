/*
 * Runs the camera screen's network calls and reports results through LiveData. Two GET requests
 * copy server switches into SharedPreferences: the image-upload switch as an integer and the AI
 * switch as a boolean. getAiSwitch skips its request once the stored flag is true, and a fetched
 * true value also posts 1 to switchLiveData. uploadImage encodes a bitmap as base64 JPEG inside a
 * JSON body, signs the request with HMAC-SHA1 over a canonical string and posts it. Both outcomes
 * post an OcrBitmapData holding the original bitmap, and cancelUploadImage cancels by the same tag
 * the upload uses.
 */
package com.velberia.camera;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.util.Sha1Util;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍照功能的viewModel
 */
public class CameraViewModel extends AndroidViewModel {

    /**
     * 持有者，load中进行判断成功与失败的回调更新，外部来进行UI更新
     */
    private MutableLiveData<OcrBitmapData> liveData = new MutableLiveData<>();


    /**
     * 持有者，load中进行开关回调更新，外部来进行UI更新
     */

    private MutableLiveData<Integer> switchLiveData = new MutableLiveData<>();

    public MutableLiveData<OcrBitmapData> getLiveData() {
        return liveData;
    }

    /**
     * switchLiveData receives only the value 1, posted when the fetched AI switch is true.
     */
    public MutableLiveData<Integer> getSwitchLiveData() {
        return switchLiveData;
    }

    public CameraViewModel(Application application) {
        super(application);
    }

    /**
     * 拉取图片上传开关
     */
    public void getUploadBitmapSwitch(Context context) {
        OkHttpUtils.get().url(UrlConst.REPORT2_URL + "/report/report/img/switch")
                .params(Utils.getCommonParams(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing or non-numeric code defaults to -1, so only an explicit 0
                            // stores the value. On a network error the stored switch keeps its
                            // previous value.
                            int code = jsonObject.optInt("code", -1);
                            if (code == 0) {
                                // A missing data field stores 0.
                                int data = jsonObject.optInt("data");
                                SharedPreferencesHelper.saveInteger(context, "ocr_upload_bitmap_switch", data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 拉取AI能力开关
     */
    public void getAiSwitch(Context context) {
        // 如果已经开启过的话，就不再拉取云端开关
        if (isAiSwitchOpen(context)) {
            return;
        }
        String url = UrlConst.REPORT2_URL + "/report/report/uuid/switch";
        Map<String, String> commonParams = Utils.getCommonParams(context);
        commonParams.put("key", "1000001");
        // The fixed key is added before signing, so the signature covers it. The signature itself
        // is added afterwards and is not part of the signed parameters.
        String signature = Utils.getSignatureWithPath(commonParams, url, Crypto.getOxfordDownloadSecret());
        commonParams.put("signature", signature);
        OkHttpUtils.get().url(url).params(commonParams).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code", -1);
                    if (code == 0) {
                        // Only true posts to switchLiveData. A false value is still stored, so the
                        // next call fetches again.
                        boolean data = jsonObject.optBoolean("data");
                        SharedPreferencesHelper.setBoolean(context, "ocr_ai_bitmap_switch", data);
                        if (data) {
                            switchLiveData.postValue(1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * AI能力是否开启
     *
     * @return 是否开启
     */
    public boolean isAiSwitchOpen(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "ocr_ai_bitmap_switch", false);
    }

    /**
     * 上传图片到AI能力开放网站，拿到相应的翻译数据
     *
     * @param context  上下文
     * @param bitmap   图片
     * @param fromLang 行文语言
     * @param toLang   翻译语言
     */
    public void uploadImage(Context context, Bitmap bitmap, String fromLang, String toLang) {
        // 获取base64字符串，构建请求数据
        String base64;
        String actualURL = UrlConst.AI_KAE_URL + Crypto.getCameraAkPath();
        // 请求体，JSON格式
        JSONObject body = new JSONObject();
        ByteArrayOutputStream baos = null;
        try {
            // 图片转换成二进制流，写进根json
            baos = new ByteArrayOutputStream();
            // The JPEG is encoded at quality 80. The DEFAULT base64 flags insert line breaks into
            // the image field.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            baos.flush();
            baos.close();
            byte[] bitmapBytes = baos.toByteArray();
            // Clearing baos after the explicit close keeps the finally block from closing it a
            // second time.
            baos = null;
            base64 = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            body.put("fromLan", fromLang);
            body.put("toLan", toLang);
            body.put("image", base64);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 对body进行MD5加密获取Content-MD5
        String bodyMD5 = MD5Calculator.calculateMD5(body.toString());
        String contentType = MediaType.parse("application/json; charset=utf-8").toString() + "";
        String date = CameraHelper.getInstance().getDMTTimeLine() + " GMT";
        String ak = Crypto.getCameraAk();
        String sk = Crypto.getCameraSk();
        String mid = Crypto.getCameraMid();
        // The signed fields are joined by newlines in a fixed order: method, body MD5, content
        // type, Date value and request path. The Content-MD5 and Date headers carry the same
        // strings used here.
        String canonicalString = "POST" + "\n" + bodyMD5 + "\n" + contentType + "\n" + date + "\n" + Crypto.getCameraAkPath();
        String encBase64Signature;
        try {
            byte[] signature = Sha1Util.HmacSHA1Encrypt(canonicalString, sk);
            final String utf8Signature = new String(signature, "utf-8");
            encBase64Signature = Base64.encodeToString(signature, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // If signing throws, the Authorization header still goes out, with an empty signature
            // part.
            encBase64Signature = "";
        }
        // The header is built as mid:ak:signature.
        String authorization = mid + ":" + ak + ":" + encBase64Signature;
        // The tag matches the one cancelUploadImage uses, and connect, read and write timeouts are
        // 30 seconds each.
        OkHttpUtils.postString().tag(UrlConst.AI_KAE_URL+Crypto.getCameraAkPath()).url(actualURL).content(body.toString()).mediaType(MediaType.parse(contentType)).addHeader("Content-MD5", bodyMD5).addHeader("Date", date).addHeader("Authorization", authorization).build().connTimeOut(30000).readTimeOut(30000).writeTimeOut(30000).execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A cancelled call posts nothing, so observers get no result after a cancel.
                if (call.isCanceled()) {
                    return;
                }
                OcrBitmapData ocrBitmapData = new OcrBitmapData();
                ocrBitmapData.bitmap = bitmap;
                // A null strData marks failure, while the bitmap is still handed back.
                ocrBitmapData.strData = null;
                liveData.postValue(ocrBitmapData);
            }

            @Override
            public void onResponse(String responseBytes) {
                OcrBitmapData ocrBitmapData = new OcrBitmapData();
                ocrBitmapData.bitmap = bitmap;
                // The raw response string is passed on unparsed.
                ocrBitmapData.strData = responseBytes;
                liveData.postValue(ocrBitmapData);
            }
        });
    }

    /**
     * 取消请求图片数据
     */
    public void cancelUploadImage() {
        OkHttpUtils.getInstance().cancelTag(UrlConst.AI_KAE_URL+Crypto.getCameraAkPath());
    }
}
