/*
 * Fetches one reading exercise from the listening endpoint, turns the JSON reply into a list of
 * practice rows on a background thread and publishes it through LiveData. loadData and
 * loadChallengeData send a signed GET to the path from createUrl and pass the reply body to
 * parseResponse. The parse clears the recording cache and builds one LockPracticeModel per content
 * item. In challenge mode it also copies the challenger's per-item scores onto the rows. The
 * main-thread observer appends one closing row and posts the list to liveData, and starred
 * readings also post a header to readingLiveData. Both LiveData must be obtained through their
 * getters before a load, because parseResponse posts to the fields directly.
 */
package com.velberia.dailyfollow.followpractice.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.dailyfollow.followpractice.model.Challenger;
import com.velberia.dailyfollow.followpractice.model.LockPracticeModel;
import com.velberia.dailyfollow.followpractice.model.PracticeReadingData;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowReadPracticeViewModel extends ViewModel {

    /**
     * Used both as the request parameter name and as the field read from each content item in the
     * reply.
     */
    private static final String READING_ID = "readingId";

    private static final String MESSAGE = "message";

    private static final String READING_CONTENT_LIST = "readingContentList";

    private static final String VOICE_URL = "voiceUrl";

    private static final String CONTENT = "content";

    private static final String CONTENT_CHINESE = "contentChinese";

    private static final String CONTENT_ID = "contentId";

    private static final String USER_READING_SCORE_VO_LIST = "userReadingScoreVOList";

    /**
     * Holds the parsed row list; null is posted when the reply fails to parse or its status is not
     * "1".
     */
    private MutableLiveData<List<LockPracticeModel>> liveData;

    /**
     * Receives the star header only when the reading's isStar is nonzero.
     */
    private MutableLiveData<PracticeReadingData> readingLiveData;

    /**
     * Created on first call and the same instance is returned afterwards, so observers and
     * parseResponse share one object.
     */
    public MutableLiveData<List<LockPracticeModel>> getLiveData() {
        if (liveData == null) {
            liveData = new MutableLiveData<>();
        }
        return liveData;
    }

    public MutableLiveData<PracticeReadingData> getReadingLiveData() {
        if (readingLiveData == null) {
            readingLiveData = new MutableLiveData<>();
        }
        return readingLiveData;
    }

    /**
     * The same path feeds both the request URL and the signature input, so the signed path always
     * matches the requested one.
     */
    private String createUrl() {
        String url = UrlConst.LISTEN_URL + "/listening/read/one";
        String urlPath = "";
        urlPath += url;
        return urlPath;
    }

    /**
     * Common parameters come first, then readingId and key. The signature is computed over the map
     * as it stands and put last. LinkedHashMap keeps insertion order, and the signature must not
     * be part of what it signs.
     */
    private Map<String, String> getRequestMap(String readingId) {
        LinkedHashMap<String, String> stringMap = Utils.getCommonParams(KApp.getApplication());
        stringMap.put(READING_ID, readingId);
        String key = "APP_KEY_PLACEHOLDER";
        stringMap.put("key", key);
        String signature = Utils.getSignatureWithPath(stringMap, createUrl(), Crypto.getOxfordDownloadSecret());
        stringMap.put("signature", signature);
        return stringMap;
    }

    /**
     * 获取挑战数据
     */
    private Map<String, String> getChallengeRequestMap(String readingId, String targetUid, int attemptTime) {
        LinkedHashMap<String, String> stringMap = Utils.getCommonParams(KApp.getApplication());
        stringMap.put(READING_ID, readingId);
        stringMap.put("targetUid", targetUid);
        // Sent as a decimal string, e.g. 3 becomes "3", and it is included in the signed map.
        stringMap.put("attemptTime", attemptTime + "");
        String key = "APP_KEY_PLACEHOLDER";
        stringMap.put("key", key);
        // Signed against the same path as the plain request, so targetUid and attemptTime are
        // covered by the signature.
        String signature = Utils.getSignatureWithPath(stringMap, createUrl(), Crypto.getOxfordDownloadSecret());
        stringMap.put("signature", signature);
        return stringMap;
    }

    /**
     * Runs asynchronously; the result reaches liveData only through parseResponse.
     */
    public void loadData(String readingId) {
        OkHttpUtils.get()
                .url(createUrl())
                .params(getRequestMap(readingId))
                .build()
                .execute(new StringCallback() {
                    // A network failure posts nothing, so observers keep their previous value.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response) {
                        parseResponse(response, false, null);
                    }
                });
    }


    /**
     * The challenger is not sent to the server; it is only carried into parseResponse to label
     * each row with its name and avatar.
     */
    public void loadChallengeData(String readingId, String targetUid, int attemptTime, Challenger challenger) {
        OkHttpUtils.get()
                .url(createUrl())
                .params(getChallengeRequestMap(readingId, targetUid, attemptTime))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response) {
                        parseResponse(response, true, challenger);
                    }
                });
    }


    /**
     * The isChallenge flag decides the row data type and whether the score array is read; for
     * other requests the challenger argument is ignored.
     */
    private void parseResponse(String response, boolean isChallenge, Challenger challenger) {
        // 在新线程解析，结果切回主线程
        Observable.create(new ObservableOnSubscribe<List<LockPracticeModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LockPracticeModel>> emitter) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    // Any status other than "1" emits null instead of a list.
                    if ("1".equals(status)) {
                        //清理录音缓存
                        clearRecordCache();
                        List<LockPracticeModel> modelList = new ArrayList<>();
                        JSONObject messageObj = jsonObject.optJSONObject(MESSAGE);
                        if (messageObj != null) {
                            boolean isStar = false;
                            JSONObject readingObj = messageObj.optJSONObject("reading");
                            // Any nonzero isStar value counts as a starred reading.
                            isStar = readingObj.optInt("isStar") == 0 ? false : true;
                            String starAvatar = "";
                            if (isStar) {
                                PracticeReadingData readingData = new PracticeReadingData();
                                readingData.isStar = readingObj.optInt("isStar");
                                // Kept so each content row can show the same star avatar as its
                                // origin image.
                                starAvatar = readingData.starAvator = readingObj.optString("starAvator");
                                readingData.starVoice = readingObj.optString("starVoice");
                                readingData.title = readingObj.optString("title");
                                readingLiveData.postValue(readingData);
                            }
                            //解析跟读内容数组
                            JSONArray readingContentArray = messageObj.optJSONArray(READING_CONTENT_LIST);
                            // A missing or empty array leaves modelList empty, and that empty list
                            // is still emitted.
                            if (readingContentArray != null && readingContentArray.length() > 0) {
                                for (int i = 0; i < readingContentArray.length(); i++) {
                                    JSONObject item = readingContentArray.getJSONObject(i);
                                    LockPracticeModel lockPracticeModel = new LockPracticeModel();
                                    lockPracticeModel.setOriginAudioSrc(item.optString(VOICE_URL));
                                    lockPracticeModel.setContentEn(item.optString(CONTENT));
                                    lockPracticeModel.setContentCn(item.optString(CONTENT_CHINESE));
                                    int contentId = item.optInt(CONTENT_ID);
                                    lockPracticeModel.setContentId(contentId);
                                    int readingId = item.optInt(READING_ID);
                                    lockPracticeModel.setReadingId(readingId);
                                    // Only the first row starts with status and lock status 1;
                                    // every later row starts at 0.
                                    if (i == 0) {
                                        lockPracticeModel.setStatus(1);
                                        lockPracticeModel.setLockStatus(1);
                                    } else {
                                        lockPracticeModel.setStatus(0);
                                        lockPracticeModel.setLockStatus(0);
                                    }
                                    lockPracticeModel.setType(1);
                                    // E.g. contentId 12 and readingId 7 give
                                    // DAILY_READING_RECORD_CACHE + "contentID12readingId7.wav".
                                    lockPracticeModel.setRecordAudioSrc(Const.DAILY_READING_RECORD_CACHE + "contentID" + contentId + "readingId" + readingId + ".wav");
                                    if (isStar) {
                                        lockPracticeModel.setOriginImgSrc(starAvatar);
                                    }
                                    // Challenge mode takes priority: a starred challenge gets data
                                    // type 6, not 9, though it still carries the star avatar.
                                    if (isChallenge) {
                                        lockPracticeModel.setDataType(6);
                                    } else if (isStar) {
                                        lockPracticeModel.setDataType(9);
                                    } else {
                                        lockPracticeModel.setDataType(5);
                                    }
                                    modelList.add(lockPracticeModel);
                                }
                            }
                            //解析音频得分数组
                            if (!isChallenge) {
                                emitter.onNext(modelList);
                            } else {
                                // Scores are matched to rows by position: the i-th score entry
                                // fills the i-th content row. The challenger's head image and
                                // nickname are the same on every row.
                                if (challenger != null) {
                                    JSONArray readingScoreArray = messageObj.optJSONArray(USER_READING_SCORE_VO_LIST);
                                    if (readingScoreArray != null && readingScoreArray.length() > 0) {
                                        for (int i = 0; i < readingScoreArray.length(); i++) {
                                            LockPracticeModel lockPracticeModel = modelList.get(i);
                                            JSONObject item = readingScoreArray.getJSONObject(i);
                                            String voiceUrl = item.optString(VOICE_URL);
                                            int score = item.optInt("score");
                                            lockPracticeModel.setGrind_head(challenger.head_img_url);
                                            lockPracticeModel.setGrind_nick_name(challenger.nick_name);
                                            lockPracticeModel.setGrind_voice_url(voiceUrl);
                                            lockPracticeModel.setGrind_score(score);
                                        }
                                    }
                                }
                                // Emitted in challenge mode whether or not a challenger was given
                                // or scores were present.
                                emitter.onNext(modelList);
                            }
                        } else {
                            // A successful status with no message object emits null.
                            emitter.onNext(null);
                        }
                    } else {
                        emitter.onNext(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<LockPracticeModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<LockPracticeModel> list) {
                        // One extra row of type 2, with status and lock status 0, is appended
                        // after the content rows. Three content items therefore post a list of
                        // four.
                        LockPracticeModel model = new LockPracticeModel();
                        model.setStatus(0);
                        model.setLockStatus(0);
                        model.setType(2);
                        list.add(model);
                        liveData.postValue(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors post null, the same value used when the status or message is
                        // missing.
                        liveData.postValue(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Clears the directory that every recordAudioSrc path points into.
     */
    private void clearRecordCache() {
        Utils.clearCache(Const.DAILY_READING_RECORD_CACHE);
    }


}
