/*
 * Uploads a recorded audio file for a word as a multipart POST and reports the outcome to a send
 * listener on the main thread. Sending runs on an IO thread in this order: a network check, a
 * file-existence check, the progress runnable, building the form with common, word and stress
 * parameters plus a signature, and then the request. A 200 response is parsed as JSON, and success
 * is decided from its errno or status field. Each failure is reported with its own negative code.
 */
package com.velberia.audio_comment;

import android.content.Context;
import android.text.TextUtils;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import okhttp3.Response;

import org.json.JSONObject;

public class ReadingAudioSender implements ICommentSender {
    private IAudioCommentSendListener mSendListener;
    private Runnable showProgressRunnable;
    private Context mContext;
    private Config mConfig;
    private String mWord;
    /**
     * Sent as the stress parameter; ReadingAudioComment reads and writes this field directly.
     */
    public int mStress = 1;

    public ReadingAudioSender(Context context, Config config, String word, IAudioCommentSendListener sendListener, Runnable showProgressRunnable) {
        mContext = context;
        mConfig = config;
        mWord = word;
        mSendListener = sendListener;
        this.showProgressRunnable = showProgressRunnable;
    }

    private IAudioCommentSendListener getListener() {
        return mSendListener;
    }


    @Override
    public void send() {
        uploadVoiceFile();
    }


    /**
     * 上传的接口
     */
    private void uploadVoiceFile() {
        // Every step, including showProgressRunnable, runs on the IO thread, so that runnable must
        // post its own UI work. Any exception thrown here is reported as code -100003.
        PowerThreadPool.ioThread(() -> {
            try {
                if (checkNet()) return;
                File file = checkFile();
                if (file == null) return;
                showProgressRunnable.run();

                String boundary = UUID.randomUUID().toString();
                PostFormBuilder formBuilder = createPostConnection(createUrl(), boundary, "multipart/form-data");
                for (Map.Entry<String, String> entry : getParam().entrySet()) {
                    // Empty or null values are still sent, as an empty string, so every parameter
                    // key appears in the form.
                    if (TextUtils.isEmpty(entry.getValue())) {
                        formBuilder.addParams(entry.getKey(), "");
                        continue;
                    }
                    formBuilder.addParams(entry.getKey(), entry.getValue());
                }
                Response response = formBuilder.addFile("file", file.getName(), new File(file.getAbsolutePath())).build().execute();

                handleResult(response);


            } catch (Exception e) {
                e.printStackTrace();
                handleCatchException(e);
            }
        });

    }

    /**
     * Writes the recorded file path into the JSON's "message" object before handing it to the
     * success listener. If "message" is missing, the JSONException is caught and reported as
     * -100003.
     */
    private void handleResult(Response response) throws IOException {
        if (response.code() == 200) {

            if (response.body() == null) {
                PowerThreadPool.mainThread(() -> {
                    getListener().onSendFailed(-100002, "服务器异常, body为空");
                });
                return;
            }

            String json = response.body().string();
            response.close();

            try {
                JSONObject jsonObject = new JSONObject(json);

                jsonObject.getJSONObject("message").put("mediaPath", mConfig.filePath);

                // Either errno "0" or status "1" counts as success; any other body is reported as
                // -100002, including the errno value when present.
                if (jsonObject.has("errno") && jsonObject.getString("errno").equals("0")) {
                    handleUploadSuccess(jsonObject.toString());
                } else if (jsonObject.has("status") && jsonObject.getString("status").equals("1")) {
                    handleUploadSuccess(jsonObject.toString());
                } else {
                    String message = "";
                    if (jsonObject.has("errno")) {
                        message = " errno: " + jsonObject.getString("errno");
                    }
                    if (getListener() != null) {
                        String finalMessage = message;
                        PowerThreadPool.mainThread(() -> {
                            getListener().onSendFailed(-100002, finalMessage + ": " + "服务器异常");
                        });
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                handleCatchException(e);
            }


        } else {
            if (getListener() != null) {
                int code = response.code();
                PowerThreadPool.mainThread(() -> {
                    getListener().onSendFailed(-100002, "-100002: " + "服务器异常, responseCode=" + code);
                });
            }
        }
    }

    /**
     * Returns null after reporting -100001 when the config's file path does not exist; the caller
     * stops at that point.
     */
    private File checkFile() {
        File file = new File(mConfig.filePath);
        if (!file.exists()) {
            if (getListener() != null) {
                PowerThreadPool.mainThread(() -> {
                    getListener().onSendFailed(-100001, "-100001: " + "文件不存在");
                });
            }
            file = null;
        }
        return file;
    }

    /**
     * Returns true when there is no connection, after reporting -100004, so that the upload is
     * skipped.
     */
    private boolean checkNet() {
        if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
            if (getListener() != null) {
                PowerThreadPool.mainThread(() -> {
                    getListener().onSendFailed(-100004, "-100004: " + "网络异常");
                });
            }
            return true;
        }
        return false;
    }


    private void handleCatchException(Exception e) {
        if (getListener() != null) {
            PowerThreadPool.mainThread(() -> {
                getListener().onSendFailed(-100003, "-100003: " + e.getMessage());
            });
        }
    }

    private void handleUploadSuccess(String success) {
        if (getListener() != null) {
            PowerThreadPool.mainThread(() -> {
                getListener().onSendSuccess(success);
            });
        }
    }

    /**
     * 创建URL
     */
    private String createUrl() {
        return UrlConst.LISTEN_URL + "/listening/word/flow/up";
    }

    /**
     * 获取请求参数
     */
    private Map<String, String> getParam() {
        // The signature is computed over the common parameters plus key, str and stress, together
        // with the URL, before the signature entry itself is added to the map.
        Map<String, String> params = Utils.getCommonParams(mContext);
        params.put("key", "1000001");
        params.put("str", mWord);
        params.put("stress", String.valueOf(mStress));

        params.put("signature", Utils.getSignatureWithPath(params, createUrl(), Crypto.getOxfordDownloadSecret()));
        return params;
    }

    /**
     * 创建连接
     *
     * @param path URL
     */
    private PostFormBuilder createPostConnection(String path, String boundary, String contentType) throws Exception {
        return OkHttpUtils
                .post()
                .url(path)
                .addHeader("connection", "keep-alive")
                .addHeader("Charsert", "UTF-8")
                .addHeader("Content-Type", contentType + ";boundary=" + boundary)
                .addHeader("cbAuthorization", Utils.getUserToken());
    }
}
