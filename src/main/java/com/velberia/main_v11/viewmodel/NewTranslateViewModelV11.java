/*
 * Fetches the translation service's language list on a background thread, flattens it into one
 * list for a sectioned picker, and publishes it through a LiveData. loadLanguage sends the
 * request. Its callback walks the JSON's "common" object and then the "A" to "Z" objects, using
 * creatLanguageBean for section header rows (type 1) and addLanguageBean for language rows (type
 * 2). Alongside the list it records a position for each letter, so a letter index can jump into
 * the list. Both request and parse failures publish null, so observers must treat null as "no
 * data".
 */
package com.velberia.main_v11.viewmodel;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.main_v11.bean.LanguageBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class NewTranslateViewModelV11 extends ViewModel {
    /**
     * 语种列表及各首字母分组在列表中的起始位置
     */
    MutableLiveData<Pair<Boolean, Pair<List<LanguageBean>, HashMap<String, Integer>>>> languageData = new MutableLiveData<>();

    /**
     * Returns the same instance the loader posts to, so callers observe it directly rather than a
     * read-only view.
     */
    public MutableLiveData<Pair<Boolean, Pair<List<LanguageBean>, HashMap<String, Integer>>>> getLanguageData() {
        return languageData;
    }

    /**
     * needFreshData does not change the request in any way; it is only echoed back as the first
     * element of the posted pair so the observer can tell which kind of load produced the data.
     */
    public void loadLanguage(boolean needFreshData) {
        PowerThreadPool.ioThread(() -> {
            String url = UrlConst.FANYI_URL;
            // The shared parameters come first; the puts below then add or overwrite these fixed
            // keys, and the LinkedHashMap keeps the order in which keys were first inserted.
            LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
            // 默认参数
            params.put("key", "1000001");
            params.put("c", "trans");
            params.put("m", "getLanguage");
            params.put("q", "0");
            params.put("type", "en");

            // The response cache key is the MD5 of the bare URL, so it does not vary with the
            // parameters.
            OkHttpUtils.get().url(url).params(params).build().cache(MD5Calculator.calculateMD5(url)).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Network failure posts null instead of an empty list, the same signal used
                    // for parse failures below.
                    languageData.postValue(null);
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        List<LanguageBean> languageBeanList = new ArrayList<>();
                        HashMap<String, Integer> integerHashMap = new HashMap<>();
                        // The optional "common" object maps language codes to display names. When
                        // present and non-empty it becomes a "常用语种" header followed by one row per
                        // entry, with the key stored as language and the value as contant.
                        JSONObject dataObject = jsonObject.optJSONObject("common");
                        if (dataObject != null && dataObject.length() > 0) {
                            Iterator<String> iterator = dataObject.keys();
                            languageBeanList.add(creatLanguageBean(1, "常用语种", ""));
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                languageBeanList.add(creatLanguageBean(2, dataObject.optString(key), key));
                            }
                        }

                        // The "所有语种" header is always added, even when "common" is missing and no
                        // letter objects follow.
                        languageBeanList.add(creatLanguageBean(1, "所有语种", ""));
                        // Each letter maps to size()-1, the index of the last row already in the
                        // list, which is one before that letter's first row. With three common
                        // languages the list is [header, c1, c2, c3, all-header], size 5, so "A"
                        // maps to 4, the "所有语种" header. If "A" then adds two rows, "B" maps to 6,
                        // the last "A" row. A letter with no object adds nothing, so the next
                        // letter repeats the same value. The header just added makes size at least
                        // 1 here, so the 0 branch is not reached.
                        integerHashMap.put("A", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("A"), languageBeanList);

                        integerHashMap.put("B", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("B"), languageBeanList);

                        integerHashMap.put("C", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("C"), languageBeanList);

                        integerHashMap.put("D", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("D"), languageBeanList);

                        integerHashMap.put("E", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("E"), languageBeanList);

                        integerHashMap.put("F", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("F"), languageBeanList);

                        integerHashMap.put("G", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("G"), languageBeanList);

                        integerHashMap.put("H", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("H"), languageBeanList);

                        integerHashMap.put("I", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("I"), languageBeanList);

                        integerHashMap.put("J", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("J"), languageBeanList);

                        integerHashMap.put("K", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("K"), languageBeanList);

                        integerHashMap.put("L", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("L"), languageBeanList);

                        integerHashMap.put("M", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("M"), languageBeanList);

                        integerHashMap.put("N", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("N"), languageBeanList);

                        integerHashMap.put("O", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("O"), languageBeanList);

                        integerHashMap.put("P", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("P"), languageBeanList);

                        integerHashMap.put("Q", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("Q"), languageBeanList);

                        integerHashMap.put("R", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("R"), languageBeanList);

                        integerHashMap.put("S", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("S"), languageBeanList);

                        integerHashMap.put("T", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("T"), languageBeanList);

                        integerHashMap.put("U", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("U"), languageBeanList);

                        integerHashMap.put("V", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("V"), languageBeanList);

                        integerHashMap.put("W", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("W"), languageBeanList);

                        integerHashMap.put("X", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("X"), languageBeanList);

                        integerHashMap.put("Y", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("Y"), languageBeanList);

                        integerHashMap.put("Z", languageBeanList.size() > 0 ? languageBeanList.size() - 1 : 0);
                        addLanguageBean(jsonObject.optJSONObject("Z"), languageBeanList);

                        // Raw Pair constructors are used, so the nested generic types are not
                        // checked at this call.
                        languageData.postValue(new Pair(needFreshData, new Pair(languageBeanList, integerHashMap)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        languageData.postValue(null);
                    }
                }
            });
        });
    }

    /**
     * Appends one type 2 row per key of a letter object, in the order the keys iterator yields
     * them; a null or empty object leaves the list unchanged.
     */
    final void addLanguageBean(JSONObject dataObject, List<LanguageBean> languageBeanList) {
        if (dataObject != null && dataObject.length() > 0) {
            Iterator<String> iterator = dataObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                languageBeanList.add(creatLanguageBean(2, dataObject.optString(key), key));
            }
        }
    }

    /**
     * Builds one row: type 1 is used for section headers with an empty language code, and type 2
     * for language rows, where contant holds the display name and language holds the code.
     */
    final LanguageBean creatLanguageBean(int viewType, String contant, String language) {
        LanguageBean languageBean = new LanguageBean();
        languageBean.type = viewType;
        languageBean.contant = contant;
        languageBean.language = language;
        return languageBean;
    }
}
