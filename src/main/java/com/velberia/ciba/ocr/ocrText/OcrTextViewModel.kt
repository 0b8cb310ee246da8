/*
 * Empty ViewModel bound to the activity layout as vm, holding no state.
 */
package com.velberia.ciba.ocr.ocrText

import androidx.lifecycle.ViewModel

class OcrTextViewModel : ViewModel()
