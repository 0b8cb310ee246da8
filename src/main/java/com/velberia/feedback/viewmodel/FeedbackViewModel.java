/*
 * Backs the feedback screens: each public call sends one signed GET or POST to a feedback endpoint
 * and reports the outcome by posting to one of several LiveData holders that the screens observe.
 * Every request starts from the shared common parameters, adds its own fields and a fixed key,
 * then puts a signature computed from that map, the endpoint URL and a secret. List loads post a
 * filled list, an empty list when the data array is absent or empty, or null on failure. Image
 * replies are first recompressed to a JPEG in a cache directory on an RxJava io thread and only
 * then uploaded. Two mock loaders emit canned data after a one-second delay through the same
 * holders.
 */
package com.velberia.feedback.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.feedback.bean.FakeFeedbackMessageMockData;
import com.velberia.feedback.bean.FeedbackDetailWrapper;
import com.velberia.feedback.bean.FeedbackMessageDetailData;
import com.velberia.feedback.bean.FeedbackResponse;
import com.velberia.feedback.bean.FrequentProblems;
import com.velberia.feedback.bean.UserPicMessage;
import com.velberia.feedback.bean.UserTextMessage;
import com.velberia.util.StringUtils;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no request state of its own between calls: each method builds a fresh parameter map, and
 * results reach the UI only through the LiveData fields below, so several requests of different
 * kinds can be in flight at once without sharing anything but their target holder.
 */
public class FeedbackViewModel extends AndroidViewModel {
    /**
     * All endpoints share the UrlConst.REFINE_URL prefix; each full URL is also passed to the
     * signature helper, so the signature depends on the exact path used for the request.
     */
    private static final String FREQUENTLY_PROBLEMS_URL = UrlConst.REFINE_URL + "/job/hotsentence";
    private static final String FEEDBACK_SEARCH_URL = UrlConst.REFINE_URL + "/job/search";
    private static final String FEEDBACK_MY_URL = UrlConst.REFINE_URL + "/job/jobs";
    private static final String FEEDBACK_APPEND_URL = UrlConst.REFINE_URL + "/job/handle";
    private static final String FEEDBACK_MESSAGE_DETAIL_URL = UrlConst.REFINE_URL+ "/job/info";
    private static final String FEEDBACK_REOPEN_URL = UrlConst.REFINE_URL + "/reopen";
    private static final String FEEDBACK_CANCEL_RED_DOT_URL = UrlConst.REFINE_URL + "/job/cancel/feedbackHistory";
    private static final String FEEDBACK_GET_RED_DOT_URL = UrlConst.REFINE_URL + "/job/feedbackHistoryState";


    /**
     * Result of getFrequentlyProblems: null means the request or parsing failed, an empty list
     * means the server returned no items.
     */
    private final MutableLiveData<List<FrequentProblems>> problems = new MutableLiveData<>();
    /**
     * Result of sendFeedbackSearchContent, with the same null versus empty-list meaning as
     * problems.
     */
    private final MutableLiveData<List<FrequentProblems.Info>> infoList = new MutableLiveData<>();
    /**
     * Filled both by loadMyFeedbackList and by loadMyFeedbackFakeData, so an observer cannot tell
     * real data from mock data by this holder alone.
     */
    private final MutableLiveData<List<FeedbackResponse>> responses = new MutableLiveData<>();
    /**
     * Receives the parsed detail of one feedback thread, either from the server or from the fixed
     * mock JSON.
     */
    private final MutableLiveData<FeedbackDetailWrapper> messageDetails = new MutableLiveData<>();
    /**
     * Carries the locally built message for a reply the server accepted, text or picture, so the
     * screen can append it without reloading the thread; null is posted when a response or the
     * image could not be processed.
     */
    private final MutableLiveData<FeedbackMessageDetailData<?>> replyMessage = new MutableLiveData<>();
    /**
     * Carries a failure text for replies: the exception message on a network error or the server's
     * msg field when code is not zero.
     */
    private final MutableLiveData<String> replyFailed = new MutableLiveData<>();
    /**
     * First value is success; the second is the server's data string on success, otherwise a
     * failure message.
     */
    private final MutableLiveData<Pair<Boolean, String>> reopen = new MutableLiveData<>();
    /**
     * First value is success; the second echoes the caller's list position on success and is -1 on
     * any failure.
     */
    private final MutableLiveData<Pair<Boolean, Integer>> cancelRedDot = new MutableLiveData<>();
    /**
     * Number taken from the red-dot state endpoint; 0 is posted both when the server reports 0 and
     * when the request fails.
     */
    private final MutableLiveData<Integer> getRedDot = new MutableLiveData<>();

    public FeedbackViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Integer> getRedDot() {
        return getRedDot;
    }

    public MutableLiveData<List<FrequentProblems.Info>> getInfoList() {
        return infoList;
    }

    public MutableLiveData<List<FrequentProblems>> getProblems() {
        return problems;
    }

    public MutableLiveData<List<FeedbackResponse>> getResponses() {
        return responses;
    }

    public MutableLiveData<FeedbackDetailWrapper> getMessageDetails() {
        return messageDetails;
    }

    public MutableLiveData<FeedbackMessageDetailData<?>> getReplyMessage() {
        return replyMessage;
    }

    public MutableLiveData<String> getReplyFailed() {
        return replyFailed;
    }

    public MutableLiveData<Pair<Boolean, String>> getReopen() {
        return reopen;
    }

    public MutableLiveData<Pair<Boolean, Integer>> getCancelRedDot() {
        return cancelRedDot;
    }

    /**
     * 获取常见问题
     */
    public void getFrequentlyProblems() {
        Map<String, String> params = Utils.getCommonParams(getApplication());
        params.put("key", "1000001");
        // The signature is put last, after every other field, because it is computed from the map
        // as it stands at this call; a field added later would not be part of what was passed in.
        params.put("signature", Utils.getSignatureWithPath(params, FREQUENTLY_PROBLEMS_URL, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get()
                .params(params)
                .url(FREQUENTLY_PROBLEMS_URL).
                build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getProblems().postValue(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        // JSONObject throws only if the whole body is not valid JSON; optJSONArray
                        // returns null when "data" is missing or is not an array, which falls
                        // through to the empty-list branch rather than to the null failure value.
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray array = object.optJSONArray("data");
                            if (array != null && array.length() > 0) {
                                List<FrequentProblems> problems = new ArrayList<>();
                                // Each array element is re-serialized and handed to Gson
                                // separately, so the list keeps the server order and has one entry
                                // per element.
                                Gson gson = new Gson();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.optJSONObject(i);
                                    FrequentProblems temp = gson.fromJson(obj.toString(), FrequentProblems.class);
                                    problems.add(temp);
                                }
                                getProblems().postValue(problems);
                            } else {
                                getProblems().postValue(Collections.emptyList());
                            }
                        } catch (JSONException e) {
                            getProblems().postValue(null);
                        }
                    }
                });
    }

    /**
     * 反馈页面界面搜索关键字接口
     *
     * @param content 搜索关键字
     */
    public void sendFeedbackSearchContent(String content) {
        Map<String, String> params = Utils.getCommonParams(getApplication());
        // The search text is added before the signature is computed so it is covered by it; an
        // empty or null content is sent as is, with no check here.
        params.put("text", content);
        params.put("key", "1000001");
        params.put("signature", Utils.getSignatureWithPath(params, FEEDBACK_SEARCH_URL, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get()
                .params(params)
                .url(FEEDBACK_SEARCH_URL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getInfoList().postValue(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray array = object.optJSONArray("data");
                            // For example, a body with "data": [] posts an empty list, a body
                            // without "data" also posts an empty list, and a body that is not JSON
                            // posts null.
                            if (array != null && array.length() > 0) {
                                List<FrequentProblems.Info> problems = new ArrayList<>();
                                Gson gson = new Gson();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.optJSONObject(i);
                                    FrequentProblems.Info temp = gson.fromJson(obj.toString(), FrequentProblems.Info.class);
                                    problems.add(temp);
                                }
                                getInfoList().postValue(problems);
                            } else {
                                getInfoList().postValue(Collections.emptyList());
                            }
                        } catch (JSONException e) {
                            getInfoList().postValue(null);
                        }
                    }
                });
    }

    /**
     * 我的反馈列表
     */
    public void loadMyFeedbackList() {
        // Takes no paging parameter, so the whole list the endpoint returns for the common
        // parameters is loaded at once.
        Map<String, String> params = Utils.getCommonParams(getApplication());
        params.put("key", "1000001");
        params.put("signature", Utils.getSignatureWithPath(params, FEEDBACK_MY_URL, Crypto.getOxfordDownloadSecret()));

        OkHttpUtils.get()
                .params(params)
                .url(FEEDBACK_MY_URL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getResponses().postValue(null);
                    }

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray array = object.optJSONArray("data");
                            if (array != null && array.length() > 0) {
                                List<FeedbackResponse> responses = new ArrayList<>();
                                Gson gson = new Gson();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.optJSONObject(i);
                                    FeedbackResponse temp = gson.fromJson(obj.toString(), FeedbackResponse.class);
                                    responses.add(temp);
                                }
                                getResponses().postValue(responses);
                            } else {
                                getResponses().postValue(Collections.emptyList());
                            }
                        } catch (JSONException e) {
                            // Unlike the other list loads, the parse failure is also printed
                            // before posting null.
                            e.printStackTrace();
                            getResponses().postValue(null);
                        }
                    }
                });
    }

    /**
     * 加载我的反馈列表的模拟数据
     */
    public void loadMyFeedbackFakeData() {
        // Runs on the io scheduler so the one-second sleep never blocks the main thread;
        // requireNonNull turns a null mock list into an error instead of an emitted null.
        Observable.create((ObservableOnSubscribe<List<FeedbackResponse>>) emitter -> {
            Thread.sleep(1000);
            emitter.onNext(Objects.requireNonNull(FakeFeedbackMessageMockData.makeMyMessageMockList()));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(feedbackResponses -> getResponses().postValue(feedbackResponses));
    }

    /**
     * 我的反馈 - 消息详情
     */
    public void loadMyFeedbackMessageDetail(String jobId) {
        Map<String, String> params = Utils.getCommonParams(getApplication());
        // The jobId is the only request-specific field; it must be set before the signature line
        // so that it is signed along with the common parameters.
        params.put("jobId", jobId);
        params.put("key", "1000001");
        params.put("signature", Utils.getSignatureWithPath(params, FEEDBACK_MESSAGE_DETAIL_URL, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get()
                .params(params)
                .url(FEEDBACK_MESSAGE_DETAIL_URL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getMessageDetails().postValue(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The raw response string, not a pre-parsed object, is handed to the
                        // helper that builds the wrapper, so all parsing of the detail format
                        // happens there; a body the helper cannot read is not caught here.
                        FeedbackDetailWrapper wrapper = FakeFeedbackMessageMockData.makeMessageDetailMockList(response);
                        getMessageDetails().postValue(wrapper);
                    }
                });
    }

    /**
     * TEST MOCK DATA
     */
    public void loadFakeMessageDetailMockData() {
        // Feeds a fixed JSON document through the same builder as the real detail request, after a
        // one-second delay on the io scheduler: code, msg, and a data object with state and a list
        // of entries, each with source, a content array of mode and content pairs, and createTime.
        Observable.create((ObservableOnSubscribe<FeedbackDetailWrapper>) emitter -> {
            Thread.sleep(1000);
            emitter.onNext(Objects.requireNonNull(FakeFeedbackMessageMockData.makeMessageDetailMockList("{\n    \"code\": 0,\n    \"msg\": \"success\",\n    \"data\": {\n        \"state\": \"TIMEOUT\",\n        \"list\": [\n            {\n                \"source\": 1,\n                \"content\": [\n                    {\n                        \"mode\": 1,\n                        \"content\": \"\u6bcf\u65e5\u4e00\u53e5\u8ddf\u8bfb\u600e\u4e48\u6536\u4e0d\u5230\u8001\u5e08\u7684\u8bc4\u8bed\uff0c\u6bcf\u65e5\u4e00\u53e5\u8ddf\u8bfb\u600e\u4e48\u6536\u4e0d\u5230\u8001\u5e08\u7684\u8bc4\u8bed\uff0c\u6bcf\u65e5\u4e00\u53e5\u8ddf\u8bfb\u600e\u4e48\u6536\u4e0d\u5230\u8001\u5e08\u7684\u8bc4\u8bed\uff1f\uff1f\"\n                    },\n                    {\n                        \"mode\": 2,\n                        \"content\": \"http://images.example/image/oss/c93ad7eb590ab54ca62e7bd713c9289b.png\"\n                    },\n                    {\n                        \"mode\": 2,\n                        \"content\": \"http://images.example/image/oss/109185da89576554d9e0f14b7357eed0.png\"\n                    },\n                    {\n                        \"mode\": 2,\n                        \"content\": \"http://images.example/image/oss/7ed138b963f96af1bad0e1aeeabcd196.png\"\n                    },\n                    {\n                        \"mode\": 2,\n                        \"content\": \"http://images.example/image/oss/7ed138b963f96af1bad0e1aeeabcd196.png\"\n                    }\n                ],\n                \"createTime\": \"2021-04-12T16:33:16\"\n            },\n            {\n                \"source\": 1,\n                \"content\": [\n                    {\n                        \"mode\": 1,\n                        \"content\": \"\u6bcf\u65e5\u4e00\u53e5\u8ddf\u8bfb\u600e\u4e48\u6536\u4e0d\u5230\u8001\u5e08\u7684\u8bc4\u8bed\uff0c\u6bcf\u65e5\u4e00\u53e5\u8ddf\u8bfb\u600e\u4e48\u6536\u4e0d\u5230\u8001\u5e08\u7684\u8bc4\u8bed\uff0c\u6bcf\u65e5\u4e00\u53e5\u8ddf\u8bfb\u600e\u4e48\u6536\u4e0d\u5230\u8001\u5e08\u7684\u8bc4\u8bed\"\n                    }\n                ],\n                \"createTime\": \"2021-04-12T16:34:22\"\n            },\n            {\n                \"source\": 1,\n                \"content\": [\n                    {\n                        \"mode\": 2,\n                        \"content\": \"http://images.example/image/oss/7ed138b963f96af1bad0e1aeeabcd196.png\"\n                    }\n                ],\n                \"createTime\": \"2021-04-12T16:34:22\"\n            },\n            {\n                \"source\": 2,\n                \"content\": [\n                    {\n                        \"mode\": 1,\n                        \"content\": \"\u6bcf\u65e5\u4e00\u53e5\u8ddf\u8bfb\u600e\u4e48\u6536\u4e0d\u5230\u8001\u5e08\u7684\u8bc4\u8bed\uff0c\u6bcf\u65e5\u4e00\u53e5\u8ddf\u8bfb\u600e\u4e48\u6536\u4e0d\u5230\u8001\u5e08\u7684\u8bc4\u8bed\uff0c\u6bcf\u65e5\u4e00\u53e5\u8ddf\u8bfb\u600e\u4e48\u6536\u4e0d\u5230\u8001\u5e08\u7684\u8bc4\u8bed\"\n                    }\n                ],\n                \"createTime\": \"2021-04-12T16:34:22\"\n            },\n            {\n                \"source\": 2,\n                \"content\": [\n                    {\n                        \"mode\": 2,\n                        \"content\": \"http://images.example/image/oss/7ed138b963f96af1bad0e1aeeabcd196.png\"\n                    }\n                ],\n                \"createTime\": \"2021-04-12T16:34:22\"\n            }\n        ]\n    }\n}")));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrapper -> getMessageDetails().postValue(wrapper));
    }


    /**
     * 用户追加文本内容
     *
     * @param jobId   反馈ID
     * @param content 内容
     */
    public void appendTextFeedbackContent(String jobId, String content) {
        Map<String, String> params = Utils.getCommonParams(getApplication());
        params.put("jobId", jobId);
        // The text goes in the body of a POST to the same endpoint used for image replies; for
        // text the content field carries the message and no file is attached.
        params.put("content", content);
        params.put("key", "1000001");
        params.put("signature", Utils.getSignatureWithPath(params, FEEDBACK_APPEND_URL, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.post().url(FEEDBACK_APPEND_URL)
                .params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getReplyFailed().postValue(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.optInt("code");
                            String msg = object.optString("msg");
                            // Only code 0 counts as accepted; any other value, including a missing
                            // code that optInt reads as 0, follows the code as read.
                            if (code == 0) {
                                UserTextMessage tempMsg = new UserTextMessage(content);
                                // The timestamp is taken from the device clock at the moment the
                                // response arrives, formatted as "yyyy-MM-dd HH:mm:ss", since the
                                // response body is not read for a server time.
                                tempMsg.setTime(StringUtils.dataFormatTranslator(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                                getReplyMessage().postValue(tempMsg);
                            } else {
                                getReplyFailed().postValue(msg);
                            }
                        } catch (JSONException e) {
                            getReplyMessage().postValue(null);
                        }
                    }
                });
    }


    /**
     * 用户追加图片内容
     *
     * @param jobId    反馈ID
     * @param filePath 文件地址
     */
    public void appendImageFeedbackContent(String jobId, String filePath) {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // The name is the MD5 of the source path joined with the current time in milliseconds,
            // so picking the same picture twice gives two different cache files; the cache prefix
            // and hash are joined with no separator added.
            String fileName = Const.BITMAP_CACHE + MD5Calculator.calculateMD5(filePath + System.currentTimeMillis()) + ".jpg";
            File bitmapCache = new File(Const.BITMAP_CACHE);
            if (!bitmapCache.exists()) {
                // Creates the cache directory and any missing parents on first use; the result of
                // mkdirs is not checked here.
                bitmapCache.mkdirs();
            }
            FileOutputStream fileOutputStream = null;
            // decodeFile returns null when the path cannot be read or is not a decodable image;
            // that case emits an empty string, which the subscriber below treats as failure.
            Bitmap imageFromFile = BitmapFactory.decodeFile(filePath);
            if (imageFromFile == null) {
                emitter.onNext("");
                return;
            }
            try {
                fileOutputStream = new FileOutputStream(fileName);
                // Re-encodes at JPEG quality 50 whatever the source format was, so the uploaded
                // file is always a JPEG and usually smaller than the original.
                imageFromFile.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                emitter.onNext(fileName);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                emitter.onNext("");
            } finally {
                // The stream is closed in finally so the cache file handle is released whether
                // compress succeeded or the file could not be opened.
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // An empty string is the failure signal from the step above; a non-empty one
                    // is the path of the compressed cache file, which is what gets uploaded, not
                    // the original file.
                    if (TextUtils.isEmpty(s)) {
                        getReplyMessage().postValue(null);
                    } else {
                        realPostImage(jobId, s);
                    }
                });
    }

    /**
     * Called only with the path of a freshly compressed cache file; the same file is later wrapped
     * in a Uri for the local message, so it must still exist when the screen shows it.
     */
    private void realPostImage(String jobId, String filePath) {
        Map<String, String> params = Utils.getCommonParams(getApplication());
        params.put("jobId", jobId);
        // content is sent empty for picture replies so the signed field set matches the text
        // reply, with the image carried as a multipart part named "file".
        params.put("content", "");
        params.put("key", "1000001");
        params.put("signature", Utils.getSignatureWithPath(params, FEEDBACK_APPEND_URL, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.post().url(FEEDBACK_APPEND_URL)
                .params(params).addFile("file", filePath.substring(filePath.lastIndexOf("/") + 1), new File(filePath))
                .build()
                .connTimeOut(60000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getReplyFailed().postValue(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.optInt("code");
                            String msg = object.optString("msg");
                            if (code == 0) {
                                // The local message points at the compressed cache file through a
                                // file Uri, so the screen can show the picture at once without
                                // downloading it from the server.
                                UserPicMessage tempMsg = new UserPicMessage(Uri.fromFile(new File(filePath)));
                                tempMsg.setTime(StringUtils.dataFormatTranslator(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                                getReplyMessage().postValue(tempMsg);
                            } else {
                                getReplyFailed().postValue(msg);
                            }
                        } catch (JSONException e) {
                            getReplyMessage().postValue(null);
                        }
                    }
                });
    }

    /**
     * Asks the server to reopen the feedback thread given by jobId and reports the outcome through
     * reopen.
     */
    public void reFeedback(String jobId) {
        Map<String, String> params = Utils.getCommonParams(getApplication());
        params.put("jobId", jobId);
        params.put("key", "1000001");
        params.put("signature", Utils.getSignatureWithPath(params, FEEDBACK_REOPEN_URL, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.post().url(FEEDBACK_REOPEN_URL)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Pair<Boolean, String> pair = Pair.create(false, e.getMessage());
                        getReopen().postValue(pair);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.optInt("code");
                            // optString returns an empty string when data is absent, so a
                            // successful reply without data posts (true, "").
                            String data = object.optString("data");
                            if (code == 0) {
                                getReopen().postValue(Pair.create(true, data));
                            } else {
                                Pair<Boolean, String> pair = Pair.create(false, object.optString("msg"));
                                getReopen().postValue(pair);
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON still posts a failure pair with a fixed
                            // message, so an observer always receives a result for each call.
                            Pair<Boolean, String> pair = Pair.create(false, "操作失败");
                            getReopen().postValue(pair);
                        }
                    }
                });
    }


    /**
     * Clears the unread marker of one history entry; position is not sent to the server and is
     * only echoed back so the observer can update that row.
     */
    public void cancelRedDot(int position, String historyId) {
        Map<String, String> params = Utils.getCommonParams(getApplication());
        // One failure pair is built up front and shared by the error, non-zero-code and
        // parse-failure paths, each posting (false, -1).
        Pair<Boolean, Integer> failed = Pair.create(false, -1);
        params.put("historyId", historyId);
        params.put("key", "1000001");
        params.put("signature", Utils.getSignatureWithPath(params, FEEDBACK_CANCEL_RED_DOT_URL, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.post().url(FEEDBACK_CANCEL_RED_DOT_URL)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getCancelRedDot().postValue(failed);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.optInt("code");
                            if (code == 0) {
                                // For example, cancelRedDot(3, id) with a code 0 reply posts
                                // (true, 3), telling the list to clear the marker at index 3.
                                getCancelRedDot().postValue(Pair.create(true, position));
                            } else {
                                getCancelRedDot().postValue(failed);
                            }
                        } catch (JSONException e) {
                            getCancelRedDot().postValue(failed);
                        }
                    }
                });
    }

    /**
     * Asks whether there is feedback activity to flag and posts the number found in the response's
     * data field to getRedDot.
     */
    public void checkHasFeedbackMessage() {
        Map<String, String> params = Utils.getCommonParams(getApplication());
        params.put("key", "1000001");
        params.put("signature", Utils.getSignatureWithPath(params, FEEDBACK_GET_RED_DOT_URL, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get().url(FEEDBACK_GET_RED_DOT_URL)
                .params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getRedDot().postValue(0);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // optInt gives 0 when data is missing or cannot be read as a number,
                            // so those bodies look the same to the observer as a real 0 or a
                            // failed request.
                            int data = object.optInt("data");
                            getRedDot().postValue(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getRedDot().postValue(0);
                        }
                    }
                });
    }

    /**
     * Only defers to the parent; requests already started keep running and may still post to the
     * holders after this point.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
