/*
 * Carries text, two language strings, a source, an optional bitmap, an OCR type and an image
 * result, usable as an IBinder.
 */
package com.velberia.ciba.ocr.data

import android.graphics.Bitmap
import android.os.Binder

data class TranslateDetailBinderData(
    var content: String,
    val fromLan: String,
    val toLan: String,
    val source: String,
    val bitmap: Bitmap? = null,
    var ocrNetType: Int = 0,
    var imgTransResultBean: ImgTransResultBean? = null
) : Binder()
