package com.velberia.ai.aiParaphrase

import com.velberia.ai.bean.SentenceVoParaphrase

/**
 * The "例句" section of a word's analysis.
 */
class AI_LJ(list: List<SentenceVoParaphrase>) : AI_List<SentenceVoParaphrase>(list) {
    /**
     * Fixed label for this section, distinct from every other section's type.
     */
    override val type: String = "例句"
}
