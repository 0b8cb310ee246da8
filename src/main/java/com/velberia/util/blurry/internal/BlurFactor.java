package com.velberia.util.blurry.internal;

import android.graphics.Color;

/**
 * Blurry BlurFactor.
 */
public class BlurFactor {

    // Default blur radius.
    public static final int DEFAULT_RADIUS = 25;
    // Default down sample.
    public static final int DEFAULT_SAMPLING = 1;

    // Width of the source Bitmap.
    public int width;
    // Height of the source Bitmap.
    public int height;
    // Radius to blur.
    public int radius = DEFAULT_RADIUS;
    // Down sample.
    public int sampling = DEFAULT_SAMPLING;
    // Color of overlay.
    public int color = Color.TRANSPARENT;
}
