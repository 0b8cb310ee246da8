/*
 * ImageView that switches a GradientDrawable background between two fills read from ThemeTool:
 * solidColor as the default and solidColorPressed as the color used when voice is present. Callers
 * choose one with setBackgroundColorFilter; nothing is colored at construction.
 */
package com.velberia.ciba.ui.library.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.velberia.ciba.ui.library.R;

@Deprecated
public class StylableImageView extends AppCompatImageView {

    private int mDefaultColorID = -1;
    private int mHasVoiceColorID = -1;

    public StylableImageView(Context context) {
        this(context, null);
    }

    public StylableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        mDefaultColorID = typedArray.getResourceId(R.styleable.ThemeTool_solidColor, -1);
        mHasVoiceColorID = typedArray.getResourceId(R.styleable.ThemeTool_solidColorPressed, -1);
        typedArray.recycle();
    }

    /**
     *
     * @param hasVoiceColorFilter true:使用有语音时的背景色
     *                            false:使用默认背景色
     */
    public void setBackgroundColorFilter(boolean hasVoiceColorFilter) {
        Drawable drawable = getBackground();
        if (drawable != null) {
            if (drawable instanceof GradientDrawable) {
                // If the chosen id is -1, or the background is not a GradientDrawable, the
                // background keeps its current color. For example, passing true with no
                // solidColorPressed set changes nothing.
                if (hasVoiceColorFilter && mHasVoiceColorID != -1) {
                    ((GradientDrawable)drawable).setColor(getResources().getColor(mHasVoiceColorID));
                } else if (!hasVoiceColorFilter && mDefaultColorID != -1) {
                    ((GradientDrawable)drawable).setColor(getResources().getColor(mDefaultColorID));
                }
            }
        }
    }
}
