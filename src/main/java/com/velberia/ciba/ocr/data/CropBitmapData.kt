/*
 * Pairs a bitmap with two integer coordinates, x and y, all mutable.
 */
package com.velberia.ciba.ocr.data

import android.graphics.Bitmap

data class CropBitmapData(
    var bitmap: Bitmap,
    var x: Int,
    var y: Int
)
