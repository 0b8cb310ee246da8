/*
 * Html tag handler that paints a background color behind text enclosed in Khighlight tags, matched
 * case-insensitively, and ignores KPreTag.
 */
package com.velberia.comui;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import org.xml.sax.XMLReader;

/** 用于处理highlight都标签, 把textview某一段文字设为高亮背景色 */
public class NewHighlightTagHandler implements Html.TagHandler {

    private Context mContext;
    private int mStart;
    private int mEnd;
    private int mTextColor;
    private float mTextSize;

    public NewHighlightTagHandler(Context context, float textSize, int textColor) {
        mContext = context;
        mTextColor = textColor;
        mTextSize = textSize;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equals("KPreTag")) {
            return;
        } else if (tag.equalsIgnoreCase("Khighlight")) {
            if (opening) {
                mStart = output.length();
            } else {
                mEnd = output.length();
                output.setSpan(new BackgroundColorSpan(mTextColor), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
