/*
 * Maps an AudioVadVoBean to its text as a character sequence.
 */
package com.velberia.si

import com.velberia.si.model.AudioVadVoBean

internal object HistoryContentMapper : (AudioVadVoBean) -> CharSequence {
    override fun invoke(it: AudioVadVoBean): CharSequence = it.text
}
