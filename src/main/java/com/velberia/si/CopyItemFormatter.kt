/*
 * Turns a detail item into copyable text: the original text, a newline, then the translated text.
 */
package com.velberia.si

import com.velberia.si.model.SIDetailItem

internal object CopyItemFormatter : (SIDetailItem) -> CharSequence {
    override fun invoke(item: SIDetailItem): CharSequence {
        return "${item.originalText}\n${item.translatedText}"
    }
}
