/*
 * Flattens a nested collocation-box JSON structure into one ordered list of display beans. The
 * single method walks four levels (outer array, heading objects, sections, collocates) and appends
 * a bean for each piece of text in reading order, so list order is display order. Each heading's
 * ErrorBox entries come after its sections. A non-empty result always starts with a title bean and
 * ends with an end bean.
 */
package com.velberia.longman.Utils;

import android.text.TextUtils;

import com.velberia.bean.LangWenShiyiEndBean;
import com.velberia.bean.dict.LongmanBaseBean;
import com.velberia.longman.collobox.bean.LongmanColloBoxCollexaBean;
import com.velberia.longman.collobox.bean.LongmanColloBoxErrorBoxErrorBean;
import com.velberia.longman.collobox.bean.LongmanColloBoxErrorBoxSecheadingBean;
import com.velberia.longman.collobox.bean.LongmanColloBoxHeadingBean;
import com.velberia.longman.collobox.bean.LongmanColloBoxSectionCollocateCollocBean;
import com.velberia.longman.collobox.bean.LongmanColloBoxSectionSecheadingBean;
import com.velberia.longman.collobox.bean.LongmanColloBoxTitleBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColloBoxModel {


    /**
     * Null or empty input returns an empty list with neither title nor end bean. The lookups mix
     * two failure rules: optString, optJSONArray and optJSONObject skip a missing key, while
     * getJSONArray, getJSONObject and getString throw JSONException out of the method. So one
     * malformed element aborts the whole parse, not just that entry.
     */
    public static List<LongmanBaseBean> parseColloBox(JSONArray dataArr)
            throws JSONException {
        List<LongmanBaseBean> list = new ArrayList<>();
        if (dataArr == null || dataArr.length() == 0) {
            return list;
        }
        list.add(new LongmanColloBoxTitleBean());
        for (int i = 0; i < dataArr.length(); i++) {
            // Each element of the outer array must itself be an array of heading objects, or this
            // throws.
            JSONArray headingArr = dataArr.getJSONArray(i);
            for (int j = 0; j < headingArr.length(); j++) {
                JSONObject headingObj = headingArr.getJSONObject(j);
                LongmanColloBoxHeadingBean headingBean = new LongmanColloBoxHeadingBean();
                // optString yields an empty string for a missing key. A heading without text is
                // then not shown, but its sections and error box are still read.
                headingBean.text = headingObj.optString("HEADING");
                if (!TextUtils.isEmpty(headingBean.text)) {
                    list.add(headingBean);
                }
                JSONArray sectionArr = headingObj.optJSONArray("Section");
                if (sectionArr != null) {
                    for (int k = 0; k < sectionArr.length(); k++) {
                        JSONObject sectionObj = sectionArr.getJSONObject(k);
                        LongmanColloBoxSectionSecheadingBean secheadingBean = new LongmanColloBoxSectionSecheadingBean();
                        secheadingBean.text = sectionObj.optString("SECHEADING");
                        if (!TextUtils.isEmpty(secheadingBean.text)) {
                            list.add(secheadingBean);
                        }
                        JSONArray collocateArr = sectionObj.optJSONArray("Collocate");
                        if (collocateArr != null) {
                            for (int l = 0; l < collocateArr.length(); l++) {
                                JSONObject collocate = collocateArr.getJSONObject(l);
                                LongmanColloBoxSectionCollocateCollocBean collocBean = new LongmanColloBoxSectionCollocateCollocBean();
                                JSONObject titleObj = collocate.optJSONObject("title");
                                if (titleObj != null) {
                                    collocBean.collocText = titleObj.optString("text");
                                }
                                // The colloc bean is added only when the title object exists and
                                // has text; its example rows below are added either way.
                                if (!TextUtils.isEmpty(collocBean.collocText)) {
                                    list.add(collocBean);
                                }
                                JSONArray collexaArr = collocate.optJSONArray("COLLEXA");
                                JSONArray collexatranArr = collocate.optJSONArray("COLLEXATRAN");
                                // Examples and translations pair by index: entry m of COLLEXA goes
                                // with the text of object m in COLLEXATRAN. If COLLEXATRAN is
                                // shorter, getJSONObject throws; extra translations are ignored.
                                // If either array is missing, no example rows are added. Example
                                // beans are added even when their text is empty.
                                if (collexaArr != null && collexatranArr != null) {
                                    for (int m = 0; m < collexaArr.length(); m++) {
                                        LongmanColloBoxCollexaBean collexaBean = new LongmanColloBoxCollexaBean();
                                        collexaBean.collexa = collexaArr.getString(m);
                                        collexaBean.collexatran = collexatranArr
                                                .getJSONObject(m)
                                                .getString("text");
                                        list.add(collexaBean);
                                    }
                                }
                            }
                        }
                    }
                }
                JSONObject errorBox = headingObj.optJSONObject("ErrorBox");
                if (errorBox != null) {
                    LongmanColloBoxErrorBoxSecheadingBean errorheading = new LongmanColloBoxErrorBoxSecheadingBean();
                    // Unlike the other headings, SECHEADING here is read with getString, so an
                    // ErrorBox without that key throws instead of being skipped.
                    errorheading.secheadingText = errorBox
                            .getString("SECHEADING");
                    if (!TextUtils.isEmpty(errorheading.secheadingText)) {
                        list.add(errorheading);
                    }
                    JSONArray errorArr = errorBox.optJSONArray("Error");
                    if (errorArr != null) {
                        for (int n = 0; n < errorArr.length(); n++) {
                            LongmanColloBoxErrorBoxErrorBean error = new LongmanColloBoxErrorBoxErrorBean();
                            // Each error entry must be an object with a text key, or getString
                            // throws; entries with empty text are dropped.
                            error.errorText = errorArr.getJSONObject(n)
                                    .getString("text");
                            if (!TextUtils.isEmpty(error.errorText)) {
                                list.add(error);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when the input had at least one element, because the empty case returned
        // earlier.
        list.add(new LangWenShiyiEndBean());

        return list;
    }
}
