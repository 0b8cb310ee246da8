/*
 * Looks up words in one dictionary at a time. LoadDic stores the DicInfo, and every other instance
 * method reads its section heads, headword index, offset table and character data. A word is found
 * in two steps: first its section, through the sorted heads in strList, then its entry, through
 * binary searches over m_StrIdx. The position found is written back to the DicInfo's m_nIndex.
 * NextWord and PrevWord move on from that stored position and cross into the next or previous
 * section when GetEntryByIndex returns null. Explanations are cut out of m_chDic using offsets
 * from m_shIdx.
 */
package com.velberia.searchengine;

import android.content.Context;
import android.util.Log;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchEngine {

    protected Context mContext;
    /**
     * EDictNoError and EDictExactMatch share 0, and EDictInvalidIndex and EDictBackward share -1,
     * so callers cannot tell these apart by value alone.
     */
    public final static int EDictNoError = 0;
    /* Do find a match */
    public final static int EDictExactMatch = 0;
    /* Close match */
    public final static int EDictCloseMatch = 1;

    public final static int EDictNotFound = -2;

    public final static int EDictInvalidIndex = -1;

    public final static int EDictBadDatabase = -3;
    public final static int EDictOutOfMemory = -4;
    public final static int EDictNotIndex = -5;
    public final static int EIdxFileNotFound = -6;
    public final static int EDictBackward = -1;
    public final static int EDictForward = 1;
    private final String TAG = "SearchEngine";
    /**
     * Set only by LoadDic. Every lookup method dereferences it, so LoadDic must run before any of
     * them.
     */
    private DicInfo mDicInfo;
    /**
     * Holds the headword last matched by the offset-table search. It is cleared when GetNextDic or
     * GetPrevDic changes section.
     */
    protected String m_strWord = null;
    /**
     * Position last probed by the offset-table search, matched or not. GetIndexByStr copies it
     * into the DicInfo's m_nIndex.
     */
    private int m_nWordIdx = 0;

    // Constructor of this class;
    public SearchEngine(Context context) {
        mContext = context;
    }

    protected void LoadDic(DicInfo dicInfo) {
        mDicInfo = dicInfo;
    }

    /**
     * The section is chosen and loaded through LoadDictData before the entry search, because
     * GetIndexByStr reads that section's offset table and data. Returns the headword at the
     * position found.
     */
    protected String FindWord(String str) {
        Log.v(TAG, "FindWord:" + str);
        int index = GetDictionary(str);
        mDicInfo.LoadDictData(index);
        mDicInfo.m_nIndex = GetIndexByStr(str);
        return GetEntryByIndex(mDicInfo.m_nIndex);
    }

    /**
     * Steps one entry back. If that falls before the section start, it switches to the previous
     * section, or loads the last section when already at the first. It then takes the last entry,
     * as given by nNumList, of the current section.
     */
    public String PrevWord() {
        mDicInfo.m_nIndex--;
        String temp = GetEntryByIndex(mDicInfo.m_nIndex);
        if (null == temp) { // Previous dict
            if (!GetPrevDic(mDicInfo.getDicIdx())) {
                mDicInfo.LoadDictData(mDicInfo.nNumList.length - 1);
            }
            mDicInfo.m_nIndex = mDicInfo.nNumList[mDicInfo.getDicIdx()] - 1;
            temp = GetEntryByIndex(mDicInfo.m_nIndex);
        }
        return temp;
    }

    /**
     * Steps one entry forward. Past the end of a section it moves to the next section, or back to
     * section 0 when setNextDicIdx reports none left, and restarts at entry 0, so repeated calls
     * cycle through the whole dictionary.
     */
    public String NextWord() {
        mDicInfo.m_nIndex++;
        String temp = GetEntryByIndex(mDicInfo.m_nIndex);
        if (null == temp) { /* Next dict */
            Log.d("temp", "mDicInfo.getDicIdx()=" + mDicInfo.getDicIdx());
            if (mDicInfo.setNextDicIdx() < 0) {
                mDicInfo.setDicIdx(0);
            }
            mDicInfo.m_nIndex = 0;
            temp = GetEntryByIndex(mDicInfo.m_nIndex);
        }
        return temp;
    }

    protected int GetDictionary(String strWordIndex) {
        return BinarySearch(mDicInfo.strList, strWordIndex);
    }

    /**
     * Returns EDictBadDatabase when the dictionary is disabled. Otherwise it returns the last
     * probed position: the match when one is found, and a nearby entry when not, since the boolean
     * result of the search is not checked here.
     */
    protected int GetIndexByStr(String strWord) {
        if (!mDicInfo.getEnable())
            return EDictBadDatabase;

        /* Find the word offset in current index section. */
        BinarySearch(mDicInfo.m_shIdx, strWord, mDicInfo.m_chDic);
        // when find whole word explain, set this
        mDicInfo.m_nIndex = m_nWordIdx;

        return m_nWordIdx;
    }

    /**
     * Closest match: the exact entry, or, for a word between two headwords, the later one when the
     * word is a prefix of it and the earlier one otherwise.
     */
    protected int GetMatchByStr(String strWord) {
        if (!mDicInfo.getEnable())
            return EDictBadDatabase;
        /* Find the word offset in the dictionary */
        int index = BinaryStrSearch(mDicInfo.m_StrIdx, strWord);
        // when find word forward explain, set this
        mDicInfo.m_nIndex = index;
        return index;

    }

    /**
     * Returns the explanation for an exact headword, or null when the dictionary is disabled, the
     * word is not found, or the offset table or data is missing. Each m_shIdx value is halved to
     * give a char position in m_chDic. Example: offsets 0, 20, 50 and index 1 give start 10 and
     * end 25, so chars 10 to 24 are copied.
     */
    protected String GetExplainByIndex(String str) {
        String explain;
        if (!mDicInfo.getEnable())
            return null;

        int index = BinaryExactStrSearch(mDicInfo.m_StrIdx, str);
        // Stored even on a miss, so m_nIndex then becomes EDictInvalidIndex.
        mDicInfo.m_nIndex = index;
        if (index < 0)
            return null;

        if (mDicInfo.m_shIdx == null || mDicInfo.m_chDic == null)
            return null;
        int nStart = mDicInfo.m_shIdx[index].intValue() / 2;
        int nLast = nStart;
        if (mDicInfo.m_shIdx.length > (index + 1))
            nLast = mDicInfo.m_shIdx[index + 1].intValue() / 2;
        else {
            // last entry: it ends before the next '+' or at the end of the data
            int t = 1;
            // Example: start 25 with the first '+' at char 30 leaves nLast at 29, so chars 25 to
            // 28 are copied.
            while (true) {
                if ((nStart + t) >= mDicInfo.m_chDic.length) {
                    break;
                }
                if (mDicInfo.m_chDic[nStart + t] == '+') {

                    break;
                } else
                    nLast++;
                t++;
            }
        }
        char pStr[] = new char[nLast - mDicInfo.m_shIdx[index].intValue() / 2];

        for (int i = 0; i < pStr.length; i++) {
            pStr[i] = mDicInfo.m_chDic[mDicInfo.m_shIdx[index].intValue() / 2
                    + i];
        }

        explain = new String(pStr);
        return explain;
    }

    /**
     * Unlike the string overload, the end is always found by scanning for the next '+' or the end
     * of the data, not from the following offset. nPos must be a valid index into m_shIdx.
     */
    protected String GetExplainByIndex(int nPos) {
        String explain;

        if (mDicInfo.m_shIdx == null || mDicInfo.m_chDic == null)
            return null;

        int nStart = mDicInfo.m_shIdx[nPos].intValue() / 2;
        int nLast = nStart;

        int x = 0;
        while (true) {
            if ((nStart + x + 1) >= mDicInfo.m_chDic.length)
                break;
            if (mDicInfo.m_chDic[nStart + x + 1] == '+') {
                break;
            } else {
                nLast++;
            }
            x++;
        }

        char pStr[] = new char[nLast - mDicInfo.m_shIdx[nPos].intValue() / 2];

        for (int i = 0; i < pStr.length; i++) {
            pStr[i] = mDicInfo.m_chDic[mDicInfo.m_shIdx[nPos].intValue() / 2
                    + i];
        }

        explain = new String(pStr);
        return explain;

    }

    /**
     * Exact binary search over an array sorted by String.compareTo. Returns the index, or
     * EDictInvalidIndex, also for a null or empty array. The loop stops once the bounds are
     * adjacent, so nLast is compared afterwards. Example: ["a", "c", "e"] with "e" probes "c",
     * sets nEarly to 1, exits and matches index 2; "d" exits the same way and returns -1.
     */
    private static int BinaryExactStrSearch(String[] strInS, String str) {
        int nEarly, nLast, nMid, nLen;

        if (strInS == null)
            return EDictInvalidIndex;

        if (strInS.length == 0)
            return EDictInvalidIndex;

        nLen = strInS.length;
        nEarly = 0;
        nLast = nLen - 1;

        do {
            nMid = (nEarly + nLast) / 2;
            int b = str.compareTo(strInS[nMid]);
            if (b < 0) {
                // If the probe at the lower bound is still too large, no entry can match.
                if (nMid == nEarly)
                    return EDictInvalidIndex;
                nLast = nMid;
            } else if (b > 0) {
                if (nMid == nLast)
                    return EDictInvalidIndex;
                nEarly = nMid;
            } else
                return nMid;
        } while ((nMid + 1) != nLast);
        nMid = nLast;
        if (str.compareTo(strInS[nMid]) == 0)
            return nMid;

        return EDictInvalidIndex;
    }

    /**
     * Closest-match search. Returns i when str equals strInS[i] or lies between strInS[i] and
     * strInS[i + 1], moving to i + 1 when str is a prefix of strInS[i + 1]. A word below the first
     * entry gives 0, and when the probe reaches the second-last slot without a hit, the last index
     * is returned. Example: ["ant", "bee", "cat", "dog"] with "ca" probes "bee", finds "ca" before
     * "cat", cuts "cat" to "ca" and returns 2.
     */
    private static int BinaryStrSearch(String[] strInS, String str) {
        int nEarly, nLast, nMid, nLen;

        nLen = strInS.length;
        nEarly = 0;
        nLast = nLen - 1;

        nMid = 0;
        /* Do binary search */
        while (nMid != (strInS.length - 2)) {
            nMid = (nEarly + nLast) / 2;
            int a = str.compareTo(strInS[nMid]);
            int b = str.compareTo(strInS[nMid + 1]);
            if (a == 0) { /* find a match */
                return nMid;
            } else if ((a > 0) && (b < 0)) { /* find a match */
                String word = strInS[nMid + 1];
                // Both strings are cut to the shorter length, so the comparison tests a prefix;
                // only the local copies change.
                if (str.length() > word.length())
                    str = str.substring(0, word.length());
                else
                    word = word.substring(0, str.length());
                if (word.compareTo(str) == 0)
                    return nMid + 1;
                return nMid;

            } else {
                if (a < 0) {
                    if (nMid == 0)
                        return nMid;

                    nLast = nMid;
                } else if (a > 0) // a>0
                    nEarly = nMid;
                /* No match */
            }
        }
        return (strInS.length - 1);

    }

    /**
     * Chooses a section: returns i with strInS[i] <= findWord < strInS[i + 1], 0 for a word below
     * the first head, and the last index for a word beyond the last head. Arrays of five or fewer
     * entries use a linear scan; for example, ["b", "d", "f"] gives 1 for "e", 0 for "a" and 2 for
     * "z". An empty array gives 0.
     */
    private static int BinarySearch(String[] strInS, String findWord) {
        int index = 0;
        int nLast = strInS.length - 1;
        if (strInS.length > 5) { // binary Chop
            index = 0;
            int m_nIndex = 0;
            while (m_nIndex != strInS.length - 2) {
                m_nIndex = (index + nLast) / 2;
                int a = findWord.compareTo(strInS[m_nIndex]);// 比较前后两个词的大小；
                int b = findWord.compareTo(strInS[m_nIndex + 1]);
                if ((a == 0) || ((a > 0) && (b < 0))) { /* find a match */
                    return m_nIndex;
                } else if (a < 0) {
                    if (m_nIndex == 0)
                        return m_nIndex;
                    else
                        nLast = m_nIndex;
                } else if (a > 0)
                    index = m_nIndex;
            }
            index = strInS.length - 1;
        } else { // sequence search
            for (index = 0; index < strInS.length; index++) {
                int a = findWord.compareTo(strInS[index]);
                if (a == 0)
                    return index;
                else if (a < 0)
                    break;
            }
            if (index > 0) {
                index--;
            } else {
                index = 0;
            }
        }
        return index;
    }

    private String GetNextEntry(int index) {
        int nIndex;

        nIndex = index + 1;
        if (nIndex >= mDicInfo.nNumList.length)
            return null;

        return GetEntryByIndex(nIndex);
    }

    /**
     * Moves to the following section and resets the word cursor to its first entry. Returns false,
     * changing nothing, when dict is already the last index of strList.
     */
    private boolean GetNextDic(int dict) {
        if ((dict + 1) < mDicInfo.strList.length) {
            mDicInfo.setDicIdx(mDicInfo.getDicIdx() + 1);
            m_nWordIdx = 0;
            m_strWord = null;
            return true;
        }
        return false;
    }

    private String GetPrevEntry(int index) {
        int nIndex;

        nIndex = index - 1;
        if (nIndex < 0)
            return null;

        return GetEntryByIndex(nIndex);
    }

    /**
     * Moves one section back and points the word cursor at that section's last entry, taken from
     * nNumList. Returns false at section 0.
     */
    private boolean GetPrevDic(int dict) {
        if (dict - 1 >= 0) {
            mDicInfo.setDicIdx(mDicInfo.getDicIdx() - 1);
            m_nWordIdx = mDicInfo.nNumList[mDicInfo.getDicIdx()] - 1;
            m_strWord = null;
            return true;
        }
        return false;
    }

    /**
     * Returns null for a disabled dictionary or any position outside m_StrIdx, including
     * negatives. NextWord and PrevWord rely on this null to detect a section boundary.
     */
    protected String GetEntryByIndex(int nPos) {
        if (!mDicInfo.getEnable())
            return null;
        if (nPos >= 0 && mDicInfo.m_StrIdx.length > nPos)
            return mDicInfo.m_StrIdx[nPos];
        else
            return null;

    }

    /**
     * Binary search over the offset table of the loaded section. Each halved offset points at an
     * entry in pDict, whose headword runs from the char after that position up to the next newline
     * (0x0a). Example: offset 40 points at char 20; if char 24 is the first newline, the headword
     * is chars 21 to 23. Returns whether an exact match was found, sets m_strWord only on a match,
     * and always leaves the last probed position in m_nWordIdx.
     */
    private boolean BinarySearch(Integer[] pIdx, String strWord, char[] pDict) {
        int nEarly, nLast, nMid, nLen, nWordLen;
        /* Length of the nput string */
        nWordLen = strWord.length();
        nLen = pIdx.length;

        nEarly = 0;
        nLast = nLen - 1;
        nMid = 0;

        boolean bFind = false;
        String word;
        /* Do binary search in this index file */
        while (true) {
            int w, i, e;
            nMid = (nEarly + nLast) / 2;
            /* Locate the next Index Entry */
            for (w = nMid, i = 0x00; pDict[(pIdx[nMid].intValue()) / 2
                    + i] != 0x0a; w++, i++)
                ;

            /* Find the word offset in current index section. */
            word = new String(pDict, (pIdx[nMid].intValue()) / 2 + 1, w
                    - nMid - 1);// pDict+pIdx[nMid]+1

            e = strWord.compareTo(word);
            if (e == 0) { /* find a match */
                bFind = true;
                // when find whole word explain
                m_strWord = word;
                break;
            } else if (e < 0) {
                nLast = nMid;
            } else if (e > 0) // e>0
            {
                nEarly = nMid;
            }
            // Once the bounds are adjacent or equal, both ends are tested directly, because the
            // midpoint would only repeat nEarly.
            if ((nLast - nEarly) <= 1) {
                nMid = nEarly;
                /* Locate the next Index Entry */
                for (w = nMid, i = 0x00; pDict[(pIdx[nMid].intValue()) / 2
                        + i] != 0x0a; w++, i++)
                    ;
                word = new String(pDict, (pIdx[nMid].intValue()) / 2 + 1,
                        w - nMid - 1);

                if (strWord.compareTo(word) == 0) {
                    bFind = true;
                    m_strWord = word;
                    break;
                }
                nMid = nLast;
                /* Locate the next Index Entry */
                for (w = nMid, i = 0x00; pDict[(pIdx[nMid].intValue()) / 2
                        + i] != 0x0a; w++, i++)
                    ;

                word = new String(pDict, (pIdx[nMid].intValue()) / 2 + 1,
                        w - nMid - 1);

                if (strWord.compareTo(word) == 0) {
                    bFind = true;
                    m_strWord = word;
                }
                break;
            }
        }
        // when find word forward explain, set this
        m_nWordIdx = nMid;
        return bFind;
    }

    private int getWordIndex() {
        return m_nWordIdx;
    }

    /*
     * Get the Language falg
     */
    public int GetLangFlag(String findword) {
        int flag = -1;

        if (findword == null || findword.length() == 0) {
            return -2;
        }
        // letters, digits, ' and the characters up to '.' give 0
        if (findword.charAt(0) > 'z' || findword.charAt(0) < 'a') {
            if (findword.charAt(0) > 'Z' || findword.charAt(0) < 'A') {
                if (findword.charAt(0) > '9' || findword.charAt(0) < '0') {
                    if (findword.charAt(0) != '\'') {
                        if (findword.charAt(0) > '.') {
                            if (findword.charAt(0) > '-') {
                                if (findword.charAt(0) > '$') {
                                    flag = -1;
                                } else {
                                    flag = 0;
                                }
                            } else {
                                flag = 0;
                            }
                        } else {
                            flag = 0;
                        }
                    } else {
                        flag = 0;
                    }
                } else
                    flag = 0;
            } else
                flag = 0;
        } else {
            flag = 0;
        }
        if (-1 == flag) {
            // Chinese characters give 1
            if (findword.charAt(0) >= 0x3400 && findword.charAt(0) <= 0x4db5
                    || findword.charAt(0) >= 0x4e00
                    && findword.charAt(0) <= 0x9fa5
                    || findword.charAt(0) >= 0x9fa6
                    && findword.charAt(0) <= 0x9fbb
                    || findword.charAt(0) >= 0x9f00
                    && findword.charAt(0) <= 0xfa2d
                    || findword.charAt(0) >= 0xfa30
                    && findword.charAt(0) <= 0xfa6a
                    || findword.charAt(0) >= 0xfa70
                    && findword.charAt(0) <= 0xfad9) {
                flag = 1;
            }
        }
        return flag;
    }

    /*
     * Look the word up in the cap word list and return its capitalised form;
     * falls back to the lower case word.
     */
    public String getCapWord(String word) {
        String cap = word.toLowerCase();
        // When setCapDicIdx reports a negative index, the lowercased word is returned untouched.
        if (mDicInfo.setCapDicIdx(BinarySearch(mDicInfo.mCapWordList, cap)) >= 0) {
            String explianInfo = GetExplainByIndex(cap);
            StringTokenizer stringTokenizer = null;
            if (explianInfo != null) {
                stringTokenizer = new StringTokenizer(explianInfo, "\n");
                while (stringTokenizer.hasMoreTokens()) {
                    String token = stringTokenizer.nextToken();
                    // StringTokenizer never returns empty tokens, so charAt(0) always has a
                    // character here.
                    if (token.charAt(0) == '&') {
                        String[] cap_new = token.substring(1).split(",");
                        if (1 == cap_new.length) {
                            cap = cap_new[0];
                            continue;
                        }
                        String regEx = "[A-Z]+";
                        Pattern p = Pattern.compile(regEx);
                        Matcher m = p.matcher(cap_new[cap_new.length - 1]);
                        if (!m.find(0)) {
                            cap = cap_new[cap_new.length - 1];
                        } else {
                            Boolean hasKeyword = false;
                            for (int k = 0; k < cap_new.length; k++) {
                                if (cap_new[k].equals(word))
                                    hasKeyword = true;
                            }
                            if (hasKeyword)
                                return word;
                            else
                                cap = cap_new[0];
                        }
                    }
                }
            }
        }
        return cap;
    }
}
