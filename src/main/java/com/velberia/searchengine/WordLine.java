/*
 * Collects the lookup result for one input word: explanations paired by position with the
 * dictionary each came from, plus several public string lists that this code only clears.
 * setInputStr starts a new word and empties every list but leaves the voice flag as it is.
 */
package com.velberia.searchengine;

import java.util.Vector;

public class WordLine {
    /**
     * Parallel to m_expList: index i in both belongs to the same result, which ExplainAt and
     * DictAt rely on.
     */
    private Vector<DicInfo> m_dictList;
    private Vector<String> m_expList;
    public Vector<String> m_exampleList;// 例句
    public Vector<String> m_synList;// 同义词
    public Vector<String> m_antList;// 反义词
    public Vector<String> m_typeList;// 词形变化
    public Vector<String> m_explianList;// 词性和词义
    public String m_word; // 输入的词
    public boolean m_hasVoice;
    public String m_phonetic; // 音标

    public WordLine() {
        m_hasVoice = false;
        m_dictList = new Vector<DicInfo>();
        m_expList = new Vector<String>(2);
        m_exampleList = new Vector<String>(10);
        m_synList = new Vector<String>(30);
        m_antList = new Vector<String>(30);
        m_typeList = new Vector<String>(10);
        m_explianList = new Vector<String>(10);
    }

    public void setInputStr(String word) {
        m_word = word;
        m_dictList.removeAllElements();
        m_expList.removeAllElements();
        m_exampleList.removeAllElements();
        m_synList.removeAllElements();
        m_antList.removeAllElements();
        m_explianList.removeAllElements();
        m_typeList.removeAllElements();
        m_phonetic = "";
    }

    public String getInputStr() {
        return m_word;
    }

    public String ExplainAt(int nIndex) {
        return m_expList.elementAt(nIndex).toString();
    }

    public DicInfo DictAt(int nIndex) {
        return m_dictList.elementAt(nIndex);
    }

    public int size() {
        return m_dictList.size();
    }

    /**
     * Keeps only text that splits into at least two lines. String.split drops trailing empty
     * strings, so "noun\n" gives one part and is rejected, while "noun\nfruit" is kept. Returns
     * the count after the call.
     */
    public int add(DicInfo di, String str) {
        if (str.contains("\n")) {
            String[] explianInfo = str.split("\n");
            if (explianInfo.length >= 2) { // no empty phonetic and explian
                m_dictList.addElement(di);
                m_expList.addElement(str);
            }
        }
        return m_expList.size();
    }

    /**
     * The dictionary must be present, because otherwise indexOf returns -1 and removeElementAt
     * throws. Only the first matching pair is removed.
     */
    public void delDicInfo(DicInfo mDicInfo) {
        int dict_idx = m_dictList.indexOf(mDicInfo);
        m_expList.removeElementAt(dict_idx);
        m_dictList.removeElement(mDicInfo);
    }

    public void setVoice(boolean bl) {
        m_hasVoice = bl;
    }

    public boolean hasVoice() {
        return m_hasVoice;
    }
}
