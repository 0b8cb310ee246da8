/*
 * Colours the text between custom KFont tags with the theme's color_11 when HTML is parsed with
 * Html.fromHtml. It records where a tag opens and applies a ForegroundColorSpan when the tag
 * closes, and it ignores KPreTag.
 */
package com.velberia.course.livemediaplayer;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.course.R;

import org.xml.sax.XMLReader;

public class LiveUserCommentHandler implements Html.TagHandler {

    private Context mContext;
    /**
     * One start offset is shared by all tags, so a nested KFont overwrites the outer tag's start.
     */
    private int mStart, mEnd;

    public LiveUserCommentHandler(Context context) {
        mContext = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // KPreTag is matched only so it produces no styling.
        if (tag.equals("KPreTag")) {

        } else if (tag.equals("KFont")) {
            if (opening) {
                mStart = output.length();
            } else {
                mEnd = output.length();
                output.setSpan(new ForegroundColorSpan(ThemeUtil.getThemeColor(mContext, R.color.color_11)), mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
