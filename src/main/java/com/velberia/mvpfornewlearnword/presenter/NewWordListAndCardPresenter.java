/*
 * Turns a word's stored meanings into BaseInfoBean objects made of part-of-speech and meaning
 * pairs. getDBParaphrase splits a delimited string. The two getBaseInfoBeanListFromNewFormatMean
 * overloads parse JSON under data → word → default, reading the paraphrase array plus
 * pronunciation symbols and audio. The list overload also builds a joined meaning string with
 * separators the caller gives and writes it back through WordShowModelData. The single-bean
 * overload stores its own joined string in ciXingAndShiyi. The class keeps no state and has no
 * view.
 */
package com.velberia.mvpfornewlearnword.presenter;

import android.text.TextUtils;

import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.mvpfornewlearnword.model.WordShowModelData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewWordListAndCardPresenter {


    /**
     * Both separators go to String.split, so they are read as regular expressions; a separator
     * such as "." or "|" must be escaped by the caller. Example with ";" and ",":
     * "n.,book;v.,reserve" gives the pairs (n., book) and (v., reserve). All pairs go into one
     * bean. The list holds that bean, or is empty when no pair qualified.
     */
    public ArrayList<BaseInfoBean> getDBParaphrase(String shiyi, String voiceSymbol0, String voiceSymbol1) {
        ArrayList<BaseInfoBean> baseInfoBeans = new ArrayList<BaseInfoBean>();
        BaseInfoBean baseInfoBean = new BaseInfoBean();
        String[] shiyisGroup = shiyi.split(voiceSymbol0);
        String[] shiyis = null;
        if (shiyisGroup != null && shiyisGroup.length > 0) {

            for (int j = 0; j < shiyisGroup.length; j++) {
                ShiyiBean shiyiBean1 = new ShiyiBean();
                shiyis = shiyisGroup[j].split(voiceSymbol1);
                // A group with no second separator, or with an empty part of speech or meaning, is
                // skipped; any fields after the second are ignored, so "n.,book,extra" still gives
                // (n., book).
                if (shiyis.length >= 2) {
                    if (!TextUtils.isEmpty(shiyis[0]) && !TextUtils.isEmpty(shiyis[1])) {
                        shiyiBean1.cixing = shiyis[0];
                        shiyiBean1.shiyi = shiyis[1];
                        baseInfoBean.shiyiBeans.add(shiyiBean1);
                    }
                }
            }
            if (baseInfoBean.shiyiBeans.size() > 0) {
                baseInfoBeans.add(baseInfoBean);
            }
        }
        return baseInfoBeans;
    }

    /**
     * Reads data -> sWord -> default -> paraphrase and writes the joined meanings back through
     * model. The contains() checks test the raw text, not the JSON keys, so a missing nested
     * object throws a JSONException. A JSONException is only printed, and the list always
     * holds exactly one bean, possibly empty.
     */
    public ArrayList<BaseInfoBean> getBaseInfoBeanListFromNewFormatMean(String meanInfo1, String sWord, String from, int position,
                                                                        WordShowModelData model, String zt2, String zt3) {
        ArrayList<BaseInfoBean> baseInfoBeans = new ArrayList<BaseInfoBean>();
        BaseInfoBean baseInfoBean = new BaseInfoBean();

        JSONArray jsonpraphrase = null;

        try {
            JSONObject jsbeanArray = new JSONObject(meanInfo1);

            if (meanInfo1.contains("data") && meanInfo1.contains(sWord) && meanInfo1.contains("default") && meanInfo1.contains("paraphrase")) {
                JSONObject data = jsbeanArray.getJSONObject("data");
                JSONObject sword = data.getJSONObject(sWord);
                JSONObject defalut = sword.getJSONObject("default");
                jsonpraphrase = defalut.optJSONArray("paraphrase");


                String shiyi = "";
                if (jsonpraphrase != null) {
                    if (jsonpraphrase.length() > 0) {

                        for (int j = 0; j < jsonpraphrase.length(); j++) {
                            ShiyiBean shiyiBean1 = new ShiyiBean();
                            shiyiBean1.cixing = ((JSONObject) jsonpraphrase.get(j)).optString("nature");
                            // A missing or empty nature or phrase becomes a single space, so the
                            // joined string and the bean never hold an empty part.
                            if (shiyiBean1.cixing.isEmpty()) {
                                shiyiBean1.cixing = " ";
                            }
                            shiyiBean1.shiyi = ((JSONObject) jsonpraphrase.get(j)).optString("phrase");
                            if (shiyiBean1.shiyi.isEmpty()) {
                                shiyiBean1.shiyi = " ";
                            }
                            // Each entry adds zt2 + nature + zt3 + phrase. With zt2 "|" and zt3
                            // ":", two entries give "|n.:book|v.:reserve", which starts with a
                            // separator.
                            shiyi += zt2 + shiyiBean1.cixing + zt3 + shiyiBean1.shiyi;//组合意思
                            baseInfoBean.shiyiBeans.add(shiyiBean1);
                        }
                    }
                }

                if (meanInfo1.contains("symbolE")) {
                    // Symbols and audio are read only from the default object; optString returns
                    // an empty string when the key appears elsewhere in the text but not there.
                    baseInfoBean.ukSymbol = defalut.optString("symbolE");
                }
                if (meanInfo1.contains("symbolA")) {
                    baseInfoBean.usSymbol = defalut.optString("symbolA");
                }
                if (meanInfo1.contains("audioE")) {//对应ukMp3
                    baseInfoBean.ukMp3 = defalut.optString("audioE");
                }
                if (meanInfo1.contains("audioA")) {//对应usMp3
                    baseInfoBean.usMp3 = defalut.optString("audioA");
                }
                // A null model gets a fresh WordShowModelData so that the write-back still
                // happens.
                if (model == null) {
                    model = new WordShowModelData();
                }
                // This runs even when the paraphrase array is missing or empty, and then writes an
                // empty meaning string; usMp3 is passed here but ukMp3 is not.
                model.updateWordParaphrase(shiyi, baseInfoBean.usSymbol, baseInfoBean.ukSymbol, baseInfoBean.usMp3, from, position, sWord);

            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        baseInfoBeans.add(baseInfoBean);
        return baseInfoBeans;
    }


    /**
     * Unlike the list overload, this walks the JSON with opt lookups, so a missing level does not
     * throw; it leaves an empty ciXingAndShiyi and no symbols. Only unparsable text raises the
     * printed JSONException, and that leaves every field at its default. Meanings are joined with
     * fixed markers, so two entries give "<==>n.<=>book<==>v.<=>reserve".
     */
    public BaseInfoBean getBaseInfoBeanListFromNewFormatMean(String meanInfo1, String sWord) {

        BaseInfoBean baseInfoBeans = new BaseInfoBean();

        JSONArray jsonpraphrase = null;
        JSONObject defaultObject = null;

        JSONObject jsbeanArray = null;
        try {
            jsbeanArray = new JSONObject(meanInfo1);

            JSONObject jsObject = null;
            // When any of the four words is absent from the text, or the word has no default
            // object, defaultObject stays null and the symbol and audio checks below set nothing.
            if (meanInfo1.contains("data") && meanInfo1.contains(sWord) && meanInfo1.contains("default") && meanInfo1.contains("paraphrase")) {

                jsObject = jsbeanArray.optJSONObject("data");
                if (jsObject != null) {
                    defaultObject = jsObject.optJSONObject(sWord);
                    if (defaultObject != null) {
                        defaultObject = defaultObject.optJSONObject("default");

                        if (defaultObject != null) {
                            jsonpraphrase = defaultObject.optJSONArray("paraphrase");
                        }
                    }
                }
            }


            String shiyi = "";
            if (jsonpraphrase != null) {
                if (jsonpraphrase.length() > 0) {

                    for (int j = 0; j < jsonpraphrase.length(); j++) {
                        String cixing = "";
                        cixing = ((JSONObject) jsonpraphrase.get(j)).optString("nature");
                        if (cixing.isEmpty()) {
                            cixing = " ";
                        }

                        String shiyi2 = "";
                        shiyi2 = ((JSONObject) jsonpraphrase.get(j)).optString("phrase");
                        if (shiyi2.isEmpty()) {
                            shiyi2 = " ";
                        }

                        shiyi += "<==>" + cixing + "<=>" + shiyi2;
                    }
                }
            }

            // This is set even when no paraphrase was found, and then holds an empty string.
            baseInfoBeans.ciXingAndShiyi = shiyi;//全部的释义

            if (meanInfo1.contains("symbolE")) {
                if (defaultObject != null) {
                    baseInfoBeans.ukSymbol = defaultObject.optString("symbolE");
                }
            }
            if (meanInfo1.contains("symbolA")) {
                if (defaultObject != null) {
                    baseInfoBeans.usSymbol = defaultObject.optString("symbolA");
                }
            }
            if (meanInfo1.contains("audioE")) {//对应ukMp3
                if (defaultObject != null) {
                    baseInfoBeans.ukMp3 = defaultObject.optString("audioE");
                }
            }
            if (meanInfo1.contains("audioA")) {//对应usMp3
                if (defaultObject != null) {
                    baseInfoBeans.usMp3 = defaultObject.optString("audioA");
                }
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return baseInfoBeans;
    }


}
