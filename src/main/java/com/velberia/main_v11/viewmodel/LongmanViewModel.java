/*
 * Fetches a word's Longman dictionary entry, and separately its display configuration, from the
 * dictionary server with signed GET requests, and publishes the outcome through three LiveData
 * holders. loadData sends the request and reads the response's "code": on success parseJson groups
 * the returned entries by part of speech, building each head with parseHead, its inflections with
 * parseInflections and its inflection tags with parseTag, and posts one LongmanPosBean to mData.
 * Other handled codes and failures go to mStatus as a StatusBean. checkAuthorization is
 * independent of loadData and posts either parsed config data or null to mAuthorizationData. All
 * results are set with postValue, which may be called from any thread.
 */
package com.velberia.main_v11.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velberia.Application.KApp;
import com.velberia.UrlConst;
import com.velberia.bean.LongmanAuthorizationData;
import com.velberia.bean.dict.LongmanBaseBean;
import com.velberia.bean.dict.LongmanBean;
import com.velberia.bean.dict.LongmanHeadBean;
import com.velberia.bean.dict.LongmanInflectionBean;
import com.velberia.bean.dict.LongmanInflectionTagBean;
import com.velberia.bean.dict.LongmanPosBean;
import com.velberia.bean.dict.LongmanTagBean;
import com.velberia.interfaces.ILongmanAuthorizationData;
import com.velberia.util.Crypto;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LongmanViewModel extends ViewModel {

    /**
     * Set only by parseJson, once per successful loadData, with the whole grouped result.
     */
    private MutableLiveData<LongmanPosBean> mData;
    /**
     * Receives every loadData outcome other than a parsed result: network errors, parse failures
     * and the no-result and update codes.
     */
    private MutableLiveData<StatusBean> mStatus;
    /**
     * Holds the config from checkAuthorization; null is posted for every kind of failure, so
     * observers must treat null as "not available".
     */
    private MutableLiveData<ILongmanAuthorizationData> mAuthorizationData;


    /**
     * Values of the server's "code" field that loadData tells apart; CODE_UNKNOWN_ERROR is also
     * used locally for network errors and exceptions.
     */
    public static final int CODE_NO_RESULT = -2;
    public static final int CODE_HAVE_RESULT = 0;
    public static final int CODE_UNKNOWN_ERROR = -100;
    public static final int CODE_ERROR_UPDATE = -3;
    public static final int CODE_ERROR_NO_UPDATE = -4;

    public LongmanViewModel() {
        mData = new MutableLiveData<>();
        mStatus = new MutableLiveData<>();
        mAuthorizationData = new MutableLiveData<>();
    }

    /**
     * Returns the mutable holder itself, so callers can observe it and can also set it.
     */
    public MutableLiveData<LongmanPosBean> getLiveData() {
        return mData;
    }

    public MutableLiveData<StatusBean> getStatus() {
        return mStatus;
    }

    public MutableLiveData<ILongmanAuthorizationData> getAuthorizationData() {
        return mAuthorizationData;
    }


    /**
     * Builds the same signed request as loadData, but against the config path, and reports only
     * the parsed LongmanAuthorizationData or null.
     */
    public void checkAuthorization(String no) {
        String url = UrlConst.DICTIONARY_URL + "/dictionary/show/config";
        Map<String, String> map = Utils.getCommonParams(KApp.getApplication());
        String urlNo = "";
        try {
            // If encoding failed, urlNo would stay empty and that empty value would replace the
            // word after signing.
            urlNo = URLEncoder.encode(no, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("key", "APP_KEY_PLACEHOLDER");
        map.put("word", no);

        // sign with the raw word, then send it URL-encoded
        String signature = Utils.getSignatureWithPath(map, url, Crypto.getOxfordDownloadSecret());
        // The signature is put in after signing, so it is not part of the signed data; for a word
        // such as "café" the signature covers "café" while the request carries "caf%C3%A9".
        map.put("signature", signature);
        map.put("word", urlNo);

        OkHttpUtils.get().url(url).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure gives the same null as a bad or rejected response, so
                // observers cannot tell the causes apart.
                mAuthorizationData.postValue(null);
            }

            @Override
            public void onResponse(String response) {
                try {
                    LongmanAuthorizationData data = new Gson().fromJson(response, LongmanAuthorizationData.class);
                    // Only code 0 with a non-null data part counts as success; a well-formed reply
                    // with any other code posts null.
                    if (data != null && data.getData() != null && data.getCode() == 0) {
                        mAuthorizationData.postValue(data);
                    } else {
                        mAuthorizationData.postValue(null);
                    }
                } catch (JsonSyntaxException e) {
                    mAuthorizationData.postValue(null);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the entry for one word and reports either a LongmanPosBean on mData or a StatusBean
     * on mStatus; mContext is passed through to the sense parser.
     */
    public void loadData(String no, final Context mContext) {
        String url = UrlConst.DICTIONARY_URL + "/dictionary/longman";
        Map<String, String> map = Utils.getCommonParams(KApp.getApplication());
        String urlNo = "";
        try {
            urlNo = URLEncoder.encode(no, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("key", "APP_KEY_PLACEHOLDER");
        // Order matters here: the raw word is signed first and only then replaced by its encoded
        // form, so the signature must be computed between these two puts.
        map.put("word", no);

        // sign with the raw word, then send it URL-encoded
        String signature = Utils.getSignatureWithPath(map, url, Crypto.getOxfordDownloadSecret());
        map.put("signature", signature);
        map.put("word", urlNo);

        OkHttpUtils.get().url(url).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                getStatus().postValue(new StatusBean(CODE_UNKNOWN_ERROR, ""));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without "code" reads as CODE_UNKNOWN_ERROR (-100), which none of
                    // the branches below matches, so nothing is posted for it; the same holds for
                    // any other unlisted code.
                    int code = jsonObject.optInt("code", CODE_UNKNOWN_ERROR);
                    if (code == CODE_HAVE_RESULT) {
                        // getJSONArray throws if "data" is missing or not an array, and the catch
                        // below then reports CODE_UNKNOWN_ERROR instead of a result.
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        parseJson(dataArray, mContext);
                    } else if (code == CODE_NO_RESULT) {
                        getStatus().postValue(new StatusBean(CODE_NO_RESULT, ""));
                    } else if (code == CODE_ERROR_UPDATE) {
                        // Both update codes carry the server's "msg" text; optString gives "" when
                        // it is absent.
                        getStatus().postValue(new StatusBean(CODE_ERROR_UPDATE, jsonObject.optString("msg")));
                    } else if (code == CODE_ERROR_NO_UPDATE) {
                        getStatus().postValue(new StatusBean(CODE_ERROR_NO_UPDATE, jsonObject.optString("msg")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getStatus().postValue(new StatusBean(CODE_UNKNOWN_ERROR, ""));
                }
            }
        });
    }

    /**
     * Example: entries with POS "noun", "verb", "noun" give posList ["noun", "verb"], and the noun
     * bean's list holds head 1, its senses and inflections, then head 3 and its own. An empty
     * array posts a LongmanPosBean with an empty list and map.
     */
    private void parseJson(JSONArray dataArray, Context mContext) throws JSONException {
        // The bean for an entry is put in the map before its senses and inflections are added, so
        // every later add to its list is still seen through the map. A later entry with the same
        // part of speech adds its head, senses and inflections to that part's bean.
        Map<String, LongmanBean> beanMap = new HashMap<>(10);
        LongmanPosBean longmanPosBean = new LongmanPosBean();
        List<String> posList = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject object = dataArray.getJSONObject(i);
            // optString gives "" when "POS" is missing, so every entry without one is grouped
            // under the empty key.
            String pos = object.optString("POS");
            LongmanBean longmanBean = beanMap.get(pos);
            if (longmanBean == null) {
                posList.add(pos);
                longmanBean = new LongmanBean();
            }

            // Required: getJSONObject throws when an entry has no "Head", which aborts the whole
            // parse.
            JSONObject headObject = object.getJSONObject("Head");
            LongmanHeadBean longmanHeadBean = parseHead(headObject);
            longmanBean.getBeanList().add(longmanHeadBean);

            // Keyed by part of speech; posList holds each part of speech once.
            beanMap.put(pos, longmanBean);

            if (!Utils.isNull(object.optString("Sense"))) {
                // The raw "Sense" text and the head's "HWD" value go to Utils.parseShiyiBean; the
                // beans it returns are placed right after their head in the list.
                ArrayList<LongmanBaseBean> shiyiArray = Utils.parseShiyiBean(object.optString("Sense"), headObject.optString("HWD"), mContext);
                if (shiyiArray != null && shiyiArray.size() > 0) {
                    longmanBean.getBeanList().addAll(shiyiArray);
                }
            }
            JSONArray inflectionsArray = headObject.optJSONArray("Inflections");
            // A tag bean is made for every entry but only added when "Inflections" exists; an
            // empty array still adds one with an empty list.
            LongmanTagBean longmanTagBean = new LongmanTagBean();
            List<LongmanInflectionBean> inflectionBeanList = parseInflections(inflectionsArray);
            if (inflectionBeanList != null) {
                longmanTagBean.setBeanList(inflectionBeanList);
                longmanBean.getBeanList().add(longmanTagBean);
            }
            // A missing "InflectionsTag" gives null here, and parseTag then returns the bean's tags
            // as they are (an empty tag bean for a new part of speech).
            LongmanInflectionTagBean longmanInflectionTagBean = parseTag(headObject.optJSONObject("InflectionsTag"), longmanBean.getLongmanInflectionTagBean());
            longmanBean.setLongmanInflectionTagBean(longmanInflectionTagBean);
        }
        longmanPosBean.setPosList(posList);
        longmanPosBean.setLongmanBeanMap(beanMap);
        // Posted only after every entry is parsed, so observers never see a partly built result.
        mData.postValue(longmanPosBean);
    }

    /**
     * Copies the head's display fields into a new LongmanHeadBean; each field is set only when its
     * key is present, so absent keys leave the bean's own defaults.
     */
    private LongmanHeadBean parseHead(JSONObject head) throws JSONException {
        JSONObject levelObject = head.optJSONObject("LEVEL");
        LongmanHeadBean longmanHeadBean = new LongmanHeadBean();
        if (levelObject != null) {
            // A "LEVEL" object without "value" gives -1.
            longmanHeadBean.setLevel(levelObject.optInt("value", -1));
        }

        JSONArray freqArray = head.optJSONArray("FREQ");
        List<LongmanHeadBean.FreqBean> freqBeans = new ArrayList<>();
        if (freqArray != null) {
            for (int i = 0; i < freqArray.length(); i++) {
                // Each FREQ string fills both fields of its FreqBean.
                freqBeans.add(longmanHeadBean.new FreqBean(freqArray.getString(i), freqArray.getString(i)));
            }
            longmanHeadBean.setFreqList(freqBeans);
        }
        String freqString = head.optString("AC");
        if (!TextUtils.isEmpty(freqString)) {
            // The AC value is appended to the same list after the FREQ items, so FREQ ["S1", "W2"]
            // plus AC "x" gives three beans; with no FREQ the list holds AC alone.
            freqBeans.add(longmanHeadBean.new FreqBean("AC", freqString));
            longmanHeadBean.setFreqList(freqBeans);
        }

        longmanHeadBean.setHyphenation(head.optString("HYPHENATION"));

        List<String> gramList = new ArrayList<>();
        JSONArray gramArray = head.optJSONArray("GRAM");
        if (gramArray != null) {
            for (int i = 0; i < gramArray.length(); i++) {
                gramList.add(gramArray.optString(i));
            }
            longmanHeadBean.setGramList(gramList);
        }

        JSONObject pronCodesObject = head.optJSONObject("PronCodes");
        if (pronCodesObject != null) {
            JSONArray pronArray = pronCodesObject.optJSONArray("PRON");
            List<LongmanHeadBean.PronBean> pronList = new ArrayList<>();
            if (pronArray != null) {
                for (int i = 0; i < pronArray.length(); i++) {
                    LongmanHeadBean.PronBean pronBean = longmanHeadBean.new PronBean();
                    // getJSONObject throws if an element is not an object; the exception reaches
                    // loadData's catch.
                    pronBean.text = pronArray.getJSONObject(i).optString("text");
                    pronList.add(pronBean);
                }
                longmanHeadBean.setPronList(pronList);
            }

            // AMEVARPRON is read only inside PronCodes and independently of PRON, so either list
            // can be set without the other.
            JSONArray amevarpronArray = pronCodesObject.optJSONArray("AMEVARPRON");
            List<LongmanHeadBean.PronBean> amevarpronList = new ArrayList<>();
            if (amevarpronArray != null) {
                for (int i = 0; i < amevarpronArray.length(); i++) {
                    LongmanHeadBean.PronBean amevarpronBean = longmanHeadBean.new PronBean();
                    amevarpronBean.text = amevarpronArray.getJSONObject(i).optString("text");
                    amevarpronList.add(amevarpronBean);
                }
                longmanHeadBean.setAmevarpronList(amevarpronList);
            }
        }

        JSONObject headTagObject = head.optJSONObject("HeadTag");
        if (headTagObject != null) {
            Iterator<String> it = headTagObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Every HeadTag value is stored as a string, whatever its JSON type.
                longmanHeadBean.getHeadTagMap().put(key, headTagObject.optString(key));
            }
        }

        return longmanHeadBean;
    }

    /**
     * Returns null only when "Inflections" is absent, which parseJson uses to skip the tag bean.
     * Each element adds one bean per form key it contains, in a fixed order: COMP, SUPERL,
     * PASTPART, PASTTENSE, PLURALFORM, T3PERSSING, PTandPP, PRESPART, T3PERSSINGX, PTandPPX,
     * PRESPARTX.
     */
    private List<LongmanInflectionBean> parseInflections(JSONArray inflectionsArray) throws JSONException {
        if (inflectionsArray == null)
            return null;
        List<LongmanInflectionBean> inflectionBeanList = new ArrayList<>();
        for (int i = 0; i < inflectionsArray.length(); i++) {
            JSONObject object = inflectionsArray.optJSONObject(i);
            JSONArray compArray = object.optJSONArray("COMP");
            List<String> list2;
            LongmanInflectionBean inflectionBean;
            JSONObject currentCompObject;
            if (compArray != null) {
                list2 = new ArrayList<>();
                inflectionBean = new LongmanInflectionBean();
                for (int j = 0; j < compArray.length(); j++) {
                    // The label is set inside the loop, so a key with an empty array still adds a
                    // bean with an empty list but no label set here.
                    inflectionBean.setLabel("COMP");
                    currentCompObject = compArray.getJSONObject(j);
                    list2.add(currentCompObject.optString("text"));
                }
                // The bean is added before its list is set; because the same object is referenced,
                // the list is visible through inflectionBeanList.
                inflectionBeanList.add(inflectionBean);
                inflectionBean.setInflectionList(list2);
            }

            JSONArray superlArray = object.optJSONArray("SUPERL");
            JSONObject currentsuperlObject;
            if (superlArray != null) {
                list2 = new ArrayList<>();
                inflectionBean = new LongmanInflectionBean();
                for (int j = 0; j < superlArray.length(); j++) {
                    inflectionBean.setLabel("SUPERL");
                    currentsuperlObject = superlArray.getJSONObject(j);
                    list2.add(currentsuperlObject.optString("text"));
                }
                inflectionBeanList.add(inflectionBean);
                inflectionBean.setInflectionList(list2);
            }

            JSONArray pastpartArray = object.optJSONArray("PASTPART");
            JSONObject currentPastpartObject;
            if (pastpartArray != null) {
                list2 = new ArrayList<>();
                inflectionBean = new LongmanInflectionBean();
                for (int j = 0; j < pastpartArray.length(); j++) {
                    inflectionBean.setLabel("PASTPART");
                    currentPastpartObject = pastpartArray.getJSONObject(j);
                    list2.add(currentPastpartObject.optString("text"));
                }
                inflectionBeanList.add(inflectionBean);
                inflectionBean.setInflectionList(list2);
            }

            JSONArray pasttenseArray = object.optJSONArray("PASTTENSE");
            JSONObject currentPasttenseObject;
            if (pasttenseArray != null) {
                list2 = new ArrayList<>();
                inflectionBean = new LongmanInflectionBean();
                for (int j = 0; j < pasttenseArray.length(); j++) {
                    inflectionBean.setLabel("PASTTENSE");
                    currentPasttenseObject = pasttenseArray.getJSONObject(j);
                    list2.add(currentPasttenseObject.optString("text"));
                }
                inflectionBeanList.add(inflectionBean);
                inflectionBean.setInflectionList(list2);
            }

            JSONArray pluralArray = object.optJSONArray("PLURALFORM");
            JSONObject currentPluralObject;
            if (pluralArray != null) {
                list2 = new ArrayList<>();
                inflectionBean = new LongmanInflectionBean();
                for (int j = 0; j < pluralArray.length(); j++) {
                    inflectionBean.setLabel("PLURALFORM");
                    currentPluralObject = pluralArray.getJSONObject(j);
                    list2.add(currentPluralObject.optString("text"));
                }
                inflectionBeanList.add(inflectionBean);
                inflectionBean.setInflectionList(list2);
            }

            JSONArray t3Array = object.optJSONArray("T3PERSSING");
            JSONObject currentT3Object;
            if (t3Array != null) {
                list2 = new ArrayList<>();
                inflectionBean = new LongmanInflectionBean();
                for (int j = 0; j < t3Array.length(); j++) {
                    inflectionBean.setLabel("T3PERSSING");
                    currentT3Object = t3Array.getJSONObject(j);
                    list2.add(currentT3Object.optString("text"));
                }
                inflectionBeanList.add(inflectionBean);
                inflectionBean.setInflectionList(list2);
            }

            JSONArray ptppArray = object.optJSONArray("PTandPP");
            JSONObject currentPtppObject;
            if (ptppArray != null) {
                list2 = new ArrayList<>();
                inflectionBean = new LongmanInflectionBean();
                for (int j = 0; j < ptppArray.length(); j++) {
                    inflectionBean.setLabel("PTandPP");
                    currentPtppObject = ptppArray.getJSONObject(j);
                    list2.add(currentPtppObject.optString("text"));
                }
                inflectionBeanList.add(inflectionBean);
                inflectionBean.setInflectionList(list2);
            }

            JSONArray prespartArray = object.optJSONArray("PRESPART");
            JSONObject currentPrespartObject;
            if (prespartArray != null) {
                list2 = new ArrayList<>();
                inflectionBean = new LongmanInflectionBean();
                for (int j = 0; j < prespartArray.length(); j++) {
                    inflectionBean.setLabel("PRESPART");
                    currentPrespartObject = prespartArray.getJSONObject(j);
                    list2.add(currentPrespartObject.optString("text"));
                }
                inflectionBeanList.add(inflectionBean);
                inflectionBean.setInflectionList(list2);
            }

            // Unlike the other forms, T3PERSSINGX is read as a single string, and an empty or
            // missing value adds nothing.
            String t3persssingx = object.optString("T3PERSSINGX");
            if (!TextUtils.isEmpty(t3persssingx)) {
                list2 = new ArrayList<>();
                inflectionBean = new LongmanInflectionBean();
                inflectionBean.setLabel("T3PERSSINGX");
                list2.add(t3persssingx);
                inflectionBeanList.add(inflectionBean);
                inflectionBean.setInflectionList(list2);
            }

            JSONArray ptppxArray = object.optJSONArray("PTandPPX");
            JSONObject currentPtppxObject;
            if (ptppxArray != null) {
                list2 = new ArrayList<>();
                inflectionBean = new LongmanInflectionBean();
                for (int j = 0; j < ptppxArray.length(); j++) {
                    inflectionBean.setLabel("PTandPPX");
                    currentPtppxObject = ptppxArray.getJSONObject(j);
                    list2.add(currentPtppxObject.optString("text"));
                }
                inflectionBeanList.add(inflectionBean);
                inflectionBean.setInflectionList(list2);
            }

            JSONArray prespartxArray = object.optJSONArray("PRESPARTX");
            JSONObject currentPrespartxObject;
            if (prespartxArray != null) {
                list2 = new ArrayList<>();
                inflectionBean = new LongmanInflectionBean();
                for (int j = 0; j < prespartxArray.length(); j++) {
                    inflectionBean.setLabel("PRESPARTX");
                    currentPrespartxObject = prespartxArray.getJSONObject(j);
                    list2.add(currentPrespartxObject.optString("text"));
                }
                inflectionBeanList.add(inflectionBean);
                inflectionBean.setInflectionList(list2);
            }
        }
        return inflectionBeanList;
    }

    /**
     * Merges one entry's InflectionsTag keys into the tags already gathered for its part of
     * speech, so a repeated part of speech adds to one bean; a null bean is replaced by a new one
     * first.
     */
    private LongmanInflectionTagBean parseTag(JSONObject object, LongmanInflectionTagBean longmanInflectionTagBean) throws JSONException {
        if (longmanInflectionTagBean == null) {
            longmanInflectionTagBean = new LongmanInflectionTagBean();
        }
        if (object == null) {
            return longmanInflectionTagBean;
        }
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // getString returns each value as text; all key and value pairs go through addTag in
            // key order.
            String name = object.getString(key);
            longmanInflectionTagBean.addTag(key, name);
        }
        return longmanInflectionTagBean;
    }

    /**
     * Inner class carrying a status code and message; message is "" except for the two update
     * codes, which carry the server's "msg".
     */
    public class StatusBean {
        public int status;
        public String message;

        public StatusBean(int status, String message) {
            this.status = status;
            this.message = message;
        }
    }
}
