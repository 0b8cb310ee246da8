/*
 * Splits a string into ordered pieces, each a word with its surrounding separator text; the
 * constructor does all the splitting and the getters read pieces by index.
 */
package com.velberia.util;

import android.text.TextUtils;

import java.util.ArrayList;

public class EnStringDividerTool {

    private ArrayList<WordBean> mWordBeanArrayList = new ArrayList<>();

    public EnStringDividerTool(String contentString) {
        for (int i = 0; i < contentString.length(); i++) {
            WordBean wordBean = new WordBean();
            // Word characters are ASCII letters, digits, hyphen, straight or curly apostrophe and
            // colon; separators between words go to the previous piece's afterString, so only the
            // first piece can have a beforeString.
            while (i < contentString.length() && !contentString.substring(i, i + 1).matches("[a-zA-Z-'’0-9:]")) {
                wordBean.beforeString = wordBean.beforeString + contentString.substring(i, i + 1);
                i++;
            }
            // For "Hi, there." the pieces are ("", "Hi", ", ") and ("", "there", "."); an empty
            // input gives no pieces.
            while (i < contentString.length() && contentString.substring(i, i + 1).matches("[a-zA-Z-'’0-9:]")) {
                wordBean.realString = wordBean.realString + contentString.substring(i, i + 1);
                i++;
            }
            while (i < contentString.length() && !contentString.substring(i, i + 1).matches("[a-zA-Z-'’0-9:]")) {
                wordBean.afterString = wordBean.afterString + contentString.substring(i, i + 1);
                i++;
            }
            // step back so the loop increment lands on the start of the next word
            if (!TextUtils.isEmpty(wordBean.afterString)) {
                i--;
            }
            mWordBeanArrayList.add(wordBean);
        }
    }


    public int getRealSize() {
        return mWordBeanArrayList.size();
    }

    public WordBean getChild(int childPosition) {
        return mWordBeanArrayList.get(childPosition);
    }

    /**
     * Joining the three strings of every piece in list order rebuilds the input exactly.
     */
    public class WordBean {
        public String beforeString = "";
        public String afterString = "";
        public String realString = "";
    }
}
