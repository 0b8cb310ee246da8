package com.velberia.ciba.ui.library.theme.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可以换肤的 SeekBar，支持进度条背景色、进度、第二进度换肤: the ui library's name for
 * {@link com.velberia.comui.theme.StylableSeekBar}, which reads the same ThemeTool attributes.
 */
public class StylableSeekBar extends com.velberia.comui.theme.StylableSeekBar {

    public StylableSeekBar(Context context) {
        // Passes null attributes, so a bar built in code reads no theme attributes from XML.
        this(context, null);
    }

    public StylableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
