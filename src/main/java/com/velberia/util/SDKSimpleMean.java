/*
 * Looks up a word in a KSearchEngine and turns each matching dictionary's raw explanation text
 * into a JSON string. The engine is built from the bundled ec/ and ce/ asset dictionaries, plus
 * any full dictionary files found under the app's files directory. getSimpleMean computes the
 * dictionary paths and calls init, which builds the engine once and clears the result list. It
 * then maps each hit's dictionary name to a result key and parses its text with one of two
 * line-based parsers. English-Chinese and Chinese-English hits become baseInfo entries,
 * Chinese-Chinese hits become cc_mean entries, and hits from other dictionaries or whose text
 * fails to parse are dropped.
 */
package com.velberia.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velberia.searchengine.KSearchEngine;
import com.velberia.searchengine.WordLine;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDKSimpleMean {
    public static final String CC_MEAN = "cc_mean";
    public static final String CC_CI = "ci";
    public static final String CC_ZI = "zi";
    public static final String CC_CY = "cy";

    private static final String BASEINFO = "baseInfo";

    private static final String PH_EN = "ph_en";
    private static final String PH_AM = "ph_am";
    private static final String PH_OTHER = "ph_other";
    private static final String TRANSLATE_TYPE = "translate_type";
    private static final String MEANS = "means";
    private static final String PARTS = "parts";
    private static final String PART = "part";
    private static final String EXCHANGE = "exchange";

    /**
     * Output keys for the fields of a ':' word-form line, in field order, so the field at index i
     * is stored under EXCHANGE_ARRY[i]; a line with more than these 13 fields is ignored.
     */
    private static final String[] EXCHANGE_ARRY = new String[]{"word_ing", "word_pl", "word_past", "word_done", "word_third", "word_er", "word_est", "word_noun", "word_adv", "word_conn", "word_adj", "word_prep", "word_verb"};

    private static final String CE_LOCAL = "汉英词典";
    private static final String CE_FULL = "汉英词典增强版";

    private static final String EC_LOCAL = "英汉词典";
    private static final String EC_FULL = "英汉词典增强版";

    private static final String CC_LOCAL = "汉汉词典";
    private static final String SYMBOLS = "symbols";
    private static final String WORD_SYMBOL = "word_symbol";
    /**
     * The list returned by every getSimpleMean call is this same object, and init clears it, so a
     * caller keeping an earlier result sees it emptied by the next lookup.
     */
    private ArrayList<AbstractMap.SimpleEntry<String, String>> mReturnStringArray = new ArrayList<AbstractMap.SimpleEntry<String, String>>();
    private KSearchEngine mKSearchEngine;
    /**
     * Only assigned in init; getSimpleMean passes the current value back in, so it stays at its
     * default unless init is called directly with another id.
     */
    private long mComPanyID;
    private Context mContext;
    private static final String TAG = "SDKSimpleMeanActivity";
    private String SDCard;
    private String CATCH_DIRECTORY;
    private String EC_FULL_DIC_PATH;
    private String CE_FULL_DIC_PATH;
    private String CC_FULL_DIC_PATH;

    /**
     * Each result entry pairs baseInfo or cc_mean with that dictionary's JSON, one per usable hit
     * and in the engine's hit order; if the word is unknown the list is empty.
     */
    public ArrayList<AbstractMap.SimpleEntry<String, String>> getSimpleMean(String word, Context context){
        // getExternalFilesDir returns null when external storage is unavailable, so the cache
        // directory is used as the base instead.
        File extFilesDir = context.getExternalFilesDir("");
        if (extFilesDir == null) {
            extFilesDir = context.getCacheDir();
        }
        SDCard = extFilesDir.getAbsolutePath();
        CATCH_DIRECTORY = SDCard + File.separator + "powerword" + File.separator;
        EC_FULL_DIC_PATH = CATCH_DIRECTORY + "dict" + File.separator + "ecfull.dic";
        CE_FULL_DIC_PATH = CATCH_DIRECTORY + "dict" + File.separator + "cefull.dic";
        CC_FULL_DIC_PATH = CATCH_DIRECTORY + "dict" + File.separator + "cc.dic";
        // The paths must be set before init because init reads them; they only matter on the first
        // call, since the engine is built once and later calls reuse it.
        init(context, mComPanyID);
        WordLine temp = mKSearchEngine.getWordLine(word);
        if (temp != null && temp.size() > 0) {
            String simpleMean=null;
            for (int i = 0; i < temp.size(); i++) {
                // The dictionary name is resolved twice, once for the key and once to choose the
                // parser; an entry is added only when both give a non-null value.
                String dicName = getDicMapName(temp.DictAt(i).getDicName());
                simpleMean=getSimpleMeanFromLocalMean(temp.DictAt(i).getDicName(), temp.ExplainAt(i));
                if (dicName != null && simpleMean != null) {
                    AbstractMap.SimpleEntry<String,String> s=new AbstractMap.SimpleEntry<String,String>(dicName, simpleMean);
                    mReturnStringArray.add(s);

                }
            }


        }
        return mReturnStringArray;
    }

    /**
     * Full dictionaries are added only if their files exist when the engine is first built; a file
     * that appears later is not picked up by this instance.
     */
    public void init(Context context, long comPanyID) {
        this.mComPanyID = comPanyID;
        if (mKSearchEngine == null) {
            mKSearchEngine = new KSearchEngine(context);
            mKSearchEngine.AddAssetsDict("ec/");
            mKSearchEngine.AddAssetsDict("ce/");
            File ecFullDict = new File(EC_FULL_DIC_PATH);
            if (ecFullDict.exists()) {
                mKSearchEngine.AddZipDict(EC_FULL_DIC_PATH, true);
            }
            File ceFullDict = new File(CE_FULL_DIC_PATH);
            if (ceFullDict.exists()) {
                mKSearchEngine.AddZipDict(CE_FULL_DIC_PATH, true);
            }
            File ccFullDict = new File(CC_FULL_DIC_PATH);
            if (ccFullDict.exists()) {
                mKSearchEngine.AddZipDict(CC_FULL_DIC_PATH, true);
            }
        }
        // Runs on every call, whether or not the engine was just created, so each lookup starts
        // with an empty result list.
        mReturnStringArray.clear();
    }

    /**
     * Strips a leading UTF-8 byte order mark (EF BB BF) before comparing, so a dictionary name
     * stored with that mark still matches the constants below.
     */
    private String getDicMapName(String name) {
        byte[] temp = name.getBytes();
        // The check needs more than three bytes, so a name that is only the mark is compared
        // unchanged.
        if (temp.length > 3 && temp[0] == (byte) 0xEF && temp[1] == (byte) 0xBB && temp[2] == (byte) 0xBF) {
            String b = new String(temp, 3, temp.length - 3);
            name = b;
        }
        if (name.equals(EC_LOCAL) || name.equals(CE_LOCAL) || name.equals(EC_FULL) || name.equals(CE_FULL)) {
            return BASEINFO;
        }
        if (name.equals(CC_LOCAL)) {
            return CC_MEAN;
        }
        return null;
    }

    /**
     * Uses the same name stripping and matching as getDicMapName, so a hit gets a parser exactly
     * when it gets a result key.
     */
    private String getSimpleMeanFromLocalMean(String name, String mean) {
        byte[] temp = name.getBytes();
        if (temp.length > 3 && temp[0] == (byte) 0xEF && temp[1] == (byte) 0xBB && temp[2] == (byte) 0xBF) {
            String b = new String(temp, 3, temp.length - 3);
            name = b;
        }
        if (name.equals(EC_LOCAL) || name.equals(CE_LOCAL) || name.equals(EC_FULL) || name.equals(CE_FULL)) {
            return getSimpleMeanFromECCEDict(name, mean);
        }
        if (name.equals(CC_LOCAL)) {
            return getSimpleMeanFromCCDict(name, mean);
        }
        return null;
    }

    /**
     * Each line's first character is a marker, and its meaning depends on the numeric type set by
     * a '^' line. Type 1 reads strokes, wubi, words, structure, radical and means. Type 2 reads
     * word, means and compose, and type 3 reads spells with means, phrases, antonyms, synonyms and
     * sentences. For example, "^3\n%a\n#m1\n#m2" gives
     * {"type":"3","spells":[{"spell":"a","means":["m1","m2"]}]}.
     */
    private String getSimpleMeanFromCCDict(String name, String meansString) {

        JSONObject simpleBean = null;
        JSONObject jsonObject = null;
        JSONArray means = null;
        JSONArray spells = null;
        String line = null;
        int type = 0;
        try {
            jsonObject = new JSONObject();
            spells = new JSONArray();
            JSONObject spell = new JSONObject();
            means = new JSONArray();
            // StringTokenizer never returns empty tokens, so charAt(0) below always has a
            // character to read.
            StringTokenizer sTokenizer = new StringTokenizer(meansString, "\n");
            while (true) {
               try {
                    if (sTokenizer.hasMoreTokens()) {
                        line = sTokenizer.nextToken();
                        char markChar = line.charAt(0);
                        switch (markChar) {
                            case '#':
                                if (type == 1) {
                                    jsonObject.put("strokes", line.substring(1));
                                } else if (type == 2) {
                                    jsonObject.put("word", line.substring(1));
                                } else if (type == 3) {
                                    means.put(line.substring(1));
                                } else {
                                    // This continue restarts the while loop, so a marked line that
                                    // does not fit the current type, including any line before '^'
                                    // while type is still 0, is skipped.
                                    continue;
                                }
                                break;
                            case '&':
                                // The means gathered so far belong to the spell being closed, so
                                // they are attached to it before a fresh spell and a fresh means
                                // array are started.
                                if (means.length() > 0) {
                                    spell.put("means", means);
                                }
                                means = new JSONArray();
                                spell = new JSONObject();
                                spells.put(spell);
                                spell.put("spell", line.substring(1));
                                break;
                            case '^':
                                jsonObject.put("type", line.substring(1));
                                // The spells array is stored by reference, so spells added after
                                // this line still appear in the output.
                                jsonObject.put("spells", spells);
                                // A non-numeric type value throws and the whole parse returns
                                // null.
                                type = Integer.valueOf(line.substring(1));
                                break;
                            case '\\':
                                if (type == 1) {
                                    jsonObject.put("wubi", line.substring(1));
                                } else if (type == 2) {
                                    means.put(line.substring(1));
                                } else if (type == 3) {
                                    spell.put("phrase", line.substring(1));
                                } else {
                                    continue;
                                }
                                break;
                            case '|':
                                if (type == 1) {
                                    JSONArray words = new JSONArray();
                                    // For type 1 the rest of the line is a comma-separated list,
                                    // and each item becomes one element of "words".
                                    String[] temp = line.substring(1).split(",");
                                    for (String a : temp) {
                                        words.put(a);
                                    }
                                    spell.put("words", words);
                                } else if (type == 3) {
                                    spell.put("antonym", line.substring(1));
                                } else {
                                    continue;
                                }
                                break;
                            case '*':
                                 if (type == 1) {
                                    jsonObject.put("structure", line.substring(1));
                                } else if (type == 3) {
                                    spell.put("synonym", line.substring(1));
                                } else {
                                    continue;
                                }
                                break;
                            case '<':
                                if (type == 1) {
                                    means.put(line.substring(1));
                                } else if (type == 3) {
                                    // Sentences are split on the literal separator &^^&, since the
                                    // caret is escaped in the regex.
                                    String[] temp = line.substring(1).split("&\\^\\^&");
                                    JSONArray sentences = new JSONArray();
                                    for (String a : temp) {
                                        sentences.put(a);
                                    }
                                    spell.put("sentences", sentences);
                                } else {
                                    continue;
                                }
                                break;
                            case '%':
                                if (type == 1) {
                                    jsonObject.put("radical", line.substring(1));
                                } else if (type == 2) {
                                    jsonObject.put("compose", line.substring(1));
                                } else if (type == 3) {
                                    // in this type '%' starts a new spell entry
                                    if (means.length() > 0) {
                                        spell.put("means", means);
                                    }
                                    means = new JSONArray();
                                    spell = new JSONObject();
                                    spells.put(spell);
                                    spell.put("spell", line.substring(1));
                                } else {
                                    continue;
                                }
                                break;
                            case '!':
                                 spell.put("usage", line.substring(1));
                                break;
                            default:
                                break;
                        }
                    } else {
                       // At end of input the last spell's pending means are flushed; without this,
                       // the final spell would lose them.
                       if (means.length() > 0) {
                            spell.put("means", means);
                        }
                        simpleBean = jsonObject;
                        break;
                    }
                } catch (Exception e) {
                   Log.e(TAG, "Create json failed", e);
                     return null;
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Create json failed", e);
            return null;
        }
        return simpleBean.toString();
    }

    /**
     * Parses marker lines into an object that can hold symbols, translate_type and exchange. '%'
     * starts a phonetic symbol, '^' starts a part of speech within it, '\' gives
     * semicolon-separated meanings and ':' gives pipe-separated word forms; lines with any other
     * marker are ignored. For example, "%a|b\n^n.\n\\x;y" yields one symbol with ph_en "a", ph_am
     * "b" and one part whose means are ["x","y"].
     */
    private String getSimpleMeanFromECCEDict(String name, String meansString) {
        JSONObject jsonObject = null;
        StringTokenizer sTokenizer = null;
        String line = null;
        String[] temp = null;
        JSONArray symbols = null;
        JSONArray parts = null;
        JSONObject symbol = null;
        JSONObject part = null;
        try {
            jsonObject = new JSONObject();
            sTokenizer = new StringTokenizer(meansString, "\n");
            symbols = new JSONArray();
            parts = new JSONArray();
            while (true) {
                if (sTokenizer.hasMoreTokens()) {
                    line = sTokenizer.nextToken();
                    char markChar = line.charAt(0);
                    switch (markChar) {
                        case '%':
                            // Before a new symbol begins, the parts gathered since the previous
                            // '%' are attached to that previous symbol.
                            if (symbol != null) {
                                if (parts.length() > 0) {
                                    symbol.put(PARTS, parts);
                                }
                            }
                            parts = new JSONArray();
                            symbol = new JSONObject();
                            symbols.put(symbol);
                            // The phonetic field is split on literal '|': three values fill ph_en,
                            // ph_am and ph_other, and two fill ph_en and ph_am. A single value is
                            // a word_symbol for the Chinese-English dictionaries and ph_en
                            // otherwise.
                            temp = line.substring(1).split("\\|");
                            if (temp.length == 3) {
                                symbol.put(PH_EN, temp[0]);
                                symbol.put(PH_AM, temp[1]);
                                symbol.put(PH_OTHER, temp[2]);
                            } else if (temp.length == 2) {
                                symbol.put(PH_EN, temp[0]);
                                symbol.put(PH_AM, temp[1]);
                            } else if (temp.length == 1) {
                                if (name.equals(CE_LOCAL) || name.equals(CE_FULL)) {
                                    symbol.put(WORD_SYMBOL, temp[0]);
                                } else {
                                    symbol.put(PH_EN, temp[0]);
                                }
                            }
                            // a new symbol starts without a current part
                            part = null;
                            break;
                        case '+':
                            jsonObject.put(TRANSLATE_TYPE, 1);
                            break;
                        case ':':
                            JSONObject exchangesObject = new JSONObject();
                            // String.split drops trailing empty fields, and empty inner fields are
                            // skipped below. For example, ":|dogs" gives {"word_pl":["dogs"]},
                            // because index 0 (word_ing) is empty.
                            temp = line.substring(1).split("\\|");
                            if (temp.length > EXCHANGE_ARRY.length) {
                                break;
                            }
                            for (int i = 0; i < temp.length; i++) {
                                if (!TextUtils.isEmpty(temp[i])) {
                                    JSONArray mTempArray = new JSONArray();
                                    mTempArray.put(temp[i]);
                                    exchangesObject.put(EXCHANGE_ARRY[i], mTempArray);
                                }
                            }
                            if (exchangesObject.length() > 0) {
                                jsonObject.put(EXCHANGE, exchangesObject);
                            }
                            break;
                        case '\\':
                            // A meaning line with no open part gets a part with an empty name. A
                            // second '\' line under the same part replaces that part's means
                            // instead of appending.
                            if (part == null) {
                                part = new JSONObject();
                                parts.put(part);
                                part.put(PART, "");
                            }
                            JSONArray means = new JSONArray();
                            temp = line.substring(1).split(";");
                            for (String a : temp) {
                                means.put(a);
                            }
                            part.put(MEANS, means);
                            break;
                        case '^':
                            part = new JSONObject();
                            parts.put(part);
                            // The part name is passed through Utils.cixingChange before it is
                            // stored.
                            part.put(PART, Utils.cixingChange(line.substring(1)));
                            break;
                    }
                } else {
                    // At end of input the trailing parts go to the last symbol. If no '%' line was
                    // seen, they are wrapped in a new symbol so they are not lost.
                    if (symbol != null) {
                        if (parts.length() > 0) {
                            symbol.put(PARTS, parts);
                        }
                    } else {
                        if (parts.length() > 0) {
                            symbol = new JSONObject();
                            symbols.put(symbol);
                            symbol.put(PARTS, parts);
                        }
                    }
                    // The symbols key is written only when at least one symbol exists, so input
                    // with no '%', '^' or '\' lines yields JSON without it.
                    if (symbols.length() > 0) {
                        jsonObject.put(SYMBOLS, symbols);
                    }
                    return jsonObject.toString();
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Create json failed", e);
            return null;
        }
    }


    }
