/*
 * Supplies only an item's translated text as the copied character sequence.
 */
package com.velberia.si

import com.velberia.si.model.SIDetailItem

internal object CopyTranslatedTextMapper : (SIDetailItem) -> CharSequence {
    override fun invoke(it: SIDetailItem): CharSequence = it.translatedText
}
