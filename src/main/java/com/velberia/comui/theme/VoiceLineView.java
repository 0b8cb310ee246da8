/*
 * Draws a View that fills its whole drawing area with one theme colour, color_7 resolved through
 * ThemeUtil, while its size and shape come from layout.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class VoiceLineView extends View {

    /**
     * Every constructor calls init, so this white default is always replaced before the first
     * draw.
     */
    int mColor = Color.WHITE;

    public VoiceLineView(Context context) {
        super(context);
        init(context);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        mColor = ThemeUtil.getThemeColor(context, R.color.color_7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // drawColor fills the whole canvas clip with no shape or padding.
        canvas.drawColor(mColor);
    }
}
