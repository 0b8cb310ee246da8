/*
 * Shows whichever of two bitmaps are non-null in the AI and original zoom views, skipping null
 * ones. It always then reports a screen-click statistics event.
 */
package com.velberia.ciba.ocr

import android.graphics.Bitmap
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

class SyncClickTextWorker(
    private val drawAiBitmap: Bitmap?,
    private val drawOriBitmap: Bitmap?,
    private val activity: OcrActivity
) {

    fun run() {
        drawAiBitmap?.let { bitmap ->
            activity.dataBinding.zoomIvAI.setImageBitmapNoReset(bitmap)
        }
        drawOriBitmap?.let { bitmap ->
            activity.dataBinding.zoomIv.setImageBitmapNoReset(bitmap)
        }
        val builder = EventParcel.newBuilder()
        builder.eventName("translation2023_scan_click")
        builder.eventType(EventType.GENERAL)
        builder.eventParam("btn", "screenclick")
        KsoStatic.onEvent(builder.build())
    }
}
