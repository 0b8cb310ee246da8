/*
 * Keeps one static, in-memory cache of WordData objects keyed by a dicttag string. Data enters
 * through the two parseData overloads, one for a JSON response and one for a WordLine, and is read
 * back by key. Both overloads pass their input to the existing WordData for that key when there is
 * one, so JSON and WordLine results for the same key end up on one object.
 */
package com.velberia.bean;

import com.velberia.searchengine.WordLine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WordDataStore {
    private static final String TAG = WordDataStore.class.getSimpleName();

    /**
     * Static, so entries stay for the life of the process until removeWordData or clear drops
     * them.
     */
    private static Map<String, WordData> data = new HashMap<>();

    public static WordData getDictBeanData(String dicttag) {
        return data.get(dicttag);
    }

    /**
     * Returns null both when the key has no entry and when the entry holds no WordLine.
     */
    public static WordLine getWordLine(String dicttag) {
        WordData wordData = getDictBeanData(dicttag);
        if(wordData == null){
            return null;
        }
        return wordData.wordLine;
    }

    public static JSONObject getJSONObject(String dicttag) {
        WordData wordData = getDictBeanData(dicttag);
        if(wordData == null){
            return null;
        }
        return wordData.jsonObject;
    }

    /**
     * A null response returns early, so any earlier entry for the key is left as it was.
     */
    public static void parseData(String dicttag, JSONObject response) {
        if(response == null){
            return;
        }
        WordData wordData = getDictBeanData(dicttag);
        if(wordData == null){
            wordData = new WordData();
        }
        wordData.parseData(response);
        data.put(dicttag, wordData);
    }

    public static void parseData(String dicttag, WordLine response) {
        if(response == null){
            return;
        }
        WordData wordData = getDictBeanData(dicttag);
        if(wordData == null){
            wordData = new WordData();
        }
        wordData.parseData(response);
        data.put(dicttag, wordData);
    }

    /**
     * Removes the whole WordData for the key, JSON and WordLine alike.
     */
    public static void removeWordData(String word){
        data.remove(word);
    }

    public static void clear(){
        data.clear();
    }
}
