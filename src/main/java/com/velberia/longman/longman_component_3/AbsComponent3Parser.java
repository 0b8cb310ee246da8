/*
 * Shared base for parsers that turn dictionary JSON into display rows, plus helpers that rewrite
 * tagged markup inside text into HTML. A subclass implements parse, reads arrays such as EXPL,
 * TRAN, EXAMPLE and GOODEXA, and appends beans to mList. The text helpers share one pattern: for
 * each string in a list, the literal "<TAG>item</TAG>" in the target is replaced with a styled
 * HTML fragment, mostly a font tag whose color comes from the current theme through the stored
 * Context. The example and explanation builders chain these helpers, GLOSS then COLLOINEXA, or
 * EXPR then GEO.
 */
package com.velberia.longman.longman_component_3;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberia.R;
import com.velberia.bean.dict.LongmanBaseBean;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * N is the raw input type given to parse, while the output type is fixed to a list of
 * LongmanBaseBean rows.
 */
public abstract class AbsComponent3Parser<N> implements IParser<List<LongmanBaseBean>, N> {
    /**
     * Created empty in the constructor and filled by subclasses; nothing here clears it, so each
     * parse call on the same instance adds after any rows already present.
     */
    protected List<LongmanBaseBean> mList;
    /**
     * Used only by makeFontTag to resolve theme colors.
     */
    private Context mContext;

    /**
     * These names are both JSON keys and the inline tag names inside text fields; makeTarget
     * builds "<TAG>…</TAG>" from them, so spelling and case must match the data exactly.
     */
    public static final String EXPONENT="Exponent";//上标
    public static final String FULLPAGE="fullpage";//固定短语Fixedphrases...levels
    public static final String SECTION="Section";//单词拼写
    public static final String Variant="Variant"; //两个和两个以上单词拼写情况的大标题
    public static final String NonDV="NonDV";

    //FULLPAGE子标签
    public static final String TEXT="text";//英文标题
    public static final String DEF="DEF";//中文标题范围
    public static final String PronCodes="PronCodes";//美音标识
    public static final String GRAM="GRAM";//音标标注 美音 英音
    public static final String TRAN="TRAN";//单词中文翻译
    public static final String EXP="EXP";

    public static final String REFHWD="REFHWD";
    public static final String POS="POS";//位置标签
    public static final String EXPTRAN="EXPTRAN";//...的义词组
    public static final String DEFBOLD="DEFBOLD";//主标题的加粗显示
    public static final String LINKWORD="LINKWORD";//some like fr b...在标题下一行
    public static final String GEO="GEO";//地域标签
    public static final String REGISTERLAB="REGISTERLAB";//语体色彩标签
    public static final String THESPROPFORMTRAN="THESPROPFORMTRAN";//句型标签下的中文释义
    public static final String EXAMPLETRAN="EXAMPLETRAN";//英文例句对应的中文释义
    public static final String THESPROPFORM="THESPROPFORM";//固定短语表
    public static final String EXAMPLE="EXAMPLE";//短语中的英文例句
    public static final String exa="exa";// 例句
    public static final String sub="sub";
    public static final String GOODEXA="GOODEXA";//英文例句
    public static final String THESEXATRAN="THESEXATRAN";//例句的翻译
    public static final String AMEVARPRON="AMEVARPRON";//美国英语音标发音标识
    public static final String LEXVAR="LEXVAR";//美国英语词汇拼写情况
    public static final String ORTHVAR="ORTHVAR";//标题样式词根

    //EXA
    public static final String COLLOINEXA="COLLOINEXA";//英文例句
    public static final String THESEXA="THESEXA";//句型标签下的例句
    public static final String BADEXA="BADEXA";//英文如果错误示例句
    public static final String BADEXA_TEXT="BADEXA_TEXT";//不好是用英文例句
    public static final String GLOSS="GLOSS";//英文例句中的释义



    public static final String EXPL="EXPL";
    public static final String SUFFIX="SUFFIX";//一些单词的后缀
    public static final String EXPR="EXPR";
    public static final String SECHEADING="SECHEADING";

    //英音
    public static final String PRON="PRON";

    //子标题
    public static final String HEADING="HEADING";



    public AbsComponent3Parser(Context context) {
        mList = new ArrayList<>();
        mContext = context;
    }

    /**
     * Collects the text field of each object in the array under tag. Returns null, not an empty
     * list, when the key is missing or the array is empty, and every replace helper treats null as
     * nothing to do. Non-object entries are skipped, and an object without text contributes an
     * empty string.
     */
    protected List<String> parseCustomTag(String tag, JSONObject jsonObjectParent) {
        JSONArray colloinexaArray = jsonObjectParent.optJSONArray(tag);
        if (colloinexaArray == null || colloinexaArray.length() <= 0) {
            return null;
        } else {
            List<String> colloinArray = new ArrayList<>();
            for (int i = 0; i < colloinexaArray.length(); i++) {
                JSONObject item = colloinexaArray.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                String text = item.optString(TEXT);
                colloinArray.add(text);
            }
            return colloinArray;
        }
    }

    /**
     * Drops the wrapper and keeps the bare item, so "<EXP>go</EXP>" becomes "go".
     */
    protected String nullParse(String target, List<String> sourceList, String tag) {
        if (sourceList == null) {
            return target;
        }
        for (String item : sourceList) {
            target = target.replace(makeTarget(item, tag), item);
        }
        return target;
    }

    protected String deleteLineParse(String target, List<String> sourceList, String tag) {
        if (sourceList == null) {
            return target;
        }
        for (String item : sourceList) {
            // Each tagged item becomes struck-through text in color_6, wrapped as <s><font
            // …>item</font></s>.
            target = target.replace(makeTarget(item, tag), "<s>" + makeFontTag(R.color.color_6, item) + "</s>");
        }
        return target;
    }

    /**
     * The extra strings go inside the font tag around the item, so charExtraFirst "(" and
     * charExtraEnd ")" turn "<GEO>US</GEO>" into a colored "(US)". String.replace changes every
     * occurrence of the exact tagged item, and items that never appear change nothing.
     */
    protected String colorParse(String target, List<String> sourceList, int color, String tag, String charExtraFirst, String charExtraEnd) {
        if (sourceList == null) {
            return target;
        }
        for (String item : sourceList) {
            target = target.replace(makeTarget(item, tag), makeFontTag(color, charExtraFirst + item + charExtraEnd));
        }
        return target;
    }

    protected String colorParse(String target, List<String> sourceList, int color, String tag) {
        return colorParse(target, sourceList, color, tag, "", "");
    }

    protected String boldColorParse(String target, List<String> sourceList, int color, String tag) {
        if (sourceList == null) {
            return target;
        }
        for (String item : sourceList) {
            // Bold and italic tags wrap the colored font tag.
            target = target.replace(makeTarget(item, tag), "<b><i>" + makeFontTag(color, item) + "</i></b>");
        }
        return target;
    }

    protected String italicColorParse(String target, List<String> sourceList, int color, String tag) {
        if (sourceList == null) {
            return target;
        }
        for (String item : sourceList) {
            target = target.replace(makeTarget(item, tag), "<i>" + makeFontTag(color, item) + "</i>");
        }
        return target;
    }

    /**
     * For tag GLOSS and item "sth" this yields "<GLOSS>sth</GLOSS>", the exact substring the
     * replace helpers search for.
     */
    String makeTarget(String item, String tag) {
        return String.format("<" + tag + ">%s</" + tag + ">", item);
    }

    /**
     * The theme color is resolved when the string is built and written as hex into the font
     * attribute, so the finished HTML keeps the theme that was active at parse time.
     */
    String makeFontTag(int color, String item) {
        String colorString = ThemeUtil.getColorStringValue(ThemeUtil.getThemeColor(mContext, color));
        return String.format("<font color=\"#" + colorString + "\">%s</font>", item);
    }

    /**
     * Any failure, such as a null array, an index past the end or a non-object entry, is swallowed
     * and gives an empty string, so a shorter or absent translation array yields blank
     * translations instead of an error.
     */
    protected String buildExaTran(JSONArray exaTranArray, int index) {
        String cn = "";
        try {
            JSONObject cnExa = exaTranArray.optJSONObject(index);
            cn = cnExa.optString("text");
        } catch (Exception e) {

        }
        return cn;
    }

    /**
     * Builds the HTML for one example sentence: the sub markup is wrapped in small tags, GLOSS
     * items are colored color_6, then COLLOINEXA strings are colored color_5. A null array,
     * missing index or unreadable field makes the whole result an empty string.
     */
    protected String buildExaEn(Gson gson, JSONArray exaArray, int index) {
        String en = "";
        try {
            JSONObject enExa = exaArray.optJSONObject(index);
            String enText = enExa.optString("text");
            String enSub = enExa.optString("sub");
            if (!TextUtils.isEmpty(enSub)) {
                enText = enText.replaceAll(makeTarget(enSub, "sub"), "<small>" + makeTarget(enSub, "sub") + "</small>");
            }
            TypeToken<List<String>> stringListTypeToken = new TypeToken<List<String>>() {
            };
            // COLLOINEXA is read as a JSON string list; when the key is absent, optString gives an
            // empty string, Gson returns null, and colorParse then makes no replacements.
            List<String> colloinexaList = gson.fromJson(enExa.optString(COLLOINEXA), stringListTypeToken.getType());
            // GLOSS is applied first, so the COLLOINEXA pass runs on text where glosses already
            // carry font tags.
            return parseColloinExa(colorParse(enText, parseCustomTag(GLOSS, enExa), R.color.color_6, GLOSS), colloinexaList, COLLOINEXA);
        } catch (Exception e) {

        }
        return en;
    }

    protected String parseExpr(String target, List<String> sourceList, String tag) {
        return colorParse(target, sourceList, R.color.color_11, tag);
    }

    protected String parseColloinExa(String target, List<String> sourceList, String tag) {
        return colorParse(target, sourceList, R.color.color_5, tag);
    }

    /**
     * GEO labels are italic as well as colored.
     */
    protected String parseGeo(String target, List<String> sourceList, String tag) {
        return italicColorParse(target, sourceList, R.color.color_6, tag);
    }

    /**
     * Pairs each EXPL entry with the TRAN entry at the same index and returns the styled
     * explanation followed directly by its translation text. Returns an empty list when EXPL is
     * absent or JSON null, and throws RuntimeException when EXPL is an empty array, holds a
     * non-object, or TRAN lacks a matching entry.
     */
    protected List<String> parseEXPL_AND_TRAN(Gson gson, JSONObject jsonObject) {
        List<String> detailList = new ArrayList<>();
        if (!jsonObject.isNull(EXPL)) {
            JSONArray contentExpl = jsonObject.optJSONArray(EXPL);
            if (contentExpl.length() <= 0) {
                throw new RuntimeException(getClass().getName() + " has EXPL but size is 0");
            }
            JSONArray contentTran = jsonObject.optJSONArray(TRAN);
            for (int i = 0; i < contentExpl.length(); i++) {
                JSONObject item = contentExpl.optJSONObject(i);
                if (item == null) {
                    throw new RuntimeException(getClass().getName() + " EXPL's child is null");
                }
                String expl = mergeExprGeoTran(gson, item);
                // A missing TRAN array or index leaves tranItem null, and the resulting
                // NullPointerException is turned into the mismatch error.
                try {
                    JSONObject tranItem = contentTran.optJSONObject(i);
                    detailList.add(expl + tranItem.optString("text"));
                } catch (Exception e) {
                    throw new RuntimeException(getClass().getName() + " NO ENOUGH TRAN TO MATCH EXPL");
                }
            }
        }
        return detailList;
    }

    /**
     * EXPR is decoded as a JSON string list with Gson, GEO is read as text objects with org.json,
     * then EXPR items get color_11 and GEO items italic color_6 within the entry's text.
     */
    protected String mergeExprGeoTran(Gson gson, JSONObject jsonObject) {
        String content = jsonObject.optString("text");
        TypeToken<List<String>> stringListTypeTokenExpr = new TypeToken<List<String>>() {
        };
        List<String> exprList = gson.fromJson(jsonObject.optString(EXPR), stringListTypeTokenExpr.getType());
        JSONArray geoArray = jsonObject.optJSONArray(GEO);
        List<String> geoList = new ArrayList<>();
        if (geoArray != null && geoArray.length() > 0) {
            for (int i = 0; i < geoArray.length(); i++) {
                geoList.add(geoArray.optJSONObject(i).optString(TEXT));
            }
        }
        String mergeExpr = parseExpr(content, exprList, EXPR);
        return parseGeo(mergeExpr, geoList, GEO);
    }
}
