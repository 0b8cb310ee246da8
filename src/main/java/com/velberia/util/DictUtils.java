/*
 * Builds the Android view trees for the sections of a dictionary result page. The input comes in
 * two forms: offline WordLine entries, whose text holds one record per line marked by its first
 * character, and JSON arrays or objects with named fields. Most renderers clear the target
 * ViewGroup, inflate layouts, fill them and attach them. Many return true when content was cut at
 * maxCount, so the caller can offer a "more" view. The example-sentence renderer turns offline
 * records into the JSON shape and reuses the JSON renderer. Instance state persists across calls:
 * sentences the user marked, a one-time error-report flag and a counter fed by indexCount.
 */
package com.velberia.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.TFycCircleNumberView;
import com.velberia.activitys.BookDetailActivity;
import com.velberia.ai.adapter.AIWordAnalyzeAdapter;
import com.velberia.ai.bean.AIWordAnalyzeBean;
import com.velberia.ai.bean.IAIWordAnalyze;
import com.velberia.ai.bean.WordEtymaVoAssist;
import com.velberia.ai.bean.WordEtymaVoSource;
import com.velberia.bean.DictBean;
import com.velberia.bean.DictGroupBean;
import com.velberia.bean.WordDictBean;
import com.velberia.bean.dict.DictFatherBean;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.SpUtils;
import com.velberia.ciba.base.utils.ColorUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.FlowLayout;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.TagAdapter;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.HighlightTagHandler;
import com.velberia.course.CourseDetailActivity;
import com.velberia.databinding.AiParseDetailLayoutBinding;
import com.velberia.databinding.BijiLayoutBinding;
import com.velberia.databinding.CzdpLayoutContentCnOfflineBinding;
import com.velberia.databinding.CzdpLijuContentNetBinding;
import com.velberia.databinding.CzdpLijuContentOfflineBinding;
import com.velberia.databinding.ItemNewLijuContentBinding;
import com.velberia.databinding.ItemNewLijuTagBinding;
import com.velberia.databinding.LyLayoutShiyiContentBinding;
import com.velberia.databinding.NewLijuLayoutBinding;
import com.velberia.interfaces.ISearchable;
import com.velberia.interfaces.IWordHighlightSupport;
import com.velberia.main_v11.bean.NewLijuDataBean;
import com.velberia.searchengine.WordLine;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各种词典内容的展示
 */
public class DictUtils {
    /**
     * Holds the ids of sentences whose like button was tapped in this instance. The value 1 is
     * only a presence marker. getSYLJ reads the map whenever it rebuilds a tab's sentences, so a
     * marked sentence still shows as marked after the user switches tabs and comes back.
     */
    private Map<Integer, Integer> lijuErrorMap = new HashMap<>();
    /**
     * Set after the WordLine getTFYC sends its first error report. Later failures in the same
     * instance then show no toast and send no further request.
     */
    boolean isSentTFYC = false;

    /**
     * Changed only by indexCount, which adds to it on every call and never resets it. The local
     * variables named count in getTFYC, getYHX, getHY and the JSON getTFYC shadow this field and
     * do not touch it.
     */
    int count = 0;
    // 例句
    public boolean getSYLJ(Context context, WordLine wordLine,
                           ViewGroup bodyView, int maxCount, Handler handler) {
        // Turns the offline example-sentence entries into the JSON shape that the JSON overload
        // reads. That shape is an array of tag objects, each with "tag", "word", "meaning" and a
        // "sentences" array of {cn, en, from}. For example, the lines "^T", "[w", "]m", "<c", ">e"
        // and "|s" give
        // [{"tag":"T","sentences":[{"cn":"c","en":"e","from":"s"}],"word":"w","meaning":"m"}].
        JSONArray array = new JSONArray();
        for (int i = 0; i < wordLine.size(); i++) {
            String xml = wordLine.ExplainAt(i);
            // substring(1) drops the first character of the dictionary name before it is compared
            // with the names below.
            String name = wordLine.DictAt(i).getDicName().substring(1);
            if ("英汉例句".equals(name) || "汉英例句".equals(name)) {
                // Each newline-separated line is one record, and its first character says what the
                // record holds. StringTokenizer skips empty lines, so every token has at least one
                // character for charAt(0).
                StringTokenizer st = new StringTokenizer(xml, "\n");
                String str;
                JSONObject contentJB = null;
                JSONObject tagJB = null;
                JSONArray contentJA = null;
                try {
                    while (st.hasMoreTokens()) {
                        str = st.nextToken();
                        switch (str.charAt(0)) {
                            // A '^' line opens a new tag group. The '[', ']' and '<' lines that
                            // follow attach to the latest group, and the '>' and '|' lines attach
                            // to the latest sentence.
                            case '^': // tag
                                tagJB = new JSONObject();
                                array.put(tagJB);

                                tagJB.put("tag", str.substring(1));
                                contentJA = new JSONArray();
                                tagJB.put("sentences", contentJA);
                                break;
                            // A '<' line starts a sentence in the current group, so it must come
                            // after a '^' line. Before any '^', contentJA is null and the put
                            // throws. The catch below then ends parsing of this entry, and the
                            // groups already placed in array are kept.
                            case '<': // 中文
                                contentJB = new JSONObject();
                                contentJA.put(contentJB);

                                contentJB.put("cn", str.substring(1));
                                break;
                            case '>': // 英文
                                // '>' and '|' fill the sentence opened by the most recent '<'. If
                                // no '<' has come yet, contentJB is null and parsing of this entry
                                // stops at this line.
                                contentJB.put("en", str.substring(1));
                                break;
                            case '|': // 来源
                                contentJB.put("from", str.substring(1));
                                break;
                            case '[': // 单词
                                // '[' sets the tag group's word. The JSON renderer uses that word
                                // for highlighting and for the like request.
                                tagJB.put("word", str.substring(1));
                                break;
                            case ']': // 意思
                                // The meaning is stored under "meaning", the key the JSON overload
                                // reads.
                                tagJB.put("meaning", str.substring(1));
                                break;
                        }
                    }
                } catch (Exception e) {
                    // An exception ends only the current dictionary entry. Later entries are still
                    // parsed, and everything already placed in array is rendered.
                    e.printStackTrace();
                }
            }
        }
        // Passes a null key, so the selected tab position is kept under
        // R.id.new_liju_current_position on the body view.
        return getSYLJ(context, array, bodyView, maxCount, handler);
    }

    // 同反义词
    public boolean getTFYC(Context context, WordLine wordLine,
                           ViewGroup bodyView, WordDictBean wordDictBean, int maxCount, DictFatherBean dictBean) {
        // Renders the synonym and antonym lines of the "同反义词" entry. wordDictBean.getType() picks
        // the half to show. Type 3 shows only records after a '<' marker. Type 2 shows only
        // records after a '>' marker and stops reading at the first '<'. Other types show every
        // record. The method returns true when items were held back by maxCount, and also when
        // anything throws.
        try {
            // Clears the container first, so calling this again replaces the section instead of
            // adding to it.
            bodyView.removeAllViews();
            wordDictBean.getName();
            for (int a = 0; a < wordLine.size(); a++) {
                wordLine.ExplainAt(a);
                String name = wordLine.DictAt(a).getDicName().substring(1);
                if ("同反义词".equals(name)) {
                    break;
                }
            }

            View convertView = null;
            boolean shouldShowMore = false;
            // '<' 与 '>' 标记是否已出现
            int lessMarkSeen = 0;
            // Counts only '&' records, the word groups, and compares them with maxCount. Numbered
            // '\' lines do not add to it.
            int count = 0;
            int greaterMarkSeen = 0;
            // Counts the headings accepted so far. The first heading has no earlier group to
            // attach, so the previous convertView is attached only from the second heading on.
            int pos = 1;
            // Numbers the '\' lines under the current heading and goes back to 1 at each accepted
            // heading.
            int size = 1;

            LinearLayout ll_body_content = null;

            View bodyContent = null;

            for (int i = 0; i < wordLine.size(); i++) {
                String xml = wordLine.ExplainAt(i);
                String name = wordLine.DictAt(i).getDicName().substring(1);
                if ("同反义词".equals(name)) {
                    StringTokenizer st = new StringTokenizer(xml, "\n");
                    String str;

                    // For type 2 the loop ends at the first '<' marker, so the records after it
                    // (the other half) are never read.
                    while (st.hasMoreTokens() && (wordDictBean.getType() != 2 || lessMarkSeen != 1)) {
                        str = st.nextToken();
                        switch (str.charAt(0)) {
                            case '\\':
                                // Skips records that belong to the half not being shown: type 3
                                // before any '<', type 2 before any '>'. The same test guards '&'
                                // below, and its inverse guards '^'.
                                if (wordDictBean.getType() == 3 && lessMarkSeen == 0
                                        || wordDictBean.getType() == 2 && greaterMarkSeen == 0) {
                                    continue;
                                }
                                // The test is count > maxCount, so up to maxCount + 1 word groups
                                // render. With maxCount 2, the groups seen at count 0, 1 and 2
                                // render, and the fourth sets shouldShowMore. The continue keeps
                                // reading lines so the marker flags stay current, but nothing more
                                // is added.
                                if (count > maxCount) {
                                    shouldShowMore = true;
                                    continue;
                                }
                                // Creates a group container without a heading when an item arrives
                                // before any accepted '^' line.
                                if (convertView == null) {
                                    convertView = LayoutInflater.from(context).inflate(R.layout.tf_layout, null);
                                    ll_body_content = (LinearLayout) convertView.findViewById(R.id.content);
                                }
                                bodyContent = LayoutInflater.from(context).inflate(R.layout.tf_layout_content, null);
                                bodyContent.findViewById(R.id.rl_parent).setPadding(0, 0, 0, 0);
                                bodyContent.findViewById(R.id.shiyi).setVisibility(View.GONE);
                                ((TextView) bodyContent.findViewById(R.id.word)).setText(size + "." + str.substring(1));
                                ll_body_content.addView(bodyContent);

                                // Only size advances here. count is left unchanged, so numbered
                                // lines never cause the cut.
                                size++;
                                break;
                            case '&':
                                if (wordDictBean.getType() == 3 && lessMarkSeen == 0
                                        || wordDictBean.getType() == 2 && greaterMarkSeen == 0) {
                                    continue;
                                }
                                if (count > maxCount) {
                                    shouldShowMore = true;
                                    continue;
                                }
                                if (convertView == null) {
                                    convertView = LayoutInflater.from(context).inflate(R.layout.tf_layout, null);
                                    ll_body_content = (LinearLayout) convertView.findViewById(R.id.content);
                                }
                                bodyContent = LayoutInflater.from(context).inflate(R.layout.tf_layout_content, null);
                                ((TextView) bodyContent.findViewById(R.id.word))
                                        .setVisibility(View.GONE);
                                TextView bodyContent1 = (TextView) bodyContent.findViewById(R.id.shiyi);
                                // Starts empty as a spannable buffer so the link spans appended
                                // below keep their styling. The movement method makes those spans
                                // respond to taps.
                                bodyContent1.setText("", BufferType.SPANNABLE);
                                bodyContent1.setMovementMethod(LinkMovementMethod.getInstance());
                                Utils.disLongClick(bodyContent1);
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bodyContent1
                                        .getLayoutParams();
                                // A '&' record holds several words separated by ';'. Each becomes
                                // its own link or plain word.
                                String[] words = str.substring(1).split(";");
                                for (int j = 0; j < words.length; j++) {
                                    String w = words[j];
                                    // When dictBean is searchable, each word becomes a link in
                                    // theme color_11, with " / " between words but not after the
                                    // last. Otherwise plain words are each followed by two spaces.
                                    // A null dictBean, as the delegating overload passes, takes
                                    // the plain branch.
                                    if (dictBean instanceof ISearchable) {
                                        int color = ThemeUtil.getThemeColor(context, R.color.color_11);
                                        // Rebuilds the theme color with alpha 0xff, keeping its
                                        // red, green and blue, so the link is fully opaque.
                                        int color8 = Color.argb(0xff, Color.red(color), Color.green(color), Color.blue(color));
                                        bodyContent1.append(Utils.createHyperLink(w,
                                                (ISearchable) dictBean, false, color8));
                                        if (j != words.length - 1) {
                                            bodyContent1.append(" / ");
                                        }
                                    } else {
                                        bodyContent1.append(w);
                                        bodyContent1.append("  ");
                                    }
                                }
                                ll_body_content.addView(bodyContent);
                                count++;
                                break;
                            case '<':
                                lessMarkSeen = 1;
                                break;
                            case '^':
                                // Headings obey the same cap, so no new heading opens once items
                                // have passed maxCount.
                                if (count > maxCount) {
                                    shouldShowMore = true;
                                    continue;
                                }
                                // Accepts the heading only when it belongs to the half being
                                // shown. It is the inverse of the skip test used for items.
                                if ((wordDictBean.getType() != 3 || lessMarkSeen != 0)
                                        && (wordDictBean.getType() != 2 || greaterMarkSeen != 0)) {
                                    // Attaches the finished previous group before this heading
                                    // replaces convertView.
                                    if (pos > 1) {
                                        bodyView.addView(convertView);
                                    }
                                    pos++;
                                    convertView = LayoutInflater.from(context).inflate(R.layout.tf_layout, null);
                                    ll_body_content = (LinearLayout) convertView.findViewById(R.id.content);
                                    ((TextView) convertView.findViewById(R.id.cixing))
                                            .setText(str.substring(1), BufferType.SPANNABLE);
                                    size = 1;
                                }
                                break;
                            case '>':
                                greaterMarkSeen = 1;
                                break;

                            default:
                                break;
                        }
                    }
                }
            }
            // Attaches the last group, which no later heading flushed. When nothing rendered,
            // convertView is null and body stays empty.
            if (convertView != null && bodyView != null) {
                bodyView.addView(convertView);
            }
            return shouldShowMore;
        } catch (Exception e) {
            // On any exception, and only once per instance, this may show a toast and reports the
            // failure. The toast depends on isShowUpdateHint. The report is a POST with the word,
            // the section name, the dictionary version and the exception message. The method then
            // returns true.
            if (!isSentTFYC) {
                if (isShowUpdateHint(context)) {
                    KToast.show(context, context
                            .getString(R.string.tfyc_dic_error));
                }
                String name = "同反义词";
                String postUrl = getPostUrl(context);
                // getDicVersion finds the version of the "同反义词" dictionary in the free dictionary
                // group, with a fixed default when it is absent.
                int version = getDicVersion(name);
                Map<String, String> postParams = getPostParams(wordLine.m_word, wordDictBean.getName(),
                        version, e.getMessage());
                startSendError(postUrl, postParams);
                isSentTFYC = true;
            }
            e.printStackTrace();
            return true;
        }
    }


    @SuppressWarnings("unchecked")
    public void getYHX(Context context, WordLine wordLine,
                       ViewGroup bodyView) {
        // Renders the basic-meaning cards. Each '@' record opens a card with the word, '^' sets
        // its meaning, and '\' appends to the meaning.
        bodyView.removeAllViews();

        // bln is true when any entry comes from one of the four extended dictionaries. In that
        // case only those entries render. Otherwise only the two basic dictionaries render, so the
        // same words are not shown from both.
        boolean bln = false;
        for (int a = 0; a < wordLine.size(); a++) {
            String name = wordLine.DictAt(a).getDicName().substring(1);
            if (("英汉词典增强版".equals(name)) || ("汉英词典增强版".equals(name))
                    || "汉英词典豪华版".equals(name) || "英汉词典豪华版".equals(name)) {
                bln = true;
                break;
            }
        }
        // Counts '@' records across all entries and is never reset. Once the first '@' is seen,
        // count > 0 stays true, so '^' and '\' records before any '@' are ignored because
        // convertView does not exist yet.
        int count = 0;
        View convertView = null;
        for (int i = 0; i < wordLine.size(); i++) {
            String xml = wordLine.ExplainAt(i);
            String name = wordLine.DictAt(i).getDicName().substring(1);
            if (bln) {
                if ((!"英汉词典增强版".equals(name))
                        && (!"汉英词典增强版".equals(name))
                        && (!"汉英词典豪华版".equals(name))
                        && (!"英汉词典豪华版".equals(name))) {
                    continue;
                }
            } else {
                if ((!"英汉词典".equals(name)) && (!"汉英词典".equals(name))) {
                    continue;
                }
            }
            StringTokenizer st = new StringTokenizer(xml, "\n");

            String str;
            // Reset for each entry. It points at the meaning view that '\' records append to.
            TextView bodyContent1 = null;
            while (st.hasMoreTokens()) {
                str = st.nextToken();
                switch (str.charAt(0)) {
                    // A new word first attaches the previous card if it is still unattached, then
                    // inflates a fresh hx_layout for this word.
                    case '@':
                        count++;
                        if (count > 0) {
                            // The getParent() check matters because ViewGroup.addView throws for a
                            // view that already has a parent. A card attached at the end of an
                            // earlier entry must not be added again.
                            if (convertView != null && convertView.getParent() == null) {
                                bodyView.addView(convertView);
                            }
                            convertView = LayoutInflater.from(context).inflate(R.layout.hx_layout, null);
                            TextView bodyContent = (TextView) convertView.findViewById(R.id.word);
                            bodyContent.setText(str.substring(1));
                        }
                        break;
                    case '^':
                        if (count > 0) {
                            bodyContent1 = (TextView) convertView.findViewById(R.id.shiyi);
                            bodyContent1.setText(str.substring(1));
                        }
                        break;
                    // Appends a continuation line to the meaning. If no '^' came first, the
                    // meaning view is cleared before the text is appended.
                    case '\\':
                        if (count > 0) {
                            if (bodyContent1 == null) {
                                bodyContent1 = (TextView) convertView.findViewById(R.id.shiyi);
                                bodyContent1.setText("");
                            }
                            bodyContent1.append(str.substring(1));
                        }
                        break;
                    default:
                        break;
                }

            }
            // Attaches the last card built from this entry, unless it was already attached.
            if (convertView != null && convertView.getParent() == null) {
                bodyView.addView(convertView);
            }

        }
    }

    @SuppressWarnings("unchecked")
    public boolean getWiki(Context context, WordLine wordLine,
                           ViewGroup bodyView, int maxCount) {
        // Renders the "维基词典" entry. A '^' record is a part-of-speech heading starting a card, '\'
        // is a numbered meaning, '*' an example written into the latest meaning's en_juzi, and '|'
        // its translation into cn_juzi. bianyi numbers meanings under the current heading. shiyi
        // counts cards created so far and starts at 1.
        boolean shouldShowMore = false;
        bodyView.removeAllViews();
        for (int a = 0; a < wordLine.size(); a++) {
            wordLine.ExplainAt(a);
            String name = wordLine.DictAt(a).getDicName().substring(1);
            if ("维基词典".equals(name)) {
                break;
            }
        }
        int shiyi = 1;
        int bianyi = 1;

        LinearLayout bodyContent1 = null;

        TextView shiyiContent = null;

        View convertView = null;
        View bodyContent = null;

        for (int i = 0; i < wordLine.size(); i++) {
            String xml = wordLine.ExplainAt(i);
            String name = wordLine.DictAt(i).getDicName().substring(1);
            if ("维基词典".equals(name)) {
                StringTokenizer st = new StringTokenizer(xml, "\n");
                String str;
                while (st.hasMoreTokens()) {
                    str = st.nextToken();
                    // The cap is checked before each record. After k meanings bianyi is k + 1.
                    // With maxCount 3, the record after the third meaning stops the entry and sets
                    // shouldShowMore, whatever kind of record it is.
                    if (bianyi > maxCount) {
                        shouldShowMore = true;
                        break;
                    }

                    switch (str.charAt(0)) {
                        case '\\':
                            // A meaning before any heading gets a card with its heading hidden.
                            // Incrementing shiyi makes a later '^' attach this card.
                            if (convertView == null) {
                                convertView = LayoutInflater.from(context).inflate(
                                        R.layout.wiki_layout, null);
                                convertView.findViewById(R.id.cixing).setVisibility(
                                        View.GONE);
                                shiyi++;
                            }
                            // Finds the card's content container once per card and empties it.
                            if (bodyContent1 == null) {
                                bodyContent1 = (LinearLayout) convertView.findViewById(R.id.content);
                                bodyContent1.removeAllViews();
                            }
                            // Each meaning view is added to the card only when the next meaning
                            // arrives. The pending view can still take '*' and '|' lines, and the
                            // last one is added after the loop.
                            if (bianyi > 1) {
                                if (bodyContent1 != null) {
                                    bodyContent1.addView(bodyContent);
                                }
                            }
                            bodyContent = LayoutInflater.from(context).inflate(
                                    R.layout.wiki_content, null);
                            TextView bodyContent2 = (TextView) bodyContent
                                    .findViewById(R.id.shiyi);
                            bodyContent2.setText(bianyi + ". " + str.substring(1),
                                    BufferType.SPANNABLE);
                            bianyi++;
                            break;
                        // '*' and '|' write into the view made by the latest '\' record, so they
                        // must come after a meaning.
                        case '*':
                            if (convertView == null) {
                                convertView = LayoutInflater.from(context).inflate(
                                        R.layout.wiki_layout, null);
                            }
                            bodyContent1 = (LinearLayout) convertView.findViewById(R.id.content);
                            shiyiContent = (TextView) bodyContent.findViewById(R.id.en_juzi);
                            shiyiContent.setVisibility(View.VISIBLE);
                            shiyiContent.setText(str.substring(1), BufferType.SPANNABLE);
                            break;
                        case '|':
                            shiyiContent = (TextView) bodyContent.findViewById(R.id.cn_juzi);
                            shiyiContent.setText(str.substring(1));
                            shiyiContent.setVisibility(View.VISIBLE);
                            break;
                        case '^':
                            // When a card already exists, it is attached to body together with its
                            // pending meaning. bodyContent1 is then cleared so the next meaning
                            // looks up the new card's container.
                            if (shiyi > 1) {
                                bodyView.addView(convertView);
                                if (bodyContent1 == null) {
                                    bodyContent1 = (LinearLayout) convertView.findViewById(R.id.content);
                                    bodyContent1.removeAllViews();
                                    bodyContent1.addView(bodyContent);
                                } else {
                                    bodyContent1.addView(bodyContent);
                                }
                                bodyContent1 = null;
                            }
                            convertView = LayoutInflater.from(context).inflate(
                                    R.layout.wiki_layout, null);

                            TextView tv_cixing = (TextView) convertView.findViewById(R.id.cixing);
                            if (shiyi > 1) {
                                // Headings after the first get a top gap so consecutive parts of
                                // speech are separated.
                                tv_cixing.setPadding(0, context.getResources()
                                        .getDimensionPixelSize(R.dimen.wiki_cixing_padding_top), 0, 0);
                            }
                            tv_cixing.setText(str.substring(1), BufferType.SPANNABLE);
                            shiyi++;
                            // Meaning numbers restart at 1 under each heading.
                            bianyi = 1;
                            break;
                    }

                }
                // After the entry, the pending meaning goes into the current card's container, and
                // the card is attached to body. A failure while adding that view is logged and
                // does not stop the section.
                if (bodyContent1 != null) {
                    try {
                        bodyContent1.addView(bodyContent);
                    } catch (Exception e) {
                        Log.e("wzzwikierror", "exception", e);
                        e.printStackTrace();
                    }
                } else {
                    bodyContent1 = (LinearLayout) convertView.findViewById(R.id.content);
                    if (bodyContent != null) {
                        bodyContent1.addView(bodyContent);
                    }
                }
                bodyView.addView(convertView);

            }
        }
        return shouldShowMore;
    }

    @SuppressWarnings("unused")
    public void getCollins(Context context, WordLine wordLine,
                           ViewGroup bodyView) {
        // Fills the section with a collins_layout holding three example rows inflated from
        // liju_layout. No text is set here, so the rows show whatever the layouts define.
        bodyView.removeAllViews();
        View convertView = LayoutInflater.from(context).inflate(
                R.layout.collins_layout, null);
        LinearLayout liju = (LinearLayout) convertView.findViewById(R.id.content);
        for (int i = 0; i < 3; i++) {
            View tv = LayoutInflater.from(context).inflate(R.layout.liju_layout,
                    null);
            liju.addView(tv);
        }
        bodyView.addView(convertView);
    }

    @SuppressWarnings("unused")
    public boolean getEE(Context context, WordLine wordLine,
                         ViewGroup bodyView, int maxCount) {
        // Renders the "英英词典" entry. '^' opens a part-of-speech card, '\' a definition numbered
        // across the whole entry, and '*' an example under the latest definition. shiyi is the
        // number of definitions plus one and is compared with maxCount.
        bodyView.removeAllViews();
        boolean shouldShowMore = false;
        for (int i = 0; i < wordLine.size(); i++) {
            wordLine.ExplainAt(i);
            String name = wordLine.DictAt(i).getDicName().substring(1);
            if ("英英词典".equals(name)) {
                break;
            }
        }
        View convertView = null;
        LinearLayout localLinearLayout2 = null;
        LinearLayout liju = null;

        View bodyChild = null;

        int shiyi = 1;
        // True right after a definition until the next '\' or '^'. While it is true, the cap check
        // at the top of the loop does not stop, so the examples of the last definition shown still
        // render. With maxCount 2, after two definitions the following '*' lines still attach, and
        // the next '\' or '^' sets shouldShowMore.
        boolean bln = false;
        // shiyi1 gives the number shown before each definition and is not reset per heading.
        // bianye counts headings, so a card is attached to body only from the second heading on.
        int shiyi1 = 0;
        int bianye = 0;
        for (int i = 0; i < wordLine.size(); i++) {
            String xml = wordLine.ExplainAt(i);
            String name = wordLine.DictAt(i).getDicName().substring(1);
            if ("英英词典".equals(name)) {
                StringTokenizer st = new StringTokenizer(xml, "\n");
                String str;
                while (st.hasMoreTokens()) {

                    str = st.nextToken();
                    if (shiyi > maxCount) {
                        if (!bln) {
                            shouldShowMore = true;
                            break;
                        }
                    }
                    switch (str.charAt(0)) {
                        case '\\':
                            bln = false;
                            // This break leaves only the switch. Because bln is now false, the cap
                            // check at the top of the next iteration ends the loop.
                            if (shiyi > maxCount) {
                                shouldShowMore = true;
                                break;
                            }
                            if (convertView == null) {
                                convertView = LayoutInflater.from(context).inflate(
                                        R.layout.ee_layout, null);
                            }

                            // The previous definition is attached to its card when the next one
                            // begins. If it has no examples, its example list loses its padding so
                            // no empty gap shows.
                            if (shiyi1 > 0) {
                                if (liju != null && liju.getChildCount() <= 0) {
                                    liju.setPadding(0, 0, 0, 0);
                                }
                                localLinearLayout2.addView(bodyChild);
                            }
                            shiyi1++;
                            localLinearLayout2 = (LinearLayout) convertView
                                    .findViewById(R.id.content);
                            bodyChild = DataBindingUtil.inflate(LayoutInflater.from(context),
                                    R.layout.ee_layout_content, null, false).getRoot();

                            liju = (LinearLayout) bodyChild.findViewById(R.id.ee_liju);
                            TextView shiyiChild = (TextView) bodyChild.findViewById(R.id.shiyi);

                            String string = str.substring(1);
                            // Removes a leading "N. " from the definition text. A ". " at index 0
                            // is left in place because i1 must be above 0. For example "1. to move
                            // fast", as the third definition, shows as "3.to move fast".
                            int i1 = string.indexOf(". ");
                            if (i1 > 0 && i1 < string.length()) {
                                string = string.substring(string.indexOf(". ") + 2);
                            }
                            shiyiChild.setText(shiyi1 + "." + string, BufferType.SPANNABLE);
                            shiyi++;
                            bln = true;
                            break;
                        case '*':
                            View each = LayoutInflater.from(context).inflate(
                                    R.layout.ee_layout_liju, null);
                            TextView juziTextView = (TextView) each
                                    .findViewById(R.id.content);
                            juziTextView.setText(str.substring(1),
                                    BufferType.SPANNABLE);
                            // An example before any definition gets an empty definition view to
                            // hold it.
                            if (bodyChild == null) {
                                bodyChild = DataBindingUtil.inflate(LayoutInflater.from(context),
                                        R.layout.ee_layout_content, null, false).getRoot();

                                liju = (LinearLayout) bodyChild.findViewById(R.id.ee_liju);
                            }
                            liju.addView(each);
                            break;
                        case '^':
                            bln = false;
                            if (shiyi > maxCount) {
                                shouldShowMore = true;
                                break;
                            }
                            // The previous card is attached when a new heading starts. The last
                            // card is attached after the loop.
                            if (bianye > 0) {
                                bodyView.addView(convertView);
                            }
                            bianye++;
                            convertView = LayoutInflater.from(context).inflate(
                                    R.layout.ee_layout, null);
                            TextView cixingTextView = (TextView) convertView
                                    .findViewById(R.id.cixing);
                            cixingTextView.setText(str.substring(1) + " ",
                                    BufferType.SPANNABLE);
                            break;
                        default:
                            break;
                    }

                }

            }
        }
        // Attaches the last pending definition, which no later '\' flushed.
        if (localLinearLayout2 != null) {
            if (liju != null && liju.getChildCount() <= 0) {
                liju.setPadding(0, 0, 0, 0);
            }
            localLinearLayout2.addView(bodyChild);
        }

        // When no record created a card, an empty ee_layout holds any stray definition, so body
        // still receives one child.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ee_layout,
                    null);
            LinearLayout content = (LinearLayout) convertView
                    .findViewById(R.id.content);
            if (bodyChild != null) {
                if (liju != null && liju.getChildCount() <= 0) {
                    liju.setPadding(0, 0, 0, 0);
                }
                content.addView(bodyChild);
            }
        }
        // convertView here is the last card, or the fallback made just above.
        bodyView.addView(convertView);
        return shouldShowMore;
    }

    @SuppressWarnings("unused")
    public void getNet(Context context, WordLine wordLine,
                       ViewGroup bodyView) {
        bodyView.removeAllViews();
        View convertView = LayoutInflater.from(context).inflate(
                R.layout.net_layout, null);
        LinearLayout shiyi = (LinearLayout) convertView.findViewById(R.id.content);
        for (int i = 0; i < 3; i++) {
            View tv = LayoutInflater.from(context).inflate(
                    R.layout.net_layout_content, null);
            shiyi.addView(tv);
        }

        LinearLayout liju = (LinearLayout) convertView.findViewById(R.id.content1);
        for (int i = 0; i < 1; i++) {
            View tv = LayoutInflater.from(context).inflate(
                    R.layout.net_layout_content, null);
            liju.addView(tv);
        }
        bodyView.addView(convertView);
    }

    @SuppressWarnings("unused")
    public void getEC(Context context, WordLine wordLine,
                      ViewGroup bodyView) {
        bodyView.removeAllViews();
        View convertView = LayoutInflater.from(context).inflate(R.layout.ec_layout,
                null);
        LinearLayout shiyi = (LinearLayout) convertView.findViewById(R.id.content);
        for (int i = 0; i < 2; i++) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.ec_layout_content, null);

            LinearLayout liju = (LinearLayout) view.findViewById(R.id.liju_content);
            for (int j = 0; j < 2; j++) {
                liju.addView(LayoutInflater.from(context).inflate(
                        R.layout.ec_layout_liju, null));
            }
            shiyi.addView(view);
        }
        bodyView.addView(convertView);
    }

    @SuppressWarnings("unused")
    public void getHY(Context context, WordLine wordLine,
                      ViewGroup bodyView) {
        bodyView.removeAllViews();
        View convertView = LayoutInflater.from(context).inflate(R.layout.hy_layout,
                null);
        LinearLayout shiyi = (LinearLayout) convertView.findViewById(R.id.content);
        for (int i = 0; i < 2; i++) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.hy_layout_content, null);

            LinearLayout liju = (LinearLayout) view.findViewById(R.id.liju_content);
            for (int j = 0; j < 2; j++) {
                liju.addView(LayoutInflater.from(context).inflate(
                        R.layout.hy_liju_layout, null));
            }
            shiyi.addView(view);
        }
        bodyView.addView(convertView);
    }

    @SuppressWarnings("unused")
    public void getLY(Context context, WordLine wordLine,
                      ViewGroup bodyView) {
        bodyView.removeAllViews();
        View convertView = LayoutInflater.from(context).inflate(R.layout.ly_layout,
                null);
        LinearLayout shiyi = (LinearLayout) convertView.findViewById(R.id.content);
        for (int i = 0; i < 2; i++) {
            View liyu = LayoutInflater.from(context).inflate(
                    R.layout.ly_layout_content, null);

            LinearLayout ly_shiyi = (LinearLayout) liyu.findViewById(R.id.shiyi_content);
            for (int j = 0; j < 1; j++) {
                View shiyi1 = LayoutInflater.from(context).inflate(
                        R.layout.ly_layout_shiyi_content, null);
                LinearLayout plactice = (LinearLayout) shiyi1.findViewById(R.id.shiyi_content);
                for (int k = 0; k < 1; k++) {
                    View liju = LayoutInflater.from(context).inflate(
                            R.layout.ly_juzi_content, null);
                    plactice.addView(liju);
                }
                ly_shiyi.addView(shiyi1);
            }
            shiyi.addView(liyu);
        }
        bodyView.addView(convertView);
    }

    // 词组短语
    @SuppressWarnings("unused")
    public boolean getCZDP(Context context, WordLine wordLine, ViewGroup bodyView, int maxCount) {
        // Renders the "词组词典" entry. '=' starts a numbered phrase, '\' a lettered meaning under it,
        // '*' an English example, and '|' a Chinese example that also commits any pending meaning
        // and phrase views. It returns whether phrases passed maxCount, and false on any
        // exception.
        try {
            bodyView.removeAllViews();
            View convertView = LayoutInflater.from(context).inflate(R.layout.czdp_layout, null);
            for (int a = 0; a < wordLine.size(); a++) {
                String name = wordLine.DictAt(a).getDicName().substring(1);
                if ("词组词典".equals(name)) {
                    break;
                }
            }
            View bodyContent = null;
            LinearLayout ll_body_content = null;
            CzdpLayoutContentCnOfflineBinding czdpLayoutContentCnOfflineBinding = null;
            LinearLayout ll_shiyi = null;
            int shiyi = 0;
            int meanIndex = 0;
            CzdpLijuContentOfflineBinding czdpLijuContentBinding = null;
            for (int i = 0; i < wordLine.size(); i++) {
                String xml = wordLine.ExplainAt(i);
                String name = wordLine.DictAt(i).getDicName().substring(1);
                if ("词组词典".equals(name)) {
                    StringTokenizer st = new StringTokenizer(xml, "\n");
                    String str;

                    while (st.hasMoreTokens()) {
                        str = st.nextToken();
                        // shiyi counts phrases and is checked before each record. The
                        // (maxCount+1)th '=' builds its view, but the next record ends the loop.
                        // The final check after the loop also refuses to attach it because shiyi >
                        // maxCount, so exactly maxCount phrases show.
                        if (shiyi > maxCount) {
                            break;
                        }
                        switch (str.charAt(0)) {
                            case '=':
                                // A new phrase first flushes the pending meaning into the previous
                                // phrase's list, clearing the padding of an empty example list. It
                                // then flushes the previous phrase into the content container. The
                                // getParent() checks stop views that '|' already attached from
                                // being added twice.
                                if (czdpLayoutContentCnOfflineBinding != null && czdpLayoutContentCnOfflineBinding.getRoot().getParent() == null && ll_shiyi != null) {
                                    ll_shiyi.addView(czdpLayoutContentCnOfflineBinding.getRoot());
                                    if (czdpLayoutContentCnOfflineBinding.lijuContent.getChildCount() <= 0) {
                                        czdpLayoutContentCnOfflineBinding.lijuContent.setPadding(0, 0, 0, 0);
                                    }
                                }
                                if (bodyContent != null && bodyContent.getParent() == null) {
                                    ll_body_content.addView(bodyContent);
                                }
                                // All phrases go into the content container of the single
                                // czdp_layout created at the top.
                                ll_body_content = (LinearLayout) convertView.findViewById(R.id.content);
                                bodyContent = DataBindingUtil.inflate(LayoutInflater.from(context),
                                        R.layout.czdp_layout_content_net, null, false).getRoot();
                                ll_shiyi = (LinearLayout) bodyContent.findViewById(R.id.shiyi_content);
                                TextView word = (TextView) bodyContent.findViewById(R.id.word);
                                shiyi++;
                                word.setText(shiyi + "." + str.substring(1), BufferType.SPANNABLE);
                                // Meaning letters restart at "a. " for each phrase.
                                meanIndex = 0;
                                break;
                            case '\\':
                                // A meaning before any phrase gets a phrase view with no word text
                                // to hold it.
                                if (ll_shiyi == null) {
                                    bodyContent = DataBindingUtil.inflate(LayoutInflater.from(context),
                                            R.layout.czdp_layout_content_net, null, false).getRoot();
                                    ll_shiyi = (LinearLayout) bodyContent.findViewById(R.id.shiyi_content);
                                }
                                if (czdpLayoutContentCnOfflineBinding != null && czdpLayoutContentCnOfflineBinding.getRoot().getParent() == null && ll_shiyi != null) {
                                    ll_shiyi.addView(czdpLayoutContentCnOfflineBinding.getRoot());
                                    if (czdpLayoutContentCnOfflineBinding.lijuContent.getChildCount() <= 0) {
                                        czdpLayoutContentCnOfflineBinding.lijuContent.setPadding(0, 0, 0, 0);
                                    }
                                }

                                czdpLayoutContentCnOfflineBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                                        R.layout.czdp_layout_content_cn_offline, null, false);
                                // az(meanIndex) gives "a. " for 0 and "b. " for 1, so the first
                                // meaning under a phrase reads "a. " followed by its text.
                                czdpLayoutContentCnOfflineBinding.cnShiyi.setText(az(meanIndex) + str.substring(1), BufferType.SPANNABLE);

                                meanIndex++;
                                break;
                            case '*':
                                // An example arriving before any meaning gets an empty meaning
                                // view to hold it.
                                if (czdpLayoutContentCnOfflineBinding == null) {
                                    czdpLayoutContentCnOfflineBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                                            R.layout.czdp_layout_content_cn_offline, null, false);
                                }
                                czdpLijuContentBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                                        R.layout.czdp_liju_content_offline, null, false);
                                czdpLijuContentBinding.enJuzi.setText(str.substring(1), BufferType.SPANNABLE);
                                czdpLijuContentBinding.enJuzi.setVisibility(View.VISIBLE);
                                czdpLayoutContentCnOfflineBinding.lijuContent.addView(czdpLijuContentBinding.getRoot());

                                break;

                            case '|':
                                if (czdpLayoutContentCnOfflineBinding == null) {
                                    czdpLayoutContentCnOfflineBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                                            R.layout.czdp_layout_content_cn_offline, null, false);
                                }
                                czdpLijuContentBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                                        R.layout.czdp_liju_content_offline, null, false);
                                czdpLijuContentBinding.cnJuzi.setText(str.substring(1));
                                czdpLijuContentBinding.cnJuzi.setVisibility(View.VISIBLE);
                                czdpLayoutContentCnOfflineBinding.lijuContent.addView(czdpLijuContentBinding.getRoot());
                                // A '|' record attaches the current meaning and phrase right away,
                                // so a phrase whose last record is an example is already in the
                                // tree when the loop ends.
                                if (czdpLayoutContentCnOfflineBinding.getRoot().getParent() == null && ll_shiyi != null) {
                                    ll_shiyi.addView(czdpLayoutContentCnOfflineBinding.getRoot());
                                }
                                if (bodyContent != null && bodyContent.getParent() == null) {
                                    ll_body_content.addView(bodyContent);
                                }
                                break;
                        }
                    }
                }
            }
            // Attaches the last phrase if no example attached it and it is within the cap.
            if (bodyContent != null && bodyContent.getParent() == null && shiyi <= maxCount) {
                ll_body_content.addView(bodyContent);
            }
            bodyView.addView(convertView);
            return shiyi > maxCount;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @SuppressWarnings("unused")
    public void getTYCBX(Context context, WordLine wordLine,
                         ViewGroup bodyView) {
        bodyView.removeAllViews();
        for (int i = 0; i < 2; i++) {
            View convertView = LayoutInflater.from(context).inflate(
                    R.layout.tycbx_layout, null);
            LinearLayout content = (LinearLayout) convertView.findViewById(R.id.content);
            for (int j = 0; j < 3; j++) {
                View content_view = LayoutInflater.from(context).inflate(
                        R.layout.tycbx_content, null);
                content.addView(content_view);
            }
            bodyView.addView(convertView);

        }
    }

    public boolean getCGCZ(Context context, WordLine wordLine,
                           ViewGroup bodyView, int maxCount, boolean isShort) {
        // With no container there is nothing to draw, so it returns false at once.
        if (bodyView == null)
            return false;
        bodyView.removeAllViews();
        for (int a = 0; a < wordLine.size(); a++) {
            wordLine.ExplainAt(a);
            String name = wordLine.DictAt(a).getDicName().substring(1);
            if ("词根词典".equals(name)) {
                break;
            }
        }

        // Holds the text of the latest '$' record until the next '\'. Only the first '\' after a
        // '$' is read as the root's explanation and chooses the label. It is cleared after every
        // '\'.
        String yuangen = "";

        LinearLayout juziContent = null;
        View juziView = null;

        LinearLayout cixingLayout = null;
        View cixingView = null;

        View convertView = null;

        TextView tv_cigen = null;
        TextView liju = null;
        TextView liju_juzi = null;

        boolean shouldShowMore = false;

        // lijuNum is one more than the number of '*' records seen. Once it passes maxCount the
        // section stops and reports more. geshu counts root cards, j numbers words within the
        // current group, and cixingCount counts groups in the current card.
        int lijuNum = 1;
        int geshu = 0;
        int j = 0;
        int cixingCount = 0;
        for (int b = 0; b < wordLine.size(); b++) {
            String xml = wordLine.ExplainAt(b);
            String name = wordLine.DictAt(b).getDicName().substring(1);
            if ("词根词典".equals(name)) {
                // Adds the number of '^' characters in the entry to the count field.
                indexCount(xml);
                StringTokenizer st = new StringTokenizer(xml, "\n");
                String str;
                while (st.hasMoreTokens()) {
                    str = st.nextToken();
                    if (lijuNum > maxCount) {
                        shouldShowMore = true;
                        break;
                    }
                    switch (str.charAt(0)) {
                        case '^':
                            // A new group first attaches the previous group and, if it has one,
                            // its pending word.
                            if (cixingCount > 0) {
                                cixingLayout.addView(cixingView);
                                if (j > 0) {
                                    juziContent.addView(juziView);
                                }
                            }
                            cixingCount++;
                            // A '^' group needs an earlier '$' record, because convertView, the
                            // card that holds the group, comes from it.
                            cixingLayout = (LinearLayout) convertView.findViewById(R.id.content);
                            cixingView = LayoutInflater.from(context).inflate(
                                    R.layout.cgcz_content, null);
                            juziContent = (LinearLayout) cixingView.findViewById(R.id.juzi_content);
                            TextView cixing = (TextView) cixingView.findViewById(R.id.cixing);
                            cixing.getPaint().setFakeBoldText(true);
                            cixing.setText(Utils.cixingChange(str.substring(1)));
                            j = 0;
                            break;
                        case '$':
                            // A second root first commits the pending word, group and card. j and
                            // cixingCount are reset so the new card's first group does not add
                            // them again.
                            if (geshu > 0) {
                                juziContent.addView(juziView);
                                cixingLayout.addView(cixingView);
                                bodyView.addView(convertView);
                                j = 0;
                                cixingCount = 0;
                            }
                            geshu++;
                            convertView = LayoutInflater.from(context).inflate(R.layout.cgcz_layout, null);
                            tv_cigen = (TextView) convertView.findViewById(R.id.cigen);
                            tv_cigen.setText(str.substring(1) + ":", BufferType.SPANNABLE);
                            yuangen = str.substring(1);
                            break;
                        case '#':
                            // A '#' record adds the root's value after the "type:" written by '$'.
                            tv_cigen.append(str.substring(1));
                            break;
                        case '\\':
                            if (yuangen.length() > 0) {
                                TextView shiyi_tv = (TextView) convertView.findViewById(R.id.shiyi);
                                shiyi_tv.setText(str.substring(1), BufferType.SPANNABLE);
                                shiyi_tv = (TextView) convertView.findViewById(R.id.tonggen);
                                // "词根" sets the label to "同根词", and "前缀" or "后缀" sets "同缀词". Any
                                // other type leaves the layout's own text.
                                if (yuangen.equals("词根")) {
                                    shiyi_tv.setText("同根词");
                                } else if (yuangen.equals("前缀") || yuangen.equals("后缀")) {
                                    shiyi_tv.setText("同缀词");
                                }
                            } else {
                                // A '\' that is not right after a '$' continues the latest word's
                                // line, separated by a space.
                                if (liju_juzi != null) {
                                    liju_juzi.append(" " + str.substring(1));
                                }
                            }
                            yuangen = "";
                            break;
                        case '@':
                            if (j > 0) {
                                juziContent.addView(juziView);
                            }
                            j++;
                            juziView = LayoutInflater.from(context).inflate(
                                    R.layout.cgcz_juzi_content, null);
                            liju_juzi = (TextView) juziView.findViewById(R.id.juzi);
                            liju = (TextView) juziView.findViewById(R.id.juzi_2);
                            // The word line is numbered within its group and styled as a whole in
                            // color_3, text_size_6 and bold.
                            str = j + ". " + str.substring(1);
                            SpannableString s = new SpannableString(str);
                            s.setSpan(new ForegroundColorSpan(ColorUtils.getColor(
                                    context, R.color.color_3)), 0, str.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s.setSpan(new AbsoluteSizeSpan(context
                                    .getResources().getDimensionPixelSize(R.dimen.text_size_6)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            liju_juzi.setText(s);
                            break;
                        case '*':
                            // Html.fromHtml decodes the markup, and the "" + concatenation turns
                            // the result into a plain String, so HTML styling is not kept.
                            liju.setText("" + Html.fromHtml(str.substring(1)), BufferType.SPANNABLE);
                            lijuNum++;
                            break;
                    }

                }

            }

        }
        // Commits the last word, group and card, none of which were flushed by a following record.
        if (juziContent != null && juziView != null) {
            juziContent.addView(juziView);
        }
        if (cixingLayout != null && cixingView != null) {
            cixingLayout.addView(cixingView);
        }
        if (convertView != null) {
            bodyView.addView(convertView);
        }
        return shouldShowMore;
    }

    private int indexCount(String str) {

        // Counts every '^' in str by finding the first one and recursing on the rest, adding one
        // to the count field per occurrence. "a^b^c" adds 2. When '^' is the last character there
        // is nothing left to scan. The return value is the field's running total, not the count
        // for this string alone.
        int indexr = str.indexOf('^');
        if (indexr != (-1)) {
            count++;
            if (indexr < str.length() - 1) {
                indexCount(str.substring(indexr + 1));
            }
        }
        return count;
    }

    @SuppressWarnings("unused")
    public void getYY(Context context, WordLine wordLine,
                      ViewGroup bodyView) {
        bodyView.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.yy_layout, null);
        // Shows the yy_layout as it is, with no text set here.
        bodyView.addView(view);
    }

    @SuppressWarnings("unused")
    public boolean getHH(Context context, JSONArray array, ViewGroup body) {
        // Shows the hhcd_ziyi_layout as it is and always reports that nothing was held back.
        body.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.hhcd_ziyi_layout, null);
        body.addView(view);
        return false;
    }


    @SuppressWarnings("unused")
    public boolean getHY(Context context, JSONArray array, ViewGroup body, int maxCount) {
        // Renders an array of {word_trade, word_mean[]}. word_trade is the group heading and
        // word_mean lists its meanings. Meanings are counted across all groups, and when maxCount
        // is not 100 and the count passes it, rendering stops and true is returned. A maxCount of
        // 100 turns the cap off.
        body.removeAllViews();
        JSONObject contentObj = null;
        try {
            boolean shouldShowMore = false;
            View convertView = LayoutInflater.from(context).inflate(
                    R.layout.hy_layout, null);
            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.content);
            int count = array.length();
            // Group headings are numbered "1.", "2." only when there are at least two groups and
            // the first group's meanings fit within maxCount. With 2 groups, 3 meanings in the
            // first and maxCount 5, headings read "1.xxx" and "2.yyy".
            boolean ordering = false;
            if (count > 1) {
                if (count > 0) {
                    contentObj = array.getJSONObject(0);
                    if (contentObj != null) {
                        JSONArray liju = contentObj.getJSONArray("word_mean");
                        if (liju.length() > maxCount) {
                            ordering = false;
                        } else {
                            ordering = true;
                        }
                    }
                }
            }
            int padding = 0;
            for (int j = 0; j < array.length(); j++) {
                if (shouldShowMore) {
                    break;
                }
                View contentView = LayoutInflater.from(context).inflate(
                        R.layout.hy_layout_content, null);
                LinearLayout liju1 = (LinearLayout) contentView
                        .findViewById(R.id.liju_content);
                contentObj = array.getJSONObject(j);
                JSONArray plactice = contentObj.getJSONArray("word_mean");
                TextView leixin = (TextView) contentView.findViewById(R.id.leixing);
                String shiyi = contentObj.getString("word_trade");
                if (!ordering) {
                    leixin.setText(shiyi);
                } else {
                    leixin.setText((j + 1) + "." + shiyi);
                }
                for (int i = 0; i < plactice.length(); i++) {
                    padding++;
                    // With maxCount 3 and groups of 2 and 2 meanings, the first group's two
                    // meanings and the second group's first render. The fourth stops the loop. The
                    // partly filled second group is still added, and then the outer loop ends.
                    if (maxCount != 100) {
                        if (padding > maxCount) {
                            shouldShowMore = true;
                            break;
                        }
                    }
                    String juzi = plactice.getString(i);
                    View view = LayoutInflater.from(context).inflate(
                            R.layout.hy_liju_layout, null);
                    TextView liju = (TextView) view.findViewById(R.id.liju);
                    // A group with one meaning shows it unlettered. Otherwise getCharForNumber
                    // turns 1, 2, ... into "a", "b", ..., giving "a.xxx".
                    if (plactice.length() <= 1) {
                        liju.setText(juzi, BufferType.SPANNABLE);
                    } else {
                        String sPrefix = getCharForNumber(i + 1);
                        liju.setText(sPrefix + "." + juzi, BufferType.SPANNABLE);
                    }
                    liju1.addView(view);

                }
                layout.addView(contentView);
            }
            body.addView(convertView);
            return shouldShowMore;
        } catch (JSONException e) {
            // On a JSON error the method returns false, leaving body empty because convertView is
            // attached only on success.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the tabbed example-sentence section. Every group's sentences are flattened into one
     * contentList, and each tag's [start, end) range and its (word, meaning) pair are recorded.
     * Tapping a tab rebuilds llLijuItem with up to maxCount sentences from that range. The chosen
     * position is kept as a tag on body and restored on the next render. It returns true once the
     * view is built and false on any exception.
     */
    public boolean getSYLJ(Context context, JSONArray array, ViewGroup body, int maxCount, Handler handler, String key) {
        try {
            body.removeAllViews();
            Gson gson = new Gson();
            NewLijuDataBean newLijuDataBean = new NewLijuDataBean();
            for (int i = 0; i < array.length(); i++) {
                JSONObject tagJSONObject = array.optJSONObject(i);
                JSONArray sentencesJSONArray = tagJSONObject.optJSONArray("sentences");
                // If two groups share a tag name, the list keeps both entries but the maps keep
                // the later group's range and word pair, so both tabs show the later group.
                newLijuDataBean.tags.add(tagJSONObject.optString("tag"));
                newLijuDataBean.tagsWordMeanHash.put(tagJSONObject.optString("tag"), new Pair<>(tagJSONObject.optString("word"), tagJSONObject.optString("meaning")));
                // Ranges are half-open indexes into contentList. Groups of 3 and 2 sentences give
                // (0,3) and (3,5).
                newLijuDataBean.tagsHash.put(tagJSONObject.optString("tag"), new Pair<>(newLijuDataBean.contentList.size(), newLijuDataBean.contentList.size() + sentencesJSONArray.length()));
                for (int j = 0; j < sentencesJSONArray.length(); j++) {
                    // Each sentence object is re-read from its JSON text by Gson into a
                    // NewLijuContentBean.
                    newLijuDataBean.contentList.add(gson.fromJson(sentencesJSONArray.optString(j), NewLijuDataBean.NewLijuContentBean.class));
                }
            }

            // attachToParent is true, so the layout is added to body here.
            NewLijuLayoutBinding newLijuLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.new_liju_layout, body, true);
            // The tab row is hidden when there is at most one tag.
            if (newLijuDataBean.tags.size() > 1) {
                newLijuLayoutBinding.flowLayout.setVisibility(View.VISIBLE);
            } else {
                newLijuLayoutBinding.flowLayout.setVisibility(View.GONE);
            }
            newLijuLayoutBinding.flowLayout.setOnTagClickListener((view, position, parent) -> {
                // Records the tapped position under the key's hash code, or under
                // R.id.new_liju_current_position when the key is empty, so the next render can
                // reselect it.
                body.setTag(Utils.isNull2(key) ? R.id.new_liju_current_position : key.hashCode(), position);
                newLijuLayoutBinding.llLijuItem.removeAllViews();
                String tag = newLijuDataBean.tags.get(position);
                Pair<String, String> wordMeanPair = newLijuDataBean.tagsWordMeanHash.get(tag);
                Pair<Integer, Integer> indexPair = newLijuDataBean.tagsHash.get(tag);
                // Shows at most maxCount sentences from the tag's range. A range of (3,5) with
                // maxCount 10 shows indexes 3 and 4. A range of (0,30) with maxCount 10 shows
                // indexes 0 to 9.
                int endIndex = Math.min(indexPair.second, indexPair.first + maxCount);

                for (int i = indexPair.first; i < endIndex; i++) {
                    NewLijuDataBean.NewLijuContentBean newLijuContentBean = newLijuDataBean.contentList.get(i);
                    ItemNewLijuContentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_new_liju_content, newLijuLayoutBinding.llLijuItem, true);
                    // Logs a click event. It then plays the sentence's TTS URL when one exists, or
                    // else passes the UTF-8 URL-encoded English text to Utils.speakTranslate.
                    binding.speakVoice.setOnClickListener(view1 -> {
                        KsoStatic.onEvent(EventParcel.newBuilder().eventName("search_common_click").eventType(EventType.GENERAL)
                                .eventParam("role", "your-value").eventParam("use_function", "pronounce_sentence").build());
                        if (!TextUtils.isEmpty(newLijuContentBean.getTtsUrl())) {
                            Utils.speakWord(newLijuContentBean.getTtsUrl(), handler, context, new KMediaPlayer()
                                    , 10, binding.speakVoice);
                        } else {
                            try {
                                Utils.speakTranslate(URLEncoder.encode(newLijuContentBean.getEn(), "utf8"), context, 1, handler
                                        , newLijuContentBean.getEn(), binding.speakVoice, new KMediaPlayer(), 10);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    if (Utils.isNull2(newLijuContentBean.getCn())) {
                        binding.tvCn.setVisibility(View.GONE);
                    } else {
                        binding.tvCn.setVisibility(View.VISIBLE);
                        // Wraps every match of the meaning in highlight tags that
                        // HighlightTagHandler renders. The meaning is matched as plain text.
                        binding.tvCn.setText(Html.fromHtml(newLijuContentBean.getCn()
                                        .replace(wordMeanPair.second, "<KPreTag><Khighlight>" + wordMeanPair.second + "</KPreTag></Khighlight>")
                                , null, new HighlightTagHandler(context, binding.tvCn.getTextSize(),
                                        binding.tvCn.getTextColors().getDefaultColor())));
                    }
                    // When the context supports highlighting, the English text is shown plain. If
                    // the word is not yet in either of the app's hyperlink lists for the context's
                    // key, it is first recorded in the word list. Other contexts get the word
                    // wrapped in the highlight tags inside the text.
                    if (context instanceof IWordHighlightSupport && KApp.getApplication().getHyperLinkWord(((IWordHighlightSupport) context).getKey()).contains(wordMeanPair.first)
                            || context instanceof IWordHighlightSupport && KApp.getApplication().getHyperLinkOther(((IWordHighlightSupport) context).getKey()).contains(wordMeanPair.first)) {
                        // Numbers restart within each tab. For a range starting at 3, index 3
                        // shows "1. " and index 4 shows "2. ".
                        binding.tvEn.setText((i + 1 - indexPair.first) + ". " + newLijuContentBean.getEn());
                    } else if (context instanceof IWordHighlightSupport) {
                        KApp.getApplication().setHyperLinkWord(((IWordHighlightSupport) context).getKey(), wordMeanPair.first);
                        binding.tvEn.setText((i + 1 - indexPair.first) + ". " + newLijuContentBean.getEn());
                    } else {
                        binding.tvEn.setText((i + 1 - indexPair.first) + ". " + newLijuContentBean.getEn()
                                        .replace(wordMeanPair.first, "<KPreTag><Khighlight>" + wordMeanPair.first + "</KPreTag></Khighlight>")
                                , TextView.BufferType.SPANNABLE);
                    }
                    // The source line is "来源：" followed by the sentence's from field.
                    binding.tvFrom.setText("来源：" + newLijuContentBean.getFrom());

                    // A sentence whose id is in lijuErrorMap is drawn in its marked state, so a
                    // tap made before a tab switch still shows.
                    binding.setIsError(lijuErrorMap.get(newLijuContentBean.getId()) != null);

                    // The like button appears only with a network connection and a positive
                    // sentence id. Sentences with other ids get no button and no listener.
                    if (Utils.isNetConnectNoMsg(context) && newLijuContentBean.getId() > 0) {
                        binding.llLike.setVisibility(View.VISIBLE);
                        binding.llLike.setOnClickListener(view1 -> {
                            // isLike stops repeat taps on this bean. lijuErrorMap carries the
                            // marked state into later rebuilds of the list.
                            if (newLijuContentBean.isLike) {
                                return;
                            }
                            newLijuContentBean.isLike = true;
                            binding.setIsError(true);
                            lijuErrorMap.put(newLijuContentBean.getId(), 1);
                            // The request runs on a new thread because OkHttp's execute() is
                            // synchronous. A failure is only printed, and the sentence stays
                            // marked locally.
                            new Thread(() -> {
                                // TreeMap keeps the parameters sorted by key. getSignatureWithPath
                                // receives them in that order together with the upload path and
                                // the secret, and the result is sent as the extra "signature"
                                // parameter.
                                Map<String, String> params = new TreeMap<>();
                                params.put("client", 1 + "");
                                params.put("word", wordMeanPair.first);
                                params.put("mean", wordMeanPair.second);
                                params.put("sentenceId", newLijuContentBean.getId() + "");
                                // The timestamp is in whole seconds.
                                params.put("timestamp", (System.currentTimeMillis() / 1000) + "");
                                params.put("uuid", Utils.getUUID(context));
                                params.put("uid", Utils.getUID(context));
                                params.put("v", KCommand.GetVersionName(context));
                                params.put("sv", "android" + Build.VERSION.RELEASE);
                                params.put("key", "YOUR_APP_KEY");
                                params.put("identity", Utils.getV10Identity() + "");
                                String sign = Utils.getSignatureWithPath(params, Const.SENTCNCE_LIKE_UPLOAD, Crypto.getOxfordDownloadSecret());
                                try {
                                    OkHttpUtils.get().url(Const.SENTCNCE_LIKE_UPLOAD)
                                            .params(params)
                                            .addParams("signature", sign)
                                            .build().execute();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }).start();
                        });
                    } else {
                        binding.llLike.setVisibility(View.GONE);
                        binding.llLike.setOnClickListener(null);
                    }
                }

                return true;
            });
            // Reads back the position stored by an earlier tap. Without one, the first tab is
            // selected.
            Object current = body.getTag(Utils.isNull2(key) ? R.id.new_liju_current_position : key.hashCode());
            int currentIndex = current != null ? (int) current : 0;
            // Tab views come from item_new_liju_tag. The adapter's select and unselect callbacks
            // flip the binding's isSelected flag so the layout can show the chosen tab.
            newLijuLayoutBinding.flowLayout.setAdapter(new TagAdapter<String>(newLijuDataBean.tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    ItemNewLijuTagBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_new_liju_tag, parent, false);
                    binding.tvTag.setText(s);
                    return binding.getRoot();
                }

                @Override
                public void onSelected(int position, View view) {
                    ItemNewLijuTagBinding binding = DataBindingUtil.bind(view);
                    binding.setIsSelected(true);
                }

                @Override
                public void unSelected(int position, View view) {
                    ItemNewLijuTagBinding binding = DataBindingUtil.bind(view);
                    binding.setIsSelected(false);
                }
            }, currentIndex);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean getSYLJ(Context context, JSONArray array, ViewGroup body, int maxCount, Handler handler) {
        // Uses no key, so the tab position is kept under R.id.new_liju_current_position.
        return getSYLJ(context, array, body, maxCount, handler, null);
    }

    public boolean getQWLJ(final Context context, JSONArray array, ViewGroup body, int maxCount, final Handler uiHandler, boolean needHideFirstPadding) {
        // Appends up to maxCount sentence rows to body, each with a circled number, its HTML
        // content and a source row. body is not cleared here, so rows follow any children body
        // already has. It returns true when rows were held back, and false on a JSON error.
        try {
            boolean shouldShowMore = false;
            for (int i = 0; i < array.length(); i++) {
                // Exactly maxCount rows render. An array of 5 with maxCount 3 gives three rows and
                // returns true.
                if (i >= maxCount) {
                    shouldShowMore = true;
                    break;
                }
                final JSONObject jsonObj = array.getJSONObject(i);
                View convertView = LayoutInflater.from(context).inflate(
                        R.layout.liju_layout, null);
                View liju_content = convertView.findViewById(R.id.lj_content);
                View liju_from = convertView.findViewById(R.id.lj_from);
                // Sets only the left padding of the content and source views to
                // dict_padding_left_12 and keeps their other padding.
                liju_content.setPadding(KApp.getApplication().getResources().getDimensionPixelOffset(R.dimen.dict_padding_left_12),
                        liju_content.getPaddingTop(),
                        liju_content.getPaddingRight(),
                        liju_content.getPaddingBottom()
                );
                liju_from.setPadding(KApp.getApplication().getResources().getDimensionPixelOffset(R.dimen.dict_padding_left_12),
                        liju_from.getPaddingTop(),
                        liju_from.getPaddingRight(),
                        liju_from.getPaddingBottom()
                );

                TextView liju = (TextView) convertView.findViewById(R.id.cn);
                TextView liju1 = (TextView) convertView.findViewById(R.id.en);
                TFycCircleNumberView text_num = (TFycCircleNumberView) convertView.findViewById(R.id.liju_num);
                text_num.setText((i + 1) + "");
                TextView liju_size = (TextView) convertView.findViewById(R.id.liju_size);
                liju1.setText(Html.fromHtml(jsonObj.optString("content")), BufferType.SPANNABLE);
                final ImageButton ibSpeak = (ImageButton) convertView.findViewById(R.id.speak_voice);
                if (!TextUtils.isEmpty(jsonObj.optString("tts_size"))) {
                    // A tts_size of "12.5" shows as "12K", but the size view is hidden right
                    // after.
                    String[] ar = jsonObj.optString("tts_size").split("\\.");
                    if (ar.length > 0) {
                        liju_size.setText(ar[0] + "K");
                        liju_size.setVisibility(View.GONE);
                    }
                }
                final int type = jsonObj.optInt("source_type");
                View lj_from = convertView.findViewById(R.id.lj_from);
                TextView tv_from = (TextView) lj_from.findViewById(R.id.from_name);
                // The cn view is reduced to a 7sp space with no padding. Its former bottom padding
                // becomes the source row's bottom margin. The order matters because
                // getPaddingBottom must be read before setPadding zeroes it.
                liju.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
                liju.setText(" ");
                lj_from.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lj_from.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, liju.getPaddingBottom());
                liju.setPadding(0, 0, 0, 0);
                // When source_type is non-zero, the source title opens a screen on tap. Type 1
                // opens BookDetailActivity with bookId, type 2 opens CourseDetailActivity with
                // title and courseId, and other types do nothing. The speaker synthesizes the
                // sentence content.
                if (type != 0) {
                    tv_from.setText(jsonObj.optString("source_title"));
                    lj_from.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (type) {
                                case 1:
                                    Intent intent = new Intent(context, BookDetailActivity.class);
                                    intent.putExtra("bookId", jsonObj.optString("source_id"));
                                    context.startActivity(intent);
                                    break;
                                case 2:
                                    Intent intentCourse
                                            = new Intent(context, CourseDetailActivity.class);
                                    intentCourse.putExtra("title", jsonObj.optString("source_title"));
                                    intentCourse.putExtra("courseId", jsonObj.optString("source_id"));
                                    context.startActivity(intentCourse);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    ibSpeak.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Adds one to the stored "pronounce_sentence_click" counter before
                            // playing.
                            Utils.addIntegerTimesAsync(context, "pronounce_sentence_click", 1);
                            //点击发音
                            Utils.speakTranslate(URLEncoder.encode(jsonObj.optString("content")), context
                                    , 1, new Handler(), jsonObj.optString("content"), ibSpeak, new KMediaPlayer(), 30);
                        }
                    });
                } else {
                    // getString throws when "source" is missing. That ends the method with false
                    // and leaves the rows already added in body.
                    String s = jsonObj.getString("source");
                    TextView tv = (TextView) lj_from.findViewById(R.id.from_hint);
                    tv.setText("from:");
                    tv_from.setText(s);
                    tv_from.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_6));
                    View view = lj_from.findViewById(R.id.arrow);
                    view.setVisibility(View.GONE);
                    // The MP3 URL is kept as the button's tag and read back when the button is
                    // tapped.
                    ibSpeak.setTag(jsonObj.optString("tts_mp3"));
                    ibSpeak.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.addIntegerTimesAsync(context, "pronounce_sentence_click", 1);
                            //点击发音
                            KMediaPlayer player = new KMediaPlayer();
                            Utils.speakWord(ibSpeak.getTag().toString(), uiHandler, context, player, 30, ibSpeak);
                        }
                    });
                }
                body.addView(convertView);
            }
            // 请勿改变Padding, 做任何处理写在这个ifblock里面!!!
            if (body.getChildCount() > 0 && maxCount == 100) {
                View view = body.getChildAt(0);
                view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
            }

            return shouldShowMore;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void getYHX(Context context, JSONArray array, ViewGroup body) {
        // Renders one card per object, with word_name as the word and the means joined with "; ".
        // ["a","b"] gives "a; b; ". Cards before a JSON error stay in body.
        body.removeAllViews();
        JSONObject contentObj = null;
        try {
            for (int j = 0; j < array.length(); j++) {
                View convertView = LayoutInflater.from(context).inflate(
                        R.layout.hx_layout, null);
                TextView word = (TextView) convertView.findViewById(R.id.word);
                contentObj = array.getJSONObject(j);
                word.setText(contentObj.getString("word_name"));

                TextView shiyi = (TextView) convertView.findViewById(R.id.shiyi);
                shiyi.setText("");
                JSONArray plactice = contentObj.getJSONArray("means");
                for (int i = 0; i < plactice.length(); i++) {
                    String str = plactice.getString(i);
                    shiyi.append(str + "; ");
                }
                body.addView(convertView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders synonyms and antonyms from JSON. A part of speech whose first meaning is "其他释义" is
     * skipped. Returns true once the entries shown pass maxCount.
     */
    // The forms below are the "more" page's (ViewMoreActivity): no dictionary to search the
    // linked words with, and the long layouts.

    public boolean getTFYC(Context context, WordLine wordLine, ViewGroup bodyView, WordDictBean wordDictBean, int maxCount) {
        // Passes no dictionary, so the synonym words render as plain text instead of links.
        return getTFYC(context, wordLine, bodyView, wordDictBean, maxCount, null);
    }

    public boolean getTFYC(Context context, JSONArray array, ViewGroup body, WordDictBean wordDictBean, int maxCount) {
        // Passes no dictionary, so the words render as plain text separated by two spaces.
        return getTFYC(context, array, body, wordDictBean, maxCount, null);
    }

    public boolean getCGCZ(Context context, WordLine wordLine, ViewGroup bodyView, int maxCount) {
        // Uses the non-short form of the offline root renderer.
        return getCGCZ(context, wordLine, bodyView, maxCount, false);
    }

    public boolean getCGCZ(Context context, JSONArray array, ViewGroup body, int maxCount) {
        // isShort false, so the cap applies per word-part group through maxCount instead of the
        // two-entry limit.
        return getCGCZ(context, array, body, maxCount, false);
    }

    public boolean getQWLJ(Context context, JSONArray array, ViewGroup body, int maxCount, Handler uiHandler) {
        // needHideFirstPadding false.
        return getQWLJ(context, array, body, maxCount, uiHandler, false);
    }

    public boolean getTYCBX(Context context, JSONArray array, ViewGroup body, int maxCount) {
        // Uses maxCount for both the group cap and the example cap, with no dictionary for links.
        return getTYCBX(context, array, body, maxCount, maxCount, null);
    }

    public boolean getTFYC(Context context, JSONArray array, ViewGroup body, WordDictBean wordDictBean, int maxCount, DictFatherBean dictBean) {
        // Renders each part of speech with its part_name heading, or "其他" when the name is empty,
        // and its means, each listing the words in "cis". count counts meanings across all parts.
        // Once it passes maxCount, shouldShowMore is set and rendering stops. With maxCount 1, two
        // meanings show before the third stops the section.
        body.removeAllViews();
        JSONObject contentObj = null;

        boolean shouldShowMore = false;
        int count = 0;

        try {
            for (int j = 0; j < array.length(); j++) {
                View convertView = LayoutInflater.from(context).inflate(
                        R.layout.tf_layout, null);
                TextView cixing = (TextView) convertView.findViewById(R.id.cixing);
                contentObj = array.optJSONObject(j);
                JSONArray meansArray = contentObj.optJSONArray("means");
                LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.content);
                // getString throws when part_name is missing. The catch returns the current flag
                // and keeps the parts already added.
                if (contentObj.getString("part_name").length() != 0) {
                    cixing.setText(contentObj.getString("part_name"), BufferType.SPANNABLE);
                } else {
                    cixing.setText("其他", BufferType.SPANNABLE);
                }
                layout.removeAllViews();
                // A part whose means are missing or empty still renders as a heading alone.
                if (meansArray == null || 0 >= meansArray.length() || !meansArray.optJSONObject(0).getString("word_mean").equals("其他释义")) {
                    if (count > maxCount) {
                        shouldShowMore = true;
                        break;
                    }
                    // When the cap stops this inner loop, the partly filled part is still added
                    // below. The next part then stops the outer loop.
                    for (int i = 0; meansArray != null && i < meansArray.length(); i++) {
                        if (count > maxCount) {
                            shouldShowMore = true;
                            break;
                        }
                        JSONObject object = meansArray.getJSONObject(i);
                        JSONArray wordArray = object.getJSONArray("cis");
                        String num = "";
                        View shiyi = LayoutInflater.from(context).inflate(R.layout.tf_layout_content, null);
                        TextView shiyi_tv_word = (TextView) shiyi.findViewById(R.id.word);
                        // The label reads "N.“mean”下的" followed by the section name, with N left
                        // out when the part has one meaning. An empty mean or "其他释义" uses the
                        // fixed "“其他释义”下的" label and hides the heading when part_name is empty.
                        if (!Utils.isNull2(object.getString("word_mean")) && !(object.getString("word_mean").equals("其他释义"))) {
                            num = i + 1 + ".";
                            if (meansArray.length() <= 1) {
                                shiyi_tv_word.setText("“" + object.getString("word_mean") + "”下的" + wordDictBean.getName());
                            } else {
                                shiyi_tv_word.setText(num + "“" + object.getString("word_mean") + "”下的" + wordDictBean.getName());
                            }
                        } else {
                            shiyi_tv_word.setText("“其他释义”下的" + wordDictBean.getName());
                            if (contentObj.getString("part_name").length() == 0) {
                                cixing.setVisibility(View.GONE);
                            }
                        }
                        TextView shiyi_tv = (TextView) shiyi.findViewById(R.id.shiyi);
                        cixing.getVisibility();
                        shiyi_tv.setText("", TextView.BufferType.SPANNABLE);
                        shiyi_tv.setMovementMethod(LinkMovementMethod.getInstance());
                        Utils.disLongClick(shiyi_tv);
                        for (int k = 0; k < wordArray.length(); k++) {
                            String w = wordArray.getString(k);
                            // Searchable dictionaries get links in opaque theme color_11 joined by
                            // " / ". Otherwise plain words are each followed by two spaces.
                            if (dictBean instanceof ISearchable) {
                                int color = ThemeUtil.getThemeColor(context, R.color.color_11);
                                int color8 = Color.argb(0xff, Color.red(color), Color.green(color), Color.blue(color));
                                shiyi_tv.append(Utils.createHyperLink(w,
                                        (ISearchable) dictBean, false, color8));
                                if (k != wordArray.length() - 1) {
                                    shiyi_tv.append(" / ");
                                }
                            } else {
                                shiyi_tv.append(w);
                                shiyi_tv.append("  ");
                            }
                        }
                        // Appends a zero-width space (U+200B) after the last word.
                        shiyi_tv.append("\u200b");
                        layout.addView(shiyi);
                        count++;
                    }
                    body.addView(convertView);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shouldShowMore;
    }

    public boolean getNet(Context context, JSONObject resultObj, ViewGroup body, int maxCount, int maxDownCount) {
        // Renders two blocks. PerfectNetExp rows show key (first row only), a number, exp and abs.
        // RelatedPhrase rows show word with a nested list of unnumbered exp and abs rows. Both
        // blocks share maxCount. It returns whether rows were held back.
        body.removeAllViews();
        JSONObject contentObj = null;
        boolean shouldShowMore = false;
        try {
            View convertView = LayoutInflater.from(context).inflate(
                    R.layout.net_layout, null);
            LinearLayout shiyi = (LinearLayout) convertView.findViewById(R.id.content);
            // isNull is true both for a missing key and for a JSON null, and either skips the
            // first block.
            if (!resultObj.isNull("PerfectNetExp")) {

                JSONArray contentArray = resultObj.getJSONArray("PerfectNetExp");
                for (int i = 0; i < contentArray.length(); i++) {
                    if (i >= maxCount) {
                        shouldShowMore = true;
                        break;
                    }
                    View view = LayoutInflater.from(context).inflate(R.layout.net_layout_content, null);
                    contentObj = contentArray.getJSONObject(i);

                    TextView word = (TextView) view.findViewById(R.id.word);
                    word.setText(contentObj.getString("key"));
                    if (i > 0) {
                        word.setVisibility(View.GONE);
                    }

                    String str = contentObj.getString("exp");
                    TFycCircleNumberView textSpacing = (TFycCircleNumberView) view.findViewById(R.id.numTextView);
                    textSpacing.setText((i + 1) + "");
                    TextView tv_shiyi = (TextView) view.findViewById(R.id.shiyi);
                    tv_shiyi.setText(str, BufferType.SPANNABLE);
                    str = contentObj.getString("abs");
                    tv_shiyi = (TextView) view.findViewById(R.id.liju);
                    tv_shiyi.setText(str, BufferType.SPANNABLE);
                    shiyi.addView(view);

                }
                // The second block gets what is left of maxCount after subtracting the full length
                // of the first, not the rows shown. With maxCount 5 and 3 rows, two related
                // phrases fit. With 7 rows, maxCount becomes -2 and no phrase shows.
                maxCount -= contentArray.length();
            }

            LinearLayout liju = (LinearLayout) convertView.findViewById(R.id.content_down);
            // getJSONArray throws when RelatedPhrase is missing. The attach at the end of the try
            // is then skipped, so body stays empty.
            JSONArray contentArray = resultObj.getJSONArray("RelatedPhrase");
            for (int i = 0; i < contentArray.length(); i++) {
                if (i >= maxCount) {
                    shouldShowMore = true;
                    break;
                }
                // The related-phrases heading appears only once at least one phrase renders.
                convertView.findViewById(R.id.net_xiangguang).setVisibility(View.VISIBLE);
                contentObj = contentArray.getJSONObject(i);

                View view = LayoutInflater.from(context).inflate(
                        R.layout.net_layout_content, null);
                TextView word = (TextView) view.findViewById(R.id.word);

                String str = contentObj.getString("word");
                TextView tv_shiyi = (TextView) view.findViewById(R.id.shiyi);
                tv_shiyi.setText(str, BufferType.SPANNABLE);
                TFycCircleNumberView textSpacing = (TFycCircleNumberView) view.findViewById(R.id.numTextView);
                textSpacing.setText((i + 1) + "");
                word.setVisibility(View.GONE);
                TextView liju_content = (TextView) view.findViewById(R.id.liju);
                liju_content.setVisibility(View.GONE);

                JSONArray contentArray2 = contentObj.getJSONArray("list");
                LinearLayout shiyi1 = (LinearLayout) view.findViewById(R.id.content1);

                for (int j = 0; j < contentArray2.length(); j++) {

                    View view1 = LayoutInflater.from(context).inflate(
                            R.layout.net_layout_content, null);

                    JSONObject contentObj1 = contentArray2.getJSONObject(j);
                    TextView word1 = (TextView) view1.findViewById(R.id.word);
                    word1.setVisibility(View.GONE);

                    String str1 = contentObj1.getString("exp");
                    TextView tv_shiyi1 = (TextView) view1.findViewById(R.id.shiyi);
                    TFycCircleNumberView textSpacing1 = (TFycCircleNumberView) view1.findViewById(R.id.numTextView);
                    textSpacing1.setVisibility(View.INVISIBLE);

                    tv_shiyi1.setText(str1, BufferType.SPANNABLE);
                    str1 = contentObj1.getString("abs");
                    tv_shiyi1 = (TextView) view1.findViewById(R.id.liju);
                    tv_shiyi1.setText(str1, BufferType.SPANNABLE);
                    shiyi1.addView(view1);

                }
                liju.addView(view);
            }
            body.addView(convertView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shouldShowMore;
    }

    public boolean getEE(Context context, JSONArray array, ViewGroup body, int maxCount, int lijuMax) {
        body.removeAllViews();
        // Any maxCount other than 100 becomes 0, so the value only chooses between full mode (100)
        // and short mode.
        if (maxCount != 100) {
            maxCount = 0;
        }

        JSONObject contentObj = null;
        boolean shouldShowMore = false;
        int lijuNum = 0;
        try {
            for (int j = 0; j < array.length(); j++) {
                // lijuMax caps the number of parts. Reaching it returns true without building that
                // part.
                if (j >= lijuMax) {
                    return true;
                }
                // In short mode the method stops after the part where the cut happened.
                if (maxCount != 100 && shouldShowMore) {
                    return shouldShowMore;
                }
                contentObj = array.getJSONObject(j);
                JSONArray plactice = contentObj.getJSONArray("means");
                View convertView = LayoutInflater.from(context).inflate(
                        R.layout.ee_layout, null);
                TextView leixin = (TextView) convertView.findViewById(R.id.cixing);
                leixin.setText(contentObj.optString("part_name") + " ", BufferType.SPANNABLE);
                LinearLayout liju = (LinearLayout) convertView.findViewById(R.id.content);
                for (int i = 0; i < plactice.length(); i++) {
                    JSONObject jsonObject = plactice.getJSONObject(i);
                    JSONArray sentences = jsonObject.getJSONArray("sentences");
                    View sentenceView = DataBindingUtil.inflate(LayoutInflater.from(context),
                            R.layout.ee_layout_content, null, false).getRoot();

                    String num = "";
                    // Definitions are numbered only when their part has more than one.
                    if (plactice.length() > 1) {
                        num = (i + 1) + ".";
                    }

                    TextView txtShiyi = (TextView) sentenceView.findViewById(R.id.shiyi);
                    String sentence = jsonObject.getString("word_mean");
                    // Removes a leading "N. " as the offline version does. "2. a thing" becomes "a
                    // thing".
                    int index1 = sentence.indexOf(". ");
                    if (index1 > 0 && index1 < sentence.length()) {
                        sentence = sentence.substring(sentence.indexOf(". ") + 2);
                    }
                    txtShiyi.setText(num + sentence, BufferType.SPANNABLE);
                    LinearLayout lijuLayout = (LinearLayout) sentenceView.findViewById(R.id.ee_liju);
                    for (int k = 0; k < sentences.length(); k++) {
                        View juzi = LayoutInflater.from(context).inflate(R.layout.ee_layout_liju, null);
                        TextView juziContent = (TextView) juzi.findViewById(R.id.content);
                        JSONObject juziJson = sentences.getJSONObject(k);
                        String content = juziJson.getString("sentence");
                        sentences.length();
                        juziContent.setText(content, BufferType.SPANNABLE);
                        lijuLayout.addView(juzi);
                    }
                    // A definition with no sentences hides its example list and clears its
                    // padding.
                    if (lijuLayout != null && lijuLayout.getChildCount() <= 0) {
                        lijuLayout.setPadding(0, 0, 0, 0);
                        lijuLayout.setVisibility(View.GONE);
                    }
                    liju.addView(sentenceView);
                    lijuNum++;
                    // In short mode, once two definitions have rendered and the current part still
                    // has more, the section is cut. Part A with one definition and part B with
                    // three show A's definition and B's first, then return true.
                    if (lijuNum > 1 && maxCount != 100 && i < plactice.length() - 1) {
                        shouldShowMore = true;
                        break;
                    }
                }
                body.addView(convertView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shouldShowMore;
    }

    public boolean getLY(Context context, JSONArray array, ViewGroup body, int maxCount) {
        // Renders up to maxCount idiom groups. Each shows "tokens" with an optional "(type.)" and
        // a "list" of explanations, each with en/zh example pairs. convertView is attached to body
        // even after a JSON error, so rows before the error stay visible.
        body.removeAllViews();
        JSONObject contentObj = null;
        View convertView = LayoutInflater.from(context).inflate(R.layout.ly_layout,
                null);
        LinearLayout shiyi = (LinearLayout) convertView.findViewById(R.id.content);
        boolean shouldShowMore = false;
        try {
            int count = array.length();
            for (int i = 0; i < array.length(); i++) {
                if (i >= maxCount) {
                    shouldShowMore = true;
                    break;
                }
                View liyu = LayoutInflater.from(context).inflate(
                        R.layout.ly_layout_content, null);
                contentObj = array.getJSONObject(i);

                TextView word = (TextView) liyu.findViewById(R.id.word);
                String str = contentObj.getString("tokens");
                if (!TextUtils.isEmpty(contentObj.getString("type"))) {
                    // The font tag uses the theme's color_5 without its alpha byte. For an opaque
                    // color such as 0xFF336699, toHexString gives "ff336699", and substring(2)
                    // leaves "336699".
                    str += " <font color=\"#" + Integer.toHexString(ThemeUtil.getThemeColor(context, R.color.color_5)).substring(2) + "\"> (" + contentObj.getString("type").trim() + ".)</font>";
                }
                // Groups are numbered "1." and up only when the array has more than one.
                if (count <= 1) {
                    word.setText(str, BufferType.SPANNABLE);
                } else {
                    word.setText((i + 1) + "." + str, BufferType.SPANNABLE);
                }
                TextView rightNum = (TextView) liyu.findViewById(R.id.cixing);
                rightNum.setVisibility(View.GONE);
                TextView tv_right = (TextView) liyu.findViewById(R.id.liyu);
                tv_right.setText("", BufferType.SPANNABLE);
                LinearLayout ly_shiyi = (LinearLayout) liyu.findViewById(R.id.shiyi_content);
                JSONArray shiyiArray = contentObj.getJSONArray("list");
                for (int j = 0; j < shiyiArray.length(); j++) {

                    JSONObject shiyiObj = shiyiArray.getJSONObject(j);
                    LyLayoutShiyiContentBinding shiyiContentBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                            R.layout.ly_layout_shiyi_content, null, false);
                    View shiyiContentView = shiyiContentBinding.getRoot();
                    // A single explanation is unlettered. Otherwise getCharForNumber gives "a.",
                    // "b." and so on.
                    if (shiyiArray.length() <= 1) {
                        shiyiContentBinding.shiyi.setText(shiyiObj.getString("explanation"), BufferType.SPANNABLE);
                    } else {
                        String prefix = getCharForNumber(j + 1);
                        shiyiContentBinding.shiyi.setText(prefix + "." + shiyiObj.getString("explanation"), BufferType.SPANNABLE);
                    }

                    JSONArray lijuArray = shiyiObj.getJSONArray("example");
                    // An explanation with examples shows its example list. One without examples
                    // hides it.
                    if (lijuArray != null && lijuArray.length() > 0) {
                        shiyiContentBinding.shiyiContent.setVisibility(View.VISIBLE);
                        for (int k = 0; k < lijuArray.length(); k++) {
                            JSONObject lijuItem = lijuArray.getJSONObject(k);
                            View juziContentView = LayoutInflater.from(context)
                                    .inflate(R.layout.ly_juzi_content, null);
                            TextView juzi_en = (TextView) juziContentView.findViewById(R.id.en);
                            juzi_en.setText(lijuItem.getString("en"), BufferType.SPANNABLE);
                            TextView juzi_cn = (TextView) juziContentView.findViewById(R.id.cn);
                            juzi_cn.setText(lijuItem.getString("zh"), BufferType.SPANNABLE);
                            shiyiContentBinding.shiyiContent.addView(juziContentView);
                        }
                    } else {
                        shiyiContentBinding.shiyiContent.setVisibility(View.GONE);
                    }
                    ly_shiyi.addView(shiyiContentView);
                }
                shiyi.addView(liyu);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        body.addView(convertView);
        return shouldShowMore;
    }

    private String getCharForNumber(int i) {
        // Maps 1 to "a", 2 to "b", up to 26 to "z" by offsetting from character code 97. Zero or a
        // negative number is returned as its digits.
        return i > 0 ? String.valueOf((char) (i + 97 - 1)) : String.valueOf(i);
    }

    public boolean getCZDP(Context context, JSONArray array, ViewGroup body, int maxCount) {
        // Renders up to maxCount phrases. Each shows cizu_name, numbered when there are several.
        // Its "jx" meanings show jx_cn_mean, lettered by az when there are several. Each meaning's
        // "lj" examples show lj_ly and lj_ls. czdpContentView is attached to body even after a
        // JSON error.
        body.removeAllViews();
        boolean shouldShowMore = false;
        JSONObject contentObj = null;
        View czdpContentView = LayoutInflater.from(context).inflate(R.layout.czdp_layout, null);
        try {
            LinearLayout shiyi = (LinearLayout) czdpContentView.findViewById(R.id.content);
            for (int i = 0; i < array.length(); i++) {
                if (i >= maxCount) {
                    shouldShowMore = true;
                    break;
                }
                contentObj = array.getJSONObject(i);

                View layout = LayoutInflater.from(context).inflate(
                        R.layout.czdp_layout_content_net, null);
                TextView word = (TextView) layout.findViewById(R.id.word);
                if (array.length() > 1) {
                    word.setText((i + 1) + "." + contentObj.getString("cizu_name"), BufferType.SPANNABLE);
                } else {
                    word.setText(contentObj.getString("cizu_name"), BufferType.SPANNABLE);
                }
                LinearLayout cnShiYi = (LinearLayout) layout.findViewById(R.id.shiyi_content);
                if (!contentObj.isNull("jx")) {
                    JSONArray czdpArray = contentObj.getJSONArray("jx");
                    // Counts the meanings of this phrase that have a non-empty example list. Every
                    // example under such a meaning shows that count. If meaning a has two
                    // examples, b none and c one, the examples read 1, 1, 2.
                    int czdpIndex = 0;
                    for (int j = 0; j < czdpArray.length(); j++) {
                        View czdpContent = LayoutInflater.from(context).inflate(
                                R.layout.czdp_layout_content_cn_net, null);
                        JSONObject czdpObject = czdpArray.getJSONObject(j);
                        TextView czdpTextView = (TextView) czdpContent.findViewById(R.id.cn_shiyi);
                        TextView czdpTextView2 = (TextView) czdpContent.findViewById(R.id.en_shiyi);
                        // A missing, null or empty Chinese meaning hides its line. The English
                        // line is hidden in every case.
                        if (czdpObject.isNull("jx_cn_mean") || TextUtils.isEmpty(czdpObject.getString("jx_cn_mean"))) {
                            czdpTextView.setVisibility(View.GONE);
                        } else {
                            if (czdpArray.length() > 1) {
                                czdpTextView.setText(az(j) + czdpObject.getString("jx_cn_mean"), BufferType.SPANNABLE);
                            } else {
                                czdpTextView.setText(czdpObject.getString("jx_cn_mean"), BufferType.SPANNABLE);
                            }
                            czdpTextView.setVisibility(View.VISIBLE);
                        }
                        czdpTextView2.setVisibility(View.GONE);

                        if (!czdpObject.isNull("lj")) {
                            JSONArray ljArray = czdpObject.getJSONArray("lj");
                            if (ljArray.length() > 0) {
                                czdpIndex++;
                            }
                            LinearLayout shiyiContent = (LinearLayout) czdpContent.findViewById(R.id.liju_content);
                            for (int k = 0; k < ljArray.length(); k++) {
                                JSONObject ljObject = ljArray.getJSONObject(k);
                                CzdpLijuContentNetBinding czdpLijuContentNetBinding = DataBindingUtil.inflate(LayoutInflater
                                        .from(context), R.layout.czdp_liju_content_net, null, false);
                                View liju = czdpLijuContentNetBinding.getRoot();

                                TFycCircleNumberView jcnv = (TFycCircleNumberView) liju.findViewById(R.id.czdp_liju_num);
                                jcnv.setText(String.valueOf(czdpIndex));
                                TextView lijuShiyi = (TextView) liju.findViewById(R.id.cn_juzi);
                                lijuShiyi.setText(ljObject.getString("lj_ls"), BufferType.SPANNABLE);
                                lijuShiyi = (TextView) liju.findViewById(R.id.en_juzi);
                                lijuShiyi.setText(ljObject.getString("lj_ly"), BufferType.SPANNABLE);
                                shiyiContent.addView(liju);
                            }
                        }
                        cnShiYi.addView(czdpContent);
                    }
                }

                shiyi.addView(layout);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        body.addView(czdpContentView);
        return shouldShowMore;
    }

    public boolean getTYCBX(Context context, JSONArray array, ViewGroup body, int maxCount, int maxLijuCount, DictFatherBean dictF) {
        body.removeAllViews();
        JSONObject wordObject = null;
        try {
            for (int i = 0; i < array.length(); i++) {
                // The test is i > maxCount, so up to maxCount + 1 groups render before it returns
                // true. Otherwise it returns false.
                if (i > maxCount) {
                    return true;
                }
                wordObject = array.getJSONObject(i);
                View contentView = LayoutInflater.from(context).inflate(R.layout.tycbx_layout, null);
                TextView word = (TextView) contentView.findViewById(R.id.word);
                if (array.length() > 1) {
                    // Newlines are removed from word_list, and groups are numbered "1. " when
                    // there is more than one.
                    word.setText((i + 1) + ". " + wordObject.getString("word_list").replace("\n", ""), BufferType.SPANNABLE);
                } else {
                    word.setText(wordObject.getString("word_list").replace("\n", ""), BufferType.SPANNABLE);
                }
                TextView cixing = (TextView) contentView.findViewById(R.id.shiyi);
                cixing.setText(wordObject.getString("part_name"), BufferType.SPANNABLE);
                JSONArray content = wordObject.getJSONArray("means");
                LinearLayout shiyi = (LinearLayout) contentView.findViewById(R.id.content);

                for (int j = 0; j < content.length(); j++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.tycbx_content, null);
                    TextView juzi = (TextView) view.findViewById(R.id.juzi);
                    // Splits on the full-width colon '：'. The text before the first colon becomes
                    // a link, the colon is appended back, and the rest is appended in color_6.
                    // "A：B：C" gives a link "A", then "：", then "B：C". "A：" has no text after the
                    // colon, so split returns one piece and the plain branch shows it unchanged.
                    String[] strings = content.getString(j).split("：");
                    if (strings.length > 1) {
                        String m = content.getString(j).substring(0, strings[0].length() + 1);
                        int color = ThemeUtil.getThemeColor(context, R.color.color_11);
                        int color8 = Color.argb(0xff, Color.red(color), Color.green(color), Color.blue(color));
                        juzi.append(Utils.createHyperLink(m.substring(0, m.length() - 1),
                                (ISearchable) dictF, false, color8));
                        juzi.append("：");

                        juzi.setMovementMethod(CustomLinkMovementMethod.getInstance());
                        Utils.disLongClick(juzi);
                        m = content.getString(j).substring(strings[0].length() + 1, content.getString(j).length());
                        SpannableString ss = new SpannableString(m);
                        ss.setSpan(new ForegroundColorSpan(ThemeUtil.getThemeColor(context, R.color.color_6)), 0, m.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        juzi.append(ss);
                    } else {
                        juzi.setText(content.getString(j), BufferType.SPANNABLE);
                    }

                    shiyi.addView(view);
                }
                body.addView(contentView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean getCGCZ(Context context, JSONArray array, ViewGroup body, int maxCount, boolean isShort) {
        // Renders one card per root with "type:type_value", its explanation and its label, then
        // its word_parts groups. Each group lists stems_affixes entries, numbered within the group
        // when there are several. In short mode at most two entries show in all. In full mode each
        // group shows up to maxCount + 1 entries. Once anything is held back, later groups and
        // roots are skipped.
        body.removeAllViews();
        boolean shouldShowMore = false;
        JSONObject contentObj = null;
        JSONObject cgObj = null;
        int i = 0;
        int j;
        int k = 0;
        int m = 0;
        try {
            for (int index = 0; index < array.length() && !shouldShowMore; index++) {
                contentObj = array.getJSONObject(index);
                View bodyContent = LayoutInflater.from(context).inflate(R.layout.cgcz_layout, null);
                TextView center = (TextView) bodyContent.findViewById(R.id.cigen);
                String yuangen = contentObj.getString("type");
                center.setText(yuangen + ":" + contentObj.getString("type_value"), BufferType.SPANNABLE);
                TextView shiyi = (TextView) bodyContent
                        .findViewById(R.id.shiyi);
                shiyi.setText(contentObj.getString("type_value") + contentObj.getString("type_exp"), BufferType.SPANNABLE);
                TextView text = (TextView) bodyContent.findViewById(R.id.tonggen);
                if (yuangen.length() > 0) {
                    if (yuangen.equals("词根")) {
                        text.setText("同根词");
                    } else if (yuangen.equals("前缀") || yuangen.equals("后缀")) {
                        text.setText("同缀词");
                    }
                }
                JSONArray cigenArray = contentObj.getJSONArray("word_parts");
                LinearLayout cigen = (LinearLayout) bodyContent.findViewById(R.id.content);
                for (j = 0; j < cigenArray.length(); j++) {
                    if (isShort) {
                        // k counts entries in the current group and m counts entries overall. In
                        // short mode m reaching 2 stops everything. A group of one entry followed
                        // by another group shows one entry from each.
                        if (k >= 2 || m == 2) {
                            shouldShowMore = true;
                            break;
                        }
                    }
                    if (shouldShowMore) {
                        break;
                    }
                    View cixingContent = LayoutInflater.from(context).inflate(R.layout.cgcz_content, null);
                    cgObj = cigenArray.getJSONObject(j);
                    TextView cixing = (TextView) cixingContent.findViewById(R.id.cixing);
                    cixing.getPaint().setFakeBoldText(true);
                    cixing.setText(cgObj.getString("word_part"));

                    LinearLayout shiyiLayout = (LinearLayout) cixingContent.findViewById(R.id.juzi_content);
                    JSONArray lijuArray = cgObj.getJSONArray("stems_affixes");
                    k = 0;
                    // When an entry loop stops early, the partly filled group is still added after
                    // it, and so is the root card. The group and root loops then stop on
                    // shouldShowMore.
                    for (i = 0; i < lijuArray.length(); i++) {
                        if (isShort) {
                            if (k >= 2 || m == 2) {
                                shouldShowMore = true;
                                break;
                            }
                        } else {
                            if (i > maxCount) {
                                shouldShowMore = true;
                                break;
                            }
                        }
                        k++;
                        m++;
                        JSONObject ljObject = lijuArray.getJSONObject(i);
                        View view = LayoutInflater.from(context).inflate(R.layout.cgcz_juzi_content, null);
                        TextView juziNumText = (TextView) view.findViewById(R.id.juzi);
                        TextView juziText = (TextView) view.findViewById(R.id.juzi_2);
                        String num;
                        if (lijuArray.length() > 1) {
                            num = k + ". ";
                            num += ljObject.getString("value_en");
                        } else {
                            num = ljObject.getString("value_en");
                        }
                        // The styled number and English value are set only when not empty. The
                        // Chinese value is appended after a space in every case.
                        if (!Utils.isNull2(num)) {
                            SpannableString s = new SpannableString(num);
                            s.setSpan(new ForegroundColorSpan(ColorUtils.getColor(
                                    context, R.color.color_3)), 0, num.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s.setSpan(new AbsoluteSizeSpan(cigen
                                    .getResources().getDimensionPixelSize(R.dimen.text_size_6)), 0, num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s.setSpan(new StyleSpan(Typeface.BOLD), 0, num.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            juziNumText.setText(s);
                        }
                        juziNumText.append(" " + ljObject.getString("value_cn"));

                        String wordBuild = ljObject.getString("word_buile");
                        SpannableString s = new SpannableString(wordBuild);
                        s.setSpan(new ForegroundColorSpan(context.getResources()
                                        .getColor(R.color.standard_text_color_gray_c)), 0,
                                ljObject.getString("word_buile").length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        s.setSpan(new AbsoluteSizeSpan(cigen
                                .getResources().getDimensionPixelSize(R.dimen.textsize_40_en)), 0, ljObject.getString("word_buile").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        juziText.setText(ljObject.getString("word_buile"), BufferType.SPANNABLE);

                        shiyiLayout.addView(view);
                    }
                    cigen.addView(cixingContent);
                }
                body.addView(bodyContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shouldShowMore;
    }

    public void getYY(Context context, JSONArray array, ViewGroup body) {
        // Joins every yuyuan_name, converted from HTML to plain text, with a "." after each and a
        // newline between entries but not after the last. ["a","b"] shows "a.\nb.". The layout is
        // attached even after a JSON error.
        body.removeAllViews();
        JSONObject contentObj = null;
        View convertView = LayoutInflater.from(context).inflate(R.layout.yy_layout, null);
        try {
            TextView cn_juzi1 = (TextView) convertView.findViewById(R.id.yy);
            cn_juzi1.setText("");
            for (int i = 0; i < array.length(); i++) {
                contentObj = array.getJSONObject(i);
                cn_juzi1.append(Html.fromHtml(contentObj.getString("yuyuan_name")) + ".");
                if (i < array.length() - 1) {
                    cn_juzi1.append("\n");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        body.addView(convertView);
    }

    /**
     * Renders the word's AI analysis in body: a tab for each section the analysis has (the tab
     * picked last is selected again) and the entries of the selected section. limited shows at
     * most three entries, with "more" showing the rest.
     */
    public void layoutAIParse(ViewGroup body, Context context, AIWordAnalyzeBean bean, boolean limited) {
        body.removeAllViews();
        // Inflated without attaching. The finished root is added to body at the end.
        final AiParseDetailLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ai_parse_detail_layout, body, false);
        final List<String> tags = bean.getTags();
        final AIWordAnalyzeAdapter adapter = new AIWordAnalyzeAdapter(context);
        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        binding.rv.setAdapter(adapter);
        binding.flowLayout.setOnTagClickListener((view, position, parent) -> {
            // The tapped tab's name is saved under "ai_analyze_tab" before its section is shown.
            SpUtils.putValue("ai_analyze_tab", tags.get(position));
            showAIParseSection(binding, adapter, bean, tags.get(position), limited);
            return true;
        });
        // getSelectTab gives the index to preselect. When tags is not empty it must be a valid
        // index, because tags.get uses it directly below.
        final int selected = bean.getSelectTab(tags);
        binding.flowLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                ItemNewLijuTagBinding tagBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_new_liju_tag, parent, false);
                tagBinding.tvTag.setText(s);
                return tagBinding.getRoot();
            }

            @Override
            public void onSelected(int position, View view) {
                ItemNewLijuTagBinding tagBinding = DataBindingUtil.bind(view);
                tagBinding.setIsSelected(true);
            }

            @Override
            public void unSelected(int position, View view) {
                ItemNewLijuTagBinding tagBinding = DataBindingUtil.bind(view);
                tagBinding.setIsSelected(false);
            }
        }, tags.isEmpty() ? -1 : selected);
        if (!tags.isEmpty()) {
            showAIParseSection(binding, adapter, bean, tags.get(selected), limited);
        }
        body.addView(binding.getRoot());
    }

    private void showAIParseSection(final AiParseDetailLayoutBinding binding, final AIWordAnalyzeAdapter adapter,
                                    AIWordAnalyzeBean bean, String tag, boolean limited) {
        final List<IAIWordAnalyze> items = getAIParseItems(bean, tag);
        // setData reports whether the list was shortened. "More" appears only then, and tapping it
        // shows every item and hides itself.
        boolean cut = adapter.setData(items, limited);
        binding.tvMore.setVisibility(cut ? View.VISIBLE : View.GONE);
        // Each call replaces the listener, so "more" always expands the section shown last.
        binding.tvMore.setOnClickListener(v -> {
            adapter.setData(items, false);
            binding.tvMore.setVisibility(View.GONE);
        });
    }

    /**
     * The entries of one section of the analysis, from the same fields AIWordAnalyzeBean.getTags
     * makes the section's tab from.
     */
    private List<IAIWordAnalyze> getAIParseItems(AIWordAnalyzeBean bean, String tag) {
        // Maps a tab name to its entries. A missing part or an unknown name gives an empty list.
        // "助记" wraps each string in WordEtymaVoAssist. "词源" wraps getSource() in one
        // WordEtymaVoSource whenever getWordEtymaVo() is present.
        List<IAIWordAnalyze> items = new ArrayList<>();
        switch (tag) {
            case "例句":
                if (bean.getWordSentenceVoList() != null) {
                    items.addAll(bean.getWordSentenceVoList());
                }
                break;
            case "助记":
                if (bean.getWordEtymaVo() != null && bean.getWordEtymaVo().getAssist() != null) {
                    for (String assist : bean.getWordEtymaVo().getAssist()) {
                        items.add(new WordEtymaVoAssist(assist));
                    }
                }
                break;
            case "词组搭配":
                if (bean.getWordEtymaVo() != null && bean.getWordEtymaVo().getPhraseVoList() != null) {
                    items.addAll(bean.getWordEtymaVo().getPhraseVoList());
                }
                break;
            case "词源":
                if (bean.getWordEtymaVo() != null) {
                    items.add(new WordEtymaVoSource(bean.getWordEtymaVo().getSource()));
                }
                break;
            case "词根词缀":
                if (bean.getWordEtymaVo() != null && bean.getWordEtymaVo().getRootAffix() != null) {
                    items.add(bean.getWordEtymaVo().getRootAffix());
                }
                break;
            case "派生词":
                if (bean.getWordSynonymAntonymVo() != null && bean.getWordSynonymAntonymVo().getDerivativeVoList() != null) {
                    items.addAll(bean.getWordSynonymAntonymVo().getDerivativeVoList());
                }
                break;
            case "近义词":
                if (bean.getWordSynonymAntonymVo() != null && bean.getWordSynonymAntonymVo().getSimilarVoList() != null) {
                    items.addAll(bean.getWordSynonymAntonymVo().getSimilarVoList());
                }
                break;
            case "反义词":
                if (bean.getWordSynonymAntonymVo() != null && bean.getWordSynonymAntonymVo().getAntonymVoList() != null) {
                    items.addAll(bean.getWordSynonymAntonymVo().getAntonymVoList());
                }
                break;
            case "近形词":
                if (bean.getWordSynonymAntonymVo() != null && bean.getWordSynonymAntonymVo().getSynonymVoList() != null) {
                    items.addAll(bean.getWordSynonymAntonymVo().getSynonymVoList());
                }
                break;
            default:
                break;
        }
        return items;
    }

    /**
     * Renders the user's note on the word: its "content" in the note layout.
     */
    public void getBIJI(Context context, JSONObject jsonBiji, ViewGroup body) {
        body.removeAllViews();
        BijiLayoutBinding binding = BijiLayoutBinding.inflate(LayoutInflater.from(context), body, false);
        // optString returns an empty string when "content" is missing, so the note view shows
        // nothing instead of throwing.
        binding.tvBiji.setText(jsonBiji.optString("content"));
        body.addView(binding.getRoot());
    }

    public boolean getCET(Context context, JSONArray array, ViewGroup body, int maxCount, int cetNum) {
        // Renders each object as a block. "Sentence" rows sit under a "1.  " title, and "kd" rows
        // under a "2.  " title that appears with the first kd row. The two lists share maxCount:
        // after the sentences it is reduced by their full count. With maxCount 5 and 3 sentences,
        // up to two kd rows show. The reduction carries over to later objects.
        body.removeAllViews();
        boolean shouldShowMore = false;
        JSONObject contentObj = null;
        JSONObject jsonObject = null;
        try {
            for (int j = 0; j < array.length(); j++) {
                View bodyView = LayoutInflater.from(context).inflate(
                        R.layout.cet_layout, null);
                contentObj = array.getJSONObject(j);
                TextView from = (TextView) bodyView.findViewById(R.id.cet_from);
                if (cetNum == 4) {
                    from.setText(context.getString(R.string.word_result_cet_from, "四级"));
                } else if (cetNum == 6) {
                    from.setText(context.getString(R.string.word_result_cet_from, "六级"));
                } else if (cetNum == 7) {
                    from.setText(context.getString(R.string.word_result_cet_from, "考研"));
                } else if (cetNum == 8) {
                    from.setText(context.getString(R.string.word_result_cet_from, "高考"));
                }
                TextView times = (TextView) bodyView.findViewById(R.id.cet_times);
                times.setVisibility(View.GONE);
                from.setVisibility(View.GONE);
                TextView yj_title = (TextView) bodyView.findViewById(R.id.yj_title);
                // The "1.  " prefix is colored color_6 and is followed by the word_result_yj_title
                // string.
                SpannableString sp = new SpannableString("1.  ");
                sp.setSpan(new ForegroundColorSpan(ThemeUtil.getThemeColor(context, R.color.color_6)), 0, "1.  ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                yj_title.append(sp);
                yj_title.append(context.getString(R.string.word_result_yj_title));
                LinearLayout content = (LinearLayout) bodyView.findViewById(R.id.ll_yj);
                JSONArray yjArray = contentObj.getJSONArray("Sentence");
                int k2 = yjArray.length();
                for (int k = 0; k < k2; k++) {
                    if (k >= maxCount) {
                        shouldShowMore = true;
                        break;
                    }
                    jsonObject = yjArray.getJSONObject(k);
                    View sentence_view = LayoutInflater.from(context).inflate(
                            R.layout.ll_kd, null);

                    TFycCircleNumberView numTextView = (TFycCircleNumberView) sentence_view.findViewById(R.id.numTextView);
                    TextView en = (TextView) sentence_view.findViewById(R.id.en);
                    TextView cn = (TextView) sentence_view.findViewById(R.id.cn);
                    numTextView.setText((k + 1) + "");
                    en.setText((k + 1) + ". " + jsonObject.getString("sentence"), BufferType.SPANNABLE);
                    cn.setText(jsonObject.getString("come"));
                    content.addView(sentence_view);
                }
                maxCount -= k2;

                TextView kd_title = (TextView) bodyView.findViewById(R.id.cet_kd_title);
                // The kd title gets a top gap only when no sentence rows are above it.
                if (k2 > 0) {
                    kd_title.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dict_padding_left_12), 0, 0, 0);
                } else {
                    kd_title.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dict_padding_left_12), context.getResources().getDimensionPixelSize(R.dimen.dict_padding_top_18), 0, 0);
                }
                LinearLayout core = (LinearLayout) bodyView.findViewById(R.id.ll_kd);
                JSONArray kdArray = contentObj.getJSONArray("kd");
                k2 = kdArray.length();
                for (int k = 0; k < k2; k++) {
                    // k2 is now the kd count. Rows are held back once k reaches the maxCount left
                    // after the sentences.
                    if (k >= maxCount) {
                        shouldShowMore = true;
                        break;
                    }

                    jsonObject = kdArray.getJSONObject(k);
                    View sentence_view = LayoutInflater.from(context).inflate(
                            R.layout.ll_kd, null);

                    TFycCircleNumberView numTextView = (TFycCircleNumberView) sentence_view.findViewById(R.id.numTextView);
                    TextView en = (TextView) sentence_view.findViewById(R.id.en);
                    TextView cn = (TextView) sentence_view.findViewById(R.id.cn);

                    en.setText(jsonObject.getString("EN"), BufferType.SPANNABLE);
                    numTextView.setText((k + 1) + "");
                    cn.setText(jsonObject.getString("ZH"));
                    cn.setTextColor(context.getResources().getColor(R.color.standard_text_color_black_b));
                    // The last kd row gets extra top padding on its Chinese line.
                    if (k == k2 - 1) {
                        cn.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.dict_padding_top_10), 0, 0);
                    }
                    core.addView(sentence_view);
                    // The title is filled and shown on the first kd row added while it is GONE.
                    // After that it is visible, so the text is not appended again.
                    if (kd_title.getVisibility() == View.GONE) {
                        kd_title.setVisibility(View.VISIBLE);
                        SpannableString sp1 = new SpannableString("2.  ");
                        sp1.setSpan(new ForegroundColorSpan(ThemeUtil.getThemeColor(context, R.color.color_6)), 0, "2.  ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        kd_title.append(sp1);
                        kd_title.append(context.getString(R.string.word_result_kd_title));
                        core.setVisibility(View.VISIBLE);
                    }
                }
                body.addView(bodyView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shouldShowMore;
    }

    public boolean getCollins(Context context, JSONArray array, ViewGroup body, int maxCount, Handler uiHandler) {
        // Renders each object with its usage line (item and tran), an optional usage note, and
        // "entry" definitions with examples. Each object shows up to maxCount definitions. Once
        // one is cut, later objects are skipped and true is returned.
        body.removeAllViews();
        boolean shouldShowMore = false;
        JSONObject contentObj = null;
        JSONObject jsonObject = null;
        int i = 0;
        try {
            for (int j = 0; j < array.length(); j++) {
                if (shouldShowMore) {
                    break;
                }
                View convertView = LayoutInflater.from(context).inflate(
                        R.layout.collins_layout, null);
                LinearLayout content = (LinearLayout) convertView.findViewById(R.id.content);
                contentObj = array.getJSONObject(j);
                TextView yongfa = (TextView) convertView.findViewById(R.id.yongfa);
                if (contentObj.isNull("item")) {
                    yongfa.setText("", BufferType.SPANNABLE);
                    yongfa.setVisibility(View.GONE);
                } else {
                    yongfa.setText(contentObj.getString("item"), BufferType.SPANNABLE);
                    yongfa.setVisibility(View.VISIBLE);
                }
                // The line's final visibility depends only on tran. A null tran hides the line
                // even when item is present.
                if (contentObj.isNull("tran")) {
                    yongfa.append(" ");
                    yongfa.setVisibility(View.GONE);
                } else {
                    yongfa.append(" " + contentObj.getString("tran"));
                    yongfa.setVisibility(View.VISIBLE);
                }
                JSONArray plactice = contentObj.getJSONArray("entry");
                LinearLayout usage_note = (LinearLayout) convertView.findViewById(R.id.note);
                TextView note_content = (TextView) convertView.findViewById(R.id.note_content);
                TextView note_tran = (TextView) convertView.findViewById(R.id.note_trans);
                if (!contentObj.isNull("usage_note")) {
                    usage_note.setVisibility(View.VISIBLE);
                    JSONObject note = contentObj.getJSONObject("usage_note");
                    note_content.setText(Html.fromHtml(note.getString("note")), BufferType.SPANNABLE);
                    note_tran.setText(note.getString("translation"), BufferType.SPANNABLE);
                } else {
                    usage_note.setVisibility(View.GONE);
                }
                for (i = 0; i < plactice.length(); i++) {
                    if (i >= maxCount) {
                        shouldShowMore = true;
                        break;
                    }
                    View shiyi = LayoutInflater.from(context).inflate(
                            R.layout.collins_layout_entry, null);
                    jsonObject = plactice.getJSONObject(i);
                    TextView cixing = (TextView) shiyi.findViewById(R.id.cixing);
                    // Definitions are numbered on posp, and an empty posp hides it. The
                    // translation then moves to cn with the number. Otherwise the translation is
                    // appended after posp.
                    cixing.setText((i + 1) + ". " + jsonObject.getString("posp"), BufferType.SPANNABLE);
                    if (TextUtils.isEmpty(jsonObject.getString("posp"))) {
                        cixing.setVisibility(View.GONE);
                    }
                    TextView cn = (TextView) shiyi.findViewById(R.id.cn);
                    if (cixing.getVisibility() == View.GONE) {
                        if (TextUtils.isEmpty(jsonObject.getString("tran"))) {
                            cn.setVisibility(View.GONE);
                        } else {
                            cn.setText((i + 1) + ". " + jsonObject.getString("tran"), BufferType.SPANNABLE);
                            cn.setVisibility(View.VISIBLE);
                        }
                    } else {
                        cixing.append("  " + jsonObject.getString("tran"));
                        cn.setVisibility(View.GONE);
                    }
                    TextView en = (TextView) shiyi.findViewById(R.id.en);

                    // The definition text carries the number only when both tran and posp are
                    // empty, so each definition shows its number in exactly one place.
                    if (TextUtils.isEmpty(jsonObject.getString("tran")) && TextUtils.isEmpty(jsonObject.getString("posp"))) {
                        en.setText((i + 1) + ". " + Html.fromHtml(jsonObject.getString("def")), BufferType.SPANNABLE);
                    } else {
                        en.setText(Html.fromHtml(jsonObject.getString("def")), BufferType.SPANNABLE);
                    }

                    JSONArray content_za = jsonObject.getJSONArray("example");
                    LinearLayout juzi = (LinearLayout) shiyi.findViewById(R.id.content);
                    for (int k = 0; k < content_za.length(); k++) {
                        JSONObject content_zd = content_za.getJSONObject(k);
                        View content_view = LayoutInflater.from(context).inflate(R.layout.liju_layout, null);
                        TextView tv_item = (TextView) content_view.findViewById(R.id.en);
                        tv_item.setText(content_zd.getString("ex"), BufferType.SPANNABLE);
                        TextView tv_shiyi = (TextView) content_view.findViewById(R.id.cn);
                        TextView tv_message = (TextView) content_view.findViewById(R.id.liju_size);
                        tv_shiyi.setText(content_zd.getString("tran"));
                        // Examples of the definition numbered maxCount or later get extra top and
                        // bottom padding.
                        if (i + 1 >= maxCount) {
                            tv_shiyi.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.liju_margin_top), 0, context.getResources().getDimensionPixelOffset(R.dimen.liju_margin_top));
                        }
                        final ImageButton iv_speak = (ImageButton) content_view.findViewById(R.id.speak_voice);
                        // The speaker stays hidden in both cases. A present tts_mp3 is kept as its
                        // tag for the click handler.
                        if (content_zd.isNull("tts_mp3")) {
                            iv_speak.setVisibility(View.GONE);
                        } else {
                            iv_speak.setTag(content_zd.getString("tts_mp3"));
                            iv_speak.setVisibility(View.GONE);
                        }
                        iv_speak.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                KMediaPlayer player = new KMediaPlayer();
                                Utils.speakWord(iv_speak.getTag().toString(), uiHandler, context, player, 1, iv_speak);
                            }
                        });
                        // The size view appears only when tts_size is present.
                        if (!content_zd.isNull("tts_size")) {
                            tv_message.setText(content_zd.getString("tts_size"));
                            tv_message.setVisibility(View.VISIBLE);
                        }
                        juzi.addView(content_view);
                    }
                    content.addView(shiyi);
                }
                body.addView(convertView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shouldShowMore;
    }

    private int getDicVersion(String dicTitle) {
        // Searches only the first group titled "免费词典" for a dictionary with this title and returns
        // its version code. The default is returned when no such group or dictionary exists.
        int ver = 998;
        for (DictGroupBean group : KApp.getApplication().getDictGroupList()) {
            if (group.getTitle().equals("免费词典")) {
                for (int j = 0; j < group.ItemSize(); j++) {
                    DictBean dict = group.get(j);
                    if (dict.getTitle().equals(dicTitle)) {
                        ver = dict.getDicVerCode();
                        return ver;
                    }
                }
                return ver;
            }
        }
        return ver;
    }

    private String getPostUrl(Context context) {
        // Builds the report URL with fixed c and m values, client 1, a timestamp in seconds, a
        // sign computed from those four values, and the uuid, Android release, app version and
        // uid. The values are appended without URL encoding.
        StringBuffer sb = new StringBuffer();
        sb.append(Const.SEARCH_NET_WORD_URL).append("?c=collect").append("&m=collectsearchwordlog").append("&client=").append(1);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        sb.append("&timestamp=").append(timestamp);
        sb.append("&sign=").append(Utils.getSign("collect", "1", timestamp, "collectsearchwordlog"))
                .append("&uuid=").append(Utils.getUUID(context)).append("&sv=").append("android" + Build.VERSION.RELEASE).append("&v=").append(KCommand.GetVersionName(context))
                .append("&uid=").append(Utils.getUID(context));
        return sb.toString();
    }

    private Map<String, String> getPostParams(String word, String dicTitle, int ver, String msg) {
        // LinkedHashMap keeps the fields in insertion order. msg comes from getMessage() and can
        // be null.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("word", word);
        params.put("dicttype", dicTitle);
        params.put("dictversion", String.valueOf(ver));
        params.put("errorinfo", msg);
        return params;
    }

    public void startSendError(String url, Map<String, String> params) {
        // Sends the POST asynchronously. Both callbacks are empty, so neither success nor failure
        // is acted on.
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response) {

                    }
                });
    }

    /*是否在无wifi情况下给出提示信息*/
    private boolean isShowUpdateHint(Context context) {
        // Returns false on Wi-Fi. On another network it returns true unless the "auto_net" setting
        // is 1, which is also the default. With no connection it returns true.
        if (Utils.isWifiConnected(context)) {
            return false;
        }
        if (Utils.isNetConnectNoMsg(context)) {
            int title_notic_for_bigdata = Utils.getInteger(context.getApplicationContext(),
                    "auto_net", 1);
            return title_notic_for_bigdata != 1;
        }
        return true;
    }

    public static String az(int intnum) {
        // Letters a zero-based index like spreadsheet columns and adds ". ". 0 gives "a. ", 25
        // gives "z. ", 26 gives "aa. ", 51 gives "az. " and 52 gives "ba. ".
        String numStr = "";
        try {
            int i = intnum / 26;
            int j = intnum % 26;
            if (i > 0) {
                numStr += (char) (i - 1 + 97);
            }
            numStr += (char) (j + 97);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numStr + ". ";
    }
}
