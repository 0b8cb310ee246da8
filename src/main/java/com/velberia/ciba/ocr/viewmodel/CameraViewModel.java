/*
 * Gives the camera OCR screen its network work and results. Three switch fetches (upload, AI,
 * orientation) store server flags in SharedPreferences. getAiSwitch also posts 1 to switchLiveData
 * when the AI flag comes back true. uploadImage sends the bitmap as signed JSON under a fixed tag
 * and posts the bitmap with the raw reply, or with null on failure, to liveData; cancelUploadImage
 * rebuilds that tag to stop it. saveRecord writes the bitmap to the cache directory, uploads it as
 * a signed multipart form and posts a ResponseData to saveLiveData. Results are posted with
 * postValue, so observers receive them on the main thread.
 */
package com.velberia.ciba.ocr.viewmodel;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.camera.CameraHelper;
import com.velberia.ciba.ocr.data.OcrBitmapData;
import com.velberia.ciba.ocr.data.ResponseData;
import com.velberia.ciba.ocr.ocr.OcrAppDelegate;
import com.velberia.util.Sha1Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraViewModel extends AndroidViewModel {
    /**
     * One OcrBitmapData per finished uploadImage call: strData holds the raw response body on
     * success and is null on a network error.
     */
    public MutableLiveData<OcrBitmapData> liveData = new MutableLiveData<>();
    /**
     * Posted only by getAiSwitch, and only with the value 1 when the server turns AI recognition
     * on; a false reply posts nothing here.
     */
    public MutableLiveData<Integer> switchLiveData = new MutableLiveData<>();
    /**
     * Receives the outcome of saveRecord: the server's data value with a success text, or -1 with
     * a failure text.
     */
    private MutableLiveData<ResponseData> saveLiveData = new MutableLiveData<>();

    public MutableLiveData<OcrBitmapData> getLiveData() {
        return liveData;
    }

    public CameraViewModel(@NonNull Application application) {
        super(application);
        new MutableLiveData<>();
    }

    public MutableLiveData<ResponseData> getSaveLiveData() {
        return saveLiveData;
    }

    /**
     * Sends an unsigned GET with only the common params. The server integer is stored under
     * ocr_upload_bitmap_switch only when the reply has code 0. Errors and bad replies leave the
     * stored value as it was.
     */
    public void getUploadBitmapSwitch(Context context){
        GetBuilder builder = OkHttpUtils.get();
        builder.url(UrlConst.REPORT2_URL + "/report/report/img/switch");
        builder.params(OcrAppDelegate.Companion.getCommonParams(context));
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The default of -1 makes a reply without a code count as failure rather than
                    // as success.
                    int jsonCode = jsonObject.optInt("code", -1);
                    if (jsonCode == 0){
                        // optInt returns 0 when data is missing, so a code-0 reply without data
                        // stores 0.
                        int switchData=jsonObject.optInt("data");
                        SharedPreferencesHelper.saveInteger(context, "ocr_upload_bitmap_switch",
                                switchData);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Skips the request when the stored switch is already true; since it defaults to false, the
     * request runs until the server has stored true.
     */
    public void getAiSwitch(Context context) {
            if (isAiSwitchOpen(context)){
                return;
            }
            String deviceUil = UrlConst.REPORT2_URL + "/report/report/uuid/switch";
            Map<String, String> params = OcrAppDelegate.Companion.getCommonParams(context);
            params.put("key","1000001");
            // The signature is computed over the params before the signature entry itself is
            // added, so it covers the common params plus key but not itself.
            String signature = OcrAppDelegate.Companion.getSignatureWithPath(params,deviceUil, Crypto.getOxfordDownloadSecret());
            params.put("signature", signature);
            GetBuilder builder = OkHttpUtils.get();
            builder.url(deviceUil);
            builder.params(params);
            builder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String success) {
                    try {
                        JSONObject jsonObject = new JSONObject(success);
                        int code = jsonObject.optInt("code", -1);
                        if(code == 0){
                            // optBoolean yields false for a missing or non-boolean data field,
                            // which stores the switch as closed.
                            boolean isOpenAiRecognize=jsonObject.optBoolean("data");
                            SharedPreferencesHelper.setBoolean(context, "ocr_ai_bitmap_switch", isOpenAiRecognize);
                            if (isOpenAiRecognize){
                                //1开启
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
     * 后台拉取相机方向是否翻转的开关
     */
    public void getOrientationSwitch(Context context) {
		// Calls a different service than the other switches, and its success marker is status == 1
		// instead of code == 0. The feature list arrives as a string array under message.
		String deviceUil =  UrlConst.ZIXUN_URL + "/zixun/home/v4/android/view";
		Map<String, String> params = OcrAppDelegate.Companion.getCommonParams(context);
		params.put("key", "1000001");
        params.put("channel", BaseUtils.getChannelNumAll(context));
        // Like getAiSwitch, the signature covers key and channel and is added to the params only
        // after being computed.
        String signature = OcrAppDelegate.Companion.getSignatureWithPath(params, deviceUil,  Crypto.getOxfordDownloadSecret());
		params.put("signature", signature);
		GetBuilder builder = OkHttpUtils.get();
		builder.url(deviceUil);
		builder.params(params);
		builder.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
			}

			
			@Override
			public void onResponse(String response) {
				// The flag starts false and is written back after every parsed or failed response.
				// Because of this, a reply with another status, no message array or bad JSON
				// overwrites an earlier true with false. onError writes nothing.
				boolean isCameraOrientationSwitchOpen = false;
				try {
					JSONObject jsonObject = new JSONObject(response);
					int code = jsonObject.optInt("status", -1);
					if (code == 1) {
						JSONArray jsonArray = jsonObject.optJSONArray("message");
						if (jsonArray != null) {
							// The scan visits every entry, and a single "camera_orientation" entry
							// anywhere in the array is enough to turn the flag on.
							for (int i = 0; i < jsonArray.length(); i++) {
								String item = jsonArray.getString(i);
								if ("camera_orientation".equals(item)) {
									isCameraOrientationSwitchOpen = true;
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This sits outside the try, so it also runs after a JSONException.
				SharedPreferencesHelper.setBoolean(context,
						"ocr_orientation_switch",
						isCameraOrientationSwitchOpen);
			}
		});
    }

    /**
     * 安卓端AI识别的开关
     */
    public boolean isAiSwitchOpen(Context context){

     // Defaults to false, so AI recognition counts as closed until the server opens it.
     return SharedPreferencesHelper.getBoolean(context, "ocr_ai_bitmap_switch",false);

    }

    /**
     * Compresses the bitmap to JPEG at quality 80 and Base64-encodes it with DEFAULT, which
     * inserts line breaks. It wraps the result with the two language codes in a JSON body, then
     * signs a request over that body. The bitmap itself is kept and handed back with the reply, so
     * observers can pair the text with the image.
     */
    public void uploadImage(final Bitmap bitmap,String fromLan, String toLan) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] bytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(bytes, Base64.DEFAULT);

        JSONObject object = new JSONObject();
        try {
            object.put("fromLan", fromLan);
            object.put("toLan",toLan);
            object.put("image", encodedImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //4. 为了保证消息完整性，需要计算消息正文的MD5值
        String md5 = MD5Calculator.calculateMD5(object.toString());
        // This string only enters the signed message; it is not added as a header here.
        String contentType = MediaType.parse("application/json; charset=utf-8").toString();
        //5. 获取目标服务器资源所在的路径
        String path = Crypto.getCameraAkPath();
        //3. 获取时间戳，并进行GMT时区的转换
        String timeStamp = CameraHelper.getInstance().getDMTTimeLine() + " GMT";
        //6. 构建待签名的消息
        StringBuilder builder = new StringBuilder();
        // Joins five lines with no trailing newline: method, body MD5, content type, timestamp and
        // path, for example "POST\n<md5>\napplication/json; charset=utf-8\n<time> GMT\n<path>".
        builder.append("POST").append("\n");
        builder.append(md5).append("\n");
        builder.append(contentType).append("\n");
        builder.append(timeStamp).append("\n");
        builder.append(path);
        //7. 使用SK对消息进行签名，并计算签名结果的BASE64编码值
        String signature = "";
        try {
            byte[] bytes1 = Sha1Util.HmacSHA1Encrypt(builder.toString(), Crypto.getCameraSk());
            String retValue = new String(bytes1, "utf-8");
            // NO_WRAP keeps the signature to one line so it can sit in a header. If HMAC throws,
            // signature stays empty and the request still goes out with a trailing colon in
            // Authorization.
            signature = Base64.encodeToString(bytes1, Base64.NO_WRAP);//去掉换行符号
        } catch (Exception e) {
            e.printStackTrace();
        }
        //8. 生成最终的Authorization字段值：APIS: APIK: ASIGN
        String authorization = Crypto.getCameraMid() + ":" + Crypto.getCameraAk() + ":" + signature;
        PostStringBuilder urlString = OkHttpUtils.postString();
        // This exact string is the cancel key; cancelUploadImage must build the same value.
        String tag=UrlConst.AI_KAE_URL+ Crypto.getCameraAkPath();
        urlString.tag(tag);
        urlString.url(UrlConst.AI_KAE_URL);
        urlString.content(object.toString());
        urlString.addHeader("Content-MD5", md5);
        urlString.addHeader("Date", timeStamp);
        urlString.addHeader("Authorization", authorization);

        RequestCall call = urlString.build();
        // Sets the connect, read and write phases to 30 seconds each, which gives time for a large
        // Base64 body and a slow OCR reply.
        call.connTimeOut(30000);
        call.readTimeOut(30000);
        call.writeTimeOut(30000);
        call.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A canceled upload posts nothing, so a result the user abandoned never reaches
                // the observer.
                if(call.isCanceled()){
                    return;
                }
                OcrBitmapData data = new OcrBitmapData();
                data.bitmap = bitmap;
                data.strData = null;
                liveData.postValue(data);
            }

            @Override
            public void onResponse(String strData) {
                OcrBitmapData data = new OcrBitmapData();
                data.bitmap = bitmap;
                data.strData = strData;
                liveData.postValue(data);
            }
        });
    }

    /**
     * Rebuilds the tag used in uploadImage and cancels every request that carries it.
     */
    public void cancelUploadImage() {
        OkHttpUtils.getInstance().cancelTag(UrlConst.AI_KAE_URL+ Crypto.getCameraAkPath());
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to external cache under the current milliseconds,
     * synchronously on the calling thread. It then posts the signed text params plus the file
     * under the form field "file".
     */
    public void saveRecord(final Context context, String imageUrl, final Bitmap bitmap, String content, String from, String to) {
        File file = new File(context.getExternalCacheDir().getAbsolutePath(), System.currentTimeMillis() + ".jpg");
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(file));
            String deviceUrl =  UrlConst.DOCTRANS_URL + "/pic/save/info";
            Context mContext = context;
            Map<String, String> params = OcrAppDelegate.Companion.getCommonParams(mContext);
            params.put("key", "1000001");
            params.put("content", content);
            params.put("fileName", imageUrl);
            params.put("from", from);
            params.put("to", to);
            // Only the text params are signed, not the file part.
            String signatureWithPath = OcrAppDelegate.Companion.getSignatureWithPath(params,deviceUrl, Crypto.getOxfordDownloadSecret());
            params.put("signature", signatureWithPath);
            Map<String, File> files = new HashMap<>(1);
            files.put(file.getName(),file);
            PostFormBuilder builder = OkHttpUtils.post();
            builder.url(deviceUrl);
            builder.params(params);
            builder.files("file", files);
            builder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    saveLiveData.postValue(new ResponseData(-1, "保存失败"));
                }

                @Override
                public void onResponse(String success) {
                    try {
                        JSONObject jsonObject = new JSONObject(success);
                        // data doubles as the result code: any value other than -1, including 0,
                        // is treated as saved.
                        int data = jsonObject.optInt("data", -1);
                        if (data!=-1) {
                           saveLiveData.postValue(new ResponseData(data, "保存成功"));
                        } else {
                           // optString gives an empty string when msg is missing, so the text then
                           // ends with the comma.
                           saveLiveData.postValue(new ResponseData(data, "保存失败，"+jsonObject.optString("msg")));
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON posts nothing, so observers of saveLiveData get
                        // no update for this save.
                        e.printStackTrace();
                    }
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
