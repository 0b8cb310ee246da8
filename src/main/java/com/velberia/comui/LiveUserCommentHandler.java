/*
 * Html tag handler that colors text inside KFont tags with the theme's color_11 and leaves KPreTag
 * without effect. The start offset is remembered when the tag opens and the span is applied when
 * it closes. KFont tags therefore must not nest: an inner opening tag would overwrite mStart, and
 * the outer span would start at the inner position.
 */
package com.velberia.comui;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

import org.xml.sax.XMLReader;

public class LiveUserCommentHandler implements Html.TagHandler {

    private Context mContext ;

    private int mStart;
    private int mEnd;

    public LiveUserCommentHandler(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if(tag.equals("KPreTag")) {
            //<KPreTag></KPreTag> 标签不做处理，使其不起作用
        }
        else if (tag.equals("KFont")) {
            if (opening) {
                mStart = output.length();
            } else {
                mEnd = output.length();
                output.setSpan(new ForegroundColorSpan(ThemeUtil.getThemeColor(mContext, R.color.color_11)),mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
