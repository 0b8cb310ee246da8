/*
 * Keeps two collections of dictionaries and answers lookups against them, loading one dictionary
 * at a time into the inherited SearchEngine before each query. The find list is searched first, in
 * insertion order, and only its first dictionary of the word's language with a usable result
 * counts. The path-keyed map holds further dictionaries that getWordLine consults in full. Every
 * method that touches either collection or the loaded dictionary runs under one lock, so a LoadDic
 * call and the lookups after it cannot interleave with another thread's calls.
 */
package com.velberia.searchengine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class KSearchEngine extends SearchEngine {
    private static String Tag = "KSearchEngine";
    /**
     * Guards both collections and the engine state set by LoadDic. Java monitors are reentrant,
     * which lets getWordLine call getSimpleWordLine while it already holds this lock.
     */
    private Object lock = new Object();
    /**
     * Keyed by dictionary path, so adding a second dictionary with the same path replaces the
     * first. In getWordLine, iteration follows HashMap order, not insertion order.
     */
    private Map<String, DicInfo> mDicList = new HashMap<String, DicInfo>();
    /**
     * Insertion order is search order. Entries are not keyed, so adding the same path twice gives
     * two entries, and DelZipDict never removes anything from here.
     */
    private Vector<DicInfo> mFindList = new Vector<DicInfo>();

    // Constructor of this class;
    public KSearchEngine(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier entry under the same path and always reports 1.
     */
    public int AddFileDict(DicInfo dicInfo) {
        synchronized (lock) {
            if (mDicList.containsKey(dicInfo.getDicPath())) {
                mDicList.remove(dicInfo.getDicPath());
            }
            mDicList.put(dicInfo.getDicPath(), dicInfo);
            return 1;
        }
    }

    public int AddFileDict(String path) {
        synchronized (lock) {
            mDicList.put(path, new FileDicInfo(path));
            return 1;
        }
    }

    /**
     * Removes only from the path map. A missing path is ignored and 1 is still returned.
     */
    public int DelZipDict(String path) {
        synchronized (lock) {
            mDicList.remove(path);
            return 1;
        }
    }

    /*
     * display: the dict is added to the find list and returned;
     * otherwise it is registered in the dict list and null is returned.
     */
    public DicInfo AddZipDict(String path, boolean display) {
        synchronized (lock) {
            DicInfo dict = null;
            if (display) {
                dict = new ZipDicInfo(path);
                mFindList.add(dict);
            } else {
                AddZipDict(path);
                dict = null;
            }
            return dict;
        }
    }

    /**
     * Builds a new ZipDicInfo even when the path is already present, drops the old one and returns
     * the new instance.
     */
    public DicInfo AddZipDict(String path) {
        synchronized (lock) {
            if (mDicList.containsKey(path)) {
                mDicList.remove(path);
            }
            ZipDicInfo info = new ZipDicInfo(path);
            mDicList.put(path, info);
            return info;
        }
    }

    public DicInfo getDict(String path) {
        synchronized (lock) {
            return mDicList.get(path);
        }
    }

    /**
     * Asset dictionaries go only to the find list. They take part in suggestions and single
     * lookups but never in the map pass of getWordLine.
     */
    public int AddAssetsDict(String name) {
        synchronized (lock) {
            DicInfo dict = new AssetsDicInfo(mContext, name);
            mFindList.add(dict);
            return 1;
        }
    }

    /**
     * Returns the input plus up to count neighbouring headwords from the first enabled find-list
     * dictionary whose language flag matches. word must be non-null, since it is lowercased first.
     * Example: "Apple" closest-matches "apples", then "apply" and "approve" follow, so count 3
     * gives ["apple", "apples", "apply", "approve"].
     */
    public ArrayList<String> FindWordList(String word, int count) {
        Log.v(Tag, "FindWordList start");
        String findWord = word.toLowerCase();
        ArrayList<String> wordLine = new ArrayList<String>();
        int lang = GetLangFlag(findWord);
        int i = 0;
        DicInfo dicInfo = null;
        synchronized (lock) {
            for (i = 0; i < mFindList.size(); i++) {
                DicInfo candidate = mFindList.get(i);
                if (candidate.getLangFlag() == lang
                        && candidate.isInitEnable() == true) {
                    dicInfo = candidate;
                    // Only the first matching dictionary is searched; the loop breaks once it is
                    // loaded.
                    LoadDic(dicInfo);
                    break;
                }
            }
            if (dicInfo != null) {
                // Selects the section whose first headword is at or below the word, before the
                // closest-match search inside that section.
                dicInfo.setDicIdx(GetDictionary(findWord));
                // GetMatchByStr stores the match position in the dictionary. Each NextWord call
                // advances from that position and wraps to the next section when the current one
                // runs out.
                String word1 = GetEntryByIndex(GetMatchByStr(findWord));
                wordLine.add(word1);
                // Runs count - 1 times, so a count of 0 or 1 still returns the single closest
                // match.
                for (i = 1; i < count; i++) {
                    wordLine.add(NextWord());
                }
            }
        }
        Log.v(Tag, "FindWordList End  wordLine.size()=" + wordLine.size());
        // When nothing matched, or the closest headword differs from the input, the lowercased
        // input is put in front so the caller always gets it as element 0.
        if (wordLine.size() == 0 || !wordLine.get(0).equals(findWord)) {
            wordLine.add(0, findWord);
        }
        return wordLine;
    }

    /*
     * Get single word explain;
     */
    public WordLine getSimpleWordLine(String word) {
        WordLine wordLine = new WordLine();
        return getSimpleWordLine(word, wordLine);
    }

    /**
     * Clears and refills the given WordLine with at most one explanation: the first find-list
     * dictionary of the word's language that has an exact entry. Returns null for an empty word or
     * a null WordLine; otherwise returns the same WordLine, which is empty if nothing matched.
     */
    public WordLine getSimpleWordLine(String word, WordLine wordLine) {
        if (TextUtils.isEmpty(word) || wordLine == null) {
            return null;
        }
        int lang = GetLangFlag(word);
        wordLine.setInputStr(word);
        Log.d(Tag, "getSimpleWordLine start");
        synchronized (lock) {
            for (int i = 0; i < mFindList.size(); i++) {
                DicInfo dicInfo = mFindList.get(i);
                if (dicInfo.getLangFlag() == lang
                        && dicInfo.isInitEnable() == true) {
                    LoadDic(dicInfo);
                    // Each dictionary decides its own case handling, either the capitalised form
                    // from its cap word list or plain lower case.
                    if (dicInfo.getCapWordState()) {
                        word = getCapWord(word);
                    } else {
                        word = word.toLowerCase();
                    }
                    // A negative section index from setDicIdx is treated as a broken dictionary,
                    // and the next one is tried.
                    if (dicInfo.setDicIdx(GetDictionary(word)) < 0)
                        System.out.println("The dictionary is error!");
                    else {
                        String explianInfo = GetExplainByIndex(word);
                        if (explianInfo != null && explianInfo.length() > 0) {
                            // The loop ends here even if add rejects the text for lacking a second
                            // line.
                            wordLine.add(dicInfo, explianInfo);
                            break;
                        }
                    }
                }
            }
        }
        return wordLine;
    }

    /*
     * Get single word explain by all dict;
     */
    public WordLine getWordLine(String word) {
        WordLine wordLine = new WordLine();
        int lang = GetLangFlag(word);
        synchronized (lock) {
            try {
                // This call also resets the WordLine through setInputStr, so it must run before
                // the map loop adds entries.
                getSimpleWordLine(word, wordLine);
                Log.d(Tag, "getWordLine start");
                Iterator<String> it = mDicList.keySet().iterator();
                String findWord = word;
                while (it.hasNext()) {
                    DicInfo dicInfo = mDicList.get(it.next());
                    if (dicInfo.getLangFlag() == lang
                            && dicInfo.isInitEnable() == true) {
                        LoadDic(dicInfo);
                        if (dicInfo.getCapWordState()) {
                            findWord = getCapWord(word);
                        } else {
                            findWord = findWord.toLowerCase();
                        }
                        if (dicInfo.setDicIdx(GetDictionary(findWord)) < 0) {
                            System.out.println("The dictionary is error!");
                            // Skips only this dictionary; the remaining ones are still searched.
                            continue;
                        }
                        String explianInfo = GetExplainByIndex(findWord);
                        if (explianInfo != null && explianInfo.length() > 0) {
                            wordLine.add(dicInfo, explianInfo);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(Tag,
                "getWordLine end wordLine.size()=" + wordLine.size());
        return wordLine;
    }

}
