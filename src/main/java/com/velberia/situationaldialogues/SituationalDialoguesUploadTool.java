/*
 * Queues recorded audio files for a dialogue and uploads them one at a time as signed multipart
 * POSTs, through one process-wide instance. uploadRecordFile appends to mUploadingArray and starts
 * the head if idle. Each success removes the head and chains to the next item, and each failure
 * retries the same item before reporting -1. Items flagged as end files wait at the head until
 * startUploadingEndFile or reUpload sets mUploadingEndFile. Progress and the final outcome go to
 * the single registered UploadEndInterface. cancelAll cancels requests by tag, clears the queue
 * and renews the timestamp used in upload file names.
 */
package com.velberia.situationaldialogues;

import android.content.Context;

import com.velberia.R;
import com.velberia.ciba.base.crash.CrashHandler;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class SituationalDialoguesUploadTool {
    /**
     * Counts retries after the first try: repeatNumber goes 0, 1, 2, so each file gets at most
     * three attempts before -1 is reported.
     */
    private final static int REPEAT_TIME = 2;//失败每次上传录音重复次数

    private SituationalDialoguesUploadTool() {

    }

    /**
     * Holder idiom: the JVM creates mInstance lazily and once, on the first getInstance call.
     */
    private static class SituationalDialoguesUploadToolHolder {
        public static final SituationalDialoguesUploadTool mInstance = new SituationalDialoguesUploadTool();
    }

    public static SituationalDialoguesUploadTool getInstance() {
        return SituationalDialoguesUploadToolHolder.mInstance;
    }

    /**
     * FIFO queue whose index 0 is the file being uploaded or waiting next. It is null until the
     * first uploadRecordFile call; reUpload and cancelAll check for that.
     */
    private ArrayList<UploadBean> mUploadingArray;
    /**
     * Set while a request chain is in flight, so new enqueues and restarts do not open a second
     * parallel chain.
     */
    private boolean mIsUploading = false;
    /**
     * Zero until cancelAll runs, then the cancel time; it is appended to every multipart file
     * name.
     */
    private long mCurrentTime = 0;
    private Context mContext;
    private boolean mUploadingEndFile = false;//是否可以上传结束文件
    /**
     * Incremented on each successful upload; added to the remaining queue length, it forms the
     * denominator of the overall percent.
     */
    private int mUploadedNumber = 0;//已上传文件个数

    private class UploadBean {
        String contentID;

        String contentOrder;

        String fileName;

        String resultInfo;

        int dialogueId;

        int dialogueStatus;

        int paterAttemptTime;

        int partnerUid;

        /**
         * Sent as the "isEnd" request parameter; value 1 also makes the queue hold this item until
         * end files are allowed.
         */
        int isEnd = 0;//0：代表继续上传，1：代表上传结束

        /**
         * Request tag used by cancelAll; beans with the same contentID share one tag, and
         * cancelling it cancels all of them.
         */
        String uploadTag() {
            return "contentID" + contentID;
        }
    }

    private UploadEndInterface mUploadEndInterface;

    /**
     * Replaces any earlier listener and returns this, so a caller can chain startUploadingEndFile.
     */
    public SituationalDialoguesUploadTool setUploadEndInterface(UploadEndInterface uploadEndInterface) {
        mUploadEndInterface = uploadEndInterface;
        return this;
    }


    /**
     * synchronized serializes concurrent enqueues. The context is kept for building request
     * parameters later.
     */
    public synchronized void uploadRecordFile(Context context, int dialogueId, int dialogueStatus, int partnerUid,
                                              int paterAttemptTime, String contentID, String contentOrder, String resultInfo, String fileName, boolean isEnd) {
        mContext = context;
        if (null == mUploadingArray) {
            mUploadingArray = new ArrayList<>();
        }

        UploadBean uploadBean = new UploadBean();
        uploadBean.dialogueId = dialogueId;
        uploadBean.dialogueStatus = dialogueStatus;
        uploadBean.partnerUid = partnerUid;
        uploadBean.paterAttemptTime = paterAttemptTime;
        uploadBean.contentID = contentID;
        uploadBean.contentOrder = contentOrder;
        uploadBean.resultInfo = resultInfo;
        uploadBean.fileName = fileName;
        uploadBean.isEnd = isEnd ? 1 : 0;
        mUploadingArray.add(uploadBean);
        // Starts the head, which is not necessarily this bean, only when idle; an end file is only
        // queued here and waits for startUploadingEndFile.
        if (!mIsUploading && !isEnd && mUploadingArray.size() > 0)
            realUploadRecordFile(mUploadingArray.get(0), 0);
    }

    /**
     * 真正上传录音
     */
    private void realUploadRecordFile(final UploadBean uploadBean, final int repeatNumber) {
        File uploadFile = new File(uploadBean.fileName);
        // A missing file is dropped from the queue and ends the chain with -1.
        if (!uploadFile.exists()) {
            mUploadingArray.remove(uploadBean);
            if (null != mUploadEndInterface)
                mUploadEndInterface.onResult(-1);
            mIsUploading = false;
            return;
        }
        mIsUploading = true;
        // The multipart file name is contentID + "_" + mCurrentTime, for example "42_0" before any
        // cancelAll.
        OkHttpUtils.post()
                .tag(uploadBean.uploadTag())
                .url(createUploadUrl())
                .params(getUploadRequestMap(uploadBean))
                .addFile("file", uploadBean.contentID + "_" + mCurrentTime, uploadFile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A bean missing from the queue was cleared by cancelAll, so its late
                        // error neither retries nor reports.
                        if (!mUploadingArray.contains(uploadBean)) {
                            return;
                        }
                        // Recursive retry with a higher count. After the last attempt the bean
                        // stays at the head, so reUpload restarts it with a fresh count of 0.
                        if (repeatNumber < REPEAT_TIME) {
                            realUploadRecordFile(uploadBean, repeatNumber + 1);
                        } else {
                            if (null != mUploadEndInterface) {
                                mUploadEndInterface.onResult(-1);
                            }
                            mIsUploading = false;
                        }
                        // The error report is sent for every failed attempt, not only the last,
                        // and records which attempt failed.
                        JSONObject uploadErrorInfoJSON = new JSONObject();
                        try {
                            uploadErrorInfoJSON.putOpt("dialoguesId", uploadBean.dialogueId);
                            uploadErrorInfoJSON.putOpt("contentId", uploadBean.contentID);
                            uploadErrorInfoJSON.putOpt("repeatTime", repeatNumber);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        sendUploadException(call, e, uploadErrorInfoJSON.toString());
                    }

                    @Override
                    public void inProgress(float progress) {
                        if (null != mUploadEndInterface) {
                            // Overall percent counts finished files as 100 each plus the current
                            // file's fraction. For example, with 2 uploaded, 3 queued and progress
                            // 0.5, the result is (200 + 50) / 5 = 50.
                            int allPercent = (int) ((mUploadedNumber * 100 + progress * 100.0f) / (mUploadingArray.size() + mUploadedNumber));
                            mUploadEndInterface.onUploadPercent(allPercent);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only the string status "1" counts as success; any other or missing
                            // status takes the retry path.
                            if ("1".equals(object.optString("status"))) {// 成功为1 其他都是 失败
                                mUploadingArray.remove(uploadBean);
                                if (mUploadingArray.size() > 0) {
                                    // Without end-file permission, an end file at the head waits
                                    // with mIsUploading cleared. Only startUploadingEndFile or
                                    // reUpload can release it.
                                    if (mUploadingEndFile) {
                                        // End files are allowed, so the next head goes regardless
                                        // of its isEnd flag.
                                        realUploadRecordFile(mUploadingArray.get(0), 0);
                                    } else {
                                        //如果最上面的文件是end_file就先不上传
                                        if (mUploadingArray.get(0).isEnd == 0) {
                                            realUploadRecordFile(mUploadingArray.get(0), 0);
                                        } else {
                                            mIsUploading = false;
                                        }
                                    }
                                } else {
                                    // An empty queue after a success is the only path that reports
                                    // 0.
                                    mIsUploading = false;
                                    if (null != mUploadEndInterface) {
                                        mUploadEndInterface.onResult(0);
                                    }
                                }
                                // Counted after the next request is issued; the request is
                                // asynchronous, so the next callback still sees the updated count.
                                mUploadedNumber++;
                            } else {
                                if (repeatNumber < REPEAT_TIME) {
                                    realUploadRecordFile(uploadBean, repeatNumber + 1);
                                } else {
                                    if (null != mUploadEndInterface)
                                        mUploadEndInterface.onResult(-1);
                                    mIsUploading = false;
                                }
                                JSONObject uploadErrorInfoJSON = new JSONObject();
                                try {
                                    uploadErrorInfoJSON.putOpt("status", object.optString("status"));
                                    uploadErrorInfoJSON.putOpt("dialoguesId", uploadBean.dialogueId);
                                    uploadErrorInfoJSON.putOpt("contentId", uploadBean.contentID);
                                    uploadErrorInfoJSON.putOpt("repeatTime", repeatNumber);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                sendUploadException(null, null, uploadErrorInfoJSON.toString());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (repeatNumber < REPEAT_TIME) {
                                realUploadRecordFile(uploadBean, repeatNumber + 1);
                            } else {
                                if (null != mUploadEndInterface)
                                    mUploadEndInterface.onResult(-1);
                                mIsUploading = false;
                                JSONObject uploadErrorInfoJSON = new JSONObject();
                                try {
                                    uploadErrorInfoJSON.putOpt("dialoguesId", uploadBean.dialogueId);
                                    uploadErrorInfoJSON.putOpt("contentId", uploadBean.contentID);
                                    uploadErrorInfoJSON.putOpt("repeatTime", repeatNumber);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                sendUploadException(null, ex, uploadErrorInfoJSON.toString());
                            }
                        }
                    }
                });
    }

    private String createUploadUrl() {
        String url;
        String uploadUrl = "/listening/dialogue/upload/one";
        url = UrlConst.LISTEN_URL + uploadUrl;

        return url;
    }

    private Map<String, String> getUploadRequestMap(UploadBean uploadBean) {
        // Starts from the shared common parameters and adds the dialogue fields as strings.
        LinkedHashMap<String, String> map = Utils.getCommonParams(mContext);
        map.put("key", "1000001");
        map.put("dialogueId", "" + uploadBean.dialogueId);
        map.put("dialogueStatus", "" + uploadBean.dialogueStatus);
        map.put("partnerUid", "" + uploadBean.partnerUid);
        map.put("paterAttemptTime", "" + uploadBean.paterAttemptTime);
        map.put("contentId", uploadBean.contentID);
        map.put("contentOrder", uploadBean.contentOrder);
        map.put("userName", Utils.getUserName(mContext));
        // For a logged-out user, uid becomes "0" and userName is replaced by the localized visitor
        // name, overwriting the value set above.
        if (!BaseUtils.isLogin(mContext)) {
            map.put("uid", "0");

            String visitorUserName = mContext.getResources().getString(R.string.situational_dialogues_not_login_name);
            map.put("userName", visitorUserName);
        }
        map.put("isEnd", uploadBean.isEnd + "");
        map.put("resultInfo", uploadBean.resultInfo);
        // The signature is computed last, over every parameter put so far plus the upload path, so
        // any parameter added after this line would not be covered.
        map.put("signature", Utils.getSignatureWithPath(map, createUploadUrl(), Crypto.getOxfordDownloadSecret()));
        return map;
    }

    public interface UploadEndInterface {
        /**
         * @param result 0 上传成功，-1 上传失败
         */
        public void onResult(int result);

        /**
         * Receives an integer percent computed from files done and the current file's progress.
         */
        public void onUploadPercent(int percent);
    }

    /**
     * Allows end files to upload, reports a starting percent and starts the queue if idle.
     */
    public void startUploadingEndFile() {
        mUploadingEndFile = true;
        // A queue emptied by dropped missing files, with nothing uploaded, has no percent to report.
        if (null != mUploadEndInterface && mUploadedNumber + mUploadingArray.size() > 0) {
            // Integer percent of files done, before the end file starts.
            mUploadEndInterface.onUploadPercent(mUploadedNumber * 100 / (mUploadedNumber + mUploadingArray.size()));
        }

        // If a chain is running, its success handler reaches the end file now that the flag is
        // set. Otherwise the head starts with a fresh retry count, whether it is the held end file
        // or a file left after a failed chain.
        if (!mIsUploading && mUploadingArray.size() > 0)
            realUploadRecordFile(mUploadingArray.get(0), 0);
    }


    /**
     * Same restart as startUploadingEndFile, without the percent report; used after a -1 result to
     * resume from the current head.
     */
    public void reUpload() {
        mUploadingEndFile = true;
        if (!mIsUploading && null != mUploadingArray && mUploadingArray.size() > 0) {
            realUploadRecordFile(mUploadingArray.get(0), 0);
        }
    }

    /**
     * 取消全部上传，重设mCurrentTime
     */
    public void cancelAll() {
        // Cancels requests and empties the queue. Errors still arriving from cancelled calls are
        // ignored in onError.
        if (null != mUploadingArray && mUploadingArray.size() > 0) {
            for (UploadBean uploadBean : mUploadingArray) {
                // Each queued bean's tag is cancelled, including the one whose request is in
                // flight.
                OkHttpUtils.getInstance().cancelTag(uploadBean.uploadTag());
            }
            mUploadingArray.clear();
        }
        mIsUploading = false;
        // The new timestamp gives later uploads file names distinct from the cancelled ones.
        mCurrentTime = System.currentTimeMillis();
    }

    /**
     * @param key  上传失败的对话信息
     * @param call
     * @param e
     * @Description: 发送上传语音异常
     */
    private void sendUploadException(final Call call, final Exception e, final String key) {
        // Runs on a new thread because InetAddress.getByName does a blocking DNS lookup, which
        // should not run on the calling callback thread.
        new Thread(() -> {
            if (call != null) {
                StringBuilder stringBuilder = new StringBuilder();
                // The request host is resolved to an address, which is encrypted before it is
                // added to the report.
                String IP = call.request().url().host();
                try {
                    stringBuilder.append("situational dialogues info = ");
                    stringBuilder.append(key);
                    stringBuilder.append("\n");
                    stringBuilder.append("dns1 = ");
                    stringBuilder.append(Utils.getDNS(1));
                    stringBuilder.append("\n");
                    stringBuilder.append("dns2 = ");
                    stringBuilder.append(Utils.getDNS(2));
                    stringBuilder.append("\n");
                    stringBuilder.append("server ip = ");
                    stringBuilder.append(BaseUtils.enEncrypt(InetAddress.getByName(IP).getHostAddress(),
                            Crypto.getKeyForPrivacy()));
                    stringBuilder.append("\n");
                } catch (Exception e2) {
                    // On failure the partly built text is still sent below, with whatever sections
                    // were appended before the exception.
                    CrashHandler.getInstance().handleStatistic(Thread.currentThread(), e2);
                }
                Utils.sendException(e, stringBuilder.toString(), "情景对话语音上传异常");
            } else {
                // The status and parse failure paths pass no call, so only the key JSON is sent.
                Utils.sendException(e, key, "情景对话语音上传异常");
            }
        }).start();

    }
}
