/*
 * A text view that uses the application's number typeface.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velberia.Application.KApp;

/**
 * 自定义一个TextView用于显示DINSchrift字体
 */
public class DINSchriftTextView  extends AppCompatTextView {

    public DINSchriftTextView(Context context) {
        this(context, null);
    }

    public DINSchriftTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Set after super, so it replaces any typeface from the XML attributes; the one-argument
        // constructor reaches this point with null attrs.
        this.setTypeface( KApp.getApplication().getNumTypeface());
    }
}
