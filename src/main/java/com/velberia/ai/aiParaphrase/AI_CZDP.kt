package com.velberia.ai.aiParaphrase

import com.velberia.ai.bean.PhraseVo

/**
 * The "词组搭配" section of a word's analysis.
 */
class AI_CZDP(list: List<PhraseVo>) : AI_List<PhraseVo>(list) {
    /**
     * Fixed label for this section, distinct from every other section's type.
     */
    override val type: String = "词组搭配"
}
