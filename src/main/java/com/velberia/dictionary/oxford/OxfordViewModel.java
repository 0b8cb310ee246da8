/*
 * Looks up a word's dictionary entry from a local cache or a signed server request and hands every
 * result or failure to the UI through LiveData fields. initStatus asks the server for a status and
 * trial record. checkCacheAndDownloadData and loadDataFromCache first read NetCatch under word +
 * OXFORD_SUFFIX and pass any hit to netResult. netResult pulls out the "message" object and
 * initAllNetData decrypts its dict array into an OxfordDataWrapper. Failures post integer codes on
 * noResultLiveData and send an error report through startFeedback. createPostRequest builds the
 * request that both lookups use and stores the query URL that the reports carry.
 */
package com.velberia.dictionary.oxford;

import android.app.Application;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.bean.MemberPromotion;
import com.velberia.bean.OxfordExperienceInfoBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.DecryptResult;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.dictionary.oxford.bean.OxfordDataWrapper;
import com.velberia.sqlite.DBManage;
import com.velberia.util.KCommand;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OxfordViewModel extends AndroidViewModel {
    /**
     * Set by the word detail page when the word's symbols come from AI deciphering.
     */
    public boolean isAIDeciphering = false;
    /**
     * Computed once when the class loads. Because the app version name is part of the cache key,
     * entries written under one version name are not found after it changes.
     */
    public static final String OXFORD_SUFFIX = "_oxford" + Utils.getVersionName(KApp.getApplication());
    /**
     * Stays empty until createPostRequest runs with 2001; getErrorFeedbackParams sends whatever it
     * holds at report time.
     */
    private String mFeedbackUrl = "";

    public OxfordViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Integer> getOxfordSyncLiveData() {
        return oxfordSyncLiveData;
    }

    /**
     * Gets oxford_syn from initStatus, or 0 when the field is absent or null.
     */
    private MutableLiveData<Integer> oxfordSyncLiveData = new MutableLiveData<>();

    public MutableLiveData<Message> getStatusLiveData() {
        return statusLiveData;
    }

    /**
     * initStatus posts what = -2 on any failure, 2 when there is no oxford_stat or statistics, and
     * 3 with obj set to the trial JSONObject, or null when trial is absent.
     */
    private MutableLiveData<Message> statusLiveData = new MutableLiveData<>();

    public MutableLiveData<OxfordExperienceInfoBean> getExperienceLiveData() {
        return mExperienceLiveData;
    }

    /**
     * Posted just before each status 3 message, so observers of both see the info bean first.
     */
    private MutableLiveData<OxfordExperienceInfoBean> mExperienceLiveData = new MutableLiveData<>();

    public MutableLiveData<Integer> getNoResultLiveData() {
        return noResultLiveData;
    }

    /**
     * Receives 0 when the entry is empty or only offline use is possible, 1 when the response body
     * is empty, and 2 for network, parse or permission failures.
     */
    private MutableLiveData<Integer> noResultLiveData = new MutableLiveData<>();

    public MutableLiveData<OxfordDataWrapper> getOxfordDataLiveData() {
        return oxfordDataLiveData;
    }

    private MutableLiveData<OxfordDataWrapper> oxfordDataLiveData = new MutableLiveData<>();

    public MutableLiveData<String> getOrderToConnectNetLiveData() {
        return orderToConnectNetLiveData;
    }

    /**
     * Receives an empty string whenever the user should be sent to connect instead of being shown
     * data.
     */
    public MutableLiveData<String> orderToConnectNetLiveData = new MutableLiveData<>();

    /**
     * Starts a new thread on every call, so results arrive through postValue and not setValue. The
     * request lists 2002 and 2003 and adds trial=1.
     */
    public void initStatus(String word) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    // execute() blocks this worker thread until the response arrives or an
                    // IOException is thrown.
                    response = createPostRequest(word, 2002).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    Message message = Message.obtain();
                    message.what = -2;
                    getStatusLiveData().postValue(message);
                }
                // response is still null here when execute() threw.
                if (response == null) {
                    Message message = Message.obtain();
                    message.what = -2;
                    getStatusLiveData().postValue(message);
                } else if (response.code() == 200) {
                    String result = null;
                    try {
                        result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getInt("status") == 1) {
                            JSONObject messageJson = jsonObject.getJSONObject("message");
                            OxfordExperienceInfoBean infoBean = new Gson().fromJson(messageJson.optString("oxford_experience_info"), OxfordExperienceInfoBean.class);
                            // isNull is true for both a missing key and a JSON null, so either
                            // case gives status 2.
                            if (messageJson.isNull("oxford_stat")) {
                                Message message = Message.obtain();
                                message.what = 2;
                                getStatusLiveData().postValue(message);
                            } else {
                                JSONObject oxfordStat = messageJson.getJSONObject("oxford_stat");
                                int oxfordSyn = 0;
                                if (!messageJson.isNull("oxford_syn")) {
                                    oxfordSyn = messageJson.getInt("oxford_syn");
                                }
                                getOxfordSyncLiveData().postValue(oxfordSyn);
                                // A phrase value of 1 posts status 3 even without statistics.
                                // Otherwise statistics decides: {"phrase":0} with no statistics
                                // gives 2, and {"phrase":0,"statistics":{}} gives 3.
                                int phrase = 0;
                                if (!oxfordStat.isNull("phrase")) {
                                    phrase = oxfordStat.getInt("phrase");
                                }
                                if (phrase == 1) {
                                    Message message = new Message();
                                    message.what = 3;
                                    if (!oxfordStat.isNull("trial")) {
                                        message.obj = oxfordStat.getJSONObject("trial");
                                    }
                                    mExperienceLiveData.postValue(infoBean);
                                    getStatusLiveData().postValue(message);
                                } else if (oxfordStat.isNull("statistics")) {
                                    Message message = Message.obtain();
                                    message.what = 2;
                                    getStatusLiveData().postValue(message);
                                } else {
                                    Message message = new Message();
                                    message.what = 3;
                                    if (!oxfordStat.isNull("trial")) {
                                        message.obj = oxfordStat.getJSONObject("trial");
                                    }
                                    mExperienceLiveData.postValue(infoBean);
                                    getStatusLiveData().postValue(message);
                                }
                            }
                        } else {
                            Message message = Message.obtain();
                            message.what = -2;
                            getStatusLiveData().postValue(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message message = Message.obtain();
                        message.what = -2;
                        getStatusLiveData().postValue(message);
                    }
                } else {
                    Message message = Message.obtain();
                    message.what = -2;
                    getStatusLiveData().postValue(message);
                }
            }
        }).start();
    }

    /**
     * Runs on its own thread. A cache hit skips the network. A miss while offline posts 2.
     * Otherwise it fetches list 2001; a non-200 reply passes response.message() into netResult,
     * where that text fails JSON parsing and posts 2, or posts 1 if it is empty.
     */
    public void checkCacheAndDownloadData(String word) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String netCache = null;
                try {
                    netCache = NetCatch.getNetContent(word + OXFORD_SUFFIX);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(netCache)) {
                    // Only the second piece after splitting is parsed. When the split gives one
                    // piece or none, nothing is posted at all.
                    String[] split = netCache.split(Const.CACHE_SPLIT_STRING);
                    if (split.length > 1) {
                        netResult(word, split[1]);
                    }
                } else {
                    if (!Utils.isNetConnectNoMsg(getApplication())) {
                        getNoResultLiveData().postValue(2);
                    } else {
                        try {
                            // Building this request also sets mFeedbackUrl, so later reports carry
                            // the query URL.
                            Response response = createPostRequest(word, 2001).execute();
                            if (response.code() == 200) {
                                netResult(word, response.body().string());
                            } else {
                                netResult(word, response.message());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            getNoResultLiveData().postValue(2);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 从缓存中初始化牛津数据
     */
    public void loadDataFromCache(String word) {
        // Runs on the caller's thread, including the cache read. While the oxford_permission
        // preference is "0", or not set since "0" is the default, the method only asks the UI to
        // connect and never touches the cache.
        if (Utils.getString(getApplication(), "oxford_permission", "0").equals("0")) {
            getOrderToConnectNetLiveData().postValue("");
            return;
        }
        String netCache = null;
        try {
            netCache = NetCatch.getNetContent(word + OXFORD_SUFFIX);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(netCache)) {
            String[] split = netCache.split(Const.CACHE_SPLIT_STRING);
            if (split.length > 1) {
                netResult(word, split[1]);
            }
        } else {
            // On a cache miss, posts 0 if Utils allows the named offline dictionary; otherwise
            // asks the UI to connect.
            if (Utils.canUseOfflineDictionary("\u725b\u6d25")) {
                getNoResultLiveData().postValue(0);
            } else {
                getOrderToConnectNetLiveData().postValue("");
            }
        }
    }

    /**
     * 处理网络获取的数据
     * 有数据,显示数据
     * 没数据,显示没有找到数据
     */
    private void netResult(String word, String content) {
        // Empty content posts 1, and invalid JSON or a missing "message" object posts 2; both
        // cases also send a feedback report.
        if (TextUtils.isEmpty(content)) {
            startFeedback(word, "netResult's result is null maybe course by net error");
            noResultLiveData.postValue(1);
            return;
        }
        try {
            // getJSONObject throws when "message" is missing or is not an object, which leads to
            // the catch below.
            JSONObject message = new JSONObject(content).getJSONObject("message");
            initAllNetData(word, message);
        } catch (JSONException e) {
            e.printStackTrace();
            startFeedback(word, "i can't find the `message`");
            noResultLiveData.postValue(2);
        }
    }

    /**
     * A null message object gives connect-to-network if offline, else 2. Otherwise the dict string
     * is decrypted with Crypto and parsed as a JSON array. Data is posted only when auth_flag is 0
     * or 3 and the array has elements.
     */
    private void initAllNetData(String word, JSONObject messageObject) {
        if (messageObject == null) {
            if (!Utils.isNetConnectNoMsg(getApplication())) {
                getOrderToConnectNetLiveData().postValue("");
            } else {
                noResultLiveData.postValue(2);
            }
            return;
        }
        // Starts at -1, so a failure before auth_flag is read also ends in the permission branch
        // below.
        int auth_flag = -1;
        JSONArray dict = null;
        MemberPromotion promotion = null;
        try {
            JSONObject object = messageObject.getJSONObject("oxford");
            String encryptDict = object.getString("dict");
            auth_flag = object.getInt("auth_flag");
            DecryptResult result = new DecryptResult();
            String data = Crypto.decryptOxfordOnline(encryptDict, result);
            dict = new JSONArray(data);
            // optJSONObject returns null when operation is absent, so promotion stays null and the
            // wrapper carries no promotion.
            JSONObject operation = messageObject.optJSONObject("operation");
            if (operation != null) {
                promotion = new Gson().fromJson(operation.toString(), MemberPromotion.class);
            }
        } catch (Exception e) {
            startFeedback(word, "get oxford error ---> " + e.getMessage());
            noResultLiveData.postValue(2);
            e.printStackTrace();
        }
        if (auth_flag != 0 && auth_flag != 3) {
            noResultLiveData.postValue(2);
            startFeedback(word, "permission error");
            return;
        }

        // A decrypt or parse failure after auth_flag was read leaves dict null and reports 0.
        if (dict == null) {
            noResultLiveData.postValue(0);
            startFeedback(word, "dict is null!!");
            return;
        }
        if (dict.length() == 0) {//返回空串也认为是空
            noResultLiveData.postValue(0);
            startFeedback(word, "dict is not null, but length is 0!!");
            return;
        }
        DBManage instance = DBManage.getInstance(getApplication());
        // Records the word through DBManage before the data is posted.
        instance.saveNetSearchData(0, word);
        OxfordDataWrapper oxfordDataWrapper = new OxfordDataWrapper();
        oxfordDataWrapper.setJsonArray(dict);
        oxfordDataWrapper.setMemberPromotion(promotion);
        getOxfordDataLiveData().postValue(oxfordDataWrapper);
    }

    /**
     * Builds two forms of one request. The GET-style query string is kept only as mFeedbackUrl for
     * 2001. The request actually sent is a form POST to SEARCH_NET_WORD_NEW_URL built from the
     * common params. For v = 2002, list becomes "2002,2003" and trial=1 is added; for 2001, list
     * is "2001".
     */
    private RequestCall createPostRequest(String word, int v) {
        String encodeWord = URLEncoder.encode(word);
        StringBuffer url = new StringBuffer();
        url.append(Const.SEARCH_NET_WORD_URL);
        url.append("?c=");
        url.append("word");

        url.append("&list=");
        if (v == 2002) {
            url.append(v);
            url.append(",2003");
        } else {
            url.append(v);
        }
        url.append("&client=");
        url.append(1);
        // Seconds since the epoch; the same value goes into the sign parameter.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        url.append("&timestamp=");
        url.append(timestamp);
        url.append("&sign=");
        url.append(Utils.getSign("word", "1", timestamp));

        url.append("&uuid=");
        url.append(Utils.getUUID(getApplication()));
        url.append("&sv=");
        url.append("android");
        url.append(Build.VERSION.RELEASE);
        url.append("&v=");
        url.append(KCommand.GetVersionName(getApplication()));
        url.append("&uid=");
        url.append(Utils.getUID(getApplication()));
        url.append("&setup_time=");
        url.append(Utils.getInstallTime());
        if (v == 2002) {
            url.append("&trial=1");
        }
        /** post新接口 */
        LinkedHashMap<String, String> params = Utils.getCommonParams(getApplication());

        if (v == 2002) {
            params.put("list", v + ",2003");
        } else {
            params.put("list", String.valueOf(v));
        }
        if (v == 2002) {
            params.put("trial", "1");
        }
        PostFormBuilder post = OkHttpUtils.post().url(Const.SEARCH_NET_WORD_NEW_URL);
        post.addHeader("cbAuthorization", Utils.getUserToken());
        if (v == 2001) {
            this.mFeedbackUrl = url.toString();
        }
        if (!TextUtils.isEmpty(Utils.getUserToken())) {
            post.addHeader("cbAuthorization", Utils.getUserToken());
        }
        // The single-argument URLEncoder.encode uses the platform default charset, so the word is
        // stored already percent-encoded in the form.
        params.put("word", encodeWord);
        params.put("key", "1000001");
        params.remove("identity");
        String signature = Utils.getSignatureWithPath(params, Const.SEARCH_NET_WORD_NEW_URL, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);

        post.params(params);
        RequestCall build = post.build();
        return build;
    }


    /**
     * Sends the report asynchronously and returns at once. Both callbacks are empty, so a failed
     * report is dropped silently. It is called from worker threads and from the caller's thread.
     */
    public void startFeedback(String word, String msg) {
        Map<String, String> params = getErrorFeedbackParams(word, msg);
        OkHttpUtils.post()
                .url(UrlConst.REPORT_URL + "/error_report/error.php?type=oxford_error")
                .params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response) {
                    }
                });
    }

    /**
     * 获取反馈错误的参数
     */
    private Map<String, String> getErrorFeedbackParams(String word, String msg) {
        // LinkedHashMap keeps insertion order for the form fields. A null word is sent as "", and
        // url is "" until a 2001 request has been built.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("word", word == null ? "" : word);
        params.put("url", this.mFeedbackUrl);
        params.put("msg", msg);
        params.put("client", "1");
        return params;
    }
}
