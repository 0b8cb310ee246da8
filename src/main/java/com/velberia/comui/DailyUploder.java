/*
 * Uploads a recorded voice reply as a multipart HTTP POST on a background thread and reports the
 * outcome through IUploadVoiceInterface and through toasts posted to the supplied Handler. Callers
 * first pass the reply context with appendParams, then call uploadVoiceFile, which picks the
 * endpoint and local directory in setVoiceReplyParentType, builds the form fields in getParam,
 * signs the URL in createUrl and sends through createPostConnection and writePostData. A non-200
 * answer is retried once on a new connection. On an errno success reply the local file is renamed
 * into the cache directory under an MD5 of the server's file name.
 */
package com.velberia.comui;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.comui.voicereply.KVoiceReplyView;
import com.velberia.util.Const;
import com.velberia.util.Crypto;
import com.velberia.util.MD5Calculator;
import com.velberia.util.Utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 每日一句 上传语音
 *
 */
public class DailyUploder {
    // 语音回复各种入口（圈子的、每日一句的、双语新闻的、我的消息里）
    public enum VoiceReplyType {
        VOICE_REPLY_DEFAULT, // 默认
        VOICE_REPLY_DAKA, // 圈子的语音回复
        VOICE_REPLY_DAILY, // 每日一句的语音回复
        VOICE_REPLY_YUEDU, // 双语新闻的语音回复
        VOICE_REPLY_MY // 我的消息里语音回复
    }

    private KVoiceReplyView.VoiceReplyType mVoiceReplyType = KVoiceReplyView.VoiceReplyType.VOICE_REPLY_DAILY;

    public DailyUploder(Handler mHandler, IUploadVoiceInterface mIUploadVoiceInterface) {
        this.mHandler = mHandler;
        this.mIUploadVoiceInterface = mIUploadVoiceInterface;
    }
    public void setVoiceReplyType(KVoiceReplyView.VoiceReplyType voiceReplyType) {
        this.mVoiceReplyType = voiceReplyType;
    }
    /**
     * A null map is replaced with an empty one, so mParentParam is non-null after any call;
     * getParam and the success toast read it without a null check, so this must run before
     * uploadVoiceFile.
     */
    public void appendParams(Map<String, String> params) { // 每日一句的参数
        if(params != null) {
            this.mParentParam = params;
        } else {
            mParentParam = new HashMap<String, String>();
        }
    }

    /**
     * The lock covers the busy-flag check and setVoiceReplyParentType; the request itself runs on
     * a new thread that sets mIsUploading and clears it in finally.
     */
    public synchronized void uploadVoiceFile(final String fileName, final long voiceLength, int parentType) {
        if (mIsUploading) {
            KToast.show("音频正在上传，请稍后再试");
            return;
        }
        setVoiceReplyParentType(parentType);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mIsUploading = true;

                    // 文件
                    File needUploadFile = new File(fileName);
                    // A missing file only shows a toast; the listener is not called, and finally
                    // still clears the busy flag.
                    if (!needUploadFile.exists()) {
                        Log.d(TAG, "file not exist " + fileName);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                KToast.show("语音录制失败!");
                            }
                        });
                        return;
                    }

                    // A random UUID as boundary makes it unlikely to occur inside a field value or
                    // the audio bytes.
                    String boundary = UUID.randomUUID().toString();
                    URL url = new URL(createUrl());

                    StringBuilder textBuilder = new StringBuilder();
                    Map<String, String> params = getParam(voiceLength);
                    KVoiceReplyView.VoiceReplyType type = mVoiceReplyType;
                    // Each field becomes one part: boundary line, headers, a blank line, the value
                    // and CRLF. The file part and closing boundary are added by writePostData, and
                    // the builder is kept so a retry resends the same text.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        textBuilder.append("--").append(boundary).append("\r\n");
                        textBuilder.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
                        textBuilder.append("Content-Type: text/plain; charset=" + "UTF-8" + "\r\n");
                        textBuilder.append("Content-Transfer-Encoding: 8bit" + "\r\n");
                        textBuilder.append("\r\n");
                        textBuilder.append(entry.getValue());
                        textBuilder.append("\r\n");
                    }
                    //send post
                    HttpURLConnection connection = createPostConnection(url, boundary, "multipart/form-data");
                    writePostData(connection, needUploadFile, textBuilder, "--", boundary, "\r\n", "UTF-8");
                    int responseCode = connection.getResponseCode();
                    Log.d(TAG, "post responseCode1:" + responseCode);
                    // Exactly one retry, reusing the same URL, so the timestamp and signature from
                    // createUrl are sent again unchanged.
                    if (responseCode != 200) {
                        //retry
                        connection = createPostConnection(url, boundary, "multipart/form-data");
                        writePostData(connection, needUploadFile, textBuilder, "--", boundary, "\r\n", "UTF-8");
                        responseCode = connection.getResponseCode();
                        Log.d(TAG, "post retry responseCode1:" + responseCode);
                    }
                    // Reads the code of whichever connection was used last, the retry if one
                    // happened.
                    if (connection.getResponseCode() != 200) {
                        final int errorCode = connection.getResponseCode();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                KToast.show("Response code is " + errorCode);
                            }
                        });
                        if (mIUploadVoiceInterface != null) {
                            mIUploadVoiceInterface.onUploadFinished(false, "Response code is " + errorCode);
                        }
                        connection.disconnect();
                        return;
                    }
                    InputStream inputStream = connection.getInputStream();
                    StringBuffer contentBuffer = new StringBuffer("");
                    int contentByte;
                    while ((contentByte = inputStream.read()) != -1) {
                        contentBuffer.append((char) contentByte);
                    }
                    JSONObject jsonBJ;
                    try {
                        jsonBJ = new JSONObject(contentBuffer.toString());
                        // Two success shapes are accepted: errno "0", which renames the file and
                        // toasts, and status "1", which only notifies the listener. In the errno
                        // branch the listener runs on the upload thread; in the status branch it
                        // is posted to the Handler.
                        if (jsonBJ.has("errno") && jsonBJ.getString("errno").equals("0")) {
                            if (mIUploadVoiceInterface != null) {
                                mIUploadVoiceInterface.onUploadFinished(true, "");
                            }

                            // Only the last path segment is hashed: a voiceUrl ending in
                            // "/x/abc.amr" gives "abc.amr", and the file becomes mVoicePath
                            // followed by the MD5 of that name.
                            String md5Url = jsonBJ.getString("voiceUrl");
                            if (md5Url != null && md5Url.length() > 0) {
                                String[] dirUrl = md5Url.split("/");
                                md5Url = dirUrl[dirUrl.length - 1];
                            }
                            needUploadFile.renameTo(new File(mVoicePath + MD5Calculator.calculateMD5(md5Url)));
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A show_message entry in the appended params replaces the
                                    // default success text.
                                    if(TextUtils.isEmpty(mParentParam.get("show_message"))) {
                                        KToast.show("评论成功");
                                    } else {
                                        KToast.show(mParentParam.get("show_message"));
                                    }
                                }
                            });
                        } else if (jsonBJ.has("status") && jsonBJ.getString("status").equals("1")) {
                            mHandler.post(() -> {
                                if (mIUploadVoiceInterface != null) {
                                    mIUploadVoiceInterface.onUploadFinished(true, "");
                                }
                            });
                        } else {
                            // The errno, when present, is appended to the failure toast and is
                            // also the listener's message.
                            String errorDetail = "";
                            if (jsonBJ.has("errno")) {
                                errorDetail = " errno: " + jsonBJ.getString("errno");
                            }
                            final String finalErrorDetail = errorDetail;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    KToast.show("音频上传失败" + finalErrorDetail);
                                }
                            });
                            if (mIUploadVoiceInterface != null) {
                                mIUploadVoiceInterface.onUploadFinished(false, errorDetail);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "Create Json failed", e);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                KToast.show("音频上传失败");
                            }
                        });
                    }

                    // Reached after every parse outcome, including a JSON error caught above.
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            KToast.show("音频上传失败");
                        }
                    });
                    Log.e(TAG, "Upload voice file failed", e);
                    if (mIUploadVoiceInterface != null) {
                        mIUploadVoiceInterface.onUploadFinished(false, "");
                    }
                } finally {
                    // Runs after the early returns too, so the missing-file and non-200 paths also
                    // free the uploader for the next call.
                    mIsUploading = false;
                }
            }
        }).start();
    }

    private static final String TAG = DailyUploder.class.getSimpleName();
    private Map<String, String> mParentParam; // 每日一句的参数
    private Handler mHandler;
    private boolean mIsUploading = false;
    private IUploadVoiceInterface mIUploadVoiceInterface;
    private String mVoicePath;
    /**
     * -1 until the first upload; a value outside 0 to 3 leaves mVoicePath and mUploadUrl as an
     * earlier call set them, or null before any.
     */
    private int mParentType = -1;
    private String mUploadUrl;

    /**
     * Parent types: 0 daily sentence, 1 bilingual news, 2 community, 3 listening. Bilingual news
     * replies go to the daily sentence's reply endpoint.
     */
    private void setVoiceReplyParentType(int parentType) {
        mParentType = parentType;
        File father = new File(Const.VOICE_REPLY_DIRECTORY);
        // Anything at the path that is not a directory is deleted so mkdirs can create the
        // directory in its place.
        if(!father.isDirectory()){
            father.delete();
        }
        if (!father.exists()) {
            father.mkdirs();
        }

        if (mParentType == 0) { // 每日一句
            mVoicePath = Const.VOICE_REPLY_DAILY_DIRECTORY;
            File file = new File(Const.VOICE_REPLY_DAILY_DIRECTORY);
            if(!file.isDirectory()){
                file.delete();
            }
            if (!file.exists()){
                file.mkdirs();
            }
            mUploadUrl = Const.DAILY_REPLY_URL + "post/voice";
        } else if (mParentType == 1) { // 双语新闻
            mVoicePath = Const.VOICE_REPLY_BILINGUAL_DIRECTORY;
            File file = new File(Const.VOICE_REPLY_BILINGUAL_DIRECTORY);
            if(!file.isDirectory()){
                file.delete();
            }
            if (!file.exists()){
                file.mkdirs();
            }
            mUploadUrl = Const.DAILY_REPLY_URL + "post/voice";
        }else if(mParentType == 2){ // 圈子
            // Community and listening replies share the daily-sentence directory but use their own
            // endpoints.
            mVoicePath = Const.VOICE_REPLY_DAILY_DIRECTORY;
            File file = new File(Const.VOICE_REPLY_DAILY_DIRECTORY);
            if (!file.isDirectory()){
                file.delete();
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            mUploadUrl = Const.COMMUNITY_REPLY_URL_POST + "voice";
        } else if (mParentType == 3){ // 英文听力
            mVoicePath = Const.VOICE_REPLY_DAILY_DIRECTORY;
            File file = new File(Const.VOICE_REPLY_DAILY_DIRECTORY);
            if (!file.isDirectory()){
                file.delete();
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            mUploadUrl = Const.LISTENING_URL + "/dailysentence/audio/upload";
        }
    }

    private Map<String, String> getParam(long voiceLength) {
        Map<String, String> params = new HashMap<String, String>();
        // The signature is computed before date and voiceTime are added, so it covers only the
        // common params and the upload path.
        if (mParentType == 3) {
            params.putAll(Utils.getCommonParams(KApp.getApplication()));
            params.put("signature", Utils.getSignatureWithPath(params, mUploadUrl, Crypto.getOxfordDownloadSecret()));
            params.put("date", mParentParam.get("date"));
            // Whole seconds, truncated: 4500 ms gives "4"; the other branch sends voiceLength in
            // milliseconds.
            params.put("voiceTime", String.valueOf(voiceLength/1000));
        } else { // 圈子、双语、每日一句
            params.put("client", String.valueOf(1)); // 客户端
            params.put("sourceId", "2"); // 来源
            params.put("uuid", Utils.getUUID(KApp.getApplication()));
            params.put("v", Utils.getVersionName(KApp.getApplication())); // 版本号
            params.put("sv", "android" + android.os.Build.VERSION.RELEASE); //android 系统版本
            params.put("uid", Utils.getUID(KApp.getApplication())); // 词霸uid
            // A key missing from mParentParam gives a null value, which the multipart loop appends
            // as the text null.
            params.put("zid", mParentParam.get("zid"));
            params.put("wid", mParentParam.get("wid"));
            params.put("fid", mParentParam.get("fid"));
            params.put("fname", mParentParam.get("fname"));
            params.put("retype", mParentParam.get("retype"));
            params.put("contentType", "2"); // 内容类型 2:语音
            params.put("voiceLength", String.valueOf(voiceLength)); // 语音时长，单位ms
            params.put("commentId", mParentParam.get("commentId"));
            params.put("commentUserId", mParentParam.get("commentUserId"));
        }
        return params;
    }

    private String createUrl() {
        String partnerId = "YOUR_PARTNER_ID";
        String secret = Const.secret;
        // Seconds, not milliseconds: 123456789 ms gives "123456". The signature is the MD5 of
        // partnerId, this timestamp and Const.secret joined in that order, so it changes each
        // second.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = MD5Calculator.calculateMD5(partnerId + timeStamp + secret);
        // The query ends with an empty text parameter.
        String query = mUploadUrl + "?" + "timestamp=" + timeStamp + "&key=" + partnerId + "&signature=" + sign + "&" +
                "text=" + "";
        return query;
    }

    private HttpURLConnection createPostConnection(URL url, String boundary, String contentType) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // 允许输入输出流
        connection.setReadTimeout(35000);
        // Connect and read timeouts are both 35 seconds.
        connection.setConnectTimeout(35000);
        connection.setDoInput(true);
        connection.setDoOutput(true);

        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("connection", "keep-alive");
        connection.setRequestProperty("Charsert", "UTF-8");
        connection.setRequestProperty("Content-Type", contentType + ";" + "boundary=" + boundary);
        // The user token goes in the cbAuthorization header on every request, including the retry.
        connection.setRequestProperty("cbAuthorization", Utils.getUserToken());
        return connection;
    }

    private void writePostData(HttpURLConnection connection, File needUploadFile, StringBuilder textBuilder,
                               String PREFIX, String boundary, String LINE_END, String CHARSET) throws Exception {
        DataOutputStream outputSteam = null;
        try {
            outputSteam = new DataOutputStream(connection.getOutputStream());
            // Writes the prebuilt field parts first, then the file part header, the raw file bytes
            // in 1024-byte chunks, a CRLF and last the closing boundary, --boundary--; text is
            // encoded with the platform default charset.
            outputSteam.write(textBuilder.toString().getBytes());

            String needUploadFileName = needUploadFile.getName();
            String fileString = "Content-Disposition: form-data; " + "name=\"file\"; " + "filename=\"" + needUploadFileName
                    + "\"" + LINE_END;
            outputSteam.write((PREFIX + boundary + LINE_END + fileString + "Content-Type: multipart/form-data; charset="
                    + CHARSET + LINE_END + LINE_END).getBytes());

            InputStream inputSteam = new FileInputStream(needUploadFile);
            byte[] fileBuffer = new byte[1024];
            int len = 0;
            while ((len = inputSteam.read(fileBuffer)) != -1) {
                outputSteam.write(fileBuffer, 0, len);
            }
            inputSteam.close();
            outputSteam.write(LINE_END.getBytes());
            outputSteam.write((PREFIX + boundary + PREFIX + LINE_END).getBytes());
            outputSteam.flush();
        } finally {
            // The output stream is closed even when a write throws; the exception still reaches
            // the caller's catch.
            if (outputSteam != null) {
                outputSteam.close();
            }
        }
    }
}
