/*
 * Turns one grammar-box JSON array into a list of GramBoxOneItem rows for display. The constructor
 * sets the box type first, because the parsers read it. Comparison and patterns replace each
 * item's heading, and nobox puts a nobox GRAMMAR tag in front of each description and bad-example
 * string. parseOneArray walks each object's keys and hands EXPL arrays to parseExplArray and
 * CompareWord arrays to parseCompareWordArray, which calls parseExplArray for each entry.
 * parseExplArray cleans tagged text with string replacements. When example and translation counts
 * differ, it reads the raw tagged text again with an XML pull parser to pair them.
 */
package com.velberia.longman.grambox;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Xml;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;

public class GramBoxBean {
    /**
     * These are the recognised type values. Any other non-empty string is stored as given and gets
     * neither a fixed heading nor the nobox prefix.
     */
    public static final String GRAM_UNSPECIFIED = "unspecified";
    public static final String GRAM_COMPARISON = "comparison";
    public static final String GRAM_PATTERN = "patterns";
    public static final String GRAM_NOBOX = "nobox";
    /**
     * Defaults to unspecified, so a null or empty constructor type still gives a non-null value
     * that the equals checks in the parsers can use.
     */
    private String type = GRAM_UNSPECIFIED;
    /**
     * Filled once, by the constructor. It stays empty when the JSON array is null or has no
     * elements.
     */
    private List<GramBoxOneItem> oneItemList;

    /**
     * @param type comparison|patterns|nobox|unspecified，为空时为unspecified
     */
    public GramBoxBean(JsonArray jsonArray, String type, String patternSearchWord) {
        // The type must be set before parsing, because parseOneArray and parseExplArray branch on
        // it.
        if (!TextUtils.isEmpty(type)) {
            this.type = type;
        }
        // The list must exist before parseOneArray runs, since that method returns early on empty
        // input and otherwise clears and appends to this list.
        oneItemList = new ArrayList<>();
        parseOneArray(jsonArray, patternSearchWord);
    }

    public String getType() {
        return type;
    }

    public List<GramBoxOneItem> getOneItemList() {
        return oneItemList;
    }

    /**
     * Builds one GramBoxOneItem per array element, and each element must be a JSON object because
     * it is cast directly. Keys are visited in the object's stored order, so compare words from
     * EXPL and CompareWord appear in the order those keys occur. Unknown keys are ignored.
     */
    private void parseOneArray(JsonArray one, String patternSearchWord) {
        if (null == one || one.size() == 0) {
            return;
        }
        oneItemList.clear();

        for (int i = 0; i < one.size(); i++) {
            JsonElement element = one.get(i);
            JsonObject obj = (JsonObject) element;
            Set<Map.Entry<String, JsonElement>> entrySet = obj.entrySet();

            List<GramCompareWord> list = new ArrayList<>();
            SpannableString heading = null;
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                String name = entry.getKey();
                // The HEADING text is made bold over its whole length. It survives only for types
                // other than comparison and patterns, which overwrite it further down.
                if (name.equals("HEADING")) {
                    String headingStr = entry.getValue().getAsString();
                    heading = new SpannableString(headingStr);
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    heading.setSpan(boldSpan, 0, headingStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (name.equals("EXPL")) {
                    // A bare EXPL array becomes a GramCompareWord with a null exp, meaning
                    // explanations with no compared word. A null or empty result adds nothing.
                    JsonArray explArray = entry.getValue().getAsJsonArray();
                    List<GramExpl> explList = parseExplArray(explArray);
                    if (null != explList && !explList.isEmpty()) {
                        GramCompareWord compareWord = new GramCompareWord(null, explList);
                        list.add(compareWord);
                    }

                } else if (name.equals("CompareWord")) {
                    JsonArray compareWordArray = entry.getValue().getAsJsonArray();
                    List<GramCompareWord> compareWordList = parseCompareWordArray(compareWordArray);
                    if (null != compareWordList && !compareWordList.isEmpty()) {
                        list.addAll(compareWordList);
                    }
                }
            }

            // For comparison the heading is always the literal word comparison, and the end index
            // 10 is exactly its length. A NORMAL style span leaves it unbolded.
            if (type.equals(GRAM_COMPARISON)) {
                // heading固定为comparison
                heading = new SpannableString(GRAM_COMPARISON);
                StyleSpan boldSpan = new StyleSpan(Typeface.NORMAL);
                heading.setSpan(boldSpan, 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (type.equals(GRAM_PATTERN)) {
                // For patterns the heading is built from the search word, so the search word make
                // gives Patterns with make, with the span covering the whole string.
                String patternStr = "Patterns with " + patternSearchWord;
                heading = new SpannableString(patternStr);
                StyleSpan boldSpan = new StyleSpan(Typeface.NORMAL);
                heading.setSpan(boldSpan, 0, patternStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // The heading stays null when there is no HEADING key and the type is neither
            // comparison nor patterns.
            GramBoxOneItem oneItem = new GramBoxOneItem(heading, list);
            oneItemList.add(oneItem);
        }
    }

    /**
     * 解析CompareWord数组：每项取EXP的第一个值和EXPL数组
     */
    private List<GramCompareWord> parseCompareWordArray(JsonArray compareWordArray) {
        // Returns null, not an empty list, for a missing or empty array; parseOneArray checks for
        // both cases.
        if (null == compareWordArray || compareWordArray.size() == 0) {
            return null;
        }
        List<GramCompareWord> gramCompareWordList = new ArrayList<>();
        for (int i = 0; i < compareWordArray.size(); i++) {
            JsonObject elementObj = compareWordArray.get(i).getAsJsonObject();
            // Only the first EXP value is used. A missing or empty EXP gives a null exp, and a
            // missing EXPL gives null explanations, but the entry is still added.
            JsonArray expArray = elementObj.getAsJsonArray("EXP");
            String exp = null;
            if (expArray != null && expArray.size() > 0) {
                exp = expArray.get(0).getAsString();
            }
            JsonArray explArray = elementObj.getAsJsonArray("EXPL");
            List<GramExpl> gramExpls = parseExplArray(explArray);
            GramCompareWord gramCompareWord = new GramCompareWord(exp, gramExpls);
            gramCompareWordList.add(gramCompareWord);
        }
        return gramCompareWordList;
    }

    /**
     * 解析EXPL数组：每项的children里可能有EXAMPLE/EXAMPLETRAN、BADEXA或只有child
     */
    private List<GramExpl> parseExplArray(JsonArray explArray) {
        // Returns null for a missing or empty array; each caller either checks for null and
        // emptiness or stores the null as it is.
        if (null == explArray || explArray.size() == 0) {
            return null;
        }
        List<GramExpl> explList = new ArrayList<>();
        for (int i = 0; i < explArray.size(); i++) {
            JsonElement element = explArray.get(i);
            JsonObject elementObj;
            // Entries that are not objects are skipped, so one bad entry does not fail the whole
            // array.
            if (element == null || !element.isJsonObject()) {
                continue;
            }
            elementObj = explArray.get(i).getAsJsonObject();
            JsonElement children = elementObj.get("children");

            JsonArray childrenArray = children.getAsJsonArray();
            // An entry whose children array is empty yields no GramExpl at all.
            if (childrenArray == null || childrenArray.size() == 0) {
                continue;
            }
            List<GramExplInnerItem> explInnerItems = new ArrayList<>();
            // badEXA is shared by every child of this entry. If several children carry a non-empty
            // BADEXA, the last one wins.
            String badEXA = null;
            //解析一个gramExpl（GramExplInnerItem可能有多个）
            for (int j = 0; j < childrenArray.size(); j++) {
                JsonElement childrenItem = childrenArray.get(j);
                JsonObject childrenItemObj = childrenItem.getAsJsonObject();
                JsonElement childrenChild = childrenItemObj.get("child");//这个一定有
                JsonObject childrenChildObj = childrenChild.getAsJsonObject();

                // A child is classified by which key it has: EXAMPLE first, then BADEXA, otherwise
                // plain explanation text. A child that has both EXAMPLE and BADEXA is handled only
                // as an example.
                if (childrenItemObj.has("EXAMPLE")) {
                    String description = childrenChildObj.get("text").getAsString().replaceAll("<TRAN>", "").replaceAll("</TRAN>", ""); // 直接去掉<TRAN>和</TRAN>标签
                    description = description.replaceAll("<PRON>", "<PRON>[").replaceAll("</PRON>", "]</PRON>");// 音标加方括号
                    description = description.replaceAll("<AMEVARPRON>", "<AMEVARPRON>美 [").replaceAll("</AMEVARPRON>", "]</AMEVARPRON>");// 美式音标加前缀和方括号
                    // The replacements above turn child text such as <PRON>x</PRON> into
                    // <PRON>[x]</PRON>, and trim then drops surrounding whitespace. None of the
                    // replaceAll patterns contain regex metacharacters, so each one matches
                    // literally.
                    description = description.trim();
                    // For nobox, the label tag is put in front so that the text carries its own
                    // GRAMMAR marker.
                    if (GramBoxBean.GRAM_NOBOX.equals(type)) {
                        description = "<nobox>GRAMMAR</nobox> " + description;
                    }

                    List<GramExample> exampleList = null;
                    JsonArray exampleArray = childrenItemObj.getAsJsonArray("EXAMPLE");
                    JsonArray exampleTranArray = childrenItemObj.getAsJsonArray("EXAMPLETRAN");
                    // Examples are paired with translations only when both arrays are non-empty.
                    // exampleList stays null if neither this branch nor the one below builds it.
                    if (exampleArray != null && exampleArray.size() > 0
                            && exampleTranArray != null && exampleTranArray.size() > 0) {
                        exampleList = new ArrayList<>();
                        // With equal counts, pairs are made by index further down. With unequal
                        // counts, such as three EXAMPLE and two EXAMPLETRAN, position cannot
                        // decide the pairs, so they are rebuilt from the child's raw tagged text.
                        if (exampleArray.size() != exampleTranArray.size()) {
                            // 例句和翻译数目不同时，从text里按标签解析
                            String itemText = childrenItemObj.get("text").getAsString();
                            if (!TextUtils.isEmpty(itemText)) {
                                // Text before the first EXAMPLE tag is cut off, so the pull parser
                                // starts at the example markup.
                                itemText = itemText.substring(itemText.indexOf("<EXAMPLE>"));
                                XmlPullParser parser = Xml.newPullParser();
                                // The stack keeps examples in parse order. Each EXAMPLETRAN
                                // attaches to the most recently pushed example, so an example with
                                // no translation after it gets none set.
                                Stack<GramExample> examples = new Stack<GramExample>();
                                try {
                                    parser.setInput(new StringReader(itemText));
                                    int eventType = parser.getEventType();

                                    while (eventType != XmlPullParser.END_DOCUMENT) {
                                        switch (eventType) {
                                            case XmlPullParser.START_TAG:
                                                if ("EXAMPLE".equals(parser.getName())) {
                                                    GramExample e = new GramExample();
                                                    // Checks that the parser is on the EXAMPLE start tag
                                                    // before its content is consumed.
                                                    parser.require(XmlPullParser.START_TAG, null, "EXAMPLE");
                                                    StringBuilder xmlStr = new StringBuilder();

                                                    // Copies everything up to EXAMPLE's end tag into a
                                                    // string. Each nested element is rewritten as
                                                    // <NAME>text</NAME> with its attributes dropped, and
                                                    // only the text events inside a nested element are
                                                    // copied.
                                                    while (parser.next() != XmlPullParser.END_TAG) {
                                                        if (parser.getEventType() == XmlPullParser.START_TAG) {
                                                            String currentTag = parser.getName();
                                                            xmlStr.append("<").append(currentTag).append(">");
                                                            while (parser.next() != XmlPullParser.END_TAG) {
                                                                xmlStr.append(parser.getText());
                                                            }
                                                            xmlStr.append("</").append(currentTag).append(">");
                                                        } else {
                                                            xmlStr.append(parser.getText());
                                                        }
                                                    }
                                                    e.setSource(xmlStr.toString());
                                                    examples.push(e);
                                                } else if ("EXAMPLETRAN".equals(parser.getName())) {
                                                    GramExample e = examples.peek();
                                                    // If the translation has several text events, each
                                                    // one overwrites the one before, so only the final
                                                    // one is kept.
                                                    while (parser.next() != XmlPullParser.END_TAG) {
                                                        String text = parser.getText();
                                                        if (e != null) {
                                                            e.setTranslation(text);
                                                        }
                                                    }
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        // The inner loops leave the parser on the handled tag's
                                        // end, so this call moves past that tag and reading
                                        // continues.
                                        eventType = parser.next();
                                    }
                                } catch (Exception e) {
                                    // A parse error is logged and ends the loop. Examples pushed
                                    // before the error are still used below.
                                    e.printStackTrace();
                                }
                                if (!examples.isEmpty()) {
                                    // Iteration runs from the bottom of the stack to the top, so
                                    // examples are added in document order and the stack is
                                    // emptied as they go.
                                    for (Iterator<GramExample> iterator = examples.iterator(); iterator.hasNext(); ) {
                                        GramExample gramExample = iterator.next();
                                        iterator.remove();
                                        exampleList.add(gramExample);
                                    }
                                }
                            }
                        } else { //例句和中文翻译数目相同
                            // With equal counts, the k-th translation belongs to the k-th example.
                            for (int k = 0; k < exampleArray.size(); k++) {
                                JsonElement example = exampleArray.get(k);
                                JsonObject exampleObj = example.getAsJsonObject();
                                String exampleText = exampleObj.get("text").getAsString();

                                String exampleTranText = null;
                                JsonElement exampleTran = exampleTranArray.get(k);
                                // A JSON null translation leaves exampleTranText null instead of
                                // failing.
                                if (exampleTran != null && (exampleTran = exampleTranArray.get(k)) != null && !exampleTran.isJsonNull()) {
                                    exampleTranText = exampleTran.getAsJsonObject().get("text").getAsString();
                                }

                                GramExample gramExample = new GramExample(exampleText, exampleTranText);
                                exampleList.add(gramExample);
                            }
                        }
                    } else if (exampleTranArray == null || exampleTranArray.isJsonNull() || exampleTranArray.size() == 0) {//只有例句，没有中文翻译
                        if (exampleArray != null && exampleArray.size() > 0) {
                            exampleList = new ArrayList<>();
                            for (int k = 0; k < exampleArray.size(); k++) {
                                JsonElement example = exampleArray.get(k);
                                JsonObject exampleObj = example.getAsJsonObject();
                                String exampleText = exampleObj.get("text").getAsString();
                                GramExample gramExample = new GramExample(exampleText, null);
                                exampleList.add(gramExample);
                            }
                        }
                    }

                    // Each EXAMPLE child yields one inner item, and its example list may be null.
                    GramExplInnerItem gramExplInnerItem = new GramExplInnerItem(description, exampleList);
                    explInnerItems.add(gramExplInnerItem);
                } else if (childrenItemObj.has("BADEXA")) {
                    // Only a non-empty BADEXA array stores any text. The stored string is the
                    // child's whole text, not the array items, with the tags below removed.
                    JsonArray badExamples = childrenItemObj.getAsJsonArray("BADEXA");
                    String badExamplesTexts = childrenItemObj.get("text").getAsString();
                    if (badExamples != null && badExamples.size() > 0) {
                        badEXA = badExamplesTexts;
                        // 直接去掉<TRAN></TRAN>、<child></child>、<CROSS></CROSS>和<PronCodes></PronCodes>标签
                        badEXA = badEXA.replaceAll("<TRAN>", "").replaceAll("</TRAN>", "");
                        badEXA = badEXA.replaceAll("<child>", "").replaceAll("</child>", "");
                        // Only an empty CROSS pair is removed; a CROSS element with content is
                        // left in place.
                        badEXA = badEXA.replaceAll("<CROSS></CROSS>", "");
                        badEXA = badEXA.replaceAll("<PronCodes>", "").replaceAll("</PronCodes>", "");
                        badEXA = badEXA.trim();
                        if (GramBoxBean.GRAM_NOBOX.equals(type)) {
                            badEXA = "<nobox>GRAMMAR</nobox> " + badEXA;
                        }
                    }
                } else {
                    String description = childrenChildObj.get("text").getAsString().replaceAll("<TRAN>", "").replaceAll("</TRAN>", ""); // 直接去掉<TRAN>和</TRAN>标签
                    description = description.replaceAll("<PRON>", "<PRON>[").replaceAll("</PRON>", "]</PRON>");// 音标加方括号
                    description = description.replaceAll("<AMEVARPRON>", "<AMEVARPRON>美 [").replaceAll("</AMEVARPRON>", "]</AMEVARPRON>");// 美式音标加前缀和方括号
                    description = description.trim();
                    if (GramBoxBean.GRAM_NOBOX.equals(type)) {
                        description = "<nobox>GRAMMAR</nobox> " + description;
                    }
                    // Plain children give an item with only a description and a null example list,
                    // cleaned the same way as example descriptions.
                    GramExplInnerItem gramExplInnerItem = new GramExplInnerItem(description, null);
                    explInnerItems.add(gramExplInnerItem);
                }
            }
            // Produces one GramExpl per entry: the inner items in child order, plus at most one
            // bad-example string, which may be null.
            GramExpl gramExpl = new GramExpl(explInnerItems, badEXA);
            explList.add(gramExpl);
        }
        return explList;
    }

}
