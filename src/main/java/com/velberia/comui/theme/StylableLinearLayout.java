/*
 * Themes a LinearLayout background with default, pressed and playing colors from ThemeTool
 * attributes. The default color is scaled by a configurable alpha. setBackgroundResource with a
 * playing flag swaps the background and sets its fill and 1-pixel stroke. drawableStateChanged
 * adds a SRC_ATOP filter for pressed or normal, but only while not playing, so the playing color
 * is not covered. Other methods let callers override the filter or the stroke color directly.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.util.ThemeUtil;

public class StylableLinearLayout extends LinearLayout {
    private int mDefaultColorID = -1;
    private int mPlayingColorID = -1;
    private int mPressedColorID = -1;
    /**
     * Alpha from 0 to 1 applied only to the default color. It defaults to 1, which is fully
     * opaque.
     */
    private float mSolidColorAlpha = 1.0f;
    /**
     * Set by setBackgroundResource(int, boolean). While true, drawableStateChanged leaves the
     * background unfiltered.
     */
    private boolean mIsPlaying = false;


    public StylableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);

        //背景的颜色
        mDefaultColorID = mTypedArray.getResourceId(19, -1);

        //被点击时背景
        mPressedColorID = mTypedArray.getResourceId(22, -1);
        //正在播放的时候的背景
        mPlayingColorID = mTypedArray.getResourceId(21, -1);

        //背景颜色的透明度
        mSolidColorAlpha = mTypedArray.getFloat(20, 1.0f);
        mTypedArray.recycle();

        //设置单色status的主题支持
        ThemeUtil.applySingleStateTheme(this, context, attrs);
    }

    public StylableLinearLayout(Context context) {
        this(context, null);
    }

    public void setBackgroundResource(int resid, boolean isPlaying) {
        setBackgroundResource(resid);
        mIsPlaying = isPlaying;

        Drawable d = getBackground();
        if ((d != null) && d instanceof GradientDrawable) {
            if (isPlaying && mPlayingColorID != -1) {
                GradientDrawable bgShape = (GradientDrawable) d;
                // Any earlier SRC_ATOP filter would paint over the playing fill, so it is cleared
                // before the fill is set.
                bgShape.clearColorFilter();
                bgShape.setColor(getColor(mPlayingColorID, 1.0f));
                bgShape.setStroke(1, getColor(mPlayingColorID, 1.0f));
            } else if (!isPlaying && mDefaultColorID != -1) {
                GradientDrawable bgShape = (GradientDrawable) d;
                // The non-playing colors use mSolidColorAlpha, while the playing colors are always
                // opaque.
                bgShape.setColor(getColor(mDefaultColorID, mSolidColorAlpha));
                bgShape.setStroke(1, getColor(mDefaultColorID, mSolidColorAlpha));
            }
        }
    }

    /**
     * 动态修改solid颜色
     *
     * @param color 背景的过滤颜色
     */
    public void setBackgroundSolidColor(int color) {
        // Works on any drawable type. Because SRC_ATOP covers every visible pixel, the stroke also
        // takes this color.
        Drawable d = getBackground();
        if (d != null) {
            d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        }
    }


    /**
     * 动态修改stroke颜色
     *
     * @param color 边框颜色
     */
    public void setBackgroundStrokeColor(int color) {
        Drawable d = getBackground();
        if (d instanceof GradientDrawable) {
            GradientDrawable bgShape = (GradientDrawable) d;
            // The stroke is always 1 pixel wide, and a background that is not a GradientDrawable
            // is ignored.
            bgShape.setStroke(1, color);

        }
    }


    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The tint runs only when both the default and pressed ids are set.
        if (mDefaultColorID != -1 && mPressedColorID != -1) {
            if (!mIsPlaying) {
                Drawable d = getBackground();
                if (d == null)
                    return;
                if (!isPressed()) {
                    //加一个filter
                    Drawable drawable = getBackground();
                    if (drawable != null) {
                        drawable.setColorFilter(getColor(mDefaultColorID, mSolidColorAlpha), PorterDuff.Mode.SRC_ATOP);
                    }
                } else {
                    //被点击时背景色
                    //加一个filter
                    Drawable drawable = getBackground();
                    if (drawable != null) {
                        drawable.setColorFilter(getColor(mPressedColorID, 1.0f), PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        }

    }

    /**
     * Replaces the resource color's own alpha. Example: alpha 0.5 gives (int) 127.5 = 127, so the
     * color keeps its red, green and blue values at alpha 127.
     */
    private int getColor(int colorRes, float alpha) {
        int color = getResources().getColor(colorRes);
        return Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }
}
