/*
 * A FrameLayout whose background is tinted by press state. init reads the solid color, pressed
 * color and ripple style ids from the ThemeTool styleable, then passes the attrs to
 * ThemeUtil.applySingleStateTheme. Each time the drawable state changes, drawableStateChanged
 * applies a SRC_ATOP color filter with either the default or the pressed color. Both color ids
 * must be set for any tinting to happen.
 */
package com.velberia.ciba.ui.library.theme.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

@Deprecated
public class StylableFrameLayout extends FrameLayout {

    private int mDefaultColorID = -1;
    private int mPressedColorID = -1;
    private int mRippleStypeId = -1;

    public StylableFrameLayout(Context context) {
        this(context, null);
    }

    public StylableFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StylableFrameLayout(Context context, AttributeSet attrs,
                               int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public StylableFrameLayout(Context context, AttributeSet attrs,
                               int defStyle, int defaultStyleRes) {
        // Every shorter constructor chains down to this one, so init runs exactly once.
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, defaultStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyle,
                      int defaultStyleRes) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ThemeTool);

        mDefaultColorID = typedArray.getResourceId(
                R.styleable.ThemeTool_solidColor, -1);
        mPressedColorID = typedArray.getResourceId(
                R.styleable.ThemeTool_solidColorPressed, -1);
        mRippleStypeId = typedArray.getResourceId(
                R.styleable.ThemeTool_rippleStype, -1);

        typedArray.recycle();
        // Runs after the ids are stored, handing the same attrs to the shared theme helper.
        ThemeUtil.applySingleStateTheme(this, context, attrs);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);

    }

    @Override
    protected void drawableStateChanged() {
        // super first lets the base class update its drawables for the new state before the filter
        // is set.
        super.drawableStateChanged();
        // 按下与默认状态使用不同的背景着色
        if (mDefaultColorID != -1 && mPressedColorID != -1) {
            Drawable dw = getBackground();
            // With no background there is nothing to tint.
            if (dw != null) {
                // Example: a finger down sets pressed and recolors the background with the pressed
                // color; on release it switches back to the default.
                if (!isPressed()) {
                    // SRC_ATOP keeps the drawable's alpha shape and replaces its color, so shaped
                    // backgrounds keep their outline.
                    dw.setColorFilter(getResources().getColor(mDefaultColorID),
                            PorterDuff.Mode.SRC_ATOP);
                } else {
                    dw.setColorFilter(getResources()
                            .getColor(mPressedColorID), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }


}
