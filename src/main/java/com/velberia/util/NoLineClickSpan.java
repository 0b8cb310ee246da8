/*
 * A clickable text span that, when tapped, passes its stored text to an ISearchable search; it
 * draws in a chosen color, with the underline on or off.
 */
package com.velberia.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velberia.interfaces.ISearchable;

public class NoLineClickSpan extends ClickableSpan {
    String text;
    ISearchable searcher;
    boolean isNoUnderline;
    int color;

    public NoLineClickSpan(String text, ISearchable searcher, boolean isNoUnderline, int color) {
        super();
        this.text = text;
        this.searcher = searcher;
        this.isNoUnderline = isNoUnderline;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(!isNoUnderline);
        if(color != 0){
            ds.setColor(color);
        }else{
            // A color of 0 counts as none given, so opaque white is used; fully transparent black
            // cannot be chosen.
            ds.setColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));
        }
    }

    @Override
    public void onClick(View widget) {
        if (widget != null) {
            // The widget supplies the Context; searcher must not be null.
            searcher.search(widget.getContext(), text, true);
        }
    }
}
