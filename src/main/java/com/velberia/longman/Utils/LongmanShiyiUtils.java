/*
 * Turns dictionary sense data held as JSON into display beans whose text fields carry HTML font,
 * italic and bold markup. parseSpokenSect and parseShiyiBean take a JSON array of senses and build
 * one LangWenShiyiBean per sense, holding a numbered title, a LongmanSynBean of equivalents and
 * related words, plain and grammar example lists, collocation groups, a hint and an optional
 * GramBox. Each sense's Subsense array goes through parseSubShiyiBean, which labels its entries
 * with letters from az. Most text passes through a chain of replace calls, each swapping one pair
 * of custom tags for a font tag colored from the current theme through ThemeUtil and the Context.
 * The three parse methods catch their own exceptions, so bad input yields a shorter or empty list;
 * parseColloExa and the join helpers have no catch and fail into their caller's catch.
 */
package com.velberia.longman.Utils;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.velberia.R;
import com.velberia.bean.LangWenColloExaBean;
import com.velberia.bean.LangWenExampleBean;
import com.velberia.bean.LangWenHintBean;
import com.velberia.bean.LangWenShiyiBean;
import com.velberia.bean.LongmanSynBean;
import com.velberia.bean.dict.LongmanBaseBean;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.longman.grambox.GramBoxBean;
import com.velberia.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only static methods and no fields, so nothing is cached between calls and every replace call
 * looks up its theme color again from the Context it is given.
 */
public class LongmanShiyiUtils {

    /**
     * Reads the "Sense" member as text and hands it to parseShiyiBean with the spoken flag on, so
     * only the first resulting sense is marked as spoken. optString turns a JSON array value into
     * its JSON text, which parseShiyiBean then parses again; a missing key gives an empty string.
     * The result is never null: on invalid input it is simply empty.
     */
    public static ArrayList<LongmanBaseBean> parseSpokenSect(String spokenSectSenseStr, String headword, Context context, int index) {
        ArrayList<LongmanBaseBean> bossSpokenSeccts = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(spokenSectSenseStr);
            String spokenSectSense = object.optString("Sense");
            if (!Utils.isNull(spokenSectSense)) {
                ArrayList<LongmanBaseBean> spokenSeccts = parseShiyiBean(spokenSectSense, headword, context, index, true);
                if (spokenSeccts != null && spokenSeccts.size() > 0) {
                    bossSpokenSeccts.addAll(spokenSeccts);
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed here, so the caller cannot tell bad JSON from a
            // sense list that had no entries.
            e.printStackTrace();
        }
        return bossSpokenSeccts;
    }

    /**
     * @param index : 标识 是第index个 -- sense
     * @param isSpokenSectSense : 标识口语解析中的sense（只作用于第一个sense）
     */
    public static ArrayList<LongmanBaseBean> parseShiyiBean(String sense, String headword, Context context, int index, boolean isSpokenSectSense) {
        // Each element of the sense array yields one bean, in input order. Title numbers are index
        // + i + 1, so a caller passing index 3 gets titles starting at "4. ". Beans are appended
        // only after all their parts are read, so a failure stops the loop and returns the senses
        // finished before it.
        ArrayList<LongmanBaseBean> langWebBaseBeans = new ArrayList<>();
        try {
            // The text must be a JSON array; an object or invalid JSON throws at once and the
            // method returns an empty list.
            JSONArray shiyiArray = new JSONArray(sense);
            for (int i = 0; i < shiyiArray.length(); i++) {
                // optJSONObject gives null for a non-object element, and the next line then throws
                // into the outer catch, ending the whole loop.
                JSONObject senseObject = shiyiArray.optJSONObject(i);
                LangWenShiyiBean shiyiBean = new LangWenShiyiBean();
                //口语的标记
                shiyiBean.setSpokenSectSense(isSpokenSectSense);
                //父标体
                String fatherTitle = senseObject.optString("senseTitle");
                // A title that Utils.isNull2 flags leaves the bean without a title, which
                // parseSubShiyiBean later checks to decide whether its first subsense takes over
                // the parent number. Each call in the chain rewrites only its own exact opening
                // and closing tag into HTML font, <i> or <strong> markup.
                if (!Utils.isNull2(fatherTitle)) {
                    fatherTitle = replaceSignPost(context, fatherTitle);
                    fatherTitle = replaceSigntran(context, fatherTitle);
                    fatherTitle = replaceLexunit(context, fatherTitle);
                    fatherTitle = replaceGram(context, fatherTitle);
                    fatherTitle = replaceLinkword(context, fatherTitle);
                    fatherTitle = replaceGEO(context, fatherTitle);
                    fatherTitle = replaceRegisterlab(context, fatherTitle);
                    fatherTitle = replaceLexvar(context, fatherTitle);
                    fatherTitle = replaceOrthvar(context, fatherTitle);
                    fatherTitle = replaceAbbr(context, fatherTitle);
                    fatherTitle = replacePron(context, fatherTitle);
                    fatherTitle = replacePos(context, fatherTitle);
                    fatherTitle = replaceComp(context, fatherTitle);
                    fatherTitle = replaceSuperl(context, fatherTitle);
                    fatherTitle = replacePasttense(context, fatherTitle);
                    fatherTitle = replacePastpart(context, fatherTitle);
                    fatherTitle = replacePtandpp(context, fatherTitle);
                    fatherTitle = replacePluralform(context, fatherTitle);
                    fatherTitle = replaceFullform(context, fatherTitle);
                    fatherTitle = replaceDefbold(context, fatherTitle);
                    fatherTitle = replaceGloss(context, fatherTitle);
                    fatherTitle = replaceRefhwd(context, fatherTitle);
                    fatherTitle = replaceSuffix(context, fatherTitle);
                    fatherTitle = replaceDate(context, fatherTitle);
                    fatherTitle = replaceBookfilm(context, fatherTitle);
                    fatherTitle = replaceTran(context, fatherTitle);
                    fatherTitle = replaceAmevarpron(context, fatherTitle);
                    fatherTitle = replaceDEf(context, fatherTitle);
                    fatherTitle = replaceVariant(context, fatherTitle);
                    fatherTitle = replaceAmEVariant(context, fatherTitle);
                    fatherTitle = replaceBrEVariant(context, fatherTitle);
                    fatherTitle = replaceInflections(context, fatherTitle);
                    fatherTitle = replaceNonDV(context, fatherTitle);
                    fatherTitle = replacePronCodes(context, fatherTitle);
                    fatherTitle = replaceselfI(context, fatherTitle);

                    // Example: index 0 and the third element (i = 2) give "3. " in front of the
                    // marked-up title.
                    shiyiBean.setFatherTitle(index + i + 1 + ". " + fatherTitle);
                }


                //同近义词
                LongmanSynBean longmanSynBean = new LongmanSynBean();
                // parseBREQUIV and parseAMEQUIV append their own colored region label, so no
                // further tag replacement is done on these strings.
                String brequiv = parseBREQUIV(senseObject, context);
                if (!Utils.isNull2(brequiv)) {
                    longmanSynBean.setBrequiv(brequiv);
                }

                String amequiv = parseAMEQUIV(senseObject, context);
                if (!Utils.isNull2(amequiv)) {
                    longmanSynBean.setAmequiv(amequiv);
                }

                // The geo field is set to "BrE" for every sense, whether or not any BREQUIV or
                // AMEQUIV data exists.
                longmanSynBean.setGeo("BrE");

                // SYN, OPP, RELATEDWD and Thesref values are joined with " / " as plain text and
                // receive no tag replacement.
                String syn = parseSYN(senseObject);
                if (!Utils.isNull2(syn)) {
                    longmanSynBean.setSyn(syn);
                }

                String opp = parseOPP(senseObject);
                if (!Utils.isNull2(opp)) {
                    longmanSynBean.setOpp(opp);
                }

                String relatedwd = parseRELATEDWD(senseObject);
                if (!Utils.isNull2(relatedwd)) {
                    longmanSynBean.setRelatedwd(relatedwd);
                }

                // parseThesref dereferences each Thesref entry without a null check, so a
                // non-object entry throws into this method's catch and stops the sense loop.
                String thesref = parseThesref(senseObject);
                if (!Utils.isNull2(thesref)) {
                    longmanSynBean.setThesref(thesref);
                }

                shiyiBean.setLongmanSynBean(longmanSynBean);

                //例句
                ArrayList<LangWenExampleBean> langWenExampleBeans = new ArrayList<>();
                // EXAMPLE and EXAMPLETRAN are parallel arrays matched by position: entry j of
                // EXAMPLETRAN is the translation of entry j of EXAMPLE.
                JSONArray exampleArray = senseObject.optJSONArray("EXAMPLE");
                JSONArray exampletranArray = senseObject.optJSONArray("EXAMPLETRAN");
                // Both arrays must be non-empty or the example list is never set on the bean. The
                // loop follows EXAMPLE's length, and optJSONObject returns null past the end of
                // EXAMPLETRAN, so an example with no translation at its position is dropped; with
                // 3 examples and 2 translations at most the first two survive.
                if (exampleArray != null && exampleArray.length() > 0 && exampletranArray != null && exampletranArray.length() > 0) {
                    for (int j = 0; j < exampleArray.length(); j++) {
                        JSONObject exampleObject = exampleArray.optJSONObject(j);
                        String example = null;
                        if (exampleObject != null) {
                            example = exampleObject.optString("text");
                        }
                        JSONObject exampletranObject = exampletranArray.optJSONObject(j);
                        String exampletran = null;
                        if (exampletranObject != null) {
                            exampletran = exampletranObject.optString("text");
                        }

                        //两个判断:示例为null;翻译为null
                        if (!Utils.isNull2(example) && !Utils.isNull2(exampletran)) {
                            LangWenExampleBean exampleBean = new LangWenExampleBean();
                            // Example sentences get a shorter chain than titles, starting with
                            // COLLOINEXA so collocations inside the sentence are highlighted
                            // first.
                            example = replaceCOLLOINEXA(context, example);
                            example = replaceGEO(context, example);
                            example = replaceGloss(context, example);
                            example = replaceRefhwd(context, example);
                            example = replaceSuffix(context, example);
                            example = replaceRegisterlab(context, example);
                            example = replaceLinkword(context, example);
                            example = replaceNonDV(context, example);
                            exampleBean.setExample(example);

                            // The translation only receives the GEO replacement; any other tag in
                            // it stays as raw text.
                            exampletran = replaceGEO(context, exampletran);

                            exampleBean.setExampletran(exampletran);
                            langWenExampleBeans.add(exampleBean);
                        }
                    }
                    // Set whenever both arrays were non-empty, so the list may be empty if every
                    // pair was dropped.
                    shiyiBean.setLangWenExampleBeans(langWenExampleBeans);
                }

                //例句
                ArrayList<LangWenExampleBean> subLangWenExampleBeans = new ArrayList<>();

                // Each GramExa group carries its own EXAMPLE, EXAMPLETRAN, PROPFORM and
                // PROPFORMPREP arrays, all matched by the same position k; kept pairs from every
                // group are flattened into one sub-example list for the sense.
                JSONArray gramexaArray = senseObject.optJSONArray("GramExa");
                if (gramexaArray != null && gramexaArray.length() > 0) {
                    for (int j = 0; j < gramexaArray.length(); j++) {
                        JSONObject gramexaObject = gramexaArray.optJSONObject(j);

                        // A null group is skipped and the remaining groups are still read.
                        if (gramexaObject != null) {
                            //例句
                            JSONArray gramExampleArray = gramexaObject.optJSONArray("EXAMPLE");
                            //例句中文翻译
                            JSONArray gramExampleTranArray = gramexaObject.optJSONArray("EXAMPLETRAN");

                            //动词搭配,作用于grammarBean里
                            JSONArray propformArray = gramexaObject.optJSONArray("PROPFORM");
                            //动词处有介词的时候
                            JSONArray propformprepArray = gramexaObject.optJSONArray("PROPFORMPREP");

                            // A group contributes nothing unless both EXAMPLE and EXAMPLETRAN are
                            // non-empty; PROPFORM data alone is ignored.
                            if (gramExampleArray != null && gramExampleArray.length() > 0 && gramExampleTranArray != null && gramExampleTranArray.length() > 0) {
                                for (int k = 0; k < gramExampleArray.length(); k++) {
                                    JSONObject gramExampleObject = gramExampleArray.optJSONObject(k);
                                    //例句
                                    String gramExample = "";
                                    if (gramExampleObject != null) {
                                        gramExample = gramExampleObject.optString("text");
                                    }
                                    JSONObject gramExampleTranObject = gramExampleTranArray.optJSONObject(k);
                                    //示例翻译
                                    String gramExampleTran = "";
                                    if (gramExampleTranObject != null) {
                                        gramExampleTran = gramExampleTranObject.optString("text");
                                    }
                                    //动词处有介词的时候
                                    String propform = "";
                                    // propform is built per position from two optional parts: a
                                    // PROPFORMPREP text is prefixed with the headword, then a
                                    // PROPFORM text is appended after a space. Example: headword
                                    // "wait", PROPFORMPREP "for" and PROPFORM "sb" give "wait for
                                    // sb"; PROPFORM "sb" alone gives " sb" with a leading space;
                                    // neither leaves it empty.
                                    if (propformprepArray != null && propformprepArray.length() > 0) {
                                        JSONObject propformPrepObject = propformprepArray.optJSONObject(k);
                                        if (propformPrepObject != null) {
                                            String propformPrep = propformPrepObject.optString("text");
                                            if (!Utils.isNull2(propformPrep)) {
                                                propform = headword + " " + propformPrep;
                                            }
                                        }
                                    }

                                    if (propformArray != null && propformArray.length() > 0) {
                                        JSONObject propformObject = propformArray.optJSONObject(k);
                                        if (propformObject != null) {
                                            String propform1 = propformObject.optString("text");
                                            if (!Utils.isNull(propform1)) {
                                                propform = propform + " " + propform1;
                                            }
                                        }
                                    }

                                    // When either example or translation object is missing, its
                                    // text stays the empty-string default set above, and the pair
                                    // is kept only if Utils.isNull2 flags neither text.
                                    if (!Utils.isNull2(gramExample) && !Utils.isNull2(gramExampleTran)) {
                                        LangWenExampleBean grammarBean = new LangWenExampleBean();
                                        gramExample = replaceCOLLOINEXA(context, gramExample);
                                        gramExample = replaceGEO(context, gramExample);
                                        gramExample = replaceGloss(context, gramExample);
                                        gramExample = replaceRefhwd(context, gramExample);
                                        gramExample = replaceSuffix(context, gramExample);
                                        gramExample = replaceRegisterlab(context, gramExample);
                                        gramExample = replaceLinkword(context, gramExample);
                                        gramExample = replaceNonDV(context, gramExample);
                                        grammarBean.setExample(gramExample);

                                        gramExampleTran = replaceGEO(context, gramExampleTran);
                                        grammarBean.setExampletran(gramExampleTran);

                                        // propform gets its own chain with GRAM, COLLOTRAN and
                                        // both PROPFORM tag types; the headword part is inserted
                                        // unmarked, so only tags already inside the JSON texts are
                                        // styled.
                                        if (!Utils.isNull2(propform)) {
                                            propform = replaceGEO(context, propform);
                                            propform = replaceRegisterlab(context, propform);
                                            propform = replaceGram(context, propform);
                                            propform = replaceCOLLOTRAN(context, propform);
                                            propform = replaceGloss(context, propform);
                                            propform = replacePROPFORM(context, propform);
                                            propform = replacePROPFORMPREP(context, propform);
                                            grammarBean.setPropform(propform);
                                        }
                                        subLangWenExampleBeans.add(grammarBean);
                                    }
                                }
                            }
                        }
                    }
                    // Set whenever GramExa was non-empty, even if no group produced a kept pair.
                    shiyiBean.setSubLangWenExampleBeans(subLangWenExampleBeans);
                }


                //搭配
                JSONArray colloExaArry = senseObject.optJSONArray("ColloExa");
                // parseColloExa has no catch of its own, so an exception in it ends this whole
                // sense loop through the outer catch; an empty result leaves the collocation list
                // unset.
                if (colloExaArry != null && colloExaArry.length() > 0) {
                    ArrayList<LangWenColloExaBean> langWenColloExaBeans = parseColloExa(colloExaArry, context);
                    if (langWenColloExaBeans != null && langWenColloExaBeans.size() > 0) {
                        shiyiBean.setLangWenColloExaBeans(langWenColloExaBeans);
                    }
                }

                //Hint
                JSONObject hintObject = senseObject.optJSONObject("Hint");
                // Hint is read as an object whose "text" member carries the markup.
                if (hintObject != null) {
                    String hint = hintObject.optString("text");

                    // The hint bean is created for any Hint object but attached only when its text
                    // is not flagged by Utils.isNull.
                    LangWenHintBean hintBean = new LangWenHintBean();


                    if (!Utils.isNull(hint)) {

                        // Hints use their own HINTBOLD, HINTTRAN and HINTITALIC tags plus TRAN and
                        // pronunciation tags; replaceTran and replaceHintTran rewrite different
                        // tag names, so both are needed.
                        hint = replaceHintBold(context, hint);
                        hint = replaceTran(context, hint);
                        hint = replaceHintTran(context, hint);
                        hint = replaceHintItalic(context, hint);
                        hint = replacePron(context, hint);
                        hint = replacePronCodes(context, hint);

                        hintBean.setHintTtitle(hint);
                        shiyiBean.setLangWenHintBean(hintBean);

                    }
                }

                //GramBox
                JSONObject gramboxObject = senseObject.optJSONObject("GramBox");
                // Only a GramBox whose type is exactly "nobox" is used; any other type leaves the
                // bean without a GramBoxBean.
                if (gramboxObject != null) {
                    String gramboxtype = gramboxObject.optString("type");
                    if ("nobox".equals(gramboxtype)) {
                        // The "one" member holds JSON text that is parsed with Gson, since
                        // GramBoxBean is built from a Gson JsonArray; when the text is not an
                        // array the cast throws ClassCastException, which ends the sense loop
                        // through the outer catch.
                        String gramboxcontent = gramboxObject.optString("one");
                        JsonArray array = (JsonArray) new JsonParser().parse(gramboxcontent);
                        if (array != null && array.size() > 0) {
                            GramBoxBean boxBean = new GramBoxBean(array, gramboxtype, "");
                            shiyiBean.setGramBoxBean(boxBean);
                        }
                    }
                }


                // Subsenses are parsed last because parseSubShiyiBean reads this bean's title and
                // example lists to number its first subsense; moving this block above those steps
                // would change the numbering. The index passed is index + i, the zero-based number
                // of this sense, which the helper turns back into index + i + 1.
                JSONArray subSenseArray = senseObject.optJSONArray("Subsense");
                if (subSenseArray != null && subSenseArray.length() > 0) {
                    ArrayList<LangWenShiyiBean> subShiyiBeans = parseSubShiyiBean(subSenseArray, headword, context, shiyiBean, index + i);
                    if (subShiyiBeans != null && subShiyiBeans.size() > 0) {
                        shiyiBean.setSubShiyiBean(subShiyiBeans);
                    }
                }

                // Added only after every optional part has been read, so a sense that throws
                // partway through is left out along with all later ones.
                langWebBaseBeans.add(shiyiBean);
                //口语的标记只作用于第一个sense
                isSpokenSectSense = false;
            }
        } catch (Exception e) {
            // Printing the stack trace is the only trace of a failure; the partial list is still
            // returned.
            e.printStackTrace();
        }

        // Never null: an empty list means the array was empty or failed before the first sense
        // finished.
        return langWebBaseBeans;
    }


    /**
     * Builds subsense beans like the top-level loop, with three differences: titles are labelled
     * with a letter from az(i), there is no spoken flag, and nested Subsense arrays are not
     * followed. fatherBean and index describe the parent sense, index being its zero-based number.
     * A failure here ends only the subsense loop; the parent still receives the subsenses finished
     * before it.
     */
    private static ArrayList<LangWenShiyiBean> parseSubShiyiBean(JSONArray subSenseArray, String headword, Context context, LangWenShiyiBean fatherBean, int index) {
        ArrayList<LangWenShiyiBean> langWenShiyiBeans = new ArrayList<>();
        try {
            for (int i = 0; i < subSenseArray.length(); i++) {
                // A null element throws on the next line and ends the loop through the catch
                // below.
                JSONObject senseObject = subSenseArray.optJSONObject(i);
                LangWenShiyiBean shiyiBean = new LangWenShiyiBean();
                //父标体
                String fatherTitle = senseObject.optString("senseTitle");
                // This is the same tag chain as for top-level titles, so a tag added to one list
                // must be added to the other for both levels to be styled alike.
                if (!Utils.isNull2(fatherTitle)) {
                    fatherTitle = replaceSignPost(context, fatherTitle);
                    fatherTitle = replaceSigntran(context, fatherTitle);
                    fatherTitle = replaceLexunit(context, fatherTitle);
                    fatherTitle = replaceGram(context, fatherTitle);
                    fatherTitle = replaceLinkword(context, fatherTitle);
                    fatherTitle = replaceGEO(context, fatherTitle);
                    fatherTitle = replaceRegisterlab(context, fatherTitle);
                    fatherTitle = replaceLexvar(context, fatherTitle);
                    fatherTitle = replaceOrthvar(context, fatherTitle);
                    fatherTitle = replaceAbbr(context, fatherTitle);
                    fatherTitle = replacePron(context, fatherTitle);
                    fatherTitle = replacePos(context, fatherTitle);
                    fatherTitle = replaceComp(context, fatherTitle);
                    fatherTitle = replaceSuperl(context, fatherTitle);
                    fatherTitle = replacePasttense(context, fatherTitle);
                    fatherTitle = replacePastpart(context, fatherTitle);
                    fatherTitle = replacePtandpp(context, fatherTitle);
                    fatherTitle = replacePluralform(context, fatherTitle);
                    fatherTitle = replaceFullform(context, fatherTitle);
                    fatherTitle = replaceDefbold(context, fatherTitle);
                    fatherTitle = replaceGloss(context, fatherTitle);
                    fatherTitle = replaceRefhwd(context, fatherTitle);
                    fatherTitle = replaceSuffix(context, fatherTitle);
                    fatherTitle = replaceDate(context, fatherTitle);
                    fatherTitle = replaceBookfilm(context, fatherTitle);
                    fatherTitle = replaceTran(context, fatherTitle);
                    fatherTitle = replaceAmevarpron(context, fatherTitle);
                    fatherTitle = replaceDEf(context, fatherTitle);
                    fatherTitle = replaceVariant(context, fatherTitle);
                    fatherTitle = replaceAmEVariant(context, fatherTitle);
                    fatherTitle = replaceBrEVariant(context, fatherTitle);
                    fatherTitle = replaceInflections(context, fatherTitle);
                    fatherTitle = replaceNonDV(context, fatherTitle);
                    fatherTitle = replacePronCodes(context, fatherTitle);
                    fatherTitle = replaceselfI(context, fatherTitle);

                    // Checked again after the chain; the letter label is only added to a title
                    // Utils.isNull2 does not flag, so an empty subsense title gets neither letter
                    // nor number. Example: the second subsense (i = 1) becomes "b) " followed by
                    // the title.
                    if (!Utils.isNull2(fatherTitle)) {
                        fatherTitle = az(i) + ") " + fatherTitle;
                        //当没有下级释义(示例)时，且上级没有父标题时，添加上级标号
                        if(i == 0 && fatherBean != null) {
                            // This inner catch keeps an exception from these getters from ending
                            // the subsense loop; the title is then stored without the parent
                            // number.
                            try{
                                if (Utils.isNull2(fatherBean.getFatherTitle()) && fatherBean.getSubLangWenExampleBeans().size() == 0 && fatherBean.getLangWenExampleBeans().size() == 0) {
                                    fatherTitle = (index + 1) + ". " + fatherTitle;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                        shiyiBean.setFatherTitle(fatherTitle);
                    }
                }

                //同近义词
                LongmanSynBean longmanSynBean = new LongmanSynBean();
                String brequiv = parseBREQUIV(senseObject, context);
                if (!Utils.isNull2(brequiv)) {
                    longmanSynBean.setBrequiv(brequiv);
                }

                String amequiv = parseAMEQUIV(senseObject, context);
                if (!Utils.isNull2(amequiv)) {
                    longmanSynBean.setAmequiv(amequiv);
                }

                longmanSynBean.setGeo("BrE");

                String syn = parseSYN(senseObject);
                if (!Utils.isNull2(syn)) {
                    longmanSynBean.setSyn(syn);
                }

                String opp = parseOPP(senseObject);
                if (!Utils.isNull2(opp)) {
                    longmanSynBean.setOpp(opp);
                }

                String relatedwd = parseRELATEDWD(senseObject);
                if (!Utils.isNull2(relatedwd)) {
                    longmanSynBean.setRelatedwd(relatedwd);
                }

                String thesref = parseThesref(senseObject);
                if (!Utils.isNull2(thesref)) {
                    longmanSynBean.setThesref(thesref);
                }

                shiyiBean.setLongmanSynBean(longmanSynBean);

                //例句
                ArrayList<LangWenExampleBean> langWenExampleBeans = new ArrayList<>();
                // Examples are paired by position exactly as for top-level senses; an example with
                // no translation at the same index is dropped.
                JSONArray exampleArray = senseObject.optJSONArray("EXAMPLE");
                JSONArray exampletranArray = senseObject.optJSONArray("EXAMPLETRAN");
                if (exampleArray != null && exampleArray.length() > 0 && exampletranArray != null && exampletranArray.length() > 0) {
                    for (int j = 0; j < exampleArray.length(); j++) {
                        JSONObject exampleObject = exampleArray.optJSONObject(j);
                        String example = null;
                        if (exampleObject != null) {
                            example = exampleObject.optString("text");
                        }
                        JSONObject exampletranObject = exampletranArray.optJSONObject(j);
                        String exampletran = null;
                        if (exampletranObject != null) {
                            exampletran = exampletranObject.optString("text");
                        }

                        //两个判断:示例为null;翻译为null
                        if (!Utils.isNull2(example) && !Utils.isNull2(exampletran)) {
                            LangWenExampleBean exampleBean = new LangWenExampleBean();
                            example = replaceCOLLOINEXA(context, example);
                            example = replaceGEO(context, example);
                            example = replaceGloss(context, example);
                            example = replaceRefhwd(context, example);
                            example = replaceSuffix(context, example);
                            example = replaceRegisterlab(context, example);
                            example = replaceLinkword(context, example);
                            example = replaceNonDV(context, example);
                            exampleBean.setExample(example);

                            exampletran = replaceGEO(context, exampletran);
                            exampleBean.setExampletran(exampletran);

                            langWenExampleBeans.add(exampleBean);
                        }
                    }
                    shiyiBean.setLangWenExampleBeans(langWenExampleBeans);
                }

                //例句
                ArrayList<LangWenExampleBean> subLangWenExampleBeans = new ArrayList<>();

                // Grammar-example groups and their propform strings are built exactly as in
                // parseShiyiBean, with the headword again prefixed to any PROPFORMPREP text.
                JSONArray gramexaArray = senseObject.optJSONArray("GramExa");
                if (gramexaArray != null && gramexaArray.length() > 0) {
                    for (int j = 0; j < gramexaArray.length(); j++) {
                        JSONObject gramexaObject = gramexaArray.optJSONObject(j);

                        if (gramexaObject != null) {
                            //例句
                            JSONArray gramExampleArray = gramexaObject.optJSONArray("EXAMPLE");
                            //例句中文翻译
                            JSONArray gramExampleTranArray = gramexaObject.optJSONArray("EXAMPLETRAN");

                            //动词搭配,作用于grammarBean里
                            JSONArray propformArray = gramexaObject.optJSONArray("PROPFORM");
                            //动词处有介词的时候
                            JSONArray propformprepArray = gramexaObject.optJSONArray("PROPFORMPREP");

                            if (gramExampleArray != null && gramExampleArray.length() > 0 && gramExampleTranArray != null && gramExampleTranArray.length() > 0) {
                                for (int k = 0; k < gramExampleArray.length(); k++) {
                                    JSONObject gramExampleObject = gramExampleArray.optJSONObject(k);
                                    //例句
                                    String gramExample = "";
                                    if (gramExampleObject != null) {
                                        gramExample = gramExampleObject.optString("text");
                                    }
                                    JSONObject gramExampleTranObject = gramExampleTranArray.optJSONObject(k);
                                    //示例翻译
                                    String gramExampleTran = "";
                                    if (gramExampleTranObject != null) {
                                        gramExampleTran = gramExampleTranObject.optString("text");
                                    }

                                    // Example: headword "wait" with PROPFORMPREP "for" and no
                                    // PROPFORM at that position gives "wait for".
                                    String propform = "";
                                    if (propformprepArray != null && propformprepArray.length() > 0) {
                                        JSONObject propformPrepObject = propformprepArray.optJSONObject(k);
                                        if (propformPrepObject != null) {
                                            String propformPrep = propformPrepObject.optString("text");
                                            if (!Utils.isNull2(propformPrep)) {
                                                propform = headword + " " + propformPrep;
                                            }
                                        }
                                    }


                                    if (propformArray != null && propformArray.length() > 0) {
                                        JSONObject propformObject = propformArray.optJSONObject(k);
                                        if (propformObject != null) {
                                            String propform1 = propformObject.optString("text");
                                            if (!Utils.isNull(propform1)) {
                                                propform = propform + " " + propform1;
                                            }
                                        }
                                    }

                                    if (!Utils.isNull2(gramExample) && !Utils.isNull2(gramExampleTran)) {
                                        LangWenExampleBean grammarBean = new LangWenExampleBean();

                                        gramExample = replaceCOLLOINEXA(context, gramExample);
                                        gramExample = replaceGEO(context, gramExample);
                                        gramExample = replaceGloss(context, gramExample);
                                        gramExample = replaceRefhwd(context, gramExample);
                                        gramExample = replaceSuffix(context, gramExample);
                                        gramExample = replaceRegisterlab(context, gramExample);
                                        gramExample = replaceLinkword(context, gramExample);
                                        gramExample = replaceNonDV(context, gramExample);
                                        grammarBean.setExample(gramExample);

                                        gramExampleTran = replaceGEO(context, gramExampleTran);
                                        grammarBean.setExampletran(gramExampleTran);

                                        if (!Utils.isNull2(propform)) {
                                            propform = replaceGEO(context, propform);
                                            propform = replaceRegisterlab(context, propform);
                                            propform = replaceGram(context, propform);
                                            propform = replaceCOLLOTRAN(context, propform);
                                            propform = replaceGloss(context, propform);
                                            propform = replacePROPFORM(context, propform);
                                            propform = replacePROPFORMPREP(context, propform);
                                            grammarBean.setPropform(propform);
                                        }
                                        subLangWenExampleBeans.add(grammarBean);
                                    }
                                }
                            }
                        }
                    }
                    shiyiBean.setSubLangWenExampleBeans(subLangWenExampleBeans);
                }


                //搭配
                JSONArray colloExaArry = senseObject.optJSONArray("ColloExa");
                // Collocations, hint and GramBox are handled as for top-level senses, but a
                // failure in parseColloExa or in the GramBox cast ends only this subsense loop,
                // not the parent's.
                if (colloExaArry != null && colloExaArry.length() > 0) {
                    ArrayList<LangWenColloExaBean> langWenColloExaBeans = parseColloExa(colloExaArry, context);
                    if (langWenColloExaBeans != null && langWenColloExaBeans.size() > 0) {
                        shiyiBean.setLangWenColloExaBeans(langWenColloExaBeans);
                    }
                }

                //Hint
                JSONObject hintObject = senseObject.optJSONObject("Hint");
                if (hintObject != null) {
                    String hint = hintObject.optString("text");

                    LangWenHintBean hintBean = new LangWenHintBean();

                    if (!Utils.isNull(hint)) {


                        hint = replaceHintBold(context, hint);
                        hint = replaceTran(context, hint);
                        hint = replaceHintTran(context, hint);
                        hint = replaceHintItalic(context, hint);
                        hint = replacePron(context, hint);
                        hint = replacePronCodes(context, hint);

                        hintBean.setHintTtitle(hint);
                        shiyiBean.setLangWenHintBean(hintBean);

                    }
                }

                //GramBox
                JSONObject gramboxObject = senseObject.optJSONObject("GramBox");
                if (gramboxObject != null) {
                    String gramboxtype = gramboxObject.optString("type");
                    if ("nobox".equals(gramboxtype)) {
                        String gramboxcontent = gramboxObject.optString("one");
                        JsonArray array = (JsonArray) new JsonParser().parse(gramboxcontent);
                        if (array != null && array.size() > 0) {
                            GramBoxBean boxBean = new GramBoxBean(array, gramboxtype, "");
                            shiyiBean.setGramBoxBean(boxBean);
                        }
                    }
                }

                // A subsense that throws before this point is left out while the earlier ones are
                // kept.
                langWenShiyiBeans.add(shiyiBean);
            }
        } catch (Exception e) {
            // After a failure the subsenses built so far are returned, and the parent attaches
            // them only if there is at least one.
            e.printStackTrace();
        }
        return langWenShiyiBeans;
    }

    /**
     * a-z 标号
     */
    public static String az(int index) {
        // Maps 0 to 'a', 1 to 'b' and so on by adding to the character code. No bound is checked:
        // 26 gives '{', the character after 'z', and a negative index gives characters before 'a'.
        char indexLetter = (char) ('a' + index);
        // Concatenating with the empty literal turns the char into a one-character String.
        return indexLetter + "";
    }


    /**
     * Wraps SIGNPOST text in <strong> and a font tag in the theme's color_11; input flagged by
     * Utils.isNull2 comes back unchanged. String.replace changes every occurrence,
     * case-sensitively, so only exactly spelled tags are converted.
     */
    public static String replaceSignPost(Context context, String str) {
        if (!Utils.isNull2(str)) {
            // The color string is put after "#" to form the font color attribute, so
            // getColorStringValue must return the hex digits without the sign.
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_11)) + "\">";
            // Opening and closing tags are replaced separately, so an unbalanced input stays
            // unbalanced in the output HTML.
            str = str.replace("<SIGNPOST>", "<strong>" + blue);
            str = str.replace("</SIGNPOST>", "</font>" + "</strong>");
        }
        return str;
    }


    /**
     * SIGNTRAN text becomes a color_11 span without the bold that replaceSignPost adds.
     */
    public static String replaceSigntran(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_11)) + "\">";
            str = str.replace("<SIGNTRAN>", blue);
            str = str.replace("</SIGNTRAN>", "</font>");
        }
        return str;
    }

    /**
     * LEXUNIT text becomes a span in the color_4 theme color.
     */
    public static String replaceLexunit(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String brown = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_4)) + "\">";
            str = str.replace("<LEXUNIT>", brown);
            str = str.replace("</LEXUNIT>", "</font>");
        }
        return str;
    }

    /**
     * GRAM tags become a color_6 span; used for sense titles and propform strings.
     */
    public static String replaceGram(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String orange = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_6)) + "\">";
            str = str.replace("<GRAM>", orange);
            str = str.replace("</GRAM>", "</font>");
        }
        return str;
    }

    /**
     * LINKWORD text becomes italic color_6; <i> opens before and closes after the font tag so the
     * tags nest properly.
     */
    public static String replaceLinkword(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String orange = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_6)) + "\">";
            str = str.replace("<LINKWORD>", "<i>" + orange);
            str = str.replace("</LINKWORD>", "</font>" + "</i>");
        }
        return str;
    }

    /**
     * GEO labels become italic color_6 spans; this is the one replacement applied to every
     * translation string.
     */
    public static String replaceGEO(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String orange = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_6)) + "\">";
            str = str.replace("<GEO>", "<i>" + orange);
            str = str.replace("</GEO>", "</font>" + "</i>");
        }
        return str;
    }

    /**
     * REGISTERLAB labels get the same italic color_6 styling as GEO.
     */
    public static String replaceRegisterlab(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String orange = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_6)) + "\">";
            str = str.replace("<REGISTERLAB>", "<i>" + orange);
            str = str.replace("</REGISTERLAB>", "</font>" + "</i>");
        }
        return str;
    }

    /**
     * ORTHVAR text becomes a color_11 span, in titles and collocation titles.
     */
    public static String replaceOrthvar(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_11)) + "\">";
            str = str.replace("<ORTHVAR>", blue);
            str = str.replace("</ORTHVAR>", "</font>");
        }
        return str;
    }


    /**
     * LEXVAR text becomes a color_11 span, in titles and collocation titles.
     */
    public static String replaceLexvar(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_11)) + "\">";
            str = str.replace("<LEXVAR>", blue);
            str = str.replace("</LEXVAR>", "</font>");
        }
        return str;
    }

    //缩写
    public static String replaceAbbr(Context context, String str) {
        // ABBR text gets bold plus the color_3 theme color.
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<ABBR>", "<strong>" + blue);
            str = str.replace("</ABBR>", "</font>" + "</strong>");
        }
        return str;
    }

    //表达种类
    public static String replacePos(Context context, String str) {
        // POS text is colored color_11 with no bold or italic.
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_11)) + "\">";
            str = str.replace("<POS>", blue);
            str = str.replace("</POS>", "</font>");
        }
        return str;
    }

    //比较级
    public static String replaceComp(Context context, String str) {
        // COMP text becomes a color_3 span.
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<COMP>", blue);
            str = str.replace("</COMP>", "</font>");
        }
        return str;
    }

    //最高级
    public static String replaceSuperl(Context context, String str) {
        // SUPERL text becomes a color_3 span.
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<SUPERL>", blue);
            str = str.replace("</SUPERL>", "</font>");
        }
        return str;
    }

    //过去式
    public static String replacePasttense(Context context, String str) {
        // PASTTENSE text becomes a color_3 span.
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<PASTTENSE>", blue);
            str = str.replace("</PASTTENSE>", "</font>");
        }
        return str;
    }

    //过去分词
    public static String replacePastpart(Context context, String str) {
        // PASTPART text becomes a color_3 span.
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<PASTPART>", blue);
            str = str.replace("</PASTPART>", "</font>");
        }
        return str;
    }

    //过去式及过去分词（都一样）
    public static String replacePtandpp(Context context, String str) {
        // Matching is case-sensitive, so only the mixed-case PTandPP tag spelling is converted.
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<PTandPP>", blue);
            str = str.replace("</PTandPP>", "</font>");
        }
        return str;
    }

    //复数
    public static String replacePluralform(Context context, String str) {
        // PLURALFORM text becomes a color_3 span.
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<PLURALFORM>", blue);
            str = str.replace("</PLURALFORM>", "</font>");
        }
        return str;
    }

    /**
     * Adds visible characters: the full form is wrapped in parentheses inside a color_3 span, so
     * FULLFORM around "x" shows as "(x)". The contains check skips the theme lookup when no
     * opening tag is present, and a stray closing tag on its own is then left as is.
     */
    public static String replaceFullform(Context context, String str) {
        if (!Utils.isNull2(str) && str.contains("<FULLFORM>")) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<FULLFORM>", blue + "(");
            str = str.replace("</FULLFORM>", ")" + "</font>");
        }
        return str;
    }

    /**
     * DEFBOLD text becomes italic bold color_3; the closing sequence </font></strong></i> is the
     * reverse of the opening one.
     */
    public static String replaceDefbold(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<DEFBOLD>", "<i><strong>" + blue);
            str = str.replace("</DEFBOLD>", "</font>" + "</strong></i>");
        }
        return str;
    }


    /**
     * GLOSS text becomes a color_6 span; like replaceFullform it does nothing, not even to a stray
     * closing tag, unless an opening tag is present.
     */
    public static String replaceGloss(Context context, String str) {
        if (!Utils.isNull2(str) && str.contains("<GLOSS>")) {
            String orange = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_6)) + "\">";
            str = str.replace("<GLOSS>", orange);
            str = str.replace("</GLOSS>", "</font>");
        }
        return str;
    }

    /**
     * REFHWD cross-reference words become a color_11 span.
     */
    public static String replaceRefhwd(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_11)) + "\">";
            str = str.replace("<REFHWD>", blue);
            str = str.replace("</REFHWD>", "</font>");
        }
        return str;
    }

    /**
     * SUFFIX text becomes a color_3 span.
     */
    public static String replaceSuffix(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<SUFFIX>", blue);
            str = str.replace("</SUFFIX>", "</font>");
        }
        return str;
    }

    //日期
    public static String replaceDate(Context context, String str) {
        // DATE text becomes a color_3 span.
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<DATE>", blue);
            str = str.replace("</DATE>", "</font>");
        }
        return str;
    }

    /**
     * BOOKFILM titles become italic color_3.
     */
    public static String replaceBookfilm(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<BOOKFILM>", "<i>" + blue);
            str = str.replace("</BOOKFILM>", "</font>" + "</i>");
        }
        return str;
    }

    /**
     * TRAN text becomes a color_3 span; shared by sense titles, hints and collocation titles.
     */
    public static String replaceTran(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<TRAN>", blue);
            str = str.replace("</TRAN>", "</font>");
        }
        return str;
    }

    /**
     * Pronunciation text is put in square brackets inside a color_6 span, so PRON around "x" shows
     * as "[x]".
     */
    public static String replacePron(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String orange = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_6)) + "\">";
            str = str.replace("<PRON>", orange + "[");
            str = str.replace("</PRON>", "]" + "</font>");
        }
        return str;
    }

    //美式发音
    public static String replaceAmevarpron(Context context, String str) {
        // The first AMEVARPRON tag gets a "美 [" prefix and every later one just "[", so two tags
        // read "美 [x]" then "[y]"; replaceFirst must run before replace, or no tag would be left
        // for the prefix. replaceFirst takes a regular expression, which matches literally here,
        // but its replacement text is read for $ and backslash sequences.
        if (!Utils.isNull2(str)) {
            String orange = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_6)) + "\">";
            str = str.replaceFirst("<AMEVARPRON>", orange + "美 [");
            str = str.replace("<AMEVARPRON>", orange + "[");
            str = str.replace("</AMEVARPRON>", "]" + "</font>");
        }
        return str;
    }

    /**
     * HINTBOLD text becomes a color_3 span; no <strong> tag is added.
     */
    public static String replaceHintBold(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<HINTBOLD>", blue);
            str = str.replace("</HINTBOLD>", "</font>");
        }
        return str;
    }

    /**
     * HINTTRAN text becomes a color_3 span.
     */
    public static String replaceHintTran(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<HINTTRAN>", blue);
            str = str.replace("</HINTTRAN>", "</font>");
        }
        return str;
    }

    /**
     * HINTITALIC text becomes italic color_3.
     */
    public static String replaceHintItalic(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<HINTITALIC>", "<i>" + blue);
            str = str.replace("</HINTITALIC>", "</font>" + "</i>");
        }
        return str;
    }

    /**
     * Same tag and same output as replaceHintTran, so after either one the other finds nothing
     * left to change.
     */
    public static String replaceHintHinttran(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<HINTTRAN>", blue);
            str = str.replace("</HINTTRAN>", "</font>");
        }
        return str;
    }

    //搭配
    public static String replaceCOLLO(Context context, String str) {
        // COLLO text becomes a color_11 span; the first step of the collocation title chain.
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_11)) + "\">";
            str = str.replace("<COLLO>", blue);
            str = str.replace("</COLLO>", "</font>");
        }
        return str;
    }

    /**
     * COLLOTRAN text becomes a color_3 span, in collocation titles and propform strings; it does
     * not match COLLOCTRAN or plain COLLO tags.
     */
    public static String replaceCOLLOTRAN(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<COLLOTRAN>", blue);
            str = str.replace("</COLLOTRAN>", "</font>");
        }
        return str;
    }

    //搭配例句
    public static String replaceCOLLOINEXA(Context context, String str) {
        // COLLOINEXA text becomes a color_5 span; the first step of every example chain, so
        // collocations inside sentences stand out.
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_5)) + "\">";
            str = str.replace("<COLLOINEXA>", blue);
            str = str.replace("</COLLOINEXA>", "</font>");
        }
        return str;
    }

    /**
     * Matches only the exact DEF tag; the DEFBOLD tag is not touched because the character after
     * DEF differs, so this can run before or after replaceDefbold.
     */
    public static String replaceDEf(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<DEF>", blue);
            str = str.replace("</DEF>", "</font>");
        }
        return str;
    }

    //搭配翻译
    public static String replaceCOLLOCTRAN(Context context, String str) {
        // COLLOCTRAN is a tag distinct from COLLOTRAN; both are replaced in collocation titles
        // with the same color_3 span.
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<COLLOCTRAN>", blue);
            str = str.replace("</COLLOCTRAN>", "</font>");
        }
        return str;
    }

    //动词
    public static String replacePROPFORM(Context context, String str) {
        // PROPFORM text becomes bold color_5.
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_5)) + "\">";
            str = str.replace("<PROPFORM>", "<strong>" + blue);
            str = str.replace("</PROPFORM>", "</font>" + "</strong>");
        }
        return str;
    }

    //动词（wait for）
    public static String replacePROPFORMPREP(Context context, String str) {
        // PROPFORMPREP text becomes bold color_5; the PROPFORM tag cannot match inside it because
        // the next character differs, so the order relative to replacePROPFORM does not matter.
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_5)) + "\">";
            str = str.replace("<PROPFORMPREP>", "<strong>" + blue);
            str = str.replace("</PROPFORMPREP>", "</font>" + "</strong>");
        }
        return str;
    }

    /**
     * Variant text becomes a color_6 span; the mixed-case tag name must match exactly.
     */
    public static String replaceVariant(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String orange = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_6)) + "\">";
            str = str.replace("<Variant>", orange);
            str = str.replace("</Variant>", "</font>");
        }
        return str;
    }

    /**
     * AmEVariant text becomes a color_6 span.
     */
    public static String replaceAmEVariant(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String orange = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_6)) + "\">";
            str = str.replace("<AmEVariant>", orange);
            str = str.replace("</AmEVariant>", "</font>");
        }
        return str;
    }

    /**
     * BrEVariant text becomes a color_6 span.
     */
    public static String replaceBrEVariant(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String orange = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_6)) + "\">";
            str = str.replace("<BrEVariant>", orange);
            str = str.replace("</BrEVariant>", "</font>");
        }
        return str;
    }

    /**
     * Inflections text becomes a color_6 span.
     */
    public static String replaceInflections(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String orange = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_6)) + "\">";
            str = str.replace("<Inflections>", orange);
            str = str.replace("</Inflections>", "</font>");
        }
        return str;
    }

    /**
     * NonDV text becomes a color_6 span, in titles and every example chain.
     */
    public static String replaceNonDV(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String orange = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_6)) + "\">";
            str = str.replace("<NonDV>", orange);
            str = str.replace("</NonDV>", "</font>");
        }
        return str;
    }

    /**
     * PronCodes text becomes a color_6 span; matched case-sensitively, so it never collides with
     * the PRON tag.
     */
    public static String replacePronCodes(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String orange = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_6)) + "\">";
            str = str.replace("<PronCodes>", orange);
            str = str.replace("</PronCodes>", "</font>");
        }
        return str;
    }

    /**
     * selfI text becomes italic color_3, in sense titles and collocation titles.
     */
    public static String replaceselfI(Context context, String str) {
        if (!Utils.isNull2(str)) {
            String blue = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_3)) + "\">";
            str = str.replace("<selfI>", "<i>" + blue);
            str = str.replace("</selfI>", "</font>" + "</i>");
        }
        return str;
    }


    /**
     * Joins the BREQUIV strings with " / " and appends an italic color_6 "BrE" label. Returns an
     * empty string when the key is missing or no entry survives, so the caller's setter is
     * skipped.
     */
    private static String parseBREQUIV(JSONObject senseObject, Context context) {
        String brequiv = "";
        JSONArray breequivArray = senseObject.optJSONArray("BREQUIV");
        if (breequivArray != null && breequivArray.length() > 0) {
            for (int i = 0; i < breequivArray.length(); i++) {
                String str = breequivArray.optString(i);
                if (!Utils.isNull2(str)) {
                    // The first kept item is added bare and later ones after " / ", so skipped
                    // entries never produce doubled separators.
                    if (Utils.isNull(brequiv)) {
                        brequiv += str;
                    } else {
                        brequiv += " / " + str;
                    }
                }
            }
        }

        // Example: ["lift", "elevator"] gives "lift / elevator" then three spaces and the label;
        // the label is added only when Utils.isNull does not flag the joined string.
        if (!Utils.isNull(brequiv)) {
            String orange = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_6)) + "\">";
            String GEO = "   " + "<i>" + orange + "BrE" + "</font>" + "</i>";
            brequiv += GEO;
        }
        return brequiv;
    }

    /**
     * Mirrors parseBREQUIV for the AMEQUIV array, with an "AmE" label instead.
     */
    private static String parseAMEQUIV(JSONObject senseObject, Context context) {
        String amequiv = "";
        JSONArray amequivArray = senseObject.optJSONArray("AMEQUIV");
        if (amequivArray != null && amequivArray.length() > 0) {
            for (int i = 0; i < amequivArray.length(); i++) {
                String str = amequivArray.optString(i);
                if (!Utils.isNull2(str)) {
                    if (Utils.isNull(amequiv)) {
                        amequiv += str;
                    } else {
                        amequiv += " / " + str;
                    }
                }
            }
        }

        if (!Utils.isNull(amequiv)) {
            String orange = "<font color=\"#" + ThemeUtil.getColorStringValue(context, ThemeUtil.getThemeResourceId(context, R.color.color_6)) + "\">";
            String GEO = "   " + "<i>" + orange + "AmE" + "</font>" + "</i>";
            amequiv += GEO;
        }
        return amequiv;
    }

    /**
     * Joins the SYN array into one " / "-separated plain string with no markup or label;
     * optString(i) turns non-string entries into their text form, and a missing key gives an empty
     * string.
     */
    private static String parseSYN(JSONObject senseObject) {
        String syn = "";
        JSONArray synArray = senseObject.optJSONArray("SYN");
        if (synArray != null && synArray.length() > 0) {
            for (int i = 0; i < synArray.length(); i++) {
                String str = synArray.optString(i);
                if (!Utils.isNull2(str)) {
                    if (Utils.isNull(syn)) {
                        syn += str;
                    } else {
                        syn += " / " + str;
                    }
                }
            }
        }
        return syn;
    }

    /**
     * Same join as parseSYN, applied to the OPP array.
     */
    private static String parseOPP(JSONObject senseObject) {
        String opp = "";
        JSONArray oppArray = senseObject.optJSONArray("OPP");
        if (oppArray != null && oppArray.length() > 0) {
            for (int i = 0; i < oppArray.length(); i++) {
                String str = oppArray.optString(i);
                if (!Utils.isNull2(str)) {
                    if (Utils.isNull(opp)) {
                        opp += str;
                    } else {
                        opp += " / " + str;
                    }
                }
            }
        }
        return opp;
    }

    /**
     * Same join as parseSYN, applied to the RELATEDWD array.
     */
    private static String parseRELATEDWD(JSONObject senseObject) {
        String relatedwd = "";
        JSONArray relatedwdArray = senseObject.optJSONArray("RELATEDWD");
        if (relatedwdArray != null && relatedwdArray.length() > 0) {
            for (int i = 0; i < relatedwdArray.length(); i++) {
                String str = relatedwdArray.optString(i);
                if (!Utils.isNull2(str)) {
                    if (Utils.isNull(relatedwd)) {
                        relatedwd += str;
                    } else {
                        relatedwd += " / " + str;
                    }
                }
            }
        }
        return relatedwd;
    }

    /**
     * Collects every REFHWD string found under Thesref[i].Crossrefto[j] into one " / "-separated
     * list, in nesting order; nothing is marked up.
     */
    private static String parseThesref(JSONObject senseObject) {
        String thesref = "";
        JSONArray thesrefArray = senseObject.optJSONArray("Thesref");
        if (thesrefArray != null && thesrefArray.length() > 0) {
            for (int i = 0; i < thesrefArray.length(); i++) {
                JSONObject object = thesrefArray.optJSONObject(i);
                // Entries are not checked for null here, and with no catch in this method a
                // non-object Thesref entry throws into the calling parser's catch.
                JSONArray crossArray = object.optJSONArray("Crossrefto");
                if (crossArray != null && crossArray.length() > 0) {
                    for (int j = 0; j < crossArray.length(); j++) {
                        JSONObject crosObject = crossArray.optJSONObject(j);
                        if (crosObject != null) {
                            JSONArray refArray = crosObject.optJSONArray("REFHWD");
                            if (refArray != null && refArray.length() > 0) {
                                for (int k = 0; k < refArray.length(); k++) {
                                    String ref = refArray.optString(k);
                                    if (!Utils.isNull2(ref)) {
                                        if (Utils.isNull(thesref)) {
                                            thesref += ref;
                                        } else {
                                            thesref += " / " + ref;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return thesref;
    }

    /**
     * Builds one collocation bean per ColloExa entry that has a title or usable example arrays.
     * There is no catch here; exceptions pass to the calling parser and end its loop.
     */
    private static ArrayList<LangWenColloExaBean> parseColloExa(JSONArray colloExaArray, Context context) {
        ArrayList<LangWenColloExaBean> langWenColloExaBeans = new ArrayList<>();

        for (int i = 0; i < colloExaArray.length(); i++) {
            // Entries that are not JSON objects are skipped.
            JSONObject colloExaObject = colloExaArray.optJSONObject(i);
            if (colloExaObject != null) {
                String title = colloExaObject.optString("senseColloExa");
                // ceBean stays null until a title or a pair of non-empty example arrays is found,
                // and that decides whether this entry yields a bean at all.
                LangWenColloExaBean ceBean = null;
                if (!Utils.isNull(title)) {

                    ceBean = new LangWenColloExaBean();


                    // Collocation titles get their own chain, including both COLLOTRAN and
                    // COLLOCTRAN and the selfI tag.
                    title = replaceCOLLO(context, title);
                    title = replaceLinkword(context, title);
                    title = replaceTran(context, title);
                    title = replaceGEO(context, title);
                    title = replaceRegisterlab(context, title);
                    title = replaceLexvar(context, title);
                    title = replaceGloss(context, title);
                    title = replaceRefhwd(context, title);
                    title = replaceSuffix(context, title);
                    title = replaceCOLLOTRAN(context, title);
                    title = replaceCOLLOCTRAN(context, title);
                    title = replaceOrthvar(context, title);
                    title = replaceselfI(context, title);

                    ceBean.setColloExaTitle(title);
                }

                JSONArray exampleArray = colloExaObject.optJSONArray("EXAMPLE");
                JSONArray exampletranArray = colloExaObject.optJSONArray("EXAMPLETRAN");
                // A bean is created for the example arrays even when there is no title, so a
                // collocation group can have examples but no heading.
                if (exampleArray != null && exampleArray.length() > 0 && exampletranArray != null && exampletranArray.length() > 0) {
                    if (ceBean == null) {
                        ceBean = new LangWenColloExaBean();
                    }

                    for (int j = 0; j < exampleArray.length(); j++) {
                        JSONObject exampleObject = exampleArray.optJSONObject(j);
                        String example = null;
                        if (exampleObject != null) {
                            example = exampleObject.optString("text");
                        }

                        JSONObject exampletranObject = exampletranArray.optJSONObject(j);
                        String exampletran = null;
                        if (exampletranObject != null) {
                            exampletran = exampletranObject.optString("text");
                        }

                        // Pairs are matched by position as in the sense parsers; an example
                        // without a translation at the same index is dropped.
                        if (!Utils.isNull2(example) && !Utils.isNull2(exampletran)) {

                            LangWenExampleBean ceExaBean = new LangWenExampleBean();
                            example = replaceCOLLOINEXA(context, example);
                            example = replaceGEO(context, example);
                            example = replaceGloss(context, example);
                            example = replaceRefhwd(context, example);
                            example = replaceSuffix(context, example);
                            example = replaceRegisterlab(context, example);
                            example = replaceLinkword(context, example);
                            example = replaceNonDV(context, example);
                            ceExaBean.setExample(example);

                            exampletran = replaceGEO(context, exampletran);
                            ceExaBean.setExampletran(exampletran);
                            // Adds straight into the list returned by getLangWenExampleBeans, so
                            // that getter must hand out a non-null mutable list; a null there
                            // throws into the calling parser's catch.
                            ceBean.getLangWenExampleBeans().add(ceExaBean);
                        }
                    }


                }
                // An entry with neither a title nor both example arrays is skipped; one whose
                // pairs were all dropped still adds a bean with an empty example list.
                if (ceBean != null)
                    langWenColloExaBeans.add(ceBean);
            }
        }
        // May be empty; the callers attach it only when it has at least one bean.
        return langWenColloExaBeans;
    }
}
