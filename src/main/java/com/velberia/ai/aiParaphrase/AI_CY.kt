package com.velberia.ai.aiParaphrase

import com.velberia.ai.bean.WordEtymaVoSource

/**
 * The "词源" section of a word's analysis.
 */
class AI_CY(list: List<WordEtymaVoSource>) : AI_List<WordEtymaVoSource>(list) {
    /**
     * Fixed label for this section, distinct from every other section's type.
     */
    override val type: String = "词源"
}
