/*
 * Splits an English string into an ordered list of WordBeans, each a run of word characters with
 * the non-word characters before and after it, so joining every bean's before, real and after text
 * in order rebuilds the input. getRealSize and getChild read the list built once in the
 * constructor.
 */
package com.velberia.dailyfollow;

import android.text.TextUtils;

import java.util.ArrayList;

public class EnStringDividerTool {

    /**
     * Word characters are ASCII letters, digits, hyphen, both apostrophe forms and colon, so
     * "don't", "e-mail" and "10:30" each stay one word.
     */
    private static final String ENGLISH_WORDS_MATCH_STRING = "[a-zA-Z-'’0-9:]";
    private ArrayList<WordBean> mWordBeanArrayList = new ArrayList<WordBean>();

    /**
     * Empty input gives no beans; input of only punctuation gives one bean with an empty
     * realString.
     */
    public EnStringDividerTool(String enString) {
        for (int i = 0; i < enString.length(); i++) {
            WordBean mWordBean = new WordBean();
            //添加前面的非法字符
            while (i < enString.length() && !(enString.substring(i, i + 1).matches(ENGLISH_WORDS_MATCH_STRING))) {
                mWordBean.beforeString += enString.substring(i, i + 1);
                i++;
            }
            //添加真实的字符
            while (i < enString.length() && (enString.substring(i, i + 1).matches(ENGLISH_WORDS_MATCH_STRING))) {
                mWordBean.realString += enString.substring(i, i + 1);
                i++;
            }
            //添加后面的非法字符
            while (i < enString.length() && !(enString.substring(i, i + 1).matches(ENGLISH_WORDS_MATCH_STRING))) {
                mWordBean.afterString += enString.substring(i, i + 1);
                i++;
            }
            // Steps back so the for's i++ does not skip the next word's first letter: in "Hi,
            // you." i reaches 4 ('y'), drops to 3, then returns to 4.
            if (!TextUtils.isEmpty(mWordBean.afterString)) {
                i--;
            }
            mWordBeanArrayList.add(mWordBean);
        }
    }

    public int getRealSize() {
        return mWordBeanArrayList.size();
    }

    public WordBean getChild(int position) {
        return mWordBeanArrayList.get(position);
    }

    public class WordBean {
        public String beforeString = "";
        public String afterString = "";
        public String realString = "";
    }
}
