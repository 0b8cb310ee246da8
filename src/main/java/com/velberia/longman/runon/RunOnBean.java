/*
 * Builds a run-on entry from a Gson JsonObject as soon as it is constructed: parse walks the
 * object's keys, fills examples from the EXAMPLE and EXAMPLETRAN arrays, and sets description from
 * runOnTitle after stripping four tags. DERIV is skipped, and any other key is ignored. The
 * getters expose the parsed state to RunOnItemView, which renders it. parseHeading joins an array
 * of text objects into one bold, comma-separated heading.
 */
package com.velberia.longman.runon;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velberia.longman.grambox.GramExample;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RunOnBean {
    private CharSequence heading;//词组
    private String description;//释义
    private List<GramExample> examples = new ArrayList<>();//例句

    /**
     * Parses immediately; a null object leaves examples empty and description and heading null.
     */
    public RunOnBean(JsonObject jsonObject) {
        parse(jsonObject);
    }

    private void parse(JsonObject obj) {
        if (obj == null) {
            return;
        }
        // The EXAMPLE branch fetches EXAMPLETRAN itself, so the EXAMPLETRAN key needs no branch of
        // its own and key order does not matter.
        Iterator<Map.Entry<String, JsonElement>> iterator = obj.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, JsonElement> entry = iterator.next();
            String key = entry.getKey();
            if (key.equals("DERIV")) {
                //暂不解析
            } else if (key.equals("EXAMPLE")) {
                // Sources and translations are paired by index; a source without a matching
                // translation gets an empty one.
                JsonArray source = obj.getAsJsonArray("EXAMPLE");
                JsonArray trans = obj.getAsJsonArray("EXAMPLETRAN");
                // Both arrays must be non-empty, otherwise examples stay as they were. For
                // example, 3 sources with 2 translations yields three examples, the third with an
                // empty translation, while 3 sources with no EXAMPLETRAN yields none.
                if (source != null && source.size() > 0 && trans != null && trans.size() > 0) {
                    examples.clear();
                    for (int i = 0; i < source.size(); i++) {
                        JsonObject sourceObj = source.get(i).getAsJsonObject();
                        // Each element must be an object with a text member; otherwise Gson's
                        // accessors throw and the constructor fails.
                        String s = sourceObj.get("text").getAsString();
                        String t = "";
                        if (i < trans.size()) {
                            JsonObject tranObj = trans.get(i).getAsJsonObject();
                            t = tranObj.get("text").getAsString();
                        }
                        GramExample example = new GramExample(s, t);
                        examples.add(example);
                    }
                }
            } else if (key.equals("runOnTitle")) {
                String text = entry.getValue().getAsString();
                if (!TextUtils.isEmpty(text)) {
                    // Only these four tags are removed, through regex replaceAll; other markup
                    // stays for formHtml in RunOnItemView. For example, "give up
                    // <Variant>on</Variant> " becomes "give up on". Empty text leaves description
                    // unchanged.
                    description = text.replaceAll("<PronCodes>", "").replaceAll("</PronCodes>", "")
                                      .replaceAll("<Variant>", "").replaceAll("</Variant>", "").trim();
                }
            }

        }
    }

    public CharSequence getHeading() {
        return heading;
    }

    public String getDescription() {
        return description;
    }

    public List<GramExample> getExamples() {
        return examples;
    }

    /**
     * Joins each element's text with commas, drops the trailing comma and makes the whole result
     * bold. For example, [{text:"a"},{text:"b"}] builds "a,b," and then "a,b".
     */
    private void parseHeading(JsonArray array) {
        if (array == null) {
            return;
        }
        if (array.size() == 0) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.size(); i++) {
            JsonElement ele = array.get(i);
            if (ele != null) {
                JsonObject jo = ele.getAsJsonObject();
                sb.append(jo.get("text").getAsString());
                sb.append(",");
            }
        }
        String source = sb.toString();
        // If every element was null, the builder is empty, and lastIndexOf would return -1, making
        // substring throw, so this early return keeps heading unchanged instead.
        if (TextUtils.isEmpty(source)) {
            return;
        }
        source = source.substring(0, source.lastIndexOf(","));
        SpannableString spannableString = new SpannableString(source);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // The span covers the full string, so the entire heading renders bold.
        spannableString.setSpan(boldSpan, 0, source.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        heading = spannableString;
    }
}
