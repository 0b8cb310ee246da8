package com.velberia.comui.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

public class StylableLinearLayoutWithLineForGlossaryIndex extends LinearLayout {
	private int mBgColorRes = -1;
	private int mBgStrokeColorRes = -1;
	private int mBgStrokeWidth = -1;
    private int mPressedColorID = -1;

    private int mSolidColor = -1;
    private int mStrokeColor = -1;
    private boolean mStrokeColorSet = false;
	
	public StylableLinearLayoutWithLineForGlossaryIndex(Context context, AttributeSet attrs) {
		super(context, attrs);
        // The stroke colour comes from a fixed resource, resolved through the theme when applied.
        mBgStrokeColorRes = R.color.color_9;
        // The fill is transparent by default, but refreshBackground only sets the stroke, so this
        // value is used only once a setter calls refreshBackgroundColor.
        mSolidColor = getResources().getColor(R.color.transparent);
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
     * Also a colour value. Until this is called, the themed outline stroke is kept.
     */
    public void setStrokeColor(int stroke_color) {
        this.mStrokeColor = stroke_color;
        this.mStrokeColorSet = true;
        refreshBackgroundColor();
    }

    public StylableLinearLayoutWithLineForGlossaryIndex(Context context) {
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
            // The 0.5 dp hairline stroke is used for the themed outline. setStrokeColor
            // switches to a 1 dp stroke.
            gradientDrawable.setStroke(Utils.dip2px(getContext(), 0.5f), ThemeUtil.getThemeColor(getContext(), mBgStrokeColorRes));
		}
	}

    private void refreshBackgroundColor(){
        Drawable drawable = getBackground();
        if (drawable == null) {
            return;
        } else if (drawable instanceof  GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setColor(mSolidColor);
            // Each setter rewrites both fill and stroke; the themed outline is kept until a
            // stroke colour has been set.
            if (mStrokeColorSet) {
                gradientDrawable.setStroke(Utils.dip2px(getContext(), 1f), mStrokeColor);
            } else {
                refreshBackground();
            }
        }
    }

}
