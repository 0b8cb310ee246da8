/*
 * Turns a JSON array of thesaurus boxes into display beans for the Longman thesaurus section.
 * parse appends a title bean, a ThesBoxParentBean and an end marker to the inherited mList, then
 * fills the parent's list. The fill goes one level per method: box, then Section, then Exponent,
 * then the "exa" example objects. Each exponent's content is a single marked-up string that
 * parseContent assembles from explanation, part of speech, pronunciation, geo, grammar, register,
 * variant, definition and translation fields. Base-class helpers wrap the tagged words in color,
 * bold or italic markup.
 */
package com.velberia.longman.longman_component_3;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberia.R;
import com.velberia.bean.LangWenShiyiEndBean;
import com.velberia.bean.dict.LongmanBaseBean;
import com.velberia.longman.longman_component_3.bean.NormalExample;
import com.velberia.longman.longman_component_3.bean.ThesBoxBean;
import com.velberia.longman.longman_component_3.bean.ThesBoxParentBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThesBoxComponent3Parser extends AbsComponent3Parser<JSONArray> {


    public ThesBoxComponent3Parser(Context context) {
        super(context);
    }

    @Override
    public List<LongmanBaseBean> parse(JSONArray jsonMsg) {
        Gson gson = new Gson();

        ThesBoxParentBean parentBean = new ThesBoxParentBean();
        mList.add(new NamedTitleBean("THESAURUS 词语辨析"));
        mList.add(parentBean);

        //thesbox
        parentBean.list = parseThesItem(gson, jsonMsg);

        mList.add(new LangWenShiyiEndBean());
        return mList;
    }

    /**
     * Produces one ThesBoxBean per array entry, in order; optString gives "" for a missing
     * HEADING, which the view holder then hides.
     */
    public List<ThesBoxBean> parseThesItem(Gson gson, JSONArray thesArray) {
        List<ThesBoxBean> list = new ArrayList<>();
        for (int i = 0; i < thesArray.length(); i++) {
            JSONObject jsonObject = thesArray.optJSONObject(i);
            ThesBoxBean thesBox = new ThesBoxBean();
            thesBox.fullPage = jsonObject.optString("HEADING");
            thesBox.sections = parseSection(gson, jsonObject.optJSONArray("Section"));
            list.add(thesBox);
        }

        return list;
    }

    public List<ThesBoxBean.Section> parseSection(Gson gson, JSONArray sectionArray) {
        List<ThesBoxBean.Section> list = new ArrayList<>();
        // A missing or empty Section array yields an empty list rather than null, so the view
        // holder can loop over sections without a null check.
        if (null == sectionArray || sectionArray.length() <= 0) return list;
        for (int i = 0; i < sectionArray.length(); i++) {
            ThesBoxBean.Section section = new ThesBoxBean.Section();
            JSONObject jsonObject = sectionArray.optJSONObject(i);
            section.secHeading = jsonObject.optString("SECHEADING");
            JSONArray exponentArray = jsonObject.optJSONArray("Exponent");
            section.exponents = parseExponent(gson, exponentArray);
            list.add(section);
        }

        return list;
    }

    /**
     * A missing or empty Exponent array gives an empty list. For each exponent, content comes from
     * parseContent and the examples of all its "exa" objects are flattened into one list in order.
     * For example, two exa objects yielding 1 and 2 examples give 3.
     */
    public List<ThesBoxBean.Section.Exponent> parseExponent(Gson gson, JSONArray exponentArray) {

        List<ThesBoxBean.Section.Exponent> list = new ArrayList<>();
        if (null == exponentArray || exponentArray.length() <= 0) return list;
        for (int i = 0; i < exponentArray.length(); i++) {
            JSONObject object = exponentArray.optJSONObject(i);
            ThesBoxBean.Section.Exponent exponent = new ThesBoxBean.Section.Exponent();
            exponent.content = parseContent(gson, object);
            JSONArray exaArray = object.optJSONArray("exa");
            // examples is only assigned when at least one exa object exists; otherwise the bean
            // keeps its own default and the view holder checks for null.
            if (null != exaArray && exaArray.length() > 0) {
                exponent.examples = new ArrayList<>();
                for (int j = 0; j < exaArray.length(); j++) {
                    JSONObject exaObject = exaArray.optJSONObject(j);
                    List<NormalExample> exaList = parseEXAMPLE(gson, exaObject);
                    exponent.examples.addAll(exaList);
                }
            }

            list.add(exponent);
        }
        return list;
    }

    /**
     * Reads only the first Variant entry and joins the LEXVAR text followed by the ORTHVAR text.
     * Each part carries its own trailing space when present, so both present gives "lexvar orthvar
     * ", and no Variant gives "".
     */
    public String parseVariant(JSONObject object) {
        String step1 = "";
        JSONArray array = object.optJSONArray("Variant");
        if (null != array && array.length() > 0) {
            JSONObject o = array.optJSONObject(0);
            step1 = checkVar(o, "LEXVAR") + checkVar(o, "ORTHVAR");
        }

        return step1;
    }

    /**
     * Uses only the first entry under tag and returns "" when there is none. Markup goes on in a
     * fixed order: LINKWORD and REGISTERLAB in italic color_6, GEO and GRAM in color_6, and the
     * tag's own words in color_11. After that, the pronunciation placeholders are swapped for the
     * built pronunciation strings.
     */
    private String checkVar(JSONObject o, String tag) {
        JSONArray array = o.optJSONArray(tag);
        if (null != array && array.length() > 0) {
            JSONObject jsonObject = array.optJSONObject(0);
            String defBaseStr = jsonObject.optString("text");
            List<String> geoList = parseCustomTag("GEO", jsonObject);
            List<String> registerLabList = parseCustomTag("REGISTERLAB", jsonObject);
            // LINKWORD is a single string, wrapped in a list so it can go through italicColorParse
            // like the list-valued tags; when it is absent the list holds "".
            List<String> linkWordList = new ArrayList<>();
            String linkword = jsonObject.optString("LINKWORD");
            linkWordList.add(linkword);
            List<String> gramList = parseCustomTag("GRAM", jsonObject);

            List<String> lexVarList = parseCustomTag(tag, jsonObject);

            defBaseStr = italicColorParse(defBaseStr, linkWordList, R.color.color_6, "LINKWORD");
            defBaseStr = italicColorParse(defBaseStr, registerLabList, R.color.color_6, "REGISTERLAB");
            defBaseStr = colorParse(defBaseStr, geoList, R.color.color_6, "GEO");
            defBaseStr = colorParse(defBaseStr, gramList, R.color.color_6, "GRAM");
            defBaseStr = colorParse(defBaseStr, lexVarList, R.color.color_11, tag);

            // Only the first PronCodes entry is used; the American pronunciation is built with a
            // "美" prefix.
            JSONArray pronCodes = jsonObject.optJSONArray("PronCodes");
            String pronStr = "";
            String ameVarStr = "";
            if (null != pronCodes && pronCodes.length() > 0) {
                JSONObject pronObject = pronCodes.optJSONObject(0);
                pronStr = parseEnAmPRON("PRON", "", pronObject);
                ameVarStr = parseEnAmPRON("AMEVARPRON", "美", pronObject);
            }

            if (!TextUtils.isEmpty(pronStr)) {
                // The placeholder is rebuilt from the text between the first "[" and last "]"; for
                // "[a][b]" that is "a][b". replace matches the target as literal text, so brackets
                // or other metacharacters in it are matched as written.
                defBaseStr = defBaseStr.replace(
                        makeTarget(pronStr.substring(pronStr.indexOf("[") + 1, pronStr.lastIndexOf("]")), "PRON"),
                        pronStr);
            }

            if (!TextUtils.isEmpty(ameVarStr)) {
                defBaseStr = defBaseStr.replace(
                        makeTarget(ameVarStr.substring(ameVarStr.indexOf("[") + 1, ameVarStr.lastIndexOf("]")), "AMEVARPRON"), ameVarStr);
            }

            // The trailing space keeps the LEXVAR and ORTHVAR pieces apart when parseVariant joins
            // them.
            defBaseStr += " ";
            return defBaseStr;
        } else {
            return "";
        }
    }

    /**
     * Builds the British pronunciation, then the American one, from the first PronCodes entry;
     * returns "" when PronCodes is missing or empty.
     */
    public String parsePron(JSONObject object) {

        String step1 = "";
        JSONArray array = object.optJSONArray("PronCodes");
        if (null != array && array.length() > 0) {

            JSONObject o = array.optJSONObject(0);
            step1 += parseEnAmPRON("PRON", "", o);
            step1 += parseEnAmPRON("AMEVARPRON", "美", o);


        }
        return step1;

    }

    /**
     * Puts each value of tag in square brackets and joins them with no separator, prefixes before,
     * wraps the result in color_6 and adds a trailing space. For example, values ["ɪə","ɪr"] with
     * "美" give the colored "美[ɪə][ɪr]" followed by " ". It returns "" when tag has no values,
     * which is what callers test with isEmpty.
     */
    private String parseEnAmPRON(String tag, String before, JSONObject o) {

        String end = "";

        List<String> enPronList = parseCustomTag(tag, o);
        List<String> tempList = new ArrayList<>();
        if (null != enPronList && enPronList.size() > 0) {

            for (String str : enPronList) {
                tempList.add("[" + str + "]");
            }

            String enPron = "";
            for (String str : tempList) {
                enPron += str;
            }

            enPron = before + enPron;
            enPron = makeFontTag(R.color.color_6, enPron);
            enPron += " ";
            end = enPron;
        }
        return end;
    }

    /**
     * Walks the NonDV entries, taking REFHWD when it is not null and SUFFIX otherwise. Plain text
     * goes into target, and the same text goes into res with each REFHWD colored color_11. For
     * example, [{REFHWD:"run"},{SUFFIX:"ning"}] gives target "running" and a result of the colored
     * "run" followed by "ning". The NonDV placeholder built from target in attachTag is then
     * replaced by res.
     */
    private String parseNonDv(String attachTag, Gson gson, JSONObject object) {
        StringBuilder res = new StringBuilder();
        StringBuilder target = new StringBuilder();
        JSONArray array = object.optJSONArray("NonDV");
        if (null != array && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (!o.isNull("REFHWD")) {
                    target.append(o.optString("REFHWD"));
                    res.append(makeFontTag(R.color.color_11, o.optString("REFHWD")));
                } else if (!o.isNull("SUFFIX")) {
                    res.append(o.optString("SUFFIX"));
                    target.append(o.optString("SUFFIX"));
                }
            }
        }

        attachTag = attachTag.replaceAll(
                makeTarget(target.toString(), "NonDV"),
                res.toString()
        );

        return attachTag;
    }

    /**
     * POS is read as a JSON list of strings. Gson returns null for the empty string that optString
     * gives when POS is missing, so that case returns "". The entries are joined without
     * separators, so ["verb"] becomes the colored "verb" followed by " ".
     */
    private String parsePos(Gson gson, JSONObject object) {
        List<String> posList = gson.fromJson(object.optString("POS"),
                new TypeToken<List<String>>() {
                }.getType());

        String step1 = "";
        if (null != posList && posList.size() > 0) {
            for (String aPosList : posList) {
                step1 += aPosList;
            }
        } else {
            return "";
        }

        step1 = makeFontTag(R.color.color_6, step1);
        step1 += " ";

        return step1;

    }

    /**
     * Each segment is built separately and then joined in this order: EXP, POS, pronunciation,
     * geo, grammar, register, variant, definition, translation. Segments that are empty add
     * nothing but their own separators.
     */
    public String parseContent(Gson gson, JSONObject object) {
        JSONArray expArray = object.optJSONArray("EXP");
        // Only the first EXP entry is used, with ": " appended; an entry "big" becomes "big: ".
        String exp = expArray.optString(0) + ": ";
        JSONObject defObject = object.optJSONObject("DEF");
        if (null == defObject)
            defObject = new JSONObject();
        String defBaseStr = defObject.optString("text");
        String pron = parsePron(object);
        List<String> cfList = new ArrayList<>();
        cfList.add(pron);


        //gram
        List<String> gramList = parseCustomTag("GRAM", object);
        String gram = "";
        if (null != gramList && gramList.size() > 0) {
            for (String str : gramList) {
                gram += str;
            }
            // The grammar segment is built from scratch: the GRAM words are joined, turned into a
            // placeholder and then colored, rather than being found inside the definition text.
            gram = makeTarget(gram, "GRAM");
            gram = colorParse(gram, gramList, R.color.color_6, "GRAM");
            gram += " ";
        }

        //registerlab
        List<String> registerLabList = parseCustomTag("REGISTERLAB", object);
        String registerLab = "";
        if (null != registerLabList && registerLabList.size() > 0) {
            for (String str : registerLabList) {
                registerLab += str;
            }
            registerLab = makeTarget(registerLab, "REGISTERLAB");
            registerLab = italicColorParse(registerLab, registerLabList, R.color.color_6, "REGISTERLAB");
            registerLab += " ";
        }


        //geo
        List<String> geoList = parseCustomTag("GEO", object);
        String geo = "";
        if (null != geoList && geoList.size() > 0) {
            String geoRaw = "";
            for (String str : geoList) {
                geoRaw += str;
            }

            // GEO values are joined and passed to parseGeo as one item, unlike GRAM, where each
            // value is colored separately.
            List<String> localGeo = new ArrayList<>();
            localGeo.add(geoRaw);
            geo = parseGeo(makeTarget(geoRaw, "GEO"), localGeo, "GEO");
            geo += " ";
        }

        List<String> defBoldArray = gson.fromJson(defObject.optString("DEFBOLD"),
                new TypeToken<List<String>>() {
                }.getType());

        List<String> defGLOSSList = parseCustomTag("GLOSS", defObject);

        // Definition markup is applied in order: DEFBOLD in bold color_3, GLOSS in color_6, then
        // REFHWD in color_11.
        defBaseStr = boldColorParse(defBaseStr, defBoldArray, R.color.color_3, "DEFBOLD");

        defBaseStr = colorParse(defBaseStr, defGLOSSList, R.color.color_6, "GLOSS");
        List<String> defRefhwdArray = gson.fromJson(defObject.optString("REFHWD"),
                new TypeToken<List<String>>() {
                }.getType());
        defBaseStr = colorParse(defBaseStr, defRefhwdArray, R.color.color_11, "REFHWD");


        //var
        String var = parseVariant(object);
        // The leading space separates the variant from the register segment; with no variant it
        // leaves a single space.
        var = " " + var;
        Log.e("wwwww", "variant=" + var);

        String tran;
        //trans
        try {
            JSONArray transArray = object.optJSONArray("TRAN");
            tran = transArray.optJSONObject(0).optString("text");
        } catch (Exception e) {
            tran = object.optString("EXPTRAN");

        }


        String all = makeTarget(exp, "EXP") + parsePos(gson, object) + pron + geo + gram + registerLab + var + defBaseStr + " " + tran;

        List<String> expList = new ArrayList<>();
        expList.add(exp);

        // The EXP placeholder placed at the front of all is colored color_11 last, after every
        // other segment is in place.
        all = colorParse(all, expList, R.color.color_11, "EXP");

        return all;
    }

    /**
     * Returns the THESPROPFORM example first, if any, followed by the THESEXA examples. Each
     * THESEXA item is paired with the THESEXATRAN entry at the same index.
     */
    private List<NormalExample> parseEXAMPLE(Gson gson, JSONObject object) {

        List<NormalExample> examples = new ArrayList<>();

        JSONObject thesProp = object.optJSONObject("THESPROPFORM");
        if (null != thesProp) {
            String enStr = thesProp.optString("text");
            List<String> GOLSSList = parseCustomTag("GLOSS", thesProp);

            // The GLOSS words are appended after the form text as placeholders and then colored
            // color_6.
            if (null != GOLSSList) {
                for (String str : GOLSSList) {
                    enStr += makeTarget(str, "GLOSS");
                }

                enStr = colorParse(enStr, GOLSSList, R.color.color_6, "GLOSS");
            }

            NormalExample vPropFormExplExa = new NormalExample();
            vPropFormExplExa.en = enStr;
            vPropFormExplExa.cn = object.optString("THESPROPFORMTRAN");
            examples.add(vPropFormExplExa);
        }

        // isNull is true both for a missing key and for a JSON null, so either case skips the
        // example loop.
        if (!object.isNull("THESEXA")) {
            JSONArray exaArray = object.optJSONArray("THESEXA");
            JSONArray exaTran = object.optJSONArray("THESEXATRAN");



            for (int i = 0; i < exaArray.length(); i++) {
                NormalExample exa = new NormalExample();
                exa.en = buildExaEn(gson, exaArray, i);
                exa.cn = buildExaTran(exaTran, i);
                examples.add(exa);
            }
        }
        return examples;

    }

}
