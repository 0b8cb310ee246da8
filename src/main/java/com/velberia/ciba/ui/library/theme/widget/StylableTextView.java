package com.velberia.ciba.ui.library.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * 可以换肤的TextView，支持背景色和背景滤波换肤
 *
 * @see com.velberia.ciba.ui.library.theme.ThemeUtil
 */
public class StylableTextView extends AppCompatTextView {
    /**
     * -1 means the attribute was not set, which is the default passed to getResourceId.
     */
    private int mSolidColorRes = -1;
    private int mFilterColorRes = -1;

    public StylableTextView(Context context) {
        this(context, null);
    }

    public StylableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StylableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The single-state theme is applied before the attributes below, so the solid and filter
        // colors here override whatever it set.
        ThemeUtil.applySingleStateTheme(this, context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);

        mFilterColorRes = typedArray.getResourceId(R.styleable.ThemeTool_filterColor, -1);
        mSolidColorRes = typedArray.getResourceId(R.styleable.ThemeTool_solidColor, -1);
        typedArray.recycle();

        if (mFilterColorRes != -1) {
            // Only compound drawables are tinted by the filter color. The background is handled
            // separately by the solid color.
            Drawable[] drawables = getCompoundDrawables();
            if (drawables != null) {
                for (Drawable drawable : drawables) {
                    if (drawable != null) {
                        // The color is resolved once, here. Compound drawables set later are not
                        // tinted.
                        drawable.setColorFilter(getResources().getColor(mFilterColorRes), PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        }

        if (mSolidColorRes != -1) {
            Drawable bgDrawable = getBackground();

            // The fill is replaced, and the shape and stroke are kept. An InsetDrawable or other
            // background gets neither branch.
            if ((bgDrawable != null) && (bgDrawable instanceof GradientDrawable)) {
                ((GradientDrawable) bgDrawable).setColor(getResources().getColor(mSolidColorRes));
            }

            // A LayerDrawable cannot take a single fill, so it is tinted as a whole instead.
            if ((bgDrawable != null) && (bgDrawable instanceof LayerDrawable)) {
                bgDrawable.setColorFilter(getResources().getColor(mSolidColorRes), PorterDuff.Mode.SRC_ATOP);
            }
        }

    }

    /**
     * Unlike the filter attribute, which tints compound drawables, this tints only a
     * GradientDrawable background. filterColor is a color value, not a resource id.
     */
    public void setFilterColor(int filterColor) {
        Drawable bgDrawable = getBackground();
        if (bgDrawable instanceof GradientDrawable) {
            // SRC replaces every pixel with the filter color, including transparent corners of the
            // shape.
            bgDrawable.setColorFilter(filterColor, PorterDuff.Mode.SRC);
        }
        invalidate();
    }

    /**
     * This has no effect unless the background is a GradientDrawable, but the view is still
     * invalidated.
     */
    public void setSolidColor( int solidColor) {
        Drawable bgDrawable = getBackground();
        if (bgDrawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) bgDrawable;
            gradientDrawable.setColor(solidColor);
        }
        invalidate();
    }
}
