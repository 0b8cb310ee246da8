/*
 * Button whose compound drawables, and with them the text, are recolored by color filters for the
 * normal and pressed states. The normal filter color, the pressed filter color and the pressed
 * text color come from ThemeTool indices 11, 12 and 31. The normal filter color is also the
 * unpressed text color. The constructor tints the layout drawables once, and drawableStateChanged
 * reapplies the colors on every state change. The setCompoundDrawablesWithIntrinsicBounds override
 * tints newly set drawables. setCompoundDrawablesWithIntrinsicBoundsWithFilterColor replaces the
 * normal color at runtime, and the new color then governs all these paths.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.velberia.R;

public class StylableButtonBookFunction extends Button {

    private static final String TAG = StylableButtonBookFunction.class.getSimpleName();
    /**
     * Normal filter color for drawables and unpressed text; -1 means unset.
     */
    private int mFilterColorRes = -1;
    private int mFilterColorResPress = -1;
    private int mTextColorPressedRes = -1;

    public StylableButtonBookFunction(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        // indices 11, 12, 31: filter color, pressed filter color, pressed text color
        mFilterColorRes = a.getResourceId(11, -1);
        mFilterColorResPress = a.getResourceId(12, -1);
        mTextColorPressedRes = a.getResourceId(31, -1);
        a.recycle();
            
        // Drawables set while the superclass constructor ran came before this field was read, so
        // they are tinted here.
        if (mFilterColorRes != -1) {
            Drawable drawables[] = getCompoundDrawables();
            if (drawables != null) {
                for (Drawable drawable : drawables) {
                    if (drawable != null) {
                        drawable.setColorFilter(getResources().getColor(mFilterColorRes),
                                PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        }
    }

    public StylableButtonBookFunction(Context context) {
        this(context, null);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // On release the text takes the normal filter color; if that color is unset, the current
        // text color is left unchanged.
        if (!isPressed()) {
            if (mFilterColorRes != -1) {
                setTextColor(getResources().getColor(mFilterColorRes));
            }

            Drawable drawables[] = getCompoundDrawables();
            if (drawables != null) {
                for (Drawable drawable : drawables) {
                    // Like the text color, this is skipped when mFilterColorRes is -1; the same
                    // holds for an unset pressed filter color below.
                    if (drawable != null && mFilterColorRes != -1)
                        drawable.setColorFilter(getResources().getColor(mFilterColorRes),
                                PorterDuff.Mode.SRC_ATOP);
                }
            }
        } else {
            if (mTextColorPressedRes != -1) {
                setTextColor(getResources().getColor(mTextColorPressedRes));
            }

            Drawable drawables[] = getCompoundDrawables();
            if (drawables != null) {
                for (Drawable drawable : drawables) {
                    if (drawable != null && mFilterColorResPress != -1)
                        drawable.setColorFilter(getResources().getColor(mFilterColorResPress),
                                PorterDuff.Mode.SRC_ATOP);
                }
            }
        }

    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // The 0 check covers calls made from the superclass constructor, which run before the
        // field initializer sets -1, while the field still holds 0.
        if (mFilterColorRes == -1 || mFilterColorRes == 0) {
            return;
        }
        Drawable drawables[] = getCompoundDrawables();
        if (drawables != null) {
            for (Drawable drawable : drawables) {
                if (drawable != null)
                    drawable.setColorFilter(getResources().getColor(mFilterColorRes),
                            PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    public void setCompoundDrawablesWithIntrinsicBoundsWithFilterColor(Drawable left, Drawable top, Drawable right, Drawable bottom,
                                                                       int colorRes) {

        // The field is set first so that the overridden setter tints the new drawables with
        // colorRes. colorRes must be a real color resource, or getColor throws.
        this.mFilterColorRes = colorRes;
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        setTextColor(getResources().getColor(mFilterColorRes));
    }

}
