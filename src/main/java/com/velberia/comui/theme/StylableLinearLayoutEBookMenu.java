/*
 * Colours a menu row's background by play state and press state. setBackgroundResource(int,
 * boolean) loads a background and fills and outlines it with the playing or the default colour.
 * drawableStateChanged switches between the default and pressed colours while the row is not
 * playing. The playing flag changes only through that two-argument setter, so callers must use it
 * whenever the play state changes.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class StylableLinearLayoutEBookMenu extends LinearLayout {
    private int mDefaultColorID = -1;  //默认颜色
    private int mPlayingColorID = -1;  //播放绘制中的颜色
    private int mPressedColorID = -1;  //按下时的背景图颜色
    private boolean mIsPlaying = false; //辅助变量，是否正在播放

    public StylableLinearLayoutEBookMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        mDefaultColorID = array.getResourceId(19, -1);
        mPressedColorID = array.getResourceId(22, -1);
        mPlayingColorID = array.getResourceId(21, -1);
        array.recycle();
        // Runs after the ids are read, using the same attributes.
        ThemeUtil.applySingleStateTheme(this, context, attrs);
    }

    public StylableLinearLayoutEBookMenu(Context context) {
        this(context, null);
    }

    //改写setBackgroundResource()方法，是为了在setBackground的时候能知道播放状态，从而选取相应的播放绘制中色值
    public void setBackgroundResource(int resid, boolean isPlaying) {
        // The background is replaced first, so the recolouring below goes to the new drawable.
        setBackgroundResource(resid);
        mIsPlaying = isPlaying;
        Drawable drawable = getBackground();
        if (drawable != null && drawable instanceof GradientDrawable) {
            // mutate gives this view its own drawable state, so recolouring does not alter other
            // views that share the same resource.
            drawable = drawable.mutate();
            // The stroke is 1 px in the same colour as the fill, so the outline blends in. If the
            // needed id is -1, the drawable keeps its resource colours.
            if (isPlaying && mPlayingColorID != -1) {
                GradientDrawable gadient = (GradientDrawable) drawable;
                gadient.setColor(getResources().getColor(mPlayingColorID));
                gadient.setStroke(1, getResources().getColor(mPlayingColorID));
            } else if (!isPlaying && mDefaultColorID != -1) {
                GradientDrawable gadient = (GradientDrawable) drawable;
                gadient.setColor(getResources().getColor(mDefaultColorID));
                gadient.setStroke(1, getResources().getColor(mDefaultColorID));
            }
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // While playing, press feedback is suppressed so the playing colour stays visible.
        if (mDefaultColorID == -1 || mPressedColorID == -1 || mIsPlaying) {
            return;
        }

        Drawable drawable = getBackground();
        if (drawable == null) {
            return;
        }
        drawable = drawable.mutate();
        if (drawable instanceof GradientDrawable) {
            if (!isPressed()) {
                GradientDrawable gadient = (GradientDrawable) drawable;
                gadient.setColor(getResources().getColor(mDefaultColorID));
                gadient.setStroke(1, getResources().getColor(mDefaultColorID));
            } else {
                GradientDrawable gadient = (GradientDrawable) drawable;
                gadient.setColor(getResources().getColor(mPressedColorID));
                gadient.setStroke(1, getResources().getColor(mPressedColorID));
            }
        } else {
            // A background that is not a gradient gets an SRC_ATOP colour filter instead, which
            // recolours its opaque pixels.
            if (!isPressed()) {
                drawable.setColorFilter(getResources().getColor(mDefaultColorID), PorterDuff.Mode.SRC_ATOP);
            } else {
                drawable.setColorFilter(getResources().getColor(mPressedColorID), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

}
