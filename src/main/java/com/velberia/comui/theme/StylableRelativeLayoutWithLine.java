/*
 * Keeps a GradientDrawable background in step with theme color resources and with colors set at
 * runtime. The two-argument constructor reads fill, stroke, pressed color, corner radius and
 * alpha, and applies them once through refreshBackground. drawableStateChanged then switches
 * between the pressed and normal fill on each state change. The public setters take literal ARGB
 * colors and go through refreshBackgroundColor instead. Backgrounds of any other type are left
 * alone.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velberia.R;

/**
 * 可以换肤的相对布局
 * <p>
 * 背景色换肤
 */
public class StylableRelativeLayoutWithLine extends RelativeLayout {

    private int mBgColorRes = -1;
    private int mBgStrokeColorRes = -1;
    /**
     * Stroke width in pixels; it is 1 when the attribute is absent.
     */
    private int mBgStrokeWidth = -1;
    private int mPressedColorID = -1;
    /**
     * This and mStrokeColor hold literal ARGB colors, not resource ids; -1 is 0xFFFFFFFF, opaque
     * white, so using only one setter paints the other part white.
     */
    private int mSolidColor = -1;
    private int mStrokeColor = -1;
    private int mCornerValue = -1;
    /**
     * A fraction from 0 to 1; 0.5 becomes (int) 127.5 = 127 in refreshBackground.
     */
    private float mStrokeAlpha = -1.0f;


    public void setSolidColor(int solidColor) {
        this.mSolidColor = solidColor;
        refreshBackgroundColor();
    }

    public void setStrokeColor(int strokeColor) {
        this.mStrokeColor = strokeColor;
        refreshBackgroundColor();
    }

    public StylableRelativeLayoutWithLine(Context context) {
        this(context, null);
    }

    public StylableRelativeLayoutWithLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        mBgColorRes = typedArray.getResourceId(19, -1);
        mBgStrokeColorRes = typedArray.getResourceId(24, -1);
        mBgStrokeWidth = typedArray.getDimensionPixelSize(29, 1);
        mPressedColorID = typedArray.getResourceId(22, -1);
        mCornerValue = typedArray.getDimensionPixelSize(1, -1);
        mStrokeAlpha = typedArray.getFloat(23, 1f);
        typedArray.recycle();

        refreshBackground();

    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs only when both a normal and a pressed fill resource were given, and then the
        // resource colors it applies overwrite colors passed to setNewColor or the setters.
        if ((mBgColorRes != -1) && (mPressedColorID != -1)) {
            Drawable bgDrawable = getBackground();
            if ((bgDrawable != null) && (bgDrawable instanceof GradientDrawable)) {
                GradientDrawable gradientDrawable = (GradientDrawable) bgDrawable;
                if (!isPressed()) {
                    if (mBgColorRes > 0) {
                        gradientDrawable.setColor(getResources().getColor(mBgColorRes));
                    }

                    if (mBgStrokeColorRes > 0) {
                        gradientDrawable.setStroke(mBgStrokeWidth, getResources().getColor(mBgStrokeColorRes));
                    }

                    if (mCornerValue > 0) {
                        gradientDrawable.setCornerRadius(mCornerValue);
                    }
                } else {
                    if (mPressedColorID > 0) {
                        gradientDrawable.setColor(getResources().getColor(mPressedColorID));
                    }
                }
            }
        }
    }

    private void refreshBackground() {
        Drawable targetDrawable = getBackground();
        if (targetDrawable == null) {
            return;
        }
        if (targetDrawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) targetDrawable;
            if (mBgStrokeColorRes > 0) {
                gradientDrawable.setStroke(mBgStrokeWidth, getResources().getColor(mBgStrokeColorRes));
                // setAlpha acts on the whole drawable, fill included, and is applied only when a
                // stroke color resource is set.
                gradientDrawable.setAlpha((int) (mStrokeAlpha * 255));
            }

            if (mCornerValue > 0) {
                gradientDrawable.setCornerRadius(mCornerValue);
            }

            if (mBgColorRes > 0) {
                gradientDrawable.setColor(getResources().getColor(mBgColorRes));
            }
        }

    }


    private void refreshBackgroundColor() {
        Drawable targetDrawable = getBackground();
        if (targetDrawable == null) {
            return;
        }
        if (targetDrawable instanceof GradientDrawable) {
            // mutate keeps this change from reaching other views that share the drawable's state.
            GradientDrawable gradientDrawable = (GradientDrawable) targetDrawable.mutate();
            // Stroke and fill are always rewritten together, so each setter repaints the other
            // part from its stored value.
            gradientDrawable.setStroke(mBgStrokeWidth, mStrokeColor);
            gradientDrawable.setColor(mSolidColor);
        }
    }

    public void setNewColor(int strokeColor, int solidColor) {
        this.mStrokeColor = strokeColor;
        this.mSolidColor = solidColor;
        refreshBackgroundColor();
    }
}
