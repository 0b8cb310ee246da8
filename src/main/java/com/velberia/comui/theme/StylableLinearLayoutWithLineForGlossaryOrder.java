package com.velberia.comui.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

public class StylableLinearLayoutWithLineForGlossaryOrder extends LinearLayout {
	private int mBgColorRes = -1;
	private int mBgStrokeColorRes = -1;
	private int mBgStrokeWidth = -1;
    private int mPressedColorID = -1;

    private int mSolidColor = -1;
    private int mStrokeColor = -1;
    private boolean mStrokeColorSet = false;
	
	public StylableLinearLayoutWithLineForGlossaryOrder(Context context, AttributeSet attrs) {
		super(context, attrs);
        // The stroke colour resource is resolved through the theme when applied.
        mBgStrokeColorRes = R.color.color_7;
        // This stores a resolved colour; refreshBackgroundColor passes it straight to setColor.
        mSolidColor = ThemeUtil.getThemeColor(context, R.color.color_11);
		refreshBackground();
	}

    /**
     * Takes a resolved colour value, not a resource id.
     */
    public void setSolidColor(int solid_color) {
        this.mSolidColor = solid_color;
        refreshBackgroundColor();
    }

    /**
     * Also a colour value. Until it is set, the themed outline stroke is kept.
     */
    public void setStrokeColor(int stroke_color) {
        this.mStrokeColor = stroke_color;
        this.mStrokeColorSet = true;
        refreshBackgroundColor();
    }

    public StylableLinearLayoutWithLineForGlossaryOrder(Context context) {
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
            // The themed outline is 1 px. setStrokeColor switches to 1 dp, so the outline thickens
            // on density > 1.
            gradientDrawable.setStroke(1, ThemeUtil.getThemeColor(getContext(), mBgStrokeColorRes));
		}
	}

    private void refreshBackgroundColor(){
        Drawable drawable = getBackground();
        if (drawable == null) {
            return;
        } else if (drawable instanceof  GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setColor(mSolidColor);
            // Both fill and stroke are rewritten together whenever either setter is called; the
            // themed outline is kept until a stroke colour has been set.
            if (mStrokeColorSet) {
                gradientDrawable.setStroke(Utils.dip2px(getContext(), 1f), mStrokeColor);
            } else {
                refreshBackground();
            }
        }
    }

}
