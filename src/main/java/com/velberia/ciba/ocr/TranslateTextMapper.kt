/*
 * Maps a translation content item to its translated text instead of the original.
 */
package com.velberia.ciba.ocr

import com.velberia.ciba.ocr.data.ImgTransContentVoList

object TranslateTextMapper : (ImgTransContentVoList) -> CharSequence {
    override fun invoke(it: ImgTransContentVoList): CharSequence {
        return it.translatedContent
    }
}
