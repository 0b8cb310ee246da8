package com.velberia.interfaces;

import android.graphics.drawable.Drawable;

/**
 * Told when an image has been loaded.
 */
public interface ImageCallback {
    /**
     * imageUrl tells which request the loaded drawable belongs to.
     */
    void imageLoaded(Drawable imageDrawable, String imageUrl);
}
