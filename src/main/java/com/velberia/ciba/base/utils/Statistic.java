/*
 * Keeps per-day usage counts in a Java-serialized LinkedHashMap stored in the FILE_PATH_TIME file,
 * mapping a date string to a map of event key to count, and turns that store into a JSON report.
 * checkData adds today's date as an empty bucket, and addTimes reads the map, hands a matching
 * inner map to addDate and writes it back. getJsonObject reads the same file, sorts each positive
 * count into a category by the key's exact name or suffix, and returns one object grouped by
 * category and then by date. The hot-word list is a separate static list serialized to
 * FILE_PATH_HOT_WORD. All state is static and shared, and the file access has no locking.
 */
package com.velberia.ciba.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velberia.ciba.base.crash.CrashHandler;
import com.velberia.ciba.base.database.DBManageBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录单词PVUV使用记录
 *
 */

public class Statistic {
    /**
     * Reassigned on each read or write of the daily counts file; the catch blocks use it to delete
     * that file after a failure.
     */
    private static File fileTimes;
    private static File errorTimes;
    private static File wordUseFile;
    public static final String WORD_USE_TIME = Const.CATCH_DIRECTORY
            + "wordusetime";
    public static final String FILE_PATH = Const.CATCH_DIRECTORY + "statistic";
    public static final String FILE_PATH_TIME = Const.CATCH_DIRECTORY
            + "statistictime";
    private static final String STATISTIC_URL = UrlConst.API_CLIENT_URL + "/index.php?app=mobile";
    private static final String USER_URL = UrlConst.API_CLIENT_URL + "/index.php?app=mobile&ctl=log";
    private static transient File file = null;
    private static ArrayList<String> al = new ArrayList<String>();

    private static final String TEST_URL = "https://stats-test.example/index2.php";
    private static final String STATISTIC_NEWURL = "http://counter.example/index.php";


    public Statistic() {
    }

    /**
     * 比较是否超过日志大小
     */
    private static void compareFileSize(Context context) {
        //读取文件长度
        File file = new File(CrashHandler.LOG_FILE_DIR_PATH, "powerword_error.log");
        // File.length() returns 0 for a missing file, so an absent log is never deleted here.
        long fileLength = file.length();
        //File limit size is 2M
        if (fileLength >= 1024 * 1024 * 2) {
            // At 1024 * 1024 * 2 = 2,097,152 bytes or more, the log file and the error rows kept
            // by DBManageBase are cleared together, so the two stay in step.
            file.delete();
            DBManageBase.getInstance(context).DeleErrorMessage();
        }
    }

    public static String stateString = "000";
    /**
     * 当前页的state 数组
     */
    public static HashMap<String, String> stateMap = new HashMap<String, String>();

    /**
     * 检查每天的数据是否存在
     */
    private static void checkData(Context context, boolean init) {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Calendar.getInstance() gives the current moment, so this key is today's date in
        // yyyy-MM-dd form, despite the variable name.
        String yesterday = sdf.format(c.getTime());
        ObjectInputStream ois = null;
        ObjectOutputStream oos = null;
        try {
            LinkedHashMap<String, HashMap<String, Integer>> map = null;
            fileTimes = new File(Statistic.FILE_PATH_TIME);

            // A missing file starts an empty map, which is written out below, so the file exists
            // after this call succeeds.
            if (!fileTimes.exists()) {
                map = new LinkedHashMap<String, HashMap<String, Integer>>();
            } else {
                ois = new ObjectInputStream(
                        new FileInputStream(fileTimes));
                // The unchecked cast assumes the file holds this exact map type; anything else
                // throws ClassCastException and goes to the catch, which deletes the file.
                map = (LinkedHashMap<String, HashMap<String, Integer>>) ois
                        .readObject();
            }
            // The empty bucket is added only the first time on a given day, so counts already
            // recorded for today are kept.
            if (!map.containsKey(yesterday)) {
                map.put(yesterday, new HashMap<String, Integer>());
            }

            // The whole map is rewritten each time, and nothing here removes older dates, so the
            // file keeps one entry for every day it has seen.
            oos = new ObjectOutputStream(new FileOutputStream(fileTimes));
            oos.writeObject(map);
            oos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a corrupt file or an I/O error, deletes the file, so the next
            // call starts over with an empty map and every stored count is lost.
            fileTimes.delete();
        } finally {
            // Both streams are closed whichever branch ran, and errors from close are ignored.
            try {
                if (ois != null) {
                    ois.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (Exception e) {

            }
        }
    }

    // 热词
    private static void initializationArrayList() {
        // Clearing first means repeated calls always leave exactly these three keys, in this
        // order.
        hotWord.clear();
        hotWord.add(SEARCH_MAIN_STATE);
        hotWord.add(ALERT_TYPE);
        hotWord.add(WORD_NOTE_FIGURE);
    }

    /**
     * @param word    内容
     */
    private static void addTimes(String word, Context context) {
        try {
            LinkedHashMap<String, HashMap<String, Integer>> map = null;
            fileTimes = new File(Statistic.FILE_PATH_TIME);
            ObjectInputStream ois = null;
            if (!fileTimes.exists()) {
                map = new LinkedHashMap<String, HashMap<String, Integer>>();
            } else {
                ois = new ObjectInputStream(
                        new FileInputStream(fileTimes));
                map = (LinkedHashMap<String, HashMap<String, Integer>>) ois
                        .readObject();
                ois.close();
            }
            // The inner map is handed on only when word is already a top-level key of the stored
            // map; otherwise the map is written back unchanged.
            if (map.containsKey(word)) {
                addDate(map.get(word), context);
                BaseUtils.removeAllString(context);
            }
            // The map is written back even when nothing matched, replacing the file with the same
            // contents.
            ObjectOutputStream oos = new ObjectOutputStream(
                    new FileOutputStream(fileTimes));
            oos.writeObject(map);
            oos.flush();
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // As in checkData, a failed read or write deletes the counts file and discards every
            // stored day.
            fileTimes.delete();
        }
    }

    private static void addDate(HashMap<String, Integer> date, Context context) {

    }

    public static void start(Context context) {

    }

    public static void end(Context context) {

    }

    /**
     * open_state, alert_type and wordnote-figure are the names initializationArrayList puts into
     * hotWord and the ones getJsonObject matches against each day's keys.
     */
    private static final String SEARCH_MAIN_STATE = "open_state";

    private static final String WORD_NOTE_FIGURE = "wordnote-figure";

    private static ArrayList<String> hotWord = new ArrayList<String>();

    public static final String FILE_PATH_HOT_WORD = Const.CATCH_DIRECTORY
            + "hotword";

    private static final String ALERT_TYPE = "alert_type";

    /**
     * The type names getJSONObject writes for the numeric codes 1 to 7.
     */
    private static final String TYPE_CET4 = "cet4";
    private static final String TYPE_CET6 = "cet6";
    private static final String TYPE_KAOYAN = "kaoyan";
    private static final String TYPE_IELTS1 = "ielts1";
    private static final String TYPE_IELTS2 = "ielts2";
    private static final String TYPE_OTHER = "other";
    private static final String TYPE_DEFAULT = "";

    /**
     * 将热词写到文件中
     */
    public static void writeWordToFile() {
        try {
            File file = new File(FILE_PATH_HOT_WORD);
            // Overwrites the whole file with the current list rather than adding to it.
            ObjectOutputStream oos = new ObjectOutputStream(
                    new FileOutputStream(file));
            oos.writeObject(hotWord);
            oos.flush();
            oos.close();
            // The list is cleared only after a successful write, so if writing throws, its entries
            // remain for the next attempt.
            hotWord.clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按编号把对应的类型名写入object的key
     */
    public static JSONObject getJSONObject(JSONObject object, String key,
                                           int state) {
        // Codes 1 to 7 map to cet4, cet6, kaoyan, other, the empty string, ielts1 and ielts2; any
        // other code leaves object untouched. The same object is returned, so callers may ignore
        // the result.
        switch (state) {
            case 1:
                try {
                    object.put(key, TYPE_CET4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    object.put(key, TYPE_CET6);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    object.put(key, TYPE_KAOYAN);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    object.put(key, TYPE_OTHER);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    object.put(key, TYPE_DEFAULT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    object.put(key, TYPE_IELTS1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                try {
                    object.put(key, TYPE_IELTS2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

        return object;
    }

    public static void addHotWordTime(Context context, String word) {

    }

    private static HashMap<String, Integer> oxfordDictionaryStartMap = new HashMap<String, Integer>();
    private static HashMap<String, Integer> oxfordDictionaryEndMap = new HashMap<String, Integer>();
    private static HashMap<String, Integer> commonDictionaryStartMap = new HashMap<String, Integer>();
    private static HashMap<String, Integer> commonDictionaryEndMap = new HashMap<String, Integer>();

    private static void addOpenStateAndAlterType(HashMap<String, Integer> map,
                                                 Context context) {
    }

    /**
     * Returns null when reading or building fails, for example when the counts file does not
     * exist, and an empty JSONObject when the stored map has no days.
     */
    public static JSONObject getJsonObject(Context context) {
        // end() is called first, before the file is read.
        end(context);
        try {
            LinkedHashMap<String, HashMap<String, Integer>> map = null;
            File file = new File(Statistic.FILE_PATH_TIME);
            // Unlike checkData there is no exists() check, so a missing file throws
            // FileNotFoundException and the method returns null.
            ObjectInputStream ois = new ObjectInputStream(new FileInputStream(
                    file));
            map = (LinkedHashMap<String, HashMap<String, Integer>>) ois
                    .readObject();
            ois.close();
            JSONObject json = new JSONObject();

            // With no days stored, none of the five category keys are added and the result is {}.
            if (map != null && map.size() > 0) {

                JSONObject hotword = new JSONObject();

                JSONObject hotwordClick = new JSONObject();

                JSONObject wordnote = new JSONObject();
                JSONObject customContentPv = new JSONObject();

                JSONObject wordNoteFigure = new JSONObject();

                JSONObject wordNoteAdd = new JSONObject();
                JSONObject wordNoteAnswer = new JSONObject();
                JSONObject wordNoteList = new JSONObject();
                JSONObject wordNoteDelete = new JSONObject();

                JSONObject wordList = new JSONObject();
                JSONObject wordAnswer = new JSONObject();

                JSONObject wordDeleteJsonObject = new JSONObject();

                // A LinkedHashMap keeps its keys in the order they were first put, so days are
                // reported in the order they were first recorded.
                for (String key : map.keySet()) {
                    // These containers are created anew for each day, so each date gets its own
                    // objects and nothing carries over from the previous day.
                    JSONArray hotwordJsonArray = new JSONArray();
                    JSONArray hotwordClickJsonArray = new JSONArray();

                    JSONObject wordNoteJsonObject = new JSONObject();

                    JSONObject everyDayJsonObject = new JSONObject();
                    JSONObject readJsonObject = new JSONObject();

                    JSONObject customContentPVJsonObject = new JSONObject();
                    JSONObject novelClickObject = new JSONObject();
                    JSONObject novelPayObject = new JSONObject();
                    JSONObject novelTasteObject = new JSONObject();
                    JSONObject novelReadObject = new JSONObject();
                    JSONObject novelDownloadObject = new JSONObject();
                    JSONObject novelContentsObject = new JSONObject();
                    JSONObject novelGlossaryObject = new JSONObject();
                    JSONObject novelPaysuccessObject = new JSONObject();
                    JSONObject novelTasteendObject = new JSONObject();
                    JSONObject novelDownloadwarningObject = new JSONObject();
                    JSONObject novelAudioDownloadObject = new JSONObject();
                    JSONObject novelAudioPlayObject = new JSONObject();
                    JSONObject novelTryAudioDownloadObject = new JSONObject();
                    /****************         广告*****************************/
                    JSONObject adShowObject = new JSONObject();
                    JSONObject adClickObject = new JSONObject();
                    JSONObject adSkipObject = new JSONObject();
                    JSONObject adDownSuccessObject = new JSONObject();
                    JSONObject adDownFaileObject = new JSONObject();

                    /****************    课程商品 ****************************/
                    JSONObject courseClickObject = new JSONObject();
                    JSONObject courseFreeVideoClickObject = new JSONObject();
                    JSONObject courseBuyObject = new JSONObject();


                    JSONObject wordNoteFigureJsonObject = new JSONObject();

                    HashMap<String, Integer> dayMap = map.get(key);
                    for (String word : dayMap.keySet()) {
                        // The count goes through a string before parsing, so a null count becomes
                        // "null", parseInt throws, and the whole report comes back null.
                        int value = Integer.parseInt(dayMap.get(word) + "");
                        // Zero or negative counts are dropped, so a key counted 0 does not appear
                        // in the report at all.
                        if (value <= 0)
                            continue;

                        JSONObject hotwordClickJsonObject = new JSONObject();
                        JSONObject hotwordJsonObject = new JSONObject();
                        if (TextUtils.isEmpty(word))
                            continue;
                        // The four-character marker at the end picks the category, and the text
                        // before it is the word; for example "apple@@@@" with count 3 goes to
                        // hotword and "apple~~~~" goes to read.
                        if (word.endsWith("@@@@") || word.endsWith("####") || word.endsWith("~~~~") || word.endsWith("&&&&")) {
                            if (word.endsWith("@@@@")) {
                                // Each hot word gets its own one-entry object in the array, so a
                                // day looks like [{"apple":3},{"pear":1}] rather than a single
                                // object.
                                hotwordJsonObject.put(word.split("@@@@")[0], value);
                                hotwordJsonArray.put(hotwordJsonObject);
                            } else if (word.endsWith("####")) {
                                hotwordClickJsonObject.put(word.split("####")[0], value);
                                hotwordClickJsonArray.put(hotwordClickJsonObject);
                            } else if (word.endsWith("~~~~")) {
                                // read and everyday are plain objects keyed by word, so each word
                                // appears once per day.
                                readJsonObject.put(word.split("~~~~")[0], value);
                            } else {
                                everyDayJsonObject.put(word.split("&&&&")[0], value);
                            }
                        } else {
                            if (word.equals(SEARCH_MAIN_STATE)) {
                                // open_state is reported one below its stored count, for example 5
                                // becomes 4. A stored 1 is reported as 0, since the value > 0
                                // check ran before the subtraction.
                                value = value - 1;
                                wordNoteJsonObject.put(word, value);
                            } else if (word.equals(ALERT_TYPE)) {
                                // The alert_type count is read as a type code rather than a count,
                                // so a stored 2 is written as "cet6".
                                getJSONObject(wordNoteJsonObject, word, value);
                            } else if (word.contains(WORD_NOTE_FIGURE)) {
                                // 键的格式为 名称&更新时间
                                String[] strings = word.split("&");

                                // Every matching key of a day writes into the same object, so only
                                // the last one visited that day is kept.
                                wordNoteFigureJsonObject.put(WORD_NOTE_FIGURE, value);
                                wordNoteFigureJsonObject.put("updateTime", strings[1]);
                            } else if (word.endsWith("novel_click")) {
                                String realWord = word.split("novel_click")[0];
                                novelClickObject.put(realWord, value);
                            } else if (word.endsWith("novel_pay")) {
                                String realWord = word.split("novel_pay")[0];
                                novelPayObject.put(realWord, value);
                            } else if (word.endsWith("novel_taste")) {
                                String realWord = word.split("novel_taste")[0];
                                novelTasteObject.put(realWord, value);
                            } else if (word.endsWith("novel_read")) {
                                String realWord = word.split("novel_read")[0];
                                novelReadObject.put(realWord, value);
                            } else if (word.endsWith("novel_download")) {
                                String realWord = word.split("novel_download")[0];
                                novelDownloadObject.put(realWord, value);
                            } else if (word.endsWith("novel_contents")) {
                                String realWord = word.split("novel_contents")[0];
                                novelContentsObject.put(realWord, value);
                            } else if (word.endsWith("novel_glossary")) {
                                String realWord = word.split("novel_glossary")[0];
                                novelGlossaryObject.put(realWord, value);
                            } else if (word.endsWith("novel_paysuccess")) {
                                String realWord = word.split("novel_paysuccess")[0];
                                novelPaysuccessObject.put(realWord, value);
                            } else if (word.endsWith("novel_tasteend")) {
                                String realWord = word.split("novel_tasteend")[0];
                                novelTasteendObject.put(realWord, value);
                            } else if (word.endsWith("novel_downloadwarning")) {
                                String realWord = word.split("novel_downloadwarning")[0];
                                novelDownloadwarningObject.put(realWord, value);
                            } else if (word.endsWith("AD_show")) {
                                String realWord = word.split("AD_show")[0];
                                adShowObject.put(realWord, value);
                            } else if (word.endsWith("AD_click")) {
                                String realWord = word.split("AD_click")[0];
                                adClickObject.put(realWord, value);
                            } else if (word.endsWith("AD_skip")) {
                                String realWord = word.split("AD_skip")[0];
                                adSkipObject.put(realWord, value);
                            } else if (word.endsWith("novel-audio-download")) {
                                String realWord = word.split("novel-audio-download")[0];
                                novelAudioDownloadObject.put(realWord, value);
                            } else if (word.endsWith("novel-audio-play")) {
                                String realWord = word.split("novel-audio-play")[0];
                                novelAudioPlayObject.put(realWord, value);
                            } else if (word.endsWith("AD_down_success")) {
                                String realWord = word.split("AD_down_success")[0];
                                adDownSuccessObject.put(realWord, value);
                            } else if (word.endsWith("novel-audio-download-try")) {
                                String realWord = word.split("novel-audio-download-try")[0];
                                novelTryAudioDownloadObject.put(realWord, value);
                            } else if (word.endsWith("AD_down_fail")) {
                                String realWord = word.split("AD_down_fail")[0];
                                adDownFaileObject.put(realWord, value);
                            } else if (word.endsWith("course_click")) {
                                String realWord = word.split("course_click")[0];
                                courseClickObject.put(realWord, value);
                            } else if (word.endsWith("course_free_video_click")) {
                                String realWord = word.split("course_free_video_click")[0];
                                courseFreeVideoClickObject.put(realWord, value);
                            } else if (word.endsWith("course_buy")) {
                                String realWord = word.split("course_buy")[0];
                                courseBuyObject.put(realWord, value);
                            }


                        }


                    }
                    // Per-day results are filed under the date key inside each category object.
                    hotword.put(key, hotwordJsonArray);
                    hotwordClick.put(key, hotwordClickJsonArray);

                    wordnote.put(key, wordNoteJsonObject);

                    // Every day's customContentPv entry lists all of these categories, even those
                    // with no counts, which stay as empty objects.
                    customContentPVJsonObject.put("everyday", everyDayJsonObject);
                    customContentPVJsonObject.put("read", readJsonObject);
                    customContentPVJsonObject.put("novelClick", novelClickObject);
                    customContentPVJsonObject.put("novelPay", novelPayObject);
                    customContentPVJsonObject.put("novelTaste", novelTasteObject);
                    customContentPVJsonObject.put("novelRead", novelReadObject);
                    customContentPVJsonObject.put("novelDownload", novelDownloadObject);
                    customContentPVJsonObject.put("novelContents", novelContentsObject);
                    customContentPVJsonObject.put("novelGlossary", novelGlossaryObject);
                    customContentPVJsonObject.put("novelPaysuccess", novelPaysuccessObject);
                    customContentPVJsonObject.put("novelTasteend", novelTasteendObject);
                    customContentPVJsonObject.put("novelDownloadwarning", novelDownloadwarningObject);
                    customContentPVJsonObject.put("novelAudioDownload", novelAudioDownloadObject);
                    customContentPVJsonObject.put("novelAudioPlay", novelAudioPlayObject);
                    customContentPVJsonObject.put("novelTryAudioDownload", novelTryAudioDownloadObject);
                    /*****************         广告****************************/
                    customContentPVJsonObject.put("ADshow", adShowObject);
                    customContentPVJsonObject.put("ADclick", adClickObject);
                    customContentPVJsonObject.put("ADskip", adSkipObject);
                    customContentPVJsonObject.put("ADdownSuccess", adDownSuccessObject);
                    customContentPVJsonObject.put("ADdownFail", adDownFaileObject);
                    /****************************    课程商品     ******************/
                    customContentPVJsonObject.put("courseClick", courseClickObject);
                    customContentPVJsonObject.put("courseFreeVideoClick", courseFreeVideoClickObject);
                    customContentPVJsonObject.put("courseBuy", courseBuyObject);

                    customContentPv.put(key, customContentPVJsonObject);

                    // A day with no wordnote-figure key still gets an empty object here.
                    wordNoteFigure.put(key, wordNoteFigureJsonObject);

                }

                // The result has the form {"hotword":{date:[...]}, "hotwordClick":{...},
                // "wordnote":{...}, "customContentPv":{...}, "wordNoteFigure":{...}}, with one
                // entry per stored date in each category.
                json.put("hotword", hotword);
                json.put("hotwordClick", hotwordClick);
                json.put("wordnote", wordnote);
                json.put("customContentPv", customContentPv);
                json.put("wordNoteFigure", wordNoteFigure);
            }

            return json;
        } catch (Exception e) {
            // Any exception while reading or building, JSON errors included, is printed, and the
            // method then returns null.
            e.printStackTrace();
        }

        return null;
    }


}
