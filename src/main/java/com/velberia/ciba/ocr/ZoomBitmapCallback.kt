/*
 * Forwards a non-null bitmap to the activity's zoom view and ignores null.
 */
package com.velberia.ciba.ocr

import android.graphics.Bitmap

class ZoomBitmapCallback(private val activity: OcrActivity) : (Bitmap?) -> Unit {
    override fun invoke(b: Bitmap?) {
        if (b != null) {
            activity.showZoomIv(b, false)
        }
    }

}
