package com.velberia.mainpagev10.bean;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

/**
 * Data binding adapters for setting drawables from resource ids bound in layouts.
 */
public class ImageViewAttrAdapter {

    @BindingAdapter("android:src")
    public static void setSrc(ImageView view, int resId) {
        // A resId of 0 means no resource, so the picture is cleared.
        if (resId == 0) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(resId);
        }
    }

    @BindingAdapter("drawableLeft")
    public static void setDrawableLeft(TextView view, int resId) {
        // The top, right and bottom drawables are set to none. A resId of 0 also leaves no left
        // drawable.
        view.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
