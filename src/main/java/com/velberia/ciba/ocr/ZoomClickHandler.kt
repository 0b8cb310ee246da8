/*
 * Handles a tap on the zoomed image. It logs a statistics event, then looks up recognized text at
 * the tapped point in bitmap coordinates. It either shows that text at the screen position of the
 * tap or removes the floating view.
 */
package com.velberia.ciba.ocr

import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

/**
 * 点击取词
 */
suspend fun OcrActivity.handleZoomClick(
    x: Float,
    centerYInBitmap: Float,
    eventX: Float,
    eventY: Float
) {

    EventParcel.newBuilder()
        .eventName("translation2023_scan_click")
        .eventType(EventType.GENERAL)
        .eventParam("type", "photo_word_explain")
        .build().let { KsoStatic.onEvent(it) }

    // Without a recognition result nothing is looked up, although the event has already been
    // logged.
    val textResult = recognizeTextResult ?: return

    val findClickText = com.velberia.ciba.ocr.utils.RecognizeUtils.findClickText(
        visionText = textResult,
        x = x,
        y = centerYInBitmap,
        oriBitmap = captureModeBitmap!!
    )

    if (findClickText.second) {
        showClickText(
            str = findClickText.first,
            x = eventX.toInt(),
            y = eventY.toInt()
        )
    } else {
        floatingProxy.removeView()
    }
}
