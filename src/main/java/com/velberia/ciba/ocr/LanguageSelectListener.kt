/*
 * Handles a language pick for one of two OCR language slots, storing the `en` value in the view
 * model and showing the `zh` label, then calling the activity's `switchLan`.
 */
package com.velberia.ciba.ocr

import com.velberia.ciba.ocr.utils.OCRLanguage

class LanguageSelectListener(private val isFromLan: Boolean, private val activity: OcrActivity) :
    (OCRLanguage) -> Unit {
    override fun invoke(lan: OCRLanguage) {
        // The constructor flag fixes which slot this listener writes, so a separate instance is
        // needed for each side.
        if (isFromLan) {
            activity.vm.fromLan = lan.en
            activity.dataBinding.tvFromLan.text = lan.zh
        } else {
            activity.vm.toLan = lan.en
            activity.dataBinding.tvToLan.text = lan.zh
        }
        activity.switchLan()
    }
}
