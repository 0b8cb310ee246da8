/*
 * Tints the two layers of a layered background with theme colours. Nothing happens at
 * construction, so a caller must invoke initColor once the background is in place.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class StylableButtonForCountry extends TextView {

    public StylableButtonForCountry(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StylableButtonForCountry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StylableButtonForCountry(Context context) {
        super(context);
    }

    public void initColor() {
        // Only a LayerDrawable background is tinted; any other background, or none, is left as it
        // is.
        if (getBackground() instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) getBackground();

            // Each layer is found by id and gets the colour resource that
            // ThemeUtil.getThemeResourceId returns. SRC_ATOP keeps the layer's alpha shape and
            // replaces its colour.
            Drawable w1 = layerDrawable.findDrawableByLayerId(R.id.w1);
            w1.setColorFilter(getContext().getResources().getColor(ThemeUtil.getThemeResourceId(getContext(), R.color.color_11)), PorterDuff.Mode.SRC_ATOP);

            Drawable w2 = layerDrawable.findDrawableByLayerId(R.id.w2);
            w2.setColorFilter(getContext().getResources().getColor(ThemeUtil.getThemeResourceId(getContext(), R.color.color_10)), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
