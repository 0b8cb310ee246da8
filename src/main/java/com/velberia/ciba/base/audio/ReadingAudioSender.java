/*
 * Uploads the recorded audio file with the target word or sentence to a listening endpoint and
 * reports the outcome to the send listener on the main thread. send hands the work to an IO thread
 * that checks the network, then the file, then runs the progress callback and posts a multipart
 * request. Channel 1 uses a plain request, and any other channel uses one with explicit headers.
 * handleResult turns the response into success or a negative error code: -100001 missing file,
 * -100002 server answer, -100003 exception, -100004 no network. The channel in mConfig picks both
 * the URL and whether the text goes as sentence or str.
 */
package com.velberia.ciba.base.audio;

import android.content.Context;
import android.text.TextUtils;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.KLog;
import com.velberia.ciba.base.utils.NetworkUtils;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.UrlConst;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import okhttp3.Response;

import org.json.JSONObject;

public class ReadingAudioSender implements ICommentSender {
    private Config mConfig;
    private IAudioCommentSendListener mSendListener;
    private String mWord;
    private Runnable showProgressRunnable;
    /**
     * Sent as the stress form field and read each time the params are built.
     */
    public int mStress = 1;


    /**
     * context is not kept; the listener and progress runnable are held for the upload callbacks.
     */
    public ReadingAudioSender(Context context, Config config, String word, IAudioCommentSendListener sendListener, Runnable showProgressRunnable) {
        mConfig = config;
        mWord = word;
        mSendListener = sendListener;
        this.showProgressRunnable = showProgressRunnable;
    }

    /**
     * Changes the text sent by the next upload, since getParam reads mWord when the request is
     * built.
     */
    public void setWord(String word) {
        this.mWord = word;
    }

    private IAudioCommentSendListener getListener() {
        return mSendListener;
    }

    public void send() {
        uploadVoiceFile();
    }

    /**
     * Order matters: checkNet returns true when offline and ends the task, checkFile returns null
     * when the file is missing, and only after both pass does the progress runnable run, on the IO
     * thread rather than the main thread.
     */
    private void uploadVoiceFile() {
        PowerThreadPool.ioThread(() -> {
            try {
                if (checkNet()) {
                    return;
                }
                File file;
                if ((file = checkFile()) == null) {
                    return;
                }
                showProgressRunnable.run();
                // Channel 1 goes through okhttpConnectMultipart; 0 or any other value builds a
                // request with a random boundary and the token header.
                if (mConfig.up_channel == 1) {
                    handleResult(okhttpConnectMultipart(file));
                } else {
                    String boundary = UUID.randomUUID().toString();
                    PostFormBuilder postFormBuilder = createPostConnection(createUrl(), boundary, "multipart/form-data");
                    // Empty or null values are sent as empty strings, so every key from getParam
                    // appears in the form.
                    for (Map.Entry<String, String> item : getParam().entrySet()) {
                        if (TextUtils.isEmpty(item.getValue())) {
                            postFormBuilder.addParams(item.getKey(),"");
                        } else {
                            postFormBuilder.addParams(item.getKey(), item.getValue());
                        }
                    }
                    // Attaches the recording under the form field file with its own file name.
                    postFormBuilder.addFile("file", file.getName(), new File(file.getAbsolutePath()));
                    handleResult(postFormBuilder.build().execute());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while building or sending the request, or one that handleResult
                // throws, is reported as -100003 with the exception message.
                handleCatchException(e);
            }
        });
    }

    /**
     * Posts the params and file to the URL from createUrl with a multipart content type header;
     * this path adds no token header.
     */
    private Response okhttpConnectMultipart(File file) throws IOException {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(createUrl()).params(getParam());
        postFormBuilder.addHeader("Content-Type", "multipart/form-data");
        postFormBuilder.addFile("file", file.getName(), file);
        RequestCall build = postFormBuilder.build();
        KLog.d("okhttpConnectMultipart");
        return build.execute();
    }

    /**
     * Non-200 codes fail with -100002 and the status code. A 200 body is read fully and the
     * response closed before parsing. Success needs errno equal to "0" or status equal to "1", and
     * otherwise the errno, when present, goes into the -100002 message.
     */
    private void handleResult(Response response) throws IOException {

        if (response.code() == 200) {
            if (null == response.body()) {
                PowerThreadPool.mainThread(() -> {
                    getListener().onSendFailed(-100002, "服务器异常, body为空");
                });
                return;
            }
            // Reads the whole body into one string.
            String result = response.body().string();

            response.close();

            try {
                JSONObject jsonObject = new JSONObject(result);
                // Adds the local audio path as message.mediaPath before the success check, so the
                // success JSON carries it; a response without a message object throws here and is
                // reported as -100003.
                jsonObject.getJSONObject("message").put("mediaPath", mConfig.filePath);

                // getString coerces values, so an errno of 0 sent as a number also matches "0".
                if (jsonObject.has("errno") && jsonObject.getString("errno").equals("0")) { // 如果成功
                    handleUploadSuccess(jsonObject.toString());
                } else if (jsonObject.has("status") && jsonObject.getString("status").equals("1")) {
                    handleUploadSuccess(jsonObject.toString());
                } else {
                    String errorText = "";
                    if (jsonObject.has("errno")) {
                        errorText = " errno: " + jsonObject.getString("errno");
                    }

                    if (getListener() != null) {
                        String finalErrorText = errorText;
                        PowerThreadPool.mainThread(() -> {
                            getListener().onSendFailed(-100002, finalErrorText + ": 服务器异常");
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleCatchException(e);
            }

        } else {
            if (getListener() != null) {
                int responseCode = response.code();
                PowerThreadPool.mainThread(() -> {
                    getListener().onSendFailed(-100002, "-100002: 服务器异常, responseCode=" + responseCode);
                });
            }
        }
    }

    /**
     * Returns the file at mConfig.filePath, or null after posting -100001 when it does not exist.
     */
    private File checkFile() {
        File file = new File(mConfig.filePath);
        if (!file.exists()) {
            if (getListener() != null) {
                PowerThreadPool.mainThread(() -> {
                    getListener().onSendFailed(-100001, "-100001: 文件不存在");
                });
            }
            file = null;
        }
        return file;
    }

    /**
     * Returns true when there is no connection, after posting -100004, so callers stop on true.
     */
    private boolean checkNet() {
        if (!NetworkUtils.isNetConnectNoMsg(ApplicationDelegate.getApplicationContext())) {
            if (getListener() != null) {
                PowerThreadPool.mainThread(() -> {
                    getListener().onSendFailed(-100004, "-100004: 网络异常");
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

    private void handleUploadSuccess(String res) {
        if (getListener() != null) {
            PowerThreadPool.mainThread(() -> {
                getListener().onSendSuccess(res);
            });
        }
    }

    /**
     * Channel 1 maps to the sentence endpoint; 0 and every other value keep the word endpoint.
     */
    private String createUrl() {
        String url = UrlConst.LISTEN_URL + "/listening/word/flow/up";
        int channel = mConfig.up_channel;
        if (channel != 0) {
            if (channel == 1) {
                url = UrlConst.LISTEN_URL + "/listening/sentence/flow/up";
            }
        }
        return url;
    }

    /**
     * Adds key and stress, then a signature computed from the map as it stands and the URL, before
     * the text field is added. Channel 1 then adds sentence, channel 0 adds str, and other
     * channels add neither.
     */
    private Map<String, String> getParam() {
        Map<String, String> param = ApplicationDelegate.getInstance().getMigrationTempCallback().getCommonParams();
        param.put("key", "YOUR_APP_KEY");
        param.put("stress", String.valueOf(mStress));
        param.put("signature", ApplicationDelegate.getInstance().getMigrationTempCallback().getSignatureWithPath(param, createUrl(), Crypto.getOxfordDownloadSecret()));
        int channel = mConfig.up_channel;
        if (channel != 0) {
            if (channel == 1) {
                param.put("sentence", mWord);
            }
        } else {
            param.put("str", mWord);
        }
        return param;
    }

    /**
     * The boundary appears only in the Content-Type header, for example
     * multipart/form-data;boundary= followed by the UUID, and the user token is sent as
     * cbAuthorization.
     */
    private PostFormBuilder createPostConnection(String url, String boundary, String type) throws Exception {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.addHeader("connection", "keep-alive");
        postFormBuilder.addHeader("Charsert", "UTF-8");
        postFormBuilder.addHeader("Content-Type", type + ";boundary=" + boundary);
        postFormBuilder.addHeader("cbAuthorization", BaseUtils.getUserToken());
        return postFormBuilder;
    }

}
