/*
 * Uploads a recorded voice comment as a multipart POST and reports the outcome to an
 * IAudioCommentSendListener on the main thread. send starts uploadVoiceFile, which runs the whole
 * request on a new thread: it checks the network, then that the file at Config.filePath exists,
 * builds a signed URL and form fields from the Config, attaches the file and parses the reply in
 * handleResult. Failures carry fixed codes: -100004 no network, -100001 missing file, -100002 bad
 * server reply, -100003 thrown exception. The volatile isSending flag blocks a second upload while
 * one runs and is cleared on each exit path of the worker.
 */
package com.velberia.audio_comment;

import android.os.Build;
import android.text.TextUtils;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Response;

import org.json.JSONObject;

public class BaseAudioSender implements ICommentSender{
    private Config mConfig;
    private IAudioCommentSendListener mSendListener;
    private volatile boolean isSending = false;


    public BaseAudioSender(Config config,IAudioCommentSendListener listener) {
        this.mConfig = config;
        this.mSendListener = listener;
    }

    private IAudioCommentSendListener getListener() {
        return mSendListener;
    }

    @Override
    public void send() {
        uploadVoiceFile();
    }

    private void uploadVoiceFile() {
        // Set before the worker thread starts, so a second quick call returns here.
        if (isSending) {
            return;
        }
        isSending = true;
        new Thread(() -> {
            try {
                // checkNet returns true when there is no connection, having already queued the
                // -100004 callback, so the worker only clears the flag and stops.
                if (checkNet()) {
                    isSending = false;
                    return;
                }

                File objFile = null;

                if (((objFile = checkFile()) == null)) {
                    // Cleared on an early return so the flag is never left stuck on.
                    isSending = false;
                    return;
                }

                // A random UUID serves as the multipart boundary and is written into the
                // Content-Type header by createPostConnection.
                String boundary = UUID.randomUUID().toString();// 数据分隔线

                PostFormBuilder postFormBuilder = createPostConnection(createUrl(), boundary, "multipart/form-data");

                for (Map.Entry<String, String> entry : getParam().entrySet()) {
                    // Null or empty values, such as an unset replyId, are sent as empty strings so
                    // every key from getParam still appears in the form.
                    if (TextUtils.isEmpty(entry.getValue())) {
                        postFormBuilder.addParams(entry.getKey(), "");
                        continue;
                    }
                    postFormBuilder.addParams(entry.getKey(), entry.getValue());
                }

                PostFormBuilder fromBuilder = postFormBuilder.addFile("file", objFile.getName(),
                        new File(objFile.getAbsolutePath()));

                // execute blocks this worker thread until the server answers; an I/O failure lands
                // in the catch below and is reported as -100003.
                Response response = fromBuilder.build().execute();
                handleResult(response);

                isSending = false;
            } catch (Exception e) {
                e.printStackTrace();
                handleCatchException(e);
                isSending = false;
            }
        }).start();
    }

    /**
     * A 200 reply is read fully into a string, one byte per char, then parsed as JSON; success is
     * errno equal to "0", else status equal to "1", checked in that order.
     */
    private void handleResult(Response response) throws IOException {
        if (response.code() == 200) {
            InputStream inStream = response.body().byteStream();
            StringBuilder strBuilder = new StringBuilder();
            int ch = -1;
            while ((ch = inStream.read()) != -1) {
                strBuilder.append((char) ch);
            }

            response.close();

            try {

                JSONObject jsonObject = new JSONObject(strBuilder.toString());
                if (jsonObject.has("errno") && jsonObject.getString("errno").equals("0")) {// KSC的错误码为 errno=0时自己判断上传成功
                    handleUploadSuccess();
                } else if (jsonObject.has("status") && jsonObject.getString("status").equals("1")) {
                    handleUploadSuccess();
                } else {
                    // Any other reply is a -100002 failure, with the errno value put in front when
                    // present, e.g. errno 5 gives " errno: 5" followed by the server-error text.
                    String str = "";
                    if (jsonObject.has("errno")) {
                        str = " errno: " + jsonObject.getString("errno");
                    }
                    if (getListener() != null) {
                        String finalStr = str;
                        PowerThreadPool.mainThread(() -> getListener().onSendFailed(-100002,finalStr + ": 服务器异常"));
                    }
                }

            } catch (Exception e) {
                // Malformed JSON lands here and is reported as -100003 with the exception message.
                e.printStackTrace();
                handleCatchException(e);
            }
        } else {
            // Non-200 statuses report -100002 with the HTTP code in the message, e.g.
            // responseCode=500.
            if (getListener() != null) {
                int code = response.code();
                PowerThreadPool.mainThread(() -> getListener().onSendFailed(-100002,"-100002: 服务器异常, responseCode=" + code));
            }
        }
    }

    /**
     * Returns null after queuing the -100001 callback when no file exists at Config.filePath; the
     * caller treats null as a reason to stop.
     */
    private File checkFile() {
        File objFile = new File(mConfig.filePath);
        if (!objFile.exists()) {
            objFile = null;
            if (getListener() != null){
                PowerThreadPool.mainThread(() -> getListener().onSendFailed(-100001,"-100001: 文件不存在"));
            }
        }
        return objFile;
    }

    private boolean checkNet() {
        if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
            if (getListener() != null) {
                PowerThreadPool.mainThread(() -> getListener().onSendFailed(-100004,"-100004: 网络异常"));
            }
            return true;
        }
        return false;
    }

    private void handleCatchException(Exception e) {
        if (getListener() != null){
            // Only the exception message is passed on, so an exception without a message yields
            // "-100003: null".
            PowerThreadPool.mainThread(() -> getListener().onSendFailed(-100003,"-100003: " + e.getMessage()));
        }
    }

    private void handleUploadSuccess() {
        if (getListener() != null){
            PowerThreadPool.mainThread(() -> getListener().onSendSuccess(""));
        }
    }

    private String createUrl()
    {
        String secret = Const.secret;
        // The timestamp is in whole seconds, e.g. 12345678 ms becomes "12345"; the signature is
        // the MD5 of key, timestamp and Const.secret joined in that order, and key and timestamp
        // are sent next to it in the query string.
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        String key = "1000005";
        String unsigned = key + timestamp + secret;
        String signature = MD5Calculator.calculateMD5(unsigned);

        // The query ends with an empty text parameter; the audio itself travels in the form body.
        return Const.DAILY_REPLY_URL + "v2/post/voice" + "?" + "timestamp=" + timestamp + "&key=" + key + "&signature=" + signature + "&" + "text=";
    }

    private Map<String,String> getParam()
    {
        // App and device fields come first, the rest from mConfig, with replyType and audioTime
        // turned into decimal strings, e.g. audioTime 3200 becomes "3200".
        Map param = new HashMap();
        param.put("client", String.valueOf(1));
        param.put("sourceId","2");
        param.put("uuid", Utils.getUUID(KApp.getApplication()));
        String version = "";
        version = Utils.getVersionName(KApp.getApplication());
        param.put("v", version);
        param.put("sv", "android" + String.valueOf(Build.VERSION.RELEASE));
        param.put("uid", Utils.getUID(KApp.getApplication()));

        param.put("zid",mConfig.zId);
        param.put("wid",mConfig.wId);
        param.put("fid",mConfig.replyId);
        param.put("fname", mConfig.replyName);
        param.put("retype", "" + mConfig.replyType);//回复类型
        param.put("contentType", "2");
        param.put("voiceLength", "" + mConfig.audioTime);

        param.put("commentId", mConfig.commentId);
        param.put("commentUserId", mConfig.commentUserId);
        return param;
    }

    private PostFormBuilder createPostConnection(String urlStr, String boundary, String type)
            throws Exception {
        // The user token from Utils.getUserToken goes in the cbAuthorization header of every
        // upload.
        PostFormBuilder builder = OkHttpUtils.post().url(urlStr).addHeader("connection", "keep-alive").addHeader("Charsert", "UTF-8").addHeader("Content-Type", type + ";boundary=" + boundary).addHeader("cbAuthorization", Utils.getUserToken());
        return builder;
    }
}
