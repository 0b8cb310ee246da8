/*
 * Requests Longman dictionary content and a display configuration for a word from signed HTTP
 * endpoints, and publishes the results through three LiveData fields that observers read through
 * the getters. loadData sends the request, and its callback reads the server code. For a result it
 * decrypts the payload into a JSON array and hands it to parseJson. parseJson turns each array
 * entry into head data and section beans, grouped by part of speech, using the parseHead,
 * parseInflections, parseTag, parseGramBox and parseRunOn helpers. It posts one LongmanPosBean,
 * while status codes and failures go to the status LiveData. checkAuthorization runs separately
 * and posts its parsed result, or null, to the authorization LiveData.
 */
package com.velberia.longman;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.velberia.Application.KApp;
import com.velberia.bean.LangWenShiyiEndBean;
import com.velberia.bean.LangWenShiyiTitleBean;
import com.velberia.bean.LongmanAuthorizationData;
import com.velberia.bean.dict.LongmanBaseBean;
import com.velberia.bean.dict.LongmanBean;
import com.velberia.bean.dict.LongmanHeadBean;
import com.velberia.bean.dict.LongmanHeadVariantBean;
import com.velberia.bean.dict.LongmanInflectionBean;
import com.velberia.bean.dict.LongmanInflectionTagBean;
import com.velberia.bean.dict.LongmanPosBean;
import com.velberia.bean.dict.LongmanTagBean;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.DecryptResult;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.interfaces.ILongmanAuthorizationData;
import com.velberia.longman.Utils.ColloBoxModel;
import com.velberia.longman.Utils.LinkModel;
import com.velberia.longman.Utils.LongmanShiyiUtils;
import com.velberia.longman.grambox.GramBoxBean;
import com.velberia.longman.grambox.GramBoxTypeBean;
import com.velberia.longman.longman_component_3.AbsComponent3Parser;
import com.velberia.longman.longman_component_3.F2NComponentParser;
import com.velberia.longman.longman_component_3.ThesBoxComponent3Parser;
import com.velberia.longman.longman_component_3.UsageBoxComponentParser;
import com.velberia.longman.runon.RunOnBean;
import com.velberia.longman.runon.RunOnTypeBean;
import com.velberia.util.DictLoadTimeStatUtils;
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

/**
 * Holds no per-request state apart from the three LiveData fields, so two overlapping loadData
 * calls each post to the same fields and observers see whichever finishes last.
 */
public class LongmanViewModel extends ViewModel {

    /**
     * The server's "code" field is compared against these values. CODE_UNKNOWN_ERROR also serves
     * as the fallback when the field is missing and as the status for network or parsing failures.
     */
    public static final int CODE_ERROR_NO_UPDATE = -4;
    public static final int CODE_ERROR_UPDATE = -3;
    public static final int CODE_NO_RESULT = -2;
    public static final int CODE_HAVE_RESULT = 0;
    public static final int CODE_UNKNOWN_ERROR = -100;

    /**
     * Written only by parseJson, with postValue, so it can be set from the HTTP callback thread.
     */
    private MutableLiveData<LongmanPosBean> mData = new MutableLiveData<>();

    /**
     * Receives a StatusBean for the no-result, update, and unknown-error outcomes of loadData; a
     * successful parse posts only to mData.
     */
    private MutableLiveData<StatusBean> mStatus = new MutableLiveData<>();

    /**
     * Gets the parsed authorization response on success and null on every failure, so observers
     * cannot tell a network error from a rejected or malformed response.
     */
    private MutableLiveData<ILongmanAuthorizationData> mAuthorizationData = new MutableLiveData<>();

    /**
     * Returns the mutable instance itself, so callers can also post to it.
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
     * 校验朗文词典权限
     */
    public void checkAuthorization(String word) {
        // Uses the same common parameters, key and signing secret as loadData; only the request
        // path differs.
        String url = UrlConst.DICT_URL + "/dictionary/show/config";
        Map<String, String> params = Utils.getCommonParams(KApp.getApplication());
        String wordUrlEncoder = "";
        try {
            // If encoding fails, wordUrlEncoder stays empty and that empty value is what gets sent
            // as "word" below.
            wordUrlEncoder = URLEncoder.encode(word, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        params.put("key", "1000001");
        params.put("word", word);
        // The signature is computed while "word" still holds the raw word, and only then is the
        // value replaced by the URL-encoded form, so the signed value and the sent value differ
        // for words that need encoding.
        String signatureWithPath = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
        params.put("signature", signatureWithPath);
        params.put("word", wordUrlEncoder);

        // Both callback paths post exactly once: a failed request gives null, and a response gives
        // either the bean or null.
        StringCallback longmanAuthorizationCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mAuthorizationData.postValue(null);
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    LongmanAuthorizationData longmanAuthorizationData = gson.fromJson(response, LongmanAuthorizationData.class);
                    // Accepts the response only when Gson produced an object, its data is present
                    // and its code is 0; any other code, such as -2, posts null.
                    if (longmanAuthorizationData != null && longmanAuthorizationData.getData() != null && longmanAuthorizationData.getCode() == 0) {
                        mAuthorizationData.postValue(longmanAuthorizationData);
                    } else {
                        mAuthorizationData.postValue(null);
                    }
                } catch (JsonSyntaxException e) {
                    mAuthorizationData.postValue(null);
                    e.printStackTrace();
                }
            }
        };

        // The request is asynchronous, and the method returns before either callback runs.
        OkHttpUtils.get().url(url).params(params).build().execute(longmanAuthorizationCallback);
    }

    public void loadData(String word, Context mContext) {
        // The start time is recorded under the same label that onResponse uses for the end time.
        // On the onError path no end time is recorded.
        DictLoadTimeStatUtils.setLoadStartTime("朗文", System.currentTimeMillis());
        String url = UrlConst.DICT_URL + "/dictionary/longman";
        Map<String, String> params = Utils.getCommonParams(KApp.getApplication());
        String wordUrlEncoder = "";
        try {
            wordUrlEncoder = URLEncoder.encode(word, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("key", "1000001");
        params.put("word", word);
        // Same signing order as checkAuthorization: sign over the raw word, then overwrite "word"
        // with its encoded form.
        String signatureWithPath = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
        params.put("signature", signatureWithPath);
        params.put("word", wordUrlEncoder);

        StringCallback longmanDictCallback = new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures are reported with an empty message, as are the exceptions
                // caught in onResponse.
                getStatus().postValue(new StatusBean(CODE_UNKNOWN_ERROR, ""));
            }

            @Override
            public void onResponse(String response) {
                DictLoadTimeStatUtils.setLoadEndTime("朗文", System.currentTimeMillis());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without "code" is treated as CODE_UNKNOWN_ERROR. No branch below
                    // matches that value, and a code such as 5 also matches none, so neither posts
                    // any status or data.
                    int errcode = jsonObject.optInt("code", CODE_UNKNOWN_ERROR);

                    if (errcode == CODE_HAVE_RESULT) {
                        // getString throws when "data" is absent, and the catch below turns that
                        // into CODE_UNKNOWN_ERROR.
                        String data = jsonObject.getString("data");
                        DecryptResult decryptResult = new DecryptResult();
                        // The DecryptResult is created here and passed in, but nothing reads it
                        // afterwards; only the returned string is used.
                        String decryptedData = Crypto.decryptOxfordOnline(data, decryptResult);

                        // The decrypted text must be a JSON array of entries; anything else
                        // throws, which ends in the unknown-error status.
                        JSONArray jsonArray = new JSONArray(decryptedData);
                        parseJson(jsonArray, mContext, word);
                    } else if (errcode == CODE_NO_RESULT) {
                        getStatus().postValue(new StatusBean(CODE_NO_RESULT, ""));
                    } else if (errcode == CODE_ERROR_UPDATE) {
                        // The two update codes forward the server's "msg" text, which optString
                        // gives as an empty string when it is absent.
                        getStatus().postValue(new StatusBean(CODE_ERROR_UPDATE, jsonObject.optString("msg")));
                    } else if (errcode == CODE_ERROR_NO_UPDATE) {
                        getStatus().postValue(new StatusBean(CODE_ERROR_NO_UPDATE, jsonObject.optString("msg")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown by parseJson or by its helpers also ends here, so a
                    // malformed entry anywhere in the array discards the whole result and no data
                    // is posted.
                    getStatus().postValue(new StatusBean(CODE_UNKNOWN_ERROR, ""));
                }
            }
        };
        OkHttpUtils.get().url(url).params(params).build().execute(longmanDictCallback);
    }

    /**
     * Entries are handled in array order, and a POS appears in posList in the order it is first
     * seen. Example: entries with POS "noun", "verb" and "noun" give posList [noun, verb], and the
     * third entry's sections are appended after the first entry's in the noun bean.
     */
    private void parseJson(JSONArray jsonArray, Context mContext, String word) throws JSONException {
        // Keyed by the POS string. A later array entry with the same POS adds its sections and tabs
        // to that POS's bean, while posList and headList keep the POS and its first head once.
        Map<String, LongmanBean> longmanBeanMap = new HashMap<>(10);
        LongmanPosBean longmanPosBean = new LongmanPosBean();
        List<String> posList = new ArrayList<>();
        List<LongmanHeadBean> headList = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            List<Pair<String, Integer>> tabList = new ArrayList<>();
            String partOfSpeech = object.optString("POS");
            // An entry without "POS" gets an empty string from optString, so all such entries
            // share one bean under the empty key.
            LongmanBean longmanBean = longmanBeanMap.get(partOfSpeech);
            if (longmanBean == null) {
                posList.add(partOfSpeech);
                longmanBean = new LongmanBean();
            }
            longmanBean.setWord(word);

            // getJSONObject throws when "Head" is missing, which aborts the whole parse.
            JSONObject head = object.getJSONObject("Head");
            LongmanHeadBean headBean = parseHead(head);
            headBean.setPos(partOfSpeech);
            headBean.setWord(word);
            // This check runs before the put below, so it is true only on the first entry for a
            // POS. The heads of later entries are parsed but not kept.
            if (!longmanBeanMap.containsKey(partOfSpeech)) {
                headList.add(headBean);
            }

            longmanBeanMap.put(partOfSpeech, longmanBean);

            List<LongmanBaseBean> shiyiBeanList = new ArrayList<>();
            // letterIndex is the number of sense items, and it is passed as the starting index for
            // the spoken items, so four senses make the spoken section start at 4.
            int letterIndex = 0;
            if (!Utils.isNull(object.optString("Sense"))) {
                // The headword text comes from the head's "HWD" field, not from the searched word.
                ArrayList<LongmanBaseBean> arrayList = LongmanShiyiUtils.parseShiyiBean(object.optString("Sense"), head.optString("HWD"), mContext, 0, false);
                if (arrayList != null && arrayList.size() > 0) {
                    // The tab index is the bean list size before this entry's items are added.
                    // Example: a fresh bean with three senses stores index 0, which points at the
                    // title that is inserted below, with the senses at 1 to 3 and the end marker
                    // at 4.
                    tabList.add(Pair.create("释义", longmanBean.getBeanList().size()));
                    shiyiBeanList.addAll(arrayList);
                    letterIndex = arrayList.size();
                }
            }
            String spokenSect = object.optString("SpokenSect");
            if (!Utils.isNull(spokenSect)) {
                // Spoken items are appended after the sense items. When there are no senses, they
                // still get a title and end marker below but no sense tab is added.
                ArrayList<LongmanBaseBean> arrayList = LongmanShiyiUtils.parseSpokenSect(spokenSect, head.optString("HWD"), mContext, letterIndex);
                if (arrayList != null && arrayList.size() > 0) {
                    shiyiBeanList.addAll(arrayList);
                }
            }

            // The title and end markers wrap the combined sense and spoken items. They are added
            // only when at least one item exists. The sense tab index therefore points at the
            // title.
            if (shiyiBeanList.size() > 0) {
                shiyiBeanList.add(0, new LangWenShiyiTitleBean());
                shiyiBeanList.add(new LangWenShiyiEndBean());
                longmanBean.getBeanList().addAll(shiyiBeanList);
            }
            // parseInflections returns null only when "Inflections" is absent, so an empty array
            // still adds an empty tag bean and its tab.
            JSONArray jsonArray1 = head.optJSONArray("Inflections");
            LongmanTagBean tagBean = new LongmanTagBean();
            List<LongmanInflectionBean> inflectionBeans = parseInflections(jsonArray1);
            if (inflectionBeans != null) {
                tagBean.setBeanList(inflectionBeans);
                tabList.add(Pair.create("词态变化", longmanBean.getBeanList().size()));
                longmanBean.getBeanList().add(tagBean);
            }

            // The tag bean is merged into the one already stored on the bean, so entries sharing a
            // POS accumulate their InflectionsTag keys in a single bean.
            JSONObject inflectionsTag = head.optJSONObject("InflectionsTag");
            LongmanInflectionTagBean tagBean1 = parseTag(inflectionsTag, longmanBean.getLongmanInflectionTagBean());
            longmanBean.setLongmanInflectionTagBean(tagBean1);

            // isNull is true both for a missing key and for an explicit JSON null, so the box is
            // parsed only when a non-null value is present.
            if (!object.isNull("F2NBox")) {
                AbsComponent3Parser parser = new F2NComponentParser(mContext);
                // Here the tab index is taken before parsing, whereas UsageBox takes it after;
                // both give the same value, because parsing does not touch the bean list.
                tabList.add(Pair.create("语体", longmanBean.getBeanList().size()));
                List<LongmanBaseBean> arrayList = (List<LongmanBaseBean>) parser.parse(object.optJSONArray("F2NBox"));
                longmanBean.getBeanList().addAll(arrayList);
            }

            if (!object.isNull("UsageBox")) {
                AbsComponent3Parser parser = new UsageBoxComponentParser(mContext);
                List<LongmanBaseBean> beanList = (List<LongmanBaseBean>) parser.parse(object.optJSONArray("UsageBox"));
                tabList.add(Pair.create("疑难辨析", longmanBean.getBeanList().size()));
                longmanBean.getBeanList().addAll(beanList);
            }

            // The Gson-based helpers take the array as text, so it is serialised here with
            // String.valueOf and parsed again inside them.
            JSONArray gramBox = object.optJSONArray("GramBox");
            if (gramBox != null && gramBox.length() > 0) {
                LongmanBaseBean gramBean = parseGramBox(String.valueOf(gramBox), word);
                // parseGramBox returns null only when its parsing fails before its type bean is
                // created; in that case neither the tab nor the bean is added.
                if (gramBean != null) {
                    tabList.add(Pair.create("语法讲解", longmanBean.getBeanList().size()));
                    longmanBean.getBeanList().add(gramBean);
                }
            }

            // Only a non-empty array produces the tab; all beans returned by ColloBoxModel are
            // appended, and the tab index points at the first of them.
            JSONArray colloBox = object.optJSONArray("ColloBox");
            if (colloBox != null && colloBox.length() > 0) {
                tabList.add(Pair.create("词语搭配", longmanBean.getBeanList().size()));
                longmanBean.getBeanList().addAll(ColloBoxModel.parseColloBox(colloBox));
                longmanBeanMap.put(partOfSpeech, longmanBean);
            }

            // Same pattern as UsageBox: parse first, then record the current list size as the tab
            // index and append the parsed beans.
            if (!object.isNull("ThesBox")) {
                AbsComponent3Parser parser = new ThesBoxComponent3Parser(mContext);
                List<LongmanBaseBean> beanList = (List<LongmanBaseBean>) parser.parse(object.optJSONArray("ThesBox"));
                tabList.add(Pair.create("词语辨析", longmanBean.getBeanList().size()));
                longmanBean.getBeanList().addAll(beanList);
            }

            // As with GramBox, the array is serialised and handed to a Gson-based helper.
            JSONArray runOn = object.optJSONArray("RunOn");
            if (runOn != null && runOn.length() > 0) {
                LongmanBaseBean runOnBean = parseRunOn(String.valueOf(runOn));
                if (runOnBean != null) {
                    tabList.add(Pair.create("派生词", longmanBean.getBeanList().size()));
                    longmanBean.getBeanList().add(runOnBean);
                }
            }

            // Unlike the other array sections, this has no length check, so an empty LinkEntry
            // array still adds its tab and the bean returned by LinkModel.
            JSONArray linkEntry = object.optJSONArray("LinkEntry");
            if (linkEntry != null) {
                tabList.add(Pair.create("短语动词", longmanBean.getBeanList().size()));
                longmanBean.getBeanList().add(LinkModel.parseLink(linkEntry));
                longmanBeanMap.put(partOfSpeech, longmanBean);
            }
            // The tab list is built fresh for each entry and added to its bean's tabs, and its
            // indices refer only to this bean's list.
            longmanBean.getTabIndexList().addAll(tabList);
        }
        longmanPosBean.setPosList(posList);
        longmanPosBean.setHeadList(headList);
        longmanPosBean.setLongmanBeanMap(longmanBeanMap);

        // One LongmanPosBean is posted per successful response; entries are never posted one by
        // one.
        mData.postValue(longmanPosBean);
    }

    /**
     * Reads only the first element of the outer array, which must itself be an array of objects,
     * and builds one RunOnBean per object. Example: [[{…},{…}],[{…}]] yields two beans from the
     * first inner array.
     */
    private LongmanBaseBean parseRunOn(String runOn) {
        RunOnTypeBean typeBean = null;
        try {
            typeBean = new RunOnTypeBean();
            JsonParser parser = new JsonParser();
            // The cast throws when the text is not a JSON array. The catch then returns the empty
            // type bean already created, so the caller still adds the RunOn tab.
            JsonArray jsonElements = (JsonArray) parser.parse(runOn);
            if (jsonElements != null && jsonElements.size() > 0) {
                JsonArray jsonArray = jsonElements.get(0).getAsJsonArray();
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject item = jsonArray.get(i).getAsJsonObject();
                        RunOnBean runOnBean = new RunOnBean(item);
                        typeBean.getRunOnBeans().add(runOnBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On an exception partway through the loop, the beans built so far are kept in the
        // returned bean.
        return typeBean;
    }

    /**
     * Builds one GramBoxBean per array object, with that object's "type" string and "one" array,
     * plus the searched word.
     */
    private LongmanBaseBean parseGramBox(String gramBox, String word) {
        GramBoxTypeBean typeBean = null;
        try {
            JsonParser parser = new JsonParser();
            // If parsing or the cast fails here, typeBean is still null and null is returned; the
            // caller then skips the GramBox tab.
            JsonArray jsonElements = (JsonArray) parser.parse(gramBox);
            typeBean = new GramBoxTypeBean();
            for (int i = 0; i < jsonElements.size(); i++) {
                JsonObject item = jsonElements.get(i).getAsJsonObject();
                // Scans every key instead of doing direct lookups. Keys other than "type" and
                // "one" are ignored, and a missing "one" reaches the bean as null.
                Iterator<Map.Entry<String, JsonElement>> iterator = item.entrySet().iterator();
                String type = null;
                JsonArray one = null;
                while (iterator.hasNext()) {
                    Map.Entry<String, JsonElement> entry = iterator.next();
                    String key = entry.getKey();
                    JsonElement value = entry.getValue();
                    if (key.equals("type")) {
                        type = value.getAsString();
                    } else if (key.equals("one")) {
                        one = value.getAsJsonArray();
                    }
                }
                // A missing or empty type and the value "nobox" both become "unspecified", so the
                // bean always receives a non-empty type.
                if (TextUtils.isEmpty(type)) {
                    type = "unspecified";
                }
                if (type.equals("nobox")) {
                    type = "unspecified";
                }
                GramBoxBean gramBoxBean = new GramBoxBean(one, type, word);
                typeBean.getBoxList().add(gramBoxBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return typeBean;
    }

    /**
     * Fills a head bean from optional fields; each list setter is called only when its source key
     * is present. Nested items are read with getJSONObject, which throws on non-object elements
     * and so aborts parseJson.
     */
    private LongmanHeadBean parseHead(JSONObject head) throws JSONException {
        JSONObject level = head.optJSONObject("LEVEL");
        LongmanHeadBean headBean = new LongmanHeadBean();
        if (level != null) {
            // When LEVEL exists but has no "value", the level becomes -1; without LEVEL, setLevel
            // is not called.
            headBean.setLevel(level.optInt("value", -1));
        }
        JSONArray freq = head.optJSONArray("FREQ");
        List<LongmanHeadBean.FreqBean> freqList = new ArrayList<>();
        if (freq != null) {
            for (int i = 0; i < freq.length(); i++) {
                // Each FREQ string is passed as both constructor arguments.
                LongmanHeadBean.FreqBean freqBean = headBean.new FreqBean(freq.getString(i), freq.getString(i));
                freqList.add(freqBean);
            }
            headBean.setFreqList(freqList);
        }

        // AC is appended to the same list as the FREQ items, even when FREQ was absent. Example:
        // FREQ ["S1","W2"] and AC "x" give three entries, with ("AC", "x") last.
        String ac = head.optString("AC");
        if (!TextUtils.isEmpty(ac)) {
            LongmanHeadBean.FreqBean freqBean1 = headBean.new FreqBean("AC", ac);
            freqList.add(freqBean1);
            headBean.setFreqList(freqList);
        }

        String hyphenation = head.optString("HYPHENATION");
        if (!TextUtils.isEmpty(hyphenation)) {
            headBean.setHyphenation(hyphenation);
        }

        List<String> gramList = new ArrayList<>();
        JSONArray gram = head.optJSONArray("GRAM");
        if (gram != null) {
            for (int i = 0; i < gram.length(); i++) {
                JSONObject gramObject = gram.getJSONObject(i);
                gramList.add(gramObject.optString("text"));
            }
            headBean.setGramList(gramList);
        }

        List<String> geoList = new ArrayList<>();
        JSONArray geo = head.optJSONArray("GEO");
        if (geo != null) {
            for (int i = 0; i < geo.length(); i++) {
                JSONObject gramObject = geo.getJSONObject(i);
                geoList.add(gramObject.optString("text"));
            }
            headBean.setGeoList(geoList);
        }

        List<String> registerlabList = new ArrayList<>();
        JSONArray registerlab = head.optJSONArray("REGISTERLAB");
        if (registerlab != null) {
            for (int i = 0; i < registerlab.length(); i++) {
                JSONObject gramObject = registerlab.getJSONObject(i);
                registerlabList.add(gramObject.optString("text"));
            }
            headBean.setRegisterlabList(registerlabList);
        }

        // Each PronCodes element builds fresh lists and calls the setters again, so when several
        // elements carry PRON or AMEVARPRON, the last one that has the key wins.
        JSONArray pronCodes = head.optJSONArray("PronCodes");
        if (pronCodes != null) {
            for (int i = 0; i < pronCodes.length(); i++) {
                JSONObject object = pronCodes.getJSONObject(i);
                JSONArray pron = object.optJSONArray("PRON");
                List<LongmanHeadBean.PronBean> pronList = new ArrayList<>();
                if (pron != null) {
                    for (int j = 0; j < pron.length(); j++) {
                        LongmanHeadBean.PronBean pronBean = headBean.new PronBean();
                        JSONObject jsonObject = pron.getJSONObject(j);
                        pronBean.text = jsonObject.optString("text");
                        pronList.add(pronBean);
                    }
                    headBean.setPronList(pronList);
                }

                JSONArray amevarpron = object.optJSONArray("AMEVARPRON");
                List<LongmanHeadBean.PronBean> amevarpronList = new ArrayList<>();
                if (amevarpron != null) {
                    for (int j = 0; j < amevarpron.length(); j++) {
                        LongmanHeadBean.PronBean amevarpronBean = headBean.new PronBean();
                        JSONObject jsonObject = amevarpron.getJSONObject(j);
                        amevarpronBean.text = jsonObject.optString("text");
                        jsonObject.optJSONArray("i");
                        amevarpronList.add(amevarpronBean);
                    }
                    headBean.setAmevarpronList(amevarpronList);
                }
            }
        }

        JSONArray variant = head.optJSONArray("Variant");
        if (variant != null) {
            List<LongmanHeadVariantBean> headVariantBeans = parseVariantBean(variant, "v");
            headBean.setVariantBeanList(headVariantBeans);
        }

        // A single variant object is wrapped in a one-element array so that parseVariantBean,
        // which expects an array, can be reused for the British and American variants.
        JSONObject brEVariant = head.optJSONObject("BrEVariant");
        if (brEVariant != null) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(brEVariant);
            List<LongmanHeadVariantBean> headVariantBeans = parseVariantBean(jsonArray, "br");
            headBean.setBrVariantList(headVariantBeans);
        }

        JSONObject amEVariant = head.optJSONObject("AmEVariant");
        if (amEVariant != null) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(amEVariant);
            List<LongmanHeadVariantBean> headVariantBeans = parseVariantBean(jsonArray, "am");
            headBean.setAmVariantList(headVariantBeans);
        }

        // Every HeadTag key is copied with optString, so non-string values are stored in their
        // string form.
        JSONObject headTag = head.optJSONObject("HeadTag");
        if (headTag != null) {
            Iterator<String> keys = headTag.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                headBean.getHeadTagMap().put(key, headTag.optString(key));
            }
        }
        return headBean;
    }

    /**
     * Produces one bean per array element, even when the element has none of the three keys. A
     * list field is assigned only when its key is present, and otherwise keeps whatever the bean's
     * own default is.
     */
    private List<LongmanHeadVariantBean> parseVariantBean(JSONArray variant, String tag) throws JSONException {
        List<LongmanHeadVariantBean> variantBeans = new ArrayList<>();
        for (int i = 0; i < variant.length(); i++) {
            LongmanHeadVariantBean longmanHeadVariantBean = new LongmanHeadVariantBean();
            JSONObject jsonObject = variant.getJSONObject(i);
            JSONArray lexvar = jsonObject.optJSONArray("LEXVAR");
            if (lexvar != null) {
                List<String> lexvarList = new ArrayList<>();
                for (int j = 0; j < lexvar.length(); j++) {
                    JSONObject jsonObject1 = lexvar.getJSONObject(j);
                    lexvarList.add(jsonObject1.optString("text"));
                }
                longmanHeadVariantBean.lexvarTextList = lexvarList;
            }

            JSONArray orthvar = jsonObject.optJSONArray("ORTHVAR");
            if (orthvar != null) {
                List<String> orthvarList = new ArrayList<>();
                for (int j = 0; j < orthvar.length(); j++) {
                    JSONObject jsonObject1 = orthvar.getJSONObject(j);
                    orthvarList.add(jsonObject1.optString("text"));
                }
                longmanHeadVariantBean.orthvarTextList = orthvarList;
            }

            JSONArray abbr = jsonObject.optJSONArray("ABBR");
            if (abbr != null) {
                List<String> abbrList = new ArrayList<>();
                for (int j = 0; j < abbr.length(); j++) {
                    JSONObject jsonObject1 = abbr.getJSONObject(j);
                    abbrList.add(jsonObject1.optString("text"));
                }
                longmanHeadVariantBean.abbrTextList = abbrList;
            }
            variantBeans.add(longmanHeadVariantBean);
        }
        return variantBeans;
    }

    /**
     * Returns null only for an absent array, and an empty array gives an empty list. Each element
     * is checked for a fixed sequence of keys, so output follows that sequence rather than the
     * JSON key order. Example: {"PASTTENSE":[{"text":"ran"}],"PASTPART":[{"text":"run"}]} yields
     * the PASTPART bean before the PASTTENSE bean.
     */
    private List<LongmanInflectionBean> parseInflections(JSONArray array) throws JSONException {
        if (array == null) return null;
        List<LongmanInflectionBean> InflectionBeans = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);

            // Each present array becomes one bean whose label is the key and whose list holds the
            // "text" of every item.
            JSONArray COMP = object.optJSONArray("COMP");
            if (COMP != null) {
                List<String> inflectionList = new ArrayList<>();
                LongmanInflectionBean inflectionBean = new LongmanInflectionBean();
                for (int j = 0; j < COMP.length(); j++) {
                    JSONObject jsonObject = COMP.getJSONObject(j);
                    inflectionBean.setLabel("COMP");
                    inflectionList.add(jsonObject.optString("text"));
                }
                InflectionBeans.add(inflectionBean);
                inflectionBean.setInflectionList(inflectionList);
            }

            JSONArray SUPERL = object.optJSONArray("SUPERL");
            if (SUPERL != null) {
                List<String> inflectionList = new ArrayList<>();
                LongmanInflectionBean inflectionBean = new LongmanInflectionBean();
                for (int j = 0; j < SUPERL.length(); j++) {
                    JSONObject jsonObject = SUPERL.getJSONObject(j);
                    inflectionBean.setLabel("SUPERL");
                    inflectionList.add(jsonObject.optString("text"));
                }
                InflectionBeans.add(inflectionBean);
                inflectionBean.setInflectionList(inflectionList);
            }

            JSONArray PASTPART = object.optJSONArray("PASTPART");
            if (PASTPART != null) {
                List<String> inflectionList = new ArrayList<>();
                LongmanInflectionBean inflectionBean = new LongmanInflectionBean();
                for (int j = 0; j < PASTPART.length(); j++) {
                    JSONObject jsonObject = PASTPART.getJSONObject(j);
                    inflectionBean.setLabel("PASTPART");
                    inflectionList.add(jsonObject.optString("text"));
                }
                InflectionBeans.add(inflectionBean);
                inflectionBean.setInflectionList(inflectionList);
            }

            JSONArray PASTTENSE = object.optJSONArray("PASTTENSE");
            if (PASTTENSE != null) {
                List<String> inflectionList = new ArrayList<>();
                LongmanInflectionBean inflectionBean = new LongmanInflectionBean();
                for (int j = 0; j < PASTTENSE.length(); j++) {
                    JSONObject jsonObject = PASTTENSE.getJSONObject(j);
                    inflectionBean.setLabel("PASTTENSE");
                    inflectionList.add(jsonObject.optString("text"));
                }
                InflectionBeans.add(inflectionBean);
                inflectionBean.setInflectionList(inflectionList);
            }

            JSONArray PLURALFORM = object.optJSONArray("PLURALFORM");
            if (PLURALFORM != null) {
                List<String> inflectionList = new ArrayList<>();
                LongmanInflectionBean inflectionBean = new LongmanInflectionBean();
                for (int j = 0; j < PLURALFORM.length(); j++) {
                    JSONObject jsonObject = PLURALFORM.getJSONObject(j);
                    inflectionBean.setLabel("PLURALFORM");
                    inflectionList.add(jsonObject.optString("text"));
                }
                InflectionBeans.add(inflectionBean);
                inflectionBean.setInflectionList(inflectionList);
            }

            JSONArray T3PERSSING = object.optJSONArray("T3PERSSING");
            if (T3PERSSING != null) {
                List<String> inflectionList = new ArrayList<>();
                LongmanInflectionBean inflectionBean = new LongmanInflectionBean();
                for (int j = 0; j < T3PERSSING.length(); j++) {
                    JSONObject jsonObject = T3PERSSING.getJSONObject(j);
                    inflectionBean.setLabel("T3PERSSING");
                    inflectionList.add(jsonObject.optString("text"));
                }
                InflectionBeans.add(inflectionBean);
                inflectionBean.setInflectionList(inflectionList);
            }

            JSONArray PTandPP = object.optJSONArray("PTandPP");
            if (PTandPP != null) {
                List<String> inflectionList = new ArrayList<>();
                LongmanInflectionBean inflectionBean = new LongmanInflectionBean();
                for (int j = 0; j < PTandPP.length(); j++) {
                    JSONObject jsonObject = PTandPP.getJSONObject(j);
                    inflectionBean.setLabel("PTandPP");
                    inflectionList.add(jsonObject.optString("text"));
                }
                InflectionBeans.add(inflectionBean);
                inflectionBean.setInflectionList(inflectionList);
            }

            JSONArray PRESPART = object.optJSONArray("PRESPART");
            if (PRESPART != null) {
                List<String> inflectionList = new ArrayList<>();
                LongmanInflectionBean inflectionBean = new LongmanInflectionBean();
                for (int j = 0; j < PRESPART.length(); j++) {
                    JSONObject jsonObject = PRESPART.getJSONObject(j);
                    inflectionBean.setLabel("PRESPART");
                    inflectionList.add(jsonObject.optString("text"));
                }
                InflectionBeans.add(inflectionBean);
                inflectionBean.setInflectionList(inflectionList);
            }

            // T3PERSSINGX is read as a plain string rather than an array, and becomes a bean with
            // a single-item list; an empty or missing value adds nothing.
            String T3PERSSINGX = object.optString("T3PERSSINGX");
            if (!TextUtils.isEmpty(T3PERSSINGX)) {
                List<String> inflectionList = new ArrayList<>();
                LongmanInflectionBean inflectionBean = new LongmanInflectionBean();
                inflectionBean.setLabel("T3PERSSINGX");

                inflectionList.add(T3PERSSINGX);

                InflectionBeans.add(inflectionBean);
                inflectionBean.setInflectionList(inflectionList);
            }

            JSONArray PTandPPX = object.optJSONArray("PTandPPX");
            if (PTandPPX != null) {
                List<String> inflectionList = new ArrayList<>();
                LongmanInflectionBean inflectionBean = new LongmanInflectionBean();
                for (int j = 0; j < PTandPPX.length(); j++) {
                    JSONObject jsonObject = PTandPPX.getJSONObject(j);
                    inflectionBean.setLabel("PTandPPX");
                    inflectionList.add(jsonObject.optString("text"));
                }
                InflectionBeans.add(inflectionBean);
                inflectionBean.setInflectionList(inflectionList);
            }

            JSONArray PRESPARTX = object.optJSONArray("PRESPARTX");
            if (PRESPARTX != null) {
                List<String> inflectionList = new ArrayList<>();
                LongmanInflectionBean inflectionBean = new LongmanInflectionBean();
                for (int j = 0; j < PRESPARTX.length(); j++) {
                    JSONObject jsonObject = PRESPARTX.getJSONObject(j);
                    inflectionBean.setLabel("PRESPARTX");
                    inflectionList.add(jsonObject.optString("text"));
                }
                InflectionBeans.add(inflectionBean);
                inflectionBean.setInflectionList(inflectionList);
            }
        }

        // Beans from all array elements are concatenated in element order.
        return InflectionBeans;
    }

    /**
     * Copies every key of InflectionsTag with its string value into the given tag bean, or into a
     * new one when it is null.
     */
    private LongmanInflectionTagBean parseTag(JSONObject object, LongmanInflectionTagBean inflectionBeans) throws JSONException {
        if (inflectionBeans == null) {
            inflectionBeans = new LongmanInflectionTagBean();
        }
        if (object == null) {
            return inflectionBeans;
        }
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = object.getString(key);
            inflectionBeans.addTag(key, value);
        }
        return inflectionBeans;
    }

    /**
     * A non-static inner class, so each instance holds a reference to the enclosing ViewModel.
     * message is empty except for the two update codes, where it carries the server's "msg".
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
