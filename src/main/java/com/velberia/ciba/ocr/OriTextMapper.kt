/*
 * Maps a translation content item to its original recognized text.
 */
package com.velberia.ciba.ocr

import com.velberia.ciba.ocr.data.ImgTransContentVoList

object OriTextMapper : (ImgTransContentVoList) -> CharSequence {
    override fun invoke(it: ImgTransContentVoList): CharSequence {
        return it.content
    }
}
