/*
 * Fetches a word's dictionary entry over the network and turns the JSON reply into an ordered list
 * of display cards for an Android screen. loadData builds, signs and sends a GET request. Its
 * callback walks "message.identity_dic" and then "message.identity_dic_new", passing each element
 * by its "type" string to a create or get helper that fills one bean and sets its viewType, and it
 * appends a share card last. Results reach observers through two LiveData fields: the card list,
 * and a separate base-info bean read from "message.baesInfo". A null card list marks a failed or
 * unsent request, while a parse failure still posts the cards built before it.
 */
package com.velberia.mainpagev10.viewmodel;

import android.app.Application;
import android.graphics.Color;
import android.util.Pair;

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
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends AndroidViewModel so loadData can pass the Application context to Utils.getCommonParams.
 * Apart from its two LiveData fields the model keeps no state, so each loadData call replaces what
 * observers last saw.
 */
public class IdentityDictViewModel extends AndroidViewModel {
    /**
     * Card list for the screen. It holds null after a failed or unsent request, and a list,
     * possibly empty or partial, after any response.
     */
    private MutableLiveData<List<MainContentBaseBean>> mLiveData = new MutableLiveData<>();
    /**
     * Prefix of the response cache key built in loadData. It is joined with the raw word and the
     * current identity before hashing, so the same word gets a separate cache entry per identity.
     */
    private final static String IDENTITY_DICT_CACHE_NAME = "IDENTITY_DICT_CACHE_NAME";

    public IdentityDictViewModel(Application application) {
        super(application);
    }

    /**
     * Returns the same instance on every call, so observers attached once see every later load.
     */
    public MutableLiveData<List<MainContentBaseBean>> getLiveData() {
        return mLiveData;
    }

    /**
     * Getter for the public field below. Both give the same object, and loadData posts through
     * this getter.
     */
    public MutableLiveData<TranslateIdentityXiaobaiBean> getXiaoBaiLiveData() {
        return xiaoBaiLiveData;
    }

    /**
     * Receives the bean built from "message.baesInfo", or null when the reply has none. It is
     * posted separately from the card list, so the two values may reach observers at different
     * moments.
     */
    public MutableLiveData<TranslateIdentityXiaobaiBean> xiaoBaiLiveData = new MutableLiveData<>();

    /**
     * Builds card viewType 2 from "big_data_analysis_list", an array of rows in which each row is
     * an array of {content, style} objects; each row becomes a list of (content, style) pairs.
     * Rows are added even when empty, so row positions are kept: [[{"content":"a","style":1}],[]]
     * gives two rows, the first holding ("a",1) and the second empty. A missing outer array leaves
     * list empty but non-null.
     */
    private ResultBigDataBean createBigData(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("big_data_analysis_list");
        ResultBigDataBean bigDataBean = new ResultBigDataBean();
        bigDataBean.title = jsonObject.optString("title");
        bigDataBean.from = jsonObject.optString("from");
        bigDataBean.viewType = 2;
        bigDataBean.list = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                List<Pair<String, Integer>> list = new ArrayList<>();
                JSONArray tempArray = jsonArray.optJSONArray(i);
                if (tempArray != null && tempArray.length() > 0) {
                    for (int j = 0; j < tempArray.length(); j++) {
                        JSONObject tempJson = tempArray.optJSONObject(j);
                        // optInt yields 0 when "style" is missing or not numeric, so a segment
                        // with no style gets style 0. Each row element must be an object, because
                        // optJSONObject returns null otherwise and this call then throws.
                        list.add(new Pair<String, Integer>(tempJson.optString("content"), tempJson.optInt("style")));
                    }
                }
                bigDataBean.list.add(list);
            }
        }
        return bigDataBean;
    }

    /**
     * Card viewType 7 keeps "part_list" as a raw JSONArray without parsing it. The field is null
     * when the key is absent or does not hold an array.
     */
    private ResultSameAnalysisBean createSameAnalysis(JSONObject jsonObject) {
        ResultSameAnalysisBean sameAnalysisBean = new ResultSameAnalysisBean();
        sameAnalysisBean.jsonArray = jsonObject.optJSONArray("part_list");
        sameAnalysisBean.title = jsonObject.optString("title");
        sameAnalysisBean.viewType = 7;
        return sameAnalysisBean;
    }

    /**
     * Card viewType 9 stores the "cetFour_list" array as JSON text. The key must hold an array:
     * otherwise optJSONArray returns null and toString throws, which lands in onResponse's catch
     * and ends parsing, so only the cards built before this one are posted.
     */
    private ResultCet4Bean createCet4(JSONObject jsonObject) {
        ResultCet4Bean bean = new ResultCet4Bean();
        bean.jsonArray = jsonObject.optJSONArray("cetFour_list").toString();
        bean.title = jsonObject.optString("title");
        bean.viewType = 9;
        return bean;
    }

    /**
     * Same pattern as createCet4 with "cetSix_list" and viewType 10. A missing array throws in the
     * same way.
     */
    private ResultCet6Bean createCet6(JSONObject jsonObject) {
        ResultCet6Bean bean = new ResultCet6Bean();
        bean.jsonArray = jsonObject.optJSONArray("cetSix_list").toString();
        bean.title = jsonObject.optString("title");
        bean.viewType = 10;
        return bean;
    }

    /**
     * Same pattern as createCet4 with "kaoyan_list" and viewType 12. The array is required.
     */
    private ResultKaoyanBean createKaoyan(JSONObject jsonObject) {
        ResultKaoyanBean bean = new ResultKaoyanBean();
        bean.jsonArray = jsonObject.optJSONArray("kaoyan_list").toString();
        bean.title = jsonObject.optString("title");
        bean.viewType = 12;
        return bean;
    }

    /**
     * Ad card with viewType 13. No title is read; only the "ad_data" object is handed to
     * Utils.createAdStreamObject, which receives null when the key is missing.
     */
    private MainContentAdBean createAD(JSONObject jsonObject) {
        MainContentAdBean bean = new MainContentAdBean();
        bean.mADStream = Utils.createAdStreamObject(jsonObject.optJSONObject("ad_data"));
        bean.viewType = 13;
        return bean;
    }

    /**
     * Same pattern as createCet4 with "ee_mean_list" and viewType 11. The array is required.
     */
    private ResultEEBean createEE(JSONObject jsonObject) {
        ResultEEBean bean = new ResultEEBean();
        bean.jsonArray = jsonObject.optJSONArray("ee_mean_list").toString();
        bean.title = jsonObject.optString("title");
        bean.viewType = 11;
        return bean;
    }

    /**
     * Card viewType 6. Each element of "near_word_list" is a group with a "part" title and a
     * "list" of strings, and each group becomes one ResultWordsBean in wordsBeanList. Unlike
     * createNearWords, a group's words stays null when its "list" is missing or empty, so readers
     * of a group must allow null as well as content.
     */
    private ResultDerivedWordsBean createDerivedWords(JSONObject jsonObject) {
        ResultDerivedWordsBean bean = new ResultDerivedWordsBean();
        bean.title = jsonObject.optString("title");
        bean.wordsBeanList = new ArrayList<>();
        bean.viewType = 6;
        JSONArray jsonArray = jsonObject.optJSONArray("near_word_list");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each group element must be an object, because a non-object entry yields null
                // here and the next line throws.
                JSONObject tempJson = jsonArray.optJSONObject(i);
                ResultWordsBean subBean = new ResultWordsBean();
                subBean.title = tempJson.optString("part");
                JSONArray tempArray = tempJson.optJSONArray("list");
                if (tempArray != null && tempArray.length() > 0) {
                    subBean.words = new ArrayList<>();
                    for (int k = 0; k < tempArray.length(); k++) {
                        subBean.words.add(tempArray.optString(k));
                    }
                }
                bean.wordsBeanList.add(subBean);
            }
        }
        return bean;
    }

    /**
     * Card viewType 3. It reads the same "near_word_list" key as createDerivedWords but expects
     * flat strings. words is always non-null and is empty when the array is missing.
     */
    private ResultWordsBean createNearWords(JSONObject jsonObject) {
        ResultWordsBean bean = new ResultWordsBean();
        bean.title = jsonObject.optString("title");
        bean.words = new ArrayList<>();
        bean.viewType = 3;
        JSONArray jsonArray = jsonObject.optJSONArray("near_word_list");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // optString turns a non-string element into its text, so a number 5 in the array
                // becomes "5".
                bean.words.add(jsonArray.optString(i));
            }
        }
        return bean;
    }

    /**
     * Card viewType 4 holds at most two sub-sentence entries: "zhenti_sentence" first, then
     * "oxford_sentence". Each entry is skipped when its key is absent or JSON null, since isNull
     * is true for both.
     */
    private ResultSentenceBean createSentence(JSONObject jsonObject) {
        ResultSentenceBean bean = new ResultSentenceBean();
        bean.title = jsonObject.optString("title");
        bean.viewType = 4;
        bean.subSentenceList = new ArrayList<>();
        if (!jsonObject.isNull("zhenti_sentence")) {
            JSONObject zhentiJson = jsonObject.optJSONObject("zhenti_sentence");
            ResultSubSentenceBean zhentiBean = new ResultSubSentenceBean();
            zhentiBean.title = zhentiJson.optString("title");
            // Only the first entry of sentence_list is kept, as an (en, cn) pair. The list must
            // exist and hold an object at index 0; otherwise this line throws and onResponse's
            // catch stops parsing.
            zhentiBean.realSentence = new Pair<String, String>(zhentiJson.optJSONArray("sentence_list").optJSONObject(0).optString("en"), zhentiJson.optJSONArray("sentence_list").optJSONObject(0).optString("cn"));
            bean.subSentenceList.add(zhentiBean);
        }
        if (!jsonObject.isNull("oxford_sentence")) {
            JSONObject oxfordJson = jsonObject.optJSONObject("oxford_sentence");
            ResultSubSentenceBean oxfordBean = new ResultSubSentenceBean();
            oxfordBean.title = oxfordJson.optString("title");
            oxfordBean.realSentence = new Pair<String, String>(oxfordJson.optJSONArray("sentence_list").optJSONObject(0).optString("en"), oxfordJson.optJSONArray("sentence_list").optJSONObject(0).optString("cn"));
            bean.subSentenceList.add(oxfordBean);
        }
        return bean;
    }

    /**
     * Card viewType 5. The list key comes from the type, so "voice_memory" reads
     * "voice_memory_list". Only element 0 is used, and text keeps its default when the list is
     * missing or empty.
     */
    private ResultOneTextBean createOneText(JSONObject jsonObject, String name) {
        ResultOneTextBean bean = new ResultOneTextBean();
        bean.title = jsonObject.optString("title");
        bean.viewType = 5;
        JSONArray jsonArray = jsonObject.optJSONArray(name + "_list");
        if (jsonArray != null && jsonArray.length() > 0) {
            bean.text = jsonArray.optString(0);
        }
        return bean;
    }

    /**
     * Card viewType 8 uses the same key rule as createOneText, so "fixed_match" reads
     * "fixed_match_list". Every element becomes an (en, cn) pair in array order, and textList is
     * empty but non-null when the array is missing.
     */
    private ResultTwoTextBean createOneTextMix(JSONObject jsonObject, String name) {
        ResultTwoTextBean bean = new ResultTwoTextBean();
        bean.textList = new ArrayList<>();
        bean.title = jsonObject.optString("title");
        bean.viewType = 8;
        JSONArray jsonArray = jsonObject.optJSONArray(name + "_list");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempJson = jsonArray.optJSONObject(i);
                Pair pair = new Pair<>(tempJson.optString("en"), tempJson.optString("cn"));
                bean.textList.add(pair);
            }
        }
        return bean;
    }

    /**
     * Card viewType 14, whose entries each carry a fraction, an angle, a percent label and a
     * colour. Each "data" element's "num" is read as a share of the whole: num 0.25 gives an angle
     * of 90 and the label "25%".
     */
    private IdentityResultExamRateBean createExamRateBean(JSONObject jsonObject) {
        IdentityResultExamRateBean bean = new IdentityResultExamRateBean();
        bean.title = jsonObject.optString("title");
        bean.viewType = 14;
        bean.explanation = jsonObject.optString("explanation");
        bean.explanationTitle = jsonObject.optString("explanationTitle");
        JSONArray tempArray = jsonObject.optJSONArray("data");
        if (tempArray != null && tempArray.length() > 0) {
            for (int i = 0; i < tempArray.length(); i++) {
                JSONObject jsonObject1 = tempArray.optJSONObject(i);
                ExamRateBean examRateBean = new ExamRateBean();
                examRateBean.title = jsonObject1.optString("title");
                // optDouble yields NaN when "num" is missing or not numeric, and that NaN carries
                // into the angle and the label.
                examRateBean.num = (float) jsonObject1.optDouble("num");
                // Multiplying by 360 treats num as a share of a full circle, so shares that add up
                // to 1 fill exactly 360 degrees.
                examRateBean.mSweepAngle = examRateBean.num * 360;
                examRateBean.per = getPer(examRateBean.num, 1f);
                // The colour is picked by position in the array, not by content. Indexes 0 to 6
                // get distinct colours, and index 7 and every later one share one colour, so with
                // ten entries the last three look alike.
                switch (i) {
                    case 0:
                        examRateBean.color = Color.parseColor("#FFD952");
                        break;
                    case 1:
                        examRateBean.color = Color.parseColor("#FF9D3B");
                        break;
                    case 2:
                        examRateBean.color = Color.parseColor("#FF5C5C");
                        break;
                    case 3:
                        examRateBean.color = Color.parseColor("#896CE0");
                        break;
                    case 4:
                        examRateBean.color = Color.parseColor("#3BA8FF");
                        break;
                    case 5:
                        examRateBean.color = Color.parseColor("#4DC3AA");
                        break;
                    case 6:
                        examRateBean.color = Color.parseColor("#56E06E");
                        break;
                    case 7:
                        examRateBean.color = Color.parseColor("#AAEC58");
                        break;
                    default:
                        examRateBean.color = Color.parseColor("#AAEC58");
                        break;

                }
                bean.mExamRateBeans.add(examRateBean);
            }
        }

        return bean;
    }

    /**
     * Card viewType 15. The card-level "totalNum" is copied into every item, so each item holds
     * its own displayNum next to the shared total. Here "explanation" and "explanationTitle" go
     * into the keyPoint fields, while createExamRateBean keeps them under their own names.
     */
    private IdentityResultMeanBean createMeanBean(JSONObject jsonObject) {
        IdentityResultMeanBean bean = new IdentityResultMeanBean();
        bean.title = jsonObject.optString("title");
        bean.viewType = 15;
        bean.totalNum = jsonObject.optInt("totalNum");
        bean.keyPoint = jsonObject.optString("explanation");
        bean.keyPointTitle = jsonObject.optString("explanationTitle");
        JSONArray tempArray = jsonObject.optJSONArray("data");
        if (tempArray != null && tempArray.length() > 0) {
            for (int i = 0; i < tempArray.length(); i++) {
                IdentityResultMeanItemBean item = new IdentityResultMeanItemBean();
                JSONObject jsonObject1 = tempArray.optJSONObject(i);
                item.displayNum = jsonObject1.optInt("displayNum");
                item.mean = jsonObject1.optString("mean");
                item.part = jsonObject1.optString("part");
                item.totalNum = bean.totalNum;
                bean.mIdentityResultMeanItemBeans.add(item);
            }
        }
        return bean;
    }

    /**
     * Formats num/sum as a percentage with at most two fraction digits in the default locale. For
     * example 0.5 and 1 give "50%", and 0.3333 and 1 give "33.33%". The locale can change the
     * decimal separator. The only caller passes sum 1, so num is already a fraction.
     */
    private String getPer(float num, float sum) {
        // 创建一个数值格式化对象
        NumberFormat numberFormat = NumberFormat.getInstance();
        // 设置精确到小数点后2位
        numberFormat.setMaximumFractionDigits(2);
        // The digit limit is only a maximum and trailing zeros are dropped, so 0.5 gives "50", not
        // "50.00".
        String result = numberFormat.format(num / sum * 100);
        return result + "%";
    }


    /**
     * Card viewType 16 is a container whose "data" array holds sub-sections picked by "type":
     * "fixed_phrase" goes to getGddpBean (161), "sentence" to getZthgBean (162) and
     * "expand_knowledge" to getTzzsBean (163). Other types are skipped, and array order is kept.
     * "data" must be present because it is not null-checked; a missing array throws into
     * onResponse's catch.
     */
    private ResultHighScoreBean createHighScore(JSONObject jsonObject) {
        ResultHighScoreBean bean = new ResultHighScoreBean();
        bean.viewType = 16;
        bean.title = jsonObject.optString("title");
        JSONArray array = jsonObject.optJSONArray("data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject tempJsonObject = array.optJSONObject(i);
            String type = tempJsonObject.optString("type");
            switch (type) {
                case "fixed_phrase":
                    bean.arrayList.add(getGddpBean(tempJsonObject));
                    break;
                case "sentence":
                    bean.arrayList.add(getZthgBean(tempJsonObject));
                    break;
                case "expand_knowledge":
                    bean.arrayList.add(getTzzsBean(tempJsonObject));
                    break;
            }
        }
        return bean;
    }

    /**
     * Sub-section viewType 161. Each "fixed_phrase_list" element becomes an en/cn item in order.
     * The list must exist, because it is not null-checked.
     */
    private MainContentBaseBean getGddpBean(JSONObject jsonObject) {
        ResultHighScoreEmptyBean bean = new ResultHighScoreEmptyBean<ResultHighScoreGDDPItemBean>();
        bean.title = jsonObject.optString("title");
        bean.viewType = 161;
        JSONArray array = jsonObject.optJSONArray("fixed_phrase_list");
        for (int i = 0; i < array.length(); i++) {
            JSONObject tempJsonObject = array.optJSONObject(i);
            ResultHighScoreGDDPItemBean item = new ResultHighScoreGDDPItemBean();
            item.en = tempJsonObject.optString("en");
            item.cn = tempJsonObject.optString("cn");
            bean.arrayList.add(item);

        }

        return bean;
    }

    /**
     * Same as getGddpBean but reads "expand_knowledge_list", sets viewType 163 and reuses the same
     * item type.
     */
    private MainContentBaseBean getTzzsBean(JSONObject jsonObject) {
        ResultHighScoreEmptyBean bean = new ResultHighScoreEmptyBean<ResultHighScoreGDDPItemBean>();
        bean.title = jsonObject.optString("title");
        bean.viewType = 163;
        JSONArray array = jsonObject.optJSONArray("expand_knowledge_list");
        for (int i = 0; i < array.length(); i++) {
            JSONObject tempJsonObject = array.optJSONObject(i);
            ResultHighScoreGDDPItemBean item = new ResultHighScoreGDDPItemBean();
            item.en = tempJsonObject.optString("en");
            item.cn = tempJsonObject.optString("cn");
            bean.arrayList.add(item);

        }

        return bean;
    }

    /**
     * Sub-section viewType 162. Each element of "sentence" holds a nested "sentence" object (en,
     * cn, from) and a "mean" object (mean, part). Both are required, and one item joins their
     * fields.
     */
    private MainContentBaseBean getZthgBean(JSONObject jsonObject) {
        ResultHighScoreEmptyBean bean = new ResultHighScoreEmptyBean<ResultHighScoreZTHGItemBean>();
        bean.viewType = 162;
        bean.title = jsonObject.optString("title");
        JSONArray array = jsonObject.optJSONArray("sentence");
        for (int i = 0; i < array.length(); i++) {
            JSONObject tempJsonObject = array.optJSONObject(i);
            JSONObject sentenceObject = tempJsonObject.optJSONObject("sentence");
            JSONObject meanObject = tempJsonObject.optJSONObject("mean");
            ResultHighScoreZTHGItemBean item = new ResultHighScoreZTHGItemBean();
            item.meaning = meanObject.optString("mean");
            item.part = meanObject.optString("part");
            item.en = sentenceObject.optString("en");
            item.cn = sentenceObject.optString("cn");
            item.from = sentenceObject.optString("from");
            bean.arrayList.add(item);
        }
        return bean;
    }


    /**
     * Card viewType 17. "shareUrl" goes into shareImageUrl, and hasPdf is read as an int that is 0
     * when missing.
     */
    private ResultShareBean createShareBean(JSONObject jsonObject) {
        ResultShareBean bean = new ResultShareBean();
        bean.viewType = 17;
        bean.shareImageUrl = jsonObject.optString("shareUrl");
        bean.title = jsonObject.optString("title");
        bean.hasPdf = jsonObject.optInt("hasPdf");
        return bean;
    }

    /**
     * Takes its fields from BaseInfoUtils and only adds viewType 1 so the bean can sit in the card
     * list. The same helper builds the separate xiaobai bean in onResponse, which gets no
     * viewType.
     */
    private TranslateIdentityXiaobaiBean createBaseInfoBean(JSONObject jsonObject) {
        TranslateIdentityXiaobaiBean bean = BaseInfoUtils.getTranslateXiaobaiBean(jsonObject);
        bean.viewType = 1;
        return bean;
    }

    /**
     * Starts an async lookup of word in dictionary dic_id and returns at once; results arrive
     * through mLiveData and xiaoBaiLiveData. Calls are neither cancelled nor ordered, so with two
     * overlapping calls observers end up with whichever response arrives last, whatever word it
     * was for.
     */
    public void loadData(String word, int dic_id, boolean isUpdate) {
        try {
            // The word is percent-encoded before it goes into the params, while the cache key
            // below uses the raw word.
            String encodeWord = URLEncoder.encode(word, "utf8");
            LinkedHashMap<String, String> params = Utils.getCommonParams(getApplication());
            params.put("word", encodeWord);
            params.put("dic_id", dic_id + "");
            int currentIdentity = Utils.getV10Identity();
            // needNew is "1" only when isUpdate is false and the identity is 6, 2, 3 or 4. For
            // example, identity 5 with isUpdate false sends "0", identity 3 with isUpdate false
            // sends "1", and any identity with isUpdate true sends "0".
            if (isUpdate || !(currentIdentity == 6 || currentIdentity == 2 || currentIdentity == 3 || currentIdentity == 4)) {
                params.put("needNew", "0");
            } else {
                params.put("needNew", "1");
            }
            params.put("key", "1000001");
            // The signature is computed from the map as it stands, so it goes in after every other
            // parameter; a parameter added after this line would not be covered by it.
            params.put("signature", Utils.getSignatureWithPath(params, Const.SEARCH_NET_WORD_NEW_URL, Crypto.getOxfordDownloadSecret()));
            // The cache key is the MD5 of the prefix, the raw word and the identity, which is read
            // again for this purpose. The same word under identities 2 and 3 therefore gets two
            // cache entries.
            OkHttpUtils.get()
                    .url(Const.SEARCH_NET_WORD_NEW_URL)
                    .params(params)
                    .build()
                    .cache(MD5Calculator.calculateMD5(IDENTITY_DICT_CACHE_NAME + word + Utils.getV10Identity()))
                    .cacheFirst(false)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // setValue requires the main thread, so this line depends on onError
                            // being called there. The other paths use postValue, which may be
                            // called from any thread.
                            mLiveData.setValue(null);
                        }

                        @Override
                        public void onResponse(String response) {
                            // The list is created outside the try so the finally block can post it
                            // after a partial parse: cards added before an exception are kept, and
                            // later ones are lost.
                            List<MainContentBaseBean> list = new ArrayList<>();
                            try {
                                JSONObject resultJson = new JSONObject(response);
                                // "message" must be an object; otherwise this throws and an empty
                                // list is posted.
                                JSONArray tempJsonArray = resultJson.optJSONObject("message")
                                        .optJSONArray("identity_dic");
                                if (tempJsonArray != null && tempJsonArray.length() > 0) {
                                    for (int i = 0; i < tempJsonArray.length(); i++) {
                                        JSONObject tempJson = tempJsonArray.optJSONObject(i);
                                        MainContentBaseBean bean;
                                        String type = tempJson.optString("type");
                                        // A type not listed here gets no card and raises no error,
                                        // so unknown types from the server do not stop parsing.
                                        switch (type) {
                                            // "baesInfo" is matched as spelled. This element
                                            // becomes a viewType 1 card in the list, separate from
                                            // the message-level "baesInfo" handled further down.
                                            case "baesInfo":
                                                bean = createBaseInfoBean(tempJson);
                                                list.add(bean);
                                                break;
                                            case "stems_affixes":
                                            case "associative_memory":
                                            case "voice_memory":
                                                // The type string is passed on so the helper reads
                                                // "<type>_list".
                                                bean = createOneText(tempJson, type);
                                                list.add(bean);
                                                break;
                                            case "near_word":
                                                bean = createNearWords(tempJson);
                                                list.add(bean);
                                                break;
                                            case "derived_words":
                                                bean = createDerivedWords(tempJson);
                                                list.add(bean);
                                                break;
                                            case "sentence":
                                                bean = createSentence(tempJson);
                                                list.add(bean);
                                                break;
                                            case "phrase":
                                            case "fixed_match":
                                            case "fixed_phrase":
                                                bean = createOneTextMix(tempJson, type);
                                                list.add(bean);
                                                break;
                                            case "sameAnalysis":
                                                bean = createSameAnalysis(tempJson);
                                                list.add(bean);
                                                break;
                                            case "big_data_analysis":
                                                bean = createBigData(tempJson);
                                                list.add(bean);
                                                break;
                                            case "cetFour":
                                                bean = createCet4(tempJson);
                                                list.add(bean);
                                                break;
                                            case "cetSix":
                                                bean = createCet6(tempJson);
                                                list.add(bean);
                                                break;
                                            case "kaoyan":
                                                bean = createKaoyan(tempJson);
                                                list.add(bean);
                                                break;
                                            case "ad":
                                                bean = createAD(tempJson);
                                                list.add(bean);
                                                break;
                                            case "ee_mean":
                                                bean = createEE(tempJson);
                                                list.add(bean);
                                                break;
                                        }
                                    }
                                }

                                // Cards from "identity_dic_new" always follow every card from
                                // "identity_dic", whatever their order in the reply.
                                JSONArray tempJsonArrayNew = resultJson.optJSONObject("message")
                                        .optJSONArray("identity_dic_new");
                                if (tempJsonArrayNew != null && tempJsonArrayNew.length() > 0) {
                                    for (int i = 0; i < tempJsonArrayNew.length(); i++) {
                                        JSONObject tempJson = tempJsonArrayNew.optJSONObject(i);
                                        MainContentBaseBean bean;
                                        String type = tempJson.optString("type");
                                        switch (type) {
                                            case "examRate":
                                                bean = createExamRateBean(tempJson);
                                                list.add(bean);
                                                break;
                                            case "mean":
                                                bean = createMeanBean(tempJson);
                                                list.add(bean);
                                                break;
                                            case "knowledge":
                                                bean = createHighScore(tempJson);
                                                list.add(bean);
                                                break;
                                        }
                                    }
                                }
                                // Message-level base info goes to the separate LiveData. Null is
                                // posted when it is absent, so a bean from an earlier word is
                                // replaced rather than kept.
                                JSONObject baseInfoJson = resultJson.optJSONObject("message").optJSONObject("baesInfo");
                                if (baseInfoJson != null){
                                    TranslateIdentityXiaobaiBean xiaobaiBean = BaseInfoUtils.getTranslateXiaobaiBean(baseInfoJson);
                                    getXiaoBaiLiveData().postValue(xiaobaiBean);
                                }else {
                                    getXiaoBaiLiveData().postValue(null);
                                }
                                JSONObject shareJson = resultJson.optJSONObject("message")
                                        .optJSONObject("share_info");
                                // Only a share_info of type "share" adds a card, and it is
                                // appended after all the others.
                                if (shareJson != null) {
                                    String shareType = shareJson.optString("type");
                                    switch (shareType) {
                                        case "share":
                                            ResultShareBean bean = createShareBean(shareJson);
                                            // position records the card's own index, which is the
                                            // list size before adding; with five cards already
                                            // present it is 5.
                                            bean.position = list.size();
                                            list.add(bean);
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Reports a generic exception together with the full response
                                // text; the actual exception is only printed locally.
                                Utils.sendException(new Exception("identity dict error"), "data=" + response, "identity-dict");
                            } finally {
                                // Always runs, so after a response observers get a non-null list
                                // even when parsing failed, whereas onError posts null.
                                mLiveData.postValue(list);
                            }

                        }
                    });
        } catch (Exception e) {
            // Reached when the request fails before it is sent, for example when encoding or
            // signing throws. Observers see null, as after a network error.
            mLiveData.postValue(null);
            e.printStackTrace();
        }
    }
}
