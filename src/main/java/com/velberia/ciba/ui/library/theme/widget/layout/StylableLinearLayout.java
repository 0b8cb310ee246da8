/*
 * A LinearLayout that tints its background from colour resources read from the ThemeTool
 * attributes: one colour for the default state, one for pressed and one for a playing state.
 * drawableStateChanged applies the default or pressed colour as a SRC_ATOP colour filter when the
 * view's state changes. setBackgroundResource(int, boolean) swaps the background and, for a
 * GradientDrawable, paints its fill and stroke directly. The mIsPlaying flag set by that method is
 * read by drawableStateChanged, which stops filtering while it is true, so a press does not paint
 * over the playing colour.
 */
package com.velberia.ciba.ui.library.theme.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

@Deprecated
public class StylableLinearLayout extends LinearLayout{
	/**
	 * Colour resource ids from XML; -1 means the attribute was absent and disables every branch
	 * that needs that id.
	 */
	private int mDefaultColorID = -1;
	private int mPlayingColorID = -1;
	private int mPressedColorID = -1;
	/**
	 * Alpha fraction for the default colour, from 0 to 1; getColor scales it to 0..255.
	 */
	private float mSolidColorAlpha = 1.0F;
	
	/**
	 * Written by setBackgroundResource(int, boolean) and read by drawableStateChanged to suppress
	 * press filtering.
	 */
	private boolean mIsPlaying = false;
	
	public StylableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray typedarry = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
		mDefaultColorID =  typedarry.getResourceId(R.styleable.ThemeTool_solidColor, -1);
		mPressedColorID = typedarry.getResourceId(R.styleable.ThemeTool_solidColorPressed, -1);
		mPlayingColorID = typedarry.getResourceId(R.styleable.ThemeTool_solidColorPlaying, -1);
		mSolidColorAlpha = typedarry.getFloat(R.styleable.ThemeTool_solidColorAlpha, 1.0f);
		typedarry.recycle();
		
		ThemeUtil.applySingleStateTheme(this, context, attrs);
	}
	
	public StylableLinearLayout(Context context) {
		this(context, null);
	}

	/**
	 * 设置背景
	 * @param resid
	 */
	public void setBackgroundResource(int resid, boolean isPlaying){
		setBackgroundResource(resid);
		mIsPlaying = isPlaying;
		Drawable background = getBackground();
		if(background != null && background instanceof GradientDrawable){
			GradientDrawable gradientDrawable = (GradientDrawable)background;
			// The playing colour is used fully opaque, and the old colour filter is cleared first,
			// because a filter left by an earlier press would otherwise tint over the new fill.
			if(isPlaying && mPlayingColorID != -1){
				gradientDrawable.clearColorFilter();
				gradientDrawable.setColor(getColor(mPlayingColorID, 1.0F));
				gradientDrawable.setStroke(1, getColor(mPlayingColorID, 1.0F));
			}
			else if(!isPlaying && mDefaultColorID != -1){
				gradientDrawable.setColor(getColor(mDefaultColorID, mSolidColorAlpha));
				gradientDrawable.setStroke(1, getColor(mDefaultColorID, mSolidColorAlpha));
			}
		}
	}

	/**
	 * 设置背景
	 * @param pressedColor
	 */
	public void setBackgroundSolidColor(int pressedColor) {
        // Takes a colour value, not a resource id. SRC_ATOP tints the whole drawable, including
        // its stroke, and the next drawableStateChanged replaces this filter when both colour ids
        // are set and the view is not playing.
        Drawable background = getBackground();
        if (background != null) {
        	background.setColorFilter(pressedColor, PorterDuff.Mode.SRC_ATOP);
        }
    }


	/**
	 * Only a GradientDrawable background gets the new 1px stroke; other backgrounds are left
	 * unchanged.
	 */
	public void setBackgroundStrokeColor(int pressedColor) {
		Drawable background = getBackground();
		if (background instanceof GradientDrawable) {
			GradientDrawable gradientDrawable = (GradientDrawable) background;
			gradientDrawable.setStroke(1, pressedColor);
		}

	}

	
	@Override
	protected void drawableStateChanged() {
        super.drawableStateChanged();
        
    	// 播放状态下不做颜色过滤
    	if(mDefaultColorID == -1 || mPressedColorID == -1 || mIsPlaying){
			return;
		}
        
        Drawable selector = this.getBackground();
		if (selector != null) {
			if (!this.isPressed()) {
				selector.setColorFilter(getColor(mDefaultColorID, mSolidColorAlpha), PorterDuff.Mode.SRC_ATOP);
			}else{
				selector.setColorFilter(getColor(mPressedColorID, 1.0F), PorterDuff.Mode.SRC_ATOP);
			}
		}
    }
	
	/**
	 * Resolves a colour resource and replaces its alpha channel: alpha 1.0 gives 255, and 0.5
	 * gives (int)127.5 = 127. The resource's own alpha is discarded.
	 */
	private int getColor(int resID, float alpha){
		int color = getResources().getColor(resID);
		return Color.argb((int)(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
	}
	
}
