package com.velberia.ai.aiParaphrase

import com.velberia.ai.bean.WordEtymaVoAssist

/**
 * The "助记" section of a word's analysis.
 */
class AI_ZJ(list: List<WordEtymaVoAssist>) : AI_List<WordEtymaVoAssist>(list) {
    /**
     * Fixed label for this section, distinct from every other section's type.
     */
    override val type: String = "助记"
}
