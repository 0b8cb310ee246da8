/*
 * Custom tag handler for Html parsing that puts a background color span, from theme color
 * color_15, over text wrapped in Khighlight tags. KPreTag and all other tags are passed over
 * without changes. The opening tag records where highlighted text starts; the closing tag applies
 * the span from there to the current end. Only one open highlight is tracked at a time.
 */
package com.velberia.comui;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;

import com.velberia.ciba.base.utils.ColorUtils;
import com.velberia.xiaobai.R;

import org.xml.sax.XMLReader;

public class HighlightTagHandler implements Html.TagHandler {
    private int mTextColor;
    private Context mContext;
    private float mTextSize;
    private int mStart;
    private int mEnd;

    public HighlightTagHandler(Context context, float textSize, int textColor) {
        mContext = context;
        mTextColor = textColor;
        mTextSize = textSize;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equals("KPreTag")) {
            //忽略该标签
        } else if (tag.equals("Khighlight")) {
            if (opening) {
                //开始
                mStart = output.length();
            } else {
                //结束
                mEnd = output.length();
                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(ColorUtils.getColor(mContext, R.color.color_15, 76));
                // Example: output is abc when the tag opens (start 3) and de follows before it
                // closes (end 5), so the span covers de. EXCLUSIVE_EXCLUSIVE keeps text inserted
                // later at either edge outside the highlight.
                output.setSpan(backgroundColorSpan, mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
