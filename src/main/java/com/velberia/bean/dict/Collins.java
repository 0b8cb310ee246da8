/*
 * Turns a word's Collins dictionary JSON into rows that Android views can show, either as a short
 * preview added straight into a container or as a full list backed by an adapter. Each path starts
 * with the word's JSON from WordDataStore. parseCollinsBean reads it into nested beans, and
 * parseRowData flattens those beans through the set*ToRow helpers into one ordered list of
 * CollinsRowBean. Each row carries two indent levels and flags that pick how it is drawn. getView
 * must run before the adapter draws rows, because it sets the gray title color and the line
 * spacing that the rows read.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.bean.WordDataStore;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.searchengine.WordLine;
import com.velberia.util.NoticeWindow;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collins dictionary source. It parses, flattens and renders its entries and reuses the row layout
 * ids it shares with the oxford resources.
 */
public class Collins extends DictFatherBean {

    private static final String TAG = "Collins";

    /**
     * Hex RRGGBB color with no alpha, put into the font tags of entry titles. It is empty until
     * getView runs, so rows built before then carry an empty color attribute.
     */
    private String mGrayColor = "";

    @Override
    public int getId() {
        return 2;
    }

    @Override
    public String getTag() {
        return "collins";
    }

    @Override
    public String getName() {
        Context context = KApp.getApplication().getApplicationContext();
        return context.getString(R.string.dic_collins_full);
    }

    @Override
    public String getNetDictId() {
        return "300";
    }

    /**
     * Fills llContent with at most four plain title or text rows for a short preview. Rows of kind
     * tag, example sentence, phrasal verb, tip and inflected form are skipped and not counted. It
     * returns false when neither parsed senses nor a cached WordLine exist. With senses present,
     * it returns true when fewer rows were shown than the flattened list holds, skipped rows
     * included. With no senses but a WordLine present, it returns false without touching
     * llContent.
     */
    @Override
    public boolean getView(Context context, String word, final ViewGroup llContent, Handler handler, int maxSize) {
        boolean isNoMore = false;
        int maxCount = 4;

        // toHexString of an opaque ARGB color gives eight hex digits, and substring(2) drops the
        // two alpha digits. For example 0xFF999999 becomes "ff999999" and then "999999".
        mGrayColor = Integer.toHexString(context.getResources().getColor(ThemeUtil.getThemeResourceId(context, R.attr.color_18))).substring(2);
        // Stored in a field, not a local, because CollinsAdapter also reads this spacing when it
        // draws its rows.
        mStandardLineSpacing = context.getResources().getDimensionPixelSize(R.dimen.oxford_basic_line_sp);

        JSONObject jsonObject = WordDataStore.getJSONObject(word);
        JSONArray shiyiJsonArray = getShiyiJsonArray(jsonObject);
        WordLine wordLine = WordDataStore.getWordLine(word);

        Log.d(TAG, "getView() ... " + shiyiJsonArray + ", wordLine:" + wordLine);

        // 如果释义为null，且没有缓存，则直接返回
        if(shiyiJsonArray == null && wordLine == null) {
            return false;
        }

        if (shiyiJsonArray != null) {
            // Old preview rows are cleared only when new data exists. The WordLine-only case
            // leaves the container as it was.
            llContent.removeAllViews();
            List<CollinsBean> beanList = parseCollinsBean(shiyiJsonArray);
            List<CollinsRowBean> rowBeanList = parseRowData(beanList);

            // Counts only the rows actually inflated. Skipped kinds do not use up the four-row
            // limit.
            int resultCount = 0;
            for (CollinsRowBean bean : rowBeanList) {
                if (resultCount >= maxCount) {
                    break;
                }
                // The preview shows only title and plain text rows. Every other row kind is left
                // for the full list adapter.
                if (bean.isTag || bean.isSentence || bean.isPhvb || bean.isTip || bean.isRnon) continue;
                resultCount += 1;
                View convertView = LayoutInflater.from(context).inflate(R.layout.collins_list_view_item, llContent, false);

                // Every row after the first gets top padding to space it from the row above.
                if (resultCount != 1) {
                    convertView.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.oxford_basic_big_sp), 0, 0);
                }

                TextView indent1 = (TextView) convertView.findViewById(R.id.oxford_list_view_item_indent1);
                TextView indent2 = (TextView) convertView.findViewById(R.id.oxford_list_view_item_indent2);
                LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.oxford_list_view_item_indent3);
                setIndentWidth(indent1, bean.indent1);
                setIndentWidth(indent2, bean.indent2);

                // Turns indent1 into a letter, 1 giving 'A' (65) and 26 giving 'Z'. Values above
                // 26 show a box glyph instead. For 0 and -1 the character is meaningless, but
                // setIndentWidth has already hidden the view.
                char c = (char) (bean.indent1 + 64);
                if (bean.indent1 > 26) {
                    indent1.setText("□.");
                } else {
                    indent1.setText(c + ".");
                }

                // indent2 is shown as a plain number. setIndentWidth hides it for 0 and keeps its
                // space blank for -1.
                indent2.setText(String.valueOf(bean.indent2));

                TextView textView = new HyperLinkTextView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(lp);
                ll.addView(textView);
                textView.setText(bean.content, TextView.BufferType.SPANNABLE);
                // Top-level sense titles are drawn in the theme's color_28 and all other text in
                // color_7.
                if (bean.isBlueTitle) {
                    textView.setTextColor(context.getResources().getColor(ThemeUtil.getThemeResourceId(context, R.attr.color_28)));
                } else {
                    textView.setTextColor(context.getResources().getColor(ThemeUtil.getThemeResourceId(context, R.attr.color_7)));
                }
                // An English definition row follows its own title row directly, so the top padding
                // set earlier is cleared again.
                if (bean.isNoPaddingTop) {
                    convertView.setPadding(0, 0, 0, 0);
                }
                textView.setLineSpacing(mStandardLineSpacing, 1.0f);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                llContent.addView(convertView);
            }

            // Compares the shown count against every flattened row, skipped kinds included. Ten
            // rows with four shown returns true, and zero rows returns false.
            if (resultCount < rowBeanList.size()) {
                return true;
            } else {
                return false;
            }
        }

        return isNoMore;
    }

    @Override
    public boolean getDefaultShowStatus() {
        return true;
    }


    /**
     * Builds one CollinsBean per element of the senses array, in order. optString gives "" for
     * missing keys, and isNull is true for both absent and JSON-null keys. Each optional block
     * (usage note, entries, phrasal verbs) is therefore read only when present, and its list stays
     * null otherwise.
     */
    public List<CollinsBean> parseCollinsBean(JSONArray jsonArray) {
        List<CollinsBean> list = new ArrayList<>();
        for (int k = 0; k < jsonArray.length(); k++) {
            JSONObject jsonObject = jsonArray.optJSONObject(k);
            CollinsBean collinsBean = new CollinsBean();
            collinsBean.item = jsonObject.optString("item");
            collinsBean.tran = jsonObject.optString("tran");

            // A usage note holds one note and its translation, which are joined later into a
            // single tip row.
            if (!jsonObject.isNull("usage_note")) {
                collinsBean.usageNote = new CollinsUsageNote();
                JSONObject objUsage = jsonObject.optJSONObject("usage_note");
                collinsBean.usageNote.note = objUsage.optString("note");
                collinsBean.usageNote.translation = objUsage.optString("translation");
            }

            // An entry with a "type" key is a special box: inflected forms, boxr or boxu. Only
            // those three types fill a list, and any other type keeps just its type string. An
            // entry without "type" is an ordinary sense with part of speech, translation,
            // definition, grammar info and examples.
            if (!jsonObject.isNull("entry")) {
                collinsBean.entryList = new ArrayList<>();
                JSONArray arrayEntry = jsonObject.optJSONArray("entry");
                for (int j = 0; j < arrayEntry.length(); j++) {
                    CollinsEntry entry = new CollinsEntry();
                    JSONObject objEntry = arrayEntry.optJSONObject(j);
                    if (!objEntry.isNull("type")) {
                        entry.type = objEntry.optString("type");
                        switch (entry.type) {
                            case "rnon":
                                parseRnon(entry, objEntry);
                                break;
                            case "boxr":
                                parseBoxr(entry, objEntry);
                                break;
                            case "boxu":
                                parseBoxu(entry, objEntry);
                                break;
                        }
                    } else {
                        // Missing keys become "", so setEntryToRow can test the three joined
                        // strings for emptiness.
                        entry.posp = objEntry.optString("posp");
                        entry.tran = objEntry.optString("tran");
                        entry.def = objEntry.optString("def");

                        if (!objEntry.isNull("gramarinfo")) {
                            entry.gramarinfoList = new ArrayList<>();
                            Object temp = objEntry.opt("gramarinfo");

                            // The grammar info may come as an object keyed by name or as an array.
                            // Both shapes add the same type and label pairs, the object shape in
                            // its key iteration order.
                            if (temp instanceof JSONObject) {
                                JSONObject objGaramarinfo = (JSONObject) temp;
                                Iterator<String> it = objGaramarinfo.keys();
                                while (it.hasNext()) {
                                    String key = it.next();
                                    JSONObject objInfoItem = objGaramarinfo.optJSONObject(key);
                                    CollinsGramarinfo gramarinfo = new CollinsGramarinfo();
                                    gramarinfo.type = objInfoItem.optString("type");
                                    gramarinfo.label = objInfoItem.optString("label");
                                    entry.gramarinfoList.add(gramarinfo);
                                }
                            }

                            // An instanceof check is needed because opt returns the raw value and
                            // the shape varies between entries.
                            if (temp instanceof JSONArray) {
                                JSONArray array = (JSONArray) temp;
                                for (int x = 0; x < array.length(); x++) {
                                    JSONObject objInfoItem = array.optJSONObject(x);
                                    CollinsGramarinfo gramarinfo = new CollinsGramarinfo();
                                    gramarinfo.type = objInfoItem.optString("type");
                                    gramarinfo.label = objInfoItem.optString("label");
                                    entry.gramarinfoList.add(gramarinfo);
                                }
                            }
                        }

                        // Each example is read by parseCollinsExampleItem, so sentence,
                        // translation and audio fields match those of the inflected-form examples.
                        if (!objEntry.isNull("example")) {
                            entry.exampleList = new ArrayList<>();
                            JSONArray arrayExample = objEntry.optJSONArray("example");
                            for (int i = 0; i < arrayExample.length(); i++) {
                                JSONObject objExItem = arrayExample.optJSONObject(i);
                                CollinsExample example = parseCollinsExampleItem(objExItem);
                                entry.exampleList.add(example);
                            }
                        }
                    }
                    collinsBean.entryList.add(entry);
                }
            }

            // Only each phrasal verb's "phrase" text is kept. It later becomes the word opened
            // when that row is tapped.
            if (!jsonObject.isNull("phvb")) {
                JSONArray phvbArray = jsonObject.optJSONArray("phvb");
                collinsBean.phvbList = new ArrayList<>();
                for (int y = 0; y < phvbArray.length(); y++) {
                    JSONObject phvbItem = phvbArray.optJSONObject(y);
                    collinsBean.phvbList.add(phvbItem.optString("phrase"));
                }
            }
            list.add(collinsBean);
        }
        return list;
    }

    /**
     * Reads the boxr "value" array into plain strings. A missing array leaves boxrList null, and
     * setEntryToRow then adds no tip rows for it.
     */
    private void parseBoxr(CollinsEntry entry, JSONObject objEntry) {
        JSONArray arrayValue = objEntry.optJSONArray("value");
        if (arrayValue != null) {
            entry.boxrList = new ArrayList<>();
            for (int i = 0; i < arrayValue.length(); i++) {
                JSONObject objValueItem = arrayValue.optJSONObject(i);
                entry.boxrList.add(objValueItem.optString("boxr_value"));
            }
        }
    }

    /**
     * Each boxu item is stored as its usage text directly followed by its translation, with no
     * separator. "a" and "b" give "ab".
     */
    private void parseBoxu(CollinsEntry entry, JSONObject objEntry) {
        JSONArray arrayValue = objEntry.optJSONArray("value");
        if (arrayValue != null) {
            entry.boxuList = new ArrayList<>();
            for (int i = 0; i < arrayValue.length(); i++) {
                JSONObject objValueItem = arrayValue.optJSONObject(i);
                entry.boxuList.add(objValueItem.optString("boxu_usage") + objValueItem.optString("boxu_tran"));
            }
        }
    }

    /**
     * Keeps, for each inflected form, its head word and the examples of only the first mean and
     * its first mean_type. Later means or types are not read.
     */
    private void parseRnon(CollinsEntry entry, JSONObject objEntry) {
        JSONArray arrayValue = objEntry.optJSONArray("value");
        if (arrayValue != null) {
            entry.rnonList = new ArrayList<>();
            for (int i = 0; i < arrayValue.length(); i++) {
                CollinsRnon rnon = new CollinsRnon();
                JSONObject valueItem = arrayValue.optJSONObject(i);
                rnon.headWord = valueItem.optString("head_word");
                if (!valueItem.isNull("mean")) {
                    JSONArray arrayMean = valueItem.optJSONArray("mean");
                    // Each nesting level is checked for presence and non-empty length before index
                    // 0 is read.
                    if (arrayMean != null && arrayMean.length() > 0) {
                        JSONObject objMean = arrayMean.optJSONObject(0);
                        if (!objMean.isNull("mean_type")) {
                            JSONArray arrayMeanType = objMean.optJSONArray("mean_type");
                            if (arrayMeanType != null && arrayMeanType.length() > 0) {
                                JSONObject objMeanType = arrayMeanType.optJSONObject(0);
                                if (!objMeanType.isNull("example")) {
                                    rnon.exampleList = new ArrayList<>();
                                    JSONArray arrayExample = objMeanType.optJSONArray("example");
                                    for (int l = 0; l < arrayExample.length(); l++) {
                                        JSONObject objExample = arrayExample.optJSONObject(l);
                                        rnon.exampleList.add(parseCollinsExampleItem(objExample));
                                    }
                                }
                            }
                        }
                    }
                }
                entry.rnonList.add(rnon);
            }
        }
    }

    /**
     * Copies the four example fields. Missing keys become "", which later hides the audio button
     * and the size label.
     */
    @NonNull
    private CollinsExample parseCollinsExampleItem(JSONObject objExItem) {
        CollinsExample example = new CollinsExample();
        example.ex = objExItem.optString("ex");
        example.tran = objExItem.optString("tran");
        example.ttsMp3 = objExItem.optString("tts_mp3");
        example.ttsSize = objExItem.optString("tts_size");
        return example;
    }


    /**
     * Flattens beans into rows in display order. A bean with empty item and tran adds only its
     * entries at indent1 0. When there is only one bean, its title and children all sit at indent1
     * 0, which hides the letter column. With several beans, bean i gets a lettered title at
     * indent1 i+1, so the first is "A.". Its children use -1, which keeps the letter column's
     * width but leaves it blank.
     */
    public List<CollinsRowBean> parseRowData(List<CollinsBean> beanList) {
        List<CollinsRowBean> rowBeanList = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            CollinsBean collinsBean = beanList.get(i);
            String temp = collinsBean.item + collinsBean.tran;
            String title = collinsBean.item + " " + collinsBean.tran;
            // item and tran are joined only to test whether both are empty. The displayed title
            // puts a space between them.
            if (TextUtils.isEmpty(temp)) {
                setEntryToRow(rowBeanList, 0, collinsBean.entryList);
            } else if (beanList.size() <= 1) {
                setTitleToRow(rowBeanList, 0, 0, title, true);
                setUsageNoteToRow(rowBeanList, 0, collinsBean.usageNote);
                setEntryToRow(rowBeanList, 0, collinsBean.entryList);
                setPhvbToRow(rowBeanList, 0, collinsBean.phvbList);
            } else {
                // The title row is passed true for isBlueTitle, so it is drawn in the sense-title
                // color.
                setTitleToRow(rowBeanList, i + 1, 0, title, true);
                setUsageNoteToRow(rowBeanList, -1, collinsBean.usageNote);
                setEntryToRow(rowBeanList, -1, collinsBean.entryList);
                setPhvbToRow(rowBeanList, -1, collinsBean.phvbList);
            }
        }
        return rowBeanList;
    }

    /**
     * A usage note becomes one tip row with indent2 0, so it shows no sense number.
     */
    public void setUsageNoteToRow(List<CollinsRowBean> rowBeanList, int indent1, CollinsUsageNote usageNote) {
        if (usageNote != null) {
            List<String> list = new ArrayList<>();
            list.add(usageNote.note + usageNote.translation);
            setTipToRow(rowBeanList, indent1, 0, list);
        }
    }

    /**
     * Adds one row per inflected form, followed directly by its example rows. These rows use
     * indent2 -1 and are marked isIndentSentence so they line up under the head word.
     */
    public void setRnonToRow(List<CollinsRowBean> rowBeanList, int indent1, List<CollinsRnon> rnonList) {
        if (rnonList == null || rnonList.size() == 0) {
            return;
        }
        for (CollinsRnon rnonBean : rnonList) {
            CollinsRowBean rowBean = new CollinsRowBean();
            rowBean.isRnon = true;
            rowBean.content = rnonBean.headWord;
            rowBean.indent1 = indent1;
            // -1 keeps the number column's space blank so the head word lines up with numbered
            // senses.
            rowBean.indent2 = -1;
            rowBeanList.add(rowBean);
            setExampleToRow(rowBeanList, indent1, -1, rnonBean.exampleList, true);
        }
    }

    /**
     * One row per phrasal verb, with indent2 0 so the number column is collapsed. The adapter
     * draws these rows as tappable links.
     */
    public void setPhvbToRow(List<CollinsRowBean> rowBeanList, int indent1, List<String> phvbList) {
        if (phvbList != null) {
            for (String s : phvbList) {
                CollinsRowBean rowBean = new CollinsRowBean();
                rowBean.content = s;
                rowBean.indent1 = indent1;
                rowBean.indent2 = 0;
                rowBean.isPhvb = true;
                rowBeanList.add(rowBean);
            }
        }
    }

    /**
     * Adds rows for each entry in list order. Typed box entries, whose posp, tran and def are all
     * empty, add their grammar, example, inflected-form and tip rows directly. A lone ordinary
     * entry gets an unnumbered title. With several entries, each ordinary entry is numbered from 1
     * through childCount, and its children use -1 for a blank number column.
     */
    public void setEntryToRow(List<CollinsRowBean> rowBeanList, int indent1, List<CollinsEntry> entryList) {
        if (entryList == null || entryList.size() == 0) {
            return;
        }
        // Counts only the ordinary entries that have text. Box entries between them do not take a
        // number: [sense, box, sense] numbers the senses 1 and 2.
        int childCount = 0;
        for (int i = 0; i < entryList.size(); i++) {
            CollinsEntry entry = entryList.get(i);
            String temp = entry.posp + entry.tran + entry.def;
            // The part of speech and translation are wrapped in a font tag with the theme gray, so
            // the adapter's text view can show them colored. The English definition is placed in
            // its own row below.
            String title = "<font color=\"#" + mGrayColor + "\">" + entry.posp + " " + entry.tran + "</font>";
            String titleEN = entry.def;

            if (TextUtils.isEmpty(temp)) {
                setGramarinfoToRow(rowBeanList, indent1, 0, entry.gramarinfoList);
                setExampleToRow(rowBeanList, indent1, 0, entry.exampleList, false);
                setRnonToRow(rowBeanList, indent1, entry.rnonList);
                // Tips before the first numbered sense collapse the number column (0). Tips after
                // it keep the column blank (-1) so they line up with the sense text.
                if (childCount == 0) {
                    setTipToRow(rowBeanList, indent1, 0, entry.boxrList);
                    setTipToRow(rowBeanList, indent1, 0, entry.boxuList);
                } else {
                    setTipToRow(rowBeanList, indent1, -1, entry.boxrList);
                    setTipToRow(rowBeanList, indent1, -1, entry.boxuList);
                }
            } else if (entryList.size() <= 1) {
                // A single entry gets indent2 0, so no "1" is shown when there is nothing to
                // count.
                setTitleToRow(rowBeanList, indent1, 0, title, titleEN, false);
                setGramarinfoToRow(rowBeanList, indent1, 0, entry.gramarinfoList);
                setExampleToRow(rowBeanList, indent1, 0, entry.exampleList, false);
            } else {
                // childCount is increased before use, so numbering starts at 1.
                childCount += 1;
                setTitleToRow(rowBeanList, indent1, childCount, title, titleEN, false);
                setGramarinfoToRow(rowBeanList, indent1, -1, entry.gramarinfoList);
                setExampleToRow(rowBeanList, indent1, -1, entry.exampleList, false);
            }
        }
    }

    /**
     * Adds one tip row per string. A null or empty list adds nothing, so the box and usage-note
     * callers need not check first.
     */
    public void setTipToRow(List<CollinsRowBean> rowBeanList, int indent1, int indent2, List<String> tipList) {
        if (tipList == null || tipList.size() == 0) {
            return;
        }
        for (String s : tipList) {
            CollinsRowBean rowBean = new CollinsRowBean();
            rowBean.isTip = true;
            rowBean.content = s;
            rowBean.indent1 = indent1;
            rowBean.indent2 = indent2;
            rowBeanList.add(rowBean);
        }
    }

    /**
     * One tag row per grammar info item. The type is later mapped to a heading by getCNTag, and
     * the label is shown beside it.
     */
    public void setGramarinfoToRow(List<CollinsRowBean> rowBeanList, int indent1, int indent2,
                                   List<CollinsGramarinfo> gramarinfoList) {
        if (gramarinfoList == null || gramarinfoList.size() == 0) {
            return;
        }
        for (CollinsGramarinfo gramarinfo : gramarinfoList) {
            CollinsRowBean rowBean = new CollinsRowBean();
            rowBean.isTag = true;
            rowBean.label = gramarinfo.label;
            rowBean.tagName = gramarinfo.type;
            rowBean.indent1 = indent1;
            rowBean.indent2 = indent2;
            rowBeanList.add(rowBean);
        }
    }

    /**
     * One sentence row per example. isIndent is true only for inflected-form examples, and the
     * adapter then reserves an extra indent before them.
     */
    public void setExampleToRow(List<CollinsRowBean> rowBeanList, int indent1, int indent2,
                                List<CollinsExample> exampleList, boolean isIndent) {
        if (exampleList == null || exampleList.size() == 0) {
            return;
        }
        for (CollinsExample example : exampleList) {
            CollinsRowBean rowBean = new CollinsRowBean();
            rowBean.isSentence = true;
            rowBean.example = example;
            rowBean.indent1 = indent1;
            rowBean.indent2 = indent2;
            rowBean.isIndentSentence = isIndent;
            rowBeanList.add(rowBean);
        }
    }

    /**
     * Adds a single title row without any emptiness check. parseRowData uses it for sense
     * headings.
     */
    public void setTitleToRow(List<CollinsRowBean> rowBeanList, int intent1, int intent2,
                              String title, boolean isBlueTitle) {
        CollinsRowBean rowBean = new CollinsRowBean();
        rowBean.content = title;
        rowBean.indent1 = intent1;
        rowBean.indent2 = intent2;
        rowBean.isBlueTitle = isBlueTitle;
        rowBeanList.add(rowBean);
    }

    /**
     * Adds up to two rows: the title, then the English definition beneath it. When both exist, the
     * title is marked with no bottom padding and the definition with no top padding, so the two
     * read as one block. The definition row uses indent2 -1, so it sits under the title text and
     * not under the sense number.
     */
    public void setTitleToRow(List<CollinsRowBean> rowBeanList, int intent1, int intent2,
                              String title, String titleEN, boolean isBlueTitle) {

        if (!TextUtils.isEmpty(title)) {
            CollinsRowBean rowBean = new CollinsRowBean();
            rowBean.content = title;
            rowBean.indent1 = intent1;
            rowBean.indent2 = intent2;
            rowBean.isBlueTitle = isBlueTitle;
            // Set only when a definition row will follow. A title with no definition keeps its
            // normal bottom padding.
            if (!TextUtils.isEmpty(titleEN)) {
                rowBean.isNoPaddingBottom = true;
            }
            rowBeanList.add(rowBean);
        }

        if (!TextUtils.isEmpty(titleEN)) {
            CollinsRowBean rowBean = new CollinsRowBean();
            rowBean.content = titleEN;
            rowBean.indent1 = intent1;
            rowBean.indent2 = -1;
            rowBean.isBlueTitle = isBlueTitle;
            rowBean.isNoPaddingTop = true;
            rowBeanList.add(rowBean);
        }
    }

    /**
     * Line spacing in pixels shared with CollinsAdapter. It stays 0 until getView has run on this
     * instance.
     */
    int mStandardLineSpacing = 0;


    /**
     * Builds the full row list for the word and shows it through a new CollinsAdapter. Unlike
     * getView, every row kind is shown and there is no row limit.
     */
    public void getListView(Context context, Handler handler, ListView listView, String word) {
        JSONObject jsonObject = WordDataStore.getJSONObject(word);
        JSONArray shiyiJsonArray = getShiyiJsonArray(jsonObject);
        List<CollinsBean> beanList = parseCollinsBean(shiyiJsonArray);
        List<CollinsRowBean> rowBeanList = parseRowData(beanList);
        CollinsAdapter adapter = new CollinsAdapter(context, handler, rowBeanList);
        listView.setAdapter(adapter);
    }

    /**
     * Shows every flattened row by inflating the shared item layout and filling its inner
     * LinearLayout with the view for that row's kind. The branch is picked from the row's flags in
     * fixed order: tag, inflected form, tip, sentence, divider, phrasal verb, and plain text as
     * the fallback.
     */
    public class CollinsAdapter extends BaseAdapter {
        private Context mContext;
        private Handler mHandler;
        private List<CollinsRowBean> mRowBeanList;
        /**
         * Pixel sizes read once from dimension resources, so rows do not look them up on every
         * bind.
         */
        int standardPaddingLeft;
        int standardLineSpacing;
        int standardPaddingTop;

        public CollinsAdapter(Context context, Handler handler, List<CollinsRowBean> rowBeanList) {
            mContext = context;
            mHandler = handler;
            mRowBeanList = rowBeanList;
            standardPaddingLeft = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_2);
            standardLineSpacing = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_line_sp);
            standardPaddingTop = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_big_sp);
        }

        @Override
        public int getCount() {
            return mRowBeanList.size();
        }

        @Override
        public CollinsRowBean getItem(int position) {
            return mRowBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates the layout and caches its child views only for a new row view. Recycled
            // views reuse the cached ViewHolder.
            if (convertView == null) {
                ViewHolder viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.collins_list_view_item, parent, false);
                viewHolder.indent1 = (TextView) convertView.findViewById(R.id.oxford_list_view_item_indent1);
                viewHolder.indent2 = (TextView) convertView.findViewById(R.id.oxford_list_view_item_indent2);
                viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.oxford_list_view_item_indent3);
                viewHolder.indentPlus = convertView.findViewById(R.id.oxford_list_view_item_indent_plus);
                viewHolder.iv = (ImageView) convertView.findViewById(R.id.oxford_list_view_arrow);
                convertView.setTag(viewHolder);
            }

            // From here on the code runs for new and recycled views alike. Every state below must
            // be reset on each bind, or a recycled view would keep the previous row's look.
            final ViewHolder viewHolder = (ViewHolder) convertView.getTag();

            // The arrow and the inner content are cleared because only the phrasal verb branch
            // shows the arrow, and each branch adds fresh children.
            viewHolder.iv.setVisibility(View.GONE);

            viewHolder.ll.removeAllViews();

            // The first row gets the larger first-top padding. Later branches may overwrite this
            // padding for their own row kind.
            if (position == 0) {
                convertView.setPadding(standardPaddingLeft, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_first_top), standardPaddingLeft, standardPaddingTop);
            } else {
                convertView.setPadding(standardPaddingLeft, 0, standardPaddingLeft, standardPaddingTop);
            }


            final CollinsRowBean bean = getItem(position);

            // indentPlus is hidden by default and shown only for indented inflected-form
            // sentences.
            setIndentWidth(viewHolder.indent1, bean.indent1);
            setIndentWidth(viewHolder.indent2, bean.indent2);
            viewHolder.indentPlus.setVisibility(View.GONE);
            // Same letter mapping as getView: 1 gives "A.", and anything above 26 gives the box
            // glyph.
            char c = (char) (bean.indent1 + 64);
            if (bean.indent1 > 26) {
                viewHolder.indent1.setText("□.");
            } else {
                viewHolder.indent1.setText(c + ".");
            }

            viewHolder.indent2.setText(String.valueOf(bean.indent2));

            // Tag rows pair a heading, chosen by getCNTag from the grammar type, with the label
            // text.
            if (bean.isTag) {
                View synView = LayoutInflater.from(mContext).inflate(R.layout.collins_syn_layout, viewHolder.ll, false);
                TextView tvTitle = (TextView) synView.findViewById(R.id.oxford_syn_title);
                tvTitle.setText(getCNTag(bean.tagName));
                TextView tvName = (TextView) synView.findViewById(R.id.oxford_syn_name);
                tvName.setText(bean.label, TextView.BufferType.SPANNABLE);
                viewHolder.ll.addView(synView);
            } else if (bean.isRnon) {
                View synView = LayoutInflater.from(mContext).inflate(R.layout.collins_syn_layout, viewHolder.ll, false);
                TextView tvTitle = (TextView) synView.findViewById(R.id.oxford_syn_title);
                tvTitle.setText("变形词");
                TextView tvName = (TextView) synView.findViewById(R.id.oxford_syn_name);
                tvName.setText(bean.content, TextView.BufferType.SPANNABLE);
                viewHolder.ll.addView(synView);
            } else if (bean.isTip) {
                // Tip rows show a notice layout. Tapping one opens a NoticeWindow at the tip's
                // position in the window.
                final View tipView = LayoutInflater.from(mContext).inflate(R.layout.oxford_notice_base_layout, viewHolder.ll, false);
                final ImageView iv = (ImageView) tipView.findViewById(R.id.oxford_tip_icon);

                tipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The windows flag lives on the row bean and flips on each tap. A tap
                        // while it is true opens nothing and only resets it, so the next tap opens
                        // the window again.
                        if (!bean.windows) {
                            NoticeWindow noticeWindow = new NoticeWindow();
                            int[] p = new int[2];
                            tipView.getLocationInWindow(p);
                            noticeWindow.initWindow(p[0], p[1], mContext, bean.content, tipView, iv, null);
                            bean.windows = true;
                        } else {
                            bean.windows = false;
                        }
                    }
                });
                viewHolder.ll.addView(tipView);
            } else if (bean.isSentence) {
                // Sentence rows show the example, its translation and, when present, the audio
                // size and a play button.
                View sentenceView = LayoutInflater.from(mContext).inflate(R.layout.collins_sentence_layout, viewHolder.ll, false);
                TextView tvEn = (TextView) sentenceView.findViewById(R.id.oxford_liju_en);
                final CollinsExample example = bean.example;
                tvEn.setText(example.ex, TextView.BufferType.SPANNABLE);
                TextView tvCn = (TextView) sentenceView.findViewById(R.id.oxford_liju_cn);
                tvCn.setText(example.tran, TextView.BufferType.SPANNABLE);
                TextView tvSize = (TextView) sentenceView.findViewById(R.id.liju_size);
                // The size label is shown only when a size string exists, and it is hidden again
                // on reuse when there is none.
                if (!TextUtils.isEmpty(example.ttsSize)) {
                    tvSize.setText(example.ttsSize);
                    tvSize.setVisibility(View.VISIBLE);
                } else {
                    tvSize.setVisibility(View.GONE);
                }

                // INVISIBLE, not VISIBLE, so the extra indent takes space but draws nothing.
                if (bean.isIndentSentence) {
                    viewHolder.indentPlus.setVisibility(View.INVISIBLE);
                }

                final ImageButton ibSpeak = ((ImageButton) sentenceView.findViewById(R.id.speak_voice));
                // With no audio path the button is hidden, so no listener is set for an empty
                // source.
                if (TextUtils.isEmpty(example.ttsMp3)) {
                    ibSpeak.setVisibility(View.GONE);
                } else {
                    ibSpeak.setVisibility(View.VISIBLE);
                    ibSpeak.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // A new KMediaPlayer is made on each tap and passed with the audio
                            // path, handler and button to Utils.speakWord.
                            KMediaPlayer mediaPlayer = new KMediaPlayer();
                            Utils.speakWord(example.ttsMp3, mHandler, mContext, mediaPlayer, 1, ibSpeak);
                        }
                    });
                }
                viewHolder.ll.addView(sentenceView);
            } else if (bean.isSmallDivider) {
                View smallDividerView = LayoutInflater.from(mContext).inflate(R.layout.collins_divider_layout, viewHolder.ll, false);
                viewHolder.ll.addView(smallDividerView);
            } else if (bean.isPhvb) {
                // Phrasal verb rows show the arrow, the phrase text and a 0.5dp divider line below
                // it, stacked in a vertical LinearLayout.
                viewHolder.iv.setVisibility(View.VISIBLE);

                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                TextView textView = new TextView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(lp);
                textView.setLayoutParams(lp);
                linearLayout.addView(textView);

                ImageView imageView = new ImageView(mContext);
                // 0.5dp is turned into pixels for the current display, and the int cast truncates
                // it. At density 2.0 it gives 1px, and at density 1.0 it gives 0.
                LinearLayout.LayoutParams lpIv = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, mContext.getResources().getDisplayMetrics()));

                ColorDrawable colorDrawable = new ColorDrawable();
                colorDrawable.setColor(ThemeUtil.getThemeColor(mContext, R.attr.color_19));
                imageView.setImageDrawable(colorDrawable);
                imageView.setLayoutParams(lpIv);
                linearLayout.addView(imageView);

                viewHolder.ll.addView(linearLayout);

                textView.setText(bean.content);
                textView.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.attr.color_18)));

                textView.setLineSpacing(mStandardLineSpacing, 1.0f);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // The same resource sets the text's bottom padding and the divider's bottom
                // margin, so the gaps are equal.
                textView.setPadding(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.collins_phvb_padding_top_bottom));
                lpIv.setMargins(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.collins_phvb_padding_top_bottom));

                // Tapping the phrase opens WordDetailActivity with the phrase text as the "word"
                // extra.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WordDetailActivity.class);
                        intent.putExtra("word", bean.content);
                        mContext.startActivity(intent);
                    }
                });

                // Clears the top and bottom padding set earlier, so consecutive phrase rows stack
                // tightly with their dividers.
                convertView.setPadding(standardPaddingLeft, 0, standardPaddingLeft, 0);
            } else {
                // Fallback for titles and definitions. HyperLinkTextView gets the content as a
                // spannable.
                TextView textView = new HyperLinkTextView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(lp);
                viewHolder.ll.addView(textView);
                textView.setText(bean.content, TextView.BufferType.SPANNABLE);

                // Blue sense titles always get the first-top padding, not just at position 0,
                // which sets each lettered sense apart.
                if (bean.isBlueTitle) {
                    textView.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.attr.color_28)));
                    convertView.setPadding(standardPaddingLeft, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_first_top), standardPaddingLeft, standardPaddingTop);
                } else {
                    textView.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.attr.color_7)));
                }
                // A title followed by its definition drops the bottom padding, keeping the
                // first-top padding only at position 0.
                if (bean.isNoPaddingBottom) {
                    if (position == 0) {
                        convertView.setPadding(standardPaddingLeft, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_first_top), standardPaddingLeft, 0);
                    } else {
                        convertView.setPadding(standardPaddingLeft, 0, standardPaddingLeft, 0);
                    }
                }
                textView.setLineSpacing(mStandardLineSpacing, 1.0f);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            return convertView;
        }

        /**
         * Caches the child views of one inflated row so rebinding skips the findViewById calls.
         */
        class ViewHolder {
            TextView indent1;
            TextView indent2;
            LinearLayout ll;
            View indentPlus;
            ImageView iv;
        }
    }

    /**
     * Maps an indent value to visibility: 0 removes the column (GONE), 1 or more shows it, and -1
     * hides it but keeps its width. Any other negative value leaves the visibility as it was.
     */
    private void setIndentWidth(TextView textView, int width) {
        if (width == 0) {
            textView.setVisibility(View.GONE);
        }
        if (width >= 1) {
            textView.setVisibility(View.VISIBLE);
        }
        if (width == -1) {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One sense block: headword item and translation, an optional usage note, and optional entry
     * and phrasal verb lists. The lists are null when the JSON lacks them.
     */
    public class CollinsBean {
        public String item = "";
        public String tran = "";
        public CollinsUsageNote usageNote;
        public List<CollinsEntry> entryList;
        public List<String> phvbList;
    }

    public class CollinsUsageNote {
        public String note;
        public String translation;
    }

    /**
     * Either an ordinary sense (posp, tran, def, grammar info, examples) or a typed box with one
     * of the boxr, boxu or inflected-form lists filled. The string fields default to "" so their
     * joined emptiness test works.
     */
    public class CollinsEntry {
        public String type;
        public String posp = "";
        public String tran = "";
        public String def = "";
        public List<String> boxrList;
        public List<CollinsRnon> rnonList;
        public List<String> boxuList;
        public List<CollinsGramarinfo> gramarinfoList;
        public List<CollinsExample> exampleList;
    }

    /**
     * Maps a grammar info type to the Chinese heading shown on tag rows. Unknown types, including
     * an empty string, fall to the default heading, while a null type would make the switch throw.
     */
    private String getCNTag(String enTag) {
        String CNTag;

        switch (enTag) {
            case "gram":
                CNTag = "语法信息";
                break;
            case "boxe":
                CNTag = "语用信息";
                break;
            case "lbrn":
                CNTag = "语域标签";
                break;
            case "lbsf":
                CNTag = "FIELD标签";
                break;
            case "lbrr":
                CNTag = "STYLE标签";
                break;
            case "hdgr":
                CNTag = "搭配模式";
                break;
            default:
                CNTag = "其他信息";
                break;
        }
        return CNTag;
    }

    public class CollinsGramarinfo {
        public String type;
        public String label;
    }

    public class CollinsExample {
        public String ex;
        public String tran;
        public String ttsMp3;
        public String ttsSize;
    }

    /**
     * One inflected form, with its head word and the examples taken from its first mean type.
     */
    public class CollinsRnon {
        String headWord = "";
        List<CollinsExample> exampleList;
    }

    /**
     * One flattened display row. indent1 drives the letter column and indent2 the number column,
     * with the values read by setIndentWidth. At most one kind flag is set by the row builders,
     * and a row with none is drawn as plain text.
     */
    public class CollinsRowBean {
        public int indent1;
        public int indent2;
        public String tagName;
        public String label;
        public String content;
        public CollinsExample example;
        public List<String> phvbList;

        public boolean isTag;
        public boolean isSentence;
        public boolean isPhvb;
        public boolean isTip;
        public boolean isBlueTitle;
        public boolean isNoPaddingBottom;
        /**
         * Tip toggle state, flipped by tapping the tip. It lives on the bean, so it outlasts view
         * recycling.
         */
        public boolean windows;
        public boolean isNoPaddingTop;
        public boolean isIndentSentence;
        public boolean isSmallDivider;
        public boolean isRnon;
    }

}
