/*
 * Loads the exam questions, similar-word lists and share images for the recitation screens, and
 * publishes each result through its own lazily created LiveData. Every request signs its query
 * parameters, runs through OkHttpUtils, and parses the JSON reply; the similar-word and share
 * replies are parsed on an RxJava io thread and observed on the main thread. Results are posted
 * only into holders that already exist, so a screen must call the matching getter before it starts
 * a request. A null value on the exam, similar-word or share LiveData signals a failed request,
 * and an exam transport failure goes to the error LiveData instead.
 */
package com.velberia.reciteword.model;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新背诵ViewModel
 */
public class ReciteViewModel extends AndroidViewModel {

    private static final String TAG = ReciteViewModel.class.getSimpleName();

    /**
     * Receives the parsed list from getSimilarWords, or null when the reply could not be parsed.
     */
    private MutableLiveData<List<SimilarWordModel>> similarWordsLiveData;

    private MutableLiveData<ReciteShareResultModel> shareLiveData;

    /**
     * Receives both exam models for the requested word, or null when the reply was not a success
     * or either model was missing.
     */
    private MutableLiveData<ExamDataModelWrapper> examLiveData;

    /**
     * Receives a JSON string holding respondCode and exceptionMessage when the exam request fails
     * at the transport level.
     */
    private MutableLiveData<String> errorNetLiveData;

    public ReciteViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<List<SimilarWordModel>> getSimilarWordsLiveData() {
        if (similarWordsLiveData == null) {
            similarWordsLiveData = new MutableLiveData<>();
        }
        return similarWordsLiveData;
    }

    public MutableLiveData<ReciteShareResultModel> getShareLiveData() {
        if (shareLiveData == null) {
            shareLiveData = new MutableLiveData<>();
        }
        return shareLiveData;
    }

    /**
     * Creating the holder here is what lets realRequestWordInfo and makeError post, because both
     * skip posting while examLiveData is still null.
     */
    public MutableLiveData<ExamDataModelWrapper> getExamLiveData() {
        if (examLiveData == null) {
            examLiveData = new MutableLiveData<>();
        }
        return examLiveData;
    }

    public MutableLiveData<String> getErrorNetLiveData() {
        if (errorNetLiveData == null) {
            errorNetLiveData = new MutableLiveData<>();
        }
        return errorNetLiveData;
    }

    /**
     * 获取词的题
     *
     * @param word
     */
    public void searchWordInfoForNewRecite(String word) {
        // Signing steps shared by all three word requests: the secret and a fixed key are added,
        // and str is the key, the common-parameter timestamp and the secret joined with no
        // separator.
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("key", "1000001");
        String secret = Crypto.getOxfordDownloadSecret();
        params.put("secret", secret);
        StringBuilder strBuidler = new StringBuilder();
        strBuidler.append(params.get("key")).append(params.get("timestamp")).append(secret);
        params.put("str", strBuidler.toString());
        // The signature is the MD5 of str, so with key 1000001, timestamp T and secret S it is
        // MD5("1000001" + T + S).
        String signature2 = MD5Calculator.calculateMD5(strBuidler.toString());
        params.put("signature", signature2);
        // The word is sent unchanged and must match the key the server uses in data, because the
        // reply is looked up by that same string.
        params.put("words", word);
        realRequestWordInfo(params, word);
    }

    /**
     * 获取词的题
     *
     * @param word
     * @param clazz 题目模式
     * @param type
     */
    public void searchWordInfoForNewRecite(String word, int clazz, int type) {
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("key", "1000001");
        String secret = Crypto.getOxfordDownloadSecret();
        params.put("secret", secret);
        StringBuilder strBuidler = new StringBuilder();
        strBuidler.append(params.get("key")).append(params.get("timestamp")).append(secret);
        params.put("str", strBuidler.toString());
        String signature2 = MD5Calculator.calculateMD5(strBuidler.toString());
        params.put("signature", signature2);
        // The question type and class are sent as decimal strings, so a clazz of 2 becomes "2".
        params.put("type", type + "");
        params.put("class", clazz + "");
        params.put("words", word);
        realRequestWordInfo(params, word);
    }

    /**
     * Sends the signed GET to the find-word URL and turns the reply into an ExamDataModelWrapper.
     * Parsing runs directly in the OkHttpUtils callback, and only postValue is used to hand the
     * result to observers.
     */
    private void realRequestWordInfo(final LinkedHashMap<String, String> params, final String word) {
        final String url = Const.RECITE_WORD_FIND_WORD_URL;
        OkHttpUtils.get().params(params).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure is reported through the error LiveData only, so exam
                // observers receive nothing in this case.
                JSONObject jObject = new JSONObject();
                try {
                    jObject.put("respondCode", id);
                    jObject.put("exceptionMessage", e.getMessage());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // The getter is used here, so the error holder is created if needed and this
                // message is always posted.
                ReciteViewModel.this.getErrorNetLiveData().postValue(jObject.toString());
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String state = jsonObject.optString("state");
                    int errno = jsonObject.optInt("errno");
                    JSONObject data = jsonObject.optJSONObject("data");

                    // A reply counts as usable only when errno is 0, state is exactly "success"
                    // and a data object is present; anything else posts a null exam result.
                    if (errno == 0 && "success".equals(state) && data != null) {
                        JSONObject wordSubData = data.optJSONObject(word);
                        if (wordSubData != null) {
                            // 具体的题库信息
                            // default和random这两个key有可能为null
                            JSONObject defaultObj = wordSubData.optJSONObject("default");
                            JSONObject randomObj = wordSubData.optJSONObject("random");

                            ExamDataModel defaultModel = getExamInfoFromJsonObject(defaultObj, word);
                            ExamDataModel randomModel = getExamInfoFromJsonObject(randomObj, word);
                            // Both the default and the random question must parse; if either key
                            // is absent, the getExamInfoFromJsonObject call for it returns null
                            // and the whole result fails.
                            if (defaultModel != null && randomModel != null) {
                                ExamDataModelWrapper wrapper = new ExamDataModelWrapper();
                                wrapper.defaultData = defaultModel;
                                wrapper.randomData = randomModel;
                                // The wrapper is dropped if getExamLiveData was never called.
                                if (examLiveData != null) {
                                    examLiveData.postValue(wrapper);
                                }
                            } else {
                                makeError(url, response, params);
                            }
                        } else {
                            makeError(url, response, params);
                        }
                    } else {
                        makeError(url, response, params);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    makeError(url, response, params);
                }
            }

        });
    }

    /**
     * 报错
     *
     * @param url
     * @param response
     * @param params
     */
    private void makeError(final String url, final String response, final LinkedHashMap<String, String> params) {
        if (examLiveData != null) {
            examLiveData.postValue(null);
        }
    }

    /**
     * 解析单个题目的json数据，json为null时返回null
     */
    private ExamDataModel getExamInfoFromJsonObject(JSONObject jsonObject, final String word) throws Exception {
        if (jsonObject == null) {
            return null;
        }

        String answer = jsonObject.optString("answer");
        JSONArray subjects = jsonObject.optJSONArray("subjects");
        JSONArray paraphrase = jsonObject.optJSONArray("paraphrase");
        String audioE = jsonObject.optString("audioE");
        String audioA = jsonObject.optString("audioA");
        String symbolE = jsonObject.optString("symbolE");
        String symbolA = jsonObject.optString("symbolA");
        int subjectId = -1;
        if (jsonObject.get("subjectId") == null) {
            subjectId = -1;
        } else {
            subjectId = jsonObject.optInt("subjectId");
        }
        int count = jsonObject.optInt("count");
        int chance = jsonObject.optInt("chance");


        ExamDataModel examDataModel = new ExamDataModel();
        // The server's subjectId is stored as the model type, and -1 is the initial value.
        examDataModel.setType(subjectId);
        examDataModel.setWord(word);
        //看意题，把answer改为word
        if (subjectId == 4) {
            answer = word;
        }
        examDataModel.setAnswer(answer);

        //题目部分
        if (paraphrase != null && paraphrase.length() > 0) {
            ExamItemData titleSubject = new ExamItemData();
            List<ParaphraseItem> items = new ArrayList<>();
            for (int i = 0; i < paraphrase.length(); i++) {
                JSONObject json = paraphrase.getJSONObject(i);
                ParaphraseItem item = new ParaphraseItem();
                item.nature = json.optString("nature");
                item.phrase = json.optString("phrase");
                items.add(item);
            }
            titleSubject.paraphraseList = items;
            examDataModel.setTitleSubject(titleSubject);
        }

        examDataModel.setCount(count);
        examDataModel.setChance(chance);
        examDataModel.setSymbolA(symbolA);
        examDataModel.setSymbolE(symbolE);
        examDataModel.setAudioE(audioE);
        examDataModel.setAudioA(audioA);

        //选项部分
        if (subjects != null && subjects.length() > 0) {
            List<ExamItemData> optionsList = new ArrayList<ExamItemData>();
            for (int i = 0; i < subjects.length(); i++) {
                String content = subjects.getString(i);
                ExamItemData option = new ExamItemData();
                option.content = content;
                optionsList.add(option);
            }
            examDataModel.setOptions(optionsList);
        }
        return examDataModel;
    }


    /**
     * Fetches similar words for a comma-separated list of words and posts one SimilarWordModel per
     * word that has any.
     */
    public void getSimilarWords(final String words) {
        final String url = Const.RECITE_WORD_SIMILAR_URL;
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("key", "1000001");
        String secret = Crypto.getOxfordDownloadSecret();
        params.put("secret", secret);
        StringBuilder strBuidler = new StringBuilder();
        strBuidler.append(params.get("key")).append(params.get("timestamp")).append(secret);
        params.put("str", strBuidler.toString());
        // The third-party ad parameters are merged into the query after str is built, so they are
        // sent but do not enter the MD5 signature.
        Map<String, String> allAdMap = Utils.getAllThirdAdParams();
        params.putAll(allAdMap);
        String signature2 = MD5Calculator.calculateMD5(strBuidler.toString());
        params.put("signature", signature2);
        params.put("words", words);

        OkHttpUtils.get().params(params).url(url).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(final String response) {
                Log.i(TAG, response);
                // The reply is parsed on an io thread, and the result is delivered to the
                // main-thread observer below.
                Observable.create(new ObservableOnSubscribe<List<SimilarWordModel>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<SimilarWordModel>> emitter) throws Exception {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String state = jsonObject.optString("state");
                            int errno = jsonObject.optInt("errno");
                            if (errno == 0 && "success".equals(state)) {
                                JSONObject dataEntity = jsonObject.optJSONObject("data");
                                // 获取所有的词
                                String[] sourceWords = words.split(",");
                                List<SimilarWordModel> collect = new ArrayList<>();
                                for (int i = 0; i < sourceWords.length; i++) {
                                    String s = sourceWords[i];
                                    // Words absent from data or mapped to an empty array are
                                    // skipped. For data {"apple":["ample","apply"],"apply":[]},
                                    // the input "apple,apply" yields one model for apple with two
                                    // similar words.
                                    if (dataEntity.has(s)) {
                                        JSONArray jsonArray = dataEntity.optJSONArray(s);
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            SimilarWordModel similarWordModel = new SimilarWordModel();
                                            similarWordModel.setOriginWord(s);
                                            List<String> similarWords = new ArrayList<>();
                                            for (int j = 0; j < jsonArray.length(); j++) {
                                                similarWords.add(jsonArray.getString(j));
                                            }
                                            similarWordModel.setSimilarWords(similarWords);
                                            collect.add(similarWordModel);
                                        }
                                    }
                                }

                                // Nothing is emitted if the similar-word holder was never created,
                                // and a non-success reply emits nothing at all.
                                if (similarWordsLiveData != null) {
                                    emitter.onNext(collect);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onError(e);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SimilarWordModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<SimilarWordModel> models) {
                        if (similarWordsLiveData != null) {
                            similarWordsLiveData.postValue(models);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (similarWordsLiveData != null) {
                            similarWordsLiveData.postValue(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        });
    }

    /**
     * Requests the share picture assets and posts a ReciteShareResultModel, or null on any
     * failure.
     */
    public void getSharePicture() {
        final String url = UrlConst.REPORT2_URL + "/report/report/share";
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("key", "1000001");
        params.put("type", "0");
        String secret = Crypto.getOxfordDownloadSecret();
        // Unlike the word requests, this signature comes from Utils.getSignatureWithPath over the
        // parameters, the full URL and the secret.
        String sign = Utils.getSignatureWithPath(params, url, secret);
        params.put("signature", sign);

        OkHttpUtils.get().params(params).url(url).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (shareLiveData != null) {
                    shareLiveData.postValue(null);
                }
            }

            @Override
            public void onResponse(final String response) {
                Observable.create(new ObservableOnSubscribe<ReciteShareResultModel>() {

                    @Override
                    public void subscribe(ObservableEmitter<ReciteShareResultModel> emitter) throws Exception {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject dataEntity = jsonObject.optJSONObject("data");
                            String codeImg = dataEntity.optString("codeImg");//二维码
                            String bgImg = dataEntity.optString("bgImg");//背景图片
                            String cardImg = dataEntity.optString("cardImg");//小图标


                            ReciteShareResultModel resultModel = new ReciteShareResultModel();
                            // Each image is downloaded and saved on the io thread; a successful
                            // download replaces the URL with the value saveBitmap returns,
                            // otherwise the remote URL is kept.
                            Bitmap bitmap = Utils.downloadImage(codeImg);
                            if (bitmap != null) {
                                codeImg = Utils.saveBitmap(getApplication(), bitmap);
                            }

                            bitmap = Utils.downloadImage(bgImg);
                            if (bitmap != null) {
                                bgImg = Utils.saveBitmap(getApplication(), bitmap);
                            }

                            bitmap = Utils.downloadImage(cardImg);
                            if (bitmap != null) {
                                cardImg = Utils.saveBitmap(getApplication(), bitmap);
                            }

                            // Only the three downloaded images are set, and the big and small
                            // image URLs stay null.
                            resultModel.setBgImg(bgImg);
                            resultModel.setCardImg(cardImg);
                            resultModel.setCodeImg(codeImg);

                            emitter.onNext(resultModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onError(e);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ReciteShareResultModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ReciteShareResultModel model) {
                        if (shareLiveData != null) {
                            shareLiveData.postValue(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from parsing or image saving reach observers as a null model, the
                        // same value posted on a transport failure.
                        if (shareLiveData != null) {
                            shareLiveData.postValue(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        });
    }
}
