/*
 * A RelativeLayout that styles a GradientDrawable background from ThemeTool attributes: fill,
 * stroke colour and width, corner radius, stroke alpha and a pressed fill. refreshBackground
 * applies the XML values once in the constructor. drawableStateChanged reapplies them, or the
 * pressed fill, on each state change. setSolidColor, setStrokeColor and setNewColor instead push
 * colour ints through refreshBackgroundColor on a mutated drawable. The two paths keep separate
 * state, resource ids versus colour ints, so when the fill and pressed ids are set, a later state
 * change can replace colours that were set in code.
 */
package com.velberia.ciba.ui.library.theme.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velberia.ciba.ui.library.R;

/**
 * 画线的RelativeLayout
 *
 */
@Deprecated
public class StylableRelativeLayoutWithLine extends RelativeLayout{

	private int mBgColorRes = -1;
	private int mBgStrokeColorRes = -1;
	/**
	 * Stroke width in pixels, 1 when the attribute is absent; both refresh paths use it.
	 */
	private int mBgStrokeWidth = -1;
	private int mPressedColorID = -1;
	/**
	 * Colour ints set through the public setters. refreshBackgroundColor writes both together, so
	 * setting one also reapplies the other's current value.
	 */
	private int mSolidColor = -1;
	private int mStrokeColor = -1;
	// 圆角的值
	private int mCornerValue = -1;
	/**
	 * Fraction from 0 to 1 from strokeAlpha, default 1. It is applied as
	 * setAlpha(mStrokeAlpha*255), which fades the whole drawable; for example, 0.4 gives 102.
	 */
	private float mStrokeAlpha = -1;

	public StylableRelativeLayoutWithLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedarry = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
		mBgColorRes =  typedarry.getResourceId(R.styleable.ThemeTool_solidColor, -1);
		mBgStrokeColorRes =  typedarry.getResourceId(R.styleable.ThemeTool_strokeColor, -1);
		mBgStrokeWidth = typedarry.getDimensionPixelSize(R.styleable.ThemeTool_strokeWidth, 1);
		mPressedColorID = typedarry.getResourceId(R.styleable.ThemeTool_solidColorPressed, -1);
		// Corner radius in pixels. The default of -1 keeps the drawable's own corners, because the
		// code applies only a positive value.
		mCornerValue = typedarry.getDimensionPixelSize(R.styleable.ThemeTool_bgCorners, -1);
		mStrokeAlpha = typedarry.getFloat(R.styleable.ThemeTool_strokeAlpha, 1);
		typedarry.recycle();
		refreshBackground();
	}
	

	public void setSolidColor(int solidColor) {
		mSolidColor = solidColor;
		refreshBackgroundColor();
	}

	public void setStrokeColor(int strokeColor) {
		mStrokeColor = strokeColor;
		refreshBackgroundColor();
	}
	
	public StylableRelativeLayoutWithLine(Context context) {
		this(context, null); 
		
	}
	
	@Override
	protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Both the fill id and the pressed id must be present; otherwise state changes leave the
        // background alone.
        if(mBgColorRes == -1 || mPressedColorID == -1){
			return;
		}
        
        Drawable selector = getBackground();
        if(selector != null && selector instanceof GradientDrawable){
        	GradientDrawable gradientDrawable = (GradientDrawable)selector;
        	if (!isPressed()) {
        		if(mBgColorRes>0){
        			gradientDrawable.setColor(getResources().getColor(mBgColorRes));
        		}
        		if(mBgStrokeColorRes>0){
        			gradientDrawable.setStroke(mBgStrokeWidth,getResources().getColor(mBgStrokeColorRes));
        		}
        		if(mCornerValue > 0){
        			gradientDrawable.setCornerRadius(mCornerValue);
        		}
			}else{
				// The pressed state changes only the fill; the stroke and corners keep what the
				// unpressed branch last set.
				if(mPressedColorID>0){
					gradientDrawable.setColor(getResources().getColor(mPressedColorID));
				}
			}
        }
	}

	private void refreshBackground(){
		Drawable selector = getBackground();
		if(selector == null){
			return;
		}
		if(selector instanceof GradientDrawable){
			GradientDrawable gradientDrawable = (GradientDrawable)selector;
			// Stroke colour and alpha are applied together, so without a stroke colour the
			// strokeAlpha attribute has no effect.
			if(mBgStrokeColorRes>0){
				gradientDrawable.setStroke(mBgStrokeWidth,getResources().getColor(mBgStrokeColorRes));
				gradientDrawable.setAlpha((int)(mStrokeAlpha*255));
			}
			// 圆角值
			if(mCornerValue > 0){
				gradientDrawable.setCornerRadius(mCornerValue);
			}
			if(mBgColorRes>0){
				gradientDrawable.setColor(getResources().getColor(mBgColorRes));
			}
			
		}
	}


	private void refreshBackgroundColor() {
		Drawable selector = getBackground();
		if (selector == null) {
			return;
		}
		if (selector instanceof GradientDrawable) {
			// mutate() gives this view its own drawable state, so the new colours are not shared
			// with other views that use the same drawable resource.
			GradientDrawable gradientDrawable = (GradientDrawable) selector.mutate();
			gradientDrawable.setStroke(mBgStrokeWidth, mStrokeColor);
			gradientDrawable.setColor(mSolidColor);
		}

	}	

	/**
	 * set the stroke color and solid color at same time
	 * @param strokeColor
	 * @param solidColor
	 */
	public void setNewColor(int strokeColor, int solidColor) {
		// Sets both fields before a single refresh, so each colour is applied once instead of in
		// two separate passes.
		mStrokeColor = strokeColor;
		mSolidColor = solidColor;
		refreshBackgroundColor();
	}

}
