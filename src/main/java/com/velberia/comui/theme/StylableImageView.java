/*
 * Switches the GradientDrawable fill of an ImageView between two attribute-configured colors,
 * chosen by whether voice content is present.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velberia.R;

public class StylableImageView extends ImageView {
    private int mDefaultColorID = -1;
    private int mHasVoiceColorID = -1;

    public StylableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        //有语音、朗读按钮、录音按钮单一状态没有切换的背景色
        mDefaultColorID = mTypedArray.getResourceId(19, -1);
        //有语音、朗读按钮、录音按钮加上背景
        mHasVoiceColorID = mTypedArray.getResourceId(22, -1);
        mTypedArray.recycle();
    }

    public StylableImageView(Context context) {
        // Null attrs make both lookups return -1, so setBackgroundColorFilter changes nothing.
        this(context, null);
    }

    /**
     * The flag picks exactly one id. If that id is -1, the fill stays as it was and the other id
     * is not used as a fallback.
     */
    public void setBackgroundColorFilter(boolean hasVoice) {
        final Drawable d = getBackground();
        if ((d != null) && d instanceof GradientDrawable) {
            GradientDrawable bgShape = (GradientDrawable) d;
            if (hasVoice && (mHasVoiceColorID != -1)) {
                //加背景
                bgShape.setColor(getResources().getColor(mHasVoiceColorID));
            } else if (!hasVoice && mDefaultColorID != -1) {
                //不加背景
                bgShape.setColor(getResources().getColor(mDefaultColorID));
            }

        }
    }
}
