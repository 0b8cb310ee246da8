/*
 * Supplies only an item's original text as the copied character sequence.
 */
package com.velberia.si

import com.velberia.si.model.SIDetailItem

internal object CopyOriginalTextMapper : (SIDetailItem) -> CharSequence {
    override fun invoke(it: SIDetailItem): CharSequence = it.originalText
}
