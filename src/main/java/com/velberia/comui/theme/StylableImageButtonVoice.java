/*
 * Styles an image button's shape background and icon tint from the ThemeTool styleable. It swaps
 * fill and tint between normal and pressed values as the drawable state changes. refreshBackground
 * applies the normal fill, stroke and tint, and drawableStateChanged re-applies fill and tint on
 * each state change. Setters for normal fill, stroke and default tint repaint at once, while the
 * pressed setters only store the id for the next state change.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.velberia.R;

public class StylableImageButtonVoice extends ImageButton {
	private int mFilterColorRes = -1;
	private int mStrokeColorRes = -1;
	private int mStrokeWidth = -1;
    private int mPressedColorID = -1;
    private int mDefaultColorTint = -1;
    private int mPressedColorTint = -1;

	public StylableImageButtonVoice(Context context) {
		this(context, null);
	}

	public StylableImageButtonVoice(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
		mFilterColorRes = array.getResourceId(19, -1);
		mStrokeColorRes = array.getResourceId(24, -1);
		// The stroke width falls back to 1 px when the attribute is absent.
		mStrokeWidth = array.getDimensionPixelSize(29, 1);
        mPressedColorID = array.getResourceId(22, -1);
        mPressedColorTint = array.getResourceId(31, -1);
        mDefaultColorTint = array.getResourceId(2, -1);
        array.recycle();
		refreshBackground();
	}

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Without both a normal and a pressed fill there is nothing to toggle, so the tint is not
        // switched either.
        if (mFilterColorRes == -1 || mPressedColorID == -1) {
            return;
        }

        Drawable drawable = getBackground();
        if (drawable == null || !(drawable instanceof GradientDrawable)) {
            return;
        }
        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
        // Both branches work the same way: the fill comes from the colour id (only ids above
        // zero), and the tint comes from the tint id through an SRC_ATOP filter on the image.
        if (!isPressed()) {
            if (mFilterColorRes > 0) {
                gradientDrawable.setColor(getResources().getColor(mFilterColorRes));
            }
            if (mDefaultColorTint != -1) {
                setColorFilter(getResources().getColor(mDefaultColorTint), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            if (mPressedColorID > 0) {
                gradientDrawable.setColor(getResources().getColor(mPressedColorID));
            }
            if (mPressedColorTint != -1) {
                setColorFilter(getResources().getColor(mPressedColorTint), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

	public void setColorRes(int colorRes) {
		if (colorRes != mFilterColorRes) {
			mFilterColorRes = colorRes;
			refreshBackground();
		}
	}

	public void setStrokeColorRes(int strokeColorRes) {
		if (strokeColorRes != mStrokeColorRes) {
			mStrokeColorRes = strokeColorRes;
			refreshBackground();
		}
	}

    public void setDefaultColorTint(int defaultColorTint) {
        if (defaultColorTint != mDefaultColorTint) {
            mDefaultColorTint = defaultColorTint;
            refreshBackground();
        }
    }

    /**
     * The id is only stored and takes effect at the next drawable state change.
     */
    public void setPressedColorTint(int pressedColorTint) {
        if (pressedColorTint != mPressedColorTint) {
            mPressedColorTint = pressedColorTint;
        }
    }

    /**
     * Like the pressed tint, the id is only stored and is used at the next drawable state change.
     */
    public void setPressedColorRes(int pressedColorID){
        if(pressedColorID != mPressedColorID){
            mPressedColorID = pressedColorID;
        }
    }

	/**
	 * The fill and the stroke each need their own id, and the stroke also needs a width. The
	 * stroke is re-applied whenever any of the repainting setters changes a value.
	 */
	private void refreshBackground() {
        Drawable drawable = getBackground();
        if (drawable != null && drawable instanceof GradientDrawable) {
			if (mFilterColorRes != -1) {
				((GradientDrawable) drawable).setColor(getResources().getColor(mFilterColorRes));
			}
			if (mStrokeColorRes != -1 && mStrokeWidth != -1) {
				((GradientDrawable) drawable).setStroke(mStrokeWidth, getResources().getColor(mStrokeColorRes));
			}
		}
        // The tint is applied whatever the background type is, even when there is no background.
        if (mDefaultColorTint != -1) {
            setColorFilter(getResources().getColor(mDefaultColorTint), PorterDuff.Mode.SRC_ATOP);
        }
	}

}
