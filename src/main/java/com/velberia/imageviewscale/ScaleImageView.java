package com.velberia.imageviewscale;

import android.content.Context;
import android.util.AttributeSet;

import com.velberia.comui.ZoomImageView;

/**
 * Full-screen picture of the scale-image page: fits the image, zooms with two fingers, moves
 * with one and resets on a double tap (see {@link ZoomImageView}).
 */
public class ScaleImageView extends ZoomImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor, so it must stay; every form only
     * forwards to the matching super constructor.
     */
    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
