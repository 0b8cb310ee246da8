/*
 * Outlines a layout's shape background in a theme colour and fills it with a colour read from the
 * ThemeTool styleable, transparent by default. setSolidColor and setStrokeColor take resolved
 * colour values, not resource ids. Each of them repaints both the fill and a 1 px stroke from the
 * stored fields.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class StylableRelativeLayoutWithLineForAdBigPic extends RelativeLayout {
	private int mBgColorRes = -1;
	private int mBgStrokeColorRes = -1;
	private int mBgStrokeWidth = -1;
    private int mPressedColorID = -1;

    private int mSolidColor = -1;
    private int mStrokeColor = -1;
	
	public StylableRelativeLayoutWithLineForAdBigPic(Context context, AttributeSet attrs) {
		super(context, attrs);
        // This theme-mapped colour resource for the initial outline is resolved through ThemeUtil
        // in refreshBackground.
        mBgStrokeColorRes = R.color.color_7;
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
		// When the attribute is absent, the fill falls back to the transparent colour resource.
		mSolidColor = getResources().getColor(array.getResourceId(19, R.color.transparent));
		array.recycle();
		refreshBackground();
	}

    public void setSolidColor(int solid_color) {
        this.mSolidColor = solid_color;
        refreshBackgroundColor();
    }

    public void setStrokeColor(int stroke_color) {
        this.mStrokeColor = stroke_color;
        refreshBackgroundColor();
    }

    public StylableRelativeLayoutWithLineForAdBigPic(Context context) {
		this(context, null);
	}
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		
	}

	private void refreshBackground() {
		Drawable drawable = getBackground();
		if (drawable == null) {
			return;
		} else if (drawable instanceof  GradientDrawable) {
			GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            // The themed outline is 1 px at every screen density.
            gradientDrawable.setStroke(1, ThemeUtil.getThemeColor(getContext(), mBgStrokeColorRes));
            gradientDrawable.setColor(mSolidColor);
		}
	}

    /**
     * Both setters end here. A first setSolidColor call therefore also sets the stroke to
     * mStrokeColor, which starts as the int -1 (opaque white as ARGB) and replaces the themed
     * outline.
     */
    private void refreshBackgroundColor(){
        Drawable drawable = getBackground();
        if (drawable == null) {
            return;
        } else if (drawable instanceof  GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setColor(mSolidColor);
            gradientDrawable.setStroke(1, mStrokeColor);
        }
    }

}
