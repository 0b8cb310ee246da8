/*
 * Themes a layout's shape background with a fill and an outline from the ThemeTool styleable, and
 * switches the fill to a pressed colour while the layout is pressed. The fill and stroke setters
 * repaint at once. setPressedColorID only stores the id, which is used at the next drawable state
 * change.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velberia.R;

public class StylableLinearLayoutVoice extends LinearLayout {
	private int mBgColorRes = -1;
	private int mBgStrokeColorRes = -1;
	private int mBgStrokeWidth = -1;
    private int mPressedColorID = -1;
	
	public StylableLinearLayoutVoice(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
		mBgColorRes = array.getResourceId(19, -1);
		mBgStrokeColorRes = array.getResourceId(24, -1);
		// The stroke width falls back to 1 px when the attribute is absent.
		mBgStrokeWidth = array.getDimensionPixelSize(29, 1);
        mPressedColorID = array.getResourceId(22, -1);
		array.recycle();
		refreshBackground();
	}
	
	public StylableLinearLayoutVoice(Context context) {
		this(context, null);
	}
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Press feedback needs both a normal and a pressed fill; without them the background keeps
		// whatever refreshBackground set.
		if (mBgColorRes == -1 || mPressedColorID == -1) {
			return;
		}

		Drawable drawable = getBackground();
		if (drawable == null || !(drawable instanceof GradientDrawable)) {
			return;
		}
		GradientDrawable gradientDrawable = (GradientDrawable) drawable;
		// On release both fill and stroke are restored, but a press changes only the fill, so the
		// outline stays.
		if (!isPressed()) {
			if (mBgColorRes > 0) {
				gradientDrawable.setColor(getResources().getColor(mBgColorRes));
			}
			if (mBgStrokeColorRes > 0) {
				gradientDrawable.setStroke(mBgStrokeWidth, getResources().getColor(mBgStrokeColorRes));
			}
		} else {
			if (mPressedColorID > 0) {
				gradientDrawable.setColor(getResources().getColor(mPressedColorID));
			}
		}
	}

	public void setColorRes(int colorRes) {
		if (colorRes != mBgColorRes) {
			mBgColorRes = colorRes;
			refreshBackground();
		}
	}

    public void setPressedColorID(int pressedColorID){

        // Unlike the other setters, this one does not repaint.
        this.mPressedColorID = pressedColorID;

    }

	public void setStrokeColorRes(int strokeColorRes) {
		if (strokeColorRes != mBgStrokeColorRes) {
			mBgStrokeColorRes = strokeColorRes;
			refreshBackground();
		}
	}

	/**
	 * Applies the stroke and then the fill, each only for ids above zero, so an id of -1 leaves
	 * that part of the resource drawable unchanged.
	 */
	private void refreshBackground() {
		Drawable drawable = getBackground();
		if (drawable == null) {
			return;
		} else if (drawable instanceof  GradientDrawable) {
			GradientDrawable gradientDrawable = (GradientDrawable) drawable;
			if (mBgStrokeColorRes > 0) {
				gradientDrawable.setStroke(mBgStrokeWidth, getResources().getColor(mBgStrokeColorRes));
			}

			if (mBgColorRes > 0) {
				gradientDrawable.setColor(getResources().getColor(mBgColorRes));
			}
		}
	}

}
