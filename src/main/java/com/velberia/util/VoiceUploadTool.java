/*
 * Queues recorded voice files, one per content ID, and posts them one at a time as signed
 * multipart form requests, retrying each failed post up to two more times. A single shared
 * instance holds three collections: a map of pending items, a list of pending IDs whose first
 * entry is what the next send picks, and a map of items the server accepted. setParams must run
 * first because it creates those collections. uploadRecordFile enqueues an item and starts
 * sending, and each response callback chains into the next head item until the queue empties.
 * uploadResult reports outcomes and stores the last state, so a listener registered later is told
 * it at once.
 */
package com.velberia.util;

import android.content.Context;
import android.text.TextUtils;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.crash.CrashHandler;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 每日跟读的上传工具
 * 前一次未传完前不允许上传新文件
 */
public class VoiceUploadTool {

    /**
     * One queued item. isEnd 1 marks the item whose upload decides the final result. repeatTime
     * counts retries of the current send and is reset to 0 once retries run out.
     */
    private class UploadBean {
        String contentID;
        String resultInfo;
        String fileName;
        int isEnd = 0; // 1代表最终发送，需要判结果
        int repeatTime = 0; //重试次数
    }

    public String mReadingId;

    /**
     * Pending items keyed by content ID; every add and remove also touches mUploadingList, so each
     * ID in the list has an entry here.
     */
    public HashMap<String, UploadBean> mUploadingMap;
    /**
     * Items answered with status "1"; uploadRecordFile refuses to resend these IDs until
     * cancelUpload or cancelAll clears them.
     */
    public HashMap<String, UploadBean> mUploadedMap;
    public ArrayList<String> mUploadingList;
    /**
     * True while a request chain is in flight; every entry point checks it so only one send chain
     * runs at a time.
     */
    public boolean mIsUploading = false;

    private String mLevel;

    /**
     * Set to 1 when a send starts and to 0 or -1 by uploadResult; setUploadEndInterface replays it
     * to a new listener.
     */
    private int mUploadState = 0; //0完成 1进行中 -1上传失败
    private DailyFollowReadingUploadEnd mDailyFollowReadingUploadEnd; //上传最终结果

    public interface DailyFollowReadingUploadEnd {
        void onResult(final int status); //0完成 1进行中 -1上传失败
    }

    /**
     * The holder class is loaded, and the instance built, only on the first getInstance call, and
     * JVM class initialization creates it once.
     */
    private static class DailyFollowReadingUploadToolHolder {
        public static final VoiceUploadTool mInstance = new VoiceUploadTool();
    }

    private VoiceUploadTool() {
    }

    public static VoiceUploadTool getInstance() {
        return DailyFollowReadingUploadToolHolder.mInstance;
    }

    /**
     * 初始化
     */
    public VoiceUploadTool setParams(Context context, String readingId, String level) {
        // The collections are created once and reused by later sessions. The listener is dropped,
        // and cancelAll cancels in-flight requests and empties all three collections, so items
        // from an earlier reading don't carry into this one.
        mReadingId = readingId;
        mLevel = level;
        if (null == mUploadingMap) {
            mUploadingMap = new HashMap<>();
        }
        if (null == mUploadedMap) {
            mUploadedMap = new HashMap<>();
        }
        if (null == mUploadingList) {
            mUploadingList = new ArrayList<>();
        }
        // 清除之前的结果监听
        mDailyFollowReadingUploadEnd = null;
        // 删除所有上传的请求
        cancelAll();

        return this;
    }

    /**
     * 设置上传结果回调，并立即回调当前状态
     */
    public VoiceUploadTool setUploadEndInterface(final DailyFollowReadingUploadEnd listener) {
        this.mDailyFollowReadingUploadEnd = listener;
        if (null != listener) {
            listener.onResult(mUploadState);
            // If everything finished before the listener was attached, the completion event is
            // sent here; uploadResult(0) sends it only when a listener exists.
            if (mUploadState == 0) {
                // 发送埋点
                sendUploadEndEventStatic();
            }
        }
        return this;
    }

    /**
     * 重新上传未最终上传完成项
     */
    public void reUpload() {
        // Does nothing while a chain runs; otherwise it sends the list head with a fresh timestamp
        // in seconds, or reports success when nothing is pending.
        if (!mIsUploading) {
            if (null != mUploadingMap && mUploadingMap.size() > 0) {
                uploadData(mUploadingMap.get(mUploadingList.get(0)), System.currentTimeMillis() / 1000);
            } else {
                uploadResult(0);
            }
        }
    }

    /**
     * The same URL serves as the request target and as the path input to the signature, so both
     * must stay identical.
     */
    private String createPostUrl() {
        String url = "";
        url = UrlConst.LISTEN_URL;
        url += "/listening/read/post/one";
        return url;
    }

    /**
     * 获取请求map
     */
    private Map<String, String> getPostRequestMap(final UploadBean bean, final long timeStamp) {
        // The signature is computed last, over every entry put before it, so a field added after
        // the signature line would not be signed.
        LinkedHashMap<String, String> map = ApplicationDelegate
                .getInstance().getMigrationTempCallback().getCommonParams();
        map.put("readingId", mReadingId);
        map.put("contentId", bean.contentID);
        map.put("userName", BaseUtils.getUserName(ApplicationDelegate.getApplicationContext()));
        map.put("resultInfo", bean.resultInfo);
        map.put("isEnd", bean.isEnd + "");
        map.put("key", "1000001");
        // Timestamp is in seconds; retries pass the first timestamp again, so a retried request is
        // signed over the same fields.
        map.put("timestamp", timeStamp + "");
        map.put("signature", ApplicationDelegate.getInstance().getMigrationTempCallback()
                .getSignatureWithPath(map, createPostUrl(), Crypto.getOxfordDownloadSecret()));
        return map;
    }

    /**
     * 请求自判结果
     */
    public synchronized void uploadRecordFile(final String id,
            final String resultInfo, final String fileName, final boolean isEnd) {
        // Requires setParams first, or the maps are null. A pending ID adds nothing and only
        // restarts an idle queue; an accepted ID restarts the queue or reports success when it is
        // empty; a new ID is enqueued.
        if (mUploadingMap.containsKey(id)) {
            //不重复上传
            if (!mIsUploading) {
                uploadData(mUploadingMap.get(mUploadingList.get(0)), System.currentTimeMillis() / 1000);
            }
        } else if (mUploadedMap.containsKey(id)) {
            //上传过的不可再传
            if (!mIsUploading) {
                if (mUploadingMap.size() > 0) {
                    uploadData(mUploadingMap.get(mUploadingList.get(0)), System.currentTimeMillis() / 1000);
                } else {
                    uploadResult(0);
                }
            }
        } else {
            final UploadBean bean = new UploadBean();
            bean.contentID = id;
            bean.resultInfo = resultInfo;
            bean.fileName = fileName;
            bean.isEnd = isEnd ? 1 : 0;

            mUploadingMap.put(id, bean);
            // End items go to the tail, others to the head. Example: adding A, B, end item E, then
            // C gives [C, B, A, E], so E is sent last unless it was added while the queue was idle
            // and empty.
            if (isEnd) {
                mUploadingList.add(id); // 最后一项判结果
            } else {
                mUploadingList.add(0, id); // 新项一直排第一位
            }
            mUploadedMap.remove(id); // 清理已经上传过的map

            if (!mIsUploading) {
                uploadData(mUploadingMap.get(mUploadingList.get(0)), System.currentTimeMillis() / 1000);
            }
        }
    }

    /**
     * 请求上传自判结果
     */
    public void uploadData(final UploadBean bean, final long timeStamp) {
        // A missing file leaves the item queued and stops the chain; only the end item reports -1.
        // The next uploadRecordFile or reUpload picks the same head again.
        File file = new File(bean.fileName);
        if (!file.exists()) {
            //录音文件已不存在
            if (bean.isEnd == 1) {
                uploadResult(-1);
            }
            mIsUploading = false;
            return;
        }
        mIsUploading = true;
        mUploadState = 1;

        Map<String, String> params = getPostRequestMap(bean, timeStamp);
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(createPostUrl());
        // The tag lets cancelUpload and cancelAll cancel this request by content ID; the file part
        // is named "file" and uses the content ID as its file name.
        builder.tag("ContentID" + bean.contentID);
        builder.params(params);
        builder.addFile("file", bean.contentID, file);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(final Call call, final Exception e, final int id) {
                // Cancelling removes the ID from the queue first, so the chain moves on to the new
                // head without resending the cancelled item.
                if (call != null && call.isCanceled()) {
                    // 已取消的请求不重试，继续上传队列中剩余项
                    if (mUploadingMap.size() > 0) {
                        uploadData(mUploadingMap.get(mUploadingList.get(0)), System.currentTimeMillis() / 1000);
                    } else {
                        mIsUploading = false;
                    }
                    return;
                }
                // repeatTime goes 0→1→2 over two retries; a third failure resets it to 0 and
                // reports -1. That makes three attempts in all, and the item stays queued for
                // reUpload.
                if (bean.repeatTime < 2) {
                    bean.repeatTime++;
                    uploadData(bean, timeStamp); // 失败重试两次
                } else {
                    bean.repeatTime = 0;
                    mIsUploading = false;
                    uploadResult(-1); // 最多重试两次
                }

                // The report is built after the retry decision, so the logged repeatTime is the
                // incremented value, or 0 after giving up.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.putOpt("readingId", mReadingId);
                    jsonObject.putOpt("contentId", bean.contentID);
                    jsonObject.putOpt("repeatTime", bean.repeatTime);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                sendUploadException(call, e, jsonObject.toString());
            }

            @Override
            public void onResponse(final String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only the string status "1" counts as success. Any other status takes the
                    // retry path below, and a response that isn't JSON falls into the catch with
                    // the same retries.
                    if ("1".equals(object.optString("status"))) {
                        //上传成功
                        //移除上传完成项
                        mUploadingMap.remove(bean.contentID);
                        mUploadingList.remove(bean.contentID);
                        //放入已上传map
                        mUploadedMap.put(bean.contentID, bean);

                        if (mUploadingMap.size() > 0) {
                            uploadData(mUploadingMap.get(mUploadingList.get(0)), System.currentTimeMillis() / 1000);
                        } else {
                            mIsUploading = false;

                            // Success is reported only once the whole queue is drained, not after
                            // each item.
                            uploadResult(0); // 无需要上传项回调成功
                        }
                    } else {
                        //上传失败重试两次
                        if (bean.repeatTime < 2) {
                            bean.repeatTime++;
                            uploadData(bean, timeStamp);
                        } else {
                            bean.repeatTime = 0;
                            mIsUploading = false;

                            uploadResult(-1); // 最多重试两次
                        }

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.putOpt("status", object.optString("status"));
                            jsonObject.putOpt("readingId", mReadingId);
                            jsonObject.putOpt("contentId", bean.contentID);
                            jsonObject.putOpt("repeatTime", bean.repeatTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sendUploadException(null, null, jsonObject.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (bean.repeatTime < 2) {
                        bean.repeatTime++;
                        uploadData(bean, timeStamp);
                    } else {
                        bean.repeatTime = 0;
                        mIsUploading = false;

                        uploadResult(-1); // 最多重试两次
                    }

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.putOpt("readingId", mReadingId);
                        jsonObject.putOpt("contentId", bean.contentID);
                        jsonObject.putOpt("repeatTime", bean.repeatTime);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    sendUploadException(null, e, jsonObject.toString());
                }
            }
        });
    }

    public void cancelUpload(final String id) {
        // Guards calls made before setParams.
        if (mUploadingMap == null || mUploadedMap == null || mUploadingList == null) {
            return;
        }
        // Only pending IDs have a request to cancel. Removing the ID from all three collections
        // lets the same ID be uploaded again later.
        if (mUploadingMap.containsKey(id)) {
            OkHttpUtils.getInstance().cancelTag("ContentID" + id);
        }
        mUploadingMap.remove(id);
        mUploadedMap.remove(id);
        mUploadingList.remove(id);
    }

    public void cancelAll() {
        if (mUploadingMap == null || mUploadedMap == null || mUploadingList == null) {
            return;
        }
        // Tags are cancelled before the clear; an onError for a cancelled call that runs after the
        // clear sees an empty map and resets mIsUploading.
        for (String key : mUploadingMap.keySet()) {
            OkHttpUtils.getInstance().cancelTag("ContentID" + key);
        }

        mUploadingMap.clear();
        mUploadedMap.clear();
        mUploadingList.clear();
    }

    public boolean isActive() {
        // True before setParams, because the maps are null, or while any item is pending or
        // accepted; false only when both maps are empty.
        return mUploadingMap == null || mUploadedMap == null || mUploadingMap.size() != 0 || mUploadedMap.size() != 0;
    }

    /**
     * 回调上传结果
     *
     * @param state 0完成 -1上传失败
     */
    public void uploadResult(final int state) {
        // The listener is called before mUploadState changes. The state is stored even without a
        // listener so setUploadEndInterface can replay it.
        if (null != mDailyFollowReadingUploadEnd) {
            mDailyFollowReadingUploadEnd.onResult(state);
            if (state == 0) {
                // 发送埋点
                sendUploadEndEventStatic();
            }
        }
        if (state == 0) {
            mUploadState = 0;
        } else {
            mUploadState = -1;
        }
    }

    /**
     * 上传失败错误日志
     */
    public void sendUploadException(final Call call, final Exception e, final String reading) {
        // Runs on a new thread because InetAddress.getByName may block on a DNS lookup. With a
        // call, it sends DNS servers, the encrypted resolved server IP and the reading info; a
        // failed lookup goes to crash statistics and the lines gathered so far are still sent.
        // Without a call, the reading JSON is sent as is.
        new Thread(() -> {
            if (call != null) {
                StringBuilder errorInfo = new StringBuilder();
                String serverUrl = call.request().url().host();
                try {
                    errorInfo.append("dns1 = ").append(BaseUtils.getDNS(1)).append("\n");
                    errorInfo.append("dns2 = ").append(BaseUtils.getDNS(2)).append("\n");
                    errorInfo.append("server ip = ").append(BaseUtils.enEncrypt(
                            InetAddress.getByName(serverUrl).getHostAddress(), Crypto.getKeyForPrivacy())).append("\n");
                    errorInfo.append("reading info = ").append(reading).append("\n");
                } catch (Exception err) {
                    CrashHandler.getInstance().handleStatistic(Thread.currentThread(), err);
                }

                BaseUtils.sendException(e, errorInfo.toString(),
                        "每日跟读语音上传异常");
            } else {
                BaseUtils.sendException(e, reading,
                        "每日跟读语音上传异常");
            }
        }).start();
    }


    /**
     * 发送上传完成埋点
     */
    private void sendUploadEndEventStatic() {
        // TreeMap keeps keys in sorted order; level is left out when null or empty.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("type", "daily_follow_reading_upload_succeed");
        map.put("readingId", mReadingId);
        if (!TextUtils.isEmpty(mLevel)) {
            map.put("level", mLevel);
        }
        map.put("times", "1");
        Utils.sendStatic(map);
    }
}
