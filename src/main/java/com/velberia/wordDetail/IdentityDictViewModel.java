/*
 * Fetches a word's identity-dictionary page from the search service and turns the JSON reply into
 * an ordered list of display beans for a list screen. loadData builds signed GET parameters, runs
 * the request asynchronously, then dispatches each "type"-tagged entry of message.identity_dic and
 * message.identity_dic_new to a create* method. Each create* method copies fields into one bean
 * and stamps it with a viewType number that tells the list which row layout to use. Results go out
 * through two LiveData fields: mLiveData gets the bean list, or null if the request fails.
 * xiaoBaiLiveData gets the header bean parsed from message.baesInfo, or null when that object is
 * absent.
 */
package com.velberia.wordDetail;

import android.app.Application;
import android.graphics.Color;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velberia.bean.TranslateIdentityXiaobaiBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.mainpagev10.bean.ExamRateBean;
import com.velberia.mainpagev10.bean.IdentityResultExamRateBean;
import com.velberia.mainpagev10.bean.IdentityResultMeanBean;
import com.velberia.mainpagev10.bean.IdentityResultMeanItemBean;
import com.velberia.mainpagev10.bean.MainContentAdBean;
import com.velberia.mainpagev10.bean.MainContentBaseBean;
import com.velberia.mainpagev10.bean.ResultBigDataBean;
import com.velberia.mainpagev10.bean.ResultCet4Bean;
import com.velberia.mainpagev10.bean.ResultCet6Bean;
import com.velberia.mainpagev10.bean.ResultDerivedWordsBean;
import com.velberia.mainpagev10.bean.ResultEEBean;
import com.velberia.mainpagev10.bean.ResultHighScoreBean;
import com.velberia.mainpagev10.bean.ResultHighScoreEmptyBean;
import com.velberia.mainpagev10.bean.ResultHighScoreGDDPItemBean;
import com.velberia.mainpagev10.bean.ResultHighScoreZTHGItemBean;
import com.velberia.mainpagev10.bean.ResultKaoyanBean;
import com.velberia.mainpagev10.bean.ResultOneTextBean;
import com.velberia.mainpagev10.bean.ResultSameAnalysisBean;
import com.velberia.mainpagev10.bean.ResultSentenceBean;
import com.velberia.mainpagev10.bean.ResultShareBean;
import com.velberia.mainpagev10.bean.ResultSubSentenceBean;
import com.velberia.mainpagev10.bean.ResultTwoTextBean;
import com.velberia.mainpagev10.bean.ResultWordsBean;
import com.velberia.util.BaseInfoUtils;
import com.velberia.util.IdentityUtils;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class IdentityDictViewModel extends AndroidViewModel {

    public IdentityDictViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Holds the list built by the last loadData call. Null means the request failed or could not
     * be sent; a list, possibly empty or cut short by a parse error, means a response arrived.
     */
    public MutableLiveData<List<MainContentBaseBean>> mLiveData = new MutableLiveData<>();

    public MutableLiveData<List<MainContentBaseBean>> getLiveData() {
        return mLiveData;
    }



    public MutableLiveData<TranslateIdentityXiaobaiBean> getXiaoBaiLiveData() {
        return xiaoBaiLiveData;
    }

    /**
     * Receives the bean built from the reply's top-level message.baesInfo object, or null when the
     * reply has none. This is separate from the viewType 1 row that an identity_dic entry of type
     * "baesInfo" adds to mLiveData.
     */
    public MutableLiveData<TranslateIdentityXiaobaiBean> xiaoBaiLiveData = new MutableLiveData<>();


    /**
     * Builds a list of rows (viewType 2), one per inner array of big_data_analysis_list, each row
     * a list of (content, style) pairs in response order. A row whose inner array is missing or
     * empty is still added as an empty list, so row positions match the response; for example
     * [[{"content":"a","style":1}],[]] gives two rows, the second empty.
     */
    public ResultBigDataBean createBigData(JSONObject js) {
        JSONArray jsonArray = js.optJSONArray("big_data_analysis_list");
        ResultBigDataBean resultBigDataBean = new ResultBigDataBean();
        resultBigDataBean.title = js.optString("title");
        resultBigDataBean.from = js.optString("from");
        resultBigDataBean.viewType = 2;
        resultBigDataBean.list = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                List<Pair<String, Integer>> list = new ArrayList<>();
                JSONArray jsonArray1 = jsonArray.optJSONArray(i);
                if (jsonArray1 != null && jsonArray1.length() > 0) {
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        JSONObject jsonObject = jsonArray1.optJSONObject(j);
                        // optInt gives 0 when "style" is missing or not numeric, so an unstyled
                        // segment gets style 0.
                        Pair<String, Integer> pair = new Pair<>(jsonObject.optString("content"), jsonObject.optInt("style"));
                        list.add(pair);
                    }
                }
                resultBigDataBean.list.add(list);
            }
        }
        return resultBigDataBean;
    }

    /**
     * Keeps part_list as the raw JSONArray (viewType 7) rather than parsing it here, so whatever
     * displays this bean does the parsing.
     */
    public ResultSameAnalysisBean createSameAnalysis(JSONObject jsonObject) {
        ResultSameAnalysisBean resultBigDataBean = new ResultSameAnalysisBean();
        resultBigDataBean.jsonArray = jsonObject.optJSONArray("part_list");
        resultBigDataBean.title = jsonObject.optString("title");
        resultBigDataBean.viewType = 7;
        return resultBigDataBean;
    }

    /**
     * Stores cetFour_list as its JSON text (viewType 9) for later parsing; the cetSix, kaoyan and
     * ee_mean builders below follow the same pattern with their own keys and viewTypes.
     */
    public ResultCet4Bean createCet4(JSONObject jsonObject) {
        ResultCet4Bean resultBigDataBean = new ResultCet4Bean();
        resultBigDataBean.jsonArray = jsonObject.optJSONArray("cetFour_list").toString();
        resultBigDataBean.title = jsonObject.optString("title");
        resultBigDataBean.viewType = 9;
        return resultBigDataBean;
    }

    public ResultCet6Bean createCet6(JSONObject jsonObject) {
        ResultCet6Bean resultBigDataBean = new ResultCet6Bean();
        resultBigDataBean.jsonArray = jsonObject.optJSONArray("cetSix_list").toString();
        resultBigDataBean.title = jsonObject.optString("title");
        resultBigDataBean.viewType = 10;
        return resultBigDataBean;
    }

    public ResultKaoyanBean createKaoyan(JSONObject jsonObject) {
        ResultKaoyanBean resultBigDataBean = new ResultKaoyanBean();
        resultBigDataBean.jsonArray = jsonObject.optJSONArray("kaoyan_list").toString();
        resultBigDataBean.title = jsonObject.optString("title");
        resultBigDataBean.viewType = 12;
        return resultBigDataBean;
    }

    /**
     * Hands the "ad_data" object to Utils.createAdStreamObject and tags the result as an ad row
     * (viewType 13); no title is read for ads.
     */
    public MainContentAdBean createAD(JSONObject jsonObject) {
        MainContentAdBean resultBigDataBean = new MainContentAdBean();
        resultBigDataBean.mADStream = Utils.createAdStreamObject(jsonObject.optJSONObject("ad_data"));
        resultBigDataBean.viewType = 13;
        return resultBigDataBean;
    }

    public ResultEEBean createEE(JSONObject jsonObject) {
        ResultEEBean resultBigDataBean = new ResultEEBean();
        resultBigDataBean.jsonArray = jsonObject.optJSONArray("ee_mean_list").toString();
        resultBigDataBean.title = jsonObject.optString("title");
        resultBigDataBean.viewType = 11;
        return resultBigDataBean;
    }


    /**
     * Builds derived-word groups (viewType 6) from near_word_list, where each element carries a
     * "part" label and a "list" of words. A group's words list is only created when its "list" is
     * non-empty, so an empty group is added with words not assigned here, unlike createNearWords,
     * which always starts with an empty list.
     */
    public ResultDerivedWordsBean createDerivedWords(JSONObject jsonObject) {
        ResultDerivedWordsBean resultDerivedWordsBean = new ResultDerivedWordsBean();
        resultDerivedWordsBean.title = jsonObject.optString("title");
        resultDerivedWordsBean.wordsBeanList = new ArrayList<>();
        resultDerivedWordsBean.viewType = 6;
        JSONArray jsonArray = jsonObject.optJSONArray("near_word_list");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                ResultWordsBean resultWordsBean = new ResultWordsBean();
                resultWordsBean.title = jsonObject1.optString("part");
                JSONArray jsonArray1 = jsonObject1.optJSONArray("list");
                if (jsonArray1 != null && jsonArray1.length() > 0) {
                    resultWordsBean.words = new ArrayList<>();
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        resultWordsBean.words.add(jsonArray1.optString(j));
                    }
                }
                resultDerivedWordsBean.wordsBeanList.add(resultWordsBean);
            }
        }
        return resultDerivedWordsBean;
    }

    /**
     * Builds a flat word list (viewType 3) from near_word_list, whose elements here are plain
     * strings rather than the grouped objects read by createDerivedWords. words is always a list,
     * empty when the array is missing or empty.
     */
    public ResultWordsBean createNearWords(JSONObject jsonObject) {
        ResultWordsBean resultWordsBean = new ResultWordsBean();
        resultWordsBean.title = jsonObject.optString("title");
        resultWordsBean.words = new ArrayList<>();
        resultWordsBean.viewType = 3;
        JSONArray jsonArray = jsonObject.optJSONArray("near_word_list");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                resultWordsBean.words.add(jsonArray.optString(i));
            }
        }
        return resultWordsBean;
    }

    /**
     * Builds the example-sentence row (viewType 4) from up to two optional sub-objects. The
     * past-exam sentence is added before the Oxford sentence, so when both are present
     * subSentenceList index 0 is always the past-exam one. isNull is true for a missing key as
     * well as for an explicit JSON null, so either skips that source.
     */
    public ResultSentenceBean createSentence(JSONObject jsonObject) {
        ResultSentenceBean resultSentenceBean = new ResultSentenceBean();
        resultSentenceBean.title = jsonObject.optString("title");
        resultSentenceBean.viewType = 4;
        resultSentenceBean.subSentenceList = new ArrayList<>();
        if (!jsonObject.isNull("zhenti_sentence")) {
            //真题例句
            JSONObject zhentiJson = jsonObject.optJSONObject("zhenti_sentence");
            ResultSubSentenceBean resultSubSentenceBean = new ResultSubSentenceBean();
            resultSubSentenceBean.title = zhentiJson.optString("title");
            // Only the first entry of sentence_list is used, as an (en, cn) pair; further example
            // sentences in the array are not shown.
            resultSubSentenceBean.realSentence = new Pair<>(zhentiJson.optJSONArray("sentence_list").optJSONObject(0).optString("en"), zhentiJson.optJSONArray("sentence_list").optJSONObject(0).optString("cn"));
            resultSentenceBean.subSentenceList.add(resultSubSentenceBean);
        }

        if (!jsonObject.isNull("oxford_sentence")) {
            //牛津高阶例句
            JSONObject oxfordJson = jsonObject.optJSONObject("oxford_sentence");
            ResultSubSentenceBean resultSubSentenceBean = new ResultSubSentenceBean();
            resultSubSentenceBean.title = oxfordJson.optString("title");
            resultSubSentenceBean.realSentence = new Pair<>(oxfordJson.optJSONArray("sentence_list").optJSONObject(0).optString("en"), oxfordJson.optJSONArray("sentence_list").optJSONObject(0).optString("cn"));
            resultSentenceBean.subSentenceList.add(resultSubSentenceBean);
        }
        return resultSentenceBean;
    }


    /**
     * Builds the high-score knowledge section (viewType 16) from the "data" array, adding one
     * sub-bean per recognized entry type in response order. Entries with any other "type" are
     * skipped. The three helpers below produce sub-beans tagged 161, 162 and 163.
     */
    public ResultHighScoreBean createHighScore(JSONObject jsonObject){
        ResultHighScoreBean resultHighScoreBean=new ResultHighScoreBean();
        resultHighScoreBean.viewType=16;
        resultHighScoreBean.title=jsonObject.optString("title");
        JSONArray jsonArray=jsonObject.optJSONArray("data");
        for (int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject1=jsonArray.optJSONObject(i);
            String type=jsonObject1.optString("type");
            switch (type){
                case "fixed_phrase"://固定搭配
                    resultHighScoreBean.arrayList.add(getGddpBean(jsonObject1));
                    break;
                case "sentence"://真题还原
                    resultHighScoreBean.arrayList.add(getZthgBean(jsonObject1));
                    break;
                case "expand_knowledge"://拓展知识
                    resultHighScoreBean.arrayList.add(getTzzsBean(jsonObject1));
                    break;
            }
        }
        return resultHighScoreBean;

    }

    /**
     * Turns fixed_phrase_list into en/cn items under a sub-section tagged 161.
     */
    private MainContentBaseBean getGddpBean(JSONObject jsonObject) {
        ResultHighScoreEmptyBean resultHighScoreEmptyBean=new ResultHighScoreEmptyBean();
        resultHighScoreEmptyBean.title=jsonObject.optString("title");
        resultHighScoreEmptyBean.viewType=161;
        JSONArray jsonArray=jsonObject.optJSONArray("fixed_phrase_list");
        for (int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject1=jsonArray.optJSONObject(i);
            ResultHighScoreGDDPItemBean resultHighScoreGDDPItemBean=new ResultHighScoreGDDPItemBean();
            resultHighScoreGDDPItemBean.en=jsonObject1.optString("en");
            resultHighScoreGDDPItemBean.cn=jsonObject1.optString("cn");
            resultHighScoreEmptyBean.arrayList.add(resultHighScoreGDDPItemBean);
        }
        return resultHighScoreEmptyBean;
    }

    /**
     * Reads expand_knowledge_list into the same en/cn item shape as getGddpBean, but tags the
     * sub-section 163 so it gets its own layout.
     */
    private MainContentBaseBean getTzzsBean(JSONObject jsonObject) {
        ResultHighScoreEmptyBean resultHighScoreEmptyBean=new ResultHighScoreEmptyBean();
        resultHighScoreEmptyBean.title=jsonObject.optString("title");
        resultHighScoreEmptyBean.viewType=163;
        JSONArray jsonArray=jsonObject.optJSONArray("expand_knowledge_list");
        for (int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject1=jsonArray.optJSONObject(i);
            ResultHighScoreGDDPItemBean resultHighScoreGDDPItemBean=new ResultHighScoreGDDPItemBean();
            resultHighScoreGDDPItemBean.en=jsonObject1.optString("en");
            resultHighScoreGDDPItemBean.cn=jsonObject1.optString("cn");
            resultHighScoreEmptyBean.arrayList.add(resultHighScoreGDDPItemBean);
        }
        return resultHighScoreEmptyBean;
    }

    /**
     * Builds the exam-sentence sub-section (viewType 162). Each element of the "sentence" array
     * holds two nested objects: "sentence" supplies en, cn and from, and "mean" supplies the
     * matched meaning and part of speech. For example,
     * {"sentence":{"en":"...","cn":"...","from":"CET4"},"mean":{"mean":"...","part":"v."}} becomes
     * one item with all five fields set.
     */
    private MainContentBaseBean getZthgBean(JSONObject jsonObject) {
        ResultHighScoreEmptyBean resultHighScoreEmptyBean=new ResultHighScoreEmptyBean();
        resultHighScoreEmptyBean.viewType=162;
        resultHighScoreEmptyBean.title=jsonObject.optString("title");
        JSONArray jsonArray=jsonObject.optJSONArray("sentence");
        for (int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject2=jsonArray.optJSONObject(i);
            JSONObject jsonObject1=jsonObject2.optJSONObject("sentence");
            JSONObject jsonObject3=jsonObject2.optJSONObject("mean");
            ResultHighScoreZTHGItemBean resultHighScoreZTHGItemBean=new ResultHighScoreZTHGItemBean();
            resultHighScoreZTHGItemBean.meaning=jsonObject3.optString("mean");
            resultHighScoreZTHGItemBean.part=jsonObject3.optString("part");
            resultHighScoreZTHGItemBean.en=jsonObject1.optString("en");
            resultHighScoreZTHGItemBean.cn=jsonObject1.optString("cn");
            resultHighScoreZTHGItemBean.from=jsonObject1.optString("from");
            resultHighScoreEmptyBean.arrayList.add(resultHighScoreZTHGItemBean);
        }
        return resultHighScoreEmptyBean;
    }

    /**
     * Creates the share row (viewType 17) and copies only hasPdf onto the bean; optInt gives 0
     * when hasPdf is missing.
     */
    public ResultShareBean createShareBean(JSONObject jsonObject){
        ResultShareBean resultShareBean=new ResultShareBean();
        resultShareBean.viewType=17;
        String shareUrl  = jsonObject.optString("shareUrl");
        String title  = jsonObject.optString("title");
        resultShareBean.hasPdf  = jsonObject.optInt("hasPdf");
        return resultShareBean;
    }

    /**
     * Delegates field parsing to BaseInfoUtils and marks the result as the viewType 1 header row.
     */
    public TranslateIdentityXiaobaiBean createBaseInfoBean(JSONObject json) {
        TranslateIdentityXiaobaiBean translateXiaobaiBean = BaseInfoUtils.getTranslateXiaobaiBean(json);
        translateXiaobaiBean.viewType = 1;
        return translateXiaobaiBean;
    }

    /**
     * Sends one signed GET request for the word and publishes the parsed beans asynchronously; the
     * method itself returns before the response arrives. dic_id is passed through as text. needNew
     * controls the "needNew" parameter together with the user's identity, as worked out below.
     */
    public void loadData(String word, int dic_id, boolean needNew) {
        try {
            // Encoding can throw for an unsupported charset name; that lands in the outer catch,
            // which posts null, so observers see a failure without any request being made.
            String encodedWord = URLEncoder.encode(word, "utf8");
            LinkedHashMap<String, String> params = Utils.getCommonParams(getApplication());
            params.put("word", encodedWord);
            params.put("dic_id", dic_id + "");

            // The parameter is "0" when the caller asks for needNew or the identity is not in
            // hasIdentityDict's set, and "1" otherwise. For example, identity 3 with needNew false
            // sends "1"; identity 3 with needNew true, or identity 7 with either value, sends "0".
            if (needNew || !hasIdentityDict()) {
                params.put("needNew", "0");
            } else {
                params.put("needNew", "1");
            }

            params.put("identity", IdentityUtils.getIdentity() + "");
            params.put("key", "1000001");
            // The signature is computed from params as they stand here, with the URL path and a
            // secret from Crypto, so every parameter must be put before this call; anything added
            // afterwards would not be covered. The signature itself is added last and is not part
            // of its own input.
            String signature = Utils.getSignatureWithPath(params, Const.SEARCH_NET_WORD_NEW_URL, Crypto.getOxfordDownloadSecret());
            params.put("signature", signature);

            GetBuilder getBuilder = OkHttpUtils.get();
            getBuilder.url(Const.SEARCH_NET_WORD_NEW_URL);
            getBuilder.params(params);
            RequestCall requestCall = getBuilder.build();
            // The cache key hashes a fixed prefix with the raw word and the v10 identity, so
            // different words or identities never share a cached entry; cacheFirst(false) is then
            // set on the same call.
            requestCall.cache(MD5Calculator.calculateMD5("IDENTITY_DICT_CACHE_NAME" + word + Utils.getV10Identity()));
            requestCall.cacheFirst(false);

            requestCall.execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network or HTTP failure publishes null, which observers can tell apart
                    // from an empty list. This path uses setValue, which LiveData only allows on
                    // the main thread; the other paths use postValue, which may be called from any
                    // thread.
                    mLiveData.setValue(null);
                }

                @Override
                public void onResponse(String response) {
                    // The list is created outside the try, so the finally block can publish
                    // whatever was built before a parse error; a malformed entry halfway through
                    // still yields the earlier rows.
                    List<MainContentBaseBean> list = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // If "message" is missing, optJSONObject returns null and this chained
                        // call throws; the catch reports the raw response and finally posts the
                        // still-empty list.
                        JSONArray jsonArray = jsonObject.optJSONObject("message").optJSONArray("identity_dic");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject js = jsonArray.optJSONObject(i);
                                String type = js.optString("type");
                                // Each type string chooses one builder, and entries with an
                                // unknown type are dropped silently. The "baesInfo" spelling has
                                // to match the server's key exactly. Types that share a case share
                                // a builder, which derives the array key from the type itself.
                                switch (type) {
                                    case "baesInfo":
                                        list.add(createBaseInfoBean(js));
                                        break;
                                    case "near_word":
                                        list.add(createNearWords(js));
                                        break;
                                    case "stems_affixes":
                                    case "associative_memory":
                                    case "voice_memory":
                                        // The type becomes the array-key prefix, for example
                                        // "voice_memory" reads voice_memory_list.
                                        list.add(createOneText(js, type));
                                        break;
                                    case "derived_words":
                                        list.add(createDerivedWords(js));
                                        break;
                                    case "fixed_match":
                                    case "phrase":
                                    case "fixed_phrase":
                                        list.add(createOneTextMix(js, type));
                                        break;
                                    case "big_data_analysis":
                                        list.add(createBigData(js));
                                        break;
                                    case "sameAnalysis":
                                        list.add(createSameAnalysis(js));
                                        break;
                                    case "sentence":
                                        list.add(createSentence(js));
                                        break;
                                    case "cetFour":
                                        list.add(createCet4(js));
                                        break;
                                    case "cetSix":
                                        list.add(createCet6(js));
                                        break;
                                    case "kaoyan":
                                        list.add(createKaoyan(js));
                                        break;
                                    case "ee_mean":
                                        list.add(createEE(js));
                                        break;
                                    case "ad":
                                        list.add(createAD(js));
                                        break;
                                }
                            }
                        }

                        // Entries from identity_dic_new are appended after all identity_dic rows,
                        // so those sections always come later in the list no matter where they sit
                        // in the JSON.
                        JSONArray jsonArrayNew = jsonObject.optJSONObject("message").optJSONArray("identity_dic_new");
                        if (jsonArrayNew != null && jsonArrayNew.length() > 0) {
                            for (int i = 0; i < jsonArrayNew.length(); i++) {
                                JSONObject js = jsonArrayNew.optJSONObject(i);
                                String type = js.optString("type");

                                switch (type){
                                    case "examRate"://考试占比
                                        list.add(createExamRateBean(js));
                                        break;
                                    case "mean":
                                        list.add(createMeanBean(js));
                                        break;
                                    case "knowledge":
                                        list.add(createHighScore(js));
                                        break;
                                }

                            }
                        }
                        // The header bean goes out on its own LiveData and is posted even when the
                        // list parsing above produced nothing, so observers of the two fields can
                        // receive values in either order.
                        JSONObject baesInfo = jsonObject.optJSONObject("message").optJSONObject("baesInfo");
                        if (baesInfo != null) {
                            TranslateIdentityXiaobaiBean translateXiaobaiBean = BaseInfoUtils.getTranslateXiaobaiBean(baesInfo);
                            getXiaoBaiLiveData().postValue(translateXiaobaiBean);
                        } else {
                            getXiaoBaiLiveData().postValue(null);
                        }

                        JSONObject share_info = jsonObject.optJSONObject("message").optJSONObject("share_info");
                        if (share_info != null) {
                            String type = share_info.optString("type");
                            // Only share_info.type "share" maps to 0, which adds the share row;
                            // any other type leaves -1 and nothing is added.
                            int i=-1;
                            switch (type){
                                case "share":
                                    i=0;
                                    break;
                            }

                            switch (i){
                                case 0:
                                    ResultShareBean resultShareBean=createShareBean(share_info);
                                    // position is set to the index the bean is about to take;
                                    // because this runs after both arrays are processed, the share
                                    // row is always the last item in the list.
                                    resultShareBean.position=list.size();
                                    list.add(resultShareBean);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reports a generic exception tagged "identity-dict" together with the
                        // full response text, so the failing payload can be examined; the original
                        // exception is only printed.
                        Utils.sendException(new Exception("identity dict error"), "data=" + response, "identity-dict");
                    } finally {
                        // Runs after success or failure, so a response that arrives is always
                        // published as a list and never as null.
                        mLiveData.postValue(list);
                    }


                }
            });
        } catch (Exception e) {
            // Reached only when building or dispatching the request throws synchronously, for
            // example during encoding or signing; response-time errors are handled inside the
            // callback.
            mLiveData.postValue(null);
            e.printStackTrace();
        }

    }

    /**
     * 用户身份是否为 6、2、3、4、24、25、26 之一
     */
    public boolean hasIdentityDict() {
        int identity = IdentityUtils.getIdentity();

        return identity == 6 || identity == 2 || identity == 3 || identity == 4
                || identity == 24 || identity == 25
                || identity == 26;
    }

    /**
     * Builds a single-text row (viewType 5) from the array named name + "_list". Only the first
     * element is kept as text, and text is left unassigned when the array is missing or empty.
     */
    public ResultOneTextBean createOneText(JSONObject jsonObject, String name) {
        ResultOneTextBean resultSentenceBean = new ResultOneTextBean();
        resultSentenceBean.title = jsonObject.optString("title");
        resultSentenceBean.viewType = 5;
        JSONArray jsonArray = jsonObject.optJSONArray(name + "_list");
        if (jsonArray != null && jsonArray.length() > 0) {
            resultSentenceBean.text = jsonArray.optString(0);
        }
        return resultSentenceBean;
    }

    /**
     * Builds a two-column row (viewType 8) of (en, cn) pairs from the array named name + "_list",
     * for example "phrase" reads phrase_list. textList is always a list, empty when the array is
     * missing or empty.
     */
    public ResultTwoTextBean createOneTextMix(JSONObject jsonObject, String name) {
        ResultTwoTextBean resultSentenceBean = new ResultTwoTextBean();
        resultSentenceBean.textList = new ArrayList<>();
        resultSentenceBean.title = jsonObject.optString("title");
        resultSentenceBean.viewType = 8;
        JSONArray jsonArray = jsonObject.optJSONArray(name + "_list");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                Pair<String, String> pair = new Pair<>(jsonObject1.optString("en"), jsonObject1.optString("cn"));
                resultSentenceBean.textList.add(pair);
            }
        }
        return resultSentenceBean;
    }

    /**
     * Builds the exam-share chart (viewType 14), one slice per element of "data". num is read as a
     * fraction of 1 and converted into a sweep angle and a percentage label, and each slice gets a
     * color chosen by its index.
     */
    public IdentityResultExamRateBean createExamRateBean(JSONObject jsonObject){
        IdentityResultExamRateBean identityResultExamRateBean=new IdentityResultExamRateBean();
        identityResultExamRateBean.title=jsonObject.optString("title");
        identityResultExamRateBean.viewType=14;
        identityResultExamRateBean.explanation=jsonObject.optString("explanation");
        identityResultExamRateBean.explanationTitle=jsonObject.optString("explanationTitle");
        JSONArray jsonArray=jsonObject.optJSONArray("data");
        if(jsonArray!=null&&jsonArray.length()>0){
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject1=jsonArray.optJSONObject(i);
                ExamRateBean examRateBean=new ExamRateBean();
                examRateBean.title=jsonObject1.optString("title");
                // optDouble gives NaN for a missing or non-numeric "num", and that NaN then
                // carries into mSweepAngle and the label.
                examRateBean.num=(float) jsonObject1.optDouble("num");
                // With num as a fraction of the full circle, 0.25 gives 360 * 0.25 = 90 degrees of
                // arc.
                examRateBean.mSweepAngle=360*examRateBean.num;
                examRateBean.per=getPer(examRateBean.num,1);
                // Indices 0 to 7 each get their own fixed color; from index 8 on, the default case
                // repeats index 7's color, so slices after the eighth cannot be told apart by
                // color.
                switch (i){
                    case 0:
                        examRateBean.color=Color.parseColor("#FFD952");
                        break;
                    case 1:
                        examRateBean.color=Color.parseColor("#FF9D3B");
                        break;
                    case 2:
                        examRateBean.color=Color.parseColor("#FF5C5C");
                        break;
                    case 3:
                        examRateBean.color=Color.parseColor("#896CE0");
                        break;
                    case 4:
                        examRateBean.color=Color.parseColor("#3BA8FF");
                        break;
                    case 5:
                        examRateBean.color=Color.parseColor("#4DC3AA");
                        break;
                    case 6:
                        examRateBean.color=Color.parseColor("#56E06E");
                        break;
                    case 7:
                        examRateBean.color=Color.parseColor("#AAEC58");
                        break;
                    default:
                        examRateBean.color=Color.parseColor("#AAEC58");
                        break;
                }
                identityResultExamRateBean.mExamRateBeans.add(examRateBean);
            }
        }
        return identityResultExamRateBean;
    }

    /**
     * Builds the meanings section (viewType 15) from "data". The JSON "explanation" and
     * "explanationTitle" fields are stored as keyPoint and keyPointTitle. The section's totalNum
     * is copied onto every item so each item carries both its own displayNum and the shared total.
     */
    public IdentityResultMeanBean createMeanBean(JSONObject jsonObject){
        IdentityResultMeanBean identityResultMeanBean=new IdentityResultMeanBean();
        identityResultMeanBean.title=jsonObject.optString("title");
        identityResultMeanBean.viewType=15;

        identityResultMeanBean.totalNum=jsonObject.optInt("totalNum");
        identityResultMeanBean.keyPoint=jsonObject.optString("explanation");
        identityResultMeanBean.keyPointTitle=jsonObject.optString("explanationTitle");
        JSONArray jsonArray=jsonObject.optJSONArray("data");
        if(jsonArray!=null&&jsonArray.length()>0){
            for (int i=0;i<jsonArray.length();i++){
                IdentityResultMeanItemBean identityResultMeanItemBean=new IdentityResultMeanItemBean();
                JSONObject jsonObject1=jsonArray.optJSONObject(i);
                identityResultMeanItemBean.displayNum=jsonObject1.optInt("displayNum");
                identityResultMeanItemBean.mean=jsonObject1.optString("mean");
                identityResultMeanItemBean.part=jsonObject1.optString("part");
                identityResultMeanItemBean.totalNum=identityResultMeanBean.totalNum;
                identityResultMeanBean.mIdentityResultMeanItemBeans.add(identityResultMeanItemBean);
            }
        }
        return identityResultMeanBean;
    }

    /**
     * Formats per / totle as a percentage with at most two fraction digits, using the device's
     * default locale. For example, 0.25 with totle 1 gives 25 and returns "25%", and 0.3333 gives
     * "33.33%". Trailing zeros are not shown, and the grouping and decimal separators follow the
     * locale.
     */
    private String getPer(float per,float totle){
        //创建一个数值格式化对象
        NumberFormat numberFormat = NumberFormat.getInstance();
        //设置精确到小数点后2位
        numberFormat.setMaximumFractionDigits(2);
        String result = numberFormat.format(per / totle * 100);
        return result+"%";
    }
}
