/*
 * Backs a translate screen by running network requests and publishing every result through
 * MutableLiveData fields that the screen observes. loadLanguage fetches the language list and
 * turns it into a flat list of header and language rows plus a letter-to-position map. doTranslate
 * sends a signed form request and posts a TranslateBeanV11. For English-Chinese pairs it then
 * chains into postContentInfo, which fills the content LiveData. The AI translate and polish
 * methods stream states into one shared LiveData and start follow-up requests when a stream
 * reports state 2; the aiEvent methods only send statistics events.
 */
package com.velberia.translate;

import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.Application.KApp;
import com.velberia.ai.AIHttpHelper;
import com.velberia.ai.AITypeEnum;
import com.velberia.ciba.base.room.AITransEntity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.SpUtils;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.main_v11.bean.LanguageBean;
import com.velberia.net.HttpHelper;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.translate.bean.TransFeedBackBean;
import com.velberia.translate.bean.TranslateBeanV11;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class TranslateFragmentV11ViewModel extends ViewModel {

    /**
     * Posts null when the request or the parsing fails, so observers must handle a null value as
     * well as the Boolean/list/index pair.
     */
    public MutableLiveData<Pair<Boolean,Pair<List<LanguageBean>, HashMap<String,Integer>>>> languageData = new MutableLiveData();

    public MutableLiveData<Pair<Boolean,Pair<List<LanguageBean>, HashMap<String,Integer>>>> getLanguageData(){
        return languageData;
    };

    //发送翻译请求时通过这个LiveData发送反馈对象
    private final MutableLiveData<TransFeedBackBean> _feedbackBean = new MutableLiveData<>();
    /**
     * Fed by three paths: doTranslate, postContentInfo and postAITextTrans (through
     * postContentInfo). An empty string with an empty list is posted whenever there is no content
     * to show, so observers can clear the previous content.
     */
    public final MutableLiveData<Pair<String,List<kotlin.Pair<String,String>>>> _TransContentData = new MutableLiveData<>();
    public MutableLiveData<Pair<String,List<kotlin.Pair<String,String>>>> getTransContentData(){
        return _TransContentData;
    }
    public MutableLiveData<TransFeedBackBean> getShowFeedback() {
        return _feedbackBean;
    }

    public MutableLiveData<TranslateBeanV11> translateData = new MutableLiveData<>();
    public MutableLiveData<TranslateBeanV11> getTranslateData(){
        return translateData;
    }

    // ai翻译/润色的流式数据 (状态, 结果)
    private final MutableLiveData<Pair<Integer,AITransEntity>> _aiTransData2 = new MutableLiveData<>();
    public MutableLiveData<Pair<Integer,AITransEntity>> getAITransData2(){
        return _aiTransData2;
    }

    // ai润色的点评数据源
    private final MutableLiveData<List<String>> _polishExplainList = new MutableLiveData<>();
    public MutableLiveData<List<String>> getAIPolishExplainList(){
        return _polishExplainList;
    }

    /**
     * @param
     * needFreshData 不影响请求结果，仅随结果一起通过LiveData发出
     */
    public void loadLanguage(boolean needFreshData) {
        // The whole request setup runs inside PowerThreadPool.ioThread, and every result leaves
        // through postValue, which delivers to LiveData observers on the main thread no matter
        // which thread calls it.
        PowerThreadPool.ioThread(()->{
            String url = UrlConst.FANYI_URL;
            LinkedHashMap<String, String> mParams = Utils.getCommonParams(KApp.getApplication());
            mParams.put("key", "1000001");
            mParams.put("c", "trans");
            mParams.put("m", "getLanguage");
            mParams.put("q", "0");
            mParams.put("type", "en");

            GetBuilder getBuilder = OkHttpUtils.get();
            getBuilder.url(url);
            getBuilder.params(mParams);
            RequestCall build = getBuilder.build();
            // The value passed to cache() is the MD5 of the URL alone, so the query parameters
            // play no part in it.
            build.cache(MD5Calculator.calculateMD5(url));
            build.execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure is reported the same way as a parse failure: a null value,
                    // with no error detail.
                    languageData.postValue(null);
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        List<LanguageBean> languageBeans = new ArrayList<>();
                        HashMap<String, Integer> languageIndex = new HashMap<>();
                        JSONObject common = json.optJSONObject("common");
                        if (common != null && common.length() > 0) {
                            Iterator iterator = common.keys();
                            // The "common" section is wrapped in its own type-1 header row only
                            // when it has at least one entry. Otherwise the list starts directly
                            // with the all-languages header added below.
                            languageBeans.add(creatLanguageBean(1, "常用语种", ""));
                            while (iterator.hasNext()) {
                                String key = (String) iterator.next();
                                LanguageBean languageBean = creatLanguageBean(2, "" + common.optString(key), key);
                                languageBeans.add(languageBean);
                            }
                        }
                        languageBeans.add(creatLanguageBean(1, "所有语种", ""));

                        // Each letter's index is taken before that letter's languages are added,
                        // so it holds the position of the last row before the section. Example:
                        // two common languages give [header, lang, lang, header], size 4, so A =
                        // 3. If A then adds three languages, size is 7 and B = 6. A letter missing
                        // from the JSON adds nothing, so it gets the same index as the next
                        // letter. The size > 0 guard never picks 0 here, because the all-languages
                        // header is always added first.
                        languageIndex.put("A", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("A"),languageBeans);
                        languageIndex.put("B", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("B"),languageBeans);
                        languageIndex.put("C", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("C"),languageBeans);
                        languageIndex.put("D", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("D"),languageBeans);
                        languageIndex.put("E", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("E"),languageBeans);
                        languageIndex.put("F", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("F"),languageBeans);
                        languageIndex.put("G", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("G"),languageBeans);
                        languageIndex.put("H", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("H"),languageBeans);
                        languageIndex.put("I", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("I"),languageBeans);
                        languageIndex.put("J", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("J"),languageBeans);
                        languageIndex.put("K", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("K"),languageBeans);
                        languageIndex.put("L", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("L"),languageBeans);
                        languageIndex.put("M", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("M"),languageBeans);
                        languageIndex.put("N", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("N"),languageBeans);
                        languageIndex.put("O", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("O"),languageBeans);
                        languageIndex.put("P", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("P"),languageBeans);
                        languageIndex.put("Q", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("Q"),languageBeans);
                        languageIndex.put("R", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("R"),languageBeans);
                        languageIndex.put("S", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("S"),languageBeans);
                        languageIndex.put("T", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("T"),languageBeans);
                        languageIndex.put("U", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("U"),languageBeans);
                        languageIndex.put("V", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("V"),languageBeans);
                        languageIndex.put("W", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("W"),languageBeans);
                        languageIndex.put("X", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("X"),languageBeans);
                        languageIndex.put("Y", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("Y"),languageBeans);
                        languageIndex.put("Z", languageBeans.size() > 0 ? (languageBeans.size() - 1) : 0);
                        addLanguageBean(json.optJSONObject("Z"),languageBeans);
                        // Only reached if every step above succeeded. needFreshData is passed back
                        // unchanged so the observer can tell which call produced this result.
                        languageData.postValue(new Pair<>(needFreshData, new Pair<>(languageBeans, languageIndex)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        languageData.postValue(null);
                    }
                }
            });

        });
    }

    /**
     * 添加语言到列表中
     * jsonObject 语言简写为key, 语言名称为值
     */
    public void addLanguageBean(JSONObject jsonObject, List<LanguageBean> languageBeans) {
        if (null != jsonObject && jsonObject.length() > 0) {
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // The "" + prefix together with optString means a key whose value is missing or
                // not a string still yields a string label.
                LanguageBean languageBean = creatLanguageBean(2, "" + jsonObject.optString(key), key);
                languageBeans.add(languageBean);
            }
        }
    }

    /**
     * 返回语言bean对象,
     * itemType : 项目类型 (2种:标题[值为1],语言[值为2])
     * contant : 项目标题名(itemType为1时), 项目语言名称(itemType为2时)
     * language : 项目语言值 (itemType为2时)
     */
    public LanguageBean creatLanguageBean(int itemType, String contant, String language) {
        LanguageBean languageBean = new LanguageBean();
        languageBean.type = itemType;
        languageBean.contant = contant;
        languageBean.language = language;
        return languageBean;
    }


    /**
     * Every outcome ends in exactly one translateData post. A network failure, a failed status or
     * a parse exception yields a bean with errorCode -1, except that a server error_code of 30002
     * is kept as-is. The request word is always copied into the bean.
     */
    public void doTranslate(String from, String to, String word, Context context) {
        TransFeedBackBean transFeedBackBean = new TransFeedBackBean();
        // A new feedback object is posted before the request is sent, so the feedback LiveData is
        // refreshed for each translation attempt whether or not the request later succeeds.
        _feedbackBean.postValue(transFeedBackBean);
        String type = "1";
        String url = UrlConst.FANYI_URL + "/index.php?c=trans&m=clientTrans";
        long timestamp = System.currentTimeMillis() / 1000;
        // The sign is the MD5 of type, device UUID, timestamp in seconds, a fixed string and the
        // word, concatenated in that order. The same timestamp is sent as a parameter, so the
        // server can rebuild the hash. Only the first 16 characters are sent when the digest is at
        // least that long.
        String sign = MD5Calculator.calculateMD5(type + Utils.getUUID(context) + timestamp + "SIGN_SECRET_PLACEHOLDER" + word);
        if (sign.length() >= 16) {
            sign = sign.substring(0, 16);
        }

        Map<String, String> mParams = Utils.getCommonParams(KApp.getApplication());
        mParams.put("auth_user", "key_ciba");
        mParams.put("sign", sign);
        mParams.put("from", from);
        mParams.put("to", to);
        mParams.put("q", word);
        mParams.put("timestamp", timestamp + "");

        PostFormBuilder postBuilder = OkHttpUtils.post();
        postBuilder.url(url);
        postBuilder.params(mParams);
        RequestCall build = postBuilder.build();
        build.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                TranslateBeanV11 bean = new TranslateBeanV11();
                bean.errorCode = -1;
                bean.word = word;
                translateData.postValue(bean);
            }

            @Override
            public void onResponse(String response) {
                TranslateBeanV11 bean = new TranslateBeanV11();
                bean.word = word;
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("status") == 1) {
                        // This int type shadows the String type declared outside the callback; it
                        // is the server's response type. Type 1 only marks bean.type, and type 0
                        // carries the full translation.
                        int type = json.optInt("type");
                        if (type == 1) {
                            bean.type = 1;
                        } else if (type == 0) {
                            String languageCheck = json.optString("languageCheck");
                            String languageZhCheck = json.optString("languageZhCheck");
                            bean.languageZhCheck = languageZhCheck;
                            //content内容
                            JSONObject content = json.optJSONObject("content");
                            int ttsLan = content.optInt("ttsLan");
                            bean.ttsLan = ttsLan;
                            String out = content.optString("out");
                            bean.shiyi = out;
                            String ciba_use = content.optString("ciba_use");
                            bean.translateFrom = ciba_use;
                            String reqid = content.optString("reqid");
                            bean.fanyiReqid = reqid;
                            String version = content.optString("version");
                            bean.fanyiVersion = version;
                            // These from and to values come from the response content and shadow
                            // the method parameters of the same name. The language-pair check
                            // below therefore uses the languages the server reports, not the ones
                            // the caller requested.
                            String from = content.optString("from");
                            String to = content.optString("to");
                            bean.enFrom = from;
                            bean.enTo = to;

                            int ttsLanFrom = content.optInt("ttsLanFrom");
                            bean.ttsLanFrom = ttsLanFrom;
                            int isEqule = content.optInt("isEqule");

                            // Extra content is requested only for English to Chinese or Chinese to
                            // English, in either letter case. For any other pair, the content
                            // LiveData is cleared with an empty pair instead, so no stale content
                            // from an earlier word stays visible.
                            if (("en".equalsIgnoreCase(from)&&"zh".equalsIgnoreCase(to))
                            ||("zh".equalsIgnoreCase(from)&&"en".equalsIgnoreCase(to))){
                                postContentInfo(word);
                            } else {
                                _TransContentData.postValue(new Pair<>("",new ArrayList<>()));
                            }

                        }
                    } else {
                        // Both a failed status and a successful status with a type other than 0 or
                        // 1 still post the bean; only the failed status sets an errorCode here.
                        int errorCode = json.optInt("error_code");
                        if (errorCode == 30002) {
                            bean.errorCode = 30002;
                        } else {
                            bean.errorCode = -1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.errorCode = -1;
                }
                translateData.postValue(bean);
            }
        });
    }

    //点击按钮埋点
    String transTypeBtnPoint = "";
    /**
     * 请求内容信息
     */
    public void postContentInfo(String word){
        // A null or empty word returns before any request is made and without posting anything, so
        // the content LiveData keeps its previous value in that case.
        if (null==word||word.isEmpty()){
            return;
        }
        transTypeBtnPoint = "";
        // The callback is a Kotlin function type, so the Java lambda has to return a value;
        // returning null satisfies that. Empty content is normalised to an empty list, whatever
        // annotatedWords held.
        HttpHelper.Companion.getInstance().postContentInfo(word,(content, annotatedWords) -> {
            if (content.isEmpty()){
                _TransContentData.postValue(new Pair<>("",new ArrayList<>()));
            } else {
                _TransContentData.postValue(new Pair<>(content,annotatedWords));
            }
            return null;
        });
    }

    /**
     * ai展示埋点，type为1时是ai翻译，为2时是ai润色
     */
    public void aiEventShow(int type) {

        // Only types 1 and 2 send an event; any other value returns without doing anything.
        if (type == 1) {

            EventParcel.Builder builder = EventParcel.newBuilder();
            builder.eventName("ai_translate_show");
            builder.eventType(EventType.GENERAL);
            KsoStatic.onEvent(builder.build());

        } else if (type == 2) {
            EventParcel.Builder builder = EventParcel.newBuilder();
            builder.eventName("ai_polish_show");
            builder.eventType(EventType.GENERAL);
            KsoStatic.onEvent(builder.build());
        }

    }

    /**
     * Same type rule as aiEventShow. The polishExplainTab string is sent unchanged as the "btn"
     * parameter, so the caller decides which value is logged.
     */
    public void aiEventResultClick(int type, String polishExplainTab) {

        if (type == 1) {
            EventParcel.Builder builder = EventParcel.newBuilder();
            builder.eventName("ai_translate_resultclick");
            builder.eventType(EventType.GENERAL);
            builder.eventParam("btn", polishExplainTab);
            KsoStatic.onEvent(builder.build());

        } else if (type == 2) {
            EventParcel.Builder builder = EventParcel.newBuilder();
            builder.eventName("ai_polish_resultclick");
            builder.eventType(EventType.GENERAL);
            builder.eventParam("btn", polishExplainTab);
            KsoStatic.onEvent(builder.build());
        }

    }

    /**
     * 翻译类型埋点 区分是ai翻译还是润色 以及具体类型
     */
    public void aiEventResult(int type) {

        // Parameters come from stored preferences at the moment of the call, not from the request.
        // The from-language flag defaults to true, which reports "c_e"; false reports "e_c". The
        // auto-read flag defaults to false.
        if (type == 1) {
            boolean translate_from_lan_is_ch = SpUtils.getValue("ai_trans_from_lan_is_ch", true);

            EventParcel.Builder builder = EventParcel.newBuilder();
            builder.eventName("ai_translate_result");
            builder.eventType(EventType.GENERAL);
            builder.eventParam("translate_type",translate_from_lan_is_ch?"c_e":"e_c");
            builder.eventParam("voice", SpUtils.getValue("translate_auto_read", false));
            KsoStatic.onEvent(builder.build());

        } else if (type == 2) {
            // When no retouch type is stored, the RS_ZS type is used, and AITypeEnum maps the
            // stored type to the string that is logged.
            int retouchType =
                    SpUtils.getValue("ai_choose_retouch_type_trans", AITypeEnum.RS_ZS.getType());

            EventParcel.Builder builder = EventParcel.newBuilder();
            builder.eventName("ai_polish_result");
            builder.eventType(EventType.GENERAL);
            builder.eventParam("polish_type",
                    AITypeEnum.getKsoEventContentFromType(retouchType));
            builder.eventParam("voice", SpUtils.getValue("translate_auto_read", false));
            KsoStatic.onEvent(builder.build());

        }
    }

    /**
     * ai翻译
     */
    public void postAITextTrans(String word){
        // Every streamed state is forwarded to the shared AI LiveData. When the state is 2,
        // content info is also requested for the same word, which feeds the content LiveData just
        // as a plain en-zh translation does.
        AIHttpHelper.getInstance().postAiTransStream(word,(integer, aiTransEntity) -> {
            _aiTransData2.postValue(new Pair<>(integer,aiTransEntity));
            if (integer==2){
                postContentInfo(word);
            }
            return null;
        });
    }
    /**
     * ai润色
     */
    public void postAIPolishing(String word){
        // Each polishing state is forwarded to the shared AI LiveData. When the state is 2, a
        // second request is sent with the word and the entity's getMean() value, and its list of
        // strings is posted to the explanation LiveData. The explanations therefore arrive only
        // after that state-2 update.
        AIHttpHelper.getInstance().postAIPolishing(word,(integer, aiTransEntity) -> {
            _aiTransData2.postValue(new Pair<>(integer,aiTransEntity));
            if(integer==2){
                AIHttpHelper.getInstance().postAIPolishingPoint(word,aiTransEntity.getMean(),(strings) -> {
                    _polishExplainList.postValue(strings);
                    return null;
                });
            }
            return null;
        });
    }
}
