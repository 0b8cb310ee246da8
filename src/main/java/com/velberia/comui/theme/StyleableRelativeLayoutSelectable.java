/*
 * Shows a RelativeLayout whose GradientDrawable background gets a stroke colour that follows the
 * view's pressed and selected state. The constructor reads two colour resource ids and a stroke
 * width from styled attributes, saves a copy of the default id and paints the default stroke once.
 * On each drawable state change, drawableStateChanged tells an optional listener whether the view
 * is pressed, then, if both ids are set, repaints the stroke with the special colour, the pressed
 * colour or the default colour. setSelected with drawStateChange swaps the default id for the
 * pressed id, or restores the saved one, before forcing that repaint, so the selected look stays
 * after release.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velberia.R;

public class StyleableRelativeLayoutSelectable extends RelativeLayout {

    private final static String TAG = StyleableRelativeLayoutSelectable.class.getSimpleName();

    /**
     * A value of -1 means no resource, and drawableStateChanged recolours only when this id and
     * the pressed id both differ from -1.
     */
    private int mStrokeColorResDefault = -1;

    private int mStrokeColorResPress = -1;

    /**
     * Holds the attribute's default id so that setSelectedLocal can undo a swap to the pressed id.
     */
    private int mStrokeColorResSave = -1;

    private int mBgStrokeWidth = -1;

    /**
     * Holds a colour int, not a resource id, and -1 means unset; -1 is also opaque white
     * (0xFFFFFFFF), so passing white behaves as unset.
     */
    private int mWrongAnswerColor = -1;

    private IDrawableStateChangedListener mIDrawableStateChangedListener;

    public StyleableRelativeLayoutSelectable(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.ThemeTool);
        mStrokeColorResDefault = array.getResourceId(
                24, -1);
        mStrokeColorResPress = array.getResourceId(
                26, -1);
        // Falls back to 1 px when the attribute is absent.
        mBgStrokeWidth = array.getDimensionPixelSize(
                29, 1);
        array.recycle();

        // Must run after the attributes are read, so that the saved id equals the attribute value.
        mStrokeColorResSave = mStrokeColorResDefault;
        // super has already applied any background from attrs, so the default stroke shows before
        // the first state change.
        refreshBackground();
    }

    public void setIDrawableStateChangedListener(IDrawableStateChangedListener mIDrawableStateChangedListener) {
        this.mIDrawableStateChangedListener = mIDrawableStateChangedListener;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (!isPressed()) {
            if (mIDrawableStateChangedListener != null) {
                mIDrawableStateChangedListener.onDrawableStateChanged(false);
            }
        } else {
            if (mIDrawableStateChangedListener != null) {
                mIDrawableStateChangedListener.onDrawableStateChanged(true);
            }
        }

        if (mStrokeColorResDefault == -1 || mStrokeColorResPress == -1) {
            return;
        }

        Drawable bg = getBackground();
        if (bg == null) return;
        if (bg instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) bg;
            // A special colour overrides both the pressed and the default colour until it is set
            // back to -1.
            if (mWrongAnswerColor != -1) {
                gd.setStroke(mBgStrokeWidth, mWrongAnswerColor);
                return;
            }
            if (!isPressed()) {
                gd.setStroke(mBgStrokeWidth, getResources().getColor(mStrokeColorResDefault));
            } else {
                gd.setStroke(mBgStrokeWidth, getResources().getColor(mStrokeColorResPress));
            }
        }
    }

    private void refreshBackground() {
        Drawable bg = getBackground();
        if (bg == null) {
            return;
        }
        if (bg instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) bg;
            // Tests for > 0 rather than != -1, so an id of 0 also leaves the stroke alone.
            if (mStrokeColorResDefault > 0) {
                gd.setStroke(mBgStrokeWidth, getResources().getColor(mStrokeColorResDefault));
            }
        }
    }

    /**
     * With drawStateChange false this only calls View.setSelected and leaves the stroke ids
     * untouched.
     */
    public void setSelected(boolean selected, boolean drawStateChange) {
        if (drawStateChange) {
            setSelectedLocal(selected);
            drawableStateChanged();
        } else {
            setSelected(selected);
        }
    }


    /**
     * Example: selected true makes the default id equal the pressed id, so unpressed draws now use
     * the pressed colour; false restores the saved id.
     */
    private void setSelectedLocal(boolean selected) {
        if (selected) {
            mStrokeColorResDefault = mStrokeColorResPress;
        } else {
            mStrokeColorResDefault = mStrokeColorResSave;
        }
    }


    /**
     * A colour other than -1 is painted at once, while -1 only clears the override and the stroke
     * keeps its colour until the next state change.
     */
    public void setBackgroundStrokeSpecialColor(int wrongColor) {
        mWrongAnswerColor = wrongColor;
        Drawable bg = getBackground();
        if (bg == null) {
            return;
        }
        if (bg instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) bg;
            if (mWrongAnswerColor != -1) {
                gd.setStroke(mBgStrokeWidth, mWrongAnswerColor);
            }
        }
    }

    public interface IDrawableStateChangedListener {
        void onDrawableStateChanged(boolean isPressed);
    }

}
