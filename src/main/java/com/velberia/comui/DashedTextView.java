/*
 * Recolours a layered background from XML attributes. init reads a solid colour, a stroke colour
 * and a stroke width from ThemeTool by index, switches the view to software rendering, and applies
 * whichever colours were set to the dashed_solid and dashed_stroke layers. The single-argument
 * constructor skips init, so such views keep their background unchanged.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.R;

public class DashedTextView extends HyperLinkTextView {

	/**
	 * -1 marks a colour that was not set. An unset colour is left unapplied.
	 */
	private int mSolidColorRes = -1;
	private int mStrokeColorRes = -1;
	/**
	 * init reads this with a default of 1 px, so the -1 start value only remains under the
	 * single-argument constructor, where nothing reads it.
	 */
	private int mStrokeWidth = -1;

	public DashedTextView(Context context) {
		super(context);
	}

	public DashedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public DashedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
		mSolidColorRes = typedArray.getResourceId(19, -1);
		mStrokeColorRes = typedArray.getResourceId(24, -1);
		mStrokeWidth = typedArray.getDimensionPixelSize(29, 1);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// Works only when the background is a LayerDrawable whose dashed_solid and dashed_stroke
		// layers are GradientDrawables; any other background is left as it is.
		if(getBackground() instanceof LayerDrawable){
			LayerDrawable layerDrawable = (LayerDrawable) getBackground();
			GradientDrawable solidDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.dashed_solid);
			if (mSolidColorRes != -1) {
				solidDrawable.setColor(getResources().getColor(mSolidColorRes));
			}
			GradientDrawable strokeDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.dashed_stroke);
			if (mStrokeColorRes != -1) {
				// Dash length and gap both equal the stroke width: a 2 px stroke draws 2 px dashes
				// with 2 px gaps. The width is applied only when a stroke colour is set.
				strokeDrawable.setStroke(mStrokeWidth, getResources().getColor(mStrokeColorRes), mStrokeWidth, mStrokeWidth);
			}
		}
    }
}
